/*
 * Wraps a GestureDetector that acts only on double taps. A double tap calls the listener's
 * onTouchDown and is consumed, while every other callback does nothing and returns false. Callers
 * feed touch events through handleTouch, which returns the detector's result.
 */
package com.zalrito.ZAKER_HD.menu;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class MenuGestureHandler implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
  private GestureDetector gesture = null;
  private TouchListener touchListener = null;

  public MenuGestureHandler(TouchListener touchListener2) {
    this.touchListener = touchListener2;
    // The single-argument GestureDetector constructor takes the current thread's Looper, so this
    // handler must be built on a thread that has one, such as the UI thread.
    this.gesture = new GestureDetector(this);
    this.gesture.setOnDoubleTapListener(this);
  }

  public final boolean handleTouch(MotionEvent motionEvent) {
    return this.gesture.onTouchEvent(motionEvent);
  }

  public final boolean onDown(MotionEvent motionEvent) {
    return false;
  }

  public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f2, float f3) {
    return false;
  }

  public final void onLongPress(MotionEvent motionEvent) {
  }

  public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f2, float f3) {
    return false;
  }

  public final void onShowPress(MotionEvent motionEvent) {
  }

  public final boolean onSingleTapUp(MotionEvent motionEvent) {
    return false;
  }

  public final boolean onDoubleTap(MotionEvent motionEvent) {
    this.touchListener.onTouchDown();
    return true;
  }

  public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
    return false;
  }

  public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
    return false;
  }
}
