/*
 * A PopupWindow that adds nothing: its constructor and its onDismiss callback are both empty.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.widget.PopupWindow;

public final class DismissablePopup extends PopupWindow
    implements android.widget.PopupWindow.OnDismissListener
{

    public DismissablePopup()
    {
    }

    @Override
    public final void onDismiss()
    {
    }
}
