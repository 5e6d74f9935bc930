/*
 * Builds a bottom toolbar with close, refresh, next and previous buttons, a centred page label and
 * a loading label, and forwards taps to an ArticleToolbarCallback through PageNavClickListener.
 * initViews must run before setLoadingVisible or setLoaderPosition, because it creates every view.
 * The page label is filled once on first layout and afterwards only by setLoaderPosition. A static
 * sForward flag, written on arrow taps, picks which arrow takes focus when the bar is focused.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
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

public final class PageNavBar extends RelativeLayout implements ArticleFooter
{
    ArticleToolbarCallback navListener;
    TextView loadingText;
    ImageView refreshButton;
    ImageView nextButton;
    ImageView preButton;
    ImageView closeButton;
    int buttonSize;
    int buttonMargin;
    int textMargin;
    int textSize;
    int pageIndex;
    int pageCount;
    
    TextView pageText;
    private Context context;
    /**
     * Shared by all PageNavBar instances and distinct from PageAddBar.sForward; next sets it true
     * and previous sets it false.
     */
    static boolean sForward = true;
    /**
     * Must match the cases in PageNavClickListener: refresh 4, close 1, next 5, previous 6.
     */
    private final int refreshTag = 4;
    private final int closeTag = 1;
    private final int nextTag = 5;
    private final int preTag = 6;
    
    public PageNavBar(Context context, ArticleToolbarCallback callback)
    {
        super(context);
        this.context = context;

        this.navListener = callback;
        this.buttonSize = LayoutDimens.buttonSize;
        this.buttonMargin = LayoutDimens.sideMargin - LayoutDimens.sideInset;
        // Truncating halves plus 5, e.g. labelOffset 25 and iconOffset 15 give 12 + 7 + 5 = 24.
        this.textMargin = LayoutDimens.labelOffset / 2 + LayoutDimens.iconOffset / 2 + 5;
        this.textSize = LayoutDimens.textSize;

    }
    
    /**
     * Adds each child in a fixed order. Sibling ids must be set before later rules read them: the
     * next button's LEFT_OF uses refresh id 12, and the previous button's uses next id 14.
     */
    public final void initViews(final int page)
    {
        this.pageIndex = page;
        Configuration orientation = this.context.getResources().getConfiguration();
        int rightMargin = LayoutDimens.buttonGap;
        PageNavClickListener listener = new PageNavClickListener(this);
        RelativeLayout.LayoutParams closeLayout;
        {
            this.closeButton = new ImageView(this.context);
        }
        int size = this.buttonSize;
        int margin = this.buttonMargin;
        closeLayout = new RelativeLayout.LayoutParams(size, size);
        closeLayout.leftMargin = margin;
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(this.closeButton, closeLayout);
        this.closeButton.setId(11);
        this.closeButton.setImageResource(R.drawable.articlelist_close);
        this.closeButton.setScaleType(ScaleType.CENTER_INSIDE);
        this.closeButton.setTag(this.closeTag);
        this.closeButton.setOnClickListener(listener);
        this.closeButton.setFocusable(true);

        {
            this.refreshButton = new ImageView(this.context);
        }
        this.refreshButton.setImageResource(R.drawable.articlelist_refresh);
        this.refreshButton.setScaleType(ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        params.rightMargin = this.buttonMargin;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.refreshButton, params);
        // The tag identifies the button in the click listener
        refreshButton.setTag(this.refreshTag);
        this.refreshButton.setOnClickListener(listener);
        this.refreshButton.setId(12);
        this.refreshButton.setFocusable(true);
        
        {
            this.pageText = new TextView(this.context);
        }
        this.pageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.textSize);
        this.pageText.setGravity(Gravity.CENTER);
        // Ids differ from PageAddBar's: label 13, next 14, previous 18.
        this.pageText.setId(13);
        // Spans the full width and centres its text; the buttons added later are drawn over its
        // edges.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,this.buttonSize);
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(this.pageText, closeParams);
        
        
        {
            this.nextButton = new ImageView(this.context);
        }
        this.nextButton.setImageResource(R.drawable.articlelist_next);
        this.nextButton.setScaleType(ScaleType.CENTER_INSIDE);
        nextButton.setTag(this.nextTag);
        this.nextButton.setOnClickListener(listener);
        this.nextButton.setFocusable(true);
        this.nextButton.setId(14);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addRule(RelativeLayout.LEFT_OF, this.refreshButton.getId());
        // Unlike PageAddBar, the arrows keep this spacing in both orientations: buttonSize 60 and
        // buttonGap 20 give 30 + 10 = 40.
        layout.rightMargin = this.buttonSize / 2 + rightMargin / 2;
        
        this.addView(this.nextButton, layout);
        
        {
            this.preButton = new ImageView(this.context);
        }
        this.preButton.setImageResource(R.drawable.articlelist_pre);
        this.preButton.setScaleType(ScaleType.CENTER_INSIDE);
        preButton.setTag(this.preTag);
        this.preButton.setOnClickListener(listener);
        this.preButton.setFocusable(true);
        this.preButton.setId(18);
        RelativeLayout.LayoutParams preParams = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        preParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        preParams.addRule(RelativeLayout.LEFT_OF, this.nextButton.getId());
        preParams.rightMargin = rightMargin / 2 + this.buttonSize / 2;
        this.addView(this.preButton, preParams);
        
        {
            this.loadingText = new TextView(this.context);
        }
        
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.buttonSize);
        loadingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Sits left of the previous button; only landscape adds a right margin of one button
        // width.
        loadingParams.addRule(RelativeLayout.LEFT_OF, this.preButton.getId());
        if (orientation.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            loadingParams.rightMargin = this.buttonSize;
        }
        this.loadingText.setText(R.string.loadingNextBatch);
        // loadingVisible is still false here, so the label starts GONE until
        // setLoadingVisible(true).
        int vis = this.loadingVisible ? View.VISIBLE : View.GONE;
        this.loadingText.setVisibility(vis);
        this.loadingText.setGravity(Gravity.CENTER_VERTICAL);
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        this.addView(this.loadingText, loadingParams);
    }
    boolean loadingVisible = false;
    
    /**
     * Throws NullPointerException if initViews has not run yet.
     */
    @Override
    public final void setLoadingVisible(boolean v)
    {
        int vis = v ? View.VISIBLE : View.GONE;
        this.loadingText.setVisibility(vis);
    }
    
    /**
     * Shows pageIndex over p, e.g. 2 and 8 give 2/8, and stores p for the first-layout text.
     */
    @Override
    public final void setLoaderPosition(int p)
    {
        this.pageText.setText(this.pageIndex + "/" + p);
        this.pageCount = p;
    }
    
    /**
     * Keeps onLayout from overwriting the label after its first pass.
     */
    boolean textReady = false;
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        
        // Before setLoaderPosition runs, pageCount is 0, so page 2 shows 2/0.
        if (!this.textReady)
        {
            this.pageText.setText(this.pageIndex + "/" + this.pageCount);
            this.textReady = true;
        }
    }
    
    
    @Override
    protected final boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
    {
        // When none of the four buttons has focus, page 1 focuses close and other pages focus the
        // last-used arrow with FOCUS_RIGHT, returning true either way. Otherwise the default
        // search runs.
        if (!this.closeButton.isFocused() && !this.refreshButton.isFocused() && !this.nextButton.isFocused() && !this.preButton.isFocused())
        {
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
     * Sends focus requests on the bar to the child choice above rather than focusing the bar
     * itself.
     */
    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        return this.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
