/*
 * Keeps a queue of folders, each with a retention in days, and deletes older files when
 * deleteFiles runs. addFile puts entries at the front and deleteFiles takes them from the back, so
 * folders are cleaned in the order they were added. Each entry is dropped after its pass.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.support.AppParams;

import java.io.File;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class CacheCleanDao {

	private LinkedList<PathTime> paths;
	public CacheCleanDao() {
		paths = new LinkedList<PathTime>();
	}

	/**
	 * Deletes files modified before time and walks subfolders recursively. A folder with no
	 * entries when listed is deleted itself, so a folder emptied during this pass stays until a
	 * later run.
	 */
	private void cleanFile(File f, Long time){
		File files[] = f.listFiles();
		
		if(files!=null&&files.length!=0){
			for (int i = files.length-1; i >= 0; i--) {
				File file = files[i];
				if(file.isFile()){
					if(Long.valueOf(file.lastModified())<time){
						file.delete();
					}
				}else if(file.isDirectory()){
					cleanFile(file,time);
				}
			}
		}else{
			f.delete();
		}		
	}
	
	public void addFile(String path, Long time){
		PathTime pt= new PathTime(path, time);
		paths.addFirst(pt);
	}
	
	public boolean deleteFiles()
	{
		//currentTime-imageSurvivalTime<imageDate
		Long currentTime = Long.valueOf(0);
		int i=0;
		while(true){
			i++;
			if(AppParams.isDebugEnabled())
				System.out.println("开始删除第"+i+"个");
			try{
				PathTime pt=paths.getLast();
				currentTime = pt.time;
				String packageDirPath = pt.path;
				// Example: time 7 becomes now minus 604,800,000 ms.
				currentTime = Long.valueOf(System.currentTimeMillis())-currentTime*24*60*60*1000;			
				cleanFile(new File(packageDirPath),currentTime);
				paths.removeLast();
			}catch(NoSuchElementException e){
				if(AppParams.isDebugEnabled())
					System.out.println("已经清除完图片缓存");
				return true;
			}
		}
		
	}
	
	class PathTime{
		public PathTime(String path, Long time) {
			super();
			this.path = path;
			this.time = time;
		}
		public String path;
		public Long time;
	}
	
}
