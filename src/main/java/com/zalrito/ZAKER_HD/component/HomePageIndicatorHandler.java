package com.zalrito.ZAKER_HD.component;

import android.os.Handler;
import android.os.Message;

final class HomePageIndicatorHandler extends Handler
{
  final HomePageIndicator indicator;

  HomePageIndicatorHandler(HomePageIndicator paramHomePageIndicator)
  {
    this.indicator = paramHomePageIndicator;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    int i = paramMessage.what;
    // Only messages whose what is 3 reach HomePageIndicator.notifyIndexChanged. Every other code returns
    // without further action.
    switch (i)
    {
    default:
      return;
    case 3:
    }
    this.indicator.notifyIndexChanged();
  }
}
