/*
 * Shows the launch cover screen and, until the user opts out, first asks a network-use question.
 * onCreate either shows the checkable dialog, whose callbacks in CoverActivityListener later call
 * loadCover or finish, or calls loadCover directly. When the cover view reports the bar height
 * through openMenu, the activity starts the menu screen and closes itself.
 */
package com.zalrito.ZAKER_HD.cover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.SnsInfoLoader;
import com.zalrito.ZAKER_HD.component.CheckableAlertDialog;
import com.zalrito.ZAKER_HD.component.DialogCallback;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;

@SuppressWarnings("deprecation")
public class CoverActivity extends Activity implements BarHeightListener {
	// 封面视图
	private CoverView coverView = null;
	CheckableAlertDialog dialog = null;
	/**
	 * Mirrors the dialog's checkbox, and CoverActivityListener.onConfirm saves the opt-out only
	 * when this is true.
	 */
	boolean netTipShown = false;

	private boolean firstToCover = true;

	DialogCallback coverListener = new CoverActivityListener(this);

	/**
	 * Runs only after onCreate has assigned coverView, either directly from onCreate or later from
	 * the dialog's confirm callback, because setupViews looks up the cover's child views.
	 */
	protected final void loadCover() {
		// activity 启动完毕，自动加载封面视图
		coverView.setupViews();
		new SnsInfoLoader().ensureSnsInfo(this);
	}

	// 转到菜单浏览界面
	@Override
	public final void openMenu(int barHeight) {
		Intent intent = new Intent(this, PadMenuActivity.class);
		intent.putExtra("barHeight", barHeight);
		startActivity(intent);
		// Finishing here takes the cover out of the back stack, so Back from the menu does not
		// return to it. The transition override has to come right after startActivity and finish.
		finish();
		overridePendingTransition(R.anim.up_enter, R.anim.up_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coverview);

		DisplaySettings settings = new DisplaySettings();
		settings.keepScreenOn(this);

		coverView = (CoverView) findViewById(R.id.coverView);
		coverView.setBarHeightListener(this);

		Intent intent = getIntent();
		firstToCover = intent.getBooleanExtra("isFirstToCover", true);

		// Until the net tip is confirmed with its box checked (IsShowNetTip=false), the dialog asks first.
		if (getSharedPreferences("net_tips", 0).getBoolean("IsShowNetTip", true)) {
			dialog = new CheckableAlertDialog(this, coverListener);
			dialog.show();
			dialog.setTitle(R.string.app_name);
			dialog.setMessage(getString(R.string.net_tip));
		} else {
			loadCover();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (coverView != null) {
			// 封面释放处理
			coverView.releaseCover();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
