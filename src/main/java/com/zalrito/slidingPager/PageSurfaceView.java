/*
 * Animates a change between two page bitmaps on a SurfaceView. startTransition stores the bitmaps,
 * paints the outgoing page, asks the PagerControl delegate to hide its real page and starts a
 * ScrollThread. That thread moves pageOffset and nextOffset, calls the draw methods off the UI
 * thread, then posts its mode to handler, which calls the delegate back. release stops the thread
 * and recycles both bitmaps, and it runs when the surface is destroyed.
 */
package com.zalrito.slidingPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class PageSurfaceView extends SurfaceView implements SurfaceHolder.Callback,SlidingContainer {
	Bitmap currentBitmap,nextBitmap;
	Paint paint;
	PagerControl delegate;
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * view; the scroll thread's completion messages are handled there.
	 */
	public Handler handler=new SurfaceHandler(this);
	ScrollThread scroller;
	int backgroundColor;
	int direction;
	int nextOffset;
	int viewWidth;
	int pageOffset;
	private void stopScroller(){
		if(scroller!=null){
			// This only clears the flag the thread's loops test; the thread is not joined, and it
			// still draws its last frame and sends its completion message.
			scroller.running=false;
			scroller=null;
		}
	}
	final SurfaceHolder holder=this.getHolder();
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.release();
	}

	public PageSurfaceView(Context context) {
		super(context);
		holder.addCallback(this);
		paint=new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public final void release(){
		stopScroller();
		if(currentBitmap!=null&&!currentBitmap.isRecycled()){
			currentBitmap.recycle();
		}
		currentBitmap=null;
		if(nextBitmap!=null&&!nextBitmap.isRecycled()){
			nextBitmap.recycle();
		}
		nextBitmap=null;
	}
	
	public void startScroll(int mode) {
		// Does nothing while a scroller is referenced, which is why startTransition stops the old
		// one first.
		if (scroller == null) {
			scroller = new ScrollThread(this, mode);
			scroller.setPriority(Thread.MAX_PRIORITY);
			scroller.start();
		}
	}

	@Override
	public final void startTransition(int direction, Bitmap current,
			Bitmap next) {
		this.direction = direction;
		// Stored crosswise: currentBitmap holds the incoming page and nextBitmap the outgoing one,
		// so drawPreviousPage paints the page being left.
		this.currentBitmap = next;
		this.nextBitmap = current;
		
		this.drawPreviousPage();
		if (this.delegate != null) {
			this.delegate.hideCurrentPage();
		} else {
			// Thrown only after the outgoing page has been drawn, and before any scroll thread
			// starts.
			throw new UnsupportedOperationException("No Delegate");
		}
		stopScroller();
		startScroll(direction);
	}

	@Override
	public final void attachSlidingView(final PagerControl delegate) {
		this.delegate = delegate;
	}
	/**
	 * Draws both pages at the offsets set by the scroller.
	 *
	 */
	public final void drawForward() {
		// The slide loops move both offsets by the same velocity, so the two bitmaps stay one
		// viewWidth apart.
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(backgroundColor);
			if (nextBitmap != null && !nextBitmap.isRecycled()) {
				canvas.drawBitmap(nextBitmap, pageOffset, 0, paint);
			}
			if (currentBitmap != null && !currentBitmap.isRecycled()) {
				canvas.drawBitmap(currentBitmap, nextOffset, 0, paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
	}
	/**
	 * Draws the current page in place with the other page over it at pageOffset.
	 *
	 */
	public final void drawBackward() {
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// Clears to transparent rather than to backgroundColor, unlike the other draw methods.
			canvas.drawColor(0,PorterDuff.Mode.CLEAR);
			if (currentBitmap != null && !currentBitmap.isRecycled()) {
				canvas.drawBitmap(currentBitmap, 0, 0, paint);
			}
			if (nextBitmap != null && !nextBitmap.isRecycled()) {
				canvas.drawBitmap(nextBitmap, pageOffset, 0, paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
	}
	
	/**
	 * Renders the previous bitmap set when a scroll began, unshifted over the background.
	 */
	public final void drawPreviousPage() {
		Canvas canvas = holder.lockCanvas();

		if (canvas != null) {
			if(nextBitmap!=null&&!nextBitmap.isRecycled()){
				canvas.drawColor(this.backgroundColor);
				canvas.drawBitmap(nextBitmap,0,0,paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
	}
	public final void drawCurrentPage() {
		Canvas canvas = holder.lockCanvas();
		
		if (canvas != null) {
			if(currentBitmap!=null&&!currentBitmap.isRecycled()){
				canvas.drawColor(backgroundColor);
				canvas.drawBitmap(currentBitmap,0,0,paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// ScrollThread reads viewWidth when it is constructed to derive its speeds, so a measure
		// pass must come before startScroll.
		viewWidth=View.MeasureSpec.getSize(widthMeasureSpec);
	}


}
