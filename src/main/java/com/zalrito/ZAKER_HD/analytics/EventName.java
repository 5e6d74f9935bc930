/*
 * Gives each constant a camel-case label that toString returns, so ENTER_BLOCK prints EnterBlock.
 */
package com.zalrito.ZAKER_HD.analytics;

public enum EventName {
	ENTER_BLOCK("EnterBlock"),
	READ_ARTICLES("ReadArticles"),
	BROWSE_PICTURES("BrowsePictures");

	String value;
	EventName(String value) {
		this.value = value;
	}
	@Override
	public final String toString() {
		return value;
	}
}
