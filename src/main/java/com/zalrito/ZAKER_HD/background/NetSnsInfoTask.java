/*
 * Task run through BackgroundTask that asks the owner's SnsInfoAction to fetch SNS info from the
 * network. The result is read only for a debug message, and every exception is printed instead of
 * thrown.
 */
package com.zalrito.ZAKER_HD.background;

import com.zalrito.pad.model.SnsInfoResult;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.BackgroundTask;

import java.io.IOException;

/**
 * 从网络加载SNS信息
 *
 */
final class NetSnsInfoTask extends BackgroundTask {
	final SnsInfoLoader owner;
	
	NetSnsInfoTask(SnsInfoLoader infoLoader) {
		owner = infoLoader;
	}
	
	@Override
	public final void run() {
		try {
			SnsInfoResult result = owner.snsInfoAction.loadNetSnsInfo();
			if (AppParams.isDebugEnabled()) {
				new StringBuilder("load net snsInfo:").append(result.isSuccess());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
}
