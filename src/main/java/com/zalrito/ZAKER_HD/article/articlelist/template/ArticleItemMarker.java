package com.zalrito.ZAKER_HD.article.articlelist.template;

/**
 * Marker interface.
 */
public interface ArticleItemMarker {
}
