/*
 * Shows a recommendations screen in one of two modes picked by the stored recommender
 * configuration. Web mode is a pull-to-refresh web view that loads an HTML page saved in the app's
 * private fileHTML directory. List mode is a pull-to-refresh list on phones, or a grid on tablets,
 * of items read from the local database. In web mode, a version check can download the phone page
 * or both tablet orientation pages; a background task then saves each page's images locally,
 * points the page at those copies, writes the file and reloads it. List mode uses a separate
 * network handler that downloads items, saves them and repaints the adapter. Most paths end in
 * notifyDownloadedFinished, which stops the refresh spinner on the UI thread and, in list mode,
 * swaps new items into the adapter.
 */
package com.draralor.contenedor.ui.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.io.exception.ParsingException;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.JSONIdeasVersion;
import com.draralor.contenedor.model.RecommenderHTML;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener<WebView> for web-mode pull-to-refresh and NetworkOperationDelegate
 * for the version and HTML responses of web mode; list mode sends its requests through
 * networkOperationHandler instead.
 */
public class RecomenderVC extends Fragment implements PullToRefreshBase.OnRefreshListener<WebView> , NetworkOperationDelegate {

	/**
	 * WebRecommenderAsyncTaskIn declares its own fields with these names, so its parsing code
	 * reads and writes those, not these fragment fields.
	 */
	List<Integer> start;
	List<Integer> end;
	File file;
	int indexStart, indexEnd, indexImages_start, indexImages_end;
	String images;
	String [] nameImg;
	int countend = 0;
	String TAG = "recommender_fin_semana";
	/**
	 * Static snapshot of the database taken just before items from a new HTML response are saved,
	 * and set back to null once that page has been rewritten; while it is non-null, taps on the
	 * web page look items up here.
	 */
	public static Items oldTempItems;
	
	private UserPreferences userPreferences;
	private PullToRefreshWebView mPullRefreshWebView;
	private WebView mWebView;

	/**
	 * Set by refreshContent when any stored item is flagged mustUpdate; it makes the list-mode
	 * handler download items even when the stored version is already current.
	 */
	private boolean mustUpdate = false;

	// ideas grid
	private PullToRefreshGridView gridView;
	private  PullToRefreshBase.OnRefreshListener<GridView> gridViewListener;
	private  PullToRefreshBase.OnRefreshListener<ListView> listViewListener;
	private  PullToRefreshListView listView;
	private CustomAdapter m_adapter;
	private List<Items.Item> recommender;
	private Items.Item item;
	private List<Items.Item> localIdeas;
	/**
	 * Server version parsed from the last web-mode version response; it is passed to saveItems and
	 * to each HTML task, which stores it as the HTML version after a successful write.
	 */
	private Long versionJson=null;
	/**
	 * Reset to false in each HTML task's onPreExecute and set by either file writer on an
	 * IOException; onPostExecute saves the new HTML version only while it is false. On tablets
	 * both orientation tasks share this one flag.
	 */
	private boolean htmlWriteFailed;
	
	String html_info, html_href, html_final;
	
	/**
	 * Both come from the fragment arguments in list mode; on phones, swipe with position 1 and
	 * more than 7 items makes the list open scrolled to row 7.
	 */
	private int position;
	private boolean swipe;
	/**
	 * Broadcast action this fragment listens for; receiving it reruns notifyDownloadedFinished.
	 */
	public static final String INTENT_REPAINT_IR_GRID = "com.ellero.contenedor.REPAINT_IR_GRID";
	private BroadcastReceiver updateGridReceiver;

	/**
	 * Zero until the first phone run of viewsRunnable captures how many rows had been bound by
	 * then; after that, getView keeps the tracked lists at about that size by evicting entries.
	 */
	private static int visibilityLimit;
	/**
	 * Adapter positions, index for index parallel to visibleItems, used to decide which end of the
	 * tracked range to evict.
	 */
	private static List<Integer> visibleItemsControl;
	/**
	 * Item ids, as strings, of rows bound recently, handed to Statistics.saveViewsForStatistics.
	 */
	private static List<String> visibleItems;
	/**
	 * Bound to the thread that creates the fragment; it only delays and cancels viewsRunnable.
	 */
	private final Handler viewsHandler = new Handler();
	/**
	 * Debounced view statistics: each getView call and the first layout cancel and repost this
	 * with a 1000 ms delay, so it runs only after row binding has been quiet for a second. On
	 * tablets the body does nothing.
	 */
	private Runnable viewsRunnable = new Runnable() {
		@Override
		public void run() {

			if(!AppDelegate.isTablet) {
				

				// The first run fixes the limit to the current count; for example, if 6 rows were
				// bound before the first quiet second, the limit becomes 6 and stays there until
				// onCreateView resets it.
				if(visibilityLimit == 0) {
					if(visibleItems != null && !visibleItems.isEmpty() && visibleItems.size() > 0 )
						visibilityLimit = visibleItems.size();
				}
				
				Statistics.saveViewsForStatistics(visibleItems);
			}
		}
	};

