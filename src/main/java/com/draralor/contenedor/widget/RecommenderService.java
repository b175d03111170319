/*
 * Handles clicks and refresh requests started from the home-screen widget. onStartCommand
 * dispatches on the prefix of the intent action. Purchase clicks read the extras written by
 * PendingIntentHelper and go by widget section to actionForItem or actionForItemWidget. Image
 * clicks start a background icon download, refresh requests are forwarded to UpdateService, and
 * the home action opens a configured URL. Each user action records a widget statistic through
 * DatabaseManager, and a failed item action broadcasts a widget update.
 */
package com.draralor.contenedor.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.Element;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.DetailWidget;

public class RecommenderService extends Service {
	
    private final static String TAG = "widget_process"; 
	
	/**
	 * Prefix shared by every extra key below; the two action strings also begin with it and add
	 * their own suffix.
	 */
	private final static String RECOMMENDER_PENDING_INTENT_EXTRA = "com.draralor.widget.contenedor";
	final static String RECOMMENDER_PENDING_INTENT_ACTION = "com.draralor.widget.contenedor.purchas";
	final static String RECOMMENDER_PENDING_INTENT_ACTION_IMAGE = "com.draralor.widget.contenedor.images";
	
	final static String ELEMENT_SECTION = RECOMMENDER_PENDING_INTENT_EXTRA + ".section";
	final static String ELEMENT_TYPE = RECOMMENDER_PENDING_INTENT_EXTRA + ".type";
	final static String ELEMENT_ID = RECOMMENDER_PENDING_INTENT_EXTRA + ".id";
	final static String ELEMENT_FEEDID = RECOMMENDER_PENDING_INTENT_EXTRA + ".feedId";
	final static String ELEMENT_POSITION = RECOMMENDER_PENDING_INTENT_EXTRA + ".position";
	final static String ELEMENT_PENDINGINTENT = RECOMMENDER_PENDING_INTENT_EXTRA + ".element";

	public final static String REFRESH_ACTION = "com.draralor.contenedor.refresh";
	public final static String GOHOME_INTENT = "com.draralor.contenedor.go.home";
	public final static String WIDGET_INTENT_EXTRA = "com.draralor.contenedor.widget";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
	        Log.d(TAG, "INTENT CLICK : "+intent.getAction());

