/*
 * Receives page-load progress for the comment dialog's WebView and leaves each update to the
 * default WebChromeClient handling, keeping the creating dialog as a field.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CommentChromeClient extends WebChromeClient {
    final CommentDialog dialog;

    CommentChromeClient(CommentDialog commentdialog) {
        super();
        dialog = commentdialog;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
        (new StringBuilder()).append("onProgressChanged:").append(i).toString();
    }
}
