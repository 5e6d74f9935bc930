/*
 * Touch callbacks; ViewPager2 calls onTouchMove and onTouchUp on them while swiping is disabled.
 */
package com.zalrito.ZAKER_HD.menu;

public interface TouchListener {

    public void  onTouchDown();
    public void onTouchMove(float dx, float dy);
    public void onTouchUp();
}
