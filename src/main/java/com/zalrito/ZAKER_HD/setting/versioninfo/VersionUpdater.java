/*
 * Coordinates checking for, downloading and installing app updates. checkUpdate and startDownload
 * start background tasks that post numbered messages to handler, and UpdateHandler calls back into
 * this class's notification, install and listener members. State shared by all instances lives in
 * the private "versioninfo" preferences: the running flag and whether a newer version was found.
 * Download progress uses notification id 100000, while the update and failure notices share the
 * icon resource id, so one replaces the other.
 */
package com.zalrito.ZAKER_HD.setting.versioninfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUpdater {
	Context context = null;
	/*消息id*/
	private final int msgShowDialog = 4;
	private final int msgLatestVersion = 5;
	private final int msgDownloadDone = 3;
	private final int msgDownloadFailed = 2;
	private final int msgProgress = 1;
	private final int msgCheckError = 6;
	// 通知管理器
	NotificationManager notificationManager = null;
	// 通知对象
	Notification notification = null;
	// 存储信息的对象
	SharedPreferences preferences = null;
	UpdateCallback listener = null;

	/*构造函数*/
	public VersionUpdater(Context voiceContext) {
		this.context = voiceContext;
		// 获取系统的通知管理器
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		preferences = this.context.getSharedPreferences("versioninfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * 下载文件
	 * 
	 * @param downloadUrl
	 *            String 下载地址
	 * @param filePath
	 *            String 保存的文件路径
	 * @return long 下载的字节数
	 */
	public final long downloadFile(String downloadUrl, String filePath) throws IOException {
		// 总共下载的字节数
		long totalBytes = 0;
		HttpURLConnection connection = null;
		InputStream inStream = null;
		FileOutputStream outputStream = null;
		// 创建这个文件
		new FileUtils();
		// The file is created before connecting, so a failed download can leave an empty or
		// partial file at filePath.
		FileUtils.createFile(filePath);
		try {
			URL url = new URL(downloadUrl);
			// 获取Http链接
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "PacificHttpClient");
			// Connecting waits up to 10 s and each read up to 20 s. A timeout is caught below and
			// the method returns the count read so far.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(20 * 1000);
			int fileSize = connection.getContentLength();
			// A 404 throws before any read, is caught below and so returns 0, which DownloadTask
			// reports as a failure.
			if (connection.getResponseCode() == 404) {
				throw new Exception("conection net 404\uFF01");
			}
			inStream = connection.getInputStream();
			outputStream = new FileOutputStream(filePath);
			byte[] buffer = new byte[1024];
			int oldProgress = 0;
			int length = 0;
			while ((length = inStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
				totalBytes += length;
				// 更新进度条
				int currentProgress = (int) (totalBytes * 100 / fileSize);
				String t = "进度条:" + currentProgress;
				// The first chunk always posts 3. After that, a post happens only when the real
				// percentage passes oldProgress + 3, and each post adds exactly 3. With
				// oldProgress 6, a chunk at 8% is skipped and one at 10% posts 9, so the bar
				// trails the real figure in steps of three.
				if (oldProgress == 0) {
				} else {
					if (currentProgress <= (oldProgress + 3)) {
						continue;
					}
				}
				oldProgress = oldProgress + 3;
				Message msg = handler.obtainMessage();
				msg.what = msgProgress;
				msg.arg1 = oldProgress;
				handler.sendMessage(msg);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// An IOException from close escapes the method, unlike errors raised inside the try
			// block.
			if (inStream != null) {
				inStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		return totalBytes;
	}

	/**
	 * 显示一条通知，提示用户下载更新
	 * 
	 * @param bundle
	 *            Bundle
	 */
	@SuppressWarnings("deprecation")
	public final void showUpdateNotification(Bundle bundle) {

		String downUrl = bundle.getString("url");
		String version = bundle.getString("version");
		String des = bundle.getString("description");
		// A local Notification is built here, leaving the notification field used for download
		// progress untouched.
		Notification notification = new Notification(
				R.drawable.notification_icon, version + "版本更新",
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		/* 读者注意了，这里是点击通知，然后跳转到一个对话框类型的activity中 */
		Intent intent = new Intent(this.context, UpdateDialogActivity.class);

		intent.putExtra("downUrl", downUrl);
		intent.putExtra("version", version);
		intent.putExtra("description", des);
		intent.putExtra("isShowTip", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(this.context,
				0, intent, 0);
		notification.setLatestEventInfo(this.context, version + "版本更新", des,
				contentIntent);
		this.notificationManager.notify(R.drawable.notification_icon,
				notification);
		preferences.edit().putBoolean("isshow", true).commit();
		preferences.edit().putString("isshowversion", AppParams.appVersion)
				.commit();

	}

	public final void setListener(UpdateCallback mListener) {
		this.listener = mListener;
	}

	/**
	 * 安装apk文件
	 */
	public final void installApk(String filePath) {
		// The downloaded file is passed as a file URI with the package-archive MIME type so the
		// system installer handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		this.context.startActivity(intent);
	}

	/**
	 * 开始下载
	 * 
	 * @param downloadUrl
	 *            String
	 * @param filePath
	 *            String
	 */
	public final void startDownload(String downloadUrl, String filePath,
			String version) {
		// The field holds this download's notification. UpdateHandler's case 1 edits its
		// RemoteViews and re-posts it under the same id 100000.
		notification = new Notification();
		notification.icon = R.drawable.notification_icon;
		notification.tickerText = (version + "下载中，请稍候");
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews rv = new RemoteViews(this.context.getPackageName(),
				R.layout.notifiprogress);
		rv.setTextViewText(R.id.label, version + "下载中，请稍候");
		rv.setImageViewResource(R.id.image, R.drawable.notification_icon);
		rv.setProgressBar(R.id.progress, 100, 0, false);
		notification.contentView = rv;
		Intent intent = new Intent(this.context, VersionUpdater.class);
		PendingIntent contentIntent = PendingIntent
				.getActivity(this.context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(100000, notification);
		// The flag is set before the task starts and cleared by DownloadTask on both of its exit
		// paths. Other instances see it because the preferences file is shared.
		this.setRunning(true);
		DownloadTask task = new DownloadTask(this, downloadUrl, filePath);
		task.execute();
	}

	/**
	 * 设置下载状态
	 * 
	 * @param flag
	 *            boolean
	 */
	public final void setRunning(boolean flag) {

		this.preferences.edit().putBoolean("isRunning", flag).commit();

	}

	public final boolean isShowVersionSetting() {

		return this.preferences.getBoolean("settingshowversion", false);

	}

	/**
	 * 检测更新
	 */
	public final void checkUpdate() {
		// Each call starts a separate task, and its result arrives as handler message 4, 5 or 6.
		CheckUpdateTask backgroundTask = new CheckUpdateTask(this);
		backgroundTask.execute();

	}

	/**
	 * 判断是否在下载
	 * 
	 * @return boolean
	 */
	public final boolean isRunning() {
		return this.preferences.getBoolean("isRunning", false);
	}

	/**
	 * 下载失败
	 */
	public final void showDownloadFailed() {
		// The progress notification is removed first. The failure notice then goes out under the
		// icon id, replacing any update notice from showUpdateNotification.
		notificationManager.cancel(100000);
		Notification n = new Notification(R.drawable.notification_icon,
				"下载失败了", System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, VersionUpdater.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		n.setLatestEventInfo(context, "更新失败了", "内容", contentIntent);
		notificationManager.notify(R.drawable.notification_icon, n);
	}

	/**
	 * With no Looper argument, the handler binds to the constructing thread's Looper.
	 * VersionUpdater must therefore be built on a thread that has one, such as the main thread,
	 * and every handler case runs there.
	 */
	final Handler handler = new UpdateHandler(this);

}
