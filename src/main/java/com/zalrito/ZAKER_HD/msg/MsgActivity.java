/*
 * Hosts the channel list screen: onCreate offsets the MsgView root vertically, registers itself as
 * that view's ChannelBoxListener, then builds the view's widgets and starts loading. The view
 * calls back here to open an item's web page, to note that a channel was added, and to close.
 * Closing hands the added primary keys back to the caller. Web page results go straight back to
 * the view, and the back key is routed to the view's own back handling.
 */
package com.zalrito.ZAKER_HD.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.msg.listener.ChannelBoxListener;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.MsgModel;
import com.zalrito.pad.support.AppParams;

public abstract class MsgActivity extends Activity implements
		ChannelBoxListener {
	
	/**
	 * Same view as the msg_main layout root. It is set in onCreate and used by the result, back
	 * and destroy handlers.
	 */
	private MsgView msgView = null;
	/**
	 * Turns true on the first channel-click callback and never resets; it decides whether the
	 * added keys are sent back.
	 */
	private boolean hasAdded = false;
	
	@Override
	public final void onRefresh() { //处理返回事件
		// The result always carries hasAdd. addPkList is added only when a channel was added and
		// the data manager still exists, so the caller must allow it to be absent.
		Intent intent = new Intent();
		intent.putExtra("hasAdd", hasAdded);
		if(hasAdded && msgView != null) {
			MsgDataManager dm = msgView.getDataManager();
			if(dm != null) {
				intent.putExtra("addPkList", dm.getAddedPks());
			}
		}
		// Result code 1 is the same whether or not anything was added.
		MsgActivity.this.setResult(1, intent);
		MsgActivity.this.finish();
		overridePendingTransition(R.anim.channel_slide_down_out,R.anim.push_up_out);
	}

	@Override
	public void onChannelClick(ChannelBox cb) {
		hasAdded = true;
	}

	@Override
	public final void onMsgSelected(MsgModel msg) { //打开资讯的网页
		if(msg != null) {
			// Type 1 tells WebBrowseActivity to take its URL from the serialized msgModel in the
			// bundle.
			Intent intent = new Intent(MsgActivity.this, WebBrowseActivity.class);
			intent.putExtra("type", 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("msgModel", msg);
			intent.putExtra("bundle", bundle);
			intent.putExtra("code", 10000);
			// Request code 10000 is the one MsgView.handleActivityResult checks, together with
			// result 10000, to mark a channel as added.
			MsgActivity.this.startActivityForResult(intent, 10000);
			MsgActivity.this.overridePendingTransition(R.anim.a_to_b_of_in_1,R.anim.a_to_b_of_out_1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(msgView != null) {
			msgView.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.msg_main);
        
        DisplaySettings ds = new DisplaySettings();
    	ds.keepScreenOn(MsgActivity.this);
    	
    	int height = LayoutDimens.contentHeight;

        WindowManager manager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // Half the spare height becomes the top margin, centering the root. For example, an 800 px
        // screen with 700 px content leaves 100 spare, giving a 50 px margin; taller content
        // clamps the margin to 0.
        int tempHeight = dm.heightPixels - height;
        if(tempHeight > 0) {
        	height = tempHeight;
        } else {
        	height = 0;
        }
        
        if(AppParams.isDebugEnabled()) {
        	new StringBuilder("  ").append(tempHeight).toString();
        }
        
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, height/2, 0, 0);
        RelativeLayout mainRl = (RelativeLayout)findViewById(R.id.msg_main);
        mainRl.setLayoutParams(params);
        
        // This is the same view cast to RelativeLayout above, so the msg_main root must be a
        // MsgView. The listener and views must be set up before loadData, because load callbacks
        // use both.
        msgView = (MsgView)findViewById(R.id.msg_main);
        msgView.setListener(this);
        msgView.initViews();
        msgView.loadData();
    }
    
    @Override
    protected void onDestroy() {
    	// Drops the data manager's listener, handler and lists before the activity goes away.
    	msgView.releaseDataManager(); 
    	
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Only the first back event is consumed. The view then clears the search, goes back a
    	// page, or closes through onRefresh.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(msgView != null) {
				msgView.handleBack();
			}
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
    }
    
    
    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
