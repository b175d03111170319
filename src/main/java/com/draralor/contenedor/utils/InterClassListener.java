/*
 * Four callbacks, one each for loading, error, success and cancelled loading.
 */
package com.draralor.contenedor.utils;

public interface InterClassListener {
	
	public void onLoadingCall();
	public void onErrorCall();
	public void onSuccessCall();
	public void onLoadingCancelCall();

}
