/*
 * A horizontal strip of square thumbnails, built once from a BaseAdapter, that the user drags and
 * flings and that setSelection scrolls and highlights. onMeasure makes each slot as wide as the
 * view is tall and widens the strip to hold all slots. onLayout either centers the slots or runs
 * them from the left edge. A drag moves the scroll offset directly, at half speed past the ends.
 * On release the strip springs back to the nearest end or flings. One Scroller drives both
 * animations through computeScroll, and isFlinging tells computeScroll how to apply each step.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.ZAKERImage;

public class PicSwitcher extends FrameLayout {

    private boolean isDragging = false;

    private int mTouchSlop = 0; // 判定为拖动的阈值
    private Scroller scroller = null;

    /**
     * -1 means no pointer is tracked; it is set on DOWN and cleared on UP or CANCEL.
     */
    private int activePointerId = -1;

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * itemWidth times the child count from the last measure; compared with viewWidth to choose
     * between centering and full-range scrolling.
     */
    private int totalWidth = 0;

    /**
     * Set to the measured height in onMeasure, so every slot is square; it stays zero until the
     * first measure, which setSelection checks before scrolling.
     */
    private int itemWidth = 0;
    /**
     * Width of the visible window, set only by the first constructor. The XML constructors leave
     * it 0, so the scroll range is the whole width and setSelection's visible-item count is zero.
     */
    private int screenWidth = 0;
    private float lastMotionX; // Touch事件的x坐标值
    private BaseAdapter adapter = null;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    private int spare = 0;

    private int currentIndex = 0;
    private int itemCount = 0;

    private final Rect visibleRect = new Rect();

    public PicSwitcher(Context context, int screenWidth) {
        super(context);
        this.screenWidth = screenWidth;
        initView();
    }

    public PicSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PicSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 布局子元素
     *
     * @param count 子元素个数
     * @param w     每个子元素的宽度
     */
    private void layoutChildren(final int count, final int w) {
        // Gone children take no slot, so the children after them move left to close the gap.
        int leftWidth = 0;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                view.layout(leftWidth, 0, leftWidth + w, view.getMeasuredHeight());
                leftWidth += w;
            }
        }
    }

    /**
     * 在给定的x范围内惯性滚动
     *
     * @param startX   最大滚动位置
     * @param endX     最小滚动位置
     * @param velocity 水平速度
     */

    boolean isFlinging = false;
    /**
     * Together with isFlinging, this records the last scroll request. flingTo stores its velocity
     * sign here, flingBy and startScrollBy store zero, and setSelection reads it to see whether a
     * running fling went the same way. startScrollBy sets isFlinging, and both fling helpers clear
     * it.
     */
    private int selectionVelocity = 0;
    /**
     * Targets of the last rightward and leftward selection flings. A selection made mid-fling
     * continues from the target instead of from the current offset.
     */
    int maxScrollX = 0;
    int minScrollX = 0;

    private void flingTo(int startX, int endX, int velocity) {
        isFlinging = false;
        selectionVelocity = velocity;
        if (getChildCount() > 0) {
            int height = getHeight() - getPaddingBottom() - getPaddingTop();
            // Caps the upper bound at the scroll range and raises the lower bound to 0, then
            // passes them as Scroller's minX and maxX. For example, with width 2000 and
            // screenWidth 800, an upper target of 1500 becomes 1200.
            startX = (startX > (getWidth() - screenWidth)) ? (getWidth() - screenWidth) : startX;
            endX = (endX < 0) ? 0 : endX;
            scroller.fling(getScrollX(), getScrollY(), velocity, 0, endX, startX, 0, height);
            invalidate();
        }
    }

    /**
     * 初始化一些变量
     */

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setFocusable(true);
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void flingBy(int verticalDistance) {
        isFlinging = false;
        selectionVelocity = 0;
        if (getChildCount() > 0) {
            int height = getHeight() - getPaddingBottom() - getPaddingTop();
            // The argument is used as the x velocity in pixels per second. x is bounded to
            // 0..getWidth()-screenWidth, and y, with zero velocity, stays where it is.
            scroller.fling(getScrollX(), getScrollY(), verticalDistance, 0,
                    0, getWidth() - screenWidth, 0, height);
            invalidate();
        }
    }

    /**
     * 子元素总宽度小于控件宽度时的居中布局
     *
     * @param count        子元素个数
     * @param contentWidht 子元素总宽度
     */

    private void layoutItems(int count, int contentWidht) {
        // Example: a viewWidth of 800 with five 100-pixel items gives a contentWidht of 500, so
        // the row runs from 150 to 650.
        int leftWidth = (viewWidth - contentWidht) / 2;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                String s = "item leftWidth is :" + leftWidth;
                int measuredHeight = view.getMeasuredHeight();
                view.layout(leftWidth, 0, leftWidth + itemWidth, measuredHeight);
                leftWidth += itemWidth;
            }
        }
    }

    /**
     * @param dx 水平滚动距离
     */

    private void startScrollBy(int dx) {
        isFlinging = true;
        selectionVelocity = 0;
        String s = "flingLeft :  x " + getScrollX() + "  y " + getScrollY() + "   delta:" + dx;
        // Uses a fixed 550 ms duration; computeScroll applies it with scrollTo because isFlinging
        // is now set.
        scroller.startScroll(getScrollX(), getScrollY(), dx, 0, 550);
        postInvalidate();
    }

    /**
     * 释放图片内存
     */
    public final void removeImageViews() {
        int count = getChildCount();
        // Walks backwards so that removing a child does not shift the indexes still to be visited;
        // only direct children of the image type are removed and released.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ZAKERImage) {
                removeView(child);
                ((ZAKERImage) child).release();
            }
        }
    }//end removeImageViews

    public final void setSelection(int position) {

        if (position < getChildCount()) {
            if (itemWidth != 0) {
                // The number of whole items that fit in the window; screenWidth 800 and itemWidth
                // 100 give 8, so half a window is 4.
                int curScrren = screenWidth / itemWidth;
                if (position > currentIndex) {
                    // Scrolls only when the new position is at least half a window from each end,
                    // so items near the ends are highlighted without moving the strip. With 20
                    // items and a window of 8, a move from 3 to 5 passes, since 5 is at least 4
                    // and at most 16.
                    if (position >= curScrren / 2 && position <= itemCount - curScrren / 2) {
                        // If a rightward selection fling is still running, the view first jumps to
                        // that fling's target, and the new distance is added from there.
                        if (scroller.computeScrollOffset() && selectionVelocity > 0) {
                            scrollTo(maxScrollX, 0);
                        }
                        // One item width per step past the current offset; a move from 3 to 5 with
                        // 100-pixel items aims 200 pixels further right.
                        maxScrollX = getScrollX() + Math.abs(position - currentIndex) * itemWidth;
                        String s = "getScrollX():" + getScrollX() + "  index :" + position + "   curIndex :"
                                + currentIndex + "   visableItem" + curScrren + "   max:" + maxScrollX + "  itemWidth" + itemWidth;
                        // A 1000 px/s fling bounded above by maxScrollX, which flingTo caps at the
                        // scroll range.
                        flingTo(maxScrollX, 0, 1000);
                    }

                } else if (position < currentIndex) {
                    // The mirror test for leftward moves: at least half a window of items must lie
                    // both after and before the position.
                    if (itemCount - position - 1 >= curScrren / 2 && position >= curScrren / 2) {
                        if (scroller.computeScrollOffset() && selectionVelocity < 0) {
                            scrollTo(minScrollX, 0);
                        }
                        // The lower bound for the leftward fling, one item width per step below
                        // the current offset; flingTo raises it to 0 if it is negative.
                        minScrollX = getScrollX() - Math.abs(position - currentIndex) * itemWidth;
                        flingTo(getWidth() - screenWidth, minScrollX, -1000);
                    }

                }
            }

            // The index and highlight update even when no scroll started, including while
            // itemWidth is still 0; a position at or past the child count changes nothing.
            currentIndex = position;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (i == position) {
                    String s = "setSelection(): index " + position;
                    view.setBackgroundResource(R.drawable.pic_browser_switch_selected);
                } else {
                    view.setBackgroundResource(R.drawable.pic_switch_item_selector);
                }

            }// end for:i
        }
        invalidate();
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器对象
     */
    public final void setAdapter(BaseAdapter adapter) {
        // A null adapter adds no items, but the selection reset and scrollTo below still run.
        if (adapter != null) {
            this.adapter = adapter;
            itemCount = this.adapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                // Every item is created up front, with no convertView and no parent, and items are
                // not recycled.
                View item = this.adapter.getView(i, null, null);
                if (i == 0) {
                    item.requestFocus();
                }
                item.setOnClickListener(new ThumbClickListener(this,i));
                item.setOnFocusChangeListener(new ThumbFocusListener(this, i));
                // The WRAP_CONTENT width has no effect on size, because onMeasure measures
                // children with the height spec on both sides and onLayout gives each slot
                // itemWidth.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                addView(item, lp);
            }

        }
        // Highlights item 0 and resets the offset, so the strip starts at its left end after this
        // call.
        this.setSelection(0);
        scrollTo(0, 0);
    }// end setAdapter

    PageSelectListener indexChangeListener = null;

    /**
     * 设置页面选中监听器
     *
     * @param listener PageSelectListener 页面选中监听器接口
     */
    public final void setOnIndexChangeListener(PageSelectListener listener) {
        indexChangeListener = listener;
    }//end setOnIndexChangeListener

    /**
     * 滚动动画未结束时继续滚动并刷新
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs while the scroller is animating; postInvalidate schedules another pass until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            // The spring-back started by startScrollBy jumps straight to the scroller position.
            if (isFlinging)
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            else {
                int oldX = this.getScrollX();
                int oldY = this.getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                String s = "oldX is :" + oldX + "  oldY :" + oldY + "  x is :"
                        + x + "  y is :" + y;
                // Fling steps apply only the difference from the current offset, then report it
                // through onScrollChanged.
                if (oldX != x || oldY != y) {
                    scrollBy(x - oldX, y - oldY);
                    onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
                }
                awakenScrollBars();
            }
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @SuppressWarnings("unused") android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * When the tracked finger lifts, the other finger is tracked from its current position.
     */
    private void onPointerUp(MotionEvent ev) {
        final int upIndex = ev.getActionIndex();
        if (ev.getPointerId(upIndex) == activePointerId) {
            final int newIndex = upIndex == 0 ? 1 : 0;
            lastMotionX = ev.getX(newIndex);
            activePointerId = ev.getPointerId(newIndex);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // A MOVE during a drag that has already started is taken at once, without repeating the
        // slop test.
        if ((action == MotionEvent.ACTION_MOVE) && (isDragging)) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId == -1) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                // The gesture is taken only after the pointer has moved more than the touch slop
                // horizontally; vertical movement never triggers it.
                final int xDiff = (int) Math.abs(x - this.lastMotionX);
                if (xDiff > this.mTouchSlop) {
                    this.isDragging = true;
                    this.lastMotionX = x;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.lastMotionX = ev.getX();
                this.activePointerId = ev.getPointerId(0);
                // A DOWN while the scroller is still animating is intercepted at once, so
                // onTouchEvent receives it and stops the animation.
                this.isDragging = !scroller.isFinished();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                this.isDragging = false;
                this.activePointerId = -1;
                invalidate();
                break;
            }
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of to the thumbnail
        // children.
        return this.isDragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout places the children first, and the code below then overrides each child's
        // position.
        super.onLayout(changed, l, t, r, b);
        // The width this view was given, which onMeasure asked to be at least the content width.
        viewWidth = r - l;
        viewHeight = b - t;
        int count = getChildCount();
        if (count > 0) {
            View view = getChildAt(0);
            int w = itemWidth * count;
            String s = "onLayout   item w:" + itemWidth + "  total:" + w + "   parentwidth:0 customwidth" + this.getWidth();
            // Content narrower than the view is centered; otherwise the slots run from x 0 and the
            // strip scrolls.
            if (w < viewWidth) {
                layoutItems(count, w);
            } else {
                layoutChildren(count, itemWidth);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured with the height spec in both directions, so each comes out square
        // at the slot size.
        itemWidth = height;
        measureChildren(heightMeasureSpec, heightMeasureSpec);
        int totalWidht = itemWidth * (getChildCount());
        String s = "onMeasure totalWidht:" + totalWidht + "   width" + width;
        // The measured width grows to hold every slot; for example, height 100 and 12 children
        // give 1200, which wins over a spec width of 800.
        if (totalWidht > width) {
            setMeasuredDimension(totalWidht, height);
        } else {
            setMeasuredDimension(width, height);
        }
        totalWidth = totalWidht;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A DOWN that starts on a screen edge is left unhandled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        } else {
            boolean result = true;
            // The tracker is created lazily and fed every event, and it is recycled when a drag
            // ends on UP or CANCEL.
            if (velocityTracker == null)
                velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(ev);
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // A drag starts only when there is at least one child. With none, the DOWN is
                    // declined, and Android then delivers no more of that gesture here.
                    isDragging = getChildCount() != 0;
                    if (isDragging) {
                        // Touching the strip during an animation stops it where it is.
                        if (!scroller.isFinished()) {
                            scroller.abortAnimation();
                        }
                        lastMotionX = ev.getX();
                        activePointerId = ev.getPointerId(0);
                    } else {
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (isDragging) {
                        int activePointerId = this.activePointerId;
                        final int pointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(pointerIndex);
                        // The value is positive when the finger moves left, which raises the
                        // scroll offset.
                        int deltaX = (int) (lastMotionX - x);
                        lastMotionX = x;
                        int oldX = getScrollX();
                        int oldY = getScrollY();
                        String s = "onTouchEvent x " + x + "   mLastMotionX:" + lastMotionX + "  oldX :" + oldX + "    contentWidth :" + viewWidth + "  screenWidth" + screenWidth;
                        // Past either end, the drag moves at half speed. When content is narrower
                        // than the view, any offset other than 0 counts as past the end; otherwise
                        // the range is 0 to viewWidth minus screenWidth. For example, with 2000
                        // and 800 the range is 0..1200, and a 40-pixel drag at offset 1250 moves
                        // 20.
                        if (totalWidth < viewWidth) {
                            if (oldX < 0) {
                                scrollBy(deltaX / 2, 0);
                            } else if (oldX > 0) {
                                scrollBy(deltaX / 2, 0);
                            } else {
                                scrollBy(deltaX, 0);
                            }
                        } else {
                            if (oldX < 0) {
                                scrollBy(deltaX / 2, 0);
                            } else if (oldX > (viewWidth - screenWidth)) {
                                scrollBy((deltaX / 2), 0);
                            } else {
                                scrollBy(deltaX, 0);
                            }
                        }

                        onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (isDragging) {
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        // Gives the velocity in pixels per second, capped at the system's maximum
                        // fling velocity.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int initialVelocity =
                                (int) velocityTracker.getXVelocity(activePointerId);
                        int oldX = getScrollX();
                        int oldY = getScrollY();
                        String s = "MotionEvent.ACTION_up   oldX :" + oldX + "  oldY " + oldY + "contentWidth:" + viewWidth;
                        // On release, an offset outside the range springs back to the nearest end
                        // over 550 ms. An offset of -60 scrolls by 60 to 0, and an offset of 1300
                        // with a limit of 1200 scrolls by -100.
                        if (totalWidth < viewWidth) {
                            if (oldX < 0) {
                                startScrollBy(-oldX);
                            } else if (oldX > 0) {
                                startScrollBy(-oldX);
                            } else {
                                if (getChildCount() > 0) {
                                    // Inside the range, a release faster than the minimum fling
                                    // velocity starts a fling, and a slower one just stops. The
                                    // velocity is negated because the offset moves opposite to the
                                    // finger.
                                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                                        flingBy(-initialVelocity);
                                    } else {
                                        invalidate();
                                    }
                                }
                            }
                        } else {
                            if (oldX < 0) {
                                startScrollBy(-oldX);
                            } else if (oldX > (viewWidth - screenWidth)) {
                                startScrollBy((viewWidth - screenWidth - oldX));
                            } else {
                                if (getChildCount() > 0) {
                                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                                        flingBy(-initialVelocity);
                                    } else {
                                        invalidate();
                                    }
                                }
                            }
                        }
                        // Drag state and the tracker are cleared only if a drag was in progress.
                        activePointerId = -1;
                        isDragging = false;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    }

                }
                break;
                case MotionEvent.ACTION_POINTER_UP:
                    onPointerUp(ev);
                    break;
                case MotionEvent.ACTION_CANCEL: {
                    // Cancel clears the drag state and the tracker but starts no scroll.
                    if (isDragging && getChildCount() > 0) {
                        invalidate();
                        activePointerId = -1;
                        isDragging = false;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                    }
                    break;
                }
            }
            // Every event that did not return earlier is reported as consumed.
            return result;
        }
    }
}
