/*
 * Posts text to a microblog service through the server and caches its catalog. saveWeibo and
 * releaseWeibo both pass the URL through AppParams.appendParamsV25, post a multipart form and let
 * ShareParser build the ShareResult. loadNetSinaCatalog fetches the catalog with a GET, and
 * saveSinaCatalog serializes it to a fixed file under the catalog directory.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.ShareResult;
import com.zalrito.pad.model.SinaCatalogResult;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ShareParser;
import com.zalrito.pad.parser.SinaCatalogParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class WeiboDao {
		/**
		 * Debug-only manual run that posts a test text with no attached file and prints the
		 * result.
		 */
		public static void main(String[] args) {
			if(AppParams.isDebugEnabled()){
			WeiboDao shareDao = new WeiboDao();

			try {
				
				String url = "http://203.0.113.44/api.example/weibo/api_post.php?act=post";
				 ShareResult shareResult = shareDao.releaseWeibo(url,"testuser",null);
			
					
				if(shareResult !=null){
					System.out.println("发布微博新浪微博1111111111   "+ shareResult.getStat()+"  "+shareResult.getMsg());
				}
				System.out.println("发布微博1111111111");
					
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			}
		}
	
	public boolean saveSinaCatalog(SinaCatalogResult sinaCatalog) throws IOException, JSONException{
		
		SinaCatalogParser sinaCatalogParser = new SinaCatalogParser();
		String json = sinaCatalogParser.toJson(sinaCatalog);
		// Empty serialized text returns false and writes nothing. Otherwise true is returned once
		// the write call returns without throwing.
		if(json != null && json.length()>0){
			FileUtils fileUtils = new FileUtils();
			StringBuffer sinaCatalogPathBuffer = new StringBuffer();
			sinaCatalogPathBuffer.append(StoragePaths.getSinaCatalogDir());
			sinaCatalogPathBuffer.append("SinaCatalog.dat");
			fileUtils.writeFile(sinaCatalogPathBuffer.toString(),json);
			return true;
		}
		return false;
	}
	/**
	 * URL-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c"; null passes through as null.
	 */
	private String textEncoder(String textString) throws UnsupportedEncodingException{
		String result = null;
		if(textString ==null){
			return result;
		}else{
			result = URLEncoder.encode(textString,"UTF-8");
		}
		return result;
	}
	
	public ShareResult saveWeibo(String url,String weiboData,String title,String weblink) throws IOException, JSONException{
		
		url = AppParams.appendParamsV25(url);
		// Title and link are encoded before going into the form, while the pk value in weiboData
		// is put in as it is.
		title = textEncoder(title);
		weblink = textEncoder(weblink);
		Map articalData = new HashMap();
		articalData.put("pk", weiboData);
		articalData.put("title"	, title);
		articalData.put("url", weblink);
		if(AppParams.isDebugEnabled()){
			System.out.println("shareDao===saveArticle:  "+url+" "+weiboData+"  "+weblink);
		}
		HttpClient client = new HttpClient();
		String json = client.postMultipart(url,articalData,null);
		
		ShareParser parser = new ShareParser();
		ShareResult shareResult = parser.parseShareResult(json);
		
		return shareResult;
	}

	
	public ShareResult releaseWeibo(String url,String weiboData,String filePath) throws IOException, JSONException{
		Map articalData = new HashMap();
		url = AppParams.appendParamsV25(url);
		articalData.put("content", weiboData);
		HttpClient client = new HttpClient();
		// filePath is handed to postMultipart as the attachment argument; the test run passes null
		// to post text only.
		String json = client.postMultipart(url,articalData,filePath);
		
		ShareParser parser = new ShareParser();
		ShareResult shareResult = parser.parseShareResult(json);
		
		return shareResult;
	
	}
	
	public SinaCatalogResult loadNetSinaCatalog(String url) throws IOException, JSONException {
		HttpClient client = new HttpClient();
		String json = client.httpGet(url);
		
		SinaCatalogParser parser = new SinaCatalogParser();
		return parser.parseCatalogResult(json);

	}
}
