/*
 * Shows a stored top list in a swipeable pager opened at a given page, with the layout chosen by
 * device type. The "type" extra selects which list is loaded from the database and "position"
 * gives the starting page; both default to 0. On tablets the screen closes when its root layout is
 * tapped. The class also offers a dp-to-pixel helper, a button that opens the help screen and a
 * header logo that returns home.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.ui.app.help.HelpMainActivity;
import com.draralor.contenedor.ui.view.PagerCustomTopAdapter;

import java.util.List;

public class DetailTopItemTabletVC extends FragmentActivity{

	private int section;
	private int position;
	private ViewPager pager_detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones get the portrait-locked layout with the custom header; tablets get their own
		// layout, whose root closes the screen when tapped.
		if(!AppDelegate.isTablet){
			setContentView(R.layout.activity_detail_top_item_vc);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.header_detail);
		}else{
			setContentView(R.layout.activity_detail_top_item_tablet_vc);
			
			LinearLayout root = (LinearLayout) findViewById(R.id.root_detail_top_tablet);
            root.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                	finish();
                }
            });
		}
		
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		section = intent.getIntExtra("type", 0);
		
		Log.i("position DetailTopItemVC", " "+position);

		List<TopItem> itemsRecovered;
		
		// Section 0 is music, anything else is games
		if(section == 0)
		{
			itemsRecovered = DatabaseManager.recoverMusikFromDb(0);
		}else{
			itemsRecovered = DatabaseManager.recoverGamesFromDb(0);
		}
		
		pager_detail = (ViewPager) findViewById(R.id.pager_detail_topitem);
		// The adapter receives the whole list, the starting position, the pager and the section,
		// and the pager then jumps to that position.
		PagerCustomTopAdapter adapter = new PagerCustomTopAdapter(this,itemsRecovered, position, pager_detail, section);
		pager_detail.setAdapter(adapter);
		pager_detail.setCurrentItem(position);
	}
	/**
	 * Converts density-independent pixels using the screen's display metrics; on a 2.0-density
	 * screen, 10 dp gives 20 px.
	 */
	public static float dipToPixels(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, metrics);
	}

	public void open_help(View v) {
		Intent help = new Intent(this, HelpMainActivity.class);
		// Request code 1; onActivityResult only passes the result on to the superclass.
		startActivityForResult(help, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClickOnHeaderLogo(View v) {
		Intent intent = new Intent(AppDelegate.getInstance()
				.getApplicationContext(), HomeVC.class);
		// FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing HomeVC in the task
		// instead of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
}
