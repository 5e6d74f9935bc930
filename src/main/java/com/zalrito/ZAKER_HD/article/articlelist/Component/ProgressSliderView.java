/*
 * Page slider for the list page. A scale image forms the track, and one container holding the
 * thumb (current page) and a floating cursor (page under the finger) slides over it. Page changes
 * are posted to SliderHandler, which places the container. A drag moves the container and updates
 * the cursor's number; on release the number is clamped, the thumb moves there, and a commit
 * reaches the toolbar callback.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleToolbarCallback;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

/**
 * 进度条控制器
 */
public final class ProgressSliderView extends FrameLayout {
	/**
	 * Message codes matched by number in SliderHandler's switch (1, 2, 3); change both together.
	 */
	private final int updatePageCode = 1;
	private final int setMaxCode = 2;
	private final int commitCode = 3;
	private Handler handler = null;
	int maxPage = 0;
	int currentPage = 0;//现在处于第几页
	int leftBound = 20;//可以移动的范围的左边界
	int committedPage = 0;//用户拉动后，选定的页面
	private Context context = null;
	private boolean dragging = false;//是否正在滑动
	ImageView iconView = null;//进度条
	int trackWidth = 0;//轨道长度
	int handleWidth = 0;//把手的图标宽度。
	int handleHeight = 0;//把手的图标高度。
	private int baseHeight = 0;
	private int textSize = 0;//字体大小
	private int cursorWidth = 0;
	private int cursorHeight = 0;
	static int iconHeight = 0;
	private static int touchPadding = 5;//触摸块的延展范围（像素值）
	/**
	 * Set by SliderHandler as trackWidth / (maxPage − 1); the drag code divides by it, so it holds
	 * a real step only after a page message has been handled.
	 */
	float stepWidth = 0.f;//每个页面对应的偏移值。
	float stepGap = 15.0f;
	ThumbView thumbView;
	ThumbView cursorView;//指示器；
	RelativeLayout cursorContainer;
	boolean ready = false;
	float lastTouchX ;
	ArticleToolbarCallback callback;
	int previousPage = 0;
	
	public ProgressSliderView(Context context, ArticleToolbarCallback callback) {
		super(context);
		this.context = context;
		this.trackWidth = LayoutDimens.trackWidth;
		iconHeight = LayoutDimens.iconHeight;
		this.handleWidth = LayoutDimens.handleWidth;
		this.handleHeight = LayoutDimens.handleHeight;
		this.baseHeight = LayoutDimens.baseHeight;
		this.textSize = LayoutDimens.textSize;
		this.cursorWidth = LayoutDimens.cursorWidth;
		this.cursorHeight = LayoutDimens.cursorHeight;
		iconView = new ImageView(this.context);
		iconView.setImageResource(R.drawable.kedu);
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		
		FrameLayout.LayoutParams iconParams = new LayoutParams(this.trackWidth, iconHeight);
		iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		iconParams.bottomMargin = this.baseHeight/2 - iconHeight/2;
		this.addView(iconView, iconParams);//添加背景条
		thumbView = new ThumbView(this, this.context);//滑块
		cursorView = new ThumbView(this, this.context);
		this.cursorView.textView.setGravity(Gravity.CENTER_HORIZONTAL);
		thumbView.setTextSize(this.textSize);
		cursorView.setTextSize(this.textSize+1);
		this.cursorView.textView.setPadding(0, 1, 0, 0);
		this.cursorContainer = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams cursorViewParam = new RelativeLayout.LayoutParams(
				this.cursorWidth, this.cursorHeight);
		cursorViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.cursorContainer.addView(cursorView, cursorViewParam);
		RelativeLayout.LayoutParams thumbViewParam = new RelativeLayout.LayoutParams(this.handleWidth, this.handleHeight);
		thumbViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		thumbViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Thumb and cursor share one RelativeLayout, so changing the container's left margin moves
		// both; the cursor sits at the top, the thumb at the bottom centre.
		this.cursorContainer.addView(thumbView, thumbViewParam);//滑块和cursor共同被添加进cursorContainer
		
		handler = new SliderHandler(this);
		this.callback = callback;
		
	}

	public final void setMaxPage(int maxPage){
		this.maxPage = maxPage;
		// Both setters store the value and post a message, so the view change happens later on the
		// handler's thread, in call order.
		Message msg = new Message();
		msg.what = setMaxCode;
		handler.sendMessage(msg);
	}
	
