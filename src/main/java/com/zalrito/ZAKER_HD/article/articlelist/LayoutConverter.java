/*
 * Turns a page's template config and its article models into a LayoutInfo of pixel-sized cells and
 * divider rectangles. convertListLayoutInfo picks a plist JSON asset from the channel, layout and
 * sequence ids, falling back in two steps. It then chooses the horizontal or vertical template
 * from the width and height, and possibly a portrait-picture variant. Numbered blocks are paired
 * in order with models and sized by parseLayoutBlock, while parseBackgroundLines builds the
 * dividers. Asset text is cached per path in TplConfigCache.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Context;
import android.graphics.Rect;

import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItemInfo;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.support.AppParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutConverter {

    public static LayoutInfo convertListLayoutInfo(Context context, List<ArticleModel> list,//模型列表
                                            String channelId,//频道ID
                                            String layoutId,
                                            String seqId,
                                            int width, int height, int vPadding, int hPadding){//包含Padding的宽度和高度

        // For "weibo", both paddings are halved (20 becomes 10), and dividers and the portrait
        // variant are skipped.
        boolean isWeibo = false;
        if("weibo".equals(channelId)){
            isWeibo = true;
            hPadding /= 2;vPadding /= 2;
        }

        if(channelId==null || channelId.length()==0){
            channelId = "news";
        }
        // Equal width and height count as vertical.
        boolean isHorizontalOrientation = (width>height)?true:false;//是否横屏 0:竖排  1:横排

        String plistFormat = channelId+"/tpl_config."+channelId+".";
        String plistPath;

        String jsonStr;
        // For example, channel "news", layout "3" and sequence "2" try
        // news/tpl_config.news.3.2.plist.json, then news/tpl_config.news.3.1.plist.json, then
        // news/tpl_config.news.6.1.plist.json. The method returns null if all three fail.
        plistPath = plistFormat + layoutId+ "." +seqId + ".plist.json";
        try {
            jsonStr = readAssetFile(context, plistPath);
        } catch (IOException e) {
            plistPath = plistFormat + layoutId + ".1.plist.json";
            try {
                jsonStr = readAssetFile(context, plistPath);
            } catch (IOException e2) {
                plistPath = plistFormat + (6) + ".1.plist.json";
                try{
                    jsonStr = readAssetFile(context, plistPath);
                }catch(IOException e1){
                    e1.printStackTrace();
                    return null;
                }
            }
        }
        if(AppParams.isDebugEnabled())
            System.out.println("====================convertListLayoutInfo    "+plistPath);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            String layoutKey = isHorizontalOrientation?"h":"v";

            // The variant key, such as "v(picV)", is used only when the template defines it and
            // the first model's first media has a non-empty W and H with the height greater than
            // the width. For example, 600x800 picks the variant. A non-numeric W or H throws
            // NumberFormatException, which is not caught here.
            if(!isWeibo && list!=null && list.size()>0) {
                ArticleModel model = list.get(0);
                if(jsonObj.optJSONObject(layoutKey+"(picV)") != null){
                    if(model.getMedia_list().size() > 0) {
                        ArticleMediaModel mediaModel = (ArticleMediaModel) model.getMedia_list().get(0);
                        if(mediaModel.getW()!=null && mediaModel.getW().length()>0
                                && mediaModel.getH() != null && mediaModel.getH().length()>0){
                            int itemWidth = Integer.parseInt(mediaModel.getW());
                            int itemHeight = Integer.parseInt(mediaModel.getH());
                            String param = itemHeight>itemWidth ? "(picV)" : "";//竖图存在 则用竖图 否则横图
                            layoutKey += param;
                        }
                    }
                }
            }

            LayoutInfo layoutInfo = new LayoutInfo();
            // The chosen template must contain body.blocks, and for non-weibo channels also bg,
            // because the chained optJSONObject calls would otherwise throw a
            // NullPointerException, which only a JSONException handler would not catch.
            JSONObject tplJson = jsonObj.optJSONObject(layoutKey);
            JSONObject blocksJsonObj = tplJson.optJSONObject("body").optJSONObject("blocks");

            if(!isWeibo){
                List<Rect> rects = parseBackgroundLines(tplJson.optJSONObject("bg").optJSONArray("tplBgLines"),
                        width, height, vPadding, hPadding);
                layoutInfo.setDividers(rects);
            }

            int size = blocksJsonObj.length();
            List<ArticleItemInfo> cells = new LinkedList<ArticleItemInfo>();

            // Block "i+1" is paired with model i. A null model uses up its block without adding a
            // cell, so the pairing stays aligned. The loop stops when the models run out, and
            // models beyond the number of blocks are ignored.
            for(int i=0,modelIndex=0 ; i<size; i++){
                JSONObject blockJsonObj = blocksJsonObj.optJSONObject(""+(i+1));
                if(modelIndex < list.size()){
                    ArticleModel model = list.get(modelIndex++);
                    if(model != null){
                        cells.add(parseLayoutBlock(blockJsonObj, model, width, height, vPadding, hPadding));
                    }else{
                        //Skip non-exist position and go on to calculate other position
                        continue;
                    }
                }else break;
            }

            layoutInfo.setBlockLayouts(cells);
            layoutInfo.setBlockName(channelId);

            return layoutInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ArticleItemInfo parseLayoutBlock(JSONObject jsonObject, ArticleModel model,
                                                    int width, int height, int vPadding, int hPadding) {
        ArticleItemInfo cell = new ArticleItemInfo();

        // The frame holds four fractions that are scaled and rounded up. For example, the frame
        // "0.5,0.25,0.5,0.5" on a 1000x800 page with padding 10 gives width 510, height 210,
        // padding 480 and sortIndex 380.
        String blanckFrame[] = jsonObject.optString("frame").split(",");
        int widthPercent = (int) Math.ceil(Float.parseFloat(blanckFrame[0])*width + hPadding);//左侧补白
        cell.setWidth(widthPercent);
        int heightPercent = (int) Math.ceil(Float.parseFloat(blanckFrame[1])*height + vPadding);//上面补白
        cell.setHeight(heightPercent);

        int paddingPercent = (int) Math.ceil(Float.parseFloat(blanckFrame[2])*width - hPadding*2);//右侧补白
        cell.setPadding(paddingPercent);
        int sortIndexPercent = (int) Math.ceil(Float.parseFloat(blanckFrame[3])*height - vPadding*2);//下面补白
        cell.setSortIndex(sortIndexPercent);

        // The key is "no_pic" when there is no media. With media, it is "has_pic", or, when the
        // template defines has_pic_v, "has_pic_v" for a taller-than-wide first picture and
        // "hasPic" otherwise. display_type goes into url and display_style into summary; any
        // exception leaves the cell with only its frame values.
        JSONObject tplConItem = jsonObject.optJSONObject("tpl_conf");
        if(tplConItem!=null){
            try{
                String key = "no_pic";
                int size = model.getMedia_list().size();

                if(size!=0){
                    key = "has_pic";
                    Object obj = tplConItem.opt("has_pic_v");
                    if(obj!=null){
                        ArticleMediaModel mediaModel = (ArticleMediaModel) model.getMedia_list().get(0);
                        int mediaWidth = Integer.parseInt(mediaModel.getW()),mediaHeight = Integer.parseInt(mediaModel.getH());
                        key = (mediaHeight > mediaWidth)?"has_pic_v":"hasPic";//竖图/横图
                    }
                }

                JSONObject keyItem = tplConItem.optJSONObject(key);//"no_pic,has_pic,hasPic" , vertical picture "has_pic_v"

                if(keyItem != null){
                    String displayType = keyItem.optString("display_type");
                    cell.setUrl(displayType);
                    String displayStyle = keyItem.optString("display_style");
                    cell.setSummary(displayStyle);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return cell;
    }

    /**
     * Checks the cache first. Otherwise it reads the asset in a single read sized by available(),
     * decodes it with the platform default charset and caches the text. A missing asset throws the
     * IOException that drives the fallbacks above, and failed reads are not cached.
     */
    private static String readAssetFile(Context context, String path) throws IOException{
    	String data = TplConfigCache.getInstance().get(path);
    	if(data == null){
    		InputStream in = context.getAssets().open(path);
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            data = new String(buffer);

            TplConfigCache.getInstance().put(path, data);
    	}
        return data;
    }

	private static List<Rect> parseBackgroundLines(JSONArray arrayObject,
			int width, int height, int vPadding, int hPadding) {
		if (arrayObject == null) {
			return null;
		}

		List<Rect> rects = new LinkedList<Rect>();

        for(int i=0; i<arrayObject.length(); i++){
	        JSONObject subJsonObj = arrayObject.optJSONObject(i);
	        String p1Str[] = subJsonObj.optString("p1").split(",");
	        String p2Str[] = subJsonObj.optString("p2").split(",");

	        Rect rect = new Rect();

	        int left = (int) (Float.parseFloat(p1Str[0])*width + hPadding);
	        int top = (int) (Float.parseFloat(p1Str[1])*height);
			int right = (int) (Float.parseFloat(p2Str[0])*width + 1 + hPadding);
	        int bottom = (int) (Float.parseFloat(p2Str[1])*height + 1);

			//create margin between line and line
			if(right-left==1){
				top += vPadding;
				bottom -= vPadding;
			}
			if(bottom-top==1){
				left += hPadding;
				right -= hPadding;
			}

	        rect.set(left, top, right, bottom);

			rects.add(rect);
        }

		return rects;
	}
}
