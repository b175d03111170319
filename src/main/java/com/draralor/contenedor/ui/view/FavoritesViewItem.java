/*
 * Shows one app row with a name, icon and favorite marker, and toggles that app's favorite record
 * in DatabaseManager when it is tapped. The constructor sets the starting look from the checked
 * flag, and each onClick flips it, either saving the record or deleting it by package name. The
 * PInfo's check field links the two: it holds the action the next tap will take, so true means the
 * row shows as not favorite and the next tap saves it.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.PInfo;

import java.util.Hashtable;

public class FavoritesViewItem extends LinearLayout implements View.OnClickListener{
	
	private LayoutInflater inflater;
	private View view;
	private TextView nombre;
	private ImageView icono;
	private ImageView ic_favorite;
	private LinearLayout icon_block;
	private PInfo pinfo;
	/**
	 * Optional id stored with the favorite; when null, the saved record holds only the package
	 * name.
	 */
	private Integer key;

	public FavoritesViewItem(Context context, PInfo favorites_pinfo, boolean checked, Integer key)
	{
		super(context);

		//inflar el XML, poniendo los datos del parámetro "pInfo"
		this.inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true places the layout inside this LinearLayout, so view is this layout
		// itself and the lookups below find its children.
		this.view = inflater.inflate(R.layout.favorites_view_item, this, true);

		this.pinfo = favorites_pinfo;
		this.key = key;
		
		nombre = (TextView)view.findViewById(R.id.nombre);
		icono = (ImageView)view.findViewById(R.id.icono);
		ic_favorite = (ImageView)view.findViewById(R.id.ic_favorite);
		icon_block = (LinearLayout)view.findViewById(R.id.icon_block);
		
		nombre.setText(this.pinfo.appname);
		icono.setImageDrawable(this.pinfo.icon);
		
		setOnClickListener(this);
		
		// Checked rows start red with the icon block hidden and check false, so the first tap
		// deletes; unchecked rows start grey with check true, so the first tap saves.
		if (checked)
		{
			ic_favorite.setImageResource(R.drawable.marcar_favorito_rojo);
			icon_block.setVisibility(View.GONE);
			pinfo.check = false;
		}
		else 
		{
			ic_favorite.setImageResource(R.drawable.marcar_favorito_gris);
			icon_block.setVisibility(View.VISIBLE);
			pinfo.check = true;
		}
		
		Log.i("Check", " " + pinfo.check);
	}

	@Override
	public void onClick(View v)
	{
		PInfo item = getItem();
		
		Log.i("Check", " " + pinfo.check);
		Log.i("Pinfo", item.appname);
		
		// Example: an unchecked row starts with check true, so a tap saves {packageName, id_item}
		// and sets check false; a second tap deletes by package name and sets it true again.
		if (pinfo.check == true)
		{
			ic_favorite.setImageResource(R.drawable.marcar_favorito_rojo);
			icon_block.setVisibility(View.GONE);
			
			Hashtable<String, String> fav = new Hashtable<String, String>();
			fav.put("packageName", item.pname);
			if (key != null)
				fav.put("id_item", String.valueOf(key));
			
			DatabaseManager.saveFavorites(fav);
			
			pinfo.check = false;
		}
		else
		{
			ic_favorite.setImageResource(R.drawable.marcar_favorito_gris);
			icon_block.setVisibility(View.VISIBLE);

			DatabaseManager.deleteFavoritesFromPN(item.pname);
			
			pinfo.check = true;
		}
					
		Log.i("Check", " " + pinfo.check);
	}

	protected PInfo getItem()
	{
		return pinfo;
	}
	
}
