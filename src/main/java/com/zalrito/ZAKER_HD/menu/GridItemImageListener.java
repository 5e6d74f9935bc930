package com.zalrito.ZAKER_HD.menu;

import android.graphics.Bitmap;

import com.a.a.b.a.c_2;

final class GridItemImageListener implements c_2 {
  final GridItem item;

  GridItemImageListener(GridItem gridItem) {
    this.item = gridItem;
  }

  /**
   * Images that arrive while skipImageLoad is set, which happens during page scrolling, are
   * dropped.
   */
  public final void a(Bitmap bitmap) {
    if (!GridItem.skipImageLoad) {
      this.item.setImage(bitmap);
    }
  }
}
