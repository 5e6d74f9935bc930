/*
 * Decides whether a channel still needs SNS authorization by combining the channel's SNS flag with
 * the authorization stored for its primary key.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;

import com.zalrito.ZAKER_HD.menu.MenuAccreditStore;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.AppParams;

/**
 * 频道菜单中的一些SNS授权相关操作
 *
 */
public final class ChannelAuthChecker {
	
	/**
	 * Returns true only for a non-null SNS channel that MenuAccreditStore does not report as
	 * authorized; a null channel or a non-SNS channel gives false.
	 */
	public static boolean isSnsUnauthorized(ChannelBox channelBox, Context context) {
			boolean isUnauthorized = false;
			if (channelBox != null) {
				boolean isAccredit = new MenuAccreditStore(context).isAccredited(channelBox.getPk());
				if (AppParams.isDebugEnabled()) {
					new StringBuilder(String.valueOf(channelBox.getTitle())).append("是否授权： ").append(
							isAccredit).toString();
					new StringBuilder(String.valueOf(channelBox.getIsSNS())).append(" ").toString();
				}
				if (channelBox.getIsSNS() && !isAccredit) {
					isUnauthorized = true;
				}
			}
			return isUnauthorized;
	}
}
