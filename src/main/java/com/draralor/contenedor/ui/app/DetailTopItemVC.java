/*
 * Reads the "position" and "type" extras (both default 0), loads the matching stored top list from
 * the database and shows it in a pager opened at that position. The layout is chosen by device
 * type. Unlike DetailTopItemTabletVC, this screen adds no tap-to-close handler on tablets and has
 * no help or home actions.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.ui.app.base.BaseFragmentActivity;
import com.draralor.contenedor.ui.view.PagerCustomTopAdapter;

import java.util.List;

public class DetailTopItemVC extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Phones are locked to portrait with the custom detail header; tablets only swap the
		// layout.
		if(!AppDelegate.isTablet){
			setContentView(R.layout.activity_detail_top_item_vc);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.header_detail);
		}else{
			setContentView(R.layout.activity_detail_top_item_tablet_vc);
		}

		Intent intent = getIntent();
		int position = intent.getIntExtra("position", 0);
		int section = intent.getIntExtra("type", 0);
		Log.i("search_product_list", " pos en detalle " + position);

		List<TopItem> itemsRecovered;
		
		// Section 0 is music, anything else is games
		if(section == 0)
		{
			itemsRecovered = DatabaseManager.recoverMusikFromDb(0);
		}else{
			itemsRecovered = DatabaseManager.recoverGamesFromDb(0);
		}
		
		// The album name is logged only for a non-empty list, so an empty database result does not
		// throw here.
		Log.i("search_product_list", " items "+ itemsRecovered.size()+" " + (itemsRecovered.isEmpty() ? "" : itemsRecovered.get(0).getAlbumName()));
		ViewPager pager_detail = (ViewPager) findViewById(R.id.pager_detail_topitem);
		PagerCustomTopAdapter adapter = new PagerCustomTopAdapter(this,itemsRecovered, position, pager_detail, section);
		pager_detail.setAdapter(adapter);
		// The adapter also receives the pager and the section, and the pager then jumps to the
		// requested page.
		pager_detail.setCurrentItem(position);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
