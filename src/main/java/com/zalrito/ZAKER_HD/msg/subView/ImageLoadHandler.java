/*
 * Takes what 1 from HeadIconLoader, with an image file path in msg.obj, and decodes it into the
 * icon on this handler's thread; what 0 is ignored.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {

    final MsgHeadIcon icon;

    ImageLoadHandler(MsgHeadIcon messageIcon) {

        icon = messageIcon;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                String fileName = (String) msg.obj; // 图片文件路径
                icon.loadImage(fileName);
                break;
            case 0:
                break;
        }
    }
}
