/*
 * Reports whether the data partition has more free space than minFreeMb megabytes.
 */
package com.zalrito.ZAKER_HD.background;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageChecker {
	
	 long minFreeMb = 100L;
	public final boolean hasEnoughSpace(){
		
		long availableBlockmb;
		File dataDirectory = Environment.getDataDirectory();
		StatFs statfs = new StatFs(dataDirectory.getPath());
		
		long totalBlockSize = statfs.getBlockSize();
		long availableBlocks = statfs.getAvailableBlocks();
		// The product is taken in long arithmetic, then divided by 0x100000 (1024*1024) to give
		// whole megabytes; e.g. 30000 blocks of 4096 bytes gives 117, which passes the 100 limit.
		availableBlockmb = availableBlocks * totalBlockSize / 0x100000L;
		
		return availableBlockmb > minFreeMb;
	}

}
