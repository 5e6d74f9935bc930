/*
 * Base class for the article cell templates. It stores the bound article, the optional image view
 * and the cell spacing read from LayoutDimens at construction. It also turns a short, nearly still
 * touch into performClick. Subclasses call super.bindItem and then add their own child views.
 * recycle releases the image and drops the held references.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.model.ArticleModel;

public class ArticleItemView extends RelativeLayout implements ArticleItem {

	protected ArticleItemView(Context context) {
		super(context);
		this.context = context;		
		loadDimens();
	}

	protected Context context = null;
	protected ZAKERImage imageView = null;
	protected ArticleModel article = null;
	
	@Override
	public void recycle() {		
		if(imageView != null) {
			imageView.release();
			imageView = null;
		}		
		context = null;
		imageView = null;
		article = null;
	}
	
	@Override
	public void bindItem(int width, int height, ArticleModel article, float fontScale) {
		
		this.article = article;
		
	}
	
	private MotionEvent downEvent;
	int cellSpacing;
	int clickSlop = 400;
	int clickTimeout = 200;
	
	public void loadDimens() {
		cellSpacing = LayoutDimens.cellSpacing;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for ACTION_DOWN claims the gesture, so the matching ACTION_UP is
		// delivered to this view.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			Rect hitFrame = new Rect();
			getHitRect(hitFrame);
			downEvent = MotionEvent.obtain(event);
			return true;
		}
		case MotionEvent.ACTION_UP: {
			// A short touch with little movement counts as a click
			if (event.getEventTime() - event.getDownTime() > clickTimeout)
			{
				return true;
			}
			
			MotionEvent upEvent = MotionEvent.obtain(event);
			if (downEvent != null) {
				MotionEvent downEvent = this.downEvent;
				int dx = (int) downEvent.getX() - (int) upEvent.getX();
				int dy = (int) downEvent.getY() - (int) upEvent.getY();
				// clickSlop is compared with the squared distance, so movement under 20 px counts.
				// For example, dx 12 and dy 15 give 369, which is a click, while 15 and 15 give
				// 450, which is not.
				boolean isClick = (dx * dx + dy * dy) < clickSlop;
				if (isClick) {
					this.downEvent = null;
					performClick();
				}
			}
			
			break;
		}
		}
		boolean handled = super.onTouchEvent(event);
		return handled;
	}

}
