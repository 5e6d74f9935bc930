/*
 * ViewFlipper that stacks ListPage levels, one child per level, with auto-flipping turned off.
 * addPage appends a page whose id equals its child index and slides forward to it. goBack slides
 * back one level and removes the last child. Page ids, not child positions, decide whether a move
 * happens.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

import com.zalrito.ZAKER_HD.R;

public class ListPageView extends ViewFlipper{
    // animations
    private int nextInAnim = R.anim.push_right_in1;
    private int nextOutAnim = R.anim.push_left_out1;

    private int prevInAnim = R.anim.push_left_in1;
    private int prevOutAnim = R.anim.push_right_out1;

    // gesture detector
    private GestureDetector gestureDetector = null;

    // page change listener
    private ListPageObserver pageListener = null;

    public ListPageView(Context context) {
        this(context, null);
    }

    public ListPageView(Context context, AttributeSet attrs) {
       super(context,attrs);
    }

    /**
     * 返回上一层级
     *
     * @return
     */
    public final boolean goBack() {

        // is second page or not
        if (currentViewId() > 0) {
            setInAnimation(getContext(), prevInAnim);
            setOutAnimation(getContext(), prevOutAnim);

            showPrevious();

            if (pageListener != null) {
                currentViewId();
            }

            int removeIndex = getChildCount() - 1;
            // Example: with three pages and id 2 showing, showPrevious moves to id 1, then the
            // page at index 2 is cleared and removed, leaving two. Index 0 is never removed.
            if (removeIndex <= getChildCount() - 1 && removeIndex != 0) {
                ListPage p = (ListPage) getChildAt(removeIndex);
                p.clearViews();
                removeViewAt(removeIndex);
            }

            return true;
        }
        return false;
    }

    private int currentViewId() {

        if (getCurrentView() != null) {
            return getCurrentView().getId();
        }

        return -1;
    }

    @Override
    public boolean isAutoStart() {
        // Flipping is driven only by addPage and goBack; these overrides keep the ViewFlipper from
        // advancing on its own.
        return false;
    }

    @Override
    public void startFlipping() {
        return;
    }

    @Override
    public void stopFlipping() {
        return;
    }

    @Override
    public void setAutoStart(boolean autoStart) {

    }


    public final void addPage(BaseAdapter adapter) {

        // create page
        ListPage page = new ListPage(getContext());
        // The id is the child count before adding, so the first page gets 0 and the second gets 1.
        page.setId(getChildCount());
        page.setAdapter(adapter);

        // clear listener
        page.clearItemClickListener();

       addView(page);

        // The first page (id 0, count 1) appears without a slide; each later page triggers
        // showNext from the current one.
        if (currentViewId() < getChildCount() - 1) {
            setOutAnimation(getContext(), nextOutAnim);
            setInAnimation(getContext(), nextInAnim);

            showNext();

            if (pageListener != null) {
                currentViewId();
            }
        }
    }

    public final ListPage getCurrentPage() {
        return (ListPage) getCurrentView();
    }

    public final void updateCurrentPage(BaseAdapter adapter) {
        (getCurrentPage()).setAdapterAnimated(adapter);
    }


}
