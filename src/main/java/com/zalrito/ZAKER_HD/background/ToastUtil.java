/*
 * Shows a short toast centred on screen, from either a string resource id or a plain message.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtil {
	
	public static void showToast(Context context, int stringid) {
		Toast toast = Toast
				.makeText(context, context.getString(stringid), Toast.LENGTH_SHORT);
		// Gravity CENTER with zero offsets replaces the toast's default placement.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showToast(Context context, String message) {
		Toast toast = Toast
				.makeText(context, message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	}

}
