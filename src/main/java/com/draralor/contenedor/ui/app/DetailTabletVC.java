/*
 * Shows a swipeable detail pager for one item, starting at that item's position within its section
 * list. Items normally come from the local database. When the screen is opened with a positive
 * "push" extra and the ideas cache has expired, it first asks the server for the latest data
 * version. Only if the server's version is newer than the stored one does it download all items,
 * save them with that version and read them back from the database. Network answers arrive through
 * the delegate callbacks, which either build the pager on the UI thread or open a retry dialog.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.Items.Item;
import com.draralor.contenedor.model.JSONIdeasVersion;
import com.draralor.contenedor.model.Type;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.base.BaseFragmentActivity;
import com.draralor.contenedor.ui.view.PagerCustomAdapter;
import com.draralor.contenedor.io.Server;

import java.util.List;

public class DetailTabletVC extends BaseFragmentActivity implements NetworkOperationDelegate {

	/**
	 * Last set of items read from the database; on the network path it stays null until a network
	 * answer reloads it.
	 */
	private Items itemsRecovered;
	private Item item;
	private DisplayImageOptions options;
	private ViewPager pager_detail;
	/**
	 * Number of retries the user has accepted in the error dialog; createAlertToError stops
	 * offering retries once it reaches 3.
	 */
	private int count;
	private ProgressBar progress;
	/**
	 * Positive when opened from a push; while it stays above zero, onResume leaves the pager empty
	 * and the network callbacks fill it instead.
	 */
	private int mPush = 0;
	private UserPreferences userPreferences;
	private boolean mustUpdate = false;
	/**
	 * Server data version taken from the version check, kept so the later item download can be
	 * saved with it.
	 */
	private Long versionJson=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_tablet_vc);
		userPreferences = new UserPreferences(getApplicationContext());
		progress = (ProgressBar) findViewById(R.id.progresItemsPush);
		pager_detail = (ViewPager) findViewById(R.id.pager_detail);
		count = 0;
		
		// Phones are locked to portrait with the custom detail header; on tablets a tap on the
		// root layout closes the screen.
		if(!AppDelegate.isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.header_detail);
		}else{
			LinearLayout root = (LinearLayout) findViewById(R.id.root_detail_tablet);
            root.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                	finish();
                }
            });
		}

		Intent intent = getIntent();
		item = (Item) intent.getSerializableExtra("item");
		// Both extras must be present: a missing "push" unboxes null and throws
		// NullPointerException, and a null item fails on item.name in the next log call.
		mPush = (Integer) intent.getSerializableExtra("push");
		Log.i("itemsRecovered_mPush ", " "+ itemsRecovered + " nombre " + item.name + " " +mPush );
		if(mPush > 0) {
			// Opened from a push: items are loaded from the server once the version check answers,
			// or from the database while the cache window is still valid
			if(userPreferences.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS") || mustUpdate)
				AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_LAST_VERSION_JSON, null, this);
			else {
				// Cache still valid, so the stored items are used and mPush is cleared so that
				// onResume builds the pager as on the normal path.
				itemsRecovered = DatabaseManager.recoverItemsFromDb();
				mPush = 0;
			}
			
			Log.i("itemsRecovered mPush ", " "+ itemsRecovered + " nombre " + item.name + " " +mPush );
		}else{
			itemsRecovered = DatabaseManager.recoverItemsFromDb();
			Log.i("itemsRecovered", " "+ itemsRecovered + " nombre " +  item.name);
		}
		
	}
	
	/**
	 * Returns true as soon as any application or recommender item carries its mustUpdate flag,
	 * checking applications first; two empty lists give false.
	 */
	private boolean imagesDontSaveCorrectlyInDB(Items itemInDB){
		
		for(int i = 0 ; i < itemInDB.applications.size() ; i++)
		{
			if(itemInDB.applications.get(i).mustUpdate)
				return true;
		}
		
		
		for(int i = 0 ; i < itemInDB.recomender.size() ; i++)
		{
			if(itemInDB.recomender.get(i).mustUpdate)
				return true;
		}
		
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Rebuilt on each resume: images fall back to placeholder drawables for empty or failed
		// URIs, are cached on disk, decoded as RGB_565 and faded in over 300 ms. The network
		// callbacks reuse these options when they build their adapters.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		Log.i("itemsRecovered_mPush onResume"," "+ (itemsRecovered != null ? itemsRecovered.applications : null) + " nombre " + item.name + " " +mPush );
		// Only the non-push path, or a push whose cache was still valid, builds the pager here,
		// and it is rebuilt on every resume.
		if(mPush == 0) {

			List<Item> items;
	
			// Type.Applications selects the applications list; every other section type falls back
			// to the recommender list.
			if (Type.typeFromString(item.section) == Type.Applications) {
				items = itemsRecovered.applications;
			} else {
				items = itemsRecovered.recomender;
			}
	
			Log.i("itemsRecovered_mPush onResume mpush ", " options: " + options+ " items " + items+ " item.position " + item.position + " pager_detail " +pager_detail);
	
			PagerCustomAdapter adapter = new PagerCustomAdapter(this, options, items, item.position, pager_detail);
			pager_detail.setAdapter(adapter);
			pager_detail.setCurrentItem(item.position);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showWaitingMessageForOperation(int opId, String message) {
		
	}

	@Override
	public void showWaitingMessageForOperation(int opId) {
		
	}

	@Override
	public void dismissWaitingMessageForOperation(int opId) {
		if(opId == Server.OPERATION_GET_INFO_ITEMS){
			runOnUiThread(new Runnable(){
				public void run(){
					
				}
			});
		}
	}

	@Override
	public void receivedResponseWithMessageForOperation(String message, int opId) {
		
	}

	@Override
	public void processNetworkResponse(final Object response, final int opId) {
		
		if(opId == Server.OPERATION_GET_LAST_VERSION_JSON){
		
			final JSONIdeasVersion jsonIdeasVersion = (JSONIdeasVersion)response;
			// Only reload the items when the server has a newer version than the stored one
			if(userPreferences.getJSONVersion("version", 0L)>=Long.parseLong(jsonIdeasVersion.versionJson.version) && !mustUpdate)
			{
				// Reached when the stored version is at least the server's, for example stored 5
				// and server "5". Server "6", or no stored version (read as 0) with server "3",
				// goes to the download branch instead. A non-numeric server version makes
				// Long.parseLong throw NumberFormatException.
				itemsRecovered = DatabaseManager.recoverItemsFromDb();
				final List<Item> storedItems = Type.typeFromString(item.section) == Type.Applications
						? itemsRecovered.applications : itemsRecovered.recomender;
				// The list is chosen on the callback's thread, but the pager is only touched
				// inside runOnUiThread; if the opened item's id is no longer stored, the error
				// dialog opens instead.
				runOnUiThread(new Runnable() {
					public void run() {
						if(serchItemIdInDB(storedItems)) {
							pager_detail.setAdapter(new PagerCustomAdapter(DetailTabletVC.this, options, storedItems, item.position, pager_detail));
							pager_detail.setCurrentItem(item.position);
						} else {
							createAlertToError();
						}
					}
				});
				
			}else{
				// Downloads all items; the server version is kept in versionJson so that the
				// OPERATION_GET_INFO_ITEMS answer can save it with them.
				AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_INFO_ITEMS, null, this);
				versionJson=Long.parseLong(jsonIdeasVersion.versionJson.version);
			}
			// Stamped in both branches, so the check counts as done whether or not items were
			// downloaded.
			userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
		
		}
		
		else if(opId == Server.OPERATION_GET_INFO_ITEMS){
			userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);

			final List<Item> items;
			// Both the version-check and the items cache dates are stamped for a successful
			// download.
			userPreferences.setCacheDateForService("CACHE_DATE_IDEAS", true);
			final Items itemsResponse = (Items) response;
			// Images are requested before saving; the items are then saved with the version from
			// the check and read back, so the pager shows the stored copy rather than the raw
			// response.
			AppDelegate.getInstance().obtainImages(itemsResponse, true,false);
			DatabaseManager.saveItems(itemsResponse,versionJson);
			itemsRecovered = DatabaseManager.recoverItemsFromDb();
			
			if(Type.typeFromString(item.section) == Type.Applications){
				items = itemsRecovered.applications;
			} else {
				items = itemsRecovered.recomender;
			}
			
			// The adapter is built here but only attached on the UI thread; if the opened item's
			// id is not among the saved items, the error dialog is shown instead.
			if(serchItemIdInDB(items))
			{
				final PagerCustomAdapter adapter = new PagerCustomAdapter(this, options,items, item.position, pager_detail);
				
				runOnUiThread(new Runnable() {
		            public void run() {
						pager_detail.setAdapter(adapter);
						pager_detail.setCurrentItem(item.position);
		            }
		        });
				
			}else{
				runOnUiThread(new Runnable() {
		            public void run() {
		        	  	createAlertToError();
		            }
		        });
				
			}
		}
	}
	
	/**
	 * Linear search for the opened item's itemId in the given list; an empty list gives false.
	 */
	private boolean serchItemIdInDB(List<Item> items)
	{
		for(int i = 0 ; i < items.size() ; i++)
		{
			if(items.get(i).itemId == item.itemId)
				return true;
		}
		return false;
	}

	@Override
	public void processErroedResponseForOperation(final ServerResponse response, int opId) {
		// A failure of either request leads to the retry dialog on the UI thread; failures of
		// other operations are ignored.
		if(opId == Server.OPERATION_GET_INFO_ITEMS || opId == Server.OPERATION_GET_LAST_VERSION_JSON ){
			runOnUiThread(new Runnable(){
				public void run(){
					createAlertToError();
				}
			});
		}

	}


	public void createAlertToError(){
		// Offers a retry up to three times, then goes back home
		if(count < 3){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	
			alertDialogBuilder.setMessage("\u00a1Ups! Hubo un problema al cargar el contenido "+
					"\u00bfQuieres intentarlo de nuevo?");
	
			alertDialogBuilder.setPositiveButton(R.string.SI, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// Each accepted retry counts toward the limit; after three, the next failure
					// goes home without a dialog. A retry always requests the full item list
					// without a version check, and its answer comes back through
					// processNetworkResponse.
					count ++;
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_INFO_ITEMS, null, DetailTabletVC.this);
				}
			});
	
			alertDialogBuilder.setNegativeButton(R.string.NO,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// Declining opens HomeVC with FLAG_ACTIVITY_CLEAR_TOP, which drops the
					// activities above an existing HomeVC in the task, and closes this screen.
					Intent openHome = new Intent(DetailTabletVC.this, HomeVC.class);
					openHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(openHome);
					finish();
				}
			});
	
			// Not cancelable, so the user must choose either retry or home.
			alertDialogBuilder.setCancelable(false);
	
			alertDialogBuilder.show();
		}else{
			Intent openHome = new Intent(DetailTabletVC.this, HomeVC.class);
			openHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(openHome);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.i("imageLoader ", " imageLoader ");
	}
}
