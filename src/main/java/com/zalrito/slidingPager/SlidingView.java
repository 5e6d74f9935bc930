/*
 * A pager that keeps a window of adapter views (the current page and its neighbours) and turns
 * horizontal swipes into page changes. showNextPage or showPreviousPage snapshots the current and
 * neighbour pages into bitmaps and asks the SlidingContainer to animate them; moveNext or
 * movePrevious then shifts currentPosition and rebuilds the window. When canGoNext or
 * canGoPrevious returns true, the page absorbs the swipe itself and the position stays the same.
 */
package com.zalrito.slidingPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.RelativeLayout;

import java.util.LinkedList;

@SuppressWarnings("deprecation")
public class SlidingView extends RelativeLayout implements PagerControl
{
	final protected int noPosition = -1;

	final protected int firstPosition = 0;

	final protected int secondPosition = 1;

	protected int width;

	protected int height;

	/**
	 * 1-based page number: findPageView ignores 0 and below, and createPage maps it to adapter
	 * index position - 1.
	 */
	protected int currentPosition = firstPosition + 1;

	/**
	 * -1 means no drag is seeded yet; the first ACTION_MOVE stores its point here, and ACTION_UP
	 * restores -1.
	 */
	protected float lastX = -1;
	
	protected float lastY = -1;
	
	private int cacheSize = 3;

	private int pageIndexes[] = new int[cacheSize];

	private PageSelectListener pageChangeListener = null;

	/**
	 * Live pages, each also a child view; refreshPages expects the current page at the head.
	 */
	protected LinkedList<PageEntry> pageHolders = new LinkedList<PageEntry>();

	protected Adapter adapter = null;

	private SlidingContainer container = null;

	/**
	 * Codes passed to startTransition. By default the snap and slide codes are equal (1 and 2);
	 * useAlternateTransitions moves the slide codes to 3 and 4.
	 */
	int snapNextType = 1;

	int snapPrevType = 2;

	int slideNextType = 1;

	int slidePrevType = 2;

	int endNextType = 5;

	int endPrevType = 6;

	/**
	 * At zero, setCurrentPosition builds the neighbour pages at once; enableLoadDelay makes it
	 * post delayedRefresh 1000 ms later instead.
	 */
	private long delayMillis = 0;

	private final Runnable delayedRefresh = new ViewRunnable(this);
	
	/**
	 * True when the last transition goes to a neighbour page and false when the page handled the
	 * step itself; moveNext and movePrevious change the position only when it is true.
	 */
	boolean isSliding = false;
	
	private long lastSwitchTime = 0;
	
	private long animationDuration = 400;//effect 动画效果时间
	protected int dragState = 0;// 0: 未拖动, 1: 正在拖动
	
	Bitmap currentBitmap = null;
	
	Bitmap neighborBitmap = null;
	
	Context context;
	
	private int touchSlop;
	
	protected float downX,downY;//点击位置点
	
	protected int minHorizontalDistance,maxVerticalDistance;//左右滑动的最短距离，上下移动的最大距离
	
	/**
	 * A private copy of the last ACTION_DOWN, recycled before the next copy is taken.
	 */
	MotionEvent lastDownEvent;
	
	public SlidingView(Context context,AttributeSet attric) {
		super(context,attric);
		this.context = context;
		initTouchSlop();
	}

	public SlidingView(Context paramContext, int paramWidth, int paramHeight) 
	{
		super(paramContext, null);
		this.context = paramContext;
		width = paramWidth;
		height = paramHeight;		
		setBackgroundColor(Color.WHITE);
		initTouchSlop();
	}
	
