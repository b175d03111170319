/*
 * Builds the home screen: five horizontal sections (ideas, recommender, music, games, favorites)
 * that are first painted from the local database and then refreshed from the network. onCreate
 * wires the action-bar header and search field, the section titles, the scroll views, the slide
 * menu, the tutorial and the share templates. onStart repaints every section from stored data on a
 * background thread. onResume decides which feeds to request, and the shared
 * networkOperationHandler chains follow-up requests, saves responses and redraws the sections.
 * Static fields such as instance, ctx, linear_favorites, itemsRecovered and share are set here and
 * read by the static helpers and by other screens, so onCreate must have run before
 * paintFavoriteItems or initialize is used.
 */
package com.draralor.contenedor.ui.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Connectivity;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.io.exception.ParsingException;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.GamesTop;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.JSONIdeasVersion;
import com.draralor.contenedor.model.MSISDN;
import com.draralor.contenedor.model.MusicTrack;
import com.draralor.contenedor.model.PInfo;
import com.draralor.contenedor.model.RecommenderHTML;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.help.HelpMainActivity;
import com.draralor.contenedor.ui.app.help.HelpTutorialActivity;
import com.draralor.contenedor.ui.view.ContainerScrollView;
import com.draralor.contenedor.ui.view.CustomLinearLayout;
import com.draralor.contenedor.ui.view.EmptyFavorites;
import com.draralor.contenedor.ui.view.FavoritesItem;
import com.draralor.contenedor.ui.view.IdeasItemView;
import com.draralor.contenedor.ui.view.ItemSeparator;
import com.draralor.contenedor.ui.view.PullToSwitch;
import com.draralor.contenedor.ui.view.SlideMenu;
import com.draralor.contenedor.ui.view.TopItemsView;
import com.draralor.contenedor.ui.view.TouchableWebView;
import com.draralor.contenedor.ui.view.UpdateServicesInteface;
import com.draralor.contenedor.utils.CustomAutoCompleteTextChangedListener;
import com.draralor.contenedor.utils.CustomAutoCompleteTextView;
import com.draralor.contenedor.utils.Receiver;
import com.draralor.contenedor.utils.SearchItem;
import com.draralor.contenedor.utils.StartupBalance;
import com.draralor.contenedor.utils.Tools;
import com.draralor.contenedor.utils.WebRecommenderAsyncTask;
import com.urbanairship.UAirship;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpdateServicesInteface; its only callback, onClickToUpdateIdeas, just logs the
 * position.
 */
public class HomeVC extends FragmentActivity implements UpdateServicesInteface{
	/**
	 * Both are set to this activity in onCreate and stay null until then. ctx is the context that
	 * the static helpers paintFavoriteItems and initialize use to post UI work and to build
	 * dialogs.
	 */
	public static HomeVC instance;
	public static Activity ctx;
	/**
	 * Set on the onResume worker thread when stored items still carry a mustUpdate flag.
	 * processNetworkResponse reads it to refetch the recommender even when the server version has
	 * not increased.
	 */
	private boolean mustUpdate = false;
	private RelativeLayout bottom_bar;
	private RelativeLayout collapser;
	/**
	 * Remembers whether the global layout listener last saw a keyboard-sized height gap, so the
	 * search field is collapsed only on the change from open to closed and not on every layout
	 * pass.
	 */
	private boolean KeyboardOpened = false;
	final Handler mHandler = new Handler();
	private TouchableWebView WebViewMiTelcel;
	private String ids;
	private LinearLayout no_service_collapsed;
	private LinearLayout no_service_expanded;
	private TextView mitelcel_no_msisdn;
	private ScrollView main_scroll_view;
	private UserPreferences userPreferences;
	/**
	 * Version that newly fetched items are saved under. It stays null until onResume or the
	 * version response sets it, and it is passed to WebRecommenderAsyncTask and
	 * DatabaseManager.saveItems.
	 */
	private Long versionJson = null;
	/**
	 * Guards against asking for the music feed twice in one refresh pass. It is set true whenever
	 * a request is issued or delegated, and cleared when the music response or its error arrives.
	 */
	private boolean isGoingToMusic = false;
	private TextView loading_textview;
	private LinearLayout loading_lyt;
	private WebView wv;
	private ValueAnimator mtAnimation;
	private SlideMenu slideMenu;
	/**
	 * Caps how many items each section draws. It is also the number of favorite slots: empty
	 * placeholders fill whatever real favorites leave free.
	 */
	private static final int MAX_FAVORITES = 6;
	/**
	 * One-entry starting list for the search suggestion adapter, shown before any real search
	 * results exist.
	 */
	public String[] item = { "Please search..." };
	public CustomAutoCompleteTextView myAutoComplete;
	// adapter for auto-complete
	public ArrayAdapter<String> myAdapter;
	private List<TopItem> topItemsRecoveredGames;
	private List<TopItem> topItemsRecovered;
	private int rowCount;
	private View view;
	private Receiver contenedorReceiver;
	private BroadcastReceiver updateGridReceiver;
	/**
	 * Broadcast action sent after new ideas items are saved. updateGridReceiver listens for it and
	 * redraws the ideas and recommender sections from itemsRecovered.
	 */
	public static final String INTENT_REPAINT_IR = "com.ellero.contenedor.REPAINT_IR";
	public static boolean inLoading = false;
	public static boolean inSuccess = false;
	public static boolean inFail = false;
	public static boolean inNoMSISDN = false;
	/**
	 * Results of the last getItemsFromDb call. They are passed whole to the Search screen under
	 * the "hashMap" extra when a search starts.
	 */
	public ArrayList<SearchItem> products;
	private final Handler viewsHandler = new Handler();
	public final static String BUNDLE_PARAM = "bundle";
	public static String TAG = "HomeVC";
	/**
	 * Ids currently counted as on screen. It is reset on every resume and reconciled by
	 * updateVisibleItems.
	 */
	private List<String> visibleItems;
	private ContainerScrollView scrollIdeas;
	private ContainerScrollView scrollRecomender;
	private ContainerScrollView scrollMusica;
	private ContainerScrollView scrollJuegos;
	private ContainerScrollView scrollFavoritos;
	private CustomLinearLayout linear_ideas;
	private CustomLinearLayout linear_recomender;
	private CustomLinearLayout linear_musica;
	private CustomLinearLayout linear_juegos;
	/**
	 * Static so that the static paintFavoriteItems can reach the favorites section without an
	 * activity reference.
	 */
	private static CustomLinearLayout linear_favorites;
	/**
	 * Last snapshot of ideas and recommender items read from the database. The onStart thread, the
	 * response handler and the error handler write it; updateGridReceiver reads it when
	 * repainting.
	 */
	public static Items itemsRecovered;
	public static Share share;
	public static Share shareResponse;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of these calls matters. The action-bar header must exist before onResume
		// touches myAutoComplete and the custom view, and the section layouts must be looked up
		// before setupSectionScrollviews reads them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		registerGridReceiver();
		Log.i("APP_INICIO", "end Home Home onCreate");
		userPreferences = AppDelegate.getInstance().getPreferences();
		instance = this;
		ctx = this;
		// Phones are locked to portrait. Tablets keep their orientation, which is why the bar and
		// banner sizes below branch on orientation.
		if (!AppDelegate.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setupHeaderBar();

		setupSectionHeaderClicks();

		setupSectionScrollviews();

		setupSlideMenu();

		setupStartupTutorial();

		setupSharingTemplates();

		cleauUpImages();

	}

	/**
	 * Runs on every resume and hands both the application context and this activity to
	 * StartupBalance.runStartupBalance.
	 */
	private void setupMiTelcelBar() {
		StartupBalance.runStartupBalance(getApplicationContext(), this);

	}

