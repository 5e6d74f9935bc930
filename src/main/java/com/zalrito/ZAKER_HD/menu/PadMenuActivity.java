/*
 * Tablet menu screen that wires the top buttons to their listeners, keeps the page indicator in
 * step with the grid's pages and starts picture refreshes through BoxPicUpdater. From onCreate
 * until onDestroy it listens for "com.zalrito.pad.menu.MenuActivity" broadcasts with a
 * MenuChannelReceiver. Opening a box either sends the user to WebBrowseActivity for authorization,
 * whose result reopens the box with the remembered view, or starts a ChannelEntryLauncher. That
 * launcher is kept so a configuration change can retry it. A back key the base class leaves
 * unhandled returns to CoverActivity.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.analytics.BlockEventParams;
import com.zalrito.ZAKER_HD.background.ChannelAuthChecker;
import com.zalrito.ZAKER_HD.background.RequestState;
import com.zalrito.ZAKER_HD.background.SnsInfoLoader;
import com.zalrito.ZAKER_HD.background.UsubUpdater;
import com.zalrito.ZAKER_HD.component.HomePageIndicator;
import com.zalrito.ZAKER_HD.component.OnIndexChangedListener;
import com.zalrito.ZAKER_HD.cover.CoverActivity;
import com.zalrito.ZAKER_HD.msg.WebBrowseActivity;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.ZAKER_HD.setting.SettingPopupWindow;
import com.zalrito.ZAKER_HD.setting.SettingsPreferences;
import com.zalrito.ZAKER_HD.setting.refresh.RefreshManager;
import com.zalrito.pad.model.ChannelBox;

import java.util.List;

public class PadMenuActivity extends MenuActivity {
	@Override
	public void openBox(ChannelBox box, View imageView) {
		long currentTime=System.currentTimeMillis();
		// Clicks less than 1000 ms after the last accepted one are ignored. lastClickTime starts
		// at construction, so clicks in the first second after creation are blocked too.
		if (currentTime - lastClickTime >= 1000) {
			lastClickTime = currentTime;
			clickedView = imageView;
			
			new ChannelAuthChecker();
			// Unauthorized boxes go to the web screen with type 3 and the box in a bundle, and the
			// result comes back under requestCodeWeb.
			if(ChannelAuthChecker.isSnsUnauthorized(box, this)) {
				final Intent intent = new Intent(this, WebBrowseActivity.class);
				intent.putExtra("type", 3);
				Bundle bundle = new Bundle();
				bundle.putSerializable("channelBox", box);
				intent.putExtra("bundle", bundle);
				intent.putExtra("code", requestCodeWeb);
				startActivityForResult(intent, requestCodeWeb);
				this.overridePendingTransition(R.anim.a_to_b_of_in_1, R.anim.a_to_b_of_out_1);
			}else {
				// Kept in boxMenu so that onConfigurationChanged can call retryLoad on the most
				// recent launch.
				boxMenu = new ChannelEntryLauncher(this, box, imageView, RequestState.retryCount);
				this.boxMenu.startLoad();
				
				String[] headerParams = BlockEventParams.getBlockParams(box.getPk(),
						box.getBlockTitle());	
				
				AnalyticsTracker.sendEvent(headerParams[0], headerParams[1], headerParams[2]);
			}
		}
	}

	@Override
	public void onItemUpdated(String pk) {
		String removePk = "删除结束  :"+pk;
		
		new ChannelCleaner(pk);
	}

	SyncCallback syncCallback = new PadMenuCallback(this);
	
	@Override
	public void onMenuLoaded() {
		pageIndicator = (HomePageIndicator)this.findViewById(R.id.menu_indicator);
		pageIndicator.setListener(pageSelectListener);
		// The indicator counts pages from 1, so the zero-based current page is shifted by one.
		pageIndicator.updatePages(this.getCurrentPage()+1, this.getPageCount());
		
		//取一次图片
		BoxPicUpdater picUpdater = new BoxPicUpdater(this, syncCallback);
		picUpdater.scheduleRefresh();	//初次设置pageindicator时取图片
	}

	@Override
	public void onPageCountChanged() {
		if(pageIndicator != null) {
			pageIndicator.updatePages(this.getCurrentPage()+1, this.getPageCount());
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The branches are checked in order. A result with data that matches none of the codes
		// falls to the last branch, which is where MenuMsgList results with request code 1 land.
		if(requestCode == requestCodeWeb  && data != null) {
			Bundle bundle = data.getBundleExtra("bundle");
			// The returned intent must carry the "bundle" extra, since the bundle is read without
			// a null check.
			ChannelBox box = (ChannelBox)bundle.getSerializable("channelBox");
			if(box != null) {
				//需要立刻重新设定user的accredit
				MenuAccreditStore accreditStore = new MenuAccreditStore(this);
				// Saved before openBox runs again. The reopen still passes the 1000 ms click gate,
				// so it is dropped if the web screen returns within a second of the original
				// click.
				accreditStore.saveAccredit(box.getPk(), box.getPk());
				if(clickedView != null) {
					openBox(box, clickedView);
				}
			}
			
		} else if(requestCode == resultSettingOk && resultCode==resultSettingOk) {
			// Both the request code and the result code must equal 100003 here, or 100004 below. A
			// matching request with any other result code goes on to the data branch.
			if(settingPopup != null) {
				settingPopup.unbindSina();
			}
			
		} else if(requestCode == resultSettingCancel && resultCode==resultSettingCancel) {
			if(settingPopup != null) {
				settingPopup.unbindTencent();
			}
			
		} else if(data != null){
			// The pks in "addPkList" are fetched only when the returned "hasAdd" flag is true.
			boolean needUpdate = data.getBooleanExtra("hasAdd",false);
			String machS = "需要更新" + needUpdate;
			if(needUpdate) {
				@SuppressWarnings("unchecked")
				List<String> pkList = (List<String>)data.getSerializableExtra("addPkList");
				
				BoxPicUpdater picUpdater = new BoxPicUpdater(this, syncCallback);
				picUpdater.fetchBoxPics(pkList);	//刚加入了某些box，同步他们的图片
			}
		}
	}
	
	private ChannelEntryLauncher boxMenu = null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(this.boxMenu != null) {
			boxMenu.retryLoad();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//如果有状态栏
		int barHeight = this.getIntent().getIntExtra("barHeight", 0);
		// Runs before super.onCreate, so RequestState.retryCount is set before any
		// ChannelEntryLauncher is built. A missing or zero extra leaves it unchanged.
		if(barHeight != 0) {
			RequestState.retryCount = barHeight;
		}
		
		super.onCreate(savedInstanceState);

		int from = this.getIntent().getIntExtra("from", 0);
		
		DisplaySettings displaySettings = new DisplaySettings();
		displaySettings.keepScreenOn(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalrito.pad.menu.MenuActivity");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, or the
		// receiver leaks or unregistering throws IllegalArgumentException.
		this.registerReceiver(menuReceiver, intentFilter);

		//按钮
		ImageView menu = (ImageView)findViewById(R.id.menuId);
		menu.setOnClickListener(menuClickListener );
		
		ImageView refresh = (ImageView)findViewById(R.id.menuRefresh);
		refresh.setOnClickListener( refreshClickListener );
		new RefreshManager(getApplicationContext()).schedule(SettingsPreferences.getInstance(getApplicationContext()).isRefreshEnabled());
		
		ImageView clear = (ImageView)findViewById(R.id.menuClearCache);
		clear.setOnClickListener( clearCacheClickListener );
		
		ImageView setting = (ImageView)findViewById(R.id.menuSetting);
		setting.setOnClickListener( settingClickListener );
		
		ImageView about = (ImageView)findViewById(R.id.menulogo);
		about.setOnClickListener( aboutClickListener );


		// A "from" extra of 1 skips the MainView screen report.
		if(from != 1) {
			//统计
			AnalyticsTracker.sendView("MainView");
		}
		
		String machS = " onCreate  savedInstanceState is null?" + (savedInstanceState==null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(menuReceiver);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = super.onKeyUp(keyCode, event);
		// Only keys the base class did not handle reach this point. Back then replaces this screen
		// with CoverActivity instead of just closing it, and any other key returns false.
		if(!ret) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				//按back键关闭menu时回到CoverActivity
				final Intent intent = new Intent(this, CoverActivity.class);
				intent.putExtra("isFirstToCover", false);
				this.startActivity(intent);
				this.finish();
				
				this.overridePendingTransition(R.anim.down_enter, R.anim.down_out);
				return true;
			}
			return false;
		}
		return true;
	}

	SettingPopupWindow settingPopup = null;
	HomePageIndicator pageIndicator = null;
	
	OnIndexChangedListener  pageSelectListener = new PageSelectListener(this);
	
	View.OnClickListener  aboutClickListener = new AboutClickListener(this);  
	View.OnClickListener  settingClickListener = new SettingClickListener(this);  
	View.OnClickListener  menuClickListener = new MsgClickListener(this);  
	View.OnClickListener  refreshClickListener = new RefreshClickListener(this);  
	View.OnClickListener  clearCacheClickListener = new ClearCacheClickListener(this); 
	
	boolean menuEnabled = true;
	
	private long lastClickTime = System.currentTimeMillis();
	private View clickedView = null;	//此处存住点击的view，授权返回后重新打开

	//request code
	
	private final int requestCodeWeb = 10000;
	private final int resultSettingOk = 100003;
	private final int resultSettingCancel = 100004;
	
	private BroadcastReceiver menuReceiver = new MenuChannelReceiver(this);
	
	@Override
	protected void onStart() {
    	// Runs on every start, not only on creation, so each return to the menu repeats the
    	// UsubUpdater check and the SnsInfoLoader refresh.
    	super.onStart();
    	UsubUpdater unsubUpdater = new UsubUpdater();
		unsubUpdater.checkUpdate(this);
		SnsInfoLoader loader = new SnsInfoLoader();
		loader.refreshSnsInfoIfStale(this);
	}
	
}
