/*
 * Wraps one Toast with a custom view whose black, partly transparent background frames a single
 * TextView. The constructor builds the view once. Each showMessage call replaces the text, picks a
 * duration and anchors the toast near the bottom before showing it.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrito.ZAKER_HD.R;

public final class CustomToast
{
  private Toast toast = null;
  private TextView messageView = null;
  private Context context = null;

  public CustomToast(Context paramContext)
  {
    this.context = paramContext;
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
    View localView = localLayoutInflater.inflate(R.layout.toast, null);
    // -16777216 is opaque black (0xFF000000); an alpha of 190 out of 255 makes it slightly
    // translucent.
    localView.setBackgroundColor(-16777216);
    localView.getBackground().setAlpha(190);
    TextView localTextView = (TextView)localView.findViewById(R.id.show);
    this.messageView = localTextView;
    Toast localToast1 = new Toast(paramContext);
    this.toast = localToast1;
    Toast localToast2 = this.toast;
    // Gravity 16 is CENTER_VERTICAL, but showMessage overrides it before every show.
    localToast2.setGravity(16, 0, 0);
    Toast localToast3 = this.toast;
    localToast3.setView(localView);
  }

  public final void showMessage(String paramString, int paramInt)
  {
    Resources localResources = this.context.getResources();
    // getDimension returns pixels as a float; the int cast truncates, so 48.7 becomes 48.
    int i = (int)localResources.getDimension(R.dimen.toast_bottom);
    // messages meant to show longer than 2000 ms use the long toast duration
    int j;
    if (paramInt > 2000)
      j = 1;
    else
      j = 0;
    TextView localTextView = this.messageView;
    localTextView.setText(paramString);
    Toast localToast = this.toast;
    // 1 is Toast.LENGTH_LONG and 0 is LENGTH_SHORT; for example, 2000 gives short and 2001 gives
    // long.
    localToast.setDuration(j);
    Toast localToast2 = this.toast;
    // Gravity 80 is BOTTOM, with the toast_bottom pixel offset raising it above the screen edge.
    localToast2.setGravity(80, 0, i);
    this.toast.show();
  }
}
