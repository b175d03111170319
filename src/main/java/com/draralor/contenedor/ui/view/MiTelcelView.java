/*
 * A footer bar that shows one of five display states and acts on taps according to the state it is
 * in. changeState stores the state, activity and balance, then on the activity's UI thread looks
 * up the child views again and calls one renderer, which sets each child's visibility, text or
 * image. onClick dispatches on the stored state. An Update tap starts a balance request whose
 * handler moves the bar to Balance or Error. A Balance tap opens a recharge URL or a dialog, and
 * an Error tap opens an installed app or a site. Clicks do nothing until changeState has run once,
 * because onClick needs both mActivity and mContext.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Connectivity;
import com.draralor.contenedor.io.NetworkOperationHandler;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.mitelcel.BalanceInfo;
import com.draralor.contenedor.model.mitelcel.UserProfile;
import com.draralor.contenedor.utils.app.AppImagesUtils;
import com.draralor.contenedor.io.Server;

import java.util.Hashtable;

public class MiTelcelView extends LinearLayout implements View.OnClickListener {

	/**
	 * Each value maps to one renderer in changeState and one branch in onClick.
	 */
	public static enum State {
		Off, Updating, Balance, Error, Update
	}

	private static String TAG_ACTION_BARRITA = "action_barrita";

	private Context mContext;
	private BalanceInfo mBalanceInfo;

	/**
	 * Read by onClick to choose the tap action; it changes only through changeState.
	 */
	private State currentState = State.Off;
	private ImageView mt_ic_update;
	private TextView mt_tx_main;
	private TextView mt_tx_bold;
	private TextView mt_tx_more;
	private ImageView mt_ic_more;
	private ImageView mt_ic_app;

	/**
	 * Set only by changeState; it supplies runOnUiThread, the dialog's fragment manager and the
	 * onClick guard.
	 */
	private FragmentActivity mActivity;
	
	public MiTelcelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiTelcelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	/**
	 * init runs here, so only instances inflated from layout XML get the click listener; the
	 * one-argument constructor never calls init.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();

	}

	public  void  init() {
		setOnClickListener(this);

	}

	public MiTelcelView(Context context) {
		super(context);

		// Lookups are skipped in the layout editor preview.
		if (!this.isInEditMode()) {
			this.mt_ic_update = (ImageView) findViewById(R.id.mt_ic_update);
			this.mt_tx_main = (TextView) findViewById(R.id.mt_tx_main);
			this.mt_tx_bold = (TextView) findViewById(R.id.mt_tx_bold);
			this.mt_tx_more = (TextView) findViewById(R.id.mt_tx_more);
			this.mt_ic_more = (ImageView) findViewById(R.id.mt_ic_more);
			this.mt_ic_app = (ImageView) findViewById(R.id.mt_ic_app);
		}

	}

	/**
	 * balanceInfo may be null for every state except Balance, whose renderer reads its balances
	 * list; activity must not be null because it is dereferenced right away.
	 */
	public void changeState(final State state, FragmentActivity activity, final BalanceInfo balanceInfo) {
		this.currentState = state;
		this.mActivity = activity;
		this.mBalanceInfo = balanceInfo;

		// runOnUiThread runs the block immediately when already on the UI thread and otherwise
		// posts it, so network callbacks can call this directly.
		mActivity.runOnUiThread(new Runnable() {
			@SuppressWarnings("incomplete-switch")
			@Override
			public void run() {
				// Assigning mContext here is what lets onClick act; before the first run it
				// returns early.
				mContext = AppDelegate.getInstance().getApplicationContext();
				UserPreferences userPreferences = AppDelegate.getInstance()
						.getPreferences();
				// The child views are looked up again on every change, so the fields are set even
				// for instances built with the two XML constructors, which do not look them up.
				mt_ic_update = (ImageView) findViewById(R.id.mt_ic_update);
				mt_tx_main = (TextView) findViewById(R.id.mt_tx_main);
				mt_tx_bold = (TextView) findViewById(R.id.mt_tx_bold);
				mt_tx_more = (TextView) findViewById(R.id.mt_tx_more);
				mt_ic_more = (ImageView) findViewById(R.id.mt_ic_more);
				mt_ic_app = (ImageView) findViewById(R.id.mt_ic_app);

				switch (state) {
				case Off:
					offState();
					break;
				case Updating:
					updatingState(mContext);
					break;
				case Balance:
					balanceState(balanceInfo, userPreferences, mContext);
					break;
				case Error:
					errorState(userPreferences, mContext);
					break;
				case Update:
					updateState(userPreferences, mContext);
					break;
				default:
					// off State
					offState();
				}
			}

		});

	}

	/**
	 * Shows the update icon, loaded from the preference URL, and the footer update text, and hides
	 * everything else.
	 */
	private void updateState(UserPreferences userPreferences, Context context) {
		Log.i(TAG_ACTION_BARRITA, "updateState");
		mt_ic_update.setVisibility(View.VISIBLE);
		AppImagesUtils.displayImage(userPreferences.getUrlUpdateIcon(),
				mt_ic_update, context);
		mt_tx_main.setVisibility(View.VISIBLE);
		mt_tx_main.setText(userPreferences.getTxtFooterUpdate());
		mt_tx_bold.setVisibility(View.GONE);
		mt_tx_more.setVisibility(View.GONE);
		mt_ic_more.setVisibility(View.GONE);
		mt_ic_app.setVisibility(View.GONE);
	}

	private void updatingState(Context context) {
		Log.i(TAG_ACTION_BARRITA, "updatingState");
		mt_ic_update.setVisibility(View.GONE);
		mt_tx_main.setVisibility(View.VISIBLE);
		mt_tx_main.setText(context.getResources().getString(
				R.string.update_balance));
		mt_tx_bold.setVisibility(View.GONE);
		mt_tx_more.setVisibility(View.GONE);
		mt_ic_more.setVisibility(View.GONE);
		mt_ic_app.setVisibility(View.GONE);
	}

	/**
	 * Shows the footer text and only the first balance's amount; with balances [a, b] the bold
	 * text is a's amount, and with an empty list it is blank.
	 */
	private void balanceState(BalanceInfo balanceInfo,
			UserPreferences userPreferences, Context context) {
		Log.i(TAG_ACTION_BARRITA,"balanceState "+userPreferences.getTxtFooterMain());
		this.mt_ic_update.setVisibility(View.GONE);
		this.mt_tx_main.setVisibility(View.VISIBLE);
		this.mt_tx_main.setText(userPreferences.getTxtFooterMain());
		this.mt_tx_bold.setVisibility(View.VISIBLE);

		if (balanceInfo.balances.size() > 0) {
			this.mt_tx_bold.setText(balanceInfo.balances.get(0).amount);
		} else {
			this.mt_tx_bold.setText("");
		}

		mt_tx_more.setVisibility(View.VISIBLE);
		mt_tx_more.setText(context.getResources().getString(R.string.txt_more));
		mt_ic_more.setVisibility(View.VISIBLE);
		mt_ic_app.setVisibility(View.GONE);
	}

	/**
	 * Shows the footer text and the app icon loaded from the preference URL; the bold text and the
	 * "more" pieces stay hidden.
	 */
	private void errorState(UserPreferences userPreferences, Context context) {
		Log.i(TAG_ACTION_BARRITA,"errorState "+userPreferences.getTxtFooterMain());
		this.mt_ic_update.setVisibility(View.GONE);
		this.mt_tx_main.setVisibility(View.VISIBLE);
		this.mt_tx_main.setText(userPreferences.getTxtFooterMain());
		this.mt_tx_bold.setVisibility(View.GONE);
		this.mt_tx_more.setVisibility(View.GONE);
		this.mt_ic_more.setVisibility(View.GONE);
		this.mt_ic_app.setVisibility(View.VISIBLE);
		AppImagesUtils.displayImage(userPreferences.getUrlAppIcon(),
				mt_ic_app, context);
	}

	/**
	 * Unlike changeState, this touches the views on the caller's thread and relies on the view
	 * fields already being resolved.
	 */
	public void offState() {
		Log.i(TAG_ACTION_BARRITA, "offState");
		this.mt_ic_update.setVisibility(View.GONE);
		this.mt_tx_main.setVisibility(View.GONE);
		this.mt_tx_bold.setVisibility(View.GONE);
		this.mt_tx_more.setVisibility(View.GONE);
		this.mt_ic_more.setVisibility(View.GONE);
		this.mt_ic_app.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		int idSection;
		if (mActivity == null || mContext == null) {
			return;
		}
		Log.i(TAG_ACTION_BARRITA, " onClick "+currentState+"actual activity "+mActivity+" PK :"+mActivity.getPackageName()+" Name : "+mActivity.getClass().getSimpleName() );
		
		// Section 1 when shown on the home screen, 2 elsewhere
		if(mActivity.getClass().getSimpleName().equals(mContext.getResources().getString(R.string.homevc))){
			idSection = 1;
		}else {
			idSection = 2;
		}
		
		// Off and Updating only log; Error logs inside actionError instead.
		switch (currentState) {
		case Off:
			Log.i(TAG_ACTION_BARRITA, "click off");
			break;
		case Updating:
			Log.i(TAG_ACTION_BARRITA, "click updating");
			break;
		case Balance:
			Log.i(TAG_ACTION_BARRITA, "click balance");
			actionBalance(mBalanceInfo, idSection);
			break;
		case Error:
			actionError(idSection);
			break;
		case Update:
			Log.i(TAG_ACTION_BARRITA, "click update");
			actionUpdate(idSection);
			break;
		}
	}

	/**
	 * On Wi-Fi a toast is shown and nothing is requested; otherwise the bar records statistic 25
	 * for the section, switches to Updating and sends the request.
	 */
	private void actionUpdate(int idSection) {
		Context context = AppDelegate.getInstance().getApplicationContext();
		if (Connectivity.isConnectedWifi(AppDelegate.getInstance()
				.getApplicationContext())) {
			Toast.makeText(
					context,
					context.getResources()
							.getString(R.string.consulta_saldo),
					Toast.LENGTH_SHORT).show();
		} else {
			Log.i(TAG_ACTION_BARRITA," mActivity "+mActivity);
			Statistics.addNew(25,idSection);
			AppData appData = AppDelegate.getInstance()
					.getAppData();
			// The state changes before the request so the updating text is visible while the
			// response is pending.
			changeState(State.Updating, mActivity, null);
			invokeGetMiTelcel(appData);
		}
	}
	
	/**
	 * A recharge case needs a non-empty URL, or the tap does nothing; it records statistic 23
	 * before opening the browser. Otherwise the balance is shown in a dialog.
	 */
	private void actionBalance(BalanceInfo balanceInfo, int idSection) {
		if (balanceInfo.needsRecharge) {
			if (balanceInfo.urlRechargeBalance != null
					&& !balanceInfo.urlRechargeBalance.equals("")) {

				Statistics.addNew(23,idSection);
				AppDelegate.openBrowser(balanceInfo.urlRechargeBalance);
			}
		} else {
			if(mActivity!=null){
				BalanceDialog balanceDialog = BalanceDialog.newInstance(balanceInfo,idSection);
				balanceDialog.show(mActivity.getSupportFragmentManager(), "dialog");
			}
			
		}
	}

	/**
	 * Statistic 24 is recorded first, even when nothing can be opened. A non-empty package that is
	 * installed opens the app. Otherwise a non-empty site URL opens in the browser, and if both
	 * are missing nothing happens.
	 */
	public static void actionError(int idSection) {
		UserPreferences userPreferences = AppDelegate.getInstance()
				.getPreferences();
		Log.i(TAG_ACTION_BARRITA, "click error " + userPreferences.getAppPackage()+"url "+userPreferences.getUrlAppSite());
		Statistics.addNew(24,idSection);
		if (userPreferences.getAppPackage() != null
				&& !userPreferences.getAppPackage().equals("")) {
			if (AppDelegate.isAppInstalled(userPreferences
					.getAppPackage())) {
				AppDelegate.openAppInstall(userPreferences.getAppPackage());
			} else {
				if(userPreferences.getUrlAppSite()!=null && !userPreferences.getUrlAppSite().equals("")){
					AppDelegate.openBrowser(userPreferences.getUrlAppSite());
				}
			}
		}else {
			if(userPreferences.getUrlAppSite()!=null && !userPreferences.getUrlAppSite().equals("")){
				AppDelegate.openBrowser(userPreferences.getUrlAppSite());
			}
		}
	}

	/**
	 * Builds the request parameters; idUsuario is added only when the user id is non-empty, and
	 * the country is fixed to "mx".
	 */
	public void invokeGetMiTelcel(AppData appData) {
		Log.i(TAG_ACTION_BARRITA, "invokeGetMiTelcel");
		try {
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("idContenedor", appData.container_id);
			if (appData.id_user != null && !appData.id_user.equals(""))
				params.put("idUsuario", appData.id_user);
			params.put("pais", "mx");
			params.put("so", "Android " + Build.VERSION.RELEASE);
			params.put("deviceId", Build.DEVICE);
			params.put("dispositivo", "AND");
			params.put("version", AppDelegate.getInstance()
					.getAppVersionName());
			// The handler below only reacts when the callback's operation id equals
			// Server.OPERATION_GET_MI_TELCEL.
			AppDelegate.getInstance().doNetworkOperation(
					14, params,
					networkOperationHandler);
		} catch (Exception e) {
			e.printStackTrace();
			if (mActivity != null) {
				AppDelegate.getInstance().getPreferences().setTxtFooterMain(
						getResources().getString(R.string.str_txt_balance));
				changeState(State.Error, mActivity, null);
			}
		}
	}

	/**
	 * Its callbacks call changeState with mActivity, so they depend on it having been set by an
	 * earlier state change.
	 */
	NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(
			null) {

		@Override
		public void processNetworkResponse(Object response, int operationId) {
			if (operationId == Server.OPERATION_GET_MI_TELCEL) {
				Log.i(TAG_ACTION_BARRITA, "invokeGetMiTelcel Response");
				// The cast assumes the response for this operation is a BalanceInfo.
				BalanceInfo balanceInfo = (BalanceInfo) response;

				// Only the prepaid profile value shows the balance; any other profile shows Error
				// with the generic balance text.
				if (balanceInfo.profile
						.equals(UserProfile.PREPAGO.getValue())) {
					changeState(State.Balance, mActivity, balanceInfo);
				} else {
					UserPreferences userPreferences = AppDelegate.getInstance()
							.getPreferences();
					userPreferences.setTxtFooterMain(getResources().getString(
							R.string.str_txt_balance));
					changeState(State.Error, mActivity, null);
				}
				// The cache date is recorded after both outcomes of a successful response, but not
				// after an error response.
				AppDelegate.getInstance().getPreferences()
						.setCacheDateForService("CACHE_DATE_BALANCE_INFO", true);
			}
		}

		// A failed request always ends in the Error state with the generic balance text.
		@Override
		public void processErroedResponseForOperation(
				ServerResponse serverResponse, int operationId) {
			if (operationId == Server.OPERATION_GET_MI_TELCEL) {
				Log.i(TAG_ACTION_BARRITA, "invokeGetMiTelcel Error Response");
				UserPreferences userPreferences = AppDelegate.getInstance()
						.getPreferences();
				userPreferences.setTxtFooterMain(getResources().getString(
						R.string.str_txt_balance));
				changeState(State.Error, mActivity, null);
			}
		}

		// Left empty: no waiting message is shown for this operation.
		@Override
		public void showWaitingMessageForOperation(int operationId) {
		}

		@Override
		public void dismissWaitingMessage() {
		}
	};
}
