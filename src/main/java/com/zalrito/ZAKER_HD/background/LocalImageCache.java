/*
 * Serves images from a local cache directory when a cached file exists, and otherwise falls back
 * to a BitmapLoadTask. load hands an existing cached path straight to the image. If no cached file
 * exists, it starts a task and remembers it per image, so that cancelLoad can stop it. Cache file
 * names are FileDownloader.md5 of the source URI appended to a prefix from cachePrefixes.
 * insertIntoMediaStore separately copies a saved file into a new media store image entry.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.net.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ZAKER图片的本地缓存加载
 * 
 *
 */
public final class LocalImageCache {
	/**
	 * Indexed by the cacheLevel passed to buildCachePath; a value outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final String cachePrefixes[] = {"", StoragePaths.getAllImageDir(), StoragePaths.getLocalImageDir()};
	private static LocalImageCache instance;
	/**
	 * Maps each image to its in-flight BitmapLoadTask so that cancelLoad can find and remove it.
	 */
	Map pendingLoads = new HashMap();
	Handler handler = new Handler();
	
	public LocalImageCache() {
	}
		
	//将图片文件登记到系统媒体库中
	  public static Uri insertIntoMediaStore(Context context,String localFilePath){
			// Registers the file as a JPEG dated now. The returned uri is null if the insert
			// or the copy fails.
			ContentResolver store = context.getApplicationContext().getContentResolver();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATE_TAKEN, (new Date()).getTime());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// The store refuses a given _data path (Android 10 on): it names the file, and the
			// bytes are copied into it.
			values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(localFilePath).getName());
			Uri uri = store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (uri != null) {
				try {
					InputStream in = new FileInputStream(localFilePath);
					OutputStream out = store.openOutputStream(uri);
					byte[] buffer = new byte[8192];
					// Copies in 8192-byte chunks until read reports the end of the stream.
					for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
					in.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			return uri;
	  }
	
	public static synchronized LocalImageCache getInstance() {
		if (instance == null) {
			instance = new LocalImageCache();
		}
		return instance;
	}
	
	/**
	 * Builds the target path from the chosen prefix and the URI's md5 name, and returns whatever
	 * downloader.download returns for that URI and path.
	 */
	public static String buildCachePath(String uri, int cacheLevel, FileDownloader downloader) {
		String suffix = FileDownloader.md5(uri);
        return downloader.download(uri, new StringBuilder().append(cachePrefixes[cacheLevel]).append(suffix).toString());
    }
	
	public final void cancelLoad(ZAKERImage image) {
		BitmapLoadTask task = (BitmapLoadTask)pendingLoads.remove(image);
		if (task != null) {
			task.cancel();
		}
		return;
	}
	
	public final void load(ZAKERImage image, String uri) {
		String con = null;
        String imgPath = FileDownloader.md5(uri);
        //获取所有图的路径,如果存在，则用本地的路径
        con = new StringBuilder().append(cachePrefixes[1]).append(imgPath).toString();
		File file = new File(con);
		//判断是否已存在本地缓存
		con = file.exists()?con:null;
		if(con == null) {
        	BitmapLoadTask task = new BitmapLoadTask(this, image, uri);
        	task.enqueue();
        	// A second load for the same image replaces its map entry, so cancelLoad then reaches
        	// only the newest task.
        	pendingLoads.put(image, task);
        }else if(con !=null){
        	//如果存在，则用本地的路径
        	image.loadImage(con);
        }
    }
   
}
