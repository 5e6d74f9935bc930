/*
 * Relabels one account button of a SettingPopupWindow back to its bind text when a message with
 * what == 1 arrives, picking the Sina or Tencent button by comparing the channel id given at
 * construction with the popup's keys.
 */
package com.zalrito.ZAKER_HD.setting;

import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKER_HD.R;

final class BindResultHandler extends Handler {

    final SettingPopupWindow popup;
    private final String accountKey;

    BindResultHandler(SettingPopupWindow popupWindow, String channelID) {
        super();
        this.popup = popupWindow;
        accountKey = channelID;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        default:
            break;
        // Each key check runs on its own, and a null button is skipped.
        case 1: {
            if (popup.sinaKey.equals(accountKey)) {
                if (popup.sinaButton != null) {
                    popup.sinaButton.setText(R.string.setting_bind_sina);
                }
            }
            if (popup.tencentKey.equals(accountKey)) {
                if (popup.tencentButton != null) {
                    popup.tencentButton.setText(R.string.setting_bind_tengxun);
                }
            }
        }
        }
    }
};
