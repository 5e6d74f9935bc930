/*
 * Holds a page index together with its SNSCacaheArticle.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.SNS;

final class SNSPageInfo {
	int pageIndex;
	final SNSCacaheArticle article;
	public SNSPageInfo(SNSCacaheArticle a,int  pi){
		this.article = a;
		this.pageIndex = pi;
	}
}
