/*
 * Variant of PageSurfaceView whose startScroll creates a ScaleThread; because startTransition
 * calls startScroll, the scale modes then animate through drawScaledPages.
 */
package com.zalrito.slidingPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;

public final class ScaledPageSurface extends PageSurfaceView {
	Matrix scaleMatrix;

	public ScaledPageSurface(Context context) {
		super(context);
	}
	@Override
	public final void startScroll(int mode) {
		if (scroller == null) {
			scroller = new ScaleThread(this, mode);
			scroller.setPriority(Thread.MAX_PRIORITY);
			scroller.start();
		}
	}
	/**
	 * Draws the page underneath scaled down by how far the sliding page has moved,
	 * and the sliding page at nextOffset.
	 */
	public final void drawScaledPages(){
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			scaleMatrix=new Matrix();
			// The scale runs from 0.95 at nextOffset 0 to 1.0 at viewWidth; with viewWidth 600 and
			// nextOffset 300 it is 0.975, applied about the view's center.
			float z=(float)(1-(float)((float)(0.05f*(viewWidth-nextOffset))/(float)viewWidth));
			scaleMatrix.postScale(z, z,getWidth()/2,getHeight()/2);
			canvas.drawColor(0,PorterDuff.Mode.CLEAR);
			// Since startTransition stores the bitmaps crosswise, SCALE_IN scales the outgoing
			// page underneath and slides the incoming one; other modes do the reverse.
			Bitmap page1=direction==ScrollThread.SCALE_IN?nextBitmap:currentBitmap;
			Bitmap page2=direction==ScrollThread.SCALE_IN?currentBitmap:nextBitmap;
			if(page1!=null&&!page1.isRecycled()){
				canvas.drawBitmap(page1,scaleMatrix,paint);
			}
			if(page2!=null&&!page2.isRecycled()){
				
				canvas.drawBitmap(page2,nextOffset,0,paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
	}

}
