/*
 * Ties the comment dialog's progress bar to the WebView's page loads: visible (0) from
 * onPageStarted, gone (8) at onPageFinished, with link handling left to the default WebViewClient.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommentWebClient extends WebViewClient {
    final CommentDialog dialog;

    private CommentWebClient(CommentDialog commentdialog) {
        super();
        dialog = commentdialog;
    }

    /**
     * Constructor used by CommentDialog; the byte argument is ignored and construction goes to the
     * private constructor.
     */
    CommentWebClient(CommentDialog commentdialog, byte byte0) {
        this(commentdialog);
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        dialog.progressBar.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        dialog.progressBar.setVisibility(0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return super.shouldOverrideUrlLoading(webview, s);
    }
}
