/*
 * Posts a notification with the given icon, title and text. Tapping it opens the market details
 * page for appPackage through a PendingIntent.
 */
package com.draralor.contenedor.utils.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class MarketUtils {
	public static void sendNotificationToUpdate( 
			Context ctx, 
			String appPackage, 
			int icon, 
			String title, 
			String description 
			){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + appPackage));
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, i, 0);
		NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(ctx)
			    .setSmallIcon(icon)
			    .setContentTitle(title)
			    .setContentText(description);
		mBuilder.setContentIntent(pi);
		// Auto-cancel dismisses the notification once it is tapped.
		mBuilder.setAutoCancel(true);
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed ID 0 means each call replaces the earlier notification with that ID instead of
		// adding another.
		mNotificationManager.notify(0, mBuilder.build());
	}
}
