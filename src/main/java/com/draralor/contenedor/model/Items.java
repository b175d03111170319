/*
 * Parses a catalog response into lists of Item. retrieveData reads the required applications and
 * recomender arrays, parses each element with Item.retrieveData and tags it with a section value
 * from Type before adding it. Item reads many required keys, then optional id, disallowed users,
 * requirements, categories, screenshots and video URL, handing off to the nested Requirements and
 * Category parsers. Those two read only required keys, so one missing key throws JSONException up
 * through Item and Items. The processId, processImpresiones and processComentarios overrides in
 * every class here do nothing.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.io.exception.ParsingException;
import com.draralor.contenedor.utils.android.GooglePlayServicesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Items extends JSONResponse {
	public List<Item> applications;
	public List<Item> recomender;
	public List<Item> favorities;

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

	/**
	 * The three lists start empty and retrieveData only appends, so calling it twice on one Items
	 * keeps the earlier entries.
	 */
	public Items() {
		applications = new ArrayList<Item>();
		recomender = new ArrayList<Item>();
		favorities = new ArrayList<Item>();
	}

	@Override
	public void retrieveData(JSONObject aJsonObj) throws JSONException {
		// Both arrays are required; a missing "recomender" throws after all the applications have
		// already been added.
		JSONArray applications = aJsonObj.getJSONArray("applications");
		Log.i("json retrive applications", ""+applications);
		for (int i = 0; i < applications.length(); ++i) {
			JSONObject json = applications.getJSONObject(i);
			Item item = new Item();
			item.retrieveData(json);
			// The section is set after parsing, and its value from Type records which array the
			// item came from.
			item.section = Type.Applications.getValue();
			this.applications.add(item);
		}
		
		JSONArray recomender = aJsonObj.getJSONArray("recomender");
		Log.i("json retrive recomender", ""+recomender);
		for (int i = 0; i < recomender.length(); ++i) {
			Log.i("update item", "update Recommender");
			JSONObject json = recomender.getJSONObject(i);
			Item item = new Item();
			item.retrieveData(json);
			item.section = Type.Recomender.getValue();
			this.recomender.add(item);
		}
	}

	public static class Item extends JSONResponse {
		public byte[] iconWidget;
		public String pathWidget;
		public Requirements requirements;
		public List<Category> categories;
		public List<String> screenshots;
		public List<byte[]> blobScreenshots;
		public byte[] blobIcon;
		public String notification, notificationType, id, disallowedUsers;
		public String section;
		public String descrptionNew;
		public int isVisible, position, itemId;
		public String banner, cost, name, urlIcon, previousUrlIcon, version, date, urlApp, urlSite,
				description, type, developer, shortDescription, fullDescription;
		public boolean mustUpdate;
		public boolean mustUpdateForImage;
		public boolean newItem;
		public boolean parseDateError;
		public boolean meetsRequirements;
		public boolean databaseDateError;
		public String videoUrl;

		/**
		 * Every flag starts false, and requirements, categories and screenshot lists are created
		 * here, so a parse that skips those keys still leaves non-null objects (categories
		 * excepted, see below). The byte-array and widget fields stay null.
		 */
		public Item() {

			mustUpdate = false;
			mustUpdateForImage = false;
			newItem = false;
			parseDateError = false;
			meetsRequirements = false;
			databaseDateError = false;
			requirements = new Requirements();
			categories = new ArrayList<Category>();
			screenshots = new ArrayList<String>();
			blobScreenshots = new ArrayList<byte[]>();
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
		public void retrieveData(JSONObject application) throws JSONException {
			Log.i("json retriveData ", ""+application);
            // Each key from here through notificationType is required: a missing one throws,
            // leaving the fields already read set and the rest at their defaults.
            itemId = application.getInt("itemId");
			name = application.getString("name");
			urlIcon = application.getString("urlIcon");
			version = application.getString("version");
			// urlApp is optional and defaults to "". It gets "&aaid=<ad id>" only when it is
			// non-empty, addAId is true and an ad id is available, so "a?x=1" becomes
			// "a?x=1&aaid=abc".
			this.urlApp = retrieveString(application, "urlApp", "");
			boolean addAId = retrieveBoolean(application, "addAId", false);
			if(this.urlApp.length()>0 && addAId){
				String aaid = GooglePlayServicesUtils.getAdId(AppDelegate.getInstance().getApplicationContext());
				if(aaid!=null){
					this.urlApp+="&aaid="+aaid;
				}
			}
			this.urlSite = application.getString("urlSite");
			this.description = application.getString("description");
			this.descrptionNew = application.getString("descrptionNew");
			this.type = application.getString("type");
			this.developer = application.getString("developer");
			this.date = application.getString("date");
			this.notification = application.getString("notification");
			this.shortDescription = application.getString("shortDescription");
			this.fullDescription = application.getString("fullDescription");
			this.banner = application.getString("banner");
			this.cost = application.getString("cost");
			this.notificationType = application.getString("notificationType");
			// Every parsed item is made visible, whatever the JSON says.
			this.isVisible = 1;
			if (application.has("id")) {
				this.id = application.getString("id");
			}
			if (application.has("disallowedUsers")) {
				this.disallowedUsers = application
						.getString("disallowedUsers");
			}

			// Parsed into the Requirements object created by the constructor; when the key is
			// absent, its three fields stay null.
			if (application.has("requirements")) {
				JSONObject requirements = application
						.getJSONObject("requirements");
				this.requirements.retrieveData(requirements);
			}

			// A categories value that is not an array sets the list to null instead of leaving it
			// empty; an absent key keeps the empty list.
			if (application.has("categories")) {
				JSONArray categories = new JSONArray();
				try {
					categories = application.getJSONArray("categories");
				} catch (Exception e) {
					e.printStackTrace();
					categories = null;
				}
				if (categories != null) {
					for (int i = 0; i < categories.length(); ++i) {
						Category category = new Category();
						category.retrieveData(categories.getJSONObject(i));
						this.categories.add(category);
					}
				} else {
					this.categories = null;
				}
			}

			// Each screenshot entry is read as a string and appended in array order.
			if (application.has("screenshots")) {
				JSONArray arrayScreenshots = application.getJSONArray("screenshots");
				for(int k=0; k<arrayScreenshots.length(); k++){
					String url = arrayScreenshots.getString(k);
					this.screenshots.add(url);
				}
			}
			
			if(application.has("videoUrl")){
				this.videoUrl = application.getString("videoUrl");
			}

		}
	}

	/**
	 * Reads "nombre" into name and "keyword" into key, and both keys are required.
	 */
	public static class Category extends JSONResponse {

		public String name, key;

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
		public void retrieveData(JSONObject category) throws JSONException {
			this.name = category.getString("nombre");
			this.key = category.getString("keyword");
		}

	}

	/**
	 * All three values are read as strings and each key is required, so a partial requirements
	 * object fails the whole Item parse.
	 */
	public static class Requirements extends JSONResponse {
		public String telephony;
		public String minVersion;
		public String nfc;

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
		public void retrieveData(JSONObject requirements) throws JSONException {

			this.telephony = requirements.getString("telephony");
			this.minVersion = requirements.getString("minVersion");
			this.nfc = requirements.getString("nfc");

		}

	}
}
