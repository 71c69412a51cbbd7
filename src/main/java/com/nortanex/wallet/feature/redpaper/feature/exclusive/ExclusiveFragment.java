/*
 * Screen for sending a red packet to one chosen member of a group chat. The data-bound
 * ObservableFields hold the entered amount, the wish text and the chosen member's uid and
 * nickname; the send button hands the whole fragment to ExclusiveViewModel, which reads those
 * fields back at call time. Choosing a member opens a dialog whose list is filled page by page
 * from the group-member request, and tapping a row writes the uid and nick into the fields.
 * onSendClick does nothing until onActivityCreated has created the view model, and the amount box
 * is echoed as text through updateMoneyText on every edit.
 */
package com.nortanex.wallet.feature.redpaper.feature.exclusive;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.wallet.R;
import com.nortanex.wallet.databinding.WalletRedpaperExclusiveFragmentBinding;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;
import com.nortanex.wallet.feature.redpaper.RedPaperVo;

import java.util.ArrayList;

import app.net.ToastUtil2;
import app.net.SimpleTextWatcher;
import app.net.StringFormatter;
import app.net.ResponseCallback;
import app.net.MoneyInputFilter;
import app.net.AmountParser;

public class ExclusiveFragment extends TioFragment {
    // view
    public WalletRedpaperExclusiveFragmentBinding binding;
    /**
     * Created in onActivityCreated; it stays null before then, which is why onSendClick checks it.
     */
    public ExclusiveViewModel viewModel;
    // data
    public final ObservableField<String> amount = new ObservableField<>("");// 输入的金额
    public final ObservableField<String> amountHint = new ObservableField<>("输入总金额");// 输入框提示语
    public final ObservableField<String> remark = new ObservableField<>("");// 输入的祝福语
    public final ObservableField<String> greeting = new ObservableField<>("恭喜发财，吉祥如意"); // 默认祝福语
    /**
     * Holds the uid as a decimal string, with empty meaning no member picked; both the dialog and
     * the view model turn it back into a number with Integer.parseInt.
     */
    public final ObservableField<String> selectedUid = new ObservableField<>("");// 选中 id
    public final ObservableField<String> selectedNick = new ObservableField<>("");// 选中 名字
    /**
     * Recomputed from the amount box text by updateMoneyText on each edit.
     */
    public final ObservableField<String> moneyText = new ObservableField<>("");// 金额转化文字

    public static ExclusiveFragment newInstance() {
        return new ExclusiveFragment();
    }

    // ------------------------------------------------------------
    // onClick
    // ------------------------------------------------------------

    // 塞入红包
    public void onSendClick(View view) {
        if (viewModel == null) {
            return;
        }
        // Passes the fragment itself so the view model can read the observable fields and reach
        // the host activity.
        viewModel.sendRedPacket(ExclusiveFragment.this);
    }

