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
        // Both selectedItem and dragView must exist; otherwise only the fields are
        // stored and nothing is laid out.
        if (this.activity.selectedItem == null)
            return;
        if (this.activity.dragView == null)
            return;
        this.activity.selectedItem.setPosition(this.position, activity.pager.getCurrentItem());
        GridPosition gridPosition = new GridPosition(this.position, activity.pager.getCurrentItem());
        this.activity.dragView.setTag(R.id.itemtag, gridPosition);
        this.activity.dragView.setTag(gridPosition);
        // indexOfChild returns -1 when selectedItem is not in this container, so its layout is
        // updated only if it is already attached.
        if (this.container.indexOfChild(this.activity.selectedItem) != -1) {
            this.container.updateViewLayout(this.activity.selectedItem, this.layoutParams);
        }
    }
}
