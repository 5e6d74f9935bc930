/*
 * Row view for the list that, once its XML children are inflated, overrides their sizes, margins
 * and text sizes with pixel values from LayoutDimens. The layout must contain every id looked up
 * here, with the type it is cast to, or the lookup fails with a null-pointer or class-cast
 * exception.
 */
package com.zalrito.ZAKER_HD.msg.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

/**
 * 资讯列表项继承自ViewGroup，在resources中写入自定义好的LISYITEM XML布局
 * 重写onFinishInflate()
 */
public class MsgListItem extends RelativeLayout {

    public MsgListItem(Context context) {
        super(context);
    }

    public MsgListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
   @Override
    protected void onFinishInflate(){
       // Runs after inflation but before the first measure, so editing the layout params in place
       // takes effect without a layout request.
       super.onFinishInflate();
       ImageView spaceView = (ImageView)findViewById(R.id.msg_list_space);
       spaceView.getLayoutParams().width = LayoutDimens.msgListSpaceWidth;
       spaceView.getLayoutParams().height = LayoutDimens.msgListSpaceHeight;

       MsgHeadIcon headIcon = (MsgHeadIcon)findViewById(R.id.msg_list_headicon);
       headIcon.getLayoutParams().width = LayoutDimens.msgListHeadIconSize;
       headIcon.getLayoutParams().height = LayoutDimens.msgListHeadIconSize;

       // The cast to RelativeLayout.LayoutParams requires the title block to be a direct child of
       // this view; only its left margin is set.
       LinearLayout titleLayout = (LinearLayout)findViewById(R.id.msg_list_title);
       ((RelativeLayout.LayoutParams)titleLayout.getLayoutParams()).setMargins(LayoutDimens.msgListTitleMarginLeft,0,0,0);
       TextView title = (TextView)findViewById(R.id.msg_list_large_title);
       // COMPLEX_UNIT_PX applies the value as raw pixels, with no density scaling.
       title.setTextSize(TypedValue.COMPLEX_UNIT_PX,LayoutDimens.msgListLargeTitleTextSize);

       TextView sTitle = (TextView)findViewById(R.id.msg_list_stitle);
       // The subtitle's params are cast to LinearLayout ones, so its parent must be a
       // LinearLayout.
       sTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,LayoutDimens.msgListSubTitleTextSize);
       ((LinearLayout.LayoutParams)sTitle.getLayoutParams()).setMargins(0,LayoutDimens.msgListSubTitleMarginTop,0,0);

       // The line gets the same margin above and below.
       ImageView lineView = (ImageView)findViewById(R.id.msg_list_line);
       ((RelativeLayout.LayoutParams)lineView.getLayoutParams()).setMargins(0,LayoutDimens.msgListLineMargin,0,LayoutDimens.msgListLineMargin);

       ImageView endIcon = (ImageView)findViewById(R.id.msg_list_endicon);
       endIcon.getLayoutParams().width = LayoutDimens.msgListEndIconSize;
       endIcon.getLayoutParams().height = LayoutDimens.msgListEndIconSize;
       ((RelativeLayout.LayoutParams)endIcon.getLayoutParams()).setMargins(LayoutDimens.msgListEndIconMarginLeft,0,LayoutDimens.msgListEndIconMarginRight,0);
    }
}
