/*
 * Callback fired by TapImageView when a short, nearly still touch ends.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

public interface OnTapListener {
	 void onTap();
}
