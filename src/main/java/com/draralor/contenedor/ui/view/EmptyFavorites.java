/*
 * Inflates the empty_favorites layout into itself and, when onClickCompound is called, starts the
 * AdministrarFavoritosVC activity.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.ui.app.AdministrarFavoritosVC;

public class EmptyFavorites extends LinearLayout{

	LayoutInflater inflater;
	View view;
	public EmptyFavorites(Context context) {
		super(context);
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the inflated content is added to this layout, and inflate returns
		// this layout, so view refers to it.
		view= inflater.inflate(R.layout.empty_favorites,this, true);
		
	}
	public void onClickCompound(){
		
		Context c=AppDelegate.getInstance().getApplicationContext();
		Intent openDetail= new Intent(c,AdministrarFavoritosVC.class);
		// startActivity from the application context, which is not an activity, needs
		// FLAG_ACTIVITY_NEW_TASK.
		openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(openDetail);
		}

	
	
	
}
