/*
 * Holds shared string keys and numeric limits such as field lengths and emergency retry counts. No
 * logic reads them here, so each value's unit and meaning lie with its callers.
 */
package com.ellero.sdk.sso.utils;

/**
 * Constant values used in the app and it keywords.
 *
 */
public class Constants {
	public static final String URL_TO_PASS = "url";
	public static final String APP_TAG = "SDK Autenticación";

    public static final int PERSONAL_DATA_LENGTH = 1;
    public static final int PHONE_NUMBER_LENGTH = 10;
    public static final int PASSWORD_LENGTH = 9;
    public static final int TECH_SERVICE_LENGTH = 13;


    public static final int MAX_TRIES_EMERGENCY = 5;
    public static final int BLOCK_TIME_EMERGENCY = 10*60;//10 mins
    public static final int VALIDITY_TIME_EMERGENCY = 10*60;//10 mins
    public static final int PASSWORD_MIN_LENGTH = 7;
    
}
