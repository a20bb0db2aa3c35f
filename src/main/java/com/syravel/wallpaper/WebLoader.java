/*
 * Shows content in a WebView: it loads the given HTML with the URL as base, or loads the URL
 * itself.
 */
package com.syravel.wallpaper;

import android.webkit.WebView;

final class WebLoader implements Runnable {
    private final String url;
    private final WebView webView;
    private final String html;

    public WebLoader(WebView webView, String url, String response) {
        this.webView = webView;
        this.url = url;
        html = response;
    }

    @Override
    public final void run() {
        // Only null takes the URL branch; an empty string is still loaded as HTML.
        if (html != null) {
            webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
