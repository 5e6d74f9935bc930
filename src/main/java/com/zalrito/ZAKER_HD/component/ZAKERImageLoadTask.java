/*
 * Decodes an image path on a background thread through the image's decodeFile method. Back on the
 * main thread it keeps the resulting bitmap only if it is non-null and not recycled.
 */
package com.zalrito.ZAKER_HD.component;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class ZAKERImageLoadTask extends AsyncTask<String, Integer, Bitmap>
{
  final ZAKERImage image;

  ZAKERImageLoadTask(ZAKERImage paramZAKERImage)
  {
    this.image = paramZAKERImage;
  }

  @Override
  protected final Bitmap doInBackground(String[] paramArrayOfString)
  {
    // Only the first path is used; any extra arguments are ignored.
    Bitmap localBitmap = this.image.decodeFile(paramArrayOfString[0]);
    return localBitmap;
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap)
  {
    super.onPostExecute(bitmap);
    // A null or recycled result is dropped, and the image's current bitmap stays unchanged.
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      this.image.currentBitmap = bitmap;
      this.image.setBitmapIfValid(bitmap);
    }
  }
}
