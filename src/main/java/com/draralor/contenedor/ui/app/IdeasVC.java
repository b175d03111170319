/*
 * A fragment that shows stored items as a pull-to-refresh list on phones or a grid on tablets, and
 * reacts to taps on rows and row buttons. A refresh first checks whether the stored items need
 * reloading. If so, it asks the server for the JSON version and then downloads the items when the
 * version is newer or an update is forced. Otherwise it rereads the database in a background task.
 * Both paths end in notifyDownloadedFinished, which copies localIdeas into the adapter on the UI
 * thread and stops the spinner. getView also records the ids of bound rows, and a one-second
 * debounced runnable passes them to Statistics.
 */
package com.draralor.contenedor.ui.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.JSONIdeasVersion;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.utils.Tools;
import com.draralor.contenedor.io.Server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IdeasVC extends Fragment {
	/**
	 * Only one of these two widgets is assigned, chosen by AppDelegate.isTablet in onCreateView;
	 * the other stays null, so every use branches on the same flag.
	 */
	private PullToRefreshListView listViewIdeas;
	private PullToRefreshGridView gridViewIdeas;
	private PullToRefreshBase.OnRefreshListener<ListView> listViewListener;
	private PullToRefreshBase.OnRefreshListener<GridView> gridViewListenerListener;
	private CustomAdapterIdeas m_adapter_ideas;
	/**
	 * Pending item list that notifyDownloadedFinished copies into the adapter. It is filled by the
	 * download response, by GetInfoFromBD and by setUserVisibleHint.
	 */
	private List<Items.Item> localIdeas;
	public static List<Items.Item> ideas;
	
	/**
	 * Last item bound by getView; it is shared across calls and overwritten on every bind.
	 */
	private Items.Item item;


	//variables para obtener la posicion
	private boolean swipe ;
	/**
	 * Read from the fragment arguments; on phones, when swipe is true and this is 1, the list
	 * jumps to row 7.
	 */
	private int position ;
	
	/**
	 * The row click handlers read items from this object's applications list, which is the same
	 * list instance first handed to the adapter.
	 */
	public static Items itemsRecovered;
	private UserPreferences userPreferences;
	private boolean loadInfo = false;
	/**
	 * Set by refreshContent when any stored item is flagged mustUpdate; the network handler then
	 * downloads items even if the server version is not newer.
	 */
	private boolean mustUpdate = false;

	/**
	 * Parallel to visibleItemsControl: the same index in both lists describes one bound row, its
	 * item id as text here and its adapter position there.
	 */
	private static List<String> visibleItems;
	private static List<Integer> visibleItemsControl;
	private String TAG = "IdeasVC";
	
	/**
	 * Every bind in getView and the first layout pass remove and re-post viewsRunnable, so it runs
	 * only after one second with no new binds.
	 */
	private final Handler viewsHandler = new Handler();
	private Runnable viewsRunnable = new Runnable() {
		public void run() {
			// On tablets the runnable does nothing.
			if (!AppDelegate.isTablet) {
				// The limit is captured only once, from the first non-empty batch; for example,
				// six rows bound on first layout make it 6 until onCreateView resets it.
				if (visibilityLimit == 0) {
					if (visibleItems != null){
						if (!visibleItems.isEmpty()){
							if (visibleItems.size() > 0){
								visibilityLimit = visibleItems.size();
							}
						}
					}
				}
				Statistics.saveViewsForStatistics(visibleItems);
			}
		}
	};
	/**
	 * Zero means the limit is not yet known, and getView does no trimming until it is set.
	 */
	private static int visibilityLimit;

	/**
	 * Builds the adapter from the database items, then wires the grid or the list with refresh
	 * labels, click handling and a one-shot layout listener. getArguments must hold "swipe" and
	 * "position".
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("userVisible save update loadInfo", "onCreateView");
		View v = inflater.inflate(R.layout.scr_ideas, container, false);
		userPreferences = new UserPreferences(getActivity());
		List<FavoriteItemDescriptor> favoritesHashList;
		favoritesHashList = FavoritosVC.retrieveFinalFavoritesFromDB(false);
		itemsRecovered = (Items) DatabaseManager.recoverItemsFromDb();
		// The new ArrayList is replaced at once, so the adapter receives the database list
		// instance itself.
		ideas = new ArrayList<Items.Item>();
		ideas = itemsRecovered.applications;
		m_adapter_ideas = new CustomAdapterIdeas(getActivity(), R.layout.custom_row_ideas, ideas, favoritesHashList);

		//Obtener informacion de argumentos en el bundle
		swipe = getArguments().getBoolean("swipe");
		position = getArguments().getInt("position");
		if(AppDelegate.isTablet)
		{
			gridViewListenerListener = new PullToRefreshBase.OnRefreshListener<GridView>() {


				public void onRefresh(PullToRefreshBase<GridView> refreshView) {
					refreshContent(refreshView);

				}
			};
			gridViewIdeas = (PullToRefreshGridView) v.findViewById(R.id.grid);
			gridViewIdeas.setAdapter(m_adapter_ideas);
			// Set a listener to be invoked when the list should be refreshed.
			gridViewIdeas.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			gridViewIdeas.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			gridViewIdeas.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			gridViewIdeas.setOnRefreshListener(gridViewListenerListener);
			// On the grid the click index is used directly as the item index. Applications go to
			// the store when not installed or when an update exists, and otherwise open the
			// installed app; any other type opens the detail screen.
			gridViewIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
						
					if(itemsRecovered.applications.get(index).type.equals("application"))
					{
						if(AppDelegate.isAppInstalled(itemsRecovered.applications.get(index).id))
						{
							if(AppDelegate.isAppWithUpdate(itemsRecovered.applications.get(index).id,itemsRecovered.applications.get(index).version))
							{
								// The last statistic argument differs only by whether urlSite is
								// null; the same split recurs in the other handlers.
								if(itemsRecovered.applications.get(index).urlSite != null)
								{
									Statistics.addNew(9, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 2);
								}
								else
								{
									Statistics.addNew(9, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 4);
								}
								AppDelegate.openStore(itemsRecovered.applications.get(index).urlApp);
							}
							else
							{
								if(itemsRecovered.applications.get(index).urlSite != null)
								{
									Statistics.addNew(14, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 2);
								}
								else
								{
									Statistics.addNew(14, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 4);
								}
								AppDelegate.openAppInstall(itemsRecovered.applications.get(index).id);
							}
						}
						else
						{
							if(itemsRecovered.applications.get(index).urlSite != null)
							{
								Statistics.addNew(5, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 2);
							}
							else
							{
								Statistics.addNew(5, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 4);
							}
							AppDelegate.openStore(itemsRecovered.applications.get(index).urlApp);
						}
					}
					else 
					{
						if(itemsRecovered.applications.get(index).type.equals("sitio movil"))
						{
							Statistics.addNew(3, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 3);
						}
						else
						{								
							Statistics.addNew(3, 2, 5,itemsRecovered.applications.get(index).itemId, 0, 1);
						}
						AppDelegate.openDetail(itemsRecovered.applications.get(index),0);
					}
				}
			});
			
			ViewTreeObserver observer = gridViewIdeas.getViewTreeObserver();
			// The listener removes itself on its first callback, so it schedules the statistics
			// runnable once, one second after the initial layout.
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
				@SuppressWarnings("deprecation")
				public void onGlobalLayout() {
					gridViewIdeas.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	
					viewsHandler.removeCallbacks(viewsRunnable);
					viewsHandler.postDelayed(viewsRunnable, 1000);
				}
			});
		}
		else 
		{
			
			listViewListener = new PullToRefreshBase.OnRefreshListener<ListView>() {


				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					refreshContent(refreshView);

				}
			};
			listViewIdeas = (PullToRefreshListView) v.findViewById(R.id.list);
			listViewIdeas.setAdapter(m_adapter_ideas);
			// Set a listener to be invoked when the list should be refreshed.
			listViewIdeas.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			listViewIdeas.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			listViewIdeas.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			listViewIdeas.setOnRefreshListener(listViewListener);
			
			Log.i("position count list ideas", " "+ideas.size()+ " "+position);
			// funcionalidad para ir a la seccion definida
			if(swipe)
			{
				if(position== 1)
				{
						if(ideas.size()>7){
							listViewIdeas.getRefreshableView().setSelection(7);
						}
				}
			}

			listViewIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				// List positions are one ahead of the adapter here, so each lookup uses index-1;
				// the button listeners below apply the same offset on phones.
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					if(itemsRecovered.applications.get(index-1).type.equals("application"))
					{
						if(AppDelegate.isAppInstalled(itemsRecovered.applications.get(index-1).id))
						{
							if(AppDelegate.isAppWithUpdate(itemsRecovered.applications.get(index-1).id,itemsRecovered.applications.get(index-1).version))
							{
								if(itemsRecovered.applications.get(index-1).urlSite != null)
								{
									Statistics.addNew(9, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 2);
								}
								else
								{
									Statistics.addNew(9, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 4);
								}
								AppDelegate.openStore(itemsRecovered.applications.get(index-1).urlApp);
							}
							else
							{
								if(itemsRecovered.applications.get(index-1).urlSite != null)
								{
									Statistics.addNew(14, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 2);
								}
								else
								{
									Statistics.addNew(14, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 4);
								}
								AppDelegate.openAppInstall(itemsRecovered.applications.get(index-1).id);
							}
						}
						else
						{
							if(itemsRecovered.applications.get(index-1).urlSite != null)
							{
								Statistics.addNew(5, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 2);
							}
							else
							{
								Statistics.addNew(5, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 4);
							}
							AppDelegate.openStore(itemsRecovered.applications.get(index-1).urlApp);
						}
					}
					else 
					{
						// Unlike the grid, non-application items flagged by
						// searchBlockDetailFromDb open their URL at once: in the browser for
						// "sitio movil", through actionWrapper otherwise. Unflagged items open the
						// detail screen.
						if(DatabaseManager.searchBlockDetailFromDb(itemsRecovered.applications.get(index-1).itemId))
						{
							if(itemsRecovered.applications.get(index-1).type.equals("sitio movil"))
							{
								AppDelegate.openBrowser(itemsRecovered.applications.get(index-1).urlSite);
								Statistics.addNew(3, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 3);
							}
							else
							{	
								AppDelegate.actionWrapper(itemsRecovered.applications.get(index-1).urlSite);							
								Statistics.addNew(3, 2, 5,itemsRecovered.applications.get(index-1).itemId, 0, 1);
							}
						}
						else 
						{
							AppDelegate.openDetail(itemsRecovered.applications.get(index-1),0);
						}
					}
				}
			});
			
			ViewTreeObserver observer = listViewIdeas.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
				@SuppressWarnings("deprecation")
				public void onGlobalLayout() {
					listViewIdeas.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					viewsHandler.removeCallbacks(viewsRunnable);
					viewsHandler.postDelayed(viewsRunnable, 1000);
				}
			});
		}
		// These are assigned before onCreateView returns, ahead of the layout pass that calls
		// getView. Resetting visibilityLimit makes the runnable capture a fresh limit.
		visibleItems = new ArrayList<String>();
		visibleItemsControl = new ArrayList<Integer>();
		visibilityLimit = 0;
		return v;		
	}
	/**
	 * Called by both refresh listeners. It updates the last-updated label and then picks the
	 * network path or the database path; either path ends in notifyDownloadedFinished, which ends
	 * the refresh animation.
	 */
	public void refreshContent(PullToRefreshBase<?> refreshView) {
		Log.i("onRefresh", "" + refreshView);
		Date lastUpdatedTime = userPreferences.getCachedDateForService("CACHE_DATE_IDEAS");
		Log.i("updateIdeas ", " "+lastUpdatedTime.getTime());
		// The label is set only when the stored date is after the epoch; refreshView may be null,
		// and then the label is skipped too.
		if(lastUpdatedTime.getTime()>0){
			if(refreshView != null){
				String label = DateUtils.formatDateTime(getActivity(), lastUpdatedTime.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		}
		Items itemInDB = null;
		itemInDB = (Items) DatabaseManager.recoverItemsFromDb();
		mustUpdate = imagesDontSaveCorrectlyInDB(itemInDB);
		Log.d("Home VC onResume", "OPERATION_GET_INFO_ITEMS outiF "+itemInDB +" mustUpdate "+mustUpdate+" should "+userPreferences.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS"));
		// The network path runs when the preferences say the service is due or when any stored
		// item is flagged for update.
		if(userPreferences.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS") || mustUpdate){
				// 17: version of the ideas JSON
				AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_LAST_VERSION_JSON, null, networkOperationHandler);
				Log.d("Home VC onResume", "OPERATION_GET_INFO_ITEMS INiF");
		}
		else{
			Log.d("Home VC onResume", "OPERATION_GET_INFO_ITEMS INelse");
			new GetInfoFromBD().execute();
		}
	}
	
	/**
	 * Runs a two-step chain: the version check starts the item download only when needed.
	 * versionJson carries the server version from the first response to saveItems in the second.
	 */
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(null) {
		Long versionJson = null;

		@Override
		public void showWaitingMessageForOperation(int operationId) {
			
		}

		@Override
		public void processNetworkResponse(Object result, int operationId) {
			if(operationId == Server.OPERATION_GET_LAST_VERSION_JSON) {
				JSONIdeasVersion jsonIdeasVersion = (JSONIdeasVersion) result;
				Log.i("Home JSONIdeasVersion ", "jsonIdeasVersion " + jsonIdeasVersion + " jsonIdeasVersion "+jsonIdeasVersion.versionJson.version+" compare to preferences "+userPreferences.getJSONVersion("version", 0L));
				// The server version string must parse as a long. For example, a stored version 3
				// against "4" starts the download; a stored 4 against "4" finishes at once unless
				// mustUpdate is set.
				if (userPreferences.getJSONVersion("version", 0L) < Long.parseLong(jsonIdeasVersion.versionJson.version) || mustUpdate) {
					// 0: download of the items
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_INFO_ITEMS, null, networkOperationHandler);
					versionJson = Long.parseLong(jsonIdeasVersion.versionJson.version);
				}else{
					notifyDownloadedFinished();
				}
				// The service cache date is refreshed after every version response, whether or not
				// a download was started.
				userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
			}
			else if(operationId == Server.OPERATION_GET_INFO_ITEMS) {
				userPreferences.setUpdateVersionJSON(true);
				userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
				localIdeas = new ArrayList<Items.Item>();
				Log.i("onRefreshComplete", "OPERATION_GET_INFO_ITEMS" + operationId);
				// Order matters: images are fetched for the response, the items are saved with
				// versionJson, and the cache date is set. The items are then reread from the
				// database so localIdeas holds the stored rows before the adapter is updated.
				Items itemsResponse = (Items) result;
				AppDelegate.getInstance().obtainImages(itemsResponse, true, false);
				DatabaseManager.saveItems(itemsResponse,versionJson);
				userPreferences.setCacheDateForService("CACHE_DATE_IDEAS", true);
				// This local variable hides the static field of the same name, so the click
				// handlers' list object is not replaced here.
				Items itemsRecovered = DatabaseManager.recoverItemsFromDb();
				localIdeas = itemsRecovered.applications;
				notifyDownloadedFinished();
			} 
		}

		@Override
		public void processErroedResponseForOperation(ServerResponse errorResponse,
				int operationId) {
			// A failure in either step still calls notifyDownloadedFinished, so the spinner stops
			// and whatever localIdeas already holds is applied again.
			if(operationId == Server.OPERATION_GET_INFO_ITEMS 
					|| operationId == Server.OPERATION_GET_LAST_VERSION_JSON ) {
				Log.i("onRefreshComplete ErroedResponseForOperation", "OPERATION_GET_INFO_ITEMS " + operationId);
				notifyDownloadedFinished();
			} 
		}

		@Override
		public void dismissWaitingMessageForOperation(int operationId) {
			
		}
		
	};

	/**
	 * getCount and getItem read through the items reference, which is the list passed to the
	 * ArrayAdapter constructor, so clear and addAll on the adapter change what these methods see.
	 */
	private class CustomAdapterIdeas extends ArrayAdapter<Items.Item> {
		private List<Items.Item> items;
		private Bitmap bitmapIcon;
		private ViewHolder holder;

		public CustomAdapterIdeas(Context context, int textViewResourceId,
				List<Items.Item> objects, List<FavoriteItemDescriptor> favoritesHashList) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public int getCount() {
			return items.size();
		}


		@Override
		public Items.Item getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through ViewHolder, records the row for view statistics, then sets the icon,
		 * the button visibility and the favorite marker. Each button listener finds its item again
		 * from the clicked view.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			Log.i("update content", "" +items);
			Log.i("Pintando: ", "" + items.get(position).name);
			// View holder pattern
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.custom_row_ideas, null);
				holder = new ViewHolder();
				holder.img_favorites = (ImageView) v
						.findViewById(R.id.img_favorite);
				holder.img_download = (ImageView) v.findViewById(R.id.img_download);
				holder.img_site = (ImageView) v.findViewById(R.id.img_site);
				holder.img_update = (ImageView) v.findViewById(R.id.img_update);
				holder.img_share = (ImageView) v.findViewById(R.id.img_share);
				holder.img_app = (ImageView) v.findViewById(R.id.img_app);
				holder.txt_name_app = (TextView) v.findViewById(R.id.txt_appname);
				holder.txt_desc_app = (TextView) v.findViewById(R.id.txt_desc_app);
				holder.img_favorites.setOnClickListener(mOnFavoritesClickListener);
				holder.img_download.setOnClickListener(mOnDownloadClickListener);
				holder.img_site.setOnClickListener(mOnSiteClickListener);
				holder.img_update.setOnClickListener(mOnUpdateClickListener);
				holder.img_share.setOnClickListener(mOnShareClickListener);
				v.setTag(holder);
			}
			else{
						holder = (ViewHolder)v.getTag();
			}
				


			item = items.get(position);

			//limit the control of views
			if ((visibilityLimit != 0) && ((visibleItems.size() + 1) > visibilityLimit) ) {
				int biggestPosition = Tools.findPositionOfBiggest(visibleItemsControl);
				int smallestPosition = Tools.findPositionOfSmallest(visibleItemsControl);
				if (position > visibleItemsControl.get(biggestPosition)) {
					visibleItems.remove(smallestPosition);
					visibleItemsControl.remove(smallestPosition);
				} else if (position < visibleItemsControl.get(smallestPosition)) {
					visibleItems.remove(biggestPosition);
					visibleItemsControl.remove(biggestPosition);
				}
			}
			visibleItems.add(Integer.toString(item.itemId));
			visibleItemsControl.add(position);
			viewsHandler.removeCallbacks(viewsRunnable);
			viewsHandler.postDelayed(viewsRunnable, 1000);
				
			if (holder.img_app != null) {
				Log.i(TAG , "img holder.img_app " + holder.img_app.getId() + " realValue " + R.drawable.default_ideas+ " item.urlIcon "+ item.urlIcon + " item.blobIcon "+item.blobIcon +" position "+ position );
				// Icon sources are tried in order: the installed package's own icon, then the
				// stored blob, then a URL containing "http" loaded through the image manager, and
				// last urlIcon used as a drawable resource name.
				if(AppDelegate.isAppInstalled(item.id))
				{		
					PackageInfo p = null;
					try {
						p = (PackageInfo) AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(item.id, 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					holder.img_app.setImageDrawable(p.applicationInfo.loadIcon(AppDelegate.getInstance().getApplicationContext().getPackageManager()));
				}
				else
				{
					if (item.blobIcon != null) {
						try {
							bitmapIcon = BitmapFactory.decodeByteArray(item.blobIcon, 0 ,item.blobIcon .length);
						} catch (Exception e) {
							e.printStackTrace();
							// If decoding the stored bytes throws, the default drawable is shown
							// instead.
							bitmapIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.default_ideas);
						}
						holder.img_app.setImageBitmap(bitmapIcon);
					} else {
						if(item.urlIcon.contains("http"))
						{
							AppDelegate.getInstance().getImageManager().displayImage(item.urlIcon, item.previousUrlIcon, holder.img_app, getActivity(),R.drawable.default_ideas);
						}
						else
						{
							Log.i(TAG, "Default items " +  item.urlIcon);
							holder.img_app.setImageResource(getActivity().getResources().getIdentifier(item.urlIcon, "drawable", getActivity().getPackageName()));
						}
					}
				}
				
			}
			if (holder.txt_name_app != null) {
				holder.txt_name_app.setText(item.name);
			}
			if (holder.txt_desc_app != null) {
				holder.txt_desc_app.setText(item.shortDescription);
			}
			holder.txt_name_app.setTag(item);

			// All buttons are reset on every bind because rows are recycled; otherwise a row would
			// keep the buttons of the item it last showed.
			holder.img_favorites.setVisibility(View.VISIBLE);
			holder.img_download.setVisibility(View.GONE);
			holder.img_share.setVisibility(View.VISIBLE);
			holder.img_site.setVisibility(View.VISIBLE);
			holder.img_update.setVisibility(View.GONE);
			// Installed with an update shows update in place of site. Not installed shows download
			// in place of favorites. Here a missing site is tested as the text "null", and
			// INVISIBLE hides the site button while keeping its space in the row.
			if(item.type.equals("application")){
				if(AppDelegate.isAppInstalled(item.id))
				{
					if(AppDelegate.isAppWithUpdate(item.id, item.version))
					{
						holder.img_site.setVisibility(View.GONE);
						holder.img_update.setVisibility(View.VISIBLE);
					}
					else
					{
						if(item.urlSite.equals("null"))
						{
							holder.img_site.setVisibility(View.INVISIBLE);
						}
					}
				}
				else
				{
					if(!item.urlSite.equals("null"))
					{
						holder.img_favorites.setVisibility(View.GONE);
						holder.img_download.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.img_favorites.setVisibility(View.GONE);
						holder.img_download.setVisibility(View.VISIBLE);
						holder.img_site.setVisibility(View.INVISIBLE);
					}
				}
			}
			// An item counts as a favorite if either its numeric itemId or its string id is stored
			// as one.
			if(DatabaseManager.isFavorite(item.itemId) || DatabaseManager.isFavorite(item.id))
			{
				holder.img_favorites.setImageResource(R.drawable.marcado_favorito);
			}
			
			else
			{
				holder.img_favorites.setImageResource(R.drawable.marcar_favorito);

			}

			return v;
		}
		/**
		 * Finds the row from the clicked view, with the same one-row offset on phones, and passes
		 * the ImageView so the favorite state change can update its icon.
		 */
		private View.OnClickListener mOnFavoritesClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = 0;
				Items.Item item ;
				if(AppDelegate.isTablet)
				{
					position = gridViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position);
				}
				else
				{
					position = listViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position-1);
				Log.i("v : ", " " + item.name); 
				}

				FavoritosVC.changeFavoriteStateForItem(item,(ImageView)v);
			}
		};



		/**
		 * Records the statistic, starts the statistics service for the item's package and id, then
		 * opens the store page.
		 */
		private View.OnClickListener mOnDownloadClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Items.Item item ;
				int position = 0;
				if(AppDelegate.isTablet)
				{
					position = gridViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position);
				}
				else
				{
					position = listViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position-1);
				Log.i("v : ", " " + item.name); 
				}
				Log.i("v : ", " " + item.name); 
				if(item.urlSite != null)
				{
					Statistics.addNew(10, 2, 5,item.itemId, 0, 2);
				}
				else
				{
					Statistics.addNew(10, 2, 5,item.itemId, 0, 4);
				}
				
				Statistics.startServiceForStatistic(getActivity(), item.id, item.itemId);
				AppDelegate.openStore(item.urlApp);
			}
		};


		/**
		 * The site target depends on type: applications and "sitio movil" items open urlSite in
		 * the browser, and any other type goes through actionWrapper.
		 */
		private View.OnClickListener mOnSiteClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Items.Item item ;
				int position = 0;
				if(AppDelegate.isTablet)
				{
					position = gridViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position);
				}
				else
				{
					position = listViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position-1);
				Log.i("v : ", " " + item.name); 
				}
				Log.i("v : ", " " + item.name); 
				if(item.type.equals("application"))
				{
					if(item.urlSite != null)
					{
						Statistics.addNew(8, 2, 5,item.itemId, 0, 2);
					}
					else
					{
						Statistics.addNew(8, 2, 5,item.itemId, 0, 4);
					}
					AppDelegate.openBrowser(item.urlSite);
				}
				else if(item.type.equals("sitio movil"))
				{
					Statistics.addNew(8, 2, 5,item.itemId, 0, 3);
					AppDelegate.openBrowser(item.urlSite);
				}
				else
				{	
					Statistics.addNew(8, 2, 5,item.itemId, 0, 1);
					AppDelegate.actionWrapper(item.urlSite);
				}

			}
		};
		/**
		 * Shown only for installed applications with an update; it records the statistic and opens
		 * the store page.
		 */
		private View.OnClickListener mOnUpdateClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Items.Item item ;
				int position = 0;
				if(AppDelegate.isTablet)
				{
					position = gridViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position);
				}
				else
				{
					position = listViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position-1);
				Log.i("v : ", " " + item.name); 
				}
				Log.i("v : ", " " + item.name); 
				if(item.urlSite != null)
				{
					Statistics.addNew(9, 2, 5,item.itemId, 0, 2);
				}
				else
				{
					Statistics.addNew(9, 2, 5,item.itemId, 0, 4);
				}
				AppDelegate.openStore(item.urlApp);
			}
		};
		/**
		 * Takes the share template and tag from Share by device type. If the Share-based call
		 * throws, it retries with a built-in template and tag; applications use share type 13, and
		 * every other type uses 9.
		 */
		private View.OnClickListener mOnShareClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Share share = new Share();
				share.init();
				String TAG = null;
				String defTAG = null;
				if(AppDelegate.isTablet)
				{
					TAG = share.tagAndTablet;
					defTAG = "Promociones disponibles en Juegos para tablets";
				}
				else 
				{
					TAG = share.tagAnd;
					defTAG = "Promociones disponibles en Aplicaciones";
				}
				Items.Item item ;
				int position = 0;
				if(AppDelegate.isTablet)
				{
					position = gridViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position);
				}
				else
				{
					position = listViewIdeas.getRefreshableView().getPositionForView(v);
					item = getItem(position-1);
				Log.i("v : ", " " + item.name); 
				}
						
				if(item.type.equals("application")){
						int typeForShare = 13;
						try{
							AppDelegate.actionShare(share.tApp,item,typeForShare,TAG);
						}
						catch(Exception e){
							AppDelegate.actionShare("¡Te recomiendo <name>! Bájalo en <urlStore>",item,typeForShare,defTAG);
						}
				}
				else{
					int typeForShare = 9;
					try{
						AppDelegate.actionShare(share.tSite,item,typeForShare,TAG);
					}
					catch(Exception e){
						AppDelegate.actionShare("¡Visita <name> en <urlSite>!",item,typeForShare,defTAG);
					}
				}
			}
		};
	}

	/**
	 * Caches a row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		public ImageView img_favorites;
		public ImageView img_update;
		public ImageView img_download;
		public ImageView img_site;
		public ImageView img_share;
		public ImageView img_app;
		public TextView txt_name_app;
		public TextView txt_desc_app;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Applies any pending localIdeas and ends a refresh that may still be showing.
		notifyDownloadedFinished();
		Log.i("userVisible save update loadInfo", "onResume");
	}

	/**
	 * Work is posted only when an activity is attached. On the UI thread, a non-empty localIdeas
	 * replaces the adapter contents and the static ideas list; an empty or null one leaves the
	 * rows unchanged. The active widget's refresh is completed either way.
	 */
	protected void notifyDownloadedFinished() {
		Log.i("save getActivity()", "" + getActivity());
		if((getActivity() != null) || (AppDelegate.isTablet?gridViewIdeas != null:listViewIdeas != null) ){
			if((getActivity() != null)){
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(localIdeas != null){
							if(localIdeas.size()>0){

								Log.i("onRefreshComplete ErroedResponseForOperation", "OPERATION_GET_INFO_ITEMS ");
								Log.i("localIdeas", localIdeas.get(0).name + "getActivity() "+getActivity());
								m_adapter_ideas.clear();
								Log.i("localIdeas", ""+localIdeas.get(0).name);
								ideas = localIdeas;
								m_adapter_ideas.addAll(ideas);
								m_adapter_ideas.notifyDataSetChanged();
							}
						}
						if(AppDelegate.isTablet)
						{
							gridViewIdeas.onRefreshComplete();
						}
						else {
							Log.i("onRefreshComplete ", "onRefreshComplete " + listViewIdeas);
							listViewIdeas.onRefreshComplete();
						}
					}
				});
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("userVisible ", "" + isVisibleToUser);
		if(isVisibleToUser){
			
			Log.i("save update loadInfo ", "" + loadInfo + getActivity()+" "+ m_adapter_ideas+" "+gridViewIdeas+"  "+listViewIdeas);
			Items itemsRecovered = (Items) DatabaseManager.recoverItemsFromDb();
			localIdeas = itemsRecovered.applications;

			//Disable scroll in swipe
			swipe = false;
			if(m_adapter_ideas != null){
				
				if(AppDelegate.isTablet)
				{
					if(gridViewIdeas != null){
						notifyDownloadedFinished();
					}
				}
				else if( listViewIdeas != null){
					notifyDownloadedFinished();
				}
			}
			UserPreferences user = AppDelegate.getInstance().getPreferences();
			user.setSectionAsCurrent(5);
			Statistics.addNew(17, user.getPreviousSection(), user.getCurrentSection(), 1);
		}
		
	}
	
	/**
	 * Reads the items off the UI thread into its own localIdeas, which hides the fragment's field.
	 * onPostExecute runs on the UI thread, hands the list over and applies it.
	 */
	private class GetInfoFromBD extends AsyncTask<Void, Void, Void> {

		private List<Items.Item> localIdeas;

		protected void onPreExecute() {
			super.onPreExecute();
			localIdeas = new ArrayList<Items.Item>();
		}

		protected Void doInBackground(Void... param) {
			Items itemInDB = null;
			itemInDB = (Items) DatabaseManager.recoverItemsFromDb();
			localIdeas = itemInDB.applications;
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			IdeasVC.this.localIdeas = localIdeas;
			notifyDownloadedFinished();
		}
	}
	/**
	 * Returns true as soon as any entry in applications, then in recomender, has mustUpdate set.
	 * Empty lists give false; for example, one flagged recomender entry and no flagged
	 * applications gives true.
	 */
	private boolean imagesDontSaveCorrectlyInDB(Items itemInDB)
	{
		for(int i = 0; i < itemInDB.applications.size(); i++)
		{
			if(itemInDB.applications.get(i).mustUpdate)
			{
				return true;
			}
		}
		for(int i = 0; i < itemInDB.recomender.size(); i++)
		{
			if(itemInDB.recomender.get(i).mustUpdate)
			{
				return true;
			}
		}

		return false;
	}
}
