/*
 * Groups the weibo operations. Forwarding and replying are passed to a new ShareAction on each
 * call. Catalog loading, catalog saving and posting go to WeiboDao. saveWeibo builds its own URL
 * here and sends it through a new ShareDao. Only loadNetSinaCatalog and saveWeibo extend the URL
 * with AppParams; the two release methods pass the caller's URL and texts to the DAO as given.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.dao.ShareDao;
import com.zalrito.pad.dao.WeiboDao;
import com.zalrito.pad.model.ShareResult;
import com.zalrito.pad.model.SinaCatalogResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

public class WeiboAction {
	
	/**
	 * Used for the catalog and posting calls. The forwarding and reply methods do not touch it.
	 */
	WeiboDao weiboDao=new WeiboDao();
	private	 String	 textEncoder(String text)throws UnsupportedEncodingException{

		// Same UTF-8 form encoding as in ShareAction, and null stays null.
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
		// A new ShareAction, with its own ShareDao, is created for each call, so no state carries
		// over between forwards.
		return new ShareAction().transmitToXinlang(title, pk, apiUrl, link, content);
		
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
		return new ShareAction().transmitToTengxun(title, pk, apiUrl, link, content);
	}
	
	public ShareResult replyWeibo(String apiUrl,String pk,int forward,String commentContent)throws IOException, JSONException{
		// Replies reuse the article reply path of ShareAction, with forward passed through
		// unchanged.
		return new ShareAction().replyArticle(apiUrl, pk, forward, commentContent);
	}
	/**
	 * 获取网络新浪微博列表
	 */
	public SinaCatalogResult loadNetSinaCatalog(String url)throws IOException, JSONException{
		// The V25 parameters are added here, so callers pass the bare catalog URL.
		url = AppParams.appendParamsV25(url);
		return weiboDao.loadNetSinaCatalog(url);
	}
	/**
	 * 发布新浪微博
	 * @param url 发布新浪微博的全路径
	 * @param title 
	 * @param content 微博内容
	 */
	public ShareResult releaseWeiboToXinlang(String url,String title,String content)throws IOException, JSONException{
		// The Xinlang and Tengxun release methods make the identical DAO call; only the url the
		// caller passes selects the service.
		return weiboDao.releaseWeibo(url,title,content);
	}
	/**
	 * 发布腾讯微博
	 * @param url 发布腾讯微博的全路径
	 * @param title 
	 * @param content 微博内容
	 */
	public ShareResult releaseWeiboToTengxun(String url,String title,String content)throws IOException, JSONException{
		return weiboDao.releaseWeibo(url,title,content);
	}
	/**
	 * 保存新浪微博列表
	 */
	public boolean saveSinaCatalogResult(SinaCatalogResult sinaCatalogResult) throws IOException, JSONException{
		return weiboDao.saveSinaCatalog(sinaCatalogResult);
	}
	/**
	 * save weibo to server
	 * @param apiUrl 分享收藏的url
	 * @param title 要收藏的文字
	 * @param link 被转发文章连接，如果是微博可不填
	 * @return 收藏结果
	 */
	public ShareResult saveWeibo(String apiUrl,String pk,String title,String link)throws IOException, JSONException{
		apiUrl=AppParams.appendParamsV25(apiUrl);
		title=textEncoder(title);
		link=textEncoder(link);
		// With a null title and link, as in main, the URL ends in "&title=null&url=null". pk is
		// appended without encoding.
		apiUrl=apiUrl+"&pk="+pk+"&title="+title+"&url="+link;
		if( AppParams.isDebugEnabled()){
			System.out.println("WeiboAction===saveWeibo:  "+apiUrl);
		}
		
		return new ShareDao().shareData(apiUrl);
	}
	/**
	 * Debug-only sequence that loads the catalog, saves it, then posts, replies, saves and
	 * forwards, each step guarded by its own try block.
	 */
	public static void main(String[] args) {
		SinaCatalogResult result=null;
		if(AppParams.isDebugEnabled()){
			WeiboAction action=new WeiboAction();
			
			try {
				 result=action.loadNetSinaCatalog("http://api.newsreader.example/weibo/catalog.php?act=list");
			} catch (Exception e) {
				System.out.println("loadNetSinaCatalog出错了");
				e.printStackTrace();
			}
			System.out.println("----------------------------------------------------------");
			
			try {
				// If loading threw, result is still null here and is passed to the save call as
				// is.
				boolean bl=action.saveSinaCatalogResult(result);
				System.out.println("save: " +bl);
			} catch (JSONException e) {
				System.out.println("saveSinaCatalogResult   json");
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("saveSinaCatalogResult  io");
			}
		
			
			
			

			System.out.println("----------------------------------------------------------");
			try {
				ShareResult result2=action.releaseWeiboToXinlang("http://203.0.113.44/api.newsreader.example/weibo/api_post.php?act=post", "mtgod", null);
				if( result2!=null ){
					
					System.out.println("发布微博新浪微博   "+result2.getStat()+"  "+result2.getMsg());
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			System.out.println("----------------------------------------------------------");
			try {
				ShareResult result3=action.replyWeibo("http://api.newsreader.example/weibo/api_post.php?act=reply", "10000000000_1000000000000000",0,"yes");
				// result3 is not null-checked, so a null result ends in a NullPointerException
				// that the Exception branch below catches.
				System.out.println("replyWeibo:"+result3.toString());
			}  catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				System.out.println("replyWeibo: 出错了");
			}catch (Exception e) {
				e.printStackTrace();
				System.out.println("replyWeibo: 出错了");
			}
			System.out.println("----------------------------------------------------------");
			//saveWeibo
			try {
				ShareResult result3=action.saveWeibo("http://api.newsreader.example/weibo/api_post.php?act=save", "10000000000_1000000000000000",null,null);
				System.out.println(result3.toString());
			}  catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				System.out.println("saveWeibo: 出错了");
			}catch (Exception e) {
				e.printStackTrace();
				System.out.println("saveWeibo: 出错了");
			}
			try {
				// A null link and content reach ShareAction and are sent as the text null.
				ShareResult result3=action.transmitToXinlang("转发至新浪微博","10000000000_1000000000000000","http://api.newsreader.example/weibo/api_post.php?act=post_article",null,null);
				System.out.println("transmitToXinlang:"+result3.toString());
			}  catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
			
			
		}
	}
}
