package com.ellero.sdk.sso.io;

import com.ellero.sdk.sso.io.exception.ParsingException;

import java.io.Serializable;

public interface ParsingHandler extends Serializable {

	/**
	 * Procesa la respuesta
	 * @param data es el mensaje que es recibido del servidor
	 * */
	
	public void process(String data) throws ParsingException;



}
