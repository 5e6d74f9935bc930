/*
 * Pager adapter that turns each MediaSource item into a Page view loaded from the item's URL,
 * caching each Page by position. instantiateItem reuses or creates the cached Page and adds it to
 * the pager, while destroyItem removes, detaches and recycles it, so getPage only finds pages
 * currently held by the pager. release recycles every cached page and drops the media source.
 */
package com.zalrito.ZAKER_HD.pic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalrito.ZAKER_HD.pic.component.Page;
import com.zalrito.ZAKER_HD.pic.c.MediaSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PicPagerAdapter extends PagerAdapter{

	private Context context = null;
	private MediaSource mediaSource = null;
	/**
	 * Keys are autoboxed Integer positions and values are Page views.
	 */
	Map pageCache = null;
	public PicPagerAdapter(Context context_, MediaSource mediaSource_){
		pageCache = new HashMap();
		this.context = context_;
		this.mediaSource = mediaSource_;
	}
	@Override
	public final int getCount() {
		return mediaSource == null ? 0 : mediaSource.size();
	}

	public final Page getPage(int index){
		return pageCache != null ? (Page)pageCache.get(index) : null;
	}
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		if(pageCache.get(position) == null){
			Page tmp = new Page(context, mediaSource.get(position).getUrl());
			tmp.setTag(position);
			pageCache.put(position, tmp);
		}
		Page page = (Page)pageCache.get(position);
		// The Page itself is returned as the pager's key object, which is why isViewFromObject
		// compares by identity.
		page.setTag(position);
		((ViewPager)container).addView(page, 0);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if(pageCache.get(position) != null){
			Page page = (Page)pageCache.remove(position);
			((ViewPager)container).removeView(page);
			page.recycle();
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public final void release(){
		if(pageCache != null){
			Set entry = pageCache.entrySet();
			Iterator iter = entry.iterator();
			while(iter.hasNext()){
				Map.Entry subEntry = (Map.Entry)iter.next();
				Page page = (Page)subEntry.getValue();
				page.recycle();
			}
		}
		if(this.mediaSource != null){
			this.mediaSource = null;
		}
		
	}

}
