/*
 * Dismiss listener that HomeLoadingPopup registers; it keeps a reference to the popup, and its
 * onDismiss takes no action.
 */
package com.zalrito.ZAKER_HD.component;

import android.widget.PopupWindow;

final class HomeLoadingDismissListener
  implements PopupWindow.OnDismissListener
{
  final HomeLoadingPopup popup;

  HomeLoadingDismissListener(HomeLoadingPopup paramHomeLoadingPopup)
  {
    this.popup = paramHomeLoadingPopup;
  }

  @Override
  public final void onDismiss()
  {
  }
}
