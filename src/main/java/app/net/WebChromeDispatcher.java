/*
 * Sends WebView page events out to a list of WebPageListener. Progress and title changes go to
 * every listener in list order. JavaScript alerts are not forwarded; they show a native dialog
 * instead.
 */
package app.net;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class WebChromeDispatcher extends WebChromeClient {

    /**
     * 需要分发的监听者
     */
    public List<WebPageListener> listeners = null;

    public WebChromeDispatcher(List<WebPageListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder bd = new AlertDialog.Builder(view.getContext());
        bd.setMessage(message)
          .setPositiveButton("确定", null);
        bd.setCancelable(true);
        bd.create().show();

        // Confirming at once, before the user taps, releases the page's blocked alert call, and
        // returning true tells WebView the alert is handled.
        result.confirm();
        return true;
    }

    /**
     * 网页进度发生改变
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Progress values outside 0 to 100 are dropped without notifying any listener.
        if (progress >= 0 && progress <= 100) {
            for (WebPageListener listener : listeners) {
                listener.onProgressChanged(view, progress);
            }
        }
    }

    /**
     * 网页标题改变
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        for (WebPageListener listener : listeners) {
            listener.onReceivedTitle(view, title);
        }
    }
}
