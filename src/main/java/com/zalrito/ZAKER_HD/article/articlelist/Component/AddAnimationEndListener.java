/*
 * When the add button's slide-out animation ends, swaps its icon to the added drawable and starts
 * the bar's slide-back animation; the start and repeat callbacks do nothing.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.animation.Animation;

import com.zalrito.ZAKER_HD.R;

final class AddAnimationEndListener implements Animation.AnimationListener
{
    final PageAddBar bar;

    AddAnimationEndListener(PageAddBar addBar)
    {
        this.bar = addBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        bar.addButton.setImageResource(R.drawable.articlelist_added);
        bar.startCollapseAnimation();
    }
    
    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}
