/*
 * Holds the wallet state: a long balance and whether the wallet is opened.
 */
package com.nortanex.httpclient.model.response;

/**
 * 钱包信息：余额为分
 */
public class PayGetWalletInfoResp {
    public long balance;
    public boolean opened;
}
