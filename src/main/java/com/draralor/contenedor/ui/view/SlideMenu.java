/*
 * Builds a left-hand sliding menu for an activity and handles its entries: screens for updates,
 * favorites, help, notifications, terms and the tutorial, plus dialogs for choosing the startup
 * window and for a data-consumption notice. attachTo must run first, because every other method
 * uses the SlidingMenu, badges and push switch it creates. It inflates the layout, wires the row
 * clicks, sets up the switch and sizes the menu by device type and orientation. Each time the menu
 * opens, onOpen refreshes the update badge from HomeVC.itemsRecovered and the notification badge
 * from the database. The push switch is driven through its parent row, which turns UAirship
 * notifications on or off, stores the choice and its time in UserPreferences and refuses further
 * changes for five minutes.
 */
package com.draralor.contenedor.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.ActualizacionesVC;
import com.draralor.contenedor.ui.app.AdministrarFavoritosVC;
import com.draralor.contenedor.ui.app.HomePagerVC;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.ui.app.NotificacionesVC;
import com.draralor.contenedor.ui.app.TermsWebViewVC;
import com.draralor.contenedor.ui.app.help.HelpMainActivity;
import com.draralor.contenedor.ui.app.help.HelpTutorialActivity;
import com.draralor.contenedor.ui.view.listadapter.RadioButtonAdapter;
import com.draralor.contenedor.utils.Tools;
import com.urbanairship.UAirship;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every menu row and as the open listener of the SlidingMenu. Its
 * NetworkOperationDelegate callbacks are all empty.
 */
public class SlideMenu implements View.OnClickListener,SlidingMenu.OnOpenListener,NetworkOperationDelegate {

	/**
	 * Badge showing how many installed applications have an update; it is hidden when the count is
	 * zero.
	 */
	private TextView slideUpdateIdicator;
	/**
	 * Badge showing how many push notifications are stored in the database; it is hidden when the
	 * count is zero.
	 */
	private TextView slideNotifications;
	private SlidingMenu slidingMenu;
	private Activity currentActivity;
	/**
	 * Set to true by onOpen. toggle and hide clear it, and toggle uses it to decide whether it is
	 * closing the menu or opening it.
	 */
	private boolean menuIsOpen;
	/**
	 * Distance in dp that the content stays visible when the menu is open. attachTo converts it
	 * with dpToPx, while toggle overwrites it for tablets.
	 */
	private int slidingOffset;
	private int slidingShadowWidht;
	/**
	 * Static, so it is shared by every menu instance. It stops repeated taps from launching the
	 * tutorial more than once until the next toggle resets it.
	 */
	private static boolean launchingTutorial;
    /**
     * One Toast reused by showToast, so repeated messages replace each other instead of queueing.
     */
    private static Toast mToast;

    private UserPreferences userPreferences;
    private Switch switch_onOffPush;
    private RelativeLayout parent_switch_onOffPush;

