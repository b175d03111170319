/*
 * Shows a fixed local notification that opens HomeVC and keeps firing on a repeating alarm. Each
 * broadcast posts the notification, then cancels and re-arms the alarm, whose PendingIntent
 * targets this same receiver. Because of this, the period is read again from the "pushTime"
 * configuration on every fire.
 */
package com.draralor.contenedor.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.HomeVC;

/**
 * Class to management local notifications
 * 
 * Notification manager 
 */

public class Receiver extends BroadcastReceiver {

	/**
	 * Holds the context of the latest broadcast. startRepeatingTimer and cancelRepeatingTimer read
	 * it, so it must be set before either is called.
	 */
	private Context ctx_receiver;
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		showNotification(ctx);
		
		// Assigned after the notification is shown but before the timer calls, which depend on it.
		ctx_receiver = ctx;
		cancelRepeatingTimer();
		startRepeatingTimer();
	}

	public void startRepeatingTimer(){
		Context context = ctx_receiver;
		Log.i("alarm start ", " start alarm ");
		SetAlarm(context);
	}
	
	public void cancelRepeatingTimer(){
		Context context = ctx_receiver;
		Log.i("alarm cancel", " cancel alarm ");
		CancelAlarm(context);
	}
	
	/**
	 * Notification manager 
	 * @param ctx
	 */
    private void showNotification(Context ctx) {
		Intent intent = new Intent(ctx, HomeVC.class);
		// Tapping the notification opens HomeVC; setAutoCancel below removes the notification on
		// tap.
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_push)
                        .setContentTitle(ctx.getResources().getString(R.string.app_name))
                        .setContentText(ctx.getResources().getString(R.string.app_description));

        mBuilder.setContentIntent(pi);
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }
	
    /**
     * Schedules the repeating local push notification alarm
     * @param context
     */
    public void SetAlarm(Context context){
    	AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Receiver.class);
        // The target class, request code 0 and flags match CancelAlarm, so both build matching
        // PendingIntents and a cancel removes this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

        long pushTimeConfiguration = 0;
        pushTimeConfiguration = (new UserPreferences(AppDelegate.getInstance().getApplicationContext()))
                .getConfiguration("pushTime", 30);
        // The configured value is in days; the default of 30 gives 30 * 86,400,000 = 2,592,000,000
        // ms.
        final long time = pushTimeConfiguration * 86400000L; // days in milliseconds
        Log.i("setAlarm activa alarma ", pushTimeConfiguration + " "+time);
           
        // The first fire comes one period from now and then repeats every period; RTC_WAKEUP wakes
        // the device to deliver it.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+time, time, pi);
    }
    
    /**
     * Cancel a local push notification alarm
     * @param context
     */
    public void CancelAlarm(Context context)
    {
        Intent intent = new Intent(context, Receiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
