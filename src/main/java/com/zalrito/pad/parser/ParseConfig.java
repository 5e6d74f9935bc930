/*
 * Holds null as the fallback for absent JSON string values.
 */
package com.zalrito.pad.parser;

public final class ParseConfig {
	public final String emptyValue = null;
}
