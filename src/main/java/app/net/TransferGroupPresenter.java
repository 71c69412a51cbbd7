/*
 * keyword and page are shared by init, search and loadMore, each of which ends in load. load
 * records the page it asked for, so its callback can replace the member list for page 1 and append
 * for later pages. The callback then ends or reopens load-more depending on lastPage.
 * transferGroup posts the new owner, then shows a toast and closes the hosting activity.
 */
package app.net;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.imdemo.app.R;
import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.request.TransferGroupReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;

/**
 * Transfer ownership: pages through the group's members (me left out, filtered by the keyword)
 * and makes the tapped member the owner; the page then closes.
 */
public class TransferGroupPresenter extends ViewHolderBase<BaseApiPresenter, TransferGroupView> {
    /**
     * Sent with every page request; "" asks for no filter.
     */
    public String keyword = "";
    /**
     * Page last requested, starting at 1; loadMore raises it before loading.
     */
    public int page = 1;

    public TransferGroupPresenter(TransferGroupView view) {
        // The model only serves as the cancel tag of the requests.
        super(new BaseApiPresenter(true), view);
    }

    public void init() {
        getView().initView();
        page = 1;
        load();
    }

    /** A typed keyword: the list starts again from its first page. */
    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        load();
    }

    public void loadMore() {
        page++;
        load();
    }

    private void load() {
        // Captured so that a page-1 answer still replaces the list even if page has moved on
        // before it arrives.
        final int requested = page;
        new GroupUserListReq(getView().getGroupId(), String.valueOf(requested), keyword).setCancelTag(getModel())
                .get(new ResponseCallback<GroupUserListResp>() {
                    @Override
                    public void onSuccess(GroupUserListResp data) {
                        // After the view detaches, or on an empty answer, nothing changes,
                        // including the load-more state.
                        if (getView() == null || data == null || data.list == null) return;
                        // Example: search("a") sets page 1, so the list is replaced; a later
                        // loadMore asks for page 2 and appends.
                        if (requested == 1) {
                            getView().getAdapter().setFilteredData(data, keyword);
                        } else {
                            getView().getAdapter().addFilteredData(data, keyword);
                        }
                        // lastPage stops further load-more; otherwise the adapter is ready for the
                        // next page.
                        if (data.lastPage) {
                            getView().getAdapter().loadMoreEnd();
                        } else {
                            getView().getAdapter().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil2.show(msg);
                        // A failure re-arms load-more, so the user can try again.
                        if (getView() != null) getView().getAdapter().loadMoreComplete();
                    }
                });
    }

    public void transferGroup(int uid, String nick) {
        new TransferGroupReq(getView().getGroupId(), String.valueOf(uid)).setCancelTag(getModel())
                .post(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (getView() == null) return;
                        // The view is expected to be a Fragment, because its activity is used for
                        // the string and for closing.
                        Activity activity = ((Fragment) getView()).getActivity();
                        // A null nick appears as an empty name in the toast.
                        ToastUtil2.show(activity.getString(R.string.transfer_group_done, StringFormatter.format(nick)));
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil2.show(msg);
                    }
                });
    }
}
