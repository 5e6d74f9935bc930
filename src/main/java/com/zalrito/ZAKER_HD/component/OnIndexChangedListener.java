/*
 * Listener notified with an integer index through its single method, onIndexSelected.
 */
package com.zalrito.ZAKER_HD.component;

public abstract interface OnIndexChangedListener
{
  public abstract void onIndexSelected(int paramInt);
}
