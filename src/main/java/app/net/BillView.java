/*
 * Declares view callbacks that supply a BillVo, hide loading, and show BillEntry lists, either
 * whole or paged with a hasMore flag.
 */
package app.net;

import com.nortanex.wallet.feature.bill.fragment.BillVo;

import java.util.List;

public interface BillView extends BaseView {
    BillVo getBillVo();

    void hideLoading();

    void showBills(boolean refresh, List<BillEntry> list);

    void showBillsPage(boolean refresh, boolean hasMore, List<BillEntry> list);
}
