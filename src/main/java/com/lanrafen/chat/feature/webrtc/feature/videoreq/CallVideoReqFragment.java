/*
 * Shows an incoming video call request and then the running call, and hands every button tap to
 * the WebRtcCallManager singleton. onCreateView inflates the binding and creates the presenter
 * with this fragment as its view, so both exist before onActivityCreated uses them.
 * onActivityCreated loads data and, once camera and microphone are granted, startCall hands the
 * two video views to the presenter. The presenter then drives the screen through the
 * CallVideoReqView callbacks: user info, call time, and a switch between the request layout and
 * the control layout. onDestroyView detaches the presenter.
 */
package com.lanrafen.chat.feature.webrtc.feature.videoreq;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.chat.databinding.TioCallVideoReqFragmentBinding;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.response.UserInfoResp;

import app.net.CallVideoReqPresenter;
import app.net.CallVideoReqView;
import app.net.PermissionHelper;
import app.net.TimeUtils;
import app.net.WebRtcCallManager;
import app.net.WebRtcViewHelper;

public class CallVideoReqFragment extends TioFragment implements CallVideoReqView {
    /**
     * Set in onCreateView and read by the click handlers, and by CameraSwitchListener through
     * getBinding.
     */
    public TioCallVideoReqFragmentBinding binding;
    public CallVideoReqPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TioCallVideoReqFragmentBinding.inflate(inflater, container, false);
        // Created here rather than in onActivityCreated, so onActivityCreated relies on
        // onCreateView having run first.
        presenter = new CallVideoReqPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs whether or not the permissions are already granted.
        presenter.loadData();

        // The call starts once the camera and the microphone are granted; when they must be asked
        // for, the activity starts it on the answer.
        if (PermissionHelper.ensurePermissionsOrRequest(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            startCall();
        }
    }

    /**
     * Needs the binding to be inflated, because both video views come from it.
     */
    public void startCall() {
        // 初始化 webrtc
        WebRtcViewHelper webRtcViewHelper = new WebRtcViewHelper(binding.smallVideoView, binding.largeVideoView);
        presenter.initWebRtc(webRtcViewHelper);

        presenter.initLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter created in onCreateView.
        presenter.detachView();
    }

    // interface: 关闭页面

    @Override
    public void closePage() {
        Activity activity = getActivity();
        // getActivity returns null when the fragment is not attached, and then nothing is
        // finished.
        if (activity != null) activity.finish();
    }

    // interface: 显示用户信息

    @Override
    public void showUserInfo(UserInfoResp resp) {
        binding.avatarView.loadUrl(resp.avatar, false);
        // A non-empty remark name wins. For a null or empty remark name, the nick is shown after
        // String.valueOf converts it.
        String text = TextUtils.isEmpty(resp.remarkname) ? String.valueOf(resp.nick) : resp.remarkname;
        binding.nameText.setText(text);
    }

    // interface: 显示聊天计时

    @Override
    public void showCallTime(long duration) {
        binding.timeText.setText(TimeUtils.formatDuration(duration));
    }

    // interface: 显示请求布局，隐藏控制条

    @Override
    public void showRequestLayout() {
        binding.controlLayout.setVisibility(View.GONE);
        binding.requestLayout.setVisibility(View.VISIBLE);

        // setOnClickListener replaces any earlier listener, so calling this again does not stack
        // handlers.
        binding.answerButton.setOnClickListener(v -> CallVideoReqFragment.onAnswerClick(v));
    }

    // interface: 显示控制条，隐藏请求布局

    @Override
    public void showCallingLayout() {
        binding.requestLayout.setVisibility(View.GONE);
        binding.controlLayout.setVisibility(View.VISIBLE);

        // A tap anywhere on the root shows or hides the control bar through toggleVisibility.
        binding.getRoot().setOnClickListener(v -> toggleVisibility(v));
        binding.rejectButton.setOnClickListener(v -> onRejectClick(v));
        binding.switchCameraButton.setOnClickListener(v -> switchCamera(v));
        binding.smallVideoView.setOnClickListener(v -> CallVideoReqFragment.toggleCapture(v));
    }

    // events

    public static void toggleCapture(View preview) {
        // The preview tap turns the camera capture off and on again.
        if (WebRtcCallManager.getInstance().isVideoActive()) {
            WebRtcCallManager.getInstance().setCaptureEnabled(false);
        } else {
            WebRtcCallManager.getInstance().setCaptureEnabled(true);
        }
    }

    private void switchCamera(View camera) {
        // Each switch gets a new listener holding this fragment, so the result can update the
        // switch button.
        WebRtcCallManager.getInstance().switchCamera(new CameraSwitchListener(this));
    }

    public static void onAnswerClick(View answer) {
        // Static, so it reads no fragment state; the call manager singleton carries the call.
        WebRtcCallManager.getInstance().handleCallStatus((byte) 1, "");
    }

    public static void onRejectClick(View reject) {
        WebRtcCallManager.getInstance().notifyCallReleased();
    }

    private void toggleVisibility(View v) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the other views do
        // not shift when it hides.
        binding.controlLayout.setVisibility(binding.controlLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Static accessor that CameraSwitchListener uses to reach the binding.
     */
    public static TioCallVideoReqFragmentBinding getBinding(CallVideoReqFragment fragment) {
        return fragment.binding;
    }
}
