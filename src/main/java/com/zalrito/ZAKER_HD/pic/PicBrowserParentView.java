/*
 * Root view of the picture browser. It inflates the pic_browser layout and fills the content area
 * with a ViewPager of full pictures and the bottom bar with a PicSwitcher strip of thumbnails,
 * both backed by one MediaSource built from the article's media list. Choosing a thumbnail moves
 * the pager, and onPagerSelected records the current index and moves the thumbnail highlight, so
 * the two stay in step. Toolbar zoom and download act on the cached page at currentIndex, while
 * close goes to the callback. A steep downward drag over the whole view also closes the activity,
 * and release must run when the host is destroyed.
 */
package com.zalrito.ZAKER_HD.pic;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.pic.adapter.PicPagerAdapter;
import com.zalrito.ZAKER_HD.pic.adapter.PicThumbAdapter;
import com.zalrito.ZAKER_HD.pic.component.Page;
import com.zalrito.ZAKER_HD.pic.component.PageSelectListener;
import com.zalrito.ZAKER_HD.pic.component.PicSwitcher;
import com.zalrito.ZAKER_HD.pic.component.ToolBar;
import com.zalrito.ZAKER_HD.pic.component.ToolBarActionListener;
import com.zalrito.ZAKER_HD.pic.c.MediaSource;
import com.zalrito.ZAKER_HD.pic.b.ArticleMediaListSource;
import com.zalrito.pad.model.ArticleModel;

import java.io.IOException;

public class PicBrowserParentView extends LinearLayout implements PageSelectListener, ToolBarActionListener {
    private PicBrowserCallback callback = null;
    private LinearLayout contentView = null;
    private LinearLayout bottomBar = null;
    private PicSwitcher switcher = null;
    private ViewPager pager = null;
    private ToolBar toolBar = null;
    /**
     * The index used by the toolbar actions; it stays 0 until onPagerSelected is called.
     */
    private int currentIndex = 0;
    private int screenWidth = 0;
    private MediaSource mediaSource = null;
    private PicPagerAdapter pagerAdapter = null;

