package com.zalrito.ZAKER_HD.menu;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.v;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the pager's menu pages from the menu store.
 */
final class MenuPagerAdapter extends v {
  final MenuActivity activity;
  /**
   * Returned by b(). It is -2 only while the superclass c() runs, then goes back to -1.
   */
  int pageCount = -1;
  private Map pageCache = new HashMap();
  LayoutInflater inflater = null;

  public MenuPagerAdapter(MenuActivity menuActivity) {
    this.activity = menuActivity;
    this.inflater = ((Activity) menuActivity.context).getLayoutInflater();
  }

  public final int a() {
    MenuStore menuStore = this.activity.menuStore;
    return MenuStore.getPageCount();
  }

  public final Object a(View view, int i) {
    System.currentTimeMillis();
    PageLayout pageLayout = (PageLayout) this.inflater.inflate(R.layout.viewpager, null);
    ((ViewPager) view).addView(pageLayout, 0);
    int i2 = this.activity.gridLeftMargin;
    int i3 = this.activity.gridTopMargin;
    MenuStore menuStore = this.activity.menuStore;
    MenuPage page = MenuStore.getPage(i);
    int i4 = 0;
    // Tiles fill rows of `columnCount`. x grows by the item width plus spacing, and after every
    // columnCount-th tile x resets and y moves down a row. With 3 columns, tile 4 starts row two.
    for (int i5 = 1; i5 <= page.size(); i5++) {
      MenuBlock menuBlock = page.get(i4);
      GridItem gridItem = MenuActivity.inflateGridItem(this.activity);
      gridItem.setOnClickListener(this.activity);
      gridItem.setOnLongClickListener(this.activity);
      gridItem.setLayoutParams(new RelativeLayout.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
      ((RelativeLayout.LayoutParams) gridItem.getLayoutParams()).setMargins(i2, i3, 0, 0);
      gridItem.setItem(menuBlock);
      gridItem.setCloseVisible(GridItem.showCloseButton);
      gridItem.setPosition(i4, i);
      // When paused is set, images are not loaded here.
      if (!MenuActivity.paused) {
        gridItem.loadImage();
      }
      pageLayout.addView(gridItem);
      if (i5 % this.activity.columnCount != 0) {
        i2 += this.activity.itemWidth + MenuActivity.gap;
      } else {
        i2 = this.activity.gridLeftMargin;
        i3 += this.activity.itemHeight + MenuActivity.gap;
      }
      i4++;
    }
    System.currentTimeMillis();
    // Tag of the form "<page>item", for example "2item" for page 2.
    pageLayout.setTag(String.valueOf(i) + "item");
    return pageLayout;
  }

  /**
   * Detaches the page from the pager, then clears its tiles.
   */
  public final void a(View view, int i, Object obj) {
    ((ViewPager) view).removeView((View) obj);
    RelativeLayout relativeLayout = (RelativeLayout) obj;
    int childCount = relativeLayout.getChildCount();
    new StringBuilder("count:").append(childCount).append(" ").append(i).toString();
    for (int i2 = 0; i2 < childCount; i2++) {
      relativeLayout.getChildAt(i2);
      MenuActivity menuActivity = this.activity;
    }
    relativeLayout.removeAllViews();
  }

  /**
   * Each page is its own key, so a view matches only the object built for it.
   */
  public final boolean a(View view, Object obj) {
    return view == obj;
  }

  public final int b() {
    return this.pageCount;
  }

  public final void c() {
    this.pageCount = -2;
    super.c();
    this.pageCount = -1;
    MenuActivity menuActivity = this.activity;
    int currentPage = ((MenuActivity) this.activity).pager.getCurrentItem();
    menuActivity.onPageCountChanged();
    this.activity.reloadPageItems(((MenuActivity) this.activity).pager.getCurrentItem());
  }
}
