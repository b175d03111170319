/*
 * A fragment that shows a scrollable list of music items, or a grid on tablets, each with a
 * computed price and a share button, and closes the list with a "more music" row. Rows are first
 * loaded from the local database. A pull-to-refresh either calls the server or rereads the
 * database, depending on connectivity and the cached service date. Both the network handler and
 * the GetInfoFromBD task store their result in localIdeas and then call notifyDownloadedFinished.
 * That method swaps the adapter contents on the UI thread and ends the refresh animation.
 */
package com.draralor.contenedor.ui.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.MusicTrack;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.model.UserPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicaVC extends Fragment {

	/**
	 * Rows bound to the views; the last element is always an empty TopItem that getItemViewType
	 * renders as the "more music" row.
	 */
	private List<TopItem> ideas;
	/**
	 * Latest snapshot read from the database, consumed by notifyDownloadedFinished; null until the
	 * first network response or database task sets it.
	 */
	private List<TopItem> localIdeas;
	private CustomAdapter m_adapter;
	PullToRefreshGridView gridView;
	private PullToRefreshListView listView;
	/**
	 * Read from the fragment arguments; on phones they only decide whether the list starts
	 * scrolled to row 7.
	 */
	private boolean swipe;
	private int position;

	/**
	 * Set to the item bound most recently in getView.
	 */
	private TopItem item;

	private UserPreferences userPreferences;

	/**
	 * Si es tablet usamos GridView.
	 */
	private PullToRefreshBase.OnRefreshListener<GridView> gridViewListener;
	/**
	 * Si es smartphone usamos ListView.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> listViewListener;


	/**
	 * The waiting-message hooks do nothing, so the only progress shown is the pull-to-refresh
	 * header.
	 */
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(null) {

		@Override
		public void showWaitingMessageForOperation(int operationId) {}

		@Override
		public void dismissWaitingMessageForOperation(int operationId) {}

		@Override
		public void processNetworkResponse(Object responseData, int operationId) {

			//musica
			if(operationId == Server.OPERATION_GET_MUSIC_ITEMS) {

				localIdeas = new ArrayList<TopItem>();

				// The stored date is what refreshContent passes to shouldUpdateService and shows
				// as the last-updated label.
				userPreferences.setCacheDateForService("CACHE_DATE_MUSIC", true);

				MusicTrack musicResponse = (MusicTrack) responseData;

				/**
				 * Descargar imagenes, guardar en BD.
				 */
				AppDelegate.getInstance().obtainTopImages(musicResponse.getTopItems(), 0);
				// Items are stored and then read back, so the list shows the database rows rather
				// than the raw response.
				DatabaseManager.insertTopItems(musicResponse.getTopItems(), 0);

				localIdeas = DatabaseManager.recoverMusikFromDb(0);
				notifyDownloadedFinished();
			}
		}

		@Override
		public void processErroedResponseForOperation(ServerResponse erroedResponse, int operationId) {

			if(operationId == Server.OPERATION_GET_MUSIC_ITEMS) {

				Log.i("onRefreshComplete ErroedResponseForOperation", "OPERATION_GET_INFO_ITEMS " + operationId);
				// Called even on failure so the refresh animation stops; localIdeas keeps whatever
				// it last held.
				notifyDownloadedFinished();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.scr_musica, container, false);

		userPreferences = new UserPreferences(getActivity());

		ideas = new ArrayList<TopItem>();
		// The first screen comes from the database with no network call; the ArrayList assigned on
		// the line above is replaced at once.
		ideas = DatabaseManager.recoverMusikFromDb(0);

		Bundle bundle = getArguments();
		swipe = bundle.getBoolean("swipe");
		position = bundle.getInt("position");

		// A blank trailing item becomes the footer row, because the adapter gives the last index
		// view type 1.
		TopItem topItemS = new TopItem();
		ideas.add(topItemS);
		m_adapter = new CustomAdapter(getActivity(), R.layout.custom_row_ideas, ideas);

		// Tablets use the grid view and phones the list view, and each gets its own refresh
		// listener.
		if(AppDelegate.isTablet) {
			gridViewListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
				@Override
				public void onRefresh(PullToRefreshBase<GridView> refreshView) {

					refreshContent(refreshView);
				}
			};

			gridView = (PullToRefreshGridView) v.findViewById(R.id.grid);
			gridView.setAdapter(m_adapter);
			gridView.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			gridView.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			gridView.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			gridView.setOnRefreshListener(gridViewListener);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Grid positions map straight to indices in ideas, unlike the list view below.
					TopItem item = ideas.get(position);

					AppDelegate.openDetailTopItem(0, position);

					Statistics.addNewTopItem(2, 22 ,item.getTitle() ,null);

				}
			});
		}
		else {
			listViewListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {

					refreshContent(refreshView);
				}
			};

			listView = (PullToRefreshListView) v.findViewById(R.id.list_topitem);
			listView.setAdapter(m_adapter);
			listView.getLoadingLayoutProxy().setPullLabel("Bajar para actualizar...");
			listView.getLoadingLayoutProxy().setRefreshingLabel("Actualizando...");
			listView.getLoadingLayoutProxy().setReleaseLabel("Soltar para actualizar...");
			listView.setOnRefreshListener(listViewListener);

			// When swipe is set and the position argument is 4, the list opens at row 7, but only
			// if there are more than 7 entries.
			if(swipe) {

				if(position == 4) {

					if(ideas.size()>7) {
						listView.getRefreshableView().setSelection(7);
					}
				}

			}

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions reported by the list are one higher than indices in ideas, so 1 is
					// subtracted before the lookup and before opening the detail.
					TopItem item = ideas.get(position - 1);

					AppDelegate.openDetailTopItem(0, position - 1);

					Statistics.addNewTopItem(2, 22 ,item.getTitle() ,null);
				}
			});


		}


		return v;
	}

	/**
	 * Hacer peticion al servidor si hay conexion.
	 * Si no hay conexion, usar informacion local.
	 *
	 * @param refreshView vista de refresco usada.
	 */
	private void refreshContent(PullToRefreshBase<?> refreshView) {

		Log.i("onRefresh", "" + refreshView);

		Date lastUpdatedTime = userPreferences.getCachedDateForService("CACHE_DATE_MUSIC");
		boolean allowsToUpdate = userPreferences.getTopItemAllowsToUpdate("allows_to_update_music", false);

		// A time of 0 means no date was stored, so the last-updated label is left unchanged.
		if(lastUpdatedTime.getTime() > 0) {

			if(refreshView != null) {
				String label = DateUtils.formatDateTime(getActivity(), lastUpdatedTime.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		}

		// Offline, the refresh always falls back to the database snapshot.
		if(!Server.isOnline(getActivity())) {

			new GetInfoFromBD().execute();
		}
		else {

			// Online, the server is called when the cache says the service is due or the
			// "allows_to_update_music" flag is set. Otherwise the cache date is stamped anew and
			// the database is read.
			if(userPreferences.shouldUpdateService("CACHE_DATE_MUSIC") || allowsToUpdate) {
				Log.i("musica online","musica online");
				AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_MUSIC_ITEMS, null, networkOperationHandler);

			}
			else {
				userPreferences.setCacheDateForService("CACHE_DATE_MUSIC", true);
				new GetInfoFromBD().execute();
			}
		}
	}

	/**
	 * Runs only while the fragment is attached to an activity, since the work is posted with
	 * getActivity().runOnUiThread. The adapter rows are replaced only when localIdeas holds at
	 * least one item, so an empty or missing result keeps the current rows. The active
	 * pull-to-refresh view is told that refreshing is complete in every case.
	 */
	protected void notifyDownloadedFinished() {

		if(getActivity() != null || (AppDelegate.isTablet ? gridView != null : listView != null) ) {

			if(getActivity() != null)
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (localIdeas != null) {

							if(localIdeas.size() != 0) {

								Log.i("musica local", " " + localIdeas + " " + localIdeas.size());
								Log.i("localIdeas",localIdeas.get(0).getAlbumName()+"getActivity() "+getActivity());
								m_adapter.clear();
								// ideas becomes a fresh copy plus a new footer item. The adapter
								// list, emptied by clear(), is refilled with the same elements.
								ideas = new ArrayList<TopItem>(localIdeas);
								ideas.add(new TopItem());
								m_adapter.addAll(ideas);
								Log.i("ideas",""+ideas.get(0).getAlbumName());
								m_adapter.notifyDataSetChanged();
							}
						}
						if(AppDelegate.isTablet)
							gridView.onRefreshComplete();
						else
							listView.onRefreshComplete();
					}
				});
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When this page becomes visible, section 27 is made current and a statistics entry
		// records the move from the previous section.
		if (isVisibleToUser) {

			Log.i("estadisticas_contenedor ","musica ");
			UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
			userPreferences.setSectionAsCurrent(27);
			//invocar aqui las estadisticas

			Statistics.addNew(17, userPreferences.getPreviousSection(), userPreferences.getCurrentSection(), 1);
		}
	}

	/**
	 * Adapter with two row types: item rows that show image, title, publisher and total price, and
	 * a final "more music" row.
	 */
	private class CustomAdapter extends ArrayAdapter<TopItem> {

		private List<TopItem> items;
		private ViewHolder holder;
		private PullToRefreshListView mlist;
		private Bitmap bitmapIcon;

		public CustomAdapter(Context context, int resource, List<TopItem> objects) {
			super(context, resource, objects);
			// items is the same list handed to the ArrayAdapter base, so clear() and addAll() on
			// the adapter change what getCount and getItem read.
			items = objects;
			mlist = listView;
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

			// Only the last index is type 1, the footer; with the placeholder always appended,
			// that is the "more music" row.
			return position == items.size()-1 ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			final int theType = getItemViewType(position);

			// Views are built per type only when no recycled view is given. Footer holders leave
			// the item fields null, which the null checks below rely on.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder = new ViewHolder();

				if (theType == 0) {
					v = vi.inflate(R.layout.custom_row_topitem, null);

					holder.img_download = (LinearLayout) v.findViewById(R.id.download);
					holder.img_share = (LinearLayout) v.findViewById(R.id.share_ly);
					holder.txt_name_app = (TextView) v.findViewById(R.id.txt_appname_topitem);
					holder.txt_desc_app = (TextView) v.findViewById(R.id.txt_desc_app_topitem);
					holder.txt_price = (TextView) v.findViewById(R.id.txtPrice);
					holder.img_app = (ImageView) v.findViewById(R.id.img_app_topitem);
					holder.img_share.setOnClickListener(mOnShareClickListener);
					// The position is recorded here and again on every bind. The tablet share
					// listener reads it back.
					holder.position = position;
				}
				else {
					if(AppDelegate.isTablet)
						v = vi.inflate(R.layout.row_more_tablet, null);
					else
						v = vi.inflate(R.layout.row_more, null);

					holder.more_music = (LinearLayout) v.findViewById(R.id.tab_moreButton);
					holder.more_music.setOnClickListener(mMoreMusicClickListener);
				}

				v.setTag(holder);
			}
			else {
				holder = (ViewHolder) v.getTag();
			}

			// The default music image is decoded first; it stays only when the row has no image
			// view.
			item = items.get(position);
			bitmapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.default_musica);

			if (holder.img_app != null) {

				try {

					// If the item has no bytes, or decoding throws, the catch falls back to the
					// default image.
					bitmapIcon = BitmapFactory.decodeByteArray(item.getBitmapBytes(), 0, item.getBitmapBytes().length);
				}
				catch (Exception e) {

					e.printStackTrace();
					bitmapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.default_musica);
				}
				holder.img_app.setImageBitmap(bitmapIcon);
			}

			if (holder.txt_name_app != null)
				holder.txt_name_app.setText(item.getTitle());

			if (holder.txt_desc_app != null)
				holder.txt_desc_app.setText(item.getPublisher());

			if (holder.txt_price != null) {

				String price = item.getPrice();

				// An empty or null price shows "No disponible". Otherwise the shown value is the
				// download cost plus a transport cost, which defaults to 2.00.
				if(price != null && !price.equals("")) {

					//Descarga = 6.99 +2 (Transporte)
					String costoDescarga = "";
					String costoTransporte = "2.00";

					String priceFormat = price;
					priceFormat = priceFormat.replace("(","").replace(")","").replace("$ ","$");

					// For "$ (6.99 + 2.00)", the download part is taken from index 3 up to one
					// before "+", giving "6.99". The transport part starts two after "+", giving
					// "2.00)", and its ")" is stripped, for a total of 8.99. Without "+", the
					// whole string must parse as a float, so "6.99" gives 8.99.
					if(price.contains("+")) {

						costoDescarga = price.substring(3, price.indexOf("+") - 1);
						costoTransporte = price.substring(price.indexOf("+") + 2).replace(")", "");
					}
					else {

						costoDescarga = price;
					}

					float costoT = Float.valueOf(costoTransporte.replace(")", ""));
					float costoD = Float.valueOf(costoDescarga);
					float costoTotal = costoT + costoD;

					// Output is always two decimals with a point, because a comma from the default
					// locale's formatting is replaced, giving "$8.99".
					holder.txt_price.setText("$" + String.format("%.2f",costoTotal).replace(",", "."));
				}
				else
					holder.txt_price.setText("No disponible");
			}

			holder.position = position;
			v.setTag(holder);

			return v;
		}


		private View.OnClickListener mOnDownloadClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int position = 0;

				if(AppDelegate.isTablet) {

					View rowPadre = (View) v.getParent();
					rowPadre = (View) rowPadre.getParent();
					rowPadre = (View) rowPadre.getParent();

					ViewHolder vh = (ViewHolder) rowPadre.getTag();
					position = vh.position;
				}
				else {

					position = ((ListView) listView.getRefreshableView()).getPositionForView(v) -1;
				}

				Statistics.addNew(3, 10, 10, 0, 0, 7);
				AppDelegate.openDetailTopItem(0, position);
			}
		};

		private View.OnClickListener mMoreMusicClickListener = new View.OnClickListener() {

			/**
			 * Obtener el nombre del paquete de Telcel Musica,
			 * si encuentra la app, la abrira, en caso contrario, abre el navegador.
			 */
			@Override
			public void onClick(View v) {

				Log.i("click to more music","click to more music ");
				// The companion app is launched when it is installed. Otherwise the browser is
				// opened, or a toast is shown when there is no connection.
				if(AppDelegate.isAppInstalled("com.draralor.imk")) {

					Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.draralor.imk");

					startActivity(LaunchIntent);
				}
				else {

					if(!Server.isOnline(AppDelegate.getInstance().getApplicationContext())) {

						Toast.makeText(AppDelegate.getInstance().getApplicationContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
					}
					else {

						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse("http://music.example"));
						startActivity(browserIntent);
					}
				}
			}
		};

		/**
		 * Shares the tapped item with the share template for the device type.
		 */
		private View.OnClickListener mOnShareClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ViewHolder vh;
				TopItem item;
				int position = 0;

				// On tablets, the row position comes from the ViewHolder tag of the view four
				// levels above the button. On phones it comes from the list position minus one.
				if(AppDelegate.isTablet) {

					View rowPadre = (View) v.getParent();
					rowPadre = (View) rowPadre.getParent();
					rowPadre = (View) rowPadre.getParent();
					rowPadre = (View) rowPadre.getParent();

					vh = (ViewHolder) rowPadre.getTag();
					position =vh.position;
					item = getItem(position);
				}
				else {

					item = getItem(((ListView) listView.getRefreshableView()).getPositionForView(v)-1);
					Log.i("v : ", " " + MusicaVC.this.item.getAlbumName());
				}
				Log.i("v : ", " " + item.getTitle());
				final Share share = new Share();
				share.init();
				String TAG;
				String defTAG;
				if(AppDelegate.isTablet) {
					TAG = share.tagAndTablet;
					defTAG = "Promociones disponibles en Juegos para tablets";
				} else
				{
					TAG = share.tagAnd;
					defTAG = "Promociones disponibles en Aplicaciones";
				}
				// When sharing with the configured template throws, a fixed template with the
				// placeholders name, artist and store URL is used instead.
				try{
					AppDelegate.actionShare(share.tMusic, item, item.getStoreType(), TAG);
				}catch (Exception e){
					AppDelegate.actionShare("\u00a1Escucha <name> de <artist>! En "+"<urlStore> ", item, item.getStoreType(), defTAG);
				}

			}
		};
	}

	/**
	 * Reads the stored music items off the UI thread. It hands them to the fragment in
	 * onPostExecute, which runs on the UI thread, and then refreshes through
	 * notifyDownloadedFinished.
	 */
	private class GetInfoFromBD extends AsyncTask<Void, Void, Void> {

		private List<TopItem> localIdeas;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			localIdeas = new ArrayList<TopItem>();
		}

		@Override
		protected Void doInBackground(Void... params) {

			localIdeas = DatabaseManager.recoverMusikFromDb(0);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Pasar los datos leidos de la BD al fragmento antes de refrescar la lista
			MusicaVC.this.localIdeas = localIdeas;
			notifyDownloadedFinished();

		}
	}

	/**
	 * Per-row view cache kept as the row's tag; position is rewritten on every bind so click
	 * listeners can look the item up.
	 */
	public class ViewHolder {
		public LinearLayout img_share;
		public LinearLayout img_download;
		public ImageView img_site;
		public ImageView img_app;
		public ImageView img_update;
		public TextView txt_name_app;
		public TextView txt_desc_app;
		public TextView txt_price;
		public LinearLayout more_music;
		public ImageView img_favorites;
		public int position;

	}
}