	/**
	 * Inflates the header into the action bar as its custom view. The menu button toggles
	 * slideMenu, which setupSlideMenu creates later in onCreate; that is in time because clicks
	 * can only arrive after onCreate returns.
	 */
	private void setupHeaderBar() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.header, null, true);
		// setupSearchField reads the header back through getActionBar().getCustomView(), so the
		// custom view has to be set first.
		getActionBar().setCustomView(v);
		setupSearchField(v);
		View menu = v.findViewById(R.id.menuHeader);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideMenu.toggle();
			}
		});
		// Setting only DISPLAY_SHOW_CUSTOM turns off the default title and home elements, so just
		// the inflated header shows.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}

	/**
	 * Any exception while wiring the autocomplete field is printed and swallowed, so the search
	 * toggle and the keyboard listener below are still installed.
	 */
	private void setupSearchField(View v) {
		try {
			myAutoComplete = (CustomAutoCompleteTextView) v
					.findViewById(R.id.myautocomplete);
			myAutoComplete
					.addTextChangedListener(new CustomAutoCompleteTextChangedListener(
							this, 0));
			myAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, item);
			myAutoComplete.setAdapter(myAdapter);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		view = getActionBar().getCustomView();
		View search = v.findViewById(R.id.searchHeader);
		// The title's visibility records the search state. If the title is visible, search is
		// closed, so the click hides the menu button and title, shows the field, focuses it and
		// requests the keyboard; otherwise it restores the header and hides the keyboard.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (view.findViewById(R.id.title).getVisibility() == View.VISIBLE) {
					view.findViewById(R.id.menuHeader).setVisibility(View.GONE);
					view.findViewById(R.id.title).setVisibility(View.GONE);
					view.findViewById(R.id.myautocomplete).setVisibility(
							View.VISIBLE);
					view.findViewById(R.id.myautocomplete).requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(
							view.findViewById(R.id.myautocomplete),
							InputMethodManager.SHOW_IMPLICIT);
					Log.i("busqueda ",
							" "
									+ String.valueOf(view.findViewById(R.id.title)));
				} else {
					view.findViewById(R.id.menuHeader).setVisibility(
							View.VISIBLE);
					view.findViewById(R.id.title).setVisibility(View.VISIBLE);
					view.findViewById(R.id.myautocomplete).setVisibility(
							View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view
							.findViewById(R.id.myautocomplete).getWindowToken(),
							0);
					Log.i("busqueda ",
							" "
									+ String.valueOf(view.findViewById(R.id.title)));
				}
			}
		});
		// Detects the soft keyboard from the height gap between the window root and the activity
		// root. A gap above 100 dp counts as open: for example, a root of 1920 px over content of
		// 1100 px gives 820 px, which is over 300 px at density 3. When the gap shrinks after
		// being open, an open search field is collapsed, so dismissing the keyboard also closes
		// search.
		final View activityRootView = findViewById(R.id.root_layout);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();

						if (heightDiff > Tools.dpToPx(100)) {
							KeyboardOpened = true;
						} else {
							if (KeyboardOpened == true) {
								view = getActionBar().getCustomView();
								if (view.findViewById(R.id.title)
										.getVisibility() != View.VISIBLE) {
									view.findViewById(R.id.menuHeader)
											.setVisibility(View.VISIBLE);
									view.findViewById(R.id.title)
											.setVisibility(View.VISIBLE);
									view.findViewById(R.id.myautocomplete)
											.setVisibility(View.GONE);
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete).getWindowToken(), 0);
									KeyboardOpened = false;
								}
							}
						}
					}
				});

	}

	/**
	 * Type codes used by onClickSection: 3 is ideas, 2 recommender, 0 music, 1 games. The
	 * favorites header is not wired here; paintFavoriteItems wires it instead.
	 */
	private void setupSectionHeaderClicks() {
		linear_ideas = (CustomLinearLayout) findViewById(R.id.linear_ideas);
		linear_recomender = (CustomLinearLayout) findViewById(R.id.linear_recomender);
		linear_musica = (CustomLinearLayout) findViewById(R.id.linear_musica);
		linear_juegos = (CustomLinearLayout) findViewById(R.id.linear_juegos);
		linear_favorites = (CustomLinearLayout) findViewById(R.id.linear_favoritos);
		onClickSection(linear_ideas, this, 3);
		onClickSection(linear_recomender, this, 2);
		onClickSection(linear_musica, this, 0);
		onClickSection(linear_juegos, this, 1);
	}

	/**
	 * Every section layout contains a child with the same containerScrollView id. Looking it up
	 * inside each section resolves that shared id to that section's own scroll view.
	 */
	private void setupSectionScrollviews() {
		scrollIdeas = (ContainerScrollView) linear_ideas
				.findViewById(R.id.containerScrollView);
		scrollRecomender = (ContainerScrollView) linear_recomender
				.findViewById(R.id.containerScrollView);
		scrollMusica = (ContainerScrollView) linear_musica
				.findViewById(R.id.containerScrollView);
		scrollJuegos = (ContainerScrollView) linear_juegos
				.findViewById(R.id.containerScrollView);
		scrollFavoritos = (ContainerScrollView) linear_favorites
				.findViewById(R.id.containerScrollView);

		scrollIdeas.setActivity(this);
		scrollRecomender.setActivity(this);
		scrollMusica.setActivity(this);
		scrollJuegos.setActivity(this);
		scrollFavoritos.setActivity(this);

		main_scroll_view = (ScrollView) findViewById(R.id.main_scroll_view);
		// Removing the listener before adding it keeps exactly one registration, however many
		// touches arrive. Returning false lets the ScrollView still handle the touch itself.
		main_scroll_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewTreeObserver observer = main_scroll_view
						.getViewTreeObserver();
				observer.removeOnScrollChangedListener(mainScrollChangedListener);
				observer.addOnScrollChangedListener(mainScrollChangedListener);
				return false;
			}
		});
	}

	/**
	 * Debounces visibility sampling. Each scroll change cancels the pending viewsRunnable and
	 * posts it again 1 s later, so items are sampled only once scrolling has been still for a
	 * second.
	 */
	private final OnScrollChangedListener mainScrollChangedListener = new OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			viewsHandler.removeCallbacks(viewsRunnable);
			viewsHandler.postDelayed(viewsRunnable, 1000L);
		}
	};

	private void setupSlideMenu() {
		slideMenu = new SlideMenu();
		slideMenu.attachTo(this, 2);
	}

	/**
	 * Opens the tutorial only when the stored tutorial flag is false and no tutorial activity
	 * instance exists, so recreating this screen does not start a second one.
	 */
	private void setupStartupTutorial() {
		UserPreferences preferences = new UserPreferences(this);
		boolean startupTutorial = preferences.getTutorial_sectionsConfig();
		if (startupTutorial == false
				&& HelpTutorialActivity.instance == null) {
			Intent intent = new Intent(this, HelpTutorialActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Loads the share templates and chooses the tablet or phone tag from them.
	 * processNetworkResponse repeats this whenever a new share template arrives.
	 */
	private void setupSharingTemplates() {
		share = new Share();
		share.init();
		// se realiza para cambiar el tag en caso de
		// que se use un tablet
		if (AppDelegate.isTablet) {
			TAG = share.tagAndTablet;
		} else {
			TAG = share.tagAnd;
		}
	}

	/**
	 * Old images are deleted on a separate thread so the database work stays off the main thread
	 * during startup.
	 */
	private void cleauUpImages() {
		Thread cleanUpThread = new Thread(new Runnable() {
			@Override
			public void run() {
				DatabaseManager.deleteOldImagesInDB();
			}
		});
		cleanUpThread.start();
	}

	/**
	 * Returns true if any application or recommender item is flagged mustUpdate. Each break only
	 * leaves its own loop. For example, applications flagged [false, true] return true whatever
	 * the recommender list holds.
	 */
	private boolean imagesDontSaveCorrectlyInDB(Items itemInDB) {
		boolean isNotCorrectlyImage = false;
		int i;
		for (i = 0; i < itemInDB.applications.size(); i++) {
			if (itemInDB.applications.get(i).mustUpdate) {
				isNotCorrectlyImage = true;
				break;
			}
		}
		for (i = 0; i < itemInDB.recomender.size(); i++) {
			if (itemInDB.recomender.get(i).mustUpdate) {
				isNotCorrectlyImage = true;
				break;
			}
		}
		return isNotCorrectlyImage;
	}

	@Override
	protected void onStart() {
		// Logs a statistics entry only once a user id exists. A fresh Receiver is created on every
		// start, and the alarm is cancelled and then set again through it.
		super.onStart();

		AppData appData = AppDelegate.getInstance().getAppData();
		if (appData.id_user != null) {
			Statistics.addNew(1, 1, 11, 0, 0, 5);
		}
		contenedorReceiver = new Receiver();
		cancelRepeatingTimer();
		startRepeatingTimer();

		Log.i("APP_INICIO", "end HomeVC onStart");

		// Each scroll view is reset with initializeScrooll before the sections are repainted
		// below.
		if (scrollIdeas != null) {
			scrollIdeas.initializeScrooll();
		}
		if (scrollRecomender != null) {
			scrollRecomender.initializeScrooll();
		}
		if (scrollMusica != null) {
			scrollMusica.initializeScrooll();
		}
		if (scrollJuegos != null) {
			scrollJuegos.initializeScrooll();
		}
		if (scrollFavoritos != null) {
			scrollFavoritos.initializeScrooll();
		}

		// Repaints every section from the database without waiting for the network, so stored
		// content shows at once. The work runs off the main thread; drawItems posts its view
		// changes back to the UI thread itself.
		Thread drawDataNoConection = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("APP _ THREAD ", "  THREAD ");
				if (DatabaseManager.thereAreData()) {
					itemsRecovered = DatabaseManager.recoverItemsFromDb();
					Log.i("APP_itemsRecovered.applications",
							itemsRecovered.applications + "");
					AppDelegate.drawItems(itemsRecovered.applications,
							MAX_FAVORITES, linear_ideas, HomeVC.this,
							3, false);
					AppDelegate.drawItems(itemsRecovered.recomender,
							MAX_FAVORITES, linear_recomender, HomeVC.this,
							2, false);

				}

				paintFavoriteItems();

				topItemsRecovered = DatabaseManager
						.recoverMusikFromDb(1);
				// The music table is first probed with a limit of 1 to see whether it holds any
				// rows, and only then reloaded with up to MAX_FAVORITES. When it is empty, the
				// section shows its no-connection text with the error flag set to false.
				if (!topItemsRecovered.isEmpty()) {
					topItemsRecovered.clear();
					topItemsRecovered = DatabaseManager
							.recoverMusikFromDb(MAX_FAVORITES);
					drawItems(topItemsRecovered, linear_musica,
							0, false);
				} else if (topItemsRecovered.size() <= 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							linear_musica.setVisibleTxtNoConection(false);
						}
					});
				} else {
					linear_musica.setGoneTxtNoConection();
					linear_musica.removeObjects();
				}

				// A short pause separates the music read from the games read, which follow the
				// same probe-then-load pattern.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				topItemsRecoveredGames = DatabaseManager
						.recoverGamesFromDb(1);

				if (!topItemsRecoveredGames.isEmpty()) {
					topItemsRecoveredGames.clear();
					topItemsRecoveredGames = DatabaseManager
							.recoverGamesFromDb(MAX_FAVORITES);
					drawItems(topItemsRecoveredGames, linear_juegos,
							1, false);
				} else if (topItemsRecoveredGames.size() <= 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							linear_juegos.setVisibleTxtNoConection(false);
						}
					});
				} else {
					linear_juegos.setGoneTxtNoConection();
					linear_juegos.removeObjects();
				}

				// Sizing the banner is the last step of this background repaint.
				setupBannerView();
			}
		});

		drawDataNoConection.start();
	}

	// Actualizaciones por red.
	@Override
	public void onResume() {
		super.onResume();
		setupMiTelcelBar();

		Thread updateServiceThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Looks for items whose images were not stored correctly; such items force an
				// ideas refresh in the check below.
				Items itemInDB = DatabaseManager.recoverItemsFromDb();

				mustUpdate = imagesDontSaveCorrectlyInDB(itemInDB);

				// Recovering the date of the last update check for ideas.
				Date dateForIdeas = userPreferences
						.getCachedDateForService("CACHE_DATE_UPDATE_SERVICE_IDEAS");
				Log.i("dateForIdeas ", "" + dateForIdeas);
				// Requests the ideas update when its cache date has expired, when stored images
				// need refetching, or when the forced-update flag is set. Setting isGoingToMusic
				// suppresses the direct music request below, leaving music to the follow-up in
				// dismissWaitingMessageForOperation.
				if (userPreferences
						.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS")
						|| mustUpdate
						|| userPreferences.getForceUpdateIdeasForVersion7()) {
					AppDelegate
							.getInstance()
							.doNetworkOperation(
									17,
									null, networkOperationHandler);
					isGoingToMusic = true;
				}

				boolean allowsToUpdate = userPreferences
						.getTopItemAllowsToUpdate(
								"allows_to_update_games", false);

				boolean allowsToUpdateMusic = userPreferences
						.getTopItemAllowsToUpdate(
								"allows_to_update_music", false);
				// Music is requested directly only when no ideas request was made in this pass,
				// and only in one of these cases: ideas are fresh but music is stale, no music is
				// stored, music is allowed to update, or both forced flags are set. For example,
				// with fresh ideas and stale music the first clause alone triggers the request.
				if ((!userPreferences
						.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS")
						&& userPreferences
								.shouldUpdateService("CACHE_DATE_MUSIC") && !isGoingToMusic)
						|| (DatabaseManager.recoverMusikFromDb(1).isEmpty() && !isGoingToMusic)
						|| (allowsToUpdateMusic && !isGoingToMusic)
						|| (userPreferences.getForceUpdateIdeasForVersion7()
								&& userPreferences
										.getForceUpdateMusicForVersion7() && !isGoingToMusic)) {

					AppDelegate.getInstance().doNetworkOperation(
							1, null,
							networkOperationHandler);
					isGoingToMusic = true;
					Log.i("loading OPERATION_GET_MUSIC_ITEMS in ",
							"HomeVC"
									+ userPreferences
											.shouldUpdateService("CACHE_DATE_MUSIC")
									+ DatabaseManager.recoverMusikFromDb(1)
											.isEmpty() + " " + allowsToUpdate);

				}

				// A short pause between the music and games decisions.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Because && binds tighter than ||, games are requested here when games are stale,
				// empty or allowed to update and music is neither stale nor allowed to update, or
				// when both forced flags are set. If music is being refreshed, games are requested
				// instead after the music operation is dismissed.
				if ((userPreferences
						.shouldUpdateService("CACHE_DATE_GAMES") || DatabaseManager
						.recoverGamesFromDb(1).isEmpty()
						|| allowsToUpdate)
						&& !userPreferences
								.shouldUpdateService("CACHE_DATE_MUSIC")
						&& !allowsToUpdateMusic

						|| (userPreferences.getForceUpdateGamesVersion7() && userPreferences
								.getForceUpdateMusicForVersion7())) {
					JuegosVC.getGamesFeed(networkOperationHandler);
					Log.d("widget Home VC onResume OPERATION_GET_GAME_ITEMS",
							"OPERATION_GET_GAME_ITEMS");
				}
			}
		});
		updateServiceThread.start();

		// Runs on the UI thread at the same time as the worker above. With fresh ideas and
		// recommender configuration 2, the recommender HTML is fetched when neither stored file
		// exists, or when the stored JSON version is newer than the HTML version (for example,
		// JSON 5 against HTML 4). Tablets request two operations and phones one, and versionJson
		// records the version the result will be saved under.
		if (!userPreferences
				.shouldUpdateService("CACHE_DATE_UPDATE_SERVICE_IDEAS")) {
			if (userPreferences
					.getRecommenderConfiguration(2) == 2) {
				Log.i("GRID", "Grid");
				if ((FileExistance("recommender.html") == false)
						&& (FileExistance("lands_recommender.html") == false)) {
					if (AppDelegate.isTablet) {
						AppDelegate.getInstance().doNetworkOperation(
								19,
								null, networkOperationHandler, true);
						AppDelegate
								.getInstance()
								.doNetworkOperation(
										18,
										null, networkOperationHandler, true);
					} else {
						AppDelegate.getInstance()
								.doNetworkOperation(
										20,
										null, networkOperationHandler, true);
					}
					versionJson = userPreferences.getJSONVersion(
							"version", 1L);
				} else if (userPreferences.getJSONVersion(
						"version", 1L) > userPreferences
						.getHTMLVersion(1L)) {

					if (AppDelegate.isTablet) {
						AppDelegate.getInstance().doNetworkOperation(
								19,
								null, networkOperationHandler, true);
						AppDelegate
								.getInstance()
								.doNetworkOperation(
										18,
										null, networkOperationHandler, true);
					} else {
						AppDelegate.getInstance()
								.doNetworkOperation(
										20,
										null, networkOperationHandler, true);
					}
					versionJson = userPreferences.getJSONVersion(
							"version", 1L);
				}
			}
		}

		// Every resume starts with the search field collapsed and the keyboard hidden, whatever
		// state the screen was left in.
		KeyboardOpened = false;
		view = getActionBar().getCustomView();
		if (view.findViewById(R.id.title).getVisibility() != View.VISIBLE) {
			view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title).setVisibility(View.VISIBLE);
			view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete)
					.getWindowToken(), 0);
		}
		// Picking a suggestion opens the Search screen with the current results and the typed
		// text. It is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
		// set; the header is then restored and the field cleared.
		myAutoComplete
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long arg3) {
						Context c = AppDelegate.getInstance()
								.getApplicationContext();
						Intent openDetail = new Intent(c, Search.class);
						openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						openDetail.putExtra("hashMap", products);
						openDetail.putExtra("txtSearch", ""
								+ myAutoComplete.getText());
						c.startActivity(openDetail);
						view.findViewById(R.id.menuHeader).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.title).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.myautocomplete).setVisibility(
								View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								view.findViewById(R.id.myautocomplete)
										.getWindowToken(), 0);
						myAutoComplete.setText("");
					}
				});
		myAutoComplete.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action is handled, and it is consumed by returning true. Empty
				// text or a single space shows a prompt instead of searching; any other text opens
				// Search the same way a picked suggestion does.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (myAutoComplete.getText().toString().equals(" ")
							|| myAutoComplete.getText().length() <= 0) {
						Toast.makeText(getApplicationContext(),
								"Escribe tu búsqueda ...", Toast.LENGTH_LONG)
								.show();
					} else {
						Context c = AppDelegate.getInstance()
								.getApplicationContext();
						Intent openDetail = new Intent(c, Search.class);
						openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						openDetail.putExtra("hashMap", products);
						openDetail.putExtra("txtSearch", ""
								+ myAutoComplete.getText());
						c.startActivity(openDetail);
						view.findViewById(R.id.menuHeader).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.title).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.myautocomplete).setVisibility(
								View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								view.findViewById(R.id.myautocomplete)
										.getWindowToken(), 0);
						myAutoComplete.setText("");
					}
					return true;
				}
				return false;
			}
		});
		// The list of visible ids is reset. This one-shot layout listener removes itself and
		// schedules the first sample 1 s later, so items visible without any scrolling are also
		// counted.
		visibleItems = new ArrayList<String>();
		ViewTreeObserver observer = main_scroll_view.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				main_scroll_view.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				viewsHandler.removeCallbacks(viewsRunnable);
				viewsHandler.postDelayed(viewsRunnable, 1000L);
			}
		});
		Statistics.sendAll();
		// check for urbanAirship token
		AppData appData = AppDelegate.getInstance().getAppData();
		// When no push token is stored, the current channel id is read and saved. If the id is
		// still null nothing is saved, and the check runs again on the next resume.
		if (appData.token == null || appData.token.equals("")) {
			UAirship airship = UAirship.shared();
			String apid = airship.getPushManager().getChannelId();
			AppDelegate.getInstance().regiterUrbanAirshipTags();
			Log.i("date apid onResume ", "" + apid);
			if (apid != null) {
				DatabaseManager.saveToken(apid, appData);
			}
		}
		DatabaseManager.getAppData();
		UserPreferences preferences = new UserPreferences(
				getApplicationContext());
		preferences.setSectionAsCurrent(11);

		// wv stays null until setupBannerView has run on the onStart thread, so the banner WebView
		// is resumed only after it exists.
		if (wv != null) {
			wv.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops any pending mtBarRunnable posts while the screen is paused.
		mtBarHandler.removeCallbacks(mtBarRunnable);

		UserPreferences preferences = new UserPreferences(AppDelegate
				.getInstance().getApplicationContext());
		preferences.getConfiguration("miTelcel", false).booleanValue();

		// Pauses the banner WebView to match the wv.onResume call in onResume.
		if (wv != null) {
			wv.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Empties all five sections when the screen is hidden. onStart repaints them from the
		// database, so content is rebuilt every time the screen returns.
		claerAllLayouts();
	}

	private void claerAllLayouts() {
		linear_ideas.clearContent();
		linear_recomender.clearContent();
		linear_musica.clearContent();
		linear_juegos.clearContent();
		linear_favorites.clearContent();
	}

	/**
	 * Opens the named app if it is installed; otherwise opens the fallback page in a browser.
	 */
	public void goto_mt(View v) {
		if (AppDelegate.isAppInstalled("com.ellero.wire")) {
			AppDelegate.openAppInstall("com.ellero.wire");
		} else {
			AppDelegate.openBrowser("http://www.portal.example");
		}
	}

	public void toggle_bar(View v) {
	}

	/**
	 * The bar counts as collapsed when its height is within 10 dp above the lower limit. On a
	 * phone the limit is 40 dp, so any height up to 50 dp counts as collapsed.
	 */
	private boolean isBottomBarCollapsed() {
		int bottom_bar_height = bottom_bar.getLayoutParams().height;
		int limit = getBottomBarLimitDown();
		int limitUp = limit + Tools.dpToPx(10);

		if (bottom_bar_height <= limitUp) {
			return true;
		}
		return false;
	}

	/**
	 * Phones always get 200 dp. Tablets get 260 dp when the relevant side, height in landscape or
	 * width in portrait, is at least 720 dp, and 234 dp otherwise. For example, a portrait tablet
	 * 800 dp wide gets 260 dp, returned in pixels.
	 */
	private int getBottomBarLimitUp() {
		int limitUp = 0;
		if (!AppDelegate.isTablet) {
			limitUp = Tools.dpToPx(200);
		} else {
			int devWidth = Tools.getDeviceWidth();
			int width = Tools.pxToDp(devWidth);
			int devHeight = Tools.getDeviceHeight();
			int height = Tools.pxToDp(devHeight);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (height >= 720) {
					limitUp = Tools.dpToPx(260);
				} else {
					limitUp = Tools.dpToPx(234);
				}
			} else {
				if (width >= 720) {
					limitUp = Tools.dpToPx(260);
				} else {
					limitUp = Tools.dpToPx(234);
				}

			}
		}
		return limitUp;
	}

	/**
	 * Lower bar limit, built the same way as getBottomBarLimitUp: 40 dp on phones, and 80 or 74 dp
	 * on tablets, chosen by the same 720 dp rule.
	 */
	private int getBottomBarLimitDown() {
		int limitDown = 0;
		if (!AppDelegate.isTablet) {
			limitDown = Tools.dpToPx(40);
		} else {
			int devWidth = Tools.getDeviceWidth();
			int width = Tools.pxToDp(devWidth);
			int devHeight = Tools.getDeviceHeight();
			int height = Tools.pxToDp(devHeight);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (height >= 720) {
					limitDown = Tools.dpToPx(80);
				} else {
					limitDown = Tools.dpToPx(74);
				}
			} else {
				if (width >= 720) {
					limitDown = Tools.dpToPx(80);
				} else {
					limitDown = Tools.dpToPx(74);
				}

			}
		}
		return limitDown;
	}

	/**
	 * The banner height is a fraction of the screen width in pixels: one quarter on phones and on
	 * portrait tablets, one sixth on landscape tablets. For example, a width of 360 dp at density
	 * 2 is 720 px, giving a height of 180 px.
	 */
	private void setupBannerView() {
		wv = (WebView) findViewById(R.id.webView_banner);
		if (AppDelegate.isTablet) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				wv.getLayoutParams().height = Tools.dpToPx(Tools
						.getDeviceDPsWidth()) / 4;
			} else {
				wv.getLayoutParams().height = Tools.dpToPx(Tools
						.getDeviceDPsWidth()) / 6;
			}
		} else {
			wv.getLayoutParams().height = Tools.dpToPx(Tools.getDeviceDPsWidth()) / 4;
		}
	}

	/**
	 * One handler is shared by every request this screen makes, including the games feed started
	 * through JuegosVC. All of its view changes are posted through runOnUiThread.
	 */
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(
			this) {

		@Override
		public void showWaitingMessageForOperation(int opId) {
			Log.d("Mi Telcel", "show waiting message for operation: " + opId);
			if ((opId == Server.OPERATION_GET_RECOMMENDER_PHONE)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_ideas.setLoadingState();
						linear_recomender.setLoadingState();
					}
				});
			}

			else if (opId == Server.OPERATION_GET_MUSIC_ITEMS) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_musica.setLoadingState();
					}
				});
				Log.d("loading ",
						"show waiting message for operation: " + linear_musica);
			} else if (opId == Server.OPERATION_GET_GAME_ITEMS) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_juegos.setLoadingState();
					}
				});
			}
		}

		@Override
		public void dismissWaitingMessageForOperation(int opId) {
			Log.d("Mi Telcel", "dismiss waiting message for operation: " + opId);
			if ((opId == Server.OPERATION_GET_RECOMMENDER_PHONE)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_ideas.setDoneState();
						linear_recomender.setDoneState();
					}
				});
			} else if (opId == Server.OPERATION_GET_LAST_VERSION_JSON) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_ideas.setDoneState();
						linear_recomender.setDoneState();
					}
				});
				userPreferences.getCachedDateForService("CACHE_DATE_MUSIC");
				boolean allowsToUpdate = userPreferences.getTopItemAllowsToUpdate(
						"allows_to_update_music", false);
				Log.i("loading OPERATION_GET_MUSIC_ITEMS ",
						"HomeVC" + userPreferences
						.shouldUpdateService("CACHE_DATE_MUSIC")
				 + DatabaseManager.recoverMusikFromDb(1).isEmpty() + " " + allowsToUpdate);
				// Unlike the check in onResume, this one does not look at isGoingToMusic. Music is
				// fetched here if its cache is stale, nothing is stored, updates are allowed, or
				// the forced flag is set.
				if ((userPreferences
						.shouldUpdateService("CACHE_DATE_MUSIC")
						|| DatabaseManager.recoverMusikFromDb(1)
								.isEmpty() || allowsToUpdate || userPreferences
						.getForceUpdateMusicForVersion7())) {
					AppDelegate.getInstance().doNetworkOperation(
							1, null,
							networkOperationHandler);
					isGoingToMusic = true;
					Log.i("loading OPERATION_GET_MUSIC_ITEMS in ",
							"HomeVC" + userPreferences
							.shouldUpdateService("CACHE_DATE_MUSIC")
					 + DatabaseManager.recoverMusikFromDb(1)
							.isEmpty() + " " + allowsToUpdate);
				}
			}
			// music section
			else if (opId == Server.OPERATION_GET_MUSIC_ITEMS) {
				Log.i("Home VC OPERATION_GET_MUSIC_ITEMS",
						" music response for get games ");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_musica.setDoneState();
					}
				});

				userPreferences
						.getCachedDateForService("CACHE_DATE_GAMES");
				boolean allowsToUpdate = userPreferences
						.getTopItemAllowsToUpdate(
								"allows_to_update_games", false);

				if (userPreferences
						.shouldUpdateService("CACHE_DATE_GAMES")
						|| DatabaseManager.recoverGamesFromDb(1).isEmpty()
						|| allowsToUpdate) {
					JuegosVC.getGamesFeed(networkOperationHandler);
					Log.d("Home VC onResume", "OPERATION_GET_GAME_ITEMS");
				}
			} else if (opId == Server.OPERATION_GET_GAME_ITEMS) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linear_juegos.setDoneState();
					}
				});
			}
		}

		@Override
		public void processNetworkResponse(Object response, int opId) {

			Log.i("Home response opId", " " + opId);
			AppData appData = AppDelegate.getInstance().getAppData();
			UserPreferences userPreferences = AppDelegate.getInstance()
					.getPreferences();
			// Items section
			if ((opId == Server.OPERATION_GET_LAST_VERSION_JSON)) {

				JSONIdeasVersion jsonIdeasVersion = (JSONIdeasVersion) response;
				Log.i("Home JSONIdeasVersion ", "jsonIdeasVersion "
						+ jsonIdeasVersion + " jsonIdeasVersion "
						+ jsonIdeasVersion.versionJson.version
						+ " compare to preferences "
						+ userPreferences.getJSONVersion(
								"version", 0L));
				// VERSION MAYOR A LA DE LAS PREFERENCIAS
				if ((userPreferences.getJSONVersion("version",
						0L) < Long
						.parseLong(jsonIdeasVersion.versionJson.version))
						|| mustUpdate
						|| userPreferences.getForceUpdateIdeasForVersion7()) {
					// ACTUALIZAR LISTA
					// Actualizamos el json por tablet / android.
					if (AppDelegate.isTablet) {
						AppDelegate.getInstance().doNetworkOperation(
								19,
								null, networkOperationHandler, true);
						AppDelegate.getInstance().doNetworkOperation(
								18,
								null, networkOperationHandler, true);
					} else {
						AppDelegate.getInstance().doNetworkOperation(
								20,
								null, networkOperationHandler, true);
					}
					versionJson = Long
							.parseLong(jsonIdeasVersion.versionJson.version);

				}

				// Mark the last date at update checking.

				userPreferences
						.setCacheDateForService(
								"CACHE_DATE_UPDATE_SERVICE_IDEAS",
								true);

			} else if ((opId == Server.OPERATION_GET_RECOMMENDER_PHONE)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT)) {

				// The current items are copied into RecomenderVC.oldTempItems before saveItems
				// below replaces them in the database.
				userPreferences.setForceUpdateIdeasForVersion7(false);
				userPreferences.setUpdateVersionJSON(true);
				RecomenderVC.oldTempItems = DatabaseManager
						.recoverItemsFromDb();
				RecommenderHTML recommenderHTML = (RecommenderHTML) response;
				// With configuration 2, the HTML is handed to WebRecommenderAsyncTask on the
				// shared thread pool, together with the operation id and the version it belongs
				// to.
				if (userPreferences
						.getRecommenderConfiguration(2) == 2) {
					String htmlRecommender = recommenderHTML.recommenderHTML;
					WebRecommenderAsyncTask web = new WebRecommenderAsyncTask(
							htmlRecommender, opId, versionJson);
					web.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { "" });
				}

				// Tablets request both landscape and portrait, so the landscape response is
				// skipped here and items are parsed only once. Phones parse their single response.
				if (opId != Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE) {
					String json = recommenderHTML.jsonIdeasRecommender;

					JSONObject obj;

					// The embedded JSON is parsed into Items, its images are fetched, and it is
					// saved under versionJson. A JSON or parsing error is printed, and the code
					// still reloads and broadcasts below, so the sections redraw with whatever is
					// already stored.
					try {
						obj = new JSONObject(json);
						JSONResponse handler = new Items();
						handler.process(obj.toString());
						Items itemsResponse = (Items) new ServerResponse(
								handler).getResponse();
						AppDelegate.getInstance().obtainImages(itemsResponse,
								true, false);
						DatabaseManager.saveItems(itemsResponse, versionJson);

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (ParsingException e) {
						e.printStackTrace();
					}

					itemsRecovered = DatabaseManager.recoverItemsFromDb();
					// This broadcast reaches updateGridReceiver, which repaints ideas and
					// recommender from the itemsRecovered just reloaded.
					Intent intent = new Intent(INTENT_REPAINT_IR);
					AppDelegate
							.getInstance()
							.getApplicationContext().sendBroadcast(intent);
					userPreferences
							.setCacheDateForService(
									"CACHE_DATE_UPDATE_SERVICE_IDEAS",
									true);

					userPreferences
							.setCacheDateForService(
									"CACHE_DATE_IDEAS", true);

				}
			} else if (opId == Server.OPERATION_GET_MUSIC_ITEMS) {
				// Clearing isGoingToMusic allows a later pass to request music again. The section
				// is drawn from what was just stored, read back with a cap of 6, rather than
				// straight from the response.
				isGoingToMusic = false;
				userPreferences
						.setCacheDateForService(
								"CACHE_DATE_MUSIC", true);
				userPreferences.setForceUpdateMusicForVersion7(false);

				MusicTrack musicResponse = (MusicTrack) response;

				AppDelegate.getInstance().obtainTopImages(
						musicResponse.getTopItems(), 0);
				DatabaseManager.insertTopItems(musicResponse.getTopItems(),
						0);
				List<TopItem> topItemsRecovered = DatabaseManager.recoverMusikFromDb(6);
				drawItems(topItemsRecovered, linear_musica,
						0, false);

			} else if (opId == Server.OPERATION_GET_GAME_ITEMS) {
				// Games follow the same store-then-read-back path as music, with store code 1.
				userPreferences.setForceUpdateGamesVersion7(false);

				userPreferences
						.setCacheDateForService(
								"CACHE_DATE_GAMES", true);

				GamesTop gamesResponse = (GamesTop) response;

				AppDelegate.getInstance().obtainTopImages(
						gamesResponse.getTopItems(), 1);
				DatabaseManager.insertTopItems(gamesResponse.getTopItems(),
						1);
				List<TopItem> topItemsRecoveredGames = DatabaseManager.recoverGamesFromDb(6);
				drawItems(topItemsRecoveredGames, linear_juegos,
						1, false);

			}
			// This is a separate if chain, so it is checked for every operation id. A share
			// template response rebuilds share and TAG the same way setupSharingTemplates does.
			if (opId == Server.OPERATION_TO_SHARE) {
				userPreferences
						.setCacheDateForService(
								"CACHE_DATE_SHARE_TEMPLATE", true);
				HomeVC.share = new Share();
				HomeVC.share.init();

				if (AppDelegate.isTablet) {
					HomeVC.TAG = HomeVC.share.tagAndTablet;
				} else {
					HomeVC.TAG = HomeVC.share.tagAnd;
				}

			} else if (opId == Server.OPERATION_GET_MSISDN) {
				MSISDN msisdnResponse = (MSISDN) response;
				DatabaseManager.saveMsisdn(msisdnResponse.telephone, appData);
			} else if (opId == Server.OPERATION_REGISTER_FAVORITES) {
				Log.d("OPERATION_REGISTER_FAVORITES", response.toString());
			}

		}

		// On failure, the affected sections are redrawn from stored data with the error flag set,
		// so cached content stays on screen.
		@Override
		public void processErroedResponseForOperation(ServerResponse response,
				int opId) {

			if ((opId == Server.OPERATION_GET_LAST_VERSION_JSON)) {
				Log.i("Home VC onResume processErroedResponseForOperation",
						"OPERATION_GET_LAST_VERSION_JSON" + response.toString()
								+ " opId " + opId);

				itemsRecovered = DatabaseManager.recoverItemsFromDb();
				Log.i("itemsRecovered", "" + itemsRecovered);
				AppDelegate.drawItems(itemsRecovered.applications,
						MAX_FAVORITES, linear_ideas, HomeVC.this,
						3, true);
				AppDelegate.drawItems(itemsRecovered.recomender,
						MAX_FAVORITES, linear_recomender, HomeVC.this,
						2, true);
			} else if ((opId == Server.OPERATION_GET_RECOMMENDER_PHONE)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE)
					|| (opId == Server.OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT)) {

				itemsRecovered = DatabaseManager.recoverItemsFromDb();
				Log.i("itemsRecovered", "" + itemsRecovered);
				AppDelegate.drawItems(itemsRecovered.applications,
						MAX_FAVORITES, linear_ideas, HomeVC.this,
						3, true);
				AppDelegate.drawItems(itemsRecovered.recomender,
						MAX_FAVORITES, linear_recomender, HomeVC.this,
						2, true);

			}

			else if (opId == Server.OPERATION_GET_MUSIC_ITEMS) {
				// The music flag is cleared on error too, otherwise no later pass could request
				// music again.
				isGoingToMusic = false;
				List<TopItem> topItemsRecovered = DatabaseManager
						.recoverMusikFromDb(6);
				drawItems(topItemsRecovered, linear_musica,
						0, true);
			} else if (opId == Server.OPERATION_GET_GAME_ITEMS) {
				Log.i("games response trueee", "games response trueee");
				List<TopItem> topItemsRecoveredGames = DatabaseManager
						.recoverGamesFromDb(6);
				drawItems(topItemsRecoveredGames, linear_juegos,
						1, true);
			} else if (opId == Server.OPERATION_GET_MSISDN) {
				Log.d("Contenedor V7", "Fallo al obtener MSISDN");
			} else if (opId == Server.OPERATION_REGISTER_FAVORITES) {
				Log.d("Contenedor V7", "Fallo en el registro de favoritos");
			}
		}
	};

	/**
	 * Reconciles visibleItems with the latest sample. New non-null ids are added without
	 * duplicates, then ids missing from the sample are removed, going backwards so a removal does
	 * not shift unchecked indices. For example, [a,b] with sample [b,c] becomes [a,b,c] and then
	 * [b,c]. A null or empty sample leaves the set unchanged and saves nothing.
	 */
	private void updateVisibleItems(List<String> items) {
		if (items != null && !items.isEmpty() && items.size() > 0) {
			boolean mustAddItem;
			for (int i = 0; i < items.size(); i++) {
				mustAddItem = true;
				if (items.get(i) == null || items.get(i).equals(null)) {
					mustAddItem = false;
				} else {
					for (int j = 0; j < visibleItems.size(); j++) {
						if (visibleItems.get(j).equals(items.get(i))) {
							mustAddItem = false;
						}
					}
				}
				if (mustAddItem) {
					visibleItems.add(items.get(i));
				}
			}

			boolean mustDeleteItem;
			for (int i = visibleItems.size() - 1; i >= 0; i--) {
				mustDeleteItem = true;
				// This loop calls equals on every sample entry, so it relies on viewsRunnable
				// having already dropped null entries.
				for (int j = items.size() - 1; j >= 0; j--) {
					if (items.get(j).equals(visibleItems.get(i))) {
						mustDeleteItem = false;
					}
				}
				if (mustDeleteItem) {
					visibleItems.remove(i);
				}
			}

			Statistics.saveViewsForStatistics(visibleItems);

		}
	}

	/**
	 * Samples only the ideas and recommender sections, skipping null ids, and hands the combined
	 * list to updateVisibleItems.
	 */
	private Runnable viewsRunnable = new Runnable() {

		@Override
		public void run() {
			List<String> visiblesInIdeas = scrollIdeas.getVisibleItems();
			List<String> visiblesInRec = scrollRecomender.getVisibleItems();

			List<String> visibleList = new ArrayList<String>();
			for (int i = 0; i < visiblesInIdeas.size(); i++) {
				String item = (String) visiblesInIdeas.get(i);
				if (item != null) {
					visibleList.add(item);
				}
			}
			for (int i = 0; i < visiblesInRec.size(); i++) {
				String item = (String) visiblesInRec.get(i);
				if (item != null) {
					visibleList.add(item);
				}
			}
			Log.d("Items Viewed", "Viewing: " + visibleList);
			updateVisibleItems(visibleList);
		}
	};

	private final Handler mtBarHandler = new Handler();
	private Runnable mtBarRunnable = new Runnable() {

		@Override
		public void run() {
		}
	};

	/**
	 * Opens HomePagerVC at the page for the section type: music 0 goes to position 4, games 1 to
	 * 5, recommender 2 to 2, ideas 3 to 1. Any other type leaves the title without an action.
	 */
	public void onClickSection(CustomLinearLayout customLayout, Activity currentActivity, int type) {
		final int sectionType = type;
		final Activity activity = currentActivity;
		TextView title = (TextView) customLayout.findViewById(R.id.title);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				switch (sectionType) {
				case 0:
					bundle.putInt("position", 4);
					AppDelegate.showScreen(activity, HomePagerVC.class, bundle);
					break;
				case 1:
					bundle.putInt("position", 5);
					AppDelegate.showScreen(activity, HomePagerVC.class, bundle);
					break;
				case 2:
					bundle.putInt("position", 2);
					AppDelegate.showScreen(activity, HomePagerVC.class, bundle);
					break;
				case 3:
					bundle.putInt("position", 1);
					AppDelegate.showScreen(activity, HomePagerVC.class, bundle);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts line
	 * breaks into the encoded text.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}

	/**
	 * All view work is posted to the UI thread, so this may be called from background threads. An
	 * empty list shows the no-connection text, passing errorResponse through, and leaves existing
	 * children in place. A non-empty list clears the section and redraws it.
	 */
	private void drawItems(final List<TopItem> topItemsRecovered,
			final CustomLinearLayout linear, final int store,
			final boolean errorResponse) {
		Log.i("Draw_item ", " " + store + " " + errorResponse);
		runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {

				if (topItemsRecovered.size() <= 0) {
					linear.setVisibleTxtNoConection(errorResponse);
				} else {
					linear.setGoneTxtNoConection();
					linear.removeObjects();
				}

				for (int i = 0; i < topItemsRecovered.size(); i++) {
					TopItemsView t = new TopItemsView(HomeVC.this,
							topItemsRecovered.get(i), store, i,
							0);

					linear.addObject(t);

					// Phones get a separator between items but not after the last one, so 6 items
					// get 5 separators.
					if (!AppDelegate.isTablet) {
						if (i < topItemsRecovered.size() - 1) {
							ItemSeparator itemSeparator = new ItemSeparator(
									HomeVC.this);
							linear.addObject(itemSeparator);
						}
					}

				}
				// A hidden PullToSwitch with the shared PULLID is always appended as the last
				// child.
				PullToSwitch pullToSwitch = new PullToSwitch(HomeVC.this);
				pullToSwitch.setVisibility(View.GONE);
				pullToSwitch.setId(PullToSwitch.PULLID);
				linear.addObject(pullToSwitch);
			}
		});
	}

	/**
	 * Reads favorites on the calling thread, which is the onStart background thread, and posts all
	 * view changes through ctx. The favorites header opens the pager at position 3, with the
	 * bundle wrapped under BUNDLE_PARAM and started from the application context.
	 */
	public static void paintFavoriteItems() {

		List<FavoriteItemDescriptor> favoritesHash = FavoritosVC
				.retrieveFinalFavoritesFromDB(true);
		Log.i("favoritos vacío", "pintando favoritos " + favoritesHash);

		LinearLayout section = (LinearLayout) linear_favorites.getChildAt(0);
		section.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("position", 3);

				Intent intent = new Intent(AppDelegate.getInstance()
						.getApplicationContext(), HomePagerVC.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(BUNDLE_PARAM, bundle);
				AppDelegate.getInstance().getApplicationContext()
						.startActivity(intent);
			}
		});

		// With no favorites, six empty placeholders are shown with five separators between them on
		// phones, followed by the hidden pull view, and the section is marked done.
		if (favoritesHash.isEmpty()) {

			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					linear_favorites.removeObjects();
					for (int i = 0; i < 6; i++) {
						Log.i("pintando favoritos vacío",
								"pintando favoritos vacío");
						EmptyFavorites itemLayout = new EmptyFavorites(ctx);
						linear_favorites.addObject(itemLayout);

						if (!AppDelegate.isTablet) {
							if (i < 5) {
								ItemSeparator itemSeparator = new ItemSeparator(
										ctx);
								linear_favorites.addObject(itemSeparator);
							}

						}
					}

					PullToSwitch pullToSwitch = new PullToSwitch(ctx);
					pullToSwitch.setVisibility(View.GONE);
					pullToSwitch.setId(PullToSwitch.PULLID);
					linear_favorites.addObject(pullToSwitch);
					linear_favorites.setDoneState();
				}
			});

		} else {

			// Real favorites fill at most MAX_FAVORITES slots, and placeholders fill the rest.
			// With 4 favorites, size is 4 and icon_default is 2. The three posts run in order on
			// the UI thread queue: items, then placeholders, then the pull view.
			final int size = Math.min(favoritesHash.size(), MAX_FAVORITES);
			final int icon_default = MAX_FAVORITES - size;
			Log.i("Favoritos", size + "items " + favoritesHash);
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					linear_favorites.removeObjects();
					for (int i = 0; i < size; i++) {
						FavoriteItemDescriptor favItem = favoritesHash.get(i);
						// An ideas favorite stores a numeric database id, which is parsed to load
						// its item. Any other favorite is treated as an installed package name.
						if (favItem.isIdeasItem) {
							Log.i("IdeasItemView", "" + Integer.parseInt(favItem.id));

							Items.Item item = DatabaseManager
									.recoverItemFromDb(Integer
											.parseInt(favItem.id));
							IdeasItemView itemLayout = new IdeasItemView(ctx,
									item, 4,
									0);
							linear_favorites.addObject(itemLayout);

							if (!AppDelegate.isTablet) {
								// On phones a separator follows each of the first five real items.
								// With 4 favorites followed by 2 placeholders the row reads item,
								// separator (four times), then placeholder, separator,
								// placeholder.
								if (i < 5) {
									ItemSeparator itemSeparator = new ItemSeparator(
											ctx);
									linear_favorites.addObject(itemSeparator);
								}
							}
						} else {
							Log.i("PkgInfo", "" + favItem.id);

							PackageInfo p;
							PInfo pinfo;
							// If the package is no longer installed, the exception is printed and
							// that slot gets no view, so the section can show fewer than six
							// entries.
							try {
								p = AppDelegate.getInstance()
										.getApplicationContext()
										.getPackageManager()
										.getPackageInfo(favItem.id, 0);
								pinfo = new PInfo();
								pinfo.appname = p.applicationInfo
										.loadLabel(
												AppDelegate
														.getInstance()
														.getApplicationContext()
														.getPackageManager())
										.toString();
								pinfo.pname = p.packageName;
								pinfo.icon = p.applicationInfo.loadIcon(AppDelegate
										.getInstance()
										.getApplicationContext()
										.getPackageManager());

								FavoritesItem item = new FavoritesItem(
										AppDelegate
												.getInstance()
												.getApplicationContext(),
										pinfo, 4);

								linear_favorites.addObject(item);

								if (!AppDelegate.isTablet) {
									if (i < 5) {
										ItemSeparator itemSeparator = new ItemSeparator(
												ctx);
										linear_favorites.addObject(itemSeparator);
									}
								}

							} catch (PackageManager.NameNotFoundException e1) {
								e1.printStackTrace();
							}
						}
					}

				}
			});

			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Placeholders put a separator only between themselves, not after the last
					// one.
					for (int i = 0; i < icon_default; i++) {
						Log.i("pintando favoritos vacío",
								"pintando favoritos vacío");
						EmptyFavorites itemLayout = new EmptyFavorites(ctx);
						linear_favorites.addObject(itemLayout);

						if (!AppDelegate.isTablet) {
							if (i < icon_default - 1) {
								ItemSeparator itemSeparator = new ItemSeparator(
										ctx);
								linear_favorites.addObject(itemSeparator);
							}

						}
					}
				}
			});

			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PullToSwitch pullToSwitch = new PullToSwitch(ctx);
					pullToSwitch.setVisibility(View.GONE);
					pullToSwitch.setId(PullToSwitch.PULLID);
					linear_favorites.addObject(pullToSwitch);
					linear_favorites.setDoneState();

				}
			});

		}
	}

	/**
	 * Builds a title-less, cancelable dialog on ctx from the menu layout, and shows it before
	 * returning it.
	 */
	public static Dialog initialize() {
		final Dialog dialog = new Dialog(ctx);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.menu_custom);
		dialog.setCancelable(true);

		dialog.show();
		return dialog;
	}

	/**
	 * Adjusts a popup menu according to the item type code and always returns false. A site URL
	 * equal to the literal string "null" hides the go-site entry. Types 5, 7 and the fallback case
	 * set the favorite title from whether either the numeric or the string id is already a
	 * favorite.
	 */
	@SuppressLint("NewApi") 
	public static boolean onPrepareOptionsMenu(
			PopupMenu popupMenu, int type, String itemUrlSite, int itemId,
			String id) {
		Menu menu = popupMenu.getMenu();

		if (type == 5) {
			menu.findItem(R.id.instalar).setTitle(R.string.menu_actualizar);
			menu.findItem(R.id.buy).setVisible(false);
			if (itemUrlSite.equals("null")) {
				menu.findItem(R.id.go_site).setVisible(false);
			}
			if (DatabaseManager.isFavorite(itemId)
					|| DatabaseManager.isFavorite(id)) {
				menu.findItem(R.id.favorite).setTitle(
						R.string.menu_remove_favorito);
			} else {
				menu.findItem(R.id.favorite).setTitle(
						R.string.menu_add_favorito);

			}
		} else if (type == 7) {
			menu.findItem(R.id.instalar).setVisible(false);
			menu.findItem(R.id.buy).setVisible(false);
			if (itemUrlSite.equals("null")) {
				menu.findItem(R.id.go_site).setVisible(false);
			}
			if (DatabaseManager.isFavorite(itemId)
					|| DatabaseManager.isFavorite(id)) {
				menu.findItem(R.id.favorite).setTitle(
						R.string.menu_remove_favorito);
			} else {
				menu.findItem(R.id.favorite).setTitle(
						R.string.menu_add_favorito);

			}

		} else if (type == 6) {
			Log.i("app not instaled", "app not instaled ");
			menu.findItem(R.id.open).setVisible(false);
			menu.findItem(R.id.buy).setVisible(false);
			menu.findItem(R.id.favorite).setVisible(false);
			if (itemUrlSite.equals("null")) {
				menu.findItem(R.id.go_site).setVisible(false);
			}
		} else if (type == 1
				|| type == 0) {
			menu.findItem(R.id.instalar).setVisible(false);
			menu.findItem(R.id.favorite).setVisible(false);
			menu.findItem(R.id.open).setVisible(false);
			menu.findItem(R.id.go_site).setVisible(false);
			menu.findItem(R.id.detail).setVisible(false);

		} else if (type == 4) {
			Items.Item itemIdeas = getIdeasItem(id);

			if (itemIdeas != null) {
				if (AppDelegate.isAppInstalled(itemIdeas.id)) {
					if (AppDelegate.isAppWithUpdate(itemIdeas.id,
							itemIdeas.version)) {
						menu.findItem(R.id.instalar).setTitle(
								R.string.menu_actualizar);
						menu.findItem(R.id.buy).setVisible(false);
						if (itemIdeas.urlSite.equals("null")) {
							menu.findItem(R.id.go_site).setVisible(false);
						}
					} else {
						menu.findItem(R.id.instalar).setVisible(false);
						menu.findItem(R.id.buy).setVisible(false);
						if (itemIdeas.urlSite.equals("null")) {
							menu.findItem(R.id.go_site).setVisible(false);
						}
					}
				} else {
					menu.findItem(R.id.open).setVisible(false);
					menu.findItem(R.id.buy).setVisible(false);
					menu.findItem(R.id.favorite).setVisible(false);
					if (itemIdeas.urlSite.equals("null")) {
						menu.findItem(R.id.go_site).setVisible(false);
					}
				}

			} else {
				menu.findItem(R.id.instalar).setVisible(false);
				menu.findItem(R.id.open).setVisible(false);
				menu.findItem(R.id.go_site).setVisible(false);
				menu.findItem(R.id.detail).setVisible(false);
				menu.findItem(R.id.buy).setVisible(false);
				menu.findItem(R.id.share).setVisible(false);
			}
			menu.findItem(R.id.favorite).setTitle(R.string.menu_remove_favorito);
		} else {
			menu.findItem(R.id.instalar).setVisible(false);
			menu.findItem(R.id.go_site).setVisible(false);
			menu.findItem(R.id.buy).setVisible(false);
			if (DatabaseManager.isFavorite(itemId)
					|| DatabaseManager.isFavorite(id)) {
				menu.findItem(R.id.favorite).setTitle(
						R.string.menu_remove_favorito);
			} else {
				menu.findItem(R.id.favorite).setTitle(
						R.string.menu_add_favorito);

			}

		}
		return false;
	}

	/**
	 * Reads the items from the database on each call and returns the first entry, applications
	 * first and then recommender, whose id equals the given one. It returns null when neither list
	 * has a match; id itself must not be null.
	 */
	private static Items.Item getIdeasItem(String id) {
		Items itemsRecovered = DatabaseManager.recoverItemsFromDb();
		List<Items.Item> applicationList = itemsRecovered.applications;
		List<Items.Item> recomenderList = itemsRecovered.recomender;

		if (applicationList != null && !applicationList.isEmpty()
				&& applicationList.size() > 0) {
			for (int i = 0; i < applicationList.size(); i++) {
				String packageName = applicationList.get(i).id;
				if (packageName != null) {
					if (id.equals(packageName)) {
						return applicationList.get(i);
					}
				}
			}
		}
		if (recomenderList != null && !recomenderList.isEmpty()
				&& recomenderList.size() > 0) {
			for (int i = 0; i < recomenderList.size(); i++) {
				String packageName = recomenderList.get(i).id;
				if (packageName != null) {
					if (id.equals(packageName)) {
						return recomenderList.get(i);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Opens the help screen with request code 1; onActivityResult only forwards the result to the
	 * superclass.
	 */
	public void open_help(View v) throws PackageManager.NameNotFoundException {
		Intent H1 = new Intent(this, HelpMainActivity.class);
		startActivityForResult(H1, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent I1) {
		super.onActivityResult(requestCode, resultCode, I1);
	}

	/**
	 * Back is handled in order. A running animation is ended; an open slide menu is closed; an
	 * open search field is collapsed. Only when none of these applies is the task moved to the
	 * background before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (mtAnimation != null && mtAnimation.isStarted()) {
			mtAnimation.end();
		}
		view = getActionBar().getCustomView();
		if (slideMenu.isShowing()) {
			slideMenu.hide();
		} else {
			if (view.findViewById(R.id.title).getVisibility() != View.VISIBLE) {
				view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
				view.findViewById(R.id.title).setVisibility(View.VISIBLE);
				view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view
						.findViewById(R.id.myautocomplete).getWindowToken(), 0);
				Log.i("busqueda ", " "
						+ String.valueOf(view.findViewById(R.id.title)));

			} else {
				moveTaskToBack(true);
				super.onBackPressed();
			}
		}
	}

	/**
	 * Requests the phone number only when the device is online.
	 */
	private void getMSISDN() {
		boolean hasInternetConnection = Server
				.isOnline(AppDelegate.getInstance().getApplicationContext());

		if (hasInternetConnection) {
			// Only requested over a mobile data connection.
			if (Connectivity
					.isConnectedMobile(AppDelegate.getInstance()
							.getApplicationContext())) {
				AppDelegate.getInstance().doNetworkOperation(
						4, null,
						networkOperationHandler);
			}
		}

	}

	/**
	 * Does nothing until onStart has created contenedorReceiver.
	 */
	public void startRepeatingTimer() {
		Context context = this.getApplicationContext();
		if (contenedorReceiver != null) {
			Log.i("alarm start ", " start alarm ");
			contenedorReceiver.SetAlarm(context);
		}
	}

	public void cancelRepeatingTimer() {
		Context context = this.getApplicationContext();
		if (contenedorReceiver != null) {
			Log.i("alarm cancel", " cancel alarm ");
			contenedorReceiver.CancelAlarm(context);
		}
	}

	public void onClickOnHeaderLogo(View v) {
	}

	/**
	 * Also stores the full results in products. The returned names keep the same order, so a
	 * suggestion's index matches its entry in products; for example, 3 results give an array of
	 * length 3.
	 */
	public String[] getItemsFromDb(String searchTerm) {
		// add items on the array dynamically
		products = DatabaseManager.readToSearch(searchTerm);
		rowCount = products.size();
		Log.i("search rowCount", rowCount + " products " + products.size());
		String[] item = new String[rowCount];

		int x = 0;

		for (SearchItem record : products) {

			item[x] = record.objectName;
			x++;

		}
		Log.i("search item", "" + item.length);
		return item;
	}

	@Override
	public void onClickToUpdateIdeas(int position) {
		Log.i("onClick position ", " " + position);
	}

	/**
	 * Checks for the file in the app's private "fileHTML" directory, which getDir creates if it is
	 * missing. Any exception makes the result false.
	 */
	public boolean FileExistance(String fname) {
		boolean yes = false;
		try {
			ContextWrapper cw = new ContextWrapper(AppDelegate.getInstance()
					.getApplicationContext());
			File dir = cw.getDir("fileHTML", Context.MODE_PRIVATE);
			File myPath = new File(dir, fname);
			Log.i("file ", myPath + " " + fname);
			yes = myPath.exists();
		} catch (Exception e) {
		}
		return yes;
	}

	/**
	 * Registered on the application context during onCreate and unregistered in onDestroy. On each
	 * repaint broadcast it redraws ideas and recommender from the static itemsRecovered snapshot.
	 */
	private void registerGridReceiver() {
		Log.d("Recomender", "registerGridReceiver Home");
		updateGridReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(INTENT_REPAINT_IR)) {

					Log.d("Recomender", " Action Home: " + intent.getAction()
							+ " REPAINT_IR");
					AppDelegate.drawItems(itemsRecovered.applications,
							MAX_FAVORITES, linear_ideas, HomeVC.this,
							3, false);
					AppDelegate.drawItems(itemsRecovered.recomender,
							MAX_FAVORITES, linear_recomender, HomeVC.this,
							2, false);

				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(INTENT_REPAINT_IR);
		AppDelegate.getInstance().getApplicationContext()
				.registerReceiver(updateGridReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in onCreate through the same application context.
		super.onDestroy();
		AppDelegate.getInstance().getApplicationContext()
				.unregisterReceiver(updateGridReceiver);
	}

}
