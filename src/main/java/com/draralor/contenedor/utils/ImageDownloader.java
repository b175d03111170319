/*
 * Loads an image for a URL and type, first from the local database and otherwise over HTTP, saving
 * the downloaded bytes and retrying failed attempts through alarms. downloadImage reads per-type
 * settings from user preferences and starts DownloadImageTask, whose background step calls
 * getBitmap, which in turn chains processImageFromWeb, downloadImageFromWeb and convertToBitmap.
 * When the result is null, onPostExecute calls retryDownloadImage, which schedules a broadcast
 * back to this receiver. onReceive then re-enters downloadImage with the incremented attempt
 * count. The static urls map is shared by all of these: downloadImage marks a URL true,
 * cancelDownload or a 404 marks it false, and goAhead consults it before each new attempt and each
 * retry.
 */
package com.draralor.contenedor.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.HashMap;

/**
 * The receiver instance holds no state of its own; everything an attempt needs travels in the
 * intent extras or lives in the static fields below.
 */
public class ImageDownloader extends BroadcastReceiver {

	public static final String URL = "url";
	public static final String TYPE = "type";
	public static final String TIMEOUT = "timeout";
	public static final String RETRIES = "retries";
	public static final String INTERVAL = "interval";
	public static final String ENABLED = "enabled";
	public static final String LAST_ATTEMPT = "last_attempt";
	/**
	 * Extra key for the optional Bundle passed along each attempt; processImageFromWeb reads
	 * "datetime" from it and downloadImageFromWeb reads "id_push".
	 */
	public static final String IMAGE_BUNDLE = "com.draralor.contenedor.ImageDownloader.bundle";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ImageDownloader", "Iniciando intento de descarga de imagen");
		String url = intent.getStringExtra(URL);
		String type = intent.getStringExtra(TYPE);
		// Defaults to 1 when the intent has no attempt count, as with alarms set by
		// downloadImageByTime, so those broadcasts count as a first attempt.
		int last_attempt = intent.getIntExtra(LAST_ATTEMPT, 1);
		Bundle extraParams = intent.getBundleExtra(IMAGE_BUNDLE);
		
		Log.d("ImageDownloader", "Parámetros obtenidos:\n" +
				              "url: " + url + "\n" +
				              "type: " + type + "\n" +
				              "last_attempt: " + last_attempt + "\n" +
				              "extraParams: " + extraParams);
		
