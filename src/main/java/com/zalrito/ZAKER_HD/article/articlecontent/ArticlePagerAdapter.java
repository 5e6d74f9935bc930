/*
 * Adapter that builds one article page per primary key in the shared ArticleContentData. It
 * chooses the SNS or grid view, wires it up and loads the article for that key.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.articlecontent.SNS.SNSArticleView2;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleViewListener;
import com.zalrito.ZAKER_HD.article.articlecontent.pager.ArticleGridView;

public final class ArticlePagerAdapter extends BaseAdapter {
	boolean useSnsLayout;
    ArticleContentData data;
	Context context;
	
	public ArticlePagerAdapter(ArticleContentData data, Context context, boolean useSnsLayout) {
		this.data = data;
		this.context = context;
		this.useSnsLayout = useSnsLayout;
	}

	@Override
	public final int getCount() {
		return data.allPks != null ? data.allPks.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = this.context;
		ArticleContentView view = null;
		if(this.useSnsLayout) view = new SNSArticleView2(context);
		else view = new ArticleGridView(context);
		// The Context must implement ArticleViewListener, or this cast throws ClassCastException.
		view.setCallback((ArticleViewListener) context);
		view.setPkList(data.shares);
		view.setChannelUrl(data.channelUrl);
		view.initLayout(this.useSnsLayout);
		try {
			ArticleContentData data = this.data;
            // position+1-1 is just position; the log below reports the 1-based page number.
            String pk = (String) data.allPks.get(position+1-1);
			// listCallback hears the key before the article is fetched, so it has already been
			// told even if the fetch then fails.
			if (data.listCallback != null) {
				data.listCallback.onUrlChanged(pk);
			}
			view.setArticle(data.action.getArticleByPk(data.channelBox.getPk(), pk, data.version));
		} catch (Exception e) {
			ErrorReporter.logError("data.getDataByPage", e, "index is : "+(position+1));
			e.printStackTrace();
		}
		return view;
	}

}
