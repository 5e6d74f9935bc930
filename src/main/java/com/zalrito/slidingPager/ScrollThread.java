/*
 * Runs one page animation on its own thread against a PageSurfaceView. The constructor fixes the
 * mode and derives the speeds from viewWidth. run paints the outgoing page, then picks a slide or
 * settle routine by mode. Each routine loops while running is set, updating velocity and the
 * offsets and drawing a frame. At the end it draws a final frame and sends a mode constant to the
 * surface's handler.
 */
package com.zalrito.slidingPager;

import android.os.Process;

/**
 * This thread is used for animation
 *
 */
public class ScrollThread extends Thread {
	/**
	 * These values serve both as the mode and as the msg.what that SurfaceHandler maps to a
	 * delegate call.
	 */
	public static final int SWIPE_NEXT = 1;
	public static final int SWIPE_PREVIOUS = 2;
	public static final int SCALE_IN = 3;
	public static final int SCALE_OUT = 4;
	public static final int SETTLE_LEFT = 5;
	public static final int SETTLE_RIGHT = 6;

	final PageSurfaceView surface;
	boolean running;
	int acceleration;
	int maxAcceleration;
	int velocity;
	
	protected int mode;
	
	public ScrollThread(final PageSurfaceView view,final int mode) {
		super();
		this.velocity=0;
		this.surface = view;
		// With viewWidth 600, acceleration and maxAcceleration are both 10 pixels per frame.
		this.acceleration = (view.viewWidth / 60);
		this.maxAcceleration=(view.viewWidth/60);
		running = true;
		this.mode=mode;
	}
	
