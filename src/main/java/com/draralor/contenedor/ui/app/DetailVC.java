/*
 * Shows a swipeable pager of item details, opened either from the item list or from a push
 * notification. For a normal open, onCreate loads all items from the local database, and onResume
 * builds the pager over the applications or recommended list that matches the item's section,
 * starting at the item's position. For a push open, the screen first asks the server for the
 * current items version. processNetworkResponse then either downloads and stores fresh items or
 * reuses the database, and it builds the pager only if the requested item id is found. A failed
 * request or a missing item opens a retry dialog, which gives up and returns home after four
 * retries.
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
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.JSONIdeasVersion;
import com.draralor.contenedor.model.Type;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.base.BaseFragmentActivity;
import com.draralor.contenedor.ui.view.PagerCustomAdapter;
import com.draralor.contenedor.io.Server;

import java.util.List;

public class DetailVC extends BaseFragmentActivity implements NetworkOperationDelegate {

	/**
	 * The item the screen was opened for; its section picks the list to page through and its
	 * position picks the first page shown.
	 */
	private Items.Item item;
	private DisplayImageOptions options;
	private ProgressBar progress;
	/**
	 * Number of retries the user has accepted in the error dialog; createAlertToError stops
	 * offering the dialog once this reaches four.
	 */
	private int count;
	private boolean isShowingAlertView;
	private ViewPager pager_detail;
	private UserPreferences userPreferences;
	private Items itemsRecovered;
	/**
	 * Value of the "push" extra; any value above zero makes the screen wait for the server instead
	 * of reading the database right away.
	 */
	private int mPush=0;
	private boolean mustUpdate=false;
	/**
	 * Server version read from the version response and kept until the items response arrives,
	 * where it is saved together with the downloaded items; it stays null on the database-only
	 * path.
	 */
	private Long versionJson = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail_vc);
		userPreferences = new UserPreferences(getApplicationContext());
		progress = (ProgressBar) findViewById(R.id.progresItemsPush);
		pager_detail = (ViewPager) findViewById(R.id.pager_detail);
		count = 0;
		// On tablets the phone layout set just above is replaced, so the progress bar and pager
		// are looked up again in the tablet layout; phones are locked to portrait and get the
		// custom header instead.
		if (AppDelegate.isTablet) {
			setContentView(R.layout.activity_detail_tablet_vc);
			progress = (ProgressBar) findViewById(R.id.progresItemsPush);
			pager_detail = (ViewPager) findViewById(R.id.pager_detail);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar().setCustomView(R.layout.header_detail);
		}
		
		Log.i("restart app ", "restart app DetailVC");
		Intent intent = getIntent();
		item = (Items.Item) intent.getSerializableExtra("item");
		mPush = (Integer) intent.getSerializableExtra("push");
		// On the push path itemsRecovered stays null until a server response arrives, which is why
		// onResume only builds the pager when mPush is zero.
		if(mPush>0){
			// 17: consulta de la versión del JSON de ítems
			AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_LAST_VERSION_JSON, null, this); 
		}else{
			itemsRecovered = DatabaseManager.recoverItemsFromDb();
			Log.i("itemsRecovered", " "+itemsRecovered+" nombre "+item.name);
		}
	}
	/**
	 * Verifica si algún ítem de aplicaciones o recomendados quedó marcado para actualizarse.
	 * @param itemInDB ítems recuperados de la base de datos.
	 * @return si uno o más ítems están marcados para actualizarse.
	 */
	private boolean imagesDontSaveCorrectlyInDB(Items itemInDB) {		
		// The break in the first loop only leaves that loop, so the recommended list is still
		// scanned even when an application item is already flagged.
		boolean filesFailed = false;	
			for (int j = 0; j < itemInDB.applications.size(); j++) {
					if(itemInDB.applications.get(j).mustUpdate){
						filesFailed = true;
						break;
					}
			}
			for (int j = 0; j < itemInDB.recomender.size(); j++) {
				if(itemInDB.recomender.get(j).mustUpdate){
					filesFailed = true;
					break;
				}
		}
		return filesFailed;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Image options are rebuilt on every resume; the adapters built in processNetworkResponse
		// also read this field.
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
		// A statistics entry is added for the item each time the screen resumes, not only when it
		// is first created.
		Statistics.addNew(Integer.toString(item.itemId));
		Log.i("itemsRecovered + position ", " "+itemsRecovered+" "+item.name+" "+item.position);
		List<Items.Item> items;
		if(mPush==0){
			// Any section that does not map to Applications falls back to the recommended list.
			if (Type.typeFromString(item.section) == Type.Applications) {
				items = itemsRecovered.applications;
			} else {
				items = itemsRecovered.recomender;
			}
			PagerCustomAdapter adapter = new PagerCustomAdapter(this, options, items, item.position, pager_detail);
			pager_detail.setAdapter(adapter);
			pager_detail.setCurrentItem(item.position);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Recibe la respuesta exitosa de una operación, identificada por el parámetro opId, y procesa el objeto de respuesta
	 * según el tipo definido para esa operación.
	 * @param response Objeto con la respuesta del servicio.
	 * @param opId Identificador de la operación que terminó exitosamente.
	 */
	@Override
	public void processNetworkResponse(Object response, int opId) {
		
		/* Itemes push */
		if (opId == Server.OPERATION_GET_LAST_VERSION_JSON) {
			JSONIdeasVersion jsonIdeasVersion = ((JSONIdeasVersion) response);
			// A stored version of 0, the default when none is saved, is lower than any positive
			// server version, so such a version triggers a download; e.g. stored 12 against server
			// "13" downloads, while stored 13 reuses the database.
			if(userPreferences.getJSONVersion("version", 0l) < Long.parseLong(jsonIdeasVersion.versionJson.version)){
				AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_INFO_ITEMS, null, this); 	
				// The version is kept in the field because saveItems is only called later, when
				// the items response arrives.
				versionJson = Long.parseLong(jsonIdeasVersion.versionJson.version);
				
			}else{
				itemsRecovered = DatabaseManager.recoverItemsFromDb();
				List<Items.Item> items;
				if (Type.typeFromString(item.section) == Type.Applications) {
					items = itemsRecovered.applications;
				} else {
					items = itemsRecovered.recomender;
				}
				// The pager is shown only if the requested item id is in the section's list;
				// otherwise the progress bar is hidden and the retry dialog opens.
				if(serchItemIdInDB(items)){
					final PagerCustomAdapter adapter = new PagerCustomAdapter(this, options, items, item.position, pager_detail);
					// The adapter is built here but attached inside runOnUiThread, so the view
					// changes run on the UI thread whichever thread delivered the response.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pager_detail.setAdapter(adapter);
							pager_detail.setCurrentItem(item.position);
							progress.setVisibility(View.GONE);
						}
					});
				}else{
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progress.setVisibility(View.GONE);
							createAlertToError();
						}
					});
				}
			}
			userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
		}
		/* Itemes*/
		if (opId == Server.OPERATION_GET_INFO_ITEMS) {
			userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
			userPreferences.setCacheDateForService("CACHE_DATE_IDEAS", true);
			Items items = ((Items) response);
			// Images are requested before the items are written, then the list is read back from
			// the database, so the pager shows what was stored rather than the raw response.
			AppDelegate.getInstance().obtainImages(items, true, false);
			DatabaseManager.saveItems(items, versionJson);
			itemsRecovered = DatabaseManager.recoverItemsFromDb();
			List<Items.Item> items_;
			if (Type.typeFromString(item.section) == Type.Applications) {
				items_ = itemsRecovered.applications;
			} else {
				items_ = itemsRecovered.recomender;
			}
			if(serchItemIdInDB(items_)){
				final PagerCustomAdapter adapter = new PagerCustomAdapter(this, options, items_, item.position, pager_detail);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pager_detail.setAdapter(adapter);
						pager_detail.setCurrentItem(item.position);
						progress.setVisibility(View.GONE);
					}
				});
			}else{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progress.setVisibility(View.GONE);
						createAlertToError();
					}
				});
			}
		}	
	}
	/**
	 * Verifica si existe el item solicitado
	 * @param items_ lista de ítems donde buscar
	 * @return true si existe
	 */

	private boolean serchItemIdInDB(List<Items.Item> items_) {
		boolean founded = false;
		// Linear scan that stops at the first matching id; an empty list gives false, which leads
		// to the error dialog.
		for (int i = 0; i < items_.size(); i++) {
			if(items_.get(i).itemId == item.itemId ){
				founded = true;
				break;
			}
		}
		return founded;
	}
	
	@Override
	public void showWaitingMessageForOperation(int operationId, String message) {
		if (operationId == Server.OPERATION_GET_INFO_ITEMS  
				|| operationId ==  Server.OPERATION_GET_LAST_VERSION_JSON) {
			// Only the two item-loading operations show the bar; the response and error handlers
			// hide it again, since the dismiss callback below posts an empty task.
			progress.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void showWaitingMessageForOperation(int operationId) {
		if (operationId == Server.OPERATION_GET_INFO_ITEMS  
				|| operationId ==  Server.OPERATION_GET_LAST_VERSION_JSON) {
			progress.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void dismissWaitingMessageForOperation(int operationId) {
		if(operationId == Server.OPERATION_GET_INFO_ITEMS  
				|| operationId ==  Server.OPERATION_GET_LAST_VERSION_JSON){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				}
			});
		}
	}

	@Override
	public void receivedResponseWithMessageForOperation(String message, int operationId) {
		
	}

	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) {
		Log.i("processErroedResponseForOperation ", " "+opId);
		// A failure of either request, version or items, hides the bar and opens the retry dialog.
		if (opId == Server.OPERATION_GET_INFO_ITEMS
				|| opId ==  Server.OPERATION_GET_LAST_VERSION_JSON) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					progress.setVisibility(View.GONE);
					createAlertToError();
				}
			});
		}
	}
	public void createAlertToError() {
		// count runs from 0 to 3 while the dialog is offered, so at most four retries are made; a
		// fifth failure goes straight back home.
		if(count < 4){
			AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("¡Ups! Hubo un problema al cargar el contenido ¿Quieres intentarlo de nuevo?");
			alertDialogBuilder.setPositiveButton(R.string.SI, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					count ++;
					Log.i("DetailVC ", "TRY "+count);
					// A retry requests the items directly, skipping the version check, and they
					// are later saved with whatever versionJson already holds.
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_INFO_ITEMS, null, DetailVC.this); 				
				}
			});
			alertDialogBuilder.setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining returns to HomeVC; FLAG_ACTIVITY_CLEAR_TOP drops any activities
					// above an existing HomeVC instance, and finish closes this screen.
					Intent intentBack = new Intent(DetailVC.this,HomeVC.class);
					intentBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentBack);
					finish();
				}
			});
			// The dialog cannot be dismissed, so the user must choose between retrying and going
			// home.
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.show();
		}else{
			Intent intentBack = new Intent(this,HomeVC.class);
			intentBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentBack);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.i("imageLoader ", " imageLoader ");
	}
}
