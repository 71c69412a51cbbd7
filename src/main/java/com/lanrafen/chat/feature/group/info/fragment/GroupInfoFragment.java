/*
 * Drives a chat group's info screen and acts as the view half of a presenter pair. onCreateView
 * creates the GroupInfoPresenter, looks up all widgets into a Views holder and fixes the crop
 * output file; onActivityCreated then calls presenter.init and every onStart calls presenter.load.
 * The presenter reaches back through the GroupInfoView methods: initView wires static rows and the
 * member list, and showGroupInfo and showOwner fill in server data and set role-based visibility
 * and edit rights. Renaming the group and editing the member's own group nick post requests and
 * reload on success. Changing the avatar runs picker, then onActivityResult, then UCrop, then
 * upload.
 */
package com.lanrafen.chat.feature.group.info.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.info.GroupInfoActivity;
import com.lanrafen.chat.feature.group.info.fragment.adapter.MemberListAdapter;
import com.lanrafen.chat.feature.group.member.GroupMemberActivity;
import com.lanrafen.chat.feature.group.mgr.GroupMgrActivity;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.db.dao.CacheTableCrud;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ModifyGroupNickReq;
import com.nortanex.httpclient.model.request.ModifyNameReq;
import com.nortanex.httpclient.model.request.UpdateGroupAvatarReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.qrcode.feature.qrcode_group.GroupQRCodeActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import app.net.ActionSheet;
import app.net.ClickListenerHolder;
import app.net.GroupInfoPresenter;
import app.net.GroupInfoView;
import app.net.GroupSettings;
import app.net.InputDialog;
import app.net.LogHelper;
import app.net.MediaTypes;
import app.net.MemberItem;
import app.net.NickFormatter;
import app.net.NickRules;
import app.net.PhotoEngine;
import app.net.PhotoPickerBuilder;
import app.net.ResponseCallback;
import app.net.ToastUtil2;
import app.net.ViewClickListener;

public class GroupInfoFragment extends TioFragment implements GroupInfoView {

    /**
     * Created fresh in onCreateView and detached in onDestroyView, so it lives exactly as long as
     * the fragment's view.
     */
    public GroupInfoPresenter presenter;
    /**
     * Null until onCreateView runs; initView and showGroupInfo return early while it is null.
     */
    public Views views;
    /**
     * Built in initView and reused by the presenter through getAdapter; null before initView runs.
     */
    public MemberListAdapter memberAdapter;
    /**
     * Set by showGroupInfo from the latest server role: true for role 1 (owner) or 3 (admin).
     * Click handlers read it at click time, so they follow the newest load.
     */
    public boolean isAdmin = false;
    /**
     * Mirrors group.friendflag == 1 from the last showGroupInfo; it feeds the member-list click
     * and the view-all-members screen.
     */
    public boolean isFriend = false;
    public boolean needJoinApproval = false;
    /**
     * Role code from the server, where 1 is owner and 3 is admin. The default of 2 counts as an
     * ordinary member until showGroupInfo replaces it.
     */
    public int role = 2;
    /**
     * One fixed file in the cache directory, which each crop overwrites. onCropResult then uploads
     * from its path, so a crop and its upload must not overlap.
     */
    public Uri cropUri;

