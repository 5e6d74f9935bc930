/*
 * Picks a layout for an article block from its text and image size, using screen and text metrics
 * copied from LayoutDimens into a lazily built singleton. computeLayout tests whether the text
 * fits fully in a box of about 60% by 65% of the content area. From that fit, the block index, the
 * enabled flag and the image shape it picks a layout type, then a sub-style for that type, and
 * some of these choices are clock-based coin flips.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Context;
import android.graphics.Paint;

import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

/**
 * 计算文章块布局
 */

public final class ArticleLayoutHelper {
	
	private boolean enabled = true;
	
	int mode = 0;
	
	int paddingLeft;
	int paddingTop;
	int contentWidth;
	int contentHeight;
	
	int screenWidth;
	int screenHeight;
	int lineHeight;
	int textSize;
	int defaultTextSize;
	
	private Context context;
	
	/**
	 * Built once from the first caller's Context and the LayoutDimens values of that moment; later
	 * calls reuse it until reset().
	 */
	static ArticleLayoutHelper instance;
	public static synchronized ArticleLayoutHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ArticleLayoutHelper(context);
		}
		return instance;
	}
	
	/**
	 * Makes the next getInstance build a new helper from the LayoutDimens values current at that
	 * time.
	 */
	public static void reset() {
		instance = null;
	}
	
	/**
	 * Static, so every helper shares it; each construction overwrites its text size and, when one
	 * is set, its typeface.
	 */
	static Paint textPaint = new Paint();

	private ArticleLayoutHelper(Context context) {
		this.context = context;
		
		enabled = LayoutDimens.blockLayoutEnabled;//is enabled in config.
		
		paddingTop = paddingLeft = LayoutDimens.contentPadding;
		// Example: a 1280x800 screen with padding 20 and bottom padding 60 gives a content area of
		// 1240x720.
		contentWidth = LayoutDimens.screenWidth-2*paddingLeft;
		contentHeight = LayoutDimens.screenHeight-paddingTop-LayoutDimens.bottomPadding;
		screenWidth = LayoutDimens.screenWidth;
		screenHeight = LayoutDimens.screenHeight;
		
		lineHeight = LayoutDimens.lineHeight;
		textSize = (int) (LayoutDimens.fontSize*LayoutDimens.textScale);
		defaultTextSize = textSize;

		textPaint.setTextSize(textSize);
		if (LayoutDimens.typeface != null) {
			textPaint.setTypeface(LayoutDimens.typeface);
		}
	}
	
	/**
	 * dimen is {width, height}; a square counts as horizontal.
	 */
	private static boolean isHorizontal(int[] dimen) {
		return dimen[0] >= dimen[1];
	}
	private boolean isBigBlock(int[] dimen) {
		return dimen[0] > screenWidth*2/3 && dimen[1] > screenHeight*2/3;
	}
	
	private boolean isTallBlock(int[] dimen) {
		return dimen[0] < screenWidth/3 && dimen[1] > screenHeight/3;
	}
	
	/**
	 * 返回 {布局类型, 子样式, 随机值}
	 */
	public final int[] computeLayout(String text, int[] dimen, int index) {
		// Result when text is null: type 1, sub-style 1, random value 1.
		int[] layout = new int[]{1,1,1};
		if (text == null) {
			return layout;
		}

		boolean needLayoutImage = false;
		boolean textFullyFit = false;

		if (text == null) {
			textFullyFit = true;
		} else {
			// With the 1240x720 area and padding 20, this box is 724x448 pixels.
			int containerWidth = (int) (contentWidth*0.6f - paddingLeft);
			int containerHeight= (int) (contentHeight*0.65f - paddingTop);
			int charWidth = lineHeight;
			int defaultSize = defaultTextSize;
			int maxLen = ArticleTextUtils.getFittingLength(text, textPaint, containerWidth, containerHeight, charWidth, defaultSize);
			textFullyFit = (maxLen == text.length());//完整的显示到文本部分。
		}
		
		needLayoutImage = textFullyFit;

		if (needLayoutImage) {
			if (index == 1) {
				if (dimen != null) {
					// Type 5 needs empty text, an image wider than half the screen, and an
					// orientation that matches enabled: ^ binds tighter than &&, so the middle
					// test holds for a horizontal image when enabled and a vertical one when not.
					if (text.length() == 0 && !enabled^isHorizontal(dimen) && dimen[0] > screenWidth/2) {
						layout[0] = 5;
					} else {
						layout[0] = enabled ? 3 : 2;
					}
				} else {
					layout[0] = 4;
				}
			} else {
				if (dimen != null && enabled) {
					layout[0] = 2;
				} else {
					layout[0] = 1;
				}
			}
		} else {
			layout[0] = 1;
		}
		
		// Sub-style per type; values from currentTimeMillis()%2+1 are a coin flip between 1 and 2.
		switch (layout[0]) {
		case 1:
			if (dimen != null) {
				// For index 1 when enabled: vertical gives 4, mid-sized gives 3, big gives 5. When
				// not enabled, vertical gives 5 if big, else 4. Every other case flips a coin.
				if (index == 1) {
					if (enabled) {
						if (!isHorizontal(dimen)) {
							layout[1] = 4;
							break;
						}
						// 块图位于屏幕中间区域
						if (dimen[0] > screenWidth/3 && dimen[0] < screenWidth*2/3
								&& dimen[1] > screenHeight/3 && dimen[1] < screenHeight*2/3) {
							layout[1] = 3;
							break;
						}
						if (isBigBlock(dimen)) {
							layout[1] = 5;
							break;
						}
					} else if (!isHorizontal(dimen)) {
						layout[1] = isBigBlock(dimen) ? 5 : 4;
						break;
					}
					layout[1] = (int) (System.currentTimeMillis()%2+1);
					break;
				}
				// Other indices: a vertical image gives 2 unless the block is disabled and tall, a
				// horizontal one gives 3 only when enabled and not tall, all else 1.
				if (!isHorizontal(dimen)) {
					if (enabled || !enabled && !isTallBlock(dimen)) {
						layout[1] = 2;
						break;
					}
				} else if (enabled && !isTallBlock(dimen)) {
					layout[1] = 3;
					break;
				}
				layout[1] = 1;
				break;
			}
			layout[1] = index == 1 ? (int) (System.currentTimeMillis()%2+1) : 1;
			break;
		case 2:
			if (index == 1 && dimen != null && !isHorizontal(dimen) && !isTallBlock(dimen)) {
				layout[1] = 2;
			} else {
				layout[1] = 1;
			}
			break;
		case 3:
			if (dimen != null && !isHorizontal(dimen)) {
				layout[1] = 1;
			} else {
				layout[1] = 2;
			}
			break;
		case 4:
			layout[1] = (int) (System.currentTimeMillis()%2+1);
			break;
		case 5:
			layout[1] = 1;
			break;
		default:
			layout[1] = 1;
			break;
		}
		
		layout[2] = (int) (System.currentTimeMillis()%2+1);
		
		return layout;
	}
	
}
