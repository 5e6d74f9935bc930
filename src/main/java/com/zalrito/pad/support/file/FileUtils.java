/*
 * Static helpers for reading and writing whole text files and streams, plus a recursive delete.
 * Writers first create missing parent directories through ensureParentDir. Text is converted with
 * the platform's default charset in both directions.
 */
package com.zalrito.pad.support.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	/**
	 * 读流内容为字符串
	 * 
	 * @param inputstream
	 * @return
	 * @throws IOException
	 */
	public static String readStream(InputStream inputstream) throws IOException {
		// Reads the stream to its end in 8192-byte chunks, closes it, then decodes all bytes at
		// once, so the whole content is held in memory.
		String readerString = null;

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = inputstream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			inputstream.close();
			inputstream = null;

			readerString = new String(out.toByteArray());
		} catch (Error e) {

			e.printStackTrace();
		}

		return readerString;
	}

	/**
	 * 读文件为字符串
	 * 
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static String readFileAsString(String filePath) throws IOException {
		// Returns null for a missing path; otherwise readStream closes the opened stream.
		File file = new File(filePath);

		if (!file.exists()) {
			return null;
		}

		InputStream inputstream = null;
		inputstream = new FileInputStream(file);
		return readStream(inputstream);
	}

	/* 下载后写文件 */
	public static void copyStreamToFile(InputStream input, File des)
			throws IOException {
		// Copies one byte at a time while the buffered wrappers batch the underlying reads and
		// writes. Closing bin also closes the caller's input stream, and an existing des file is
		// overwritten.
		final int size = 8192;
		BufferedInputStream bin = new BufferedInputStream(input, size);
		FileOutputStream fos = new FileOutputStream(des);
		BufferedOutputStream bos = new BufferedOutputStream(fos, size);
		int data = -1;
		while ((data = bin.read()) != -1)
			bos.write(data);
		bos.flush();
		bos.close();
		fos.flush();
		fos.close();
		bin.close();
	}

	/**
	 * 写入内容，已存在的文件会被覆盖
	 * 
	 * @param filePath
	 * @param content
	 * @throws IOException
	 */
	public static boolean writeFile(String filePath, String content)
			throws IOException {
		// The result is always true; failures arrive as IOException instead.
		boolean bRet = true;

		File file = new File(filePath);
		// An existing file is replaced, never appended to.
		if (file.exists()) {
			file.delete();
		}

		ensureParentDir(filePath);
		file.createNewFile();

		FileOutputStream fos = new FileOutputStream(file);
		fos.write(content.getBytes());
		fos.flush();
		fos.close();

		return bRet;
	}

	/**
	 * 文件不存在则创建
	 * 
	 * @param filePath
	 * @throws IOException
	 */
	public static void createFile(String filePath) throws IOException {
		// An existing file is left untouched.
		ensureParentDir(filePath);

		File file = new File(filePath);
		if (!file.exists()) {
			file.createNewFile();
		}

	}

	/**
	 * 从后面追加到文件之后
	 */
	public static boolean appendToFile(String filePath, String content)
			throws IOException {
		boolean bRet = true;

		File file = new File(filePath);
		ensureParentDir(filePath);

		FileOutputStream fos = null;

		// Append mode creates the file when absent and otherwise writes after the existing bytes.
		fos = new FileOutputStream(file, true);

		fos.write(content.getBytes());
		fos.flush();
		fos.close();

		return bRet;
	}

	/**
	 * 确认文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isFileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 确认父目录是否存在，不存在则创建
	 * 
	 * @param path
	 */
	private static void ensureParentDir(String path) {

		// The path must contain File.separator. The part after the last separator is dropped, so
		// with "/" as separator "/data/datas/x.json" gives "/data/datas", and mkdirs then creates
		// every missing level.
		path = path.substring(0, path.lastIndexOf(File.separator));

		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Deletes depth first because File.delete fails on a non-empty directory. The result reports
	 * only whether the top path itself was removed. Unlike the other helpers this is an instance
	 * method, so it needs a FileUtils object.
	 */
	public final boolean deleteRecursively(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			// 删除目录内容(包括目录内的目录)
			File[] childFiles = file.listFiles();
			if (childFiles != null) {
				for (File f : childFiles) {
					if (f == null)
						continue;
					deleteRecursively(f.getAbsolutePath());
				}
			}
		}
		// 删除目录本身
		return file.delete();
	}
}
