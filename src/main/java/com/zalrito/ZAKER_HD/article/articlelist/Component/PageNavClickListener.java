/*
 * Dispatches taps on PageNavBar's buttons by Integer tag to the callback. Refresh and close call
 * straight through, while next and previous first set PageNavBar.sForward so that focus later
 * returns to the arrow used. Unknown tags do nothing.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.View;

final class PageNavClickListener implements View.OnClickListener
{
    final PageNavBar navBar;

    PageNavClickListener(PageNavBar nb)
    {
        this.navBar = nb;
    }

    @Override
    public final void onClick(View v)
    {
        int tagValue = (Integer) v.getTag();
        switch (tagValue)
        {
        case 4:
            navBar.navListener.onToolbarRefresh();
            break;
        case 5:
            PageNavBar.sForward = true;
            navBar.navListener.onSearchOpen();
            break;
        case 6:
            PageNavBar.sForward = false;
            navBar.navListener.onCatalog();
            break;
        case 1:
            navBar.navListener.onClose();
            break;
        }
    }
}
