/*
 * Tile for a favorite app identified by package name, showing its icon and label and offering two
 * menus, a dialog and a popup. Both menus look up the package in the stored catalog through
 * getIdeasItem. They use the match to open, install, share, show details or visit a site, while
 * removing the favorite needs only the package name. The dialog shows or hides each row depending
 * on whether the app is installed, whether an update exists and whether the catalog entry has a
 * site.
 */
package com.draralor.contenedor.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.PInfo;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.utils.CustomFontTextView;

import java.util.List;

public class FavoritesItem extends ViewItem<PInfo>{
	/**
	 * Kept so click and menu handlers know which package this tile stands for.
	 */
	private PInfo pInfo;
	
	
	public FavoritesItem(Context context, PInfo obj, int columnSize) {
		super(context, obj, columnSize);
		pInfo= obj;
		// obj.icon is null for packages that could not be found, which leaves the image empty.
		mainIcon.setImageDrawable(obj.icon);
		titleTextView.setText(obj.appname);
		// Favorites show no description, so that text view is taken out of the layout.
		descriptionTextView.setVisibility(View.GONE);
	}
	@Override
	protected void onClickItem(){
		Log.i("onClick item Favorite","onCLick item Favorite" + pInfo.pname);
		AppDelegate.openAppInstall(pInfo.pname);
	}

	@Override
	protected void onClickMenu(View v) {
		Log.i("onClick openMenuPInfo","onCLick openMenuPInfo");
		openMenuPInfo(pInfo.pname, v);
	}

	@Override
	protected void onClickMenuPopup(View v) {
		Log.i("onClick openPopupMenuPInfo","onCLick openPopupMenuPInfo");
		openPopupMenuPInfo(pInfo.pname,v);		
	}
	
	/**
	 * Dialog rows, looked up again on every openMenuPInfo call; most ln_ fields are hidden
	 * together with their like-named row.
	 */
	private LinearLayout compartir;
	private LinearLayout instalar;
	private LinearLayout abrir;
	private LinearLayout sitio_movil;
	private LinearLayout mostrar_favorito;
	private LinearLayout detail; 
	private LinearLayout ln_instalar;
	private LinearLayout ln_mostrar_favorito;
	private LinearLayout ln_buy;
	private LinearLayout ln_abrir;
	private LinearLayout ln_sitio_movil;
	private LinearLayout ln_detail;
	private LinearLayout comprar;
	private CustomFontTextView txt_favorites;
	private CustomFontTextView txt_instalar;
	
