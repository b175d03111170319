/*
 * Plain checked exception whose only content is the given message.
 */
package com.ellero.sdk.sso.io.exception;

public class UnknownOperationException extends Exception {
  
  private static final long serialVersionUID = 1L;
  
  public UnknownOperationException(String message) {
    super(message);
  }
}
