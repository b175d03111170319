/*
 * Plain holder pairing an item id with icon bytes, path and position.
 */
package com.draralor.contenedor.model;

public class WidgetIcon {

	public int id_item;
	
	public byte[] icon;
	
	public String path;
	
	public int positio;
}
