/*
 * Click handler for the cache-clear popup's close icon that forwards each tap to the popup's close
 * method.
 */
package com.zalrito.ZAKER_HD.component;

import android.view.View;

final class CacheClearCloseListener
  implements View.OnClickListener
{
  final CacheClearLoadingPopup popup;

  CacheClearCloseListener(CacheClearLoadingPopup paramCacheClearLoadingPopup)
  {
    this.popup = paramCacheClearLoadingPopup;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.popup.close();
  }
}
