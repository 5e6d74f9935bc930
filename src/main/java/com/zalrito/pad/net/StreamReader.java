package com.zalrito.pad.net;

import java.io.IOException;
import java.io.InputStream;

public interface StreamReader {
	/**
	 * Returns the whole stream as bytes, or throws when reading fails.
	 */
	public byte[] read(InputStream inputStream) throws IOException;
}
