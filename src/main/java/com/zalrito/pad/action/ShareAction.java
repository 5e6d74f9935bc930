/*
 * Builds GET request URLs for sharing an article to weibo-style services, commenting on it, saving
 * it and sending subscription data, then hands each URL to the ShareDao and returns the DAO's
 * result. Each share method follows the same path: extend the base API URL through AppParams,
 * URL-encode the free-text arguments with textEncoder, append them as "&name=value" pairs, print
 * the URL when debugging is on, and call the DAO. The only state is the DAO instance, so the
 * methods can be called in any order.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.dao.ShareDao;
import com.zalrito.pad.model.ShareResult;
import com.zalrito.pad.model.USubResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 分享处理controller
 */
public class ShareAction {
	/**
	 * One DAO per action instance, and every network call from this class goes through it.
	 */
	ShareDao shareDao=new ShareDao();
	private	 String	 textEncoder(String text)throws UnsupportedEncodingException{

		// Encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c". A null argument stays null
		// here, and once concatenated into the URL it appears as the literal text null.
		return text==null?null:URLEncoder.encode(text, "UTF-8");
	}
	/**
	 * 转发至新浪微博
	 * @param 
	 * 		url 新浪微博接口全路径
	 * 		pk  文章PK
	 * 		title 文章标题
	 * 		textContent  转发的微博内容text
	 * @return 微博发表结果
	 */
	public ShareResult transmitToXinlang(String title,String pk,String apiUrl,String link,String content)throws IOException, JSONException{
		// The base URL is extended first. The pairs added below all begin with "&", so they rely
		// on the extended URL already holding a query part.
		String url =AppParams.appendParamsV25(apiUrl);
	
		content=textEncoder(content);
		String titleEncode=textEncoder(title);
		link=textEncoder(link);
		// pk is appended without encoding, so it has to be URL-safe already, like the "news_..."
		// keys used in main.
		url=url+"&pk="+pk+"&content="+content+"&title="+titleEncode+"&url="+link;
		if( AppParams.isDebugEnabled()){
			System.out.println("ShareAction===transmitToXinlang:  "+url);
		}
		ShareResult result=shareDao.shareData(url);
		// The null check only guards the debug print, and a null result is still returned to the
		// caller.
		if( result!=null ){
			if (AppParams.isDebugEnabled()) {
				
				System.out.println("ShareAction===transmitToXinlang  result:  "+result.getMsg());
			}
		}
		return result;
	}
	/**
	 * 转发至腾讯微博
	 * @param title 文章标题
	 * @param pk 微博pk
	 * @param apiUrl 腾讯微博接口全路径
	 * @param link 被转发文章链接，如果是转发微博可不填
	 * @param content 转发的微博内容text
	 * @return 分享结果
	 */

