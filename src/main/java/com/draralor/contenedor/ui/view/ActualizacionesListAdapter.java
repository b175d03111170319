/*
 * Binds a list of Item objects to list rows that show a name, a short description, a favorite
 * marker and an icon. getView inflates a row or reuses one, then stores the row's Item as the tag
 * of the favorite and update images, so their click listeners act on whatever item the row
 * currently shows. The favorite drawable is chosen by looking the item up in the favorites list
 * given to the constructor. Items of type "application" are matched by their id string and all
 * others by itemId written as a string.
 */
package com.draralor.contenedor.ui.view;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items.Item;
import com.draralor.contenedor.ui.app.FavoritosVC;

import java.util.List;

public class ActualizacionesListAdapter extends ArrayAdapter<Item>{

	private final Activity context;
	/**
	 * The same list is passed to ArrayAdapter, so the adapter's count and items follow the list
	 * that getView indexes by position.
	 */
	private final List<Item> list;
	/**
	 * Reused across getView calls and overwritten for every row whose icon is decoded from
	 * blobIcon, so it only holds the most recently decoded icon.
	 */
	protected Bitmap bitmapIcon;
	/**
	 * getView scans this list once for every row it binds, through searchFavoritePN or
	 * searchFavoriteId.
	 */
	private List<FavoriteItemDescriptor> favoritesHash;

	/**
	 * Caches a row's child views in the row's tag so a reused row skips findViewById; checkbox is
	 * not assigned by this adapter.
	 */
	static class ViewHolder {
		protected CheckBox checkbox;
		protected ImageView img_favorite;
		protected ImageView img_icon;
		protected TextView text_name;
		protected TextView text_desc;
		protected ImageView img_update;
	}

	public ActualizacionesListAdapter(Activity context, List<Item> list, List<FavoriteItemDescriptor> favoritesHash) {
		super(context, R.layout.custom_row_ideas, list);
		this.context = context;
		this.list = list;
		this.favoritesHash = favoritesHash;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		// reuse views
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// Inflated with no parent, so the inflater does not apply layout params from the root
			// of the row XML.
			rowView = inflater.inflate(R.layout.custom_row_update, null);
			// configure view holder
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.text_name = (TextView) rowView.findViewById(R.id.txt_appname);
			viewHolder.text_desc = (TextView) rowView.findViewById(R.id.txt_desc_app);
			viewHolder.img_icon = (ImageView) rowView.findViewById(R.id.img_app);
			viewHolder.img_favorite = (ImageView) rowView.findViewById(R.id.img_fav);
			viewHolder.img_update = (ImageView) rowView.findViewById(R.id.imgUpdate);
			// The listener reads the item from the view's tag at click time rather than capturing
			// position, because a recycled row is later bound to other positions.
			viewHolder.img_favorite.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Item item = (Item) viewHolder.img_favorite.getTag();
					Log.i("name item to favorite : ", item.name);
					FavoritosVC.changeFavoriteStateForItem(item, (ImageView) v);
				}
			});
			viewHolder.img_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Item item = (Item) viewHolder.img_update.getTag();
					Log.i("name item to favorite : ", item.name);
					// Opens the store for the item's urlApp and then finishes the hosting
					// activity.
					AppDelegate.openStore(item.urlApp);
					context.finish();
				}
			});
			rowView.setTag(viewHolder);
			// New rows get their tags here and reused rows get them in the else branch, so after
			// every bind both tags point at list.get(position).
			viewHolder.img_favorite.setTag(list.get(position));
			viewHolder.img_update.setTag(list.get(position));
		} else {
			((ViewHolder) rowView.getTag()).img_favorite.setTag(list.get(position));
			((ViewHolder) rowView.getTag()).img_update.setTag(list.get(position));
		}
		ViewHolder holder = (ViewHolder) rowView.getTag();

		// fill data
		holder.text_name.setText(list.get(position).name);
		holder.text_desc.setText(list.get(position).shortDescription);
		// Both branches set a drawable, so a recycled row never keeps the marker of its previous
		// item. For example, a non-application item with itemId 42 shows as marked only if some
		// descriptor id equals "42".
		if (list.get(position).type.equals("application")){
			if (searchFavoritePN(list.get(position).id)) {
				holder.img_favorite.setImageResource(R.drawable.marcado_favorito);
			} else {
				holder.img_favorite.setImageResource(R.drawable.marcar_favorito);
			}
		}else if (searchFavoriteId(list.get(position).itemId)) {
			holder.img_favorite.setImageResource(R.drawable.marcado_favorito);
		} else {
			holder.img_favorite.setImageResource(R.drawable.marcar_favorito);
		}
		
		//Valida que la aplicación este instalada para tomar el icono instalado
		if (AppDelegate.isAppInstalled(list.get(position).id)) {
			PackageInfo p = null;
			try {
				p = AppDelegate.getInstance().getApplicationContext().getPackageManager()
						.getPackageInfo(list.get(position).id, 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			holder.img_icon.setImageDrawable(p.applicationInfo.loadIcon(AppDelegate.getInstance()
					.getApplicationContext().getPackageManager()));
		}
		else if (list.get(position).blobIcon != null) {
			try {
				// decodeByteArray returns null for bytes it cannot decode; that case and any
				// thrown exception both fall back to default_juegos.
				bitmapIcon= BitmapFactory.decodeByteArray(list.get(position).blobIcon, 0, list.get(position).blobIcon.length);
				if (bitmapIcon == null) {
					bitmapIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_juegos);
				}
			} catch (Exception e) {
				e.printStackTrace();
				bitmapIcon =BitmapFactory.decodeResource(context.getResources(), R.drawable.default_juegos);
			}
			holder.img_icon.setImageBitmap(bitmapIcon);
		} else {
			// getIdentifier returns 0 when no drawable named urlIcon exists in this package.
			holder.img_icon.setImageResource(context.getResources().getIdentifier(list.get(position).urlIcon, "drawable", context.getPackageName()));
		}
		
		return rowView;
	}
	
	/**
	 * Returns true at the first descriptor whose id equals the decimal string of id, and false
	 * when none matches or the list is empty. For example, 7 matches "7" but not "07". The log
	 * inside the loop runs only for entries that did not match.
	 */
	protected boolean searchFavoriteId(int id){
		boolean isFav = false;
		
		Log.i("favoritos_update lista update ", "" + id);
		for (int i=0; i<favoritesHash.size(); i++) {
			
			if (favoritesHash.get(i).id.equals(String.valueOf(id))) {
				isFav = true;
				break;
			} else {
				isFav = false;
			}
			Log.i("favoritos_update lista de favoritos ", " " + favoritesHash.get(i).id);
		}
		return isFav;
	}
	
	/**
	 * Same linear scan as searchFavoriteId, but compares the package name directly with
	 * case-sensitive String.equals.
	 */
	protected boolean searchFavoritePN(String packageName){
		boolean isFav = false;
		
		Log.i("favoritos_update lista update ", "" + packageName);
		for (int i=0; i<favoritesHash.size(); i++) {
			
			if (favoritesHash.get(i).id.equals(packageName)) {
				isFav = true;
				break;
			} else {
				isFav = false;
			}
			Log.i("favoritos_update lista de favoritos ", " " + favoritesHash.get(i).id);
		}
		return isFav;
	}

}
