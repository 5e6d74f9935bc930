/*
 * Plain container of public references to a list row's child views, plus the row's index, filled
 * and read by callers.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 栏目页列表项管理类
 */
public final class ViewHolder {
    // 显示图标部分
    public MsgHeadIcon headIcon = null;
    // 显示资讯标题
    public TextView titleView = null;
    // 显示资讯副标题
    public TextView subtitleView = null;
    public ImageView spaceView = null;
    // 末端Icon
    public ImageView endIconView = null;
    //资讯在列表页中的位置。

    public int index = 0;

}
