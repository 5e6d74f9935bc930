// Stand-in for Universal Image Loader's obfuscated image loading listener (com.a.a.b.a.c): the one
// callback the code implements, a(bitmap) = onLoadingComplete; com.a.a.b.e hands it on to UIL 1.9.5.
package com.a.a.b.a;

import android.graphics.Bitmap;

public interface c_2 {
    void a(Bitmap bitmap);
}
