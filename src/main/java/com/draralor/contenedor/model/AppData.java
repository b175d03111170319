/*
 * Holds per-user identifiers and session values in public mutable fields, with a Status per
 * identifier recording whether it is Null, Saved or Sent. isAllUserDataSaved checks the instance
 * held by AppDelegate, not any object it is called through. Status converts to and from the int
 * codes 0, 1 and 2.
 */
package com.draralor.contenedor.model;

import com.draralor.contenedor.appdelegate.AppDelegate;

public class AppData {
	public String token = null;
	public Status tokenStatus;
	
	public Long msisdn = null;
	public Status msisdnStatus;
	
	public String imei = null;
	public Status imeiStatus;
	
	public String imsi = null;
	public Status imsiStatus;
	
	public int container_id = 0;
	public String current_transaction = null;
	public boolean misComplete = false;
	public String access_token =null;
	public String useragent = null;
	public String simid = null;
	public String id_user = null;
	
	/**
	 * Returns false if token or useragent is null or empty, msisdn is null or 0, or container_id
	 * is 0. imei, imsi and the remaining fields are not checked. For example, a non-empty token
	 * with msisdn 0 gives false.
	 */
	public static boolean isAllUserDataSaved() {
		AppData appData = AppDelegate.getInstance().getAppData();
		
		return !(appData.token == null || appData.token.equals("") || appData.msisdn == null ||
			appData.msisdn == 0 || appData.container_id == 0 || appData.useragent == null ||
			appData.useragent.equals(""));
	}
	
	public static enum Status {
		Null(0),
		Saved(1),
		Sent(2);
		
		private int value = 0;
		
		Status(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Maps 1 to Saved and 2 to Sent; 0 and every other int, such as 7 or -1, fall back to
		 * Null. So create(getValue()) returns the same constant for each of the three.
		 */
		public static Status create(int value) {
			Status obj = Null;
			
			switch (value) {
				case 1:
					obj = Saved;
					break;
				case 2:
					obj = Sent;
					break;
			}
			
			return obj;
		}
	}
}
