package com.zalrito.ZAKER_HD.article.articlecontent.SNS;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Replaces the default URL handling in SNSArticleView's body text: a tap opens the span's address
 * with an ACTION_VIEW intent.
 */
final class UrlClickSpan extends ClickableSpan{
    final SNSArticleView articleView;
    String url;

    public UrlClickSpan(SNSArticleView sNSArticleView, String url2) {
        super();
        articleView = sNSArticleView;
        url = url2;
    }
    
    @Override
    public final void onClick(View widget) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, 
                Uri.parse(url));
        // The intent first names the platform browser activity explicitly. If that activity is
        // absent, the component is cleared and the intent is sent again, so any app that handles
        // the URL can open it. A second ActivityNotFoundException is not caught.
        myIntent.setClassName("com.android.browser","com.android.browser.BrowserActivity");  
        try {
            articleView.getContext().startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            myIntent.setComponent(null);
            articleView.getContext().startActivity(myIntent);
        }
    }
}
