/*
 * Builds a grid of installed apps and catalogue sites for managing favorites, with each cell
 * marked as a favorite or not. onCreate loads the favorites and the catalogue items from the
 * database, then GetInfoAppsInstall scans packages on a worker thread. When the scan finishes, the
 * worker posts proceso to the main-thread handler, which sorts the results and lays them out in
 * rows. The catalogue items and favorites must be loaded before the worker starts, because the
 * scan reads items and the layout step reads favoritesHash. Pressing back removes a pending
 * proceso from the handler.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.ui.view.AdministrarFavoritosViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class AdministrarFavoritosVC extends Activity 
{
	private LinearLayout ln_parent;
	private ProgressBar loading;
	private Thread t;
	public static int flag = 0;
	/**
	 * Created during construction on the main thread, so runnables posted from the worker run
	 * there.
	 */
	private final Handler handler = new Handler();
	private ArrayList<FavoriteItemDescriptor> appsInstaled;
	Display display;
	public List<FavoriteItemDescriptor> favoritesHash;
	public Hashtable<String,Integer> ideasHash;
	private Items items;

	/**
	 * Posted through the main-thread handler after the worker fills appsInstaled. runOnUiThread
	 * then runs inline, so any exception during layout reaches the outer catch, which logs it and
	 * hides the spinner.
	 */
	final Runnable proceso = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				AdministrarFavoritosVC.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Display display =  getWindowManager().getDefaultDisplay();
						int displaywidth = display.getWidth();
						int displayheight = display.getHeight();
						LinearLayout ln = null;

						// String.compareTo is case-sensitive, so any name starting with an
						// uppercase letter sorts before any starting with a lowercase letter, e.g.
						// "Zoom" before "agenda".
						Collections.sort(appsInstaled, new Comparator<FavoriteItemDescriptor>() {
						    @Override
						    public int compare(FavoriteItemDescriptor one, FavoriteItemDescriptor other) {
						        return one.name.compareTo(other.name);
						    }
						});


						for(int i = 0; i < appsInstaled.size(); i++)
						{
							Log.i("instalda : ", appsInstaled.get(i).name);
							int orientation = getResources().getConfiguration().orientation;
							int section = 4;
							// Landscape gives 6 cells per row and any other orientation gives 4.
							// For example, 10 items in portrait start new rows at i = 0, 4 and 8,
							// giving rows of 4, 4 and 2.
							switch (orientation) {
							case Configuration.ORIENTATION_LANDSCAPE:
								//horizontal
								section = 6;
								break;
							default:
								section = 4;
								break;
							}

							//Every "section" icons create new linear layout
							if(i%section ==0)
							{
								ln = new LinearLayout(getApplicationContext());
								ln.setOrientation(LinearLayout.HORIZONTAL);
								LinearLayout.LayoutParams ln_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								ln.setBackgroundResource(R.color.gris_fondo);
								ln_params.setMargins(0, 15, 0, 0);
								ln_parent.addView(ln, ln_params);
							}
							// A NameNotFoundException from the cell's constructor is printed and
							// only that item is left out; the loop continues with the next item.
							try
							{
								AdministrarFavoritosViewItem view = new AdministrarFavoritosViewItem(getApplicationContext(), appsInstaled.get(i), searchFavoriteId(appsInstaled.get(i)));
								// Each cell gets an equal share of the display width by integer
								// division, e.g. 720 / 4 = 180 pixels in portrait.
								LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(displaywidth/section  , LinearLayout.LayoutParams.WRAP_CONTENT);

								view.setLayoutParams(lparams);
								view.setPadding(0, 0, 15, 0);
								ln.addView(view);
							}
							catch (PackageManager.NameNotFoundException e) 
							{
								e.printStackTrace();
							}
						}
						// The spinner is hidden only after every cell has been added.
						loading.setVisibility(View.GONE);
					}
				});
			}
			catch(Exception ex)
			{
				Log.e("AdministrarFavoritosVC", "Error building grid", ex);
				loading.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_administrar_favoritos_vc);

		loading = (ProgressBar)findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);



		if (!AppDelegate.isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.header_detail);
		
		ln_parent= (LinearLayout)findViewById(R.id.parent);
		appsInstaled = new ArrayList<FavoriteItemDescriptor>();
		favoritesHash = FavoritosVC.retrieveFinalFavoritesFromDB(false);

		// This must be loaded before GetInfoAppsInstall, because getSitesInServices and
		// isPackageInIdeas read items on the worker thread.
		items = DatabaseManager.recoverItemsFromDb();

		GetInfoAppsInstall();
	}

	protected void GetInfoAppsInstall()
	{
		// The package scan runs off the main thread. appsInstaled is replaced with the scan's list
		// before proceso is posted, so the layout step sees the full result.
		t = new Thread()
		{
			@Override
			public void run()
			{
				appsInstaled = getPackages();
				handler.post(proceso);
			}
		};
		t.start();
	}

	//metodo que compara los id del la app con los de la lista de favoritos
	protected boolean searchFavoriteId(FavoriteItemDescriptor packageId) 
	{

		boolean isFavorite = false;
		
		// A linear scan that compares ids as strings: a package name for installed apps, or the
		// item id in decimal for sites. With no favorites, the result is false.
		for(int j=0;j<favoritesHash.size();j++)
		{
			
				Log.i("pName ",packageId.id+" compare"+favoritesHash.get(j).id +" "+ favoritesHash.get(j));				

				if(favoritesHash.get(j).id.equals(packageId.id))
				{
					isFavorite = true;
					
					break;

				}else
					isFavorite= false;

			Log.i("Si es un favorito " + packageId.id,"id favorito : "+ isFavorite);
		}

		Log.i("borrar de favoritos desde ",""+isFavorite);
		return isFavorite;
	}

	private ArrayList<FavoriteItemDescriptor> getPackages()
	{
		// Installed apps come first and sites are appended after them; proceso later re-sorts the
		// combined list by name.
		ArrayList<FavoriteItemDescriptor> app = getInstalledApps(false);
		ArrayList<FavoriteItemDescriptor> sites = getSitesInServices();
		
		for(int i=0;i<sites.size();i++)
				app.add(sites.get(i));
		
		return app;
	}
		

	private ArrayList<FavoriteItemDescriptor> getSitesInServices()
	{
		ArrayList<FavoriteItemDescriptor> adfavorites = new ArrayList<FavoriteItemDescriptor>();
        FavoriteItemDescriptor adfav; 
        
        // Mobile sites and wrappers from both catalogue lists become entries flagged isIdeasItem,
        // with the numeric itemId turned into the id string. An item present in both lists yields
        // two entries.
        for (Items.Item item : items.applications)
         {
            if (item.type.equals("sitio movil") || (item.type.equals("wrapper"))){
                adfav = new FavoriteItemDescriptor();
                adfav.id = String.valueOf(item.itemId);
                adfav.name = item.name;
                adfav.isIdeasItem = true;
                adfav.urlIcon=item.urlIcon;
                adfavorites.add(adfav);
            }
         }

        for (Items.Item item : items.recomender)
         {
            if (item.type.equals("sitio movil") || (item.type.equals("wrapper"))){
                adfav = new FavoriteItemDescriptor();
                adfav.id = String.valueOf(item.itemId);
                adfav.name = item.name;
                adfav.isIdeasItem = true;
                adfav.urlIcon=item.urlIcon;
                adfavorites.add(adfav);
            }
         }
		
		for(int d=0;d<adfavorites.size();d++)
			Log.i("pName Sites ", adfavorites.get(d).id );

		
		return adfavorites;
	}
	
	public int findKeyFromValue(String id)
	{
		return 0;
	}

	/*get the list of installed apps
     * @param getSysPackages if true, packages without a version name are included too*/
	private ArrayList<FavoriteItemDescriptor> getInstalledApps(boolean getSysPackages)
	{
		ArrayList<FavoriteItemDescriptor> res = new ArrayList<FavoriteItemDescriptor>();
		List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packs.size();i++) 
		{
			 PackageInfo p = packs.get(i);
			 // With getSysPackages false, packages that have no version name are skipped first.
			 if ((!getSysPackages) && (p.versionName == null)) {
			 continue ;
			 }
			 // A package is kept if it is neither a system package nor this app itself. It is also
			 // kept if the catalogue lists it as an application, which brings in system or own
			 // packages that appear there.
			 if (((!isSystemPackage(p) && !p.packageName.equals(getApplicationContext().getPackageName())) || isPackageInIdeas(p.packageName))){
				 FavoriteItemDescriptor  adminFav = new FavoriteItemDescriptor();
				 adminFav.name = p.applicationInfo.loadLabel(getPackageManager()).toString();
				 adminFav.id = p.packageName;
				 adminFav.isIdeasItem = false;
				 res.add(adminFav);
		}
	}
		return res;
	}
	
	private boolean isPackageInIdeas (String name)
  {
      // Matches only catalogue entries of type "application", comparing the item id with the
      // package name, and checks the applications list before the recomender list.
      for(Items.Item item : items.applications)
      {
          if(item.type.equals("application"))
          {
              if(item.id.equals(name))
                  return true;
          }
      }

      for(Items.Item item : items.recomender)
      {
          if(item.type.equals("application"))
          {
              if(item.id.equals(name))
                  return true;
          }
      }

      return false;
  }

	private boolean isSystemPackage(PackageInfo pkgInfo)
	{
		return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		t.interrupt();
		t = null;
		// Removes every pending callback, including proceso if the worker has already posted it,
		// so the grid is not built for a closed screen.
		handler.removeCallbacksAndMessages(null);
		
	}


	public void onClickOnHeaderLogo(View aView)
    {
		Intent intent = new Intent(AppDelegate.getInstance().getApplicationContext(), HomeVC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

}
