/*
 * Builds one list row for a catalog item (an "application", a "wrapper" or a "sitio movil" entry)
 * and turns taps on it into navigation plus a Statistics.addNew record. The constructor fills the
 * icon, title, description and update badge, and fixes the origin and section values that every
 * later statistic call passes. A tap on the row goes through onClickItem, while the menu button
 * goes through onClickMenu to a Dialog or onClickMenuPopup to a PopupMenu. Both menu paths first
 * reduce the item to a menu code (5, 6, 7 or 9) from its type, install state and update state. The
 * three click handlers each catch any exception, reload the item from DatabaseManager by itemId
 * and repeat the same dispatch on the reloaded copy.
 */
package com.draralor.contenedor.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.utils.CustomFontTextView;
import com.draralor.contenedor.utils.ImageManager;

import java.util.Hashtable;
import java.util.List;

/**
 * Row specialised for Items.Item; the superclass supplies view, mainIcon, titleTextView,
 * descriptionTextView, getItem() and the click hooks overridden here.
 */
public class IdeasItemView extends ViewItem<Items.Item> {

    /**
     * Only openMenuItem assigns these, on every call, so they hold the rows of the most recently
     * opened dialog. The listeners attached there work from the dialog and item captured for that
     * call, not from these fields.
     */
    private LinearLayout instalar, abrir, sitio_movil, comprar, detail, ln_instalar, ln_abrir, ln_sitio_movil, ln_buy,
            ln_mostrar_favorito, mostrar_favorito, compartir;
    private CustomFontTextView txt_favorites, txt_instalar;
    /**
     * Static, so one ImageManager and one Context are shared by every IdeasItemView. Each
     * constructor overwrites mContext, and the ImageManager is fetched from AppDelegate only once,
     * by the first row whose icon is a remote URL.
     */
    private static ImageManager imageManager;
    private static Context mContext;

    private UserPreferences userPreferences;
    private List<FavoriteItemDescriptor> favoritesHash;

    /**
     * Each IdeasItemView keeps its own values, set in the constructor and read by its listeners.
     */
    private int originForStatistics, mSectionForStatistic;

    /**
     * type picks the icon placeholder, whether the description shows and the statistics origin.
     * mSectionForStatistic is kept unchanged and passed to every Statistics.addNew call made by
     * this row.
     */
    public IdeasItemView(Context context, final Items.Item item, int type, int mSectionForStatistic) {
        super(context, item, type);
        mContext = context;

        // The row's view id becomes the numeric itemId of the catalog item.
        view.setId(item.itemId);
        Log.i("ideasItemView", type + " creando ideasItemView " + item.blobIcon);

        userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());

        // When the package is installed, the icon is the one the device's PackageManager reports
        // for it, and the catalog icon is ignored.
        if (AppDelegate.isAppInstalled(item.id)) {
            PackageInfo getInfo = null;
            try {
                getInfo = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(item.id, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            mainIcon.setImageDrawable(getInfo.applicationInfo.loadIcon(AppDelegate.getInstance().getApplicationContext().getPackageManager()));
        } else {
            // A urlIcon containing "http" is loaded remotely through the shared ImageManager, with
            // default_recomendados as placeholder for type 2 and default_ideas for every other
            // type. Any other urlIcon is treated as the name of a drawable in this app's package.
            if (item.urlIcon.contains("http")) {
                if (imageManager == null)
                    imageManager = AppDelegate.getInstance().getImageManager();
                imageManager.displayImage(item.urlIcon, item.previousUrlIcon, mainIcon, mContext, type == 2 ? R.drawable.default_recomendados : R.drawable.default_ideas);
            } else {
                // getIdentifier looks the name up at run time in this package's drawables and
                // returns 0 when no drawable has that name.
                mainIcon.setImageResource(context.getResources().getIdentifier(item.urlIcon, "drawable", context.getPackageName()));
            }
        }

        titleTextView.setText(item.name);


        // Type 4 rows show only icon and title; GONE removes the description from the layout
        // instead of just hiding it.
        if (type == 4) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setText(item.shortDescription);
        }


        // The update badge needs all three conditions: type "application", package installed, and
        // isAppWithUpdate reporting an update against item.version.
        if (item.type.equals("application")) {
            if (AppDelegate.isAppInstalled(item.id)) {
                if (AppDelegate.isAppWithUpdate(item.id, item.version)) {
                    showUpdate();
                }
            }
        }

        Log.i("item icon", " " + item.name);

        // Maps the row type to the statistics origin: 2 gives 4, 3 gives 5, and 4 or any other
        // value gives 0.
        switch (type) {
            case 2:
                originForStatistics = 4;
                break;
            case 3:
                originForStatistics = 5;
                break;
            case 4:
                originForStatistics = 0;
                break;
            default:
                originForStatistics = 0;
                break;
        }

        // "this" is needed because the parameter has the same name as the field.
        this.mSectionForStatistic = mSectionForStatistic;
    }

