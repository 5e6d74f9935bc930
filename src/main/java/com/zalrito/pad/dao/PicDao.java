/*
 * Copies the file at a local source path to a target path, creating the target first if it is
 * absent, and returns the target's path.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.support.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PicDao {
	public String savePicFromUrl(String picSourcePath, String picTagPath) throws IOException {
		
		FileInputStream in = new FileInputStream(picSourcePath);
		File file = new File(picTagPath);
		if(!file.exists()){
			file.createNewFile();
		}
		FileUtils.copyStreamToFile(in, file);		
		return file.getPath();
	} 
}
