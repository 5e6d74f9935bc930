/*
 * Handles the network-tip dialog for CoverActivity. The checkbox state goes into the activity's
 * netTipShown flag, confirming loads the cover, and cancelling closes the activity.
 */
package com.zalrito.ZAKER_HD.cover;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.component.DialogCallback;

final class CoverActivityListener implements DialogCallback {
	final CoverActivity activity;

	CoverActivityListener(CoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		// With the box checked, storing IsShowNetTip as false makes CoverActivity.onCreate skip
		// the dialog on later launches. Left unchecked, the dialog appears again next time.
		if (this.activity.netTipShown) {
			AnalyticsTracker.getInstance().initialize(
					this.activity.getApplicationContext());
			SharedPreferences preferences = this.activity
					.getApplicationContext()
					.getSharedPreferences("net_tips", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putBoolean("IsShowNetTip", false);
			editor.commit();
		}
		if (this.activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.loadCover();

	}

	@Override
	public final void onCancel() {
		if (this.activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.finish();
	}

	@Override
	public final void onCheckChanged(boolean checked) {
		this.activity.netTipShown = checked;
	}

}
