/*
 * Turns a JSON object whose values are game records into TopItem entries for the games store.
 * retrieveData iterates the object's key names and reads each record's name, links, price, image,
 * description and optional package name. It appends the user id to both links and keeps only
 * records that have a name. getTopItems returns the list built by the last call, or null before
 * the first one.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.io.exception.ParsingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesTop extends JSONResponse {
	private List<TopItem> items ;

	public List<TopItem> getTopItems() {
		return items;
	}

	@Override
	public void processId(long id) throws IOException, ParsingException,
			JSONException {
		// IGNORAR
	}

	@Override
	public void processImpresiones(String impresionId, String url)
			throws IOException, ParsingException, JSONException {
		// IGNORAR
	}

	@Override
	public void processComentarios(String url) throws IOException,
			ParsingException {
		// IGNORAR
	}

	@Override
	public void retrieveData(JSONObject aJsonObject) throws JSONException {
		Log.i("kemo JSON Response", "" + aJsonObject);
		// names() returns null for an empty object, so the empty array makes the loop run zero
		// times and items ends up empty.
		JSONArray aJsonArray = aJsonObject.names() != null ? aJsonObject.names() : new JSONArray();
		// A fresh list on each call, so items from an earlier response are discarded.
		items = new ArrayList<TopItem>();
		int jsonLen = aJsonArray.length();
		for (int i = 0; i < aJsonArray.length(); i++) {
			// Every value must itself be a JSON object; any other value throws JSONException and
			// aborts the whole parse.
			JSONObject json_data = aJsonObject.getJSONObject(aJsonArray.get(i).toString());
			TopItem item = new TopItem();
			item.setTitle(trimOrNull(retrieveString(json_data, "name", null)));
			item.setLink(retrieveString(json_data, "buy_url", null));
			item.setLinkToShare(retrieveString(json_data, "link", null));
			
			// When app data has a user id, "&id_usuario=<id>" is appended. If reading it throws, a
			// fixed literal id is appended instead, and a null id leaves the link unchanged.
			try{
				if(AppDelegate.getInstance().getAppData().id_user!=null){
	        		item.setLink(item.getLink()+"&id_usuario="+AppDelegate.getInstance().getAppData().id_user);
	         	}
	    	}catch(Exception e){
	    		item.setLink(item.getLink()+"&id_usuario="+"1234567890");
	    	}
			try{
				if(AppDelegate.getInstance().getAppData().id_user!=null){
					item.setLinkToShare(item.getLinkToShare()+"&id_usuario="+AppDelegate.getInstance().getAppData().id_user);
				}
			}catch(Exception e){
				item.setLinkToShare(item.getLinkToShare()+"&id_usuario="+"1234567890");
			}
			Log.i("share_games", ""+item.getLinkToShare());
			
			item.setPrice(trimOrNull(retrieveString(json_data, "price", null)));
			item.setPosterUrl(retrieveString(json_data, "image_url", null));
			item.setCategory("New Releases");
			item.setPublisher(trimOrNull(retrieveString(json_data, "description", null)));
			
			// 0 - Music
			item.setStoreType(1);
			
			if(json_data.has("package_name")){
				item.setPackageName(json_data.getString("package_name"));
			}
			
			Log.i("kemo item Games", ""+item);

			// A record without a name yields a null title and is skipped; a blank name trims to ""
			// and is kept.
			if (item.getTitle() != null){
				items.add(item);
			}

		}
	}

	private static String trimOrNull(String s) {
		return s == null ? null : s.trim();
	}

}
