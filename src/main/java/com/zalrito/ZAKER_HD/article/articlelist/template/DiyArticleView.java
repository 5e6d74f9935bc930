/*
 * Lays out an article card: a picture, or the article text on a template-coloured panel when there
 * is no picture, above a strip with avatar, author name, relative time and a one-line title.
 * loadDimens must run before initLayout, which creates every child from padding, avatarSize and
 * the shared heightRatio. bindItem then fills the children from an ArticleModel, and recycle
 * releases the images and empties the texts so the card can be reused.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleTextView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.FitImageView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.model.SNSArticleDiyModel;

/**
 * @name DiyArticleView
 */
public final class DiyArticleView extends ArticleItemView {

	Typeface typeface;
	/**
	 * Stroke paint for this card's outline; OutlinedImageView also reads it through its owner to
	 * frame the avatar.
	 */
	Paint    borderPaint;

	/**
	 * Share of the card height given to the picture area, shared by every instance: zero means not
	 * yet computed, and the first initLayout fixes it from its own h for all later cards.
	 */
	public static float heightRatio = 0;

	boolean horizontal;
	 int padding;
	 int avatarSize;
	float titleSize;
	float timeSize;
	 
	public DiyArticleView(Context context) {
		super(context);

		// 边框
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(getResources().getColor(R.color.list_image_line));
	}

	ZAKERImage  avatarView; // 头像：可以回收
	TextView    timeView;
	ArticleTextView contentView;
	TextView    titleView;
	TextView    authorView;

	/**
	 * Needs initLayout to have run; clearing the texts and the article lets the view be bound to
	 * another model.
	 */
	@Override
	public final void recycle() {
		if (imageView != null) {
			imageView.release();
		}
		avatarView.release();
		titleView.setText("");
		timeView.setText("");
		contentView.setFormattedText("");
		authorView.setText("");
		article = null;
	}

	/**
	 * Precondition: loadDimens has already set padding, avatarSize and the text sizes, and
	 * bindItem reads the children created here.
	 */
	public final void initLayout(int w, int h) {

		// 标题
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        // 作者
        authorView = new TextView(context);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);

		// Example: padding 20 gives gaps of 10, 6 and 10; with line heights 30 and 20 and h 400,
		// the ratio is 1 - (26 + 50) / 400 = 0.81.
		if (heightRatio == 0) {
			float gapTop     = padding * 0.5f;
			float gapMiddle  = padding * 0.3f;
			float gapBottom  = padding * 0.5f;
			float textHeight = titleView.getLineHeight() + authorView.getLineHeight();
			heightRatio = 1 - (gapTop + gapMiddle + gapBottom + textHeight) / h;
		}
		float hc = heightRatio;

