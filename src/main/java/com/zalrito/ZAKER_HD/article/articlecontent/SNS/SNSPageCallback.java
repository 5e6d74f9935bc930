/*
 * Tap listener tied to one page; a tap calls openPicBrowser on its SNSCacaheArticle with the
 * stored page index.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.SNS;

import com.zalrito.ZAKER_HD.article.articlecontent.OnTapListener;

final class SNSPageCallback implements OnTapListener {
	final SNSCacaheArticle article;
	private final int pageIndex;
	SNSPageCallback(SNSCacaheArticle a,int pi){
		this.article = a;
		this.pageIndex = pi;
	}
	
	@Override
	public final void onTap() {
		article.openPicBrowser(this.pageIndex);
	}
	
}
