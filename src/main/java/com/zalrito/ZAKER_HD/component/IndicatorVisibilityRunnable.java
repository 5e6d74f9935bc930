package com.zalrito.ZAKER_HD.component;

/**
 * Deferred call that passes the flag fixed at construction to HomePageIndicator.refreshIndicators when
 * run.
 */
final class IndicatorVisibilityRunnable
  implements Runnable
{
  final HomePageIndicator indicator;
  private final boolean visible;

  IndicatorVisibilityRunnable(HomePageIndicator paramHomePageIndicator, boolean paramBoolean)
  {
    this.indicator = paramHomePageIndicator;
    this.visible = paramBoolean;
  }

  @Override
  public final void run()
  {
    HomePageIndicator localHomePageIndicator = this.indicator;
    boolean bool = this.visible;
    localHomePageIndicator.refreshIndicators(bool);
  }
}
