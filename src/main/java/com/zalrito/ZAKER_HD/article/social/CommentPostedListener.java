package com.zalrito.ZAKER_HD.article.social;

/**
 * 评论发表成功
 */
public interface CommentPostedListener {
	/**
	 * 在评论成功发表后该方法被调用
	 */
	public void onCommentPosted();
}
