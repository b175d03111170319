/*
 * AsyncTask that gathers searchable entries from the local database and from the installed apps
 * into one list of string maps. Database reads happen in onPreExecute on the calling thread.
 * doInBackground turns those results and the installed packages into maps, each with a "txt" title
 * and a numeric "section" code. onPostExecute only logs. Callers read the list through
 * getListResult, which is complete only once doInBackground has returned.
 */
package com.draralor.contenedor.utils;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.TopItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetInfoForSearch extends AsyncTask<Void, Void, Void> {
  /**
   * One map per entry, and the keys differ by source. Catalogue items carry txt, txt_desc, id,
   * section, package_name, type, url_site and urlIcon. Music and games add the price under
   * "costo". Installed apps have only txt, section and package_name.
   */
  private ArrayList<HashMap<String, String>> aList;
  private Items items;
  private List<TopItem> topItems;
  private List<TopItem> topItemsGames;
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();

    // These reads run before doInBackground. AsyncTask makes fields set here visible to the
    // background thread.
    items = DatabaseManager.recoverItemsFromDb();
    topItems = DatabaseManager.recoverMusikFromDb(0);
    topItemsGames = DatabaseManager.recoverGamesFromDb(0);
    
    // Created here rather than at construction, so getListResult returns null until the task has
    // started.
    aList = new ArrayList<HashMap<String, String>>(); 
    
  }
  @Override
  protected Void doInBackground(Void... params)
  {
    // A null Items skips both the applications and the recomender loops. Every entry from either
    // list is tagged section 3.
    if (items != null) {
      for (int i = 0; i < items.applications.size(); i++) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("txt", items.applications.get(i).name);
        hm.put("txt_desc", items.applications.get(i).shortDescription);
        hm.put("id", Integer.toString(items.applications.get(i).itemId));
        hm.put("section", Integer.toString(3));
        hm.put("package_name", items.applications.get(i).id);
        hm.put("type", items.applications.get(i).type);
        hm.put("url_site", items.applications.get(i).urlSite);
        hm.put("urlIcon", items.applications.get(i).urlIcon);
        aList.add(hm);
      }
      // RECOMENDER
      for (int i = 0; i < items.recomender.size(); i++) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("txt", items.recomender.get(i).name);
        hm.put("txt_desc", items.recomender.get(i).shortDescription);
        hm.put("id", Integer.toString(items.recomender.get(i).itemId));
        hm.put("section", Integer.toString(3));
        hm.put("package_name", items.recomender.get(i).id);
        hm.put("type", items.recomender.get(i).type);
        hm.put("url_site", items.recomender.get(i).urlSite);
        hm.put("urlIcon", items.recomender.get(i).urlIcon);
        aList.add(hm);
      }
      
    }

    // MUSICA
    if (topItems != null) {
      // Music entries use section 0, store the publisher as the description, and have no
      // package_name key.
      for (int i = 0; i < topItems.size(); i++) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("txt", topItems.get(i).getTitle());
        hm.put("txt_desc", topItems.get(i).getPublisher());
        hm.put("id", Integer.toString(topItems.get(i).getId()));
        hm.put("section", Integer.toString(0));
        hm.put("costo", topItems.get(i).getPrice());
        aList.add(hm);
      }
    }
    
    //GAMES
    if (topItemsGames != null) {
      // Games use section 1 and, unlike music, also carry the package name.
      for (int i = 0; i < topItemsGames.size(); i++) {
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("txt", topItemsGames.get(i).getTitle());
        hm.put("txt_desc", topItemsGames.get(i).getPublisher());
        hm.put("id", Integer.toString(topItemsGames.get(i).getId()));
        hm.put("section", Integer.toString(1));
        hm.put("costo", topItemsGames.get(i).getPrice());
        hm.put("package_name", topItemsGames.get(i).getPackageName());
        aList.add(hm);
      }
    }
    
    //APPS
    
    List<PackageInfo> packs = AppDelegate.getInstance().getApplicationContext().getPackageManager().getInstalledPackages(0);
    // Each installed package that is neither a system package nor this app becomes a section-8
    // entry.
    for (int i = 0; i < packs.size(); i++) {
        PackageInfo p = packs.get(i);
        if (!isSystemPackage(p) && !p.packageName.equals(AppDelegate.getInstance().getApplicationContext().getPackageName())) {
          HashMap<String, String> hm = new HashMap<String, String>();
          // loadLabel gives the user-visible app name, or the package name when no label is set.
          hm.put("txt", p.applicationInfo.loadLabel(AppDelegate.getInstance().getApplicationContext().getPackageManager()).toString());
          hm.put("section", Integer.toString(8));
          hm.put("package_name", p.packageName);
          Log.i("search add to aList ", p.applicationInfo.loadLabel(AppDelegate.getInstance().getApplicationContext().getPackageManager()).toString());
          aList.add(hm);
            
        }            
    }
    
    return null;
  }
  
  /**
   * True when FLAG_SYSTEM is set in the package's application flags.
   */
  private boolean isSystemPackage(PackageInfo pkgInfo) {
    return ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0);
  }
  
  /**
   * Runs on the main thread after doInBackground and only logs each entry's section and title.
   */
  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);

    for (int i = 0; i < aList.size(); i++) {
      
      Log.i("search aList ", aList.get(i).get("section")+" "+aList.get(i).get("txt"));
    }
  }
  
  /**
   * Returns the same list the task fills, not a copy. It is null before onPreExecute and partial
   * until doInBackground returns.
   */
  public ArrayList<HashMap<String, String>> getListResult() {
    Log.i("search aList getInfo", " "+aList);
    return aList;
  }

}
