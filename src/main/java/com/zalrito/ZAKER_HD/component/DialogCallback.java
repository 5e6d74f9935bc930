/*
 * Receives CheckableAlertDialog's yes, check-row toggle and no events.
 */
package com.zalrito.ZAKER_HD.component;

public abstract interface DialogCallback
{
  public abstract void onConfirm();

  public abstract void onCheckChanged(boolean paramBoolean);

  public abstract void onCancel();
}
