package com.zalrito.ZAKER_HD.menu;

import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;

/**
 * 根据位置调整菜单格子的布局
 */
final class MenuItemLayouter {

    final MenuActivity activity;
    int position = 0;
    RelativeLayout container = null;
    RelativeLayout.LayoutParams layoutParams = null;

    public MenuItemLayouter(MenuActivity activity, int position, RelativeLayout container, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.position = position;
        this.container = container;
        this.layoutParams = layoutParams;
        // Both floatingView and positionHolderView must exist; otherwise only the fields are
        // stored and nothing is laid out.
        if (this.activity.floatingView == null)
            return;
        if (this.activity.positionHolderView == null)
            return;
        this.activity.floatingView.setPosition(this.position, activity.pager.getCurrentPage());
        GridPosition gridPosition = new GridPosition(this.position, activity.pager.getCurrentPage());
        this.activity.positionHolderView.setTag(R.id.itemtag, gridPosition);
        this.activity.positionHolderView.setTag(gridPosition);
        // indexOfChild returns -1 when floatingView is not in this container, so its layout is
        // updated only if it is already attached.
        if (this.container.indexOfChild(this.activity.floatingView) != -1) {
            this.container.updateViewLayout(this.activity.floatingView, this.layoutParams);
        }
    }
}
