/*
 * Shows a full-screen, semi-transparent loading overlay with a spinning refresh icon, a text label
 * and a close icon. The constructor sizes each view from LayoutDimens values and wires
 * HomeLoadingCloseListener to the close icon. A tap on that icon calls hide, which stops the
 * spinner, hides the content and dismisses the popup, and then calls the HomeLoadingCallback set
 * through setCallback. show centres the popup over the anchor view given at construction.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public final class HomeLoadingPopup extends PopupWindow
{
  int frameHeight;
  int textPadding;
  float textSize;
  int iconSize;
  private ImageView refreshImage = null;
  private View contentView = null;
  private View anchorView = null;
  private Context context = null;
  HomeLoadingCallback callback = null;

  public HomeLoadingPopup(Context paramContext, View paramView)
  {
    super(paramView);
    this.context = paramContext;
    this.anchorView = paramView;
    // The LayoutDimens values are copied once here, so later changes to them do not affect a popup
    // that already exists.
    int i = LayoutDimens.loadingFrameHeight;
    this.frameHeight = i;
    int j = LayoutDimens.loadingTextPadding;
    this.textPadding = j;
    float f = LayoutDimens.loadingTextSize;
    this.textSize = f;
    int k = LayoutDimens.loadingIconSize;
    this.iconSize = k;
    Resources localResources5 = paramContext.getResources();
    DisplayMetrics localDisplayMetrics = localResources5.getDisplayMetrics();
    // The popup is sized to the whole display in pixels.
    setWidth(localDisplayMetrics.widthPixels);
    setHeight(localDisplayMetrics.heightPixels);
    setFocusable(true);
    update();
    setAnimationStyle(R.style.home_loading);
    this.contentView = View.inflate(paramContext, R.layout.home_loading, null);
    // -1 is opaque white; an alpha of 150 out of 255 lets the screen behind show through.
    this.contentView.setBackgroundColor(-1);
    this.contentView.getBackground().setAlpha(150);
    int l = this.frameHeight;
    // The frame height is changed in place through the existing layout params, before the content
    // view is attached.
    this.contentView.findViewById(R.id.frame).getLayoutParams().height = l;
    setContentView(this.contentView);
    TextView localTextView = (TextView)this.contentView.findViewById(R.id.home_loading_text);
    float f1 = this.textSize;
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is read as raw pixels with no scaling.
    localTextView.setTextSize(0, f1);
    int i1 = this.textPadding;
    localTextView.setPadding(i1, 0, 0, 0);
    this.refreshImage = ((ImageView)this.contentView.findViewById(R.id.home_loading_refresh));
    LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams)this.refreshImage.getLayoutParams();
    // Integer division: for a textPadding of 20, each side margin is 6.
    int i2 = this.textPadding / 3;
    localLayoutParams1.leftMargin = i2;
    int i3 = this.textPadding / 3;
    localLayoutParams1.rightMargin = i3;
    int i4 = this.iconSize;
    // The icon is square, iconSize by iconSize.
    localLayoutParams1.width = i4;
    int i5 = this.iconSize;
    localLayoutParams1.height = i5;
    // The icon rotates about its own centre (pivot type 1, 0.5), one turn per 700 ms, repeating
    // forever because of the count of -1.
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
    LinearInterpolator localLinearInterpolator = new LinearInterpolator();
    localRotateAnimation.setInterpolator(localLinearInterpolator);
    localRotateAnimation.setDuration(700L);
    localRotateAnimation.setFillAfter(true);
    localRotateAnimation.setRepeatCount(-1);
    this.refreshImage.setAnimation(localRotateAnimation);
    ImageView localImageView = (ImageView)this.contentView.findViewById(R.id.home_loading_close);
    HomeLoadingCloseListener localHomeLoadingCloseListener = new HomeLoadingCloseListener(this);
    localImageView.setOnClickListener(localHomeLoadingCloseListener);
    // The close icon is frameHeight wide and iconSize tall, so its tap area spans the frame height
    // horizontally.
    LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams)localImageView.getLayoutParams();
    int i6 = this.frameHeight;
    localLayoutParams2.width = i6;
    int i7 = this.iconSize;
    localLayoutParams2.height = i7;
    HomeLoadingDismissListener localHomeLoadingDismissListener = new HomeLoadingDismissListener(this);
    setOnDismissListener(localHomeLoadingDismissListener);
  }

  public final void show()
  {
    // Gravity 17 is Gravity.CENTER with no offset.
    this.showAtLocation(this.anchorView, 17, 0, 0);
  }

  public final void setCallback(HomeLoadingCallback paramHomeLoadingCallback)
  {
    this.callback = paramHomeLoadingCallback;
  }

  @Override
  public final void dismiss()
  {
    super.dismiss();
  }

  /**
   * Unlike dismiss, this also clears the spinner animation and sets the content to GONE (8) before
   * closing.
   */
  public final void hide()
  {
    this.refreshImage.clearAnimation();
    this.contentView.setVisibility(8);
    super.dismiss();
  }
}
