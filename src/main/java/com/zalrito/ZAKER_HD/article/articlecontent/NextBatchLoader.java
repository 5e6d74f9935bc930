/*
 * Background task that loads the next batch of a channel's articles from the channel's next URL
 * and reports the result to the owning ArticleContentData's handler.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.pad.support.BackgroundTask;

final class NextBatchLoader extends BackgroundTask {
    private final ArticleContentData outer;
    NextBatchLoader(ArticleContentData data) {
        this.outer = data;
    }

    @Override
    public final void run() {
        try {
            if (outer.channelUrl != null) {
                // Message 2 signals success and -2 failure; nothing is sent when channelUrl is
                // null.
                if(outer.action.loadNextBatchData(outer.channelBox.getPk(), ArticleTextUtils.escapeNonAscii(outer.channelUrl.getNext_url()), outer.version).isSuccess()){
                    outer.handler.sendEmptyMessage(2);
                }else{
                    outer.handler.sendEmptyMessage(-2);
                }
            }
        } catch (Exception e) {
            // On an exception no message is sent; needLoad is set true instead.
            outer.needLoad = true;
            ErrorReporter.logError("ArticleContentData.loadNextBatchData", e, outer.channelUrl.getNext_url());
            e.printStackTrace();
        }
    }
}
