package com.draralor.contenedor.io;

/**
 * Distinct from com.draralor.contenedor.io.exception.ParsingException, which ParsingHandler.process
 * declares.
 */
public class ParsingException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParsingException(String message) {
		super(message);
	}
}
