/*
 * Holds the ExoPlayer PlayerView of the video player layout as a final field, set once by the
 * protected constructor from bindings[1] in TioVideoPlayerActivityBindingImpl.
 */
package com.lanrafen.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class TioVideoPlayerActivityBinding extends ViewDataBinding {
    @NonNull
    public final PlayerView playerView;

    protected TioVideoPlayerActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                            PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }
}
