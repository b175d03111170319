package com.ellero.sdk.sso.smsso;

import android.content.Context;

/**
 * Defines a set of methods to be called back when an action for SMSso needs to
 * be taken. This interface provides necessary methods to deal with different
 * events happened through usage of this SDK.
 * When an action completes, the listener is called again
 * with the result of action execution. Users of the SDK can implement this
 * interface to handle these results.
 */
public interface SMSsoListener {
	/**
	 * Method called when the action is successfully done. The response for the
	 * action is embedded into {@link ActionResponse} object which can be easily
	 * handled using its methods.
	 *
	 * Please note when user had proceeded to cancel current action the response
	 * given here will be identified with ACTION_CANCELED code. To properly
	 * handle response use method showed below:
	 *
	 * <pre>
	 * {@code
	 * @Override
	 * public void didReceiveResponse(ActionResponse response, SMSsoAction action) {
	 *   if (response.getMessageCode() == ActionResponse.ACTION_SUCCESSFUL) {
	 *     String msisdn = response.getMsisdn();
	 *     // Do something
	 *   } else if (response.getMessageCode() == ActionResponse.ACTION_CANCELED) {
	 *     // Handle User cancel here
	 *   } else {
	 *     // Error happened here
	 *     String errorMessage = response.getMessageText();
	 *   }
	 * }
	 * }
	 * </pre>
	 * 
	 * @param response
	 *            the response generated when the action completes. Use this
	 *            object to get details about action execution. This value is
	 *            never <code>null</code>.
	 * @param action
	 *            the action returned. This object can be used to identify the
	 *            action that the response is attached to.
	 */
	public void didReceiveResponse(ActionResponse response, SMSsoAction action);

	/**
	 * Method called when the action completes but with some errors. The response
	 * for the action is embedded into {@link ActionResponse} object which can
	 * be easily handled using its methods.
	 * 
	 * @param response
	 *            the response generated when the action completes. Use this
	 *            object to get details about action execution. This value is
	 *            never <code>null</code>.
	 * @param action
	 *            the action returned. This object can be used to identify the
	 *            action that the response is attached to.
	 */
	public void didReceiveErroedResponse(ActionResponse response, SMSsoAction action);

	/**
	 * Method called when the action is canceled by user using the provided UI
	 * with Telcel Go ID. This method is optional, so do not rely in this method
	 * to perform a real cancellation. See more details in
	 * {@link SMSsoListener#didReceiveResponse(ActionResponse, SMSsoAction)}
	 * method.
	 * 
	 * @param response
	 *            the response generated when the action completes. Use this
	 *            object to get details about action execution. This value is
	 *            never <code>null</code>.
	 * @param action
	 *            the action returned. This object can be used to identify the
	 *            action that the response is attached to.
	 */
	public void didCancelAction(ActionResponse response, SMSsoAction action);

	/**
	 * Method called when the implementation of the interface requires a context
	 * to display Telcel Go ID
	 * 
	 * @param action
	 *            the action returned. This object can be used to identify the
	 *            action that the response would be attached to.
	 * 
	 * @return a Context object to inflate Telcel Go ID View.
	 */
	public Context getContext(SMSsoAction action);

	/**
	 * Method called when Telcel Go ID needs to show a waiting message. Please, completely
	 * rely on this method to show a UI while waiting the user or the response
	 * behavior of Telcel Go ID. This method is optional.
	 * 
	 * @param action
	 *            the returned action. Use this value to provide an specific
	 *            message for each state
	 * @param message
	 *            the suggested message by Telcel Go ID. Use this value to provide a
	 *            reliable message to users. Please, remember that suggested
	 *            messages would change when new features are included in the
	 *            current SDK
	 */
	public void showWaitingMessageForAction(SMSsoAction action, String message);

	/**
	 * Method called when Telcel Go ID needs to dismiss a waiting message. Use this
	 * method to cancel displayed UI during completion of an action. This method
	 * is optional.
	 * 
	 * @param action
	 *            the returned action. Use this value to dismiss action UI if
	 *            required
	 */
	public void dismissWaitingMessageForAction(SMSsoAction action);

}
