package com.draralor.contenedor.io;

import java.io.IOException;
import java.io.Serializable;

/**
 * Extends Serializable, so implementing classes keep a serialVersionUID and fields that can be
 * serialized.
 */
public interface ParsingHandler extends Serializable{

	/**
	 * Método que procesa el contenido descargado del servidor.
	 *  
	 * @param content Contenido que será procesado.
	 * @throws IOException
	 * @throws com.draralor.contenedor.io.exception.ParsingException
	 */
	
	public abstract void process(String content) throws IOException, com.draralor.contenedor.io.exception.ParsingException;
}
