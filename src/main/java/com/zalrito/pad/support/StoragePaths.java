/*
 * Builds the local storage directory paths from the shared root fields. Each getter assembles a
 * fresh string ending in File.separator, so callers can append a file name directly. Changing
 * rootDir or backupRootDir at run time changes every path built afterwards. Example: with rootDir
 * "/data" and "/" as separator, getAllImageDir returns "/data/images/AllImage/".
 */
package com.zalrito.pad.support;

import java.io.File;

public final class StoragePaths {
	/**
	 * Public and non-final; the getters read these on every call, so no path is cached.
	 */
	public static String rootDir = "D:\\ZAKER";
	public static String backupRootDir = "D:\\ZAKER";
	public static String dataRootDir = "D:\\ZAKER";

	/**
	 * Image directories sit under rootDir/images and data directories under rootDir/datas.
	 */
	public static String getAllImageDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(rootDir).append(File.separator).append("images")
				.append(File.separator).append("AllImage")
				.append(File.separator);

		return sb.toString();

	}

	public static String getLocalImageDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(rootDir).append(File.separator).append("images")
				.append(File.separator).append("LocaImage")
				.append(File.separator);

		return sb.toString();
	}

	public static String getLocalCoverDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(rootDir).append(File.separator).append("datas")
				.append(File.separator).append("LocaCover")
				.append(File.separator);

		return sb.toString();
	}

	public static String getAllChannelDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(rootDir).append(File.separator).append("datas")
				.append(File.separator).append("AllChannel")
				.append(File.separator);

		return sb.toString();
	}

	/**
	 * Nested inside the local cover directory, e.g. "/data/datas/LocaCover/CoverImage/" for the
	 * root above.
	 */
	public static String getCoverImageDir() {
		return getLocalCoverDir() + "CoverImage" + File.separator;
	}
	
	/**
	 * Based on backupRootDir rather than rootDir, so backups can sit on a different root.
	 */
	public static String getBackupDir() {
		return backupRootDir + File.separator;
	}

	public static String getBackupChannelDir() {
		return backupRootDir + File.separator+" channel"+File.separator;
	}


	public static String getSinaCatalogDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(rootDir).append(File.separator).append("datas")
				.append(File.separator).append("SinaCatalog")
				.append(File.separator);

		return sb.toString();
	}

	public static String getSearchDir() {
		return rootDir + File.separator + "datas" + File.separator + "Search"
				+ File.separator;
	}

	public static String getMsgDir() {
		return rootDir + File.separator + "datas" + File.separator + " msg"
				+ File.separator;
	}

	public static String getInfoDir() {
		return rootDir + File.separator + "datas" + File.separator + " info"
				+ File.separator;
	}

	public static String getHeadIconDir() {
		return rootDir + File.separator + "images" + File.separator
				+ "HeadIcon" + File.separator;
	}

	public static String getStorePicDir() {
		return rootDir + File.separator + "images" + File.separator
				+ "StorePic" + File.separator;
	}

	public static String getVersionInfoDir() {
		return rootDir + File.separator + "datas" + File.separator
				+ " versioninfo" + File.separator;
	}
}
