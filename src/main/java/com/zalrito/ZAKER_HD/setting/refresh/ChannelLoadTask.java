/*
 * Runnable for the refresh service. It waits 10 seconds and loads all channel boxes from
 * MenuStore. It then clears any earlier cancel flag and runs the whole refresh on this same thread
 * through the service's RefreshController.
 */
package com.zalrito.ZAKER_HD.setting.refresh;

import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.pad.model.ChannelBox;

import java.util.List;

final class ChannelLoadTask implements Runnable {// 执行频道刷新任务
	final RefreshAllChannelServer service;

	ChannelLoadTask(RefreshAllChannelServer refreshAllChannelServer) {
		service = refreshAllChannelServer;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(10000L);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		MenuStore menu = new MenuStore(service);
		menu.ensureLoaded();
		List<ChannelBox> mBoxList = menu.loadAllMenus();
		service.refreshController.setCancelled(false);
		service.refreshController.refreshChannels(mBoxList);
	}
}
