package com.draralor.contenedor.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.PushNotification;

import java.util.GregorianCalendar;
import java.util.Random;

/**
 * BroadcastReceiver para el manejo de las push generadas localmente
 */
public class Push2 extends BroadcastReceiver {

    /**
     * Método para procesar las PNs recibidas
     *
     * @param ctx
     * @param intent
     */
    @Override
    public void onReceive(Context ctx, Intent intent) {

        Log.d("Push2", "onReceive");

        // Recuperamos los extras de la push programada.
        String id_push = intent.getStringExtra("id_push");
        String message = intent.getStringExtra("text");
        String img_url = intent.getStringExtra("img_url");

        Log.d("Push2", "idPush: " + id_push + "\nmessageText" + message + "\nimageUrl" + img_url);

        // Both the id and the text extras must be present or nothing is shown. The image extra
        // only picks the layout; the displayed content is reloaded from the database by id.
        if (id_push != null && message != null) {
            if (img_url != null) {
                showRichNotification(ctx, id_push);
            } else {
                showTextNotification(ctx, id_push);
            }
        }
    }

    /**
     * Método para obtener un tiempo aleatorio para la ejecución del push
     *
     * @param seconds Tiempo a partir de cuando se generará la PN
     * @param rangeMinutes Rango en el cual se generará la PN
     * @return milisegundos en los que se generará la PN
     */
    public static long randomizeNotificationTime(long seconds, int rangeMinutes)
    {
        // rangeMinutes must be positive or nextInt throws. The loop rejects 0, so the offset is 1
        // to secondsOfRange - 1 seconds.
        int secondsOfRange = rangeMinutes * 60;
        int random;

        Random rndm = new Random();
        do {
            random = rndm.nextInt(secondsOfRange);
        }while(random == 0);
        // The offset is added in milliseconds to the first argument as given. For example,
        // rangeMinutes 5 gives 300 seconds, so 1000 to 299000 ms are added.
        return seconds + (random * 1000);
    }

    /**
     * Método para programar el envío de una push a partir de una fecha determinada
     *
     * @param ctx
     * @param secondsInMilis Milisegundos en los que se enviará
     * @param id_push
     * @param message
     * @param img_url
     */
    public static void schedulePush(Context ctx, long secondsInMilis, String id_push, String message, String img_url){

        // The action embeds id_push because the action takes part in PendingIntent matching while
        // extras do not. Each push therefore gets its own alarm instead of overwriting another's.
        Intent intentAlarm = new Intent(ctx, Push2.class);
        intentAlarm.putExtra("id_push", id_push);
        intentAlarm.putExtra("text", message);
        intentAlarm.putExtra("img_url", img_url);
        //Agregamos una acción diferente para que el intent vaya cambiando
        intentAlarm.setAction("com.draralor.contenedor.showlocalpush." + id_push);

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // id_push must be non-null because its hashCode is the request code. FLAG_CANCEL_CURRENT
        // drops an earlier alarm intent for the same id, so rescheduling replaces it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, secondsInMilis, PendingIntent.getBroadcast(ctx, id_push.hashCode(), intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT));

        // Loggeamos una fecha en la hora en la cual se lanzará la push
        long alarmTimeMilis = new GregorianCalendar().getTimeInMillis();
        // The log shows whole minutes, truncated: an alarm 90 seconds ahead logs 1, and one
        // already past logs a negative number.
        long runningIn = (secondsInMilis - alarmTimeMilis) / 1000 / 60;
        Log.d("Push2", "Programando push 2.0:\n" +
                "id_push: " + id_push +
                "\ntext: " + message +
                "\nimageUrl: " + img_url +
                "\nEjecución dentro de: " + runningIn + " minutos" +
                "\na las: " + DateUtils.formattedSQLLiteDate(secondsInMilis));
    }

