/*
 * Reads, writes and deletes a locally saved search record file, converting between SearchResult
 * and JSON with SearchParser.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.SearchResult;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.parser.SearchParser;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class SearchDao {

	public SearchResult getLocalRecords(String savePath) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		String json = FileUtils.readFileAsString(savePath);
		SearchParser searchParser = new SearchParser();

		return searchParser.fromJson(json);
	}
	
	public boolean saveRecords(SearchResult records,String savePath) throws IOException,JSONException{
		// Null records, or records whose list is null or empty, return false without touching the
		// file, so an existing saved file is kept rather than overwritten with nothing.
		if(records == null){
			return false;
		}else{
			List keyWords = records.getRecords();
			if(keyWords == null || keyWords.size()== 0){
				return false;
			}
			
			FileUtils fileUtil = new FileUtils();
			SearchParser searchParser = new SearchParser();
			return FileUtils.writeFile(savePath, SearchParser.toJson(records));
		}
	}
	public boolean clearLocalREcords(String savePath){
		FileUtils fileUtil = new FileUtils();
		return fileUtil.deleteRecursively(savePath);
	}
}