		if(url != null && type != null){
			Log.d("ImageDownloader", "Parámetros url y type válidos");
			// A URL set to false by cancelDownload or by a 404 stops here, and its map entry is
			// dropped so the flag does not linger.
			if(goAhead(url)){
				Log.d("ImageDownloader", "Procediendo a descargar la imagen");
				downloadImage(url, type, last_attempt, context, extraParams );
			}
			else{
				Log.i("ImageDownloader", "No hay permiso para descargar la imagen");
				urls.remove(url);
			}
		}
	}

	/**
	 * Fixed connect timeout of 10 s; the per-type timeout from preferences is applied only as the
	 * read timeout.
	 */
	private static final int CONNECTION_TIMEOUT = 10 * 1000;

	public static void downloadImage(String url, String type, Context context) {
		downloadImage(url, type, context, null);
	}
	
	public static void downloadImage(String url, String type, Context context, Bundle extraParams) {
		downloadImage(url, type, 1, context, extraParams);
	}

	/**
	 * Settings are looked up under type plus a suffix, for example "RichPushImages_retries"
	 * (default 3), "_interval" (default 10, in seconds, see retryDownloadImage) and "_timeout"
	 * (default 5000 ms). type must be non-null because of the equals call below.
	 */
	public static void downloadImage(String url, String type, int last_attempt, Context context, Bundle extraParams) {
		Log.d("ImageDownloader", "downloadImage, el id es " + type);
		
		UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
		int retries = userPreferences.getConfiguration(type + "_retries", 3);
		int interval = userPreferences.getConfiguration(type + "_interval", 10);
		int timeout = userPreferences.getConfiguration(type + "_timeout", 5000);
		int enabled = userPreferences.getConfiguration(type + "_enabled", 1);
		
		Log.d("ImageDownloader", "configuración obtenida: " + 
		"\nretries: " + retries +
		"\ninterval: " + interval + 
        "\ntimeout: " + timeout +
        "\nenabled: " + enabled);
        
		boolean isEnabled = false;
		// Only type "RichPushImages" with enabled == 1 may download. Any other type gets false, so
		// getBitmap can only serve it from the database, and a miss goes down the retry path.
		if(type.equals("RichPushImages") && enabled == 1){
			isEnabled = true;
		}
		
		ImageParams imageParams = new ImageParams(isEnabled, url, type, timeout, retries, interval, last_attempt, context, extraParams);
		// Putting true overwrites an earlier false from cancelDownload, so a fresh request
		// re-enables a cancelled URL.
		urls.put(imageParams.url, true);
		new DownloadImageTask().execute(imageParams);
		
	}
	
	public static void downloadImageByTime(Context context, long downloadImageTime, String url, String type){
		downloadImageByTime(context, downloadImageTime, url, type, null);
	}
	
	public static void downloadImageByTime(Context context, long downloadImageTime, String url, String type, Bundle extraParams) {
	
		Intent intentAlarm = new Intent(context, ImageDownloader.class);
		intentAlarm.putExtra(URL, url);
		intentAlarm.putExtra(TYPE, type);
		intentAlarm.putExtra(IMAGE_BUNDLE, extraParams);
	
		AlarmManager alarmManager = (AlarmManager) context
				                .getSystemService(Context.ALARM_SERVICE);
		// The request code is url.hashCode() and the flag is FLAG_CANCEL_CURRENT, so scheduling
		// the same URL again replaces its pending broadcast instead of adding a second one. url
		// must be non-null here.
		alarmManager.set(AlarmManager.RTC_WAKEUP, downloadImageTime,
		PendingIntent.getBroadcast(context, url.hashCode(), intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT));
		
	    GregorianCalendar currentTime = new GregorianCalendar();
	    long time = currentTime.getTimeInMillis();
	    // Integer division truncates: a time 90 s ahead gives 90000/1000/60 = 1 minute. The value
	    // is only used in the log.
	    long minutes = (downloadImageTime - time)/1000/60;
		Log.d("ImageDownloader", "Programando descarga de imagen" +
                "\nurl: " + url +
	            "\ntype: " + type +
	            "\nextraParams: " + extraParams +
                "\nEjecución dentro de: " + minutes + " minutos" +
                "\na las: " + DateUtils.formattedSQLLiteDate(downloadImageTime));
	}
	
	static class DownloadImageTask extends AsyncTask<ImageParams, Void, Bitmap> {

		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask runs the latter on the main
		 * thread after the former returns, so it is filled in by then.
		 */
		private ImageParams imgParams;

		@Override
		protected Bitmap doInBackground(ImageParams... params) {
			
			// Runs the database lookup and network work at minimum priority on the background
			// thread.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			
			Log.d("ImageDownloader", "doInBackground");
			imgParams = params[0];
			Bitmap bmp = getBitmap(imgParams);

			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			
			Log.d("ImageDownloader", "post onPostExecute");
			
			// Null covers several cases: a database miss on a disabled type, a failed download and
			// a failed decode. Each of them leads to a retry unless the URL has been cancelled.
			if(bmp == null){
				
				Log.d("ImageDownloader", "La imagen es nula");
				
				if(goAhead(imgParams.url)){
				
				   Log.d("ImageDownloader", "Se reintentará la descarga");
				   retryDownloadImage(imgParams);
				}
				else{
					Log.d("ImageDownloader", "No hay permiso para reintentar la descarga");
					urls.remove(imgParams.url);
				}
			}
			else{
				Log.d("ImageDownloader", "Flujo concluído exitosamente");
				urls.remove(imgParams.url);
			}

		}
		
	}
	
	/**
	 * A URL absent from the map counts as allowed. This includes one already removed and one whose
	 * alarm fires after the static map has been emptied.
	 */
	public static boolean goAhead(String url){
		Boolean goAhead = urls.get(url);
		return (goAhead != null) ? goAhead : true;
	}
	
	/**
	 * Only sets the flag. An attempt already running finishes, and the next onReceive or
	 * onPostExecute then sees false, stops and removes the entry.
	 */
	public static void cancelDownload(String url){ 
		if(urls != null){
			urls.put(url, false); 
		}
	}
	
	// Per-URL flag telling whether a download may proceed; false once cancelled or not found
	private static Map<String, Boolean> urls = 
		Collections.synchronizedMap(new HashMap<String, Boolean>());
	
	/**
	 * Settings of one attempt, carried through DownloadImageTask and used by retryDownloadImage to
	 * rebuild the alarm intent.
	 */
	private static class ImageParams{
		
		public boolean enabled;
		public String url;
		public String type;
		public int timeout;
		public int retries;
		public int interval;
		public int last_attempt;
		public Context callerContext;
		public Bundle extraParams; 
		
		public ImageParams(
				boolean enabled,
				String url, 
				String type, 
				int timeout, 
				int retries, 
				int interval,
				int last_attempt, 
				Context callerContext,
				Bundle extraParams){
			
			this.enabled = enabled;
			this.url = url;
			this.type = type;
			this.timeout = timeout;
			this.retries = retries;
			this.interval = interval;
			this.last_attempt = last_attempt;
			this.callerContext = callerContext;
			this.extraParams = extraParams;
			
		}
	}

	private static Bitmap getBitmap(ImageParams params) {
		
		Log.d("ImageDownloader", "getBitmap" + params.url);

		Log.d("ImageDownloader", "obteniendo imagen desde base de datos " + params.url);
		
		// A database hit avoids the network entirely and refreshes the image's used date.
		Bitmap ret = DatabaseManager.getImageFromDB(params.url);
			
		if (ret != null) {
			Log.d("ImageDownloader", "imagen obtenida exitosamente " + params.url);
			DatabaseManager.updateImageUsedDate(params.url);
		} else {
			
			Log.i("ImageDownloader", "la imagen no existe en base de datos " + params.url);
			
			if(params.enabled){
				try {
					Log.d("ImageDownloader", "descargando imagen " + params.url);
					ret = processImageFromWeb(params);
	
					if (ret == null) {
						Log.i("ImageDownloader", "no se pudo descargar la imagen " + params.url);
						ret = null;
					}
	
				} catch (Exception e) {
					Log.i("ImageDownloader", "no se pudo descargar la imagen (hubo una excepción) " + params.url);
					e.printStackTrace();
					ret = null;
				}
			}
			else{
				Log.i("ImageDownloader", "Las Push 2.0 están deshabilitadas");
				ret = null;
			}
			
		}

		return ret;
	}

	private static Bitmap processImageFromWeb(ImageParams params) {

		Bitmap image = null;

		Log.d("ImageDownloader", "obteniendo imagen en bytes " + params.url);
		byte[] blobImage = downloadImageFromWeb(params);

		if (blobImage != null) {
			Log.d("ImageDownloader", "la imagen no es nula, convirtiendo a bitmap " + params.url);
			image = convertToBitmap(blobImage);
		}

		if (image != null) {
			Log.d("ImageDownloader", "conversión exitosa, salvando bytes en BD " + params.url);
			if(params.extraParams != null){
				// Bundle.getLong returns 0 for a missing key, so a bundle without "datetime" falls
				// through to the three-argument save.
				long time = params.extraParams.getLong("datetime");
				if(time > 0){
					DatabaseManager.saveImageInDB(params.url, blobImage, time, 0);
				}
				else{
					DatabaseManager.saveImageInDB(params.url, blobImage, 0);
				}
			}
			else{
				DatabaseManager.saveImageInDB(params.url, blobImage, 0);
			}
		}

		return image;
	}

	private static byte[] downloadImageFromWeb(ImageParams params) {

		Log.i("ImageDownloader", "downloadImageFromWeb");
		
		byte[] ret = null;
		long responseTime = new Date().getTime();
		HttpURLConnection httpConnection = null;

		try {
			
			Log.i("ImageDownloader", "creando HttpURLConnection");

			URL url = new URL(params.url);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod("GET");
			httpConnection.setReadTimeout(params.timeout);
			httpConnection.setConnectTimeout(CONNECTION_TIMEOUT);
			httpConnection.setUseCaches(false);
			httpConnection.connect();

			int responseCode = httpConnection.getResponseCode();
			
			if (responseCode == HttpURLConnection.HTTP_OK ) {
				
				Log.i("ImageDownloader", "descarga exitosa de imagen");
				
				long elapsed = new Date().getTime() - responseTime;
				
				ByteArrayOutputStream stream = null;
				// The response is decoded and then re-encoded as PNG at quality 100, so the stored
				// bytes are PNG whatever the server sent; JPEG is tried only if PNG compression
				// fails. A body that does not decode leaves bm null, and the resulting exception
				// is caught below and yields null.
				Bitmap bm = BitmapFactory.decodeStream(httpConnection.getInputStream());
				stream = new ByteArrayOutputStream();

				if (bm.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
					ret = stream.toByteArray();
				} else if (bm.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
					ret = stream.toByteArray();
				}

			} 
			else if(responseCode == 404){
				// Image no longer exists: stop retrying and cancel the related push
				urls.put(params.url, false);
				if(params.extraParams != null){
				   String id_push = params.extraParams.getString("id_push");
				   if(id_push != null){
				      Push2.cancelPushNotification(params.callerContext, id_push);
				   }
				}
				// Throwing routes the 404 into the common catch so the method returns null. The
				// false flag set above then makes onPostExecute skip the retry.
				throw new IOException(httpConnection.getErrorStream().toString());
			}
			else{
				throw new IOException(httpConnection.getErrorStream().toString());
			}

		} catch (Exception e) {
			Log.i("ImageDownloader", "error en la descarga de imagen: " + e);
			e.printStackTrace();
			ret = null;
		} finally {
			// The connection is released on every path, including after an exception.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}

		return ret;
	}

	private static Bitmap convertToBitmap(byte[] blobImage) {
       
		Log.d("ImageDownloader", "convirtiendo a bitmap");
		Bitmap bitmapIcon = null;

		try {

			// decodeByteArray returns null rather than throwing for bytes it cannot decode; the
			// catch covers other failures.
			bitmapIcon = BitmapFactory.decodeByteArray(blobImage, 0,
					blobImage.length);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ImageDownloader", "error al convertir la imagen: " + e);
			bitmapIcon = null;
		}

		return bitmapIcon;
	}

	private static void retryDownloadImage(ImageParams imageParams) {

		Log.d("ImageDownloader", "Programando descarga de imagen");
		
		boolean enabled = imageParams.enabled;
		String url = imageParams.url;
		String type = imageParams.type;
		int timeout = imageParams.timeout;
		int retries = imageParams.retries;
		int interval = imageParams.interval;
		int last_attempt = imageParams.last_attempt;
		Bundle extraParams = imageParams.extraParams; 

		GregorianCalendar currentTime = new GregorianCalendar();
		long time = currentTime.getTimeInMillis();
		// interval is in seconds: the default 10 schedules the retry at now + 10000 ms.
		time = time + (interval * 1000);

		Log.d("ImageDownloader", "enabled: " + enabled +                           
		                       "\nurl: " + url +
		                       "type: " + type +
		                       "\nextraParams: " + extraParams +
		                       "\ntimeout: " + timeout +
		                       "\nretries: " + retries +
		                       "\ninterval: " + interval + 
		                       "\nlast_attempt: " + last_attempt);
		
		last_attempt = last_attempt + 1;

		// With retries = 3, a failed attempt 1 schedules attempt 2, and a failed attempt 2
		// schedules attempt 3. When attempt 3 fails, 4 > 3 and retrying stops, so there are at
		// most three attempts in all.
		if (last_attempt <= retries) {
			
			// The intent is built with the application context, while the AlarmManager and the
			// PendingIntent use the caller's context. It reuses url.hashCode() as the request
			// code, so it replaces any alarm already pending for the URL.
			Intent intentAlarm = new Intent(AppDelegate.getInstance().getApplicationContext(), ImageDownloader.class);
			intentAlarm.putExtra(URL, url);
			intentAlarm.putExtra(TYPE, type);
			intentAlarm.putExtra(LAST_ATTEMPT, last_attempt);
			intentAlarm.putExtra(IMAGE_BUNDLE, extraParams);

			AlarmManager alarmManager = (AlarmManager) imageParams.callerContext
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, time,
					PendingIntent.getBroadcast(imageParams.callerContext, 
							                   url.hashCode(), 
							                   intentAlarm, 
							                   PendingIntent.FLAG_CANCEL_CURRENT));

			Log.d("ImageDownloader", "Se intentará una nueva descarga" +
					              "\nenabled: " + enabled +
					              "\nurl: " + url +
					              "type: " + type +
					              "\nextraParams: " + extraParams +
					              "\ntimeout: " + timeout +
					              "\nretries: " + retries +
					              "\ninterval: " + interval +
					              "\nlast_attempt: " + last_attempt +
					              "\nEjecución dentro de: " + interval/60 + " minutos" +
					              "\na las: " + DateUtils.formattedSQLLiteDate(time));
		} 
		else {
			Log.i("ImageDownloader",
					"Límite de intentos alcanzados, no se reintentará la descarga y se tratará de enviar la estadística");
			// Sent once per exhausted URL, when the limit is reached and no further alarm is set.
			Statistics.sendActionRightNow(22, 20, 20, 0, 0, 2);
		}
	}
}
