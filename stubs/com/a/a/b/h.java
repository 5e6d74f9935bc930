// Stand-in for Universal Image Loader's obfuscated ImageLoaderConfiguration.Builder (com.a.a.b.h): a thin
// subclass of the served UIL 1.9.5 builder. The old no-argument options b(), d() and e() are taken as
// threadPriority(NORM_PRIORITY - 2), denyCacheImageMultipleSizesInMemory() and writeDebugLogs(); what
// a() and c() set is not known, so they keep UIL's defaults.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class h extends ImageLoaderConfiguration.Builder {
    public h(Context context) {
        super(context);
    }

    public h a() {
        return this;
    }

    public h b() {
        threadPriority(Thread.NORM_PRIORITY - 2);
        return this;
    }

    public h c() {
        return this;
    }

    public h d() {
        denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public h e() {
        writeDebugLogs();
        return this;
    }

    public h a(FileNameGenerator generator) {
        diskCacheFileNameGenerator(generator);
        return this;
    }

    public h a(QueueProcessingType type) {
        tasksProcessingOrder(type);
        return this;
    }

    public h a(b_2 options) {
        defaultDisplayImageOptions(options.options);
        return this;
    }

    public f f() {
        return new f(build());
    }
}
