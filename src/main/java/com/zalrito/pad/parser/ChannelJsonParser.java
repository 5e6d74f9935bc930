/*
 * Maps between ChannelBox objects and their JSON form. fillChannelBox reads flat channel fields,
 * both for standalone channel strings and for list entries nested under a "channel" key.
 * serializeChannelBox writes the same keys back, so its output can be fed to fillChannelBox again.
 * Missing string fields are read as null. Null values are dropped from the written object, because
 * org.json's put removes a key when given null.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.ChannelBox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelJsonParser {

  /**
   * Fills the given box, or a new one when null is passed, overwriting every listed field. A key
   * absent from jsonObj sets the matching field to null rather than keeping its old value. jsonObj
   * must not be null.
   */
  public static ChannelBox fillChannelBox(JSONObject jsonObj, ChannelBox channelBox) {
    if (channelBox == null) {
      channelBox = new ChannelBox();
    }
    channelBox.setPk(jsonObj.optString("pk", null));
    // Only the exact string "Y" counts as true; "y", "1" or a missing key all give false.
    channelBox.setIsSNS("Y".equals(jsonObj.optString("is_sns", null)));
    channelBox.setpPk(jsonObj.optString("p_pk", null));
    channelBox.setApiUrl(jsonObj.optString("api_url", null));
    channelBox.setBlockTitle(jsonObj.optString("block_title", null));
    channelBox.setWebUrl(jsonObj.optString("web_url", null));
    // optString turns a JSON boolean true into "true", so both true and "true" set the flag; the
    // default "" for a missing key gives false.
    channelBox.setAdd(jsonObj.optString("isAdded").equals("true") ? true : false);
    channelBox.setPic(jsonObj.optString("pic", null));
    channelBox.setType(jsonObj.optString("type", null));
    channelBox.setIsEnd(jsonObj.optString("is_end", null));
    channelBox.settType(jsonObj.optString("_type", null));
    channelBox.setTitle(jsonObj.optString("title", null));

    channelBox.setPics(jsonObj.optString("pics", null));
    channelBox.setToken(jsonObj.optString("token", null));
    channelBox.setDataType(jsonObj.optString("data_type", null));
    channelBox.setArticleListType(jsonObj.optString("article_list_type", null));
    channelBox.setStitle(jsonObj.optString("stitle", null));
    channelBox.setSkey(jsonObj.optString("skey", null));
    channelBox.setRequireWeb(jsonObj.optString("require_web", null));
    channelBox.setRequestLogin(jsonObj.optString("requestLogin", null));
    channelBox.setListIcon(jsonObj.optString("list_icon", null));
    channelBox.setTabinfoUrl(jsonObj.optString("tabinfo_url", null));
    channelBox.setBlockBgkey(jsonObj.optString("block_bg_key", null));
    channelBox.setListStitlt(jsonObj.optString("list_stitle", null));
    channelBox.setBlockBgColor(jsonObj.optString("block_bg_color", null));

    return channelBox;
  }

  /**
   * Each array element must be an object holding a "channel" object, otherwise getJSONObject
   * throws JSONException and no partial list is returned. An empty array yields null, not an empty
   * list.
   */
  @SuppressWarnings("unchecked")
    public static List parseChannelList(String json) throws JSONException {
    JSONArray array = new JSONArray(json);
    if (array.length() > 0) {
      List channellist = new ArrayList();
      for (int i = 0; i < array.length(); i++) {
        JSONObject jsonObj = array.getJSONObject(i);
        JSONObject channelObj = jsonObj.getJSONObject("channel");
        ChannelBox channelBox = ChannelJsonParser.fillChannelBox(channelObj, null);
        channellist.add(channelBox);
      }
      return channellist;
    }
    return null;
  }

  /**
   * Every key that fillChannelBox reads is written here under the same name; the box must not be
   * null.
   */
  public static JSONObject serializeChannelBox(ChannelBox channelBox) throws JSONException {
    JSONObject channelObj = new JSONObject();
    channelObj.put("pk", channelBox.getPk());
    channelObj.put("p_pk", channelBox.getpPk());
    channelObj.put("api_url", channelBox.getApiUrl());
    channelObj.put("block_title", channelBox.getBlockTitle());
    channelObj.put("web_url", channelBox.getWebUrl());
    channelObj.put("isAdded", channelBox.isAdd());
    channelObj.put("pic", channelBox.getPic());

    channelObj.put("type", channelBox.getType());
    channelObj.put("is_end", channelBox.getIsEnd());
    channelObj.put("_type", channelBox.gettType());
    channelObj.put("title", channelBox.getTitle());

    channelObj.put("pics", channelBox.getPics());
    channelObj.put("token", channelBox.getToken());
    channelObj.put("data_type", channelBox.getDataType());
    channelObj.put("article_list_type", channelBox.getArticleListType());
    channelObj.put("stitle", channelBox.getStitle());
    channelObj.put("require_web", channelBox.getRequireWeb());
    channelObj.put("requestLogin", channelBox.getRequestLogin());
    channelObj.put("list_icon", channelBox.getListIcon());
    channelObj.put("block_bg_key", channelBox.getBlockBgkey());
    channelObj.put("list_stitle", channelBox.getListStitlt());
    channelObj.put("skey", channelBox.getSkey());
    channelObj.put("tabinfo_url", channelBox.getTabinfoUrl());
    // When the flag is false the value is null, which removes the key, and fillChannelBox then
    // reads the missing key as false.
    channelObj.put("is_sns", channelBox.getIsSNS() ? "Y" : null);

    channelObj.put("block_bg_color", channelBox.getBlockBgColor());

    return channelObj;
  }

  public static ChannelBox parseChannelBox(String json) throws JSONException {
    JSONObject obj = new JSONObject(json);
    return fillChannelBox(obj, null);
  }
}
