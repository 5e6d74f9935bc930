package com.zalrito.ZAKER_HD.pic.component;

/** 
 * <p/> 该接口主要用来通知外面Layout当前主图是第几张图片
 * 
 */
public interface PageSelectListener {

	/** 
	 * <p/> 当当前选中图片切换时调用,这时position为新选中的position
	 * @param position 选中图片位置,比如0为第一张选中
	 */
	public void onPageSelected(int position);

}
