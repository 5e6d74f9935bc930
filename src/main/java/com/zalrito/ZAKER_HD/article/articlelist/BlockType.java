package com.zalrito.ZAKER_HD.article.articlelist;

/**
 * 分组块类型
 */
enum BlockType {
		/**
		 * NEWS is the factory default. PHOTO also drops dividers and forces photo cells.
		 */
		NEWS,//多个新闻块 为默认类型
		PHOTO,//主要为图片块
		SNS,//主要为社区块

	}
