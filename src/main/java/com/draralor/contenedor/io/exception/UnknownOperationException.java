/*
 * Checked exception that carries just a detail message and no cause.
 */
package com.draralor.contenedor.io.exception;

public class UnknownOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownOperationException(String detailMessage) {
		super(detailMessage);
	}
}
