/*
 * Validates the exclusive red packet form read from ExclusiveFragment and sends it in two steps:
 * WithdrawApi.pay with the amount, then, in its result callback, a PaySendRedPacketReq carrying
 * the session and amount the pay step returned. Holds no state of its own; everything is read from
 * the fragment at call time. A successful send closes the host activity, a server failure shows
 * its message, and an exception thrown during validation or the pay call shows a generic toast.
 */
package com.nortanex.wallet.feature.redpaper.feature.exclusive;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.nortanex.httpclient.model.request.PaySendRedPacketReq;
import com.nortanex.httpclient.model.response.PaySendRedPacketResp;
import com.nortanex.wallet.R;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;

import app.net.ToastUtil2;
import app.net.WithdrawApi;
import app.net.ResponseCallback;
import app.net.WithdrawListener;
import app.net.AmountParser;

public class ExclusiveViewModel extends ViewModel {

    // 塞入红包
    public void sendRedPacket(final ExclusiveFragment fragment) {
        if (fragment == null) {
            return;
        }

        try {
            String amount = fragment.amount.get();
            String selectedUid = fragment.selectedUid.get();

            // The amount is checked before the receiver, so a form missing both reports the
            // amount.
            if (TextUtils.isEmpty(amount)) {
                ToastUtil2.show(fragment.getString(R.string.please_input_jinge));
                return;
            }
            if (TextUtils.isEmpty(selectedUid)) {
                ToastUtil2.show(fragment.getString(R.string.xuanze_lingquiren));
                return;
            }

            // parseAmount returns null for text it rejects; its result is used both as the int for
            // payment and as the string sent in the request.
            final String formatted = AmountParser.parseAmount(amount);
            if (formatted == null) {
                ToastUtil2.show(fragment.getString(R.string.jinegeshicuowu));
                return;
            }
            // Throws if the parsed text is not an integer; the catch below turns that into the
            // generic toast.
            final int amount_int = Integer.parseInt(formatted);

            final RedPaperActivity redPaperActivity = fragment.getRedPaperActivity();
            // A null activity or RedPaperVo throws here and is caught below, so nothing is paid.
            final String chatLinkId = redPaperActivity.getRedPaperVo().chatlinkid;
            final String wish = fragment.getWish();
            // The uid is parsed before payment starts, so a bad uid stops the flow before
            // WithdrawApi.pay is called.
            final Integer uid = Integer.parseInt(selectedUid);

            WithdrawApi.pay(fragment.getActivity(), amount_int, new WithdrawListener() {
                @Override
                public void onResult(String session, long amount) {
                    // The formatted amount fills two argument slots; the literal arguments are
                    // passed as they stand.
                    PaySendRedPacketReq req = new PaySendRedPacketReq(
                            "3", formatted, chatLinkId,
                            formatted, "1", wish);
                    req.setReceiverUid(uid);
                    // Attaches the session and amount reported by the pay step.
                    req.setPayInfo(session, amount);
                    // Tagged with the activity rather than the fragment, so the request is tied to
                    // the activity.
                    req.setCancelTag(redPaperActivity);
                    req.post(new ResponseCallback<PaySendRedPacketResp>() {
                        @Override
                        public void onFailure(String code_msg) {
                            ToastUtil2.show(code_msg);
                        }

                        @Override
                        public void onSuccess(PaySendRedPacketResp data) {
                            // On success the whole host activity is closed, not just this
                            // fragment.
                            fragment.getActivity().finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception raised before or during the pay call ends here with the caozuoshibai
            // message.
            ToastUtil2.show(fragment.getString(R.string.caozuoshibai));
        }
    }

}
