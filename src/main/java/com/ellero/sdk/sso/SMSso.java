package com.ellero.sdk.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.ellero.sdk.sso.io.NetworkOperationDelegate;
import com.ellero.sdk.sso.io.Server;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.sms.SmsHandler;
import com.ellero.sdk.sso.sms.SmsReceiver;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoAppType;
import com.ellero.sdk.sso.smsso.SMSsoListener;
import com.ellero.sdk.sso.smsso.SMSsoTheme;

import java.io.IOException;
import java.util.Hashtable;
import java.util.TreeSet;

/**
 * The SSO SDK's centre (a singleton): the host sets its app type at start and asks for an action
 * (performAction) with a listener; the SDK's screens and workers run the action's network
 * operations through doNetworkOperation (one thread each, the sso Server) and end it with
 * processFromAction, which reports to the listener. It also holds the SDK's shared state: the
 * application and current contexts, the invoking activity, the cookie manager, the SMS handler
 * and receiver.
 */
public final class SMSso {

	private static SMSso instance;
	private static Context applicationContext;
	private static Context sdkContext;
	private static SMSsoTheme theme = SMSsoTheme.Telcel;

	private Activity invokingActivity;
	private SMSsoListener actionListener;
	private final TreeSet<Integer> operationsInFlight = new TreeSet<Integer>();
	private Server server;
	private SmsHandler smsHandler;
	private SmsReceiver smsReceiver;

	private SMSso() {
	}

	public static synchronized SMSso getInstance() {
		if (instance == null) {
			instance = new SMSso();
		}
		return instance;
	}

	/** Keeps the application context and saves which kind of session the host uses. */
	public static void setAppType(SMSsoAppType appType, Context context) {
		applicationContext = context.getApplicationContext();
		CookieManager.getInstance(applicationContext).saveAppType(appType);
	}