	/**
	 * Slides the page from the left.
	 */
	protected final void slideInFromLeft(int handlerConstant) {
		// For viewWidth 600 (thresholds 200 and 400), velocity climbs from 10 to 60 as pageOffset
		// reaches 210 and holds at 60 up to 450. It then drops by 10 each frame to reach 590,
		// where 590 + 20 would pass 600 and the loop ends. nextOffset stays at pageOffset -
		// viewWidth.
		this.surface.pageOffset = 0;
		this.surface.nextOffset=-surface.viewWidth;
		final int startAccelerate = (surface.viewWidth / 3);
		final int stopAccelerate = (2 * surface.viewWidth) / 3;
		while (surface.pageOffset + velocity <= this.surface.viewWidth&&running) {
			if (surface.pageOffset < startAccelerate) {
				velocity += acceleration;
			} else if (surface.pageOffset > stopAccelerate) {
				// The guard keeps velocity above zero, so the page cannot stall before the end
				// test.
				if (velocity - maxAcceleration > 0) {
					velocity -= maxAcceleration;
				}
			}
			surface.pageOffset+=velocity;
			surface.nextOffset+=velocity;
			surface.drawForward();
		}
		// The loop stops short of the edge, so this frame snaps the incoming page fully into
		// place.
		surface.drawCurrentPage();
		surface.handler.sendEmptyMessage(handlerConstant);
	}
	/**
	 * slides page from right
	 *
	 */
	protected final void slideInFromRight(int handlerConstant) {
		surface.pageOffset = 0;
		surface.nextOffset=surface.viewWidth;
		// Mirror of slideInFromLeft: both offsets move left, and the thresholds are negative.
		int startAccelerate = -surface.viewWidth / 3;
		int stopAccelerate = -(2 * surface.viewWidth) / 3;
		while (surface.pageOffset-velocity >= -this.surface.viewWidth&&running) {
			if (surface.pageOffset > startAccelerate) {
				velocity += acceleration;
			} else if (surface.pageOffset < stopAccelerate) {
				if (velocity - maxAcceleration > 0) {
					velocity -= maxAcceleration;
				}
			}
			surface.pageOffset-=velocity;
			surface.nextOffset-=velocity;
			surface.drawForward();
		}
		surface.drawCurrentPage();
		surface.handler.sendEmptyMessage(handlerConstant);
	}
	/**
	 * pulls the page slightly to the left, then back
	 *
	 */
	protected final void settleLeft() {
		// With viewWidth 600, acceleration starts at 5 and the turn point is -30. pageOffset goes
		// -6, -19, -40, -54, -62, -65, and the next velocity is -1, which ends the first loop with
		// lastVelocity 21.
		acceleration=this.surface.viewWidth/120;
		surface.pageOffset = 0;
		int stopAccelerate = -this.surface.viewWidth/20;
		int lastVelocity = 0;
		while (running) {
			if (surface.pageOffset > stopAccelerate) {
				acceleration++;
				velocity+=acceleration;
				lastVelocity=velocity;
			}else{
				if(acceleration>1){
					acceleration--;
				}
				velocity -= acceleration;
			}
			if (velocity > 0) {
				surface.pageOffset-=velocity;
				surface.drawBackward();
			}else{
				break;
			}
		}
		// The return phase starts from rest, and its speed is capped at the peak of the outward
		// phase.
		velocity=0;
		acceleration=this.surface.viewWidth/120;
		while(running){
			// Stops before the offset would pass 0; drawPreviousPage then repaints the page at 0.
			if (surface.pageOffset + velocity > 0){
				break;
			}
			if (surface.pageOffset < stopAccelerate) {
				acceleration++;
				if(velocity+acceleration<=lastVelocity){
					velocity+=acceleration;
				}
			}else{
				if(acceleration>1){
					acceleration--;
				}
				velocity -= acceleration;
			}
			if (velocity > 0) {
				surface.pageOffset+=velocity;
				surface.drawBackward();
			}else{
				break;
			}
		}
		surface.drawPreviousPage();
		surface.handler.sendEmptyMessage(SETTLE_LEFT);
	}
	/**
	 * pulls the page slightly to the right, then back
	 *
	 */
	protected final void settleRight() {
		// Mirror of settleLeft, moving right to viewWidth / 20 and back.
		acceleration=this.surface.viewWidth/120;
		surface.pageOffset = 0;
		int stopAccelerate = this.surface.viewWidth/20;
		int lastVelocity=0;
		while (running) {
			if (surface.pageOffset < stopAccelerate) {
				acceleration++;
				velocity+=acceleration;
				lastVelocity=velocity;
			}else{
				if(acceleration>1){
					acceleration--;
				}
				velocity -= acceleration;
			}
			if (velocity > 0) {
				surface.pageOffset+=velocity;
				surface.drawBackward();
			}else{
				break;
			}
		}
		velocity=0;
		acceleration=this.surface.viewWidth/120;
		while (running) {
			if (surface.pageOffset-velocity < 0){
				break;
			}
			if (surface.pageOffset > stopAccelerate) {
				acceleration++;
				if(velocity+acceleration<=lastVelocity){
					velocity+=acceleration;
				}
			}else{
				if(acceleration>1){
					acceleration--;
				}
				velocity -= acceleration;
			}
			if (velocity > 0) {
				surface.pageOffset-=velocity;
				surface.drawBackward();
			}else{
				break;
			}
		}
		surface.drawPreviousPage();
		surface.handler.sendEmptyMessage(SETTLE_RIGHT);
	}
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
		// Paints the outgoing page before any offset changes.
		surface.drawPreviousPage();
		switch(mode){
		case SWIPE_NEXT:
			slideInFromRight(SWIPE_NEXT);
			break;
		case SWIPE_PREVIOUS:
			slideInFromLeft(SWIPE_PREVIOUS);
			break;
		// This class has no scale animation, so the scale modes reuse the slides while still
		// sending their own constants.
		case SCALE_IN:
			slideInFromRight(SCALE_IN);
			break;
		case SCALE_OUT:
			slideInFromLeft(SCALE_OUT);
			break;
		case SETTLE_LEFT:
			settleLeft();
			break;
		case SETTLE_RIGHT:
			settleRight();
			break;
		}
	}
	
}