			// Matched with startsWith, so actions with extra suffixes still match; the purchase
			// and image actions are not prefixes of each other, so their branch order does not
			// change which one runs.
			if(intent.getAction().startsWith(RECOMMENDER_PENDING_INTENT_ACTION)){
				Bundle bundle = intent.getExtras();
				
				// Keys missing from the bundle read as 0, which matches none of the section cases
				// below.
				int widgetSectionPending = bundle.getInt(ELEMENT_SECTION);
				int type = bundle.getInt(ELEMENT_TYPE);
	        	int id = bundle.getInt(ELEMENT_ID);
	        	int feedId = bundle.getInt(ELEMENT_FEEDID);
	        	Element element = (Element) intent.getSerializableExtra(ELEMENT_PENDINGINTENT);	        	

				// Sections 1 and 2 go through actionForItem with single fields of the element, and
				// sections 3 and 4 pass the whole element to actionForItemWidget. Any other
				// section does nothing here but still reaches the statistics check below.
				switch (widgetSectionPending) {
					case 1: case 2:
			        	String packageName 	= element.elementId;
			        	String actionUrl 	= element.urlSite;
			        	
			        	String statId 		= element.id_item;
			        	boolean isWrapper 	= element.wrapper;

						// Types 2 and 4 use the purchase URL instead of the site URL; both
						// branches then call actionForItem in the same way.
						if(type == 2 || type == 4){
							actionUrl = element.urlBuy;
							actionForItem(type,actionUrl,isWrapper,statId,packageName);
						}else{
							actionForItem(type,actionUrl,isWrapper,statId,packageName);
						}

						Log.i(TAG, " WIDGET_APPLICATION " + isWrapper + " " + packageName + " " + actionUrl + " " + statId + " " + id);
						break;
					case 3:
						actionForItemWidget(type,element,feedId);
			        	Log.i(TAG, " WIDGET_MUSIC " + type + " " + element.elementId);
						break;
					case 4:
						actionForItemWidget(type,element,feedId);
			        	Log.i(TAG, " WIDGET_GAMES " + type + " " + element.elementId);
						break;
				}

 	        	UserPreferences mPreferences = AppDelegate.getInstance().getPreferences();
 	 	        // A configuration value of 3 triggers a user update with the current app data;
 	 	        // when the value is unset it defaults to 2, which skips the update.
 	 	        int statPushConfig = mPreferences.getConfiguration("InfIdUnico_statsEnabled",2);
 	 			if(statPushConfig==3){
 	 				AppData appData = AppDelegate.getInstance().getAppData();
 	 				AppDelegate.getInstance().validateUpdateUser(appData); 	 				
 	 			}
	        	
			}else if(intent.getAction().startsWith(RECOMMENDER_PENDING_INTENT_ACTION_IMAGE)){
	        	Log.d(TAG, "Click to download image ");
	        	
	        	Element element = (Element) intent.getExtras().getSerializable(ELEMENT_PENDINGINTENT);
	        	int position = intent.getExtras().getInt(ELEMENT_POSITION);
	        	int feedId = intent.getExtras().getInt(ELEMENT_FEEDID);
	        	
	        	Log.d(TAG, "postion "+position+", feedId "+feedId);
	        	
	        	// The icon download runs as a task on the element's icon URL, with the feed id and
	        	// position read from the extras.
	        	UpdateService.DownloadImageWidget downloadTempImage = new UpdateService.DownloadImageWidget(this, element,feedId,position);
	        	downloadTempImage.execute(element.urlIcon);
			}
			else if(intent.getAction().startsWith(REFRESH_ACTION)){
				UserPreferences mPreferences = AppDelegate.getInstance().getPreferences();
				// Forwards to UpdateService with the serverupdate action only when the cached
				// refresh date says an update is due. Otherwise it starts UpdateService with the
				// buildshift action for every widget id of WidgetActivity.
				if(mPreferences.shouldUpdateService("CACHE_DATE_WIDGET_REFRESH")){
					// When isNotAlreadyCalling(22) is false, the request is dropped and the
					// service returns at once.
					if(!AppDelegate.getInstance().isNotAlreadyCalling(22)){
						return super.onStartCommand(intent, flags, startId);
					}
					Intent updateServiceIntent = new Intent(this,UpdateService.class);
					// The whole incoming intent, serialized as an intent-scheme URI, travels as
					// the data of the forwarded intent.
					updateServiceIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
					updateServiceIntent.setAction("com.draralor.contenedor.widget.serverupdate");
					startService(updateServiceIntent);
				}else{
					Log.d(TAG, "refresh:      No need to refresh, last call was:"+mPreferences.getCachedDateForService("CACHE_DATE_WIDGET_REFRESH"));
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext()); 	 
					ComponentName widgetComponenetName = new ComponentName(this,WidgetActivity.class); 	 
					int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponenetName);
					Intent widgetUpdateIntent = new Intent(this,UpdateService.class);
					widgetUpdateIntent.setAction("com.draralor.contenedor.widget.buildshift");
					widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds); 	 
					startService(widgetUpdateIntent);
				}
			}
			else if(intent.getAction().startsWith(GOHOME_INTENT)){
				// Opens the configured home URL and records a statistic with id -1 and no package.
				String urlHome = new UserPreferences(this.getApplicationContext()).getURLWidgetContenedor();
				AppDelegate.openBrowser(urlHome);
				DatabaseManager.saveStatisticsWidget("a","-1",null,0);
			}
		}
		// Every path, including a null intent, returns the default Service start mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Opens the item and records a statistic whose code letter matches the path taken. Types 2 and
	 * 4 launch the installed app if present, else the wrapper or the browser. Types 1 and 3 choose
	 * the wrapper or the browser by isWrapper, and any other type uses the browser. Any exception
	 * triggers a widget update broadcast instead.
	 */
	private void actionForItem(int type,String actionUrl,boolean isWrapper,String statId,String packageName) {
		try{
			if(type == 2 || type == 4){
				if(AppDelegate.isAppInstalled(packageName)){
					AppDelegate.openAppInstall(packageName);
					DatabaseManager.saveStatisticsWidget("a",statId,packageName,0);
				}else{
					if(isWrapper){
						AppDelegate.actionWrapper(actionUrl);
						DatabaseManager.saveStatisticsWidget("w",statId,packageName,0);
					}else{
						AppDelegate.openBrowser(actionUrl);
						DatabaseManager.saveStatisticsWidget("l",statId,packageName,0);
					}
				}
			}else if (type != 1 && type != 3){
				AppDelegate.openBrowser(actionUrl);
				DatabaseManager.saveStatisticsWidget("l",statId,packageName,0);
			}else{
				if(isWrapper){
					AppDelegate.actionWrapper(actionUrl);
					DatabaseManager.saveStatisticsWidget("w",statId,packageName,0);
				}else{
					AppDelegate.openBrowser(actionUrl);
					DatabaseManager.saveStatisticsWidget("l",statId,packageName,0);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Broadcasts ACTION_APPWIDGET_UPDATE to WidgetActivity with all its widget ids, so the
			// widget is redrawn after a failed action.
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext()); 	 
			ComponentName widgetComponenetName = new ComponentName(this,WidgetActivity.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponenetName);
			Intent widgetIntent = new Intent(this, WidgetActivity.class); 
			widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE); 
			widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds); 
			sendBroadcast(widgetIntent);
		}
	}
	
	/**
	 * Routes by the element's own widgetSection and ignores type. Section 4 opens the detail
	 * screen when a purchase URL exists, else the wrapper or the browser on the site URL. Section
	 * 3 always opens the detail screen, and anything else opens the browser. The last statistic
	 * argument is 1 for detail screens and 2 otherwise.
	 */
	private void actionForItemWidget(int type,Element element,int feedId) {

        Log.i(TAG, " info " + element.widgetSection +
        		" ele " + element.urlBuy + " " +
        		element.wrapper + " " + element.urlSite + " " +
        		element.elementId + " " + element.urlSite + " name " + element.albumName);

		try{
			if(element.widgetSection == 4){
				if(element.urlBuy != null){
					openElementDetailWidget(4,String.valueOf(feedId),element);
					DatabaseManager.saveStatisticsWidget("dt",String.valueOf(feedId),element.elementId,1);
				} else if (element.wrapper) {
					AppDelegate.actionWrapper(element.urlSite);
					DatabaseManager.saveStatisticsWidget("w",String.valueOf(feedId),element.elementId,2);
				}else{
					AppDelegate.openBrowser(element.urlSite);
					DatabaseManager.saveStatisticsWidget("l",String.valueOf(feedId),element.elementId,2);
				}
			}else if(element.widgetSection == 3){
				openElementDetailWidget(3,String.valueOf(feedId),element);
				// Section 3 records the album name in the statistic, where section 4 records the
				// element id.
				DatabaseManager.saveStatisticsWidget("dt",String.valueOf(feedId),element.albumName,1);
			}else{
				AppDelegate.openBrowser(element.urlSite);
				DatabaseManager.saveStatisticsWidget("l",String.valueOf(feedId),element.albumName,2);
			}
			

		}catch(Exception e){
			e.printStackTrace();
			// Same widget update broadcast as in actionForItem.
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext()); 	 
			ComponentName widgetComponenetName = new ComponentName(this,WidgetActivity.class);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponenetName);
			Intent widgetIntent = new Intent(this, WidgetActivity.class); 
			widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE); 
			widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds); 
			sendBroadcast(widgetIntent);
		}
	}

    /**
     * Starts DetailWidget from the application context with the element, the feed id as a string
     * and the section. FLAG_ACTIVITY_NEW_TASK is required because that context is not an Activity.
     */
    public void openElementDetailWidget(int section,String id,Element element){
		Log.i(TAG," " + section);
		Context mContext = AppDelegate.getInstance().getApplicationContext();
        Intent mIntent = new Intent(mContext, DetailWidget.class);
        mIntent.putExtra("element", element);
        mIntent.putExtra("feed", id);
        mIntent.putExtra("type", section);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		mContext.startActivity(mIntent);
    }

}