	/** The WebView's default user agent, or null when it can't be had (no application context yet). */
	public static String getUserAgent() {
		try {
			return WebSettings.getDefaultUserAgent(applicationContext);
		} catch (RuntimeException e) {
			Log.w("SDK Autenticación", "No user agent: " + e);
			return null;
		}
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	/** The SDK screen on top, else the application. */
	public static Context getCurrentContext() {
		return sdkContext != null ? sdkContext : applicationContext;
	}

	public static SMSsoTheme getTheme() {
		return theme;
	}

	/** Called by every SDK screen when it is created. */
	public static void setSdkContext(Activity activity) {
		sdkContext = activity;
		if (applicationContext == null) {
			applicationContext = activity.getApplicationContext();
		}
	}

	/** Opens an SDK screen; its data travels as the extra "bundle". */
	public static void showScreen(Activity activity, Class<?> screen, Bundle data) {
		Context from = activity != null ? activity : applicationContext;
		Intent intent = new Intent(from, screen);
		intent.putExtra("bundle", data);
		if (activity == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	/**
	 * Starts an action for the host: Login, Register and RecoverPassword open their screens;
	 * ValidateSession logs in again with the stored credentials; ValidateSessionTypeA asks the
	 * carrier for the line's number. The listener hears the result.
	 */
	public void performAction(Activity invoking, SMSsoAction action, SMSsoListener listener) {
		invokingActivity = invoking;
		actionListener = listener;
		switch (action) {
			case Login:
				showScreen(invoking, LoginVC.class, new Bundle());
				break;
			case Register:
				showScreen(invoking, RequestTokenVC.class, null);
				break;
			case RecoverPassword:
				showScreen(invoking, ForgotPasswordVC.class, null);
				break;
			case ValidateSession:
				new CookieLogin().doCookieLoginDep();
				break;
			case ValidateSessionTypeA:
				doNetworkOperation(Server.OPERATION_GET_MSISDN, null, new ValidateSessionTypeAOperationHandler(invoking));
				break;
			default:
				break;
		}
	}

	public Activity getInvokingActivity() {
		return invokingActivity;
	}

	public Context getSdkContext() {
		return sdkContext;
	}

	public SMSsoListener getActionListener() {
		return actionListener;
	}

	public CookieManager getCookieManager(Context context) {
		return CookieManager.getInstance(context);
	}

	public String getAppVersionName() {
		try {
			return applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	/** Kept for the SDK's screens: the SDK keeps no list of actions, so there is nothing to record. */
	public void addAction(SMSsoAction action) {
	}

	/** The user left the action: the listener hears it as cancelled. */
	public void cancelAction(SMSsoAction action) {
		processFromAction(action, new ActionResponse(ActionResponse.ACTION_CANCELED, "Acción cancelada", false));
	}

	/** Kept for the SDK's screens (a login that goes on as the registration): nothing to record either. */
	public void switchAction(SMSsoAction from, SMSsoAction to) {
	}

	public void processFromAction(SMSsoAction action, ActionResponse response) {
		processFromAction(action, response, null);
	}

	/**
	 * Ends an action: code 0 is a response, -10101 a cancellation, anything else an error; the
	 * listener (if any) is told and its waiting message dismissed. The screen given is closed.
	 */
	public void processFromAction(SMSsoAction action, ActionResponse response, Activity screenToClose) {
		SMSsoListener listener = actionListener;
		if (listener != null) {
			listener.dismissWaitingMessageForAction(action);
			if (response.getMessageCode() == ActionResponse.ACTION_SUCCESSFUL) {
				listener.didReceiveResponse(response, action);
			} else if (response.getMessageCode() == ActionResponse.ACTION_CANCELED) {
				listener.didCancelAction(response, action);
			} else {
				listener.didReceiveErroedResponse(response, action);
			}
		}
		if (screenToClose != null) {
			screenToClose.finish();
		}
	}

	public SmsHandler getSmsHandler() {
		return smsHandler;
	}

	public void setSmsHandler(SmsHandler handler) {
		smsHandler = handler;
	}

	/** The receiver of the password SMS, registered with the application the first time. */
	public synchronized SmsReceiver getSmsReceiver() {
		if (smsReceiver == null) {
			smsReceiver = new SmsReceiver();
			applicationContext.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"),
					Context.RECEIVER_EXPORTED);
		}
		return smsReceiver;
	}

	/**
	 * Runs an operation of the SSO server on its own thread. A second call for an operation still
	 * under way is dropped. The caller hears the waiting message, then either the response or the
	 * error (an unreachable network gives -1001 with the connection error text).
	 */
	public void doNetworkOperation(final int operationId, final Hashtable<String, Object> params, final NetworkOperationDelegate caller) {
		synchronized (operationsInFlight) {
			if (!operationsInFlight.add(operationId)) {
				return;
			}
		}
		if (caller != null) {
			caller.showWaitingMessageForOperation(operationId);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ServerResponse response = null;
				Throwable error = null;
				try {
					response = server().doNetworkOperation(operationId, params);
				} catch (Throwable th) {
					error = th;
				}
				synchronized (operationsInFlight) {
					operationsInFlight.remove(operationId);
				}
				returnFromNetworkOperation(operationId, response, caller, error);
			}
		}).start();
	}

	private synchronized Server server() {
		if (server == null) {
			server = new Server();
		}
		return server;
	}

	private void returnFromNetworkOperation(int operationId, ServerResponse response, NetworkOperationDelegate caller, Throwable error) {
		if (caller == null) {
			return;
		}
		caller.dismissWaitingMessageForOperation(operationId);
		// Server.doNetworkOperation never returns null: no response means an error, and every
		// Exception (a cancellation included) comes out of it as an IOException.
		if (response == null) {
			if (error instanceof IOException && !Server.hasActiveInternetConnection(applicationContext)) {
				response = new ServerResponse(Server.ERROR_CODE_NO_INTERNET,
						applicationContext.getString(R.string.alert_message_connectionError), null);
			} else {
				response = new ServerResponse(Server.ERROR_CODE_TIMEOUT,
						error.getMessage(), null);
			}
		}
		if (response.getMessageCode() >= 0) {
			caller.receivedResponseWithMessageForOperation(response.getMessageText(), operationId);
			caller.processNetworkResponse(response.getResponse(), operationId);
		} else {
			caller.processErroedResponseForOperation(response, operationId);
		}
	}
}
