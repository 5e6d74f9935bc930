/*
 * Converts message-tree responses to MsgResult and back. Each node is a channel record, handled
 * through ChannelJsonParser, plus a parent key and an optional "sons" array of child nodes handled
 * recursively. parseMsgResult reads the server layout, with update_date under data.info and the
 * nodes under data.datas, and takes each parent key from the enclosing node. serializeMsgResult
 * writes a flat layout with those fields at the top level. parseMsgResultFlat reads that flat
 * layout back and keeps the stored parent keys.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.MsgModel;
import com.zalrito.pad.model.MsgResult;
import com.zalrito.pad.support.AppParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 消息json解析
 *
 */
public final class MsgJsonParser {
    /**
     * Default passed to every optString call here, so a missing key reads as null rather than "".
     */
    public final String defaultValue = null;


    /**
     * Takes p_pk from the node's own JSON, which matches data written by serializeMsgModel.
     * Children are parsed the same way, depth first, and elements of "sons" that are not objects
     * are skipped. When "sons" is missing or empty, sons stays unset.
     */
    private MsgModel parseMsgModel(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        MsgModel msgModel = new MsgModel();
        ChannelJsonParser channelParser = new ChannelJsonParser();
        ChannelBox channelBox = channelParser.fillChannelBox(jsonObj, null);
        msgModel.setP_pk(jsonObj.optString("p_pk", defaultValue));
        msgModel.setChannelBox(channelBox);

        JSONArray sons = jsonObj.optJSONArray("sons");
        if (sons != null && sons.length() > 0) {
            List sonsMsgModels = new ArrayList();
            for (int i = 0; i < sons.length(); i++) {
                JSONObject sonJsonObj = sons.optJSONObject(i);
                if (sonJsonObj != null) {
                    MsgModel sonModel = parseMsgModel(sonJsonObj);
                    sonsMsgModels.add(sonModel);
                }
            }

            msgModel.setSons(sonsMsgModels);

        }
        return msgModel;
    }

    /**
     * Ignores any "p_pk" in the JSON and uses the pk of the enclosing node instead. Example: for
     * {"pk":"1","sons":[{"pk":"2","sons":[{"pk":"3"}]}]} called with null, node 1 gets a null
     * parent key, node 2 gets "1" and node 3 gets "2".
     */
    private MsgModel parseMsgModelWithParent(JSONObject jsonObj, String parenPk) {
        if (jsonObj == null) {
            return null;
        }
        MsgModel msgModel = new MsgModel();
        ChannelJsonParser channelParser = new ChannelJsonParser();
        ChannelBox channelBox = channelParser.fillChannelBox(jsonObj, null);
        msgModel.setP_pk(parenPk);
        msgModel.setChannelBox(channelBox);

        JSONArray sons = jsonObj.optJSONArray("sons");
        String parenPkPk = jsonObj.optString("pk", defaultValue);
        if (sons != null && sons.length() > 0) {
            List sonsMsgModels = new ArrayList();
            for (int i = 0; i < sons.length(); i++) {
                JSONObject sonJsonObj = sons.optJSONObject(i);
                if (sonJsonObj != null) {
                    MsgModel sonModel = parseMsgModelWithParent(sonJsonObj, parenPkPk);
                    sonsMsgModels.add(sonModel);
                }
            }

            msgModel.setSons(sonsMsgModels);

        }
        return msgModel;
    }

    /**
     * The channel box must be present. The model's "p_pk" replaces the one serializeChannelBox
     * wrote from the box. With no non-empty children list the array stays null, and put leaves
     * "sons" out entirely.
     */
    private JSONObject serializeMsgModel(MsgModel msgModel) throws JSONException {
        if (msgModel == null) {
            return null;
        }
        JSONObject obj = null;
        ChannelJsonParser channelParser = new ChannelJsonParser();
        obj = channelParser.serializeChannelBox(msgModel.getChannelBox());
        obj.put("p_pk", msgModel.getP_pk());

        JSONArray sonsJsonArray = null;
        List sonsMsgModels = msgModel.getSons();
        if (sonsMsgModels != null && sonsMsgModels.size() > 0) {
            sonsJsonArray = new JSONArray();
            for (int i = 0; i < sonsMsgModels.size(); i++) {
                MsgModel sonModel = (MsgModel) sonsMsgModels.get(i);
                if (sonModel != null) {
                    sonsJsonArray.put(serializeMsgModel(sonModel));
                }
            }

        }
        obj.put("sons", sonsJsonArray);

        return obj;
    }

