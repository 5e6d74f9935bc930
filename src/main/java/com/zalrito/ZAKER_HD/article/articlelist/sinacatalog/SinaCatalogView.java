/*
 * Shows the catalog tree as a stack of list pages, with a title bar, back and finish buttons, a
 * spinning loading indicator and a tap-to-retry failure message. load creates a fresh
 * SinaCatalogLoader whose callback binds the root level. Drilling down adds a page for the
 * children and pushes its title; back pops both the page and the title. initViews must run after
 * inflation and before load, since load writes to titleView. Leaf choices and finish taps go out
 * through the CatalogPopupListener.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.msg.subView.ListPageView;
import com.zalrito.pad.model.SinaCatalogModel;

import java.util.List;

/**
 * 用于显示新浪微博目录树的View，可以通过这个View查看到新浪微博的所有目录结构
 *
 */
public class SinaCatalogView extends RelativeLayout implements View.OnClickListener, LoaderCallback, CatalogItemListener{
	/**
	 * 构造方法声明
	 * @param context
	 * @param attrs
	 */
	public SinaCatalogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyles();
	}
	/**
	 * 构造方法声明
	 * @param context
	 */
	public SinaCatalogView(Context context) {
		super(context);
		initStyles();
	}	
	// 界面元素的样式设置
	int barHeight, titleTextSize, loadTextSize;
	Typeface titleTypeface, loadTypeface;
	// 标题栏的View
	private TextView titleView = null;
	// 返回按钮View
	private ImageView backButton = null;
	// 完成按钮View
	private ImageView finishButton = null;
	// 加载提示View
	private RelativeLayout loadingView = null;
	// 加载失败提示View
	private TextView loadFailView  = null;
	// 分级目录的主View，用于存放分级目录的View
	private ListPageView contentView = null;
	// 目录资源加载器
	private SinaCatalogLoader loader = null;
	// 目录资源的源地址
	private String sourceUrl = null;
	// 目录资源的源标题
	private String catalogTitle = null;
	/**
	 * 初始化界面的样式设置
	 */
	private void initStyles() {
		// Sizes and typefaces are copied from LayoutDimens when the view is constructed, so later
		// changes to those values do not reach this view.
		barHeight = LayoutDimens.barHeight;
		titleTextSize = LayoutDimens.titleTextSize;
		titleTypeface = LayoutDimens.titleTypeface;		
		loadTextSize = LayoutDimens.loadTextSize;
		loadTypeface = LayoutDimens.loadTypeface;
	}
	/**
	 * 初始化View的功能方法
	 */
	public final void initViews() {
		// 设置标题栏的高度
		ViewGroup.LayoutParams lpForBar =  (ViewGroup.LayoutParams)this.findViewById(R.id.sina_catalog_bar).getLayoutParams();
		lpForBar.height = barHeight;
		// 获取返回按钮，默认是不可见状态，因为第一次显示的是新浪分级目录的根节点
		backButton = (ImageView)this.findViewById(R.id.sina_catalog_back);
		backButton.setOnClickListener(this);
		// The button starts hidden because the first page shown is the root.
		backButton.setVisibility(View.GONE);
		// 获取完成按钮
		finishButton = (ImageView)this.findViewById(R.id.sina_catalog_finish);
		finishButton.setOnClickListener(this);
		// 获取标题栏View
		titleView = (TextView)this.findViewById(R.id.sina_catalog_title);
		// 设置标题栏文字样式
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		titleView.setTypeface(titleTypeface);
		// 获取分级目录主View
		contentView = (ListPageView)this.findViewById(R.id.sina_catalog_content_view);
		// 获取加载提示View
		loadingView = (RelativeLayout)this.findViewById(R.id.sina_catalog_loading);
		// 获取加载失败提示View
		loadFailView = (TextView)this.findViewById(R.id.sina_catalog_load_fail);
		// 设置加载提示View的旋转效果
		ImageView loadImage = (ImageView)this.findViewById(R.id.sina_catalog_load_icon);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f,360.0f,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(800);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		// An endless 800 ms linear turn about the icon's own center keeps it spinning. Loading
		// ends by hiding the whole loading layout, not by stopping the animation.
		loadImage.startAnimation(rotateAnimation);
		// 隐藏加载失败View
		loadFailView.setVisibility(View.INVISIBLE);
		loadFailView.setOnClickListener(this);
		// 设置加载提示文字样式
		TextView loadText = (TextView)this.findViewById(R.id.sina_catalog_load_text);
		loadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadTextSize);
		loadText.setTypeface(loadTypeface);
	}
	/**
	 * 停止加载目录资源
	 */
	public final void cancelLoad() {
		// Releasing clears the loader's handler and callback, so a running task reports nothing
		// here. Dropping the reference also makes onLoaded and onDrillDown skip the title stack.
		if (loader != null) {
			loader.release();
			loader = null;
		}
	}
	/**
	 * 加载成功绑定数据
	 */
	@Override
	public final void onLoaded() {
		loadingView.setVisibility(View.GONE);
		if (loader != null) {
			// The root entries are bound first and then the root title is pushed, making the stack
			// one deep, which isRootLevel treats as root.
			bindAdapter(loader.getResult().getDatas());
			loader.pushTitle(catalogTitle);
		}
	}
	/**
	 * 加载目录失败
	 */
	@Override
	public final void onLoadFailed() {
		// The loader is released and discarded, so a retry creates a new one.
		cancelLoad();
		loadingView.setVisibility(View.GONE);
		loadFailView.setVisibility(View.VISIBLE);
	}
	/**
	 * 绑定数据
	 * @param array
	 */
	private void bindAdapter(List array) {
		// A null or empty list adds no page, yet onDrillDown still sets and pushes the title.
		if (array == null || array.size() <= 0) {
			return;
		}
		SinaCatalogAdapter adapter = new SinaCatalogAdapter(array, getContext());
		adapter.setItemListener(this);
		contentView.addPage(adapter);
	}
	/**
	 * 切换到子目录触发的事件
	 */
	@Override
	public final void onDrillDown(SinaCatalogModel item) {
		if (item == null) {
			return;
		}
		bindAdapter(item.getSons());
		// 设置标题栏内容
		titleView.setText(item.getTitle());
		if (loader != null) {
			loader.pushTitle(item.getTitle());
		}
		// With the root title at depth one, the first drill-down reaches depth two and shows the
		// back button; for example, root then "A" gives two titles, which is not root.
		if (loader == null || loader.isRootLevel()) {
			backButton.setVisibility(View.GONE);
		} else {
			backButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 标题按钮的监听事件
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			if (contentView != null) {
				// 返回上级菜单
				contentView.goBack();
				// After the pop, peekTitle returns the parent level's title, and returning to
				// depth one hides the button again.
				loader.popTitle();
				titleView.setText(loader.peekTitle());
				if (loader.isRootLevel()) {
					backButton.setVisibility(View.GONE);
				} else {
					backButton.setVisibility(View.VISIBLE);
				}
			}
		} else if (v == finishButton) {
			// 发出通知，关闭菜单
			if (listener != null) {
				listener.onDismiss();
			}
		} else if (v == loadFailView) {
			// 加载失败后，点击再次加载目录数据
			load(sourceUrl, catalogTitle);
		}
	}
	/**
	 * 加载网络的目录内容
	 */
	public final void load(String url, String title) {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if (loadFailView != null) {
			loadFailView.setVisibility(View.GONE);
		}
		sourceUrl = url;
		catalogTitle = title;
		titleView.setText(title);
		// Any earlier loader is released first so that its late result cannot reach this view.
		cancelLoad();
		loader = new SinaCatalogLoader();
		loader.setCallback(this);
		loader.load(url);
	}
	/**
	 * 选择叶子分类的监听器
	 */
	private CatalogPopupListener listener = null;
	public final void setListener(CatalogPopupListener l) {
		listener = l;
	}
	/**
	 * 选择点击了叶子节点
	 */
	@Override
	public final void onLeafSelected(SinaCatalogModel item) {
		// Leaf choices are passed on without changing the page or the title stack.
		if (listener != null) {
			listener.onSelected(item);
		}
	}
}
