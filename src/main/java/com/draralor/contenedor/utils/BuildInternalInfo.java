package com.draralor.contenedor.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * First run: fills the empty database with the catalog that ships with the app (res/raw/
 * internal_info, shaped as the server's catalog), so that the home screen has items before the
 * first download. The server's catalog replaces it later.
 */
public class BuildInternalInfo extends AsyncTask<Void, Void, Void> {

	private final Context context;

	public BuildInternalInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try (InputStream in = context.getResources().openRawResource(R.raw.internal_info)) {
			ByteArrayOutputStream json = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				json.write(buffer, 0, read);
			}
			Items items = new Items();
			items.process(json.toString("UTF-8"));
			AppDelegate.getInstance().obtainImages(items, true, false);
			DatabaseManager.saveItems(items, 1L);
		} catch (Exception e) {
			Log.e("BuildInternalInfo", "Couldn't build the internal info", e);
		}
		return null;
	}
}
