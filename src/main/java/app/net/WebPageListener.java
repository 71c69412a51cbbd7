/*
 * Callbacks for a WebView's page-load progress and for the page title it receives.
 */
package app.net;

import android.webkit.WebView;

public interface WebPageListener {
    void onProgressChanged(WebView view, int progress);

    void onReceivedTitle(WebView view, String title);
}
