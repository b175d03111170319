/*
 * Builds and drives the pages of a ViewPager that shows one catalogue item per page (an
 * application, a mobile site or a wrapper), with its header, description, icon, an optional video
 * thumbnail and a horizontal strip of screenshots. The constructor caches the list and registers a
 * page-change listener that records statistics for the selected item. instantiateItem inflates a
 * layout chosen by item type and fills the media strip, then initContent wires the header, buttons
 * and checkbox. Every clickable view carries its Items.Item as its tag, so the shared click
 * handlers read the item back from the view rather than from adapter state. Thumbnail clicks go
 * through an AsyncTask that checks connectivity before video playback starts.
 */
package com.draralor.contenedor.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.Type;
import com.draralor.contenedor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance handles clicks for the icon, header texts, goApp, goSite and video-thumbnail
 * views and checked changes for the visibility checkbox, telling them apart by view id. Screenshot
 * images use their own anonymous listener instead.
 */
public class PagerCustomAdapter extends PagerAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	 /**
	  * Written by instantiateItem and read by initContent and getItem, so it always holds the item
	  * of the page built most recently. Because ViewPager also builds neighbouring pages off
	  * screen, this can be a page next to the one shown.
	  */
	 private Items.Item item;
    private FragmentActivity fragment;
    private int count;
    private List<Items.Item> data;
    /**
     * Static, so every adapter instance shares the same ImageLoader singleton, which is
     * initialized lazily on the first page build.
     */
    public static ImageLoader imageLoader;
    private DisplayImageOptions options;
    private int position;
    private View view;
    /**
     * Set when a video thumbnail is clicked and read later by playVideoFullScreen once
     * PlayVideoTask finishes, so a second click before that replaces the URL.
     */
    private String video_url;
    private int currentPage = 0;
    
    /**
     * View id given to the video-thumbnail container so that onClick can route it to its own case.
     */
    private final static int VIDEO_THUMBNAIL = 990099;
    
    /**
     * The page count is taken from data.size() once, so items added to or removed from the list
     * later do not change getCount.
     */
    public PagerCustomAdapter(FragmentActivity fragment,DisplayImageOptions options,List<Items.Item> data,int position,ViewPager mainPager  ) {
        imageLoader = ImageLoader.getInstance();
        this.count = data.size();
        this.data = data;
        this.options = options;
        this.fragment = fragment;
        
        
        
        // setOnPageChangeListener keeps a single listener, so this replaces any listener already
        // set on mainPager.
        mainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				Log.i( "push_notification onSelectedPage", " "+position+" "+imageLoader+" "+count+" "+data+" "+options+" "+fragment );
				
				Items.Item itemSelected = null;
				// Matches the item's own position field against the selected page index rather
				// than using the list index. The loop does not break, so when several items share
				// a position the last one in the list wins.
				for(int cont=0;cont<data.size();cont++){
					Items.Item itemActual = data.get(cont);
					
					Log.i("push_notification", itemActual+" "+itemActual.position+" "+position);
					if(itemActual.position == position){
						Log.i("push_notification_item.position == position", 
								itemActual.position+" "+position);
						itemSelected = itemActual;	
					}
				}
				
				if(itemSelected != null){
					
					String item_id = Integer.toString(itemSelected.itemId);
		    		if(item_id != null){
		    			Statistics.addNew( Integer.toString(  itemSelected.itemId ) );
		    		}
		    		
		    		// The final statistics argument depends on the item type: 2 or 4 for an
		    		// application with or without a urlSite, 1 for a wrapper and 3 for a mobile
		    		// site. Other types record only the item id.
		    		if(itemSelected.type.equals("application")){
		    			
		    			if(itemSelected.urlSite != null){
		    				Statistics.addNew( 3, 7, 5,  itemSelected.itemId, 0, 2);
		    			}else{
		    				Statistics.addNew( 3, 7, 5,  itemSelected.itemId, 0, 4);
		    			}
		    			
	        		}else if(itemSelected.type.equals("wrapper")){
	        			
	        			Statistics.addNew( 3, 7, 5,  itemSelected.itemId, 0, 1);
	        			
	        		}else if(itemSelected.type.equals("sitio movil")) {
	        			
	        			Statistics.addNew( 3, 7, 5,  itemSelected.itemId, 0, 3);
	        			
	    			}
		    		
				}else{
					Log.i("onSelectedPage", "Unknown selected item");
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
				// This local value is only logged and does not update the currentPage field.
				int currentPage = mainPager.getCurrentItem();
				Log.i("TAG", "currentPage::" + currentPage);
				
			}
		});

    }

    /**
     * Returns the size cached by the constructor.
     */
    @Override
    public int getCount() {
    	Log.i( "count pages ", ""+count); 
       return count;
    }

    
    /**
     * Returns the item of the page instantiated last, which is not necessarily the page on screen.
     */
    protected Items.Item getItem(){
    	Log.i( "count getItem ", ""+item); 
        return item;
    }
    
	/**
	 * Returning POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
	 * so all pages are destroyed and built again.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(View container, final int position) {
    	final LayoutInflater inflater = (LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.position = position;
        
    	 // The item field must be set here before initContent runs, because initContent reads the
    	 // field and receives no item argument.
    	 item = (Items.Item) data.get(position);

        // The default configuration is built from the application context the first time any page
        // is created.
        if(!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(AppDelegate.getInstance().getApplicationContext()));
        }
        

        // Mobile sites and wrappers use the site layout, and every other type uses the app layout.
        // The ids looked up below must exist in both layouts.
        if (item.type.equals("sitio movil") || item.type.equals("wrapper")) {
 			view = inflater.inflate(R.layout.activity_site, null);
 		}else{
 			view = inflater.inflate(R.layout.activity_app, null);
 		}
        
        // Thumbnail and screenshots are added to this strip in that order, so the video preview,
        // when present, comes first.
        LinearLayout lnScreenshots = (LinearLayout)view.findViewById(R.id.screenshots);
        lnScreenshots.setTag(item);
        final ProgressBar progress = (ProgressBar)view.findViewById(R.id.progressBar1);
        String urlVid = null;
        try{
            
            // Any exception from here to the catch below skips only the video thumbnail. The
            // screenshot loop still runs.
            urlVid = Tools.getThumbnailVideo(item.videoUrl);
        	
            if (urlVid != null) {

                final ImageView image = new ImageView(AppDelegate.getInstance().getApplicationContext());
                // The thumbnail is one third of the window height tall, with a 5 pixel gap on its
                // right.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                                             LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                             AppDelegate.windowHeight / 3);
                lp.setMargins(0, 0, 5, 0);
                image.setLayoutParams(lp);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                final RelativeLayout rlayout = new RelativeLayout(AppDelegate.getInstance().getApplicationContext());
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                                                           RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                           RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlayout.setLayoutParams(rlp);
                rlayout.addView(image);
                ImageView watermark = new ImageView(AppDelegate.getInstance().getApplicationContext());
                // The play watermark is half as tall as the thumbnail. For example, with
                // windowHeight 1200 the thumbnail is 400 pixels and the watermark 200 pixels,
                // centred over it.
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                                                                              LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                              AppDelegate.windowHeight / 6);
                // -1 is the value of RelativeLayout.TRUE, which turns the rule on.
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                watermark.setLayoutParams(rllp);
                watermark.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                watermark.setImageDrawable(fragment.getApplicationContext().getResources().getDrawable(R.drawable.play_watermark));
                
                rlayout.addView(watermark);

                // The single progress bar of the page is shared by this load and every screenshot
                // load. Each start shows it, and each finish or failure hides it, whichever comes
                // last.
                imageLoader.displayImage(urlVid, image, options, new SimpleImageLoadingListener()
                {
                 @Override
                 public void onLoadingStarted(String imageUri, View view)
                 {
                     progress.setVisibility(View.VISIBLE);
                 }
                 
                 @Override
                 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                     String message = null;
                     // The message is only logged and does not change what the user sees.
                     switch (failReason.getType()) {
                         case IO_ERROR:
                             message = "Input/Output error";
                             break;
                         case DECODING_ERROR:
                             message = "Image can't be decoded";
                             break;
                         case NETWORK_DENIED:
                             message = "Downloads are denied";
                             break;
                         case OUT_OF_MEMORY:
                             message = "Out Of Memory error";
                             break;
                         case UNKNOWN:
                             message = "Unknown error";
                             break;
                     }
                     Log.i("message", ""+message);
                     progress.setVisibility(View.GONE);
                     
                   
                         // hide the video preview when only the empty or error placeholder is shown
                         if ( (image.getDrawable().getConstantState()).equals(
                            		fragment.getResources().getDrawable(R.drawable.ic_empty).getConstantState())
                            		|| ( image.getDrawable().getConstantState()).equals(
                            				fragment.getResources().getDrawable(R.drawable.ic_error).getConstantState()) ) {
                             if (rlayout != null) {
                                 rlayout.setVisibility(View.GONE);
                             }
                             if (image != null) {
                                 image.setVisibility(View.GONE);
                             }
                         }
                 }
                 
                 @Override
                 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                 {
                     progress.setVisibility(View.GONE);
                 }
                 });
                // add preview video
                
                
                lnScreenshots.addView(rlayout);
                // The id routes clicks to the VIDEO_THUMBNAIL case of onClick, and the tag gives
                // that case its item.
                rlayout.setId(VIDEO_THUMBNAIL);
                rlayout.setTag(item);
        		rlayout.setOnClickListener(this);
        		
            	
            }
            
        }catch(Exception e){
        	e.printStackTrace();
        }
        // One ImageView per screenshot entry. An entry can be a remote URL or the name of a
        // bundled drawable.
        for (int i = 0; i < item.screenshots.size(); i++) {
            final ImageView image = new ImageView(AppDelegate.getInstance().getApplicationContext());
            // Width is the thumbnail height divided by 1.5. For example, windowHeight 1200 gives a
            // height of 400 and a width of (int)(400 / 1.5) = 266.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                                         (int) ((AppDelegate.windowHeight / 3) / 1.5),
                                                                         AppDelegate.windowHeight / 3);
            lp.setMargins(0, 0, 5, 0);
            image.setLayoutParams(lp);
            Log.i("screen", " "+item.screenshots.get(i));
            // Only entries containing "http" are fetched through the image loader. The rest are
            // treated as drawable resource names.
            if (item.screenshots.get(i).contains("http")) {

                imageLoader.displayImage(item.screenshots.get(i), image, options, new SimpleImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String imageUri, View view)
                    {
                        progress.setVisibility(View.VISIBLE);
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        String message = null;
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "Input/Output error";
                                break;
                            case DECODING_ERROR:
                                message = "Image can't be decoded";
                                break;
                            case NETWORK_DENIED:
                                message = "Downloads are denied";
                                break;
                            case OUT_OF_MEMORY:
                                message = "Out Of Memory error";
                                break;
                            case UNKNOWN:
                                message = "Unknown error";
                                break;
                        }
                        Log.i("message", ""+message);
                        progress.setVisibility(View.GONE);
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        progress.setVisibility(View.GONE);
                    }
                });

            } else {
            	progress.setVisibility(View.GONE);
                // getIdentifier looks the name up among this package's drawables and returns 0
                // when no drawable has that name.
                image.setImageResource(AppDelegate.getInstance().getApplicationContext().getResources().getIdentifier(item.screenshots.get(i), "drawable",
                                                                           AppDelegate.getInstance().getApplicationContext().getPackageName()));
            }
            lnScreenshots.addView(image);
            // The view id is the screenshot's index in the list, and the click listener uses it as
            // the starting index for the dialog.
            image.setId(i);
            image.setTag(item);
     		// Each screenshot has its own listener, so these clicks never reach the adapter's
     		// onClick.
     		image.setOnClickListener(new View.OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				Log.i("position to click an image ", " "+v.getId());
     				Items.Item item = (Items.Item)v.getTag();
     				ArrayList<String> list = new ArrayList<String>();
     				for (String item1 : item.screenshots)
     		        {
     		        	list.add(item1);
     		        	Log.i("screenshots list ", " "+item1);
     		        }
     		        // The dialog receives a copy of the item's screenshot list and the index of
     		        // the image that was tapped.
     		        ImageDialogFragment newFragment = ImageDialogFragment.newInstance(list, v.getId());
     		        newFragment.show(fragment.getSupportFragmentManager(), "dialog");
     				
     			}
     		});
        }
        ((ViewPager) container).addView(view,0);

        // The view has already been added to the container, and initContent fills in its header
        // next.
        Log.i("init position", ""+position+" "+view);

                // Fills the header, buttons and icon from the item field set above.
                initContent(view);

        // The inflated view is its own key, which isViewFromObject and destroyItem rely on.
        return view;
    }
    
    /**
     * Fills the header and action views of a page from the item field. The icon, the header texts
     * and goSite are always wired to this adapter. goApp is wired only for applications, and the
     * checkbox only for other types.
     */
    private void initContent(View view) {
    	TextView txtName = (TextView) view.findViewById(R.id.appName);
        TextView txtDescription = (TextView) view.findViewById(R.id.appDescription);
        ImageView goSite = (ImageView)view.findViewById(R.id.goSite);
        RelativeLayout relative_goSite = (RelativeLayout)view.findViewById(R.id.relative_goSite);
        
        ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        imgIcon.setOnClickListener(this);
        imgIcon.setTag(item);
        
        View texts = view.findViewById(R.id.lyt_header_texts);
        texts.setTag(item);
        texts.setOnClickListener(this);
        // The goSite row is hidden only when urlSite is the literal text "null". A Java null
        // urlSite leaves the row visible.
        if(item.type.equals("application") && "null".equals(item.urlSite)){
        	relative_goSite.setVisibility(View.GONE);
        }
        goSite.setOnClickListener(this);
        goSite.setTag(item);
        // Only the app layout is searched for the version, developer, price and goApp views, so
        // the site layout does not need them.
        if (item.type.equals("application")) {
        	TextView txtVersion = (TextView) view.findViewById(R.id.appVersion);
        	TextView txtDesarrollador = (TextView) view.findViewById(R.id.appDeveloper);
        	TextView txtPrecio = (TextView) view.findViewById(R.id.appPrice);
        	
        	txtVersion.setText("Versión "+ item.version);
        	txtDesarrollador.setText(item.developer);
        	txtPrecio.setText(item.cost);

        	ImageView goApp = (ImageView)view.findViewById(R.id.goApp);
        	TextView txtGoApp = (TextView)view.findViewById(R.id.txt_goApp);
        	goApp.setOnClickListener(this);
        	goApp.setTag(item);
        	
        	if(item.type.equals("application")){
        		// An installed app shows "update" or "open" text and art depending on
        		// isAppWithUpdate. An app that is not installed only gets the download image, and
        		// its text stays as the layout defines it.
        		if (AppDelegate.isAppInstalled(item.id)) {
        			if(AppDelegate.isAppWithUpdate(item.id, item.version)){
        				txtGoApp.setText(R.string.detalle_actualiza);
        				goApp.setImageResource(R.drawable.selector_update);
        			}else{
        				txtGoApp.setText(R.string.detalle_abrir);
        				goApp.setImageResource(R.drawable.selector_open);
        			}
        		}else{
        			goApp.setImageResource(R.drawable.selector_download);
        		}
        	}
        	
		} else {
			// Non-application pages show a checkbox whose checked state mirrors whether the item
			// id is in the block table.
			CheckBox check_visible_item = (CheckBox)view.findViewById(R.id.checkBox_itemVisible);
			check_visible_item.setOnCheckedChangeListener(this);
			check_visible_item.setTag(item);
			// The listener is attached before the state is set. If the stored state differs from
			// the box's current state, setChecked fires onCheckedChanged, which writes that same
			// state back to the database.
			if(DatabaseManager.searchBlockDetailFromDb(item.itemId)){
	        	Log.i("Es un id bloqueado : ", " "+item.itemId);
	        	check_visible_item.setChecked(true);
	        }else{
	        	Log.i("Es un id NO bloqueado : ", " "+item.itemId);
	        	check_visible_item.setChecked(false);
	        }
		}
        txtName.setText(item.name);
        txtDescription.setText(item.fullDescription);
        
        // An installed package shows its own launcher icon from PackageManager. Otherwise the icon
        // comes from urlIcon, with a placeholder that depends on the section.
        if(AppDelegate.isAppInstalled(item.id)){
	        PackageInfo p = null;
			try {
				p = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(item.id, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	        imgIcon.setImageDrawable(p.applicationInfo.loadIcon(AppDelegate.getInstance().getApplicationContext().getPackageManager()));

        }else{
	        // Remote icons go through the app's image manager, which also receives previousUrlIcon
	        // and a placeholder: default_ideas for the Applications section and
	        // default_recomendados for any other section.
	        if(Type.typeFromString(item.section) == Type.Applications){
		        if(item.urlIcon.contains("http")){
					AppDelegate.getInstance().getImageManager().displayImage(item.urlIcon, item.previousUrlIcon, imgIcon, AppDelegate.getInstance().getApplicationContext(), R.drawable.default_ideas);
				}else{
					imgIcon.setImageResource(AppDelegate.getInstance().getApplicationContext().getResources().getIdentifier(item.urlIcon, "drawable", AppDelegate.getInstance().getApplicationContext().getPackageName()));
				}
	        }else{ 
				if(item.urlIcon.contains("http")){
					AppDelegate.getInstance().getImageManager().displayImage(item.urlIcon, item.previousUrlIcon, imgIcon, AppDelegate.getInstance().getApplicationContext(), R.drawable.default_recomendados);
				}else{
					imgIcon.setImageResource(AppDelegate.getInstance().getApplicationContext().getResources().getIdentifier(item.urlIcon, "drawable", AppDelegate.getInstance().getApplicationContext().getPackageName()));
				}
        	}
        }

    }

    /**
     * Removes the page view that instantiateItem returned as the page's key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Called when a change in the shown pages has been completed.  At this
     * point you must ensure that all of the pages have actually been added or
     * removed from the container as appropriate.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    @Override
    public void finishUpdate(View container) {}

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(View, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so identity comparison is enough.
        return view == ((View) object);
    }

    /**
     * Restore the state of this adapter.
     *
     * @param state The previously saved parcelable passed to saveState().
     * @param loader The ClassLoader that should be used to instantiate any restored objects.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    /**
     * Save the internal state of this adapter, if needed.
     *
     * @return Returns a Parcelable containing the state of the adapter, or null if none is needed.
     */
    @Override
    public Parcelable saveState() {
        // No adapter state is saved, so pages are rebuilt from the data list after a restore.
        return null;
    }

    /**
     * Called when a change in the shown pages is being made.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    @Override
    public void startUpdate(View container) {}


	@Override
	public void onClick(View v) {
		   // The item always comes from the clicked view's tag, which instantiateItem or
		   // initContent set to the item of that page.
		   switch (v.getId()) {
	       case R.id.imgIcon:
	       // The icon and the header texts share this behaviour. An installed application opens,
	       // an application that is not installed opens its store page at urlApp, a mobile site
	       // opens in the browser, and any other type goes to actionWrapper. An available update
	       // is not checked here.
	       case R.id.lyt_header_texts:{
               Items.Item item = (Items.Item)v.getTag();
               Log.i("info app open install", ""+item.id);
               // The first statistics argument is 4 when an installed app is opened and 5 when the
               // store is opened, and the last argument follows the same type rule as
               // onPageSelected.
               if (item.type.equals("application")) {
                   if (AppDelegate.isAppInstalled(item.id)) {
	           			if(item.urlSite != null){
	           				Statistics.addNew( 4, 7, 5,  item.itemId, 0, 2);
	           			}else{
	           				Statistics.addNew( 4, 7, 5,  item.itemId, 0, 4);
	           			}
                       AppDelegate.openAppInstall(item.id);
                   } else {
                	   if(item.urlSite != null){
			    			Statistics.addNew( 5, 7, 5,  item.itemId, 0, 2);
			    		}else{
			    			Statistics.addNew( 5, 7, 5,  item.itemId, 0, 4);
			    		}
                       AppDelegate.openStore(item.urlApp);
                   }
               } else if (item.type.equals("sitio movil")) {
           			Statistics.addNew( 8, 7, 5,  item.itemId, 0, 3);
                   AppDelegate.openBrowser(item.urlSite);
               } else {
           			Statistics.addNew( 8, 7, 5, item.itemId, 0, 1);
                   AppDelegate.actionWrapper(item.urlSite);
               }
               break;
           }
	       // The app opens only when it is installed and has no pending update. A missing app and
	       // an app with an update both go to the store, matching the "open" versus
	       // "update"/"download" states set in initContent.
	       case R.id.goApp:{
	      		Items.Item itemTagApp = (Items.Item)v.getTag();
	      		if (AppDelegate.isAppInstalled(itemTagApp.id) && !AppDelegate.isAppWithUpdate(itemTagApp.id,itemTagApp.version)) {
	           			if(itemTagApp.urlSite != null){
	           				Statistics.addNew( 4, 7, 5,  itemTagApp.itemId, 0, 2);
	           			}else{
	           				Statistics.addNew( 4, 7, 5,  itemTagApp.itemId, 0, 4);
	           			}
       				AppDelegate.openAppInstall(itemTagApp.id);
	      		} else {
		    		if(itemTagApp.urlSite != null){
		    			Statistics.addNew( 5, 7, 5,  itemTagApp.itemId, 0, 2);
		    		}else{
		    			Statistics.addNew( 5, 7, 5,  itemTagApp.itemId, 0, 4);
		    		}
		    		AppDelegate.openStore(itemTagApp.urlApp);
	      		}
	      		break;
	      	}
	      	// Applications and mobile sites open urlSite in the browser, and every other type goes
	      	// to actionWrapper.
	      	case R.id.goSite:{
	      		ImageView i = (ImageView)v;
	      		Items.Item itemTag = (Items.Item)i.getTag();
                if (itemTag.type.equals("application")) {
                	Statistics.addNew( 8, 7, 5,  itemTag.itemId, 0, 2);
		      			AppDelegate.openBrowser(itemTag.urlSite);
	      		}else if (itemTag.type.equals("sitio movil")) {
	      			Statistics.addNew( 8, 7, 5,  itemTag.itemId, 0, 3);
		      			AppDelegate.openBrowser(itemTag.urlSite);
	      		}else{
	      			Statistics.addNew( 8, 7, 5, itemTag.itemId, 0, 1);
	      			AppDelegate.actionWrapper(itemTag.urlSite);
	      		}
	      		break;
	      	}
	        // Records the thumbnail statistic for every click, even when the item has no video
	        // URL.
	        case VIDEO_THUMBNAIL :
	        	
	        	Items.Item itemVideo = (Items.Item)v.getTag();
	    		
	    		String vid_url = itemVideo.videoUrl;
	    		if(itemVideo.type.equals("application")){
	    			if(itemVideo.urlSite != null){
	    				Statistics.addNew( 16, 7, 5, itemVideo.itemId, 0,2);
	    			}else{
	    				Statistics.addNew( 16, 7, 5, itemVideo.itemId, 0,4);
	    			}
	    		}else if(itemVideo.type.equals("sitio movil")) {
	    			Statistics.addNew(16, 7, 5, itemVideo.itemId, 0, 3);
				} else {
	    			Statistics.addNew( 16, 7, 5, itemVideo.itemId, 0, 1);
	    		}
	    		
	    		// The URL is kept in video_url because PlayVideoTask takes no parameters and
	    		// playVideoFullScreen reads the field when the task finishes.
	    		if (vid_url != null) {
	                // play video from its url
	                video_url = vid_url;
					PlayVideoTask task = new PlayVideoTask();
					task.execute();	                
	            } else {
	                Log.d("VIDEO", "videoUrl null");
	                
	            }
	        	        	
				break;
	 
	       }
		
	}
	
	/**
	 * Checking the box saves the item id as blocked, and unchecking it deletes that record. The
	 * box's new state is read from the view rather than from isChecked, and both give the same
	 * value here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch (buttonView.getId()) {
		
	      	case R.id.checkBox_itemVisible:{
	      		CheckBox i = (CheckBox)buttonView;
	      		Items.Item itemTag = (Items.Item)i.getTag();
	      		if(buttonView.isChecked()){
	      			DatabaseManager.saveBlockDetail( itemTag.itemId );
	      			Log.i("check Box Checked", " "+buttonView+" "+itemTag.itemId);
	      		}else{
	      			DatabaseManager.deleteBlockDeailItem( itemTag.itemId );
	      			Log.i("check Box No Checked", " "+buttonView+" "+itemTag.itemId);
	      		}
	      		break;
	      	}
	 
	       }
		
	}
	
    /*
     * Opens the current video full screen in the YouTube app,
     * falling back to the YouTube web page.
     */    
    private void playVideoFullScreen() {
    	
    	 // Does nothing beyond logging when no video URL has been stored.
    	 if (video_url == null) {
             Log.d("VIDEO", "videoUrl null");
         }
         else
         {
         	
 			try{
 				//This needs the YouTube app
 				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:" + Tools.getYoutubeVideoId(video_url)));
 				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
 				// application context rather than from an Activity.
 				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 		        intent.putExtra("force_fullscreen", true);
 		        fragment.getApplicationContext().startActivity(intent);
 			}catch (ActivityNotFoundException ex){
 				//No YouTube app, open the web page instead
 				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=" + Tools.getYoutubeVideoId(video_url)));
		        // Same intent setup as above, but pointing at the YouTube web page for the same
		        // video id, for devices without an app that handles the vnd.youtube scheme.
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 		        intent.putExtra("force_fullscreen", true);
		        fragment.getApplicationContext().startActivity(intent); 
 			}
         }
	}
    
    /**
     * Checks connectivity off the UI thread, then plays the video or shows a toast on the UI
     * thread in onPostExecute.
     */
    class PlayVideoTask extends AsyncTask<Void, Void, Boolean>
    {
    	
    	@Override
    	protected Boolean doInBackground(Void... param)
    	{
    		try{
        		// Any exception during the check counts as having no connection.
        		return AppDelegate.getInstance().hasActiveInternetConnection(fragment.getApplicationContext());
            }catch(final Exception exception){
            	return false;
            }
    	}
    	
    	@Override
    	protected void onPostExecute(final Boolean hasInternet)
    	{
    		// With no connection, a short toast asks for Internet access, and nothing is played.
    		if(hasInternet){
    			playVideoFullScreen();
    		}else{
    			Toast.makeText(fragment.getApplicationContext(), "Para poder reproducir el video necesitas acceso a Internet", Toast.LENGTH_SHORT).show();
    		}
    		
    		
    	}
 
    }

    
}
