/*
 * Runs off the UI thread to fetch the latest cover description and downloads its image only when
 * the save path differs from the image already on screen. It then posts the new path to the view's
 * handler. The cover shown before is kept as yesterday's only when a stored image was in use. Any
 * exception is logged and the task just ends.
 */
package com.zalrito.ZAKER_HD.cover;

import android.os.Handler;
import android.os.Message;

import com.zalrito.pad.action.CoverAction;
import com.zalrito.pad.model.CoverModel;
import com.zalrito.pad.model.CoverResult;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.BackgroundTask;
import com.log.sdk.statitistics.ErrorReporter;

//封面数据下载、保存等处理
public class CoverDownloadTask extends BackgroundTask {

	/**
	 * Holds the cover the view was showing, today's or yesterday's. Inside run() this name is
	 * shadowed by the network result.
	 */
	private CoverResult coverResult = null;
	private String localPath = null;

	private CoverAction coverAction = new CoverAction();

	private Handler handler = null;

	public CoverDownloadTask(String path, CoverResult data, Handler imageHandler) {
		this.localPath = path;
		this.coverResult = data;
		this.handler = imageHandler;
	}

	@Override
	public void run() {
		try {

			// 新图片本地存贮路径
			String newImagePath = null;
			// 获取服务器端最新封面数据
			CoverResult coverResult = coverAction.loadNetCover();
			if (coverResult != null) {
				CoverModel coverModel = coverResult.getCoverModel();
				if (coverModel != null) {
					// 封面图片URL
					String coverUrl = coverModel.getPic();

					if (coverUrl != null && !coverUrl.equals("")) {
						// 获取存贮路径
						newImagePath = coverAction.getCoverImageSavePath(coverUrl);
						// 新旧图片路径相同不下载
						if (newImagePath != null
								&& !newImagePath.equals(localPath)) {
							// 下载图片
							String path = coverAction.downCoverImage(coverUrl);

							if (AppParams.isDebugEnabled()) {

							}
							if (path != null && !"".equals(path)) {
								if (AppParams.isDebugEnabled()) {

								}
								// CoverImageHandler acts only on what = 1, and obj carries the
								// saved file path.
								Message message = new Message();
								message.what = 1;
								message.obj = path;

								// 发送异步消息给ui线程
								handler.sendMessage(message);

								// 设置过，才将当日数据转存为昨日数据
								if (localPath != null) {
									// localPath is null when only the default drawable was shown,
									// so in that case there is no stored cover to keep.
									coverAction
											.saveLocaYesterdayCover(this.coverResult);
								}
							}

							// 删除以前的文件
							String[] oldFilePath = { newImagePath, localPath };
							// Sits outside the download-result check, so it runs even when the
							// download returned no path.
							coverAction.deleteCoverImage(oldFilePath);
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.logError(CoverDownloadTask.class.toString(), e, "下载封面数据出错");
		}

	}

}
