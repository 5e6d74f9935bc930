/*
 * Moves SwitchTitleView's two text x positions by one step per message and redraws, on the thread
 * whose Looper the view's handler is bound to.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {

    final SwitchTitleView switchTitle;

    AnimationHandler(SwitchTitleView title) {
        switchTitle = title;
    }

    public final void handleMessage(Message msg) {

        switch (msg.what) {
            // what 0 is DIRECTION_FORWARD and slides both texts left; what 1 slides them right;
            // any other code only redraws.
            case 0: {

                switchTitle.currentX -= switchTitle.step;
                switchTitle.nextX -= switchTitle.step;
                break;
            }

            case 1: {

                switchTitle.currentX += switchTitle.step;
                switchTitle.nextX += switchTitle.step;
                break;
            }
        }

        // invalidate
        switchTitle.invalidate();
    }
}
