/*
 * Lays out an article as pages placed side by side inside one ViewGroup, and moves between them by
 * scrolling exactly one page width at a time. The constructor runs initStyle, which copies the
 * shared LayoutDimens metrics into fields and paints; setPageSize then derives pageDims from them,
 * so that order is required. setArticle clears the previous state and adds one TapImageView per
 * media item, each wired to a PageImageTapHandler that calls back openPicture with its index. The
 * SlidingPage callbacks keep currentPage and the scroll offset in step. They load the image views
 * listed in pageImageMap for the page ahead and release those two pages away in the other
 * direction.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.article.articlecontent.TapImageView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.ZAKER_HD.pic.PicBrowserActivity;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.slidingPager.SlidingPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ArticlePageView extends ViewGroup implements SlidingPage {

	protected Context context = null;

	// 0: left, 1: top, 2: text width, 3: text height, 4: page width,
	// 5: page height
	protected int[] pageDims = new int[6];

	protected ArticleModel article = null;

	protected int startPage = 0;
	protected int endPage = 0;
	/**
	 * Upper bound checked by canGoNext; it is set from outside through setPageCount, and
	 * resetPages puts it back to 1.
	 */
	protected int pageCount = 1;

	protected int minPage = 1;
	/**
	 * Pages are numbered from 1: page 1 sits at scroll offset 0 and page n at (n - 1) *
	 * pageDims[4].
	 */
	protected int currentPage = 1; // current page

	protected boolean isLandscape = true;

	/**
	 * Sets total page count
	 * 
	 * @param pageCount
	 *            the pageCount
	 */
	@Override
	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	int topPadding, lineSpacing;

	int margin, horizontalPadding, halfTextSize, textSize;

	int bottomMargin;

	Paint textPaint = new Paint();

	Paint titlePaint = new Paint(), authorPaint = new Paint();

	/**
	 * Keys are page numbers and values are lists of TapImageView whose view ids index the
	 * article's media list; loadImages and recycleImages read it.
	 */
	protected Map pageImageMap = new HashMap();

	/**
	 * Holds every image view added by setArticle, in media order; resetPages removes them from the
	 * layout and empties the list.
	 */
	protected LinkedList imageViews = new LinkedList();

	public ArticlePageView(Context context) {
		super(context);
		this.context = context;

		setBackgroundColor(Color.WHITE);
		setDrawingCacheBackgroundColor(0xFFF7F7F7);
		// Paints and spacing must exist before setPageSize or computeFittedHeight use them.
		initStyle();
	}

	/**
	 * Text sizes are the LayoutDimens base sizes times textScale, and a typeface is set only when
	 * LayoutDimens provides one; the author paint reuses the body typeface.
	 */
	public void initStyle() {
		// text display metrics. should not change upon pagination.
		isLandscape = LayoutDimens.landscape;
		topPadding = LayoutDimens.topPadding;
		lineSpacing = LayoutDimens.lineSpacing;
		horizontalPadding = LayoutDimens.horizontalPadding;
		margin = LayoutDimens.margin;

		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint
				.setTextSize(LayoutDimens.bodyTextSize * LayoutDimens.textScale);
		textPaint
				.setColor(getResources().getColor(R.color.reader_textColor));
		if (LayoutDimens.bodyTypeface != null) {
			textPaint.setTypeface(LayoutDimens.bodyTypeface);
		}

		titlePaint
				.setTextSize(LayoutDimens.titleTextSize * LayoutDimens.textScale);
		if (LayoutDimens.titleTypeface != null) {
			titlePaint.setTypeface(LayoutDimens.titleTypeface);
		}
		titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		authorPaint.setTextSize(LayoutDimens.authorTextSize
				* LayoutDimens.textScale);
		if (LayoutDimens.bodyTypeface != null) {
			authorPaint.setTypeface(LayoutDimens.bodyTypeface);
		}
		authorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Both values come from the scaled paint size, truncated: for example bodyTextSize 18 at
		// textScale 1.5 gives 27, so textSize is 27 and halfTextSize is 13.
		halfTextSize = (int) (textPaint.getTextSize() / 2);
		textSize = (int) textPaint.getTextSize();
		bottomMargin = LayoutDimens.bottomMargin;
	}

	/**
	 * For each view registered for the page, requests the URL of the media item whose index equals
	 * the view's id; a page number with no entry, such as 0 or one past the end, does nothing.
	 */
	private void loadImages(int currentPage) {
		List pageImageViews = null;
		if (pageImageMap.containsKey(currentPage)) {
			pageImageViews = (List) pageImageMap.get(currentPage);
		}
		if (pageImageViews != null) {
			Iterator it = pageImageViews.iterator();
			while (it.hasNext()) {
				TapImageView tapView = (TapImageView) it.next();
				tapView.requestImage(((ArticleMediaModel) article
						.getMedia_list().get(tapView.getId())).getUrl());
			}
		}
	}

	/**
	 * Counterpart of loadImages: releases every view registered for the page, and does nothing if
	 * the page has no entry.
	 */
	private void recycleImages(int currentPage) {
		List pageImageViews = null;
		if (pageImageMap.containsKey(currentPage)) {
			pageImageViews = (List) pageImageMap.get(currentPage);
		}
		if (pageImageViews != null) {
			Iterator it = pageImageViews.iterator();
			while (it.hasNext()) {
				TapImageView tapView = (TapImageView) it.next();
				tapView.release();
			}
		}
	}

	private void resetPages() {

		if (imageViews.size() > 0) {
			for (final Iterator it = imageViews.iterator(); it.hasNext();) {
				ZAKERImage image = (ZAKERImage) it.next();
				image.release();
				image.destroyDrawingCache();
				removeView(image);
			}
			imageViews.clear();
		}
		// Scrolls to the offset of the page still stored in currentPage, which is not reset here;
		// with currentPage 3 and a page width of 800 this is 1600.
		scrollTo((currentPage == 0 ? currentPage - 1 : currentPage - 1)
				* pageDims[4], 0);

		startPage = 0;
		endPage = 0;
		pageCount = 1;

		// Anything that reads article afterwards, such as computeFittedHeight, needs setArticle to
		// run first.
		article = null;

	}

	public final void setArticle(final ArticleModel articleModel) {
		// Order matters: resetPages sets article to null, so the new model is stored only after
		// it.
		resetPages();
		this.article = articleModel;
		content = ArticleTextUtils.stripHtml(article.getContent());
		int imageCount = this.article.getMedia_list().size();
		TapImageView tapView;
		// One tap view is created per media item, with its list index as the view id that
		// loadImages later uses to find the URL; an empty media list adds no views.
		for (int i = 0; i < imageCount; i++) {
			tapView = new TapImageView(context);
			tapView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
			tapView.enableSampling();
			tapView.showPlaceholder();
			tapView.setClickListener(new PageImageTapHandler(this, i));
			tapView.setId(i);
			addView(tapView);
			imageViews.add(tapView);

		}
	}

	/**
	 * Computes the height of the title and author block, shrinking the title
	 * text until it fits into the given height.
	 */
	public final int computeFittedHeight(int pageWidth, int textHeight) {
		// Each pass that does not fit shrinks the title paint to 90% and measures again, for
		// example 40 -> 36 -> 32.4. The shrunken size stays on titlePaint after the method
		// returns.
		// Stops once shrinking no longer lowers the height, even if it still does not fit.
		int curMaxHeight;
		// Starts at the largest int so the first pass is never judged as having stopped shrinking.
		int prevHeight = Integer.MAX_VALUE;
		while (true) {
			int advance = topPadding;
			if (article.getTitle() != null && article.getTitle().length() > 0) {
				String nospan = ArticleTextUtils.stripHtml(article.getTitle());
				ArrayList titleLines = ArticleTextUtils.wrapText(
						nospan, titlePaint, pageWidth, pageDims[3],
						lineSpacing, lineSpacing);

				// The last entry returned by wrapText is dropped before the lines are counted.
				titleLines.remove(titleLines.size() - 1);

				// the title is on multiple pages.
				float height = titlePaint.getTextSize() + lineSpacing;
				// Each title line adds the title size plus lineSpacing; 3 lines at size 40 with
				// lineSpacing 10 add 150.
				advance += height * titleLines.size();
			}

			// Takes back the spacing after the last title line, then adds half the body text size
			// plus margin as the gap before the author block.
			advance -= lineSpacing;
			advance += halfTextSize + margin;

			String auther = "";
			auther = article.getAuther_name() != null
					&& article.getAuther_name().length() > 0 ? article
					.getAuther_name() : "";
			// The author text is the author name or nothing, three spaces, the share label or a
			// fixed default label, a fixed joining string, and then the relative time from
			// formatTimeAgo.
			auther = new StringBuilder(auther).append("   ").toString();
			auther = new StringBuilder(auther)
					.append(
							article.getShare_by_label() != null
									&& article.getShare_by_label().length() > 0 ? article
									.getShare_by_label()
									: "发布").append("于")
					.append(ArticleTextUtils.formatTimeAgo(article.getDate()))
					.toString();
			String nospan = ArticleTextUtils.stripHtml(auther);

			ArrayList authorLines = ArticleTextUtils.wrapText(
					nospan, authorPaint, pageWidth, pageDims[3], lineSpacing,
					lineSpacing);

			authorLines.remove(authorLines.size() - 1);

			float height = authorPaint.getTextSize() + lineSpacing;
			// Unlike the title, the author block adds one line height fewer than the lines left; 2
			// lines at size 20 with spacing 10 add 30.
			advance += height * (authorLines.size() - 1);

			curMaxHeight = advance;
			if (curMaxHeight <= textHeight || curMaxHeight >= prevHeight)
				return curMaxHeight;
			prevHeight = curMaxHeight;
			titlePaint.setTextSize(titlePaint.getTextSize() * 0.9f);
		}

	}

	int cursor = 0;

	/**
	 * The article body with HTML removed, set by setArticle.
	 */
	String content;

	Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	int sectionCount = 0;

	ArrayList lines = null;

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {

	}

	/**
	 * Extra layout computation goes here.
	 */
	protected void onLayoutPages() {

	}

	/**
	 * Sets the page number and the scroll offset together, then releaseAll reloads images for
	 * pages 1 and 2.
	 */
	public final void goToFirstPage() {
		currentPage = 1;
		scrollTo(0, 0);
		releaseAll();
	}

	/**
	 * Sets the display metrics that define page size.
	 * 
	 * @param width
	 * @param height
	 */
	public final void setPageSize(int width, int height) {

		// The text box is the page width minus horizontalPadding on each side, and the page height
		// minus margin and bottomMargin. For an 800x1200 page with padding 40, margin 60 and
		// bottomMargin 50 this gives a 720x1090 text box.
		pageDims[0] = pageDims[1] = 0;
		pageDims[4] = width;
		pageDims[2] = width - horizontalPadding * 2;
		pageDims[5] = height;
		pageDims[3] = pageDims[5] - margin - bottomMargin;

		onLayoutPages();
	}

	/**
	 * Estimates the end index of the text that fits into a text box.
	 * 
	 * @return The estimated end index, at most endPage.
	 */
	public final int computePageCount(int startPage, int endPage,
			int textBoxWidth, int textBoxHeight) {

		// Estimates characters per box from the width of "H": columns are ceil(width / charWidth +
		// 2) and rows are ceil(height / (textSize + lineSpacing)) + 2. With width 720, charWidth
		// 18, height 1090, size 27 and spacing 10 this gives 42 * 32 = 1344 characters, and the
		// result is capped at endPage.
		float charWidth = textPaint.measureText("H");
		int textCols = (int) Math.ceil(textBoxWidth / charWidth + 2);
		int rows = (int) Math
				.ceil(textBoxHeight / (textPaint.getTextSize() + lineSpacing)) + 2;
		int len = textCols * rows;

		return (startPage + len) < endPage ? (startPage + len) : endPage;
	}

	/**
	 * Moves to next page, and preloads image at the page after next.
	 */
	@Override
	public final void onPageLeave() {
		// Incremented before the scroll, so preloadAround works from the new page and the offset
		// stays (currentPage - 1) * width.
		currentPage++;

		scrollBy(pageDims[4], 0);

		preloadAround();
	}

	/**
	 * Loads images of the next page and releases images two pages back.
	 */
	protected void preloadAround() {
		// After moving to page 4, this loads page 5 and releases page 2.
		loadImages(currentPage + 1);
		recycleImages(currentPage - 2);

	}

	@Override
	public final void onPageEnter() {
		currentPage--;

		scrollBy(-pageDims[4], 0);

		// Mirrors preloadAround: going back to page 3 loads page 2 and releases page 5.
		loadImages(currentPage - 1);
		recycleImages(currentPage + 2);
	}

	@Override
	public final boolean canGoNext() {
		// Pages run from 1 to pageCount, so a one-page article can go neither forward nor back.
		return currentPage < pageCount;
	}

	@Override
	public final boolean canGoPrevious() {
		return currentPage > 1;
	}

	@Override
	public final void onPageShow() {
	}

	/**
	 * Sets current page index.
	 * 
	 * @param index
	 *            The page index.
	 */
	@Override
	public final void setPageIndex(int index) {
		// Unlike goToFirstPage, this stores the index without changing the scroll offset.
		this.currentPage = index;

	}

	@Override
	public final void onPageDetach() {

	}

	protected final void releaseAll() {
		// Release all images, then load the first two pages.
		for (int i = 0; i < imageViews.size(); i++) {
			TapImageView tapView = (TapImageView) imageViews.get(i);
			tapView.release();
		}
		// Pages 1 and 2 are the first page and the one preloaded after it, the same pair
		// preloadAround keeps when standing on page 1.
		loadImages(1);
		loadImages(2);

	}

	@Override
	public void onPageDestroy() {
		resetPages();
		// resetPages removes only the image views it tracks; removeAllViews then clears every
		// other child.
		removeAllViews();
	}

	/**
	 * Handles screen orientation change.
	 * 
	 * @param newConfig
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only requests a new layout and redraw; page dimensions change only through setPageSize.
		requestLayout();
		invalidate();
	}

	/**
	 * Opens the picture browser at media index i with the whole article model as an extra; context
	 * must be an Activity because it is cast for the transition.
	 */
	public final void openPicture(int i) {
		Intent intent = new Intent(context, PicBrowserActivity.class);
		intent.putExtra("index", i);
		intent.putExtra("ArticleModel", article);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.up_enter,
				R.anim.up_out);
	}
}
