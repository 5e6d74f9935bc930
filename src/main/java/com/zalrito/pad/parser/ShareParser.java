/*
 * Reads the stat and msg strings of a share reply into a ShareResult; null input gives null, and
 * malformed JSON throws JSONException.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.ShareResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareParser {
	public final String emptyValue = null;

	public final ShareResult parseShareResult(String jsonString) throws JSONException{
			ShareResult result = null;
			if(jsonString == null){
				result = null;
			}else{
				result = new ShareResult();
				JSONObject json = new JSONObject(jsonString);
				// Absent keys leave the field null through emptyValue.
				result.setStat(json.optString("stat",emptyValue));
				result.setMsg(json.optString("msg",emptyValue));
			}
			return result;
	}
}
