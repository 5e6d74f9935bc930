package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 目录ItemViewHolder类
 *
 */
final class CatalogViewHolder{
	// 目录标题
	TextView title = null;
	// 箭头链接标志
	ImageView arrow = null;
	// 列表项的根View
	View root = null;
	// 0无点击事件；1表示点击后进入子目录，2表示选择了叶子节点
	int type = 0;
}
