/*
 * Checked error that ArticleJsonParser throws when a required response section is missing.
 */
package com.zalrito.pad.support.exception;

public final class ParseException extends AppException {
  public ParseException() {
    super();
  }

  public ParseException(String detailMessage) {
    super(detailMessage);
  }
}
