/*
 * Declares no methods; ListPageView holds a field of this type.
 */
package com.zalrito.ZAKER_HD.msg.subView;

public interface ListPageObserver {

}
