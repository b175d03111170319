/*
 * Builds one ViewPager page per TopItem, inflating a music or games layout by section and filling
 * it with the item's icon, title, publisher and a price breakdown parsed from its price string.
 * The constructor installs a page-change listener that marks the selected item's store type as the
 * current section in UserPreferences and records it in Statistics. instantiateItem stores the
 * page's item in shared fields that initContent then reads, so initContent must run right after
 * item is assigned. The accept and cancel buttons carry their item as a tag, and onClick reads it
 * from there, opening the item's link or going back.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Connectivity;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.model.UserPreferences;

import java.util.List;

public class PagerCustomTopAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * Fixed from items.size() at construction, so later changes to the list's size are not
	 * reflected by getCount.
	 */
	private int count;
	private List<TopItem> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the item of the page built most recently, which getItem returns; ViewPager builds
	 * neighbouring pages ahead, so this is not necessarily the visible page.
	 */
	private TopItem item;
	private FragmentActivity fragment;
	private int section;
	private int position;
	private View view;

	public PagerCustomTopAdapter(final FragmentActivity fragment,
			final List<TopItem> items, int position, final ViewPager pager, int section) {
		this.count = items.size();
		this.data = items;
		this.fragment = fragment;
		this.section = section;

		// setOnPageChangeListener replaces any listener already set on this pager.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				final TopItem itemSelected = data.get(arg0);
				Log.i("itemSelected", arg0 + " " + itemSelected.getTitle() + " " + itemSelected.getStoreType());
			
				UserPreferences preferences = new UserPreferences(
						fragment.getApplicationContext());
				// Store type 1 maps to section 21 and any other type to 22, the same pairing
				// onClick uses when logging statistics.
				if (itemSelected.getStoreType() == 1)
					preferences.setSectionAsCurrent(21);
				else
					preferences.setSectionAsCurrent(22);

				// Runs after setSectionAsCurrent so that getCurrentSection already reflects the
				// selected page.
				Statistics.addNewTopItem(preferences.getPreviousSection(),
						preferences.getCurrentSection(), itemSelected.getTitle());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				int currentPage = pager.getCurrentItem();
				Log.i("TAG", "currentPage::"+currentPage);
			}

		});
	}

	@Override
	public int getCount() {
		return count;
	}

	protected TopItem getItem() {
		return item;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager discard and rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.position = position;
		item = data.get(position);

		Log.i("position", " " + position + " item :" + item + " storeType "
				+ item.getStoreType());
		imageLoader.init(ImageLoaderConfiguration.createDefault(AppDelegate
				.getInstance().getApplicationContext()));

		// Section 0 inflates the music layout and every other value the games layout; initContent
		// branches on section == 1 instead.
		if (section == 0)
			view = inflater.inflate(R.layout.activity_music, null);
		else view = inflater.inflate(R.layout.activity_games, null);
		((ViewPager) collection).addView(view, 0);
		Log.i("init position", position + " " + view);

		initContent(view);

		return view;
	}

	private void initContent(View view) {

		TextView txtName = (TextView) view.findViewById(R.id.name);
		TextView txtAutor = (TextView) view.findViewById(R.id.autor);
		TextView txtAppDescription= (TextView) view.findViewById(R.id.appDescription);
		ImageView imgDisc = (ImageView) view.findViewById(R.id.imgIcon);
		TextView cost = (TextView) view.findViewById(R.id.cost);
		TextView cost_no_suscription = (TextView) view.findViewById(R.id.cost_no_suscription);
		
		Button btn_ok=(Button)view.findViewById(R.id.btn_ok);
		Button btn_cancel=(Button)view.findViewById(R.id.btn_cancel);
		
		TextView clicConditions= (TextView)view.findViewById(R.id.text_accept_clic_with_cost);
		
		// The button reads "Abrir" only for store type 1 with a non-null, installed package; the
		// "100%" price branch below may overwrite this text.
		if(item.getStoreType() == 1
				&& item.getPackageName() != null
				&& AppDelegate.isAppInstalled(item.getPackageName()))
			btn_ok.setText("Abrir");
			
		// The tag lets onClick find this page's item, because the item field changes as other
		// pages are built.
		btn_ok.setTag(item);
		btn_cancel.setTag(item);
		
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		Bitmap bitmapIcon = null;
		
		try 
		{
		    // If getBitmapBytes() is null, .length throws, and the catch falls back to the bundled
		    // icon: juegos for section 1, musica otherwise.
		    bitmapIcon = BitmapFactory.decodeByteArray(item.getBitmapBytes(), 0, item.getBitmapBytes().length);
		} 
		catch (Exception e) {
			e.printStackTrace();
			bitmapIcon = BitmapFactory.decodeResource(
					AppDelegate.getInstance().getApplicationContext().getResources(),
					section == 1 ? R.drawable.juegos : R.drawable.musica);
		}
		
		imgDisc.setImageBitmap(bitmapIcon);
		
		txtName.setText(item.getTitle());
		String price = item.getPrice();
		
		Log.i("getStoreType ", " " + item.getStoreType());
		
		if (section == 1) 
		{
			TextView txtAutor_precio = (TextView) view.findViewById(R.id.autor_precio);
			txtAppDescription.setText(item.getPublisher().trim());
			
			// A null or empty price shows "No disponible" and disables the accept button.
			if (price != null && !price.equals("")) 
			{
				// A price containing "100%" is shown verbatim, the click-cost conditions are
				// hidden and the button becomes a download action.
				if (price.contains("100%")) {
					cost.setText(price);
					txtAutor.setText(price);

					clicConditions.setVisibility(View.GONE);
					btn_ok.setText(R.string.action_download);
				}
				else if (price.contains("por descarga")) 
				{
					txtAutor.setVisibility(View.GONE);
					txtAutor_precio.setVisibility(View.VISIBLE);
					
					// Example: "$10.00 + 5.00 por descarga" becomes "10.00 + 5.00"; '+' is at
					// index 6, so substring(0,5) is "10.00", substring(8) is "5.00", and the total
					// is 15.00.
					price = price.replace("$", "");
					price = price.replace(" por descarga", "");
					
					// Relies on exactly one space on each side of '+'; without a '+', indexOf
					// returns -1 and substring throws.
					float costoD = Float.valueOf(price.substring(0,price.indexOf("+")- 1));
					float costoT = Float.valueOf(price.substring(price.indexOf("+")+2));
					float costoTotal = costoD+costoT;
					// The format's output is passed through replace(",", "."), so a locale that
					// uses a decimal comma still shows a dot.
					cost.setText("Costo del juego: $"+String.format("%.2f", costoD).replace(",", ".")+" +"+
							"\nCosto descarga: $"+String.format("%.2f", costoT).replace(",", ".")+
							"\nCosto total:        $"+String.format("%.2f", costoTotal).replace(",", ".")+" pesos");
					
					txtAutor_precio.setText("MX$ "+String.format("%.2f", costoTotal).replace(",", "."));
				}
				else {
					txtAutor.setVisibility(View.GONE);
					txtAutor_precio.setVisibility(View.VISIBLE);
					// A plain numeric price gets a fixed 5.00 download fee, so "12" shows 12.00 +
					// 5.00 = 17.00; a non-numeric string throws NumberFormatException, which is
					// not caught here.
					float costoD = Float.valueOf(price);
					if(costoD > 0) {
						float costoT = 5.0f;
						float costoTotal = costoD+costoT;
						cost.setText("Costo del juego: $"+String.format("%.2f", costoD).replace(",", ".")+" +"+
								"\nCosto descarga:  $"+String.format("%.2f", costoT).replace(",", ".")+
								"\nCosto total:        $"+String.format("%.2f", costoTotal).replace(",", ".")+" pesos");

						txtAutor_precio.setText("MX$ "+String.format("%.2f", costoTotal).replace(",", "."));
					} else {
						cost.setText("Descarga 100% gratuita");
						txtAutor_precio.setText("Descarga 100% gratuita");
					}
				}
			} 
			else {
				cost.setText("No disponible");
				txtAutor.setText("No disponible");
				btn_ok.setEnabled(false);
			}
		}
		else
		{
			txtAutor.setText(item.getPublisher());
			if (price != null && !price.equals("")) {
				
				String priceFormat = price;
				String costoTransporte;
				String costoDescarga;
				priceFormat = priceFormat.replace("(", "");
				priceFormat = priceFormat.replace(")", "");
				priceFormat = priceFormat.replace("$ ", "$");
				// Parses the original price, with the song cost starting at index 3. For example,
				// in "($ 7.00 + 3.00)" the '+' is at 8, so substring(3,7) is "7.00" and
				// substring(10) gives "3.00)", which becomes "3.00" after removing ")".
				if(price.contains("+"))
				{
					costoDescarga = price.substring(
							3, price.indexOf("+") - 1);
					costoTransporte = price.substring(
							price.indexOf("+") + 2).replace(")", "");
				}
				else
				{
					// Without '+', the whole string is the song cost and transport defaults to
					// 2.00.
					costoDescarga = price;
					costoTransporte = "2.00";
				}

				float costoT = Float.valueOf(costoTransporte);

				float costoD = Float.valueOf(costoDescarga);
				float costoTotal = costoT+costoD;
				cost.setText("Costo canción:    $"+String.format("%.2f", costoD).replace(",", ".")+" +"+
						"\nCosto descarga:  $"+String.format("%.2f", costoT).replace(",", ".")+
						"\nCosto total:         $"+String.format("%.2f", costoTotal).replace(",", ".")+" pesos");
				
				// The no-subscription text charges one credit for the song plus only the transport
				// cost.
				cost_no_suscription.setText("Costo canción:    1 crédito + "+
						"\nCosto descarga:  $"+String.format("%.2f", costoT).replace(",", ".")+
						"\nCosto total:         1 crédito + $"+String.format("%.2f", costoT).replace(",", ".")+" pesos");
				
			} 
			else 
			{
				cost.setText("No disponible");
				cost_no_suscription.setText("No disponible");
				btn_ok.setEnabled(false);
			}
		}
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is the inflated view itself, as returned by instantiateItem.
		return arg0 == ((View) arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no adapter state is saved, and restoreState ignores what it
		// receives.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void onClick(View v) {

		TopItem item = (TopItem) v.getTag();

		switch (v.getId()) {

		case R.id.btn_ok:

			Context context = AppDelegate.getInstance()
					.getApplicationContext();
			// On Wi-Fi the connection-type toast is shown and nothing else happens; the store
			// action proceeds only on other connections.
			if (Connectivity.isConnectedWifi(context)) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.bad_connection_type),
						Toast.LENGTH_SHORT).show();
			} else {
				// Store type 0 is logged as (22, 10) and opens the link in a browser; any other
				// type is logged as (21, 9) and goes through actionWrapper.
				if (item.getStoreType() == 0) {

					Statistics.addNewTopItem(
							22,
							10,
							item.getTitle());
					Statistics.startServiceForStatistic(AppDelegate
							.getInstance().getApplicationContext(), item
							.getPackageName(), 0);
					AppDelegate.openBrowser(item.getLink());
				} else {
					Statistics.addNewTopItem(
							21,
							9,
							item.getTitle());
					Statistics.startServiceForStatistic(AppDelegate
							.getInstance().getApplicationContext(), item
							.getPackageName(), 0);
					AppDelegate.actionWrapper(item.getLink());
				}
			}
			
			break;

		case R.id.btn_cancel:
			
			// Cancel closes the screen by forwarding to the activity's back handling.
			fragment.onBackPressed();
			
			break;
		}
	}
}
