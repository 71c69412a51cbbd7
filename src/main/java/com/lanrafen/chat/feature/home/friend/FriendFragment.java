/*
 * Friend list screen that holds only a view binding and hands loading and event wiring to a
 * presenter. onCreateView inflates the binding, onActivityCreated builds the presenter on it, and
 * onDestroyView detaches it.
 */
package com.lanrafen.chat.feature.home.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.chat.databinding.TioFriendFragmentBinding;
import com.nortanex.androidutils.page.TioFragment;

import app.net.FriendPresenter;
import app.net.FriendView;

public class FriendFragment extends TioFragment implements FriendView {

    public TioFriendFragmentBinding binding;
    public FriendPresenter presenter;

    public void onRefresh() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so binding is already set when the presenter receives it.
        // Data is loaded before events are bound.
        presenter = new FriendPresenter(this, binding);
        presenter.init();
        presenter.loadData();
        presenter.bindEvents();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TioFriendFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
