/*
 * Holds one pending image load: the target image, its URL and the queue that created it.
 */
package com.zalrito.ZAKER_HD.background;

import com.zalrito.ZAKER_HD.component.ZAKERImage;

public  final class LoadRequest {
	final ImageLoadQueue queue;
	public ZAKERImage image;
	public String url;
	
	public LoadRequest(ImageLoadQueue imageLoadQueue, ZAKERImage zakerImage,String path) {
		queue = imageLoadQueue;
		image  = null;
		url  = null;
		image = zakerImage;
		url = path;
	}
	
}
