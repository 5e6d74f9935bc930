/*
 * Base page for one article in the sliding pager: a frame with a bottom PageButtonBar holding the
 * page number and comment button. Showing a page records when it appeared; detaching sends a
 * read-time report through ReadStatTask if it stayed visible at least one second. Button-bar
 * navigation events are forwarded to the ArticleViewListener set by setCallback. initLayout has to
 * run before setPageNumber or setArticle, since it creates the page indicator.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleContentListener;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleViewListener;
import com.zalrito.ZAKER_HD.article.social.CommentDialog;
import com.zalrito.ZAKER_HD.article.social.DismissablePopup;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.model.ChannelUrlModel;
import com.zalrito.pad.support.AppParams;
import com.zalrito.slidingPager.SlidingPage;

import java.util.List;

public abstract class ArticleContentView extends FrameLayout implements
		ArticleContentListener, SlidingPage {

	protected int viewWidth;
	protected int viewHeight;
	private Context context = null;
	private TextView pageIndicator = null;

	PageButtonBar listView;
	private ArticleModel article = null;
	private boolean loadPending = false;
    protected boolean visible = false;
	long resumeTime = 0;

	List pkList;
	ChannelUrlModel channelUrl;

	CommentDialog shareDialog;
	DismissablePopup commentDialog;
	ArticleViewListener callback;

	public ArticleContentView(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(0xFFF7F7F7);
		// viewWidth and viewHeight are still 0 here, so this lays the frame out at zero size until
		// initLayout reads LayoutDimens.
		layout(0, 0, this.viewWidth, this.viewHeight);
	}

	@Override
	public void onPageShow() {

        this.visible = true;
		final int N = getChildCount();
		// Only children that implement SlidingPage are told the page is showing.
		for (int i = 0; i < N; i++) {
			View child = getChildAt(i);
			if (child instanceof SlidingPage) {
				((SlidingPage)child).onPageShow();
			}
		}
		
		resumeTime = System.currentTimeMillis();
	}

	@Override
	public void onPageDetach() {

        this.visible = false;
		try {
			// resumeTime is 0 before the first show and after a successful report, so no report is
			// sent in those cases.
			if (article != null && resumeTime != 0) {
				long current = System.currentTimeMillis();
				long delt = current - resumeTime;
				// Views under one second are not reported; 4500 ms is sent as readlast=4.
				if (delt >= 1000 && ReadStatInfo.readStatUrl != null
						&& ReadStatInfo.readStatUrl.length() > 0) {
					// Only the title is URL-encoded; the pk and web URL are added as they are.
					String readUrl = ReadStatInfo.readStatUrl + "?pk="
							+ article.getPk() + "&title="
							+ ArticleTextUtils.urlEncode(this.article.getTitle())
							+ "&url=" + article.getWeburl()
							+ "&readlast=" + (delt / 1000L < 0 ? 1 : delt / 1000L)
							+ "&app_id=" + ReadStatInfo.appId;

					readUrl = AppParams.appendParams(readUrl);					
					// Any error while building or starting the report is swallowed, so detaching
					// the page never fails because of it.
					new ReadStatTask(this, readUrl).execute();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onPageDestroy() {
		// Closes the comment pane opened by showCommentDialog, which is kept in shareDialog.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}

		if (commentDialog != null) {
			commentDialog.dismiss();
		}

	}

	@Override
	public boolean canGoNext() {
		return false;
	}

	@Override
	public boolean canGoPrevious() {
		return false;
	}

	@Override
	public final void onStart() {
		
		// PageButtonBar's navigator: onStart and onPause go to the next article and next page,
		// onStop and onResume to the previous ones.
		if (this.callback != null) {
			this.callback.onLoadStart();
		}
		
	}

	@Override
	public final void onStop() {
		
		if (this.callback != null) {
			this.callback.onLoadProgress();
		}
		
	}

	@Override
	public final void onResume() {
		
		if (this.callback != null) {
			this.callback.onLoadError();
		}
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public final void onPause() {
		
		if (this.callback != null) {
			this.callback.onLoadEnd();
		}
		
	}

	@Override
	public void onShow() {
	}

	public final void setPageNumber(int num) {
		// pageIndicator is set only by initLayout, so calling this earlier throws
		// NullPointerException.
		this.pageIndicator.setText(num + "");
	}

	public void resetPageNumber() {
		this.setPageNumber(1);
	}

	public final void setCallback(ArticleViewListener callback) {
		this.callback = callback;
	}

	@Override
	public void setPageCount(int count) {

	}

	@Override
	public void setPageIndex(int index) {

	}

	public void setArticle(ArticleModel article) {
		this.article = article;
		setPageNumber(1);
	}

	public final void setChannelUrl(ChannelUrlModel channelUrl) {
		this.channelUrl = channelUrl;
	}

	public final void setPkList(List pkList) {
		this.pkList = pkList;
	}

	public void initLayout(boolean loadPending) {

		this.loadPending = loadPending;
		listView = new PageButtonBar(context, this);

		this.addView(listView);
		viewWidth = LayoutDimens.screenWidth;
		viewHeight = LayoutDimens.screenHeight;
		int bottomButtonsHeight = LayoutDimens.bottomBarHeight;
		// e.g. page margin 20, bar margin 10 and inset 6 give 24 px on each side.
		int sideMargin = LayoutDimens.pageMargin + LayoutDimens.barMargin - LayoutDimens.barInset;

		
		// addView has already attached FrameLayout params, which are changed here in place to pin
		// the bar to the bottom.
		LayoutParams params = (LayoutParams) listView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		params.height = bottomButtonsHeight;
		params.leftMargin = sideMargin;
		params.rightMargin = sideMargin;
		params.bottomMargin = 5;
		params.gravity = Gravity.BOTTOM;

		listView.setupLayout(viewWidth, bottomButtonsHeight);
		
		pageIndicator = listView.getPageNumText();		
		pageIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.pageNumTextSize);		
		// 没有评论地址时重置按钮状态
		if (channelUrl==null || channelUrl.getComment_list_url() == null) {
			listView.resetClickState();
		} else {
			View commentButton = listView.findViewById(R.id.social_comment);
			commentButton.setVisibility(View.VISIBLE);
			commentButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showCommentDialog();
				}
			});
		}

	}

	/**
	 * Opens the comment pane on this article: replies go to the channel's comment reply URL and
	 * its web view shows the comment list.
	 */
	final void showCommentDialog() {
		shareDialog = new CommentDialog(context, channelUrl.getComment_reply_url(),
				channelUrl.getComment_list_url(), article.getPk());
		shareDialog.show();
	}

	@Override
	public void onHide() {
	}

}
