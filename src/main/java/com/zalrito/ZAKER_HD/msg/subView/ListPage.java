/*
 * Wraps one ListView in a LinearLayout and styles it at construction from a styled-attribute
 * array. It lets callers swap the adapter, fade rows in and tear the list down. ListPageView makes
 * one instance per level and reads its id as the page index; setId copies that id to the inner
 * list.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.StyleIds;

/**
 * 封装一层ListView及自定义适配器。<br>
 * 主要处理ListView的读取、展示及样式等。
 */
public final class ListPage extends LinearLayout {

    // adapter
    private BaseAdapter adapter;
    // list view
    private ListView listView;
    // header and footer view
    private View headerView, footerView;

    // context
    private Context context;

    /**
     * 自定义ListView
     *
     * @param context
     */
    public ListPage(Context context) {
        // Builds the inner ListView and styles it from StyleIds.styleIds. Indexes 0 to 3 are read
        // here as divider, divider height, selector and background.
        super(context);
        listView = new ListView(context);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        // This selector is only a default; a selector resource at style index 2 replaces it
        // further down.
        listView.setSelector(R.drawable.msg_list_bg);

        // read style
        TypedArray typedArr = context.obtainStyledAttributes(null,
                StyleIds.styleIds,
                android.R.style.Widget_ListView, R.style.msg_list);
        // -1 means the attribute is absent and selects the platform divider; 0 leaves the
        // ListView's own divider untouched.
        int resId = typedArr.getResourceId(0, -1);
        // check divider attribute
        if (resId == -1) {
            // default divider
            listView.setDivider(context.getResources()
                    .getDrawable(android.R.drawable.divider_horizontal_bright));
        } else if (resId != 0) {
            // style setting
            listView.setDivider(getResources().getDrawable(resId));
        }

        // read background
        resId = typedArr.getResourceId(3, -1);
        if (resId != -1) {
            listView.setBackgroundResource(resId);
        } else {
            // When there is no background resource, index 3 is read as a color, falling back to
            // the literal if that is missing too.
            listView.setBackgroundColor(typedArr.getColor(3, 16711935));
        }

        // The dimension is truncated to whole pixels and defaults to 1, so for example 1.5px
        // becomes 1.
        listView.setDividerHeight((int) typedArr.getDimension(1, 1));

        resId = typedArr.getResourceId(2, -1);
        if (resId != -1) {
            listView.setSelector(resId);
        }

        addView(listView,
                new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT));
        this.context = context;
    }


    /********************************************************
     * public methods
     ********************************************************/
    public final View removeHeader() {

        // remove
        if (headerView != null) {
            // The header reference is kept, so a later clearViews calls removeHeaderView for it
            // again.
            listView.removeHeaderView(headerView);
            return headerView;
        }

        return null;
    }

    public final void setAdapter(BaseAdapter adapter) {

        this.adapter = adapter;
        listView.setAdapter(this.adapter);
        // A null adapter just empties the list, so there is nothing to notify.
        if (adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void clearItemClickListener() {
        listView.setOnItemClickListener(null);
    }

    public final void setAdapterAnimated(BaseAdapter adapter) {

        this.adapter = adapter;

        // animation
        Animation a = new AlphaAnimation(0, 1);
        a.setDuration(300);
        // A delay of 0.5 starts each row half of the 300ms duration, 150ms, after the previous
        // one.
        LayoutAnimationController lac = new LayoutAnimationController(a, 0.5f);
        listView.setLayoutAnimation(lac);
        // Started before the adapter is set, so the rows laid out from the new data play the fade.
        listView.startLayoutAnimation();

        setAdapter(adapter);
    }

    public final BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * clear all views
     */
    public final void clearViews() {

        // remove header and footer
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
        headerView = null;
        footerView = null;
        // The adapter field is not cleared, so getAdapter still returns the last adapter after
        // this.
        listView.setAdapter(null);
    }

    /********************************************************
     * override methods
     ********************************************************/
    public final void setId(int id){
        super.setId(id);
        // ListPageView reads the page id back as the child index, so both views carry the same id.
        listView.setId(id);
    }

}
