/*
 * Adapts an ArticleListData to an Android adapter in which each item is a whole page of articles.
 * Adapter positions start at zero and the data's pages start at one, so every lookup adds one.
 * getView hands the channel title, page count, page number, the computed page layout and the
 * page's article models to the ListPageFactory. If no view comes back, it closes the hosting
 * activity.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.ZAKER_HD.article.ArticleBaseActivity;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleListPageModel;

import java.io.IOException;

import org.json.JSONException;

public final class ArticleListAdapter extends BaseAdapter

{

	ArticleListData data;

	Context context;
	boolean flag;
	private ListPageFactory itemFactory;

	public ArticleListAdapter(Context context, ArticleListData data, ListPageFactory itemfactory, boolean flag){
		this.data = data;
		this.context = context;
		this.itemFactory = itemfactory;
		this.flag = flag;
	}

	public final int getCount() {
		// With no data the count is zero; otherwise it is the data's bounded page count.
		return this.data == null ? 0 : this.data.getPageCount();
	}

	public final Object getItem(int paramInt) {
		// Position 0 maps to page 1, and so on.
		return this.data == null ? null : this.data.getPageModel(paramInt + 1);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * No view is reused: a new page is built on every call. An IOException or JSONException is
	 * printed and leaves the view null.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View localObject = null;
		try {
			ArticleListPageModel localArticleListPageModel = this.data.getPageModel(paramInt + 1);
			// The same pagePadding value is passed as both the vertical and the horizontal
			// padding.
			localObject = this.itemFactory.makePage(
					this.data.channelBox.getTitle(), 
					this.data.getPageCount(),
					paramInt + 1,
					this.data.getListLayoutInfo(this.context,
							paramInt + 1, 
							LayoutDimens.pageWidth, 
							LayoutDimens.pageHeight,
							LayoutDimens.pagePadding,
							LayoutDimens.pagePadding), 
							localArticleListPageModel.getModels());
			
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			localObject = null;
		}

		// A null view closes the activity, whether it came from a caught exception or from
		// makePage itself. The context must therefore be an ArticleBaseActivity, and the null is
		// still returned.
		if (localObject == null) {
			((ArticleBaseActivity) this.context).onClose();
		}
		
		String str = "ListPageAdapter getView ========" + paramInt;
		return localObject;
	}
}
