/*
 * Maps the app's data to and from the SQLite tables reached through DatabaseHelper.getInstance(),
 * turning model objects into ContentValues and cursor rows back into models. Catalogue sync runs
 * in two passes: identifyUpdatingItems marks each service item with newItem, mustUpdate,
 * meetsRequirements and date-error flags, then saveItems hides stored items the service dropped
 * and lets saveItem insert, fully update, update only the position, hide or skip each item from
 * those flags. saveItem numbers rows through the shared static position counter, which saveItems
 * resets before each list, so two syncs must not run at the same time. Item reads rebuild each
 * item's requirements, categories, screenshots and screenshot blobs from their child tables keyed
 * by itemId. getImageBytes and saveItems share a preference: a failed image download stops the new
 * JSON version from being stored.
 */
package com.draralor.contenedor.io.db;

import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.Element;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.PushNotification;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.StatisticsNewWidget;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.model.Type;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.WidgetMosaic;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.utils.DateUtils;
import com.draralor.contenedor.utils.SearchItem;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;

/**
 * Apart from the four transaction methods, which are instance methods, every member is static and
 * gets the helper on each call instead of holding a connection.
 */
public class DatabaseManager {

    private static String TAG_LOLLIPOP = "lollipop";
    private static String TAG = "new_widget_db";
    /**
     * One hour in milliseconds, 1 × 60 × 60 × 1000 = 3,600,000; it is a long, so getDateTime
     * multiplies in long arithmetic.
     */
    private static long ONE_HOUR = 1*(60*60*1000);
    /**
     * Log tag used only by recoveryFeedList.
     */
    private static String TAG_PRUEBAS_UPDATE = "tag_pruebas_update";
    /**
     * Running display order shared by saveItem calls within one list; saveItems sets it back to 0
     * before the applications loop and again before the recommendations loop.
     */
    static int position = 0;
    /**
     * Stored misComplete value that getAppData reads as complete; updateStatusUniqueUser writes 0
     * for complete and -1 for pending through its own locals.
     */
    private static int COMPLETE = 0;
    /**
     * Shared preferences handle, replaced by saveItems and by getImageBytes each time they need
     * it.
     */
    private static UserPreferences userPreferences;

