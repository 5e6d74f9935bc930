/*
 * Background loop that drives one SwitchTitleView slide by posting one step message per frame,
 * then restores the view's resting state on the UI thread.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.os.AsyncTask;

final class ScrollAnimTask extends AsyncTask {

    final SwitchTitleView owner;

    int scrolled = 0;
    boolean cancelled = false;

    ScrollAnimTask(SwitchTitleView switchTitle) {
        owner = switchTitle;
    }

    private Integer runScroll(Integer... direction) {

        int msgWhat = direction[0];
        // Example: viewWidth 600 and step 40 give 15 messages, 20ms apart, for about 300ms in all.
        while (scrolled < owner.viewWidth && !cancelled) {
            scrolled += owner.step;
            owner.handler.sendEmptyMessage(msgWhat);
            try {
                Thread.sleep(owner.frameDelay);
            } catch (InterruptedException e) {
                scrolled = owner.viewWidth; // end
            }
        }
        return direction[0];
    }

    /**
     * Only sets the flag the loop reads. This is not AsyncTask.cancel(boolean), so onPostExecute
     * still runs.
     */
    public final void cancel() {
        cancelled = true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runScroll((Integer[])params);
    }

    protected final void onPostExecute(Object result) {
        Integer integer = (Integer) result;
        super.onPostExecute(integer);

        // end
        owner.startAnimation(integer);
        scrolled = 0; // 动画已经播放完成，恢复滚动距离以便开启下轮动画。
    }
}
