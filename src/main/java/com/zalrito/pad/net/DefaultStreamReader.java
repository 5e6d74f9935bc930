/*
 * Drains an input stream into a byte array through a 5 KB buffer and closes the stream at
 * end-of-stream; read errors are printed and rethrown to the caller.
 */
package com.zalrito.pad.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultStreamReader implements StreamReader{
	@Override
	public final byte[] read(InputStream inputStream) throws IOException {
		 byte[] dataByte = null;
		   try {
			   ByteArrayOutputStream bos = new ByteArrayOutputStream();
			   
		        byte[] buffer = new byte[1024*5];   
		        int len = 0;   
		        while((len = inputStream.read(buffer)) != -1){   
		            bos.write(buffer, 0 ,len);   
		        } 
		        
		        // The caller's stream is closed only on success; a read failure rethrows before
		        // this point and leaves it open.
		        bos.close();   
		        inputStream.close();   
		        dataByte = bos.toByteArray(); 
		   } catch (Exception e) {
			e.printStackTrace();
			throw e;
		   }
		   return dataByte;
	}
}
