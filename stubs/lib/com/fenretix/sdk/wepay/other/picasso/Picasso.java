package com.fenretix.sdk.wepay.other.picasso;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Stands in for the image loader the wallet SDK bundles (not served): get().load(url).into(view) over Glide. */
public class Picasso {
    private static final Picasso INSTANCE = new Picasso();

    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    public static Picasso get() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(ImageView target, Callback callback) {
            Glide.with(target).load(url).into(target);
        }
    }
}
