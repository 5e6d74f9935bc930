/*
 * Applies the slider's queued changes on the handler's thread. Codes 1 and 2 run the same steps to
 * re-place the thumb container for the current page. Code 3 passes the committed page to the
 * toolbar callback's setMode.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

/**
 * 滑块的控制类
 */
final class SliderHandler extends Handler {
		final ProgressSliderView slider;

		SliderHandler(ProgressSliderView slider) {
			super();
			this.slider = slider;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1://更改当前页的值
				{
					// The track is child 0, so an index above 0 means the container is attached;
					// it is removed so it can be re-added with fresh params, and the cursor is
					// hidden.
					if (slider.indexOfChild(slider.cursorContainer) > 0){
						slider.removeView(slider.cursorContainer);
						slider.cursorView.setVisibility(View.GONE);
					}
					// One step per gap between pages, and a single page divides by 1 instead of 0.
					// Example: track 400 and maxPage 5 give 100 per page.
					slider.stepWidth =(float)slider.trackWidth /(float)(slider.maxPage==1 ? 1:(slider.maxPage-1));
					float stepWidth = ((slider.currentPage-1) *slider. stepWidth );
					this.slider.thumbView.setIconResource(R.drawable.progress_current);
					this.slider.thumbView.setTextVisibility(View.VISIBLE);
					FrameLayout.LayoutParams thumbViewParams = new FrameLayout.LayoutParams( 
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT );
					// Page 3 with leftBound 100 and handle 40 gives 200 + 100 − 20 = 280, then the
					// value is clamped to 0 and to the same right limit the drag code uses.
					int value = (int)stepWidth + slider.leftBound - slider.handleWidth/2;
					value = value < 0 ? 0 : value;
					value = Math.min(value, Math.min(slider.getWidth()-slider.handleWidth, slider.iconView.getRight() - slider.handleWidth/2));
					thumbViewParams.leftMargin = value;
					thumbViewParams.gravity = Gravity.BOTTOM;
					// Places the container's bottom so the thumb's centre meets the track's centre
					// line at baseHeight/2.
					thumbViewParams.bottomMargin = LayoutDimens.baseHeight/2 - (slider.handleHeight)/2;
					slider.addView(slider.cursorContainer, thumbViewParams);//添加滑块
					slider.thumbView.setText( slider.currentPage + "");
					break;
				}
				case 2://刷新
				{
					if (slider.indexOfChild(slider.cursorContainer) > 0){
						slider.removeView(slider.cursorContainer);
						slider.cursorView.setVisibility(View.GONE);
					}
					slider.stepWidth =(float)slider.trackWidth /(float)(slider.maxPage==1 ? 1:(slider.maxPage-1));
					float stepWidth = (float)((slider.currentPage-1) * slider.stepWidth );
					slider.thumbView.setIconResource(R.drawable.progress_current);
					slider.thumbView.setTextVisibility(View.VISIBLE);
					FrameLayout.LayoutParams thumbViewParams = new FrameLayout.LayoutParams( 
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT );
					int value = (int)stepWidth + slider.leftBound - slider.handleWidth/2;
					value = value < 0 ? 0 : value;
					value = Math.min(value, Math.min(slider.getWidth()-slider.handleWidth, slider.iconView.getRight() - slider.handleWidth/2));
					thumbViewParams.leftMargin = value;
					thumbViewParams.gravity = Gravity.BOTTOM;
					thumbViewParams.bottomMargin = LayoutDimens.baseHeight/2 - (slider.handleHeight)/2;
					slider.addView(slider.cursorContainer, thumbViewParams);//添加滑块
					slider.thumbView.setText( slider.currentPage + "");
					break;
				}
				case 3://正式答应刷到另一页
				slider.callback.setMode(slider.committedPage);
					break;
			}
		}
	}