    /**
     * Cancelamos una notificación proporcionando su id
     *
     * @param ctx
     * @param id_push
     */
    public static void cancelPushNotification(Context ctx, String id_push) {
        Log.d("Push2", "Cancelando Push Notification con el id: " + id_push + " ...");

        // The stored record supplies the message and image url for the intent. It is read before
        // the row is deleted at the end.
        PushNotification push = DatabaseManager.recoverPushNotificationFromDb(id_push);

        // Construimos un intent para conseguir un PendingIntent para eliminar
        Intent intentAlarm = new Intent(ctx, Push2.class);
        intentAlarm.putExtra("id_push", id_push);
        intentAlarm.putExtra("text", push.message);
        intentAlarm.putExtra("img_url", push.img_url);
        //Agregamos una acción diferente para que el intent vaya cambiando
        intentAlarm.setAction("com.draralor.contenedor.showlocalpush." + id_push);
        // This must be built like the intent in schedulePush (component, action, request code) for
        // the cancel to match the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id_push.hashCode(), intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        //Borramos la PN de la Base de Datos
        DatabaseManager.deletePushNotification(id_push);
    }

    /**
     * Método para notificar con una notificación con imagen
     * @param ctx
     * @param id_push
     */
    @SuppressLint("InlinedApi")
    private void showRichNotification(Context ctx, String id_push){

        Log.d("Push2", "showRichNotification " + "ctx:" + ctx + " id_push:" + id_push);

        Log.d("Push2", "Recuperando push con el id: " + id_push + " ...");
        PushNotification push = DatabaseManager.recoverPushNotificationFromDb(id_push);
        Log.d("Push2", "Push obtenida: " + push.toString());

        Log.d("Push2", "Parseando icono para la notificación...");
        Bitmap icon = BitmapFactory.decodeResource(AppDelegate.getInstance().getApplicationContext()
                .getResources(), R.drawable.icon_app);


        Log.d("Push2", "Recuperando imagen desde base de datos...");
        // With no cached image the rich layout cannot be built, so the else branch falls back to
        // the text notification.
        Bitmap bigPicture = DatabaseManager.getImageFromDB(push.getImgUrl());

        if(bigPicture != null) {

            //Actualizamos el último uso que se le dio a la imagen
            DatabaseManager.updateImageUsedDate(push.getImgUrl());

            Intent intent = new Intent(ctx, PushProcessor.class);
            intent.putExtra("id_push", id_push);
            // This uses the same request code as the alarm but a different component
            // (PushProcessor), so the two PendingIntents stay distinct.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id_push.hashCode(), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);

            builder.setContentTitle("Telcel")
                    .setContentText(push.getMessage())
                    .setSmallIcon(R.drawable.ic_push)
                    .setLargeIcon(icon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX);

            // Category and visibility need API 21. Older devices get the notification without
            // them.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                builder.setCategory(Notification.CATEGORY_ALARM);
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(alarmSound);
            Notification notification = new NotificationCompat.BigPictureStyle(builder)
                    .bigPicture(bigPicture)
                    .bigLargeIcon(icon)
                    .setBigContentTitle("Telcel").
                    setSummaryText(push.getMessage()).build();

            // Add as notification
            NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is id_push.hashCode(), so a second fire for the same push
            // replaces the shown notification rather than adding another.
            mNotificationManager.notify(id_push.hashCode(), notification);

        }else{
            Log.d("Push2", "La imagen es nula");
            showTextNotification(ctx, id_push);
        }
    }

    /**
     * Método para notificar con una notificación de solo texto
     *
     * @param ctx
     * @param id_push
     */
    @SuppressLint("NewApi")
    private void showTextNotification(Context ctx, String id_push){

        Log.d("Push2", "showTextNotification " + "ctx: id_push: " + id_push );

        Log.d("Push2", "Recuperando push con el id: " + id_push + " ...");
        PushNotification push = DatabaseManager.recoverPushNotificationFromDb(id_push);
        Log.d("Push2", "Push obtenida: " + push.toString());

        Log.d("Push2", "Recuperando imagen desde base de datos...");

        Intent intent = new Intent(ctx, PushProcessor.class);
        intent.putExtra("id_push", id_push);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id_push.hashCode(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification;
        // Both branches build the same notification. Only the API 21+ branch adds category and
        // visibility.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notification = new Notification.Builder(ctx)
                    .setContentTitle("Telcel")
                    .setContentText(push.getMessage())
                    .setSmallIcon(R.drawable.ic_push)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_ALARM)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .build();
        }else {
            notification = new Notification.Builder(ctx)
                    .setContentTitle("Telcel")
                    .setContentText(push.getMessage())
                    .setSmallIcon(R.drawable.ic_push)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        }
        // Add as notification
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(id_push.hashCode(), notification);
    }
}
