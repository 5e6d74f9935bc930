/*
 * Keeps search records in one file, weiboSearch.dat in StoragePaths.getSearchDir(): saveRecord
 * writes a SearchResult there, loadLocalRecord reads it back and clearRecord empties it, each
 * through SearchDao. The debug main saves ten generated records, loads them, clears the store and
 * loads again.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.dao.SearchDao;
import com.zalrito.pad.model.SearchModel;
import com.zalrito.pad.model.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchAction {
	
	SearchDao searchDao = new SearchDao();

	/**
	 * The load after clearRecord also catches NullPointerException and prints a no-data message,
	 * covering a null result there.
	 */
	public static void main(String[] args) throws JSONException{
		if(AppParams.isDebugEnabled()){
			SearchAction searchAction = new SearchAction();
			
			SearchResult result  = new SearchResult();
			List<SearchModel> list = new ArrayList<SearchModel>();
			
			for(int i=0 ; i<10 ; i++){
				SearchModel model = new SearchModel();
				model.setMsg("hhhh"+i);
				// Times step by 10 ms from now, so the ten records get increasing timestamps (i=3
				// adds 30).
				model.setTime(System.currentTimeMillis()+i*10);
				
				list.add(model);
			}
			
			result.setRecords(list);
			
			try {
				boolean flag = searchAction.saveRecord(result);
				System.out.println("saveRecord:  "+flag );
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("保存出错了");
			}
			
			
			System.out.println("--------------------------------------------");

			try {
				SearchResult result1 = searchAction.loadLocalRecord();
				System.out.println("loadLocalRecord:  "+ result1.toString());
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("加载出错了");
			}
			
			System.out.println("--------------------------------------------");
			
			boolean flag = searchAction.clearRecord();
			System.out.println("clearRecord:  "+flag);
			System.out.println("--------------------------------------------");

			
			try {
				SearchResult result1 = searchAction.loadLocalRecord();
				System.out.println("loadLocalRecord:  "+ result1.toString());
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("加载出错了");
			}catch(NullPointerException e1){
				e1.printStackTrace();
				System.out.println("没有数据");
			}

		}
	}
	
	/**
	 * 清空本地的搜索数据
	 */
	public boolean clearRecord(){
		// All three methods build the same path, so clearing targets the file the other two read
		// and write.
		String localPath = StoragePaths.getSearchDir() + "weiboSearch.dat" ;
		return searchDao.clearLocalREcords(localPath);
	}
	
	
	/**
	 * 加载本地的微博搜索缓存数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public SearchResult loadLocalRecord() throws IOException, JSONException{
		String localPath = StoragePaths.getSearchDir() + "weiboSearch.dat" ;
		// Returns whatever SearchDao parses from the file; the debug main treats a null result as
		// no data.
		return searchDao.getLocalRecords(localPath);
	}
	
	/**
	 * 保存搜索的缓存结果列表
	 * @param result
	 * @throws IOException
	 * @throws JSONException
	 */
	public boolean saveRecord(SearchResult result) throws IOException, JSONException{
		String localPath = StoragePaths.getSearchDir() + "weiboSearch.dat" ;
		// The target file is fixed, so each save goes to the one file the loader reads.
		return searchDao.saveRecords(result,localPath); 
	}
}
