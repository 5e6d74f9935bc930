/*
 * Read-only indexed access to article media models, with the count given by size().
 */
package com.zalrito.ZAKER_HD.pic.c;

import com.zalrito.pad.model.ArticleMediaModel;

/**
 * 功能描述：媒体数据源接口
 */
public interface MediaSource {

	int size();

	ArticleMediaModel get(int index);
	
}
