/*
 * Finds a local file for a list-image URL on a background thread, using a cached copy if there is
 * one and downloading it otherwise, then posts the path to the Handler it was given. MsgHeadIcon
 * runs it on a new Thread, so it is used as a Runnable.
 */
package com.zalrito.ZAKER_HD.msg.net;

import android.os.Handler;
import android.os.Message;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.action.MsgAction;
import com.zalrito.pad.support.BackgroundTask;

/**
 * 列表页面图片加载后台线程类
 */
public class HeadIconLoader extends BackgroundTask{
    private MsgAction action = new MsgAction();
    private java.lang.String iconUrl = null;
    private Handler handler = null;
    public HeadIconLoader(String iconUrl, Handler handler) {
        this.iconUrl = iconUrl;
        this.handler = handler;
    }
    @Override
    public void run() {
        //先在缓存中找，如果没有，再下载
        String filePath = action.getHeadIconLocalPath(this.iconUrl);
        Message msg = new Message();
        // Null and empty both count as a cache miss. If the download also returns null or empty,
        // or throws, no message is sent and the icon keeps its current image.
        if(filePath == null || "".equals(filePath)) {
            //缓存中没有，下载
            try {
                filePath = action.downHeadIcon(this.iconUrl);
                if(filePath != null && !"".equals(filePath)){
                    // what 1 is the only code ever sent; ImageLoadHandler reads msg.obj as the
                    // file path.
                    msg.what = 1;//下载成功
                    msg.obj = filePath; // 图片文件路径
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                ErrorReporter.logError(HeadIconLoader.class.toString(), e, "下载资讯列表图片时出错");
            }

        } else {
            msg.what = 1;
            msg.obj = filePath;
            handler.sendMessage(msg);
        }

    }

}
