/*
 * Keeps a cache lifetime in seconds as a string in the default shared preferences and checks
 * cached timestamps against it. A limit of 0 means entries never expire.
 */
package com.ellero.sdk.sso.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class CacheUtils {
	
	public static final String CACHE_LIMIT_KEY = "CACHE_LIMIT_KEY";

	public static long cacheLimit(Context context){
		String cacheLimitValue = PreferenceManager.getDefaultSharedPreferences(context).getString(CACHE_LIMIT_KEY, "0");			
		
		// A missing key gives 0, and a stored value that is not a whole number makes parseLong
		// throw NumberFormatException.
		long cacheLimit = Long.parseLong(cacheLimitValue);
		
		return cacheLimit;
	}
	
	public static void setCacheLimit(Context context, String limit){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString(CACHE_LIMIT_KEY, limit);
		editor.commit();
	}

	public static boolean isCacheValid(Context context, Date cachedDate){
		boolean valid = true;
		if(cachedDate != null){
			long secondsSinceCachedDate = (new Date().getTime() - cachedDate.getTime()) / 1000;
			long cacheLimit=cacheLimit(context);
			if(cacheLimit!=0){
				// With a limit of 3600, a date cached exactly 3600 s ago is invalid because
				// equality counts as expired. A future date has a negative age and stays valid.
				if (secondsSinceCachedDate >= cacheLimit) {
					valid = false;
				}
			}
			
		}else{
			valid = false;
		}
		return valid;
	}
}
