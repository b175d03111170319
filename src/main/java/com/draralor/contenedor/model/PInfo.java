/*
 * Plain holder for an installed app's name, package, URL, icon and check flag.
 */
package com.draralor.contenedor.model;

import android.graphics.drawable.Drawable;

public class PInfo {
	public String appname = "";
	public String pname = "";
	public String urlApp;
	public Drawable icon;
	public boolean check = false;
}
