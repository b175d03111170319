package com.ellero.sdk.sso.smsso;

/**
 * Enumeration containing different themes available in Telcel Go ID. Used to change the
 * styling of Telcel Go ID views in current application. Notice theming
 * functionality do not include data sources or texts shown at Telcel Go ID views so
 * be sure to provide the right theme for correct functionality based on the
 * current application.
 */
public enum SMSsoTheme {
	/**
	 * Default and free-to-use theme.
	 */
	Telcel,
	/**
	 * Alternative and little-restricted theme. In this theme,
	 * buttons may be styled and its icon can be changed to match the visual
	 * identity of current organisation.
	 */
	Claroideas

}
