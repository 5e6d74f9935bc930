package com.zalrito.ZAKER_HD.article.articlelist;

/**
 *页面模式
 */
enum PageMode{
	 /**
	  * Chooses which footer bar ListPageFactory.makePage builds.
	  */
	 NORMAL ,//正常
	 PRE_READ , //预加入
	 SINA_WEIBO ,//新浪微博
	 TENCENT_WEIBO //腾讯微博

}
