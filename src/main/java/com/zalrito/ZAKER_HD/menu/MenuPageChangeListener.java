package com.zalrito.ZAKER_HD.menu;

import android.support.v4.view.bb;

final class MenuPageChangeListener implements bb {
  final MenuActivity activity;
  float offsetPx = -1.0f;

  MenuPageChangeListener(MenuActivity menuActivity) {
    this.activity = menuActivity;
  }

  public final void b(int i) {
  }

  /**
   * Image loading pauses while pages move. When the offset returns to 0, loading resumes and the
   * settle task is posted after 120 ms. An offset of -1 marks no scroll in progress.
   */
  public final void a(int i, float f) {
    GridItem.skipImageLoad = true;
    if (f == 0.0f && this.offsetPx != 0.0f) {
      GridItem.skipImageLoad = false;
      ((MenuActivity) this.activity).pager.postDelayed(this.activity.pageRefreshTask, 120);
      this.offsetPx = -1.0f;
    } else if (this.offsetPx == -1.0f) {
      ((MenuActivity) this.activity).pager.removeCallbacks(this.activity.pageRefreshTask);
    } else {
      this.offsetPx = f;
    }
  }

  /**
   * Saves the selected page under "page" before updating the current page.
   */
  public final void a(int i) {
    this.activity.prefs.edit().putInt("page", i).commit();
    this.activity.onPageCountChanged();
  }
}
