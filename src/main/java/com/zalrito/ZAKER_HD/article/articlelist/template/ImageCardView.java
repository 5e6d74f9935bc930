/*
 * Shows one picture covering the whole cell and turns a short, nearly still touch into a click.
 * bindItem adds the picture at w by h and requests the first media URL. dispatchDraw outlines the
 * cell only until the picture has loaded. onTouchEvent keeps a copy of the down event so it can
 * measure how far the finger moved by the up event.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.articlelist.Component.FitImageView;
import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;

/**
 * @name 图片浅摘要
 */
public final class ImageCardView extends RelativeLayout implements ArticleItem {

	private ZAKERImage               image;
    private MotionEvent              downEvent;  // 按下事件
	private Context context;
    /**
     * Compared with the squared distance in pixels, so 400 allows about 20 pixels of movement;
     * clickTimeout is in milliseconds, like MotionEvent times.
     */
    int touchSlop    = 400;
    int clickTimeout = 200;

	public ImageCardView(Context context) {
		super(context);
		this.context = context;
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderColor = getResources().getColor(R.color.list_image_line);
		borderPaint.setColor(borderColor);
	}

	@Override
	public final void recycle() {
		if (image != null) {
			image.release();
			image = null;
		}
		context = null;
	}
	
	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {
		// A new picture is created on each bind; recycle releases it and drops the reference.
		image = new FitImageView(context);
		image.enableFadeIn();
		image.enableSampling();
		image.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
		image.showPlaceholder();
        image.setSourceSize(w, h);
		LayoutParams l = new LayoutParams(w, h);
		l.leftMargin   = 0;
		l.topMargin    = 0;
		addView(image, l);
		if (article != null && article.getMedia_list().size() > 0) {
			ArticleMediaModel media = (ArticleMediaModel) article.getMedia_list().get(0);
			image.requestImage(media.getUrl());
		}
	}

    int           borderColor;
    Paint         borderPaint;
    
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // bindItem must have run first because image is read here; the border is drawn before the
        // children so the picture covers it.
        if (! image.isLoaded())
        {   // 图片加载完毕后，不绘制边框
            canvas.drawRect(1.0f, 1.0f, (float)(getWidth() - 1), (float)(getHeight() - 1), borderPaint);
        }
        super.dispatchDraw(canvas);
    }
    
    ArticleItemMarker clickListener;
    
	@Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result  = true;
        int     actionID = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionID)
        {
        case MotionEvent.ACTION_DOWN:
            // obtain copies the event, because the system may reuse the instance passed in.
            downEvent = MotionEvent.obtain(event);
            return result;
        case MotionEvent.ACTION_UP:
        {
            // Example: down at (100, 100) and up at (112, 115) within 200 ms gives 144 + 225 = 369
            // < 400, so a click fires and the up event still goes on to the base handler; an up
            // after the timeout returns true without reaching it.
            if (event.getEventTime() - event.getDownTime() <= clickTimeout)
            {
                MotionEvent upEvent = MotionEvent.obtain(event);
                if (downEvent != null)
                {
                    int dx = (int)downEvent.getX() - (int)upEvent.getX();
                    int dy = (int)downEvent.getY() - (int)upEvent.getY();
                    result = (dx * dx + dy * dy) < (touchSlop);
                    if (result)
                    {
                        downEvent = null;
                        performClick();
                    }
                }
                break;
            }
            return result;
        }
        default:
            break;
        }
        result = super.onTouchEvent(event);
        return result;
    }
	
	@Override
    public final boolean performClick() {
        if (clickListener != null)
        {
        	ArticleItemMarker listener = clickListener;
        }
        return super.performClick();
    }
}
