/*
 * Hosts the tabbed section screen: a tab strip over a view pager fed by the inner adapter's six
 * fragments, a custom action-bar header that switches between a title and a search box, and a
 * slide menu. onCreate builds the header and pager, then reads the start page and swipe flag from
 * the intent's "bundle" extra and jumps to that page. The products list filled by getItemsFromDb
 * is what gets sent to the Search screen when a suggestion is picked or Done is pressed. A static
 * instance, set in onCreate and cleared in onDestroy, lets goToSection reuse a live screen instead
 * of launching another. Two callback objects switch loading and no-service views on the UI thread,
 * choosing variants by whether the bottom bar is collapsed.
 */
package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.nineoldandroids.animation.ValueAnimator;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoHandler;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.ui.app.base.BaseFragmentActivity;
import com.draralor.contenedor.ui.view.SlideMenu;
import com.draralor.contenedor.ui.view.TouchableWebView;
import com.draralor.contenedor.utils.CustomAutoCompleteTextChangedListener;
import com.draralor.contenedor.utils.CustomAutoCompleteTextView;
import com.draralor.contenedor.utils.InterClassHandler;
import com.draralor.contenedor.utils.SearchItem;
import com.draralor.contenedor.utils.StartupBalance;
import com.draralor.contenedor.utils.Tools;

import java.util.ArrayList;

public class HomePagerVC extends BaseFragmentActivity {

	private RelativeLayout bottom_bar, collapser;

	private FrameLayout include_view;
	private TextView loading_textview, mitelcel_no_msisdn;
	private LinearLayout loading_lyt, no_service_collapsed, no_service_expanded;

	private ValueAnimator mtAnimation;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private HomePagerAdapter adapter;
	/**
	 * Page indexes; they must match the order of both the fragments array and TITLES in
	 * HomePagerAdapter.
	 */
	public static final int POSITION_HOME = 0, POSITION_IDEAS = 1, POSITION_RECOMENDED = 2, POSITION_FAVORITES = 3,
			POSITION_MUSIC = 4, POSITION_GAMES = 5;

	/**
	 * Start page and swipe flag from the launching intent; getItem copies both into every
	 * fragment's arguments when the pager asks for that page.
	 */
	private int position_start;
	private boolean swipe;
	/**
	 * Live screen or null; goToSection checks it to decide between moving tabs and launching a new
	 * screen.
	 */
	public static HomePagerVC instance;
	public static final String POSITION = "position";

	private ImageView screenshot;
	private SlideMenu slideMenu;

	private View view;
	/**
	 * Set by the global layout listener once the keyboard is judged open, so that the next layout
	 * without the keyboard can restore the header.
	 */
	private static boolean KeyboardOpened;
	public CustomAutoCompleteTextView myAutoComplete;
	public String[] item = { "Por favor busca ..." };
	public ArrayAdapter<String> myAdapter;
	/**
	 * Results of the latest getItemsFromDb call, passed whole to the Search screen; null until the
	 * first lookup.
	 */
	public ArrayList<SearchItem> products;
	private int rowCount;
	private TouchableWebView WebViewMiTelcel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		setContentView(R.layout.activity_pager_main);
		instance = this;
		if (!AppDelegate.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		KeyboardOpened = false;
		setupHeaderBar();
		setupTabsAndPager();

		// The intent must carry a "bundle" extra here, since params is used without a null check.
		Bundle params = getIntent().getBundleExtra("bundle");
		position_start = params.getInt(POSITION);
		swipe = params.getBoolean("swipe");
		pager.setCurrentItem(position_start);
		Log.i("position ", " " + position_start);

		// Attached after the pager is set up; onBackPressed and the menu button rely on slideMenu
		// being non-null.
		slideMenu = new SlideMenu();
		slideMenu.attachTo(this, 2);

	}

