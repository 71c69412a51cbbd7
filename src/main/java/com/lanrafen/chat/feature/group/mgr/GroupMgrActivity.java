/*
 * Drives a group management screen. It loads the group's settings through GroupMgrPresenter,
 * mirrors them onto switches and labels, and sends each toggle or sheet choice back through a
 * presenter. Forbid-all goes through MemberTalkPresenter instead. Two guards keep switch updates
 * made by code from being sent back as user edits: the suppressCallbacks flag and a per-button
 * one-shot view tag. The presenter is created in onCreate and reloaded in every onStart. Its
 * callbacks, onGroupInfoLoaded and onForbiddenUsersLoaded, refresh the screen.
 */
package com.lanrafen.chat.feature.group.mgr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.imdemo.app.R;
import com.lanrafen.chat.databinding.TioGroupMgrActivityBinding;
import com.lanrafen.chat.feature.group.member.GroupMemberActivity;
import com.lanrafen.chat.feature.group.silent.SilentMgrActivity;
import com.lanrafen.chat.feature.group.transfergroup.TransferGroupActivity;
import com.nortanex.androidutils.page.easy.EasyActivity;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;
import com.nortanex.httpclient.model.response.GroupInfoResp;

import app.net.AutoDeleteOptions;
import app.net.GroupMgrCallback;
import app.net.GroupMgrPresenter;
import app.net.MemberTalkPresenter;
import app.net.MsgIntervalOptions;
import app.net.ToastUtil2;
import app.net.ViewClickListener;

public class GroupMgrActivity extends EasyActivity<TioGroupMgrActivityBinding> implements GroupMgrCallback {

    /**
     * Assigned in onCreate, so it is null before that; every listener and sheet handler calls it.
     */
    public GroupMgrPresenter presenter;
    /**
     * Separate presenter used only for the forbid-all-members switch; detached alongside the main
     * presenter in onDestroy.
     */
    public final MemberTalkPresenter talkPresenter = new MemberTalkPresenter(null);
    /**
     * True only while onGroupInfoLoaded pushes server state into the switches; the finally block
     * there always clears it.
     */
    public boolean suppressCallbacks;
    // 群角色：1 群主，3 管理员，2 普通成员
    public int groupRole = 2;
    /**
     * True when the group's friendflag is 1; handed to GroupMemberActivity. Until the first load
     * it stays true, just as groupRole stays at the ordinary-member value.
     */
    public boolean friendEnabled = true;

    /**
     * The group id travels as the "groupId" extra, which getGroupId reads back on every call.
     */
    public static void start(Context ctx, String groupId) {
        Intent intent = new Intent(ctx, GroupMgrActivity.class);
        intent.putExtra("groupId", groupId);
        ctx.startActivity(intent);
    }

