/*
 * Button bar for the article reader that inflates the button_bar layout and routes clicks on
 * close, next, previous, next-article and previous-article to an ArticleContentListener. Every
 * click except close records the button in a static field. Focus requests that reach the bar while
 * no button holds focus are steered back to that recorded button, and since the field is static
 * this also holds for a newly built bar. setupLayout must run before any focus request arrives.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleContentListener;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public final class PageButtonBar extends RelativeLayout implements OnClickListener {

	private Context context;
	
	private ImageView closeButton = null;
	private ImageView nextButton = null;
	private ImageView preButton = null;
	private ImageView preArticleButton = null;
	private ImageView nextArticleButton = null;
	
	/**
	 * Static, so it carries over between bars; close clicks never change it, and values outside
	 * 0-3 fall back to next.
	 */
	static int lastClickedIndex = 0;//0-next;1-pre;2-nextA;3-preA;
	int buttonWidth;
	
	private TextView pageNumText;

    private ArticleContentListener navigator;
	public PageButtonBar(Context context, ArticleContentListener navigator) {
		super(context);
		this.context = context;
        this.navigator = navigator;
	}

	public static void resetClickState() {
	}
	
	public final TextView getPageNumText() {
		return this.pageNumText;
	}

	public final void setupLayout(int width, int height) {
		// The button fields stay null until this runs, so focus handling depends on it; each
		// button's width is set to the bar height.
		buttonWidth = height;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.button_bar, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = 0;
		params.rightMargin = 0;
		// The inflated layout fills the bar at the given size with no side margins.
		this.addView(layout, params);
		
		this.closeButton = (ImageView) layout.findViewById(R.id.close);
		this.closeButton.setOnClickListener(this);
		this.closeButton.setFocusable(true);
		this.closeButton.requestFocus();
		
		this.pageNumText = (TextView) layout.findViewById(R.id.pageNum);
		
		this.nextButton = (ImageView) layout.findViewById(R.id.next);
		this.nextButton.setOnClickListener(this);
		this.nextButton.setFocusable(true);
		this.nextButton.requestFocus();
		
		this.preButton = (ImageView) layout.findViewById(R.id.pre);
		this.preButton.setOnClickListener(this);
		this.preButton.setFocusable(true);
		this.preButton.requestFocus();
		
		this.preArticleButton = (ImageView) layout.findViewById(R.id.preArticle);
		this.preArticleButton.setOnClickListener(this);
		this.preArticleButton.setFocusable(true);
		
		this.nextArticleButton = (ImageView) layout.findViewById(R.id.nextArticle);
		this.nextArticleButton.setOnClickListener(this);
		this.nextArticleButton.setFocusable(true);
		
		// Widths come from buttonWidth; every button but close also gets LayoutDimens.buttonMargin
		// on its right.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
		p.width = this.buttonWidth;
		
		p = (RelativeLayout.LayoutParams) this.preArticleButton.getLayoutParams();
		p.rightMargin = LayoutDimens.buttonMargin;
		p.width = this.buttonWidth;
		
		p = (RelativeLayout.LayoutParams) this.nextArticleButton.getLayoutParams();
		p.rightMargin = LayoutDimens.buttonMargin;
		p.width = this.buttonWidth;
		
		p = (RelativeLayout.LayoutParams) this.nextButton.getLayoutParams();
		p.rightMargin = LayoutDimens.buttonMargin;
		p.width = this.buttonWidth;

		p = (RelativeLayout.LayoutParams) this.preButton.getLayoutParams();
		p.rightMargin = LayoutDimens.buttonMargin;
		p.width = this.buttonWidth;
		
	}
	
	
	@Override
	public final void onClick(View v) {
		// Each branch creates a ButtonDebouncer for the clicked button before calling the
		// navigator. The calls map as close to onDestroy, next to onPause, previous to onResume,
		// next article to onStart and previous article to onStop.
		if (v == this.closeButton) {
			new ButtonDebouncer(closeButton);
            navigator.onDestroy();
		} else if (v == this.nextButton) {
			lastClickedIndex = 0;
			new ButtonDebouncer(nextButton);
			navigator.onPause();
		} else if (v == this.preButton) {
			lastClickedIndex = 1;
			new ButtonDebouncer(preButton);
			navigator.onResume();
		} else if (v == this.nextArticleButton) {
			lastClickedIndex = 2;
			new ButtonDebouncer(nextArticleButton);
			navigator.onStart();
		} else if (v == this.preArticleButton) {
			lastClickedIndex = 3;
			new ButtonDebouncer(preArticleButton);
			navigator.onStop();
		}
	}

	
	//////////////////////////////////Focus///////////////////////////////////////////
	
	@Override
    protected final boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // If any button already has focus, the normal descendant focus search runs.
        if (closeButton.isFocused() ||nextButton.isFocused() || preButton.isFocused() ||
            nextArticleButton.isFocused() || preArticleButton.isFocused()) {
            // something already has focus
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        } else {
            
        	// Otherwise focus goes to the last clicked button, and the method returns true whether
        	// or not that button took focus.
        	switch (lastClickedIndex) {
			case 0:
				nextButton.requestFocus(direction, previouslyFocusedRect);
				break;
			case 1:
				preButton.requestFocus(direction, previouslyFocusedRect);
				break;
			case 2:
				nextArticleButton.requestFocus(direction, previouslyFocusedRect);
				break;
			case 3:
				preArticleButton.requestFocus(direction, previouslyFocusedRect);
				break;
			default:
				nextButton.requestFocus(direction, previouslyFocusedRect);
				break;
			}
        }
        return true;
    }
	
	@Override
	public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Requests aimed at the bar itself go straight to the button redirection above instead of
		// View's own focus handling.
		return onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}
	
}
