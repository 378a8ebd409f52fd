package com.valvitor.dolphins.shared.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页内容: the settings for the product and article detail pages, and loading their HTML.
 */
public class WebViewUtil {
    private static final String HTML_HEAD = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>body{margin:0;padding:0;word-wrap:break-word;} img{max-width:100%;height:auto;}</style>"
            + "</head><body>";
    private static final String HTML_FOOT = "</body></html>";

    public static void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Shows an HTML fragment (a product's or an article's content) with its images fitted to the
     * page width. Null shows an empty page.
     */
    public static void loadDataToWebView(WebView webView, String content) {
        String html = HTML_HEAD + (content == null ? "" : content) + HTML_FOOT;
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
