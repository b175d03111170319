package com.ellero.sdk.sso.smsso;

/**
 * Enumeration containing different actions available at
 * Telcel Go ID. Used to identify an action.
 */
public enum SMSsoAction {
	/**
	 * User wants to perform login process
	 */
	Login,

	/**
	 * User wants to perform login process for a type A application
	 */
	LoginTypeA,


	/**
	 * User wants to perform logout process
	 */
	Logout,

	/**
	 * User wants to recover a password
	 */
	RecoverPassword,

	/**
	 * User wants to perform a user ID registration
	 */
	Register,

	/**
	 * User wants to perform a user validate session for a type A application
	 */
	ValidateSessionTypeA,

	/**
	 * User wants to perform a user validate session
	 */
	ValidateSession


}
