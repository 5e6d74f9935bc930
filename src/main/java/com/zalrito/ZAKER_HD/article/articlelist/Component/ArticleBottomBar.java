/*
 * Builds the article list's bottom toolbar. Close, catalog and search buttons run from the left
 * edge, and refresh and post buttons run from the right. A ProgressSliderView stretches between
 * the catalog and post buttons, and a loading label sits right of centre. The constructor only
 * copies sizes from LayoutDimens, and layoutButtons creates the loader and label.
 * setLoadingVisible, setLoaderPosition and onLayout all use those views, so layoutButtons must run
 * first. All five buttons share one ToolbarClickListener, which forwards each click to the
 * ArticleToolbarCallback by the button's tag.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleFooter;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleToolbarCallback;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public final class ArticleBottomBar extends RelativeLayout implements ArticleFooter {
	int buttonMargin;
	private Context context;
	int buttonSize, textMargin, textSize, buttonSpacing, barHeight;
	ArticleToolbarCallback listener;
	TextView loadingText;
	/**
	 * These are the tag values the click listener switches on. It matches them as the literals 1
	 * to 5, so changing one here needs the same change there.
	 */
	private final int TAG_REFRESH = 4, TAG_CLOSE = 1, TAG_POST = 3, TAG_SEARCH = 2, TAG_CATALOG = 5;
	/**
	 * initialized makes onLayout set the stored page only once. loadingVisible decides the label's
	 * first visibility in layoutButtons.
	 */
	boolean loadingVisible, initialized = false;
	int position;
	ProgressSliderView loader;
	public ArticleBottomBar(Context context, ArticleToolbarCallback listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		buttonSize = LayoutDimens.buttonSize;
		barHeight = LayoutDimens.barHeight;
		// This is the gap between each outer button and its edge. For example, barWidth 60 and
		// rightInset 20 give 40 px on both sides.
		buttonMargin = LayoutDimens.barWidth- LayoutDimens.rightInset;
		// This is the loading label's extra offset past the bar's centre. For example, gridWidth
		// 100 and gridHeight 60 give 50 + 30 + 5 = 85 px.
		textMargin = LayoutDimens.gridWidth/2+LayoutDimens.gridHeight/2+5;
		textSize = LayoutDimens.textSize;;
		buttonSpacing = LayoutDimens.buttonSpacing;
	}
	
	/**
	 * layoutButtons 布置底部栏的按钮
	 */
	public final void layoutButtons(int width, int position, int maxPage){
		// One listener serves every button and tells them apart by tag, so each button needs an
		// Integer tag for the cast in onClick.
		ToolbarClickListener onClick = new ToolbarClickListener(this);
		//左边关闭按钮
		ImageView closeButton = new ImageView(context);
		closeButton.setImageResource(R.drawable.articlelist_close);
		closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonSize,buttonSize);
		closeParams.leftMargin=buttonMargin;
		closeParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(closeButton,closeParams);
		closeButton.setTag(TAG_CLOSE);
		closeButton.setOnClickListener(onClick);
		closeButton.setFocusable(true);
		closeButton.requestFocus();
		//右边刷新按钮
		ImageView refreshButton = new ImageView(context);
		refreshButton.setImageResource(R.drawable.articlelist_refresh);
		refreshButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams refreshParams = new RelativeLayout.LayoutParams(buttonSize,buttonSize);
		refreshParams.rightMargin=buttonMargin;
		refreshParams.addRule(ALIGN_PARENT_BOTTOM);
		refreshParams.addRule(ALIGN_PARENT_RIGHT);
		addView(refreshButton,refreshParams);
		refreshButton.setTag(TAG_REFRESH);
		refreshButton.setOnClickListener(onClick);
		refreshButton.setFocusable(true);
		refreshButton.requestFocus();
		//目录按钮
		ImageView catalogButton = new ImageView(context);
		catalogButton.setImageResource(R.drawable.articlelist_catalog);
		LayoutParams catalogParams = new RelativeLayout.LayoutParams(buttonSize,buttonSize);
		catalogParams.addRule(ALIGN_PARENT_BOTTOM);
		// The catalog button sits one button and one gap past close. With buttonMargin 40,
		// buttonSize 48 and buttonSpacing 12 it starts at 100 px, and search starts at 160 px.
		catalogParams.leftMargin = closeParams.leftMargin + buttonSize + buttonSpacing;
		addView(catalogButton,catalogParams);
		catalogButton.setTag(TAG_CATALOG);
		catalogButton.setOnClickListener(onClick);
		catalogButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The id must be set before the loader's RIGHT_OF rule reads getId(). Otherwise the rule
		// has no view to anchor to.
		catalogButton.setId(11);
		catalogButton.setFocusable(true);
		catalogButton.requestFocus();
		//发帖按钮
		ImageView postButton = new ImageView(context);
		postButton.setImageResource(R.drawable.articlelist_post);
		LayoutParams postParams = new RelativeLayout.LayoutParams(buttonSize,buttonSize);
		// This mirrors the catalog placement from the right edge: 40 + 48 + 12 = 100 px in from
		// the right.
		postParams.rightMargin= refreshParams.rightMargin + buttonSize + buttonSpacing;
		postParams.addRule(ALIGN_PARENT_BOTTOM);
		postParams.addRule(ALIGN_PARENT_RIGHT);
		addView(postButton,postParams);
		postButton.setId(12);
		postButton.setTag(TAG_POST);
		postButton.setOnClickListener(onClick);
		postButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		postButton.setFocusable(true);
		postButton.requestFocus();
		//底部栏中间加载条
		loader = new ProgressSliderView(context, listener);
		// The FILL_PARENT width is narrowed by the LEFT_OF and RIGHT_OF rules to the gap between
		// the catalog and post buttons.
		LayoutParams loaderParams = new LayoutParams(LayoutParams.FILL_PARENT, barHeight);
		loaderParams.addRule(ALIGN_PARENT_BOTTOM);
		loaderParams.addRule(LEFT_OF, postButton.getId());
		loaderParams.addRule(RIGHT_OF, catalogButton.getId());
		addView(loader, loaderParams);
		this.position = position;
		loader.setMaxPage(maxPage);
		//底部栏左边搜索按钮
		ImageView searchButton = new ImageView(context);
		searchButton.setImageResource(R.drawable.articlelist_search);
		LayoutParams searchParams = new RelativeLayout.LayoutParams(buttonSize,buttonSize);
		searchParams.addRule(ALIGN_PARENT_BOTTOM);
		searchParams.leftMargin = catalogParams.leftMargin + buttonSize + buttonSpacing;
		addView(searchButton,searchParams);
		searchButton.setTag(TAG_SEARCH);
		searchButton.setOnClickListener(onClick);
		searchButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		searchButton.setFocusable(true);
		searchButton.requestFocus();
		//底部栏中的加载提示
		loadingText = new TextView(context);
		LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,buttonSize);
		loadingParams.addRule(ALIGN_PARENT_BOTTOM);
		// With width 1024 and textMargin 85, the label starts at 512 + 85 = 597 px.
		loadingParams.leftMargin = width/2+this.textMargin;
		loadingParams.addRule(ALIGN_BASELINE, closeButton.getId());
		loadingText.setText(R.string.loadingNextBatch);
		int tmp=View.GONE;
		if(loadingVisible) {
			tmp = View.VISIBLE;
		}
		loadingText.setVisibility(tmp);
		loadingText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addView(loadingText,loadingParams);
	}

	@Override
	public final void setLoadingVisible(boolean visible) {
		int tmp = View.GONE;
		if(visible)tmp = View.VISIBLE;
		loadingText.setVisibility(tmp);
	}

	@Override
	public final void setLoaderPosition(int position) {
		loader.setMaxPage(position);
	}

	@Override
	protected final void onLayout(boolean changed,int l,int t,int r,int b){
		// super lays out the children first, so the loader already has its bounds when the page is
		// set on the first pass.
		super.onLayout(changed, l, t, r, b);
		if(!initialized) {
			loader.setCurrentPage(position);
			initialized = true;
		}
	}
}
