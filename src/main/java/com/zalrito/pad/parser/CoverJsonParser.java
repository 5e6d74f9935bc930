/*
 * Converts a cover response between JSON text and CoverResult; serializeCover produces the same
 * stat, msg and data layout that parseCover reads.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.CoverModel;
import com.zalrito.pad.model.CoverResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoverJsonParser {

  /**
   * Uses the strict getters, so a missing stat, msg, data or any of the four cover fields throws
   * JSONException instead of leaving a null. Null or empty input returns null.
   */
  public static CoverResult parseCover(String json) throws JSONException {
    if (json == null || json.length() <= 0) {
      return null;
    }

    CoverResult coverResult = new CoverResult();
    JSONObject obj = new JSONObject(json);
    coverResult.setStat(obj.get("stat").toString());
    coverResult.setMsg(obj.get("msg").toString());

    JSONObject data = obj.getJSONObject("data");
    if (data == null)
      return coverResult;

    CoverModel coverModel = new CoverModel();
    coverModel.setTitle(data.getString("title"));
    coverModel.setStitle(data.getString("stitle"));
    coverModel.setPic(data.getString("pic"));
    coverModel.setSkey(data.getString("skey"));

    coverResult.setCoverModel(coverModel);
    return coverResult;
  }

  /**
   * A cover model must be set, since each data field is read from it.
   */
  public static String serializeCover(CoverResult coverResult) throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("stat", coverResult.getStat());
    obj.put("msg", coverResult.getMsg());

    JSONObject data = new JSONObject();
    data.put("title", coverResult.getCoverModel().getTitle());
    data.put("stitle", coverResult.getCoverModel().getStitle());
    data.put("pic", coverResult.getCoverModel().getPic());
    data.put("skey", coverResult.getCoverModel().getSkey());

    obj.put("data", data);
    return obj.toString();
  }
}
