package com.zalrito.ZAKER_HD.setting.clear;

/**
 * 可取消类
 */
public interface Cancelable {
	/** 取消操作 */
	public abstract void cancel();
}
