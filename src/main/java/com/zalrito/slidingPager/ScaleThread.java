/*
 * Runs the same animations as ScrollThread on a ScaledPageSurface, except SCALE_IN and SCALE_OUT.
 * Those two slide one page over another drawn by drawScaledPages, with speeds 1.2 times larger.
 * Both scale routines move nextOffset across the view and derive a bell-shaped pageOffset from it.
 * They end with drawCurrentPage and a handler message.
 */
package com.zalrito.slidingPager;

import android.os.Process;

public final class ScaleThread extends ScrollThread {
	/**
	 * Same object as the inherited surface, kept typed so drawScaledPages can be called.
	 */
	final ScaledPageSurface surface2;

	public ScaleThread(ScaledPageSurface surface2, int mode) {
		super(surface2, mode);
		this.surface2=surface2;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
		surface2.drawPreviousPage();
		switch(mode){
		case SWIPE_NEXT:
			slideInFromRight(SWIPE_NEXT);
			break;
		case SWIPE_PREVIOUS:
			slideInFromLeft(SWIPE_PREVIOUS);
			break;
		case SCALE_IN:
			scaleIn();
			break;
		case SCALE_OUT:
		{
			// SCALE_OUT moves nextOffset from 0 toward viewWidth, carrying the sliding page off to
			// the right.
			this.surface2.pageOffset = 0;
			this.surface2.nextOffset=0;
			// With viewWidth 600, both speeds become 12.
			final int acceleration2=(int)(acceleration*1.2f);
			final int maxAcceleration2=(int)(maxAcceleration*1.2f);
			final int startAccelerate = (surface2.viewWidth / 3);
			final int stopAccelerate = (2 * surface2.viewWidth) / 3;
			while (surface2.nextOffset + velocity <= this.surface2.viewWidth&&running) {
				if (surface2.nextOffset < startAccelerate) {
					velocity += acceleration2;
				} else if (surface2.nextOffset > stopAccelerate) {
					if (velocity - maxAcceleration2 > 0) {
						velocity -= maxAcceleration2;
					}
				}
				System.out.println("page2_x   "+surface2.nextOffset);
				surface2.nextOffset+=velocity;
				// pageOffset peaks at 0.2 * viewWidth when nextOffset is mid-view and falls to 0
				// at either edge; with viewWidth 600, nextOffset 300 gives 120 and nextOffset 150
				// gives 60.
				surface2.pageOffset=(int) (surface2.viewWidth*0.2f*(1-Math.abs((surface2.nextOffset-this.surface2.viewWidth/2)*1.0f/(this.surface2.viewWidth/2))));
				surface2.drawScaledPages();
			}
			surface2.drawCurrentPage();
			surface2.handler.sendEmptyMessage(SCALE_OUT);
		}
			break;
		case SETTLE_LEFT:
			settleLeft();
			break;
		case SETTLE_RIGHT:
			settleRight();
			break;
		}
	}
	private void scaleIn() {
		surface2.pageOffset = 0;
		// SCALE_IN runs the other way, from viewWidth down toward 0, speeding up in the right
		// third and slowing in the left third.
		surface2.nextOffset=surface2.viewWidth;
		final int acceleration2=(int)(acceleration*1.2f);
		final int maxAcceleration2=(int)(maxAcceleration*1.2f);
		int startAccelerate = (2 * surface2.viewWidth) / 3;
		int stopAccelerate = (surface2.viewWidth) / 3;
		while (surface2.nextOffset-velocity >= 0&&running) {
			if (surface2.nextOffset > startAccelerate) {
				velocity += acceleration2;
			} else if (surface2.nextOffset < stopAccelerate) {
				if (velocity - maxAcceleration2 > 0) {
					velocity -= maxAcceleration2;
				}
			}
			surface2.nextOffset-=velocity;
			surface2.pageOffset=(int) (surface2.viewWidth*0.2f*(1-Math.abs((surface2.nextOffset-surface2.viewWidth/2)*1.0f/(surface2.viewWidth/2))));
			surface2.drawScaledPages();
		}
		surface2.drawCurrentPage();
		surface2.handler.sendEmptyMessage(SCALE_IN);
	}

}
