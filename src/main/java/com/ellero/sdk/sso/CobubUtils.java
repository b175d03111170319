/*
 * Collects app and device details for statistics and caches each in a static field the first time
 * its getter runs. getStatisticsAsString joins six of them with commas, and clearAll empties the
 * cache so the next call reads them again. A value left null, such as a device id read without
 * permission, is looked up again on every call.
 */
package com.ellero.sdk.sso;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class CobubUtils {

	private static String appId;
	private static String userAgent;
	private static String deviceId;
	private static String osVersion;
	private static String deviceOsType;
	private static String sdkVersion;
	private static String msisdn;


	public static String getAppId(){
		if (appId == null){
			setAppId();
		}
		return appId;
	}
	
	public static String getUserAgent(){
		if (userAgent == null){
			setUserAgent();
		}
		return userAgent;
	}
	
	public static String getDeviceId(){
		if (deviceId == null){
			setDeviceId();
		}
		return deviceId;
	}
	
	public static String getOsVersion(){
		if (osVersion == null){
			setOSVersion();
		}
		return osVersion;
	}
	
	public static String getDeviceOsType(){
		if (deviceOsType == null){
			setDeviceOsType();
		}
		return deviceOsType;
	}
	
	public static String getSdkVersion(){
		if (sdkVersion == null){
			setSdkVersion();
		}
		return sdkVersion;
	}
	
	public static String getMsisdn() {
		if (msisdn == null){
			setMsisdn();
		}
		return msisdn;
	}
	
	public static String getStatisticsAsString(){
		return getAppId()+ ","+ getDeviceId()+ ","+ getOsVersion()+ ","+ getDeviceOsType()+ ","+ getSdkVersion()+ ","+ getMsisdn();
	}
	
	private static void setAppId(){
		appId = SMSso.getApplicationContext().getPackageName();
	}
	
	private static void setUserAgent(){
		userAgent = SMSso.getUserAgent();
	}
	
	private static void setDeviceId(){
		// If the SDK context is null or reading the id throws SecurityException, deviceId stays
		// null and the getter returns null.
		Context context = SMSso.getInstance().getSdkContext();
		if (context != null) {
			TelephonyManager telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			try {
				deviceId = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				deviceId = null;
			}
		}
		
	}
	
	private static void setOSVersion(){
		osVersion = Build.VERSION.RELEASE;
	}

	private static void setDeviceOsType(){
		deviceOsType = "AND";
	}
	
	private static void setSdkVersion(){
		sdkVersion = SMSso.getApplicationContext().getResources().getString(R.string.sdk_version);
	}
	
	/**
	 * msisdn is whatever phone number CookieManager has stored; it stays null if no application
	 * context is set.
	 */
	private static void setMsisdn(){
		Context context = SMSso.getApplicationContext();
		if (context != null) {
			CookieManager cm = CookieManager.getInstance(SMSso.getApplicationContext());
			msisdn = cm.getPhone();
		}
		
	}
	
	/**
	 * userAgent is cleared as well, although the statistics string does not include it.
	 */
	public static void clearAll(){
		appId= null;
		userAgent= null;
		deviceId= null;
		osVersion= null;
		deviceOsType= null;
		sdkVersion= null;
		msisdn= null;
		
	}
	
}
