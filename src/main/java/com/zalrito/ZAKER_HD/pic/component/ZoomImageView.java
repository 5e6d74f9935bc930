/*
 * Zooms and pans an image through its image matrix, driven by pinch, one-finger drag, double tap,
 * single tap and the public zoom methods. onLayout records the displayed matrix as baseMatrix and
 * its x scale as baseScale; onTouchEvent then times taps, scales pinchStartMatrix during a pinch
 * and scrolls the view during a drag, so a pan lives in the view's scroll offset rather than in
 * the matrix. Scale changes run through MatrixScaleAnimation and boundary corrections through
 * ScrollAnimation. When an animation ends, the listener classes write gestureState, idle,
 * currentScale, currentMatrix and matrixValues back. gestureState is 0 at rest and 1 once zoomed
 * or in a pinch or drag, and idle stays false while a scale animation runs.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.zalrito.ZAKER_HD.component.ZAKERImage;

/**
 * 可缩放的imageView,带简单的手势。
 * 
 */
public final class ZoomImageView extends ZAKERImage{
	//当前是否空闲,缩放动画进行时为false
	boolean idle = true;
	
	//未使用的状态标记
	boolean reservedFlag = false;
	boolean reservedMarker = false;
	boolean reservedSwitch = false;
	boolean reservedToggle = false;
	
	//记录手指按下时的两点间的距离
	float startSpan = 0;
	//记录当前两点间的距离
	float currentSpan = 0;
	//当前的缩放的矩阵
	Matrix currentMatrix = new Matrix();
	//初始时的基本矩阵,有可能接近于单位矩阵
	Matrix baseMatrix = new Matrix();
	//开始缩放时的矩阵
	Matrix pinchStartMatrix = new Matrix();
			
	/**
	 * Filled by Matrix.getValues; index MSCALE_X gives the x scale that baseScale and currentScale
	 * are read from. The animation listeners refill it too.
	 */
	float[] matrixValues = new float[9];
	
	//初始时的基本缩放尺度
	float baseScale = 0;
	//当前的图像尺度
	float currentScale=0;
			
	//现在手势的状态
	int gestureState = 0;
	/**
	 * Armed by a down that comes soon after and close to the previous up; while it is set, moves
	 * are ignored and the next up is tested as a double tap.
	 */
	private boolean doubleTapPending = false;
	
	//双击的
	private MotionEvent lastDownEvent,lastUpEvent,lastMoveEvent;
	
	//缩放动画的默认时长
	int animDuration = 300;
	//默认的双击tap时长
	int doubleTapTimeout = 300;
	//双击时,任意两次tap的点的最大距离的平方,超过这个距离就无效
	int tapSlopSquared = 50*50;

	PointF scratchPointF = new PointF();
	/**
	 * Pivot for scaling: the view centre for tap and button zooms, or the finger midpoint during a
	 * pinch. MatrixScaleAnimation reads it on every frame.
	 */
	PointF zoomCenter = new PointF();
	PointF spareScratchPoint = new PointF();
	
	/**
	 * When true, one-finger drags scroll only vertically, and an up that follows a gesture may
	 * still post a single tap.
	 */
	boolean lockHorizontal = false;
	
	public ZoomImageView(Context context) {
		super(context);
		// 背景颜色
		setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * 计算两个手指间的距离
	 * @param event
	 * @return
	 */
	private static float getSpacing(MotionEvent event){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Reads pointers 0 and 1, so the event must carry two pointers; fingers at (0,0) and
		// (30,40) give 50.
		return FloatMath.sqrt(x*x+y*y);
	}
	
	//两次点击的位置是否在允许的距离内
	private boolean isWithinTapSlop(MotionEvent a,MotionEvent b){
		int deltaX = (int)a.getX() - (int)b.getX();
		int deltaY = (int)a.getY() - (int)b.getY();
		// Coordinates are truncated to int, and the test is strict: points 30 and 40 px apart give
		// 2500, which is not below 2500, so they fail.
		return deltaX*deltaX + deltaY*deltaY < tapSlopSquared;
	}
	
	final void applyMatrix()
	{
		setImageMatrix(currentMatrix);
		invalidate();
	}
	
	
	/**
	 * The delayed click posted after a tap, kept so a double tap can remove it before it runs.
	 */
	private Runnable pendingSingleTap;
	
	protected static void notifyLoadFailed(){
	}
	
	@Override
	public final void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
	}
	/**
	 * 让view恢复到初始尺寸的动画
	 */
	private void animateToBase(){
		// Re-reads the shown matrix and drops the scroll offset first, because the animation
		// rebuilds from baseMatrix and a leftover pan would shift the result.
		currentMatrix = getImageMatrix();
		currentMatrix.getValues(matrixValues);
		scrollTo(0, 0);
		idle = false;

		// Scales from currentScale back to baseScale about the last zoomCenter;
		// ResetToBaseListener restores the rest state when it ends.
		Animation anim = new MatrixScaleAnimation(this,currentScale, baseScale);
		anim.setDuration(animDuration);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setAnimationListener(new ResetToBaseListener(this));
		startAnimation(anim);
	}
	