    // 选择人员
    public void onSelectMemberClick(View view) {
        if (view == null) {
            return;
        }

        // A null result means the host activity, its RedPaperVo or its chatlinkid was missing or
        // not a number, so no dialog is opened.
        String groupId = getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil2.show(getString(R.string.wufaququnxinxi));
            return;
        }

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.wallet_redpacket_exclusive_select_member_dialog, null, false);
        RecyclerView rv_memberList = dialogView.findViewById(R.id.rv_memberList);
        TextView tv_empty = dialogView.findViewById(R.id.tv_empty);

        final ExclusiveSelectMemberAdapter adapter = new ExclusiveSelectMemberAdapter(new ArrayList<>());
        // An empty selection becomes null so the adapter marks no row; otherwise the previously
        // chosen member gets the selected marker once its row loads.
        Integer selectUid = TextUtils.isEmpty(selectedUid.get()) ? null : Integer.parseInt(selectedUid.get());
        adapter.setSelectedUid(selectUid);
        rv_memberList.setLayoutManager(new LinearLayoutManager(rv_memberList.getContext()));
        rv_memberList.setAdapter(adapter);
        // The dialog is shown before any data arrives; rows appear as each page loads.
        final AlertDialog selectMemberDialog = new AlertDialog
                .Builder(getActivity()).setView(dialogView).create();
        selectMemberDialog.show();

        // The listener reads from the adapter's own data list, which holds every page appended so
        // far, so the position matches the tapped row; dismissing right after writing the choice
        // keeps a single member selected.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            GroupUserListResp.GroupMember item = adapter.getData().get(position);
            selectedUid.set(String.valueOf(item.uid));
            selectedNick.set(StringFormatter.format(item.nick));
            selectMemberDialog.dismiss();
        });

        // Starting at page 1 makes the first result replace the empty list, while later pages
        // append.
        loadMembers(groupId, 1, adapter, tv_empty);
    }

    // ------------------------------------------------------------
    // get方法
    // ------------------------------------------------------------

    /**
     * 获取祝福语，若为空，返回默认祝福语
     */
    public String getWish() {
        String r = remark.get();
        String g = greeting.get();
        // A null or empty remark falls back to the default greeting.
        return !TextUtils.isEmpty(r) ? r : g;
    }

    /**
     * 获取群ID
     */
    public final String getGroupId() {
        try {
            RedPaperActivity activity = getRedPaperActivity();
            if (activity == null) return null;

            RedPaperVo vo = activity.getRedPaperVo();
            if (vo == null || TextUtils.isEmpty(vo.chatlinkid)) {
                return null;
            }

            // Non-numeric ids throw here and land in the catch, so the method returns null.
            long chatLinkId = Long.parseLong(vo.chatlinkid);
            // Negative link ids are turned positive: "-42" gives "42", "42" stays "42", and "0"
            // gives "0".
            if (chatLinkId <= 0) {
                return String.valueOf(-chatLinkId);
            } else {
                return String.valueOf(chatLinkId);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 RedPaperActivity
     */
    public RedPaperActivity getRedPaperActivity() {
        // The cast throws if the host is a different activity; getGroupId catches that, and
        // sendRedPacket relies on its own catch.
        return ((RedPaperActivity) getActivity());
    }

    // ------------------------------------------------------------
    // 接口请求
    // ------------------------------------------------------------

    // 加载成员列表
    public final void loadMembers(final String groupId,
                                  final int page,
                                  final ExclusiveSelectMemberAdapter adapter,
                                  final TextView tv_empty) {
        GroupUserListReq req = new GroupUserListReq(groupId, String.valueOf(page), "");
        // Tags the request with this fragment so it can be cancelled along with it.
        req.setCancelTag(this);
        req.get(new ResponseCallback<GroupUserListResp>() {
            @Override
            public void onFailure(String msg) {
                // A failed page shows its message in the empty view but leaves any rows loaded
                // from earlier pages.
                tv_empty.setText(msg);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(GroupUserListResp data) {
                if (data == null || data.list == null || data.list.isEmpty()) {
                    // An empty page after page 1 ends the chain without touching the list, so
                    // earlier rows stay.
                    if (page == 1) {
                        // 1，显示空视图
                        tv_empty.setText(getString(R.string.no_red));
                        tv_empty.setVisibility(View.VISIBLE);
                        adapter.setNewData(new ArrayList<>());
                    }
                    return;
                }

                tv_empty.setVisibility(View.GONE);
                // 2，更新列表
                if (page == 1) {
                    // Page 1 replaces the list, so a reopened dialog never mixes in old rows;
                    // later pages are appended.
                    adapter.setNewData(data.list);
                } else {
                    adapter.addData(data.list);
                }
                // 3，加载下一页
                if (!data.lastPage) {
                    // Each page's callback starts the next request until the server sets lastPage,
                    // so pages arrive one at a time and in order until the whole member list is
                    // loaded.
                    loadMembers(groupId, page + 1, adapter, tv_empty);
                } else {
                    // 没数据，显示空视图
                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                        tv_empty.setText(getString(R.string.no_red));
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    // ------------------------------------------------------------
    // Life
    // ------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated and updateMoneyText both use it.
        binding = WalletRedpaperExclusiveFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (binding == null) return;

        // Exposes this fragment to the layout so its fields and click methods can be bound.
        binding.setFragment(this);
        // Scoped to this fragment, so the same ExclusiveViewModel instance is returned while the
        // fragment lives.
        viewModel = new ViewModelProvider(this).get(ExclusiveViewModel.class);

        // 限制输入框的金额格式
        binding.etAmount.setFilters(new InputFilter[]{new MoneyInputFilter(binding.etAmount)});

        // 监听输入框，回调
        binding.etAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Runs on every change to the amount box, keeping moneyText in step with what is
                // typed.
                updateMoneyText();
            }
        });

        // 初始化
        selectedUid.set("");
        // Clears any chosen member and shows the zero-money text, so the form starts empty each
        // time this runs.
        selectedNick.set("");
        moneyText.set(StringFormatter.getString(R.string.zero_money));
    }

    // ------------------------------------------------------------
    // Util
    // ------------------------------------------------------------

    public final void updateMoneyText() {
        // Reads the edit text directly rather than the amount field.
        String amount_str = binding.etAmount.getText().toString();
        if (TextUtils.isEmpty(amount_str)) {
            // An empty box shows the zero-money text instead of passing an empty string to
            // AmountParser.
            moneyText.set(StringFormatter.getString(R.string.zero_money));
        } else {
            // 更新金额文字
            moneyText.set(AmountParser.toMoneyText(amount_str));
        }
    }
}