	public final void setCurrentPage(int currentPage){
		this.previousPage = this.currentPage;
		this.currentPage = currentPage;
		Message msg = new Message();
		msg.what = updatePageCode;
		handler.sendMessage(msg);
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// leftBound and trackWidth come from the laid-out track, replacing the constructor's
		// values. Raising leftBound to half the handle width keeps a thumb centred on it inside
		// the left edge; e.g. left 10 with handle 40 becomes 20. A left of 0 is kept.
		this.leftBound = this.iconView.getLeft();
		this.trackWidth = this.iconView.getWidth();
		if (this.leftBound != 0 && this.leftBound < this.handleWidth/2){
			this.leftBound = this.handleWidth/2;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: //手指刚点下去
			{
				this.requestDisallowInterceptTouchEvent(true);
				float x = event.getX();
				float y = event.getY();
				Rect hitRect = new Rect();
				cursorContainer.getHitRect(hitRect);
				hitRect.left = hitRect.left - touchPadding;
				hitRect.top = hitRect.top - touchPadding;
				hitRect.right = hitRect.right + touchPadding;
				hitRect.bottom = hitRect.bottom + touchPadding;
				// A drag starts only inside the container's hit rectangle grown by touchPadding;
				// the thumb then shows its selected icon without a number, and the cursor shows
				// the current page.
				if (hitRect.contains((int)x,(int) y)){//handle被触碰到。
					this.dragging = true;
					this.thumbView.setIconResource(R.drawable.progress_current_selected);
					this.thumbView.setTextVisibility(View.GONE);
					int page = this.currentPage;
					cursorView.setIconResource(R.drawable.progress_cursor);
					this.cursorView.setVisibility(View.VISIBLE);
					this.cursorView.setText(page+"");
					this.lastTouchX = x;
				}
			}
				break;
			case MotionEvent.ACTION_UP://手指松开
				if (this.dragging){
					String c = this.cursorView.textView.getText().toString();
					// While dragging, the cursor text is always a page number set here. It is
					// clamped to 1..maxPage; e.g. 7 with maxPage 5 becomes 5.
					int  p = Integer.parseInt(c);
					if (p<=maxPage && p > 0){
						currentPage = p;
					}
					if (p<=0){
						currentPage = 1;
					}
					if (p> maxPage){
						currentPage = maxPage;
					}
					this.committedPage = this.currentPage;
					// setCurrentPage posts the reposition before the commit message, so the
					// handler moves the thumb before the callback hears of the new page.
					this.setCurrentPage(this.currentPage);
					Message msg = new Message();
					msg.what = commitCode;
					handler.sendMessage(msg);
					this.dragging = false;
					this.requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_MOVE: //手指在屏幕上滑动
				if (this.dragging){
					float currentX = event.getX();
					LayoutParams cursorViewParam = (FrameLayout.LayoutParams)this.cursorContainer.getLayoutParams();
					cursorViewParam.leftMargin = (int) Math.max(cursorViewParam.leftMargin + (currentX - lastTouchX), this.leftBound - this.handleWidth/2);
					cursorViewParam.leftMargin = Math.min(cursorViewParam.leftMargin, Math.min(this.getWidth()-this.handleWidth, this.iconView.getRight() - this.handleWidth/2));
					this.cursorContainer.requestLayout();
					float progressValue = cursorViewParam.leftMargin;
					float offset =  progressValue - (this.leftBound - this.handleWidth/2);
					float pageLen = offset/this.stepWidth;
					// Example: leftBound 100, handle 40, stepWidth 100 and leftMargin 230 give
					// offset 230 − 80 = 150, which is 1.5 steps, ceil 2, page 3. Reaching the
					// right clamp forces maxPage, and the result stays within 1..maxPage.
					int page = (int)Math.ceil(pageLen) + 1;
					page =  cursorViewParam.leftMargin == Math.min(this.getWidth()-this.handleWidth, this.iconView.getRight() - this.handleWidth/2) 
							? this.maxPage : page;/*如果到了最右边，则显示最后一页。*/
					page = Math.min(page, this.maxPage);
					page = page <=1 ? 1 : page;/*如果到了最左边，则显示第一页*/
					this.cursorView.setText(page+"");
					lastTouchX = currentX;
				}
				break;
		}
		// Returning true for every event keeps this view receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}
	
}
