/*
 * Lays out an article's image pages after its text pages, placing image views in fixed grids on
 * one wide horizontal strip. Each page is offset by (page - 1) times the page width. resetPages
 * picks a six-cell grid or a four-cell grid, groups images in that order from index minPage, and
 * passes any leftover images to layoutMediaRow. Each laid-out page records its views in
 * pageImageMap and stores a null template in pageMedia. Because of that null entry, the parent
 * treats the page as loaded and draws only its image views. padding must be set by initStyle
 * before any layout runs.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

import android.content.Context;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.article.articlecontent.TapImageView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

import java.util.LinkedList;
import java.util.List;

public final class ArticleGridLayout extends ArticleTextLayout {
	/**
	 * Each entry is "x,y,w,h" as fractions of the usable page area. Landscape gives three columns
	 * by two rows; portrait gives two columns by three rows.
	 */
	static final String[] sixRectsLandscape = { "0,0,0.33,0.5",
			"0.33,0,0.33,0.5", "0.66,0,0.33,0.5", "0.0,0.5,0.33,0.5",
			"0.33,0.5,0.33,0.5", "0.66,0.5,0.33,0.5" };
	static final String[] sixRectsPortrait = { "0, 0,0.5,0.33",
			"0.5, 0,0.5,0.33", "0, 0.33,0.5,0.33", "0.5, 0.33,0.5,0.33",
			"0, 0.66 ,0.5,0.33", "0.5 ,0.66,0.5,0.33" };
	static final String[] fourRects = { "0, 0,0.5,0.5", "0.5, 0,0.5,0.5",
			"0, 0.5,0.5,0.5", "0.5, 0.5,0.5,0.5" };
	static final String[] twoColumnRects = { "0, 0,0.5,1", "0.5, 0,0.5,1"};
	static final String[] twoRowRects = { "0, 0,1,0.5", "0,0.5,1,0.5"};
	/**
	 * Grid inset taken from LayoutDimens.gridPadding in initStyle; every layout method subtracts
	 * it twice from both page dimensions.
	 */
	int padding;

	public ArticleGridLayout(Context context) {
		super(context);
	}
	/**
	 * Places the 0 to 3 images left after full groups, starting at index. A count of 3 reuses the
	 * four-cell grid, 2 uses a column or row pair, 1 fills the page, and 0 does nothing.
	 */
	private void layoutMediaRow(int index, int count, int page){
		if(count == 3){
			layoutFourImages(index, page);
		}else if(count == 2){
			boolean isLand = isLandscape;
			LinkedList<TapImageView> twoList = new LinkedList<TapImageView>();
			int containerPadding = padding;
			// The usable area is the page width minus padding and topPadding on both sides.
			int boundsWidth = pageDims[4] - containerPadding * 2
					- topPadding * 2;
			int boundsHeight = pageDims[5] - containerPadding * 2
					- topPadding * 2;
			String[] currentFrames = isLand ? twoColumnRects
					: twoRowRects;
			for (int j = 0; j < 2; j++) {
				TapImageView imageView = (TapImageView) imageViews.get(j + index);
				String[] frameStr = currentFrames[j].split(",");
				// The 5-pixel inset on left and top, and the 5 subtracted from right and bottom,
				// leave a gap between neighbouring cells.
				int left = (page - 1) * pageDims[4] + 5 + containerPadding + topPadding
						+ (int) (Float.parseFloat(frameStr[0]) * boundsWidth);
				int top = 5 + containerPadding + (int) (Float.parseFloat(frameStr[1]) * boundsHeight) + topPadding;
				int right = left + (int) (Float.parseFloat(frameStr[2]) * boundsWidth) - 5;
				int bottom = top + (int) (Float.parseFloat(frameStr[3]) * boundsHeight) - 5;
				twoList.add(imageView);
				imageView.layout(left, top, right, bottom);
			}
			pageImageMap.put(page, twoList);
			// The null template marks this as an image-only page, so the parent's dispatchDraw and
			// preloadAround skip the text template for it.
			pageMedia.put(page, null);
		}else if(count == 1){
			((TapImageView) imageViews.get(imageViews.size() - 1))
			.setBoundsAndFrame((page - 1) * pageDims[4], 0, pageDims[4], pageDims[5]);
			((TapImageView) imageViews.get(index)).setDefaultScaleType(ImageView.ScaleType.FIT_CENTER);		
			// With count 1, lastIndex equals size - 1, so the image given FIT_CENTER is the same
			// last image that is bounded to the whole page.
			LinkedList<TapImageView> oneList = new LinkedList<TapImageView>();
			oneList.add((TapImageView) imageViews.get(imageViews.size() - 1));
			pageImageMap.put(page, oneList);
			pageMedia.put(page, null);

		}
	}
	private void layoutFourImages(int index) {
		// Derives the page from the image index; with minPage 2, index 2 maps to page 3 and index
		// 6 to page 4.
		layoutFourImages(index, (index - minPage) / 4 + minPage + 1);
	}
	private void layoutFourImages(int index, int page) {
		String[] currentFrames;
		LinkedList<TapImageView> li = new LinkedList<TapImageView>();
		int containerPadding = padding;
		int boundsWidth = pageDims[4] - containerPadding * 2
				- topPadding * 2;
		int boundsHeight = pageDims[5] - containerPadding * 2
				- topPadding * 2;
		// Centres a square of side min(width, height). For example, bounds of 900x600 give an x
		// offset of 150, a y offset of 0 and 300x300 cells.
		int contentOffsetX = Math.max(0, (boundsWidth - boundsHeight) / 2);
		int contentOffsetY = Math.max(0, (boundsHeight - boundsWidth) / 2);
		int contentSize = Math.min(boundsWidth, boundsHeight);
		currentFrames = fourRects;
		for (int j = 0; j < 4; j++) {

			// Stops when fewer than four images remain, so a group of three leaves the fourth cell
			// empty.
			if (j + index > imageViews.size() - 1) {
				break;
			}
			TapImageView imageView = (TapImageView) imageViews.get(j + index);

			String[] frameStr = currentFrames[j].split(",");
			// The 1-based page starts at x offset (page - 1) * width.
			int left = (page - 1) * pageDims[4] + 5
					+ containerPadding + topPadding + contentOffsetX
					+ (int) (Float.parseFloat(frameStr[0]) * contentSize);
			int top = 5 + containerPadding
					+ (int) (Float.parseFloat(frameStr[1]) * contentSize)
					+ topPadding + contentOffsetY;

			int right = left + (int) (Float.parseFloat(frameStr[2]) * contentSize) - 5;
			int bottom = top + (int) (Float.parseFloat(frameStr[3]) * contentSize) - 5;
			li.add(imageView);

			imageView.layout(left, top, right, bottom);
		}
		pageImageMap.put(page, li);
		pageMedia.put(page, null);
	}
	private void layoutRemaining(){
		List images = article.getMedia_list();
		int count = 0;
		int lastIndex;
		int page;
		// Each fourth image closes a group that starts three images back; the final count of 0 to
		// 3 is the remainder.
		for (int i = minPage; i < images.size(); i++) {
			count++;
			if (count == 4) {
				layoutFourImages(i - (4 - 1));
				count = 0;
			}
		}
		lastIndex = images.size() - count;
		// The last page comes from the current pageCount, not from the number of groups laid out
		// in the loop.
		page = minPage + (pageCount-minPage) / 4 + 1 ;
		layoutMediaRow( lastIndex,  count, page);
		pageCount = page;
	}
	@Override
	protected final void resetPages() {
		int pageIndex=pageCount;
		// Uses the six-cell grid when (pageCount - minPage) % 6 is 0 to 3, otherwise the four-cell
		// grid. With minPage 2, a pageCount of 5 gives 3 and the six grid; a pageCount of 6 gives
		// 4 and the four grid.
		if((pageIndex-minPage)%6<4){
			List images = article.getMedia_list();
			String[] currentFrames;
			int count = 0;
			int lastIndex;
			int page;
			boolean isLand; 
			for (int i = minPage; i < images.size(); i++) {
				count++;
				if (count == 6) {
					isLand = isLandscape;
					LinkedList<TapImageView> li = new LinkedList<TapImageView>();
					currentFrames = isLand ? sixRectsLandscape
							: sixRectsPortrait;

					int containerPadding = padding;
					int boundsWidth = pageDims[4] - containerPadding * 2
							- topPadding * 2;
					int boundsHeight = pageDims[5] - containerPadding * 2
							- topPadding * 2;
 
					for (int j = 0; j < 6; j++) {

						// When count hits 6 at index i, the group covers images i-5 through i.
						TapImageView imageView = (TapImageView) imageViews.get(j + (i-5));
						String[] frameStr = currentFrames[j].split(",");
						int left = ( (i-5+1 - minPage)/6 + minPage) * pageDims[4] + 5
								+ containerPadding + topPadding 
								+ (int) (Float.parseFloat(frameStr[0]) * boundsWidth);
						int top = 5 + containerPadding
								+ (int) (Float.parseFloat(frameStr[1]) * boundsHeight)
								+ topPadding;

						int right = left +(int) (Float.parseFloat(frameStr[2]) * boundsWidth) - 5;
						int bottom = top + (int) (Float.parseFloat(frameStr[3]) * boundsHeight) - 5;
						li.add(imageView);

						imageView.layout(left, top, right, bottom);
					}
					// With minPage 2, images 2 to 7 close at i = 7 and land on page 3; images 8 to
					// 13 land on page 4.
					page = minPage + (i-5 - minPage) / 6 + 1 ;
					pageImageMap.put(page, li);
					pageMedia.put(page, null);
					count = 0;
				}
			}
			lastIndex = images.size() - count;
			page = minPage + (pageCount - minPage) / 6 + 1 ;
			layoutMediaRow(lastIndex,  count,  page);
			pageCount = page;
		}else{
			layoutRemaining();
		}
		
	}
	@Override
	public final void initStyle(){
		// Assigned before super.initStyle so the grid inset is in place before the base style
		// setup continues.
		padding = LayoutDimens.gridPadding;
		super.initStyle();
	}
}