    /**
     * The group id travels in the arguments Bundle, so it survives fragment re-creation.
     * getGroupId reads it back from there.
     */
    public static GroupInfoFragment newInstance(String groupId) {
        GroupInfoFragment fragment = new GroupInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public TioActivity getTioActivity() {
        return (TioActivity) getActivity();
    }

    @Override
    public String getGroupId() {
        // Needs the arguments set by newInstance; on a fragment built any other way getArguments
        // returns null and this call throws.
        return getArguments().getString("groupId");
    }

    @Override
    public String getChatId() {
        // Negates the numeric group id to form the chat id: group "123" gives chat "-123". A
        // non-numeric id throws NumberFormatException.
        return String.valueOf(-Integer.parseInt(getGroupId()));
    }

    @Override
    public MemberListAdapter getAdapter() {
        return memberAdapter;
    }

    @Override
    public void bindRightButton(boolean hasRight, boolean hasEditPermission) {
        // The title-bar button is wired only when the host is a GroupInfoActivity; under any other
        // host the save action is never bound.
        if (getActivity() instanceof GroupInfoActivity) {
            ((GroupInfoActivity) getActivity()).getTitleBar().getIvRight().setOnClickListener(view -> GroupInfoFragment.this.onSaveSettings(hasRight, hasEditPermission, view));
        }
    }

    private void onSaveSettings(boolean hasRight, boolean hasEditPermission, View v) {
        // Guards against a click that arrives before onCreateView has created the presenter.
        if (presenter == null) return;
        presenter.onRightClick(hasRight, hasEditPermission);
    }

    private void onComplaintClick(View view) {
        // Passes the negated chat id, not the group id.
        presenter.complaint(getChatId());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Safe to call here because onCreateView, which creates the presenter, always runs before
        // onActivityCreated.
        presenter.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new GroupInfoPresenter(this);
        View rootView = inflater.inflate(R.layout.tio_group_info_fragment, container, false);
        views = new Views(rootView);
        cropUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropImage.jpeg"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so returning from the member, management or user-detail screens
        // refreshes the page.
        presenter.load();
    }

    @Override
    public void initView() {
        if (views == null) return;
        if (presenter == null) return;
        // adapter
        memberAdapter = new MemberListAdapter(null, views.rvMemberList);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 items carry their own action, and type 1 items are members. Any other
                // type ignores the tap.
                MemberItem item = getAdapter().getData().get(position);
                if (item.getItemType() == 2) {
                    item.action.perform(getTioActivity(), getGroupId());
                } else if (item.getItemType() == 1) {
                    // Flags come from the last load. Role 2 with isFriend false passes (true,
                    // false), and an owner or admin passes (false, true). Before the first
                    // showGroupInfo the defaults give (true, false).
                    UserDetailActivity.startFromGroup(getTioActivity(),
                            String.valueOf(item.member.uid),
                            role != 1 && role != 3 && !isFriend,
                            role == 1 || role == 3
                    );
                }
            }
        });
        // 群头像：仅群主或管理员可见
        int cachedRole = CacheTableCrud.getGroupRoleByGroupId(getGroupId());
        // Uses the locally cached role so the avatar row is right before the server replies;
        // showGroupInfo later overrides this with the server role.
        if (cachedRole != 1 && cachedRole != 3) {
            views.llAvatar.setVisibility(View.GONE);
            views.viewAvatarLine.setVisibility(View.GONE);
        } else {
            views.llAvatar.setVisibility(View.VISIBLE);
            views.viewAvatarLine.setVisibility(View.VISIBLE);
        }
        // 删除聊天记录
        views.rlDeleteChatRecord.setVisibility(View.VISIBLE);
        views.rlDeleteChatRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteChatRecord();
            }
        });
        // 投诉
        views.rlComplaint.setOnClickListener(view -> GroupInfoFragment.this.onComplaintClick(view));
        // 二维码群卡
        views.rlQRCode.setVisibility(View.VISIBLE);
        views.rlQRCode.setOnClickListener(new ClickListenerHolder.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GroupQRCodeActivity.start(getTioActivity(), getGroupId());
            }
        });
        // 群设置
        if (views.rlGroupMgr != null) {
            // Hidden until showGroupInfo knows the role, then shown only to owners and admins.
            views.rlGroupMgr.setVisibility(View.GONE);
        }
        if (views.vGroupMgrBottom != null) {
            views.vGroupMgrBottom.setVisibility(View.GONE);
        }
        views.rlGroupMgr.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                GroupMgrActivity.start(getTioActivity(), getGroupId());
            }
        });
        // 修改群头像：拍照或从相册选取
        views.llAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheet(getActivity()).setListener(new ActionSheet.Listener() {
                    @Override
                    public void onCancel(View it, ActionSheet sheet) {
                        sheet.dismiss();
                    }

                    @Override
                    public void onItemClick(View it, int position, ActionSheet sheet) {
                        // Position 0 opens the camera and any other position opens the album. Both
                        // use request code 1333, which onActivityResult handles.
                        if (position == 0) {
                            PhotoPickerBuilder.createCamera(GroupInfoFragment.this, true)
                                    .setFileProviderAuthority("com.imdemo.app.fileprovider")
                                    .start(1333);
                        } else {
                            // The album is limited to one still image: no GIFs, no videos, no
                            // puzzle menu.
                            PhotoPickerBuilder.createAlbum(GroupInfoFragment.this, false, true, PhotoEngine.getInstance())
                                    .setFileProviderAuthority("com.imdemo.app.fileprovider")
                                    .setShowGif(false)
                                    .setShowVideo(false)
                                    .setCount(1)
                                    .setPuzzleMenu(false)
                                    .setCleanMenu(true)
                                    .start(1333);
                        }
                        sheet.dismiss();
                    }
                }).show();
            }
        });
    }

    @Override
    public void showGroupInfo(GroupInfoResp resp) {
        if (resp == null) return;
        final GroupInfoResp.Group group = resp.group;
        final GroupInfoResp.GroupUser groupuser = resp.groupuser;
        if (groupuser == null || group == null) return;
        if (views == null) return;
        if (presenter == null) return;

        // Server role codes: 1 owner, 3 admin, anything else an ordinary member. Because isOwner
        // implies isAdmin, owners get every admin right below.
        this.role = groupuser.grouprole;
        boolean isOwner = role == 1;
        this.isAdmin = role == 1 || role == 3;
        this.isFriend = group.friendflag == 1;
        this.needJoinApproval = group.joinmode == 2;
        // Ordinary members who are not friends still see the row but it is disabled and gets no
        // listener, so it cannot open the full member list.
        if (!isAdmin && !isFriend) {
            views.llViewAllMember.setVisibility(View.VISIBLE);
            views.llViewAllMember.setEnabled(false);
        } else {
            views.llViewAllMember.setVisibility(View.VISIBLE);
            views.llViewAllMember.setEnabled(true);
            views.llViewAllMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupMemberActivity.start(getTioActivity(), getGroupId(), role, isFriend, isAdmin);
                }
            });
        }
        // 群成员数
        String groupNumInfo;
        // When the count is hidden, the %d in the string is swapped for an asterisk. Otherwise
        // joinnum is formatted in: with a count of 25, %d becomes 25.
        if (group.hidecountflag == 1) {
            groupNumInfo = getString(R.string.query_all_mamber).replace("%d", "*");
        } else {
            groupNumInfo = String.format(Locale.getDefault(), getString(R.string.query_all_mamber), group.joinnum);
        }
        views.tvViewAllMember.setText(groupNumInfo);
        // 群名称
        boolean canEditName = isOwner || isAdmin || group.nameeditflag == 1;
        views.tvGroupName.setText(NickFormatter.format(group.name));
        views.ivArrowGroupName.setVisibility(canEditName ? View.VISIBLE : View.INVISIBLE);
        views.llGroupName.setOnClickListener(canEditName ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog dialog = new InputDialog(getActivity());
                dialog
                        .setTitle(getString(R.string.repair_group_nick))
                        .setHint(getString(R.string.good_group_nick))
                        .setConfirmText(getString(R.string.confirm))
                        .setContent(group.name)
                        .setMaxLength(30)
                        .setMaxBytes(60)
                        .setCallback(new InputDialog.Callback() {
                            @Override
                            public void onCancel(View it, InputDialog dlg) {
                                dlg.dismiss();
                            }

                            @Override
                            public void onConfirm(View it, String content, InputDialog dlg) {
                                // Rejects only an empty string; the name is trimmed just before
                                // sending.
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showShort(getString(R.string.group_nick_not_empty));
                                    return;
                                }
                                // The dialog caps input at 30 characters and 60 bytes before this
                                // request is built from the trimmed text.
                                BaseReq<String> req = new ModifyNameReq(group.id, content.trim());
                                // Here this refers to the anonymous dialog callback, so the
                                // callback object, not the fragment, is the cancel tag.
                                req.setCancelTag(this);
                                req.post(new ResponseCallback<String>() {
                                    @Override
                                    public void onFailure(String msg) {
                                        ToastUtils.showShort(msg);
                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        // Reload on success so the new name shows. Errors are
                                        // shown as a toast.
                                        presenter.load();
                                    }
                                });
                                // Dismisses right after posting, so the dialog closes before the
                                // server answers. A failure shows only a toast.
                                dlg.dismiss();
                            }
                        }).show();
            }
        } : null);

        // 消息免打扰
        views.noDisturbSwitch.setChecked(GroupSettings.isNoDisturb(2, getGroupId()));
        views.noDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored under the group id and pushed under the negated chat id; both
                // calls run on every toggle.
                GroupSettings.setNoDisturb(2, getGroupId(), isChecked);
                GroupSettings.updateNoDisturb(2, getChatId(), isChecked);
            }
        });

        // setOnClickListener makes a view clickable even when given null, so clickability has to
        // be reset here to match canEditName.
        views.llGroupName.setClickable(canEditName);
        // group.intro 群简介
        views.tvGroupIntro.setText(NickFormatter.format(group.intro));
        views.llGroupIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what a non-admin may do with the intro; isAdmin is read at
                // click time, not capture time.
                presenter.editIntro(GroupInfoFragment.this.isAdmin, group);
            }
        });
        // group.notice 群公告
        views.tvGroupNotice.setText(NickFormatter.format(group.notice));
        views.llGroupNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editNotice(GroupInfoFragment.this.isAdmin, group);
            }
        });
        // group.nick 是否有编辑群备注权限
        boolean hasEditGroupNick = GroupSettings.Settings.isGroupNickEnabled();
        // A global setting, not the user's role, decides whether the group-nick row exists at all.
        if (hasEditGroupNick == false) {
            views.llGroupNick.setVisibility(View.GONE);
        } else {
            // 展示群备注
            views.tvGroupNick.setText(NickFormatter.format(groupuser.groupnick));
            // 编辑群备注
            views.llGroupNick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDialog dialog = new InputDialog(getActivity());
                    dialog
                            .setContent(groupuser.groupnick)
                            .setTitle(getString(R.string.my_group_nick))
                            .setHint(getString(R.string.good_nick))
                            .setMaxLength(20)
                            .setMaxBytes(60)
                            .setConfirmText(getString(R.string.submit))
                            .setCallback(new InputDialog.Callback() {
                                @Override
                                public void onCancel(View v, InputDialog dlg) {
                                    dlg.dismiss();
                                }

                                @Override
                                public void onConfirm(View v, String content, InputDialog dlg) {
                                    if (TextUtils.isEmpty(content)) {
                                        ToastUtils.showShort(getString(R.string.nick_not_empty));
                                        return;
                                    }
                                    // 群昵称的最少字节数
                                    int minLen = NickRules.strictLength ? 4 : 1;
                                    // UTF-8 is a charset every Java platform must support, so the
                                    // catch branch does not trigger in practice.
                                    try {
                                        if (content.trim().getBytes("utf-8").length < minLen) {
                                            ToastUtil2.show(String.format(Locale.getDefault(), getString(R.string.group_nick_not_low), minLen));
                                            return;
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // Dismissed only after validation passes, so a rejected nick
                                    // leaves the dialog open for correction.
                                    dlg.dismiss();
                                    // api
                                    BaseReq<String> req = new ModifyGroupNickReq(group.id, content.trim());
                                    req.setCancelTag(this);
                                    req.post(new ResponseCallback<String>() {
                                        @Override
                                        public void onFailure(String msg) {
                                            ToastUtils.showShort(msg);
                                        }

                                        @Override
                                        public void onSuccess(String data) {
                                            presenter.load();
                                        }
                                    });
                                }
                            })
                            .show();
                }
            });
        }
        // 群头像：仅群主或管理员可见
        views.llAvatar.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        views.viewAvatarLine.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // 群设置
        views.rlGroupMgr.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // bottomLine
        if (views.vGroupMgrBottom != null) {
            views.vGroupMgrBottom.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOwner(GroupUserListResp.GroupMember groupMember) {
        // Fills the owner row; clicking it opens that user's detail screen with the captured uid.
        if (groupMember == null) return;
        if (views == null) return;
        String nick = groupMember.nick;
        final int uid = groupMember.uid;
        views.tvGroupOwner.setText(NickFormatter.format(nick));
        views.llGroupOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(getTioActivity(), String.valueOf(uid));
            }
        });
    }

    // 结果回调：调用拍照或从相册选取的结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 【结果回调】从相册选取 和 拍照 返回的数据
        if (requestCode == 1333) {
            // A cancelled picker may return no Intent; nothing is cropped then.
            if (null == data) return;

            // The photo picker library returns its picks under these extra keys.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

            LogHelper.e(String.valueOf(resultPhotos));

            if (resultPhotos == null || resultPhotos.size() == 0) return; // 表示没有打开相册或相机或没有选择图片或没拍照或拍照没有保存到本地

            Photo photo = resultPhotos.get(0);
            // Anything the media checks do not accept as a photo or image stops here, before
            // cropping.
            if (!MediaTypes.isPhoto(photo.path) && !MediaTypes.isImage(photo.path)) return;

            // White toolbar and status bar with black widgets. Hiding the bottom controls leaves
            // only the fixed square crop.
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.white));
            options.setStatusBarColor(getResources().getColor(R.color.white));
            options.setToolbarWidgetColor(getResources().getColor(R.color.black));
            options.setHideBottomControls(true);
            // 设置源图片格式、压缩率
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // JPEG at quality 100, so the only size limit is the 512 by 512 cap set below.
            options.setCompressionQuality(100);
            // Writes the crop into cropUri, which onCropResult later reads back by path.
            UCrop uCrop = UCrop.of(photo.uri, cropUri);
            uCrop = uCrop.withAspectRatio(1, 1); // 剪裁图片的宽高比
            uCrop = uCrop.withMaxResultSize(512, 512); // 剪裁图片的大小
            uCrop = uCrop.withOptions(options);
            // Passing the fragment routes the crop result back to this onActivityResult under
            // UCrop.REQUEST_CROP.
            uCrop.start(getActivity(), GroupInfoFragment.this, UCrop.REQUEST_CROP);
        }
        // 【结果回调】裁剪图片返回的数据
        else if (requestCode == UCrop.REQUEST_CROP && resultCode == android.app.Activity.RESULT_OK) {
            // The Intent is not read; the cropped image is taken from cropUri.
            onCropResult(data);
        }
    }

    // 结果回调：处理裁剪结果
    public final void onCropResult(Intent data) {
        try {
            // Uploads the local path of the fixed crop file. A thrown exception shows the
            // cannot-crop toast instead.
            updateGroupAvatar(cropUri.getPath());
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.cannot_crop_pic), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // 结果回调：上传群头像
    public final void updateGroupAvatar(String path) {
        // An upload error shows its message. Success only shows a toast, with no reload.
        BaseReq<Void> req = new UpdateGroupAvatarReq(getGroupId(), path);
        req.setCancelTag(this);
        req.upload(new ResponseCallback<Void>() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(Void data) {
                ToastUtils.showShort(getString(R.string.group_head_update));
            }
        });
    }

    /**
     * Holds every widget looked up once per inflated view. rlGroupMgr and vGroupMgrBottom are
     * null-checked in places, so they are treated as optional in the layout.
     */
    public static class Views {
        public TextView tvGroupName;
        public TextView tvViewAllMember;
        public LinearLayout llViewAllMember;
        public TextView tvGroupIntro;
        public TextView tvGroupNotice;
        public RecyclerView rvMemberList;
        public RelativeLayout rlDeleteChatRecord;
        public RelativeLayout rlComplaint;
        public LinearLayout llGroupName;
        public LinearLayout llGroupNotice;
        public LinearLayout llGroupIntro;
        public ImageView ivArrowGroupName;
        public LinearLayout llGroupOwner;
        public TextView tvGroupOwner;
        public LinearLayout llGroupNick;
        public TextView tvGroupNick;
        public RelativeLayout rlQRCode; // 二维码群卡
        public RelativeLayout rlGroupMgr; // 群设置
        public View vGroupMgrBottom;
        public CheckBox noDisturbSwitch; // 消息免打扰
        public LinearLayout llAvatar;
        public View viewAvatarLine;

        /**
         * findViewById returns null for an id missing from the inflated layout, and that null is
         * stored as it is.
         */
        public Views(View rootView) {
            tvGroupName = rootView.findViewById(R.id.tv_groupName);
            tvViewAllMember = rootView.findViewById(R.id.tv_viewAllMember);
            llViewAllMember = rootView.findViewById(R.id.ll_viewAllMember);
            tvGroupIntro = rootView.findViewById(R.id.tv_groupIntro);
            tvGroupNotice = rootView.findViewById(R.id.tv_groupNotice);
            rvMemberList = rootView.findViewById(R.id.rv_memberList);
            rlDeleteChatRecord = rootView.findViewById(R.id.rl_deleteChatRecord);
            rlComplaint = rootView.findViewById(R.id.rl_complaint);
            llGroupName = rootView.findViewById(R.id.ll_groupName);
            llGroupNotice = rootView.findViewById(R.id.ll_groupNotice);
            llGroupIntro = rootView.findViewById(R.id.ll_groupIntro);
            ivArrowGroupName = rootView.findViewById(R.id.iv_arrow_groupName);
            llGroupOwner = rootView.findViewById(R.id.ll_groupOwner);
            tvGroupOwner = rootView.findViewById(R.id.tv_groupOwner);
            llGroupNick = rootView.findViewById(R.id.ll_groupNick);
            tvGroupNick = rootView.findViewById(R.id.tv_groupNick);
            rlQRCode = rootView.findViewById(R.id.rl_QRCode);
            rlGroupMgr = rootView.findViewById(R.id.rl_groupMgr);
            vGroupMgrBottom = rootView.findViewById(R.id.v_groupMgrBottom);
            noDisturbSwitch = rootView.findViewById(R.id.switch_no_distrub);
            llAvatar = rootView.findViewById(R.id.ll_avatar);
            viewAvatarLine = rootView.findViewById(R.id.view_avatar_line);
        }
    }
}
