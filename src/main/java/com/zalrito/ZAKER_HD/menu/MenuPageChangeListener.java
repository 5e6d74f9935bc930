/*
 * Tracks pager scrolling so tile image loading pauses while pages move and a page refresh is
 * scheduled when they settle. The selected page is saved to preferences under page.
 */
package com.zalrito.ZAKER_HD.menu;

import android.support.v4.view.ViewPager;

final class MenuPageChangeListener implements ViewPager.OnPageChangeListener {
  final MenuActivity activity;
  /**
   * -1 acts as a reset marker. Settling at offset 0 schedules the refresh task 120 ms later and
   * restores the marker.
   */
  float offsetPx = -1.0f;

  MenuPageChangeListener(MenuActivity menuActivity) {
    this.activity = menuActivity;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
    GridItem.skipImageLoad = true;
    if (offset == 0.0f && this.offsetPx != 0.0f) {
      GridItem.skipImageLoad = false;
      this.activity.pager.postDelayed(this.activity.pageRefreshTask, 120);
      this.offsetPx = -1.0f;
    } else if (this.offsetPx == -1.0f) {
      // While the marker is still -1, each non-settled scroll callback cancels any pending
      // refresh.
      this.activity.pager.removeCallbacks(this.activity.pageRefreshTask);
    } else {
      this.offsetPx = offset;
    }
  }

  @Override
  public final void onPageSelected(int position) {
    this.activity.prefs.edit().putInt("page", position).commit();
    this.activity.onPageCountChanged();
  }
}