	public void openMenuPInfo(String strPkgName,View v) {
		// Every row below is found by id inside the dialog that HomeVC.initialize returns.
		final Dialog dialog= HomeVC.initialize();
		
		instalar = (LinearLayout) dialog.findViewById(R.id.install_update);
		mostrar_favorito = (LinearLayout) dialog.findViewById(R.id.bookmark);
		compartir = (LinearLayout) dialog.findViewById(R.id.share);
		abrir = (LinearLayout) dialog.findViewById(R.id.open);
		sitio_movil = (LinearLayout) dialog.findViewById(R.id.sitioMovil);
		comprar = (LinearLayout) dialog.findViewById(R.id.buy);
		detail = (LinearLayout) dialog.findViewById(R.id.detail);
		
		ln_instalar = (LinearLayout) dialog.findViewById(R.id.ln_install_update);
		ln_mostrar_favorito = (LinearLayout) dialog.findViewById(R.id.ln_bookmark);
		ln_buy = (LinearLayout) dialog.findViewById(R.id.ln_buy);
		ln_abrir = (LinearLayout) dialog.findViewById(R.id.ln_open);
		ln_sitio_movil = (LinearLayout) dialog.findViewById(R.id.ln_sitioMovil);
		ln_detail = (LinearLayout) dialog.findViewById(R.id.ln_detail);
		txt_favorites = (CustomFontTextView) dialog.findViewById(R.id.txt_bookmark);
		txt_instalar = (CustomFontTextView) dialog.findViewById(R.id.txt_instalar);
		//Look up the catalog item for this package
		final Items.Item itemIdeas =getIdeasItem(strPkgName);
		// Removal needs only the package name, so the descriptor is built here with isIdeasItem
		// false, the same form the grid adapter treats as an app favorite.
		final FavoriteItemDescriptor fav=new FavoriteItemDescriptor();
		fav.id=strPkgName;
		fav.isIdeasItem=false;
		
		// Set before the catalog check, so the bookmark row works whether or not a catalog item
		// matched.
		mostrar_favorito.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					onMenuClickDeleteFavorite(fav);
					
				}
			});
		
			
		
		// With a catalog match, share is shown, buy is hidden, and three cases follow. If the app
		// is installed with a newer catalog version, the install row is relabelled "Actualizar".
		// If it is installed and current, install is hidden. If it is not installed, open and
		// bookmark are hidden. In each case the mobile-site rows are hidden when urlSite is the
		// text "null".
		if (itemIdeas != null) {
			compartir.setVisibility(View.VISIBLE);
			if(AppDelegate.isAppInstalled(itemIdeas.id)){
				if(AppDelegate.isAppWithUpdate(itemIdeas.id,itemIdeas.version)){
				   txt_instalar.setText("Actualizar");
				   comprar.setVisibility(View.GONE);
					ln_buy.setVisibility(View.GONE);
				   if(itemIdeas.urlSite.equals("null")){
						sitio_movil.setVisibility(View.GONE);
						ln_sitio_movil.setVisibility(View.GONE);
						}
			   }
				else {
					instalar.setVisibility(View.GONE);
					ln_instalar.setVisibility(View.GONE);
					comprar.setVisibility(View.GONE);
					ln_buy.setVisibility(View.GONE);
					if(itemIdeas.urlSite.equals("null")){
						sitio_movil.setVisibility(View.GONE);
						ln_sitio_movil.setVisibility(View.GONE);
					}
				}
			}else{
				abrir.setVisibility(View.GONE);
				ln_abrir.setVisibility(View.GONE);
				comprar.setVisibility(View.GONE);
				ln_buy.setVisibility(View.GONE);
				mostrar_favorito.setVisibility(View.GONE);
				ln_mostrar_favorito.setVisibility(View.GONE);
				if(itemIdeas.urlSite.equals("null")){
					sitio_movil.setVisibility(View.GONE);
					ln_sitio_movil.setVisibility(View.GONE);
				}	
			}
			
			
			// Tablet devices send share.tagAndTablet and others share.tagAnd; the fixed Spanish
			// texts serve as the tag when the fallback template is used.
			final Share share = new Share();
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
			// Copied into final locals so the anonymous listeners below can capture them.
			final String tag=TAG;
			final String defaultTag=defTAG;
			instalar.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					AppDelegate.openStore(itemIdeas.urlApp);
					dialog.cancel();
				}
			});

			compartir.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {					
					// Application items share with type 13 and the app template, and everything
					// else with type 9 and the site template. If actionShare throws, it is called
					// again with a built-in template using <name> and <urlStore> or <urlSite>
					// placeholders and the default tag.
					if (itemIdeas.type.equals("application")) {
						int typeForShare = 13;
						try {							
							AppDelegate.actionShare(share.tApp, itemIdeas,typeForShare,tag);
						} catch (Exception e) {
							AppDelegate.actionShare("¡Te recomiendo <name>! Bájalo en <urlStore>", itemIdeas,typeForShare,defaultTag);
						}
					} else {
						int typeForShare = 9;
						try {
							AppDelegate.actionShare(share.tSite, itemIdeas,typeForShare,tag);
						} catch (Exception e) {
							AppDelegate.actionShare("¡Visita <name> en <urlSite>!", itemIdeas,typeForShare,defaultTag);
						}
					}
					dialog.cancel();
				}
			});
						
			
			abrir.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// An application is launched by its id, a "sitio movil" opens urlSite in the
					// browser, and any other type passes urlSite to actionWrapper; the dialog
					// closes afterwards.
					if (itemIdeas.type.equals("application")) {
						AppDelegate.openAppInstall(itemIdeas.id);
						dialog.cancel();
					} else if (itemIdeas.type.equals("sitio movil")) {
						AppDelegate.openBrowser(itemIdeas.urlSite);
						dialog.cancel();
					} else {
						AppDelegate.actionWrapper(itemIdeas.urlSite);
						dialog.cancel();
					}
				}
			});
			
			sitio_movil.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AppDelegate.openBrowser(itemIdeas.urlSite);
					dialog.cancel();
				}
			});
			
			detail.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					AppDelegate.openDetail(itemIdeas, 0);
				}
			});
		
		} else {
			// Without a catalog match only the bookmark row stays visible, relabelled to the
			// remove-favorite text, while its ln_mostrar_favorito companion is hidden.
			instalar.setVisibility(View.GONE);
			compartir.setVisibility(View.GONE);
			abrir.setVisibility(View.GONE);
			sitio_movil.setVisibility(View.GONE);
			comprar.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
			
			ln_instalar.setVisibility(View.GONE);
			ln_buy.setVisibility(View.GONE);
			ln_abrir.setVisibility(View.GONE);
			ln_sitio_movil.setVisibility(View.GONE);
			ln_detail.setVisibility(View.GONE);
			ln_mostrar_favorito.setVisibility(View.GONE);
			
			txt_favorites.setText(R.string.menu_remove_favorito);
		}
	}
	
	/**
	 * PopupMenu needs API 11, and the annotation silences the lint NewApi check for it.
	 */
	@SuppressLint("NewApi")
	public void openPopupMenuPInfo(String pname, View v) {
		
		// The popup is anchored to the tapped view v.
		PopupMenu popup = new PopupMenu(AppDelegate.getInstance().getApplicationContext(), v);
		popup.inflate(R.menu.popup_menu);
		
		
		HomeVC.onPrepareOptionsMenu(popup, 4, "null", 0,pname);
		final FavoriteItemDescriptor fav=new FavoriteItemDescriptor();
		fav.id=pname;
		fav.isIdeasItem=false;
		// Looked up once when the popup opens; each handler below uses this same result.
		final Items.Item itemIdeas=getIdeasItem(pname);
		
		
		 popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	            public boolean onMenuItemClick(MenuItem item) {
	                // Returning true marks the click as handled; ids not listed here return false.
	                switch (item.getItemId()) {
	                    case R.id.open:
	                    	 if(itemIdeas.type.equals("application")){
	        					 AppDelegate.openAppInstall(itemIdeas.id);	        					
	        				 }else if(itemIdeas.type.equals("sitio movil")){
	        					 AppDelegate.openBrowser(itemIdeas.urlSite);
	        				 }
	        				 else{
	        					 AppDelegate.actionWrapper(itemIdeas.urlSite);
	        				 }
	                        return true;
	                    case R.id.detail:
	                    	AppDelegate.openDetail(itemIdeas, 0);
	                        return true;
	                    case R.id.share:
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
	            			
	            			// Share is the only case that checks for a missing catalog item, and
	            			// it does nothing then; otherwise it follows the same type and
	            			// fallback rules as the dialog's share row.
	            			if (itemIdeas != null) {
	            				if (itemIdeas.type.equals("application")) {
	            					int typeForShare = 13;
	            					try {												
	            						AppDelegate.actionShare(share.tApp, itemIdeas,typeForShare,TAG);
	            					} catch (Exception e) {
	            						AppDelegate.actionShare("¡Te recomiendo <name>! Bájalo en <urlStore>", itemIdeas,typeForShare,defTAG);
	            					}
	            				} else {
	            					int typeForShare = 9;
	            					try {
	            						AppDelegate.actionShare(share.tSite, itemIdeas,typeForShare,TAG);
	            					} catch (Exception e) {
	            						AppDelegate.actionShare("¡Visita <name> en <urlSite>!", itemIdeas,typeForShare,defTAG);
	            					}
	            				}
	            			}
	                        return true;
	                    case R.id.instalar:
	                    	AppDelegate.openStore(itemIdeas.urlApp);
	                        return true;
	    				case R.id.favorite:	    				   
	    						// Removal works from the package name alone, without the catalog
	    						// item.
	    						onMenuClickDeleteFavorite(fav);
	    						 
	    					return true;
	    				case R.id.go_site:	    				   
	    							AppDelegate.openBrowser(itemIdeas.urlSite);
	 						 
	 					return true;
	                	
	                default:
	                    return false;
	                }
	            }
	        });

	        popup.show();
	}
	private Items.Item getIdeasItem(String pname) {
		// Reloads all items from the database on each call and returns the first item whose id
		// equals pname, searching applications before recomender. Entries with a null id are
		// skipped, and null is returned when neither list matches or both are null or empty.
		Items itemsRecovered = DatabaseManager.recoverItemsFromDb();
		List<Items.Item> lstApp = itemsRecovered.applications;
		List<Items.Item> lstRec = itemsRecovered.recomender;
		if (lstApp != null && !lstApp.isEmpty() && lstApp.size() > 0) {
			for (int i = 0; i < lstApp.size(); i++) {
				 String strPkgName = lstApp.get(i).id;
				if (strPkgName != null && pname.equals(strPkgName)) {
				
					
					return lstApp.get(i);
				}
			}

		}
		if (lstRec != null && !lstRec.isEmpty() && lstRec.size() > 0) {
			for (int i = 0; i < lstRec.size(); i++) {
				 String strPkgName = lstRec.get(i).id;
				if (strPkgName != null && pname.equals(strPkgName)) {
					
					return lstRec.get(i);
				}
			}
		}
		return null;
	}

	

}
