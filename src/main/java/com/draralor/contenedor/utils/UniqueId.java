/*
 * Schedules the unique-user registration through AlarmManager, based on the "InfIdUnico_*"
 * settings read from UserPreferences. startUniqueUser branches on the statsEnabled setting. It can
 * cancel everything, start a repeating period alarm, or validate the user immediately. When none
 * of those applies, it schedules a one-shot retry broadcast to UniqueIdReceiver. Two request codes
 * keep the alarms apart: 10001 for the retry alarm and 10003 for the repeating
 * CompletePeriodUniqueId alarm. The cancel methods rebuild the same intent and code so that
 * AlarmManager can find the pending alarm. startalarmUniqueId shares a stored period start time
 * through UserPreferences, so a later call can resume an already started period instead of
 * starting a new one.
 */
package com.draralor.contenedor.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UniqueId {
    private static UniqueId mInstance;

    public static UniqueId getInstance(){
        return mInstance;
    }


    /**
     * Either acts now, or falls through to a retry alarm when no case sets run. last_attempt is
     * only forwarded as an extra on that retry alarm.
     */
    public  static void startUniqueUser(Context context, int last_attempt, boolean try_again) {

        UserPreferences userPreferences = new UserPreferences(context);

        // Request codes: 10001 is the retry alarm handled by UniqueIdReceiver, and 10003 is the
        // repeating period alarm; the cancel methods must be called with these same values.
        int transaction_id = 10001;
        int _retries = 1;
        // Default retry delay of 10 minutes, in milliseconds; it is turned back into minutes when
        // read from configuration below.
        int _interval = 10 * 60 * 1000;
        int transaction = 10003;

        AppData appData = AppDelegate.getInstance().getAppData();

        boolean run = false;

        int statsEnabled = userPreferences.getConfiguration("InfIdUnico_statsEnabled", 2);

        // Known values are 0 to 3, with 2 as the default; any other value leaves run false and
        // goes straight to the retry alarm.
        switch(statsEnabled){
            case 0:
                Log.d("UniqueId","No enviar ");
                // Turning stats off resets the attempt counter to 1, clears the running flag and
                // removes both pending alarms.
                userPreferences.setLastAttemptUniqueId(1);
                userPreferences.setisRunningServiceUniqueId(false);
                cancelAlarmUniqueId(context,transaction_id);
                cancelAlarmCompletePeriod(context,transaction);
                run = true;
                break;
            case 1:
                Log.d("UniqueId","Cuando se cumple periodicidadEnvio "+try_again);
                // On a retry call (try_again true), cases 1 to 3 do nothing here, so run stays
                // false and only a retry alarm is scheduled.
                if(!try_again){
                    startalarmUniqueId(false);
                    run = true;
                }
                break;

            case 2:
                Log.d("UniqueId","Al abrir app");
                if(!try_again){
                    AppDelegate.getInstance().validateUpdateUser(appData);
                    run = true;
                }


                break;
            case 3:
                Log.d("UniqueId","Al abrir app y con las acciones en widget");
                if(!try_again) {
                    AppDelegate.getInstance().validateUpdateUser(appData);
                    run = true;
                }
                break;
        }
        if (!run) {

            _retries = userPreferences.getConfiguration("InfIdUnico_retries", _retries);
            // The interval setting is in minutes; its default is 600000 / 60000 = 10.
            _interval = userPreferences.getConfiguration("InfIdUnico_interval", _interval / (60 * 1000));

            Calendar mCalendar = new GregorianCalendar();
            Long t = mCalendar.getTimeInMillis();
            // 60L forces long arithmetic so a large minute count cannot overflow int. Example:
            // interval 10 adds 10 × 60 × 1000 = 600000 ms to now.
            t = t + _interval * 60L * 1000;


            Date date = new Date(t);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

            String simpleDateFormat = sdf.format(date);

            Log.i("tag_unique_id_user", " SimpleDateFormat " + simpleDateFormat);

            Intent alarm = new Intent(context, UniqueIdReceiver.class);
            alarm.putExtra("transaction_id", transaction_id);
            alarm.putExtra("statPushConfig", statsEnabled);
            alarm.putExtra("attempt_limit", _retries);
            alarm.putExtra("last_attempt", last_attempt);

            AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // A one-shot alarm; FLAG_UPDATE_CURRENT replaces the extras of an alarm already
            // pending under code 10001 rather than adding a second one.
            manager.set(AlarmManager.RTC_WAKEUP, t, PendingIntent.getBroadcast(context, transaction_id, alarm, PendingIntent.FLAG_UPDATE_CURRENT));

        }
    }

    /**
     * Matches the pending retry alarm by component and request code; intent extras are not part of
     * PendingIntent matching, so an intent without extras still finds it.
     */
    public static void cancelAlarmUniqueId(Context context, int transaction_id) {
        Log.i("tag_unique_id_user", " cancel Alarm UniqueId ");
        Intent alarm = new Intent(context, UniqueIdReceiver.class);
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, transaction_id,alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

    /**
     * The action "UNIQUE_ID" must be set here because it is part of intent matching; without it
     * the repeating alarm would not be found.
     */
    public static void cancelAlarmCompletePeriod(Context context, int transaction_id) {

        Intent alarm = new Intent(context, CompletePeriodUniqueId.class);
        alarm.setAction("UNIQUE_ID");
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, transaction_id,alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

    /**
     * typealarm true resumes the period from the start time saved earlier; false starts a new
     * period that begins one period from now.
     */
    public static void startalarmUniqueId(boolean typealarm) {
        int _interval = 10 * 60 * 1000;

        UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
        AppData appData = AppDelegate.getInstance().getAppData();

        int transaction = 10003;
        int transaction_id = 10001;

        int statsEnabled = userPreferences.getConfiguration("InfIdUnico_statsEnabled", 2);
        int last_attempt = userPreferences.getLastAttemptUniqueId();

        // The period is in seconds; its default is 600000 / 1000 = 600.
        long period = userPreferences.getConfiguration("InfIdUnico_statsPeriod", _interval / 1000);
        long timeInmilisToCompare = 0;
        if(typealarm) {
            // Resume the period that was already started
            timeInmilisToCompare = userPreferences.getDateStartCompletePeriodUniqueId();
        } else{
            // A new period validates the user at once, then schedules the first repeat one full
            // period later.
            AppDelegate.getInstance().validateUpdateUser(appData);


            timeInmilisToCompare = new GregorianCalendar().getTimeInMillis();

            timeInmilisToCompare = timeInmilisToCompare + (1000L * period);


            // Saved so that a later call with typealarm true reuses this trigger time; if that
            // time has already passed, AlarmManager fires the alarm right away.
            userPreferences.setDateStartCompletePeriodUniqueId(timeInmilisToCompare);
        }


        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date dateObj = new Date(timeInmilisToCompare);
        String date = formatter.format(dateObj);


        Log.i("UniqueId","time in milis "+timeInmilisToCompare+" en la fecha "+date);

        Intent alarm = new Intent(AppDelegate.getInstance().getApplicationContext(), CompletePeriodUniqueId.class);
        alarm.putExtra("transaction_id", transaction_id);
        alarm.putExtra("statPushConfig", statsEnabled);
        alarm.putExtra("last_attempt", last_attempt);
        alarm.setAction("UNIQUE_ID");
        AlarmManager manager = (AlarmManager)AppDelegate.getInstance().getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // Repeats every 1000 × period ms under code 10003 (600 s gives 600000 ms), while the
        // transaction_id extra still carries 10001.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, timeInmilisToCompare, 1000L * period, PendingIntent.getBroadcast(AppDelegate.getInstance().getApplicationContext(), transaction, alarm, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
