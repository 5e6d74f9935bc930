/*
 * Dispatches taps on PageAddBar's buttons by their Integer tag. Next and previous first record
 * direction in the static sForward flag, close and refresh call the callback directly, add starts
 * the bar's add animation, and other tags are ignored.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.View;

final class PageAddClickListener implements View.OnClickListener
{
    final PageAddBar bar;

    PageAddClickListener(PageAddBar addBar)
    {
        this.bar = addBar;
    }

    @Override
    public final void onClick(View v)
    {
        int tagValue = (Integer) v.getTag();
        switch (tagValue)
        {
        case 5:
            bar.sForward = true;
            bar.navListener.onSearchOpen();
            break;
        case 1:
            bar.navListener.onClose();
            break;
        case 4:
            bar.navListener.onToolbarRefresh();
            break;
        case 6:
            bar.sForward = false;
            bar.navListener.onCatalog();
            break;
        case 7:
            bar.startAddAnimation();
            break;
        }
    }
}
