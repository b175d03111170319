/*
 * Parses a JSON payload that describes applications into DownloadedForOthers entries, which are
 * held in one static list shared by every instance. DownloadedForOthersResponse.retrieveData walks
 * container, then "7.0", then applications, clears the shared list and adds one entry per array
 * element, filling each entry through that entry's own retrieveData. That method reads the id,
 * name and icon URL, stores the bitmap returned by AppDelegate.getImageFromUrl, then parses an
 * optional url and categories array. getDownloadedForOthers exposes the shared list, so any
 * instance sees the latest parse.
 */
package com.draralor.contenedor.model;

import android.graphics.Bitmap;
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

public class DownloadedForOthers extends JSONResponse {

	public String id;
	public String name;
	public String urlIcon, url;
	public List<Items.Category> categories = new ArrayList<Items.Category>();
	/**
	 * Static, so each parse changes the contents seen through every instance and through
	 * getDownloadedForOthers; the shown code only clears and adds to it and never assigns a new
	 * list.
	 */
	public static List<DownloadedForOthers> downloadedForOthers = new ArrayList<DownloadedForOthers>();
	public Bitmap icon;

	public List<DownloadedForOthers> getDownloadedForOthers() {
		return downloadedForOthers;
	}

	public static class DownloadedForOthersResponse extends JSONResponse {
		@Override
		public void processId(long id) throws IOException, ParsingException,
				JSONException {
		}

		@Override
		public void processImpresiones(String impresionId, String url)
				throws IOException, ParsingException, JSONException {
		}

		@Override
		public void processComentarios(String url) throws IOException,
				ParsingException {
		}

		@Override
		public void retrieveData(JSONObject container) throws JSONException {
			JSONArray applications = container.getJSONObject("container")
					.getJSONObject("7.0").getJSONArray("applications");
			// Clearing first keeps the indexes aligned, so get(i) in the log below is always the
			// entry that was just added.
			downloadedForOthers.clear();
			for (int i = 0; i < applications.length(); ++i) {
				DownloadedForOthers application = new DownloadedForOthers();
				application.retrieveData(applications.getJSONObject(i));
				downloadedForOthers.add(application);
				Log.i("downloadedForOthers ",
						downloadedForOthers.get(i).name);
			}
		}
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
		// id, name and urlIcon are required: a missing key throws JSONException and leaves the
		// object partly filled.
		this.id = application.getString("id");
		this.name = application.getString("name");
		this.urlIcon = application.getString("urlIcon");
		// The bitmap is obtained during parsing, before url and categories are read.
		this.icon = AppDelegate.getImageFromUrl(urlIcon);
		Log.i("downloadedForOthers download ", " " + icon+" "+urlIcon);
		if (application.has("url")) {
			this.url = application.getString("url");
		}

		// When categories is present but is not an array, the field becomes null instead of an
		// empty list, so readers must handle null; an absent key keeps the empty list.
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
					Items.Category category = new Items.Category();
					category.retrieveData(categories.getJSONObject(i));
					this.categories.add(category);
				}
			} else {
				this.categories = null;
			}
		}
	}

}