    // guarda la info de servicio en la bd
    public static void saveItems (Items serviceItems, Long versionJson) {

        // obtenemos la db
        DatabaseHelper db = DatabaseHelper.getInstance();

        // obtenemos los items de sqlite
        Items itemsDB = recoverItemsFromDb();

        // oculta los items locales que ya no vienen en el servicio
        updateItemsVisibility (itemsDB, serviceItems, db);

        // saveItem acts only on the flags that identifyUpdatingItems sets, so that method is
        // expected to have run on both service lists before this one; the recovered items already
        // exclude hidden rows, so updateItemsVisibility only ever hides rows that are visible now.
        try{

            // Each list gets its own order starting at 0. Example for applications [A meets, B
            // fails, C meets]: A is index 0 and keeps 0, B does not bump the counter and is
            // written or hidden with 0, C bumps it to 1.
            position = 0;

            // ciclo para guardar cada item que llega de json en db
            for(int j = 0; j < serviceItems.applications.size(); j++) {
                 // The loop index is passed in because saveItem never increments position for
                 // index 0, so the first qualifying item at the head of a list stays at 0.
                 saveItem(serviceItems.applications.get(j), db, j);
            }

            // Recommendations restart at 0, so the position columns of the two sections overlap
            // and are only ordered within a section.
            position = 0;

            for(int i = 0; i < serviceItems.recomender.size(); i++){
                 saveItem(serviceItems.recomender.get(i), db, i);
            }

            // Read after both loops so that any download failure flagged by getImageBytes during
            // the sync is already stored in the preference.
            userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());

            // cambiamos la version solo si esta permitido actualizarla
            if(versionJson != null && userPreferences.getUpdateVersionJSON()) {
                // getImageBytes sets the update flag to false whenever an image cannot be fetched
                // or encoded, so a sync with a failed image keeps the previously stored version
                // under the key version.
                userPreferences.setJSONVersion("version", versionJson);
            }

        }catch (RuntimeException er){
            // The exception is rethrown unchanged; items saved before the failure stay as this
            // method wrote them, and the version is not updated.
            throw er;
        }
    }

    /**
     * Linear lookup by itemId, scanning applications first and then recomender and returning the
     * first match; with a duplicated id the applications entry wins, and null means no stored
     * visible row has that id.
     */
    private static Items.Item searchItemInDB(Items listItems, Items.Item item){

        // buscamos en servicios y posteriormente en recomendaciones, para encontrar el item correspondiente
        if(listItems.applications.size() > 0){
            for(int a = 0; a < listItems.applications.size(); a++){
                // itemId is compared as a primitive int with ==, so the match is by numeric value.
                if(item.itemId == listItems.applications.get(a).itemId){
                    return listItems.applications.get(a);
                }
            }
        }

        if(listItems.recomender.size() > 0){
            for(int r = 0; r < listItems.recomender.size(); r++){
                if(item.itemId == listItems.recomender.get(r).itemId){
                    return listItems.recomender.get(r);
                }
            }
        }

        // Because the caller's list comes from recoverItemsFromDb, null also covers rows that
        // exist but are hidden.
        return null;

    }

    // metodo para identificar tipos de items que vienen y van
    public static void identifyUpdatingItems(List<Items.Item> servicesItems){

        // Only visible rows are loaded, so a stored but hidden item is not found below and takes
        // the new-item branch; saveItem then finds its row by itemId and updates it instead of
        // inserting a second one.
        Items itemsDB = recoverItemsFromDb();
        Items.Item itemservice;
        Items.Item itemDB;

        // A RuntimeException anywhere in the scan only logs, and every item after the failing one
        // keeps the flags it had on entry.
        try{

            for(int j = 0; j < servicesItems.size(); j++){

                itemservice = servicesItems.get(j);
                // Finds the stored counterpart of this service item in either section, regardless
                // of which section the service now places it in.
                itemDB = searchItemInDB(itemsDB, servicesItems.get(j));

                if(itemDB != null){

                    Date date_json_obj_db;

                    // Both dates use the pattern yyyy-MM-dd HH:mm:ss.S; a stored value that does
                    // not parse marks databaseDateError and skips every other flag, and saveItem
                    // returns early for such items, leaving the stored row untouched, position
                    // included.
                    try {

                        // convertimos date guardada en la base de datos
                        date_json_obj_db = DateUtils.parse(itemDB.date, "yyyy-MM-dd HH:mm:ss.S");

                    } catch (Exception e) {
                        e.printStackTrace();
                        itemservice.databaseDateError = true;
                        continue;
                    }

                    Date date_json_obj_web;

                    // A service date that does not parse is handled by requirements: a qualifying
                    // item is forced through a full update with parseDateError set; otherwise no
                    // flag is set and saveItem falls to its last branch and hides the row.
                    try {

                        // convertimos date del nuevo json
                        date_json_obj_web = DateUtils.parse(itemservice.date, "yyyy-MM-dd HH:mm:ss.S");

                    } catch (Exception e) {

                        e.printStackTrace();
                        if (AppDelegate.getInstance().meetsTheRequirements(itemservice)) {

                            itemservice.parseDateError =  true;
                            itemservice.meetsRequirements = true;
                            itemservice.mustUpdate = true;
                            continue;

                        }

                        // Reached only when the service date is unreadable and the device does not
                        // qualify.
                        Log.d("DB_MANAGER", "Item " + Integer.toString(itemservice.itemId) + " " + itemservice.name + " Must not to be updated");
                        continue;

                    }

                    // Only a strictly newer service date triggers an update. An equal or older
                    // date sets meetsRequirements without calling meetsTheRequirements, so
                    // saveItem rewrites only the position column, unless mustUpdateForImage is
                    // also set on the item.
                    if (date_json_obj_web.compareTo(date_json_obj_db) > 0) {

                        // mustUpdate is set even when the device fails the requirements; saveItem
                        // then skips the update branches and hides the row.
                        itemservice.mustUpdate = true;

                        if(AppDelegate.getInstance().meetsTheRequirements(itemservice)) {
                            itemservice.meetsRequirements = true;
                        }
                    } else {

                        // item no se guardara ni eliminara
                        itemservice.meetsRequirements = true;
                        byte[] itemImageBlobDB = itemDB.blobIcon;

                    }

                }else{ // el json obj no esta en db

                    // No visible stored row matched, so the item is either truly new or a
                    // previously hidden row.
                    Log.i("json_obj not find ", itemservice.name);

                    // si cumple con todos lo requerimientos se marca el item como nuevo
                    // y se guardara mas adelante
                    if(AppDelegate.getInstance().meetsTheRequirements(itemservice)){

                        // All three flags are set, so saveItem inserts the row, or updates it in
                        // place when a hidden row with the same itemId already exists.
                        itemservice.newItem = true;
                        itemservice.meetsRequirements = true;
                        itemservice.mustUpdate = true;

                        Log.d("DB_MANAGER", "Item " + Integer.toString(itemservice.itemId) + " " + itemservice.name + " Must be saved");
                        Log.i("json_obj not find & requirements ok", itemservice.name);


                    }else{ // json_obj no cumple con los requerimientos

                        // item no se puede instalar, se marca como nuevo pero no se guardara
                        itemservice.newItem = true;
                        // meetsRequirements stays false, so saveItem logs the skip and writes
                        // nothing for this item.
                        Log.d("DB_MANAGER", "Item " + Integer.toString(itemservice.itemId) + " " + itemservice.name + " Must not to be saved");
                        Log.i("json_obj not find & requirements not", itemservice.name);

                    }

                }

                // One trace line per item with its final flags, useful to check which saveItem
                // branch it will take.
                Log.i(TAG_LOLLIPOP,
                        "identifyUpdatingItems " + itemservice.mustUpdate + " " + itemservice.newItem + " " + itemservice.meetsRequirements);

            }

        }catch(RuntimeException er){
            // The error is only logged; the caller gets no signal that the flags are incomplete.
            Log.i("json_obj update error", "Error");
        }

    }

    // guarda tabla del share en db
    public static void saveShare(Share shareOptions){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // The four share text columns map one to one onto Share fields.
        ContentValues cv = new ContentValues();
        cv.put("tApp", shareOptions.tApp);
        cv.put("tSite", shareOptions.tSite);
        cv.put("tGame", shareOptions.tGame);
        cv.put("tMusic", shareOptions.tMusic);

        // Phones and tablets store different fields in the same tag column; recoverShareFromDb
        // reads it back into the matching field with the same isTablet test.
        if(AppDelegate.isTablet){
            cv.put("tag", shareOptions.tagAndTablet);
        }else{
            cv.put("tag", shareOptions.tagAnd);
        }

        Log.i("shareOptions", ""+shareOptions);

        try{

            // Keeps Share to a single row: when any row exists it is updated where id = 1,
            // otherwise the first row is inserted, so the update relies on that single row having
            // id 1.
            Cursor c = db.executeQuery("SELECT * FROM Share");

            if(c.moveToNext()){

                db.updateRecord("Share", cv, "id = ?", Integer.toString(1));

            }else{

                db.insertRecord("Share", null, cv);

            }

            c.close();

        }catch(Exception e){
            // Errors are printed and swallowed; the caller cannot tell whether the row was saved.
            e.printStackTrace();
        }

    }

    // guarda push notification
    public static void savePushNotification(PushNotification push){

        DatabaseHelper db = DatabaseHelper.getInstance();
        // Each push field maps to one PushNotification column; the three recover methods below
        // read the same column names back.
        ContentValues cv = new ContentValues();
        cv.put("message", push.getMessage());
        cv.put("date", push.getDate());
        cv.put("id_action", push.getId_action());
        cv.put("value_action", push.getValue_action());
        cv.put("id_push", push.getPushId());
        cv.put("status", push.getStatus());
        cv.put("isWrapper", push.getIsWrapper());
        cv.put("id_paquete", push.getIdPaquete());
        cv.put("img_url", push.getImgUrl());
        cv.put("imghash", push.getImgHash());
        cv.put("ptype", push.getPtype());
        cv.put("show_time", push.getShowTime());
        cv.put("range", push.getRange());

        try{

            // Always inserts; a repeated id_push creates another row, and the single-push lookup
            // then returns the last of them.
            db.insertRecord("PushNotification", null, cv);

        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns MAX(_id) of the named table, which is concatenated into the SQL text, so callers
     * must pass a real table name. On an empty table MAX yields one row holding NULL, and getInt
     * reads that as 0.
     */
    public static int getHighestID(String _table){

        // Define the Query
        String MY_QUERY = "SELECT MAX(_id) FROM " + _table;

        // Get The Result
        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor _cur = db.executeQuery(MY_QUERY);
        // An aggregate query always returns exactly one row, so moving to the first row does not
        // need a check.
        _cur.moveToFirst();
        int ID=_cur.getInt(0);

        _cur.close();
        return ID;

    }

    // guarda info de los items
    private static void saveItem(Items.Item item, DatabaseHelper db, int i){

        UserPreferences userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());

        boolean allowsToUpdate = userPreferences.getItemAllowsToUpdate("allows_to_update", false);

        // Collects every Item column up front; the branches below decide whether it is inserted,
        // used for a full update, or ignored in favour of a position-only update.
        ContentValues cv = new ContentValues();

        Log.i("obtain json_obj info item ", new StringBuilder(String.valueOf(item.itemId)).append(" ").append(item.name).append(" ").
                append(item.isVisible).append(" ").append(allowsToUpdate).append(" ").append(item.mustUpdate).toString());

        // itemId is the key every Item query and child table uses; the id column holds the value
        // readToSearch returns as the package name and isPackageNameInIdeas searches by.
        cv.put("itemId", item.itemId);
        cv.put("id", item.id);
        cv.put("name", item.name);
        cv.put("urlIcon", item.urlIcon);
        cv.put("version", item.version);
        cv.put("urlApp", item.urlApp);
        cv.put("urlSite", item.urlSite);
        cv.put("description", item.description);
        cv.put("descrptionNew", item.descrptionNew);
        cv.put("type", item.type);
        cv.put("developer", item.developer);
        cv.put("date", item.date);
        cv.put("notification", item.notification);
        cv.put("disallowedUsers", item.disallowedUsers);
        cv.put("shortDescription", item.shortDescription);
        cv.put("fullDescription", item.fullDescription);
        cv.put("banner", item.banner);
        cv.put("cost", item.cost);
        cv.put("notificationType", item.notificationType);
        cv.put("section", item.section);
        cv.put("videoUrl", item.videoUrl);
        // Visibility comes from the service; makeInvisible is the only place in this class that
        // writes 0 directly.
        cv.put("isVisible", item.isVisible);

        // The icon blob is put only on content or image updates, so writing cv without it never
        // clears an icon already stored.
        if(item.mustUpdate || item.mustUpdateForImage) {
            cv.put("blobIcon", item.blobIcon);
        }

        // Only qualifying items after index 0 bump the counter. Example: recommendations [X fails,
        // Y meets, Z meets] give X 0, Y 1 and Z 2, so the first visible item can start at 1.
        if(item.meetsRequirements){

            // item cumple requerimientos
            if(i != 0) {
                position ++; // se incrementa siempre y cuando no sea el primer item de la lista
            }

        }

        // Position is put even for items that are later skipped or hidden; it only reaches the
        // table in the branches that write cv or cv_position.
        cv.put("position", position);

        // An unreadable stored date leaves the row exactly as it is; the position computed above
        // is discarded.
        if(item.databaseDateError){

            return;

        }

        Log.i("obtain json_obj info item.newItem ", new StringBuilder(String.valueOf(item.newItem)).append(" ").append(item.parseDateError).append(" ").
                append(item.meetsRequirements).append(" ").append(item.mustUpdate).toString());

        // newItem items are those identifyUpdatingItems did not find among visible rows, which
        // includes stored but hidden ones.
        if(item.newItem){

            // si el item es nuevo pero no cumple con los requerimientos de instalacion no sera puesto en db
            if(!item.meetsRequirements){

                // A non-qualifying new item is never written, so it does not appear in the table
                // at all.
                Log.d("DB_MANAGER", "Item " + Integer.toString(item.itemId) + " " + item.name + " Skipped, as this device do not meets the requirements"+ "in" + position);

            }else{

                // Looked up again without the visibility filter, so a hidden row with this itemId
                // is updated in place rather than inserted a second time.
                Cursor c = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(item.itemId));

                if(c.moveToNext()){

                    String previousURL = null;

                    // The previous icon URL is copied before the update so the old image can still
                    // be found after urlIcon changes.
                    try {
                        // si se actualiza item guardamos la url de imagen que teniamos en db
                        previousURL = c.getString(c.getColumnIndex("urlIcon"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // previousUrlIcon is only put when the old row had a URL, so a null never
                    // overwrites an earlier value.
                    if(previousURL != null){
                        cv.put("previousUrlIcon", previousURL);
                    }

                    // actualiza datos en db
                    db.updateRecord("Item", cv, "itemId = ?", Integer.toString(item.itemId));

                    // Child tables follow the parent row: requirements are upserted, while
                    // screenshots, blob screenshots and categories are deleted and reinserted for
                    // this itemId.
                    saveRequirements(item, db);
                    saveScreenshots(item, db);
                    saveBlobScreenshots(item, db);
                    saveCategories(item, db);

                    Log.d("DB_MANAGER", "Item " + Integer.toString(item.itemId) + " " + item.name + " Updated in " + position);

                }else{

                    // guarda datos en db
                    db.insertRecord("Item", null, cv);

                    // Same child-table rewrite as in the update branch, so a new item starts with
                    // complete requirements, screenshots and categories.
                    saveRequirements(item, db);
                    saveScreenshots(item, db);
                    saveBlobScreenshots(item, db);
                    saveCategories(item, db);

                    Log.d("json_obj save new item "," " + item.name);
                    Log.d("DB_MANAGER", "Item " + Integer.toString(item.itemId) + " " + item.name + " Saved" + "in" + position);


                }

                // Closed after the writes, since the cursor was only used to test for and read the
                // existing row.
                c.close();

            }

        }else if(item.parseDateError){

            // Here the service date could not be read; a non-qualifying device only hides an
            // existing row and never inserts one.
            if(!item.meetsRequirements){

                makeInvisible(item, db);
                Log.d("DB_MANAGER_ERROR", "Can't parse the date for Item " + Integer.toString(item.itemId)+" "+item.name+" and this device do not meets the requirements. For now, the item has became invisible" +
                        "in" + position);

            }else{

                // Unlike the newItem branch this moves to the first row without checking, because
                // parseDateError is set only for items identifyUpdatingItems matched to a stored
                // visible row; on an empty cursor getString throws, the catch leaves previousURL
                // null and the update matches no row.
                Cursor c = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(item.itemId));
                c.moveToFirst();

                String previousURL = null;

                try {
                    // si se actualiza item guardamos la url de imagen que teniamos en db
                    previousURL = c.getString(c.getColumnIndex("urlIcon"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(previousURL != null){
                    cv.put("previousUrlIcon", previousURL);
                }

                // actualiza datos en db
                db.updateRecord("Item", cv, "itemId = ?", Integer.toString(item.itemId));
                saveRequirements(item, db);
                saveScreenshots(item, db);
                saveBlobScreenshots(item, db);
                saveCategories(item, db);

                c.close();

                // The item is updated even though its date could not be compared, so the user
                // still sees the service's current data.
                Log.d("DB_MANAGER_ERROR", "Can't parse the date for Item " + Integer.toString(item.itemId)+" "+item.name+". Does the format has changed? For now, the Item was updated for to avoid issues to the user" +
                        "in" + position);
            }

        } else if(item.meetsRequirements) {

            // Unchanged item: only the position column is rewritten, leaving content, icon and
            // child tables as they were.
            if (!item.mustUpdate && !item.mustUpdateForImage) {

                Log.i("keyItem", i + " " + item.itemId );

                // A separate ContentValues is used so none of the prepared full-row values reach
                // the table.
                ContentValues cv_position = new ContentValues();
                cv_position.put("position", position);

                db.updateRecord("Item", cv_position, "itemId = ?", Integer.toString(item.itemId));
                Log.d("DB_MANAGER", "Item " + Integer.toString(item.itemId) + " " + item.name + " Already Stored" + "in" + position);

            }else{

                // Reached for items matched to a stored row whose service date is newer, or that
                // carry mustUpdateForImage.
                Log.i("json_obj update  ", new StringBuilder(String.valueOf(item.mustUpdate)).append(" ").append(item.itemId).append(" ").append(item.name).toString());

                // item se esta actualizando
                Cursor c = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(item.itemId));
                // The row is known to exist because only matched items reach this branch; the
                // first row supplies the previous icon URL.
                c.moveToFirst();

                String previousURL = null;

                try {
                    // si se actualiza item guardamos la url de imagen que teniamos en db
                    previousURL = c.getString(c.getColumnIndex("urlIcon"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(previousURL != null){
                    cv.put("previousUrlIcon", previousURL);
                }

                // Full update keyed by itemId, including blobIcon because mustUpdate or
                // mustUpdateForImage is true here.
                db.updateRecord("Item", cv, "itemId = ?", Integer.toString(item.itemId));

                // Children are rewritten on every full update, so removed screenshots or
                // categories disappear from the tables.
                saveRequirements(item, db);
                saveScreenshots(item, db);
                saveBlobScreenshots(item, db);
                saveCategories(item, db);

                c.close();

                Log.d("DB_MANAGER", "Item " + Integer.toString(item.itemId) + " " + item.name + " Updated" + "in" + position);

            }

        }else{ // el item no cumple los requerimientos y se marca como invisible

            // aqui se hace invisible los items que no puede acceder
            makeInvisible(item, db);
            // Covers items with a newer date but failed requirements and items whose service date
            // failed to parse on a non-qualifying device; no row is created if none exists.
            Log.d("DB_MANAGER", "Item " + Integer.toString(item.itemId) + " " + item.name + " Hidden" + "in" + position);

        }

    }

    // save item en db for widget
    public static long saveItemWidget(Element element_db) {

        DatabaseHelper db = DatabaseHelper.getInstance();

        Log.i(TAG, " id_item "
                + element_db.id_item + " elementId " + element_db.elementId + " urlIcon " + element_db.urlIcon + " wrapper " + element_db.wrapper + " description " + element_db.description);

        // Each Element field maps to a WidgetItem column; isDefault marks the rows
        // recoverElementsDefault returns.
        ContentValues cv_widget_item = new ContentValues();
        cv_widget_item.put("idItem", element_db.id_item);
        cv_widget_item.put("elementId", element_db.elementId);
        cv_widget_item.put("urlIcon", element_db.urlIcon);
        cv_widget_item.put("urlBuy", element_db.urlBuy);
        cv_widget_item.put("urlSite", element_db.urlSite);
        cv_widget_item.put("description", element_db.description);
        cv_widget_item.put("elementType", element_db.elementType);
        cv_widget_item.put("priceLegend", element_db.priceLegend);
        cv_widget_item.put("price", element_db.price);
        cv_widget_item.put("widgetSection", element_db.widgetSection);
        cv_widget_item.put("wrapper", element_db.wrapper);
        cv_widget_item.put("urlBanner", element_db.urlBanner);
        cv_widget_item.put("artistName", element_db.artistName);
        cv_widget_item.put("albumName", element_db.albumName);
        cv_widget_item.put("urlPlay", element_db.urlPlay);
        cv_widget_item.put("isDefault", element_db.isDefault);

        // insertRecord's result is returned as is; recoveryFeedList later looks WidgetItem rows up
        // by their id column through FeedList.idItemWidget.
        long id_created = db.insertRecord("WidgetItem", null, cv_widget_item);

        Log.i(TAG, " saveItemsWidget insert : " + cv_widget_item);

        return id_created;

    }

    // recupera los items actualmente en la tabla por defecto
    public static List <Element> recoverElementsDefault(){

        // Passed as the text 1 so it matches rows saved with isDefault set to 1.
        int isDefault = 1;
        List<Element> list_elements_default = new ArrayList<>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor = db.executeQuery("SELECT * FROM WidgetItem WHERE isDefault = ?", String.valueOf(isDefault));

        // Only part of the row is read; price, priceLegend, wrapper, urlBanner, artistName,
        // albumName, urlPlay and isDefault keep the Element defaults.
        while (cursor.moveToNext()) {

            Element element = new Element();
            element.id = cursor.getInt(cursor.getColumnIndex("id"));
            // idItem is read as an int and turned back into text, so a stored value such as 0042
            // comes back as 42.
            element.id_item = String.valueOf(cursor.getInt(cursor.getColumnIndex("idItem")));
            element.elementId = cursor.getString(cursor.getColumnIndex("elementId"));
            element.urlIcon = cursor.getString(cursor.getColumnIndex("urlIcon"));
            element.urlBuy = cursor.getString(cursor.getColumnIndex("urlBuy"));
            element.description = cursor.getString(cursor.getColumnIndex("description"));
            element.urlSite = cursor.getString(cursor.getColumnIndex("urlSite"));
            element.elementType = cursor.getInt(cursor.getColumnIndex("elementType"));
            element.widgetSection = cursor.getInt(cursor.getColumnIndex("widgetSection"));

            list_elements_default.add(element);

        }
        cursor.close();

        return list_elements_default;

    }

    /**
     * Returns the imgBlob stored for this exact URL text, or null when no row matches; with
     * several matches the last row read wins. Unlike getImageFromDB it matches urlImagen directly,
     * not the hash.
     */
    public static byte[] existImage(String urlImage){

        byte[] imgBlob = null;

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor = db.executeQuery("SELECT imgBlob FROM Image WHERE urlImagen = ?", urlImage);

        // Keeps overwriting imgBlob, so the result is the blob of the final matching row.
        while (cursor.moveToNext()) {

            imgBlob = cursor.getBlob(cursor.getColumnIndex("imgBlob"));

        }

        cursor.close();

        return imgBlob;

    }

    // guarda en db la info del mosaico que llega del servidor
    public static void saveWidgetMosaic(List<WidgetMosaic> widgetMosaic) {

        DatabaseHelper db = DatabaseHelper.getInstance();

        // One WidgetMosaic row is inserted per tile on every call; deletePreviousInfo is what
        // clears the old rows.
        for(int j = 0; j < widgetMosaic.size(); j++) {

            ContentValues cv_widget_mosaic = new ContentValues();

            cv_widget_mosaic.put("posId", widgetMosaic.get(j).posId);
            cv_widget_mosaic.put("feedId", widgetMosaic.get(j).feedId);
            cv_widget_mosaic.put("coordx", widgetMosaic.get(j).coordx);
            cv_widget_mosaic.put("coordy", widgetMosaic.get(j).coordy);
            cv_widget_mosaic.put("sizeWidth", widgetMosaic.get(j).sizeWidth);
            cv_widget_mosaic.put("sizeHeight", widgetMosaic.get(j).sizeHeight);
            cv_widget_mosaic.put("updateFreq", widgetMosaic.get(j).updateFreq);
            // currentPosition is the FeedList positionItem index recoveryFeedList shows and
            // advances for this tile.
            cv_widget_mosaic.put("currentPosition", widgetMosaic.get(j).currentPosition);

            // grabamos la fecha actual
            Date date = new Date();
            // baja a la hora, sin minutos, segundos ni milisegundos
            Calendar cal = Calendar.getInstance();
            // Truncated to the start of the current hour: 10:47:31.250 becomes 10:00:00.000, so
            // saves within one hour store the same dateUpdate.
            cal.setTime(date);
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            Date nd = new Date(cal.getTimeInMillis());

            // Stored as epoch milliseconds; recoveryFeedList later replaces it with now plus
            // updateFreq hours, which is not truncated.
            cv_widget_mosaic.put("dateUpdate", nd.getTime());

            // The formatted text is only used by the log line below.
            String dateInString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nd);

            Log.i("DATEEEE", dateInString+" feedId "+widgetMosaic.get(j).feedId);

            // countElements is the number of FeedList rows for this feedId, so saveFeedList must
            // run first or every count is 0; recoveryFeedList uses it as the modulus when rotating
            // a tile, where a count of 0 would throw ArithmeticException.
            Cursor cursor_countElements = db.executeQuery("SELECT feedId FROM FeedList WHERE feedId = ?", String.valueOf(widgetMosaic.get(j).feedId));

            cv_widget_mosaic.put("countElements", cursor_countElements.getCount());
            cursor_countElements.close();

            // Always inserts, so calling it twice without deletePreviousInfo leaves two rows per
            // posId.
            db.insertRecord("WidgetMosaic", null, cv_widget_mosaic);

            Log.i(TAG, " saveWidgetMosaic insert : " + cv_widget_mosaic + " posId " + widgetMosaic.get(j).posId + " feedId " + widgetMosaic.get(j).feedId + " currentPosition " + widgetMosaic.get(j).currentPosition);

        }

    }

    // recupera widget mosaic
    public static List <WidgetMosaic> recoverWidgetMosaic(){

        // Every stored tile is returned, in the order the query yields them.
        List<WidgetMosaic> list_widgetMosaic = new ArrayList<>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor = db.executeQuery("SELECT * FROM WidgetMosaic");

        while (cursor.moveToNext()) {

            WidgetMosaic widgetMosaic = new WidgetMosaic();
            widgetMosaic.posId = cursor.getInt(cursor.getColumnIndex("posId"));
            widgetMosaic.feedId = cursor.getInt(cursor.getColumnIndex("feedId"));
            widgetMosaic.coordx = cursor.getInt(cursor.getColumnIndex("coordx"));
            widgetMosaic.coordy = cursor.getInt(cursor.getColumnIndex("coordy"));
            widgetMosaic.sizeWidth = cursor.getInt(cursor.getColumnIndex("sizeWidth"));
            widgetMosaic.sizeHeight = cursor.getInt(cursor.getColumnIndex("sizeHeight"));
            widgetMosaic.updateFreq = cursor.getInt(cursor.getColumnIndex("updateFreq"));
            widgetMosaic.currentPosition = cursor.getInt(cursor.getColumnIndex("currentPosition"));
            // dateUpdate is read as epoch milliseconds, matching what saveWidgetMosaic and
            // recoveryFeedList write.
            widgetMosaic.dateUpdate = cursor.getLong(cursor.getColumnIndex("dateUpdate"));
            widgetMosaic.countElements = cursor.getInt(cursor.getColumnIndex("countElements"));

            list_widgetMosaic.add(widgetMosaic);

        }

        cursor.close();

        return list_widgetMosaic;

    }

    /*** método para añadir horas a una fecha y devolverlo, en milesegundos */
    private static Long getDateTime(int horas) {
        // Returns now plus the given hours in epoch milliseconds. Example: horas = 2 gives now +
        // 7,200,000.
        Date date = new Date();

        Long date_new = date.getTime() +(horas*ONE_HOUR);

        return date_new;

    }

    // grabamos feedId en db, posteriormente podremos relacionarlo con el id
    // en item widget
    public static void saveFeedList(Hashtable <String, List<Element>> feedListaDB){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Hashtable enumeration order is unspecified, but each row stores its own index in
        // positionItem, so the order in which feeds are written does not matter.
        Enumeration <String> enumKey = feedListaDB.keys();

        while(enumKey.hasMoreElements()){

            String key = enumKey.nextElement();
            // Each list is one feed; list order becomes positionItem starting at 0.
            List<Element> val = feedListaDB.get(key);

            for(int i = 0; i<val.size(); i++){

                ContentValues cv = new ContentValues();
                // The key is stored as the feedId text; saveWidgetMosaic and recoveryFeedList
                // query it with String.valueOf of the tile's int feedId, so keys must be plain
                // decimal numbers to match.
                cv.put("feedId", key);
                // Element.id must equal the id of the WidgetItem row for this element, since
                // recoveryFeedList looks WidgetItem up by that value.
                cv.put("idItemWidget", Integer.toString(val.get(i).id));
                // Zero-based index inside the feed; recoveryFeedList selects the row whose
                // positionItem equals the tile's currentPosition.
                cv.put("positionItem", i);

                db.insertRecord("FeedList", null, cv);

                Log.i(TAG, " saveFeedList insert : " + cv);

            }

        }

    }

    // recupera info de feedList y posteriormente con idWidgetItem,
    // en widgetItem
    public synchronized static Element recoveryFeedList(WidgetMosaic widgetMosaic, boolean isRemoteService){

        // Only this method is synchronized, on the DatabaseManager class, so concurrent rotations
        // run one at a time; other writers to WidgetMosaic are not serialised with it.
        Log.i(TAG_PRUEBAS_UPDATE, " current "+widgetMosaic.currentPosition+" feed "+String.valueOf(widgetMosaic.feedId)+isRemoteService);

        // Stays null when the feed has no row at the current position or its WidgetItem row no
        // longer exists.
        Element element = null;
        String cursor_sql = "";
        DatabaseHelper db = DatabaseHelper.getInstance();

        int indexRemoteService = 0;

        // Tiles with updateFreq 0 or less never rotate; with isRemoteService false the stored
        // position is only read.
        if(widgetMosaic.updateFreq > 0){

            ContentValues cv_widget_mosaic = new ContentValues();

            if(isRemoteService){

                // Advances and wraps. Example: currentPosition 2 with countElements 3 gives (2 +
                // 1) % 3 = 0, back to the first element of the feed.
                indexRemoteService = widgetMosaic.currentPosition;
                int totalElements = widgetMosaic.countElements;
                indexRemoteService = (indexRemoteService+1)%totalElements;

                // The caller's WidgetMosaic object is changed too, so the query below already
                // reads the new position.
                widgetMosaic.currentPosition = indexRemoteService;

                cv_widget_mosaic.put("currentPosition", widgetMosaic.currentPosition);
                // actualiza nueva fecha

                cv_widget_mosaic.put("dateUpdate", getDateTime(widgetMosaic.updateFreq));
                // posId is concatenated into the where clause, so each tile is keyed by its posId.
                db.updateRecord("WidgetMosaic", cv_widget_mosaic, "posId=" + widgetMosaic.posId);

            }

        }else{

            Log.i("index", " new widgteMosaic.updateFreq "+widgetMosaic.updateFreq+" feedId "+widgetMosaic.feedId+" "+widgetMosaic.updateFreq);

        }

        // LIKE with a plain number and no wildcards behaves as equality on positionItem; feedId is
        // bound as text.
        cursor_sql = "SELECT feedId, idItemWidget, positionItem " +
                "FROM FeedList WHERE positionItem LIKE "+widgetMosaic.currentPosition+" AND FeedList.feedId = ?";

        Cursor cursor_feedId = db.executeQuery(cursor_sql, String.valueOf(widgetMosaic.feedId));

        Log.i("TAG", "cursor feedId size " + cursor_feedId.getCount());

        // Only the first matching FeedList row is used, even if several share this position.
        if (cursor_feedId.moveToNext()){

            String id = cursor_feedId.getString(cursor_feedId.getColumnIndex("idItemWidget"));

            Log.i(TAG, "ID "+id);

            // The stored idItemWidget text is bound as the WidgetItem id to fetch the element's
            // full data.
            Cursor cursor_id_element = db.executeQuery("SELECT * FROM WidgetItem WHERE id = ?", id);

            Log.i("TAG", "cursor id size " + cursor_id_element.getCount());

            if (cursor_id_element.moveToNext()) {

                element = new Element();

                // base de datos
                element.id = cursor_id_element.getInt(cursor_id_element.getColumnIndex("id"));
                // idItem goes through getInt, so the text form is the numeric value of the stored
                // column.
                element.id_item = String.valueOf(cursor_id_element.getInt(cursor_id_element.getColumnIndex("idItem")));
                element.elementId = cursor_id_element.getString(cursor_id_element.getColumnIndex("elementId"));
                element.urlIcon = cursor_id_element.getString(cursor_id_element.getColumnIndex("urlIcon"));
                element.urlBuy = cursor_id_element.getString(cursor_id_element.getColumnIndex("urlBuy"));
                element.urlSite = cursor_id_element.getString(cursor_id_element.getColumnIndex("urlSite"));
                element.elementType = cursor_id_element.getInt(cursor_id_element.getColumnIndex("elementType"));
                element.widgetSection = cursor_id_element.getInt(cursor_id_element.getColumnIndex("widgetSection"));
                element.albumName = cursor_id_element.getString(cursor_id_element.getColumnIndex("albumName"));
                element.artistName = cursor_id_element.getString(cursor_id_element.getColumnIndex("artistName"));
                // price is read as a double, matching what saveItemWidget stored from
                // element_db.price.
                element.price = cursor_id_element.getDouble(cursor_id_element.getColumnIndex("price"));
                element.priceLegend = cursor_id_element.getString(cursor_id_element.getColumnIndex("priceLegend"));
                element.description = cursor_id_element.getString(cursor_id_element.getColumnIndex("description"));

                // wrapper is not read from the row, so this log shows the Element default for it.
                Log.d(TAG,
                        "element.id " + element.id + " element.elementId "
                                + element.elementId + " element.id_item " + element.id_item + " element.urlIcon "
                                + element.urlIcon + " element.urlBuy " + element.urlBuy + " element.urlSite "
                                + element.urlSite + " element.elementType  " + element.elementType
                                + " element.widgetSection " + element.widgetSection + " element.wrapper " + element.wrapper);

            }

            cursor_id_element.close();

        }

        // cerramos el cursor
        cursor_feedId.close();

        // Both cursors are closed before returning, whether or not an element was found.
        return element;
    }

    // guarda estadisticas del widget
    public static void saveStatisticsWidget(String action, String id_item, String name_item, int buy_direct){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Time.setToNow takes the current wall-clock time; toMillis(false) converts it to epoch
        // milliseconds for the Calendar.
        Time time = new Time();
        time.setToNow();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.toMillis(false));

        // para obtener grupos de una hora
        calendar.set(Calendar.MILLISECOND, 0);
        // Truncated to the start of the hour. Example: 14:35:12.400 becomes 14:00:00.000, so every
        // action within one hour shares a date and statistics group by hour.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);

        ContentValues cv = new ContentValues();
        cv.put("date", calendar.getTimeInMillis());
        cv.put("action", action);
        cv.put("id_item", id_item);
        cv.put("nameItem", name_item);
        cv.put("buy_direct", buy_direct);

        // Always inserts, so each user action in the same hour adds another row.
        db.insertRecord("StatisticsWidget", null, cv);

        Log.i(TAG, " saveStatistics " + time+" "+action+" "+id_item+" "+name_item+" "+buy_direct);

    }

    // eliminar las estadisticas viejas
    public static void deleteOldWidgetStatistics(long longExpiryTime){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Targets rows whose hour-bucket date is strictly older than longExpiryTime in epoch
        // milliseconds.
        Cursor c = db.executeQuery("DELETE FROM StatisticsWidget WHERE date < "+longExpiryTime);

        c.close();

    }

    // eliminar todas la estadisticas
    public static void deleteAllWidgetStatistics(){

        DatabaseHelper db = DatabaseHelper.getInstance();
        db.deleteRecord("StatisticsWidget", null, null);

    }

    // recupera estadisticas desde la fecha indicada
    public static List<StatisticsNewWidget> recoveryWidgetStatistics(long longExpiryTime){

        // Reads every statistic from longExpiryTime onward, inclusive.
        String MY_QUERY = "";
        int pos = 0;

        Hashtable <Integer, List<StatisticsNewWidget>> hastTable = new Hashtable<>();
        List<StatisticsNewWidget> list_statisticsNewWidget = new ArrayList<>();
        DatabaseHelper db = DatabaseHelper.getInstance();

        // Ordered by date, then id_item, action and buy_direct, so rows of one hour come out
        // grouped per item and action.
        MY_QUERY = "SELECT date, action, id_item, nameItem, buy_direct FROM StatisticsWidget  WHERE date >= "+longExpiryTime +" order by date, id_item, action, buy_direct";

        Cursor cursor = db.executeQuery(MY_QUERY);

        while (cursor.moveToNext()) {

            StatisticsNewWidget statisticsNewWidget = new StatisticsNewWidget();
            statisticsNewWidget.date = cursor.getLong(cursor.getColumnIndex("date"));
            statisticsNewWidget.action = cursor.getString(cursor.getColumnIndex("action"));
            statisticsNewWidget.id_item = cursor.getString(cursor.getColumnIndex("id_item"));
            statisticsNewWidget.name = cursor.getString(cursor.getColumnIndex("nameItem"));
            statisticsNewWidget.buy_direct = cursor.getInt(cursor.getColumnIndex("buy_direct"));

            // guarda la posicion del ultimo registro con id_item valido
            if(!statisticsNewWidget.id_item.equals("0") && !statisticsNewWidget.id_item.equals("-1")){

                // pos ends as the cursor index of the last row whose id_item is neither 0 nor -1;
                // with no such row it stays 0.
                pos = cursor.getPosition();

            }

            // Every row is added, including those with id_item 0 or -1.
            list_statisticsNewWidget.add(statisticsNewWidget);

        }

        cursor.close();

        // grabamos en hashtable
        hastTable.put(pos, list_statisticsNewWidget);

        return list_statisticsNewWidget;

    }

    // elimina info de 3 tablas para volver a ponerla
    public static void deletePreviousInfo(){

        // Clears the three widget tables together so a refresh can rebuild them; saveFeedList then
        // has to run before saveWidgetMosaic for countElements to be right.
        DatabaseHelper db = DatabaseHelper.getInstance();
        db.deleteRecord("WidgetMosaic", null, null);
        db.deleteRecord("WidgetItem", null, null);
        db.deleteRecord("FeedList", null, null);

    }

    /**
     * Upserts the single Requirements row for item.itemId: update when one exists, insert
     * otherwise, so repeated saves never duplicate it. item.requirements must not be null, and
     * recoverRequirementsFromDb reads the three values back as strings.
     */
    private static void saveRequirements(Items.Item item, DatabaseHelper db){

        ContentValues cv = new ContentValues();
        cv.put("itemId", item.itemId);
        cv.put("telephony", item.requirements.telephony);
        cv.put("minVersion",  item.requirements.minVersion);
        cv.put("nfc", item.requirements.nfc);

        // si ya existe en tabla Requeriments
        Cursor c = db.executeQuery("SELECT * FROM Requirements WHERE itemId = ?", Integer.toString(item.itemId));

        // The cursor is only a presence test; its contents are not read.
        if(c.moveToNext()){

            // actualiza datos en db Requeriments
            db.updateRecord("Requirements", cv, "itemId = ?", Integer.toString(item.itemId));

        }else{

            // guarda datos en db Requeriments
            db.insertRecord("Requirements", null, cv);

        }

        c.close();

    }

    // guarda las transacciones
    public void addTransaction(String transaction, List<String> idApps){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // The key column here is id_transaccion; getTransactions reads the same column back as an
        // int key.
        ContentValues cv = new ContentValues();
        cv.put("id_transaccion", transaction);
        String list_apps = "";
        boolean first = false;

        // Joins ids with commas: [a, b, c] becomes a,b,c and an empty list stores an empty string.
        // first turns true after the first element, so only later ones get a leading comma.
        for(int i = 0; i < idApps.size(); i++){

            if(!first){

                list_apps = new StringBuffer(list_apps).append(idApps.get(i)).toString();

            }else{

                list_apps = new StringBuffer(list_apps).append(",").append(idApps.get(i)).toString();

            }

            first = true;

        }

        cv.put("content_strings", list_apps);

        try {

            db.insertRecord("Transactions", null, cv);

        } catch (Exception e) {
            // Errors are printed and swallowed; the caller cannot tell whether the row was stored.
            e.printStackTrace();
        }


    }

    // remueve un transaction
    public void removeTransaction(int id_transaction){

        DatabaseHelper db = DatabaseHelper.getInstance();
        try {

            db.deleteRecord("Transactions", "id_transaction = ?", Integer.toString(id_transaction));

        } catch (Exception e) {

            e.printStackTrace();

        }



    }

    // obtiene los transactions
    public Hashtable<Integer ,String> getTransactions(){

        DatabaseHelper db = DatabaseHelper.getInstance();

        Hashtable<Integer ,String> transactions = new Hashtable<Integer ,String>();

        Cursor cursor = db.executeQuery("SELECT * FROM Transactions");

        // On an empty table moveToFirst fails and the first getInt throws, which the catch turns
        // into a break, so the result is an empty table.
        if(cursor != null) {

            cursor.moveToFirst();

            do{
                try{

                    // A null content_strings also ends the loop, because Hashtable rejects null
                    // values; rows read before that stay in the result, and a repeated key keeps
                    // the last value.
                    transactions.put(cursor.getInt(cursor.getColumnIndex("id_transaccion")), cursor.getString(cursor.getColumnIndex("content_strings")));

                }catch(Exception e){

                    break;

                }

            }while(cursor.moveToNext());

        }

        cursor.close();

        return transactions;

    }

    // obtiene la lista de transactions por id
    public List<String> getListTransaction(int id_transaction){

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor = db.executeQuery("SELECT content FROM Transactions WHERE id_transaction = ?", Integer.toString(id_transaction));

        List<String> transactions = new ArrayList<String>();

        // Same pattern as getTransactions: any read error ends the loop and keeps the entries read
        // so far, and an empty result means nothing could be read.
        if(cursor != null) {

            cursor.moveToFirst();

            do{
                try{

                    transactions.add(cursor.getString(cursor.getColumnIndex("content")));

                }catch(Exception e){

                    break;

                }

            }while(cursor.moveToNext());

        }

        cursor.close();

        return transactions;

    }

    /**
     * Replaces every Categories row for item.itemId with item.categories; an empty list leaves the
     * item with none. The id column holds the itemId, which recoverCategoriesFromDb and the search
     * query in readToSearch join on.
     */
    private static void saveCategories(Items.Item item, DatabaseHelper db){

        // One ContentValues is reused; each pass overwrites all three keys before its insert, so
        // no value carries over between rows.
        ContentValues cv = new ContentValues();

        Cursor c = db.executeQuery("SELECT * FROM Categories WHERE id = ?", Integer.toString(item.itemId));

        // The select only decides whether a delete is needed; the delete then removes every
        // earlier row for this item.
        if(c.moveToNext()){

            // borramos relacion anterior tabla Categories
            db.executeSQL("DELETE FROM Categories WHERE id = '"+Integer.toString(item.itemId)+"'");

        }

        // guardamos relacion en tabla Categories
        for(int i = 0; i < item.categories.size(); i++){

            cv.put("name", item.categories.get(i).name);
            cv.put("key",  item.categories.get(i).key);
            cv.put("id", item.itemId);

            // guarda datos en db Categories
            db.insertRecord("Categories", null, cv);

            // One log line per inserted category, with the item it belongs to.
            Log.i("add to table Categories ",item.categories.get(i).name+" "+item.categories.get(i).key+" "+item.itemId);

        }

        c.close();

    }

    /**
     * Inserts one Favoritos row from the packageName and id_item entries; an absent key reaches
     * the row as null. recoverFavoritiesFromDb treats a row with a non-null id_item as a catalogue
     * item and any other as a package. No duplicate check is made.
     */
    public static void saveFavorites(Hashtable <String, String> itemFavorito){

        DatabaseHelper db = DatabaseHelper.getInstance();

        Log.i("saveFavotites", "saveFavorites" +itemFavorito+" "+itemFavorito.get("packageName")+" "+itemFavorito.get("id_item"));

        ContentValues cv = new ContentValues();
        cv.put("packageName", itemFavorito.get("packageName"));
        cv.put("id_item", itemFavorito.get("id_item"));

        // guarda datos en db Favoritos
        db.insertRecord("Favoritos", null, cv);

    }

    /**
     * Adds the itemId to VisibleDetailItems with no duplicate check, so repeated calls add
     * repeated rows; searchBlockDetailFromDb then reports the item, and deleteBlockDeailItem
     * removes every row for it.
     */
    public static void saveBlockDetail(int id_item){

        DatabaseHelper db = DatabaseHelper.getInstance();

        Log.i("saveBlockDetail", "saveFavorites" + id_item);

        ContentValues cv = new ContentValues();
        cv.put("itemId", id_item);

        // guarda datos en db VisibleDetailItems
        db.insertRecord("VisibleDetailItems", null, cv);

    }

    /**
     * Replaces every Screenshots row for item.itemId with the URLs in item.screenshots, one row
     * per URL; an empty list leaves the item with no screenshots.
     */
    private static void saveScreenshots(Items.Item item, DatabaseHelper db){

        ContentValues cv = new ContentValues();

        Cursor c = db.executeQuery("SELECT * FROM Screenshots WHERE itemId = ?", Integer.toString(item.itemId));

        if(c.moveToNext()){

            // borramos los anteriores que traiga
            db.executeSQL("DELETE FROM Screenshots WHERE itemId = '"+Integer.toString(item.itemId)+"'");

        }

        // The reused ContentValues gets both keys on every pass before its insert.
        for(int i = 0; i < item.screenshots.size(); i++){

            cv.put("itemId", item.itemId);
            cv.put("urlScreen",  item.screenshots.get(i));

            // guarda datos en db Screenshots
            db.insertRecord("Screenshots", "id", cv);

        }

        c.close();

    }

    /**
     * Replaces every BlobScreenshots row for item.itemId with the byte arrays in
     * item.blobScreenshots, one row per image; an empty list clears them.
     */
    private static void saveBlobScreenshots(Items.Item item, DatabaseHelper db){

        ContentValues cv = new ContentValues();

        Cursor c = db.executeQuery("SELECT * FROM BlobScreenshots WHERE itemId = ?", Integer.toString(item.itemId));

        if(c.moveToNext()){

            // borramos los anteriores que traiga
            db.executeSQL("DELETE FROM BlobScreenshots WHERE itemId = '"+Integer.toString(item.itemId)+"'");

        }


        // Each blob becomes its own row, read back by recoverBlobScreenshotsFromDb.
        for(int i = 0; i < item.blobScreenshots.size(); i++){

            cv.put("itemId", item.itemId);
            cv.put("blobScreenshot",  item.blobScreenshots.get(i));

            // guarda datos en db BlobScreenshots
            db.insertRecord("BlobScreenshots", "id", cv);

        }

        c.close();

    }

    // solo puede existir una unica fila de container id
    public static void saveContainerId(int container_id){

        // AppData is kept to one row: every save method that follows checks for any row, updates
        // all rows with a null where clause or inserts the first one, so the first save creates
        // the row and later saves fill other columns of it.
        DatabaseHelper db = DatabaseHelper.getInstance();

        try{

            ContentValues cv = new ContentValues();
            cv.put("container_id", container_id);
            // Only tests whether the AppData row exists; the selected column is not read.
            Cursor c = db.executeQuery("SELECT container_id FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData",cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            // Any RuntimeException in this block is swallowed, so a failed save is silent to the
            // caller.
            c.close();

        }catch(RuntimeException er){}

    }

    // solo puede existir una unica fila de useragent
    public static void saveUseragent(String useragent){

        // Same single-row upsert as saveContainerId, for the useragent column; getAppData maps a
        // null useragent to an empty string.
        DatabaseHelper db = DatabaseHelper.getInstance();

        try{

            ContentValues cv = new ContentValues();
            cv.put("useragent", useragent);
            Cursor c = db.executeQuery("SELECT useragent FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData",cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    // solo puede existir una unica fila de AppData
    public static void saveMsisdn(String msisdn, AppData app_data){

        // Null or empty input is ignored; a non-numeric value makes parseLong throw
        // NumberFormatException, a RuntimeException swallowed below, so nothing is written.
        if(msisdn == null || msisdn.equals("")) return;

        DatabaseHelper db = DatabaseHelper.getInstance();

        try{

            // Stored as a number, so leading zeros are dropped: 0042 is stored as 42.
            Long m_siSdn = Long.parseLong(msisdn);
            ContentValues cv = new ContentValues();
            cv.put("msisdn", m_siSdn);
            // The status is stored as its int value; getAppData turns it back with
            // AppData.Status.create.
            cv.put("msisdnStatus", app_data.msisdnStatus.getValue());

            Cursor c = db.executeQuery("SELECT msisdn, msisdnStatus FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData",cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    // solo puede existir una unica fila de AppData
    public static void saveToken(String token, AppData app_data){

        // Null or empty tokens are ignored; the token and its status are written in the same
        // update.
        if(token == null || token.equals(""))return;

        DatabaseHelper db = DatabaseHelper.getInstance();
        Log.i("data_save_token ", " saving token");

        try{

            ContentValues cv = new ContentValues();
            cv.put("token", token);
            cv.put("tokenStatus", app_data.tokenStatus.getValue());

            Cursor c = db.executeQuery("SELECT token, tokenStatus FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData", cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    // solo puede existir una unica fila de AppData
    public static void saveAccesToken(String access_token){

        // No input check here: a null access_token is stored as null and getAppData maps it to an
        // empty string.
        DatabaseHelper db = DatabaseHelper.getInstance();

        try{

            ContentValues cv = new ContentValues();
            cv.put("access_token", access_token);
            Cursor c = db.executeQuery("SELECT access_token FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData", cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    // solo puede existir una unica fila de AppData
    public static void saveIdUser(String id_user){

        // Only null is rejected; getAppData later keeps id_user only when it parses as a number
        // above zero.
        if(id_user == null) return;

        DatabaseHelper db = DatabaseHelper.getInstance();

        try{

            ContentValues cv = new ContentValues();
            cv.put("id_user", id_user);
            Cursor c = db.executeQuery("SELECT id_user FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData", cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    /**
     * Log tag used by saveSIMID.
     */
    static String TAG_UNIQUE_ID_USER = "tag_unique_id_user";

    // solo puede existir una unica fila de AppData
    public static void saveSIMID(String imsi, AppData app_data){

        // Null or empty input is ignored; the value and its status are written together to the
        // imsi and imsiStatus columns.
        if(imsi == null || imsi.equals("")) return;

        Log.i(TAG_UNIQUE_ID_USER, "validateIMSI "+imsi);

        DatabaseHelper db = DatabaseHelper.getInstance();
        Log.i("data_save_simid ", " "+imsi);

        try{

            ContentValues cv = new ContentValues();
            cv.put("imsi", imsi);
            cv.put("imsiStatus", app_data.imsiStatus.getValue());

            Cursor c = db.executeQuery("SELECT simid, imsiStatus FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData",cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    // solo puede existir una unica fila de AppData
    public static void saveIMEI(String imei, AppData app_data){

        // Null or empty input is ignored; the value and its status are written together.
        if(imei == null || imei.equals("")) return;

        DatabaseHelper db = DatabaseHelper.getInstance();
        Log.i("data_save_imei ", " "+imei);

        try{

            ContentValues cv = new ContentValues();
            cv.put("imei", imei);
            cv.put("imeiStatus", app_data.imeiStatus.getValue());

            Cursor c = db.executeQuery("SELECT imei, imeiStatus FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData",cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    //solo puede existir una unica fila de AppData
    public static void updateStatusUniqueUser(AppData app_data){

        // A null AppData writes nothing.
        if(app_data == null)return;

        DatabaseHelper db = DatabaseHelper.getInstance();

        try{

            // Only statuses equal to Sent are put, so any other status leaves its column as it
            // was; misComplete is always written.
            ContentValues cv = new ContentValues();

            // si estatus fue enviado entonces guarda en db
            if(app_data.msisdnStatus.equals(AppData.Status.Sent)){
                cv.put("msisdnStatus", app_data.msisdnStatus.getValue());

            }

            if(app_data.tokenStatus.equals(AppData.Status.Sent)){
                cv.put("tokenStatus", app_data.tokenStatus.getValue());
            }

            if(app_data.imeiStatus.equals(AppData.Status.Sent)){
                cv.put("imeiStatus", app_data.imeiStatus.getValue());
            }

            if(app_data.imsiStatus.equals(AppData.Status.Sent)){
                cv.put("imsiStatus", app_data.imsiStatus.getValue());
            }

            // COMPLETE 0 matches the class constant getAppData compares against, so PENDING -1
            // reads back as misComplete false.
            int COMPLETE = 0;
            int PENDING = -1;

            if(app_data.misComplete){

                cv.put("misComplete", COMPLETE);

            }else{

                cv.put("misComplete", PENDING);

            }

            // The selected columns are not read; the cursor only tells update from insert.
            Cursor c = db.executeQuery("SELECT msisdnStatus, tokenStatus, imeiStatus, imsiStatus, misComplete FROM AppData");

            if(c.moveToNext()){

                // actualiza datos en db
                db.updateRecord("AppData", cv, null);

            }else{

                db.insertRecord("AppData", null, cv);

            }

            c.close();

        }catch(RuntimeException er){}

    }

    // guarda el icono y la ruta del widget para el item
    public static void updateItemForImageWidget(byte[] icon_widget, int itemId, String path_widget){

        DatabaseHelper db = DatabaseHelper.getInstance();

        Log.i("widget json_obj makeInvisible", " "+itemId+" "+path_widget+" "+icon_widget);

        // Path and icon are written only when the Item row already exists; no row is created
        // otherwise.
        ContentValues cv = new ContentValues();
        cv.put("path_widget", path_widget);
        cv.put("icon_widget", icon_widget);

        Cursor c = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(itemId));

        if(c.moveToNext()){

            // ya existe, lo actualizamos
            db.updateRecord("Item", cv, "itemId = ?", Integer.toString(itemId));

        }

        c.close();

    }

    // marca el item como no visible si existe en db
    private static void makeInvisible(Items.Item item, DatabaseHelper db){

        // Sets isVisible to 0 rather than deleting, so the row, its children and its icon stay;
        // visible-only reads skip it, while hasItemInDb, recoverItemFromDb and
        // recoverItemsSiteFromDb still return it. Nothing happens when no row has this itemId.
        Log.i("json_obj makeInvisible", " "+item.itemId+" "+item.name);

        ContentValues cv = new ContentValues();
        cv.put("isVisible", 0);

        Cursor c = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(item.itemId));

        if(c.moveToNext()){

            // ya existe lo actualizamos a visible = 0
            db.updateRecord("Item", cv, "itemId = ?", Integer.toString(item.itemId));

        }

        c.close();

    }

    // devuelve true si hay al menos un item guardado
    public static boolean thereAreData(){

        boolean thereAreInfo = false;

        DatabaseHelper db = DatabaseHelper.getInstance();

        // LIMIT 1 reads at most one row; any stored item counts, visible or hidden.
        Cursor c = db.executeQuery("SELECT keyItem FROM Item LIMIT 1");

        if(c.moveToNext()){

            c.close();
            Log.i("thereAreData", " true ");
            thereAreInfo = true;

        }else{

            c.close();
            Log.i("thereAreData", " false ");

        }

        return thereAreInfo;

    }

    // recuperando bitmap de imagen para item
    public static byte[] recoveryBitmapForItem(int item_id){

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor = db.executeQuery("SELECT blobIcon FROM Item WHERE itemId = ?", Integer.toString(item_id));

        byte[] byte_image = null;

        // Keeps the last matching blob; null when no row matches or its icon was never stored.
        while (cursor.moveToNext()) {

            byte_image = cursor.getBlob(cursor.getColumnIndex("blobIcon"));

        }

        cursor.close();

        return byte_image;

    }

    // duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String value){

        // Doubles single quotes so the value can sit inside a quoted SQL literal: O'Neil becomes
        // O''Neil. LIKE wildcards % and _ are left untouched and still match patterns.
        return value == null ? null : value.replace("'", "''");

    }

    // recuperando arreglo para buscar en search items
    public static ArrayList<SearchItem> readToSearch(String searchTerm){

        ArrayList<SearchItem> recordsList = new ArrayList<SearchItem>();

        // The escaped term goes into all three queries; the installed-app filter at the end uses
        // the raw term.
        String escapedTerm = escapeSql(searchTerm);

        String sql0 = "";
        // Each query is capped by LIMIT 0,8, offset 0 and count 8, so the database part returns at
        // most 24 rows.
        sql0 = new StringBuilder(String.valueOf(sql0)).append("SELECT * FROM games_tops").toString();
        sql0 = new StringBuilder(String.valueOf(sql0)).append(" WHERE games_tops.title LIKE '%").append(escapedTerm).
                append("%' OR games_tops.publisher LIKE '%").append(escapedTerm).append("%'").toString();
        sql0 = new StringBuilder(String.valueOf(sql0)).append(" LIMIT 0,8").toString();

        String sql1 = "";
        sql1 = new StringBuilder(String.valueOf(sql1)).append("SELECT * FROM music_tops").toString();
        sql1 = new StringBuilder(String.valueOf(sql1)).append(" WHERE music_tops.title LIKE '%").append(escapedTerm).
                append("%' OR music_tops.publisher LIKE '%").append(escapedTerm).append("%'").toString();
        sql1 = new StringBuilder(String.valueOf(sql1)).append(" LIMIT 0,8").toString();

        String sql2 = "";
        // The left join can yield one row per matching category; GROUP BY Item.itemId folds those
        // into one row per item, and only visible items match.
        sql2 = new StringBuilder(String.valueOf(sql2)).append("SELECT Item.* FROM Item LEFT JOIN Categories ").toString();
        sql2 = new StringBuilder(String.valueOf(sql2)).append(" ON Item.itemId = Categories.id ").toString();
        sql2 = new StringBuilder(String.valueOf(sql2)).append(" WHERE isVisible = 1 AND (Item.name LIKE '%").append(escapedTerm)
                .append("%' OR Item.fullDescription LIKE '%").append(escapedTerm).append("%' OR Categories.name LIKE '%").append(escapedTerm).append("%')").toString();
        sql2 = new StringBuilder(String.valueOf(sql2)).append(" GROUP BY Item.itemId").toString();
        sql2 = new StringBuilder(String.valueOf(sql2)).append(" LIMIT 0,8").toString();

        Log.i("search_to_user ", ""+sql1);

        DatabaseHelper db = DatabaseHelper.getInstance();

        // obtener objetos coincidentes con aplicaciones
        Cursor cursor2 = db.executeQuery(sql2);

        // Catalogue hits come first in the result, with section 3; games tops come next, then
        // music tops, then installed apps with section 8.
        if (cursor2.moveToFirst()){
            do{
                String objectName = cursor2.getString(cursor2.getColumnIndex("name"));
                String objectDesc = cursor2.getString(cursor2.getColumnIndex("description"));
                String objectSection = String.valueOf(3);
                // The Item id column is what is returned as the package name for catalogue hits.
                String objectPackageName = cursor2.getString(cursor2.getColumnIndex("id"));
                String objectId = cursor2.getString(cursor2.getColumnIndex("itemId"));
                String objectUrlIcon = cursor2.getString(cursor2.getColumnIndex("urlIcon"));
                String objectType = cursor2.getString(cursor2.getColumnIndex("type"));
                String objectSite = cursor2.getString(cursor2.getColumnIndex("urlSite"));
                String objectUrlApp = cursor2.getString(cursor2.getColumnIndex("urlApp"));

                SearchItem myObject = new SearchItem(objectName, objectDesc, objectSection, objectPackageName, objectId, null, objectUrlIcon, objectType, objectSite, objectUrlApp);

                Log.i("add object ideas", objectName +" "+cursor2.getCount()+" ");
                recordsList.add(myObject);

            } while (cursor2.moveToNext());
        }

        cursor2.close();

        Log.i("sentence ", ""+sql0);
        // obtener objetos coincidentes con juegos top
        Cursor cursor = db.executeQuery(sql0);

        if (cursor.moveToFirst()){
            do{
                String objectName = cursor.getString(cursor.getColumnIndex("title"));
                String objectDesc = cursor.getString(cursor.getColumnIndex("publisher"));
                // store is read as text and parsed below; per the existing comments 0 is music and
                // 1 is games, and only store 1 reads package_name.
                String objectSection = cursor.getString(cursor.getColumnIndex("store"));
                String objectPackageName = null;

                // 0 = music top ideas
                // 1 = games top ideas
                if(Integer.parseInt(objectSection) == 1){
                    objectPackageName = cursor.getString(cursor.getColumnIndex("package_name"));
                }

                // top_id is returned as the object id and price as its cost.
                String objectId = cursor.getString(cursor.getColumnIndex("top_id"));
                String objectCosto = cursor.getString(cursor.getColumnIndex("price"));

                SearchItem myObject = new SearchItem(objectName, objectDesc, objectSection, objectPackageName, objectId, objectCosto, null, null, null, null);
                Log.i("search_product_list", objectName+" id "+objectId);
                recordsList.add(myObject);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // obtener objetos coincidentes con musica top
        Cursor cursor1 = db.executeQuery(sql1);

        if (cursor1.moveToFirst()){
            do{
                String objectName = cursor1.getString(cursor1.getColumnIndex("title"));
                String objectDesc = cursor1.getString(cursor1.getColumnIndex("publisher"));
                // Music rows go through the same store test, so a music row stored with store 1
                // would also return a package name.
                String objectSection = cursor1.getString(cursor1.getColumnIndex("store"));
                String objectPackageName = null;

                // 0 = music top ideas
                // 1 = games top ideas
                if(Integer.parseInt(objectSection) == 1){
                    objectPackageName = cursor1.getString(cursor1.getColumnIndex("package_name"));
                }

                String objectId = cursor1.getString(cursor1.getColumnIndex("top_id"));
                String objectCosto = cursor1.getString(cursor1.getColumnIndex("price"));

                SearchItem myObject = new SearchItem(objectName, objectDesc, objectSection, objectPackageName, objectId, objectCosto, null, null, null, null);
                Log.i("add object top ideas", ""+objectName);
                recordsList.add(myObject);

            } while (cursor1.moveToNext());
        }

        cursor1.close();

        // getInstalledPackages(0) lists every installed package without extra info; each one is
        // then filtered below.
        List<PackageInfo> packs = AppDelegate.getInstance().getApplicationContext().getPackageManager().getInstalledPackages(0);

        // ciclo para validar si el item se encuentra en device como aplicacion
        for (int packIndex = 0; packIndex < packs.size(); packIndex++) {

            PackageInfo pack = packs.get(packIndex);

            // si no es aplicacion del sistema
            if (!isSystemPackage(pack)) {

                // si no es esta misma aplicacion
                if (!pack.packageName.equals(AppDelegate.getInstance().getApplicationContext().getPackageName())) {

                    // si no esta en ideas
                    if (!isPackageNameInIdeas(pack.packageName)) {

                        // The label is loaded for every candidate before the name test, which
                        // costs one PackageManager call per non-system package.
                        String objectName = pack.applicationInfo.loadLabel(AppDelegate.getInstance().getApplicationContext().getPackageManager()).toString();
                        String objectSection = Integer.toString(8);
                        String objectPackageName = pack.packageName;

                        SearchItem myObject = new SearchItem(objectName, null, objectSection, objectPackageName, null, null, null, null, null, null);

                        // Case-insensitive substring test on the visible label: the term cal
                        // matches Calculator; package names themselves are not searched.
                        if(objectName.toLowerCase().contains(searchTerm.toLowerCase())){
                            recordsList.add(myObject);
                        }

                    }

                }

            }

        }


        // Database hits and installed apps are not de-duplicated against each other beyond the
        // isPackageNameInIdeas check.
        return recordsList;

    }

    // verifica si paquete se encuentra en ideas
    private static boolean isPackageNameInIdeas(String package_name){

        boolean isInIdeas = false;

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Any Item row with this id counts, visible or hidden, so a hidden catalogue app still
        // stays out of the installed-app results.
        Cursor c = db.executeQuery("SELECT * FROM Item WHERE id = ?", package_name);

        if(c.moveToNext()){

            c.close();
            isInIdeas = true;

        }else{

            c.close();

        }

        return isInIdeas;
    }

    // true = sistema
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        // Tests the FLAG_SYSTEM bit; system apps that received updates keep that bit and are
        // excluded as well.
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    // recuperamos todas las apps que son visibles
    public static Items recoverItemsFromDb(){

        Items items = new Items();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Visible rows only, ordered by the position saveItem wrote, so each section keeps the
        // service order.
        Cursor cursor = db.executeQuery("SELECT * FROM Item WHERE isVisible = 1 ORDER BY position");

        Log.i("itemsRecovered cursor", " " + cursor.getColumnCount());

        while (cursor.moveToNext()) {

            Items.Item item = new Items.Item();
            item.itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.urlIcon = cursor.getString(cursor.getColumnIndex("urlIcon"));
            item.version = cursor.getString(cursor.getColumnIndex("version"));
            item.urlApp = cursor.getString(cursor.getColumnIndex("urlApp"));
            item.urlSite = cursor.getString(cursor.getColumnIndex("urlSite"));
            item.description = cursor.getString(cursor.getColumnIndex("description"));
            item.descrptionNew = cursor.getString(cursor.getColumnIndex("descrptionNew"));
            item.type = cursor.getString(cursor.getColumnIndex("type"));
            item.developer = cursor.getString(cursor.getColumnIndex("developer"));
            item.date = cursor.getString(cursor.getColumnIndex("date"));
            item.notification = cursor.getString(cursor.getColumnIndex("notification"));
            item.disallowedUsers = cursor.getString(cursor.getColumnIndex("disallowedUsers"));
            item.shortDescription = cursor.getString(cursor.getColumnIndex("shortDescription"));
            item.fullDescription = cursor.getString(cursor.getColumnIndex("fullDescription"));
            item.banner = cursor.getString(cursor.getColumnIndex("banner"));
            item.cost = cursor.getString(cursor.getColumnIndex("cost"));
            item.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
            item.section = cursor.getString(cursor.getColumnIndex("section"));
            item.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
            item.isVisible = cursor.getInt(cursor.getColumnIndex("isVisible"));
            // The stored icon blob is returned with the item, so callers can show it without
            // downloading.
            item.blobIcon = cursor.getBlob(cursor.getColumnIndex("blobIcon"));
            item.position = cursor.getInt(cursor.getColumnIndex("position"));
            item.previousUrlIcon = cursor.getString(cursor.getColumnIndex("previousUrlIcon"));

            // cursor for requirements Items.item...
            recoverRequirementsFromDb(item, db);
            // cursor for categories Items.item...
            recoverCategoriesFromDb(item, db);
            // cursor for screenshots Items.item...
            recoverScreenshotsFromDb(item, db);
            recoverBlobScreenshotsFromDb(item, db);

            // Rows whose section maps to neither Applications nor Recomender are read with their
            // children but left out of both lists.
            if(Type.typeFromString(item.section) == Type.Applications){

                items.applications.add(item);

            }else if(Type.typeFromString(item.section) == Type.Recomender){

                items.recomender.add(item);

            }

        }

        cursor.close();

        // Side effect: the result also replaces HomeVC.itemsRecovered on every call, including the
        // call saveItems makes at the start of a sync.
        HomeVC.itemsRecovered = items;

        return items;

    }

    // recupera items para recomendado
    public static List<Items.Item> recoverItemsRecommenderFromDB(){

        List<Items.Item> items = new ArrayList<Items.Item>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // At most 7 visible recommendation rows in position order; the section is filtered by the
        // SQL text and checked again by Type below.
        Cursor cursor = db.executeQuery("SELECT * FROM Item WHERE section = 'RECOMENDER' AND isVisible = 1 ORDER BY position LIMIT 7 ");

        while (cursor.moveToNext()) {

            Items.Item item = new Items.Item();
            item.itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.urlIcon = cursor.getString(cursor.getColumnIndex("urlIcon"));
            item.version = cursor.getString(cursor.getColumnIndex("version"));
            item.urlApp = cursor.getString(cursor.getColumnIndex("urlApp"));
            item.urlSite = cursor.getString(cursor.getColumnIndex("urlSite"));
            item.description = cursor.getString(cursor.getColumnIndex("description"));
            item.descrptionNew = cursor.getString(cursor.getColumnIndex("descrptionNew"));
            item.type = cursor.getString(cursor.getColumnIndex("type"));
            item.developer = cursor.getString(cursor.getColumnIndex("developer"));
            item.date = cursor.getString(cursor.getColumnIndex("date"));
            item.notification = cursor.getString(cursor.getColumnIndex("notification"));
            item.disallowedUsers = cursor.getString(cursor.getColumnIndex("disallowedUsers"));
            item.shortDescription = cursor.getString(cursor.getColumnIndex("shortDescription"));
            item.fullDescription = cursor.getString(cursor.getColumnIndex("fullDescription"));
            item.banner = cursor.getString(cursor.getColumnIndex("banner"));
            item.cost = cursor.getString(cursor.getColumnIndex("cost"));
            item.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
            item.section = cursor.getString(cursor.getColumnIndex("section"));
            item.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
            item.isVisible = cursor.getInt(cursor.getColumnIndex("isVisible"));
            item.blobIcon = cursor.getBlob(cursor.getColumnIndex("blobIcon"));
            item.position = cursor.getInt(cursor.getColumnIndex("position"));
            // Unlike recoverItemsFromDb, these reads include the widget icon and path written by
            // updateItemForImageWidget.
            item.iconWidget = cursor.getBlob(cursor.getColumnIndex("icon_widget"));
            item.pathWidget = cursor.getString(cursor.getColumnIndex("path_widget"));
            item.previousUrlIcon = cursor.getString(cursor.getColumnIndex("previousUrlIcon"));

            // cursor for requirements Items.item...
            recoverRequirementsFromDb(item, db);
            // cursor for categories Items.item...
            recoverCategoriesFromDb(item, db);
            // cursor for screenshots Items.item...
            recoverScreenshotsFromDb(item, db);
            recoverBlobScreenshotsFromDb(item, db);

            if(Type.typeFromString(item.section) == Type.Recomender){

                items.add(item);

            }

        }

        cursor.close();

        return items;

    }

    // recupera items para ideas
    public static List<Items.Item> recoverItemsIdeasFromDB(int limit){

        List<Items.Item> items = new ArrayList<Items.Item>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // limit is concatenated into the SQL; SQLite treats a negative LIMIT as no limit.
        Cursor cursor = db.executeQuery("SELECT * FROM Item WHERE section = 'APPLICATIONS' AND isVisible = 1 ORDER BY position LIMIT "+limit);

        while (cursor.moveToNext()) {

            Items.Item item = new Items.Item();
            item.itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.urlIcon = cursor.getString(cursor.getColumnIndex("urlIcon"));
            item.version = cursor.getString(cursor.getColumnIndex("version"));
            item.urlApp = cursor.getString(cursor.getColumnIndex("urlApp"));
            item.urlSite = cursor.getString(cursor.getColumnIndex("urlSite"));
            item.description = cursor.getString(cursor.getColumnIndex("description"));
            item.descrptionNew = cursor.getString(cursor.getColumnIndex("descrptionNew"));
            item.type = cursor.getString(cursor.getColumnIndex("type"));
            item.developer = cursor.getString(cursor.getColumnIndex("developer"));
            item.date = cursor.getString(cursor.getColumnIndex("date"));
            item.notification = cursor.getString(cursor.getColumnIndex("notification"));
            item.disallowedUsers = cursor.getString(cursor.getColumnIndex("disallowedUsers"));
            item.shortDescription = cursor.getString(cursor.getColumnIndex("shortDescription"));
            item.fullDescription = cursor.getString(cursor.getColumnIndex("fullDescription"));
            item.banner = cursor.getString(cursor.getColumnIndex("banner"));
            item.cost = cursor.getString(cursor.getColumnIndex("cost"));
            item.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
            item.section = cursor.getString(cursor.getColumnIndex("section"));
            item.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
            item.isVisible = cursor.getInt(cursor.getColumnIndex("isVisible"));
            item.blobIcon = cursor.getBlob(cursor.getColumnIndex("blobIcon"));
            item.position = cursor.getInt(cursor.getColumnIndex("position"));
            item.iconWidget = cursor.getBlob(cursor.getColumnIndex("icon_widget"));
            item.pathWidget = cursor.getString(cursor.getColumnIndex("path_widget"));
            item.previousUrlIcon = cursor.getString(cursor.getColumnIndex("previousUrlIcon"));

            // cursor for requirements Items.item...
            recoverRequirementsFromDb(item, db);
            // cursor for categories Items.item...
            recoverCategoriesFromDb(item, db);
            // cursor for screenshots Items.item...
            recoverScreenshotsFromDb(item, db);
            recoverBlobScreenshotsFromDb(item, db);

            if(Type.typeFromString(item.section) == Type.Applications){

                items.add(item);

            }

        }

        cursor.close();

        return items;

    }

    // recupera items para sitios favoritos
    public static Items recoverItemsSiteFromDb(){

        Items items = new Items();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // No isVisible filter here, so hidden site and wrapper rows are included; rows are matched
        // by type and then split by section.
        Cursor cursor = db.executeQuery("SELECT * FROM Item WHERE type = 'sitio movil' OR type = 'wrapper'  ORDER BY position");

        while (cursor.moveToNext()) {

            Items.Item item = new Items.Item();
            item.itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.urlIcon = cursor.getString(cursor.getColumnIndex("urlIcon"));
            item.version = cursor.getString(cursor.getColumnIndex("version"));
            item.urlApp = cursor.getString(cursor.getColumnIndex("urlApp"));
            item.urlSite = cursor.getString(cursor.getColumnIndex("urlSite"));
            item.description = cursor.getString(cursor.getColumnIndex("description"));
            item.descrptionNew = cursor.getString(cursor.getColumnIndex("descrptionNew"));
            item.type = cursor.getString(cursor.getColumnIndex("type"));
            item.developer = cursor.getString(cursor.getColumnIndex("developer"));
            item.date = cursor.getString(cursor.getColumnIndex("date"));
            item.notification = cursor.getString(cursor.getColumnIndex("notification"));
            item.disallowedUsers = cursor.getString(cursor.getColumnIndex("disallowedUsers"));
            item.shortDescription = cursor.getString(cursor.getColumnIndex("shortDescription"));
            item.fullDescription = cursor.getString(cursor.getColumnIndex("fullDescription"));
            item.banner = cursor.getString(cursor.getColumnIndex("banner"));
            item.cost = cursor.getString(cursor.getColumnIndex("cost"));
            item.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
            item.section = cursor.getString(cursor.getColumnIndex("section"));
            item.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
            item.isVisible = cursor.getInt(cursor.getColumnIndex("isVisible"));
            item.blobIcon = cursor.getBlob(cursor.getColumnIndex("blobIcon"));
            item.position = cursor.getInt(cursor.getColumnIndex("position"));
            item.previousUrlIcon = cursor.getString(cursor.getColumnIndex("previousUrlIcon"));

            // cursor for requirements Items.item...
            recoverRequirementsFromDb(item, db);
            // cursor for categories Items.item...
            recoverCategoriesFromDb(item, db);
            // cursor for screenshots Items.item...
            recoverScreenshotsFromDb(item, db);
            recoverBlobScreenshotsFromDb(item, db);

            if(Type.typeFromString(item.section) == Type.Applications){

                items.applications.add(item);

            }else if(Type.typeFromString(item.section) == Type.Recomender){

                items.recomender.add(item);

            }

        }

        cursor.close();

        return items;

    }

    // verifica si el item_id se encuentra en db
    public static boolean hasItemInDb(int item_id){

        boolean hasItem = false;

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Counts hidden rows too, since the query has no visibility filter.
        Cursor cursor = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(item_id));

        if(cursor.moveToNext()){

            hasItem = true;

        }

        cursor.close();

        return hasItem;

    }

    // recupera un item en específico
    public static Items.Item recoverItemFromDb(int item_id){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // When no row matches, this empty item is returned rather than null, so callers use
        // hasItemInDb to test existence.
        Items.Item item = new Items.Item();

        Cursor cursor = db.executeQuery("SELECT * FROM Item WHERE itemId = ?", Integer.toString(item_id));

        // itemId is unique in practice because saveItem updates by itemId instead of inserting
        // duplicates; with several rows, children would be appended for each.
        while (cursor.moveToNext()) {

            item.itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.urlIcon = cursor.getString(cursor.getColumnIndex("urlIcon"));
            item.version = cursor.getString(cursor.getColumnIndex("version"));
            item.urlApp = cursor.getString(cursor.getColumnIndex("urlApp"));
            item.urlSite = cursor.getString(cursor.getColumnIndex("urlSite"));
            item.description = cursor.getString(cursor.getColumnIndex("description"));
            item.descrptionNew = cursor.getString(cursor.getColumnIndex("descrptionNew"));
            item.type = cursor.getString(cursor.getColumnIndex("type"));
            item.developer = cursor.getString(cursor.getColumnIndex("developer"));
            item.date = cursor.getString(cursor.getColumnIndex("date"));
            item.notification = cursor.getString(cursor.getColumnIndex("notification"));
            item.disallowedUsers = cursor.getString(cursor.getColumnIndex("disallowedUsers"));
            item.shortDescription = cursor.getString(cursor.getColumnIndex("shortDescription"));
            item.fullDescription = cursor.getString(cursor.getColumnIndex("fullDescription"));
            item.banner = cursor.getString(cursor.getColumnIndex("banner"));
            item.cost = cursor.getString(cursor.getColumnIndex("cost"));
            item.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
            item.section = cursor.getString(cursor.getColumnIndex("section"));
            item.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
            item.isVisible = cursor.getInt(cursor.getColumnIndex("isVisible"));
            item.blobIcon = cursor.getBlob(cursor.getColumnIndex("blobIcon"));
            item.position = cursor.getInt(cursor.getColumnIndex("position"));
            item.previousUrlIcon = cursor.getString(cursor.getColumnIndex("previousUrlIcon"));

            // cursor for requirements Items.item...
            recoverRequirementsFromDb(item, db);
            // cursor for categories Items.item...
            recoverCategoriesFromDb(item, db);
            // cursor for screenshots Items.item...
            recoverScreenshotsFromDb(item, db);
            recoverBlobScreenshotsFromDb(item, db);

        }

        cursor.close();

        return item;

    }

    // verifica si el id o paquete esta en favoritos
    public static boolean isFavorite(Object id){

        DatabaseHelper db = DatabaseHelper.getInstance();

        // String.valueOf accepts either an int id or a package name; quotes are doubled before
        // concatenation.
        String escapedId = escapeSql(String.valueOf(id));

        // LIKE with no wildcards acts as equality that ignores ASCII case; the same text is tested
        // against id_item and packageName.
        Cursor cursor = db.executeQuery("SELECT * FROM Favoritos where id_item like '" + escapedId + "' OR packageName like '" + escapedId + "'");

        boolean es_potencial_wrapper = false;

        if(cursor.moveToNext()){

            es_potencial_wrapper = true;

        }

        cursor.close();

        return es_potencial_wrapper;

    }

    /**
     * Lists favourites, capped at 10 rows when validationState is true, with no ORDER BY deciding
     * which 10. Each entry's id is the id_item when present, with isIdeasItem true, and otherwise
     * the packageName.
     */
    public static List<FavoriteItemDescriptor> recoverFavoritiesFromDb(boolean validationState){

        List<FavoriteItemDescriptor> list = new ArrayList<FavoriteItemDescriptor>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor;

        if(validationState){

            cursor = db.executeQuery("SELECT * FROM Favoritos LIMIT 10;");

        }else{

            cursor = db.executeQuery("SELECT * FROM Favoritos");

        }


        while(cursor.moveToNext()) {

            final FavoriteItemDescriptor item = new FavoriteItemDescriptor();

            // A row saved with both values is treated as a catalogue item.
            if(cursor.getString(cursor.getColumnIndex("id_item")) != null){

                item.id = cursor.getString(cursor.getColumnIndex("id_item"));
                item.isIdeasItem = true;

            }else{

                item.id = cursor.getString(cursor.getColumnIndex("packageName"));
                item.isIdeasItem = false;

            }

            list.add(item);

        }


        cursor.close();
        return list;
    }

    /**
     * Returns every itemId stored in VisibleDetailItems, repeated ids included.
     */
    public static List<Integer> recoverBlockDetailItems(){

        List<Integer> idsBlocked = new ArrayList<Integer>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor = db.executeQuery("SELECT * FROM VisibleDetailItems");

        while(cursor.moveToNext()) {

            idsBlocked.add(cursor.getInt(cursor.getColumnIndex("itemId")));

        }


        cursor.close();
        return idsBlocked;
    }

    // Favorites
    public static Boolean searchFavoritiesFromDb(int item_id){

        Log.i("searchFavorites", "searchFavorites");

        DatabaseHelper db = DatabaseHelper.getInstance();

        int count = 0;

        // The int id is bound as text against the id_item column.
        Cursor cursor = db.executeQuery("SELECT * FROM Favoritos WHERE id_item = ?", Integer.toString(item_id));

        while(cursor.moveToNext()) {

            count++;

        }

        Log.i("i search Favorities", ""+count);

        Boolean existe = false;

        // Any count above zero means the item is a favourite; the count only feeds the log.
        if(count > 0){

            existe = true;
            cursor.close();

        }else{

            cursor.close();

        }

        return existe;

    }

    // items con detalle bloqueado
    public static Boolean searchBlockDetailFromDb(int item_id){

        Log.i("searchBlockDetaolFromDb", "searchBlockDetaolFromDb"+item_id);

        DatabaseHelper db = DatabaseHelper.getInstance();

        int count = 0;

        // The int is quoted into the SQL text; digits cannot break the literal.
        Cursor cursor = db.executeQuery("SELECT * FROM VisibleDetailItems WHERE itemId = '" + Integer.toString(item_id)+"'");

        while(cursor.moveToNext()) {

            count++;

        }

        Log.i("Encontro:", ""+count);

        Boolean existe = false;

        // Any count above zero means the item's detail is blocked.
        if(count > 0){

            existe = true;
            cursor.close();

        }else{

            cursor.close();

        }

        return existe;

    }

    /**
     * Removes favourites by id_item for catalogue entries and by packageName otherwise, deleting
     * every matching row; errors are printed and swallowed.
     */
    public static void deleteFavorites(FavoriteItemDescriptor id_ideas){

        Log.i("deleteFavorites", "deleteFavorites" +id_ideas+" "+ id_ideas.id);

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            if(id_ideas.isIdeasItem){ // si es de ideas se busca por id

                db.executeSQL("DELETE FROM Favoritos WHERE id_item = '"+ escapeSql(id_ideas.id) +"'");
                db.setTransactionSuccessful();

            }else{ // si no es de ideas se busca por packagename

                db.executeSQL("DELETE FROM Favoritos WHERE packageName = '"+ escapeSql(id_ideas.id) +"'");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every PushNotification row with this id_push; errors are printed and swallowed.
     */
    public static void deletePushNotification(String id){

        Log.i("PUSH_NOTIFICATION_WITH_PARAMETERS", " deletePushNotification " +id );

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM PushNotification WHERE id_push = '"+ escapeSql(id) +"'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every notification whose message text is exactly this one, so identical messages
     * with different ids go together.
     */
    public static void deletePushNotificationByMessage(String message){

        Log.i("PUSH_NOTIFICATION_WITH_PARAMETERS", " deletePushNotification " +message );

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM PushNotification WHERE message = '"+ escapeSql(message) +"'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes by the local id column that the recover methods read into PushNotification.setId.
     */
    public static void deletePushNotificationById(int id){

        Log.i("PUSH_NOTIFICATION_WITH_PARAMETERS", " deletePushNotification " +id );

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM PushNotification WHERE id = '"+id +"'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes favourite rows whose id_item equals this number; rows saved by package name are
     * untouched.
     */
    public static void deleteFavoritesFromID(int id){

        Log.i("deleteFavorites", "deleteFavorites" +id);

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM Favoritos WHERE id_item = '"+ id +"'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes favourite rows whose packageName equals this value; rows saved by item id are
     * untouched.
     */
    public static void deleteFavoritesFromPN(String packageName){

        Log.i("deleteFavorites", "deleteFavorites" + packageName);

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM Favoritos WHERE packageName = '"+ escapeSql(packageName) +"'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes every VisibleDetailItems row for this item, undoing repeated saveBlockDetail calls
     * at once.
     */
    public static void deleteBlockDeailItem(int item_id){

        Log.i("deleteBlockDeailItem", "deleteBlockDeailItem");

        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM VisibleDetailItems WHERE itemId = '"+ Integer.toString(item_id) +"'");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // recupera los tops de musica
    public static List<TopItem> recoverMusikFromDb(int limit){

        List<TopItem> items = new ArrayList<TopItem>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor;

        // A limit of 0 or less reads every row.
        if(limit > 0){

            cursor = db.executeQuery("SELECT * FROM music_tops LIMIT " + limit + ";");

        }else{

            cursor = db.executeQuery("SELECT * FROM music_tops");

        }

        while(cursor.moveToNext()) {

            TopItem itemtop = new TopItem();
            itemtop.setId(cursor.getInt(cursor.getColumnIndex("top_id")));
            itemtop.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            itemtop.setPosterUrl(cursor.getString(cursor.getColumnIndex("poster")));
            itemtop.setLink(cursor.getString(cursor.getColumnIndex("link")));
            itemtop.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            itemtop.setPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
            // Music rows carry albumName and albumId; package_name and linkToShare are not read
            // here.
            itemtop.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
            itemtop.setBitmapBytes(cursor.getBlob(cursor.getColumnIndex("image")));
            itemtop.setStoreType(cursor.getInt(cursor.getColumnIndex("store")));
            itemtop.setAlbumId(cursor.getString(cursor.getColumnIndex("albumId")));

            items.add(itemtop);

            Log.i("widget music icon ", ""+itemtop.getBitmapBytes());

        }

        cursor.close();

        return items;

    }

    // push notification no leidas
    public static List<PushNotification> recoverPushNotificationFromDb(){

        List<PushNotification> pushList = new ArrayList<PushNotification>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Unread notifications carry the status no_leida; updatePushNotification moves them to
        // leida.
        Cursor cursor = db.executeQuery("SELECT * FROM PushNotification WHERE status = ?", "no_leida");

        while(cursor.moveToNext()) {

            PushNotification push = new PushNotification();
            push.setId(cursor.getInt(cursor.getColumnIndex("id")));
            push.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            push.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            push.setId_action(cursor.getInt(cursor.getColumnIndex("id_action")));
            push.setValue_action(cursor.getString(cursor.getColumnIndex("value_action")));
            push.setPushId(cursor.getString(cursor.getColumnIndex("id_push")));
            push.setStatus(cursor.getString(cursor.getColumnIndex("status")));

            push.setWrapper(cursor.getInt(cursor.getColumnIndex("isWrapper")));
            push.setIdPaquete(cursor.getString(cursor.getColumnIndex("id_paquete")));
            push.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
            push.setImgHash(cursor.getInt(cursor.getColumnIndex("imghash")));
            push.setPtype(cursor.getString(cursor.getColumnIndex("ptype")));
            push.setShowTime(cursor.getString(cursor.getColumnIndex("show_time")));
            push.setRange(cursor.getInt(cursor.getColumnIndex("range")));

            pushList.add(push);

        }

        cursor.close();

        return pushList;

    }

    // leida push
    public static List<PushNotification> recoverReadPushNotificationFromDb(){

        List<PushNotification> pushList = new ArrayList<PushNotification>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Read notifications are those updatePushNotification marked leida.
        Cursor cursor = db.executeQuery("SELECT * FROM PushNotification WHERE status = ?", "leida");

        while(cursor.moveToNext()) {

            PushNotification push = new PushNotification();
            push.setId(cursor.getInt(cursor.getColumnIndex("id")));
            push.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            push.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            push.setId_action(cursor.getInt(cursor.getColumnIndex("id_action")));
            push.setValue_action(cursor.getString(cursor.getColumnIndex("value_action")));
            push.setPushId(cursor.getString(cursor.getColumnIndex("id_push")));
            push.setStatus(cursor.getString(cursor.getColumnIndex("status")));

            push.setWrapper(cursor.getInt(cursor.getColumnIndex("isWrapper")));
            push.setIdPaquete(cursor.getString(cursor.getColumnIndex("id_paquete")));
            push.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
            push.setImgHash(cursor.getInt(cursor.getColumnIndex("imghash")));
            push.setPtype(cursor.getString(cursor.getColumnIndex("ptype")));
            push.setShowTime(cursor.getString(cursor.getColumnIndex("show_time")));
            push.setRange(cursor.getInt(cursor.getColumnIndex("range")));

            pushList.add(push);

        }

        cursor.close();

        return pushList;

    }

    // recupera una push notification en específico
    public static PushNotification recoverPushNotificationFromDb(String id_push){

        DatabaseHelper db = DatabaseHelper.getInstance();
        // When nothing matches, a fresh PushNotification is returned rather than null; with
        // several matches the last one wins, since each row overwrites the same object.
        PushNotification push = new PushNotification();

        Log.i("PUSH_NOTIFICATION_WITH_PARAMETERS", " ACTION_PUSH_RECEIVED  " + id_push);

        Cursor cursor = db.executeQuery("SELECT * FROM PushNotification WHERE id_push = ?", id_push);

        while(cursor.moveToNext()) {

            push.setId(cursor.getInt(cursor.getColumnIndex("id")));
            push.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            push.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            push.setId_action(cursor.getInt(cursor.getColumnIndex("id_action")));
            push.setValue_action(cursor.getString(cursor.getColumnIndex("value_action")));
            push.setPushId(cursor.getString(cursor.getColumnIndex("id_push")));
            push.setStatus(cursor.getString(cursor.getColumnIndex("status")));

            push.setWrapper(cursor.getInt(cursor.getColumnIndex("isWrapper")));
            push.setIdPaquete(cursor.getString(cursor.getColumnIndex("id_paquete")));
            push.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
            push.setImgHash(cursor.getInt(cursor.getColumnIndex("imghash")));
            push.setPtype(cursor.getString(cursor.getColumnIndex("ptype")));
            push.setShowTime(cursor.getString(cursor.getColumnIndex("show_time")));
            push.setRange(cursor.getInt(cursor.getColumnIndex("range")));

            Log.i("PUSH_NOTIFICATION_WITH_PARAMETERS", " ACTION_PUSH_RECEIVED "+push.getId()+" "+push.getMessage()+" "+push.getId_action()+" "+push.getValue_action()+" "+push.getPushId()+" "+push.getStatus());

        }

        cursor.close();

        return push;

    }

    /**
     * Sets status to leida on every row with this id_push, moving it from the unread list to the
     * read list.
     */
    public static void updatePushNotification(String id_push){

        Log.i("updatePushNotification ", ""+id_push);

        DatabaseHelper db = DatabaseHelper.getInstance();

        ContentValues cv_position = new ContentValues();
        cv_position.put("status", "leida");

        db.updateRecord("PushNotification", cv_position, "id_push = ?", id_push);

    }

    // recupera los tops de juegos
    public static List<TopItem> recoverGamesFromDb(int limit){

        List<TopItem> items = new ArrayList<TopItem>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        Cursor cursor;

        // A limit of 0 or less reads every row.
        if(limit > 0){

            cursor = db.executeQuery("SELECT * FROM games_tops LIMIT " + limit + ";");

        }else{

            cursor = db.executeQuery("SELECT * FROM games_tops;");

        }

        while(cursor.moveToNext()) {

            TopItem itemtop = new TopItem();
            itemtop.setId(cursor.getInt(cursor.getColumnIndex("top_id")));
            itemtop.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            itemtop.setPosterUrl(cursor.getString(cursor.getColumnIndex("poster")));
            itemtop.setLink(cursor.getString(cursor.getColumnIndex("link")));
            // Games rows carry linkToShare and package_name, which insertTopItem writes only for
            // store type 1.
            itemtop.setLinkToShare(cursor.getString(cursor.getColumnIndex("linkToShare")));
            itemtop.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            itemtop.setPublisher(cursor.getString(cursor.getColumnIndex("publisher")));
            itemtop.setBitmapBytes(cursor.getBlob(cursor.getColumnIndex("image")));
            itemtop.setPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
            itemtop.setStoreType(cursor.getInt(cursor.getColumnIndex("store")));

            items.add(itemtop);

        }

        cursor.close();

        return items;

    }

    // share
    public static List<Share> recoverShareFromDb(){

        List<Share> shareOptions = new ArrayList<>();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // Normally one row, since saveShare keeps the table to a single row.
        Cursor cursor = db.executeQuery("SELECT * FROM Share");

        Log.i("share cursor", ""+cursor);

        while(cursor.moveToNext()) {

            Share shareOption = new Share();
            shareOption.tApp = cursor.getString(cursor.getColumnIndex("tApp"));
            shareOption.tSite = cursor.getString(cursor.getColumnIndex("tSite"));
            shareOption.tGame = cursor.getString(cursor.getColumnIndex("tGame"));
            shareOption.tMusic = cursor.getString(cursor.getColumnIndex("tMusic"));
            // Reads the tag column into the phone or tablet field with the same test saveShare
            // used when writing it.
            if(AppDelegate.isTablet){
                shareOption.tagAndTablet = cursor.getString(cursor.getColumnIndex("tag"));
            }else{
                shareOption.tagAnd = cursor.getString(cursor.getColumnIndex("tag"));
            }

            Log.i("share cursor", shareOption.tSite+" "+shareOption.tApp);

            shareOptions.add(shareOption);

        }

        cursor.close();

        return shareOptions;

    }

    // manager para cursor requirements items
    private static void recoverRequirementsFromDb(Items.Item item, DatabaseHelper db){

        // item.requirements must already exist; when no row matches, its fields keep their
        // defaults.
        Cursor cursor = db.executeQuery("SELECT * FROM Requirements WHERE itemId = ?", Integer.toString(item.itemId));

        if(cursor.moveToNext()){

            item.requirements.telephony = cursor.getString(cursor.getColumnIndex("telephony"));
            item.requirements.minVersion = cursor.getString(cursor.getColumnIndex("minVersion"));
            item.requirements.nfc = cursor.getString(cursor.getColumnIndex("nfc"));

        }

        cursor.close();

    }

    // manager para cursor screenshots items
    private static void recoverScreenshotsFromDb(Items.Item item, DatabaseHelper db){

        // Appends to the item's existing list, so calling it twice on the same item duplicates the
        // URLs.
        Cursor cursor = db.executeQuery("SELECT urlScreen FROM Screenshots WHERE itemId = ?", Integer.toString(item.itemId));

        while (cursor.moveToNext()) {

            item.screenshots.add(cursor.getString(cursor.getColumnIndex("urlScreen")));

        }

        cursor.close();

    }

    // manager para cursor categories items
    private static void recoverCategoriesFromDb(Items.Item item, DatabaseHelper db){

        // Categories are keyed by the id column, which holds the itemId.
        Cursor cursor = db.executeQuery("SELECT * FROM Categories WHERE id = ?", Integer.toString(item.itemId));

        while (cursor.moveToNext()) {

            final Items.Category category = new Items.Category();
            category.name = cursor.getString(cursor.getColumnIndex("name"));
            category.key = cursor.getString(cursor.getColumnIndex("key"));
            item.categories.add(category);

        }

        cursor.close();

    }

    // insert Top Items
    public static void insertTopItems(List<TopItem> topItems, int storeType){

        // An empty list returns before anything is deleted, so an empty response keeps the
        // previous chart.
        if(topItems.size() > 0){

            DatabaseHelper db = DatabaseHelper.getInstance();
            // store 0 clears music_tops and 1 clears games_tops; any other value deletes nothing
            // before the inserts.
            switch (storeType){

                case 0:{

                    // songs - borra las canciones anteriores
                    deleteRecord(0, null, null);

                    break;

                }

                case 1:{

                    // games - borra los juegos anteriores
                    deleteRecord(1, null, null);

                    break;

                }

                default:
                    break;

            }

            // si falla lanza exception ya no intenta nada
            try {

                // A failing insert stops the rest of the list; rows inserted before it stay, and
                // the old chart is already deleted.
                for(int i = 0; i < topItems.size(); i++){
                    insertTopItem(topItems.get(i), storeType, db);
                }

            }catch(RuntimeException er){}

        }

    }

    /**
     * Builds one music_tops or games_tops row; optional fields are put only when non-null, so
     * absent ones fall to column defaults. The store column takes the item's store type as read
     * before setStoreType copies storeType onto it.
     */
    private static void insertTopItem(TopItem topItem, int storeType, DatabaseHelper db){

        // music en tabla music_tops
        // games en tabla games_tops
        String table_songs = "music_tops";
        String table_games = "games_tops";

        ContentValues cv = new ContentValues();
        cv.put("title", topItem.getTitle());
        cv.put("poster", topItem.getPosterUrl());
        cv.put("link", topItem.getLink());
        cv.put("price", topItem.getPrice());
        cv.put("store", topItem.getStoreType());

        // si es null no lo guarda
        if(topItem.getPublisher() != null) cv.put("publisher", topItem.getPublisher());
        if(topItem.getBitmapBytes() != null) cv.put("image", topItem.getBitmapBytes());
        if(topItem.getAlbumName() != null){
            Log.i("insert music ", topItem.getAlbumName());
            cv.put("albumName", topItem.getAlbumName());
        }
        if(topItem.getPackageName() != null){
            Log.i("insert package name game ", topItem.getPackageName());
            cv.put("package_name", topItem.getPackageName());
        }
        if(topItem.getAlbumId() != null){
            Log.i("albumId name game ", topItem.getAlbumId());
            cv.put("albumId", topItem.getAlbumId());
        }

        // linkToShare is only written for games, matching recoverGamesFromDb being its only
        // reader.
        if(storeType == 1){
            cv.put("linkToShare", topItem.getLinkToShare());
        }

        String table = null;

        switch (storeType) {

            case 0:
                table = table_songs;
                break;

            case 1:
                table = table_games;
                break;

            default:
                break;

        }

        // Runs after cv was filled, so it changes the TopItem object only, not the stored store
        // column.
        topItem.setStoreType(storeType);

        db.insertRecord(table, null, cv);

    }

    // recuperando bitmap de imagen para top item
    public static byte[] recoveryBitmapForTopItem(int storeType, int item_id){

        DatabaseHelper db = DatabaseHelper.getInstance();

        String table = "";

        // store 0 reads music_tops and 1 reads games_tops; the table name is then concatenated
        // into the SQL.
        switch (storeType){

            case 0:{

                // songs - cargamos imagenes en music tops
                table = "music_tops";

                break;

            }

            case 1:{

                // games - cargamos imagenes en game tops
                table = "games_tops";

                break;

            }

            default:
                break;

        }

        Cursor cursor = db.executeQuery("SELECT image FROM " + table + " WHERE top_id = ?", Integer.toString(item_id));

        byte[] byte_image = null;

        // Keeps the last matching blob; null when no row or no image was stored.
        while (cursor.moveToNext()) {

            byte_image = cursor.getBlob(cursor.getColumnIndex("image"));

        }

        cursor.close();

        return byte_image;

    }

    // borra los registros de la tabla de tops indicada
    public static int deleteRecord(int store, String whereClause, String... whereClauseArgs){

        DatabaseHelper db = DatabaseHelper.getInstance();
        int affectedRows = 0;

        try {
            String table = null;
            // store 0 is music_tops and 1 is games_tops.
            switch (store) {

                case 0:
                    table = "music_tops";
                    break;

                case 1:
                    table = "games_tops";
                    break;

                default:
                    break;

            }

            // Returns how many rows the helper deleted; a RuntimeException is swallowed and 0 is
            // returned.
            affectedRows = db.deleteRecord(table, whereClause, whereClauseArgs);

        } catch (RuntimeException er) {}

        return affectedRows;

    }

    /**
     * Downloads the image synchronously on the calling thread, decodes it and re-encodes it,
     * returning the bytes or null. Any failure also sets the JSON-version update preference to
     * false, which saveItems checks before storing a new version.
     */
    public static byte[] getImageBytes(String urlToSetImage, boolean scale){

        // This is a process-wide system property, so every later HttpURLConnection in the process
        // also stops reusing connections.
        System.setProperty("http.keepAlive", "false");

        HttpURLConnection conn = null;
        byte[] byteArray = null;

        try {

            URL url = new URL(urlToSetImage);
            conn = (HttpURLConnection) url.openConnection();
            // Caching is off so each call reaches the server.
            conn.setUseCaches(false);
            conn.connect();

            // Any status other than 200, even another 2xx, leaves byteArray null and counts as a
            // failure below.
            if(conn.getResponseCode() == 200){

                // decodeStream returns null for data it cannot decode; the compress call below
                // then throws and the catch records the failure.
                Bitmap bitmapIcon = BitmapFactory.decodeStream(conn.getInputStream());

                if(scale){

                    int percentaje = 20;

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmapIcon.compress(Bitmap.CompressFormat.PNG, percentaje, stream);
                    byteArray = stream.toByteArray();

                    stream.flush();

                }else{

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // PNG is tried first; JPEG is only attempted when PNG encoding reports
                    // failure.
                    if(bitmapIcon.compress(Bitmap.CompressFormat.PNG, 100, stream)){

                        byteArray = stream.toByteArray();

                    }else if(bitmapIcon.compress(Bitmap.CompressFormat.JPEG, 100, stream)){

                        byteArray = stream.toByteArray();

                    }

                    stream.flush();

                }

            }

        } catch (Exception e){

            e.printStackTrace();

            Log.i("ImageRequest", "exception : "+urlToSetImage);

            // si no se tiene la imagen no se actualiza la version del json
            userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
            // Marks the sync as incomplete so saveItems keeps the stored version.
            userPreferences.setUpdateVersionJSON(false);

        } finally {

            Log.i("ImageRequest", "finally : "+urlToSetImage);

            if (conn != null) {
                // Disconnects in both the success and failure paths.
                conn.disconnect();
            }
        }

        // Also covers non-200 responses and encodes that failed without throwing; after an
        // exception the flag is simply set a second time.
        if(byteArray == null){

            Log.i("ImageRequest", "byteArray null : "+urlToSetImage);
            userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
            userPreferences.setUpdateVersionJSON(false);

        }

        return byteArray;

    }

    /**
     * Appends every stored blob for this itemId to the item's list.
     */
    private static void recoverBlobScreenshotsFromDb(Items.Item item, DatabaseHelper db){

        Cursor cursor = db.executeQuery("SELECT blobScreenshot FROM BlobScreenshots WHERE itemId = ?", Integer.toString(item.itemId));

        while (cursor.moveToNext()) {

            item.blobScreenshots.add(cursor.getBlob(cursor.getColumnIndex("blobScreenshot")));

        }

        cursor.close();

    }

    // oculta los items locales que ya no vienen en el servicio
    private static void updateItemsVisibility(Items localItems, Items serviceItems, DatabaseHelper db){

        // Matching is per section: a local application stays visible only if the service's
        // applications list has the same itemId, and likewise for recommendations.
        List<Items.Item> localApplications = localItems.applications;
        List<Items.Item> localRecomender = localItems.recomender;
        List<Items.Item> serviceApplications = serviceItems.applications;
        List<Items.Item> serviceRecomender = serviceItems.recomender;

        for(int i = 0; i < localApplications.size(); i++){

            // true here means the local item must be hidden; any match with a service id clears
            // it.
            boolean mustUpdate = true;
            int localItemId = localApplications.get(i).itemId;

            for(int j = 0; j < serviceApplications.size(); j++){

                int serviceItemId = serviceApplications.get(j).itemId;

                if(serviceItemId == localItemId){
                    mustUpdate = false;
                }

            }

            if(mustUpdate){
                // Runs before the save loops in saveItems; a hidden item that returns in a later
                // sync is no longer in the visible set, so identifyUpdatingItems treats it as new
                // and saveItem updates the existing row, copying isVisible from the service.
                makeInvisible(localApplications.get(i), db);
            }

        }

        for(int i = 0; i < localRecomender.size(); i++){

            boolean mustUpdate = true;
            int localItemId = localRecomender.get(i).itemId;

            for(int j = 0; j < serviceRecomender.size(); j++){

                int serviceItemId = serviceRecomender.get(j).itemId;

                if(serviceItemId == localItemId){
                    mustUpdate = false;
                }

            }

            if(mustUpdate){
                makeInvisible(localRecomender.get(i), db);
            }

        }

    }

    public static AppData getAppData(){

        // With no AppData row this fresh object is returned and still registered with AppDelegate,
        // carrying its constructor defaults.
        AppData data = new AppData();
        DatabaseHelper db = DatabaseHelper.getInstance();
        Cursor cursor = db.executeQuery("SELECT * FROM AppData");

        if(cursor.moveToNext()) {

            data.container_id = cursor.getInt(cursor.getColumnIndex("container_id"));
            // Status columns are stored as ints and turned back into AppData.Status values.
            data.msisdnStatus = AppData.Status.create(cursor.getInt(cursor.getColumnIndex("msisdnStatus")));
            // A NULL msisdn column reads back as 0.
            data.msisdn = cursor.getLong(cursor.getColumnIndex("msisdn"));

            String id_user = cursor.getString(cursor.getColumnIndex("id_user"));

            if(id_user != null) {

                Log.i("AppData 1", " "+id_user);

                try {

                    // id_user survives only if it parses as a number above zero: 42 is kept, while
                    // 0, -1 and abc all become null.
                    if (Float.parseFloat(id_user) > 0) {

                        Log.i("AppData 2", " "+id_user);
                        data.id_user = id_user;

                    } else {

                        Log.i("AppData 3", " "+id_user);
                        data.id_user = null;

                    }

                } catch (Exception e) {
                    Log.i("AppData 4", " "+id_user);
                    data.id_user = null;
                }

            }else{

                Log.i("AppData 5", " "+id_user);
                data.id_user = null;

            }

            // Null text columns become empty strings, so callers get non-null values for
            // useragent, token, access_token, imei and imsi.
            String user_agent = cursor.getString(cursor.getColumnIndex("useragent"));
            if(user_agent != null) data.useragent = user_agent; else data.useragent = "";
            String token = cursor.getString(cursor.getColumnIndex("token"));
            if(token != null) data.token = token; else data.token = "";
            data.tokenStatus = AppData.Status.create(cursor.getInt(cursor.getColumnIndex("tokenStatus")));
            String access_token = cursor.getString(cursor.getColumnIndex("access_token"));
            if(access_token != null) data.access_token = access_token; else data.access_token = "";
            String current_transaction = cursor.getString(cursor.getColumnIndex("current_transaction"));
            // When no current transaction is stored, the last one from
            // Statistics.getLastTransaction is used instead.
            if(current_transaction != null) data.current_transaction = current_transaction; else data.current_transaction = Statistics.getLastTransaction(db);
            String imei = cursor.getString(cursor.getColumnIndex("imei"));
            if(imei != null) data.imei = imei; else data.imei = "";
            data.imeiStatus = AppData.Status.create(cursor.getInt(cursor.getColumnIndex("imeiStatus")));
            String imsi = cursor.getString(cursor.getColumnIndex("imsi"));
            if(imsi != null) data.imsi = imsi; else data.imsi = "";
            data.imsiStatus = AppData.Status.create(cursor.getInt(cursor.getColumnIndex("imsiStatus")));
            // 0 reads as complete; -1 written by updateStatusUniqueUser reads as false. A NULL
            // column is read by getInt as 0 and so also counts as complete.
            data.misComplete = cursor.getInt(cursor.getColumnIndex("misComplete")) == COMPLETE;

        }

        cursor.close();

        // The result is registered as the app-wide AppData on every call.
        AppDelegate.getInstance().setAppData(data);

        Log.i("AppData", data.useragent+" "+data.id_user+" "+data.msisdnStatus+" "+data.msisdn+" "+data.tokenStatus+" "+data.imeiStatus+" "+data.imsiStatus+" "+data.misComplete);

        return data;

    }

    /**
     * Looks the image up by url.hashCode() in hashUrl and decodes its blob; returns null for a
     * null URL, no row, a null blob, undecodable bytes or a database error. Reading does not
     * refresh lastUsedDate; callers use updateImageUsedDate for that.
     */
    public static Bitmap getImageFromDB(String url){

        Log.i("imgbyte", "getImageFromDB url: " +url);
        Bitmap bitmapIcon=null;

        if(url!=null){

            Log.i("imgbyte", "Recuperando imagen en bytes...");
            byte[] blobImage=null;
            // code only feeds the log line below.
            int code=0;

            try{

                DatabaseHelper db = DatabaseHelper.getInstance();
                // Rows are keyed by String.hashCode of the URL, so URLs with equal hash codes
                // share one row.
                Cursor c = db.executeQuery("SELECT * FROM Image WHERE hashUrl = ?", Integer.toString(url.hashCode()));

                if(c.moveToNext()){

                    Log.i("imgbyte", "La imagen existe en BD");
                    code=c.getInt(c.getColumnIndex("hashUrl"));
                    blobImage=c.getBlob(c.getColumnIndex("imgBlob"));

                    if(blobImage!=null){

                        Log.i("imgbyte", "Imagen en bytes obtenida exitosamente, convirtiendo a Bitmap...");
                        // decodeByteArray returns null for bytes it cannot decode, which leaves
                        // the result null.
                        bitmapIcon = BitmapFactory.decodeByteArray(blobImage, 0, blobImage.length);

                    }else{
                        Log.i("imgbyte", "La imagen obtenida en bytes es nula");
                    }

                }else{
                    Log.i("imgbyte", "La imagen no existe en BD");
                }

                c.close();

            }catch (Exception e){
                e.printStackTrace();
                Log.i("imgbyte", "Error: " +e);
            }

            if(bitmapIcon!=null){
                Log.i("imgbyte", "Imagen Bitmap obtenida exitosamebte: " +bitmapIcon+"url: " +url +" bitmapIcon: " +bitmapIcon+" blobImage: " +blobImage+" code: " +code);
            }else{
                Log.i("imgbyte", "No se pudo obtener la imagen como Bitmap");
            }

        }else{

            Log.i("imgbyte", "url no válida, operación cancelada");

        }

        return bitmapIcon;

    }

    /**
     * Reports whether an Image row exists for the URL's hash; a null URL or a database error both
     * report false.
     */
    public static boolean existBitmapInDB(String img_url){

        int count_num=0;
        boolean imgExist=true;
        Log.i("imgbyte", "existBitmapInDB img_url: " +img_url);

        if(img_url!=null){

            Log.i("imgbyte", "Buscando imagen en bytes...");

            try{

                DatabaseHelper db = DatabaseHelper.getInstance();
                // COUNT always yields exactly one row, so the else branch below is not reached in
                // practice.
                Cursor c = db.executeQuery("SELECT COUNT (*) FROM Image WHERE hashUrl = ?", Integer.toString(img_url.hashCode()));

                if(c.moveToNext()){

                    count_num = c.getInt(0);

                    if(count_num > 0){
                        Log.i("imgbyte", "La imagen existe en BD");
                    }else{
                        Log.i("imgbyte", "La imagen no existe en BD");
                    }

                }else{
                    Log.i("imgbyte", "La imagen no existe en BD");
                }

                c.close();

            }catch (Exception e){
                e.printStackTrace();
                Log.i("imgbyte", "Error: " +e);
            }

            // A database error leaves count_num at 0, so errors read as no image.
            if(count_num > 0){
                imgExist=true;
            }else{
                imgExist=false;
            }


        }else{

            Log.i("imgbyte", "url no válida, operación cancelada");
            imgExist=false;

        }

        return imgExist;

    }

    /**
     * Deletes the Image row keyed by the URL's hash; a null URL throws inside the try and is only
     * logged.
     */
    public static void deleteImageInDB(String url){

        Log.i("imgbyte", "deleteImageInDB url: " +url);
        DatabaseHelper db = DatabaseHelper.getInstance();

        try {

            db.executeSQL("DELETE FROM Image WHERE hashUrl = " + Integer.toString(url.hashCode()));

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("imgbyte", "Error al borrar la imagen con url "+url+": "+e);
        }

    }

    /**
     * Returns the hashUrl of every image whose lastUsedDate is at least 60 days old; an error
     * partway returns what was collected so far.
     */
    public static List<Integer> obtainOldImagesInDB(){

        Log.i("imgbyte", "obtainOldImagesInDB url");

        List<Integer> oldImages = new ArrayList<Integer>();
        // 60 dias en milisegundos
        long validity = 5184000000L;
        // 60 days × 86,400,000 ms a day = 5,184,000,000 ms, which needs a long literal since it
        // exceeds the int range.
        Log.i("imgbyte", "validity: " +validity);
        long now;
        now = new GregorianCalendar().getTimeInMillis();
        Log.i("imgbyte", "now: " +now);

        Log.i("imgbyte", "Recuperando imágenes caducadas...");

        try{

            DatabaseHelper db = DatabaseHelper.getInstance();
            Cursor c = db.executeQuery("SELECT * FROM Image");

            while(c.moveToNext()){

                long lastUsedDate = c.getLong(c.getColumnIndex("lastUsedDate"));
                int hashUrl = c.getInt(c.getColumnIndex("hashUrl"));

                // The test is inclusive: an image last used exactly 60 days ago is expired. A NULL
                // lastUsedDate reads as 0 and is always expired.
                if((now-lastUsedDate)>=validity){

                    oldImages.add(hashUrl);
                    Log.i("imgbyte", "Encontrada: " +hashUrl);

                }else{
                    Log.i("imgbyte", "Descartada: " +hashUrl);
                }

            }
            
            c.close();

        }catch (Exception e){
            e.printStackTrace();
            Log.i("imgbyte", "Error al obtener imágenes caducadas: " +e);
        }

        return oldImages;

    }

    /**
     * Collects expired hashes first and then deletes them one by one.
     */
    public static void deleteOldImagesInDB(){

        Log.i("imgbyte", "deleteOldImagesInDB");
        List<Integer> oldImages = obtainOldImagesInDB();

        if(!oldImages.isEmpty()){

            Log.i("imgbyte", "Borrando imágenes caducadas...");

            try {

                DatabaseHelper db = DatabaseHelper.getInstance();

                for(int imageIndex = 0; imageIndex < oldImages.size(); imageIndex++){

                    Log.i("imgbyte", "Borrando imagen con el hashUrl " +oldImages.get(imageIndex));

                    // An exception stops the loop, leaving later expired images for the next run.
                    db.executeSQL("DELETE FROM Image WHERE hashUrl = " + Integer.toString(oldImages.get(imageIndex)));

                    Log.i("imgbyte", "Imagen con el hashUrl " +oldImages.get(imageIndex) +" borrada");

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("imgbyte", "Error al borrar las imágenes caducadas: "+e);
            }

        }else{

            Log.i("imgbyte", "No se encontraron imágenes caducadas");

        }

    }

    // guarda la imagen usando la fecha actual
    public static void saveImageInDB(String url, byte[] blobImage, int visible) {

        // The current time becomes both updateDate and lastUsedDate through the overload below.
        Long dateNow = new Date().getTime();
        saveImageInDB(url, blobImage, dateNow, visible);

    }

    // guarda o actualiza la imagen con la fecha indicada
    public static void saveImageInDB(String url, byte[] blobImage, long dateUpdate, int visible){

        DatabaseHelper db = DatabaseHelper.getInstance();
        // Stays -1 unless the update or insert runs; it only feeds the log.
        long img_saved = -1;

        try{

            ContentValues cv = new ContentValues();
            // The URL's hashCode is the row key, matching what getImageFromDB, existBitmapInDB and
            // the delete methods query.
            int hash = url.hashCode();
            cv.put("hashUrl", hash);
            cv.put("urlImagen", url);
            cv.put("imgBlob", blobImage);
            cv.put("updateDate", dateUpdate);
            // lastUsedDate is reset to dateUpdate, so saving an image again restarts its 60-day
            // expiry clock.
            cv.put("lastUsedDate", dateUpdate);
            cv.put("visible", visible);

            Cursor c = db.executeQuery("SELECT * FROM Image WHERE hashUrl = ?", Integer.toString(hash));

            // Upsert by hash: an existing row is overwritten in place, otherwise a new one is
            // inserted.
            if(c.moveToNext()){

                img_saved = db.updateRecord("Image", cv, "hashUrl = ?", Integer.toString(hash));

            }else{

                img_saved = db.insertRecord("Image", null, cv);

            }

            c.close();

            Log.i("images"," img_saved "+img_saved+" hashCode "+hash+" url_image "+url+" imgBlob "+blobImage+" updateDate "+dateUpdate);

        }catch(RuntimeException er){

            // A RuntimeException is printed and swallowed; the caller cannot tell whether the
            // image was stored.
            er.printStackTrace();

        }

    }

    /**
     * Refreshes lastUsedDate so obtainOldImagesInDB does not expire an image still in use; no row
     * is created when the URL has no stored image.
     */
    public static void updateImageUsedDate(String url){
        Log.i("images", "Actualizando fecha de uso para la imagen con url: " +url);

        try{

            long now;
            DatabaseHelper db = DatabaseHelper.getInstance();
            ContentValues cv = new ContentValues();
            now = new Date().getTime();
            int hash = url.hashCode();
            cv.put("lastUsedDate", now);
            // Matches by the URL's hash; a null URL throws inside the try and is caught below.
            long img_updated = db.updateRecord("Image", cv, "hashUrl = ?", Integer.toString(hash));

            // A count of 0 means no stored image had this hash; only a nonzero count is logged as
            // success.
            if(img_updated!=0){
                Log.i("images", "Actualización exitosa de la última fecha de uso para la imagen con url: " +url);
            }

        }catch(RuntimeException er){

            er.printStackTrace();
            Log.i("images", "Error al actualizar la última fecha de uso para la imagen con url: "+url+":\n"+er);

        }

    }

}
