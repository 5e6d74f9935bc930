/*
 * Shows a layout, then throws and catches a NullPointerException on purpose so the error-report
 * mail path runs with the package name as its id.
 */
package com.log.sdk.statitistics;

import android.app.Activity;
import android.os.Bundle;

import com.zalrito.ZAKER_HD.R;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.button_bar);
		findViewById(R.bool.ga_autoActivityTracking);
		try {
			throw new NullPointerException();
		} catch (Exception e) {
			ErrorReporter.logError(getPackageName(), e, "测试使用");
		}
	}
}
