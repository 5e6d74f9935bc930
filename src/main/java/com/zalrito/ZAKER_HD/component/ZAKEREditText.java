package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.zalrito.ZAKER_HD.R;

public class ZAKEREditText extends EditText {

	public ZAKEREditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupStyle();
	}

	public ZAKEREditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupStyle();
	}
	
	private void setupStyle(){
		setBackgroundResource(R.color.white);
		setGravity(Gravity.TOP|Gravity.LEFT);
		this.setClickable(true);
		this.setFocusable(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int lineCount = getLineCount();
		int height = getHeight();
		
		int curaxismaxY = 0;
		float adds= 0.0f;
		

		
		Rect r = new Rect();
		Paint paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.blue));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);

		// Underline every text line
		for (int i = 0; i < lineCount; i++) {
			// getLineBounds returns the baseline and fills r with that line's bounds; the last r
			// also sets the x range for the extra lines.
			int baseLine = getLineBounds(i, r);
			int baseY = baseLine + 5;
			canvas.drawLine(r.left, baseY, r.right, baseY, paint);
			curaxismaxY = baseY;
		}
		// Continue the ruled lines down to the bottom of the view
		int hCount = curaxismaxY/lineCount;
		// The pitch is the last underline's y over the line count. For example, an underline at
		// 125 after 5 lines gives 25; a height of 300 leaves 175, round(7.0) is 7, and the loop
		// draws 8 lines from 150 to 325.
		int dLength = height - curaxismaxY;
		adds = dLength*1.0f/hCount*1.0f;
		int addcount = Math.round(adds);
		for (int i = 0; i <= addcount; i++) {
			curaxismaxY += hCount;
			canvas.drawLine(r.left, curaxismaxY, r.right, curaxismaxY, paint);
		}
		
	}
	
	

}
