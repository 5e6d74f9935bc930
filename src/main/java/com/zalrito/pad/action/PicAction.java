/*
 * Copies an already cached image into the picture save directory through PicDao, naming the copy
 * after the last segment of its cache path plus a .jpg suffix.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.net.FileDownloader;
import com.zalrito.pad.dao.PicDao;

import java.io.File;
import java.io.IOException;

public class PicAction {

    PicDao dao =new PicDao();
    
    /*
     * 将缓存的图片另存到图片保存目录
     */
    public String savePic(String src) throws IOException{
        String fileName=null;
        String resultStr=null;
        // When getCachedPath gives null or an empty string, the method returns null without
        // touching the disk.
        String str= FileDownloader.getCachedPath(src);
        if(str!=null&&str.length()>0){
            int indexOfFileName=str.lastIndexOf("/");
            // A path with no '/' is rejected with IllegalArgumentException; for example "a/b/c1"
            // becomes "c1.jpg".
            if(indexOfFileName!=-1){
                fileName=str.substring(indexOfFileName+1);
                fileName=fileName + ".jpg";
            }
            else{
                throw new IllegalArgumentException("缓存的图片的路径不是正确，");
            }
            
            File file=new File(StoragePaths.getStorePicDir());
            if(!file.exists()){
                // mkdir creates only the last directory level, so its parent must already exist.
                file.mkdir();
            }
            
            String target =StoragePaths.getStorePicDir()+fileName;
            
            if(AppParams.isDebugEnabled()){
                System.out.println("src path :"+target);
            }
            
            resultStr=dao.savePicFromUrl(str, target);
            
        }
        return resultStr;
    }
    
}
