package com.zalrito.ZAKER_HD.menu;

final class MenuPageSwitchCallback implements AnimationEndListener {
  final MenuActivity activity;
  private final GridItem item;
  private final int position;

  MenuPageSwitchCallback(MenuActivity menuActivity, GridItem gridItem, int i) {
    this.activity = menuActivity;
    this.item = gridItem;
    this.position = i;
  }

  /**
   * Detaches itself first so it fires only once. With a next page that page is rebound; for example,
   * position 2 of 4 pages rebinds page 3. Otherwise the adapter is refreshed.
   */
  public final void onAnimationDone() {
    this.item.setAnimationListener((AnimationEndListener) null);
    new StringBuilder().append(this.activity.pagerAdapter.getCount() > this.position + 1).append(" ").append(this.activity.pager.getCurrentItem()).toString();
    if (this.activity.pagerAdapter.getCount() > this.position + 1) {
      this.activity.refreshPage(this.position + 1);
    } else {
      this.activity.pagerAdapter.notifyDataSetChanged();
    }
  }
}
