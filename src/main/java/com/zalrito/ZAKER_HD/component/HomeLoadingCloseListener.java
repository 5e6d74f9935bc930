/*
 * Click handler for the home loading popup's close icon; it hides the popup first, then calls the
 * popup's onClose2 callback if one is set.
 */
package com.zalrito.ZAKER_HD.component;

import android.view.View;

final class HomeLoadingCloseListener
  implements View.OnClickListener
{
  final HomeLoadingPopup popup;

  HomeLoadingCloseListener(HomeLoadingPopup paramHomeLoadingPopup)
  {
    this.popup = paramHomeLoadingPopup;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.popup.hide();
    if (this.popup.callback != null)
      this.popup.callback.onClose2();
  }
}
