/*
 * Shows the stored list of top games in a pull-to-refresh list on phones or a grid on tablets,
 * with an extra "more games" row at the end. On a pull, refreshContent either reloads rows from
 * the local database through GetInfoFromBD or asks the server through getGamesFeed. The network
 * handler stores the server reply in the database and rereads it. Both paths put the rows in
 * localIdeas and then call notifyDownloadedFinished, which swaps the adapter contents and ends the
 * refresh animation on the UI thread.
 */
package com.draralor.contenedor.ui.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.GamesTop;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.model.UserPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class JuegosVC extends Fragment{

	private PullToRefreshListView listViewJuegos;
	private PullToRefreshBase.OnRefreshListener<ListView> listViewListenerJuegos;
	/**
	 * Set only when AppDelegate.isTablet is true; on phones listViewJuegos is set instead, and
	 * notifyDownloadedFinished picks between them by the same flag.
	 */
	PullToRefreshGridView gridViewJuegos;
	private PullToRefreshBase.OnRefreshListener<GridView> gridViewListener;
	private CustomAdapterJuegos m_adapter_juegos;
	/**
	 * Holds the last row bound in getView, so it changes with every scroll rather than marking a
	 * selected game.
	 */
	private TopItem item;
	private List<TopItem> juegos;
	/**
	 * Filled by either GetInfoFromBD or the network handler before notifyDownloadedFinished reads
	 * it; null or empty leaves the shown rows as they are.
	 */
	private List<TopItem> localIdeas;
	private UserPreferences userPreferences;
	/**
	 * Fragment arguments read in onCreateView; the list jumps to row 7 only when swipe is true and
	 * this equals 5.
	 */
	private int position;
	private boolean swipe;
	private String TAG="statisticsJuegos";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.scr_juegos, container, false);
		
		Log.i("onCreateView juegos ",""+v);
		userPreferences = new UserPreferences(getActivity());
		
		juegos = new ArrayList<TopItem>();
		// The list built on the previous line is discarded; the database result is what the
		// adapter shows.
		juegos=DatabaseManager.recoverGamesFromDb(0);
		position = this.getArguments().getInt("position");
		swipe= this.getArguments().getBoolean("swipe");
		
		Log.i("item_games", " size "+juegos.size()+" "+position+" "+swipe);
		
		// empty trailing item used as the "more games" row
		TopItem top=new TopItem();
		// The adapter treats the last entry as the "more games" row by its index alone, so this
		// placeholder must stay last after every reload.
		juegos.add(top);
		m_adapter_juegos=new CustomAdapterJuegos(v.getContext(),R.layout.custom_row_ideas,juegos);
		Log.i("item_games", " m_adapter_juegos "+m_adapter_juegos.getCount());
		
		if(AppDelegate.isTablet){
			gridViewListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
				@Override
				public void onRefresh(PullToRefreshBase<GridView> refreshView) {
					refreshContent(refreshView);
				}
			};
			
			//configuramos gridview
			gridViewJuegos=(PullToRefreshGridView) v.findViewById(R.id.grid);
			gridViewJuegos.setAdapter(m_adapter_juegos);
			gridViewJuegos.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			gridViewJuegos.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			gridViewJuegos.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			gridViewJuegos.setOnRefreshListener(gridViewListener);
			gridViewJuegos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Log.i("onclick" , ""+position);
					// Grid positions map straight onto juegos indexes because the grid adds no
					// leading row.
					TopItem item = juegos.get(position);
					Log.i("item_games", " size "+juegos.size()+" item "+item.getAlbumName());
					// A game with a package name that is installed is opened directly. A missing
					// package name or an uninstalled app opens the detail screen for that index,
					// and each branch records its own statistic.
					if (item.getPackageName() != null) {
						if (AppDelegate.isAppInstalled(item.getPackageName())) {
							AppDelegate.openAppInstall(item.getPackageName());
							Statistics.addNewTopItem(2,25, item.getTitle(), null);
						} else {
							AppDelegate.openDetailTopItem(1, position);
							Statistics.addNewTopItem(2,21, item.getTitle(), null);
						}

					} else {
						AppDelegate.openDetailTopItem(1, position);
						Statistics.addNewTopItem(2,21, item.getTitle(), null);
					}

				}
			});
		}else{
			listViewListenerJuegos = new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					Log.i("pullToRefresh games " ," "+refreshView);

					refreshContent(refreshView);

				}

			};

			// configuramos pull to listview
			listViewJuegos = (PullToRefreshListView) v.findViewById(R.id.list_topitem_juegos);
			listViewJuegos.setAdapter(m_adapter_juegos);
			listViewJuegos.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			listViewJuegos.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			listViewJuegos.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			listViewJuegos.setOnRefreshListener(listViewListenerJuegos);

			Log.i("position count list juegos" , " "+juegos.size()+" "+position);
			// With a pulled-down header, the list needs more than seven entries (the trailing row
			// included) before row 7 exists to select.
			if(swipe && position==5 && juegos.size()>7)
				listViewJuegos.getRefreshableView().setSelection(7);

			listViewJuegos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
					// List click positions are one higher than the matching juegos index, so
					// position-1 recovers the entry; the detail calls below pass the same shifted
					// index.
					TopItem item = juegos.get(position-1);

					if (item.getPackageName() != null) {
						if (AppDelegate.isAppInstalled(item.getPackageName())) {
							AppDelegate.openAppInstall(item.getPackageName());
							Statistics.addNewTopItem(2,25, item.getTitle(), null);
						} else {
							Statistics.addNewTopItem(2,21, item.getTitle(), null);
							AppDelegate.openDetailTopItem(1, position-1);
						}
					} else {
						Statistics.addNewTopItem(2,21, item.getTitle(), null);
						AppDelegate.openDetailTopItem(1, position-1);
					}

				}
			});
		}

		return v;
	}
	

	/**
	 * Called from either refresh listener, so the view type is a wildcard.
	 */
	private void refreshContent(PullToRefreshBase<?> refreshView) {
		Log.i("onRefresh" ,""+refreshView);
		Date lastUpdatedTime = userPreferences.getCachedDateForService("CACHE_DATE_GAMES");
		boolean allowsToUpdate = userPreferences.getTopItemAllowsToUpdate("allows_to_update_games",false);

		// A cached time of zero or less means no earlier update is recorded, and the "last
		// updated" label is left unchanged.
		if(lastUpdatedTime.getTime()>0){
			String label = DateUtils.formatDateTime(getActivity(), lastUpdatedTime.getTime(), DateUtils.FORMAT_SHOW_TIME

					| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel

			if(refreshView!=null){
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		}

		// Offline, the fragment always falls back to the database. Online, it also uses the
		// database when the cache is not yet due and no forced update flag is set, and refreshes
		// the cache date first. Only the remaining case goes to the server.
		if(!Server.isOnline(getActivity())){
			new GetInfoFromBD().execute();
		}else 
			if(!userPreferences.shouldUpdateService("CACHE_DATE_GAMES") && !allowsToUpdate){
				userPreferences.setCacheDateForService("CACHE_DATE_GAMES", true);
				new GetInfoFromBD().execute();
			}else{
				Log.i("games online","games online");
				getGamesFeed(networkOperationHandler);
			}
	}

	/**
	 * Delegate for getGamesFeed. Both the success path and the error path for the games operation
	 * end in notifyDownloadedFinished, so the pull-to-refresh spinner stops whichever way the
	 * request ends.
	 */
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(null)
	{

		@Override
		public void showWaitingMessageForOperation(int opId) {

		}

		@Override
		public void dismissWaitingMessageForOperation(int opId) {

		}

		@Override
		public void processNetworkResponse(Object response, int opId) {
			if(opId==Server.OPERATION_GET_GAME_ITEMS){
				userPreferences.setForceUpdateGamesVersion7(false);
				GamesTop gamesResponse = (GamesTop)response;
				// Images are fetched for the reply before the rows are stored, and localIdeas is
				// then reread from the database so the screen shows what was saved rather than the
				// raw reply.
				AppDelegate.getInstance().obtainTopImages(gamesResponse.getTopItems(), 1);
				DatabaseManager.insertTopItems(gamesResponse.getTopItems(), 1);
				userPreferences.setCacheDateForService("CACHE_DATE_GAMES", true);
				localIdeas=DatabaseManager.recoverGamesFromDb(0);
				notifyDownloadedFinished();
			}
		}

		@Override
		public void processErroedResponseForOperation(ServerResponse response, int opId) {
			if(opId == Server.OPERATION_GET_GAME_ITEMS){
				Log.i("onRefreshComplete ErroedResponseForOperation","OPERATION_GET_INFO_ITEMS "+opId);
				// localIdeas is not reset here, so whatever it last held is shown again when the
				// refresh ends.
				notifyDownloadedFinished();
			}

		}
	};

	protected void notifyDownloadedFinished() {

		// Work goes ahead only while getActivity() is non-null. The UI work is posted with
		// runOnUiThread so the adapter and refresh views are touched on the UI thread whichever
		// thread calls this.
		if((getActivity()!=null || 
				(!AppDelegate.isTablet?listViewJuegos!=null:gridViewJuegos!=null)) && getActivity()!=null){
			getActivity().runOnUiThread(new Runnable() {
				public void run() {

					if(localIdeas!=null && localIdeas.size()!=0){
						Log.i("musica local"," "+String.valueOf(localIdeas) + " "+localIdeas.size());
						Log.i("localIdeas",localIdeas.get(0).getAlbumName() + "getActivity() "+getActivity());
						// clear and addAll act on the list the adapter was built with, which is
						// also its items field, so getCount follows the new rows. juegos is
						// rebuilt with a fresh trailing placeholder so the click handlers index
						// the same contents.
						m_adapter_juegos.clear();
						juegos = new ArrayList<TopItem>(localIdeas);
						juegos.add(new TopItem());
						m_adapter_juegos.addAll(juegos);
						Log.i("ideas", ""+juegos.get(0).getAlbumName());
						m_adapter_juegos.notifyDataSetChanged();
					}

					if(AppDelegate.isTablet){
						gridViewJuegos.onRefreshComplete();
					}else{
						listViewJuegos.onRefreshComplete();
					}
				}

			});
		}

	}

	/**
	 * Static so it depends only on AppDelegate. A fixed id_usuario is put first and replaced with
	 * the user id when that id is non-null, so the parameter is always present. The result arrives
	 * through the given delegate, keyed by OPERATION_GET_GAME_ITEMS.
	 */
	public static void getGamesFeed(NetworkOperationDelegate delegate) {
		AppData appData = AppDelegate.getInstance().getAppData();
		Hashtable<String,Object> params = new Hashtable<String, Object>();
		params.put("id_usuario", "1234567890");
		try {
			if(AppDelegate.getInstance().getAppData().id_user!=null)
				params.put("id_usuario", appData.id_user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// On an UnsupportedEncodingException the user_agent parameter is left out and the
			// request is still sent.
			params.put("user_agent", URLEncoder.encode(appData.useragent, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.put("metodo", "Servicio_Top_Juegos");
		AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_GAME_ITEMS, params, delegate);
	}
	
	/**
	 * Binds each TopItem to a game row, or the last item to the "more games" row, and owns the
	 * click listeners those rows use.
	 */
	private class CustomAdapterJuegos extends ArrayAdapter<TopItem>{

		private List<TopItem> items;
		private PullToRefreshListView mlist;
		private ViewHolderJuegos holder;

		public CustomAdapterJuegos(Context context, int resource,   List<TopItem> items) {
			super(context, resource, items);
			this.items = items;
			// listViewJuegos is still null here, because onCreateView creates this adapter before
			// it looks up the list view.
			mlist = listViewJuegos;
			Log.i("item_games ", " CustomAdapterJuegos "+items.size());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public TopItem getItem(int postion) {
			return items.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getPosition(TopItem item) {
			return super.getPosition(item);
		}

		@Override
		public int getItemViewType(int position) {
			// Only the final index gets type 1. With 8 items, position 7 is the "more games" row
			// and positions 0 to 6 are game rows.
			return position == items.size() - 1 ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			// Two types keep a recycled game row from being handed to the "more games" position,
			// and the reverse.
			return 2;
		}

		private Bitmap bitmapIcon;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			int theType = getItemViewType(position);

			Log.i("item_games", "position "+position+ " type "+theType);
			
			if (v == null) {

				LayoutInflater vi;
				vi = (LayoutInflater)(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				holder = new ViewHolderJuegos();
				
				if(theType==0){
					v = vi.inflate(R.layout.custom_row_topitem, null);
					holder.img_download=(LinearLayout) v.findViewById(R.id.download);
					holder.img_share = (LinearLayout) v.findViewById(R.id.share_ly);
					holder.txt_name_app = (TextView) v.findViewById(R.id.txt_appname_topitem);
					holder.txt_desc_app = (TextView) v.findViewById(R.id.txt_desc_app_topitem);
					holder.txt_price=(TextView) v.findViewById(R.id.txtPrice);
					holder.img_app = (ImageView) v.findViewById(R.id.img_app_topitem);
					holder.img_share.setOnClickListener(mOnShareClickListener);
					// The position is recorded when the row is inflated and again when it is reused.
					// The tablet share listener reads it back through the row tag.
					holder.position=position;

				}else{
					if(AppDelegate.isTablet){
						v = vi.inflate(R.layout.row_more_tablet_games, null);
					}else{
						v = vi.inflate(R.layout.row_more_games, null);
					}
					holder.more_games=(LinearLayout) v.findViewById(R.id.tab_moreButton);
					holder.more_games.setOnClickListener(mMoreGamesClickListener);
				}

				v.setTag(holder);

			}else{
				holder=(ViewHolderJuegos) v.getTag();
				holder.position=position;
			}	

			item=items.get(position);

			// Starts from the default icon. Decoding the item's bytes replaces it, and any
			// exception while decoding falls back to the default again.
			bitmapIcon = BitmapFactory.decodeResource(getResources(),R.drawable.default_juegos);

			// Null in "more games" rows, which inflate none of the game row's child views.
			if(holder.img_app!=null)
			{
				try {
					bitmapIcon = BitmapFactory.decodeByteArray(item.getBitmapBytes(), 0, item.getBitmapBytes().length);

				} catch (Exception e) {
					e.printStackTrace();
					bitmapIcon = BitmapFactory.decodeResource(getResources(),R.drawable.default_juegos);
				}
				holder.img_app.setImageBitmap(bitmapIcon);
			}

			if(holder.txt_name_app!=null){
				holder.txt_name_app.setText(item.getTitle());
			}

			if (holder.txt_desc_app != null) {
				String textDesc = item.getPublisher();

				// Publishers longer than 55 characters are cut to 52 plus "...", so a 60-character
				// name shows as 55 characters.
				if (textDesc.length() > 55) {
					CharSequence cs = textDesc.subSequence(0, 52);
					textDesc = cs + "...";
				}

				holder.txt_desc_app.setText(textDesc);
			}

			// Rows with a package name hide the price, and every other row shows one of the price
			// texts below.
			if (item.getPackageName() != null) {
				holder.txt_price.setVisibility(View.INVISIBLE);
			} else {
				if (holder.txt_price != null)
					holder.txt_price.setVisibility(View.VISIBLE);
				String price = item.getPrice();// costo descarga;
				if (price != null && !price.equals("")) {
					if (price.contains("100%")) {
						if (holder.txt_price != null)
							holder.txt_price.setText(price);
					} else if (price.contains("por descarga")) {
						// Example: "$10.00 + 5.50 por descarga" becomes "10.00 + 5.50". The text
						// before "+" minus its trailing space gives 10.00, the text after "+ "
						// gives 5.50, and the label shows "MX$ 15.50".
						String priceString = price.replace("$", "")
								.replace(" por descarga", "");
						float costoD = Float.valueOf(priceString.substring(0,
								priceString.indexOf("+") - 1));
						float costoT = Float.valueOf(priceString
								.substring(priceString.indexOf("+") + 2));
						float costoTotal = costoD + costoT;
						if (holder.txt_price != null)
							holder.txt_price.setText("MX$ "
									+ String.format("%.2f", costoTotal)
									.replace(",", "."));
					} else {
						// A plain number above zero is shown as a price, and zero or less is shown
						// as a free download.
						float costoD = Float.valueOf(price);
						if (costoD > 0) {
							if (holder.txt_price != null)
								holder.txt_price.setText("MX$ "
										+ String.format("%.2f", costoD)
										.replace(",", "."));
						} else {
							if (holder.txt_price != null)
								holder.txt_price
										.setText("Descarga 100% gratuita");
						}
					}

				} else {
					if (holder.txt_price != null)
						holder.txt_price.setText("No disponible");
				}
			}
			Log.i("item_games ", " holder "+holder+" v "+v);
			// Sets the tag again so the holder updated above stays attached to the returned row.
			v.setTag(holder);

			return v;

		}

		/**
		 * Finds the row index from the clicked view: on tablets by walking three parents up to the
		 * tagged row, on phones from the list position minus one, and then opens the detail screen
		 * for it.
		 */
		private View.OnClickListener mOnDownloadClickListener=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position;
				if(AppDelegate.isTablet){
					View v1,v2,v3;
					v1=(View) v.getParent();
					v2=(View) v1.getParent();
					v3=(View) v2.getParent();
					ViewHolderJuegos vh = (ViewHolderJuegos) v3.getTag();
					position=vh.position;
				}else{
					position=((ListView) listViewJuegos.getRefreshableView()).getPositionForView(v)-1;
				}

				AppDelegate.openDetailTopItem(1, position);

			}
		};

		private View.OnClickListener mMoreGamesClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("click to more games","click to more games ");
				// Shows a short no-internet toast when offline instead of opening the games page.
				if (!Server.isOnline(AppDelegate.getInstance().getApplicationContext())) {
					Toast.makeText(AppDelegate.getInstance().getApplicationContext(), R.string.error_no_internet,
							Toast.LENGTH_SHORT).show();
				} else {
					AppDelegate.actionWrapper("http://games-portal.example");
				}
			}
		};

		private View.OnClickListener mOnShareClickListener=new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TopItem lv;
				if(AppDelegate.isTablet){
					// the row holder sits four levels above the share button
					View v1,v2,v3,v4;
					v1=(View) v.getParent();
					v2=(View) v1.getParent();
					v3=(View) v2.getParent();
					v4=(View) v3.getParent();
					ViewHolderJuegos vh = (ViewHolderJuegos) v4.getTag();
					int position=vh.position;
					lv = getItem(position);
				}else{
					// Same one-row shift as the list click handler, so the index matches getItem.
					lv = getItem(((ListView) listViewJuegos.getRefreshableView()).getPositionForView(v)-1);
					Log.i("v : "," "+item.getAlbumName());
				}
				Log.i("v : "," "+lv.getTitle());
				Share share=new Share();
				share.init();
				String TAG="";
				String defTAG="";
				if(AppDelegate.isTablet){
					TAG=share.tagAndTablet;
					defTAG="Promociones disponibles en Juegos para tablets";
				}else{
					TAG=share.tagAnd;
					defTAG="Promociones disponibles en Aplicaciones";
				}
				
				// If sharing with the template and tag from Share throws, it is retried with a
				// built-in template and a fixed tag text chosen for tablet or phone.
				try{
					AppDelegate.actionShare(share.tGame, lv,lv.getStoreType(),TAG);
				}catch (Exception e) {
					AppDelegate.actionShare("\u00a1Descarga <name>! <urlStore>", lv,lv.getStoreType(),defTAG);
				}
			}
		};

	}
	
	/**
	 * Reads the stored games off the UI thread, then hands them to notifyDownloadedFinished, which
	 * posts its work to the UI thread.
	 */
	private class GetInfoFromBD extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets localIdeas before the background read, so the shown rows stay unchanged if
			// the read produces nothing.
			localIdeas=new ArrayList<TopItem>();

		}

		@Override
		protected Void doInBackground(Void... params) {

			localIdeas=DatabaseManager.recoverGamesFromDb(0);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			notifyDownloadedFinished();
		}
	}

	/**
	 * Kept as each row's tag. position is refreshed on every bind so the tablet click listeners,
	 * which reach the row through parent views, resolve the current item.
	 */
	public class ViewHolderJuegos {
		public TextView txt_name_app;
		public TextView txt_desc_app;
		public ImageView img_app;
		public LinearLayout img_download;
		public ImageView img_favorites;
		public ImageView img_update;
		public TextView txt_price;
		public ImageView img_site;
		public LinearLayout img_share;
		public LinearLayout more_games;
		public int position;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only when the page becomes visible does it mark section 26 as current and record a
		// statistic that pairs the previous section with the new one.
		if(isVisibleToUser){
			Log.i(TAG, " setUserVisibleHint");
			UserPreferences preferences = AppDelegate.getInstance().getPreferences();
			preferences.setSectionAsCurrent(26);
			Statistics.addNew(17, preferences.getPreviousSection(), preferences.getCurrentSection(), 1);
		}
	}

}
