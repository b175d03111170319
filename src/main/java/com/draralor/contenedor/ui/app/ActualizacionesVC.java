/*
 * Shows the catalogue applications that are installed and have an update, using the item set
 * HomeVC holds in memory. onCreate builds the list through getUpdatesAmount and getUpdates, then
 * shows either the list or a no-updates message. A tap sends the user to the item's store entry
 * and closes this screen. The header logo returns to an existing HomeVC by clearing the activities
 * above it.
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
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.ui.view.ActualizacionesListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActualizacionesVC extends ListActivity
{
    private TextView textNoUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizaciones_vc);

        textNoUpdate = (TextView)findViewById(R.id.textNoUpdate);
        
        List<FavoriteItemDescriptor> favoritesHash = FavoritosVC.retrieveFinalFavoritesFromDB(false);

        if (!AppDelegate.isTablet)
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.header_detail);

        ArrayAdapter<Items.Item> adapter = new ActualizacionesListAdapter(this, getUpdatesAmount(), favoritesHash);
        
        Log.i("getUpdatesAmount", " " + getUpdatesAmount());
        
        // An empty result, including the case where HomeVC.itemsRecovered is null, leaves the
        // adapter unset and shows textNoUpdate instead.
        if (getUpdatesAmount().size() > 0) 
        setListAdapter(adapter);
        else
        textNoUpdate.setVisibility(View.VISIBLE);
    }

    /**
     * Collects candidates from the applications list first and then from the recomender list, so
     * the screen shows them in that order.
     */
    private List<Items.Item> getUpdatesAmount()
    {
    	Items items = HomeVC.itemsRecovered;
    	List<Items.Item> appItems = new ArrayList<Items.Item>();

    	if (items != null)
    	{
    		appItems = getUpdates(items.applications);
    		appItems.addAll(getUpdates(items.recomender));
    	}
    	return appItems;
    }

    private List<Items.Item> getUpdates(List<Items.Item> list)
    {
    	List<Items.Item> list_item = new ArrayList<Items.Item>();

    	if (list != null)
    	{
	        for (int i=0; i<list.size(); i++)
	        {
	            // Only visible entries (isVisible equal to 1) of type "application" qualify. Of
	            // those, only the ones AppDelegate reports as installed and as having an update
	            // for the item's version are kept.
	            if (list.get(i).isVisible == 1 && list.get(i).type.equals("application"))
	            {
	                if (AppDelegate.isAppInstalled(list.get(i).id)){
	                    if (AppDelegate.isAppWithUpdate(list.get(i).id, list.get(i).version))
	                        list_item.add(list.get(i));
	                
	                }
	            }
	        }
	        return list_item;
    	}
    	else
    		return list_item;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
        super.onListItemClick(l, v, position, id);
	        	
        // Reads the tapped item from the adapter. Calling finish() afterwards removes this screen,
        // so returning from the store goes back to the previous one.
        final Items.Item item = (Items.Item)getListAdapter().getItem(position);

        AppDelegate.openStore(item.urlApp);
        finish();
    }

	public void onClickOnHeaderLogo(View aView)
    {
		Intent intent = new Intent(AppDelegate.getInstance().getApplicationContext(), HomeVC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }
}
