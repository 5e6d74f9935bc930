/*
 * ImageView that decodes a local image file into itself, either directly through startLoad
 * (synchronously or by handing the path to ZAKERImageLoadTask) or through ImageLoadQueue when
 * built with caching on. bounds holds x, y, width and height, set by onLayout inset by
 * borderPadding or by the setters, and its width and height steer sampling and cropping. Decode
 * failures post ZAKERImageUpdateRunnable, and a file that yields no bitmap is deleted. release
 * cancels pending requests and then falls back to the placeholder drawable before recycling the
 * bitmap.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ImageLoadQueue;
import com.zalrito.ZAKER_HD.background.LocalImageCache;

import java.io.File;

public class ZAKERImage extends ImageView {
	
	/**
	 * x, y, width, height; only the width and height feed decoding.
	 */
	protected int[] bounds = new int[4];
	
	String currentPath;
	Bitmap currentBitmap;
	boolean useSampling;
	private int fallbackSize;
	protected ScaleType defaultScaleType;
	ScaleType placeholderScaleType;
	/**
	 * RGB_565 uses two bytes per pixel and has no alpha channel.
	 */
	Bitmap.Config decodeConfig;
	int retryCount;
	boolean cacheEnabled;
	protected boolean asyncDecode;
	boolean shouldRetry;
	int borderPadding;
	
	boolean loaded;
	boolean showingPlaceholder;
	boolean fadeIn;
	int displayState;
	
	/**
	 * Returned by getHandler, so callers that ask this view for its handler get a
	 * ZAKERImageHandler.
	 */
	Handler uiHandler;
	
	private ImageLoadQueue cacheManager; 
	
	
	
	public ZAKERImage(Context context){
		this(context, null);
	}
	public ZAKERImage(Context context, AttributeSet attr) {
		super(context, attr);
		currentPath = null;
		currentBitmap = null;
		useSampling = false;
		fallbackSize = 0;
		defaultScaleType = ScaleType.CENTER;
		placeholderScaleType = ScaleType.CENTER;
		decodeConfig = Bitmap.Config.RGB_565;
		retryCount = 0;
		cacheEnabled = false;
		asyncDecode = true;
		shouldRetry = false;
		borderPadding = 1;
		loaded = false;
		showingPlaceholder = false;
		fadeIn = false;
		uiHandler = new ZAKERImageHandler(this);
	}
	
	
	/**
	 * Only this constructor can attach the ImageLoadQueue; the other constructors leave
	 * cacheEnabled false, so loadImage decodes directly.
	 */
	public ZAKERImage(Context context, boolean enablecache){
		this(context, null);
		cacheEnabled = enablecache;
		if(cacheEnabled){
			if(cacheManager == null) cacheManager = ImageLoadQueue.getInstance();
		}
	}
	
	/**
	 * The shorter side over its target gives a starting value, which then grows until the sampled
	 * area is at most twice the target area. For example, 1000x3000 for 500x500 starts at
	 * round(1000/500)=2; 3,000,000/4 = 750,000 exceeds 500,000, so the result is 3.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options baseOption, int needWidth, int needHeight) {
        int maxSize = baseOption.outWidth, sourceSize = baseOption.outHeight;
        int orScale = 1;
        int rs = 0, maxSampleSize;
        
		 if (sourceSize > needHeight || maxSize > needWidth) {
			 
			 if (maxSize > sourceSize) {
				 rs = Math.round((float) sourceSize / (float) needHeight);
	         } else {
	        	 rs = Math.round((float) maxSize / (float) needWidth);
	         }
			 
            // Grow the sample size until the decoded area is at most twice the needed one
            float totalSize = sourceSize * maxSize;
            float needSize = needWidth * needHeight * 2;
            while ((totalSize / (rs * rs)) > needSize) {
            	rs++;
            }
         }
	     // An image that already fits leaves rs at 0, which becomes 1, meaning no sampling.
	     if(rs<=0) rs = 1;
		 orScale = rs;
	     return orScale;

	}
	
	// Scales the bitmap to cover the view and crops it to the view size; the source is recycled.
	// Before the view has a size, the source is returned as it is.
	private Bitmap scaleAndCrop(Bitmap bitmapSource, int viewWidth, int viewHeight){
		if (viewWidth <= 0 || viewHeight <= 0 || bitmapSource == null) {
			return bitmapSource;
		}
		Bitmap bitmapScale = null;
		try {
			 
			 float scale = (float)bitmapSource.getWidth()/(float)bitmapSource.getHeight();
			 float viewScale = (float)viewWidth/(float)viewHeight;
			 
			 // Images wider in ratio than the view scale to the view height, and others to the
			 // view width, so the scaled copy covers the view both ways. For example, 2000x500
			 // into 400x300 has a ratio of 4 against 1.33, so it scales by 0.6 to 1200x300.
			 float scaleValue = (scale >= viewScale)?
					 ((float)viewHeight / (float)bitmapSource.getHeight()):
						 ((float)viewWidth / (float)bitmapSource.getWidth());
	
			 
			 Matrix mx = new Matrix();
			 mx.postScale(scaleValue, scaleValue);
			 bitmapScale = Bitmap.createBitmap(
					 bitmapSource, 0, 0, bitmapSource.getWidth(), bitmapSource.getHeight(), mx, true);
			 // The source is recycled as soon as the scaled copy exists, then nulled so the
			 // finally block does not recycle it again; if a failure comes earlier, finally
			 // recycles it.
			 bitmapSource.recycle();
			 bitmapSource = null;
			 
			 float a = 0;
			 float b = 0;
			 // When the width matches, the crop keeps the left edge and starts at 20% of the
			 // height minus half the view height, clamped at 0. When the height matches, it crops
			 // evenly from both sides, e.g. 1200 wide into 400 starts at x 400. If neither side
			 // matches exactly, the crop starts at 0,0.
			 if(bitmapScale.getWidth() == viewWidth){
				 float beyondHeight = (float)bitmapScale.getHeight() * 0.2F - (float)viewHeight / 2F;
				 a = 0;
				 b = (beyondHeight <= 0) ? 0 : beyondHeight;
				 
			 }else if(bitmapScale.getHeight() == viewHeight){
				 float beyondWidth = ((float)bitmapScale.getWidth() - (float)viewWidth) / 2F;
				 a = beyondWidth;
				 b = 0;
			 }
			 bitmapScale = Bitmap.createBitmap(
					 bitmapScale, (int)a, (int)b, viewWidth, viewHeight, null, true);
			 
		} catch (Exception e) {
			
			notifyLoadFailed();
			e.printStackTrace();
		} catch (Error error) {
			notifyLoadFailed();
			error.printStackTrace();
		} finally {
			if(bitmapSource!=null) bitmapSource.recycle();
		}
		
		return bitmapScale;
	}
	
	final Bitmap decodeFile(String fileCacheUrl){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = decodeConfig;
		options.inInputShareable = true;
		Bitmap bitmap = null;
		int i = 1;
		if (useSampling) {
			 // The first pass reads only the dimensions, so no pixels are allocated and no bitmap
			 // is returned.
			 options.inJustDecodeBounds = true;
			 bitmap = BitmapFactory.decodeFile(fileCacheUrl, options);
			 int j = calculateInSampleSize(options, bounds[2], bounds[3]);
			 // Computed sizes above 4 are ignored, so the image decodes at full size; for example,
			 // a computed 5 decodes with inSampleSize 1.
			 if(j<=4){
				 i = j;
			 }
			 options.inJustDecodeBounds = false;
			 options.inSampleSize = i; 
		 }

		try{
			bitmap = BitmapFactory.decodeFile(fileCacheUrl, options);
			 // Very long or very tall images are scaled and cropped to the view
			 if(bitmap != null && useSampling == true){
				// bWidth ends as the longer side and mWidth as the shorter. An integer aspect
				// ratio above 4, e.g. 3000x600 giving 5, sends the bitmap to scaleAndCrop with the
				// view size.
				int bWidth = bitmap.getHeight();
				if(bWidth < bitmap.getWidth()) bWidth = bitmap.getWidth();
				int mWidth = bitmap.getHeight();
				if(mWidth > bitmap.getWidth()) mWidth = bitmap.getWidth();
				int oKVSize = bWidth/mWidth;
	             if (oKVSize > 4) bitmap = scaleAndCrop(bitmap, bounds[2], bounds[3]);
			 }
			 
		}catch(Exception e){
			if(useSampling) e.printStackTrace();
			notifyLoadFailed();
		}catch(Error er){
			if(useSampling) er.printStackTrace();
			notifyLoadFailed();
		}
		
		// Any null result deletes the file at that path.
		if(bitmap==null){
			File oFile = new File(fileCacheUrl);
			if(oFile.exists()){
				oFile.delete();
			}
		}
		
		return bitmap;
	}
	
	/**
	 * post queues the runnable on the view's UI thread, so this can be called from any thread.
	 */
	private void notifyLoadFailed(){
		post(new ZAKERImageUpdateRunnable(this));
	}
	
	/**
	 * Switches to the placeholder before recycling, so the view no longer displays the bitmap
	 * being recycled.
	 */
	void releaseBitmap(){
		showPlaceholder();
		if(currentBitmap!=null){
			currentBitmap.recycle();
		}
		currentBitmap = null;
	}
	
	
	public final void setSourceSize(int w, int h) {
		bounds[2] = w;
		bounds[3] = h;
	}
	
	/**
	 * setFrame places the view directly without a layout pass; bounds here are not inset by
	 * borderPadding.
	 */
	public final void setBoundsAndFrame(int x, int y, int w, int h) {
		setFrame(x, y, x + w, y +  h);
		bounds[0] = x;
		bounds[1] = y;
		bounds[2] = w;
		bounds[3] = h;
	}
	
	public void setBitmapIfValid(Bitmap bitmap){
		if(bitmap!=null && !bitmap.isRecycled()){
			setScaleType(defaultScaleType);
			setImageBitmap(bitmap);
		}
	}
	
	public final void setDefaultScaleType(ScaleType scaletype){
		defaultScaleType = scaletype;
	}
	
	/**
	 * A null or empty path only clears loaded and records the path. With the queue attached, the
	 * view is enqueued instead of being decoded right away.
	 */
	public final void loadImage(String path){
		loaded = false;
		currentPath = path;
		if(path!=null && path.length()>0){
			if(cacheManager!=null && cacheEnabled){
				cacheManager.enqueue(this, path);
			}else{
				startLoad(path);
			}
		}
	}
	
	public final boolean isLoaded(){
		return loaded;
	}
	
	public final void showPlaceholder(){
		setScaleType(placeholderScaleType);
		setImageResource(R.drawable.imagebackgroup);
		showingPlaceholder = true;
		loaded = false;
	}
	
	public final void setPlaceholderScaleType(ScaleType scaletype){
		placeholderScaleType = scaletype;
	}
	
	/**
	 * Returns true only for a successful synchronous decode; the asynchronous branch always
	 * returns false because its result arrives later.
	 */
	public final boolean startLoad(String path){
		try{
			 if(asyncDecode){
			    new ZAKERImageLoadTask(this).execute(new String[]{path});
			 }else{
				 currentBitmap = decodeFile(path);
				 if(currentBitmap!=null && !currentBitmap.isRecycled()){
					 setBitmapIfValid(currentBitmap);
					 return true;
				 }else{
					 return false;
				 }
			 }
			
		}catch(Error th){
			notifyLoadFailed();
			th.printStackTrace();
		}
		return false;
	}

	public final void enableSampling(){
		useSampling = true;
	}
	
	public final void requestImage(String path){
		LocalImageCache loader = LocalImageCache.getInstance();
		loader.load(this, path);
	}
	
	public final void enableFadeIn(){
		fadeIn = true;
	}
	
	public final void release(){
		LocalImageCache.getInstance().cancelLoad(this);
		if(cacheManager!=null && cacheEnabled){
			cacheManager.cancelRequest(this);
		}
		releaseBitmap();
	}
	
	@Override
	public Handler getHandler() {
		return uiHandler;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The inner box is inset by borderPadding on every side: a 100x80 view with padding 1
		// gives width 98 and height 78 for sampling.
		bounds[0] = left + borderPadding;
		bounds[1] = top + borderPadding;
		bounds[2] = (right - left) - borderPadding * 2;
		bounds[3] = (bottom - top) - borderPadding * 2;
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap){
		// Null bitmaps are ignored, so loaded keeps its value.
		if(bitmap!=null){
			loaded = true;
			super.setImageBitmap(bitmap);
			// Fades from 40% to full opacity over 300 ms, only when fade-in is enabled and the
			// view is shown.
			if(fadeIn && isShown()){
				AlphaAnimation alphaanimation = new AlphaAnimation(0.4F, 1.0F);
				alphaanimation.setInterpolator(new DecelerateInterpolator());
				alphaanimation.setDuration(300L);
				startAnimation(alphaanimation);
			}
		}
	}
	
}
