/*
 * Receives the downloaded-cover message on the thread that built the cover view and switches the
 * displayed image to the new file.
 */
package com.zalrito.ZAKER_HD.cover;

import android.os.Handler;
import android.os.Message;

import com.zalrito.pad.support.AppParams;

final class CoverImageHandler extends Handler {

	final CoverView coverView;

	CoverImageHandler(CoverView outter) {
		this.coverView = outter;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			// 新封面下载完成
			if (AppParams.isDebugEnabled()) {

			}
			// coverImagePath is updated first, so a later save from the download button copies the
			// new file.
			coverView.coverImagePath = (String) message.obj;
			// 释放原封面的bitmap
			coverView.coverImage.clearBitmap();
			// 加载本地保存的图片作为封面
			coverView.coverImage.setImageFromFile(coverView.coverImagePath);

			break;
		default:
			break;
		}

	}

}
