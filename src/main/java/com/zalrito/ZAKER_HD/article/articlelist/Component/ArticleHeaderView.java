/*
 * Fills a header with a black title of up to two lines and a one-line info line, separated by a 4
 * px gap. The info line holds the author, the share label or 发布, then 于 and a relative time. After
 * the text sizes and typefaces from LayoutDimens are applied, the code checks whether two title
 * lines plus the info line fit the given height. If they don't, the title drops to one line and
 * its paint size is tuned to the height. Each bindArticle call adds a new title view and info
 * view.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleModel;

public final class ArticleHeaderView extends RelativeLayout {
	
	TextView titleView, infoView;
	
	public ArticleHeaderView(Context context) {
		super(context);
	}
	
	public final void bindArticle(ArticleModel article, int height){
		
		StringBuilder stringBuilder;
		
		titleView = new TextView(getContext());
		titleView.setText(article.getTitle());
		titleView.setTextColor(Color.BLACK);
		titleView.setMaxLines(2);
		titleView.setLineSpacing(2, 1);
		
		infoView = new TextView(getContext());
		infoView.setMaxLines(1);
		infoView.setTextColor(getResources().getColor(R.color.list_timeColor));
		stringBuilder = new StringBuilder();
		// The author is optional. Without one, the line starts with the space before the label, as
		// in " 发布于 " followed by the time.
		if(article.getAuther_name()!=null &&article.getAuther_name().length()>0) {
			stringBuilder.append(article.getAuther_name());
		}
		else{
			stringBuilder.append("");
		}
		if(article.getShare_by_label()!=null && article.getShare_by_label().length()>0) {
			stringBuilder.append(" ").append(article.getShare_by_label());
		}
		else {
			stringBuilder.append(" ").append("发布");
		}
		
		stringBuilder.append("于 ");
		String timeStr = ArticleTextUtils.formatTimeAgo(article.getDate());
		stringBuilder.append(timeStr);
		
		infoView.setText(stringBuilder.toString());
		
		LayoutParams titleViewLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleViewLayout.addRule(ALIGN_PARENT_TOP);
		addView(titleView, titleViewLayout);
		titleView.setId(11);
		
		LayoutParams infoViewLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// BELOW names id 11 directly, so the title view must keep id 11 for the info line to sit
		// under it.
		infoViewLayout.addRule(BELOW, 11);
		infoViewLayout.topMargin = 4;
		addView(infoView, infoViewLayout);
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleSize*LayoutDimens.textScale);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.subtitleSize*LayoutDimens.textScale);
		if(LayoutDimens.titleTypeface != null) {
			titleView.setTypeface(LayoutDimens.titleTypeface);
		}
		if(LayoutDimens.subtitleTypeface != null) {
			infoView.setTypeface(LayoutDimens.subtitleTypeface);
		}
		
		// Too little room for a two-line title: use one line and fit its text size to the height
		if(height < titleView.getLineHeight() *2 + 4 + infoView.getLineHeight() ){
			titleView.setMaxLines(1);
			TextPaint tp = titleView.getPaint();
			int count = 0;
			// The title grows by 10% at most twice while one title line, the info line and the gap
			// still leave spare height. ++count stops the loop after two steps.
			while(height>(titleView.getLineHeight() + infoView.getLineHeight() +4) && ++count<=2){
				tp.setTextSize(tp.getTextSize()*1.1f);
			}
			// Shrinks until the lines fit or the text size can shrink no further.
			float lastSize = -1;
			while(height<(titleView.getLineHeight() + infoView.getLineHeight() +4) && tp.getTextSize()!=lastSize){
				lastSize = tp.getTextSize();
				tp.setTextSize(lastSize*0.9f);
			}
		}
	}

}