    @Override
    protected void onClickItem() {
        final Items.Item item = (Items.Item) getItem();
        Log.i("onClick ItemView IdeasItemView", "onClick Item" + item.name);

        try {
            if (item.type.equals("application")) {
                actionForApp(item);
            } else if (item.type.equals("wrapper")) {
                if (!DatabaseManager.searchBlockDetailFromDb(item.itemId)) {
                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 1);
                    AppDelegate.openDetail(item, 0);
                } else {
                    Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 1);
                    AppDelegate.actionWrapper(item.urlSite);
                }
            } else if (item.type.equals("sitio movil")) {
                Log.i("onClick ItemView IdeasItemView", "onClick Item" + item.itemId);
                if (!DatabaseManager.searchBlockDetailFromDb(item.itemId)) {
                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                    AppDelegate.openDetail(item, 0);
                } else {
                    Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                    actionSitioMovil(item);
                }
            }
        } catch (Exception ex) {
            // Any exception from the try lands here, whether it came from reading the item or from
            // one of the actions. The item is reloaded by itemId and run through the same
            // dispatch; nothing in this block is caught, so a second failure reaches the caller.
            final Items.Item item2 = (Items.Item) DatabaseManager.recoverItemFromDb(item.itemId);
            if (item2.type.equals("application")) {
                actionForApp(item2);
            } else if (item2.type.equals("wrapper")) {
                if (!DatabaseManager.searchBlockDetailFromDb(item2.itemId)) {
                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item2.itemId, 0, 1);
                    AppDelegate.openDetail(item2, 0);
                } else {
                    Statistics.addNew(8, originForStatistics, mSectionForStatistic, item2.itemId, 0, 1);
                    AppDelegate.actionWrapper(item2.urlSite);
                }
            } else if (item2.type.equals("sitio movil")) {
                if (!DatabaseManager.searchBlockDetailFromDb(item2.itemId)) {
                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item2.itemId, 0, 3);
                    AppDelegate.openDetail(item2, 0);
                } else {
                    Statistics.addNew(8, originForStatistics, mSectionForStatistic, item2.itemId, 0, 3);
                    actionSitioMovil(item2);
                }
            }
        }
    }

    @Override
    protected void onClickMenu(View v) {
        Log.i("onclick Menu Item", "onClick Menu Item");
        final Items.Item item = (Items.Item) getItem();

        try {
            if (item.type.equals("application")) {
                if (AppDelegate.isAppInstalled(item.id)) {
                    if (!AppDelegate.isAppWithUpdate(item.id, item.version)) {
                        openMenuItem(7, item, v);
                    } else {
                        openMenuItem(5, item, v);
                    }
                } else {
                    openMenuItem(6, item, v);
                }
            } else {
                openMenuItem(9, item, v);
            }
        } catch (Exception ex) {
            // Same code selection, repeated on the copy reloaded from the database.
            final Items.Item item2 = (Items.Item) DatabaseManager.recoverItemFromDb(item.itemId);
            if (item2.type.equals("application")) {
                if (AppDelegate.isAppInstalled(item2.id)) {
                    if (!AppDelegate.isAppWithUpdate(item2.id, item2.version)) {
                        openMenuItem(7, item2, v);
                    } else {
                        openMenuItem(5, item2, v);
                    }
                } else {
                    openMenuItem(6, item2, v);
                }
            } else {
                openMenuItem(9, item2, v);
            }
        }
    }

    /**
     * Three outcomes: installed with no update records event 4 and opens the app; installed with
     * an update records 9 and opens the store; not installed records 5 and opens the store. The
     * last argument is 2 when urlSite is non-null and 4 otherwise, the convention used for every
     * statistic recorded for an application in this class. For example, an installed app with no
     * update and a null urlSite calls addNew(4, origin, section, itemId, 0, 4) and then
     * openAppInstall.
     */
    private void actionForApp(final Items.Item item) {
        if (AppDelegate.isAppInstalled(item.id)) {
            if (!AppDelegate.isAppWithUpdate(item.id, item.version)) {
                if (item.urlSite != null)
                    Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                else
                    Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                AppDelegate.openAppInstall(item.id);
            } else {
                if (item.urlSite != null)
                    Statistics.addNew(9, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                else
                    Statistics.addNew(9, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                AppDelegate.openStore(item.urlApp);
            }
        } else {
            if (item.urlSite != null)
                Statistics.addNew(5, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
            else
                Statistics.addNew(5, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
            // Only the not-installed path starts the statistics service. It passes the package id
            // and itemId before the store opens.
            Statistics.startServiceForStatistic(mContext, item.id, item.itemId);
            AppDelegate.openStore(item.urlApp);
        }
    }

    /**
     * Records nothing itself; the callers add the statistic before calling this.
     */
    private void actionSitioMovil(Items.Item item) {
        AppDelegate.openBrowser(item.urlSite);
    }

    @Override
    protected void onClickMenuPopup(View v) {
        Log.i("onclick MenuPopup", "onClick MenuPopup");
        final Items.Item item = (Items.Item) getItem();
        Log.i("menu_item type ", "" + item.type);

        try {
            if (item.type.equals("application")) {
                if (AppDelegate.isAppInstalled(item.id)) {
                    if (!AppDelegate.isAppWithUpdate(item.id, item.version)) {
                        openPopupMenuItem(7, item, v);
                    } else {
                        openPopupMenuItem(5, item, v);
                    }
                } else {
                    openPopupMenuItem(6, item, v);
                }
            } else {
                openPopupMenuItem(9, item, v);
            }
        } catch (Exception ex) {
            final Items.Item item2 = (Items.Item) DatabaseManager.recoverItemFromDb(item.itemId);
            if (item2.type.equals("application")) {
                if (AppDelegate.isAppInstalled(item2.id)) {
                    if (!AppDelegate.isAppWithUpdate(item2.id, item2.version)) {
                        openPopupMenuItem(7, item2, v);
                    } else {
                        openPopupMenuItem(5, item2, v);
                    }
                } else {
                    openPopupMenuItem(6, item2, v);
                }
            } else {
                openPopupMenuItem(9, item2, v);
            }
        }
    }

    /**
     * Takes its dialog from HomeVC.initialize() and shows or hides rows according to the code. It
     * then attaches a listener to every row, visible or not. fav names this item for deletion by
     * its itemId string, marked as an ideas item.
     */
    public void openMenuItem(int type, final Items.Item item, View v) {

        final Dialog dialog = HomeVC.initialize();

        final FavoriteItemDescriptor fav = new FavoriteItemDescriptor();
        fav.id = String.valueOf(item.itemId);
        fav.isIdeasItem = true;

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
        txt_instalar = (CustomFontTextView) dialog.findViewById(R.id.txt_instalar);
        txt_favorites = (CustomFontTextView) dialog.findViewById(R.id.txt_bookmark);

        // Code 5 relabels the install row "Actualizar" and hides buy. The favorite label here and
        // in code 7 checks only the package id, while the final branch checks both itemId and
        // package id.
        if (type == 5) {
            txt_instalar.setText("Actualizar");
            comprar.setVisibility(View.GONE);
            ln_buy.setVisibility(View.GONE);
            // This hides the site row when urlSite is null or the text "null". The site row stays
            // visible for any other value.
            if (item.urlSite == null || item.urlSite.equals("null")) {
                sitio_movil.setVisibility(View.GONE);
                ln_sitio_movil.setVisibility(View.GONE);
            }

            if (DatabaseManager.isFavorite(item.id)) {
                txt_favorites.setText(R.string.menu_remove_favorito);
            } else {
                txt_favorites.setText(R.string.menu_add_favorito);
            }
        } else if (type == 7) {

            // Code 7 hides install and buy. Open, share, detail, favorite and, when urlSite is
            // set, the site row stay.
            instalar.setVisibility(View.GONE);
            ln_instalar.setVisibility(View.GONE);

            comprar.setVisibility(View.GONE);
            ln_buy.setVisibility(View.GONE);
            Log.i("itzu url Site", "" + item.urlSite);

            if (item.urlSite == null || item.urlSite.equals("null")) {
                sitio_movil.setVisibility(View.GONE);
                ln_sitio_movil.setVisibility(View.GONE);
            }

            if (DatabaseManager.isFavorite(item.id)) {
                txt_favorites.setText(R.string.menu_remove_favorito);
            } else {
                txt_favorites.setText(R.string.menu_add_favorito);
            }

        } else if (type == 6) {

            // Code 6 hides open, buy and favorite, so an uninstalled app keeps install, share,
            // detail and the site row when urlSite is set. The favorite label is left untouched
            // here.
            abrir.setVisibility(View.GONE);
            ln_abrir.setVisibility(View.GONE);
            comprar.setVisibility(View.GONE);
            ln_buy.setVisibility(View.GONE);
            mostrar_favorito.setVisibility(View.GONE);
            ln_mostrar_favorito.setVisibility(View.GONE);

            if (item.urlSite == null || item.urlSite.equals("null")) {
                sitio_movil.setVisibility(View.GONE);
                ln_sitio_movil.setVisibility(View.GONE);
            }

        } else {

            // Code 9, and any other code, leaves open, share, detail and favorite; install, site
            // and buy are hidden.
            instalar.setVisibility(View.GONE);
            ln_instalar.setVisibility(View.GONE);
            sitio_movil.setVisibility(View.GONE);
            ln_sitio_movil.setVisibility(View.GONE);
            comprar.setVisibility(View.GONE);
            ln_buy.setVisibility(View.GONE);

            if (!DatabaseManager.isFavorite(item.itemId) && !DatabaseManager.isFavorite(item.id)) {
                txt_favorites.setText(R.string.menu_add_favorito);
            } else {
                txt_favorites.setText(R.string.menu_remove_favorito);
            }

        }


        // Serves both install and update: it records event 10 and starts the statistics service,
        // then opens the store at urlApp and closes the dialog.
        instalar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (item.urlSite != null) {
                    Statistics.addNew(10, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                } else {
                    Statistics.addNew(10, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                }
                Statistics.startServiceForStatistic(mContext, item.id, item.itemId);
                AppDelegate.openStore(item.urlApp);
                dialog.cancel();


            }
        });

        // Toggles the favorite. If neither the itemId nor the package id is stored, it saves one
        // "id_item" entry holding the package id for applications or the itemId otherwise;
        // otherwise it deletes through onMenuClickDeleteFavorite with fav. In both cases HomeVC
        // repaints its favorite list, and this listener does not cancel the dialog.
        mostrar_favorito.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.i("onClick Favorite", "" + favoritesHash);

                if (!DatabaseManager.isFavorite(item.itemId) && !DatabaseManager.isFavorite(item.id)) {

                    Hashtable<String, String> favParams = new Hashtable<>();

                    if (item.type.equals("application")) {
                        favParams.put("id_item", item.id);
                    } else {
                        favParams.put("id_item", String.valueOf(item.itemId));
                    }
                    Log.i("saveToFavorites", "" + favParams);

                    DatabaseManager.saveFavorites(favParams);

                } else {
                    onMenuClickDeleteFavorite(fav);
                }

                Log.i("delete favorite mListener mDeleteFavoriteListener out if", "delete favrite " + item.id);

                HomeVC.paintFavoriteItems();


            }
        });

        compartir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // init() must run before the share templates and tags are read. The tablet flag
                // then chooses tagAndTablet or tagAnd, along with a matching default tag for the
                // fallback.
                Share share = new Share();
                share.init();
                String TAG = "";
                String defTAG = "";
                if (AppDelegate.isTablet) {
                    TAG = share.tagAndTablet;
                    defTAG = "Promociones disponibles en Juegos para tablets";
                } else {
                    TAG = share.tagAnd;
                    defTAG = "Promociones disponibles en Aplicaciones";
                }
                if (item.type.equals("application")) {

                    // Applications share with type 13 and the tApp template. If actionShare
                    // throws, it is retried once with a built-in template using the <name> and
                    // <urlStore> placeholders and the default tag.
                    int typeForShare = 13;
                    try {
                        AppDelegate.actionShare(share.tApp, item, typeForShare, TAG);
                    } catch (Exception ex) {
                        AppDelegate.actionShare("¡Te recomiendo <name>! Bájalo en <urlStore>", item, typeForShare, defTAG);
                    }
                } else {
                    // Other items share with type 9 and the tSite template, falling back to a
                    // template with <name> and <urlSite>.
                    int typeForShare = 9;
                    try {
                        AppDelegate.actionShare(share.tSite, item, typeForShare, TAG);
                    } catch (Exception ex) {
                        AppDelegate.actionShare("¡Visita <name> en <urlSite>!", item, typeForShare, defTAG);
                    }
                }
                dialog.cancel();
            }
        });

        // Opens by type: an application launches its installed package, a sitio movil opens
        // urlSite in the browser, and anything else goes through actionWrapper. Each records event
        // 4, with the last argument 2/4 for applications, 3 for sitio movil and 1 otherwise.
        abrir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.type.equals("application")) {
                    if (item.urlSite != null) {
                        Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                    } else {
                        Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                    }
                    AppDelegate.openAppInstall(item.id);
                    dialog.cancel();
                } else if (item.type.equals("sitio movil")) {
                    Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                    AppDelegate.openBrowser(item.urlSite);
                    dialog.cancel();
                } else {
                    Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 1);
                    AppDelegate.actionWrapper(item.urlSite);
                    dialog.cancel();
                }
            }
        });

        // Only application and sitio movil items record event 8. Any other type still opens
        // urlSite in the browser, but without a statistic.
        sitio_movil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.type.equals("application")) {
                    if (item.urlSite != null) {
                        Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                    } else {
                        Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                    }
                } else if (item.type.equals("sitio movil")) {
                    Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                }
                AppDelegate.openBrowser(item.urlSite);
                dialog.cancel();
            }
        });

        // Records event 3, with the last argument 2/4 for applications, 3 for sitio movil and 1
        // otherwise, then opens the detail screen with 0 as second argument.
        detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.type.equals("application")) {
                    if (item.urlSite != null) {
                        Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                    } else {
                        Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                    }
                } else if (item.type.equals("sitio movil")) {
                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                } else {
                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 1);
                }
                AppDelegate.openDetail(item, 0);
            }
        });
    }

    @SuppressLint("NewApi")
    public void openPopupMenuItem(int type, final Items.Item item, View v) {

        // The popup is anchored to v and built with the application context. After inflation,
        // HomeVC.onPrepareOptionsMenu receives the code, urlSite, itemId and package id before any
        // listener is set.
        PopupMenu popupMenu = new PopupMenu(AppDelegate.getInstance().getApplicationContext(), v);
        popupMenu.inflate(R.menu.popup_menu);
        HomeVC.onPrepareOptionsMenu(popupMenu, type, item.urlSite, item.itemId, item.id);

        // Unlike the dialog, applications are described by their package id with isIdeasItem left
        // at its default. Other items use the itemId and are marked as ideas items.
        final FavoriteItemDescriptor fav = new FavoriteItemDescriptor();

        if (item.type.equals("application")) {
            fav.id = String.valueOf(item.id);
        } else {
            fav.id = String.valueOf(item.itemId);
            fav.isIdeasItem = true;
        }


        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item2) {
                        // Returns true for the six handled menu ids. Any other id returns false,
                        // so that click is not consumed here.
                        boolean onOptionsItemSelected = false;
                        switch (item2.getItemId()) {
                            // Same open logic and event 4 codes as the dialog's open row.
                            case R.id.open:
                                if (item.type.equals("application")) {
                                    if (item.urlSite != null) {
                                        Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                                    } else {
                                        Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                                    }
                                    AppDelegate.openAppInstall(item.id);
                                } else if (item.type.equals("sitio movil")) {
                                    Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                                    AppDelegate.openBrowser(item.urlSite);
                                } else {
                                    Statistics.addNew(4, originForStatistics, mSectionForStatistic, item.itemId, 0, 1);
                                    AppDelegate.actionWrapper(item.urlSite);
                                }
                                onOptionsItemSelected = true;
                                break;
                            case R.id.detail:
                                if (item.type.equals("application")) {
                                    if (item.urlSite != null) {
                                        Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                                    } else {
                                        Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                                    }
                                } else if (item.type.equals("sitio movil")) {
                                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                                } else {
                                    Statistics.addNew(3, originForStatistics, mSectionForStatistic, item.itemId, 0, 1);
                                }
                                AppDelegate.openDetail(item, 0);
                                onOptionsItemSelected = true;
                                break;
                            // Same share selection and fallbacks as the dialog's share row.
                            case R.id.share:
                                Share share = new Share();
                                share.init();
                                Log.i("share ", "share");
                                String TAG = "";
                                String defTAG = "";
                                if (AppDelegate.isTablet) {
                                    TAG = share.tagAndTablet;
                                    defTAG = "Promociones disponibles en Juegos para tablets";
                                } else {
                                    TAG = share.tagAnd;
                                    defTAG = "Promociones disponibles en Aplicaciones";
                                }

                                if (item.type.equals("application")) {
                                    int typeForShare = 13;
                                    Log.i("share tApp", "" + share.tApp);
                                    try {
                                        Log.i("share tApp", "" + share.tApp);
                                        AppDelegate.actionShare(share.tApp, item, typeForShare, TAG);
                                    } catch (Exception ex) {
                                        Log.i("share tApp", "" + share.tApp);
                                        AppDelegate.actionShare("¡Te recomiendo <name>! Bájalo en <urlStore>", item, typeForShare, defTAG);
                                    }
                                } else {
                                    Log.i("share tApp", "" + share.tApp);
                                    int typeForShare = 9;
                                    try {
                                        AppDelegate.actionShare(share.tSite, item, typeForShare, TAG);
                                    } catch (Exception ex) {
                                        AppDelegate.actionShare("¡Visita <name> en <urlSite>!", item, typeForShare, defTAG);
                                    }
                                }
                                onOptionsItemSelected = true;
                                break;
                            // Same as the dialog's install row: event 10, statistics service, then
                            // the store at urlApp.
                            case R.id.instalar:
                                if (item.urlSite != null) {
                                    Statistics.addNew(10, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                                } else {
                                    Statistics.addNew(10, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                                }
                                Statistics.startServiceForStatistic(mContext, item.id, item.itemId);
                                AppDelegate.openStore(item.urlApp);
                                onOptionsItemSelected = true;
                                break;
                            // Same toggle as the dialog's favorite row, except that an application
                            // favorite is saved under the key "packageName" instead of "id_item".
                            case R.id.favorite:
                                Log.i("onClick Favorite", "" + favoritesHash);

                                if (!DatabaseManager.isFavorite(item.itemId) && !DatabaseManager.isFavorite(item.id)) {

                                    Hashtable<String, String> favParams = new Hashtable<>();

                                    if (item.type.equals("application")) {
                                        favParams.put("packageName", item.id);
                                    } else {
                                        favParams.put("id_item", String.valueOf(item.itemId));
                                    }
                                    Log.i("saveToFavorites", "" + favParams);

                                    DatabaseManager.saveFavorites(favParams);

                                } else {
                                    onMenuClickDeleteFavorite(fav);
                                }

                                Log.i("delete favorite mListener mDeleteFavoriteListener out if", "delete favrite " + item.id);

                                HomeVC.paintFavoriteItems();
                                onOptionsItemSelected = true;
                                break;
                            // Like the dialog's site row: event 8 only for application and sitio
                            // movil items, then the browser opens urlSite.
                            case R.id.go_site:
                                if (item.type.equals("application")) {
                                    if (item.urlSite != null) {
                                        Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 2);
                                    } else {
                                        Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 4);
                                    }
                                } else if (item.type.equals("sitio movil")) {
                                    Statistics.addNew(8, originForStatistics, mSectionForStatistic, item.itemId, 0, 3);
                                }
                                AppDelegate.openBrowser(item.urlSite);
                                onOptionsItemSelected = true;
                                break;
                        }
                        return onOptionsItemSelected;
                    }
                });

        // Shown only after the menu has been prepared and its listener attached.
        popupMenu.show();
    }
}
