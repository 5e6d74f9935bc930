/*
 * Sends HTTP requests with a fixed browser-like User-Agent and returns the response body as a
 * string built with the platform default charset. httpGet fetches a URL, reads the body through
 * the StreamReader set in the constructor, and gunzips it when the server marks it as gzip.
 * postMultipart builds a multipart/form-data body from text fields and an optional file and reads
 * the reply the same way. Both return null when the status is not 200.
 */
package com.zalrito.pad.net;

import com.zalrito.pad.support.AppParams;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class HttpClient  {
	
	/**
	 * Set once in the constructor and used by both request methods to drain response streams.
	 */
	private StreamReader streamReader  = null;

	/**
	 * Turns each map entry, in the map's iteration order, into one text part: "--" plus the
	 * boundary, a Content-Disposition line naming the field, a blank line, the value and CRLF. An
	 * empty map yields an empty string. The boundary must match the one postMultipart sends in its
	 * Content-Type header.
	 */
	private static String encodeFormFields(Map<String,String> nameVlueMap){
		final String BOUNDARY = "--------------et567z"; 
		StringBuilder builder = new StringBuilder();
		Iterator<Entry<String,String>> iterator = nameVlueMap.entrySet().iterator();
		while(iterator.hasNext()){
			 Entry<String, String> nameVlueEntry = iterator.next();
			 builder.append("--");
			 builder.append(BOUNDARY);
			 builder.append("\r\n");
			 builder.append("Content-Disposition: form-data; name=\"" + nameVlueEntry.getKey() + "\"\r\n\r\n");
			 builder.append(nameVlueEntry.getValue());
			 builder.append("\r\n");
		}
		return builder.toString();
	}
	
 
	public HttpClient() {
		super();
		streamReader = new DefaultStreamReader();
	}
	
	public final String httpGet(String urlPath) throws IOException{
		String resultString = null;
		if(AppParams.isDebugEnabled()) System.out.println("urlPath:" + urlPath);
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("User-Agent",
		"Mozilla/5.0 (Linux; U; Android "+ AppParams.apiVersion +"; zh-cn;"+AppParams.apiVersionLegacy+" Build/JOP40D; CyanogenMod-10.1) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"); 
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6*1000);
	    // Any status other than 200 skips reading and returns null; connection errors propagate as
	    // IOException.
	    if(conn.getResponseCode() == 200){
	    	  InputStream inputStream = conn.getInputStream();
	    	  String contentEncoding = conn.getHeaderField("Content-Encoding");
	    	  conn.getHeaderFields();
	    	  byte[] data = streamReader.read(inputStream);
	    	  inputStream.close();
	    	  
	    	  if(AppParams.isDebugEnabled()){
	    		  System.out.println(contentEncoding + " ");
	    	  }
	    	  // The match is case-insensitive and by substring, so values such as "GZIP" or
	    	  // "x-gzip" also trigger decompression.
	    	  if(contentEncoding!=null&&contentEncoding.toLowerCase().indexOf("gzip")!=-1){
	    	  byte[] decompressData = new GzipDecoder().decompress(data);
	    	  resultString =  new String(decompressData);
	    	  }else{
	    		  resultString = new String(data);
	    	  }
	      }
		return resultString;
	}
	
	/**
	 * 
	 * @param urlPath
	 * @param nameValueMap 是表单field+value的集合，如：content    哈哈    img type="file"  ...,
	 * @param filePath  是文件路径
	 */
	public final String postMultipart(String urlPath,Map<String,String> nameValueMap,String filePath) throws IOException{
		String resultString = null;
		final String BOUNDARY = "--------------et567z"; //数据分隔线
		final String endline = "--" + BOUNDARY + "--\r\n";//数据结束标志
		final String multipartString = "Multipart/form-data";
		final String fileFormat = "Content-Disposition: form-data;name=\"pic\";filename=\"temp.jpg\"\r\n"
									+"Content-Type: image/jpg\r\n\r\n";
		
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		try{
			URL url = new URL(urlPath);//把字符串转换为URL请求地址       
			conn = (HttpURLConnection) url.openConnection();// 打开连接
			conn.setRequestProperty("User-Agent",
			"Mozilla/5.0 (Linux; U; Android "+ AppParams.apiVersion +"; zh-cn;"+AppParams.apiVersionLegacy+" Build/JOP40D; CyanogenMod-10.1) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
			conn.setDoInput(true);// 允许输入
			conn.setDoOutput(true);// 允许输出
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");// Post方式
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// Every part written below must use this same boundary, and the closing marker is the
			// boundary wrapped in "--" on both sides.
			conn.setRequestProperty("Content-Type", multipartString+";boundary="+ BOUNDARY);
			// 首先组拼文本类型的参数
			outStream = new DataOutputStream(conn.getOutputStream());
			String formString = encodeFormFields(nameValueMap);
			byte[] formData = formString.getBytes();
			outStream.write(formData);
			
			// 发送文件数据
			if (filePath != null) {
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						new FileInputStream(filePath));
				// The whole file is read in one read call sized by available(). If that call
				// returns a different count, the upload aborts with an IOException before the file
				// part is written.
				int availableLength = bufferedInputStream.available();
				byte[] fileData = new byte[availableLength];
				if(availableLength != bufferedInputStream.read(fileData)){
					throw new IOException(filePath + "文件读取失败");
				}
				bufferedInputStream.close();
				StringBuilder fileSb = new StringBuilder();
				fileSb.append("--");
				fileSb.append(BOUNDARY);
				fileSb.append("\r\n");
				// The file part is always named "pic", with filename temp.jpg and type image/jpg,
				// whatever the file at filePath holds.
				fileSb.append(fileFormat);
				outStream.write(fileSb.toString().getBytes());
				outStream.write(fileData, 0, fileData.length);
				outStream.write("\r\n".getBytes());
			}
			
			// 添加结束标识  
			outStream.write(endline.getBytes());
			outStream.flush();
			// 下面获取得到响应结果
			int resLength = conn.getResponseCode();
			if (resLength == 200) {
				InputStream inputStream = conn.getInputStream();
				byte[] responseData = streamReader.read(inputStream);
				if(AppParams.isDebugEnabled()) System.out.println(new String(responseData));
				resultString =  new String(responseData);
			} 
      }finally{
          // Runs on success and failure alike and flushes, closes and disconnects. An IOException
          // here is only printed, so an earlier exception still propagates unchanged.
          try {
				if(outStream!=null){
					outStream.flush();
					outStream.close();
					outStream = null;
				}
				if(conn!=null){
					conn.disconnect();
					conn =null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
      }
		return resultString;
	}
}
