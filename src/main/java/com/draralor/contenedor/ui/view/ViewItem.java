/*
 * Base row for list entries: it inflates view_item into itself, exposes the title, description,
 * icon, menu icon and update indicator to subclasses, and holds the bound item. onClickCompound
 * sends a tap on the menu icon to the popup menu on SDK above 10 or to the dialog menu otherwise,
 * and any other tap to onClickItem. onMenuClickDeleteFavorite reloads favorites from the database,
 * reports this row's index to a listener, deletes the favorite and repaints HomeVC's favorites.
 */
package com.draralor.contenedor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.ui.app.HomeVC;

import java.util.List;

@SuppressLint("NewApi")
public abstract class ViewItem<T> extends LinearLayout{
	protected TextView 					titleTextView;
	protected TextView 					descriptionTextView;
	protected ImageView					mainIcon;
	protected ImageView					menuIcon;
	protected int 						type_item;
	protected ImageView					updateIndicator;
	protected Bitmap					bitmapIcon;
	protected LayoutInflater 			inflater;
	protected LinearLayout				ln_txt_icon;
	protected View						view;
	protected T							item;
	protected DeleteFavoriteInterface 	mDeleteFavoriteListener;

	public ViewItem(Context context, T item, int type) {
		super(context);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true adds the layout under this view and returns this view, so view and
		// this are the same object.
		view = inflater.inflate(R.layout.view_item, this,true);
		
		ln_txt_icon = 		(LinearLayout) view.findViewById(R.id.ln_txt_icon);
        updateIndicator = 	(ImageView) view.findViewById(R.id.update_indicator);
        mainIcon = 			(ImageView) view.findViewById(R.id.principal);
        menuIcon = 			(ImageView) view.findViewById(R.id.menu);
        titleTextView = 	(TextView) view.findViewById(R.id.titleTextView);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);

        type_item = type;
		
		// INVISIBLE keeps the indicator's space in the layout until showUpdate makes it visible.
		updateIndicator.setVisibility(INVISIBLE);
		this.item = item;
	}
	
	public void setDeleteFavoriteInterface(DeleteFavoriteInterface deleteFavoriteListener){
		mDeleteFavoriteListener = deleteFavoriteListener;
	}

	/**
	 * Routes a click by the clicked view's id: only the menu icon opens a menu, and every other id
	 * is treated as a row tap.
	 */
	public void onClickCompound(View view){

		if (view.getId() == R.id.menu) {
			Log.i("onClick Menu Popup  ", "onClick Menu Popup");

			if(Build.VERSION.SDK_INT > 10) {
				onClickMenuPopup(view);				
			}else{
				Log.i("onClick Menu ", "onClick Menu");
				onClickMenu(view);
			}
		} else {
			Log.i("onClick Item ", "onClick Item");
			onClickItem();
		}

	}
	public void showUpdate(){
		updateIndicator.setVisibility(VISIBLE);
	}

	public T getItem(){
		return item;
	}

	/**
	 * When a delete listener is set, the row's tag must hold a FavoriteItemDescriptor. The
	 * listener receives that descriptor's index in the freshly loaded list, and the database
	 * delete and repaint run whether or not a listener is set. For example, loaded ids [a, b, c]
	 * and a tagged id b give index 1, which is stored in the descriptor and passed on.
	 */
	protected void onMenuClickDeleteFavorite(FavoriteItemDescriptor fav){
		Log.i("lib onMenuClickDeleteFavorite "+"","" + fav.id);
		int newListFavoriteInHash;
		List<FavoriteItemDescriptor> favoritesHash  = DatabaseManager.recoverFavoritiesFromDb(false);
		if(mDeleteFavoriteListener != null){
			FavoriteItemDescriptor info = (FavoriteItemDescriptor)getTag();
			Log.i("lib info to delete : ", " info id : "+info.id+" index  "+info.index+" name "+info.name+" isFavorite "+info.isFavorite+" isIdeasItem "+info.isIdeasItem );
			newListFavoriteInHash = searchInfoInNewFavoriteHash(info.id,favoritesHash);
			if(newListFavoriteInHash>0){
				info.index=newListFavoriteInHash;
			}
			Log.i("lib item index ",""+newListFavoriteInHash);
			if(info != null){
				mDeleteFavoriteListener.onClickMenuToDeleteFavorite(newListFavoriteInHash);
				Log.i("lib item index ",""+newListFavoriteInHash);
			}
		}
		DatabaseManager.deleteFavorites(fav);

		HomeVC.paintFavoriteItems();
	}
	/**
	 * Linear search by id that returns 0 both for a match at index 0 and for no match. That is why
	 * the caller overwrites the index only when the result is above 0.
	 */
	private int searchInfoInNewFavoriteHash(String id, List<FavoriteItemDescriptor> favoritesHash){
		for ( int i=0;i<favoritesHash.size();i++){
			Log.i("lib favoritesHash ", " "+favoritesHash.get(i).id);
			if(favoritesHash.get(i).id.equals(id)){
				return i;
			}
		}
		return 0;
	}

	protected abstract void onClickItem();

	protected abstract void onClickMenu(View view);

	protected abstract void onClickMenuPopup(View view);

}
