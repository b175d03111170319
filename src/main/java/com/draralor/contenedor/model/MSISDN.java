package com.draralor.contenedor.model;

import com.draralor.contenedor.io.ParsingHandler;

/** The phone number that the carrier's header service answers with, as plain text. */
public class MSISDN implements ParsingHandler {

	private static final long serialVersionUID = 1L;

	public String telephone;

	/** A blank answer leaves telephone null. */
	@Override
	public void process(String content) {
		if (content != null && content.trim().length() > 0) {
			telephone = content.trim();
		}
	}
}
