/*
 * Runs on the looper of the thread that created it and receives a finished animation's mode as
 * msg.what. It maps SWIPE_NEXT or SCALE_IN to moveNext, SCALE_OUT or SWIPE_PREVIOUS to
 * movePrevious, SETTLE_RIGHT to showCurrentPage and SETTLE_LEFT to resetCurrentPage. Messages are
 * ignored when no delegate is attached.
 */
package com.zalrito.slidingPager;

import android.os.Handler;
import android.os.Message;

final class SurfaceHandler extends Handler {
	final PageSurfaceView surface;
	SurfaceHandler(final PageSurfaceView v) {
		surface=v;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==ScrollThread.SWIPE_NEXT||msg.what==ScrollThread.SCALE_IN){
			if(surface.delegate!=null){
				surface.delegate.moveNext();
			}
		}else if(msg.what==ScrollThread.SCALE_OUT||msg.what==ScrollThread.SWIPE_PREVIOUS){
			if(surface.delegate!=null){
				surface.delegate.movePrevious();
			}
		}else if(msg.what==ScrollThread.SETTLE_RIGHT){
			if(surface.delegate!=null){
				surface.delegate.showCurrentPage();
			}
		}else if(msg.what==ScrollThread.SETTLE_LEFT){
			if(surface.delegate!=null){
				surface.delegate.resetCurrentPage();
			}
		}
	}
}
