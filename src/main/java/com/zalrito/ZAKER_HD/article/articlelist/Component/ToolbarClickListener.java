/*
 * Routes clicks from ArticleBottomBar's buttons to its callback by Integer tag: 1 close, 2 search,
 * 3 post, 4 refresh, 5 catalog. Search and catalog pass their own view. Without a listener, or for
 * any other tag, nothing happens.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener{

	final ArticleBottomBar owner;
	ToolbarClickListener(ArticleBottomBar owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		int tag = (Integer)view.getTag();
		if(owner.listener!=null) {
			switch(tag) {
				case 5:
					owner.listener.onViewAction(owner.findViewWithTag(5));
					break;
				case 1:
					owner.listener.onClose();
					break;
				case 2:
					owner.listener.onToolbarClick(owner.findViewWithTag(2));
					break;
				case 3:
					owner.listener.onPost();
					break;
				case 4:
					owner.listener.onToolbarRefresh();
					break;
			}
		}
	}

}
