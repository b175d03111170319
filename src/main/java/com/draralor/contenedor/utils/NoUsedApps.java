/*
 * Schedules and cancels the two alarms behind the unused-apps statistic. One is a repeating period
 * alarm aimed at CompletePeriodNoUsedApps under request code 100028. The other is a one-shot retry
 * alarm aimed at NoUsedAppsReceiver under request code 10006. startNoUsedApps reads the
 * NoUsedApps_statsEnabled setting and either cancels both alarms, starts the period alarm or arms
 * a retry. Each cancel method rebuilds an Intent that matches its start method's by component,
 * action and request code, because AlarmManager matches pending intents on those and ignores
 * extras. The settings and the attempt counter come from UserPreferences.
 */
package com.draralor.contenedor.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Clase para concentrar los métodos de estadísticas de apps no usadas
 */
public class NoUsedApps {


    public static void startNoUsedApps(Context context, int last_attempt, boolean tryAgain){

        UserPreferences userPreferences = new UserPreferences(context);
        int transaction_id = 10006;
        int statPushConfig = userPreferences.getConfiguration("NoUsedApps_statsEnabled", 1);
        boolean mustExit = false;

        Log.d("NoUsedApp", "statPushConfig " + statPushConfig);

        // Setting 0 turns the statistic off and cancels both alarms. Setting 1 on a first call
        // starts the period alarm only. With tryAgain set, setting 1 falls through to arm a retry,
        // as does any other setting value.
        switch (statPushConfig) {
            case 0:
                //No enviar
                Log.d("NoUsedApp", "No enviar ");
                cancelAlarmNoUsedApps(context);
                cancelAlarmCompletePeriodNoUsedApps(context);
                mustExit = true;
                break;
            case 1:
                //Con periodicidad

                Log.d("NoUsedApp", "Cuando se cumple periodicidadEnvio " + tryAgain);
                if (!tryAgain) {
                    Log.d("NoUsedApp", "Cuando se cumple periodicidadEnvio " + tryAgain);
                    startAlarmNoUsedApps(false, context);
                    mustExit = true;
                }
                break;
        }

        Log.d("NoUsedApp", "mustExit "+mustExit);

        if (!mustExit) {
            int attempt_limit = userPreferences.getConfiguration("NoUsedApps_retries", 1);
            int interval = userPreferences.getConfiguration("NoUsedApps_interval", 600000);

            int last_attemp = userPreferences.getLastAttemptNoUsedApps();

            GregorianCalendar calendar = new GregorianCalendar();
            // The interval setting is multiplied by 60000, so it is taken as minutes: a setting of
            // 10 puts the alarm 600000 ms from now. The 60L makes the product long, so large
            // settings do not overflow int.
            Long alarmTime = calendar.getTimeInMillis() + (interval * 60L * 1000);

            Intent intentAlarm = new Intent(context, NoUsedAppsReceiver.class);
            intentAlarm.putExtra("transaction_id", transaction_id);
            intentAlarm.putExtra("statPushConfig", statPushConfig);
            intentAlarm.putExtra("attempt_limit", attempt_limit);
            // The receiver takes attempt_limit from this extra, but it reads and increments the
            // stored counter itself rather than using last_attempt.
            intentAlarm.putExtra("last_attempt", last_attemp);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            // This is a one-shot alarm. Because the request code is fixed and FLAG_UPDATE_CURRENT
            // is used, a new call replaces the extras and time of any pending retry instead of
            // adding a second alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime,
                    PendingIntent.getBroadcast(context, transaction_id,
                            intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
            Log.d("NoUsedApp", "Iniciando estadística push" +
                    "\ntransaction_id: " + transaction_id +
                    "\nlast_attempt: " + last_attemp +
                    "\nattempt_limit: " + attempt_limit +
                    "\na las: " + DateUtils.formattedSQLLiteDate(alarmTime));
        }

    }

    public static void cancelAlarmNoUsedApps(Context context)
    {
        Log.d("NoUsedApp", "cancelAlarmNoUsedApps");
        int transaction_id = 10006;
        // No extras are set here. Pending intents match on component, action and request code, so
        // this intent still finds the retry alarm armed by startNoUsedApps.
        Intent intentAlarm = new Intent(context, NoUsedAppsReceiver.class);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);

        PendingIntent pi;
        pi = PendingIntent.getBroadcast(context, transaction_id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
    }

    public static void cancelAlarmCompletePeriodNoUsedApps(Context context){
        Log.d("NoUsedApp", "cancelAlarmCompletePeriodNoUsedApps");
        int transaction_id = 100028;
        Intent intentAlarm = new Intent(AppDelegate.getInstance().getApplicationContext(), CompletePeriodNoUsedApps.class);
        // The action must equal the one set in startAlarmNoUsedApps, otherwise the lookup would
        // not match and the period alarm would keep firing.
        intentAlarm.setAction("NoUsedApps");

        AlarmManager alarmManager = (AlarmManager) AppDelegate.getInstance().getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);

        PendingIntent pi;
        pi = PendingIntent.getBroadcast(AppDelegate.getInstance().getApplicationContext(), transaction_id, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
    }

    public static void startAlarmNoUsedApps(boolean despuesDeReinicio, Context context){
        UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
        int transaction_id = 100028;

        int statPushConfig = userPreferences.getConfiguration("NoUsedApps_statsEnabled", 1);
        long periodicidadEnvio = userPreferences.getConfiguration("NoUsedApps_statsPeriod", 600000);
        int start_retries_no_used_apps = userPreferences.getLastAttemptNoUsedApps();
        long timeInMilis;
        // After a reboot the stored first-fire time is reused, so the cycle keeps its original
        // schedule. Otherwise a new time is computed and saved so a later reboot can reuse it.
        if(despuesDeReinicio){
            timeInMilis = userPreferences.getDateNoUsedApps();
        }else{
            GregorianCalendar calendar = new GregorianCalendar();

            // NoUsedApps_statsPeriod is in seconds. A period of 86400 gives a first fire 24 hours
            // from now, and the same 86400000 ms becomes the repeat interval below.
            timeInMilis = calendar.getTimeInMillis() + (periodicidadEnvio * 1000);
            userPreferences.setDateNoUsedApps(timeInMilis);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dateString = formatter.format(new Date(timeInMilis));
        Log.i("NoUsedApp", "time in milis " + timeInMilis + " en la fecha "+ dateString);

        Intent intentAlarm = new Intent(AppDelegate.getInstance().getApplicationContext(), CompletePeriodNoUsedApps.class);
        intentAlarm.putExtra("transaction_id", transaction_id);
        intentAlarm.putExtra("statPushConfig", statPushConfig);
        intentAlarm.putExtra("last_attempt", start_retries_no_used_apps);
        intentAlarm.setAction("NoUsedApps");

        AlarmManager alarmManager = (AlarmManager) AppDelegate.getInstance().getApplicationContext().getSystemService(
                Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // Using the same request code and action replaces any earlier period alarm rather than
        // stacking another one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMilis, (periodicidadEnvio * 1000), PendingIntent.getBroadcast(
                AppDelegate.getInstance().getApplicationContext(), transaction_id, intentAlarm,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }

}
