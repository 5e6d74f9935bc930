/*
 * Supplies ViewPager pages for the menu grid, taking the page count and tiles from the static
 * MenuStore. Each page is a freshly inflated layout filled with grid items placed by absolute
 * margins from the activity's metrics. A data change forces every page to be rebuilt, then calls
 * the activity's onPageCountChanged and reloads the current page's items.
 */
package com.zalrito.ZAKER_HD.menu;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;

import java.util.HashMap;
import java.util.Map;

final class MenuPagerAdapter extends PagerAdapter {
  final MenuActivity activity;
  /**
   * Returned by getItemPosition. It is POSITION_NONE only while the superclass notifyDataSetChanged
   * runs, then goes back to POSITION_UNCHANGED.
   */
  int pageCount = POSITION_UNCHANGED;
  private Map pageCache = new HashMap();
  LayoutInflater inflater = null;

  public MenuPagerAdapter(MenuActivity menuActivity) {
    this.activity = menuActivity;
    // The activity's context must be an Activity, because the inflater is taken from it.
    this.inflater = ((Activity) menuActivity.context).getLayoutInflater();
  }

  @Override
  public final int getCount() {
    return MenuStore.getPageCount();
  }

  @Override
  public final Object instantiateItem(View container, int position) {
    System.currentTimeMillis();
    PageLayout pageLayout = (PageLayout) this.inflater.inflate(R.layout.viewpager, null);
    ((ViewPager) container).addView(pageLayout, 0);
    int left = this.activity.gridLeftMargin;
    int top = this.activity.gridTopMargin;
    MenuPage page = MenuStore.getPage(position);
    int index = 0;
    // Tiles fill rows of `columnCount`. x grows by the item width plus spacing, and after every
    // columnCount-th tile x resets and y moves down a row. With 3 columns, tile 4 starts row two.
    for (int tile = 1; tile <= page.size(); tile++) {
      MenuBlock menuBlock = page.get(index);
      // Every tile gets the activity as its click and long-click listener and a fixed size of
      // itemWidth by itemHeight.
      GridItem gridItem = MenuActivity.inflateGridItem(this.activity);
      gridItem.setOnClickListener(this.activity);
      gridItem.setOnLongClickListener(this.activity);
      gridItem.setLayoutParams(new RelativeLayout.LayoutParams(this.activity.itemWidth, this.activity.itemHeight));
      ((RelativeLayout.LayoutParams) gridItem.getLayoutParams()).setMargins(left, top, 0, 0);
      gridItem.setItem(menuBlock);
      gridItem.setCloseVisible(GridItem.showCloseButton);
      // Records the tile's index within the page together with the page number.
      gridItem.setPosition(index, position);
      // When paused is set, images are not loaded here.
      if (!MenuActivity.paused) {
        gridItem.loadImage();
      }
      pageLayout.addView(gridItem);
      if (tile % this.activity.columnCount != 0) {
        left += this.activity.itemWidth + MenuActivity.gap;
      } else {
        left = this.activity.gridLeftMargin;
        top += this.activity.itemHeight + MenuActivity.gap;
      }
      index++;
    }
    System.currentTimeMillis();
    // Tags the page with its number plus item, so page 2 is tagged 2item.
    pageLayout.setTag(String.valueOf(position) + "item");
    return pageLayout;
  }

  @Override
  public final void destroyItem(View container, int position, Object obj) {
    ((ViewPager) container).removeView((View) obj);
    RelativeLayout relativeLayout = (RelativeLayout) obj;
    int childCount = relativeLayout.getChildCount();
    new StringBuilder("count:").append(childCount).append(" ").append(position).toString();
    for (int index = 0; index < childCount; index++) {
      relativeLayout.getChildAt(index);
    }
    // After the page leaves the pager, all of its tiles are detached from it as well.
    relativeLayout.removeAllViews();
  }

  @Override
  public final boolean isViewFromObject(View view, Object obj) {
    return view == obj;
  }

  @Override
  public final int getItemPosition(Object object) {
    return this.pageCount;
  }

  @Override
  public final void notifyDataSetChanged() {
    // Returning POSITION_NONE only during the superclass call makes the pager drop every existing
    // page and instantiate it again.
    this.pageCount = POSITION_NONE;
    super.notifyDataSetChanged();
    this.pageCount = POSITION_UNCHANGED;
    this.activity.onPageCountChanged();
    this.activity.reloadPageItems(this.activity.pager.getCurrentItem());
  }
}
