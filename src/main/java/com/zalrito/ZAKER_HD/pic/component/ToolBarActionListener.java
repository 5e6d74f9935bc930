/*
 * Receives the toolbar's zoom-in, zoom-out, download and close actions.
 */
package com.zalrito.ZAKER_HD.pic.component;

public interface ToolBarActionListener {
	public void onZoomIn();
	public void onZoomOut();
	public void onDownload();
	public void onClose();
}
