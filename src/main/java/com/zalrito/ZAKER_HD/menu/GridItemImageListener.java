/*
 * Applies a finished image download to its grid item, except while the shared
 * GridItem.skipImageLoad flag is set, which the page listener raises during scrolling.
 */
package com.zalrito.ZAKER_HD.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class GridItemImageListener extends SimpleImageLoadingListener {
  final GridItem item;

  GridItemImageListener(GridItem gridItem) {
    this.item = gridItem;
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (!GridItem.skipImageLoad) {
      this.item.setImage(loadedImage);
    }
  }
}
