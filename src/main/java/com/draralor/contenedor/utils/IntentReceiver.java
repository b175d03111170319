/*
 * Receives push events from the Urban Airship library and hands message handling to PushProcessor.
 * Registration callbacks only log. A shown push is saved through PushProcessor, and a background
 * push goes to its silent-push handler. Opening a notification recovers the stored copy by its
 * id_push value and passes it on.
 */
package com.draralor.contenedor.utils;

import android.content.Context;
import android.util.Log;

import com.draralor.contenedor.io.db.DatabaseManager;
import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;

public class IntentReceiver extends BaseIntentReceiver {

	private static final String TAG = "UALib";

	@Override
	protected void onChannelRegistrationSucceeded(Context context,
			String channelId) {
		Log.i(TAG, "Channel registration updated. Channel Id:" + channelId + ".");
	}

	@Override
	protected void onChannelRegistrationFailed(Context context) {
		Log.i(TAG, "Channel registration failed.");
	}

	@Override
	protected void onPushReceived(Context context, PushMessage message, int notificationId) {
		PushProcessor.savePushNotification(message);
	}

	@Override
	protected void onBackgroundPushReceived(Context context, PushMessage message) {
		Log.i(TAG, "Received background push message: " + message);
		Log.i("Push ","Push silenciosa recibida");
		PushProcessor.onSilentPushReceived(message);
	}
	
	@Override
	protected boolean onNotificationOpened(Context context, PushMessage message, int notificationId) {
		String id_push = message.getPushBundle().getString("id_push");
		// Messages without an id_push entry skip the database lookup and click handling, but the
		// open is still reported as handled.
		if(id_push != null){
			PushProcessor.onClickPush(DatabaseManager.recoverPushNotificationFromDb(id_push), false);
		}
		
		// The notification open is marked as handled here.
		return true;
	}
	
	@Override
	protected boolean onNotificationActionOpened(Context context, PushMessage message, int notificationId, String buttonId, boolean isForeground) {
		Log.i(TAG, "User clicked notification button. Button ID: " + buttonId + " Alert: " + message.getAlert());
		// Button taps are only logged; this returns false, where a plain open returns true.
		return false;  
	}
	
}
