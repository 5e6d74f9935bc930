// Stand-in for Universal Image Loader's obfuscated DisplayImageOptions.Builder (com.a.a.b.c): a thin
// subclass of the served UIL 1.9.5 builder. The three no-argument options of the old builder are
// resetViewBeforeLoading, cacheInMemory and cacheOnDisc.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 extends DisplayImageOptions.Builder {
    public c_2 a() {
        resetViewBeforeLoading(true);
        return this;
    }

    public c_2 b() {
        cacheInMemory(true);
        return this;
    }

    public c_2 c() {
        cacheOnDisk(true);
        return this;
    }

    public c_2 a(Bitmap.Config config) {
        bitmapConfig(config);
        return this;
    }

    public b_2 d() {
        return new b_2(build());
    }
}
