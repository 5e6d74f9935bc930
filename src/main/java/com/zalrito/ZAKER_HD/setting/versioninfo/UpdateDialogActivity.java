/*
 * Shows a dialog-styled activity describing an available update, filled from intent extras set by
 * UpdateHandler or the update notification. Confirming builds a target APK path from the version,
 * checks that it resolves inside the version-info directory, and hands it to a new VersionUpdater
 * to download. Either button closes the activity.
 */
package com.zalrito.ZAKER_HD.setting.versioninfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.pad.support.StoragePaths;

public class UpdateDialogActivity extends Activity implements View.OnClickListener{
	private TextView contentText = null;
	private TextView titleText = null;
	private TextView tipText = null;
	private Button updateYesButton = null;
	private Button updateNoButton = null;
	/*保存下载文件的url*/
	private String downUrl = null;
	private String description = null;
	private String version = null;
	private String titleString = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_dialog_activity_ex);
		
		/*初始化控件*/
		this.contentText = (TextView)findViewById(R.id.update_dialog_content_text);
		this.titleText = (TextView)findViewById(R.id.update_dialog_title_text);
		this.tipText = (TextView)findViewById(R.id.update_dialog_tip_text);
		
		this.updateYesButton = (Button)findViewById(R.id.update_dialog_updateyes);
		this.updateNoButton = (Button)findViewById(R.id.update_dialog_updateno);
		
		/*设置点击监听*/
		this.updateYesButton.setOnClickListener(this);
		this.updateNoButton.setOnClickListener(this);
		
		Intent intent = this.getIntent();
		if(intent != null){
			downUrl = intent.getStringExtra("downUrl");
			description = intent.getStringExtra("description");
			contentText.setText(description);
			// isShowTip defaults to false when the extra is absent; UpdateHandler and
			// showUpdateNotification both set it true.
			boolean isShowTip = intent.getBooleanExtra("isShowTip",false);
			/*是否显示Tip*/
			if(isShowTip){
				tipText.setVisibility(View.VISIBLE);
			}else{
				tipText.setVisibility(View.GONE);
			}
			version = intent.getStringExtra("version");
			titleString = "★ ZAKER v"+version + "更新 ★";
			titleText.setText(titleString);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		/*点击确定按钮*/
		case R.id.update_dialog_updateyes:
			if(downUrl != null){
				String dir = StoragePaths.getVersionInfoDir();
				// The file name embeds the version string, so version "3.2" gives dir + "zaker
				// 3.2.apk". The version arrives from the server through the intent, so separators
				// or ".." in it could move the path, which the check below guards against.
				String filePath = dir + "zaker "+version + ".apk";
				// If the path falls outside the directory, nothing is downloaded, but the activity
				// still finishes.
				if(isInsideDir(dir, filePath)){
					VersionUpdater updater = new VersionUpdater(UpdateDialogActivity.this);
					updater.startDownload(downUrl,filePath,version);
				}
			}
			finish();
			break;
		case R.id.update_dialog_updateno:
			finish();
			break;
		}
	}
	
	private static boolean isInsideDir(String dir, String filePath) {
		try {
			// Canonical paths resolve ".." and symlinks. The trailing separator keeps a sibling
			// such as "/a/dirx" from matching base "/a/dir". Any IOException while resolving
			// counts as outside.
			String base = new File(dir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
}
