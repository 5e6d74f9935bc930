/*
 * Static state shared across the process, so every reader sees whatever the last writer stored.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

/**
 * Read-statistics target of the open channel: set by ArticleContentActivity, read when a page is
 * detached.
 */
public final class ReadStatInfo {
	public static String readStatUrl;
	public static String appId;
}
