/*
 * Holds the RecyclerView of fragment_share_msg_result and offers inflate. inflate goes through the
 * data binding library with no binding component, so the chat mapper picks the Impl by the root's
 * tag.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.imdemo.app.R;

public abstract class FragmentShareMsgResultBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentShareMsgResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentShareMsgResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If the mapper does not recognise this layout or its root tag, no binding of this type is
        // built for it.
        return ViewDataBinding.<FragmentShareMsgResultBinding>inflateInternal(inflater, R.layout.fragment_share_msg_result, root, attachToRoot, null);
    }
}
