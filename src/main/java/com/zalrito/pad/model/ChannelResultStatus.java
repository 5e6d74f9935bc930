/*
 * Adds no members to BaseResult besides its own serialVersionUID.
 */
package com.zalrito.pad.model;

public class ChannelResultStatus extends BaseResult {
	private static final long serialVersionUID = 117954217662525066L;

}
