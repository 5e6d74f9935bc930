// Stand-in for Universal Image Loader's obfuscated ImageLoaderConfiguration (com.a.a.b.f): holds the
// configuration built by com.a.a.b.h and hands it on to the served UIL 1.9.5.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class f {
    final ImageLoaderConfiguration configuration;

    f(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
