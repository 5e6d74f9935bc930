package com.zalrito.pad.net;

public final class GzipDecoder {
	 
	  /**
	   * Throws IOException when the data is not valid gzip or reading fails. The output is copied
	   * before the streams are closed.
	   */
	  public static byte[] decompress(byte[] data) throws java.io.IOException {
		  byte[] output = null;
	 
		  try{
			  java.io.ByteArrayInputStream bytein = new java.io.ByteArrayInputStream(data);
			  java.util.zip.GZIPInputStream gzin = new java.util.zip.GZIPInputStream(bytein);
	 
			  byte[] buf = new byte[1024];
			  int num;
			  java.io.ByteArrayOutputStream byteout = new java.io.ByteArrayOutputStream();
	 
			  while ((num = gzin.read(buf, 0, buf.length)) != -1) {
				  byteout.write(buf, 0, num);
			  }
	 
			  output = byteout.toByteArray(); 
			  byteout.flush();
			  byteout.close();
			  gzin.close();
			  bytein.close();
		  }catch(Exception ex){
			  ex.printStackTrace();
			  throw ex;
		  }

		  return output;
	  }

  }
