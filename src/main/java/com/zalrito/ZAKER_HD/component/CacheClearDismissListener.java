/*
 * Dismiss listener that CacheClearLoadingPopup registers on itself; it holds the popup, and its
 * onDismiss callback takes no action.
 */
package com.zalrito.ZAKER_HD.component;

import android.widget.PopupWindow;

final class CacheClearDismissListener
  implements PopupWindow.OnDismissListener
{
  final CacheClearLoadingPopup popup;

  CacheClearDismissListener(CacheClearLoadingPopup paramCacheClearLoadingPopup)
  {
    this.popup = paramCacheClearLoadingPopup;
  }

  @Override
  public final void onDismiss()
  {
  }
}
