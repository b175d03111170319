/*
 * Holds one widget cell: its position, grid coordinates and size from the layout JSON, plus feed
 * and update state that WidgetData fills in later. retrieveData parses only the layout part, and
 * it needs the JSONObject constructor, because the no-argument one leaves jsonObject null.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetMosaic {

	public int posId;
	
	public int coordx;
	
	public int coordy;
	
	public int sizeWidth;
	
	public int sizeHeight;
	
	public int feedId;
	
	public int updateFreq;
	
	/**
	 * Index of the feed item shown now; startPosition keeps the value it began from.
	 */
	public int currentPosition;
	
	public int startPosition;
	
	public int countElements;
	
	public long dateUpdate;
	
	private JSONObject jsonObject;
	
	public static final String TAG = "new_widget";
	
	public WidgetMosaic(JSONObject estructure){
		jsonObject = estructure;
	}
	
	public WidgetMosaic() {
	}
	
	public void retrieveData(int position) throws JSONException{
		
		posId = position;
		// The entry must be a String such as "(0,1),2x2": splitting on commas gives "(0", "1)" and
		// "2x2".
		String value_estructure = (String) jsonObject.get(String.valueOf(position));
		 String value_estructures[] = value_estructure.split(",");
		 
		 
		 // Parentheses are stripped after trimming, so "(0" becomes 0 and "1)" becomes 1.
		 String str_coords_x = value_estructures[0].trim().replaceAll("[()]","");
		 String str_coords_y = value_estructures[1].trim().replaceAll("[()]","");
		 Log.i(TAG, " en x "+str_coords_x);
		 Log.i(TAG, " en y "+str_coords_y);
		 coordx = Integer.parseInt(str_coords_x);
		 coordy = Integer.parseInt(str_coords_y);

		 // Splitting "2x2" on "x" gives width 2 and height 2; a missing part or a non-numeric
		 // value throws while parsing.
		 String size[] = value_estructures[2].split("x");

		 sizeWidth = Integer.parseInt(size[0].trim());
		 sizeHeight =  Integer.parseInt(size[1].trim());

		 Log.d(TAG, " sizeWidth "+sizeWidth);
		 Log.d(TAG, " sizeHeight "+sizeHeight);
		 
	}
	
	@Override
	public String toString() {

		return "Widget in pos: "+posId + ", feed: "+feedId+", currentPos: "+currentPosition+", updateFreq: "+updateFreq;
	}

}
