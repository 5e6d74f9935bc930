/*
 * Finishes the add sequence on the bar after the post-collapse delay: hides the add button, shows
 * refresh and the loading label, re-anchors the arrows through updateMargins, then calls
 * onFavorite on the bar's callback.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.View;

final class RestoreRunnable implements Runnable
{
    final CollapseAnimationListener collapseListener;

    RestoreRunnable(CollapseAnimationListener collapseListener)
    {
        this.collapseListener = collapseListener;
    }

    @Override
    public final void run()
    {
        collapseListener.bar.addButton.setVisibility(View.GONE);
        collapseListener.bar.refreshButton.setVisibility(View.VISIBLE);
        collapseListener.bar.loadingText.setVisibility(View.VISIBLE);
        collapseListener.bar.updateMargins();
        collapseListener.bar.navListener.onFavorite();
    }
}
