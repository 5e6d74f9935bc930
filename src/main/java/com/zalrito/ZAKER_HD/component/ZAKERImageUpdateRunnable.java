package com.zalrito.ZAKER_HD.component;

/**
 * Calls ZAKERImage.showPlaceholder on the stored image, on whatever thread runs it.
 */
final class ZAKERImageUpdateRunnable
  implements Runnable
{
  final ZAKERImage image;

  ZAKERImageUpdateRunnable(ZAKERImage paramZAKERImage)
  {
    this.image = paramZAKERImage;
  }

  @Override
  public final void run()
  {
    this.image.showPlaceholder();
  }
}
