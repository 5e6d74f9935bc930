package com.zalrito.ZAKER_HD.msg.listener;

import android.view.View;

import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.MsgModel;

/**
 * 栏目页面事件触发监听接口
 */
public interface ChannelBoxListener {
    /**
     * 列表项触发点击事件
     *
     * @param box
     * @param view
     */
    public abstract void onChannelViewClick(ChannelBox box, boolean isSwitchState, View view);

    /**
     * 栏目页峰顶触发
     *
     * @param box
     */
    public abstract void onChannelClick(ChannelBox box);

    /**
     * 长按栏目页事件
     */
    public abstract void onChannelLongPress(ChannelBox box);

    /**
     * 选中某项资讯时触发
     *
     * @param msg
     */
    public abstract void onMsgSelected(MsgModel msg);

    /**
     * 下拉刷新事件
     */
    public abstract void onRefresh();

}
