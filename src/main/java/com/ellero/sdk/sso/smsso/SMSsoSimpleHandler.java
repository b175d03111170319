package com.ellero.sdk.sso.smsso;

/**
 * An object that handles all action responses to facilitate handling of
 * responses for SDK users. You can use this class to simplify
 * handling of waiting messages and reduce boilerplate code to handle responses.
 *
 */
public abstract class SMSsoSimpleHandler implements SMSsoListener{

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void didReceiveResponse(ActionResponse response, SMSsoAction action) {
		// Not implemented
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void didReceiveErroedResponse(ActionResponse response, SMSsoAction action) {
		// Not implemented
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void didCancelAction(ActionResponse response, SMSsoAction action) {
		// Not implemented	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showWaitingMessageForAction(SMSsoAction action, String message) {
		// Not implemented	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dismissWaitingMessageForAction(SMSsoAction action) {
		// Not implemented
	}

}