	/**
	 * Attaches the menu with full-screen touch mode, so a swipe anywhere on the content can open
	 * it.
	 */
	public void attachTo(Activity activity) {
		attachTo(activity, SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	
	/**
	 * Must be called before any other method, since it creates slidingMenu, the badges, the push
	 * switch and userPreferences.
	 */
	public void attachTo(Activity activity, int touchMode) {
		
		currentActivity = activity;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.sliding_menu, null, true);
		view.findViewById(R.id.update_sliding_menu).setOnClickListener(this);
		view.findViewById(R.id.favorites_sliding_menu).setOnClickListener(this);
		view.findViewById(R.id.slidingmenu_definestartwindow).setOnClickListener(this);
		view.findViewById(R.id.help_sliding_menu).setOnClickListener(this);
		view.findViewById(R.id.notification_sliding_menu).setOnClickListener(this);
		view.findViewById(R.id.consulta_sliding_menu).setOnClickListener(this);
		view.findViewById(R.id.terms_sliding_menu).setOnClickListener(this);
		view.findViewById(R.id.tutorial_sliding_menu).setOnClickListener(this);

		slideUpdateIdicator = (TextView)view.findViewById(R.id.indicatorUpdate);
		slideNotifications = (TextView)view.findViewById(R.id.indicatorNotifications);

        parent_switch_onOffPush = (RelativeLayout)view.findViewById(R.id.notification_sliding_menu_2);
        switch_onOffPush=(Switch)view.findViewById(R.id.switch_onOffPush);
        userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());

        AppData appData = AppDelegate.getInstance().getAppData();

        Log.i("date_appData token "," -->" +appData.token);

        // The switch is shown only when a push token is already known. toggle repeats this check
        // with stricter rules on every open.
        if(appData.token!=null){
            switch_onOffPush.setVisibility(View.VISIBLE);
        }else{
            switch_onOffPush.setVisibility(View.GONE);
        }
        Log.i("date ",""+switch_onOffPush.isChecked());

        // Taps on the switch itself are ignored, so the parent row listener decides the new state
        // and sets it in code.
        switch_onOffPush.setClickable(false);

        parent_switch_onOffPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date currentDateTime=new Date(System.currentTimeMillis());
                long currentDateTimeLong=currentDateTime.getTime();

                // Marks the end of the lockout as the stored change time plus 300000 ms. For
                // example, a change stored at T and a tap at T plus 2 minutes fall inside the
                // window and are refused. A tap at T plus 6 minutes is allowed.
                Date date1=new Date(userPreferences.getUpdateForNotificationConfiguration() + 5 * 60 * 1000L);
                Log.i("date save "," "+date1+" cero: "+userPreferences.getUpdateForNotificationConfiguration()+" check "+switch_onOffPush.isChecked()+" "+switch_onOffPush.isChecked());
                Log.i("date setOnCheckedChangeListener "," setOnCheckedChangeListener"+new Date().before(date1)+" "+userPreferences.getUpdateForNotificationConfiguration());

                // The setting cannot be changed again until five minutes after the stored time
                if (new Date().before(date1) && userPreferences.getUpdateForNotificationConfiguration() != 0) {

                    Log.i("date switch_onOffPush.isChecked()", "" + userPreferences.getNotificationConfiguration());

                    // The switch is forced back to the saved preference, so the shown state
                    // matches what was stored.
                    if (userPreferences.getNotificationConfiguration()) {
                        Toast.makeText(activity.getApplicationContext(), "Aún no puedes desactivar las notificaciones.", Toast.LENGTH_LONG).show();
                        switch_onOffPush.setChecked(true);

                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Aún no puedes activar las notificaciones.", Toast.LENGTH_LONG).show();
                        switch_onOffPush.setChecked(false);
                    }
                } else {
                    // A change is made only while online. Otherwise a single toast is shown and
                    // the row is disabled.
                    if (Server.isOnline(activity)) {

                        // The switch is currently off, so this tap turns notifications on.
                        if (!switch_onOffPush.isChecked()) {
                            Log.i("date push to active", "push to active");
                            UAirship.shared().getPushManager().setUserNotificationsEnabled(true);

                            userPreferences.setNotificationConfiguration(true);
                            // Saves the time of this change, which starts the five-minute lockout
                            // checked above.
                            userPreferences.setUpdateForNotificationConfiguration(currentDateTimeLong);
                            Toast.makeText(activity.getApplicationContext(), "Recuerda que no puedes desactivar las notificaciones hasta después de 5 minutos.", Toast.LENGTH_LONG).show();

                            AppData appData = AppDelegate.getInstance().getAppData();
                            // Tells the server only when a user id exists. A status of 1 means
                            // enabled and 2 means disabled, passed on as tokenStatus.
                            if (appData.id_user != null) {
                                updateUser(1);
                            }
                            switch_onOffPush.setChecked(true);

                        } else {
                            Log.i("push to desactive", "push to desactive");
                            UAirship.shared().getPushManager().setUserNotificationsEnabled(false);

                            userPreferences.setNotificationConfiguration(false);
                            userPreferences.setUpdateForNotificationConfiguration(currentDateTimeLong);
                            Toast.makeText(activity.getApplicationContext(), "Recuerda que no puedes activar las notificaciones hasta después de 5 minutos.", Toast.LENGTH_LONG).show();
                            AppData appData = AppDelegate.getInstance().getAppData();
                            if (appData.id_user != null) {
                                updateUser(2);
                            }
                            switch_onOffPush.setChecked(false);
                        }
                    } else {
                        showToast(activity.getApplicationContext(), "Debes tener internet para poder activar/desactivar las notificaciones.");
                        parent_switch_onOffPush.setEnabled(false);
                    }
                }

                Log.i("date onClick "," onClick");

            }
        });
		// Picks the open-menu offset in dp. On a tablet it is half the device width in landscape
		// and a quarter in portrait. On a phone it is a quarter of the window width, so a 360 dp
		// window leaves 90 dp of content showing.
		if (AppDelegate.isTablet) {
			if (AppDelegate.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				slidingOffset = Tools.getDeviceDPsWidth() / 2;
				slidingShadowWidht = 15;
			}
			else {
				slidingOffset = Tools.getDeviceDPsWidth() / 4;
				slidingShadowWidht = 15;
			}
		}
		else {
			slidingOffset = AppDelegate.windowWidthDP / 4;
			slidingShadowWidht = 15;
		}
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(touchMode);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setShadowWidth(Tools.dpToPx(slidingShadowWidht));
		slidingMenu.setBehindOffset(Tools.dpToPx(slidingOffset));
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.35f);
		// SLIDING_CONTENT slides only the activity content and leaves the title area fixed. The
		// menu view and open listener are set after the menu is attached.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(view);
		slidingMenu.setOnOpenListener(this);
	}

    /**
     * Creates the Toast on the first call with that call's context, and later calls reuse it.
     */
    public static void showToast(Context cont, String message) {

        if (mToast == null)
            mToast = Toast.makeText(cont, message, Toast.LENGTH_SHORT);

        // A new message is shown only when no message is on screen, so rapid calls during a
        // visible toast are dropped.
        if (!mToast.getView().isShown()) {

            mToast.setText(message);
            mToast.show();
        }
    }


    /**
     * Passes the new notification status to AppDelegate.registerUniqueUser with its first argument
     * set to true.
     */
    public void updateUser(int tokenStatus) {

        AppDelegate.getInstance().registerUniqueUser(true,tokenStatus);

    }

	/**
	 * Adds update counts from the applications and recomender lists. It returns 0 when HomeVC has
	 * not yet loaded items.
	 */
	private int getUpdatesAmount() {
		Items items =  HomeVC.itemsRecovered;
		return (items != null) ? getUpdates(items.applications) + getUpdates(items.recomender) : 0;
	}
	
	/**
	 * Counts the push notifications currently stored through DatabaseManager.
	 */
	private int getNotificationAmount() {


        int notifications = DatabaseManager.recoverPushNotificationFromDb().size();

        Log.i("push notifications ",""+notifications);


		return (notifications >= 0 ) ?  notifications : 0;
	}
	
	/**
	 * Counts entries that are visible, have type "application", are installed on the device and
	 * report a newer version through AppDelegate. For example, with one hidden item, one installed
	 * item without an update and one installed item with an update, the count is 1. A null list
	 * gives 0.
	 */
	private int getUpdates(List<Items.Item> itemList) {
		int updates = 0;
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				if (itemList.get(i).isVisible == 1 && itemList.get(i).type.equals("application") && 
						AppDelegate.isAppInstalled(itemList.get(i).id)) {
					if (AppDelegate.isAppWithUpdate(itemList.get(i).id, itemList.get(i).version)) {
						updates++;
					}
				}
			}
		}
		return updates;
	}
	
	/**
	 * Refreshes the update badge; onOpen calls it each time the menu opens.
	 */
	private void showUpdates() {
		int update_number = getUpdatesAmount();

		if (update_number > 0) {
			slideUpdateIdicator.setVisibility(View.VISIBLE);
			slideUpdateIdicator.setText(Integer.toString(update_number));
		}
		else {
			slideUpdateIdicator.setVisibility(View.GONE);
		}
	}
	
	private void showNotifications() {

        int notificationNumber=getNotificationAmount();


        if (notificationNumber > 0) {
            Log.i("push amount",""+notificationNumber);
            slideNotifications.setVisibility(View.VISIBLE);
            slideNotifications.setText(Integer.toString(notificationNumber));
        }
        else {
            slideNotifications.setVisibility(View.GONE);
        }
	}

	public boolean isShowing() {
		return slidingMenu.isMenuShowing();
	}
	
	public void show() {
		slidingMenu.showMenu();
	}
	
	/**
	 * Before toggling, it tries to get a push token if none is stored and updates the switch
	 * visibility and state. It then recalculates the tablet offset when opening and toggles the
	 * menu.
	 */
	public void toggle() {



        AppData appData = AppDelegate.getInstance().getAppData();

        // With no token yet, it reads the channel id from the UAirship push manager, registers
        // tags and saves a non-null id through DatabaseManager, so the switch can appear on a
        // later open.
        if(appData.token==null || appData.token.equals("")){
            UAirship airship=UAirship.shared();
            String apid=airship.getPushManager().getChannelId();
            AppDelegate.getInstance().regiterUrbanAirshipTags();
            Log.i("date apid onResume ",""+apid);
            if(apid!=null)
                DatabaseManager.saveToken(apid,appData);
        }

        Log.i("date toggle ",""+appData.token);

        // The switch shows only for a token that is non-null, non-empty and not a single space,
        // and its checked state comes from the stored preference.
        if(appData.token!=null && (!appData.token.isEmpty() && !(appData.token.equals(" ")))){
            switch_onOffPush.setVisibility(View.VISIBLE);

            if(userPreferences.getNotificationConfiguration()){
                Log.i("date setChecked","true");
                switch_onOffPush.setChecked(true);
            }else{
                Log.i("date setChecked","false");
                switch_onOffPush.setChecked(false);
            }
        }else{
            Log.i("date setChecked","false sin datos");
            switch_onOffPush.setVisibility(View.GONE);
        }



		// A true flag means this toggle closes the menu, so it only clears the flag. Otherwise the
		// tablet offset is recomputed, so a rotation since attachTo gives a new offset.
		if (menuIsOpen) {
			menuIsOpen = false;
		}
		else {
			if (AppDelegate.isTablet) {
				if (AppDelegate.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					slidingOffset = Tools.getDeviceWidth() / 2;
				}
				else {
					slidingOffset = Tools.getDeviceWidth() / 4;
				}
				slidingMenu.setBehindOffset(slidingOffset);
				slidingMenu.setShadowWidth(Tools.dpToPx(slidingShadowWidht));
			}
		}
		// Reset on every toggle, which allows the tutorial entry to launch again.
		launchingTutorial = false;
		slidingMenu.toggle();
	}
	
	/**
	 * Closes the menu by showing the content and clears the open flag, so the next toggle is
	 * treated as an opening.
	 */
	public void hide() {
		if (menuIsOpen) {
			menuIsOpen = false;
		}
		slidingMenu.showContent();
	}

	@Override
	public void onClick(View v) {
		// Each navigation entry starts its screen and then closes the menu, except the
		// startup-window entry, which opens a dialog and leaves the menu open.
		switch (v.getId()) {
		case R.id.update_sliding_menu:
			AppDelegate.showScreen(currentActivity, ActualizacionesVC.class, null);
			slidingMenu.showContent();
			break;
		case R.id.favorites_sliding_menu:


            // The new-task flag lets the start succeed even when the view's context is not an
            // Activity.
            Intent in = new Intent(v.getContext(), AdministrarFavoritosVC.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(in);



			slidingMenu.showContent();
			break;
		
		case R.id.slidingmenu_definestartwindow:
			showStartupWindowSelector();
			break;
		case R.id.help_sliding_menu:
			Intent help = new Intent(currentActivity, HelpMainActivity.class);
			// Request code 1 sends the help screen's result to currentActivity's onActivityResult.
			currentActivity.startActivityForResult(help, 1);
			slidingMenu.showContent();
			break;
		case R.id.notification_sliding_menu:
			AppDelegate.showScreen(currentActivity, NotificacionesVC.class, null);
			slidingMenu.showContent();
			break;
		case R.id.consulta_sliding_menu:
			initialize();
			slidingMenu.showContent();
			break;	
		case R.id.terms_sliding_menu:
			AppDelegate.showScreen(currentActivity, TermsWebViewVC.class, null);
			slidingMenu.showContent();
			break;
		case R.id.tutorial_sliding_menu:
			// A second tap is ignored until toggle clears launchingTutorial.
			if (!launchingTutorial) {
				AppDelegate.showScreen(currentActivity, HelpTutorialActivity.class, null);
				slidingMenu.showContent();
				launchingTutorial = true;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds and shows a dialog that lists app icons with their names. Accept opens the system
	 * data-usage settings, and Cancel closes the dialog. It returns the dialog, which is already
	 * showing.
	 */
	public Dialog initialize()
	{
		final Dialog dialog = new Dialog(currentActivity);
		dialog.getWindow();
    	
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.custom_alert_consulta);	
	    dialog.setCancelable(true);
	    
	    Button btn_cancelar = (Button) dialog.findViewById(R.id.btn_cancelar);
	    Button btn_aceptar  = (Button) dialog.findViewById(R.id.btn_aceptar);
	    LinearLayout ln_app_datos = (LinearLayout) dialog.findViewById(R.id.ln_app_datos);
	    
		btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.cancel();
                dialog.dismiss();
            }
        });
		
		btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.cancel();
                dialog.dismiss();

            	Intent intent = new Intent();
            	// Opens the Android settings data-usage screen through an explicit component name.
            	intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
            	currentActivity.startActivity(intent);
            }
        });
		
		// Each key is a drawable resource name, and each value is the label shown next to it.
		// Because a Hashtable iterates in hash order, the rows do not follow the order of the put
		// calls.
		Hashtable<String, String> elements = new Hashtable<String, String>();
		elements.put("portal", "Portal Claroideas");
		elements.put("consumo", "Consumo de internet");
		elements.put("sync_icon", "Clarosync");
		elements.put("icon_app", "Telcel");
		elements.put("claroapps_icon", "Claro apps");
		elements.put("clarojuegos_icon", "Clarojuegos");
		elements.put("plugger_icon", "Plugger");
		elements.put("claroviajes_icon", "Claro viajes");
		elements.put("deportes_icon", "ideas Deportes");
	
		

		Iterator<Map.Entry<String, String>> it = elements.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
			
			LinearLayout ln = new LinearLayout(currentActivity);
            LinearLayout.LayoutParams layoutParams_ln = new LinearLayout.LayoutParams(
            		ViewGroup.LayoutParams.WRAP_CONTENT, 
            		ViewGroup.LayoutParams.WRAP_CONTENT
        		);
            layoutParams_ln.setMargins(20, 3, 10, 10);
            ln.setLayoutParams(layoutParams_ln);
            ln.setOrientation(LinearLayout.HORIZONTAL);
            
            ImageView img_icon = new ImageView(currentActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55, 55);
            layoutParams.setMargins(0, 0, 10, 0);
            img_icon.setLayoutParams(layoutParams);            
            // Resolves the icon at runtime by looking up the key as a drawable name in this
            // package, so each key must match a drawable file.
            img_icon.setImageResource(currentActivity.getResources().getIdentifier(entry.getKey(),"drawable",currentActivity.getPackageName()));
            ln.addView(img_icon);
            
            TextView txt_app = new TextView(currentActivity);
            txt_app.setLayoutParams(new LinearLayout.LayoutParams(
            		ViewGroup.LayoutParams.WRAP_CONTENT, 
            		ViewGroup.LayoutParams.WRAP_CONTENT
        		));
            txt_app.setGravity(Gravity.CENTER_VERTICAL);
            txt_app.setSingleLine(true);
            txt_app.setEllipsize(TextUtils.TruncateAt.END);
			txt_app.setTextColor(currentActivity.getResources().getColor(R.color.text_color_title));
			txt_app.setTextSize(17);
			// Loads the font from assets on every row, so the font file must exist in the assets
			// folder.
			Typeface externalFont = Typeface.createFromAsset(currentActivity.getAssets(), "fonts/DINComp-Medium.ttf");				
			txt_app.setTypeface(externalFont);
			
			txt_app.setText(entry.getValue());
			
			ln.addView(txt_app);	

			// Each row is a horizontal layout with a 55 by 55 icon and a single-line label
			// truncated at the end, added to the dialog's container.
			ln_app_datos.addView(ln);
		}
	    dialog.show();
	    
	    return dialog;
	}
	
	/**
	 * Returns the first item whose itemId equals the given id, checking applications before
	 * recomender, or null if none matches. HomeVC.itemsRecovered and both lists must be non-null.
	 */
	private Items.Item searchItemInDB(double num_id_item)
	{		
		for(int i = 0; i < HomeVC.itemsRecovered.applications.size(); i++)
		{
			if(HomeVC.itemsRecovered.applications.get(i).itemId == num_id_item)return HomeVC.itemsRecovered.applications.get(i);
		}
		
		for(int i = 0; i < HomeVC.itemsRecovered.recomender.size(); i++)
		{
			if(HomeVC.itemsRecovered.recomender.get(i).itemId == num_id_item)return HomeVC.itemsRecovered.recomender.get(i);
		}
		return null;
	}

	/**
	 * Called by SlidingMenu when the menu opens. It marks the menu open and recounts both badges,
	 * so they reflect the current state each time.
	 */
	@Override
	public void onOpen() {
		menuIsOpen = true;
		showUpdates();
		showNotifications();
	}

	/**
	 * These NetworkOperationDelegate callbacks do nothing, so the menu reacts to no network
	 * results.
	 */
	@Override
	public void processNetworkResponse(Object response, int opId) {		
	}

	@Override
	public void showWaitingMessageForOperation(int opId, String message) {		
	}

	@Override
	public void showWaitingMessageForOperation(int opId) {		
	}

	@Override
	public void dismissWaitingMessageForOperation(int opId) {		
	}

	@Override
	public void receivedResponseWithMessageForOperation(String message, int opId) {		
	}

	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) {		
	}
	
	/**
	 * Shows a single-choice list of startup windows, with ids and labels from the resource arrays
	 * and the saved choice preselected.
	 */
	private void showStartupWindowSelector() {
		final Dialog dialog = new Dialog(currentActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_listview);
		
		ListView lv = (ListView) dialog.findViewById(R.id.listview);
		Resources res = currentActivity.getResources();
		final RadioButtonAdapter adapter = new RadioButtonAdapter(currentActivity, R.layout.row_radio);
		adapter.setKey(AppDelegate.getInstance().getPreferences().getInitialWindow());
		adapter.setData(res.getStringArray(R.array.initial_window_ids), res.getStringArray(R.array.initial_window));
		lv.setAdapter(adapter);
		
		Button cancelButton = (Button) dialog.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            }
		});
		
		Button acceptButton = (Button) dialog.findViewById(R.id.button_accept);
		acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	// The selected id is stored as a string and then parsed as an int, so every entry
            	// in initial_window_ids must be numeric.
            	String selectedPosition = adapter.getSelectedPosition();
            	AppDelegate.getInstance().getPreferences().setInitialWindow(selectedPosition);
            	hide();
            	int position = Integer.parseInt(selectedPosition);
            	// Position 0 means the home screen. If the pager is open, it is finished and
            	// HomeVC is shown with clear-top. If the pager is not open, nothing is shown. Any
            	// other position goes to that pager section.
            	if (position == 0) {
	                if (HomePagerVC.instance != null) {
	                    HomePagerVC.instance.finish();
	                    AppDelegate.showScreen(currentActivity, HomeVC.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                }
            	}
            	else {
            		HomePagerVC.goToSection(currentActivity, position);
            	}
            }
		});
		dialog.setCancelable(true);
		dialog.show();
	}
}
