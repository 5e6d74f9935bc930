package com.zalrito.ZAKER_HD.msg;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.ZAKER_HD.msg.net.NetworkUtil;
import com.zalrito.pad.action.MsgAction;

import java.io.IOException;

import org.json.JSONException;

/**
 * Runs one load, picked by the type given to the constructor. Type 1 fills the subscribed keys and
 * the message data; type 2 runs a keyword search. Any other type does nothing.
 */
final class MsgLoadTask implements Runnable {

	final MsgDataManager owner;

	private int taskType = 0;

	private String key = null;

	public MsgLoadTask(MsgDataManager owner, int type) {
		super();
		this.owner = owner;
		this.taskType = type;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	@Override
	public final void run() {
		// With no handler there is nobody to notify, so nothing is loaded.
		if (owner.handler == null) {
			return;
		}

		switch (this.taskType) {
			/**
			 * 1：初始化资讯列表
			 */
			case 1: {
				MsgAction action = new MsgAction();
				boolean notified = false;
				try {
					// 从本地取到用户订阅列表的Item集合
					MenuStore store = new MenuStore(this.owner.context);
					store.ensureLoaded();
					this.owner.items = store.getAllItemKeys();

					// 优先加载本地数据
					this.owner.result = action.loadLocalMsgData();
					// Local data counts only when its stat is "1". Otherwise the network is tried,
					// and code 2 is sent if there is no network or that load fails too.
					if (this.owner.result != null && "1".equals(this.owner.result.getStat())) {
						if(this.owner.handler!=null){
							this.owner.handler.sendEmptyMessage(1);
						}
					}else {
						//判断网络可用
						if(NetworkUtil.isNetworkAvailable(this.owner.context)){
							this.owner.result = action.loadNetMsgData();
							action.saveMsg(this.owner.result);
							if (this.owner.result != null && "1".equals(this.owner.result.getStat())) {
								//关闭网络数据更新
								NetworkUtil.enabled=false;
								if(this.owner.handler!=null){
									this.owner.handler.sendEmptyMessage(1);
								}
							}else{
								if(this.owner.handler!=null){
									this.owner.handler.sendEmptyMessage(2);
								}
							}
						}else{
							if(this.owner.handler!=null){
								this.owner.handler.sendEmptyMessage(2);
							}
						}
					}
					notified = true;
					//再次加载网络数据并保存
					if(NetworkUtil.isNetworkAvailable(this.owner.context) && NetworkUtil.enabled){
						// Also runs after a successful local load, so the cache is refreshed while
						// enabled is still true. A successful network load above has already
						// cleared enabled, so the fetch is not repeated.
						action.saveMsg(action.loadNetMsgData());
						//加载完数据后关闭网络数据更新
						NetworkUtil.enabled=false;
					}
				} catch (JSONException e) {
					ErrorReporter.logError(MsgDataManager.class.toString(),e,"加载本地资讯列表时出错");
				} catch (IOException e) {
					ErrorReporter.logError(MsgDataManager.class.toString(),e,"加载本地资讯列表时出错");
				}catch(Exception e){
					ErrorReporter.logError(MsgDataManager.class.toString(),e,"加载网络资讯列表时出错");
				} finally {
					// A load failure is logged above; if no result was sent yet, code 2 is sent so
					// the listener hears about it.
					if (!notified && this.owner.handler != null) {
						this.owner.handler.sendEmptyMessage(2);
					}
				}
			}
				break;
			/**
			 * 2：查找关键字的频道信息
			 */
			case 2: {
				// searchResults is overwritten even when the key is stale. Only the notification
				// below depends on the key; a null result (no match) is delivered too, so it clears the page.
				this.owner.searchResults = MsgDataManager.findMatches(this.owner,
						this.key);
				if (this.key != null && this.key.equals(this.owner.keyword)) {
					//搜索key与当前关键字一致时才发送数据更新请求
					if(this.owner.handler!=null){
						this.owner.handler.sendEmptyMessage(3);
					}
				}
			}
				break;
		}

	}

}
