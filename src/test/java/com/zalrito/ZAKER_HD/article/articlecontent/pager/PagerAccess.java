/*
 * Reads the text size of a page view's package-private body paint, so tests can check how large
 * the body text is drawn.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

/** Lets the reader's tests read the size the body text of a page is drawn in. */
public final class PagerAccess {
    public static float bodyTextSize(ArticlePageView page) {
        return page.textPaint.getTextSize();
    }
}
