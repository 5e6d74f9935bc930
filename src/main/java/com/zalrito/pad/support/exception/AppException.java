/*
 * Checked base exception for application errors, with an optional message.
 */
package com.zalrito.pad.support.exception;

public class AppException extends Exception {
  public AppException() {
    super();
  }

  public AppException(String detailMessage) {
    super(detailMessage);
  }
}
