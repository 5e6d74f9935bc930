/*
 * Stores and reads channel menu JSON on local disk, and fetches box picture data from the server.
 * Local reads all use FileUtils to get the text and ChannelJsonParser to turn it into ChannelBox
 * objects or lists. A directory of menu files yields one box per file, and listing the same
 * directory again yields just the file names. The network method posts a multipart form, checks
 * the stat field and builds BoxPicModel entries from the returned list.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.BoxPicModel;
import com.zalrito.pad.model.BoxPicResult;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ChannelJsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuDao {

	public boolean addLocalMenu(String filePath,String pk,String json) throws IOException {
		FileUtils fileUtil = new FileUtils();	
		// The old file is removed first so that the append below leaves only the new JSON, instead
		// of adding it after the earlier content.
		if(FileUtils.isFileExists(filePath)){
			fileUtil.deleteRecursively(filePath);
		}
		return FileUtils.appendToFile(filePath, json);
	}
	
	public List loadLocalMenu(String plancesPath) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		List boxList = null;
		File[] files = new File(plancesPath).listFiles();
		// Returns null, not an empty list, when the directory is missing, unreadable or empty.
		// Every file in it must hold one ChannelBox JSON document, and a parse failure on any file
		// throws out of the whole load.
		if(files != null && files.length>0){
			ChannelJsonParser menuJsonParser = new ChannelJsonParser();
			boxList = new ArrayList();
			for (int k = 0; k < files.length; k++) {
				File file = files[k];
				String json  = FileUtils.readFileAsString(file.getAbsolutePath());
				ChannelBox box = ChannelJsonParser.parseChannelBox(json);
				boxList.add(box);
			}
		}
		return boxList;
	}
	public List loadLocalMenuPk(String plancesPath){
		List boxListPk = null;
		File[] files = new File(plancesPath).listFiles();
		// Follows the same null-for-empty rule as loadLocalMenu; the result holds bare file names
		// with no directory part.
		if(files != null && files.length>0){
			boxListPk = new ArrayList();
			for (int k = 0; k < files.length; k++) {
				File file = files[k];
				boxListPk.add(file.getName());
			}
		}
		return boxListPk;
	}
	
	public List loadLocalMustMenu(String filePath) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		String json = FileUtils.readFileAsString(filePath);
		ChannelJsonParser menuJsonParser = new ChannelJsonParser();
		return ChannelJsonParser.parseChannelList(json);
	}
	
	public ChannelBox loadLocalSingleMenu(String filePath) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		String json = FileUtils.readFileAsString(filePath);
		ChannelJsonParser menuJsonParser = new ChannelJsonParser();
		return ChannelJsonParser.parseChannelBox(json);
	}
	
	
	public BoxPicResult loadNetBoxPicData(String url, Map params) throws IOException,JSONException{
		HttpClient client = new HttpClient();
		String json = client.postMultipart(url, params,null);
		ChannelJsonParser menuJsonParser = new ChannelJsonParser();
		BoxPicResult picResult = null;
		if(json != null && json.length()>0){
			picResult = new BoxPicResult();
			JSONObject jsonObject = new JSONObject(json);
			String stat = jsonObject.optString("stat" );
			String msg = jsonObject.optString("msg");
			picResult.setStat(stat);
			picResult.setMsg(msg);
			// Any stat other than "1" returns early, with only stat and msg filled and no data
			// list.
			if(!"1".equals(stat)){
				return picResult;
			}
			JSONObject dataJsonObject = jsonObject.optJSONObject("data");
			
			
			JSONArray jsonArray = dataJsonObject == null ? null : dataJsonObject.optJSONArray("list");
			// When stat is "1" but data or its list is absent or empty, the method falls through
			// to return null rather than the partly filled result.
			if(jsonArray != null && jsonArray.length()>0){
				if(AppParams.isDebugEnabled()){
					System.out.println("MenuJson:converBoxPics==listSize"+jsonArray.length());
				}
				ArrayList boxList = new ArrayList();
				BoxPicModel boxPic = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject objDataList = jsonArray.optJSONObject(i);
					boxPic = new BoxPicModel();
					// fillChannelBox fills the shared box fields into the given model. The cast
					// back to BoxPicModel is what lets the picture-specific setters below be
					// called on the same object.
					boxPic = (BoxPicModel) ChannelJsonParser.fillChannelBox(objDataList, boxPic);
					boxPic.setDetail_content(objDataList.optString("detail_content"));
					boxPic.setPic_mask(objDataList.optString("pic_mask"));
					boxPic.setBlock_bg_color(objDataList.optString("block_bg_color"));
					boxPic.setThumbnail_pic(objDataList.optString("thumbnail_pic"));
					
					
					
					
					boxList.add(boxPic);
				}
				picResult.setData(boxList);
				return picResult;
			}
		}
		
		return null;
	}
	
	public List loadPreNetMenu(){
		List bordList = null;
		
		return bordList;
	}
	
	public List loadPreLocalMenu(InputStream inputStream) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		String json = FileUtils.readStream(inputStream);
		ChannelJsonParser menuJsonParser = new ChannelJsonParser();
		return ChannelJsonParser.parseChannelList(json);
	}
	public boolean removeLocalMenu(String filePath){
		FileUtils fileUtil = new FileUtils();
		fileUtil.deleteRecursively(filePath);
		return true;
	}
}
