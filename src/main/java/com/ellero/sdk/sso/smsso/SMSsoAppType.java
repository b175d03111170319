package com.ellero.sdk.sso.smsso;

/**
 * Enumeration containing different application types
 * available in Telcel Go ID.
 */
public enum SMSsoAppType {
	/**
	 * An private application. User must give all possible
	 * information to log into Telcel Go ID, including credentials obtained in registration process.
	 */
	A,

	/**
	 * A semi-private application. User can use MSISDN to log into application
	 * without the nedd of credentials. In this case current device must be
	 * associated with MSISDN given by user in order to skip the need of a
	 * DUUID.
	 */
	B

}
