/*
 * Turns the widget configuration JSON into widget layout cells and feed item lists, storing each
 * part in UserPreferences or through DatabaseManager as it goes. retrieveData runs in a fixed
 * order: scalar settings and the statistics alarm, then "estructura" builds one WidgetMosaic per
 * position into widgetMosaicList. Next "frecPos" sets each cell's update frequency, "items" saves
 * default and per-feed elements and fills feedListTable and feedListTableIndex, and "elementos"
 * links each cell to a feed and its start index via findValue. Later blocks look up cells that
 * "estructura" created, so that order has to stay. Each of the last four blocks catches its own
 * exceptions, so a failure in one still lets the following ones run.
 */
package com.draralor.contenedor.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.utils.StatisticsWidgetReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetData  extends JSONResponse{

	
	public Hashtable<String, WidgetMosaic> widgetMosaicList = new Hashtable<String, WidgetMosaic>();
	
	/**
	 * Keyed by a single feed id taken from the "ids" keys; ids listed together in one key share
	 * the same List instance.
	 */
	public Hashtable<String, List<Element>> feedListTable = new Hashtable<String, List<Element>>();//contiene la lista de elementos por id 
	
	/**
	 * Maps a feed id to the index its widget starts from; findValue reads it and falls back to 0.
	 */
	public Hashtable<Integer, Integer> feedListTableIndex = new Hashtable<Integer, Integer>();//contiene el indice inicial de cada id 
	
	public int frecWidget;
	
	public int updateFreq;
	
	public int frecStat;
	
	public int frecStats;
	
	public int time;
	
	public String contenedorURL;
	
	public String TAG = "new_widget_parser";
	
	public List<WidgetMosaic> list_widgetMosaic = new ArrayList<WidgetMosaic>();
	
	public List<Element> list_element = new ArrayList<Element>();
	
	private UserPreferences userPreferences;
	
	private List<String> urls_images = new ArrayList<String>();
	
	private String TAG_PRUEBAS_UPDATE = "tag_pruebas_update";
 	
	@Override
	public void retrieveData(JSONObject aJsonObj) throws JSONException {
		
		longInfo(aJsonObj.toString());
		
		userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
		
		// getString and getInt throw JSONException on a missing key, and nothing here catches it,
		// so these four settings must be present or retrieveData stops before any widget parsing.
		contenedorURL = (String) aJsonObj.getString("contenedorURL");
		
		userPreferences.setURLWidgetContenedor(contenedorURL);
		
		frecWidget = aJsonObj.getInt("frecWidget");
		
		userPreferences.setFrecWidgetUpdate(frecWidget);
		
		updateFreq = aJsonObj.getInt("refresh");
		
		userPreferences.setRefreshWidgetUpdate(updateFreq);
		
		frecStat = aJsonObj.getInt("frecStat");
		
		userPreferences.setFrecStat(frecStat);
		
		// The frequency is read back from preferences rather than taken from the local field.
		startAlarmToSendStatistics(userPreferences.getFrecStat());
		
		try{
		
		JSONObject estructure = aJsonObj.getJSONObject("estructura");
		
			for (int i = 0; i < estructure.length(); i++){
				
				String position_estructure = estructure.names().getString(i);
				
				// Every mosaic gets the whole "estructura" object and picks out its own entry by
				// the numeric key; a key that is not an integer ends the block at parseInt.
				WidgetMosaic widgetMosaic = new WidgetMosaic(estructure);
				widgetMosaic.retrieveData(Integer.parseInt(position_estructure));
				
				 widgetMosaicList.put(String.valueOf(widgetMosaic.posId), widgetMosaic);
				
				 Log.i(TAG ,"Almacenados correctamente : position : "+position_estructure + " coordx : " + widgetMosaic.coordx +
						" coordy : "+widgetMosaic.coordy +" sizeWidth : " + widgetMosaic.sizeWidth + " sizeHeight : " + widgetMosaic.sizeHeight );
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Error en parseo del Objeto estructura");
		}	
		
		
		try{
			
			JSONObject frecPos = aJsonObj.getJSONObject("frecPos");
			// Starting value for the minimum search; zero frequencies are skipped, so if every
			// value is 0, or frecPos is empty, 1000000000 is what gets saved.
			int lastFrec = 1000000000;
			for(int i =0; i < frecPos.length(); i++){
			
				String position_frecPos = frecPos.names().getString(i);
				
				time = Integer.parseInt(frecPos.get(position_frecPos).toString());
				
				// A position with no cell from "estructura" returns null here, and the failure
				// ends the rest of this block through the catch below.
				WidgetMosaic widgetMosaic = widgetMosaicList.get(position_frecPos);
				
				widgetMosaic.updateFreq = time;
				
				if(widgetMosaic.updateFreq != 0){
					if (widgetMosaic.updateFreq < lastFrec) {
						lastFrec = widgetMosaic.updateFreq;
					}
				}
				
				
				Log.i(TAG,"frecPos "+frecPos+" feedId "+widgetMosaic.feedId);
			}
			
			userPreferences.setFrecuencyUpdate(lastFrec);
			
		}catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Error en parseo del Objeto frecPos");
		}
		
		
		try{
			
			JSONObject items_object = aJsonObj.getJSONObject("items");
			
			JSONObject ids_object = items_object.getJSONObject("ids");
			
			// Old stored items are cleared only when there are feed ids to replace them, and
			// before the default items below are saved.
			if(ids_object.length() > 0){
			
				deletePreviousInformation();
			}
			
			
			if(items_object.has("default")){
				
				JSONArray default_array = items_object.getJSONArray("default");
			
				
				for (int i=0; i< default_array.length(); i++)
				{
					
				    JSONObject default_object = default_array.getJSONObject(i);
				    
				    for(int j = 0; j < default_object.length(); j++){
				    	
				    	String element_default = default_object.names().getString(j);//traer cada elemento obtendria item 0 1 2 3 4 5 6
				    	
				    	Log.i(TAG," element_default "+element_default);
				    	
				    	Element element = new Element();
				    	
				    	element.retrieveData(default_object.getJSONObject(element_default));
				    	// Default items are saved without keeping the returned database id, unlike
				    	// feed items further down.
				    	element.isDefault = 1;
				    	list_element.add(element);

				    	urls_images.add(element.urlIcon);
				    	
				    	DatabaseManager.saveItemWidget(element);

				    }
				}
			}
			for(int i =0; i< ids_object.length(); i++){
				List<Element> feedlist = new ArrayList<Element>();
				
				String ids = ids_object.names().getString(i);//se obtiene id por id 1,2,3,4
				
				JSONArray elements = ids_object.getJSONArray(ids);
				
				for (int j=0; j< elements.length(); j++)
				{
				    JSONObject item = elements.getJSONObject(j);
				    
				    Element element = new Element();
				    
				    element.retrieveData(item);
				    
				    element.isDefault = 0;
				    
				    feedlist.add(element);
				    
				    list_element.add(element);
				    
				    urls_images.add(element.urlIcon);
				    
				    long id_created = DatabaseManager.saveItemWidget(element);
				    
				    // The row id returned by the save is narrowed to int and stored back on the
				    // element.
				    element.id =(int) id_created;
				    
				    Log.i(TAG, " element.id "+ element.id);
				}
				
				// A feed with an empty array falls back to the stored default elements.
				if(feedlist.size() == 0){
					feedlist = DatabaseManager.recoverElementsDefault();
				}
				
				Log.i("default ", " "+feedlist);
				
				
				// A key such as "1,2" registers the same list under both ids.
				String array_ids[] = ids.split(",");
				
				for(int k = 0; k < array_ids.length; k++){
					
					int indexStart = 0;
					
					feedListTable.put(array_ids[k], feedlist);
					
					// indexStart is k only while the list has more than k+1 items, otherwise 0;
					// for key "3,4,5" with three items, id 3 gets 0, id 4 gets 1 (3 > 2) and id 5
					// gets 0 (3 > 3 fails).
					if(feedlist.size()  > k+1){
						indexStart = indexStart+k;
					}
							
					
					feedListTableIndex.put(Integer.parseInt(array_ids[k]), indexStart);
					 
					Log.i("default ",array_ids[k] +" feedlist "+feedlist.size());
				}
	
			}
			
			DatabaseManager.saveFeedList(feedListTable);
			
		}catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Error en parseo del Objeto ids");
		}
		
		
		try{
			
			JSONObject elementos = aJsonObj.getJSONObject("elementos");
			
			for(int i =0; i < elementos.length() ; i++){
				//position en la que construira el objeto
				String elemento_name = elementos.names().getString(i);
				
				// Keys name cell positions and values name feed ids; a position missing from
				// widgetMosaicList ends the block, and only cells handled before that are added to
				// list_widgetMosaic.
				WidgetMosaic widgetMosaic = widgetMosaicList.get(elemento_name);
				widgetMosaic.feedId = Integer.parseInt(elementos.get(elemento_name).toString());
				widgetMosaic.currentPosition = findValue(widgetMosaic.feedId);
				widgetMosaic.startPosition = widgetMosaic.currentPosition;
				
				Log.i(TAG_PRUEBAS_UPDATE, " feedId " +widgetMosaic.feedId +" currentPosition " + widgetMosaic.currentPosition);
				
				list_widgetMosaic.add(widgetMosaic);
				
				Log.i(TAG, " feedId "+widgetMosaic.feedId);
			} 
			
		}catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Error en parseo del Objeto elementos");
		}
		
		// Runs outside every try block, so it saves whatever cells "elementos" managed to add,
		// possibly none.
		DatabaseManager.saveWidgetMosaic(list_widgetMosaic);
	}
	
	
	
	private void startAlarmToSendStatistics(long frecuency){
		
		// Cancelling first drops any earlier schedule, so each parse leaves a single repeating
		// alarm.
		cancelAlarm(AppDelegate.getInstance().getApplicationContext());
		int randomMinuteOfDay = getRandomStart();
		setAlarm(AppDelegate.getInstance().getApplicationContext(), randomMinuteOfDay, frecuency);
		Log.i("new_widget_db","Alarm to send statistics " + " randomMinuteOfDay  " + randomMinuteOfDay + " frecuency " + frecuency);
	}
	
	public void setAlarm(Context context, int randomMinuteOfDay, long frecuency) {
		   AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		    Intent i = new Intent(context, StatisticsWidgetReceiver.class);
		    // Request code 0 with the same receiver Intent matches the PendingIntent built in
		    // cancelAlarm, which is how cancel finds this alarm.
		    PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		    
		    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		    // Minutes become milliseconds since the epoch, formatted as HH:mm in the default time
		    // zone; for 90 the value is 5,400,000 ms.
		    String str_date = format.format(randomMinuteOfDay * 60 * 1000);
		    
		    Log.i("calendar", " str_date "+ str_date);
		    
		    String str_time[] = str_date.split(":");
		    
		    Calendar calendar = Calendar.getInstance();
		    calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(str_time[0]));
		    calendar.set(Calendar.MINUTE, Integer.valueOf(str_time[1]));
		    
		    // If today's chosen time has already passed, the first trigger moves to the next day,
		    // so the alarm never starts in the past.
		    if(System.currentTimeMillis() > calendar.getTimeInMillis()){
		    	
		    	Log.i("calendar", " Es mayor pasa al siguiente día");
		    	calendar.add(Calendar.DAY_OF_MONTH, 1);
		    }
		    
		    Log.i("calendar", " randomMinuteOfDay " +randomMinuteOfDay +"calendar "+ calendar.getTimeInMillis() + " current " +System.currentTimeMillis());
		    // frecuency is used directly as the repeat interval, in milliseconds as setRepeating
		    // expects.
		    am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), frecuency, pi);
		}

		public void cancelAlarm(Context context)
		{
		    Intent intent = new Intent(context, StatisticsWidgetReceiver.class);		    
		    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);		    
		    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		    alarmManager.cancel(sender);
		}
		
		private int getRandomStart(){
		    
		    Calendar c = Calendar.getInstance();
		    c.setTime(new Date()); 

		    int maxMinutes = 24 * 60;
		    Random random = new Random();

		    // Uniform over 0 to 1439, one value per minute of the day.
		    int randomMinuteOfDay = random.nextInt(maxMinutes);         
		    Log.i("startAlarm", " randomMinuteOfDay " + randomMinuteOfDay+" "+ c.getTimeInMillis());
		    
		    		    
		    return randomMinuteOfDay;
		}
	
	
	/**
	 * Logs the text in chunks of 4000 characters by recursing on the remainder; 9000 characters
	 * give chunks of 4000, 4000 and 1000.
	 */
	public void longInfo(String str) {
	    if(str.length() > 4000) {
	        Log.i(TAG, str.substring(0, 4000));
	        longInfo(str.substring(4000));
	    } else
	        Log.i(TAG, str);
	}
	
	
	private void deletePreviousInformation() {
		DatabaseManager.deletePreviousInfo();
	}
	
	/**
	 * Linear scan of feedListTableIndex that returns the stored start index, or 0 when the feed id
	 * has no entry.
	 */
	public int findValue(int feedId){
		 
		int value = 0;
		
		for(Map.Entry<Integer, Integer> entry : feedListTableIndex.entrySet()){
			 
			if(entry.getKey() == feedId){
				value = Integer.parseInt(entry.getValue().toString());
				break;
			}
		}
		 
		return value;
	}
}
