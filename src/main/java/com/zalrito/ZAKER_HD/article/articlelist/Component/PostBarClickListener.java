/*
 * Maps the Integer tag of a tapped PostPageBar button to a callback: 4 refresh, 3 post, 1 close.
 * Any other tag is ignored, and a view without a tag throws on unboxing.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.View;

final class PostBarClickListener implements View.OnClickListener
{
    final PostPageBar bar;

    PostBarClickListener(PostPageBar nb)
    {
        this.bar = nb;
    }

    @Override
    public final void onClick(View v)
    {
        int tagValue = (Integer) v.getTag();
        switch (tagValue)
        {
        case 4:
            bar.navListener.onToolbarRefresh();
            break;
        case 3:
            bar.navListener.onPost();
            break;
        case 1:
            bar.navListener.onClose();
            break;
        }
    }
}
