/*
 * Checked error keeping an API code and text; its message is code:text, e.g. "7:bad".
 */
package com.zenravio.commons.renren;

public final class RenrenApiException extends Exception {

  public int errorCode;
  public String errorMessage;

  public RenrenApiException(int code, String message) {
    super(code + ":" + message);
    errorCode = code;
    errorMessage = message;
  }
}
