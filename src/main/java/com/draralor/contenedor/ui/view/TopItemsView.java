/*
 * Renders one top-list entry as a ViewItem row and routes its taps. The constructor fills the
 * inherited icon, title and publisher views, stores the list position in the icon's view id, and
 * sets class-wide statistics fields. Three paths decide between launching an installed app and
 * opening the detail screen: a row tap, the dialog menu's buy option and the popup's buy option.
 * Each path logs a Statistics event whose code tells which of the two happened.
 * ViewItem.onClickCompound picks the popup or the dialog menu, and both menus share the entry
 * through AppDelegate.actionShare with a music or game template chosen by the type value.
 */
package com.draralor.contenedor.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.ui.app.HomeVC;

import java.util.Timer;
import java.util.TimerTask;

public class TopItemsView extends ViewItem<TopItem> {
	
	private TopItem 					mItem;
	private LinearLayout 				instalar;
	private LinearLayout 				mostrar_favorito;
	private LinearLayout 				compartir;
	private LinearLayout 				abrir;
	private LinearLayout 				sitio_movil;
	private LinearLayout 				comprar;
	private LinearLayout 				detail;
	private LinearLayout 				ln_instalar;
	private LinearLayout 				ln_mostrar_favorito;
	private LinearLayout 				ln_abrir;
	private LinearLayout 				ln_sitio_movil;
	private LinearLayout 				ln_detail;
	private TextView					txt_comprar;
	/**
	 * Static, so every TopItemsView shares one value and the most recently constructed row
	 * overwrites it: type 2 gives 4, type 3 gives 5, anything else 0.
	 */
	private static int 					originForStatistics;
	/**
	 * Static like the origin field, so it holds the section passed to the last constructor call of
	 * any row.
	 */
	private static int 					mSectionForStatistic;
	/**
	 * List position of this row, used as the detail index when app entries open the detail screen.
	 */
	final int 					 		position;
    		
	@SuppressLint("NewApi")
	public TopItemsView(Context context, TopItem item, int type,int itemPosition,int sectionForStatistics){
		
		super(context, item,type);
		Log.i("position top item "," AlbumId"+item.getAlbumId()+" "+ sectionForStatistics);
		
		position=itemPosition;
		mItem=item;
        // The icon's view id doubles as storage for the list position; onClickItem and the popup
        // buy option read it back with getId() as a detail index.
        mainIcon.setId(itemPosition);
		// Inflating with attachToRoot true returns the root, so view is this row itself and its id
		// becomes the item's id.
		view.setId(item.getId());	
		
		// Decodes the item's stored icon bytes; the fallback below runs only if this throws, for
		// example when getBitmapBytes() returns null and .length fails.
		try {
			bitmapIcon = BitmapFactory.decodeByteArray(item.getBitmapBytes(), 0, item.getBitmapBytes().length);
		} catch (Exception e) {
			e.printStackTrace();
			// Placeholder chosen by type: 0 gives musica, 1 juegos, 2 recomendados, and any other
			// type ideas.
			int drawable_id = R.drawable.default_ideas;

			if (type == 2) {
				drawable_id = R.drawable.default_recomendados;
			}
			else if(type == 0) {
				drawable_id = R.drawable.default_musica;
			}
			else if (type == 1) {
				drawable_id = R.drawable.default_juegos;
			}
			
			bitmapIcon = BitmapFactory.decodeResource(context.getResources(), drawable_id);
		}
		
		mainIcon.setImageBitmap(bitmapIcon);
		titleTextView.setText(item.getTitle());
		descriptionTextView.setText(item.getPublisher());

				// Maps the row type to a statistics origin code; type 4 and every unlisted type
				// both end at 0.
				switch (type) {
					case 2:
						originForStatistics=4;
						break;
					case 3:
						originForStatistics=5;
						break;

					case 4:
						originForStatistics = 0;
						break;

					default:
						originForStatistics = 0;
						break;
				}
		mSectionForStatistic=sectionForStatistics;
	}


	/**
	 * Maps a store type to a statistics type: 0 gives 7, 1 gives 6, and any other store type keeps
	 * the initial 0.
	 */
	private int getTypeForStatistics(int store_type){
		int type=0;
		switch (store_type) {
			case 0:
				type=7;
				break;
			case 1:
				type=6;
				break;
			default:
				break;
		}
	return type;
	}

