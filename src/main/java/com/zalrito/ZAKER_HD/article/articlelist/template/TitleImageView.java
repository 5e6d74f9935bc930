/*
 * Lays a two-line title and an author/time line over the article's first picture. loadDimens
 * supplies the text sizes. bindItem, after the base bindItem, adds a picture covering the whole
 * cell only when there is media, then inflates the list_title layout, sizes its text and places it
 * in the lower part of the cell.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.article.articlelist.Component.FitImageView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;

/**
 * @name 标题图
 */
public final class TitleImageView extends ArticleItemView {
	
	float titleSize;
	float subtitleSize;

	public TitleImageView(Context context) {
		super(context);
	}
	
	@Override
	public final void loadDimens() {
		super.loadDimens();
		titleSize    = LayoutDimens.titleTextSize;
		subtitleSize = LayoutDimens.subtitleTextSize;
	}

	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {
		super.bindItem(w, h, article, scale);

        this.article = article;
        
        //图片视图
        if (article.getMedia_list().size() > 0)
        {
            imageView = new FitImageView(context, (byte) 0);
            imageView.setBackgroundColor(Color.rgb(235,235,235));
            LayoutParams l = new LayoutParams(w, h);
            // The picture is sampled at the cell size, w by h.
            imageView.setSourceSize(l.width, l.height);
            l.leftMargin   = 0; // 撑满宽度，无边距
            addView(imageView, l);
            imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.showPlaceholder();
            imageView.enableSampling();
            String imageURL = ((ArticleMediaModel)article.getMedia_list().get(0)).getUrl();
            imageView.requestImage(imageURL);
        }
        
        //标题和信息视图
        LinearLayout view = (LinearLayout) LinearLayout.inflate(context, R.layout.list_title, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setMaxLines(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        subtitle.setSingleLine(true);
        // Room for two title lines, the subtitle line and four spare pixels.
        int textHeight = title.getLineHeight() * 2 + subtitle.getLineHeight() + 4;
        
        // The block is inset 10 pixels on both sides and is never taller than the cell.
        LayoutParams l1 = new LayoutParams(w - 20, Math.min(textHeight, h)); 
        l1.leftMargin = 10;
        // Starts at 70% of the height unless that would push it past the bottom: h 300 with text
        // 80 gives min(210, 220) = 210, and text 120 gives 180.
        l1.topMargin = (int) Math.min(h * 0.7f, h - textHeight);
        addView(view, l1);
        
        //设置数据
        title.setText(article.getTitle());
        // An empty author becomes an empty string and a missing share label becomes 发布, so an
        // article with neither reads as a space, 发布于 and the relative time.
        String information = (((article.getAuther_name() == null || article.getAuther_name().length() <= 0)) ? "" : article.getAuther_name()) + " " + (((article.getShare_by_label() == null || article.getShare_by_label().length() <= 0)) ? "发布" : article.getShare_by_label() ) + "于 " + ArticleTextUtils.formatTimeAgo(article.getDate()); 
        subtitle.setText(information);
	}

}
