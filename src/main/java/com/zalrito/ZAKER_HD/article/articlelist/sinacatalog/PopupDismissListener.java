/*
 * Stops any catalog load in progress when the popup window closes, by releasing the view's loader
 * so a late result reaches no callback.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.widget.PopupWindow;

/**
 * 弹出新浪微博目录的dismiss接口实现类
 *
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener{
	/**
	 * 构造方法声明
	 * @param p
	 */
	PopupDismissListener(SinaCatalogPopup p) {
		popup = p;
	}
	// Popup对象
	final SinaCatalogPopup popup;
	/**
	 * 停止加载Popup内容的逻辑
	 */
	@Override
	public final void onDismiss() {
		if (popup.catalogView != null) {
			popup.catalogView.cancelLoad();
		}
	}
}
