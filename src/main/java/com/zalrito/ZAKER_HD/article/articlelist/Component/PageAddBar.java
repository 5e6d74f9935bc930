/*
 * Builds a bottom toolbar with close, refresh, add, next and previous buttons around a centred
 * page label, and runs the sequence started by the add button. initViews must run before any other
 * method, since every view field is created there. Tapping add starts a slide-out.
 * AddAnimationEndListener then swaps the icon and calls startCollapseAnimation.
 * CollapseAnimationListener posts a RestoreRunnable after another 400 ms, and that runnable hides
 * the add button, reveals refresh and the loading label and calls updateMargins. The static
 * sForward flag, written by the click listener, decides which arrow takes focus when the bar gains
 * it.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.ArticleListActivity;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleFooter;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleToolbarCallback;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public final class PageAddBar extends RelativeLayout implements ArticleFooter
{
    ArticleToolbarCallback navListener;
    int buttonSize;
    int barSpacing;
    int buttonMargin;
    int textMargin;
    int textSize;
    int pageIndex;
    int pageCount;
    ImageView addButton;
    private TextView pageText;
    ImageView refreshButton;
    ImageView nextButton;
    ImageView preButton;
    ImageView closeButton;
    private Context context;
    /**
     * Shared by every PageAddBar instance and separate from PageNavBar's flag of the same name; it
     * is true after a next tap and false after a previous tap, and only the focus logic reads it.
     */
    static boolean sForward = true;
    /**
     * Set to true when the add animation starts; nothing in this class resets it.
     */
    public static boolean sAddEnabled = false;
    /**
     * Tag values must match the cases in PageAddClickListener: close 1, refresh 4, next 5,
     * previous 6, add 7.
     */
    private final int refreshTag = 4;
    private final int closeTag = 1;
    private final int addTag = 7;
    private final int nextTag = 5;
    private final int preTag = 6;
    
    public PageAddBar(Context context, ArticleToolbarCallback callback)
    {
        super(context);
        addButton = null;
        this.context = context;

        this.navListener = callback;
        this.buttonSize = LayoutDimens.buttonSize;
        this.barSpacing = LayoutDimens.barHeight;
        this.buttonMargin = LayoutDimens.sideMargin - LayoutDimens.sideInset;
        // Integer halves truncate, e.g. labelOffset 25 and iconOffset 15 give 12 + 7 + 5 = 24.
        this.textMargin = LayoutDimens.labelOffset / 2 + LayoutDimens.iconOffset / 2 + 5;
        this.textSize = LayoutDimens.textSize;
    }
    
    
    /**
     * Creates each child in order and wires all of them to one shared listener. itemIndex only
     * feeds the loading label's left margin, and page becomes the numerator of the page label.
     */
    public final void initViews(int itemIndex, final int page)
    {
        this.pageIndex = page;
        int rightMargin = LayoutDimens.buttonGap;
        
        Configuration config = this.context.getResources().getConfiguration();
        PageAddClickListener listener = new PageAddClickListener(this);
        {
            this.closeButton = new ImageView(this.context);
        }
        this.closeButton.setImageResource(R.drawable.articlelist_close);
        this.closeButton.setScaleType(ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        params.leftMargin = this.buttonMargin;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(this.closeButton, params);
        // Ids 11 to 16 let RelativeLayout rules refer to siblings; an id must be set before a
        // later rule reads it with getId.
        this.closeButton.setId(11);
        this.closeButton.setTag(this.closeTag);
        this.closeButton.setOnClickListener(listener);
        this.closeButton.setFocusable(true);

        {
            this.refreshButton = new ImageView(this.context);
        }
        
        this.refreshButton.setScaleType(ScaleType.CENTER_INSIDE);
        this.refreshButton.setImageResource(R.drawable.articlelist_refresh);
        this.refreshButton.setId(12);
        RelativeLayout.LayoutParams refreshParam = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        refreshParam.rightMargin = this.buttonMargin;
        refreshParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        refreshParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.refreshButton, refreshParam);
        this.refreshButton.setTag(this.refreshTag);
        // Refresh shares the bottom-right corner with the add button and stays hidden until
        // showRefreshState or RestoreRunnable reveals it.
        this.refreshButton.setVisibility(View.INVISIBLE);
        this.refreshButton.setOnClickListener(listener);
        this.refreshButton.setFocusable(true);

        {
            this.addButton = new ImageView(this.context);
        }
        // No right margin, unlike refresh, so the add button sits flush against the right edge.
        RelativeLayout.LayoutParams addLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.buttonSize);
        addLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addButton.setImageResource(R.drawable.articlelist_add);
        this.addButton.setScaleType(ScaleType.CENTER_INSIDE);
        this.addView(this.addButton, addLayout);
        // The tag identifies the button in the click listener
        this.addButton.setTag(this.addTag);
        this.addButton.setOnClickListener(listener);
        this.addButton.setFocusable(true);
        this.addButton.setId(13);
  
        {
            this.pageText = new TextView(this.context);
        }
        this.pageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.textSize);
        this.pageText.setGravity(Gravity.CENTER);
        this.pageText.setId(14);
        RelativeLayout.LayoutParams statusTextParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,this.buttonSize);
        statusTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        statusTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(this.pageText, statusTextParams);
        
        
        {
            this.nextButton = new ImageView(this.context);
        }
        this.nextButton.setScaleType(ScaleType.CENTER_INSIDE);
        this.nextButton.setImageResource(R.drawable.articlelist_next);
        this.nextButton.setTag(this.nextTag);
        this.nextButton.setFocusable(true);
        this.nextButton.setOnClickListener(listener);
        this.nextButton.setId(15);
        
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The rule reads id 13, which is valid only because addButton.setId ran above;
        // updateMargins later re-anchors this button to refresh.
        layout.addRule(RelativeLayout.LEFT_OF, this.addButton.getId());
        layout.rightMargin = 0;
        // Landscape spreads the arrows apart: with buttonSize 60 and buttonGap 20 the margin
        // becomes 30 + 10 = 40, against 0 in portrait.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) 
        { 
        	layout.rightMargin = this.buttonSize / 2 + rightMargin / 2;
        	
        }

        this.addView(this.nextButton, layout);
        
        {
            this.preButton = new ImageView(this.context);
        }
        this.preButton.setImageResource(R.drawable.articlelist_pre);

        this.preButton.setScaleType(ScaleType.CENTER_INSIDE);
        this.preButton.setTag(this.preTag);
        this.preButton.setFocusable(true);
        this.preButton.setId(16);
        this.preButton.setOnClickListener(listener);
        RelativeLayout.LayoutParams preParam = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        preParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        preParam.addRule(RelativeLayout.LEFT_OF, this.nextButton.getId());
            // Portrait margin is half the gap, e.g. 10 for a gap of 20; landscape adds half a
            // button, giving 40 with buttonSize 60.
            preParam.rightMargin = rightMargin / 2 ;
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
            	preParam.rightMargin = rightMargin / 2 + this.buttonSize / 2;

            }
        this.addView(this.preButton, preParam);
        
        {
            this.loadingText = new TextView(this.context);
        }

        // The loading label is configured here but never attached to this bar
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.buttonSize);
        loadingParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        // Half of itemIndex plus two buttons and 5, e.g. itemIndex 800 and buttonSize 60 give 400
        // + 120 + 5 = 525.
        loadingParam.leftMargin = itemIndex / 2 + this.buttonSize * 2 + 5;
        loadingParam.addRule(RelativeLayout.ALIGN_BASELINE, this.closeButton.getId());
        this.loadingText.setText(R.string.loadingNextBatch);
        int vis = this.loadingVisible ? View.VISIBLE : View.GONE;
        this.loadingText.setVisibility(vis);
        loadingText.setGravity(Gravity.CENTER_VERTICAL);
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.loadingText.setVisibility(View.GONE);

    }
    
    TextView loadingText;
    boolean loadingVisible = false;
    
	/**
	 * Requires initViews to have created loadingText, otherwise the call throws
	 * NullPointerException.
	 */
	@Override
	public final void setLoadingVisible(boolean v)
    {
        int vis = v ? View.VISIBLE : View.GONE;
        this.loadingText.setVisibility(vis);
    }

    /**
     * Runs once the add button is out of the way. Next is re-anchored left of refresh (id 12), and
     * both arrows take the landscape margins whatever the orientation. The null checks skip a
     * button whose layout params are not yet set.
     */
    final void updateMargins()
    {
        int rightMargin = LayoutDimens.buttonGap;
        RelativeLayout.LayoutParams nextButtonParams = (RelativeLayout.LayoutParams) this.nextButton.getLayoutParams();
        if (nextButtonParams != null)
        {
            nextButtonParams.addRule(RelativeLayout.LEFT_OF, this.refreshButton.getId());
            nextButtonParams.rightMargin = this.buttonSize / 2 + rightMargin / 2;
        }
        
        RelativeLayout.LayoutParams preButtonParams = (RelativeLayout.LayoutParams)this.preButton.getLayoutParams();
        if (preButtonParams != null)
        {
            preButtonParams.rightMargin = rightMargin / 2 + this.buttonSize / 2;
        }
    }
    
    
    /**
     * Slides the add button in from one of its own widths to the right back to its place over
     * animDuration; the listener then schedules RestoreRunnable.
     */
    public final void startCollapseAnimation()
    {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, 
        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(this.animDuration);
        this.addButton.startAnimation(animation);
        animation.setAnimationListener(new CollapseAnimationListener(this));
    }


    public final void startAddAnimation()
    {
        // Disabling first blocks a second tap from restarting the sequence while it runs.
        this.addButton.setEnabled(false);
        ArticleListActivity.markChannelAdded();
        sAddEnabled = true;
        // Slide the add button out; the listener swaps its icon and slides it back in
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, 
        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(this.animDuration);
        this.addButton.startAnimation(animation);
        animation.setAnimationListener(new AddAnimationEndListener(this));
        
        this.addButton.setEnabled(false);
    }
    
    /**
     * Shows pageIndex over the given value, e.g. page 3 and position 10 show 3/10, and keeps the
     * value as pageCount for onLayout.
     */
    @Override
    public final void setLoaderPosition(int position)
    {
        this.pageText.setText(this.pageIndex + "/" + position);
        this.pageCount = position;
    }
    /**
     * Lets onLayout write the page label only once, so a relayout does not overwrite a later
     * setLoaderPosition value.
     */
    boolean textReady = false;
    /**
     * Milliseconds, used for both slides and for the delay before RestoreRunnable, so the full add
     * sequence lasts about 1200 ms.
     */
    final int animDuration = 400;
    
	/**
	 * Only true does anything. Unlike RestoreRunnable, which sets the add button GONE, this
	 * removes it from the layout, then shows refresh and loading and re-anchors the arrows; false
	 * leaves the bar unchanged.
	 */
	public final void showRefreshState(boolean loading)
	{
		if (loading)
    	{
    		removeView(addButton);
    		refreshButton.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            updateMargins();
    	}
	}

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // On first layout pageCount is still 0 unless setLoaderPosition ran, so page 3 would show
        // 3/0.
        if (!this.textReady)
        {
            this.pageText.setText(new StringBuilder(String.valueOf(this.pageIndex)).append("/").append(this.pageCount).toString());
            this.textReady = true;
        }
    }
    
    @Override
    protected final boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
    {
        // Only these four buttons are checked, not the add button; while one of them has focus,
        // the default descendant search runs.
        if (!this.closeButton.isFocused() && !this.refreshButton.isFocused() && !this.nextButton.isFocused() && !this.preButton.isFocused())
        {
            // Page 1 sends focus to close. Other pages focus the arrow last used, always with
            // FOCUS_RIGHT, and the method reports true whether or not the child accepted focus.
            if (this.pageIndex != 1)
            {
                if (sForward)
                {
                    this.nextButton.requestFocus(View.FOCUS_RIGHT, previouslyFocusedRect);
                }
                else
                {
                    this.preButton.requestFocus(View.FOCUS_RIGHT, previouslyFocusedRect);
                }
            }
            else
            {
                this.closeButton.requestFocus(direction, previouslyFocusedRect);
            }
        }
        else
        {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        
        return true;
    }
    
    /**
     * Routes any focus request on the bar straight to the descendant choice above instead of
     * focusing the bar itself.
     */
    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        return this.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
