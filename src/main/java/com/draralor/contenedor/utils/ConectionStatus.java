package com.draralor.contenedor.utils;

import android.content.Context;

import com.draralor.contenedor.io.Server;

/** Whether the device has a network connection at all. */
public class ConectionStatus {

	public static boolean isOnline(Context context) {
		return Server.isOnline(context);
	}
}
