/*
 * Holds the state of one catalog fetch plus the stack of titles walked through the tree. load
 * starts a LoadTask thread that fills result and signals the LoaderHandler, which calls the
 * callback. release clears the handler and the callback, so a pending task reports nothing.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.os.Handler;

import com.zalrito.pad.model.SinaCatalogResult;

import java.util.ArrayList;

/**
 * 新浪微博目录的加载器，从网络加载目录数据
 *
 */
public class SinaCatalogLoader {
	/**
	 * 构造方法声明
	 */
	public SinaCatalogLoader() {
		titleStack = new ArrayList();
		handler = new LoaderHandler(this);
	}
	// 接收加载结果消息的Handler
	Handler handler = null;
	// 加载网络分级目录的结果
	SinaCatalogResult result = null;
	// 回调对象
	LoaderCallback callback = null;
	// 加载Url
	String sourceUrl = null;
	/**
	 * 获取新浪微博分级目录
	 */
	public final SinaCatalogResult getResult() {
		return result;
	}
	/**
	 * 设置加载器的回调接口
	 * @param c
	 */
	public final void setCallback(LoaderCallback c) {
		callback = c;
	}
	/**
	 * 用于构造分级目录的回退标题堆栈
	 */
	private ArrayList titleStack = null;
	/**
	 * 目录标题入栈
	 * @param title
	 */
	public final void pushTitle(String title) {
		titleStack.add(title);
	}
	/**
	 * 获取当前目录的标题
	 */
	public final String peekTitle() {
		// Returns the most recently pushed title, or null when the stack is empty.
		return titleStack.size() == 0 ? null : (String) titleStack.get(titleStack.size()-1);
	}
	/**
	 * 根据网络Url加载目录的树结构
	 * @param path
	 */
	public final void load(String path) {
		sourceUrl = path;
		new Thread(new LoadTask(this)).start();
	}
	/**
	 * 从目录栈中弹出一个历史目录
	 */
	public final void popTitle() {
		if (titleStack.size() > 0) {
			titleStack.remove(titleStack.size()-1);
		}
	}
	/**
	 * 是否为目录树的根节点目录
	 */
	public final boolean isRootLevel() {
		// The root title is pushed after the first successful load, so a depth of one means the
		// root level; zero also counts as root.
		return (titleStack.size() < 2);
	}
	/**
	 * 释放目录树的资源
	 */
	public final void release() {
		result = null;
		callback = null;
		handler = null;
	}
}
