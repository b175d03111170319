package com.ellero.sdk.sso.smsso;

/**
 * Response returned by SDK Telcel Go ID when an action completes. This object
 * is returned through {@link SMSsoListener} instance.
 */
public class ActionResponse {
	/**
	 * Constant used when action is canceled by user
	 */
	public static final int ACTION_CANCELED = -10101;
	
	/**
	 * Constant used when there is an error performing action
	 */
	public static final int ACTION_ERROR = -1;
	
	/**
	 * Constant used when the action status is not yet known. This happens on
	 * those actions running on background
	 */
	public static final int ACTION_STATUS_UNKNOWN = -1000;
	
	/**
	 * Constant used when action finished successfully
	 */
	public static final int ACTION_SUCCESSFUL = 0;

	/**
	 * Integer used to determine if the response was successful. Successful
	 * response are those who have 0 (zero) in this field
	 */
	protected int messageCode = ACTION_STATUS_UNKNOWN;

	/**
	 * These three fields and grantAccess are set only by the five-argument constructor. After the
	 * no-argument constructor they stay null, and grantAccess stays false.
	 */
	private String msisdnObtained;
	private String password;
	private String messageText;
	private boolean grantAccess;

	/**
	 * Creates a new instance of {@link ActionResponse} using empty values
	 * for password and MSISDN obtained.
	 */
	public ActionResponse() {
		// Repeats the field initializer. A default response carries -1000, which is neither
		// success (0) nor error (-1).
		this.messageCode = ACTION_STATUS_UNKNOWN;
	}

	/**
	 * Creates a new instance of {@link ActionResponse} using the given
	 * parameters
	 * 
	 * @param msgCode
	 *            the message code associated with this response, see
	 *            ACTION_XXX constants table features of this class.
	 * @param msisdnObtained
	 *            the MSISDN used to complete current action or
	 *            <code>null</code> if not applicable
	 * @param userPassword
	 *            the password obtained for MSISDN used in current action or
	 *            <code>null</code> if not applicable
	 * @param msgText
	 *            a human readable text with additional information associated
	 *            with current response
	 * @param grantAccess
	 *            a flag indicating the current logged is capable of continue to
	 *            use current afiliated client's application
	 */
	public ActionResponse(int msgCode, String msisdnObtained, String userPassword, String msgText,
			boolean grantAccess) {
		// msgCode is stored without any range check. Callers should treat any value other than
		// ACTION_SUCCESSFUL (0) as not successful, including codes outside the ACTION_ constants.
		this.messageCode = msgCode;
		this.msisdnObtained = msisdnObtained;
		this.password = userPassword;
		this.messageText = msgText;
		this.grantAccess = grantAccess;
	}

	/**
	 * Creates a new instance of {@link ActionResponse} using the given
	 * parameters
	 * 
	 * @param msgCode
	 *            the message code associated with this response, see
	 *            ACTION_XXX constants table features of this class.
	 * @param msgText
	 *            a human readable text with additional information associated
	 *            with current response
	 * @param grantAccess
	 *            a flag indicating the current logged is capable of continue to
	 *            use current afiliated client's application
	 */
	public ActionResponse(int msgCode, String msgText, boolean grantAccess) {
		// Passes null for both MSISDN and password, so getMsisdn() and getPassword() return null.
		this(msgCode, null, null, msgText, grantAccess);
	}

	/**
	 * Creates a new instance of {@link ActionResponse} using the given
	 * parameters
	 * 
	 * @param msgCode
	 *            the message code associated with this response, see
	 *            ACTION_XXX constants table features of this class.
	 * @param msisdnObtained
	 *            the MSISDN used to complete current action or
	 *            <code>null</code> if not applicable
	 * @param msgText
	 *            a human readable text with additional information associated
	 *            with current response
	 * @param grantAccess
	 *            a flag indicating the current logged is capable of continue to
	 *            use current afiliated client's application
	 */
	public ActionResponse(int msgCode, String msisdnObtained, String msgText, boolean grantAccess) {
		// Passes null for the password, so getPassword() returns null for responses built this
		// way.
		this(msgCode, msisdnObtained, null, msgText, grantAccess);
	}

	/**
	 * Gets the status code for current action response. A successful action is
	 * indicated by a message code equals to ACTION_SUCCESSFUL. If you need a
	 * human-readable format use {@link ActionResponse#getMessageText()} method
	 * instead.
	 * 
	 * @return a integer containing the message code
	 */
	public int getMessageCode() {
		return messageCode;
	}

	/**
	 * Gets the human-readable message associated with this action response. For
	 * a technical identifier based on a integer check
	 * {@link ActionResponse#getMessageCode()}
	 * 
	 * @return a string containing the human-readable text associated with this
	 *         action response. For best practices send this term directly to
	 *         the final user
	 */
	public String getMessageText() {
		return messageText;
	}

	/**
	 * The MSISDN obtained when response finished successfully. Returns
	 * <code>null</code> if not applicable or user was not authenticated using
	 * an MSISDN, user was authenticated using a user ID instead.
	 * 
	 * @return a string containing the MSISDN number used in current action.
	 *         Returns <code>null</code> instead.
	 */
	public String getMsisdn() {
		return msisdnObtained;
	}

	/**
	 * Returns the user's password, or <code>null</code> if not applicable.
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * Returns <b>true</b> if not exists any impediment to user continue
	 * accessing the client's application
	 */
	public boolean isAccessGranted() {
		// grantAccess is stored apart from messageCode. A response can grant access whatever its
		// code is, so check both.
		return this.grantAccess;
	}

}
