package com.zalrito.ZAKER_HD.component;

/**
 * Makes the same call as IndicatorVisibilityRunnable, but always passes true to
 * HomePageIndicator.refreshIndicators.
 */
final class IndicatorShowRunnable
  implements Runnable
{
  final HomePageIndicator indicator;

  IndicatorShowRunnable(HomePageIndicator paramHomePageIndicator)
  {
    this.indicator = paramHomePageIndicator;
  }

  @Override
  public final void run()
  {
    HomePageIndicator localHomePageIndicator = this.indicator;
    boolean bool = true;
    localHomePageIndicator.refreshIndicators(bool);
  }
}
