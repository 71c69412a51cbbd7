/*
 * Profile tab that inflates a data-bound layout, wires each menu entry to open its screen, and
 * uses feature flags to show or hide the share, wallet and QR entries. UserPresenter is created in
 * onActivityCreated and delivers profile data through showUserInfo. That method fills the header
 * and also stores the uid, phone, email and extra data in BalanceStore. A header zoom ratio above
 * 300, or a call to onRefresh, asks the presenter to refresh.
 */
package com.lanrafen.chat.feature.home.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.imdemo.app.R;
import com.lanrafen.chat.databinding.TioUserFragment2Binding;
import com.lanrafen.chat.feature.account.device.LoggedDevicesActivity;
import com.lanrafen.chat.feature.curr.detail.CurrDetailActivity;
import com.lanrafen.chat.feature.daily.sign.DailySignActivity;
import com.lanrafen.chat.feature.realname.RealnameAuthActivity;
import com.lanrafen.chat.feature.settings.SettingsActivity;
import com.lanrafen.chat.widget.HeadZoomScrollView;
import com.lanrafen.chat.yanxun.share.ShareActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;
import com.nortanex.qrcode.feature.qrcode_my.MyQRCodeActivity;
import com.nortanex.wallet.feature.wallet.WalletActivity;

import app.net.BalanceStore;
import app.net.ClickGuard;
import app.net.FeatureFlags;
import app.net.StringFormatter;
import app.net.UserPresenter;
import app.net.UserView;

public class UserFragment extends TioFragment implements UserView {
    public UserPresenter presenter;
    public TioUserFragment2Binding binding;

    private void onDevicesClick(View v) {
        LoggedDevicesActivity.start(getActivity());
    }

    private void onQrCodeClick(View v) {
        // ClickGuard decides whether this tap may open the screen. Only the QR code and wallet
        // entries are guarded this way.
        if (ClickGuard.isAllowed(v)) {
            MyQRCodeActivity.start(getActivity());
        }
    }

    private void onQrDecodeClick(View v) {
        QRCodeDecoderActivity.start(getActivity());
    }

    private void onDailySignClick(View v) {
        DailySignActivity.start(getActivity());
    }

    private void onAssetClick(View v) {
        // The asset, avatar, points, coupon and VIP entries all open the same detail screen.
        CurrDetailActivity.start(getActivity());
    }

    private void onAvatarClick(View v) {
        CurrDetailActivity.start(getActivity());
    }

    private void onPointsClick(View v) {
        CurrDetailActivity.start(getActivity());
    }

    private void onRealnameClick(View v) {
        RealnameAuthActivity.start(getActivity());
    }

    private void onCouponClick(View v) {
        CurrDetailActivity.start(getActivity());
    }

    private void onVipClick(View v) {
        CurrDetailActivity.start(getActivity());
    }

    private void onWalletClick(View v) {
        if (ClickGuard.isAllowed(v)) {
            WalletActivity.start(getActivity());
        }
    }

    private void onSettingsClick(View v) {
        SettingsActivity.start(getActivity());
    }

    @Override
    public void initViews() {
        // The nickname stays blank until showUserInfo supplies it.
        binding.nick.setText("");
        binding.settings.setOnClickListener(this::onSettingsClick);
        binding.loggedDevices.setOnClickListener(this::onDevicesClick);
        binding.dailySign.setOnClickListener(this::onDailySignClick);
        binding.asset.setOnClickListener(this::onAssetClick);
        binding.avatar.setOnClickListener(this::onAvatarClick);
        binding.points.setOnClickListener(this::onPointsClick);
        binding.realnameAuth.setOnClickListener(this::onRealnameClick);
        binding.coupon.setOnClickListener(this::onCouponClick);

        // A hidden share entry gets no listener; its click handler is set only when the flag is
        // on.
        if (FeatureFlags.Config.isShareEnabled()) {
            binding.share.setVisibility(View.VISIBLE);
            binding.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareActivity.start(getActivity());
                }
            });
        } else {
            binding.share.setVisibility(View.GONE);
        }

        binding.vip.setOnClickListener(this::onVipClick);

        // The wallet entry and its divider are shown or hidden together, so no stray divider is
        // left behind.
        if (FeatureFlags.Config.isWalletEnabled()) {
            binding.wallet.setVisibility(View.VISIBLE);
            binding.walletDivider.setVisibility(View.VISIBLE);
            binding.wallet.setOnClickListener(this::onWalletClick);
        } else {
            binding.wallet.setVisibility(View.GONE);
            binding.walletDivider.setVisibility(View.GONE);
        }

        if (FeatureFlags.Config.isQrEnabled()) {
            binding.myQrCode.setVisibility(View.VISIBLE);
            binding.myQrCode.setOnClickListener(this::onQrCodeClick);
        } else {
            binding.myQrCode.setVisibility(View.GONE);
        }

        binding.scanQrCode.setOnClickListener(this::onQrDecodeClick);

        binding.scrollView.setOnScrollListener(new HeadZoomScrollView.OnScrollListener() {
            @Override
            public void onScroll(float scaleRatio) {
                // Each callback with a ratio above 300 requests a refresh; smaller ratios do
                // nothing here.
                if (scaleRatio > 300) {
                    presenter.refresh();
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through DataBindingUtil produces the generated binding whose fields initViews
        // and showUserInfo use.
        binding = DataBindingUtil.inflate(inflater, R.layout.tio_user_fragment2, container, false);
        return binding.getRoot();
    }

    @Override
    public void showUserInfo(UserCurrResp resp) {
        binding.nick.setText(StringFormatter.format(resp.nick));

        binding.avatar.loadUrlAndMeasure(resp.avatar);

        // GroupAdapter reads this stored uid when it is constructed, to decide where the manager
        // icon shows.
        BalanceStore.setUid(resp.id);
        BalanceStore.setPhone(resp.phone);
        BalanceStore.setEmail(resp.email);
        // extData is stored as a Gson JSON string rather than as an object.
        BalanceStore.setExtData(new Gson().toJson(resp.extData));

        String inviteCode = StringFormatter.format(resp.invitecode);
        // An empty formatted code is shown as "--" in the invite text.
        inviteCode = inviteCode.isEmpty() ? "--" : inviteCode;
        binding.inviteCode.setText(getString(R.string.invite_code_with_value, inviteCode));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after onCreateView, so any callback into this fragment
        // finds binding already set.
        presenter = new UserPresenter(this);
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached from this view when the view is torn down. It is not created
        // again until onActivityCreated runs again.
        presenter.detachView();
    }

    public void onRefresh() {
        // The null check covers refresh requests made before onActivityCreated.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Static accessor that returns null if the fragment has not yet reached onActivityCreated.
     */
    public static UserPresenter getPresenter(UserFragment fragment) {
        return fragment.presenter;
    }
}
