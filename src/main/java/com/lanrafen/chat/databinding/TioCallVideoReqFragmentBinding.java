/*
 * Holds the views of tio_call_video_req_fragment, each looked up once by id in the private
 * constructor, so inflate is the only way to get an instance. No data binding mapper is involved;
 * the lookups are plain findViewById calls on the root.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.webrtc.view.LocalSurfaceView;
import com.nortanex.androidutils.widget.imageview.TioImageView;

import org.webrtc.SurfaceViewRenderer;

/**
 * View binding of tio_call_video_req_fragment (the generated form, written by hand).
 */
public final class TioCallVideoReqFragmentBinding {
    private final FrameLayout rootView;
    public final TioImageView avatarView;
    public final View answerButton;
    public final View controlLayout;
    public final SurfaceViewRenderer largeVideoView;
    public final TextView nameText;
    public final View rejectButton;
    public final View requestLayout;
    public final LocalSurfaceView smallVideoView;
    public final View switchCameraButton;
    public final TextView timeText;

    private TioCallVideoReqFragmentBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each field is null if the layout has no view with that id.
        avatarView = rootView.findViewById(R.id.avatarView);
        answerButton = rootView.findViewById(R.id.answerButton);
        controlLayout = rootView.findViewById(R.id.controlLayout);
        largeVideoView = rootView.findViewById(R.id.largeVideoView);
        nameText = rootView.findViewById(R.id.nameText);
        rejectButton = rootView.findViewById(R.id.rejectButton);
        requestLayout = rootView.findViewById(R.id.requestLayout);
        smallVideoView = rootView.findViewById(R.id.smallVideoView);
        switchCameraButton = rootView.findViewById(R.id.switchCameraButton);
        timeText = rootView.findViewById(R.id.timeText);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TioCallVideoReqFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false lets the parent supply layout params without adding
        // the view. The view is added below only when asked, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.tio_call_video_req_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new TioCallVideoReqFragmentBinding((FrameLayout) root);
    }
}
