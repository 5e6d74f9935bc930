/*
 * Thumbnail adapter for the picture switcher, giving one ItemView per MediaSource item loaded from
 * the item's getsUrl value.
 */
package com.zalrito.ZAKER_HD.pic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.pic.component.ItemView;
import com.zalrito.ZAKER_HD.pic.c.MediaSource;

public final class PicThumbAdapter extends BaseAdapter{
	private MediaSource mediaSource = null;
	private Context context = null;

	public PicThumbAdapter(Context context_, MediaSource source) {
		this.mediaSource = source;
		this.context = context_;
	}

	@Override
	public final int getCount() {
		// A null source gives an empty strip.
		return this.mediaSource == null ? 0 : this.mediaSource.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.mediaSource  == null ? null : this.mediaSource.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ItemView it = null;
		if(view == null){
			// The selector background and focusability are set only when a view is created;
			// recycled ItemViews keep them and just load a new image.
			it = new ItemView(this.context);
			it.setBackgroundResource(R.drawable.pic_switch_item_selector);
			it.setFocusable(true);
		}else{
			it = (ItemView)view;
		}
		it.loadImage(this.mediaSource.get(position).getsUrl());
		return it;
	}

}
