/*
 * Handler that, for each message dispatched, stores the message's what value as the image's
 * displayState and invalidates the image before normal message handling.
 */
package com.zalrito.ZAKER_HD.component;

import android.os.Handler;
import android.os.Message;

final class ZAKERImageHandler extends Handler
{
  final ZAKERImage image;

  ZAKERImageHandler(ZAKERImage paramZAKERImage)
  {
    this.image = paramZAKERImage;
  }

  @Override
  public final void dispatchMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    this.image.displayState = i;
    this.image.invalidate();
    super.dispatchMessage(paramMessage);
  }
}
