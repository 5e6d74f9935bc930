/*
 * ImageView for a list item's icon that fills itself from an image file. downloadImage starts a
 * background HeadIconLoader. Its result is posted to an ImageLoadHandler, which calls loadImage on
 * the thread that called downloadImage. loadImage can also be called directly with a local path.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.msg.net.HeadIconLoader;

/**
 * 栏目页图片类，提供基本图片操作，如：载入、下载、展示。
 */
public class MsgHeadIcon extends ImageView {

    // bitmap reference
    private Bitmap bitmap = null;

    //定义资讯图片的地址
    private String url = null;

    // bitmap config
    private Config config = Config.RGB_565;

    // animation
    private Animation animation = null;

    private Handler handler = null;

    public MsgHeadIcon(Context context) {
        this(context, null);
    }

    public MsgHeadIcon(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MsgHeadIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 载入已存在的图片文件
     *
     * @return 成功返回true，其他false
     */
    public final boolean loadImage(String iconFileName) {

        boolean isSuccessful = true;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            options.inPreferredConfig = config;
            // On older Android releases, purgeable, input-shareable bitmaps let the system drop
            // pixel memory and decode again when needed.
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(iconFileName, options);

            // A null decode, such as a missing or unreadable file, falls through to false and
            // leaves the current image in place.
            if (bitmap != null && !bitmap.isRecycled()) {
                setImageBitmap(bitmap);
                if (animation != null) {
                    startAnimation(animation);
                }
                return isSuccessful;
            }
        } catch (Error e) {

            // clear
            setImageBitmap(null);

            // On an Error such as OutOfMemoryError the view has already been emptied; any decoded
            // bitmap is recycled and dropped before false is returned.
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = null;
            ErrorReporter.logError(MsgHeadIcon.class.toString(), e, "设置资讯列表图片时出错");
        }

        return false;
    }

    /**
     * 通过下载资讯图标并返回图片处理
     *
     * @param imgUrl 资讯图标地址
     */
    public final void downloadImage(String imgUrl) {

        // assign handler
        handler = new ImageLoadHandler(this);

        // create loader thread
        Thread loaderThread = new Thread(new HeadIconLoader(imgUrl,
                handler));
        // The calling thread must have a Looper, as the UI thread does, because the new
        // ImageLoadHandler binds to it. Each call starts its own loader thread.
        loaderThread.start();

    }

}
