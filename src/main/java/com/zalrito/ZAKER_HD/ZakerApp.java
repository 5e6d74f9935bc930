/*
 * Runs app-wide setup once at process start. It installs the crash handler and gives ErrorReporter
 * the application context first. It then picks storage roots, scales the screen, collects device
 * info, loads text settings, starts analytics, and configures the shared image loader.
 */
package com.zalrito.ZAKER_HD;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleLinkCallback;
import com.zalrito.ZAKER_HD.background.DeviceInfoCollector;
import com.zalrito.ZAKER_HD.background.ScreenScaler;
import com.zalrito.ZAKER_HD.background.StorageChecker;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;

import java.io.File;

public class ZakerApp extends Application {
	/**
	 * Shared holder for the current article-link callback; null until setArticleList is called.
	 */
	ArticleLinkCallback articleList;

	public final ArticleLinkCallback getArticleList() {
		return articleList;
	}

	public final void setArticleList(ArticleLinkCallback articleList) {
		this.articleList = articleList;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// register default crash handler
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
		// Mail tasks read this field for Wi-Fi details, so it is set before any later startup step
		// can fail and trigger a report.
		ErrorReporter.context = getApplicationContext();

		final StorageChecker testSD = new StorageChecker();
        final boolean noError = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
		// rootDir goes under external storage only when that storage is mounted and writable and
		// testSD.hasEnoughSpace() returns false. Every other case uses the internal files
		// directory, and both paths end in zakerpad.
		if (noError && !testSD.hasEnoughSpace()) {
			StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "zakerpad";
		} else {
			StoragePaths.rootDir = getFilesDir().getAbsolutePath() + File.separator + "zakerpad";
		}
	
		// The backup root is always internal, so it equals rootDir whenever the fallback branch
		// ran.
		StoragePaths.backupRootDir = getFilesDir().getAbsolutePath() + File.separator + "zakerpad";	
		
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		ScreenScaler.applyScreenScale(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.density);
		if (AppParams.isDebugEnabled()) {
			final StringBuilder sb = new StringBuilder();
			sb.append(StoragePaths.rootDir).append(" ").append(StoragePaths.backupRootDir);
			sb.append("  screenWidth :").append(displayMetrics.widthPixels);
			sb.append("screenHeight :").append(displayMetrics.heightPixels);
			sb.append("metric.density:").append(displayMetrics.density);
			sb.append("metric.densityDpi").append(displayMetrics.densityDpi);
			sb.append("metric.scaledDensity").append(displayMetrics.scaledDensity);
		}

	    DeviceInfoCollector deviceInfoGetter = new DeviceInfoCollector();
	    deviceInfoGetter.collectDeviceInfo(getApplicationContext());
	    
	    DisplaySettings ds = new DisplaySettings();
	    ds.initTextSettings(getApplicationContext());
	    
		// Opens or creates the private net_tips preferences file. The analytics tasks read
		// IsShowNetTip from it and send nothing while that flag is true or missing.
		getApplicationContext().getSharedPreferences(
				"net_tips", 0);
	       /** Initialize tracker on application start. */
		AnalyticsTracker.getInstance().initialize(this);

		
		
		final Context appContext = getApplicationContext();
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel against four for ARGB_8888 and so halves bitmap memory.
		DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true) 
		.cacheOnDisk(true).resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();	
		
		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), below normal threads, and
		// disk cache files are named by an MD5 hash. LIFO order loads the most recently requested
		// images first.
		final ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory() 
        .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().defaultDisplayImageOptions(mDisplayImageOptions).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);

	}

}
