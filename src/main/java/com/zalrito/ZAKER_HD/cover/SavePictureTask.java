/*
 * Copies the current cover file into the media gallery on a worker thread and reports the outcome
 * through SaveResultHandler. savePictureToGallery returns 1 when external storage is not mounted,
 * 2 when the bytes were copied, and -1 for the other failures it handles. run turns these into
 * message codes 3, 1 and 2. The handler is made in the constructor, which CoverView calls on the
 * UI thread, so the toast is shown there.
 */
package com.zalrito.ZAKER_HD.cover;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.BackgroundTask;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.file.FileUtils;
import com.log.sdk.statitistics.ErrorReporter;

public class SavePictureTask extends BackgroundTask {

	private String picPath = null;

	Context context = null;

	private Handler resultHandler = null;

	public SavePictureTask(Context appContext, String coverImagePath) {
		this.context = appContext;
		this.picPath = coverImagePath;

		resultHandler = new SaveResultHandler(this);
	}

	/**
	 * Inserts a MediaStore row whose DATA column names a file in the store picture directory. It
	 * then streams the source file into the URI the resolver returns.
	 */
	private static int savePictureToGallery(String picPath,
			Context applicationContext) {
		int result = -1;

		/* 用户保存成功标识 */
		int resultSign = -1;

		/* SD卡状态判断，SD卡必须为挂载状态 */
		String sdcardstate = Environment.getExternalStorageState();
		if (!sdcardstate.equals(Environment.MEDIA_MOUNTED)) {
			resultSign = 1;
			return resultSign;
		}

		/* 存储路径判断 */
		if (picPath == null || "".equals(picPath)) {
			return resultSign;
		}
		File file = new File(picPath);
		if (!file.isFile()) {
			return resultSign;
		}

		BufferedOutputStream outputStream = null;
		FileInputStream input = null;
		Uri url = null;

		/* 相册图片文件名 */
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1. The name is built from local time at the
		// moment of saving.
		String savePicName = "ZakerCover_"
				+ String.valueOf(calendar.get(Calendar.YEAR))
				+ (calendar.get(Calendar.MONTH) + 1)
				+ calendar.get(Calendar.DAY_OF_MONTH) + "_"
				+ calendar.get(Calendar.HOUR_OF_DAY)
				+ calendar.get(Calendar.MINUTE)
				+ calendar.get(Calendar.SECOND) + ".jpg";

		String AlbumPicPath = StoragePaths.getStorePicDir() + savePicName;

		FileUtils mFileUtils = new FileUtils();
		try {
			// A failure here is only logged, and the gallery insert below still runs.
			mFileUtils.createFile(AlbumPicPath);
		} catch (IOException e) {
			ErrorReporter.logError(SavePictureTask.class.toString(), e,
					"创建封面保存图片文件加时出错");
			e.printStackTrace();
		}

		// 直接从封面文件夹保存图片到相册
		ContentResolver resolver = applicationContext.getApplicationContext()
				.getContentResolver();
		try {

			outputStream = null;
			input = null;

			if (AppParams.isDebugEnabled()) {
				String temp = AlbumPicPath + " ";
			}

			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, AlbumPicPath);

			// A null URI means the resolver did not create the row, and the method returns -1
			// without copying.
			url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (url == null) {
				return result;
			}

			// 写入文件
			outputStream = new BufferedOutputStream(
					resolver.openOutputStream(url));

			input = new FileInputStream(picPath);

			/* 复制图片流到相册文件 */
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks, and write uses the count actually read so the last
			// partial chunk adds no extra bytes.
			int j = -1;
			while ((j = input.read(buffer)) != -1) {
				outputStream.write(buffer, 0, j);
			}

			result = 2;
		} catch (FileNotFoundException e) {
			ErrorReporter.logError(SavePictureTask.class.toString(), e,
					"用户保存图片加时出错");
		} catch (IllegalStateException e) {
			ErrorReporter.logError(SavePictureTask.class.toString(), e,
					"用户保存图片加时出错");
			e.printStackTrace();
		} catch (IOException e) {
			ErrorReporter.logError(SavePictureTask.class.toString(), e,
					"用户保存图片加时出错");
			e.printStackTrace();
		} finally {
			// Closing the output flushes the buffer into the gallery file. A close failure is
			// printed but does not change the result already chosen.
			try {
				if (input != null) {
					input.close();
				}
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	@Override
	public void run() {

		/* 执行保存封面操作 */
		int result = savePictureToGallery(picPath, context);

		if (AppParams.isDebugEnabled()) {

		}
		// Example: with no mounted storage the method returns 1, so the handler gets 3, the
		// message that asks the user to check storage.
		switch (result) {
		case -1:
			resultHandler.sendEmptyMessage(2);
			break;
		case 1:
			resultHandler.sendEmptyMessage(3);
			break;
		case 2:
			resultHandler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}

}
