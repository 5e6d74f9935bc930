package com.zalrito.pad.model;

import java.util.List;

public class UtilsModel extends BaseModel {
	
	/**
	 * Package-private raw list. The setter stores the given reference as is.
	 */
	List channelBoxs = null;
	/**
	 * @return the channelBoxs
	 */
	public List getChannelBoxs() {
		return channelBoxs;
	}

	/**
	 * @param channelBoxs the channelBoxs to set
	 */
	public void setChannelBoxs(List channelBoxs) {
		this.channelBoxs = channelBoxs;
	}
	
}
