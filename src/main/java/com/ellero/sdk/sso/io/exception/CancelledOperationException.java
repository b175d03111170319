/*
 * Checked exception that carries only a message and adds no other state.
 */
package com.ellero.sdk.sso.io.exception;

public class CancelledOperationException extends Exception {
  
  private static final long serialVersionUID = 1L;
  
  public CancelledOperationException(String message) {
    super(message);
  }
}
