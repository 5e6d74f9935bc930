/*
 * Title bar that keeps a stack of title strings and slides between them horizontally. Push and pop
 * change the history and start a ScrollAnimTask, whose step messages make AnimationHandler move
 * currentX and nextX. When the task ends it calls startAnimation, which makes the new text the
 * resting previousText. onMeasure supplies the width, step and baseline; before it runs viewWidth
 * is 0 and a slide posts no steps.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class SwitchTitleView extends View {
    // 执行动画的线程Task
    ScrollAnimTask animTask;

    // 控件高度及文字基线位置
    private int viewHeight,textY;
    // 控件宽度
    int viewWidth;

    // 每帧间隔（毫秒）
    int frameDelay=20;

    // 控件绘制内容：字符串格式
    private String previousText,currentText;
    // 控件绘制内容时,其位移参数
    int currentX,nextX,step;

    // 默认动画时间
    private int duration=300;

    // 定义默认字体颜色
    private int textColor = Color.BLACK;

    // 定义默认字体大小
    private int textSize = 20;

    // 定义控件状态动画状态：true为处于动画播放中，false则动画已经结束
    private boolean animating = false;

    // 定义滚动方向
    final int DIRECTION_FORWARD = 0;
    /**
     * The direction values double as message codes: AnimationHandler moves text left for 0 and
     * right for 1.
     */
    final int DIRECTION_BACKWARD = 1;

    // 定义画笔
    private Paint paint;

    // 历史记录
    private ArrayList history;

    // 锚点位置
    int anchorIndex = -1;

    // 动画处理
    Handler handler = new AnimationHandler(this);

    /**
     * 控件初始化，处理所需数据
     *
     * @param context
     * @param attrs
     */
    public SwitchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        //抗锯齿
        paint.setAntiAlias(true);

        //居中对齐
        paint.setTextAlign(Paint.Align.CENTER);

        // 标题历史记录
        history = new ArrayList();
    }

    public SwitchTitleView(Context context) {
        this(context, null);
    }

    /**
     * 对外公布接口：设置字体颜色,同时设置画笔软件依赖型文件的颜色.
     *
     * @param color
     */
    public final void setTextColor(int color) {
        textColor = color;
        paint.setColor(textColor);
    }

    /**
     * 对外公布接口：设置字体大小,同时设置画笔软件依赖型文件字体大小.
     *
     * @param size
     */
    public final void setTextSize(int size) {
        // onMeasure also recomputes textY with the same formula.
        textSize = size;
        // 自动居中
        textY = (int) -paint.getFontMetrics().ascent + (viewHeight - textSize) / 2;
        paint.setTextSize(textSize);
    }

    /**
     * 对外公布接口：进栈压入text字符串
     *
     * @param text
     */
    public final void pushText(String text) {
        // 加入历史栈
        history.add(text);
        // 停止当前动画并重置位置
        startAnimation(DIRECTION_FORWARD);
        // 本次要呈现的数据
        currentText = text;
        // 设置动画播放状态
        animating = true;

        // 执行动画
        animTask = new ScrollAnimTask(this);
        // By now startAnimation has moved the old currentText into previousText, so the old title
        // slides left from the centre while the new one enters from 1.5 widths.
        animTask.execute(new Integer[]{DIRECTION_FORWARD});

    }

    /**
     * 对外公布接口：追加字符串
     *
     * @param text
     */
    public final void appendText(String text) {
        // Shows the text at once as the resting title, with no animation, and records it in
        // history.
        this.previousText = text;
        history.add(text);
        invalidate();
    }

    /**
     * 对外公布接口：出栈并显示上层字符串
     *
     * @return 是否后退
     */
    public final boolean popText() {

        // Called before the history check, so the current title becomes the resting one and
        // positions are set for a rightward slide.
        startAnimation(DIRECTION_BACKWARD);
        // 恢复退栈
        if (history.size() > 1) {
            // 退栈
            history.remove(history.size() - 1);
            // 取得新上一层级数据
            currentText = (String) history.get(history.size() - 1);
            // 设置动画播放状态
            animating = true;
            // 执行动画
            animTask = new ScrollAnimTask(this);
            // Example: with history [A, B, C], C is popped; B enters from the left as currentText
            // while C leaves to the right.
            animTask.execute(new Integer[]{DIRECTION_BACKWARD});
            return true;
        } else { // 根目录底部
            animating = false;
            // At the root the first entry is drawn at rest; get(0) needs a non-empty history.
            previousText = (String) history.get(0);
            invalidate();

            return false;
        }

    }

    /**
     * 对外公布接口：出栈直到上个锚点,直到锚点与现有字符栈尾部字符串相同。
     *
     * @return 关于锚点的操作状态
     */
    public final boolean popToAnchor() {

        // Valid anchors run from 0 to size - 2. For example, with 4 entries and anchor 1, two
        // entries are removed and entry 1 slides back in.
        int anchor = anchorIndex;
        // 判断所需锚点是否符合条件
        if(anchor == -1 || anchor >= history.size() - 1 || anchor < 0) {
            return false;
        }

        // 退栈直到锚点位置
        while(history.size()-1 != anchor) {
          // 退栈
          history.remove(history.size() - 1);
        }
        // 取得新上一层级数据
        currentText = (String) history.get(history.size() - 1);

        // 设置动画播放状态
        animating = true;
        // 执行动画
        animTask = new ScrollAnimTask(this);
        animTask.execute(new Integer[]{DIRECTION_BACKWARD});

        return true;
    }

    /**
     * 动画初始化，处理各项动画数据
     *
     * @param direction
     */
    protected final void startAnimation(int direction) {
        // 如果当前正在有动画效果执行,手动停止并记录各项状态
        if(animTask != null) {
            // Stops the running loop at its next check; that task's onPostExecute will still call
            // this method.
            animTask.cancel();
        }

        if (currentText != null) {
           previousText = currentText;
        }

        switch (direction) {
            // 新文字进场
            case DIRECTION_FORWARD:

                // Forward: the resting text starts centred and the incoming one a full width to
                // the right. After a slide of viewWidth they sit at -w/2 and w/2. Backward mirrors
                // this from the left.
                currentX = viewWidth / 2;
                nextX = viewWidth + viewWidth / 2;

                break;

            // 文字退场
            case DIRECTION_BACKWARD:

                currentX = viewWidth / 2;
                nextX = -viewWidth / 2;
                break;
        }

        // Rest state: onDraw shows only previousText, centred.
        animating = false;
        invalidate();
    }

    /**
     * 设置字符串在画布上显示的两个相对位置
     *
     * @param canvas 传递回的画布
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // At rest one title is drawn at the centre; while animating both are drawn at their moving
        // x positions, centred on x by the paint's CENTER alignment.
        if (!animating) {
            if (previousText != null) {
                canvas.drawText(previousText, viewWidth / 2, textY, paint);
            }

        } else {
            if (previousText != null) {
                canvas.drawText(previousText, currentX, textY, paint);
            }

            if (currentText != null) {
                canvas.drawText(currentText, nextX,textY, paint);
            }
        }
    }


    /**
     * 控件显示宽度及高度由系统支持传入
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 根据字体大小的比例，设置控件的显示大小
        int fontHeight = (int) -paint.getFontMetrics().ascent;

        // Each measure resets the positions to the forward start.
        currentX = viewWidth / 2;
        nextX = viewWidth + viewWidth / 2;

        // 自动居中
        textY = fontHeight + (viewHeight - textSize) / 2;

        // duration / frameDelay = 300 / 20 = 15 frames, so a 600px view moves 40px per frame.
        // Integer division drops the remainder, so 610px also gives 40.
        step = viewWidth / (duration / frameDelay);

    }


}