		// 图片
		imageView = new FitImageView(context);
		// The picture box is inset by padding on the left, right and top and ends at the strip:
		// with w 300 in the example it is 260 by 324 - 20 = 304.
		LayoutParams l = new LayoutParams(w - padding * 2, (int)(h * hc) - padding);
		l.leftMargin   = padding;
		l.topMargin    = padding;
		imageView.enableSampling();
		imageView.setSourceSize(l.width, l.height);
		imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, l);

		// 头像
		avatarView = new OutlinedImageView(this, context);
		l = new LayoutParams(avatarSize, avatarSize);
		l.leftMargin = padding;
		l.topMargin = (int)(h * hc + 0.7 * padding);
		addView(avatarView, l);
		avatarView.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.setImageResource(R.drawable.user);
		avatarView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.setPadding(1, 1, 1, 1);

		// 内容
		contentView = new ArticleTextView(context);
		contentView.setTextColor(Color.WHITE);
		contentView.limitLines();
		// The text box sits a further padding inside the picture box on each side, so the white
		// text stays on the coloured panel.
		l = new LayoutParams(w - padding * 4, (int)(h * hc) - padding * 3);
		l.leftMargin   = padding * 2;
		l.topMargin    = padding * 2;
		addView(contentView, l);
		contentView.setGravity(Gravity.CENTER_VERTICAL);

		// 时间
		int top = (int)(padding * 0.5f + h * hc);
		timeView = new TextView(context);
		l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        l.rightMargin  = padding;
        l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		l.topMargin    = top;
		timeView.setId(12);
		timeView.setTextColor(getResources().getColor(R.color.list_timeColor));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
		addView(timeView, l);

		// 作者 
		l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        l.leftMargin   = (int)(padding + avatarSize + padding * 0.5f);
		l.topMargin    = top;
        // The ids link the rules: the author line stops at the time's left edge, and the title
        // sits under the author.
        l.addRule(RelativeLayout.LEFT_OF, timeView.getId());
        authorView.setSingleLine(true);
		authorView.setId(11);
		authorView.setTextColor(getResources().getColor(R.color.list_timeColor));
		addView(authorView, l);
		
		timeView.setTypeface(typeface);
		authorView.setTypeface(typeface);

		titleView.setTextColor(Color.BLACK);
        l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        l.leftMargin   = (int)(padding + avatarSize + padding * 0.5f);
        l.rightMargin  = padding;
        l.bottomMargin = (int)(padding * 0.5f);
        l.addRule(RelativeLayout.BELOW, authorView.getId());
        titleView.setMaxLines(1);
        titleView.setTypeface(typeface);
        addView(titleView, l);

	}

	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {
		this.article = article;

		// 提取图片：优先展示原始图片
		String url = null;
		if (article.getOriginal_pic() != null && article.getOriginal_pic().length() > 0) {
			url = article.getOriginal_pic();
		} else if (article.getForward_pic() != null && article.getForward_pic().length() > 0) {
				url = article.getForward_pic();
		}
		// With no picture and no content, the text panel borrows the forwarded content or, failing
		// that, the original content; the original is then cleared so the title below is not set
		// to the same text.
		if (url == null && (article.getContent() == null || article.getContent().length() == 0)) {
			if (article.getForward_content() != null && article.getForward_content().length() > 0) {
				article.setContent(article.getForward_content());
			} else {
				article.setContent(article.getOriginal_content());
				article.setOriginal_content(null);
			}
		}

		// 背景色：取自tpl_lite_diy数据模型
		SNSArticleDiyModel tpl = article.getTpl_lite_diy();
		// White when the article has no template; otherwise the colour string for the current
		// orientation is parsed, and Color.parseColor throws IllegalArgumentException on a string
		// it cannot read.
		int color = tpl == null ? Color.rgb(255, 255, 255) :
			Color.parseColor(horizontal ? tpl.getHorizontal_colorlogo() : tpl.getVertical_colorlogo());
		imageView.setBackgroundColor(color);

		// 默认图：mask_dot
        imageView.setImageResource(R.drawable.mask_dot);

		// 图片
		if (url != null) {
	        imageView.requestImage(url);
		}

		// 头像
		if (article.getOriginal_auther_icon() != null && "".equals(article.getOriginal_auther_icon()) == false) {
			avatarView.requestImage(article.getOriginal_auther_icon());
		}

		// 内容：无图时展示
		if (url == null && article.getContent() != null) {
	        contentView.setFormattedText(article.getContent());
		}

		// 时间
		String information = article.getOriginal_date() + " " + article.getOriginal_time();
        timeView.setText(ArticleTextUtils.formatTimeAgo(information));

        // 作者
		authorView.setText(article.getOriginal_auther_name());

		// 标题：展示原始内容
		if (article.getOriginal_content() != null) {
			titleView.setText(article.getOriginal_content());
		}
	}
	

	@Override
	public final void loadDimens() {
		super.loadDimens();
		padding  = LayoutDimens.diyPadding;
		avatarSize = LayoutDimens.diyAvatarSize;
		titleSize = LayoutDimens.diyTitleTextSize * LayoutDimens.textScale;
		timeSize  = LayoutDimens.diyTimeTextSize * LayoutDimens.textScale;
		horizontal   = LayoutDimens.isHorizontal;
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the outline stays on top; the one-pixel inset keeps the
		// stroke inside the view.
		canvas.drawRect(1.0f, 1.0f, (float)(getWidth() - 1), (float)(getHeight() - 1), borderPaint);
	}
}
