/*
 * A full-size page holding one zoomable image view. The view requests its image from the
 * constructor's path while the page is being built. Zoom calls go to that view until recycle
 * releases it. savePicture hands the path to PicAction.savePic, registers the saved file with the
 * media store and shows a toast saying whether this worked.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LocalImageCache;
import com.zalrito.ZAKER_HD.component.CustomToast;
import com.zalrito.pad.action.PicAction;

import java.io.IOException;

public class Page extends LinearLayout {

	private String imagePath = null;

	ZoomImageView image = null;

	/**
	 * Pages built from XML have no path when initView runs, so requestImage receives null.
	 */
	public Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public Page(Context context, String url) {
		super(context);
		this.imagePath = url;
		initView();
	}

	private void initView() {
		image = new ZoomImageView(getContext());
		image.setDefaultScaleType(ImageView.ScaleType.CENTER_INSIDE);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		image.setImageResource(R.drawable.imagebackgroup);
		// The request is made only here, during construction, and imagePath is set only by the
		// constructor.
		image.requestImage(imagePath);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(image, lp);
	}

	/**
	 * After this, image and imagePath are null, so zoomIn and zoomOut do nothing.
	 * savePicture then works with a null path.
	 */
	public final void recycle() {
		if (image != null) {
			image.release();
			image = null;
		}
		imagePath = null;
	}

	public final void zoomIn() {
		if (image != null)
			image.zoomInFromBase();
	}

	public final void zoomOut() {
		if (image != null) {
			image.zoomOutToBase();
		}
	}

    public final boolean savePicture() throws IOException {
    	PicAction picAction = new PicAction();
    	String filePath = picAction.savePic(imagePath);
        boolean success = false;
        CustomToast customToast = new CustomToast(getContext());
        // Success needs both a non-empty saved path and a non-null media-store result; an empty or
        // null path skips the insert and reports failure.
        if (filePath != null && filePath.length() > 0) {
            LocalImageCache.getInstance();
            if (LocalImageCache.insertIntoMediaStore(getContext(), filePath) != null) {
                success = true;
            }
        }
        if (success){
            customToast.showMessage(getContext().getString(R.string.save_pic_success),3000);
        }else {
            customToast.showMessage(getContext().getString(R.string.save_pic_failed),3000);
        }
        return success;
    }

}
