/*
 * Converts server response strings into result objects and lists. parseArticleData checks a nested
 * envelope and throws ParseException when a required section is absent. The list parsers take a
 * top-level JSON array and build a model, an id string or a composite key from each element. All
 * methods are static and share no state. A null input string yields null instead of an exception,
 * and malformed JSON surfaces as JSONException from org.json.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.BatchArticleResult;
import com.zalrito.pad.model.ChannelShareModel;
import com.zalrito.pad.support.exception.ParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleJsonParser {

  /**
   * Reads stat and msg first, so an unsuccessful response comes back with only those two set, even
   * if data is missing. For a successful one, data, info, ipadconfig, a non-empty ipadconfig.pages
   * and a non-empty articles array are all required. They are checked in that order, so the error
   * message names the first missing piece. share and block_info are optional and are stored as
   * null when absent. The sections are handed over as org.json objects, not converted to models.
   */
  public static BatchArticleResult parseArticleData(String json) throws ParseException,
      JSONException {
    if (json == null) {
      return null;
    }
    BatchArticleResult result = new BatchArticleResult();
    JSONObject obj = new JSONObject(json);
    JSONObject data = obj.optJSONObject("data");

    // optString without a default gives "" for a missing key, so stat and msg are never null here.
    result.setStat(obj.optString("stat"));
    result.setMsg(obj.optString("msg"));

    if (!result.isSuccess()) {
      return result;
    }

    if (data == null) {
      throwParseError("ArticleData: data is null");
    }
    // info
    JSONObject info = data.optJSONObject("info");
    if (info == null) {
      throwParseError("ArticleData: info is null");
    }
    // ipadconfig
    JSONObject ipadconfig = data.optJSONObject("ipadconfig");
    if (ipadconfig == null) {
      throwParseError("ArticleData: ipadconfig is null");
    }
    JSONArray pages = ipadconfig.optJSONArray("pages");
    if (pages == null || pages.length() == 0) {
      throwParseError("ArticleData: pages is null");
    }
    JSONArray articles = data.optJSONArray("articles");
    if (articles == null || articles.length() == 0) {
      throwParseError("ArticleData: articles is null");
    }

    JSONArray shares = data.optJSONArray("share");
    JSONObject block_info = data.optJSONObject("block_info");
    result.setArticles(articles);
    result.setBlock_info(block_info);
    result.setShares(shares);
    result.setInfo(info);
    result.setPagesInfo(pages);

    return result;
  }

  public static List<ChannelShareModel> parseChannelShares(String json) throws JSONException {
    if (json == null)
      return null;
    List<ChannelShareModel> lista = new ArrayList<ChannelShareModel>();

    JSONArray array = new JSONArray(json);
    for (int i = 0; i < array.length(); i++) {
      JSONObject sjo = array.optJSONObject(i);
      ChannelShareModel model = new ChannelShareModel();
      model.fillWithJSONObject(sjo);
      lista.add(model);
    }
    return lista;
  }

  /**
   * Each element's "articles" value is kept as one string, so an element holding "a,b" adds the
   * single entry "a,b"; parseArticleIdList splits it instead.
   */
  public static List<String> parseArticleIds(String json) throws JSONException {
    if (json == null)
      return null;

    JSONArray array = new JSONArray(json);
    List<String> id_set = new ArrayList<String>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject jsonObj = array.optJSONObject(i);
      String articleIds = jsonObj.optString("articles");
      id_set.add(articleIds);
    }

    return id_set;
  }

  public static List<String> parseArticleIdList(String json) throws JSONException {
    if (json == null)
      return null;
    JSONArray array = new JSONArray(json);
    List<String> id_list = new ArrayList<String>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject jsonObj = array.optJSONObject(i);
      String articleIds = jsonObj.optString("articles"); 
      // Example: "a,b,c" becomes three ids. An element with no "articles" key adds one empty
      // string, since splitting "" yields a single empty element.
      String[] ids = articleIds.split(",");

      List<String> tmp_list = Arrays.asList(ids);
      id_list.addAll(tmp_list);
    }

    return id_list;
  }

  // 以 "tpl_type,tpl_group,tpl_style" 组成模板键
  public static List<String> parseTemplateKeys(String json) throws JSONException {
    if (json == null)
      return null;

    JSONArray array = new JSONArray(json);
    List<String> key_set = new ArrayList<String>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject jsonObj = array.optJSONObject(i);
      String key = jsonObj.optString("tpl_type") + ",";
      key += jsonObj.optString("tpl_group") + ",";
      key += jsonObj.optString("tpl_style");

      key_set.add(key);
    }

    return key_set;

  }

  /**
   * A helper so callers can raise the checked ParseException in one statement; control never
   * returns from it.
   */
  private static void throwParseError(String error) throws ParseException {
    throw new ParseException(error);
  }
}
