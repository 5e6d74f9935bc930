/*
 * Shows a full-screen, semi-transparent loading overlay with a spinning refresh icon and a close
 * icon. The constructor builds the whole view and wires a CacheClearCloseListener to the close
 * icon, so a tap there runs close. close calls the stored Cancelable, if one is set, and then
 * dismisses the popup. A caller sets the callback with setCallback and then calls show, which
 * centres the popup over the anchor view.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.setting.clear.Cancelable;

public final class CacheClearLoadingPopup extends PopupWindow implements PopupWindow.OnDismissListener
{
  private View contentView = null;
  private ImageView refreshImage = null;
  private ImageView closeImage = null;
  public View anchorView = null;
  public Context context = null;
  private Cancelable callback = null;

  public CacheClearLoadingPopup(Context paramContext, View paramView)
  {
    super(paramView);
    this.anchorView = paramView;
    this.context = paramContext;
    Resources localResources = this.context.getResources();
    DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
    // Width and height come from the display metrics in pixels, so the overlay covers the whole
    // screen.
    setWidth(localDisplayMetrics.widthPixels);
    setHeight(localDisplayMetrics.heightPixels);
    setFocusable(true);
    setAnimationStyle(R.style.home_loading);
    this.contentView = View.inflate(this.context, R.layout.cache_clear_loading, null);
    // -1 is opaque white (0xFFFFFFFF); an alpha of 150 out of 255 leaves the content behind partly
    // visible.
    this.contentView.setBackgroundColor(-1);
    this.contentView.getBackground().setAlpha(150);
    this.refreshImage = ((ImageView)this.contentView.findViewById(R.id.cache_clear_refresh));
    // Pivot type 1 is Animation.RELATIVE_TO_SELF with 0.5, so the icon turns about its own centre,
    // one turn per 700 ms.
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
    LinearInterpolator localLinearInterpolator = new LinearInterpolator();
    localRotateAnimation.setInterpolator(localLinearInterpolator);
    localRotateAnimation.setDuration(700L);
    localRotateAnimation.setFillAfter(true);
    // A repeat count of -1 is Animation.INFINITE, so the icon spins until the popup goes away.
    localRotateAnimation.setRepeatCount(-1);
    this.refreshImage.setAnimation(localRotateAnimation);
    CacheClearDismissListener localCacheClearDismissListener = new CacheClearDismissListener(this);
    setOnDismissListener(localCacheClearDismissListener);
    this.closeImage = ((ImageView)this.contentView.findViewById(R.id.cache_clear_close));
    CacheClearCloseListener localCacheClearCloseListener = new CacheClearCloseListener(this);
    this.closeImage.setOnClickListener(localCacheClearCloseListener);
    // This replaces the anchor view that was passed to super as content, so the inflated layout is
    // what appears.
    setContentView(this.contentView);
    update();
  }

  @Override
  public final void onDismiss()
  {
  }

  public final void setCallback(Cancelable paramCancelable)
  {
    this.callback = paramCancelable;
  }

  public final void show()
  {
    View localView = this.anchorView;
    // Gravity 17 is Gravity.CENTER with no offset.
    showAtLocation(localView, 17, 0, 0);
  }

  public final void close()
  {
    // The Cancelable is cancelled before the popup dismisses, and only this path reaches it; a
    // direct dismiss call skips the cancel.
    if (this.callback != null)
      this.callback.cancel();
    dismiss();
  }
}
