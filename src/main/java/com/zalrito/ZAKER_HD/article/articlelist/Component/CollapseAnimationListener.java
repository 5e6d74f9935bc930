/*
 * After the add button slides back in, waits one more animation duration (400 ms) and then posts a
 * RestoreRunnable on the bar, which switches the bar to its refresh layout.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.animation.Animation;

final class CollapseAnimationListener implements Animation.AnimationListener
{
    final PageAddBar bar;

    CollapseAnimationListener(PageAddBar addBar)
    {
        this.bar = addBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        bar.postDelayed(new RestoreRunnable(this), bar.animDuration);
    }

    @Override
    public final void onAnimationStart(Animation animation){}
    @Override
    public final void onAnimationRepeat(Animation animation){}
}
