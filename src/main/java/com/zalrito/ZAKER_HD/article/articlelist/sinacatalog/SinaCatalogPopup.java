/*
 * Wraps a catalog view in a focusable popup window placed above an anchor view, with a pointer
 * aimed at the anchor's center. The constructor starts loading at once. Choosing a leaf closes the
 * popup and hands the entry to the CatalogSelectListener. Closing the popup by any path cancels
 * the load through PopupDismissListener.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.component.SpanView;
import com.zalrito.pad.model.SinaCatalogModel;

/**
 * 封装PopupWindow，用于弹出新浪微博目录树
 *
 */
public final class SinaCatalogPopup implements CatalogPopupListener{
	// 需要显示微博目录树的PopupWindow
	private PopupWindow popup = null;
	// 显示弹出窗口的时候需要指定一个Context对象
	private Context context = null;
	// 显示的目录树对象
	SinaCatalogView catalogView = null;
	// 弹出窗口的宽度和高度
	int popupWidth, popupHeight;
	/**
	 * 构造方法声明
	 * @param c
	 * @param url
	 * @param title
	 */
	public SinaCatalogPopup(Context c, String url, String title) {
		// Field initializers run before this body, so the url and title arguments replace the
		// default values.
		context = c;
		catalogUrl = url;
		catalogTitle = title;
		popupWidth = LayoutDimens.popupWidth;
		popupHeight = LayoutDimens.popupHeight;
		catalogView = (SinaCatalogView)View.inflate(c, R.layout.sina_catalog, null);
		catalogView.initViews();
		catalogView.setListener(this);
		catalogView.load(catalogUrl, catalogTitle);
		popup = new PopupWindow(c);
		popup.setContentView(catalogView);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOnDismissListener(new PopupDismissListener(this));
	}
	/**
	 * 弹出时候指定所在的View
	 * @param parent
	 */
	public final void show(View parent) {
		int[] parentPosition = new int[2];
		parent.getLocationOnScreen(parentPosition);
        // 以下代码用于计算PopupWindow要弹出的位置
		int popWidth = popup.getWidth();
		int popHeight = popup.getHeight();
        int pos = 0;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        
        // 计算横向位置
        pos = parentPosition[0]+parent.getWidth()/2+popWidth/2;
        if (pos > screenWidth) {
        	pos = screenWidth-20;
        }
        pos = pos-popWidth;
        if ( pos<0 ) {
        	pos = 20;
        }
        // This is the anchor center relative to the popup's left edge: 120-20=100 in that example.
        // The triangle offset then becomes 300-100=200, measured from the popup's right edge.
        int indicationPos = parentPosition[0]+parent.getWidth()/2 - pos;
        
        SpanView indicationView = (SpanView)catalogView.findViewById(R.id.sina_catalog_indication);  
        indicationView.setTriangleOffset(popWidth-indicationPos);
        // 计算纵向位置
        int posY = parentPosition[1]-popHeight;
        popup.showAtLocation(parent, Gravity.LEFT|Gravity.TOP, pos, posY);
	}
	/**
	 * 关闭弹出窗口
	 */
	@Override
	public final void onDismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}
	/**
	 * 用于选择微博目录并自动分享到新浪微博的回调接口
	 */
	private CatalogSelectListener selectListener = null;
	/**
	 * 设置选择目录项目的回调接口
	 * @param listener
	 */
	public final void setSelectListener(CatalogSelectListener listener) {
		selectListener = listener;
	}
	/**
	 * 微博目录被选择回调函数
	 * @param item
	 */
	@Override
	public final void onSelected(SinaCatalogModel item) {
		// Dismissing first also runs PopupDismissListener, which cancels the load before the
		// select listener is called.
		onDismiss();
		if (selectListener != null) {
			selectListener.onSelected(item);
		}
	}
	// 微博目录的请求Url
	String catalogUrl = "http://api.newsreader.example/weibo/catalog.php?act=list";
	// 微博目录的标题
	String catalogTitle = "新浪微博目录";
}
