/*
 * Plain holder pairing a container id with an access token string.
 */
package com.draralor.contenedor.model;

public class LocaleData {

	public int container_id;
	public String access_token;
}