	private boolean handleTouchEvent(MotionEvent event) {
		// Within 400 ms of a switch, while no drag is in progress, every event is consumed, so a
		// second switch cannot start mid-transition.
		if (System.currentTimeMillis() - lastSwitchTime < animationDuration && dragState == 0) {
			return true;
		}
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		{
			if (lastDownEvent != null) {
				lastDownEvent.recycle();
			}
			lastDownEvent = MotionEvent.obtain(event);
		}
		break;
		case MotionEvent.ACTION_MOVE:{
			boolean closeActivity = false;
			// 向下的近乎竖直滑动关闭当前Activity
			if (null!=lastDownEvent&&null!=event){
				float dx=Math.abs(lastDownEvent.getX()-event.getX());
				float dy=lastDownEvent.getY()-event.getY();
				// Closing needs a downward move of at least an eighth of the height and a ratio
				// |dy|/dx above tan 75°, about 3.73. For example, with height 800, moving 200 px
				// down and 40 px sideways gives 5 and closes; a dx of 0 makes the ratio infinite.
				if (dy>0) closeActivity=false;
				else{
					closeActivity=Math.abs(dy)<getHeight()/8?false:(Math.abs(dy)/dx>Math.tan(75*Math.PI/180));
				}
			}
			if (closeActivity){
				// Clearing lastDownEvent skips the close test for the rest of this gesture; the
				// cast requires the context to be a SlidingActivity.
				lastDownEvent=null;
				((SlidingActivity) context).onClose();				
				return true;
			}
			// downX and downY come from the first move, not from ACTION_DOWN.
			if (lastX == -1 || lastY == -1) {
				lastX = x;
				lastY = y;
				downX = x;
				downY = y;
			}
			boolean flipable = false;
			int distanceX = (int) Math.abs(x - downX);
			int distanceY = (int) Math.abs(y - downY);
			boolean disY = distanceY < maxVerticalDistance;// 纵向移动距离是否小于maxVerticalDistance
			boolean disX = distanceX > minHorizontalDistance;
			// For example, a first move at (300, 200) and a current one at (230, 210) give 70 px
			// across, which exceeds 60, and 10 px vertical, which stays under 60, so the drag can
			// flip.
			if ( disX && disY){
	        	flipable = true;
	        }
			// dragState 1 allows one switch per gesture. lastX is never updated after seeding, so
			// the direction is the sign of the total move; here 300 - 230 > 0 shows the next page.
			if (flipable && dragState != 1) {
				dragState = 1;
				
				if (event.getX() - lastX > 0) {
					showPreviousPage(false);
					lastSwitchTime = System.currentTimeMillis();
					return true;
				}
				else if (lastX - event.getX() > 0) {
					showNextPage(false);
					lastSwitchTime = System.currentTimeMillis();
					return true;
				}
				
			}
		}
		break;
		case MotionEvent.ACTION_UP: {
			dragState = 0;
			lastX = -1;
			lastY = -1;

		}
        break;
		}
		// Returning false leaves the event to children, so onInterceptTouchEvent takes over only
		// when a switch, a close or the throttle fires.
		return false;
	}
	/*
	 * 监控手势，判断是否滑动拖拽
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return handleTouchEvent(event);
	}

    /**
     * 处理手势，并始终消费该事件
     * @param event MotionEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return true;
    }
    
    private void initTouchSlop() {
    	minHorizontalDistance = 60;
    	maxVerticalDistance = 60;
		ViewConfiguration config = ViewConfiguration.get(getContext());
		touchSlop = (config.getScaledTouchSlop());
	}

	@Override
	public void scrollTo(int paramInt1, int paramInt2) 
	{
		super.scrollTo(paramInt1, paramInt2);
	}

	/**
	 * 返回处在当前位置的 Page_View
	 * @return
	 */
	private View getCurrentView() 
	{
		return findPageView(currentPosition);
	}

	/*
	 * 把view绘制到bitmap中，失败时返回null
	 */
	private Bitmap captureView(View view, Bitmap bitmap){
		// A null view gives null. Allocation uses the current width and height in RGB_565; an
		// OutOfMemoryError triggers a GC and returns null, and a throwing draw also gives null, so
		// the container can receive null bitmaps.
		if (view != null) {
			if (bitmap == null || bitmap.isRecycled()) {
				try {
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError e) {
					System.gc();
					return null;
				}
			}
			if (!bitmap.isRecycled()) {
				view.setDrawingCacheEnabled(true);
				Canvas canvas = new Canvas(bitmap);
				// The white fill is needed because RGB_565 has no alpha and a reused buffer still
				// holds the previous page.
				canvas.drawColor(Color.WHITE);
				try {
					view.draw(canvas);
				} catch (Exception e) {
					bitmap = null;
					e.printStackTrace();
				}
			} else {
				bitmap = null;
			}
			return bitmap;
		}
		return null;
	}
	/*
	 * 根据index获取指定的page_view
	 */
	private View findPageView(Integer index) {
		if (index > 0) {
			for (PageEntry entry : pageHolders) {
				if (entry != null && entry.index == index) {
					return (View) entry.page;
				}
			}
		}

		return null;
	}
	/**
	 * 创建一個新的PageEntry
	 * @param index
	 * @return
	 */
	final PageEntry createPage(int index)
	{
		// Each adapter view must implement SlidingPage because it is cast. It is added full size
		// but stays invisible until shown.
		View localView = adapter.getView((index - 1), null, this);

		((SlidingPage) localView).setPageIndex(index);
		((SlidingPage) localView).setPageCount(adapter.getCount());

		addView(localView, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		localView.setVisibility(View.INVISIBLE);

		String str = "创建了一个  " + index + " view";
		return new PageEntry(this,(SlidingPage) localView, index);
	}

	private void startAnimation(int paramInt) 
	{
		// onSwipeLeft fires at the start of every transition, whatever its type; the container
		// must already be set.
		if (this.callback != null) 
		{
			this.callback.onSwipeLeft();
		}
		// 启用动画效果
		this.container.startTransition(paramInt, currentBitmap, neighborBitmap);
	}
	SwipeListener callback;

	public final void setCurrentPosition(int paramInt) 
	{
		// Rebuilds from scratch: all pages are destroyed, only the new current page is created and
		// shown, and its neighbours follow in refreshPages. A position above the count leaves no
		// pages.
		currentPosition = paramInt;

		if (this.adapter != null) 
		{
			//清理掉所有的元素
			recycleAllPages();
			if (currentPosition <= this.adapter.getCount()) 
			{
				PageEntry localPageEntry = createPage(currentPosition);

				View localView = (View) localPageEntry.page;
				if (localView != null) 
				{
					// 显示 当前页
					localView.setVisibility(0);
					((SlidingPage) localView).onPageShow();

					pageHolders.add(localPageEntry);

					if (this.delayMillis != 0L)
					{
						// Only the last refresh may run: a second one would find the previous
						// page at the head of pageHolders and take it for the current one.
						removeCallbacks(delayedRefresh);
						this.postDelayed(delayedRefresh, this.delayMillis);
					}
					else
					{
						refreshPages();
					}
				}
			}
		}
	}

	/**
	 * 隐藏当前 Page，并且显示前一个Page，同时启动过渡动画
	 * 
	 * 
	 * @param isAnimation
	 *            如果是 true，则不询问当前页，直接切换到前一个 Page
	 */
	public final boolean showPreviousPage(boolean isAnimation) 
	{
		View view = getCurrentView();

		if (view != null) 
		{
			// When canGoPrevious is true, the page pages internally: the else branch captures it
			// before and after onPageEnter and runs a snap without moving.
			if (isAnimation || !((SlidingPage) view).canGoPrevious())
			{
				int type = endPrevType;

				View currView = null;
				View previousView = null;

				for (int i = 0; i < pageHolders.size(); i++)
				{
					PageEntry entry = pageHolders.get(i);

					if (entry.index == currentPosition)
					{
						currView = ((View) entry.page);
					}
					else if (entry.index == currentPosition - 1)
					{
						previousView = ((View) entry.page);
					}
				}

				currentBitmap = captureView(currView, currentBitmap);
				neighborBitmap = captureView(previousView, neighborBitmap);

				// At position 1 the edge transition runs and false is returned. Beyond position 1
				// with no previous page in the window, nothing animates and the method also
				// returns false.
				if (this.currentPosition > 1) 
				{
					if (previousView != null) 
					{
						type = slidePrevType;
						isSliding = true;
						startAnimation(type);
						return true;
					}
				} 
				else 
				{
					type = endPrevType;
					startAnimation(type);
					return false;
				}

			} 
			else 
			{
				currentBitmap = captureView(view, currentBitmap);
				//page的处理进入其他页面
				((SlidingPage) view).onPageEnter();
				neighborBitmap = captureView(view, neighborBitmap);
				int type = snapPrevType;
				startAnimation(type);
				isSliding = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐藏当前 Page，并且显示后一个 Page，同时启动过渡动画
	 * 
	 * @param isAnimation
	 *            如果是 true，则不询问当前页，直接切换到后一个 Page
	 */
	public final boolean showNextPage(boolean isAnimation) 
	{
		View view = getCurrentView();

		if (view != null) 
		{
			if (isAnimation || !((SlidingPage) view).canGoNext())
			{

				int type = endNextType;

				View currView = null;
				View nextView = null;

				for (int i = 0; i < pageHolders.size(); i++) 
				{
					PageEntry entry = pageHolders.get(i);

					if (entry.index == currentPosition) 
					{
						currView = ((View) entry.page);
					}
					else if (entry.index == currentPosition + 1) 
					{
						nextView = ((View) entry.page);
					}
				}

				currentBitmap = captureView(currView, this.currentBitmap);
				neighborBitmap = captureView(nextView, this.neighborBitmap);

				// The edge here is the adapter count: at position 5 of 5, the end transition runs
				// and false is returned.
				if (currentPosition + 1 <= this.adapter.getCount())
				{
					if (nextView != null) 
					{
						long l0 = System.currentTimeMillis();
						long l1 = System.currentTimeMillis();
						String string = l1-l0 + " aaa";
						
						isSliding = true;
						type = slideNextType;
						startAnimation(type);
						return true;
					}
				} 
				else 
				{
					type = endNextType;
					startAnimation(type);
					return false;
				}
			} 
			else 
			{
				// The same page is captured before and after onPageLeave, giving old and new
				// images; isSliding false keeps moveNext from advancing.
				currentBitmap = captureView(view, currentBitmap);
				((SlidingPage) view).onPageLeave();
				neighborBitmap = captureView(view, this.neighborBitmap);
				int type = snapNextType;
				startAnimation(type);
				isSliding = false;
				return true;
			}

		}
		return false;
	}

	/**
	 * 回收不在屏幕内的 Page
	 * 
	 * @return
	 */
	private PageEntry recycleOffscreenPages()
	{
		PageEntry pageHolder = null;
		// Pages within one of the current position stay, and the neighbours are hidden with GONE
		// (8); farther pages are destroyed. Removal happens after the loop so the list is not
		// changed while it is iterated, and only the last such entry is removed, which covers the
		// one page a single step pushes out.
		for (PageEntry entry : pageHolders) 
		{
			if (entry.index >= currentPosition - 1 && entry.index <= currentPosition + 1)
			{
				if (entry.index != currentPosition) 
				{
					entry.page.onPageDetach();
					((View) entry.page).setVisibility(8);
				}

			} 
			else 
			{
				entry.page.onPageDestroy();
				removeView((View) entry.page);
				pageHolder = entry;
			}
		}

		pageHolders.remove(pageHolder);

		return pageHolder;
	}

	/**
	 * 强制回收当前所有的数据
	 */
	private void recycleAllPages()
	{		
		for (int i = 0;i<pageHolders.size();i++)
		{
			PageEntry entry = pageHolders.get(i);

			entry.page.onPageDetach();
			entry.page.onPageDestroy();

			removeView((View) entry.page);
			String str = "销毁了 一个" + entry.index + " view";
		}

		pageHolders.clear();
	}


	/**
	 * 移动到下一页，当前页码加1
	 * 用于滑动结束后恢复页面状态，清理、显示内容等
	 */
	@Override
	public final void moveNext() {
		// Example with 5 pages at position 4: the position becomes 5, page 3 is dropped, page 6
		// exceeds the count so none is added, and page 5 gets onPageShow.
		if (this.isSliding)
		{
			currentPosition += 1;

			recycleOffscreenPages();

			if ((currentPosition + 1) <= this.adapter.getCount()) 
			{
				pageHolders.add(createPage(currentPosition + 1));
			}

			((SlidingPage) getCurrentView()).onPageShow();
		}

		// This also runs after a snap, showing the page again and reporting an unchanged position.
		getCurrentView().setVisibility(View.VISIBLE);

		if (pageChangeListener != null)
		{
			pageChangeListener.onPageSelected(currentPosition);
		}
		
		if (this.callback != null) 
		{
			this.callback.onSwipeRight();
		}
	}

	/**
	 * 当前页移动到前一页，当前页码减去1
	 * 用于滑动结束后恢复页面状态，清理、显示内容等
	 */
	@Override
	public final void movePrevious() 
	{
		if (this.isSliding)
		{
			currentPosition -= 1;

			recycleOffscreenPages();

			// Position 1 has no previous page. New pages are appended, so pageHolders is not kept
			// sorted.
			if ((currentPosition - 1) > 0) 
			{
				pageHolders.add(createPage(currentPosition - 1));
			}

			((SlidingPage) getCurrentView()).onPageShow();
		}

		getCurrentView().setVisibility(View.VISIBLE);
		
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageSelected(currentPosition);
		}
		if (this.callback != null)
		{
			this.callback.onSwipeRight();
		}
	}

	/**
	 * 显示当前 Page
	 */
	@Override
	public final void showCurrentPage() 
	{
		View localView = getCurrentView();
		if (localView != null)
			localView.setVisibility(View.VISIBLE);
		if (this.callback != null) 
		{
			this.callback.onSwipeRight();
		}
	}

	/**
	 * 隐藏当前 Page
	 */
	@Override
	public final void hideCurrentPage()
	{
		View view = getCurrentView();

		if (view != null)
			view.setVisibility(View.GONE);
	}
	
	/**
	 * 用于放弃滑动时的显示
	 */
	@Override
	public final void resetCurrentPage()
	{
		View view = getCurrentView();

		if (view != null)
			view.setVisibility(View.VISIBLE);
		if (this.callback != null)
		{
			this.callback.onSwipeRight();
		}
	}

	/**
	 * 启动加载延迟
	 */
	public final void enableLoadDelay() 
	{
		this.delayMillis = 1000;
	}


	/**
	 * 使用另一组滑动过渡类型
	 */
	public final void useAlternateTransitions() 
	{
		this.slideNextType = 3;
		this.slidePrevType = 4;
		this.snapNextType = 1;
		this.snapPrevType = 2;
	}

	public final void refreshPages() 
	{
		// setCurrentPosition ensures the head is the current page by clearing all pages and adding
		// only that one. For example, at position 1 of 5, position 0 is skipped, page 1 is reused
		// and page 2 is created; at 5 of 5, page 4 is created and page 5 is reused.
		PageEntry holder = pageHolders.poll();

		pageHolders.clear();

		int position = 0;

		position = this.currentPosition - 1;

		for (int i = 0; i < this.cacheSize; i++) 
		{
			if ((position > 0) && (position <= this.adapter.getCount()))
			{
				PageEntry entry;
				if (this.currentPosition == position) 
					entry = holder;
				else
					entry = createPage(position);

				pageHolders.add(entry);
			}

			position++;
		}

	}
	/**
	 * 设置页面的宽度
	 * 
	 * @param paramInt
	 */
	public final void setWidth(int paramInt) {
		width = paramInt;
	}
	/**
	 * 返回当前屏幕中的下一个page
	 * @return
	 */
	public final View getNextView() {
		return findPageView(currentPosition + 1);
	}
	/**
	 * 返回当前适配器
	 * @return
	 */
	public final Adapter getAdapter() {
		return adapter;
	}
	/**
	 * 设置适配器
	 * @param paramAdapter
	 */
	public final void setAdapter(Adapter paramAdapter) {
		// A null adapter is ignored; each call registers another SlidingDataObserver, and no pages
		// are built here.
		if (paramAdapter != null) {
			this.adapter = paramAdapter;
			this.adapter.registerDataSetObserver(new SlidingDataObserver(this));
		}
	}
	/**
	 * 获取总页数
	 * @return
	 */
	public final int getCount() {
		return this.adapter.getCount();
	}

	public final int getCurrentPosition() {
		return this.currentPosition;
	}

	public final void setContainer(SlidingContainer container) {
		this.container = container;
		// The container must be a View. Index 0 places it beneath the page views added later, and
		// -1 (MATCH_PARENT) makes it cover the pager.
		addView((View) container, 0, new RelativeLayout.LayoutParams(-1, -1));
	}

	public final void setPageChangeListener(PageSelectListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * 设置页面的高度
	 * 
	 * @param paramInt
	 */
	public final void setHeight(int paramInt) {
		height = paramInt;
	}

	/**
	 * 销毁当前滑动容器所有的信息
	 */
	public final void destroy() 
	{
		// Afterwards the view has no children, container included, so a new container must be set
		// before further transitions.
		recycleAllPages();
		container.release();
		//移除所有子视图
		removeAllViews();
	}
	
	/**
	 * The listener gets onSwipeLeft when a transition starts, and onSwipeRight from moveNext,
	 * movePrevious, showCurrentPage and resetCurrentPage.
	 */
	public final void setCallback(SwipeListener callback) {
		this.callback = callback;
	}
}
