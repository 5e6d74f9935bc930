/*
 * Picks the list-cell view for an item's type and style strings and returns it unbound. For an
 * unknown type it returns null and logs a message. Unless forceTemplate is set, type 0 is served
 * as type 2, which is a TextBlockView.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.view.View;

import com.log.sdk.statitistics.ErrorReporter;

public final class ItemFactory {
	
	public static View createItem(Context activity, String itemType, String itemStyle, boolean forceTemplate) {
		
		// A null or empty type counts as 0. A non-numeric type or style makes Integer.parseInt
		// throw NumberFormatException.
		if(itemType == null || itemType.equals("")) {
			itemType = "0";
		}
		
		if(itemStyle == null || itemStyle.equals("")) {
			// With no style given, a value from 1 to 5 is taken from the clock. For example, a
			// millisecond count ending in 3 gives 3 % 5 + 1 = 4, which is an ArticleHalfImageItem
			// when type 0 is forced.
			itemStyle = String.valueOf((System.currentTimeMillis()%5)+1);
		}
		
		final int style = Integer.parseInt(itemStyle);
		
		if(!forceTemplate && "0".equals(itemType)) {
			itemType = "2";
		}
		
		View itemView;		
				
		switch(Integer.parseInt(itemType)) {
		case 0: {
			switch(style) {
			
			case 1:
				itemView = new ImageTextView(activity);
				break;
				
			case 2:				
				itemView = new ArticleCoverItem(activity);
				break;
			case 3:
				itemView = new ArticleSideImageItem(activity);
				break;
			case 4:
				itemView = new ArticleHalfImageItem(activity);
				break;
			case 5:
				itemView = new ArticleBannerItem(activity);
				break;

			default:				
				itemView = new ImageTextView(activity);
				break;
			}
			
			}
			break;
		case 1:
			itemView = new TitleOnlyView(activity);		
			break;			
		case 2:
			itemView = new TextBlockView(activity);
			break;
		case 3:			
			switch(style) {
			case 6:				
				itemView = new TitleImageView(activity);				
				break;
			case 7:
				itemView = new ImageCardView(activity);
				break;
				
			default:				
				itemView = new TitleImageView(activity);				
				break;
			}
		
			break;
		case 5:			
			itemView = new DiyArticleView(activity);			
			break;
		case 4:
			
			itemView = new HeaderImageView(activity);
			break;
			
		default:			
			itemView = null;
			ErrorReporter.logInfo("ListItemFactory.makeItem", "makeItem: ItemType: " + " " + itemType + ", ItemStyle: " + " " + itemStyle);
			break;			
		}
				
		return itemView;		
	}
	
}
