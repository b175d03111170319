/*
 * Adapts a list of search results for a list view, turning each result into a row. The row's
 * numeric section decides the layout, the text, how a price is worked out and where the icon comes
 * from. Icons come from local database bytes, installed-package icons or a remote image manager.
 * Section 10 is a summary row that shows the result count passed to the constructor instead of an
 * item's own data. Each list item's section must parse as an integer, or building its row throws.
 */
package com.draralor.contenedor.ui.view;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Type;
import com.draralor.contenedor.utils.SearchItem;

import java.util.List;

/**
 * Row positions map straight onto the shared products list, so getCount and getItem always agree
 * on positions.
 */
public class SearchListAdapter extends BaseAdapter {

	public List<SearchItem> products;
	/**
	 * count is the number shown on the section-10 summary row. position_phone is only written to
	 * the log.
	 */
	int count,position_phone;

	public SearchListAdapter(List<SearchItem> products, int position_phone, int count) {
		this.products = products;
		this.position_phone = position_phone;
		this.count=count;
		Log.i("search pos ", " "+position_phone+" "+products.size()+" "+this.products);
	}

	public int getCount() {
		return products.size();
	}

	public SearchItem getItem(int i) {
		return products.get(i);
	}

	/**
	 * Every row reports the same id of 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		SearchItem item = getItem(position);
		// If section is not an integer string, parseInt throws NumberFormatException here, before
		// any view is touched.
		Log.i("search position section"," "+Integer.parseInt(item.section));
		View rowView;
		// The layout is chosen by section (3, 10 or other) only when inflating; a recycled view is
		// reused only when it was inflated for the same section.
		if (view == null || !item.section.equals(view.getTag())) {
			if(Integer.parseInt(item.section)==3){
				rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_search, viewGroup, false);
			}else if(Integer.parseInt(item.section)==10){
				rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_items_phone, viewGroup, false);
			}else{
				rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row_search_topitem, viewGroup, false);
			}
			// The tag stores the section string, and the recycle check above compares it against
			// this tag.
			rowView.setTag(item.section);
		} else {
			rowView = view;
		}

		if(Integer.parseInt(item.section)!=10){
			// Update the TextView
			((TextView) rowView.findViewById(R.id.textView_name)).setText(item.objectName);
			if(Integer.parseInt(item.section)!=8){
				((TextView) rowView.findViewById(R.id.textView_desc)).setText(item.objectDescription);
			}

			ImageView img =((ImageView)rowView.findViewById(R.id.imageView_icon));
			switch (Integer.parseInt(item.section)) {
			case 0:
				Log.i("search name MUSIC_STORE : ",item.objectName+" "+item.costo);
				
				TextView txt_priceMusic=((TextView)rowView.findViewById(R.id.txtCosto));
				if(item.costo!=null){

					String priceFormat=item.costo;
					priceFormat = priceFormat.replace("(", "");
					priceFormat=priceFormat.replace(")", "");
					priceFormat=priceFormat.replace("$ ", "$");
					float costoD,costoT;
					String costoDescarga,costoTransporte;
					if(item.costo.contains("+"))
					{
						// The string is expected in the form "($ 10.00 + 2.00)". The substring
						// starts after "($ " and ends before " +", giving "10.00". The transport
						// part after "+ " becomes "2.00" once the ")" is stripped.
						costoDescarga=item.costo.substring(3, item.costo.indexOf("+")-1);
						costoTransporte=item.costo.substring(item.costo.indexOf("+")+2).replace(")", "");
					}
					else {
						costoDescarga=item.costo;
						// With no "+", the whole string is the download cost and a transport cost
						// of 2.00 is added. For example, "5" gives a total of 7.00.
						costoTransporte="2.00";
					}
					
					costoT=Float.valueOf(costoTransporte.replace(")", ""));
					costoD=Float.valueOf(costoDescarga);
					float costoTotal=0;
					costoTotal=costoT+costoD;
					
					// On a locale that formats decimals with a comma, the result would be "12,00".
					// The replace turns it back into "$12.00".
					txt_priceMusic.setText("$"+String.format("%.2f",costoTotal).replace(",", "."));
				}

				byte[] img_byte;
				// The first argument matches the section (0 here, 1 for games), and the item id
				// selects the stored image bytes.
				img_byte = DatabaseManager.recoveryBitmapForTopItem(0, Integer.parseInt(item.id));
				Log.i("seach image music img_byte",""+img_byte);
				Bitmap bitmapIcon;
				try {
					// Null bytes (through .length) or any other failure in this step falls through
					// to the default music drawable.
					bitmapIcon = BitmapFactory.decodeByteArray(img_byte, 0, img_byte.length); 
				} catch (Exception e) {
					e.printStackTrace();
					bitmapIcon = BitmapFactory.decodeResource(AppDelegate.getInstance().getApplicationContext().getResources(), R.drawable.default_musica);
				}
				Log.i("seach image music bitmapIcon",""+bitmapIcon);
			
				img.setImageBitmap(bitmapIcon);

				break;
			case 1:
				Log.i("search name GAMES_STORE : ",item.objectName+" "+item.costo);
				if(item.packageName!=null){
					// The download marker is hidden when the app is already installed. Rows
					// without a package name leave its visibility as it was, which matters for
					// recycled views.
					if(AppDelegate.isAppInstalled(item.packageName))
						((LinearLayout)rowView.findViewById(R.id.download)).setVisibility(View.INVISIBLE);
					else
						((LinearLayout)rowView.findViewById(R.id.download)).setVisibility(View.VISIBLE);
				}
				TextView txt_price=((TextView)rowView.findViewById(R.id.txtCosto));
				String price = item.costo;

				if(price != null) {				
					if (price.contains("100%")) {
						if(txt_price!=null)
						txt_price.setText(price);
					}else if(price.contains("por descarga")){
						// For "$10.00 + 2.00 por descarga", stripping "$" and the suffix leaves
						// "10.00 + 2.00". The text before " +" is 10.00 and the text after "+ " is
						// 2.00, so the row shows "MX$ 12.00".
						String priceString=price.replace("$", "");
						priceString=priceString.replace(" por descarga", "");
						float costoD,costoT;
						costoD=Float.valueOf(priceString.substring(0, priceString.indexOf("+")-1));
						costoT=Float.valueOf(priceString.substring(priceString.indexOf("+")+2));
						float costoTotal=0;
						costoTotal=costoD+costoT;
						if(txt_price!=null)
						txt_price.setText("MX$ "+String.format("%.2f",costoTotal).replace(",", "."));
					}
					else {
						float costoD=0;
						// A plain number is shown as a price when it is positive. A value of zero
						// or less shows the free-download text. A price that is not a number
						// throws NumberFormatException.
						costoD=Float.valueOf(price);
						if(costoD>0){
							if(txt_price!=null)
							txt_price.setText("MX$ "+String.format("%.2f",costoD).replace(",", "."));
						}else{
							if(txt_price!=null)
							txt_price.setText("Descarga 100% gratuita");
						}
					}
				}
				byte[] img_bytegames;
				img_bytegames = DatabaseManager.recoveryBitmapForTopItem(1, Integer.parseInt(item.id));
				Bitmap bitmapIconGames;
				try {
					bitmapIconGames = BitmapFactory.decodeByteArray(img_bytegames, 0, img_bytegames.length); 
				} catch (Exception e) {
					e.printStackTrace();
					bitmapIconGames = BitmapFactory.decodeResource(AppDelegate.getInstance().getApplicationContext().getResources(), R.drawable.default_juegos);
				}
				img.setImageBitmap(bitmapIconGames);

				break;
			case 3:
				Log.i("search name IDEAS : ",item.objectName);
				// The marker is visible only for an item of type "application" that is not
				// installed.
				if(item.type.equals("application")){
					if(AppDelegate.isAppInstalled(item.packageName))
						((ImageView)rowView.findViewById(R.id.img_icon)).setVisibility(View.INVISIBLE);
					else
						((ImageView)rowView.findViewById(R.id.img_icon)).setVisibility(View.VISIBLE);

				}else{
					((ImageView)rowView.findViewById(R.id.img_icon)).setVisibility(View.INVISIBLE);

				}
				// An installed package shows its own launcher icon from the package manager.
				// Otherwise the image manager loads urlIcon, using previousUrlIcon and a per-type
				// default drawable.
				if(AppDelegate.isAppInstalled(item.packageName)){
					PackageInfo p = null;
					try {
						p = AppDelegate.getInstance().getApplicationContext().getPackageManager()
								.getPackageInfo(item.packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					img.setImageDrawable(p.applicationInfo.loadIcon(AppDelegate.getInstance().getApplicationContext().getPackageManager()));
				}else{
					// The section string is converted to a Type, and items of type Applications
					// get the ideas placeholder instead of the recommended one.
					if(Type.typeFromString(item.section) == (Type.Applications))
					AppDelegate.getInstance().getImageManager().displayImage(item.urlIcon, item.previousUrlIcon, img, AppDelegate.getInstance().getApplicationContext(),R.drawable.default_ideas);
					else
						AppDelegate.getInstance().getImageManager().displayImage(item.urlIcon, item.previousUrlIcon, img, AppDelegate.getInstance().getApplicationContext(),R.drawable.default_recomendados);

				}
				break;
			// These rows reuse the generic layout but hide the download and description views, and
			// vertically center the name.
			case 8:
				Log.i("search name PHONE : ",item.objectName);
				((LinearLayout)rowView.findViewById(R.id.download)).setVisibility(View.GONE);
				((TextView) rowView.findViewById(R.id.textView_desc)).setVisibility(View.GONE);
				((TextView) rowView.findViewById(R.id.textView_name)).setGravity(Gravity.CENTER_VERTICAL);

				ApplicationInfo app;
				try {

					app = AppDelegate.getInstance().getApplicationContext().getPackageManager().getApplicationInfo(item.packageName, 0);
					final Drawable icon = AppDelegate.getInstance().getApplicationContext().getPackageManager().getApplicationIcon(app);
					img.setImageDrawable(icon);

				} catch (final PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				break;
			}
		}else{
			Log.i("search_result ",position_phone+" "+products.size()+"  "+count);
			// The count of 1 picks the singular label resource, and any other count picks the
			// plural one.
			if(count==1){
				((TextView) rowView.findViewById(R.id.txt_result)).setText(R.string.resultado);	
			}else{
				((TextView) rowView.findViewById(R.id.txt_result)).setText(R.string.resultados);	
			}

			((TextView) rowView.findViewById(R.id.search_phone_no)).setText((String.valueOf(count)));

		}
		return rowView;
	}




	/**
	 * Base64-decodes the text and decodes the bytes as an image. Any exception during decoding
	 * returns null, and decodeByteArray itself yields null for bytes that are not a recognised
	 * image.
	 */
	public Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}
}
