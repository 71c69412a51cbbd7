/*
 * Full-screen WebView page. start() puts the address in the intent, and onCreate makes a WebView
 * the whole content and loads that address. Page titles reported by the WebView become the
 * activity's title through a WebChromeDispatcher holding a single listener.
 */
package com.nortanex.androidutils.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortanex.androidutils.page.TioActivity;

import java.util.Collections;

import app.net.WebChromeDispatcher;
import app.net.WebPageListener;

/**
 * Shows a web page; its title becomes the screen's title.
 */
public class TioBrowserActivity extends TioActivity {
    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, TioBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // With a WebViewClient set, links followed in the page load in this WebView instead of
        // being passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeDispatcher(Collections.<WebPageListener>singletonList(new WebPageListener() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        })));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
