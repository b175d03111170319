package com.ellero.sdk.sso.utils.thread;

/**
 *
 * WaitUIRunnableListener
 *
 */
public interface WaitUIRunnableListener {

	/**
	 * Run On UI Thread
     */
	public void onRunOnUIThread();

}