	@Override
	protected void onResume() {
		super.onResume();

		System.gc();

		// The balance startup routine is rerun on every resume, not only at creation.
		setupMiTelcelBar();
		KeyboardOpened = false;
		view = getActionBar().getCustomView();

		// Leaving the screen in search mode and coming back restores title mode and hides the
		// keyboard, so the header never reopens with an empty search box showing.
		if (view.findViewById(R.id.title).getVisibility() != View.VISIBLE) {
			// actualiza menuHeader
			view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title).setVisibility(View.VISIBLE);
			view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete).getWindowToken(), 0);

		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		instance = null;

	}

	private void setupHeaderBar() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.header, null, true);
		getActionBar().setCustomView(v);

		// Wires the search box to its text listener and a one-entry placeholder adapter; a failure
		// is only printed, and later code still uses myAutoComplete.
		try {
			myAutoComplete = (CustomAutoCompleteTextView) v.findViewById(R.id.myautocomplete);
			myAutoComplete.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this, 2));
			myAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, item);
			myAutoComplete.setAdapter(myAdapter);

		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		view = getActionBar().getCustomView();
		// Toggles the header: if the title shows, it hides menu and title, shows and focuses the
		// search box and opens the keyboard; otherwise it restores title mode and closes the
		// keyboard.
		v.findViewById(R.id.searchHeader).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				log("click in search ", v);
				if (view.findViewById(R.id.title).getVisibility() == View.VISIBLE) {

					view.findViewById(R.id.menuHeader).setVisibility(View.GONE);
					view.findViewById(R.id.title).setVisibility(View.GONE);
					view.findViewById(R.id.myautocomplete).setVisibility(View.VISIBLE);
					view.findViewById(R.id.myautocomplete).requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(view.findViewById(R.id.myautocomplete), 1);
					log("busqueda ", " " + view.findViewById(R.id.title));

				} else {

					// actualiza menuHeader
					view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
					view.findViewById(R.id.title).setVisibility(View.VISIBLE);
					view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete).getWindowToken(), 0);

					log("busqueda ", " " + view.findViewById(R.id.title));

				}
			}
		});

		v.findViewById(R.id.menuHeader).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideMenu.toggle();
			}
		});

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		final View activityRootView = findViewById(R.id.root_layout);
		// Detects the soft keyboard from layout size: the gap between the window's root view and
		// the activity root is taken as keyboard height. Example: at density 3, 100 dp is 300 px,
		// so a 1920 px root over an 1100 px activity root (gap 820) counts as open.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > Tools.dpToPx(100)) { // a large height difference means the keyboard is showing

					KeyboardOpened = true;
				} else if (KeyboardOpened == true) {

					view = getActionBar().getCustomView();
					if (view.findViewById(R.id.title).getVisibility() != View.VISIBLE) {
						// actualiza menuHeader
						view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
						view.findViewById(R.id.title).setVisibility(View.VISIBLE);
						view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete).getWindowToken(), 0);
						KeyboardOpened = false;
					}
				}
			}
		});



		// Picking a suggestion opens the Search screen with the full products list and the typed
		// text, then returns the header to title mode and clears the box.
		myAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

				Context c = AppDelegate.getInstance().getApplicationContext();

				Intent openDetail;
				openDetail = new Intent(c, Search.class);
				// The intent is started from the application context rather than an activity,
				// which requires FLAG_ACTIVITY_NEW_TASK.
				openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				openDetail.putExtra("hashMap", products);
				openDetail.putExtra("txtSearch", "" + myAutoComplete.getText());
				c.startActivity(openDetail);

				view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
				view.findViewById(R.id.title).setVisibility(View.VISIBLE);
				view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete).getWindowToken(), 0);

				myAutoComplete.setText("");

			}
		});
		myAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;

				// Only the Done action is consumed; any other action id returns false so default
				// handling runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					// Rejects empty text and text equal to exactly one space; other whitespace,
					// e.g. two spaces, still starts a search.
					if (!myAutoComplete.getText().toString().equals(" ") && myAutoComplete.getText().length() > 0) {
						Context c = AppDelegate.getInstance().getApplicationContext();

						Intent openDetail;
						openDetail = new Intent(c, Search.class);
						openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						openDetail.putExtra("hashMap", products);
						openDetail.putExtra("txtSearch", "" + myAutoComplete.getText());
						c.startActivity(openDetail);

						view.findViewById(R.id.menuHeader).setVisibility(View.VISIBLE);
						view.findViewById(R.id.title).setVisibility(View.VISIBLE);
						view.findViewById(R.id.myautocomplete).setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.findViewById(R.id.myautocomplete).getWindowToken(), 0);

						myAutoComplete.setText("");
					} else {
						Toast.makeText(getApplicationContext(), "Escribe tu búsqueda ...", Toast.LENGTH_LONG).show();
					}
					// Done is marked handled even when the toast is shown, so the empty box stays
					// open for typing.
					handled = true;
				}
				return handled;
			}
		});

	}

	private void setupMiTelcelBar() {

		StartupBalance.runStartupBalance(getApplicationContext(), this);

	}

	private void setupTabsAndPager() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		adapter = new HomePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.color_telcel);
		tabs.setDividerColorResource(R.color.blanco);
		tabs.setBackgroundResource(R.color.blanco);

		// Tab sizes scale only on tablets: 720 dp and wider get 25 dp text and 32 dp padding in
		// portrait, 30 and 62 in landscape; 600 to 719 dp get 20 dp text in portrait, 22 dp text
		// and 52 dp padding in landscape. Phones keep the tab strip defaults.
		if (AppDelegate.isTablet && AppDelegate.windowWidthDP >= 720) {

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				tabs.setTextSize(Tools.dpToPx(25));
				tabs.setTabPaddingLeftRight(Tools.dpToPx(32));
			} else {
				tabs.setTextSize(Tools.dpToPx(30));
				tabs.setTabPaddingLeftRight(Tools.dpToPx(62));
			}

		} else if (AppDelegate.isTablet && AppDelegate.windowWidthDP >= 600) {

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				tabs.setTextSize(Tools.dpToPx(20));
			} else {

				tabs.setTextSize(Tools.dpToPx(22));
				tabs.setTabPaddingLeftRight(Tools.dpToPx(52));

			}

		}

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The first tab does not stay in the pager: selecting it opens HomeVC, clearing
				// screens above it, and finishes this one with a fade.
				if (position == 0) {
					AppDelegate.showScreen(HomePagerVC.this, HomeVC.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open slide menu; only a second back finishes the screen with the
		// reverse slide animation.
		if (slideMenu.isShowing()) {
			slideMenu.hide();
		} else {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void goto_mt(final View v) {

		// Opens the named app if installed, otherwise opens a fixed web address in the browser.
		if (AppDelegate.isAppInstalled("com.ellero.wire")) {
			AppDelegate.openAppInstall("com.ellero.wire");
		} else {
			AppDelegate.openBrowser("http://www.mitelcel.com");

		}

	}

	public void toggle_bar(final View v) {

	}

	/**
	 * Treats the bar as collapsed when its layout height is within 10 dp of the lower limit.
	 * Example on a phone at density 2: limit 40 dp is 80 px, plus 20 px gives 100 px, so a bar 100
	 * px tall is collapsed and 101 px is expanded.
	 */
	private boolean isBottomBarCollapsed() {
		int bottom_bar_height = bottom_bar.getLayoutParams().height;
		int limit = getBottomBarLimitDown();
		limit = limit + Tools.dpToPx(10);
		return (bottom_bar_height <= limit);
	}

	/**
	 * Expanded bar height: 200 dp on phones; on tablets 260 dp or 234 dp, deciding on screen
	 * height in landscape and screen width in portrait against 720 dp.
	 */
	private int getBottomBarLimitUp() {
		int limitUp = 0;
		if (!AppDelegate.isTablet) {
			limitUp = Tools.dpToPx(200);
		} else {
			int devWidth = Tools.getDeviceWidth();
			int w = Tools.pxToDp(devWidth);
			int devHeight = Tools.getDeviceHeight();
			int h = Tools.pxToDp(devHeight);

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (h >= 720) {
					limitUp = Tools.dpToPx(260);
				} else {
					limitUp = Tools.dpToPx(234);
				}

			} else {

				if (w >= 720) {
					limitUp = Tools.dpToPx(260);
				} else {
					limitUp = Tools.dpToPx(234);
				}
			}
		}
		return limitUp;
	}

	/**
	 * Collapsed bar height, with the same rules as getBottomBarLimitUp: 40 dp on phones, 80 dp or
	 * 74 dp on tablets.
	 */
	private int getBottomBarLimitDown() {
		int limitDown = 0;
		if (!AppDelegate.isTablet) {
			limitDown = Tools.dpToPx(40);
		} else {
			int devWidth = Tools.getDeviceWidth();
			int w = Tools.pxToDp(devWidth);
			int devHeight = Tools.getDeviceHeight();
			int h = Tools.pxToDp(devHeight);

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (h >= 720) {
					limitDown = Tools.dpToPx(80);
				} else {
					limitDown = Tools.dpToPx(74);
				}

			} else {

				if (w >= 720) {
					limitDown = Tools.dpToPx(80);
				} else {
					limitDown = Tools.dpToPx(74);
				}
			}
		}
		return limitDown;
	}

	/**
	 * With no live screen, a new one is launched carrying only the position, so the swipe flag is
	 * absent from its parameters; with a live one, the pager just moves.
	 */
	public static void goToSection(final Context activity, int position) {
		if (instance == null) {
			Bundle params = new Bundle();
			params.putInt(POSITION, position);
			AppDelegate.showScreen(activity, HomePagerVC.class, params);
		} else {
			instance.moveToTab(position);
		}
	}

	public void moveToTab(int position) {
		pager.setCurrentItem(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Holds one instance of each section fragment for the adapter's lifetime and hands back the
	 * same object whenever the pager asks for a page.
	 */
	public class HomePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Order must match TITLES and the POSITION_ constants; getCount uses TITLES.length, so
		 * both arrays need equal lengths or getItem goes out of bounds.
		 */
		private Fragment[] fragments = {
				new TransitionToHomeVC(),
				new IdeasVC(),
				new RecomenderVC(),
				new FavoritosVC(),
				new MusicaVC(),
				new JuegosVC()
		};

		// Asignar el nombre en el arreglo TITLES ordenado según aparezca en
		// cada fragment

		private final String[] TITLES = { "Inicio", "ideas", "Recomendados", "Mis Favoritos", "Música", "Juegos" };

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each request overwrites the fragment's arguments with the activity's current start
			// page and swipe flag.
			Bundle args = new Bundle();
			args.putBoolean("swipe", swipe);
			args.putInt(POSITION, position_start);
			fragments[position].setArguments(args);

			// The music and recommended pages are neighbours of favorites at index 3, so creating
			// either refreshes the favorites fragment's data first.
			if (position == POSITION_MUSIC || position == POSITION_RECOMENDED) {
				FavoritosVC favsVC = (FavoritosVC) fragments[POSITION_FAVORITES];
				if (favsVC != null) {
					favsVC.refreshFavoritesData();
				}
			}

			return fragments[position];
		}
	}

	/**
	 * Reads matching rows from the database into products and returns their names in the same
	 * order, so suggestion index n matches products entry n; no matches give an empty array.
	 */
	public String[] getItemsFromDb(String searchTerm) {

		products = DatabaseManager.readToSearch(searchTerm);
		rowCount = products.size();

		Log.i("search rowCount", rowCount + " products " + products.size());

		String[] item = new String[rowCount];
		int x = 0;

		for (SearchItem record : products) {
			item[x] = record.objectName;
			x++;
		}
		Log.i("search item", item.length + "");
		return item;

	}

	/**
	 * SSO callbacks react only to LoginTypeA; ValidateSessionTypeA branches and the plain response
	 * and cancel callbacks do nothing. View changes go through runOnUiThread so they work
	 * whichever thread delivers the callback.
	 */
	public SMSsoHandler actionHandler = new SMSsoHandler(this) {

		@Override
		public void showWaitingMessageForAction(SMSsoAction action, String reqActiondId) {
			if (action == SMSsoAction.ValidateSessionTypeA) {

			} else if (action == SMSsoAction.LoginTypeA) {
				Log.d("Mi Telcel", "show waiting message");
				HomePagerVC.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mitelcel_no_msisdn.setVisibility(View.GONE);

						// The loading indicator variant follows the bar state: a single text line
						// when collapsed, the full loading layout when expanded.
						if (isBottomBarCollapsed()) {
							loading_textview.setVisibility(View.VISIBLE);
							loading_lyt.setVisibility(View.GONE);
						} else {
							loading_lyt.setVisibility(View.VISIBLE);
							loading_textview.setVisibility(View.GONE);
						}
					}
				});
			}
		};

		@Override
		public void dismissWaitingMessageForAction(SMSsoAction action) {
			if (action == SMSsoAction.ValidateSessionTypeA) {

			} else if (action == SMSsoAction.LoginTypeA) {
				Log.d("Mi Telcel", "dismiss waiting message");

				HomePagerVC.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Both loading variants are hidden, since either one may have been shown
						// depending on bar state at the time.
						loading_textview.setVisibility(View.GONE);
						loading_lyt.setVisibility(View.GONE);

					}
				});
			}
		};

		@Override
		public void didReceiveResponse(ActionResponse response, SMSsoAction action) {
			if (action == SMSsoAction.ValidateSessionTypeA) {

			} else if (action == SMSsoAction.LoginTypeA) {

			}
		};

		@Override
		public void didCancelAction(ActionResponse response, SMSsoAction action) {
		};

		@Override
		public void didReceiveErroedResponse(ActionResponse response, SMSsoAction action) {
			// A failed login hides the number message and shows the no-service view that fits the
			// current bar state.
			if (action == SMSsoAction.ValidateSessionTypeA) {

			} else if (action == SMSsoAction.LoginTypeA) {

				HomePagerVC.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mitelcel_no_msisdn.setVisibility(View.GONE);

						if (isBottomBarCollapsed()) {
							no_service_collapsed.setVisibility(View.VISIBLE);
							no_service_expanded.setVisibility(View.GONE);
						} else {
							no_service_expanded.setVisibility(View.VISIBLE);
							no_service_collapsed.setVisibility(View.GONE);
						}

					}
				});
			}
		}
	};


	private Runnable mtBarRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	private final Handler mtBarHandler = new Handler();

	/**
	 * Mirrors actionHandler for the balance flow: loading, loading cancel and error switch the
	 * same views with the same collapsed or expanded choice, while success changes nothing.
	 */
	public InterClassHandler interClassHandler = new InterClassHandler() {
		@Override
		public void onSuccessCall() {

		}

		@Override
		public void onErrorCall() {
			Log.d("Mi Telcel", "fallo en la respuesta HomePagerVC");
			HomePagerVC.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mitelcel_no_msisdn.setVisibility(View.GONE);

					if (isBottomBarCollapsed()) {
						no_service_collapsed.setVisibility(View.VISIBLE);
						no_service_expanded.setVisibility(View.GONE);
					} else {
						no_service_expanded.setVisibility(View.VISIBLE);
						no_service_collapsed.setVisibility(View.GONE);
					}

				}
			});
		}

		@Override
		public void onLoadingCall() {
			HomePagerVC.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mitelcel_no_msisdn.setVisibility(View.GONE);

					if (isBottomBarCollapsed()) {
						loading_textview.setVisibility(View.VISIBLE);
						loading_lyt.setVisibility(View.GONE);
					} else {
						loading_lyt.setVisibility(View.VISIBLE);
						loading_textview.setVisibility(View.GONE);
					}

				}
			});

		}

		@Override
		public void onLoadingCancelCall() {
			HomePagerVC.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loading_textview.setVisibility(View.GONE);
					loading_lyt.setVisibility(View.GONE);
				}
			});
		}

	};

}
