package com.ellero.sdk.sso.statistics;

/**
 * Enumeration defining all statistics events that can be notified.
 * 
 */
public enum Events {

	/**
	 * analytic 1 successful page
	 */
	login_cas_ok("login_cas_ok"),
	
	/**
	 * analytic 2 successful page
	 */
	log_ver_cas_ok("log_ver_cas_ok"),
	
	/**
	 * analytic 3 successful page
	 */
	registry_cas_ok("registry_cas_ok"),
	
	/**
	 * analytic 4 successful page
	 */
	rec_psw_cas_ok("rec_psw_cas_ok"),
	
	/**
	 * analytic 5 failure
	 */
	login_cas_fail("login_cas_fail"),
	
	/**
	 * analytic 6 failure
	 */
	registry1_cas_fail("registry1_cas_fail"),
	
	/**
	 * analytic 7 failed
	 */
	registry2_cas_fail("registry2_cas_fail"),
	
	/**
	 * analytic 8 failure
	 */
	registry3_cas_fail("registry3_cas_fail"),
	
	/**
	 * analytic 9 recovered unsuccessfully
	 */
	rec_psw_cas_fail("rec_psw_cas_fail"),
	
	/**
	 * analytic 10 successful page
	 */
	login_mis_ok("login_mis_ok"),
	
	/**
	 * analytic 11 successful page
	 */
	log_ver_mis_ok("log_ver_mis_ok"),
	
	/**
	 * analytic 12 successful page
	 */
	registry_mis_ok("registry_mis_ok"),
	
	/**
	 * analytic 13 successfully recovered password
	 */
	rec_psw_mis_ok("rec_psw_mis_ok"),
	
	/**
	 * analytic 14 correct MSISDN
	 */
	msisdn_ok("msisdn_ok"),
	
	/**
	 * analytic 15 incorrect MSISDN
	 */
	msisdn_fail("msisdn_fail"),
	
	/**
	 * analytic 16 satisfactory information of the application
	 */
	app_info_ok("app_info_ok"),
	
	/**
	 * analytic 17 incorrect application information
	 */
	app_info_fail("app_info_fail");

	/**
	 * Every entry's value equals its constant name. So getValue() and toString() return the same
	 * text as name(), and renaming a constant changes that text.
	 */
	private String value;

	Events(String stringValue) {
		this.value = stringValue;
	}

	/**
	 * Obtains the string value for the given enumeration entry. Same as
	 * {@link #toString()}.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return value;
	}

}