	/**
	 * Handles a tap on the row body. Store type 1 is the app path: a non-null, installed package
	 * is launched and logged with code 25, while a missing or uninstalled package opens the
	 * store-1 detail at position and logs 21. Any other store type opens the detail for that store
	 * at the icon id, which holds the same position, and logs 22. For example, an entry of store
	 * type 0 at position 3 calls openDetailTopItem(0, 3).
	 */
	@Override
	protected void onClickItem() {
		TopItem actualItem=getItem();
        Log.i("item_position_onclick", mainIcon.getId() + " " + position + " "+actualItem.getStoreType());

        //Aqui valida que tipo es el TOP
		
		if(actualItem.getStoreType()==1){

			/*
			 * Si el package name es diferente de null revisa si la
			 * aplicacion esta instalada
			 */
			
			if(actualItem.getPackageName()!=null){
								
				/*
				 * Si el package name es igual a alguna aplicacion en los dispositivos 
				 * nos abrira la aplicacion
				 * de lo contrario nos abrira dentro del contenedor
				 */
				if (AppDelegate.isAppInstalled(actualItem.getPackageName())){

					AppDelegate.openAppInstall(actualItem.getPackageName());
					
					Statistics.addNewTopItem(
							1,
							25,
							actualItem.getTitle(),
							null
							);
					
				}
				else{
					//apps
					Log.i("item_selected", " " + position );
					AppDelegate.openDetailTopItem(1,position);

					Statistics.addNewTopItem(
							1,
							21,
							actualItem.getTitle(),
							null
							);
				}
			}else{
				
				/*
				 * De lo contrario sifuera null nos abre el contenedor
				 */
				//apps
				AppDelegate.openDetailTopItem(1,position);
				
				Statistics.addNewTopItem(
						1,
                        21,
                        actualItem.getTitle(), 
                        null
                        );
				
			}
		}
		/*
		 * Cualquier otro tipo de tienda nos manda al detalle en el contenedor
		 */
		else{
			AppDelegate.openDetailTopItem(actualItem.getStoreType(), mainIcon.getId());
			Statistics.addNewTopItem(
					1, 
					22, 
                    actualItem.getTitle(), 
					null
					);
		}
		
	}

	/**
	 * Dialog-menu path, used by ViewItem on SDK 10 and below. type_item 1 selects the game share
	 * template and every other type the music one. The final 0 keeps the dialog from closing
	 * itself on a timer.
	 */
	@Override
	protected void onClickMenu(View view) {
		TopItem actualItem = getItem();

		if(type_item == 1){
            openMenu(1,actualItem,0);
		}else{
            openMenu(0,actualItem,0);
		}
	}

	/**
	 * Popup-menu path for SDK above 10, with the same type_item to template mapping as
	 * onClickMenu.
	 */
	@Override
	protected void onClickMenuPopup(View view) {
		TopItem actualItem = getItem();

		if(type_item == 1){
			openPopupMenuTopItem(1,actualItem,view);
		}else{
			openPopupMenuTopItem(0,actualItem,view);
		}

	}
	
	/**
	 * Returns the bound item's id, or 0 when no item is held.
	 */
	public int getDataId(){
    	if (mItem != null){
    		return mItem.getId(); 
    	}
    	return 0;
    }

