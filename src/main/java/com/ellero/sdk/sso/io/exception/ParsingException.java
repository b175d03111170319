/*
 * Checked exception holding only a message, passed to Exception unchanged.
 */
package com.ellero.sdk.sso.io.exception;

public class ParsingException extends Exception {
  
  private static final long serialVersionUID = 1L;
  
  public ParsingException(String message) {
    super(message);
  }
}
