/*
 * Holds one message entry: the p_pk string, a ChannelBox and an untyped sons list, all null until
 * set.
 */
package com.zalrito.pad.model;

import java.util.List;

public class MsgModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	String p_pk = null;
	ChannelBox channelBox = null;
	/**
	 * Raw List: the element type isn't checked, so readers must cast.
	 */
	private List sons = null;
	
	
	public ChannelBox getChannelBox() {
		return channelBox;
	}

	public String getP_pk() {
		return p_pk;
	}

	public List getSons() {
		return sons;
	}

	public void setChannelBox(ChannelBox channelBox) {
		this.channelBox = channelBox;
	}

	public void setP_pk(String p_pk) {
		this.p_pk = p_pk;
	}

	public void setSons(List sons) {
		this.sons = sons;
	}

}
