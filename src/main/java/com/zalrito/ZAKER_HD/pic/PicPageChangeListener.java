/*
 * Connects a ViewPager to PicBrowserParentView. Only a settled page selection is passed on, with
 * its position unchanged, so the view always knows which picture is current.
 */
package com.zalrito.ZAKER_HD.pic;

import android.support.v4.view.ViewPager;

/**
 * Hands the pager's selection to the browser view; scrolling and its states are ignored.
 */
final class PicPageChangeListener implements ViewPager.OnPageChangeListener {
    final PicBrowserParentView view;

    PicPageChangeListener(PicBrowserParentView parentView) {
        this.view = parentView;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // ViewPager positions are zero-based and reach the view as they are.
        this.view.onPagerSelected(position);
    }
}
