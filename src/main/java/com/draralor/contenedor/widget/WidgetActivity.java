/*
 * Acts as the widget provider. On each update it gives widget ids not yet seen by this provider
 * object the base layout, then starts UpdateService with the update action to build the tiles.
 * Enabling and disabling the widget are recorded as statistics through DatabaseManager.
 */
package com.draralor.contenedor.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.draralor.contenedor.appdelegate.StartupValidations;
import com.draralor.contenedor.io.db.DatabaseManager;

import java.util.HashSet;

public class WidgetActivity extends AppWidgetProvider {

	/**
	 * The ids are remembered only as long as this provider object exists.
	 */
	private HashSet<Integer> initiatedWidgets;
	private String TAG_PROCESS = "widget_process";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		Log.d(TAG_PROCESS, " onUpdate ");
	
		if (initiatedWidgets == null ) {
			initiatedWidgets = new HashSet<Integer>();
		} 
	
		for (int id : appWidgetIds) {
			if (!initiatedWidgets.contains(id)) {
				UpdateService.WidgetSize ws = UpdateService.getSizeScreen(context);
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				manager.updateAppWidget(id, ws.remoteViews);
				initiatedWidgets.add(id);
			}
		}
		
		Intent intent = new Intent(context, UpdateService.class);
		// The data URI is built from the intent itself, before the extras and action are added.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		context.startService(intent);
		
		new StartupValidations(context).updateConfigurationIfNeeded();
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.d(TAG_PROCESS, " onDeleted ");
	
		DatabaseManager.saveStatisticsWidget("off","0",null,0);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(TAG_PROCESS, " onEnabled ");
	
		DatabaseManager.saveStatisticsWidget("on","0",null,0);
	
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches update, enable and disable broadcasts to the methods above.
		super.onReceive(context, intent);
		Log.d(TAG_PROCESS, " onReceive ");
	}

}