    /**
     * A missing data object returns the result with only stat and msg set. A missing info leaves
     * update_date unset, and a missing or empty datas leaves the list null. Top-level nodes get a
     * null parent key.
     */
    public final MsgResult parseMsgResult(String jsonString) throws JSONException {
        if (jsonString == null) return null;

        MsgResult msgResult;
        long time1, time2;
        time1 = System.currentTimeMillis();
        msgResult = new MsgResult();
        JSONObject converJsonObj = new JSONObject(jsonString);
        msgResult.setStat(converJsonObj.optString("stat", defaultValue));
        msgResult.setMsg(converJsonObj.optString("msg", defaultValue));
        JSONObject dataJsonObj = converJsonObj.optJSONObject("data");
        if (null == dataJsonObj) return msgResult;
        JSONObject infoJsonObj = dataJsonObj.optJSONObject("info");
        if (infoJsonObj != null) {
            msgResult.setUpdate_date(infoJsonObj.optString("update_date", defaultValue));
        }
        List parsedDataList = null;
        JSONArray daltasJsonArray = dataJsonObj.optJSONArray("datas");
        if (daltasJsonArray != null && daltasJsonArray.length() > 0) {
            parsedDataList = new ArrayList();
            for (int i = 0; i < daltasJsonArray.length(); i++) {
                JSONObject dataJsonObject = daltasJsonArray.optJSONObject(i);
                MsgModel msgModel;
                if (dataJsonObject != null) {
                    msgModel = parseMsgModelWithParent(dataJsonObject, null);
                    parsedDataList.add(msgModel);
                }
            }

        }

        msgResult.setDatas(parsedDataList);
        // Diagnostics go to standard output only while AppParams debug output is enabled; the last
        // one reports the elapsed parse time in milliseconds.
        if (AppParams.isDebugEnabled()) {
            System.out.println("converNetData:  " + msgResult.getMsg());
        }
        if (AppParams.isDebugEnabled()) {
            System.out.println("converNetData:  " + msgResult.getStat());
        }

        time2 = System.currentTimeMillis();
        if (AppParams.isDebugEnabled()) {
            System.out.println("end msg converNetStringToResult:  " + time2 + "  耗时:  "
                    + (time2 - time1));
        }
        return msgResult;
    }

    /**
     * Writes update_date and datas at the top level rather than under data, so the output suits
     * parseMsgResultFlat, not parseMsgResult. A null or empty datas list omits the key, and null
     * entries are skipped.
     */
    public final String serializeMsgResult(MsgResult msgResult) throws JSONException {
        if (msgResult == null) {
            return null;
        }
        System.currentTimeMillis();
        String jsonSting = null;

        JSONObject converJsonObj = new JSONObject();

        String msgResultStat = msgResult.getStat();
        String msgResultMsg = msgResult.getMsg();
        String msgResultUpdateDate = msgResult.getUpdate_date();

        converJsonObj.put("stat", msgResultStat);
        converJsonObj.put("msg", msgResultMsg);
        converJsonObj.put("update_date", msgResultUpdateDate);

        List dataList = null;
        JSONArray daltasJsonArray = null;
        dataList = msgResult.getDatas();
        if (dataList != null && dataList.size() > 0) {
            daltasJsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                MsgModel msgModel = (MsgModel) dataList.get(i);
                if (msgModel != null) {
                    daltasJsonArray.put(serializeMsgModel(msgModel));
                }

            }
        }

        converJsonObj.put("datas", daltasJsonArray);
        System.currentTimeMillis();
        jsonSting = converJsonObj.toString();

        return jsonSting;
    }

    /**
     * Counterpart of serializeMsgResult: reads update_date and datas from the top level and keeps
     * each node's stored p_pk by using parseMsgModel.
     */
    public final MsgResult parseMsgResultFlat(String jsonString) throws JSONException {

        if (jsonString == null) return null;

        MsgResult msgResult = null;
        long time1, time2;
        time1 = System.currentTimeMillis();
        msgResult = new MsgResult();
        JSONObject jsonObject = new JSONObject(jsonString);
        msgResult.setStat(jsonObject.optString("stat", defaultValue));
        msgResult.setMsg(jsonObject.optString("msg", defaultValue));

        List parsedDataList = null;

        msgResult.setUpdate_date(jsonObject.optString("update_date", defaultValue));
        JSONArray dataArray = jsonObject.optJSONArray("datas");
        if (dataArray != null && dataArray.length() > 0) {
            parsedDataList = new ArrayList();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObjectItem = dataArray.optJSONObject(i);
                if (jsonObjectItem != null) {
                    MsgModel msgModel = parseMsgModel(jsonObjectItem);
                    parsedDataList.add(msgModel);
                }
            }

        }

        msgResult.setDatas(parsedDataList);
        time2 = System.currentTimeMillis();

        return msgResult;
    }

}
