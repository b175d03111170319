/*
 * A row for the favorites management screen that shows a FavoriteItemDescriptor's name and icon
 * and toggles its favorite state on tap. The constructor inflates the layout into itself, picks
 * the icon source, and sets the marked or unmarked look from check, writing that same state into
 * the descriptor's isFavorite. onClick reads isFavorite to decide whether to delete the favorite
 * through DatabaseManager or save it. It then flips the marker, the icon_block visibility and
 * isFavorite together, so the next tap reverses the action.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.utils.ImageManager;

import java.util.Hashtable;

public class AdministrarFavoritosViewItem extends LinearLayout implements View.OnClickListener{

	private View view;
	private TextView nombre;
	private ImageView icono;
	private ImageView ic_favorite;
	private FavoriteItemDescriptor pinfo;
	private LayoutInflater inflater;
	private LinearLayout icon_block;
	/**
	 * Shared by all instances and fetched from AppDelegate only the first time an icon has to go
	 * through ImageManager.
	 */
	private static ImageManager imageManager;

	/**
	 * NameNotFoundException propagates from getIconFromPhone when a package-name descriptor names
	 * a package that is not installed.
	 */
	public AdministrarFavoritosViewItem(Context context, FavoriteItemDescriptor favoriteItemDescriptor, boolean check) throws PackageManager.NameNotFoundException
	{
		super(context);
		inflater = (LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated children are added to this layout, and the returned
		// view is this layout itself.
		view = inflater.inflate(R.layout.administrar_favoritos_view_item, this, true);
		pinfo = favoriteItemDescriptor;
		nombre = (TextView)view.findViewById(R.id.nombre);
		icono = (ImageView)view.findViewById(R.id.icono);
		ic_favorite = (ImageView)view.findViewById(R.id.ic_favorite);
		icon_block = (LinearLayout)view.findViewById(R.id.icon_block);
		nombre.setText(favoriteItemDescriptor.name);
		if (favoriteItemDescriptor.isIdeasItem) {
			// It's an item!

			if(favoriteItemDescriptor.img!=null){
				icono.setImageBitmap(favoriteItemDescriptor.img);
			}else{
				int id = AppDelegate.getInstance().getApplicationContext().getResources().
						getIdentifier(favoriteItemDescriptor.urlIcon, "drawable", AppDelegate.getInstance().getApplicationContext().getPackageName());

				// getIdentifier returns 0 when urlIcon is not the name of a bundled drawable, so
				// only then is urlIcon handed to ImageManager.displayImage together with
				// default_favoritos.
				if(id >0){
					icono.setImageResource(id);
				}
				else{
					if (imageManager == null) {
						imageManager = AppDelegate.getInstance().getImageManager();
					}

					imageManager.displayImage(
							favoriteItemDescriptor.urlIcon, null, 
							icono, context, R.drawable.default_favoritos);
				}
			}

		} else {
			// It's a PackageName!
			getIconFromPhone(String.valueOf(favoriteItemDescriptor.id));
		}
		
		setOnClickListener(this);	
		// ch is always the inverse of check and is only used in the log below.
		boolean ch;
		// Marked means a red marker with icon_block hidden, and unmarked means a grey marker with
		// icon_block shown; onClick uses the same pairing.
		if(check){
			ic_favorite.setImageResource(R.drawable.marcar_favorito_rojo);
			icon_block.setVisibility(View.GONE);
			ch = false;
			favoriteItemDescriptor.isFavorite = true;
		}else{
			ic_favorite.setImageResource(R.drawable.marcar_favorito_gris);
			icon_block.setVisibility(View.VISIBLE);
			ch = true;
			favoriteItemDescriptor.isFavorite = false;
		}
		Log.i("Pinfo Check", " " + ch + " name: "+ favoriteItemDescriptor.name +"isFav : "+ 
				favoriteItemDescriptor.isFavorite);
	}

	private void getIconFromPhone(String packageName) throws PackageManager.NameNotFoundException
	{

		Log.i("icon with packageName for app installed ", "" + packageName);
	    PackageInfo p = AppDelegate.getInstance().getApplicationContext().
	    		getPackageManager().getPackageInfo(packageName, 0);
	    Drawable icon = p.applicationInfo.loadIcon(AppDelegate.getInstance().
	    		getApplicationContext().getPackageManager());
		icono.setImageDrawable(icon);
	}


	@Override
	public void onClick(View v) {
		FavoriteItemDescriptor item = getItem();
		Log.i("Pinfo", item.name + " fav " + item.isFavorite + " " 
			+ item.id);
		// Current state decides the action: a marked item is deleted from storage and shown
		// unmarked, an unmarked one is saved and shown marked.
		if(item.isFavorite){
			ic_favorite.setImageResource(R.drawable.marcar_favorito_gris);
			icon_block.setVisibility(View.VISIBLE);
			if (item.isIdeasItem) {
				// Integer.parseInt throws NumberFormatException if an ideas item's id is not a
				// decimal integer.
				DatabaseManager.deleteFavoritesFromID(
						Integer.parseInt(item.id));
			} else {
				DatabaseManager.deleteFavoritesFromPN(
						item.id);
			}
			item.isFavorite= false;
		}
		else{
			ic_favorite.setImageResource(R.drawable.marcar_favorito_rojo);
			icon_block.setVisibility(View.GONE);
			// The single key tells ideas items ("id_item") apart from package names
			// ("packageName") in what saveFavorites receives.
			Hashtable<String, String> fav = new Hashtable<String, String>();
			if (item.isIdeasItem) {
				fav.put("id_item", item.id);
			} else {
				fav.put("packageName", item.id);
			}
			DatabaseManager.saveFavorites(fav);
			item.isFavorite= true;
		}

		Log.i("Check", " " + pinfo.isFavorite);
	}

	/**
	 * Returns the constructor's descriptor itself, so the isFavorite changes made by onClick are
	 * visible to whoever holds that object.
	 */
	protected FavoriteItemDescriptor getItem() {
		return pinfo;
	}
}