	public ShareResult transmitToTengxun(String title,String pk,String apiUrl,String link,String content)throws IOException, JSONException{
		String url =AppParams.appendParamsV25(apiUrl);
		content=textEncoder(content);
		String titleEncode=textEncoder(title);
		link=textEncoder(link);
		url=url+"&pk="+pk+"&content="+content+"&title="+titleEncode+"&url="+link;
		if( AppParams.isDebugEnabled()){
			System.out.println("ShareAction===transmitToTengxun:  "+url);
		}
		// Builds the same request as transmitToXinlang; only the target apiUrl and the debug label
		// differ, and the result is not logged.
		return shareDao.shareData(url);
	}
	/**
	 * Posts to a generic SNS endpoint with the same five parameters as the weibo variants.
	 */
	public ShareResult transmitToSNS(String title,String pk,String apiUrl,String link,String content)throws IOException, JSONException{
		String url =AppParams.appendParamsV25(apiUrl);
		content=textEncoder(content);
		String titleEncode=textEncoder(title);
		link=textEncoder(link);
		url=url+"&pk="+pk+"&content="+content+"&title="+titleEncode+"&url="+link;
		if( AppParams.isDebugEnabled()){
			System.out.println("ShareAction===transmitToSNS:  "+url);
		}
			return shareDao.shareData(url);
	}
	/**
	 * 评论文章
	 * @param apiUrl 评论链接
	 * @param commentContent 要评论的文字
	 */
	public ShareResult replyArticle(String apiUrl,String pk,int forward,String commentContent)throws IOException, JSONException{
		String url =AppParams.appendParamsV25(apiUrl);
		ShareResult shareResult=null;
			commentContent=this.textEncoder(commentContent);
			// forward is sent as a plain integer (main passes 1). Only the comment text is
			// encoded, and no title or url pair is added.
			url=url+"&pk="+pk+"&content="+commentContent+"&forward="+forward;
			if( AppParams.isDebugEnabled()){
				System.out.println("ShareAction===replyArticle:  "+url);
			}
			shareResult=shareDao.shareData(url);
		return shareResult;
	}
	public	ShareResult aboutSaveActicle(String apiUrl,String pk,String title,String url)throws IOException, JSONException{
		// Unlike the other share methods, this one extends the URL with appendParams instead of
		// appendParamsV25.
		apiUrl =AppParams.appendParams(apiUrl);
		String curi =this.textEncoder(title);
		url =this.textEncoder(url);
		Map<String,String> params =new HashMap<String,String>();
		apiUrl=apiUrl+"&pk="+pk+"&title="+curi+"&url="+url;
		if( AppParams.isDebugEnabled()){
			System.out.println("ShareAction===aboutSaveActicle:  "+apiUrl);
		}
		return shareDao.shareData(apiUrl);
	}
	public USubResult submitUsub(String appIds,String curi,String curv)throws IOException, JSONException{
		Map<String,String> params =new HashMap<String,String>();
		// The endpoint is fixed here instead of passed in. The values travel in the params map
		// handed to the DAO, not in the query string.
		String url ="http://api.newsreader.example/news/u_sub.php";
		url=AppParams.appendParams(url);
		params.put("app_ids", appIds);
		// curv is sent under the key time, and curi under c_time.
		params.put("time", curv);
		params.put("c_time", curi);
		if( AppParams.isDebugEnabled()){
			System.out.println("ShareAction===submitUsub:url   "+url);
			System.out.println("ShareAction===submitUsub:app_ids   "+appIds);
			System.out.println("ShareAction===submitUsub:time   "+curv);
			System.out.println("ShareAction===submitUsub:c_time   "+curi);
		}
		return shareDao.submitUsub(url, params);
	}
	
	
	/**
	 * Passes the caller's URL through unchanged and returns the DAO's string response.
	 */
	public String uploadReadStat(String url) throws IOException{
		return shareDao.uploadReadStat(url);
	}
	
	
	/**
	 * Manual exercise of four requests that runs only when debugging is enabled. Each call has its
	 * own try block, so a failure in one still lets the next run.
	 */
	public static void main(String[] args) {
		if(AppParams.isDebugEnabled()){
			ShareAction action=new ShareAction();
			try {
				ShareResult sinaResult=		action.transmitToXinlang("转发至新浪微博","news_50c81e1d77cd62d72a000000","http://api.newsreader.example/weibo/api_post.php?act=post_article","http://iphone.newsreader.example/l.php?l=50c81e1d77cd62d72a000000","haode");
				if( sinaResult!=null){
				
					System.out.println("转发至新浪微博   "+sinaResult.getStat()+"  "+sinaResult.getMsg());
				}
			} catch (UnsupportedEncodingException e) {
				System.out.println("转发至新浪微博出错了");
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("转发至新浪微博出错了");
			}
			try {
				ShareResult txResult=action.transmitToTengxun("转发至腾讯微博","news_50c81e1d77cd62d72a000000","http://api.newsreader.example/qqweibo/api_post.php?act=post_article","http://iphone.newsreader.example/l.php?l=50c81e1d77cd62d72a000000","haode");
				if( txResult!=null){
				
					System.out.println("转发至腾讯微博   "+txResult.getStat()+"  "+txResult.getMsg());
				}
			} catch ( UnsupportedEncodingException e) {
				System.out.println("转发至腾讯微博报错了");
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
				System.out.println("转发至腾讯微博报错了");
			}
			try {
				ShareResult articleSave=action.aboutSaveActicle("http://api.newsreader.example/news/fav_act.php?act=add","news_50c81e1d77cd62d72a000000","农民制“末日逃生球” 可海生生存5月","http://iphone.newsreader.example/l.php?l=50c81e1d77cd62d72a000000");
				if(articleSave!=null){
				
					System.out.println("保存文章   "+articleSave.getStat()+"  "+articleSave.getMsg());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				System.out.println("保存文章出错了");
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("保存文章出错了");
			}
			
			try {
				ShareResult replyArticle=action.replyArticle("http://c2.newsreader.example/weibo/api_post_article.php?act=reply","news_50c81e1d77cd62d72a000000", 1, "good");
				if( replyArticle!=null ){
					
					System.out.println("评论文章   "+replyArticle.getStat()+"  "+replyArticle.getMsg());
				}
			} catch (UnsupportedEncodingException e) {
				System.out.println("评论文章出错了");
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("评论文章出错了");
			}
		}
	}
}
