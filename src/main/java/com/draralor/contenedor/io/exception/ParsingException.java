/*
 * Checked exception that carries only a detail message, with no cause.
 */
package com.draralor.contenedor.io.exception;

public class ParsingException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public ParsingException(String detailMessage) {
		super(detailMessage);
	}
}
