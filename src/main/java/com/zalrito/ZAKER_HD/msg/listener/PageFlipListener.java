/*
 * Callback interface with three no-argument hooks: onStart, onComplete and onError.
 */
package com.zalrito.ZAKER_HD.msg.listener;

public interface PageFlipListener {
    public void onStart();
    public void onComplete();
    public void onError();
}
