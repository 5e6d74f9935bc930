/*
 * ImageView whose background is set at construction to a light grey, RGB 210 on every channel.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

public final class GreyPlaceholderImageView extends ImageView
{
  public GreyPlaceholderImageView(Context paramContext)
  {
    super(paramContext);
    int i = Color.rgb(210, 210, 210);
    setBackgroundColor(i);
  }
}
