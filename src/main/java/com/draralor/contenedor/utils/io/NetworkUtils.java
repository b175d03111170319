/*
 * Picks a randomized delay for the next network download and normalizes URL strings.
 * randomizeNetworkDownloadTime builds one candidate per hour, from the minimum lag up to a limit.
 * It weights each candidate by the local hour of day it would fall at, through weightFromHourTime.
 * It then draws one with getRandomWeightedItem and adds a random offset of less than an hour.
 * makeGoodUrl does not touch the scheduling path.
 */
package com.draralor.contenedor.utils.io;

import android.app.AlarmManager;
import android.content.Context;
import android.util.Log;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class NetworkUtils {
	
	/**
	 * Pairs a candidate value with its selection weight; the weight starts at 0 and the caller
	 * sets it before drawing.
	 */
	public static class WeightedItem {
		public Object item;
		public double weight;
		
		public WeightedItem(Object item) {
			this.item = item;
		}
	}
	
	/**
	 * Logs 15 sample delays against a one-day window with a one-hour slack, as absolute date-times
	 * beside the window end, for manual inspection.
	 */
	public static void testRandomWeight(Context context){
		try {
			long maxRemainingTime = AlarmManager.INTERVAL_DAY;
			
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			
			for(int i=0;i<15;i++){
				long max = System.currentTimeMillis() + maxRemainingTime;
				long rand = System.currentTimeMillis() + NetworkUtils.randomizeNetworkDownloadTime(maxRemainingTime, 0, AlarmManager.INTERVAL_HOUR);
				Log.d("APP_UTILS", "max: "+df.format(new Date(max)) + " , rand: "+  df.format(new Date(rand)));
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static long randomizeNetworkDownloadTime(long remaining, long minLag, long minSlack){
		
		// lag: minimo break entre fe llamadas.
		long lag = minLag;
		
		// slack: restar entre el tiempo restante para el limite para hacer la siguiente llamada.
		long slack = minSlack;
		
		// An extra hour is removed beyond the slack, so the chosen hour plus its offset of up to
		// one hour still ends before the slack. Example: remaining one day, lag 0 and slack one
		// hour give a limit of 22 h, so the candidates are 0 h to 21 h, 22 items.
		long limit = remaining - slack - AlarmManager.INTERVAL_HOUR;
		
		ArrayList<WeightedItem> items = new ArrayList<WeightedItem>();
		
		Calendar cal = Calendar.getInstance();
		for(long now = lag; now < limit; now += AlarmManager.INTERVAL_HOUR) {
			WeightedItem item = new WeightedItem(now);
			
			// The weight depends on the wall-clock hour at which the candidate would fire, not on
			// the size of the offset.
			cal.setTimeInMillis(now + System.currentTimeMillis());
			
			item.weight = weightFromHourTime(cal.get(Calendar.HOUR_OF_DAY));
			
			items.add(item);
		}
		
		WeightedItem item = getRandomWeightedItem(items);
	
		// Stays -1 when there is no candidate, that is, when the limit is not above the lag.
		long chosenLag = -1;
		// The result is the chosen hour offset plus 0 to 3599 whole seconds in milliseconds; for
		// example, 3 h chosen and 120 drawn gives 10,800,000 + 120,000 = 10,920,000 ms.
		if(item != null){
		
			// randomize the offset a bit, so its not in full turns of 0. 
			chosenLag= new Random().nextInt(3600) * 1000;
						
			long nowMS = System.currentTimeMillis();
			
			cal.setTimeInMillis((Long) item.item + nowMS);
		
			chosenLag += (Long) item.item;
		}
		
		return  chosenLag;
	}
	
	private static WeightedItem getRandomWeightedItem(List<WeightedItem> items) {
	    // Null or empty input yields null, which the caller turns into -1.
	    if (items == null || items.isEmpty()) { return null; }
	    
	    double totalWeight = 0.0d;

	    TreeMap<Double, WeightedItem> map = new TreeMap<Double, WeightedItem>();
	    // Each item is keyed by the running total of the weights before it, so its key range is as
	    // wide as its weight; for example, weights 11, 12 and 13 give keys 0, 11 and 23 and a
	    // total of 36.
	    for (WeightedItem item : items) {
	        map.put(totalWeight, item);
	        totalWeight += item.weight;
	    }

	    // The draw lies in (0, total] because nextDouble is in [0, 1). floorEntry returns the item
	    // whose range contains the draw, and key 0.0 is always present, so the loop ends on its
	    // first pass.
	    Map.Entry<Double,WeightedItem> en;
	    while((en = map.floorEntry(totalWeight * (1 - new Random().nextDouble()))) == null);
	    
	    return en.getValue();
	}
	
	/**
	 * Maps an hour of day from 0 to 23 to a relative weight; a higher weight makes that hour
	 * proportionally more likely, and hours outside that range get 0.
	 */
	private static int weightFromHourTime(int hour){
		
		int weight = 0;
		
		switch(hour){
			case 0:weight = 11;break;
			case 1:weight = 12;break;
			case 2:weight = 13;break;
			case 3:weight = 14;break;
			case 4:weight = 13;break;
			case 5:weight = 10;break;
			case 6:weight = 8;break;
			case 7:weight = 5;break;
			case 8:weight = 4;break;
			case 9:weight = 3;break;
			case 10:weight = 4;break;
			case 11:weight = 4;break;
			case 12:weight = 3;break;
			case 13:weight = 3;break;
			case 14:weight = 2;break;
			case 15:weight = 3;break;
			case 16:weight = 3;break;
			case 17:weight = 5;break;
			case 18:weight = 3;break;
			case 19:weight = 4;break;
			case 20:weight = 7;break;
			case 21:weight = 8;break;
			case 22:weight = 9;break;
			case 23:weight = 10;break;
		}
			
		return weight;
	}

	public static String makeGoodUrl(String url){
		String urlSend = null;
		
		try {
			if(url != null && !url.equals("")){
				url = url.trim();
				if(url != null && !url.equals("")){
					try {
						new URL(url);
						urlSend = url;
					}catch(Exception e){
						try {
							new URL("http://" + url);
							urlSend = "http://" + url;
						}catch(Exception e2){
						}
					}
				}	
			}
		}catch(Exception e){
		}
		
		return urlSend;
    } 
	
}
