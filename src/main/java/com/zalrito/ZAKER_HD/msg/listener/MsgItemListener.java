package com.zalrito.ZAKER_HD.msg.listener;

import android.view.View;

import com.zalrito.pad.model.MsgModel;

/**
 * 资讯列表页面触发事件监听接口
 */
public interface MsgItemListener {
    /**
     * 列表项选中事件
     */
    public abstract void onItemChecked(MsgModel model, boolean checked, View contentView);

    /**
     * 点击列表项
     */
    public abstract void onItemClick(MsgModel msg);

    /**
     * 点击列表项中具体View事件
     *
     * @param msg
     * @param view
     */
    public abstract void onItemViewClick(MsgModel msg, View view);

    /**
     * 长按列表项事件
     *
     * @param model
     */
    public abstract void onItemLongPress(MsgModel model);

    /**
     * view触发删除事件
     */
    public abstract void onItemDelete(MsgModel msg);
}
