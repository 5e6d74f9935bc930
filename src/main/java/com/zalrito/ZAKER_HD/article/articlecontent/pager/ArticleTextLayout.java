/*
 * Pages an article's text and images across one wide horizontal canvas, with page n starting at (n
 * - 1) times the page width. Text pages come first: loadImages chooses a template for a page, fits
 * the text into its columns, and records where the next page's text starts. Pages past minPage are
 * delegated to resetPages, which subclasses override for image grids. pageInfos holds each page's
 * starting text offset, and pageMedia holds each page's template or null. dispatchDraw reads both
 * maps to paint the current page layer by layer in the template's draw order. A background task
 * measures the title block height that drawTitle uses to position it.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.article.articlecontent.ArticleLayoutHelper;
import com.zalrito.ZAKER_HD.article.articlecontent.ContentColumn;
import com.zalrito.ZAKER_HD.article.articlecontent.ContentTplModel;
import com.zalrito.ZAKER_HD.article.articlecontent.ContentTplUtils;
import com.zalrito.ZAKER_HD.article.articlecontent.TapImageView;
import com.zalrito.pad.model.ArticleMediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ArticleTextLayout extends ArticlePageView {
	/**
	 * Maps a page number to a PageEntry holding the character offset where that page's text
	 * begins.
	 */
	HashMap pageInfos = new HashMap();
	/**
	 * Maps a page number to its ContentTplModel, or to null for image-only pages; a present key
	 * means the page is already laid out.
	 */
	HashMap pageMedia = new HashMap();
	int topMargin;
	public ArticleTextLayout(Context context) {
		super(context);
		authorPaint.setColor(getResources().getColor(R.color.list_timeColor));
		imagePaint.setColor(Color.parseColor("#F16719"));
		titlePaint.setColor(getResources().getColor(R.color.black));
		topMargin = getResources()
				.getDimensionPixelSize(R.dimen.normal_content_top_margin);
	}


	@Override
	protected final void onLayoutPages() {
		// Page 1's text always starts at offset 0.
		PageEntry pi1 = new PageEntry(this,0);
		pageInfos.put(1, pi1);
		loadImages(1);
		// If page 1's text leaves a remainder, minPage becomes 2 and this call lays out a second
		// text page; otherwise it falls through to the grid check.
		loadImages(2);
		TextLayoutRunnable textLayourRunnable = new TextLayoutRunnable(this);
		// Runs after loadImages(1) because the task reads page 1's template from pageMedia.
		textLayourRunnable.execute();
	}


	/**
	 * Draws the wrapped title and then the author line inside contentFrame. For normal templates
	 * it also draws an accent bar down the left edge. Optional colour and shadow strings override
	 * the title and author paints.
	 */
	private void drawTitle(Canvas canvas,
			Rect contentFrame, String tiltleColor, String titleAlign,String titleShaderColor,boolean isNormalTpl) {

		if(tiltleColor!=null && tiltleColor.length()>0){
			titlePaint.setColor(Color.parseColor(tiltleColor));
			authorPaint.setColor(Color.parseColor(tiltleColor));
		}
		if(titleShaderColor != null && titleShaderColor.length()>0){
			titlePaint.setShadowLayer(2, 1, 1, Color.parseColor(titleShaderColor));
			authorPaint.setShadowLayer(2, 1, 1, Color.parseColor(titleShaderColor));
		}
		int arg = 1;
		if("center".equals(titleAlign)){
			arg = 2;
		}
		// With sectionCount as the measured title height, a frame 300 high holding a 120-high
		// title gives an offset of 180, which pushes the title to the bottom. With "center" the
		// offset is 90.
		int offset = Math.abs(contentFrame.height() - sectionCount) / arg;
		int top = offset + contentFrame.top;
		int left = 0;
 
		if(isNormalTpl){
			left += topPadding;
		}
		// Indents by topPadding for normal templates; a frame flush with x = 0 and no indent gets
		// twice topPadding instead.
		if(contentFrame.left == 0 && left == 0){
			left = topPadding * 2;
		}
		int textWidth = contentFrame.width() - topPadding;
		if (article.getTitle() != null && article.getTitle().length() > 0) {
			String title = ArticleTextUtils.stripHtml(article.getTitle());
			ArrayList lines = ArticleTextUtils.wrapText(title, titlePaint,
					textWidth, pageDims[3], lineSpacing, lineSpacing);
			// wrapText appends a trailing metadata entry after the text lines, so it is dropped
			// before drawing.
			lines.remove(lines.size() - 1);
			for (int i = 0; i < lines.size(); i++) {
				String line = (String) lines.get(i);
				int startX = contentFrame.left + left;
				float startY = top
						+ titlePaint.getTextSize() * (i + 1)
						+ lineSpacing * i + halfTextSize;
				canvas.drawText(line, startX,
						startY, titlePaint);
			}
			top += (titlePaint.getTextSize() + lineSpacing)
					* lines.size();
		}
		// 标题结束画作者
		top += halfTextSize;
		String author = "";
		String firstLeft = "";
		if (article.getAuther_name() != null
				&& article.getAuther_name().length() > 0) {
			firstLeft = article.getAuther_name();
		}
		String firstRight = "";

		if (article.getShare_by_label() != null
				&& article.getShare_by_label().length() > 0) {
			firstRight = article.getShare_by_label();
		} else {
			// Fixed default label used when the article has no share label.
			firstRight = "\u53d1\u5e03";
		}
		
		author = firstLeft + "   " + firstRight + "\u4e8e" + ArticleTextUtils.formatTimeAgo(article.getDate());
		
		ArrayList lines = ArticleTextUtils.wrapText(author, authorPaint,
				textWidth, pageDims[3], lineSpacing,lineSpacing);
		lines.remove(lines.size() - 1);
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			int startX = contentFrame.left + left;
			float startY = margin + top
					+ authorPaint.getTextSize() * i
					+ lineSpacing * i + halfTextSize;
			canvas.drawText(line, startX, startY,
					authorPaint);
		}
		// Bottom of the author block, used as the lower end of the accent bar.
		int lineBottomY = (int) ((int) (top + (authorPaint
				.getTextSize() + lineSpacing) * lines.size()) - authorPaint
				.getTextSize()) + (halfTextSize + 1);
		if(isNormalTpl){
			canvas.drawRect(contentFrame.left, offset+contentFrame.top+halfTextSize, contentFrame.left + 6,
					lineBottomY+topPadding, imagePaint);
		}
	}
	/**
	 * Returns null for a null media item. Missing width or height gives {0, 0}, and a non-numeric
	 * value also falls back to {0, 0}.
	 */
	private static int[] parseMediaSize(ArticleMediaModel media){
		int[] mediaSize = null;
		if(media !=null){
			mediaSize = new int[2];
			if(media.getW() !=null && media.getH() !=null){
				try {
					mediaSize[0] = Integer.parseInt(media.getW());
					mediaSize[1] = Integer.parseInt(media.getH());
				} catch (Exception e) {
					mediaSize[0] = 0;
					mediaSize[1] = 0;
				}
			}
		}
		return mediaSize;
	}
	private  void loadImages(int tplIndex) { 
		// Pages past minPage are image-only: they are handed to resetPages once enough image views
		// exist and the page is within pageCount.
		if (tplIndex > minPage) {
			if (imageViews.size() >= tplIndex && tplIndex <= pageCount) {
				resetPages();
			}
			return;
		}
		ArticleLayoutHelper tpl = ArticleLayoutHelper.getInstance(context);
		int start;
		int sizeL = 0;
		if (pageInfos.containsKey(tplIndex)) {
			PageEntry pageInfo = (PageEntry) pageInfos.get(tplIndex);
			start = pageInfo.pageIndex;
		} else {
			start = 0;
		}
		ArticleMediaModel media = null;
		if(article.getMedia_list().size()>= tplIndex){
			media = (ArticleMediaModel) article.getMedia_list().get(tplIndex - 1);
		} 
		// Chooses a template from the text still to place, this page's media size and the page
		// number, then builds the page model from the three values returned.
		int[] layoutData = tpl.computeLayout(content.substring(start), parseMediaSize(media), tplIndex);
		ContentTplModel tplModel = ContentTplUtils.convertContentTpl(context, layoutData[0], layoutData[1], layoutData[2], tplIndex == 1, imageViews.size()>=tplIndex, pageDims[4], pageDims[5], horizontalPadding, margin+ bottomMargin,topPadding);

		// When no template can be built, the page gets no pageMedia entry, so preloadAround will
		// try it again later.
		if (tplModel == null) {
			return;
		} else {
			pageMedia.put(tplIndex, tplModel);
		}
		List  columns = tplModel.getColumns();
		sizeL = content.length();
		// Only page 1 defaults to offset 0; any other page without a recorded offset starts at the
		// end of the text and so receives none.
		if(tplIndex == 1){
			start = 0;
		}else{
			start = sizeL;
		}
		if (pageInfos.containsKey(tplIndex)) {
			PageEntry pageInfo = (PageEntry) pageInfos.get(tplIndex);
			start = pageInfo.pageIndex;
		}
		if (start < sizeL) {
			if(columns!=null){
				for(int i=0;i<columns.size();i++){
					ContentColumn column = (ContentColumn)columns.get(i);
					Rect frame = column.getFrame();
					// The result is used as the end index of the slice measured for this column.
					int pageCount = computePageCount(start, content.length(), frame.width(), frame.height());
					if(lines!=null){
						lines.clear(); 
					}
					// Advances the offset by the number of characters that fit in the column
					// frame.
					start = start + ArticleTextUtils.getFittingLength(content.substring(start, pageCount),textPaint, frame.width(), frame.height(), lineSpacing, textSize); 
					if(lines!=null){
						lines.clear();  
					}
					if(start >=sizeL){
						break;
					}
				}
			}
			 
			// Records where the next page's text begins, for that page's loadImages call and for
			// dispatchDraw.
			PageEntry pai = new PageEntry(this,start);
			pageInfos.put(tplIndex + 1, pai);
		}
		// Leftover text makes the next page a text page, so minPage and pageCount move to it.
		if (start < sizeL) {
			minPage =  tplIndex + 1;
			pageCount = minPage;
		}
		// Makes room for at least one page per media item.
		pageCount = Math.max(pageCount, article.getMedia_list().size());
		if (imageViews.size() >= tplIndex ) {
			LinkedList<TapImageView> li = new LinkedList<TapImageView>();
			li.add((TapImageView)imageViews.get(tplIndex-1));
			pageImageMap.put(tplIndex, li);
			Rect imageFrame = tplModel.getImageFrame();
			TapImageView cacheView =  (TapImageView)imageViews.get(tplIndex - 1);
			if(cacheView!=null){
				// The template's image frame is relative to the page, so it is shifted right by
				// the page's offset on the strip.
				cacheView.setBoundsAndFrame(imageFrame.left + pageDims[4 ]* (tplIndex - 1), imageFrame.top, imageFrame.width(), imageFrame.height());
			}
		}
	}

	@Override
	protected final synchronized void preloadAround() {
		// Lays out the next page if it is within pageCount and has no pageMedia entry; null
		// entries count as laid out.
		if (getCurrentPage() + 1 <= pageCount
				&& !pageMedia.containsKey(getCurrentPage() + 1)) {
			loadImages(getCurrentPage() + 1);
		}
		super.preloadAround();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (article == null) {
			return;
		}

		// Pages with a template are drawn in its draw order; pages without one draw only their
		// child views.
		ContentTplModel tpl = (ContentTplModel) pageMedia
				.get(getCurrentPage());
		if(tpl!=null){
			String drawOrder = tpl.getDrawPriority();
			if(drawOrder!=null){
				// Layers are drawn in listed order, so a later layer paints over an earlier one;
				// unknown names are ignored.
				String[] orders = drawOrder.split(",");
				for(String order:orders){
					if("image".equals(order)){
						super.dispatchDraw(canvas);
					}else if("text".equals(order)){
						if(tpl.getColumnCount()!=null){
							int colulmCount = Integer.parseInt(tpl.getColumnCount());
						}
						int pageCount = content.length();
						List columns = tpl.getColumns();
						if (columns ==null || columns.size() ==0 ) {
							continue;
						}
						int start ;
						if (this.pageInfos.containsKey(getCurrentPage())) {
							PageEntry pi = (PageEntry) this.pageInfos.get(getCurrentPage());
							start = pi.pageIndex;
						} else {
							// A page without a recorded offset starts at the end of the text and
							// draws none.
							start = pageCount;
						}
						int currentPageIndex = getCurrentPage();
						// The ascent is negative, so negating it puts the first line's baseline
						// one ascent below the frame top.
						int baseLine = (int) -textPaint.getFontMetrics().ascent;
						if(start < pageCount){
							for(int k=0;k<columns.size();k++){
								ContentColumn column = (ContentColumn)columns.get(k);
								Rect drawFrame = column.getFrame();;
								int pageIndexNext  = computePageCount(start, content.length(), drawFrame.width(), drawFrame.height());
								if(lines!=null){
									lines.clear(); 
								}
								lines = ArticleTextUtils.wrapText(content.substring(start, pageIndexNext), textPaint, drawFrame.width(), drawFrame.height(), lineSpacing, textSize);
								if(lines.size()>0){
									// The first underscore-separated field of the trailing entry
									// is the number of characters the column consumed, which
									// advances start for the next column.
									String[] attr = ((String)lines.get(lines.size()-1)).split("_");
									start = start + Integer.parseInt(attr[0]);
								}
								lines.remove(lines.size() - 1);
								float pendingHeight = 0f;
								for (int j = 0; j < lines.size(); j++) {
									String line; 
									boolean endsNewLine = false;
									if(j != 0){
										endsNewLine = ArticleTextUtils.endsWithNewline((String)lines.get(j-1)); //前一行是否以\n
									}
									pendingHeight += (endsNewLine && j != 0) ? this.textSize : 0;

									line = (String) lines.get(j);
									float newY = j * textPaint.getTextSize()
											+ lineSpacing * j + drawFrame.top +  pendingHeight +  baseLine;

									// Column frames are relative to the page, so x is offset by
									// the current page's position on the strip.
									canvas.drawText(line, (currentPageIndex - 1)
											* pageDims[4] + drawFrame.left, newY,
											textPaint);

								}
								if(lines!=null){
									lines.clear();
								}
								if(start>=pageCount){
									break;
								}
							}
						}
					}else if("color_block".equals(order)){

						Rect blockFrame = tpl.getBlockFrame();
						if(blockFrame == null){
							continue;
						}
						String blockColor = tpl.getBlockColor();

						if(blockColor == null || blockColor.length() == 0){
							continue;
						}
						if(blockColor.indexOf(",")!=-1){
							// A gradient block is skipped until the first image view has loaded.
							if(imageViews.size() > 0){
								TapImageView tapImageView = (TapImageView)imageViews.get(0);
								if(!tapImageView.isLoaded()){
									continue;
								}
							} 
							String[] gradientColors = blockColor.split(",");
							int[] colors = new int[gradientColors.length];
							for(int i= 0;i< gradientColors.length;i++){
								colors[i] = Color.parseColor(gradientColors[i]);
							}
							// Vertical gradient spanning the block frame, clipped to it so only
							// the block is painted.
							Shader mShader = new LinearGradient(0, blockFrame.top, 0,
									blockFrame.bottom, colors,
									null, Shader.TileMode.CLAMP);
							imagePaint.setShader(mShader);
							canvas.save();
							canvas.clipRect(blockFrame);
							canvas.drawPaint(imagePaint);
							canvas.restore();
						}else{
							imagePaint.setColor(Color.parseColor(blockColor));
							canvas.drawRect(blockFrame, imagePaint);
						}

					}else if("title".equals(order)){
						Rect titleFrame = tpl.getTitleFrame();
						if(titleFrame == null){
							continue;
						}
						// A template with no block frame is treated as the normal style, which
						// adds the indent and the accent bar.
						drawTitle(canvas, titleFrame,tpl.getTitleColor(),tpl.getTitleAlign(),tpl.getTitleShaderColor(),tpl.getBlockFrame() ==null);
					}
				}
			}

		}else{
			super.dispatchDraw(canvas);
		}
	}
	/**
	 * Hook for laying out pages past minPage; here it does nothing, and ArticleGridLayout supplies
	 * the grid.
	 */
	protected void resetPages() {
		
	}
	@Override
	public final void onPageDestroy() {
		super.onPageDestroy();
		// Clears the templates, image assignments and text offsets, so pages are laid out again
		// from scratch next time.
		pageMedia.clear();
		pageImageMap.clear();
		pageInfos.clear();
	}
}
