/*
 * Wraps a raw list as a media source in which a null list has size zero and every get returns
 * null.
 */
package com.zalrito.ZAKER_HD.pic.b;

import com.zalrito.pad.model.ArticleMediaModel;

import java.util.List;

/**
 * 功能描述：图片源
 */
public final class ArticleMediaListSource implements com.zalrito.ZAKER_HD.pic.c.MediaSource {

	/**
	 * 图片总列表
	 */
	private List mMediaList = null;

	public ArticleMediaListSource(List mediaList){
		mMediaList = mediaList;
	}

	@Override
    public final int size() {
    	return mMediaList == null ? 0 : mMediaList.size();
    }

    @Override
    public final ArticleMediaModel get(int index) {
    	// Elements are cast to the model type when read, so a list element of any other type
    	// throws ClassCastException here.
    	return mMediaList == null ? null : (ArticleMediaModel) mMediaList.get(index);
    }
    
}
