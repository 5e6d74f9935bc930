// Stand-in for Universal Image Loader's obfuscated ImageLoader (com.a.a.b.e): a thin subclass of the
// served UIL 1.9.5 ImageLoader (stop() is UIL's own).
package com.a.a.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class e extends ImageLoader {
    private static final e INSTANCE = new e();

    /** getInstance() */
    public static e a() {
        return INSTANCE;
    }

    /** init(configuration) */
    public void a(f configuration) {
        init(configuration.configuration);
    }

    /**
     * loadImage(uri, listener): the listener gets the loaded bitmap. Each call gets a target of its own (UIL's
     * NonViewAware takes the uri's hash as its id, so of two loads of one uri at once one would be dropped).
     */
    public void a(Context context, String uri, final com.a.a.b.a.c_2 listener) {
        displayImage(uri, new NonViewAware(uri, new ImageSize(0, 0), ViewScaleType.CROP) {
            @Override
            public int getId() {
                return System.identityHashCode(this);
            }
        }, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(loadedImage);
            }
        });
    }
}
