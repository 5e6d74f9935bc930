/*
 * Single callback that HomeLoadingCloseListener invokes after hiding the home loading popup.
 */
package com.zalrito.ZAKER_HD.component;

public abstract interface HomeLoadingCallback
{
  public abstract void onClose2();
}
