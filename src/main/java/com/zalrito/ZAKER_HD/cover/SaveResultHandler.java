/*
 * Shows a toast with duration 3000 for the save outcome: 1 means success, 2 a failed save, and 3
 * the failure that asks the user to check storage. The text comes from string resources through
 * the task's application context.
 */
package com.zalrito.ZAKER_HD.cover;

import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.CustomToast;
import com.zalrito.pad.support.AppParams;

final class SaveResultHandler extends Handler {
	final SavePictureTask task;

	SaveResultHandler(SavePictureTask outter) {
		this.task = outter;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		// A new toast is created for every message, even for codes that show nothing.
		CustomToast toast = new CustomToast(this.task.context);

		switch (message.what) {
		case 1:
			// 保存成功
			if (AppParams.isDebugEnabled()) {

			}
			toast.showMessage(this.task.context.getString(R.string.save_pic_success), 3000);

			break;

		case 2:
			// 保存异常
			if (AppParams.isDebugEnabled()) {

			}
			toast.showMessage(this.task.context.getString(R.string.save_pic_failed), 3000);
			break;
		case 3:
			// 保存失败
			toast.showMessage(this.task.context.getString(R.string.save_pic_failed_check), 3000);
			break;
		default:
			break;
		}

	}
}
