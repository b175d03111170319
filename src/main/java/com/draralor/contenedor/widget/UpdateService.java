/*
 * Keeps every home-screen widget of the WidgetActivity provider in sync with the mosaic tiles
 * stored by DatabaseManager. Each intent runs on the IntentService worker thread. It either
 * rebuilds the tiles, shifts their feed elements, or fetches the tile layout from the Server and
 * redraws it. RemoteViews pushed with partial updates build up the layout step by step: tile
 * children are added once per widget and position, tracked in activeRemoteViews, and images come
 * from the database cache or from DownloadImageWidget tasks. The TypedArray fields are loaded at
 * the start of onHandleIntent and recycled at its end, so they are valid only while one intent is
 * being handled.
 */
package com.draralor.contenedor.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.Element;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.WidgetMosaic;
import com.draralor.contenedor.utils.ImageSizeLogic;
import com.draralor.contenedor.utils.Tools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class UpdateService extends IntentService implements NetworkOperationDelegate  {

	protected static final String ACTION_LOCAL_UPDATE = "com.draralor.contenedor.widget.buildshift";
	protected static final String ACTION_SERVER_UPDATE = "com.draralor.contenedor.widget.serverupdate";

	private static final String TAG_PROCESS = "widget_process";
	private static final String TAG_WIDGET_SIZE = "widget_size";

	
	private List<WidgetMosaic> widgetMosaic;
	private Bitmap imgbyte;
	/**
	 * Keys are widgetId * 100 + tile position, so widget 7 and position 3 give 703; the keys stay
	 * distinct only while there are fewer than 100 tiles. A key is present once that tile's layout
	 * has been added to that widget.
	 */
	private Hashtable<Integer, Boolean> activeRemoteViews;
	private TypedArray ly_widget_element;
	private TypedArray ln_img;
	private TypedArray ln_imagen;
	private TypedArray img;
	private TypedArray progress;

	
	

	public UpdateService() {
		super("APP_WIDGET_SERVICE");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG_PROCESS, " onCreate flags ");
		activeRemoteViews = new Hashtable<Integer, Boolean>();
	}

	
	/**
	 *	Obtenemos la resolución de la pantalla y el layout de acuerdo a la misma.
	 **/

	protected static WidgetSize getSizeScreen(Context context) {
		
		
		// Maps the screen category from ImageSizeLogic to a root layout and to a dp size per grid
		// unit, falling back to 85 for unknown categories. Each call builds a new RemoteViews, so
		// changes made on one copy go to widgets only through a later update call.
		WidgetSize sizePair = new WidgetSize();
		int imgSize = ImageSizeLogic.getCategoryScreenSize(context);
		RemoteViews remoteViews;
		int factorSize;
		final String packageName = context.getPackageName();
		
	
		switch (imgSize) {
		case 1:
			Log.d(TAG_WIDGET_SIZE, " CATEGORY_480_X_640 ");
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_3333);
			factorSize = 83;
			break;
		case 2:
			Log.d(TAG_WIDGET_SIZE, " CATEGORY_480_X_720 ");
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_5);	
			factorSize = 77;
			break;
		case 0:
			Log.d(TAG_WIDGET_SIZE, " CATEGORY_360_X_640 ");
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_7778);
			factorSize = 74;
			break;	
		case 5:
			Log.d(TAG_WIDGET_SIZE, " CATEGORY_1280_X_800 ");
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_6);
			factorSize = 83;
			break;
		case 4:
			Log.d(TAG_WIDGET_SIZE, " CATEGORY_1024_X_600 ");
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_7067);
			factorSize = 83;
			break;
		case 3:
			Log.d(TAG_WIDGET_SIZE, " CATEGORY_480_X_800 ");
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_6667);
			factorSize = 75;
			break;
		default:
			remoteViews = new RemoteViews(packageName, R.layout.widget_big_3333);
			factorSize = 85;
			break;
		}

		Log.d(TAG_WIDGET_SIZE, " getSizeScreen flags "+factorSize);
		sizePair.factorSize = factorSize;
		sizePair.remoteViews = remoteViews;
		return sizePair;
	}

	
	/**
	 *  Detectamos la acción de los botones del widget y llamamos las funciones
	 *  necesarias de acuerdo a cada acción. 
	 **/

	@Override
	protected void onHandleIntent(Intent intent) {		
	 
		Log.d(TAG_PROCESS, " onHandleIntent flags ");
	
		// The arrays are indexed by tile position and must be read before any build step below;
		// they are recycled once the action finishes.
		ly_widget_element= getResources().obtainTypedArray(R.array.id_layout_element);
		ln_img= getResources().obtainTypedArray(R.array.id_ln_img);
		ln_imagen= getResources().obtainTypedArray(R.array.id_ln_imagen);
		img= getResources().obtainTypedArray(R.array.id_img);
		progress=getResources().obtainTypedArray(R.array.id_progress);
		
		
		widgetMosaic = DatabaseManager.recoverWidgetMosaic();
		// A null intent or action is treated as a plain widget update. An action matching none of
		// the branches only loads and recycles the arrays.
		String action = intent == null ? null : intent.getAction();
		
		if (action == null) {
			action = AppWidgetManager.ACTION_APPWIDGET_UPDATE;
		}

		if (action.equals(ACTION_SERVER_UPDATE)) {
			updateWidgetFromServer();
		} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			buildWidget();
		} else if (action.equals(ACTION_LOCAL_UPDATE)) {
			buildMosaics(getSizeScreen(this), true);
		}
		
		
		ly_widget_element.recycle();
		ln_img.recycle();
		ln_imagen.recycle();
		img.recycle();
		progress.recycle();
	}

	/**
	 * Este método es llamado cuando se detecta la acción de actualizar el widget.
	 * Agrega los listeners del logo (ir a home) y del botón de refrescar,
	 * construye los mosaicos (o el fondo por defecto si no hay mosaicos) y,
	 * si corresponde, solicita la actualización de los datos al Server.
	 **/

	private void buildWidget() {

		// Click handlers are set on every full rebuild. A server refresh follows only when the
		// preferences report the widget update cache as due; it runs on this same worker thread
		// after the local build.
		WidgetSize ws = getSizeScreen(this);
		setTopLogoAction(ws.remoteViews);
		setRefreshButtonAction(ws.remoteViews);

		if (widgetMosaic.size() > 0) {
			buildMosaics(ws, false);
		} else {
			buildDefault(ws.remoteViews);
		}
		// TODO handle this operation in a more-controlled way
		if (AppDelegate.getInstance().getPreferences().shouldUpdateService("CACHE_DATE_WIDGET_UPDATE")) {
			updateWidgetFromServer();
		}
	}

	/**
	 * forceShift moves every tile to its next feed element, whatever its update time. The method
	 * shows the progress indicator, makes sure each widget holds one child layout per tile, then
	 * fills each tile's image. All image and click changes collect on ws.remoteViews and reach the
	 * widgets in a single update at the end.
	 */
	private void buildMosaics(WidgetSize ws, boolean forceShift) {
		Log.d(TAG_PROCESS, " buildUpdate ");
		
		showWaitingMessageForOperation(0);
		ws.remoteViews.setInt(R.id.ln_content, "setBackgroundColor", 0);

		if (activeRemoteViews == null) {
			activeRemoteViews = new Hashtable<Integer, Boolean>();
		}
		// An empty map covers a new service instance and the reset in processNetworkResponse.
		if (activeRemoteViews.isEmpty()) {
			// No layouts are recorded for this instance, so children left from earlier passes are
			// removed before they are added again.
			RemoteViews resetLn = getSizeScreen(this).remoteViews;
			resetLn.removeAllViews(R.id.ln_content);
			updateAllWidgets(this, resetLn);
		}

		ComponentName thisWidget = new ComponentName(this, WidgetActivity.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		int[] allWidgetIds = manager.getAppWidgetIds(thisWidget);

		
		for (int i = 0; i < widgetMosaic.size(); i++) {
			WidgetMosaic wm = widgetMosaic.get(i);

			for (int widgetId : allWidgetIds) {
				// partiallyUpdateAppWidget with addView appends another child, so this check stops
				// a tile layout from being added twice to the same widget.
				if (!activeRemoteViews.containsKey(widgetId * 100 + i)) {
					addMosaicLayoutToRoot(ws, wm, i, widgetId);
				}
			}
			Date mosaicUpdateHour = new Date(wm.dateUpdate);
			Calendar calendar = Calendar.getInstance();
			// Drops minutes and smaller fields, so currentHour is the start of the current hour.
			// With dateUpdate at 10:20 and the time 11:05, 11:00 is after 10:20 and the tile
			// shifts. At 10:50 the value is 10:00, so it does not.
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			Date currentHour = new Date(calendar.getTimeInMillis());
			
		
			String dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mosaicUpdateHour);
			String dateUpdateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentHour);
			Log.d("DATEEEE", dateformat+"dateUpdate "+dateUpdateformat+" feedId "+ wm.feedId+" updateFreq "+wm.updateFreq);
			
		
			// A tile with updateFreq of zero or less shifts only when forced.
			boolean shiftElement = forceShift || (currentHour.after(mosaicUpdateHour) && wm.updateFreq > 0);
			
			
			
			Element element = DatabaseManager.recoveryFeedList(wm, shiftElement);
			
			if (element != null) {
				if (element.urlIcon != null) {
					imgbyte = DatabaseManager.getImageFromDB(element.urlIcon);					
					Log.d("image", "imgbyte "+imgbyte+" element.urlIcon "+element.urlIcon);
			
					// With no cached bitmap the download runs on the thread pool and sets the tile
					// image and click when it finishes. Until then the tile's click handler is not
					// changed here.
					if (imgbyte == null) {
						DownloadImageWidget downloadImageWidget = new DownloadImageWidget(this, element, wm.feedId, i);
						downloadImageWidget.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,element.urlIcon);	
					} else {
						ws.remoteViews.setImageViewBitmap(img.getResourceId(i, -1), imgbyte);
						ws.remoteViews.setOnClickPendingIntent(ln_imagen.getResourceId(i, -1),PendingIntentHelper.creteOnClickPendingIntent(this,
								element, 0, wm.feedId, PendingIntentHelper.WidgetClickAction.PURCHASE));					
					}

				} else {
					// Tiles whose element has no icon URL show the default background instead of
					// an image.
					ws.remoteViews.setInt(ln_imagen.getResourceId(i, -1), "setBackgroundResource", R.drawable.default_recomendados);
				}
			}

		}

		updateAllWidgets(this, ws.remoteViews);
		dismissWaitingMessageForOperation(0);
		if (imgbyte != null) {
			 imgbyte.recycle(); 
			 imgbyte=null; 
		}
		
	}

	/**
	 * Places one tile by padding. Left and top padding come from the tile's grid coordinates, and
	 * right and bottom padding from the units left after its size. With factor 83, coordx 1 and
	 * sizeWidth 2, the left padding is 83 dp and the right padding is (4 - 2 - 1) * 83 = 83 dp,
	 * both turned into pixels by Tools.dpToPx.
	 */
	private void addMosaicLayoutToRoot(WidgetSize ws, WidgetMosaic wm, int pos, int widgetId) {
		int coordx  = wm.coordx * ws.factorSize;
		int coordy  = wm.coordy * ws.factorSize;
		int sizeWidth = (4 - wm.sizeWidth  - wm.coordx) * ws.factorSize;
		int sizeHeight = (4 - wm.sizeHeight - wm.coordy) * ws.factorSize;			

		RemoteViews ln_item = new RemoteViews(getPackageName(), ly_widget_element.getResourceId(pos, -1));
		// The key is recorded before the update is sent, so the same pass does not add this tile
		// again.
		activeRemoteViews.put(widgetId * 100 + pos, true);

		ln_item.setViewPadding(ln_img.getResourceId(pos, -1), Tools.dpToPx(coordx), Tools.dpToPx(coordy),0, 0); // padding coordenadas
		ln_item.setViewPadding(ln_imagen.getResourceId(pos, -1),0, 0, Tools.dpToPx(sizeWidth), Tools.dpToPx(sizeHeight)); // padding size

		RemoteViews addItemLn = getSizeScreen(this).remoteViews;
		addItemLn.addView(R.id.ln_content, ln_item);
		// Only this widget gets the new child, which keeps other widgets from getting a second
		// copy of a tile they already hold.
		updateWidget(this, addItemLn, widgetId);
		
	}

	private void updateWidgetFromServer() {
		Log.d(TAG_PROCESS, "Update Widget from server");
		
		AppData appData = DatabaseManager.getAppData();
		// Without a user id the widget info cannot be requested, so the user is registered through
		// AppDelegate instead.
		if (appData.id_user != null) {
			invokeGetWidgetInfoOperation(appData);
		} else {
			invokeRegisterUserOperation();
		}
	}
	
	private void buildDefault(RemoteViews remoteViews) {
		remoteViews.setInt(R.id.ln_content, "setBackgroundResource", R.drawable.img_default);
		updateAllWidgets(this, remoteViews);		
	}

	private void invokeRegisterUserOperation() {
		Log.d(TAG_PROCESS, " getUserIDFromServer ");
		AppData appData=AppDelegate.getInstance().getAppData();
		AppDelegate.getInstance().validateUpdateUser(appData);
	}
	

	/**
	 * Collects the request parameters for the widget info operation. The version text is built as
	 * "N" plus versionName plus " C" plus versionCode, so 2.1 and 15 give "N2.1 C15". When the
	 * package lookup fails, the version parameter is left out.
	 */
	private void invokeGetWidgetInfoOperation(AppData appData) {

		Hashtable<String, Object> params = new Hashtable<String, Object>();
		
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			if (pinfo != null) {
				params.put("version", "N" + pinfo.versionName + " C" + Integer.toString(pinfo.versionCode));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();			
		}

		params.put("widgetClientID",(appData.id_user == null ? "124567890" : appData.id_user));
		params.put("dispositivo", "AND");
		params.put("so", Build.VERSION.RELEASE);
		params.put("so2", 1);
		params.put("deviceId", appData.useragent);
		params.put("cc", "mx");

		// operación de información del widget
		int operationId = 22;
		// Runs synchronously on this worker thread.
		doNetworkOperation(operationId, params);
	}
	
	/**
	 * The Server call blocks. Its result, or a failure, goes to
	 * AppDelegate.returnFromNetworkOperation together with this service as the delegate.
	 */
	private void doNetworkOperation(int operationId, Hashtable<String, Object> params) {
		showWaitingMessageForOperation(operationId);
		AppDelegate appDelegate = AppDelegate.getInstance();

		try {
			ServerResponse response = new Server().doNetworkOperation(operationId, params);
			appDelegate.returnFromNetworkOperation(operationId, response, this, null);
		} catch (Throwable t) {
			// When there is no connection, any failure is reported as an IOException carrying the
			// connection error text. Otherwise the thrown error is passed on as it is.
			if (!AppDelegate.hasActiveInternetConnection(this)) {
				appDelegate.returnFromNetworkOperation(operationId, null, this, new IOException(getString(R.string.alert_message_connectionError)));
			} else {
				appDelegate.returnFromNetworkOperation(operationId, null, this, t);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * On a widget info response, every widget's tile children are removed and the tracking map is
	 * cleared. buildMosaics then adds every tile layout again from the newly stored mosaics.
	 * Clearing the map after the removal is what lets those layouts be added back.
	 */
	@Override
	public void processNetworkResponse(Object response, int opId) {
		Log.d(TAG_PROCESS, " processNetworkResponse ");
		UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
			
			
		if(opId == Server.OPERATION_GET_WIDGET_INFO) {
			userPreferences.setFirstTimeToUpdateWidget(true);
			WidgetSize ws = getSizeScreen(this);
			ws.remoteViews.removeAllViews(R.id.ln_content);
			ws.remoteViews.setInt(R.id.ln_content, "setBackgroundColor", 0);
			updateAllWidgets(this, ws.remoteViews);
			activeRemoteViews.clear();
			widgetMosaic = DatabaseManager.recoverWidgetMosaic();
			buildMosaics(getSizeScreen(this), false);
				
			// Both cache dates are set only after the rebuild, so a later buildWidget finds the
			// update no longer due.
			userPreferences.setCacheDateForService("CACHE_DATE_WIDGET_UPDATE", true);
			userPreferences.setCacheDateForService("CACHE_DATE_WIDGET_REFRESH", true);
		}		
		
	}

	/**
	 * The spinner goes in the content area when there are no tiles and in the top bar otherwise.
	 * The refresh button is hidden until dismissWaitingMessageForOperation shows it again.
	 */
	@Override
	public void showWaitingMessageForOperation(int opId, String message) {
		WidgetSize ws = getSizeScreen(this);
		if(widgetMosaic.isEmpty()){
			ws.remoteViews.setViewVisibility(R.id.progress_ln_content, View.VISIBLE);
		}else {
			ws.remoteViews.setViewVisibility(R.id.progress_top, View.VISIBLE);
		}
		ws.remoteViews.setViewVisibility(R.id.img_refresh, View.GONE);
		updateAllWidgets(this, ws.remoteViews);
	}
	

	@Override
	public void showWaitingMessageForOperation(int opId) {
		showWaitingMessageForOperation(opId, null);
	}

	@Override
	public void dismissWaitingMessageForOperation(int opId) {
		WidgetSize ws = getSizeScreen(this);
		ws.remoteViews.setViewVisibility(R.id.progress_ln_content,View.GONE);
		ws.remoteViews.setViewVisibility(R.id.progress_top, View.GONE);
		ws.remoteViews.setViewVisibility(R.id.img_refresh, View.VISIBLE);
		updateAllWidgets(this, ws.remoteViews);
	}

	/**
	 * Message responses do not change the widget.
	 */
	@Override
	public void receivedResponseWithMessageForOperation(String message,	int opId) {

	}



	

	/**
	 * On a failed response, the widgets are redrawn from the stored data: the default background
	 * when there are no tiles, and the tiles otherwise. For message code -1002, the refresh cache
	 * date is also set.
	 */
	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) {
		
		if (opId == Server.OPERATION_GET_WIDGET_INFO) {
			Log.d(TAG_WIDGET_SIZE, "Error en la respuesta de OPERATION_GET_WIDGET_INFO");
		}
		WidgetSize ws = getSizeScreen(this);
		if (widgetMosaic.isEmpty()) {
			buildDefault(ws.remoteViews);
		} else {
			buildMosaics(getSizeScreen(this), false);
		}

		if (response.getMessageCode() == -1002) {
			AppDelegate.getInstance().getPreferences().setCacheDateForService("CACHE_DATE_WIDGET_REFRESH", true);
		}
	}
	
	
	private void setRefreshButtonAction(RemoteViews remoteViews) {
		Intent clickIntent = new Intent(this, RecommenderService.class);
		clickIntent.setAction("com.draralor.contenedor.refresh");
		// Both buttons use request code 0, but the PendingIntents stay distinct because their
		// actions differ.
		PendingIntent clickPendingIntent = PendingIntent.getService(this, 0, clickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.img_refresh, clickPendingIntent);
		
	}


	private void setTopLogoAction(RemoteViews remoteViews) {
		Intent clickIntent2 = new Intent(this, RecommenderService.class);
		clickIntent2.setAction("com.draralor.contenedor.go.home");
		PendingIntent clickPendingIntent2 = PendingIntent.getService(this, 0, clickIntent2, 0);
		remoteViews.setOnClickPendingIntent(R.id.img_telcel, clickPendingIntent2);
	}

	/**
	 * A partial update changes only what the given RemoteViews sets, so earlier children, images
	 * and click handlers on widgets of this provider are kept.
	 */
	protected static void updateAllWidgets(Context context,
			RemoteViews remoteView) {
		ComponentName thisWidget = new ComponentName(context,
				WidgetActivity.class);

		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int[] allWidgetIds = manager.getAppWidgetIds(thisWidget);
		manager.partiallyUpdateAppWidget(allWidgetIds, remoteView);

	}
	
	protected static void updateWidget(Context context, RemoteViews remoteView,  int widgetId) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.partiallyUpdateAppWidget(widgetId, remoteView);
	}

	

	public static class DownloadImageWidget extends AsyncTask<String, String, byte[]> {

		private byte[] byte_image = null;
		private Bitmap bitmapIcon = null;
		private String url;
		private int position;
		/**
		 * Each task obtains its own arrays and recycles them after their last use in
		 * onPostExecute.
		 */
		private TypedArray img;
		private TypedArray ln_imagen;
		private TypedArray progress;
		private Context context;
		private Element element;
 		private int feedId;
 		
 		
 		

		/**
		 * Captures the tile position and element so the results can be written to the same tile
		 * slot once the download ends.
		 */
		public DownloadImageWidget( Context context,Element element,int feedId,int position) {
			this.context = context;
			this.element=element;
			this.feedId=feedId;
			this.position = position;
			ln_imagen = context.getResources().obtainTypedArray(R.array.id_ln_imagen);
			img = context.getResources().obtainTypedArray(R.array.id_img);
			progress = context.getResources().obtainTypedArray(R.array.id_progress);
			
			
			
		}

		/**
		 * Before the download starts, shows the tile's progress view and hides its image on every
		 * widget.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			RemoteViews remoteViews = getSizeScreen(context).remoteViews;
			if (remoteViews != null) {
				remoteViews.setViewVisibility(progress.getResourceId(position, -1), View.VISIBLE);
				remoteViews.setViewVisibility(img.getResourceId(position, -1), View.GONE);
				updateAllWidgets(context, remoteViews);
			}
		}

		/**
		 * Fetches the icon bytes at low priority and stores them in the database when the fetch
		 * succeeds. A fetch failure is logged and gives null. The half-second sleep delays the
		 * result in both cases.
		 */
		@Override
		protected byte[] doInBackground(String... params) {
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			url = params[0];
			byte_image = null;
			
			try {
				byte_image =  DatabaseManager.getImageBytes(url, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (byte_image != null) {
				DatabaseManager.saveImageInDB(url, byte_image, 0);
			}
			
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				// DO nothing
			}
			
			return byte_image;
		}

		/**
		 * The bitmap is read back from the database by URL; the returned bytes are not decoded
		 * here. On success, the tile opens the purchase action. Otherwise it shows the refresh
		 * image, and its click carries the IMAGE action and the tile position.
		 */
		@Override
		protected void onPostExecute(byte[] img_byte) {
			super.onPostExecute(img_byte);

			RemoteViews remoteViews = getSizeScreen(context).remoteViews;
			remoteViews.setViewVisibility(progress.getResourceId(position, -1),View.GONE);
			remoteViews.setViewVisibility(img.getResourceId(position, -1), View.VISIBLE);
			
			if (bitmapIcon != null) { 
				bitmapIcon.recycle(); 
		     	bitmapIcon = null;
		    } 
			 bitmapIcon =  DatabaseManager.getImageFromDB(url);
			
			if (bitmapIcon != null) {
				remoteViews.setImageViewBitmap(img.getResourceId(position, -1), bitmapIcon);
				remoteViews.setOnClickPendingIntent(ln_imagen.getResourceId(position, -1), PendingIntentHelper.creteOnClickPendingIntent(context, element, 0,feedId, PendingIntentHelper.WidgetClickAction.PURCHASE));
			} else {
				remoteViews.setImageViewBitmap(img.getResourceId(position, -1),null);
				remoteViews.setInt(img.getResourceId(position, -1), "setBackgroundResource", R.drawable.refresh_img);
				remoteViews.setOnClickPendingIntent(ln_imagen.getResourceId(position, -1), PendingIntentHelper.creteOnClickPendingIntent(context, element, position,feedId, PendingIntentHelper.WidgetClickAction.IMAGE));
			}
		
			updateAllWidgets(context, remoteViews);
			ln_imagen.recycle();
			img.recycle();
			progress.recycle();
		}
	}

	/**
	 * Holds the root layout and the dp per grid unit chosen together by getSizeScreen.
	 */
	protected static class WidgetSize {
		public int factorSize;
		public RemoteViews remoteViews;
	}

}
