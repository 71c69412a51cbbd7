package com.nortanex.wallet.feature.bill.fragment;

/**
 * 账单页的查询条件
 */
public class BillVo {
}
