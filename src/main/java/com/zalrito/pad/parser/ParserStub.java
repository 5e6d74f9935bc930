package com.zalrito.pad.parser;

/**
 * 
 *@desc 存根
 *
 */
public final class ParserStub {
}