	/**
	 * Builds the dialog menu from HomeVC.initialize(). It looks up each option row, hides every
	 * looked-up option except buy and share, and retitles buy to open for an installed app. It
	 * then wires the two remaining options, and each handler cancels the dialog after acting. type
	 * chooses the share template (0 music, otherwise game); str_time 1 closes the dialog
	 * automatically.
	 */
	public void openMenu(int type, final TopItem item, int str_time){

		final Dialog dialog = HomeVC.initialize();

		//dialogs options menu
		instalar= (LinearLayout) dialog.findViewById(R.id.install_update);
		mostrar_favorito = (LinearLayout) dialog.findViewById(R.id.bookmark);
		compartir=(LinearLayout) dialog.findViewById(R.id.share);
		abrir = (LinearLayout) dialog.findViewById(R.id.open);
		sitio_movil = (LinearLayout) dialog.findViewById(R.id.sitioMovil);
		comprar = (LinearLayout) dialog.findViewById(R.id.buy);
		detail = (LinearLayout) dialog.findViewById(R.id.detail);

		//dialogs options menu
		ln_instalar= (LinearLayout) dialog.findViewById(R.id.ln_install_update);
		ln_mostrar_favorito = (LinearLayout) dialog.findViewById(R.id.ln_bookmark);
		ln_abrir = (LinearLayout) dialog.findViewById(R.id.ln_open);
		ln_sitio_movil = (LinearLayout) dialog.findViewById(R.id.ln_sitioMovil);
		ln_detail = (LinearLayout) dialog.findViewById(R.id.ln_detail);

		// With str_time 1, a one-shot Timer cancels the dialog 1500 ms later and then cancels and
		// purges itself, so its thread does not linger.
		if (str_time == 1){
			final Timer mTimer = new Timer();
			TimerTask mTimerTask = new TimerTask() {	
				@Override
				public void run() {
					dialog.cancel();
					mTimer.cancel();
					mTimer.purge();
				}
			};
			mTimer.schedule(mTimerTask, 1500);
		}

		/*
		 * Setea la visibilidad de cada uno de los items del menu
		 * a falso esconde la opcion de instalar
		 */	
		instalar.setVisibility(View.GONE);
		ln_instalar.setVisibility(View.GONE);



		/*
		 * Visibilidad del boton de favoritos oculto
		 */
		mostrar_favorito.setVisibility(View.GONE);
		ln_mostrar_favorito.setVisibility(View.GONE);
		
		
		/*
		 * Visibilidad del boton abrir oculto
		 */
		abrir.setVisibility(View.GONE);
		ln_abrir.setVisibility(View.GONE);
		
		/*
		 * Visibilidad del boton ir al sitio movil oculto
		 */
		sitio_movil.setVisibility(View.GONE);	
		ln_sitio_movil.setVisibility(View.GONE);
		
		/*
		 * Visibilidad del boton detalle oculto
		 */
		detail.setVisibility(View.GONE);
		ln_detail.setVisibility(View.GONE);
		
		txt_comprar = (TextView) dialog.findViewById(R.id.txt_comprar);
		// For an installed app the buy label reads open instead, matching the launch that the buy
		// handler performs in that case.
		if(item.getStoreType()==1){
			if (item.getPackageName() != null) {
				if(AppDelegate.isAppInstalled(item.getPackageName())){
					txt_comprar.setText(R.string.menu_abrir);
				}
			}
		}
		
		// Same decision as onClickItem but keyed on store type 0: only 0 opens its own detail
		// (code 22). Every other store type follows the app path with store 1, either launching an
		// installed package (25) or opening the detail at position (21).
		comprar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(item.getStoreType()==0){

					Statistics.addNewTopItem(1, 22, item.getTitle(),null);
					// Here the detail index is the list position, as in the row click.
					AppDelegate.openDetailTopItem(0,position);

				}
				else{
					//apps
					if(item.getPackageName()!=null){
						if (AppDelegate.isAppInstalled(item.getPackageName())){
							
							AppDelegate.openAppInstall(item.getPackageName());
							
							Statistics.addNewTopItem(
                                    1,
                                    25,
                                    item.getTitle(),
                                    null
                                    );
							
						}else{
							
							Statistics.addNewTopItem(
									1,
                                    21,
                                    item.getTitle(),
                                    null
                                    );
							
							AppDelegate.openDetailTopItem(1,position);
						}
					}else{
						
						Statistics.addNewTopItem(
								1,
                                21,
                                item.getTitle (),
                                null
                                );
						AppDelegate.openDetailTopItem(1,position);
					}
				}
				dialog.cancel();
			}
		});
		

		// Share handler: Share.init() supplies the tag and template fields, and tablets use the
		// tablet tag. If actionShare throws with the configured template, the share is retried
		// with a literal template holding <name>-style placeholders and a fixed tag text.
		compartir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.i("musicaaa", "type"+type);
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

                if(type == 0){

                    try{

                        AppDelegate.actionShare(share.tMusic, item, item.getStoreType(), TAG);
                    }
                    catch(Exception e){

						AppDelegate.actionShare("¡Escucha <name> de <artist>! En <urlStore> ", item, item.getStoreType(), defTAG);
                    }

                }
                else{

                    try{

                        AppDelegate.actionShare(share.tGame, item, item.getStoreType(), TAG);
                    }
                    catch(Exception e){

						AppDelegate.actionShare("¡Descarga <name>! <urlStore>", item, item.getStoreType(), defTAG);
                    }

                }

                dialog.cancel();
            }
        });
	}

	/**
	 * Popup version of the dialog menu, anchored to the tapped view and built with the application
	 * context. HomeVC.onPrepareOptionsMenu prepares the popup_menu entries for this type and item
	 * id.
	 */
	@SuppressLint("NewApi")
	public void openPopupMenuTopItem(int type, final TopItem item, View view){

		PopupMenu popup = new PopupMenu(AppDelegate.getInstance().getApplicationContext(), view);
		popup.inflate(R.menu.popup_menu);
		HomeVC.onPrepareOptionsMenu(popup,type,"null",item.getId(),"");
		// Retitles buy to open for an installed app, as in the dialog menu.
		if(item.getStoreType()==1){
			if(item.getPackageName() != null){
				if (AppDelegate.isAppInstalled(item.getPackageName())){
					popup.getMenu().findItem(R.id.buy).setTitle(R.string.menu_abrir);
				}
			}
		}
		
		// Returns true only for buy and share, so any other menu id is reported as not handled.
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item2) {
				boolean isItemSelected = true;
				switch (item2.getItemId()) {
				case R.id.buy:
					// Buy follows the dialog menu's branching but takes the detail index from the
					// icon id instead of the position field; both hold the list position.
					if(item.getStoreType()==0){

						Log.i("position_click", " item: " + (item.getId()-1)+" "+ mainIcon.getId());
						Statistics.addNewTopItem(
								1,
                                22,
                                item.getTitle (),
                                null
                                );
						// As in the row click, the popup opens the detail at mainIcon's id,
						// which is the list position.
						AppDelegate.openDetailTopItem(0,mainIcon.getId());

					}
					else{
						//apps
						if(item.getPackageName()!=null){
							// On this path the statistics event is logged before the app is
							// launched.
							if (AppDelegate.isAppInstalled(item.getPackageName())){	
								Statistics.addNewTopItem(
										1,
                                        25,
                                        item.getTitle (),
                                        null
                                        );
								AppDelegate.openAppInstall(item.getPackageName());
							}else{
								
								Statistics.addNewTopItem(
										1,
                                        21,
                                        item.getTitle (),
                                        null
                                        );
								AppDelegate.openDetailTopItem(1,mainIcon.getId());
							}
						}else{
							
							Statistics.addNewTopItem(
									1,
                                    21,
                                    item.getTitle(),
                                    null
                                    );
							AppDelegate.openDetailTopItem(1,mainIcon.getId());
						}
					}
					break;
				case R.id.share:

					// Share is identical to the dialog's handler, including the fallback template
					// on exceptions; PopupMenu dismisses itself on selection, so no cancel call is
					// needed.
					Share share = new Share();
                    share.init();

                    String TAG;
                    String defTAG;

                    if(AppDelegate.isTablet){

                        TAG = share.tagAndTablet;
                        defTAG = "Promociones disponibles en Juegos para tablets";
                    }
                    else {

                        TAG = share.tagAnd;
                        defTAG = "Promociones disponibles en Aplicaciones";
                    }

                    if (type == 0) {

                        try {

                            AppDelegate.actionShare(share.tMusic, item, item.getStoreType(), TAG);
                        }
                        catch (Exception e) {

							AppDelegate.actionShare("¡Escucha <name> de <artist>! En <urlStore> ", item, item.getStoreType(), defTAG);
                        }

                    }
                    else {

                        try {

                            AppDelegate.actionShare(share.tGame, item, item.getStoreType(), TAG);
                        }
                        catch (Exception e) {

							AppDelegate.actionShare("¡Descarga <name>! <urlStore>", item, item.getStoreType(), defTAG);
                        }

                    }

                    break;
				default:
					isItemSelected = false;
					break;
				}
				return isItemSelected;
			}
		});
		popup.show();	
	}

}
