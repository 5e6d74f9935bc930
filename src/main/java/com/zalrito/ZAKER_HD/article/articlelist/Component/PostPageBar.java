/*
 * Builds a bottom toolbar for post pages: close on the left, refresh on the right, a
 * ProgressSliderView between them, a post button at a computed position and a loading label. Taps
 * go through PostBarClickListener to the shared callback. The slider receives the maximum page at
 * build time and through setLoaderPosition, and the current page once on first layout.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleFooter;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleToolbarCallback;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public final class PostPageBar extends RelativeLayout implements ArticleFooter
{
    ArticleToolbarCallback navListener;
    ProgressSliderView pageCounter;
    int buttonSize;
    int barHeight;
    int buttonMargin;
    int textMargin;
    int textSize;
    int pageCount;
    int gap;
    private Context context;
    private final int refreshTag = 4;
    private final int closeTag = 1;
    /**
     * Must match the cases in PostBarClickListener: refresh 4, close 1, post 3.
     */
    private final int postTag    = 3;
    
    public PostPageBar(Context context, ArticleToolbarCallback callback)
    {
        super(context);

        this.context = context;

        this.navListener = callback;
        this.buttonSize = LayoutDimens.buttonSize;
        this.barHeight = LayoutDimens.barHeight;
        this.buttonMargin = LayoutDimens.sideMargin - LayoutDimens.sideInset;
        this.textMargin = LayoutDimens.labelOffset / 2 + LayoutDimens.iconOffset / 2 + 5;
        this.textSize = LayoutDimens.textSize;
        this.gap = LayoutDimens.buttonGap;
    }
    
    /**
     * width is the bar width used to place the post button and the loading label. current is held
     * until first layout, while max goes to the slider at once.
     */
    public final void initViews(int width, int current, int max)
    {
        PostBarClickListener listener = new PostBarClickListener(this);
        ImageView closeButton = new ImageView(this.context);
        closeButton.setImageResource(R.drawable.articlelist_close);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        params.leftMargin = this.buttonMargin;
        // There is no horizontal rule, so RelativeLayout's default keeps close at the left edge,
        // offset by buttonMargin.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(closeButton, params);
        closeButton.setTag(this.closeTag);
        closeButton.setOnClickListener(listener);
        closeButton.setScaleType(ScaleType.CENTER_INSIDE);
        closeButton.setId(11);
        closeButton.setFocusable(true);
        closeButton.requestFocus();
        
        ImageView loadButton = new ImageView(this.context);
        loadButton.setImageResource(R.drawable.articlelist_refresh);

        RelativeLayout.LayoutParams reloadLayoutParams = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        reloadLayoutParams.rightMargin = this.buttonMargin;
        reloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(loadButton, reloadLayoutParams);
        
        loadButton.setTag(this.refreshTag);
        loadButton.setOnClickListener(listener);
        loadButton.setScaleType(ScaleType.CENTER_INSIDE);
        loadButton.setId(12);
        loadButton.setFocusable(true);
        loadButton.requestFocus();
        this.pageCounter = new ProgressSliderView(this.context, this.navListener);

        // Fills the space between close (id 11) and refresh (id 12); both ids are set above,
        // before these rules read them.
        RelativeLayout.LayoutParams sliderLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, this.barHeight);
        sliderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sliderLayoutParams.addRule(RelativeLayout.LEFT_OF, loadButton.getId());
        sliderLayoutParams.addRule(RelativeLayout.RIGHT_OF, closeButton.getId());
        this.addView(this.pageCounter, sliderLayoutParams);
        
        this.pageCounter.setMaxPage(max);
        // pageCount here holds the current page, not a total; onLayout passes it to the slider.
        this.pageCount = current;
        ImageView postButton;
        {
            postButton = new ImageView(this.context);
        }
        postButton.setImageResource(R.drawable.articlelist_post);

        // Place the post button two buttons and a gap left of the refresh button
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        // E.g. width 1280, buttonSize 60, gap 20 and rightMargin 16 give 1280 - 120 - 20 - 16 =
        // 1124.
        layout.leftMargin = width - this.buttonSize * 2 - this.gap - reloadLayoutParams.rightMargin;
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added after the slider, so it draws above it where they overlap; it has no id, and
        // nothing anchors to it.
        this.addView(postButton, layout);
        postButton.setTag(this.postTag);
        postButton.setOnClickListener(listener);
        postButton.setScaleType(ScaleType.CENTER_INSIDE);
        postButton.setFocusable(true);
        postButton.requestFocus();  
        {
            this.loadingText = new TextView(this.context);
        }
        RelativeLayout.LayoutParams loadLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.buttonSize);
        loadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        // Starts at the middle plus textMargin, e.g. width 1280 and textMargin 24 give 664, and
        // shares the close button's baseline.
        loadLayoutParams.leftMargin = width / 2 + this.textMargin;
        loadLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, closeButton.getId());
        this.loadingText.setText(R.string.loadingNextBatch);
        // loadingVisible is false here, so the label starts GONE.
        int vis = this.loadingVisible ? View.VISIBLE : View.GONE;
        this.loadingText.setVisibility(vis);
        this.loadingText.setGravity(Gravity.CENTER_VERTICAL);
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.addView(this.loadingText, loadLayoutParams);
    }
     
    private TextView loadingText;
    boolean loadingVisible = false;
	/**
	 * Needs initViews to have run first.
	 */
	@Override
	public final void setLoadingVisible(boolean v)
    {
        int vis = v ? View.VISIBLE : View.GONE;
        this.loadingText.setVisibility(vis);
    }
	/**
	 * Updates only the slider's maximum; the current page is left as it is.
	 */
	@Override
	public final void setLoaderPosition(int max)
    {
        this.pageCounter.setMaxPage(max);
    }

    boolean textReady = false;
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        
        // Runs once, after super has laid out the slider, so later layouts do not reset the
        // current page to the initViews value.
        if (!this.textReady)
        {
            this.pageCounter.setCurrentPage(this.pageCount);
            this.textReady = true;
        }
    }
}
