/*
 * Returns the device's advertising ID from Google Play services and caches it in two static fields
 * for one minute. The method is synchronized, so the ID and its timestamp are read and written
 * together under the class lock.
 */
package com.draralor.contenedor.utils.android;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GooglePlayServicesUtils {
	
	/**
	 * Time in milliseconds of the last successful lookup. Only getAdId writes it, always together
	 * with aaid.
	 */
	private static long aaid_ts = 0;
	private static String aaid = null;
	
	synchronized public static String getAdId(Context ctx) {
    	// Below API level 19 no lookup is made and null is returned.
    	if (Build.VERSION.SDK_INT < 19) {
    		return null;
    	}
    	
    	// return cached value if ts is less than 1 minute ago
    	if (aaid != null && System.currentTimeMillis()<aaid_ts+60000) {
    		return aaid;
    	}
    	
    	AdvertisingIdClient.Info adInfo = null;
        try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (IOException e) {
            e.printStackTrace();
		}
        
		// If one of the three caught exceptions left adInfo null, getId throws
		// NullPointerException. Null is then returned and the cache is left unchanged, so the next
		// call tries the lookup again.
		String id = null;
        try {
			id = adInfo.getId();
			aaid = id;
			aaid_ts = System.currentTimeMillis();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

        return id;
	}

}
