/*
 * Fills an Element from a JSON object in which every key is optional: each field is set only when
 * its key exists, and otherwise keeps its Java default (0, 0.0, false or null). Some values are
 * adjusted on the way in: the icon URL gets a scheme, the buy URL may get an advertising id
 * appended, and an unreadable price becomes -1.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.utils.android.GooglePlayServicesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Element extends JSONResponse {
	/**
	 * id is not assigned by retrieveData; the JSON "id" key goes into id_item as a string.
	 */
	public int id, elementType, widgetSection, isDefault;
	public double price;
	public String id_item, elementId, urlIcon, urlBuy, urlSite, description;
	public String playUrl, albumName, urlBanner, artistName, urlPlay, priceLegend;
	public boolean wrapper;

	@Override
	public void retrieveData(JSONObject aJsonObj) throws JSONException {
		if (aJsonObj.has("elementId")) {
			elementId =aJsonObj.getString("elementId").trim();
		}
		if (aJsonObj.has("id")) {
			id_item = aJsonObj.getString("id");
		}
		if (aJsonObj.has("urlIcon")) {
			 urlIcon =aJsonObj.getString("urlIcon");
			 // Any icon value that contains neither the http nor the https scheme prefix anywhere
			 // gets the http prefix added at the front.
			 if(!urlIcon.contains("http://") && !urlIcon.contains("https://")){
				 urlIcon ="http://" + urlIcon;
			 }
		}
		if (aJsonObj.has("urlBuy")) {
			// urlBuy defaults to an empty string, so the length check below never meets null. With
			// urlBuy "p?x=1", addAId true and an ad id "abc", the result is "p?x=1&aaid=abc"; an
			// empty urlBuy or a null ad id leaves it unchanged.
			urlBuy = retrieveString(aJsonObj, "urlBuy", "");
			boolean addAId = retrieveBoolean(aJsonObj, "addAId", false);
			if(urlBuy.length()>0 && addAId){
				String aaid = GooglePlayServicesUtils.getAdId(AppDelegate.getInstance().getApplicationContext());
				if(aaid!=null){
					urlBuy+="&aaid="+aaid;
				}
			}
		}
		if (aJsonObj.has("urlSite")) {
			urlSite =aJsonObj.getString("urlSite");
		}
		if (aJsonObj.has("description")) {
			description =aJsonObj.getString("description");
		}
		if (aJsonObj.has("elementType")) {
			elementType =aJsonObj.getInt("elementType");
		}
		if (aJsonObj.has("priceLegend")) {
			priceLegend =aJsonObj.getString("priceLegend");
		}
		if (aJsonObj.has("price")) {
			try{
				price = aJsonObj.getDouble("price");
			}catch(Exception ex){
				Log.i("price error ", "price error, using -1");
				// -1 marks a price that is present but cannot be read as a number, which keeps it
				// apart from the 0.0 left when the key is absent.
				price = -1;
			}
			Log.i("price", "Price:  "+price);
		}
		if (aJsonObj.has("widgetSection")) {
			widgetSection =aJsonObj.getInt("widgetSection");
		}
		if (aJsonObj.has("wrapper")) {
			wrapper =aJsonObj.getBoolean("wrapper");
		}
		if (aJsonObj.has("urlBanner")) {
			 urlBanner =aJsonObj.getString("urlBanner");
		}
		if (aJsonObj.has("artistName")) {
			artistName =aJsonObj.getString("artistName");
		}
		if (aJsonObj.has("urlPlay")) {
			urlPlay =aJsonObj.getString("urlPlay");
		}
		if (aJsonObj.has("isDefault")) {
			isDefault = aJsonObj.getInt("isDefault");
		}
		if (aJsonObj.has("playUrl")) {
			playUrl =aJsonObj.getString("playUrl");
		}
		if (aJsonObj.has("albumName")) {
			albumName =aJsonObj.getString("albumName");
		}

	}
}
