/*
 * Shows the user's favorites in a paged drag-and-drop grid, with a strip below it listing what
 * other users downloaded. The list is read from the database and pruned before use: app favorites
 * whose package is no longer installed are deleted, and so are item favorites whose item row is
 * gone. A pull-to-refresh sends the container id and the comma-joined favorite ids to the server,
 * and both the success and the error reply rebuild the strip and stop the spinner. The static
 * changeFavoriteStateForItem toggles a favorite and raises a static flag, which tells
 * refreshFavoritesData to rebuild the grid. During a long-touch drag, a delete icon is placed
 * relative to the strip's position on screen.
 */
package com.draralor.contenedor.ui.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.DownloadedForOthers;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.PInfo;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.view.DeleteFavoriteInterface;
import com.draralor.contenedor.ui.view.DownloadsByOthersItem;
import com.draralor.contenedor.ui.view.DragDropGridAdapter;
import com.draralor.contenedor.ui.view.DragListenerInterface;
import com.draralor.contenedor.ui.view.ItemSeparator;
import com.draralor.contenedor.utils.Tools;
import com.draralor.contenedor.utils.dragdropgrid.PagedDragDropGrid;
import com.draralor.contenedor.io.Server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FavoritosVC extends Fragment implements PullToRefreshBase.OnRefreshListener<ScrollView>, DragListenerInterface, DeleteFavoriteInterface {

	private PagedDragDropGrid gridview;
	private ImageView btn_delete;
	/**
	 * The same list instance is handed to the adapter, so grid positions and indexes into this
	 * list stay in step.
	 */
	private List<FavoriteItemDescriptor> favoritesList = new ArrayList<FavoriteItemDescriptor>();
	private DragDropGridAdapter adapter;
	private PullToRefreshScrollView gridScrollView;
	private LinearLayout downloadsByOthersContainer;
	private LinearLayout itemsContainer;
	private View rootView;
	private Animation animation;

	/**
	 * Comma-joined favorite ids for the last refresh request. It is static, so every instance
	 * shares it.
	 */
	private static String ids;
	/**
	 * Static so that changeFavoriteStateForItem, itself static, can raise it. It is cleared each
	 * time the grid is rebuilt.
	 */
	private static boolean favorite_was_changed = false;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to its
		// container itself.
		rootView = inflater.inflate(R.layout.scr_favoritos, container, false);
		gridview = (PagedDragDropGrid) rootView.findViewById(R.id.gridview);
		btn_delete = (ImageView) rootView.findViewById(R.id.imgDelete);
		gridScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.list);
		// A pull on this scroll view calls onRefresh here.
		gridScrollView.setOnRefreshListener(this);
		downloadsByOthersContainer = (LinearLayout) rootView.findViewById(R.id.downloadsByOthersContainer);
		itemsContainer = (LinearLayout) rootView.findViewById(R.id.downloads_by_other);
		
		rootView.findViewById(R.id.btn_go_manage_favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(v.getContext(), AdministrarFavoritosVC.class);
				// The flag lets startActivity run even when the view's context is not an Activity.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				v.getContext().startActivity(in);
			}
		});
				
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The grid is emptied before the new adapter is set, so items from an earlier resume are
		// not kept alongside the reloaded ones.
		onRemoveAllItemAnReorder();
		// The drag listener is set here, and refreshFavoritesData relies on it already being set.
		gridview.setDragListenerInterface(this);
		// false asks DatabaseManager for the whole list rather than the shortened one.
		favoritesList = retrieveFinalFavoritesFromDB(false); 	
		adapter = new DragDropGridAdapter(getActivity(), gridview, favoritesList, this);
		gridview.setAdapter(adapter);
		
		// Rebuilds the strip from the DownloadedForOthers data already held, without a network
		// call.
		buildDownloadsByOthersSection();
		favorite_was_changed = false;
	}
	
	/**
	 * Rebuilds the grid only after a favorite was toggled and only once the view exists, since
	 * gridview is null before onCreateView. The downloads strip is left as it is.
	 */
	public void refreshFavoritesData(){
		if(favorite_was_changed && gridview!=null){
			onRemoveAllItemAnReorder();
			favoritesList = retrieveFinalFavoritesFromDB(false); 	
			adapter = new DragDropGridAdapter(getActivity(), gridview, favoritesList, this);
			gridview.setAdapter(adapter);
			favorite_was_changed = false;
		}		
	}
	
	/**
	 * this method is used to get favorites save in db
	 * @param only10 is used to control if recover all favorites or only the first ones
	 */
	public static List<FavoriteItemDescriptor> retrieveFinalFavoritesFromDB(boolean only10){
		// Pruning deletes rows from the database as a side effect, so even a read can shrink the
		// stored favorites.
		List<FavoriteItemDescriptor> favoritesHash = DatabaseManager.recoverFavoritiesFromDb(only10);
		return cleanFavoritesForAppsNotInstallInPhone(favoritesHash);
	}
	
	
	/**
	 * Keeps the input order. An entry that is not an ideas item has a package name as its id and
	 * is kept only if that app is installed. An ideas item has a numeric id and is kept only if
	 * DatabaseManager still has that item. Every dropped entry also has its favorite row deleted.
	 */
	public static List<FavoriteItemDescriptor> cleanFavoritesForAppsNotInstallInPhone(List<FavoriteItemDescriptor> originalFavoritesList){
		List<FavoriteItemDescriptor> favoritesHash = new ArrayList<FavoriteItemDescriptor>();
		
		for (FavoriteItemDescriptor item : originalFavoritesList) {	
			Log.i("favoritos  ",item.id + " "+item.isIdeasItem); 
			if(!item.isIdeasItem){
				boolean appIsInstalled = AppDelegate.isAppInstalled(item.id);
				Log.i("favoritos final ", item.id +" appInstall "+appIsInstalled); 
				if(!appIsInstalled){					
					//delete from db
					DatabaseManager.deleteFavoritesFromPN(item.id);
					// Skips the add below, so the uninstalled app is left out of the result.
					continue;
				} 
				
				favoritesHash.add(item);
				
			}else{
				
				if(DatabaseManager.hasItemInDb(Integer.parseInt(item.id))){
					favoritesHash.add(item);
				}else{
					try {
						// A failed delete is only printed. The entry is still left out and the
						// loop goes on.
						DatabaseManager.deleteFavoritesFromID(Integer.parseInt(item.id));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				 
			}
		}
		
		for(int i = 0 ; i < favoritesHash.size(); i++){  
			Log.i("favoritos_final ", favoritesHash.get(i).id);
			}
		
		return favoritesHash;
	}

	// metodo que busca si el item se encuentra en la lista de favoritos
	public static boolean searchFavoriteId(List<FavoriteItemDescriptor> favoritesHash, int itemId) {
		// Compares each string id with the decimal form of itemId, so 42 matches "42". An empty
		// list gives false.
		boolean isFavorite = false;
		for (int i = 0; i < favoritesHash.size(); i++) {
			if (favoritesHash.get(i).id.equals(String.valueOf(itemId))) {
				isFavorite = true;
				break;
			} else {
				isFavorite = false;
			}
		}
		return isFavorite;
	}
	
	// metodo que busca si el item se encuentra en la lista de favoritos
	public static int searchFavoritePackageName(List<FavoriteItemDescriptor> favoritesHash, String packageName) {

		// Returns the index of the first entry whose id equals packageName, or -1 when none
		// matches or the list is null.
		int isFavoritPosition = -1;

		Log.i("searchFavorite delete a favoritesHash", " " + favoritesHash + " "+ packageName);
		if (favoritesHash != null) {
			for (int i = 0; i < favoritesHash.size(); i++) {
				Log.i("delete to : ", favoritesHash.get(i).id + " compare "	+ packageName);
				if (favoritesHash.get(i).id.equals(String.valueOf(packageName))) {
					isFavoritPosition = i;
					break;
				} else {
					isFavoritPosition = -1;
				}
			}
		}
		return isFavoritPosition;
	}
	

	/**
	 * Toggles one item's favorite state and swaps the button image: marcar_favorito after a
	 * removal, marcado_favorito after an addition. Items of type "application" are stored under
	 * the key "packageName" with item.id. All other items are stored under "id_item" with itemId.
	 */
	public static void changeFavoriteStateForItem(final Items.Item item, ImageView v) {

        // if is application save packageName else save item id
		if(item.type.equals("application")){ 
                
				if(DatabaseManager.isFavorite(item.id)){
					
					// borra de favoritos en base de datos
					DatabaseManager.deleteFavoritesFromPN(item.id);
					Log.i("searchFavorite delete", ""+item.id);
					// se cambia la imagen del boton de favoritos
					v.setImageResource(R.drawable.marcar_favorito);
				
				
				}else{
					
					Hashtable<String, String> fav = new Hashtable<String, String>();
					fav.put("packageName", item.id);
					
					 //save in db
					Log.i("searchFavorite agregar",""+item.id);
					DatabaseManager.saveFavorites(fav);
					v.setImageResource(R.drawable.marcado_favorito);
					Log.i("pName save favorites ",""+item.itemId);
					
				}
				
			}else{
				
				// For other item types the numeric itemId is the key, both for the check and for
				// the delete.
				if(DatabaseManager.isFavorite(item.itemId)){
					
				 // borra de favoritos en base de datos
				 DatabaseManager.deleteFavoritesFromID(item.itemId);
				 v.setImageResource(R.drawable.marcar_favorito);
				 Log.i("pName delete favorites ",""+item.itemId);
				 
				}else{
					
					Hashtable<String, String> fav = new Hashtable<String, String>();
					fav.put("id_item", String.valueOf(item.itemId));
					
					 //save in db
					DatabaseManager.saveFavorites(fav);
					v.setImageResource(R.drawable.marcado_favorito);
					Log.i("pName save favorites ",""+item.itemId);
				}
				
			}
			
		// Set on every call, whether the item was added or removed, so the next
		// refreshFavoritesData rebuilds the grid.
		favorite_was_changed=true;

	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		Log.i("onRefresh Favoritos ", " onRefresh Favoritos ");
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The label shows the time of this pull.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Pruning here can delete favorites whose apps were uninstalled since the grid was built.
		List<FavoriteItemDescriptor> favList = retrieveFinalFavoritesFromDB(false); 
		// Reset on each refresh so ids from the previous pull are not carried over.
		ids = "";
		if (favList.size() > 0) {
			for (int i = 0; i < favList.size(); i++) {
				// The first id stands alone and later ids are joined with commas. For example,
				// ["com.x", "15"] gives "com.x,15".
				ids = ids.equals("") ? favList.get(i).id : ids + "," + favList.get(i).id;
			}
		}

		AppData appData = DatabaseManager.getAppData();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("idcontenedor", appData.container_id);
		params.put("id", ids);
		// The reply is delivered to networkOperationHandler below.
		AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_DOWNLOADED_BY_OTHERS, params, networkOperationHandler);
	}

	/**
	 * The waiting-message hooks do nothing, so the pull spinner is the only progress shown.
	 */
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(getActivity()) {
		@Override
		public void showWaitingMessageForOperation(int operationCode) {}
		@Override
		public void dismissWaitingMessageForOperation(int operationCode) {}
		@Override
		public void processNetworkResponse(Object response, int operationCode) {
			// Only operation code 7 is handled. Replies with any other code are ignored.
			if (operationCode == 7) {
				DownloadedForOthers.DownloadedForOthersResponse downloaded = (DownloadedForOthers.DownloadedForOthersResponse) response;
				// The strip is rebuilt through buildDownloadsByOthersSection, which reads its list
				// from a new DownloadedForOthers rather than from this cast reply.
				buildDownloadsByOthersSection();
				notifyDownloadedFinished();
			}
		}
		@Override
		public void processErroedResponseForOperation(ServerResponse response, int operationCode) {
			if (operationCode == 7) {
				if(getActivity() != null) {
					// View changes must run on the UI thread, so the hide is posted through
					// runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							downloadsByOthersContainer.setVisibility(View.GONE);
						}
					});
				}
				// The rebuild can make the strip visible again if DownloadedForOthers still holds
				// entries.
				buildDownloadsByOthersSection();
				notifyDownloadedFinished();
			}
		}
	};

	@Override
	public void onLongTouch() {
		Log.i("coordenadas btn_delete onLong Click", "onLongClick");
		// Shown in its normal image. onDeleteZone greys it while a dragged item is over it.
		btn_delete.setVisibility(View.VISIBLE);
		btn_delete.setImageResource(R.drawable.eliminar);
		Rect scrollBounds = new Rect();
		gridScrollView.getHitRect(scrollBounds);
		int parentBot = scrollBounds.bottom;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_delete.getLayoutParams();
		Rect btn_delete_bounds = new Rect();
        btn_delete.getHitRect(btn_delete_bounds);

		Rect downloadsByOthersContainerBounds = new Rect();
		downloadsByOthersContainer.getHitRect(downloadsByOthersContainerBounds);

		// getLocalVisibleRect overwrites scrollBounds with the strip's visible part and returns
		// true if any of the strip is on screen.
		if(downloadsByOthersContainer.getLocalVisibleRect(scrollBounds)){

			int[] location = new int[2];
			downloadsByOthersContainer.getLocationOnScreen(location);
			int viewX = location[0];
			int viewY = location[1];
			// Distance from the strip's top to the screen bottom. For example, a device height of
			// 1920 and viewY of 1500 give an offset of 420.
			int offset = Tools.getDeviceHeight() - viewY;

			Log.i("coordenadas downloadsByOthersContainer", " "+offset + " "+  viewY + " " + viewX);
			String deleteIcon = "coordenadas deleteIcon";
			Log.d(deleteIcon,
					"wh:" + AppDelegate.windowHeight
							+ " view:" + viewY
							+ " k:" + Tools.dpToPx(150)
							+ " offset:" + offset);

			// offset >= 0 means the strip's top is at or above the bottom of the screen.
			if(offset >= 0) {
				Log.d(deleteIcon, "1");
				if(AppDelegate.isTablet){
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						//Modo Vertical
						params.bottomMargin = offset;
					}else{
						//Modo horizontal
						params.bottomMargin = offset - Tools.dpToPx(5);
					}
				}else{
					// On a phone, the example offset of 420 at a density of 3 gives a bottom
					// margin of 420 - 300 = 120 pixels.
					params.bottomMargin = (offset - Tools.dpToPx(100));
					Log.i("coordenadas bottomMargin", " "+params.bottomMargin);
				}
			}else{
				Log.d(deleteIcon, "2");
				if(AppDelegate.isTablet){
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						//Modo Vertical
						params.bottomMargin = offset - Tools.dpToPx(5);
					}else{
						//Modo horizontal
						params.bottomMargin = offset - Tools.dpToPx(5);
					}
				}else{
					// A negative offset on a phone falls back to a fixed 5dp margin.
					params.bottomMargin = Tools.dpToPx(5);
				}
			}
		} else {
			Log.d("deleteIcon", "3");
			// When the strip is fully hidden, a fixed 10dp margin is used. params is the icon's
			// own LayoutParams object, changed in place.
			params.bottomMargin = Tools.dpToPx(10);
		}

	}

	@Override
	public void onDeleteZone() {
		Log.i("coordenadas onDeleteZone : ", "onDeleteZone");
		// The grey image marks that releasing the item here will delete it.
		btn_delete.setImageResource(R.drawable.eliminar_gris);
	}

	@Override
	public void onNotDeleteZone() {
		Log.i("coordenadas onNotDeleteZone : ", "onNotDeleteZone");
		btn_delete.setImageResource(R.drawable.eliminar);
	}

	@Override
	public void onActionUp() {
		// Hidden on release, whether or not the item was dropped on the delete zone.
		btn_delete.setVisibility(View.GONE);
	}

	@Override
	public void deleteItemAtPosition(int itemIndex) {
		Log.i("lib delete in db deleteItemAtPosition", " " + itemIndex);
		// The round trip through String leaves the index unchanged.
		int idApp = Integer.parseInt(String.valueOf(itemIndex));
		// This removes only the database row. The grid then removes the entry through
		// adapter.deleteItem, whose page holds this same favoritesList, so the next index matches.
		DatabaseManager.deleteFavorites(favoritesList.get(idApp));
	}

	@Override
	public void onClickMenuToDeleteFavorite(int index) {
		Log.i("lib favoritos Click in menu to delete in Favoritos VC  ", " " + index);
		// The grid does the removal and reorders the remaining items for the index picked in the
		// menu.
		gridview.removeItemAndReorder(index);
	}

	public void onRemoveAllItemAnReorder() {
		Log.i("lib Click in menu to delete ALL Favoritos VC  ", " ");
		// Empties the grid completely. Callers then set a new adapter.
		gridview.removeAllItems();
	}

	/**
	 * Called from onResume and from both network callbacks. It clears the strip, then either
	 * starts the task that fills it or hides it when the list is empty.
	 */
	public void buildDownloadsByOthersSection(){

		Log.i("downloadedForOthers buildDownloadsByOthersSection 01", " buildDownloadsByOthersSection "+rootView);
		DownloadedForOthers downloadedResponse = new DownloadedForOthers();
		Log.i("downloadedForOthers download", " "+downloadedResponse.getDownloadedForOthers().size());
		
		// A network answer can arrive after the fragment has left its activity, and then there is
		// nothing to show.
		if(getActivity() == null) {
			return;
		}
		// On the UI thread, runOnUiThread runs the clear at once. From any other thread it is
		// queued.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				itemsContainer.removeAllViews();
			}
		});
		
		Log.i("downloadedForOthers download excecute ", " "+downloadedResponse.getDownloadedForOthers().size());
		DownloadImagesFavorites downloadImages = new DownloadImagesFavorites(downloadedResponse.getDownloadedForOthers());
		if(downloadedResponse.getDownloadedForOthers().size() > 0){
			// From Honeycomb on, execute() runs tasks one at a time, so the thread-pool executor
			// lets this task run alongside others.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				downloadImages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				downloadImages.execute(new Void[0]);
			}
		}else{
			// Posted as well, since a view may be changed only on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					downloadsByOthersContainer.setVisibility(View.GONE);
				}
			});
		}
		
		Log.i("downloadedForOthers download excecute below ", " "+downloadedResponse.getDownloadedForOthers().size());	
	}

	/**
	 * Turns each DownloadedForOthers entry into a PInfo off the UI thread, then adds views for a
	 * capped number of them.
	 */
	public class DownloadImagesFavorites extends AsyncTask<Void, Void, List<PInfo>> {
		List<DownloadedForOthers> mDownloadedForOthers;

		public DownloadImagesFavorites(List<DownloadedForOthers> downloadedForOthers) {
			Log.i("downloadedForOthers pintando  ", " mjm");
			mDownloadedForOthers = downloadedForOthers;			
		}

		@Override
	    protected List<PInfo> doInBackground(Void... arg0) {
	        List<PInfo> pinfo_list = new ArrayList<PInfo>();
	        
	        Log.i("downloadedForOthers pintando  background", " mjm");
	        for (int i = 0; i < mDownloadedForOthers.size(); i++) {
	            PInfo newInfo = new PInfo();
	            newInfo.appname = mDownloadedForOthers.get(i).name;
	            newInfo.pname = mDownloadedForOthers.get(i).id;
	            // Wraps the bitmap already held in the entry's icon field; urlIcon is only logged.
	            // The application's resources are used so the work does not depend on the
	            // fragment's activity.
	            newInfo.icon =  new BitmapDrawable(AppDelegate.getInstance().getApplicationContext().getResources(),  mDownloadedForOthers.get(i).icon);

	            Log.i("downloadedForOthers pintando  background", " mjm"+mDownloadedForOthers.get(i).urlIcon+mDownloadedForOthers.get(i).name+mDownloadedForOthers.get(i).id);
	            pinfo_list.add(newInfo);
	        }
	        return pinfo_list;
	    }
	     
	    @Override
	    protected void onPostExecute(List<PInfo> result) {
	    	
	    	 super.onPostExecute(result);
	    	 // The fragment may have left its activity while the icons were prepared.
	    	 if(getActivity() == null) {
	    		 return;
	    	 }
	    	 int  limitContent;
			 // The cap works out to the smaller of the result size and 6 (tablet, portrait), 8
			 // (tablet, landscape) or 4 (phone). For example, a phone with 5 results gives 4 - 5 =
			 // -1 <= 0, so 4 are shown. A portrait tablet with 5 gives 6 - 5 = 1, so all 5 are
			 // shown.
			 if(result.size()>3){
				 if (AppDelegate.isTablet){
				 	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				 		limitContent = 6;

						if(limitContent-result.size()<=0){
			    			  limitContent = 6;
			    		  }else{
			    			  limitContent = result.size();
			    		  }
					 } else {
						 limitContent = 8;

						 if(limitContent-result.size()<=0){
			    			  limitContent = 8;
			    		  }else{
			    			  limitContent = result.size();
			    		  }
					 }
				 } else {
					 limitContent = 4;

					 if(limitContent-result.size()<=0){
		    			  limitContent = 4;
		    		  }else{
		    			  limitContent = result.size();
		    		  }
				 }			 
	    	  } else {
	    		  // Three or fewer results are all shown on any device.
	    		  limitContent = result.size();
	    	  }
	    	  
	    	// A separator goes between items but not after the last one. For example, 3 items give
	    	// item, separator, item, separator, item.
	    	for(int j=0; j< limitContent ; j++ ){
	    		Log.i("downloadedForOthers pintando  onPostExecute", " mjm");
	    		DownloadsByOthersItem appItem = new DownloadsByOthersItem(AppDelegate.getInstance().getApplicationContext(), result.get(j), 4);
	    		final ItemSeparator itemSeparator = new ItemSeparator(AppDelegate.getInstance().getBaseContext());

	    		// Each separator image is 30dp tall with a 10dp top margin.
	    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Tools.dpToPx(30));
                lp.setMargins(0, Tools.dpToPx(10), 0, 0);
	    		ImageView imageSeparator = (ImageView) itemSeparator.view.findViewById(R.id.separator);
	    		imageSeparator.setLayoutParams(lp);

		    	itemsContainer.addView(appItem);
		    	if(j != limitContent - 1) {
					itemsContainer.addView(itemSeparator);
				}
	    	}	    	
    		// onPostExecute already runs on the UI thread, so this posted change runs at once.
    		getActivity().runOnUiThread(new Runnable() {
    			public void run() {
    				downloadsByOthersContainer.setVisibility(View.VISIBLE);
    			}
    		});
	    }
		
	}

	protected void notifyDownloadedFinished() {
		// Only the inner getActivity check decides the outcome. The spinner is stopped only while
		// the fragment is attached.
		if(getActivity() != null || gridScrollView != null) {
			if(getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						gridScrollView.onRefreshComplete();
					}
				});
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser) {
			UserPreferences preferences = AppDelegate.getInstance().getPreferences();
			preferences.setSectionAsCurrent(28);
			Statistics.addNew(17, preferences.getPreviousSection(), preferences.getCurrentSection(), 1);
		}
	}

}
