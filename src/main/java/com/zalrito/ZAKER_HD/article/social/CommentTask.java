/*
 * Posts a comment on an article off the UI thread and reports the outcome with toasts.
 * onPreExecute shows a "posting" toast, doInBackground runs postComment through ShareAction, and
 * onPostExecute, back on the UI thread, inspects the ShareResult. The optional
 * CommentPostedListener is told only when the result is normal, so setListener should be called
 * before execute.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.content.Context;
import android.os.AsyncTask;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ToastUtil;
import com.zalrito.pad.action.ShareAction;
import com.zalrito.pad.model.ShareResult;

import java.io.UnsupportedEncodingException;

/**
 * 评论任务
 */
public final class CommentTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Category tag passed to ErrorReporter for every failure this task logs.
	 */
	private final String logType = "comment";
	/**
	 * 执行环境
	 */
	private Context context = null;
	/**
	 * 评论链接 (comment reply URL)
	 */
	private String apiUrl = null;
	/**
	 * 文章pk
	 */
	private String articlePk = null;
	/**
	 * 评论内容
	 */
	private String commentContent = null;
	/**
	 * 是否发表到微博
	 */
	private boolean publishToWeibo = false;
	/**
	 * 监听器
	 */
	private CommentPostedListener listener = null;

	/**
	 * 创建新的实例
	 */
	public CommentTask(Context context, String apiUrl, String articlePk,
			String commentContent, boolean publishToWeibo) {
		this.context = context;
		this.apiUrl = apiUrl;
		this.articlePk = articlePk;
		this.commentContent = commentContent;
		this.publishToWeibo = publishToWeibo;
	}

	/**
	 * 发表评论
	 */
	private ShareResult postComment() {
		// Stays null when replyArticle throws, and onPostExecute then shows no further toast and
		// skips the listener.
		ShareResult commentResult = null;
		ShareAction shareAction = new ShareAction();
		try {
			// The Weibo flag is sent as an int: true becomes 1, false becomes 0.
			commentResult = shareAction.replyArticle(apiUrl, articlePk,
					publishToWeibo ? 1 : 0, commentContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ErrorReporter.logError(logType, e, "");
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.logError(logType, e, "");
		}

		return commentResult;
	}

	/**
	 * 设置监听器
	 */
	public final void setListener(CommentPostedListener listener) {
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return postComment();
	}

	@Override
	protected final void onPostExecute(Object o) {
		ShareResult commentResult = (ShareResult) o;

		super.onPostExecute(commentResult);

		if (commentResult != null) {
			// 判断是否成功
			if (commentResult.isNormal()) {
				ToastUtil.showToast(context, R.string.comment_success);
				if (listener != null) {
					listener.onCommentPosted();
				}
			} else {
				// On a result that is not normal, the server's message is both shown to the user
				// and logged.
				ToastUtil.showToast(context, commentResult.getMsg());
				ErrorReporter.logError(logType, null, commentResult.getMsg());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		ToastUtil.showToast(context, R.string.posting_comment);
	}
}
