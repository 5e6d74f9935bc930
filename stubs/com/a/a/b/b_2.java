// Stand-in for Universal Image Loader's obfuscated DisplayImageOptions (com.a.a.b.b): holds the
// options built by com.a.a.b.c_2 and hands them on to the served UIL 1.9.5.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class b_2 {
    final DisplayImageOptions options;

    b_2(DisplayImageOptions options) {
        this.options = options;
    }
}