	/**
	 * 处于初始尺寸时放大一倍
	 */
	public final void zoomInFromBase(){
		//如果当前未被修改
		if(baseScale == currentScale){
			// The pivot is the centre of the hit rect: left 100 and right 500 give x 300.
			Rect layoutRect = new Rect();
			getHitRect(layoutRect);
			zoomCenter.set(
					(layoutRect.right + layoutRect.left)/2,
					(layoutRect.bottom + layoutRect.top)/2);
			currentMatrix = getImageMatrix();
			currentMatrix.getValues(matrixValues);
			scrollTo(0, 0);
			idle = false;
			// Doubles the scale, e.g. base 0.5 to 1.0; ZoomedInListener sets gestureState 1
			// afterwards so one-finger moves pan.
			Animation anim = new MatrixScaleAnimation(this,baseScale,baseScale*2);
			anim.setDuration(animDuration);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setAnimationListener(new ZoomedInListener(this));
			startAnimation(anim);
		}
	}
	
	/**
	 * 缩小
	 */
	public final void zoomOutToBase(){
		// Acts only when zoomed past base; at or below base the call does nothing.
		if(baseScale < currentScale){
			currentMatrix = getImageMatrix();
			currentMatrix.getValues(matrixValues);
			scrollTo(0, 0);
			idle = false;
			Animation anim = new MatrixScaleAnimation(this,currentScale,baseScale);
			anim.setDuration(animDuration);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setAnimationListener(new ResetToBaseOnZoomOutListener(this));
			startAnimation(anim);
		}
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
			//记录当前和初始的坐标
			currentMatrix = getImageMatrix();
			
			// The matrix shown after super.onLayout becomes baseMatrix, and its x scale becomes
			// both baseScale and currentScale, so each layout resets the zoom bookkeeping.
			currentMatrix.getValues(matrixValues);
			baseMatrix.set(currentMatrix);
			//记录了缩放的倍数
			baseScale = matrixValues[Matrix.MSCALE_X];
			//当前的显示尺寸
			currentScale = baseScale;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
	//	 Get the action that was done on this touch event 
        final int action = ev.getAction();
        
        // Masking strips the pointer index bits, so a second finger's down still matches
        // ACTION_POINTER_DOWN.
        switch (action & MotionEvent.ACTION_MASK){
       
        /**
         * 有手指按下的时候
         */
        case MotionEvent.ACTION_DOWN:
        	// Takes the touch stream from the parent on every down; a one-finger move at rest
        	// hands it back.
        	getParent().requestDisallowInterceptTouchEvent(true);
        	if(lastDownEvent != null)
        		lastDownEvent.recycle();

        	doubleTapPending = false;
        	// A copy is kept because ev is not ours to keep after dispatch, and the previous copy
        	// is recycled first.
        	lastDownEvent = MotionEvent.obtain(ev);
        	if(lastDownEvent != null && lastUpEvent != null){
        		
        		MotionEvent upEvent = lastUpEvent;
        		// A down arms a double tap if it comes at most doubleTapTimeout ms after the last
        		// up and within the tap slop of it: an up at 1000 ms and a down at 1250 ms, 20 px
        		// away, arms it.
        		boolean waitForDTUp = (ev.getEventTime() - upEvent.getEventTime() <= doubleTapTimeout)
        				&& isWithinTapSlop(upEvent,ev);
        		
        		if(waitForDTUp)
        			doubleTapPending = true;
        		
        	}
        	break;
        	/**
        	 * 手离开屏幕后
        	 */
        case MotionEvent.ACTION_UP:
        	MotionEvent currentUp = MotionEvent.obtain(ev);
        	/**
        	 * 双击
        	 */
        	if(doubleTapPending && isWithinTapSlop(lastDownEvent,currentUp)){
        		// The second tap itself must also end within doubleTapTimeout of its down.
        		if((lastDownEvent != null) && (currentUp.getEventTime() - lastDownEvent.getEventTime() <= doubleTapTimeout)){
        			/**
                	 * 移除单击的事件
                	 */
        			if(pendingSingleTap != null)
        				removeCallbacks(pendingSingleTap);

        			// The first tap's posted click is dropped so the double tap does not also
        			// click.
        			pendingSingleTap = null;
        			// If zoomed, animate back to base; if exactly at base, double the scale. Below
        			// base, or when the timing test fails, control falls through to the usual up
        			// handling.
        			doubleTapPending = false;
        			//如果当前是放大的,所以需要缩小
					if(baseScale < currentScale){
						animateToBase();
						// Breaking here skips the bookkeeping below, so lastUpEvent keeps the
						// first tap's up and no settle scroll runs.
						break;
					}
					//如果当前为原始图像时 加一个缩放动画
					else if(baseScale == currentScale){
						// At base, a double tap doubles the scale about the view centre, like
						// zoomInFromBase.
						Rect layoutRect = new Rect();
						getHitRect(layoutRect);
						zoomCenter.set(
							(layoutRect.right + layoutRect.left)/2,
							(layoutRect.bottom + layoutRect.top)/2);	
						String mid = "mid is :" + zoomCenter.toString();
						currentMatrix = getImageMatrix();
						currentMatrix.getValues(matrixValues);
						scrollTo(0, 0);
						idle = false;
						Animation anim = new MatrixScaleAnimation(this,baseScale,baseScale*2);
						anim.setDuration(animDuration);
						anim.setInterpolator(new DecelerateInterpolator());
						// When it ends, this listener sets gestureState 1 and reads the new
						// currentScale.
						anim.setAnimationListener(new ZoomedInAfterDoubleTapListener(this));
						startAnimation(anim);
						break;
					}

        		}
        	}else if((gestureState == 0 || lockHorizontal) && isWithinTapSlop(lastDownEvent,currentUp)){
        		// A tap that ends within the slop of its down posts a click after
        		// doubleTapTimeout, leaving time for a second tap to cancel it.
        		pendingSingleTap = new SingleTapRunnable(this);
        		postDelayed(pendingSingleTap, doubleTapTimeout);
        	}
        	if(lastUpEvent != null)
        		lastUpEvent.recycle();
        	// This up becomes the reference for the next down's double-tap test; the older copy is
        	// recycled.
        	lastUpEvent = currentUp;
        	// Cleared so the next drag starts from its own first move instead of jumping from this
        	// position.
        	lastMoveEvent = null;
        	// After a pinch or drag, either snap back to base when zoomed out too far, or scroll
        	// so that the image fills the view or sits centred in it.
        	if(gestureState != 0){
        		//当前的缩放尺度
    			currentMatrix.getValues(matrixValues);
    			currentScale = matrixValues[Matrix.MSCALE_X];
        		if(currentScale < baseScale){//缩小过头再放手
    				animateToBase();
        		}else if(getDrawable() != null){//如果不是缩小过头
        			
        			//看图片边缘有没有在屏幕内部,如果在,将边缘拉到屏幕边上
        			Matrix tempMatrix = getImageMatrix();
        			Rect bounds = getDrawable().getBounds();
        			float[] v = new float[9];
        			tempMatrix.getValues(v);
        			// Edges on screen are matrix translation minus scroll, with both sizes scaled
        			// by MSCALE_X: translation 0, scroll 100 and an 800 px image at scale 1.5 give
        			// left -100 and right 1100.
        			int lastLeft = (int)v[Matrix.MTRANS_X] - getScrollX();
        			int lastTop = (int)v[Matrix.MTRANS_Y] - getScrollY();
        			int lastRight = (int)(lastLeft + bounds.width() * v[Matrix.MSCALE_X]);
        			int lastBottom = (int)(lastTop + bounds.height()*v[Matrix.MSCALE_X]);
        			int xScrollValue = 0;
        			int yScrollValue = 0;
        			int displayMaxX = getWidth();
        			int displayMinX = 0;
        			int displayMaxY = getHeight();
        			int displayMinY = 0;
        			//调整x轴的方向
        			if(lastRight - lastLeft < getWidth()){
        				// An image narrower than the view must sit centred, so a 600 px image in a
        				// 1000 px view gets the band 200 to 800.
        				displayMinX = (getWidth() - (lastRight - lastLeft))/2;
        				displayMaxX = getWidth() - displayMinX;
        			}
        			//调整y轴方向
        			if(lastBottom - lastTop < getHeight()){
        				displayMinY = (getHeight() - (lastBottom - lastTop))/2;
        				displayMaxY = getHeight() - displayMinY;
        			}
        			
        			// The scroll is negative when the right or bottom edge falls inside its limit
        			// and positive when the left or top edge does: with a 1000 px band, right 900
        			// gives -100.
        			if(lastRight < displayMaxX)
        				xScrollValue = lastRight-displayMaxX;
        			if(lastBottom < displayMaxY)
        				yScrollValue = lastBottom-displayMaxY;
        			if(lastLeft > displayMinX)
        				xScrollValue+=lastLeft-displayMinX;
        			if(lastTop > displayMinY)
        				yScrollValue+=lastTop-displayMinY;
        			//如果还原后有边框
        			if(xScrollValue!=0 || yScrollValue!=0){
        				Animation anim = new ScrollAnimation(this,xScrollValue,yScrollValue);
        				anim.setDuration(animDuration);
        				anim.setInterpolator(new DecelerateInterpolator());
        				startAnimation(anim);
        			}
        		}
    		}
        	break;
        	/**
             * 手势移动，做放大或缩小或移动
             */
            case MotionEvent.ACTION_MOVE:
                // 更新坐标
            if(ev.getPointerCount()< 2 && gestureState == 0){
		    	// One finger with no zoom and no pinch returns the touch to the parent and reports
		    	// it unhandled.
		    	getParent().requestDisallowInterceptTouchEvent(false);
		    	return handled;
		    	}
           
            getParent().requestDisallowInterceptTouchEvent(true);
            // While a double tap is armed, moves are not treated as drags or pinches.
            if(doubleTapPending)
            	return handled;
            	//如果屏幕上只有一个手指,并且上一次的状态为ZOOM,则按住不放,移动视图
            if(ev.getPointerCount()< 2 && gestureState == 1){
            	// Drags only while no scale animation runs. Scrolling the view moves the content
            	// opposite to the scroll, so a finger moving right by 20 px gives deltaX -20.
            	if(idle){
	            	// The first move of a drag only records a position.
	            	if(lastMoveEvent != null){
	            		int deltaX = (int)(lastMoveEvent.getX() - ev.getX());
	            		int deltaY = (int)(lastMoveEvent.getY() - ev.getY());
	            		if(lockHorizontal)
	            			deltaX = 0;
	            		scrollBy(deltaX, deltaY);
	            		lastMoveEvent.recycle();
	            	}
	            	lastMoveEvent = MotionEvent.obtain(ev);
	            	gestureState = 1;
            	}
            }
            //当屏幕上有两个手指时,放大或缩小
            else{
            	gestureState = 1;
		    	getParent().requestDisallowInterceptTouchEvent(true);
		    // Calculate the distance between the two fingers 
				currentSpan = getSpacing(ev);
				// The factor is the span relative to the span at ACTION_POINTER_DOWN, applied to
				// pinchStartMatrix so it does not compound: 200 px at the start and 300 px now
				// give 1.5.
				if(currentSpan > 10){
					float divisor = currentSpan / startSpan;
					pinchStartMatrix.getValues(matrixValues);
					
					// Zoom below 0.6 of baseScale is refused: with base 1, a start scale of 1 and
					// a factor of 0.5, the last frame stays on screen.
					if(matrixValues[Matrix.MSCALE_X] * divisor < 0.6*baseScale)
						break;
					currentMatrix.set(pinchStartMatrix);
					
					zoomCenter.set(
						(ev.getX(0)+ev.getX(1))/2,
						(ev.getY(0)+ev.getY(1))/2);
						currentMatrix.postScale(divisor, divisor, zoomCenter.x, zoomCenter.y);
						applyMatrix();
				}
        	
		    }
				break;
			/**
			 * ACTION_POINTER_DOWN 第二个手指放到屏幕上
			 */
		    case MotionEvent.ACTION_POINTER_DOWN:
		    // Calculate the distance between the two fingers
		    	startSpan = getSpacing(ev);
				// Only a start span over 10 px takes a new snapshot; otherwise pinchStartMatrix
				// keeps the older one.
				if(startSpan > 10){
					currentMatrix = getImageMatrix();
					pinchStartMatrix.set(currentMatrix);
				}
		    	break;
        }
        // Returns true so the view keeps receiving the rest of the gesture; only the early returns
        // in ACTION_MOVE report false.
        return true;
	}
}