	// Handler para la descarga de las ideas en la lista/grid
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(null) {

		// Shadows the fragment field of the same name; it keeps the server version from the
		// version response so the items branch can pass it to saveItems.
		Long versionJson = null;

		@Override
		public void showWaitingMessageForOperation(int opId) {
		}

		@Override
		public void dismissWaitingMessageForOperation(int opId) {
		}

		@Override
		public void processNetworkResponse(Object response, int opId) {

			if(opId == Server.OPERATION_GET_LAST_VERSION_JSON){

				JSONIdeasVersion jsonIdeasVersion = (JSONIdeasVersion)response;

				Log.i("Home JSONIdeasVersion ", "jsonIdeasVersion " + jsonIdeasVersion + " jsonIdeasVersion " + jsonIdeasVersion.versionJson.version + " compare to preferences " + RecomenderVC.this.userPreferences.getJSONVersion("version", 0L));

				// The download is skipped when the stored version is at least the server's and no
				// stored item is flagged; for example, stored 12 and server "12" finishes at once,
				// while server "13" fetches items. Long.parseLong throws NumberFormatException on
				// a non-numeric version.
				if(RecomenderVC.this.userPreferences.getJSONVersion("version", 0L) >= Long.parseLong(jsonIdeasVersion.versionJson.version) && !RecomenderVC.this.mustUpdate){
					RecomenderVC.this.notifyDownloadedFinished();
				}else{
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_INFO_ITEMS, null, RecomenderVC.this.networkOperationHandler);
					versionJson = Long.parseLong(jsonIdeasVersion.versionJson.version);
				}

				// The check time is recorded against the update-service key whether or not items
				// are downloaded.
				RecomenderVC.this.userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);

			}else if(opId == Server.OPERATION_GET_INFO_ITEMS){

				RecomenderVC.this.userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
				RecomenderVC.this.userPreferences.setUpdateVersionJSON(true);

				// The list shown afterwards is what the database returns after the save, not the
				// raw response.
				RecomenderVC.this.localIdeas = new ArrayList<Items.Item>();

				Log.i("onRefreshComplete", "OPERATION_GET_INFO_ITEMS" + opId);

				Items itemsResponse = (Items) response;
				// Images for the response are requested before the items are written to the
				// database.
				AppDelegate.getInstance().obtainImages(itemsResponse, true, false);
				DatabaseManager.saveItems(itemsResponse, versionJson);

				RecomenderVC.this.userPreferences.setCacheDateForService("CACHE_DATE_IDEAS", true);

				Items itemsRecovered = DatabaseManager.recoverItemsFromDb();
				RecomenderVC.this.localIdeas = itemsRecovered.recomender;

				RecomenderVC.this.notifyDownloadedFinished();
			}
		}

		@Override
		public void processErroedResponseForOperation(ServerResponse response, int opId) {
			// A failure in either step still ends in notifyDownloadedFinished so the spinner
			// stops; failures for other operation ids are ignored.
			if(opId == Server.OPERATION_GET_INFO_ITEMS || opId == Server.OPERATION_GET_LAST_VERSION_JSON){
				Log.i("onRefreshComplete ErroedResponseForOperation", "OPERATION_GET_INFO_ITEMS " + opId);
				RecomenderVC.this.notifyDownloadedFinished();
			}
		}
	};

	// -----------------------------------------------------------------------
	// Fragment Methods
	// -----------------------------------------------------------------------
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		userPreferences = new UserPreferences(getActivity());
		
		// registerReceiver
		if(updateGridReceiver == null)
			registerGridReceiver();
		
		View v = null;


		// Web mode needs configuration value 2 and at least one saved HTML file; otherwise the
		// list/grid layout is built, even when the configuration is 2.
		if(userPreferences.getRecommenderConfiguration(2) == 2 && (FileExistance("recommender.html") || FileExistance("lands_recommender.html"))){

			Log.i("Recomender", " Recomender Grid");


			v = inflater.inflate(R.layout.scr_recomendados, container,false);
			mPullRefreshWebView = (PullToRefreshWebView) v.findViewById(R.id.pull_refresh_webview);
			mPullRefreshWebView.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			mPullRefreshWebView.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			mPullRefreshWebView.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			mPullRefreshWebView.setOnRefreshListener(this);
			mWebView = mPullRefreshWebView.getRefreshableView();

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setAllowFileAccess(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

			// Intercepts link taps so items in the page trigger native actions instead of
			// navigation.
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try {
						URI uri = new URI(url);
						// Any URL with the contenedoramx scheme is consumed (returns true) even
						// when the host or item does not match; other schemes fall through to the
						// default handling.
						if (uri.getScheme().equals("contenedoramx")) {

							if (uri.getHost().equals("recommender")) {

								Items.Item tempItem = null;
								int itemId = Integer.parseInt(uri.getFragment());

								// While a snapshot exists the page on screen may still be the
								// previous one, so its ids are resolved against the pre-update
								// items rather than the freshly saved database.
								if(oldTempItems == null) {
									tempItem = GetInfoFromItem(itemId);
									Log.d("Recomender", "FOUND ITEM FROM LATEST DB! "+itemId);
								}
								else{
									try{
										tempItem = findItemFromTempItems(itemId);
										Log.d("Recomender", "FOUND ITEM FROM TEMPS! "+itemId);
									}catch(Exception e){
										Log.wtf("Recomender", "Error mientras consulta caché");
									}
								}

								if(tempItem!=null){
									doActionsToItem(tempItem);
									return true;
								}
							}
							return true;
						}
					} catch (URISyntaxException ex) {
						ex.printStackTrace();
						return true;
					}
					return super.shouldOverrideUrlLoading(view, url);
				}
			});


			// Tablets load the page for the current orientation, phones always recommender.html;
			// on API 11 and later the task runs on the thread pool instead of the default serial
			// executor.
			if(AppDelegate.isTablet){
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					OfflineAsyncTask offlineLoad = new OfflineAsyncTask();
					if (Build.VERSION.SDK_INT >= 11) {
						offlineLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					} else {
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					}
				} else {
					OfflineAsyncTask offlineLoad = new OfflineAsyncTask();
					if (Build.VERSION.SDK_INT >= 11) {
						offlineLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"file:///data/data/com.draralor.contenedor/app_fileHTML/lands_recommender.html");
					} else {
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/lands_recommender.html");
					}
				}
				}else{
					OfflineAsyncTask offlineLoad = new OfflineAsyncTask();
					if (Build.VERSION.SDK_INT >= 11) {
						offlineLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					} else {
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					}

			}


		}else{

			// List mode: items come straight from the database and favorites are read for the
			// adapter.
			v = inflater.inflate(R.layout.scr_recomendados_list, container,false);
			List<FavoriteItemDescriptor> favoritesHash = FavoritosVC.retrieveFinalFavoritesFromDB(false);
			recommender = new ArrayList<Items.Item>();
			recommender =  DatabaseManager.recoverItemsFromDb().recomender;
			m_adapter = new  CustomAdapter(this.getActivity(), R.layout.custom_row_ideas,(List<Items.Item>) recommender, favoritesHash);

			// getArguments() must be non-null here, since both values are read without a check.
			swipe = getArguments().getBoolean("swipe");
			position = getArguments().getInt("position");

			if(AppDelegate.isTablet) {

				gridViewListener = new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						refreshContent(refreshView);
					}

				};

				gridView = (PullToRefreshGridView) v.findViewById(R.id.grid_recomender);
				gridView.setAdapter(m_adapter);

				gridView.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
				gridView.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
				gridView.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
				gridView.setOnRefreshListener(gridViewListener);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// The tapped index is applied to IdeasVC.itemsRecovered.recomender, not to
						// the adapter, so that list must be in the same order. Applications:
						// installed with update records 9 and opens the store, installed without
						// update records 14 and opens the app, not installed records 5 and opens
						// the store; others record 3 and open the detail screen.
						if(IdeasVC.itemsRecovered.recomender.get(arg2).type.equals("application")){
							if(AppDelegate.isAppInstalled(IdeasVC.itemsRecovered.recomender.get(arg2).id)){
								if(AppDelegate.isAppWithUpdate(IdeasVC.itemsRecovered.recomender.get(arg2).id,IdeasVC.itemsRecovered.recomender.get(arg2).version)){
									if (IdeasVC.itemsRecovered.recomender.get(arg2).urlSite != null){
										Statistics.addNew(9, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 2);
									}else{
										Statistics.addNew(9, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 4);
									}
									AppDelegate.openStore(IdeasVC.itemsRecovered.recomender.get(arg2).urlApp);
								}else{
									if (IdeasVC.itemsRecovered.recomender.get(arg2).urlSite != null){
										Statistics.addNew(14, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 2);
									}else{
										Statistics.addNew(14, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 4);
									}
									AppDelegate.openAppInstall(IdeasVC.itemsRecovered.recomender.get(arg2).id);
								}
							}else{
								if (IdeasVC.itemsRecovered.recomender.get(arg2).urlSite != null){
									Statistics.addNew(5, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 2);
								}else{
									Statistics.addNew(5, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 4);
								}
								AppDelegate.openStore(IdeasVC.itemsRecovered.recomender.get(arg2).urlApp);
							}
						}else{
							if(IdeasVC.itemsRecovered.recomender.get(arg2).type.equals("sitio movil")){
								Statistics.addNew(3, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 3);
							}else{
								Statistics.addNew(3, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2).itemId, 0, 1);
							}
							AppDelegate.openDetail(IdeasVC.itemsRecovered.recomender.get(arg2), 0);
						}
					}

				});

				// The listener removes itself so it fires once, on the first layout, and arms the
				// view-statistics runnable.
				ViewTreeObserver vto = gridView.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						viewsHandler.removeCallbacks(viewsRunnable);
						viewsHandler.postDelayed(viewsRunnable,1000);
					}
				});

			}else {

				listViewListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshContent(refreshView);
					}

				};

				listView = (PullToRefreshListView) v.findViewById(R.id.recomendados_list);
				listView.setAdapter(m_adapter);
				listView.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
				listView.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
				listView.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
				listView.setOnRefreshListener(listViewListener);

				Log.i("position count list ideas", " "+ recommender.size() + " " + position );
				
				if(swipe){
					if(position==1 && recommender.size()>7)
						listView.getRefreshableView().setSelection(7);
				}

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						// Positions here count one pull-to-refresh header row before the items, so
						// position 1 is item 0, hence arg2-1; the action rules match the grid
						// handler above.
						if(IdeasVC.itemsRecovered.recomender.get(arg2-1).type.equals("application")){

							if(AppDelegate.isAppInstalled(IdeasVC.itemsRecovered.recomender.get(arg2-1).id)){
								if(AppDelegate.isAppWithUpdate(IdeasVC.itemsRecovered.recomender.get(arg2-1).id,IdeasVC.itemsRecovered.recomender.get(arg2-1).version)){
									if (IdeasVC.itemsRecovered.recomender.get(arg2-1).urlSite != null){
										Statistics.addNew(9, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 2);
									}else{
										Statistics.addNew(9, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 4);
									}
									AppDelegate.openStore(IdeasVC.itemsRecovered.recomender.get(arg2-1).urlApp);
								}else{
									if (IdeasVC.itemsRecovered.recomender.get(arg2-1).urlSite != null){
										Statistics.addNew(14, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 2);
									}else{
										Statistics.addNew(14, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 4);
									}
									AppDelegate.openAppInstall(IdeasVC.itemsRecovered.recomender.get(arg2-1).id);
								}
							}else{
								if (IdeasVC.itemsRecovered.recomender.get(arg2-1).urlSite != null){
									Statistics.addNew(5, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 2);
								}else{
									Statistics.addNew(5, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 4);
								}
								AppDelegate.openStore(IdeasVC.itemsRecovered.recomender.get(arg2-1).urlApp);
							}
						}else{
							if(IdeasVC.itemsRecovered.recomender.get(arg2-1).type.equals("sitio movil")){
								Statistics.addNew(3, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 3);
							}else{
								Statistics.addNew(3, 2, 5, IdeasVC.itemsRecovered.recomender.get(arg2-1).itemId, 0, 1);
							}
							AppDelegate.openDetail(IdeasVC.itemsRecovered.recomender.get(arg2-1), 0);
						}
					}
				});

				ViewTreeObserver vto = listView.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						viewsHandler.removeCallbacks(viewsRunnable);
						viewsHandler.postDelayed(viewsRunnable,1000);
					}
				});
			}

			// These lists are static and shared across instances; they are renewed here and the
			// limit reset so the next runnable run recaptures it.
			visibleItems = new ArrayList<>();
			visibleItemsControl = new ArrayList<>();
			visibilityLimit = 0;
			
		}

		return v;
	}
	
	private void registerGridReceiver( ){
		// create receiver
		Log.d("Recomender", "registerGridReceiver Recomender");
		// Handles only INTENT_REPAINT_IR_GRID, rerunning notifyDownloadedFinished, which in list
		// mode pushes localIdeas into the adapter and stops the spinner.
		updateGridReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
		
				Log.d("Recomender", " Action Recomender: " + intent.getAction());
				
				
				// is I.R. grid item
				if (intent.getAction().equals(INTENT_REPAINT_IR_GRID)) {
					  
					  					        
					  notifyDownloadedFinished();
					  
				}
						
			}
	
		};
		
		IntentFilter filter = new IntentFilter();
	    filter.addAction(INTENT_REPAINT_IR_GRID);
	    AppDelegate.getInstance().getApplicationContext()
	        .registerReceiver(updateGridReceiver, filter);
		
	}

	/**
	 * List-mode pull-to-refresh: updates the last-updated label, then goes to the network when the
	 * update period has passed or items are flagged, otherwise reloads from the database through
	 * GetInfo.
	 */
	private void refreshContent(PullToRefreshBase<?> refreshView){

		Log.i("onRefresh", ""+ refreshView);

		Date lastUpdatedTime = userPreferences.getCachedDateForService("CACHE_DATE_IDEAS");

		Log.i("updateIdeas ", " "+ lastUpdatedTime.getTime() );

		// A time of zero means no cached date, so the label is left unchanged.
		if (lastUpdatedTime.getTime()>0 && refreshView != null) {
			String label = DateUtils.formatDateTime(getActivity(), lastUpdatedTime.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}

		// Do work to refresh the list here.

		Items outIF = DatabaseManager.recoverItemsFromDb();

		// Flagged items force the network path below even when the update period has not passed.
		mustUpdate = imagesDontSaveCorrectlyInDB(outIF);

		Log.d("Home VC onResume", "OPERATION_GET_INFO_ITEMS outiF " + outIF + " mustUpdate " + mustUpdate + " should " + userPreferences.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS"));


		// Both branches end in notifyDownloadedFinished: the handler calls it after its responses,
		// GetInfo after its database read.
		if (userPreferences.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS") || mustUpdate) {
			AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_LAST_VERSION_JSON, null, networkOperationHandler);

			Log.d("Home VC onResume", "OPERATION_GET_INFO_ITEMS INiF");
		} else {
			Log.d("Home VC onResume", "OPERATION_GET_INFO_ITEMS INelse");
			new GetInfo().execute();
		}


	}

	@Override
	public void onDestroy() {
		// The receiver registered in onCreateView is removed here so the application context does
		// not keep delivering to a destroyed fragment.
		super.onDestroy();

	    // unregister receiver
	    AppDelegate.getInstance().getApplicationContext()
	        .unregisterReceiver(updateGridReceiver);
		
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d("Recomender", "onResume ");
		// The web-mode refresh runs in both modes, before the mode check below.
		onRefreshContentViewRecomender();
		
		// In list mode the adapter is repainted from localIdeas; in web mode one statistic listing
		// every recommender item id is recorded after the web view's first layout.
		if(userPreferences.getRecommenderConfiguration(2) == 1){

			notifyDownloadedFinished();

			Log.i("list_listener ", "onResume ");
		}else{
			if(mWebView!=null){

				ViewTreeObserver vto = mWebView.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						if(DatabaseManager.thereAreData()) {
							Items itemsRecovered = DatabaseManager.recoverItemsFromDb();

							StringBuffer itemsViewed = new StringBuffer();

							List<Items.Item> itemList = itemsRecovered.recomender;

							if(itemList != null && !itemList.isEmpty() && itemList.size() > 0 ) {
								// A comma goes before every id except the first; ids 3, 7 and 9
								// become "3,7,9".
								for(int i=0; i<itemsRecovered.recomender.size(); i++) {
									if(itemsViewed.length() > 0) {
										itemsViewed.append(",");
									}

									itemsViewed.append(itemsRecovered.recomender.get(i).itemId);
								}

								Statistics.addNew(itemsViewed.toString());
							}
						}
					}
				});
			}
		}
	}


	/**
	 * Overwrites recommender.html, the phone and tablet-portrait page, with the bytes of the text
	 * in the platform default charset; an IOException sets htmlWriteFailed so the new version is
	 * not stored.
	 */
	public void updateRecommenderFile(String html){
		Log.i("RecommenderVC update file ", " "+ html);
		try {
			File dirFile = AppDelegate.getInstance().getApplicationContext().getDir("fileHTML", Context.MODE_PRIVATE);
			File mypath = new File(dirFile,"recommender.html");
			FileOutputStream fos = new FileOutputStream(mypath);	
			fos.write(html.getBytes());
			fos.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			htmlWriteFailed = true;
		} catch (IOException e1) {
			e1.printStackTrace();
			htmlWriteFailed = true;
		}	
	}

	/**
	 * Logs text in chunks of at most 4000 characters to stay under the log message length limit;
	 * 9000 characters are logged as 4000, 4000 and 1000.
	 */
	public void longInfo(String str) {
		if(str.length() > 4000) {
			Log.i("RecommenderVC", str.substring(0, 4000));
			longInfo(str.substring(4000));
		} else
			Log.i("RecommenderVC", str);
	}

	/**
	 * True only when the named file exists in the private fileHTML directory; any exception gives
	 * false.
	 */
	public boolean FileExistance(String fname){  
		boolean exist = false;
	    try {
			File dirFile = AppDelegate.getInstance().getApplicationContext().getDir("fileHTML", Context.MODE_PRIVATE);
			File mypath = new File(dirFile,fname);  

			Log.i("file ", mypath+ " "+ fname);
	        exist = mypath.exists();  
	    } catch (Exception e) {}  

	    return exist;  
	}

	/**
	 * Looks an item up in the database by its numeric item id; used for page taps when no snapshot
	 * exists.
	 */
	protected Items.Item GetInfoFromItem(int itemId) {
		return DatabaseManager.recoverItemFromDb(itemId);

	}

	/**
	 * Método llamado cuando se toca un elemento dentro del recomendador HTML.
	 * Se verifica el tipo y estado del item, se registra la estadística y se abre la acción correspondiente.
	 */
	private void doActionsToItem(Items.Item currItem) {
		Log.d("Recomender", "Click : doActionsToItem: "+currItem.itemId +" - "+currItem.name);
		// Mirrors the list click rules but passes 4 where those pass 5 as the third statistics
		// argument; an uninstalled app also starts the statistics service, and non-applications
		// open the browser for a mobile site or actionWrapper otherwise.
		if(currItem.type.equals("application")){
			if(AppDelegate.isAppInstalled(currItem.id)){
				if(!AppDelegate.isAppWithUpdate(currItem.id,currItem.version)) {
					if (currItem.urlSite != null) {
						Statistics.addNew(14, 2, 4, currItem.itemId, 0, 2);
					} else {
						Statistics.addNew(14, 2, 4, currItem.itemId, 0, 4);
					}
					AppDelegate.openAppInstall(currItem.id);
				}else{
					if (currItem.urlSite != null){
						Statistics.addNew(9, 2, 4, currItem.itemId, 0, 2);
					}else{
						Statistics.addNew(9, 2, 4, currItem.itemId, 0, 4);
					}
					AppDelegate.openStore(currItem.urlApp);
				}
			}else{
				if (currItem.urlSite != null){
					Statistics.addNew(5, 2, 4, currItem.itemId, 0, 2);
				}else{
					Statistics.addNew(5, 2, 4, currItem.itemId, 0, 4);
				}
				Statistics.startServiceForStatistic(getActivity(),currItem.id, currItem.itemId);
				AppDelegate.openStore(currItem.urlApp);
			}
		}
		else if(currItem.type.equals("sitio movil")){
			Statistics.addNew(8, 2, 4, currItem.itemId, 0, 3);
			AppDelegate.openBrowser(currItem.urlSite);
		}
		else{
			Statistics.addNew(8, 2, 4, currItem.itemId, 0, 1);
			AppDelegate.actionWrapper(currItem.urlSite);
		}
	}
	
	/**
	 * Multiplies by the display density and rounds; 48 at density 1.5 gives 72.
	 */
	public int pixelsFromDpi(int dpi){
		float density = getResources().getDisplayMetrics().density;
		int pixels =  Math.round(dpi * density);
    	return pixels;
	}
	
	/**
	 * Divides by the display density and rounds; 72 at density 1.5 gives 48.
	 */
	public int dpiFromPixels(int pixels){
		float density = getResources().getDisplayMetrics().density;
		int dpi =Math.round(pixels / density);
    	return dpi;
	}
	
	/**
	 * Reads all of recommender.html into a buffer sized by available(), which for a local file is
	 * its remaining length; each read replaces read_data with the whole buffer decoded in the
	 * default charset. Returns null when the file is missing, a read fails or there is no
	 * application context.
	 */
	private String readRecommenderFileInData() throws UnsupportedEncodingException, IOException{
		FileInputStream f;
		String read_data = null;
		
		if(AppDelegate.getInstance().getApplicationContext() != null)
			try {
				File dirFile = AppDelegate.getInstance().getApplicationContext().getDir("fileHTML", Context.MODE_PRIVATE);
				File mypath = new File(dirFile, "recommender.html");
				Log.i(TAG + "FILE ", " " + mypath);
				f = new FileInputStream(mypath);
				byte[] buffer = new byte[f.available()];
				while (f.read(buffer) != -1) {
					read_data = new String(buffer); // Read from flash into string.
				}
				f.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return read_data;
		
	}
	
	/**
	 * Same as readRecommenderFileInData but for lands_recommender.html, the tablet-landscape page.
	 */
	private String readRecommenderLandsFileInData() throws UnsupportedEncodingException, IOException{
		FileInputStream f;
		String read_data = null;
		
		if(AppDelegate.getInstance().getApplicationContext() != null)
			try {
				File dirFile = AppDelegate.getInstance().getApplicationContext().getApplicationContext().getDir("fileHTML", Context.MODE_PRIVATE);
				File mypath = new File(dirFile,"lands_recommender.html");	  
			
				f = new FileInputStream(mypath);
				byte[] buffer = new byte[f.available()];
				while(f.read(buffer)!=-1){
					read_data = new String(buffer); //Read from flash into string.
				}
				f.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return read_data;
	}
	
	/**
	 * Writes the bitmap as PNG into the private imageDir under the given name, where the rewritten
	 * pages point; the quality value has no effect on PNG. Returns the file, or null on any
	 * exception.
	 */
	public File saveImageToInternalStorage(Bitmap image,String imageName) {

		FileOutputStream fos;
		File mypath2;
		try {
			
			File dirFile = AppDelegate.getInstance().getApplicationContext().getApplicationContext().getDir("imageDir", Context.MODE_PRIVATE);
			mypath2 = new File (dirFile,imageName);
			fos = new FileOutputStream(mypath2);
			// Writing the bitmap to the output stream
			image.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mypath2;

	}

	/* 
	 * Implementación del método para actualizar el contenido al deslizar la vista web
	 */
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// The refresh runs first; then the label shows the time stored under CACHE_DATE_IDEAS,
		// when one exists.
		onRefreshContentWV();

		UserPreferences userPreferences = new UserPreferences(getActivity());
		Date lastUpdatedTime = userPreferences.getCachedDateForService("CACHE_DATE_IDEAS");

		if (lastUpdatedTime.getTime()>0) {
			String label = DateUtils.formatDateTime(getActivity(), lastUpdatedTime.getTime(),DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}

	}

	/**
	 * Método para actualizar la información mostrada en esta pantalla.
	 * De acuerdo si están en portrait o landscape, utilizan diferentes archivos HTML.
	 */
	private void onRefreshContentWV() {
		// Offline, the saved page is reloaded if present. Online, a version request is sent when
		// the update period has passed or the force flag is set, otherwise the saved page is
		// reloaded.
		UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
		
		if (!Server.isOnline(getActivity())) {
			
			if(FileExistance("recommender.html") || FileExistance("lands_recommender.html")){
				if(AppDelegate.isTablet){
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					} else {
						OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/lands_recommender.html");
					}
				}else{
					OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
					offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
				}
			}
			notifyDownloadedFinished();
			
		} else {

			if (userPreferences.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS") || userPreferences.getForceUpdate() == true) { 

				// This fragment is the delegate here, so the response arrives in
				// processNetworkResponse below, not in networkOperationHandler.
				AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_LAST_VERSION_JSON, null, this);
				Log.d("Recomender", "OPERATION_GET_LAST_VERSION_JSON");
			}else{
				Log.d("Recomender", "No es tiempo de ir por versión");
				if(FileExistance("recommender.html") || FileExistance("lands_recommender.html")){
					if(AppDelegate.isTablet){
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
							offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
						} else {
							OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
							offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/lands_recommender.html");
						}
					}else{
						OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					}
				}
			}
			// Called right away even when a request is pending, so the spinner stops without
			// waiting; the HTML task calls it again when it finishes.
			notifyDownloadedFinished();
		}
	}


	/**
	 * notifyDownloadedFinished method.
	 * Notifica cuando la descarga del html ha terminado
	 */
	public void notifyDownloadedFinished(){
		UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
		Log.d("RecomenderVC", "notifyDownloadedFinished");

		// List mode works only while an activity is attached; in that case the second half of the
		// outer test is never needed, since the inner check requires the activity.
		if(userPreferences.getRecommenderConfiguration(2) == 1){

			if (getActivity() != null || (AppDelegate.isTablet ? gridView!=null : listView!=null)) {
				if(getActivity() != null){
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null or empty localIdeas leaves the rows as they are and only
							// stops the spinner. clear and addAll act on the list the adapter was
							// built with, which its items field also refers to, so getCount
							// follows them.
							if(localIdeas != null && localIdeas.size()>0){
								Log.i("onRefreshComplete ErroedResponseForOperation recommender", "OPERATION_GET_INFO_ITEMS ");
								Log.i("localIdeas", localIdeas.get(0).name + "getActivity() " + getActivity());
								m_adapter.clear();
								Log.i("localIdeas", "" + localIdeas.get(0).name);
								recommender = localIdeas;
								m_adapter.addAll(recommender);
								m_adapter.notifyDataSetChanged();

							}
							// The widget matching the device type must exist here, which holds
							// when onCreateView built the list layout.
							if(AppDelegate.isTablet)
								gridView.onRefreshComplete();
							else {
								Log.i("onRefreshComplete list recommender","onRefreshComplete");
								listView.onRefreshComplete();
							}

						}
					});
				}
			}

		}else{
			// Web mode has nothing to repaint; it only stops the web view spinner when that view
			// exists.
			if (getActivity() != null || mPullRefreshWebView!=null) {
				if(getActivity() != null){
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mPullRefreshWebView != null)
								mPullRefreshWebView.onRefreshComplete();
							
						}
					});
				}
			}
		}
		
	}
	
	/**
	 * Scans app_imageDir for a file with exactly this name and non-zero length; a missing
	 * directory makes listFiles return null, and that exception, like any other, gives false.
	 */
	private Boolean findImageFromStorage(String nameImage) throws FileNotFoundException{
		try{
			int cont=0;
		 	String path="/data/data/com.draralor.contenedor/app_imageDir/";  
	        File fl = new File(path);  
	        File[] list = fl.listFiles();  
	        for(int i = 0; i<list.length ; i++){
	        	cont++; 
	    		   
	            if(list[i].getName().equals(nameImage) && list[i].length() > 0){  
	            	 Log.i(TAG, " name : " + nameImage + " " + list[i].length() );  
	                return true;  
				}  
	        } 
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	/**
	 * Overwrites lands_recommender.html in the same way as updateRecommenderFile, with the same
	 * htmlWriteFailed handling.
	 */
	public void updateRecommenderFileLandscape(String html){
		try {
			File dirFile = AppDelegate.getInstance().getApplicationContext().getDir("fileHTML", Context.MODE_PRIVATE);
			File mypath = new File(dirFile,"lands_recommender.html");
			FileOutputStream fos;
			fos = new FileOutputStream(mypath);	
			fos.write(html.getBytes());
			fos.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			htmlWriteFailed = true;
		} catch (IOException e1) {
			e1.printStackTrace();
			htmlWriteFailed = true;
		}	
	}

	/**
	 * Entry point used by onResume for the web-mode refresh.
	 */
	private void onRefreshContentViewRecomender() {
		Log.d("Recomender", " onRefreshContentEachViewRecomender ");
		onRefreshContentWV();
	}

	/**
	 * Método que verifica si algún item quedó marcado para actualizarse
	 * porque sus imágenes no se guardaron correctamente.
	 */
	private boolean imagesDontSaveCorrectlyInDB(Items itemInDB) {

		// check applications
		for(int i = 0; i < itemInDB.applications.size(); i++) {

			// Returns at the first flagged item, checking applications before recommender items;
			// both lists must be non-null.
			if(itemInDB.applications.get(i).mustUpdate) {
				return true;
			}
		}

		// check recommender
		for(int i = 0; i < itemInDB.recomender.size(); i++) {

			if(itemInDB.recomender.get(i).mustUpdate) {
				return true;
			}
		}

		return false;
	}
	
	@Override
	public void setUserVisibleHint( final boolean isVisibleToUser ) {
		super.setUserVisibleHint( isVisibleToUser );

		// The section is switched first so the statistic reads the previous and current section
		// after the change.
		if (isVisibleToUser) {
				UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
				userPreferences.setSectionAsCurrent(4);

			Statistics.addNew(17, userPreferences.getPreviousSection(), userPreferences.getCurrentSection(), 1);

		}
	}

	/**
	 * Holds one row's subviews; stored in the row's tag so recycled rows skip the lookups.
	 */
	public class ViewHolder{
		public  ImageView img_app, img_favorites, img_download, img_site, img_update, img_share;
		public  TextView txt_desc_app, txt_name_app;
	}

	/**
	 * Shares its item list with ArrayAdapter; holder and bitmapIcon are fields reused by each
	 * getView call and hold the row bound last.
	 */
	private class CustomAdapter extends ArrayAdapter<Items.Item>  {

		private List<Items.Item> items;
		private ViewHolder holder;
		private Bitmap bitmapIcon;

		public CustomAdapter(Context context, int resource, List<Items.Item> items, List<FavoriteItemDescriptor> favoritesHash) {
			super(context, resource, items);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Items.Item getItem(int postion) {
			return items.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;

			Log.i("update content", ""+ items);
			Log.i("Pintando: ", "" + items.get(position).name);

			// New rows are inflated and wired once; the click listeners find their item from the
			// view's position at click time, so they stay correct after a row is recycled.
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.custom_row_ideas, null);

				holder = new ViewHolder();
				holder.img_favorites = (ImageView)v.findViewById(R.id.img_favorite);
				holder.img_download = (ImageView)v.findViewById(R.id.img_download);
				holder.img_site = (ImageView)v.findViewById(R.id.img_site);
				holder.img_update = (ImageView)v.findViewById(R.id.img_update);
				holder.img_share = (ImageView)v.findViewById(R.id.img_share);
				holder.img_app = (ImageView)v.findViewById(R.id.img_app);
				holder.txt_name_app = (TextView)v.findViewById(R.id.txt_appname);
				holder.txt_desc_app = (TextView)v.findViewById(R.id.txt_desc_app);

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
		
			// Once the limit is known and another entry would exceed it, one entry is evicted,
			// with the indexes from the two Tools helpers taken as the largest and smallest
			// tracked positions. Limit 5 with positions 3 to 7: binding 8 drops 3, binding 2 drops
			// 7; a position inside the range removes nothing, so the lists grow by one.
			if(visibilityLimit != 0 && visibleItems.size()+1 > visibilityLimit){
				 
				int biggestPosition = Tools.findPositionOfBiggest(visibleItemsControl);
				 
				int smallestPosition = Tools.findPositionOfSmallest(visibleItemsControl);
			
				if( position > visibleItemsControl.get(biggestPosition)){
					visibleItems.remove(smallestPosition);
					visibleItemsControl.remove(smallestPosition);
				}else{
					if( position < visibleItemsControl.get(smallestPosition)){
						visibleItems.remove(biggestPosition);
						visibleItemsControl.remove(biggestPosition);	
					}
				}
			}
			
			visibleItems.add(Integer.toString(item.itemId));
			visibleItemsControl.add(position);
			
			// Every bind pushes the statistics run back by a second, so it only fires once
			// scrolling settles.
			viewsHandler.removeCallbacks(viewsRunnable);
			viewsHandler.postDelayed(viewsRunnable,1000);

			if(holder.img_app != null){
				Log.i(TAG, "img holder.img_app " + holder.img_app.getId() + " realValue 2130837695 item.urlIcon " + item.urlIcon + " item.blobIcon " + item.blobIcon + " position " + position);
				// Installed apps show their launcher icon from the package manager; otherwise the
				// stored icon bytes are decoded, with the default drawable if decoding throws.
				if(AppDelegate.isAppInstalled(item.id)){
					PackageInfo p = null;
					try {
						p = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(item.id, 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					holder.img_app.setImageDrawable(p.applicationInfo.loadIcon(AppDelegate.getInstance().getApplicationContext().getPackageManager()));
				}else{
					if(item.blobIcon != null){
						try{
							bitmapIcon = BitmapFactory.decodeByteArray(item.blobIcon, 0, item.blobIcon.length);
						}catch(Exception e){
							e.printStackTrace();
							bitmapIcon = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.default_recomendados);
						}

						holder.img_app.setImageBitmap(bitmapIcon);
					}else{
						// With no stored bytes, an http URL is loaded through the image manager
						// with the default drawable; any other value is looked up as a drawable
						// resource name, and getIdentifier returns 0 when no such name exists.
						if(item.urlIcon.contains("http")){
							AppDelegate.getInstance().getImageManager().displayImage(item.urlIcon,item.previousUrlIcon, holder.img_app, getActivity(), R.drawable.default_recomendados);
						}else{
							Log.i(TAG, "Default items " + item.urlIcon);
							holder.img_app.setImageResource(getActivity().getResources().getIdentifier(item.urlIcon, "drawable", getActivity().getPackageName()));
						}
					}
				}
			}

			if(holder.txt_name_app != null ){
				holder.txt_name_app.setText(item.name);
			}

			if(holder.txt_desc_app != null ){
				holder.txt_desc_app.setText(item.shortDescription);
			}

			holder.txt_name_app.setTag(item);
			// Visibility is reset on every bind because rows are recycled; the application rules
			// below then adjust it.
			holder.img_favorites.setVisibility(View.VISIBLE);
			holder.img_download.setVisibility(View.GONE);
			holder.img_share.setVisibility(View.VISIBLE);
			holder.img_site.setVisibility(View.VISIBLE);
			holder.img_update.setVisibility(View.GONE);

			// Installed and current: site icon kept but invisible when there is no site, so the
			// layout does not shift. Installed with update: update icon replaces site. Not
			// installed: download replaces favorites. Here the text "null" marks a missing site,
			// while the click handlers test for a null reference.
			if(item.type.equals("application")){
				if(AppDelegate.isAppInstalled(item.id)){
					if(!AppDelegate.isAppWithUpdate(item.id,item.version)){
						if(item.urlSite.equals("null")){
							holder.img_site.setVisibility(View.INVISIBLE);
						}
					}else{
						holder.img_site.setVisibility(View.GONE);
						holder.img_update.setVisibility(View.VISIBLE);
					}
				}else{
					if(!item.urlSite.equals("null")){
						holder.img_favorites.setVisibility(View.GONE);
						holder.img_download.setVisibility(View.VISIBLE);
					}else{
						holder.img_favorites.setVisibility(View.GONE);
						holder.img_download.setVisibility(View.VISIBLE);
						holder.img_site.setVisibility(View.INVISIBLE);
					}
				}
			}

			// An item counts as favorite by its numeric item id or by its package id.
			if(DatabaseManager.isFavorite(item.itemId) || DatabaseManager.isFavorite(item.id))
				holder.img_favorites.setImageResource(R.drawable.marcado_favorito);
			else
				holder.img_favorites.setImageResource(R.drawable.marcar_favorito);


			return v;
		}

		// ---------------------------------------------------------------------
		// Private Instance Members
		// ---------------------------------------------------------------------

		private View.OnClickListener mOnFavoritesClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Items.Item item;

				// Grid positions map directly to items; list positions subtract one for the
				// pull-to-refresh header row.
				if(AppDelegate.isTablet){
					int position= ((GridView)gridView.getRefreshableView()).getPositionForView(v);
					item = getItem(position);
				}else{
					int position= ((ListView)listView.getRefreshableView()).getPositionForView(v) - 1;
					item = getItem(position);
					Log.i("v : ", " "+ item.name);
				}

				// The item and its icon view are handed over so the favorite state and its image
				// change together.
				FavoritosVC.changeFavoriteStateForItem(item, (ImageView)v);

			}

		};

		private View.OnClickListener mOnDownloadClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Items.Item item;

				if(AppDelegate.isTablet){
					item = getItem(((GridView)gridView.getRefreshableView()).getPositionForView(v));
				}else {
					item = getItem(((ListView) listView.getRefreshableView()).getPositionForView(v)-1);
					Log.i("v : ", " "+ item.name);
				}

				Log.i("v : ", " "+ item.name);
				// Records statistic 10 with 2 or 4 depending on whether a site reference exists,
				// starts the statistics service, then opens the store.
				if (item.urlSite != null){
					Statistics.addNew(10, 2, 5, item.itemId, 0, 2);
				}else{
					Statistics.addNew(10, 2, 5, item.itemId, 0, 4);
				}
				Statistics.startServiceForStatistic(getActivity(),item.id, item.itemId);
				AppDelegate.openStore(item.urlApp);

			}

		};

		private View.OnClickListener mOnSiteClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Items.Item item;

				if(AppDelegate.isTablet){
					item = getItem(((GridView)gridView.getRefreshableView()).getPositionForView(v));
				}else {
					item = getItem(((ListView) listView.getRefreshableView()).getPositionForView(v)-1);
					Log.i("v : ", " "+ item.name);
				}

				Log.i("v : ", " "+ item.name);
				// Applications and mobile sites open the browser; other types go through
				// actionWrapper. The last statistics argument is 2 or 4 for applications, 3 for
				// mobile sites and 1 otherwise.
				if(item.type.equals("application")){
					if (item.urlSite != null){
						Statistics.addNew(8, 2, 5, item.itemId, 0, 2);
					}else{
						Statistics.addNew(8, 2, 5, item.itemId, 0, 4);
					}
					AppDelegate.openBrowser(item.urlSite);
				}else {
					if (item.type.equals("sitio movil")) {
						Statistics.addNew(8, 2, 5, item.itemId, 0, 3);
						AppDelegate.openBrowser(item.urlSite);
					}else{
						Statistics.addNew(8, 2, 5, item.itemId, 0, 1);
						AppDelegate.actionWrapper(item.urlSite);
					}
				}
			}

		};

		private View.OnClickListener mOnUpdateClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Items.Item item;

				if(AppDelegate.isTablet){
					item = getItem(((GridView)gridView.getRefreshableView()).getPositionForView(v));
				}else {
					item = getItem(((ListView) listView.getRefreshableView()).getPositionForView(v)-1);
					Log.i("v : ", " "+ item.name);
				}

				Log.i("v : ", " "+ item.name);
				// Records statistic 9, as the row click does for an installed app with an update,
				// then opens the store.
				if (item.urlSite != null){
					Statistics.addNew(9, 2, 5, item.itemId, 0, 2);
				}else{
					Statistics.addNew(9, 2, 5, item.itemId, 0, 4);
				}
				AppDelegate.openStore(item.urlApp);

			}

		};

		private View.OnClickListener mOnShareClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Templates and tags come from Share after init; the fixed strings below are used
				// only when the share call with them throws.
				Share share = new Share();
				share.init();

				String TAG;
				String defTAG;
				if(AppDelegate.isTablet){
					TAG = share.tagAndTablet;
					defTAG = "Promociones disponibles en Juegos para tablets";
				}
				else{
					TAG = share.tagAnd;
					defTAG = "Promociones disponibles en Aplicaciones";
				}

				Items.Item item;

				if(AppDelegate.isTablet){
					item = getItem(((GridView)gridView.getRefreshableView()).getPositionForView(v));
				}else {
					item = getItem(((ListView) listView.getRefreshableView()).getPositionForView(v)-1);
					Log.i("v : ", " "+ item.name);
				}

				int typeForShare;

				// Applications share with type 13 and the app template, others with type 9 and the
				// site template; on an exception the call is retried once with a built-in template
				// and the fallback tag.
				if(item.type.equals("application")){
					typeForShare = 13;
					try {
						AppDelegate.actionShare(share.tApp, item, typeForShare, TAG);
					} catch (Exception e) {
						AppDelegate.actionShare("¡Te recomiendo <name>! Bájalo en <urlStore>", item, typeForShare, defTAG);
					}
				}
				else{
					typeForShare = 9;
					try {
						AppDelegate.actionShare(share.tSite, item, typeForShare, TAG);
					} catch (Exception e) {
						AppDelegate.actionShare("¡Visita <name> en <urlSite>!", item, typeForShare, defTAG);
					}
				}

			}

		};

	}

	/* 
	 * Implementación de los métodos de NetworkOperationDelegate para obtener las ideas, 
	 * verifica las versiones del html, descarga las imagenes e inserta el html en el dispositivo
	 */

	@Override
	public void showWaitingMessageForOperation(int opId, String message) {
	}

	@Override
	public void showWaitingMessageForOperation(int opId) {
	}

	@Override
	public void dismissWaitingMessageForOperation(int opId) {
	}

	/**
	 * Web-mode flow: a version response may request the HTML pages; each page response starts a
	 * task that localizes its images and writes the file, and the phone and tablet-portrait
	 * responses also refresh the stored items.
	 */
	@Override
	public void processNetworkResponse(Object response, int opId) {

		//Obtiene la version actual JSON antes de descargar el html(recommender)
		Log.i("Recomender", "" + opId);

		if(opId == Server.OPERATION_GET_LAST_VERSION_JSON){

			Log.i("Recomender", "OPERATION_GET_LAST_VERSION_JSON " );

			JSONIdeasVersion jsonIdeasVersion = (JSONIdeasVersion)response;

			Log.i("Recomender"," jsonIdeasVersion " + userPreferences.getJSONVersion("version", 0L) + " < " + Long.parseLong(jsonIdeasVersion.versionJson.version));
				
			// Compares the stored HTML version, not the JSON version logged above, with the
			// server's; the force flag set after failed image downloads also triggers a download
			// at an unchanged version.
			if(userPreferences.getHTMLVersion(0L) < Long.parseLong( jsonIdeasVersion.versionJson.version) || userPreferences.getForceUpdate()==true){

				Log.i("Recomender", " jsonIdeasVersion " + userPreferences.getJSONVersion("version", 0L) + " < " + Long.parseLong(jsonIdeasVersion.versionJson.version));
				
				// Tablets request both orientation pages so either can be shown after a rotation;
				// phones need one.
				if(AppDelegate.isTablet){
					
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE, null, this, true);
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT, null, this, true);
				}else{
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_RECOMMENDER_PHONE, null, this, true);
				}
			
				versionJson = Long.parseLong(jsonIdeasVersion.versionJson.version);
			}else{
				notifyDownloadedFinished();
			}
			
			// The check time is recorded either way, so the next check waits for the update
			// period.
			userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
			
		}else {

			if (opId == Server.OPERATION_GET_RECOMMENDER_PHONE || opId == Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT || opId == Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE) {

					Log.i("Recomender", "OPERATION_GET_RECOMMENDER_PHONE ");


				userPreferences.setUpdateVersionJSON(true);

					RecommenderHTML recommenderHTML = (RecommenderHTML) response;
					String htmlRecommender = recommenderHTML.recommenderHTML;

					// One task per page response; the opId tells it which file to write.
					WebRecommenderAsyncTaskIn webRecommender = new WebRecommenderAsyncTaskIn(htmlRecommender,opId,versionJson);
					webRecommender.execute("");

				// The landscape response's item data is not used; the phone and portrait responses
				// parse their embedded JSON, snapshot the current database into oldTempItems
				// before saving, fetch images, save the items and broadcast a REPAINT_IR action, a
				// different action from the one this fragment listens for.
				if (opId != Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE) {
						String json = recommenderHTML.jsonIdeasRecommender;
					
					try {
						JSONObject obj = new JSONObject(json);
						Items itemsContent = new Items();
						
						itemsContent.process(obj.toString());
                            
                        oldTempItems = DatabaseManager.recoverItemsFromDb();
						
						itemsContent = (Items) new ServerResponse(itemsContent).getResponse();
						
						AppDelegate.getInstance().obtainImages(itemsContent, true, false);
						DatabaseManager.saveItems(itemsContent, versionJson);
							
						Intent intentRepaintIR = new Intent(
								"com.ellero.contenedor.REPAINT_IR");
						AppDelegate.getInstance().getApplicationContext()
								.sendBroadcast(intentRepaintIR);
						

					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (ParsingException e) {
						e.printStackTrace();
					}			
					// The cache dates are updated even when parsing failed, since these calls sit
					// outside the try.
					userPreferences.setCacheDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS", true);
					userPreferences.setCacheDateForService("CACHE_DATE_IDEAS", true);
				}

			}
		}

	}

	@Override
	public void receivedResponseWithMessageForOperation(String message,	int opId) {
	}

	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) {

		// A failure of any of the four web-mode operations still stops the spinner.
		if(opId == Server.OPERATION_GET_RECOMMENDER_PHONE || opId == Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT || opId == Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE){
			
			Log.i("onRefreshComplete ErroedResponseForOperation", "OPERATION_GET_INFO_ITEMS " + opId);
			notifyDownloadedFinished();
			
		}else{
			if(opId == Server.OPERATION_GET_LAST_VERSION_JSON){
				Log.i("Home onRefreshComplete ErroedResponseForOperation", "OPERATION_GET_INFO_ITEMS " + opId);
				notifyDownloadedFinished();
			}
		}
	}

	/* 
	 * Descarga las imagenes de cada referencia dentro del texto HTML y las guarda internamente
	 */
	public class WebRecommenderAsyncTaskIn extends AsyncTask<String, String, String>{
		public String html;
		public int  url;
		private long versionHTML;
		private String html_info, html_final, images;
		private List<Integer> start, end;
		private String [] nameImg;
		private int countend, indexImages_start, indexImages_end;
		
		/**
		 * url holds an operation id rather than an address; doInBackground writes the landscape
		 * file when it equals 19 and recommender.html otherwise.
		 */
		public WebRecommenderAsyncTaskIn(String htmlData, int urlDownload,long mVersionHTML) {
			html = htmlData;
			url = urlDownload;
			versionHTML=mVersionHTML;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Runs on the UI thread before the download: records the offset just after each "<td "
			// and just after each "</td>", paired by index, so cell i is the text from start i to
			// end i.
			html_info = html;
			
			Pattern pattern =  Pattern.compile(java.util.regex.Pattern.quote("<td "));
			Matcher matcher = pattern.matcher(html);
			
			Pattern pattern_end =  Pattern.compile(java.util.regex.Pattern.quote("</td>"));
			Matcher matcher_end = pattern_end.matcher(html);

			start = new ArrayList<Integer>();

			int count=0;
			while(matcher.find()) {
			   count++;
			   start.add(matcher.end());
			}

			end = new ArrayList<Integer>();
			countend = 0;
			while(matcher_end.find()) {
				countend++;
				end.add(matcher_end.end());
			}
			html_final = html;
			htmlWriteFailed = false;

		}
		
		@Override
		protected String doInBackground(String... arg0) {
			int wrong = 0;
			// Runs countend times, so the page needs at least as many "<td " as "</td>"
			// occurrences for start.get(i) to exist.
			for( int i=0; i<countend; i++ ){
			    String row_images;
			    
			    row_images = html_info.substring(start.get(i), end.get(i)).trim();
			    
			    // The URL runs from 5 characters after src=, skipping src and the opening quote,
			    // to one character before "></a>", dropping the closing quote; cells missing
			    // either marker are skipped.
			    indexImages_start = row_images.indexOf("src=");
			    indexImages_end = row_images.indexOf("></a>");
			    if (indexImages_start < 0 || indexImages_end < 0) {
			    	continue;
			    }
			    
			    images = row_images.substring(indexImages_start + 5, indexImages_end -1).trim();
			    nameImg = images.split("/");

				Boolean exist = false;
				try {
					exist = findImageFromStorage(nameImg[nameImg.length - 1]);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				// Only images missing locally or saved empty are downloaded; a null or zero-sized
				// bitmap counts as a failure.
				if (!exist){  
					   Bitmap btm = AppDelegate.getImageFromUrl(images);
					   
					    if( btm != null && btm.getHeight() > 0 && btm.getWidth() > 0 ){
					    	saveImageToInternalStorage(btm, nameImg[nameImg.length-1]);
					    }else{
					    	wrong++;
					    }
				}  
					
				// Every occurrence of the remote URL is replaced with the local file URL,
				// including when the download failed.
				html_final = html_final.replace(images , "file:///data/data/com.draralor.contenedor/app_imageDir/" + nameImg[nameImg.length-1] );
			}		    

			UserPreferences userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
			// Any failed image sets the force-update flag so the next refresh downloads the page
			// again even at the same version; a run without failures clears it.
			if(wrong > 0){
				userPreferences.setForceUpdate(true);
			}else{
				userPreferences.setForceUpdate(false);
			}
			Log.i("RecommenderVC DownloadImages FINAL ", " "+ wrong);

			int html_final_start = html_final.indexOf("<tbody>");
			int html_final_end = html_final.indexOf("</tbody");

			Log.i("save replace HTML", html_final_start + " " + html_final_end + " " + html_final.substring(html_final_start + 14, html_final_end).trim());

			try {
				// The choice of file follows the operation id given to the constructor, not the
				// current orientation.
				if(url == 19)
					updateRecommenderFileLandscape(html_final);
				else
					updateRecommenderFile(html_final);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the file is written: stores the version unless a write
			// failed, drops the snapshot so page taps use the database again, reloads the page for
			// the current orientation and stops the spinner.
			super.onPostExecute(result);
			
			notifyDownloadedFinished();
			

			if (!htmlWriteFailed) {
				userPreferences.setHTMLVersion(versionHTML);
			}
			
			oldTempItems = null;

			if(AppDelegate.isTablet){
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					Log.i("save_recommender ", " portrait ");

					OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
					if (Build.VERSION.SDK_INT >= 11) {
						offlineLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					} else {
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
					}
				} else {
					Log.i("save_recommender ", " landscape ");
					OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
					if (Build.VERSION.SDK_INT >= 11) {
						offlineLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"file:///data/data/com.draralor.contenedor/app_fileHTML/lands_recommender.html");
					} else {
						offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/lands_recommender.html");
					}
				}
			}else{
				OfflineAsyncTask offlineLoad = new OfflineAsyncTask ();
				Log.i("save_recommender ",  " teléfono ");
				if (Build.VERSION.SDK_INT >= 11) {
					offlineLoad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
				} else {
					offlineLoad.execute("file:///data/data/com.draralor.contenedor/app_fileHTML/recommender.html");
				}
			}

			notifyDownloadedFinished();

		}
	}


	/**
	 * Picks the file name itself from device type and orientation, reads the file in the
	 * background for logging, and hands the name to onPostExecute, which loads it into the web
	 * view when one exists.
	 */
	class OfflineAsyncTask extends AsyncTask<String, String, String>{

		private String path;

		@Override
		protected String doInBackground(String... params) {

			String html=null;

			try {

				if(AppDelegate.isTablet){
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

						path = "recommender.html";

						if(FileExistance("recommender.html")){

							html = readRecommenderFileInData();


						}
					} else {

						path = "lands_recommender.html";

						if(FileExistance("lands_recommender.html")){

							html = readRecommenderLandsFileInData();

						}
					}
				}else{
					path = "recommender.html";
					if(FileExistance("recommender.html")){
						html = readRecommenderFileInData();
					}
				}


			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("GRID", " html " + html);

			// The name is returned even when the file does not exist, so onPostExecute loads its
			// URL regardless.
			return path;

		}

		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);

			if(mWebView != null){
				Log.i("GRID", " onPostExecute " + path + " mWebView " + String.valueOf(mWebView));
				mWebView.loadUrl("file:///data/data/com.draralor.contenedor/app_fileHTML/" + path);
			}


		}


	}

	/**
	 * List-mode reload without network: reads recommender items from the database in the
	 * background, then on the UI thread assigns them to the fragment's localIdeas and repaints.
	 */
	private class GetInfo extends AsyncTask<Void, Void, Void> {

		private List<Items.Item> localIdeas;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			localIdeas = new ArrayList<Items.Item>();

		}

		@Override
		protected Void doInBackground(Void... params) {

			Items outIF = DatabaseManager.recoverItemsFromDb();
			
			localIdeas =  outIF.recomender;

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			RecomenderVC.this.localIdeas = localIdeas;
			notifyDownloadedFinished();

		}
	}

	/**
	 * Método usado para buscar y localizar un item dentro de los items temporales,
	 * primero en las aplicaciones y después en el recomendador.
	 */
	private Items.Item findItemFromTempItems(int itemId){
		// Searches applications first, then recommender items, and returns the first item with
		// this item id, or null when neither list has it; the caller catches any exception from
		// the lookup.
		Items.Item found = null;

		synchronized (oldTempItems) {
			for(Items.Item i: oldTempItems.applications)
				if(i.itemId == itemId) {
					found = i;
					break;
				}

			if(found == null)
				for(Items.Item i: oldTempItems.recomender)
					if(i.itemId == itemId) {
						found = i;
						break;
					}
		}

		return found;
	}

}