    @Override
    public void setupListeners() {
        // 允许群内成员邀请好友
        binding.switchInvite.setChecked(false);
        binding.switchInvite.setOnCheckedChangeListener((b, isChecked) -> onInviteMemberChanged(b, isChecked));

        // 入群方式
        binding.switchJoinMode.setChecked(false);
        binding.switchJoinMode.setOnCheckedChangeListener((b, isChecked) -> onJoinModeChanged(b, isChecked));

        // 好友不可添加
        binding.tvSwitchFriend.setChecked(false);
        binding.tvSwitchFriend.setOnCheckedChangeListener((b, isChecked) -> onFriendFlagChanged(b, isChecked));

        // 禁止群内成员退群
        binding.tvSwitchExit.setChecked(false);
        binding.tvSwitchExit.setOnCheckedChangeListener((b, isChecked) -> onExitFlagChanged(b, isChecked));

        // 允许群内成员修改群名
        binding.tvSwitchNameEdit.setChecked(false);
        binding.tvSwitchNameEdit.setOnCheckedChangeListener((b, isChecked) -> onNameEditChanged(b, isChecked));

        // 人数对群内成员隐藏
        binding.tvSwitchHideCount.setChecked(false);
        binding.tvSwitchHideCount.setOnCheckedChangeListener((b, isChecked) -> onHideCountChanged(b, isChecked));

        // 对群内成员隐藏成员
        binding.tvSwitchHideMember.setChecked(false);
        binding.tvSwitchHideMember.setOnCheckedChangeListener((b, isChecked) -> onHideMemberChanged(b, isChecked));

        // 截屏提醒
        binding.tvSwitchScreenRemind.setChecked(false);
        binding.tvSwitchScreenRemind.setOnCheckedChangeListener((b, isChecked) -> onScreenshotRemindChanged(b, isChecked));

        // 截屏提醒退出群
        binding.tvSwitchScreenExit.setChecked(false);
        binding.tvSwitchScreenExit.setOnCheckedChangeListener((b, isChecked) -> onScreenshotKickChanged(b, isChecked));

        // 禁言
        binding.tvForbiddenNum.setText("");
        binding.tvSwitchForbidden.setChecked(false);
        binding.tvSwitchForbidden.setOnCheckedChangeListener((b, isChecked) -> onForbidTalkChanged(b, isChecked));

        // 禁言列表
        binding.tvForbiddenList.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                SilentMgrActivity.start(getActivity(), getGroupId());
            }
        });

        // 群成员
        binding.tvGroupMemberNum.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                GroupMemberActivity.start(getActivity(), getGroupId(), groupRole, friendEnabled, true);
            }
        });

        // 转让群主
        binding.btnGroupTransfer.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                TransferGroupActivity.start(getActivity(), getGroupId());
            }
        });

        // 复制群聊
        binding.btnCopyGroup.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                // copyGroup runs only on the positive button; cancel just closes the dialog.
                new AlertDialog.Builder(GroupMgrActivity.this)
                        .setMessage("复制的新群不会继承原群群名和功能开关，需要重新设置。确认复制？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> presenter.copyGroup()).show();
            }
        });

        // 定时删除
        binding.llTidingDelete.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                openAutoDeleteSheet();
            }
        });

        // 成员发言间隔开关
        binding.switchMemberTime.setOnCheckedChangeListener((b, isChecked) -> onMsgIntervalToggled(b, isChecked));
        binding.llMemberTime.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                // Only roles 1 (owner) and 3 (admin) get the sheet. Before the first load
                // groupRole is 2, so clicks do nothing until info arrives.
                if (groupRole == 1 || groupRole == 3) {
                    openMsgIntervalSheet();
                }
            }
        });

    }

    /**
     * Returns true to swallow a change. That happens during a bulk update, or once after code sets
     * the button's ignore tag. The tag is reset to false when read, so only the next change is
     * skipped. Example: onScreenshotKickChanged tags the remind switch and checks it. The remind
     * listener then sees the tag, clears it, and returns without calling setScreenshotRemindFlag.
     */
    public final boolean shouldIgnoreCallback(CompoundButton button) {
        if (suppressCallbacks) {
            return true;
        }
        // 跳过一次由代码主动 setChecked 触发的回调
        Object ignoreNext = button.getTag(R.id.tag_ignore_next_switch_callback);
        if (ignoreNext instanceof Boolean && (Boolean) ignoreNext) {
            button.setTag(R.id.tag_ignore_next_switch_callback, false);
            return true;
        }
        return false;
    }

    /**
     * Each toggle handler from here through onForbidTalkChanged follows one pattern. It first asks
     * shouldIgnoreCallback, then passes the new state and the button itself to a presenter.
     */
    private void onInviteMemberChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setInviteFlag(isChecked, button);
    }

    private void onJoinModeChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setJoinMode(isChecked, button);
    }

    private void onMsgIntervalToggled(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setMsgIntervalOn(isChecked, button);
    }

    private void onFriendFlagChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setFriendFlag(isChecked, button);
    }

    private void onExitFlagChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setExitFlag(isChecked, button);
    }

    private void onNameEditChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setNameEditFlag(isChecked, button);
    }

    private void onHideCountChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setHideCountFlag(isChecked, button);
    }

    private void onHideMemberChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setHideMemberFlag(isChecked, button);
    }

    private void onScreenshotRemindChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        presenter.setScreenshotRemindFlag(isChecked, button);
    }

    private void onScreenshotKickChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        // Turning kick-on-screenshot on also checks the remind switch locally. The tag keeps that
        // change from sending its own remind request, so only the kick flag is sent. Turning kick
        // off leaves remind as it is.
        if (isChecked && !binding.tvSwitchScreenRemind.isChecked()) {
            binding.tvSwitchScreenRemind.setTag(R.id.tag_ignore_next_switch_callback, true);
            binding.tvSwitchScreenRemind.setChecked(true);
        }
        presenter.setScreenshotKickFlag(isChecked, button);
    }

    private void onForbidTalkChanged(CompoundButton button, boolean isChecked) {
        if (shouldIgnoreCallback(button)) {
            return;
        }
        // Forbid-all uses talkPresenter with the group id, not the group presenter.
        talkPresenter.setForbiddenAll(getGroupId(), button, isChecked);
    }

    /**
     * position indexes options directly, because openAutoDeleteSheet builds its labels in the same
     * order. The sheet is dismissed before the request is made.
     */
    private void onAutoDeleteSelected(BottomSheetDialog sheet, int[] options, AdapterView<?> parent, View view, int position, long id) {
        sheet.dismiss();
        presenter.setAutoDelete(options[position]);
    }

    private void onMsgIntervalSelected(BottomSheetDialog sheet, int[] options, AdapterView<?> parent, View view, int position, long id) {
        sheet.dismiss();
        presenter.setMsgInterval(options[position]);
    }

    /**
     * One label is built per option, in array order, so a tapped row maps back to the option at
     * the same index.
     */
    public final void openAutoDeleteSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.sheet_group_autodel, null);
        ListView listView = sheetView.findViewById(R.id.lv_group_autodel);
        int[] options = AutoDeleteOptions.OPTIONS;
        String[] labels = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            // labelRes yields a string resource id, resolved here into display text.
            labels[i] = getString(AutoDeleteOptions.labelRes(options[i]));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((p, v, pos, id) -> onAutoDeleteSelected(sheet, options, p, v, pos, id));
        sheet.setContentView(sheetView);
        sheet.show();
    }

    /**
     * Reuses the auto-delete sheet layout and list view id. Only the options and label source
     * differ, and labels again follow option order.
     */
    public final void openMsgIntervalSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.sheet_group_autodel, null);
        ListView listView = sheetView.findViewById(R.id.lv_group_autodel);
        int[] options = MsgIntervalOptions.OPTIONS;
        String[] labels = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            labels[i] = MsgIntervalOptions.label(this, options[i]);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((p, v, pos, id) -> onMsgIntervalSelected(sheet, options, p, v, pos, id));
        sheet.setContentView(sheetView);
        sheet.show();
    }

    /**
     * Presenter errors are shown as a toast with the message unchanged.
     */
    @Override
    public void showError(String msg) {
        ToastUtil2.show(msg);
    }

    @Override
    public String getGroupId() {
        return getIntent().getStringExtra("groupId");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before any listener or onStart runs, because both call it.
        presenter = new GroupMgrPresenter(this);
        presenter.init();
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached so that late results are not delivered to a destroyed
        // screen.
        super.onDestroy();
        presenter.detachView();
        talkPresenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads whenever the screen becomes visible again, for example after returning from the
        // transfer or silent-list screens, so settings changed there show up.
        presenter.load();
    }

    @Override
    public void onGroupInfoLoaded(GroupInfoResp resp) {
        GroupInfoResp.Group group = resp.group;
        GroupInfoResp.GroupUser groupUser = resp.groupuser;
        // If either part is missing the update is skipped and the screen keeps its previous state,
        // including groupRole.
        if (groupUser == null || group == null) {
            return;
        }

        // Stored for later use by the member-list launch and the interval-sheet role check.
        groupRole = groupUser.grouprole;
        friendEnabled = group.friendflag == 1;

        // Every setChecked below would otherwise fire its listener and send the loaded value back
        // to the server. The finally block clears the guard even if a binding call throws.
        suppressCallbacks = true;
        try {
            binding.switchInvite.setChecked(group.isAllowInviteMember());
            binding.tvSwitchForbidden.setChecked(group.isForbiddenMemberTalk());

            int role = groupUser.grouprole;
            // Example: with role 3 (admin), the copy button, config rows, auto-delete and interval
            // rows are shown, while transfer and member count stay hidden because only role 1 sees
            // them.
            boolean canManage = role == 1 || role == 3;
            boolean isOwner = role == 1;
            binding.btnGroupTransfer.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            binding.tvGroupMemberNum.setVisibility(isOwner ? View.VISIBLE : View.GONE);

            binding.btnCopyGroup.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llConfig1.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llConfig2.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llConfig3.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llConfig5.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llConfig4.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llTidingDelete.setVisibility(canManage ? View.VISIBLE : View.GONE);
            binding.llMemberTime.setVisibility(canManage ? View.VISIBLE : View.GONE);

            // A missing TTL is treated as 0 and labeled through AutoDeleteOptions like any other
            // value.
            int autoDeleteTtl = group.groupautodelttl != null ? group.groupautodelttl : 0;
            binding.tvAutoDelete.setText(AutoDeleteOptions.label(this, autoDeleteTtl));

            int msgInterval = group.membermsgsintervalsec != null ? group.membermsgsintervalsec : 0;
            binding.tvMemberTime.setText(MsgIntervalOptions.label(this, msgInterval));
            // The switch reflects whether an interval is set. A null or 0 interval gives off, and
            // any positive seconds value gives on.
            binding.switchMemberTime.setChecked(msgInterval > 0);

            binding.switchJoinMode.setChecked(group.joinmode == 1);
            // The friend and exit switches are checked when their flag is 2, unlike the others,
            // which check on 1. So friendflag 1 means friendEnabled is true and this switch is
            // off.
            binding.tvSwitchFriend.setChecked(group.friendflag == 2);
            binding.tvSwitchExit.setChecked(group.exitflag == 2);
            binding.tvSwitchNameEdit.setChecked(group.nameeditflag == 1);
            binding.tvSwitchHideCount.setChecked(group.hidecountflag == 1);
            binding.tvSwitchHideMember.setChecked(group.hidememberflag == 1);
            binding.tvSwitchScreenRemind.setChecked(group.screenshotremindflag == 1);
            binding.tvSwitchScreenExit.setChecked(group.screenshotkickflag == 1);
        } finally {
            suppressCallbacks = false;
        }
    }

    @Override
    public void onForbiddenUsersLoaded(ForbiddenUserListResp resp) {
        // totalRow is inserted into the speople format string.
        binding.tvForbiddenNum.setText(String.format(getString(R.string.speople), resp.totalRow));
    }

    @Override
    public int getContentViewId() {
        return R.layout.tio_group_mgr_activity;
    }

    @Override
    public Integer statusBarColor() {
        // Status bar color comes from a color resource.
        return getResources().getColor(R.color.grayf4f5f6);
    }

    @Override
    public View getContentRootView() {
        // iivRoot from the layout binding serves as the root view.
        return binding.iivRoot;
    }

    @Override
    public Boolean isTranslucent() {
        return true;
    }
}