    public PicBrowserParentView(Context context, int width, ArticleModel article) {
        super(context);
        this.screenWidth = width;
        // These dimensions come from LayoutDimens and must be read before the toolbar and bottom
        // bar are sized below.
        this.toolBarWidth = LayoutDimens.picToolBarWidth;
        this.toolBarHeight = LayoutDimens.picToolBarHeight;
        this.padding = LayoutDimens.picToolBarPadding;
        this.bottomBarHeight = LayoutDimens.picBottomBarHeight;
        if(article != null){
            // With a null article mediaSource stays null, and both adapters then report zero
            // items.
            this.mediaSource = new ArticleMediaListSource(article.getMedia_list());

        }
        View browser = LayoutInflater.from(this.getContext()).inflate(R.layout.pic_browser, null);
        this.addView(browser, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        this.toolBar = (ToolBar)this.findViewById(R.id.pic_top_bar);
        this.toolBar.getLayoutParams().width = this.toolBarWidth;
        this.toolBar.getLayoutParams().height = this.toolBarHeight;
        // Vertical padding is twice the horizontal padding.
        this.toolBar.setPadding(this.padding, 2 * this.padding, this.padding, 2 * this.padding);
        this.toolBar.setOnToolClickListener(this);
        this.contentView = (LinearLayout)browser.findViewById(R.id.pic_content_view);
        this.pager = new ViewPager(this.getContext());
        this.pagerAdapter = new PicPagerAdapter(this.getContext(), this.mediaSource);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new PicPageChangeListener(this));
        this.pager.setFocusable(false);
        this.contentView.addView(this.pager);
        this.bottomBar = (LinearLayout)browser.findViewById(R.id.pic_browser_bottombar);
        this.bottomBar.getLayoutParams().height = this.bottomBarHeight;
        this.switcher = new PicSwitcher(this.getContext(), this.screenWidth);
        PicThumbAdapter adapter = new PicThumbAdapter(this.getContext(), mediaSource);
        this.switcher.setAdapter(adapter);
        this.switcher.setOnIndexChangeListener(this);
        this.bottomBar.addView(this.switcher, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
        if(article != null){
        	// A single picture needs no thumbnail strip, so the bottom bar is removed; the cast
        	// requires the root of pic_browser to be a RelativeLayout.
        	if(article.getMedia_list().size() == 1){
        		((RelativeLayout)browser).removeView(bottomBar);
        	}
        }
    }

    /**
     * The layout-inflation constructor builds no children, so pager, switcher and adapter stay
     * null, and zoom, download and page-selection calls become no-ops through the null checks
     * below.
     */
    public PicBrowserParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCallback(PicBrowserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onZoomIn() {
        if(this.pagerAdapter != null){
            Page curPage = this.pagerAdapter.getPage(this.currentIndex);
            if(curPage != null){
                curPage.zoomIn();
            }
        }
    }

    @Override
    public final void onZoomOut() {
        if(this.pagerAdapter != null){
            Page curPage = this.pagerAdapter.getPage(this.currentIndex);
            if(curPage != null){
                curPage.zoomOut();
            }
        }
    }

    @Override
    public final void onDownload() {
        if(this.pagerAdapter != null){
            Page curPage = this.pagerAdapter.getPage(this.currentIndex);
            if(curPage != null){
                try {
                    curPage.savePicture();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onClose() {
        if(this.callback != null){
            this.callback.close();
        }
    }

    @Override
    public final void onPageSelected(int index) {
        if(this.pager != null){
            this.pager.setCurrentItem(index);
        }
    }

    public final void setCurrentPage(int index) {
        if(this.pager != null){
            this.pager.setCurrentItem(index);
        }
    }

    /**
     * Keeps currentIndex and the thumbnail highlight in step with the pager position.
     */
    public final void onPagerSelected(int position) {
        this.currentIndex = position;
        if(this.switcher != null){
            this.switcher.setSelection(position);
        }
    }

    /**
     * After release the adapter and switcher references are null, so later zoom, download and page
     * calls do nothing.
     */
    public final void release() {
        if(mediaSource != null){
            this.mediaSource = null;
        }
        if(this.pagerAdapter != null){
            this.pagerAdapter.release();
            this.pagerAdapter = null;
        }
        if(this.switcher != null){
            this.switcher.removeImageViews();
            this.switcher = null;
        }
    }

    int toolBarWidth;
    int toolBarHeight;
    int padding;
    int bottomBarHeight;

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public View getFocusedChild() {
        return super.getFocusedChild();
    }

    @Override
    public int getNextFocusDownId() {
        return super.getNextFocusDownId();
    }

    @Override
    public int getNextFocusLeftId() {
        return super.getNextFocusLeftId();
    }

    @Override
    public int getNextFocusRightId() {
        return super.getNextFocusRightId();
    }

    @Override
    public int getNextFocusUpId() {
        return super.getNextFocusUpId();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        String mess = "onFocusChanged-----------" + direction;

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * A private copy of the last ACTION_DOWN, used to measure how far a later move has travelled
     * from the touch start.
     */
    MotionEvent lastDownEvent;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        {
            boolean should = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The previous copy is recycled before a new one is obtained, because each
                    // obtained event must be recycled exactly once.
                    if (lastDownEvent != null) {
                        lastDownEvent.recycle();
                    }
                    lastDownEvent = MotionEvent.obtain(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (should == false && lastDownEvent != null && event != null) {
                        float x = Math.abs(lastDownEvent.getX()
                                - event.getX());
                        //为正向上滑动,为负向下滑动
                        float y = lastDownEvent.getY() - event.getY();
                        if (y > 0) {
                            // upward swipes never close the browser
                        } else {
                            float absy = Math.abs(y);
                            // The threshold is the view height divided with integer division: on
                            // an 800 px tall view a downward drag must cover at least 100 px.
                            if (absy < this.getHeight() / 8) {
                                // too short a downward swipe
                            } else {
                                // The ratio of vertical to horizontal travel is compared with tan
                                // 75°, about 3.73. For example, 200 px down and 40 px sideways
                                // gives 5 and closes. With no sideways travel the float division
                                // yields Infinity, which also closes.
                                double angle = absy / x;
                                // steeper than 75 degrees closes the browser
                                if (angle > Math
                                        .tan((75 / 180.0) * Math.PI)) {
                                    should = true;
                                }
                            }
                        }
                    }
                    if (should) {
                        // Dropping the saved down event stops later moves of this gesture from
                        // closing again, and returning true takes the gesture from the pager; the
                        // cast needs the context to be PicBrowserActivity.
                        lastDownEvent = null;
                        ((PicBrowserActivity) getContext()).close();
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every child gets the key event whatever the others return; their results are ignored and
        // the framework default decides the return value.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            getChildAt(i).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction,
                                                  Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction,
                previouslyFocusedRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction,
                                Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

}
