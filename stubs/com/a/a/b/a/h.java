// Stand-in for Universal Image Loader's obfuscated QueueProcessingType (com.a.a.b.a.h): the served
// UIL 1.9.5 value.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class h {
    public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;
}
