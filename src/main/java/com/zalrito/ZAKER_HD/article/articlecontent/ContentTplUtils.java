/*
 * Loads a content template JSON asset, chosen by template id, aspect ratio and first-page flag,
 * and converts it to a ContentTplModel in pixel terms. convertContentTpl builds the asset path and
 * falls back to the ratio scaleW:1. It then picks the "h" or "v" variant and the "hasPic" or
 * "noPic" entry and hands that to convertContentTplModel, which turns each fractional frame into a
 * Rect via parseFrame. Asset text is cached in TplConfigCache by path.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.articlelist.TplConfigCache;
import com.zalrito.pad.support.AppParams;

public final class ContentTplUtils {

	/**
	 * rectString holds four fractions x,y,w,h of the container; fewer parts or non-numbers throw,
	 * and the caller catches that. Example: "0.5,0,0.5,1" in 1000x800 with marginX 20, marginY 30
	 * and padding 10 gives an inner 960x770 and the Rect (510, 10, 970, 760).
	 */
	private static Rect parseFrame(String rectString, int containerWidth, int containerHeight, int marginX,
			int marginY, int padding) {
		Rect frame = null;
		if (rectString == null) {
			return null;
		}
		String[] coords = rectString.split(",");
		// Width loses both side margins but height only one marginY, and y below does not add
		// marginY.
		containerWidth = containerWidth - 2*marginX;
		containerHeight = containerHeight - marginY;
		int x = (int)Math.ceil(marginX + (padding+Float.parseFloat(coords[0])*containerWidth));
		int y = (int)Math.ceil((padding+Float.parseFloat(coords[1])*containerHeight));
		int r = x + (int)Math.ceil((-2*padding+Float.parseFloat(coords[2])*containerWidth));
		int b = y + (int)Math.ceil((-2*padding+Float.parseFloat(coords[3])*containerHeight));
		frame = new Rect();
		frame.set(x, y, r, b);
		return frame;
	}

	/**
	 * 返回模板
	 * @param context context
	 * @param tplId 模板id
	 * @param scaleW 长宽比例w
	 * @param scaleH 长宽比例h
	 * @param firstPage 是否是首页
	 * @param hasPic 是否有图
	 * @param width 内容宽度
	 * @param height 内容高度
	 * @param paddingLeft 左边距
	 * @param paddingTop 上边距
	 * @param contentPadding 内容margin
	 * @return 替换后的模板Model
	 */
	public static ContentTplModel convertContentTpl(Context context, int tplId, int scaleW, int scaleH,
			boolean firstPage, boolean hasPic, int width, int height, int paddingLeft, int paddingTop,
			int contentPadding) {
		// Strict comparison: a square area uses the vertical variant.
		boolean horizontal = width > height;
		// 模板路径
		String path = "content_tpl/" + (firstPage ? "first_page" : "non_first") + "/";
		// Example: tplId 3 with ratio 4:3 on the first page reads
		// content_tpl/first_page/tpl_3.4.3.json and falls back to tpl_3.4.1.json.
		path += "tpl_" + tplId + "." + scaleW + "." + scaleH + ".json";
		
		String content = null;
		try {
			content = readTplAsset(context, path);

		} catch (IOException e1) {
			e1.printStackTrace();
			// 若未找到该长宽比例的模板，使用1比例(即正方形)的模板
			path = "content_tpl/" + (firstPage ? "first_page" : "non_first") + "/";
			path += "tpl_" + tplId + "." + scaleW + ".1.json";
			try {
				content = readTplAsset(context, path);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		if (AppParams.isDebugEnabled()) {
			System.out.println("==============convertContentTpl path " + path + "       " + hasPic + "    " + horizontal);
		}

		ContentTplModel contentTpl = null;
		try {
			// If both reads failed, content is null and this throws, so the catch returns null; a
			// missing "h"/"v" object also ends there.
			JSONObject hAndvTpls = new JSONObject(content);
			JSONObject tpl = hAndvTpls.optJSONObject(horizontal?"h":"v");
			JSONObject picTpl = tpl.optJSONObject(hasPic?"hasPic":"noPic");
			// A missing "hasPic"/"noPic" entry is only logged. convertContentTplModel then fails
			// on the null object inside its own catch and returns an empty model, not null.
			if (picTpl == null) {
    			ErrorReporter.logError("ContentTplUtils.convertContentTpl", new NullPointerException() , "contentTpl path is : " + path);
    		}
			
			contentTpl = convertContentTplModel(picTpl, width, height, paddingLeft, paddingTop, contentPadding);
		} catch (Exception e) {
    		ErrorReporter.logError("ContentTplUtils.convertContentTpl", e, "contentTpl path is : " + path);
			e.printStackTrace();
			contentTpl = null;
		}
		
		return contentTpl;
	}

	/**
	 * Fills the model section by section, and an absent section leaves its fields null. Any
	 * exception stops parsing and returns the partly filled model.
	 */
	private static ContentTplModel convertContentTplModel(JSONObject tpl, int width, int height,
			int paddingLeft, int paddingTop, int contentPadding) {
		ContentTplModel m = new ContentTplModel();
		try {
			JSONObject tpla = null;
			if ((tpla = tpl.optJSONObject("color_block")) != null) {
				m.blockMargin = tpla.optString("margin");
				// "0" turns off margins and padding for this frame; anything else applies
				// paddingLeft, paddingTop and contentPadding.
				boolean need = !"0".equals(m.blockMargin);
				m.blockFrame = parseFrame(tpla.optString("frame"), width, height, need ? paddingLeft : 0,
						need ? paddingTop : 0, need ? contentPadding : 0);
				m.blockColor = tpla.optString("color");
			}
	
			if ((tpla = tpl.optJSONObject("title")) != null) {
				m.titleMargin = tpla.optString("margin");
				boolean need = !"0".equals(m.titleMargin);
				m.titleFrame = parseFrame(tpla.optString("main_frame"), width, height, need ? paddingLeft : 0,
						need ? paddingTop : 0, need ? contentPadding : 0);
				m.titleAlign = tpla.optString("text_align");
				m.titleColor = tpla.optString("text_color");
				m.titleShaderColor = tpla.optString("text_shader_color");
			}
	
			if ((tpla = tpl.optJSONObject("image")) != null) {
				m.imageMargin = tpla.optString("margin");
				boolean need = !"0".equals(m.imageMargin);
				m.imageFrame = parseFrame(tpla.optString("frame"), width, height, need ? paddingLeft : 0,
						need ? paddingTop : 0, need ? contentPadding : 0);
			}
	
			if ((tpla = tpl.optJSONObject("text")) != null) {
				// The text frame is kept as the raw string, not parsed.
				m.textFrame = tpla.optString("main_frame");
				m.columnCount = tpla.optString("columns_num");
				JSONArray jansa = tpla.optJSONArray("columns");
				if (jansa != null) {
					ContentColumn contentColumn;
					List columns = new LinkedList();
					 for (int i = 0, j = jansa.length(); i < j; i++) {
						JSONObject janso = jansa.optJSONObject(i);
						if (janso != null) {
							contentColumn = new ContentColumn(m);
							// Column frames always get margins and padding; there is no margin
							// switch here.
							contentColumn.frame = parseFrame(janso.optString("frame"), width, height, paddingLeft,
									paddingTop, contentPadding);
							columns.add(contentColumn);
						}
					}
					m.columns = columns;
				}
			}
			
			m.drawPriority = tpl.optString("draw_priority");
		} catch (Exception e) {
    		ErrorReporter.logError("ContentTplUtils.convertContentTplModel", e, "contentTpl content is : " + tpl);
			e.printStackTrace();
		}
		
		return m;
	}
	
	/**
	 * Returns cached text when present. Otherwise it reads the whole asset into a buffer sized by
	 * available(), decodes it with the platform default charset and caches it. A missing asset
	 * throws IOException to the caller.
	 */
	private static String readTplAsset(Context context, String path) throws IOException {
		String tplStr = TplConfigCache.getInstance().get(path);
		if (tplStr == null) {
			InputStream is;
			is = context.getAssets().open(path);
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);
			tplStr = new String(buffer);
			TplConfigCache.getInstance().put(path, tplStr);
		}
		
		return tplStr;
	}
}
