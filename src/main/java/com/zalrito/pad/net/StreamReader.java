package com.zalrito.pad.net;

import java.io.InputStream;

public interface StreamReader {
	/**
	 * Returns the whole stream as bytes.
	 */
	public byte[] read(InputStream inputStream);
}
