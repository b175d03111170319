/*
 * Implements every InterClassListener callback with an empty body, so each call does nothing.
 */
package com.draralor.contenedor.utils;

public class InterClassHandler implements InterClassListener {

	@Override
	public void onLoadingCall() {

	}

	@Override
	public void onErrorCall() {

	}

	@Override
	public void onSuccessCall() {

	}

	@Override
	public void onLoadingCancelCall() {

	}

}
