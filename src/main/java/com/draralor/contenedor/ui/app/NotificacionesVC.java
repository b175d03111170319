/*
 * An activity that lists the push notifications stored in the local database, or shows a "no
 * updates" text when there are none. Tapping an entry hands that notification to PushProcessor,
 * which decides where it leads, and then closes this screen. The header logo returns to the home
 * screen.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.PushNotification;
import com.draralor.contenedor.ui.view.NotificacionesListAdapter;
import com.draralor.contenedor.utils.PushProcessor;

import java.util.ArrayList;
import java.util.List;

public class NotificacionesVC extends ListActivity {

	private TextView textNoUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificaciones_vc);

		textNoUpdate = (TextView) findViewById(R.id.textNoUpdate);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.header_detail);

		if(!AppDelegate.isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//Crear la lista, dibujar los elementos y recuperarlos desde la BD.
		List<PushNotification> pushList = new ArrayList<PushNotification>();
		pushList = DatabaseManager.recoverPushNotificationFromDb();
		ArrayAdapter<PushNotification> adapter = new NotificacionesListAdapter(this, pushList);
		
		// The adapter is attached only when there are notifications; otherwise the list stays
		// empty and the placeholder text is made visible.
		if(pushList.size() > 0)
			setListAdapter(adapter);
		else
			textNoUpdate.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		
		PushNotification push = (PushNotification) getListAdapter().getItem(position);

		//Aqui se toma la decision a que parte va el push.
		Log.i("pushSample ","desde la lista : " + push.getMessage() + " " + push.getId_action() + " " + push.getValue_action() +
		                  " " + push.getDate() + " " + push.getId());

		// Passes true along with the notification, then finishes so the user lands wherever the
		// push leads.
		PushProcessor.onClickPush(push, true);
		finish();
	}

	public void onClickOnHeaderLogo(View v) {

		Intent intent = new Intent(AppDelegate.getInstance().getApplicationContext(), HomeVC.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing home screen to the front and drops the
		// activities above it, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
