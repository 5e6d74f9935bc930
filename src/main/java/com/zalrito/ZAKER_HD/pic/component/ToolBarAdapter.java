/*
 * Builds the toolbar's four buttons once, in the constructor, as ImageViews for zoom in, zoom out,
 * download and close, each with the ToolBar as its click listener. The adapter never creates views
 * afterwards: getCount is always 4, and getItem and getView hand out these same prebuilt views.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 要显示的工具栏Adapter 
 * 
 */
final class ToolBarAdapter extends BaseAdapter {

	private List items = new ArrayList();
	final ToolBar bar;

	public ToolBarAdapter(ToolBar b, Context c) {
		bar = b;
		for (int i = 0; i < 4; i++) {
			ImageView imageView = new ImageView(c);
			if (i == 0)
				imageView.setImageResource(R.drawable.pic_browser_zoomin_selector);
			else if (i == 1)
				imageView.setImageResource(R.drawable.pic_browser_zoomout_selector);
			else if (i == 2)
				imageView.setImageResource(R.drawable.pic_browser_downloadpic_selector);
			else
				imageView.setImageResource(R.drawable.pic_browser_close_selector);

			imageView.setBackgroundResource(R.color.transparent);
			// Focusable so the buttons can be reached by focus navigation as well as by touch.
			imageView.setFocusable(true);

			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Ids 0 to 3 follow the order zoom in, zoom out, download, close, so a click handler
			// reading getId gets the button's index.
			imageView.setId(i);
			imageView.setOnClickListener(bar);

			items.add(imageView);
		}

	}

	@Override
	public final int getCount() {
		return items.size();

	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);

	}

	@Override
	public final long getItemId(int position) {
		return position;

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// With no convertView, the prebuilt view for this position is returned; otherwise the
		// given view is reused as is.
		return convertView == null ? (View) items.get(position): convertView;

	}

}
