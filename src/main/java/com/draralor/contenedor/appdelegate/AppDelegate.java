package com.draralor.contenedor.appdelegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellero.sdk.sso.SMSso;
import com.ellero.sdk.sso.Session;
import com.ellero.sdk.sso.smsso.SMSsoAppType;
import com.draralor.contenedor.R;
import com.draralor.contenedor.gui.activities.Initial;
import com.draralor.contenedor.io.ConnectionLockManager;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseHelper;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.LocaleData;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.UserResponse;
import com.draralor.contenedor.ui.app.DetailTabletVC;
import com.draralor.contenedor.ui.app.DetailTopItemTabletVC;
import com.draralor.contenedor.ui.app.DetailTopItemVC;
import com.draralor.contenedor.ui.app.DetailVC;
import com.draralor.contenedor.ui.view.CustomLinearLayout;
import com.draralor.contenedor.ui.view.IdeasItemView;
import com.draralor.contenedor.ui.view.ItemSeparator;
import com.draralor.contenedor.ui.view.PullToSwitch;
import com.draralor.contenedor.utils.BuildInternalInfo;
import com.draralor.contenedor.utils.DateUtils;
import com.draralor.contenedor.utils.DrawableBackgroundDownloader;
import com.draralor.contenedor.utils.ImageManager;
import com.draralor.contenedor.utils.MultiItemHashtable;
import com.draralor.contenedor.utils.Tools;
import com.draralor.contenedor.utils.UniqueId;
import com.draralor.contenedor.utils.WaitToGetUniqueUserRegistry;
import com.draralor.contenedor.utils.android.SystemUtils;
import com.draralor.contenedor.utils.app.AppUtils;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.notifications.SystemNotificationFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the Application and as its own NetworkOperationDelegate, so the unique-user
 * request it sends reports back into processNetworkResponse or processErroedResponseForOperation
 * below.
 */
public class AppDelegate extends Application implements NetworkOperationDelegate {
    /**
     * Browser user agent, taken from the stored AppData or, when none is stored, from a WebView;
     * it is sent with registration and trimmed for push tags.
     */
    public String userAgent;
    public static String mtState = null;

    /**
     * Extra key under which every showScreen overload stores the caller's Bundle; target screens
     * read their data back with this key.
     */
    public static final String BUNDLE_PARAM = "bundle";
    /**
     * Shared user and device record read and changed by onCreate, validateUpdateUser,
     * startupUrbanAirship and updateUniqueIdDates; getAppData returns this same object, so a
     * change made on any path is seen by all of them.
     */
    private static AppData appData;

    /**
     * Set at the start of onCreate's try block; static helpers that go through getInstance() need
     * onCreate to have run first.
     */
    private static AppDelegate mInstance;

    /**
     * Asked by doNetworkOperation whether an operation may start; errored operations are released
     * through removeCallingOperation in processFromNetworkOperation.
     */
    private ConnectionLockManager mConnectionLockManager;
    /**
     * Runs the actual request for an operation id, either on a worker thread or inline;
     * cancelNetworkOperations forwards to it.
     */
    private Server mServer;
    private UserPreferences mPreferences;

    /**
     * Image loader and cache behind loadDrawable and getDrawableFromCache; onTerminate and
     * onLowMemory reset it.
     */
    private DrawableBackgroundDownloader mImageDownloader = new DrawableBackgroundDownloader();

    /**
     * Screen size in pixels and dp, filled once in onCreate from the default display and kept
     * static so views can read them without a context.
     */
    public static int windowWidth;
    public static int windowHeight;
    public static int windowWidthDP;
    public static int windowHeightDP;

    public static float density;

    public static float aspectRatio;

    /**
     * Set from Tools.isTabletDevice() in onCreate; it picks tablet or phone detail screens, the
     * share text variant and whether drawItems adds separators.
     */
    public static boolean isTablet;

    public static boolean inLoading = false;
    public static boolean inFail = false;
    public static boolean inSuccess = false;
    public static boolean inNoMSISDN = false;

    /**
     * Container id from the locale data for the user's country; onCreate writes it to the database
     * on every launch.
     */
    public int container_id;

    /**
     * Ids of operations in flight. An id is added when a request starts and removed at the top of
     * returnFromNetworkOperation, and isNotAlreadyCalling checks this set to refuse duplicates.
     */
    private TreeSet<Integer> networkOperationsTable = new TreeSet<Integer>();

    /**
     * Callers that asked for an operation while it was already running; returnFromNetworkOperation
     * answers each one for that id and then clears them.
     */
    private MultiItemHashtable networkOperationListeners;

    private ImageManager mImageManager;

    /**
     * Message used for the -500 response built when a request fails with something other than an
     * IOException.
     */
    private String defaultText;

    public static final String POSITION = "position";
    /**
     * Preference key under which startupUrbanAirship stores the push channel id in the UA_ARCH
     * preferences file.
     */
    private static final String APID_STORED = "stored_apid";
    private static final String UA_ARCH = "com.ellero.wire.ua_archive";
    private SharedPreferences uaData;
    private SharedPreferences.Editor uaDataEditor;

    private String TAG_UPDATE_USER = "update_user";

    private String TAG_LOLLIPOP = "lollipop";

    protected static final String SWIPE = null;

    /**
     * Returns the instance stored by onCreate, or null before that.
     */
    public static AppDelegate getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Called before the try block, so the sign-on library is configured even when a later
        // startup step throws.
        SMSso.setAppType(SMSsoAppType.A, this);

        try {
            // Stored first so that code called later in this method through getInstance(), such as
            // StartupValidations and getAppData, sees this object.
            mInstance = this;
            mPreferences = new UserPreferences(getApplicationContext());
            defaultText = getResources().getString(R.string.alert_message_serviceNotAvailable);

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            windowWidth = display.getWidth();
            windowHeight = display.getHeight();
            density = getResources().getDisplayMetrics().density;
            // Height over width; for example 1920 by 1080 pixels gives about 1.78.
            aspectRatio = (float)windowHeight/(float)windowWidth;
            windowWidthDP = Tools.pxToDp(windowWidth);
            windowHeightDP = Tools.pxToDp(windowHeight);

            DatabaseHelper dbHelper = DatabaseHelper.getInstance();
            // Opens the database before DatabaseManager reads from it on the next lines.
            dbHelper.getWritableDatabase();
            DatabaseManager.getAppData();
            // Reading appData.useragent here needs the static appData to be populated by the
            // preceding DatabaseManager.getAppData() call; a null record throws into the catch
            // below and skips the rest of startup.
            if (appData.useragent != null && !appData.useragent.equals("")) {
                userAgent = appData.useragent;
            } else {
                // The WebView's default user agent is read once and saved to both the database and
                // appData, so later launches take the stored value and create no WebView.
                WebView wv = new WebView(AppDelegate.this);
                userAgent = wv.getSettings().getUserAgentString();
                DatabaseManager.saveUseragent(userAgent);
                appData.useragent = userAgent;
                mPreferences.setUserAgentCompleted(true);
            }

            // Push setup runs before Server exists; startupUrbanAirship may also save the channel
            // id as the token in appData.
            startupUrbanAirship();
            mServer = new Server();
            mConnectionLockManager = new ConnectionLockManager();
            networkOperationsTable = new TreeSet<Integer>();
            networkOperationListeners = new MultiItemHashtable();

            Log.i("ImageManager", "creando ImageManager desde AppDelegate");
            mImageManager = new ImageManager(this);

            // A launch with no stored data builds the internal info and runs the startup checks;
            // otherwise the first-open flag is cleared.
            if (!DatabaseManager.thereAreData()) {
                Log.i("data ", " no data ");
                BuildInternalInfo buildInternalInfo = new BuildInternalInfo(this);
                buildInternalInfo.execute();
                Log.i("CONTENEDOR", "!DatabaseManager.thereAreData() AppDelegate");
                StartupValidations.runStartupValidation(getInstance().getApplicationContext());
            } else {
                mPreferences.setFirstOpen(false);
            }

            // Container id and access token come from the locale data for the user's country and
            // are written to the database on each launch, not only the first.
            String userCountry = Tools.getUserCountry(1);
            LocaleData localeData = Tools.getLocaleData(userCountry);
            container_id = localeData.container_id;
            String access_token = localeData.access_token;

            DatabaseManager.saveContainerId(container_id);
            mPreferences.setIdContenedorCompleted(true);
            DatabaseManager.saveAccesToken(access_token);
            Log.d("Contenedor V7", "Inited App with vals: w-" + windowWidth + " h-" + windowHeight + " d-" + density);


            isTablet = Tools.isTabletDevice();

            // Reads the record again through getAppData, which reloads it when the user id is
            // still missing.
            appData = getInstance().getAppData();
            Log.i("App_Delegate ", "onCreate Application App Delegate " + appData.id_user);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.i("APP_INICIO", "end AppDelegate onCreate");

    }

    /**
     * Accepts a non-empty string made only of digits 0-9 and no longer than 15 characters; for
     * example "123456789012345" passes, while a 16-digit string or "12A4" fails.
     */
    public boolean validateIMSI(String imsi) {
        Log.i(TAG_UNIQUE_ID_USER, "vaaalidateIMSI " + imsi);

        boolean validateIMSI = false;
        try {
            if (imsi != null && !imsi.equals("")) {

                if (imsi.matches("[0-9]+")) {
                    if (imsi.length() <= 15) {
                        validateIMSI = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validateIMSI;
    }

    private String TAG_UNIQUE_ID_USER = "tag_unique_id_user";

    /**
     * Returns the digits of the input, or null when the input is null, empty, out of range or has
     * no digits. The 6-to-14 character length check runs on the raw string, before non-digits are
     * stripped: "(555) 0100" has 10 characters and becomes "5550100".
     */
    public String validateMSISDN(String currentMSISDN) {

        Log.i(TAG_UNIQUE_ID_USER, "validateMSISDN : " + currentMSISDN);
        String msisdn = null;
        try {
            if (currentMSISDN != null && !currentMSISDN.equals("")) {
                Log.i(TAG_UNIQUE_ID_USER, "validateMSISDN " + currentMSISDN);
                if (currentMSISDN.length() > 5 && currentMSISDN.length() < 15) {
                    Log.i(TAG_UNIQUE_ID_USER, "validateMSISDN " + currentMSISDN);
                    // Stripping comes after the length check, so the result can be shorter than
                    // six digits: "+1-2-3" has 6 characters and yields "123".
                    currentMSISDN = currentMSISDN.replaceAll("[^0-9]", "");
                    Log.i(TAG_UNIQUE_ID_USER, "validateMSISDN " + currentMSISDN);
                    // An input with no digits at all, such as "abcdefg", is empty after stripping
                    // and gives null.
                    if (currentMSISDN != null && !currentMSISDN.equals("")) {
                        Log.i(TAG_UNIQUE_ID_USER, "validateMSISDN " + currentMSISDN);
                        msisdn = currentMSISDN;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msisdn;
    }

    /**
     * Synchronized, so calls on this object run one at a time while they change the record's
     * statuses. The four identifiers (SIM id, number, IMEI, push token) are checked in turn, and a
     * changed, valid value is saved with status Saved, which later makes registryOrUpdateUser send
     * the record. The parameter shadows the static appData field, so the caller decides which
     * record object is changed.
     */
    public synchronized void validateUpdateUser(AppData appData) {
        Log.i("CONTENEDOR", " validateUpdateUser appData START");

        Log.i(TAG_UNIQUE_ID_USER, "validate Update User");
        boolean waitToUpdate = false;
        String currentIdSim = null;
        String currentMSISDN = null;
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // This local shadows the mPreferences field; getPreferences() returns that same field or
        // creates it.
        UserPreferences mPreferences = AppDelegate.getInstance().getPreferences();

        //GET IDSIM
        currentIdSim = Tools.getSIMID(getApplicationContext(), true, tm);
        Log.i(TAG_UNIQUE_ID_USER, "currentImsi " + currentIdSim);
        Log.i(TAG_UNIQUE_ID_USER, " status " + appData.imsiStatus + " validateUpdateUser validateIMSI " + currentIdSim + " ");
        // appData.imsi must be non-null here. When the SIM id differs or has not been confirmed as
        // Sent, the new id is validated and saved. Otherwise a record already marked complete
        // returns early unless the app version is new, which skips the number, IMEI and token
        // checks.
        if (!appData.imsi.equals(currentIdSim) || appData.imsiStatus != AppData.Status.Sent) {

            Log.i(TAG_UNIQUE_ID_USER, "validateIMSI " + currentIdSim);
            if (currentIdSim != null && !currentIdSim.equals("")) {
                if (validateIMSI(currentIdSim)) {
                    appData.imsiStatus = AppData.Status.Saved;
                    DatabaseManager.saveSIMID(currentIdSim, appData);
                    Log.i(TAG_UNIQUE_ID_USER, "save " + currentIdSim);
                }
            }


        } else {
            if (appData.misComplete) {
                Log.i(TAG_UNIQUE_ID_USER, "complete " + appData.misComplete);
                if (!isAppWithUpdate()) {
                    Log.i(TAG_UNIQUE_ID_USER, "no update ");
                    return;
                }

            }
        }

        //GET MSISDN
        String msisdnTmp = Tools.getMSISDN(getApplicationContext(), tm);
        // The raw number read from the SIM is cleaned by validateMSISDN; null means no usable
        // number could be read.
        currentMSISDN = validateMSISDN(msisdnTmp);

        Log.i(TAG_UNIQUE_ID_USER, "currentMSISDN " + currentMSISDN + " status msisdn " + appData.msisdnStatus);
        // msisdn is stored as a number and compared as its decimal text, so a stored 0 differs
        // from any multi-digit number read; a Null status forces the check as well.
        if (!Long.toString(appData.msisdn).equals(currentMSISDN) || appData.msisdnStatus == AppData.Status.Null) {
            Log.i(TAG_UNIQUE_ID_USER, "currentMSISDN " + currentMSISDN);
            if (currentMSISDN != null && !currentMSISDN.equals("")) {
                if (validateMSISDN(currentMSISDN) != null) {
                    appData.msisdnStatus = AppData.Status.Saved;
                    DatabaseManager.saveMsisdn(currentMSISDN, appData);
                    Log.i(TAG_UNIQUE_ID_USER, "msisdnStatus " + currentMSISDN + " " + appData.msisdnStatus);
                    mPreferences.setChangeSIM(true);
                }
            } else {
                // With no number from the SIM, registration will wait for the background service.
                // Meanwhile the user name of the active SMSso session is stored instead if it
                // validates as a number.
                waitToUpdate = true;
                Log.i(TAG_UNIQUE_ID_USER, "SMSso  waitToUpdate " + waitToUpdate);
                Session currentUser = Session.getActiveSession(getApplicationContext());
                if (currentUser != null) {
                    String username = currentUser.username;
                    Log.i(TAG_UNIQUE_ID_USER, "SMSso  waitToUpdate " + username + " guardado " + appData.msisdn);
                    if (!Long.toString(appData.msisdn).equals(username) || appData.msisdnStatus == AppData.Status.Null) {
                        Log.i(TAG_UNIQUE_ID_USER, "SMSsoooo  waitToUpdate " + username + " guardado " + appData.msisdn);
                        if (username != null && !username.equals("")) {
                            if (validateMSISDN(username) != null) {
                                appData.msisdnStatus = AppData.Status.Saved;
                                DatabaseManager.saveMsisdn(username, appData);
                                mPreferences.setChangeSIM(true);
                            }
                        }

                    }
                }

            }
        }

        Log.i(TAG_UNIQUE_ID_USER, "IMEI  imeiStatus " + appData.imeiStatus);
        String currentIMEI = null;
        // The IMEI is read only while its status is Null; once it has been saved it is not read
        // again.
        if (appData.imeiStatus == AppData.Status.Null) {
            currentIMEI = Tools.getIMEI(getInstance().getApplicationContext(),tm);
            Log.i(TAG_UNIQUE_ID_USER, "imei " + currentIMEI);
            if (currentIMEI != null && !currentIMEI.equals("")) {
                Log.i(TAG_UNIQUE_ID_USER, "imei " + currentIMEI);
                appData.imeiStatus = AppData.Status.Saved;
                DatabaseManager.saveIMEI(currentIMEI, appData);
            }
        }

        String token = null;
        // The token comes from appData, which startupUrbanAirship fills from the push channel id;
        // while it is empty, registration has to wait.
        if (appData.tokenStatus == AppData.Status.Null) {
            token = appData.token;
            Log.i(TAG_UNIQUE_ID_USER, "apid " + token);
            if (token != null && !token.equals("")) {
                appData.tokenStatus = AppData.Status.Saved;
                DatabaseManager.saveToken(token, appData);
                Log.i(TAG_UNIQUE_ID_USER, "apid " + token);
            } else {
                waitToUpdate = true;
                Log.i(TAG_UNIQUE_ID_USER, "waitToUpdate " + waitToUpdate);
            }
        }
        Log.i("CONTENEDOR", " validateUpdateUser appData fin");
        // Waiting starts WaitToGetUniqueUserRegistry and registers receiver for the
        // "contenedor.android.service.receiver" action; its onReceive restarts push setup and then
        // calls registryOrUpdateUser.
        if (waitToUpdate) {
            Log.i(TAG_UNIQUE_ID_USER, "waitToUpdate Start Service" + waitToUpdate);
            Intent startServiceIntent = new Intent(this, WaitToGetUniqueUserRegistry.class);
            startService(startServiceIntent);
            registerReceiver(receiver, new IntentFilter("contenedor.android.service.receiver"));
        } else {
            Log.i(TAG_UNIQUE_ID_USER, "waitToUpdate Start Service" + waitToUpdate);
            // Nothing is missing, so the record is sent right away.
            registryOrUpdateUser();
        }
    }

    /**
     * Reloads the record from the database and sends it when any identifier is in Saved state or
     * this app version has not been recorded yet; otherwise nothing is sent.
     */
    private void registryOrUpdateUser() {
        Log.i(TAG_UNIQUE_ID_USER, "registryOrUpdateUser ");
        boolean registryOrUpdate = false;
        AppData appData = DatabaseManager.getAppData();
        Log.i(TAG_UNIQUE_ID_USER, " " + appData.msisdnStatus + " " + appData.imsiStatus + " " + appData.imeiStatus + " " + appData.tokenStatus + " " + isAppWithUpdate());
        if (appData.msisdnStatus == AppData.Status.Saved || appData.imsiStatus == AppData.Status.Saved
                || appData.imeiStatus == AppData.Status.Saved || appData.tokenStatus == AppData.Status.Saved
                || isAppWithUpdate()) {
            registryOrUpdate = true;
        }
        Log.i("CONTENEDOR", "registryOrUpdateUser " + registryOrUpdate);
        Log.i(TAG_UNIQUE_ID_USER, " shouldUpdate " + registryOrUpdate);
        if (registryOrUpdate) {
            registerUniqueUser(false, NO_TOKEN_STATUS);
        }
    }

    /**
     * Reports a new version while no preference exists under "current_verion_app_" plus the
     * version name. updateUniqueIdDates writes that key after a successful registration, so
     * version 7.1, for example, stays new until its first registration succeeds. Returns false
     * when the app's own package cannot be found.
     */
    private boolean isAppWithUpdate() {
        PackageInfo pInfo;
        String version;
        boolean newVersion = false;
        try {

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            version = mPreferences.getCurrentVerionApp("current_verion_app_"+pInfo.versionName, null);
            if (version == null) {

                newVersion = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return newVersion;
    }


    /**
     * Builds the unique-user request and sends it with this object as caller, so the reply arrives
     * in processNetworkResponse or processErroedResponseForOperation. tokenStatus is added only
     * for push-triggered calls.
     */
    public void registerUniqueUser(boolean isPush, int tokenStatus) {
        Log.i(TAG_UNIQUE_ID_USER, "registerUniqueUser ");
        AppData appData = DatabaseManager.getAppData();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("so", Build.VERSION.RELEASE);
        params.put("deviceId", Build.DEVICE);
        params.put("dispositivo", "AND");
        try {
            PackageInfo pinfo = getInstance().getApplicationContext().getPackageManager().getPackageInfo(getInstance().getApplicationContext().getPackageName(), 0);
            if (pinfo != null) {
                params.put("version", "N" + pinfo.versionName + " C" + Integer.toString(pinfo.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("useragent", appData.useragent);

        if (appData.id_user != null && !appData.id_user.equals("")) {
            params.put("idusuario", appData.id_user);
            // The transaction id joins the user id, the push-statistics date string and
            // Statistics.getRandomFive(); without a user id it starts with the date.
            params.put("idtransaccion", appData.id_user + DateUtils.CurrentDateForPushStat() + Statistics.getRandomFive());
        } else {
            params.put("idtransaccion", DateUtils.CurrentDateForPushStat() + Statistics.getRandomFive());
        }
        if (isPush) {
            params.put("tokenStatus", tokenStatus);
        }
        params.put("cc", "mx");
        params.put("idcontenedor", appData.container_id);
        params.put("registro", getRegistroParams(appData));
        params.put("idaccion", 21);
        params.put("fecha", DateUtils.getTimestamp());
        // The configured URL is read with a fallback default and only logged; the request itself
        // is addressed by operation id through Server.
        String url_stat_registry_unique_user = getInstance().getPreferences().getConfiguration("InfIdUnico_url", "http://dev.backend.example:8090/contenedorBackend/service/InfIdUnico");
        Log.i(TAG_UNIQUE_ID_USER, "server " + url_stat_registry_unique_user);
        // Uses the three-argument doNetworkOperation, so the request runs on a worker thread, and
        // a repeat call while one is in flight is dropped rather than queued.
        getInstance().doNetworkOperation(Server.OPERATION_REGISTER_UNIQUE_USER, params, this);

    }

    /**
     * Packs the four identifiers into the JSON object sent as "registro"; on a JSONException the
     * error is printed and the partly filled object is returned.
     */
    public JSONObject getRegistroParams(AppData appData) {
        JSONObject registro = new JSONObject();
        try {
            registro.put("msisdn", appData.msisdn);
            registro.put("pushToken", appData.token);
            registro.put("idsim", appData.imsi);
            registro.put("imei", appData.imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("test", " " + registro);
        return registro;
    }

    /**
     * Registered in validateUpdateUser when a value was missing. Restarting push setup first lets
     * a newly available channel id become the token before registryOrUpdateUser reads the record.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Log.i(TAG_UNIQUE_ID_USER, "onReceive");
            Log.i("CONTENEDOR", " onReceive");
            startupUrbanAirship();
            registryOrUpdateUser();
        }
    };


    /**
     * Passed as tokenStatus by registryOrUpdateUser; registerUniqueUser sends it only when isPush
     * is true.
     */
    private static final int NO_TOKEN_STATUS = 0;

    /**
     * Sets up the push library and stores its channel id. The takeOff callback installs a
     * notification factory with the push icon and turns on push and user notifications. The id is
     * then read synchronously through UAirship.shared() and written to the UA_ARCH preferences
     * with commit.
     */
    private void startupUrbanAirship() {
        uaData = this.getSharedPreferences(UA_ARCH, Context.MODE_PRIVATE);
        uaDataEditor = uaData.edit();
        //Used to define Urban Airship customized Notification Factory (mainly to inject our image)
        UAirship.takeOff(this, new UAirship.OnReadyCallback() {
            @Override
            public void onAirshipReady(UAirship airship) {
                SystemNotificationFactory snf = new SystemNotificationFactory(getApplicationContext());
                snf.setLargeIcon(R.drawable.ic_push);
                snf.setSmallIconId(R.drawable.ic_push);

                airship.getPushManager().setNotificationFactory(snf);
                airship.getPushManager().setPushEnabled(true);
                airship.getPushManager().setUserNotificationsEnabled(true);
            }
        });

        UAirship.shared(new UAirship.OnReadyCallback() {
            @Override
            public void onAirshipReady(UAirship airship) {
                airship.getPushManager().setPushEnabled(true);
            }
        });

        UAirship airship = UAirship.shared();
        String apid = airship.getPushManager().getChannelId();

        uaDataEditor.putString(APID_STORED, apid);
        uaDataEditor.commit();

        Logger.info("My Application Channel ID: " + apid);
        Log.d("UrbanAirship", "apid: " + apid);

        // Only an empty stored token is replaced, so an existing token is kept even when the
        // channel id differs from it.
        if ((appData.token == null || appData.token.equals("")) && apid != null && !apid.equals("")) {
            DatabaseManager.saveToken(apid, appData);
        }
    }

    /**
     * Rebuilds and uploads push tags when the current set is null, empty or lacks any of the exact
     * entries "userAgent", "country" or "androidVersion". updateUniqueIdDates calls it on the
     * first successful registration of a version.
     */
    public void regiterUrbanAirshipTags() {
        try {
            PackageInfo pinfo;
            UAirship airship = UAirship.shared();

            Set<String> tags = airship.getPushManager().getTags();
            if (tags == null || tags.isEmpty() || !tags.contains("userAgent") ||
                    !tags.contains("country") || !tags.contains("androidVersion")) {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                 tags = new HashSet<String>();
                List<PackageInfo> packs = getApplicationContext().getPackageManager().getInstalledPackages(0);
                Items items = DatabaseManager.recoverItemsFromDb();
                Log.i("configuration update "," UPDATE "+packs.size());
                for (int i=0; i<packs.size(); i++) {
                    PackageInfo p = packs.get(i);
                    // A package is tagged when it has a version name and is either a non-system
                    // app other than this one or listed in the stored items, so listed system apps
                    // are tagged too.
                    if ((p.versionName != null) && ((!SystemUtils.isSystemPackage(p) && !p.packageName.equals(getApplicationContext().getPackageName())) || AppUtils.isPackageInIdeas(items, p.packageName))){
                        tags.add("pk:"+p.packageName);
                        Log.i("configuration update "," UPDATE "+p.packageName);
                    }
                }

                Log.i("configuration " , " pinfo " + pinfo + " versionName " + pinfo.versionName +" versionCode " + pinfo.versionCode+ " appData "+appData);
                if (pinfo != null) {
                    tags.add("versionName:" + pinfo.versionName);
                    String versionCode = Integer.toString(pinfo.versionCode);
                    tags.add("versionCode:" + versionCode);
                }
                tags.add("app:telcel");
                tags.add("operator:telcel");
                String language = Locale.getDefault().getLanguage();
                tags.add("language:" + language);
                // These entries were already added above; adding them to the set again leaves it
                // unchanged.
                if (pinfo != null) {
                    tags.add("versionName:" + pinfo.versionName);
                    String versionCode = Integer.toString(pinfo.versionCode);
                    tags.add("versionCode:" + versionCode);
                }
                tags.add("androidVersion:" + Build.VERSION.RELEASE);
                tags.add("isTablet:" + isTablet);

                // Keeps the user agent up to "Build": "Mozilla/5.0 (Linux; Android 5.0; X
                // Build/ABC)" gives "Mozilla/5.0 (Linux; Android 5.0; X ". Without "Build" the
                // substring call throws, the catch below logs, and no tags are set.
                String _userAgent = appData.useragent.substring(0, appData.useragent.indexOf("Build"));
                tags.add("userAgent:" + _userAgent);
                tags.add("country:mx");
                tags.add("store:AND");

                // When the user id is known, the tags are set together with that id as the alias.
                if (appData.id_user == null) {
                    airship.getPushManager().setTags(tags);
                } else {
                    airship.getPushManager().setAliasAndTags(appData.id_user, tags);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("UrbanAirship", "Couldn't save UA tags");

        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("onTerminate ", "onTerminate ");
        // Drops the downloader's cached images.
        mImageDownloader.Reset();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the downloader's cached images when the system reports low memory.
        mImageDownloader.Reset();
    }

    public static void showScreen(Activity context, Class<?> screen, Bundle data) {
        // Forwards with flags 0; the five-argument form then starts the screen for a result with
        // request code 0.
        showScreen(context, screen, data, 0);
    }

    public static void showScreen(Activity context, Class<?> screen, Bundle data, int flags) {
        // Forwards with request code 0.
        showScreen(context, screen, data, flags, 0);
    }

    /**
     * The extra keyed by package name plus the fragment's class name, for example
     * "com.draralor.contenedor.Initial", tells the target which screen opened it. A null screen
     * starts nothing.
     */
    public static void showScreen(Fragment fragment, Context context, Class<?> screen, Bundle data, int flags, int resultCode) {

        if (screen != null) {
            Intent intent = new Intent(context, screen);
            intent.putExtra(BUNDLE_PARAM, data);
            intent.putExtra(context.getPackageName() + "." + fragment.getClass().getSimpleName(), 0);
            intent.setFlags(flags);
            fragment.startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Adds an extra keyed by package name and the calling activity's simple class name so the
     * target can tell which screen opened it, then starts for a result using resultCode as the
     * request code; a null screen starts nothing.
     */
    public static void showScreen(Activity context, Class<?> screen, Bundle data, int flags, int resultCode) {
        if (screen != null) {
            Intent intent = new Intent(context, screen);
            intent.putExtra(BUNDLE_PARAM, data);
            intent.setFlags(flags);
            intent.putExtra(context.getPackageName() + "." + context.getClass().getSimpleName(), 0);
            context.startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Starts the screen without waiting for a result. No flags are set, so context should be an
     * Activity; Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from other contexts.
     */
    public static void showScreen(Context context, Class<?> screen, Bundle data) {
        if (screen != null) {
            Intent intent = new Intent(context, screen);
            intent.putExtra(BUNDLE_PARAM, data);
            intent.putExtra(context.getPackageName() + "." + context.getClass().getSimpleName(), 0);
            context.startActivity(intent);
        }
    }

    /**
     * Default form: the caller is not queued behind a running duplicate, and the request runs on a
     * new thread.
     */
    public void doNetworkOperation(int operationId, Hashtable<String, Object> params, NetworkOperationDelegate caller) {
        doNetworkOperation(operationId, params, caller, false, true);
    }

    /**
     * Forwards with the same values as the three-argument form: false for listening and true for
     * threading.
     */
    @SuppressLint("NewApi")
    public void doNetworkOperation(final int operationId, final Hashtable<String, Object> params, final NetworkOperationDelegate caller,boolean listenForRespose) {
        doNetworkOperation(operationId, params, caller, false, true);


    }

    /**
     * Runs each operation id once at a time. If the id is free and the lock manager allows it, the
     * id is marked in flight, the caller shows its waiting state, and Server runs on a new thread
     * or, when execAsyncTask is false, on the calling thread. If the id is busy and
     * listenForResponse is set, the caller is queued as a listener. When the lock manager refuses,
     * no callback is made.
     */
    @SuppressLint("NewApi")
    public void doNetworkOperation(final int operationId, final Hashtable<String, Object> params, final NetworkOperationDelegate caller, boolean listenForResponse, boolean execAsyncTask) {
        try {
            if (isNotAlreadyCalling(operationId)) {
                if (mConnectionLockManager.allowed(operationId)) {

                    Log.i("CONTENEDOR", " op " + operationId);
                    networkOperationsTable.add(operationId);
                    if (caller != null) {
                        caller.showWaitingMessageForOperation(operationId);
                    }
                    if (execAsyncTask) {
                        Thread t = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    ServerResponse response = mServer.doNetworkOperation(operationId, params);
                                    returnFromNetworkOperation(operationId, response, caller, null);
                                } catch (Throwable th) {
                                    // A failure counts as a real error only when a test request
                                    // reaches the internet. Otherwise it becomes an IOException
                                    // carrying the connection-error text, which
                                    // processFromNetworkOperation turns into code -1001. The check
                                    // is itself a blocking request made from this worker thread.
                                    if (hasActiveInternetConnection(AppDelegate.this)) //Solo si tiene internet se marca como error
                                    {

                                        returnFromNetworkOperation(operationId, null, caller, th);

                                    } else {

                                        returnFromNetworkOperation(operationId, null, caller, new IOException(getString(R.string.alert_message_connectionError)));
                                    }
                                }
                            }
                        });

                        t.start();
                    } else {
                        // Inline path: the request, the connectivity check and the callbacks all
                        // block the calling thread, which therefore must not be the main thread,
                        // since Android rejects network calls there.
                        try {
                            ServerResponse response = mServer.doNetworkOperation(operationId, params);
                            returnFromNetworkOperation(operationId, response, caller, null);
                        } catch (Throwable th) {
                            if (hasActiveInternetConnection(AppDelegate.this)) //Solo si tiene internet se marca como error
                            {

                                returnFromNetworkOperation(operationId, null, caller, th);

                            } else {

                                returnFromNetworkOperation(operationId, null, caller, new IOException(getString(R.string.alert_message_connectionError)));
                            }
                        }
                    }

                }
            } else {
                // The caller waits on the running request and is answered from
                // returnFromNetworkOperation with the same result.
                if (listenForResponse) {
                    Log.i("CONTENEDOR", " listenForResponse " + listenForResponse);
                    if (caller != null) {
                        caller.showWaitingMessageForOperation(operationId);
                        networkOperationListeners.put(operationId, caller);
                    }
                }
            }
        } catch (Throwable th) {
            // Setup failures reach the caller as an error result; a second failure while reporting
            // is only printed.
            try {
                th.printStackTrace();
                returnFromNetworkOperation(operationId, null, caller, th);
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        }
    }

    /**
     * Marks updating entries in the applications and recommender lists through DatabaseManager;
     * the two boolean parameters appear only in the log line.
     */
    public void obtainImages(Items callbackResponse, boolean recomender, boolean editorial) {
        Log.i(TAG_LOLLIPOP, "obtainImages " + callbackResponse + " " + recomender + " " + editorial);
        DatabaseManager.identifyUpdatingItems(callbackResponse.applications);
        DatabaseManager.identifyUpdatingItems(callbackResponse.recomender);
    }

    /**
     * Chooses up to seven widget items: the first seven recommended items, topped up from the
     * start of the applications list. For example, 4 recommended items are followed by
     * applications 0 to 2. The applications list must hold at least as many items as the
     * shortfall. Each chosen item then gets its tile image fetched by its position.
     */
    public void obtainSevenImagesForWidget(Items callbackResponse) {

        List<Items.Item> itemsForWidget = new ArrayList<>();

        int i = 0;
        for (; i < callbackResponse.recomender.size(); i++) {
            if (i < 7) {
                itemsForWidget.add(callbackResponse.recomender.get(i));
            }
        }

        if (itemsForWidget.size() < 7) {
            int _len = 7 - itemsForWidget.size();
            for (i = 0; i < _len; i++) {
                itemsForWidget.add(callbackResponse.applications.get(i));
            }

        }

        // The position picks the tile shape in getUrlToImage, so the list order decides each
        // item's image size.
        for (i = 0; i < itemsForWidget.size(); i++) {
            String _urlImageWidget = getUrlToImage(itemsForWidget.get(i).itemId, i);
            getByteIconToItemInDB(_urlImageWidget, itemsForWidget.get(i));
        }

        for (i = 0; i < itemsForWidget.size(); i++) {
            Log.i("widget itemsForWidget", itemsForWidget.get(i).name);
        }
        Log.i("widget itemsForWidget size", itemsForWidget.size() + "");
    }

    /**
     * Fetches the widget image for the URL through DatabaseManager.getImageBytes and stores it on
     * the item's record on every path. When the item already points at this URL, its existing
     * iconWidget bytes are returned instead of the newly fetched ones; otherwise the fetched bytes
     * are returned.
     */
    public static byte[] getByteIconToItemInDB(String _urlImageWidget, Items.Item item) {
        byte[] getImages = null;
        Log.i("widget itemsForWidget mustUpdate ", " item.mustUpdate " + item.mustUpdate);
        Log.i("widget itemsForWidget mustUpdate ", " item.pathWidget " + item.pathWidget);

        if (item.pathWidget != null) {
            Log.i("widget itemsForWidget mustUpdate ", " item.mustUpdate " + item.pathWidget + " _urlImageWidget " + _urlImageWidget);

            if (item.pathWidget.equals(_urlImageWidget)) {
                getImages = DatabaseManager.getImageBytes(_urlImageWidget, true);

                DatabaseManager.updateItemForImageWidget(getImages, item.itemId, _urlImageWidget);
                getImages = item.iconWidget;
                Log.i("widget itemsForWidget mustUpdate ", " btm " + getImages);
            } else {
                getImages = DatabaseManager.getImageBytes(_urlImageWidget, true);

                DatabaseManager.updateItemForImageWidget(getImages, item.itemId, _urlImageWidget);
                Log.i("widget itemsForWidget mustUpdate ", " _urlImageWidget " + _urlImageWidget);
            }
        } else {
            Log.i("widget itemsForWidget mustUpdate ", " _urlImageWidget " + _urlImageWidget);
            getImages = DatabaseManager.getImageBytes(_urlImageWidget, true);

            DatabaseManager.updateItemForImageWidget(getImages, item.itemId, _urlImageWidget);
        }

        return getImages;
    }

    /**
     * Maps the widget slot to a tile size: slot 0 is 3x2, slots 1 and 2 are 1x2, slot 3 is 3x1 and
     * every other slot 1x1. For item 42 in slot 3 the file name is "icon_42_3x1.jpg", appended to
     * the icon base path.
     */
    private static String getUrlToImage(int itemId, int i) {
        String finalUrl = "";
        String size = "";
        String urlWidgetImageDownloader = "http://icons.example/contenedor/icons/";
        switch (i) {
            case 0:
                size = "icon_" + itemId + "_3x2.jpg";
                break;
            /*vertical*/
            case 1:
                size = "icon_" + itemId + "_1x2.jpg";
                break;
            case 2:
                size = "icon_" + itemId + "_1x2.jpg";
                break;
            case 3:
                size = "icon_" + itemId + "_3x1.jpg";
                break;
            case 4:
                size = "icon_" + itemId + "_1x1.jpg";
                break;
            case 5:
                size = "icon_" + itemId + "_1x1.jpg";
                break;
            case 6:
                size = "icon_" + itemId + "_1x1.jpg";
                break;
            default:
                size = "icon_" + itemId + "_1x1.jpg";
                break;
        }
        finalUrl = urlWidgetImageDownloader + size;

        Log.i("widget getUrlToImage ", finalUrl + "");
        return finalUrl;
    }


    /**
     * For recommended items, mustUpdateForImage follows mustUpdate, and icon bytes are downloaded
     * only when the icon URL contains "http". For editorial items that need updating, each
     * screenshot is downloaded and appended to blobScreenshots, which must already exist; the
     * "http" test there checks the icon URL, not the screenshot URL.
     */
    private void obtainImagesForItem(Items.Item item, boolean recomender, boolean editorial) {
        Log.i("obtain images", " " + item.name + " " + item.mustUpdate + "  " + item.mustUpdateForImage);


        Log.i(TAG_LOLLIPOP, "obtainImagesForItem " + item.name + " " + item.mustUpdate + " " + item.blobIcon + " " + item.urlIcon);
        if (recomender) {
            if (item.mustUpdate) {
                if (item.urlIcon.contains("http")) {
                    byte[] icon = DatabaseManager.getImageBytes(item.urlIcon, false);
                    Log.i(TAG_LOLLIPOP, "icon " + icon);
                    item.blobIcon = icon;
                    item.mustUpdateForImage = true;
                } else {
                    item.mustUpdateForImage = true;
                }
            } else {
                item.mustUpdateForImage = false;
            }
        }
        Log.i(TAG_LOLLIPOP, "obtainImagesForItem " + item + " " + item.mustUpdate + " " + item.blobIcon + " " + item.mustUpdateForImage);
        if (editorial && item.mustUpdate) {
            for (int i = 0; i < item.screenshots.size(); i++) {
                if (item.urlIcon.contains("http")) {
                    byte[] screenshot = DatabaseManager.getImageBytes(item.screenshots.get(i), false);
                    item.blobScreenshots.add(screenshot);
                }
            }

        }
    }

    /**
     * Loads poster bytes for each top item and sets them on the item. Position 0 uses the music
     * flag and any other position the games flag. The flag is cleared first and set again if any
     * poster is missing, so three posters with the second absent leave it true and a later pass
     * can retry.
     */
    public void obtainTopImages(List<TopItem> response, int position) {
        UserPreferences mPreferences = new UserPreferences(getInstance().getApplicationContext());

        if (position == 0)
            mPreferences.setTopItemAllowsToUpdate("allows_to_update_music", false);
        else
            mPreferences.setTopItemAllowsToUpdate("allows_to_update_games", false);

        for (int i = 0; i < response.size(); i++) {
            byte[] blob = DatabaseManager.getImageBytes(response.get(i).getPosterUrl(), false);
            if (blob != null)
                response.get(i).setBitmapBytes(blob);
            else if (position == 0)
                mPreferences.setTopItemAllowsToUpdate("allows_to_update_music", true);
            else
                mPreferences.setTopItemAllowsToUpdate("allows_to_update_games", true);
        }

    }

    /**
     * Fills customLayout on the UI thread with at most itemsToDraw entries, the smaller of
     * itemsToDraw and the list size: 10 items with itemsToDraw 6 draws 6, and 3 items draws 3.
     * Hidden items (isVisible not 1) are skipped but still count toward the limit.
     */
    public static void drawItems(final List<Items.Item> listItems, final int itemsToDraw, final CustomLinearLayout customLayout, final Activity currentActivity, final int id, final boolean errorResponse) {
        Log.i("APP_itemsRecovered.applications", " " + itemsToDraw + " currentActivity " + currentActivity);
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                int size;
                if (listItems.size() > itemsToDraw - 1)
                    size = itemsToDraw;
                else size = listItems.size();
                // With nothing to show, the no-connection text is updated from errorResponse and
                // the existing views stay; otherwise the old views are removed before new ones are
                // added.
                if (size <= 0) {
                    customLayout.setVisibleTxtNoConection(errorResponse);
                } else {
                    customLayout.setGoneTxtNoConection();
                    customLayout.removeObjects();
                }
                // The section passed to each item view is 5 for the ideas layout, 4 for the
                // recommender layout and 0 for any other layout.
                int _section = 0;
                if(customLayout.getId()==R.id.linear_ideas)
                    _section = 5;
                else if(customLayout.getId()==R.id.linear_recomender)
                    _section = 4;

                for (int i = 0; i < size; i++) {
                    if (listItems.get(i).isVisible == 1) {
                        IdeasItemView view = new IdeasItemView(currentActivity, listItems.get(i), id, _section);
                        customLayout.addObject(view);
                        // On phones a separator follows an item only when the next item is also
                        // visible.
                        if (!isTablet) {
                            if (i < size - 1) {
                                if (listItems.get(i+1).isVisible == 1) {
                                    ItemSeparator itemSeparator = new ItemSeparator(currentActivity);
                                    customLayout.addObject(itemSeparator);
                                }
                            }
                        }
                    }
                }
                // A hidden PullToSwitch with the fixed PULLID is appended after the items on every
                // run.
                PullToSwitch pull = new PullToSwitch(currentActivity);
                pull.setVisibility(View.GONE);
                pull.setId(PullToSwitch.PULLID);
                customLayout.addObject(pull);

            }
        });
    }

    public ImageManager getImageManager() {
        Log.i("ImageManager", "getImageManager desde AppDelegate");
        // Created on demand when onCreate did not get far enough to create it.
        if (mImageManager == null) {
            mImageManager = new ImageManager(this);
        }

        return mImageManager;
    }

    /**
     * Returns null for a null or empty URL, or when DatabaseManager holds no bytes for it;
     * otherwise decodes the stored bytes.
     */
    public static Bitmap getImageFromUrl(String url) {
        Bitmap image = null;
        byte[] blob;

        if (url != null && url.length() > 0) {
            blob = DatabaseManager.getImageBytes(url, false);
            if (blob != null) {
                image = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            }
        }

        return image;
    }

    public void loadDrawable(final String url, ImageView imageViewToSet, int placeholderId) {
        // Resolves the placeholder resource to a Drawable before handing off to the downloader.
        loadDrawable(url, imageViewToSet, getResources().getDrawable(placeholderId));
    }

    public void loadDrawable(final String url, ImageView imageViewToSet, Drawable placeholder) {
        mImageDownloader.loadDrawable(url, imageViewToSet, placeholder);
    }

    public Drawable getDrawableFromCache(String url) {
        return mImageDownloader.getDrawableFromCache(url);
    }

    /**
     * The four statistics operation ids are never reported as busy, so several can run at once;
     * any other id is busy while it is in networkOperationsTable.
     */
    public boolean isNotAlreadyCalling(int operationId) {
        boolean isNot = true;

        Log.i("CONTENEDOR", " op " + operationId);
        if (operationId != Server.STATISTICS_ACTION && operationId != Server.STATISTICS_INSTALLED_APPS && operationId != Server.STATISTICS_INSTALLED_FROM_CONTAINER && operationId != Server.STATISTICS_VIEWS) {
            if (networkOperationsTable == null) {
                networkOperationsTable = new TreeSet<Integer>();
            }
            if (networkOperationsTable.contains(operationId)) {
                isNot = false;
            }
        }

        return isNot;
    }

    /**
     * Frees the id first so new requests for it can start. Waiting listeners are answered on a
     * separate thread and then cleared, while the original caller is answered on the current
     * thread. Listener and caller handling can therefore overlap, and when the request was
     * threaded, no callback runs on the main thread.
     */
    public void returnFromNetworkOperation(final Integer operationId, final ServerResponse response, final NetworkOperationDelegate caller, final Throwable th) {

        networkOperationsTable.remove(operationId);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    for (int i = 0; i < networkOperationListeners.getListenersCount(operationId); i++) {
                        NetworkOperationDelegate temp = networkOperationListeners.getListener(operationId, i);
                        if (temp != null) {
                            processFromNetworkOperation(operationId, response, temp, th);
                            Log.i("returnFromNetworkOperation", "Url: " + Server.getOperationUrl(operationId) + "\nResponse: " + response + "\nCaller: " + caller + "\nThrowable: " + th);
                        }
                    }

                    // Listeners are also cleared when one of them throws, through the catch below.
                    networkOperationListeners.clear(operationId);
                } catch (Exception ex) {
                    try {
                        networkOperationListeners.clear(operationId);
                    } catch (Exception e) { }
                }
            }

        }).start();

        Log.i("returnFromNetworkOperation", "Url: " + Server.getOperationUrl(operationId) + "\nResponse: " + response + "\nCaller: " + caller + "\nThrowable: " + th);
        processFromNetworkOperation(operationId, response, caller, th);
    }

    /**
     * Turns a failure into a ServerResponse, then dispatches by code. The connection-error
     * IOException from doNetworkOperation becomes -1001, any other IOException, including refused
     * connections and timeouts, becomes -1002, and anything else becomes -500 with the
     * service-unavailable text. Codes of 0 or more reach receivedResponseWithMessageForOperation
     * and then processNetworkResponse; negative codes reach processErroedResponseForOperation and
     * release the lock. A null caller gets nothing.
     */
    private void processFromNetworkOperation(Integer operationId, ServerResponse response, NetworkOperationDelegate caller, Throwable th) {
        Log.i("processFromNetworkOperation", "Url: " + Server.getOperationUrl(operationId) + "\nResponse: " + response + "\nCaller: " + caller + "\nThrowable: " + th);
        if (caller != null) {
            caller.dismissWaitingMessageForOperation(operationId);
            if (response == null) {
                // A missing response means th is expected to carry the failure.
                th.printStackTrace();

                if (th instanceof IOException && th.getMessage() != null && th.getMessage().equals(getString(R.string.alert_message_connectionError))) {
                    response = new ServerResponse(-1001, th.getMessage(), null);
                } else if (th instanceof IOException) {
                    response = new ServerResponse(-1002, th.getMessage(), null);
                } else if (th instanceof ConnectException) {
                    response = new ServerResponse(-1002, th.getMessage(), null);
                } else if (th instanceof SocketTimeoutException) {
                    response = new ServerResponse(-1002, th.getMessage(), null);
                } else if (th instanceof ConnectTimeoutException) {
                    response = new ServerResponse(-1002, th.getMessage(), null);
                } else {
                    response = new ServerResponse(-500, defaultText, null);
                }
            }

            if (response.getMessageCode() >= 0) {
                Log.i("OPERATION_SUCCESSFUL", "OPERATION_SUCCESSFUL "+operationId);
                caller.receivedResponseWithMessageForOperation(response.getMessageText(), operationId);
                caller.processNetworkResponse(response.getResponse(), operationId);
            } else {
                caller.processErroedResponseForOperation(response, operationId);
                mConnectionLockManager.removeCallingOperation(operationId);
            }
        }
    }

    public void cancelNetworkOperations() {
        mServer.cancelNetworkOperations();
    }

    public UserPreferences getPreferences() {
        // Created on demand, so callers get preferences even before onCreate has assigned them.
        if (mPreferences == null) {
            mPreferences = new UserPreferences(getApplicationContext());
        }

        return mPreferences;
    }

    /**
     * Calls DatabaseManager.getAppData() when the record is missing or has no user id yet, then
     * returns the static field.
     */
    public AppData getAppData() {
        if (appData == null || appData.id_user == null) {
            DatabaseManager.getAppData();
        }

        return appData;
    }

    public void setAppData(AppData aParAppData) {
        appData = aParAppData;
    }

    public void showToast(String message, int toastLength) {
        Toast mToast = Toast.makeText(AppDelegate.this, message, toastLength);
        mToast.show();
    }

    /**
     * An item with no requirements passes. Once any requirement is set, all three are checked, so
     * telephony and nfc must then be non-null. A minVersion that is missing or not an integer
     * becomes 999 and fails; "21", for example, fails on SDK 19 and passes on SDK 23.
     */
    public boolean meetsTheRequirements(Items.Item item) {
        boolean meetsTheRequirements = true;

        if (item.requirements.minVersion != null || item.requirements.telephony != null || item.requirements.nfc!= null) {
            int versionRequired = 999;
            boolean meetsMinVersion, meetsTelephony, meetsNfc;

            try {
                versionRequired = Integer.parseInt(item.requirements.minVersion);
            } catch (NumberFormatException nfe) {
                versionRequired = 999;
            } finally {
                meetsMinVersion = Build.VERSION.SDK_INT >= versionRequired;
            }


            //Define if the Phone Has Connectivity Capability
            ConnectivityManager conn_Manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            @SuppressWarnings("deprecation")
            NetworkInfo con_movil = conn_Manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Telephony counts as met when the device reports network info for the mobile type at
            // all, whether connected or not.
            boolean reqTelephony = item.requirements.telephony.equals("true");

            meetsTelephony = true;

            if (reqTelephony) {
                if (con_movil == null) {
                    meetsTelephony = false;
                }
            }


            boolean reqNfc = item.requirements.nfc.equals("true");
            meetsNfc = true;

            if (reqNfc) {
                // NFC feature lookups need SDK 9, so older devices fail an NFC requirement.
                if (Build.VERSION.SDK_INT >= 9) {
                    meetsNfc = getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
                } else {
                    meetsNfc = false;
                }
            }

            //Here's where you can add additional fields to check like screen size, or hardware capabilities
            meetsTheRequirements = meetsMinVersion && meetsTelephony && meetsNfc;
        }

        return meetsTheRequirements;
    }

    /**
     * Returns "0" when the package lookup fails.
     */
    public String getAppVersionName() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
        return pInfo.versionName;
    }

    /**
     * True when the active network is connected or still connecting.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Needs a network plus an HTTP 200 from a fixed host within a 1500 ms connect timeout. This is
     * a blocking request, so it must run off the main thread. Any IOException counts as no
     * connection.
     */
    public static boolean hasActiveInternetConnection(Context context) {
        boolean hasConnection = false;
        if (isNetworkAvailable(context)) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.carrier.example").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setUseCaches(false);
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    hasConnection = true;
                }
            } catch (IOException e) {
                Log.e("NETWORK_DEBUG", "Error checking internet connection", e);
            }
        } else {
            Log.d("NETWORK_DEBUG", "No network available!");
        }
        return hasConnection;
    }

    public String getLoadingText() {

        return this.getResources().getString(R.string.general_loading) ;

    }


    //
    //  App methods
    //

    public static boolean isAppInstalled(String paqueteInstall) {
        // Uses mInstance from onCreate; either lookup throwing NameNotFoundException means the
        // package is not installed.
        boolean instalado = false;
        try {
            mInstance.getPackageManager().getApplicationInfo(paqueteInstall, 0);
            PackageInfo pinfo = mInstance.getPackageManager().getPackageInfo(paqueteInstall, 0);
            instalado = true;
        } catch (PackageManager.NameNotFoundException e) {
            instalado = false;
        }

        return instalado;
    }

    /**
     * Returns "0" when the package is not installed.
     */
    public static String getVersionInstalled(String paqueteInstall) {
        String version = "0";
        try {
            PackageInfo pinfo = getInstance().getApplicationContext().getPackageManager().getPackageInfo(paqueteInstall, 0);
            version = pinfo.versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * Compares dotted versions by dropping the dots, padding the shorter one with trailing zeros
     * and comparing the results as numbers. For version "1.2" against installed "1.10", "12" and
     * "110" become "120" and "110", so an update is reported. A missing package yields
     * "APP_NO_INSTALL", which fails to parse and returns false.
     */
    public static boolean isAppWithUpdate(String paqueteInstall, String version) {
        boolean isUpdate = false;
        String versionInstall = "";
        try {
            versionInstall = getAppVersion(paqueteInstall);
            String versionAppDB = version.replace(".", "");
            String versionAppInstalled = versionInstall.replace(".", "");
            if (versionAppDB.length() > versionAppInstalled.length()) {
                int sizeSum = versionAppDB.length() - versionAppInstalled.length();
                for (int i = 0; i < sizeSum; i++) {
                    versionAppInstalled = versionAppInstalled.concat("0");
                }
            } else if (versionAppDB.length() < versionAppInstalled.length()) {
                int sizeSumVersion = versionAppInstalled.length() - versionAppDB.length();
                for (int i = 0; i < sizeSumVersion; i++) {
                    versionAppDB = versionAppDB.concat("0");
                }
            }
            if (Double.valueOf(versionAppInstalled) < Double.valueOf(versionAppDB)) {
                isUpdate = true;
            }
        } catch (Exception e) {
            Log.i("isAppWithUpdate catch : ", paqueteInstall + " version: " + version);
        }


        return isUpdate;
    }

    /**
     * Returns versionName, or "APP_NO_INSTALL" when the package is not installed; isAppWithUpdate
     * relies on that text failing to parse.
     */
    public static String getAppVersion(String paqueteInstall) {
        PackageInfo pInfo = null;
        try {
            pInfo = mInstance.getPackageManager().getPackageInfo(paqueteInstall, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "APP_NO_INSTALL";
        }

        return pInfo.versionName;
    }

    /**
     * Sends the URL to the explicit com.portal.Portal activity; if that fails for any reason, the
     * URL opens in a browser instead.
     */
    public static void openWrapper(String urlApp) {
        try {
            Context c = getInstance().getApplicationContext();
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp));
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            /** nombre de paquete */
            intent1.setClassName("com.portal", "com.portal.Portal");
            /** manda llamar portal , le envio el link en el intent (uri) */
            c.startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
            openBrowser(urlApp);
        }

    }

    /**
     * Sends the URL as the "uri" extra of a custom wrapper action and falls back to the browser on
     * any failure.
     */
    public static void openWrapperMotorola(String urlApp) {

        try {

            Context c = getInstance().getApplicationContext();
            Intent intent = new Intent("com.motorola.container40.WRAPPER");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("uri", urlApp);
            c.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            openBrowser(urlApp);
        }
    }

    /**
     * Shows a "Url no válida" toast when starting the view intent throws.
     */
    public static void openBrowser(String urlApp) {

        Log.i("urlApp", " urlApp " + urlApp);
        try {
            Context c = getInstance().getApplicationContext();
            Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp));
            openBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(openBrowser);
        } catch (Exception e) {
            Toast.makeText(getInstance().getApplicationContext(), "Url no válida", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no activity handles
     * it; a failure of the fallback is not caught here.
     */
    public static void openStoreWithPackageName(final String urlApp) {
        Context c = getInstance().getApplicationContext();
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlApp));
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent1);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + urlApp));
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent1);
        }
    }

    public static void openStore(String urlApp) {
        Log.i("urlApp", " urlApp " + urlApp);
        Context c = getInstance().getApplicationContext();
        try {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp));
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent1);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(getInstance().getApplicationContext(), "Url no válida", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks the tablet or phone detail screen by isTablet and passes the item and push marker;
     * NEW_TASK is needed because the application context starts it.
     */
    public static void openDetail(Items.Item iApp, int push) {
        Context c = getInstance().getApplicationContext();
        Intent openDetail;
        Log.i("restart app openDetail method ", "restart app");
        if(isTablet) {
            openDetail = new Intent(c, DetailTabletVC.class);
        } else {
            openDetail = new Intent(c, DetailVC.class);
        }
        openDetail.putExtra("item", iApp);
        openDetail.putExtra("push", push);
        openDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(openDetail);
    }

    /**
     * Restarts the initial screen with the item and push marker, clearing any activities above it.
     */
    public static void openAppsContainerActivity(Items.Item iApp, int push) {
        Context c = getInstance().getApplicationContext();
        Intent openAppDelegate;

            openAppDelegate = new Intent(c, Initial.class);

        openAppDelegate.putExtra("item", iApp);
        openAppDelegate.putExtra("push", push);
        Log.i("getPush openAppsContainerActivity ", "restart app " + push + " " + iApp);
        openAppDelegate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(openAppDelegate);
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry; the exception
     * that follows is caught and shown as a toast. setFlags followed by addFlags leaves both
     * CLEAR_TOP and NEW_TASK set.
     */
    public static void openAppInstall(String packageApp) {
        try {
            Intent LaunchIntent = getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageApp);
            LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LaunchIntent.putExtra("amx-contenedor:app-open", true);
            getInstance().getApplicationContext().startActivity(LaunchIntent);
        } catch (Exception e) {
            Toast.makeText(getInstance().getApplicationContext(), "No se puede abrir la aplicación, puede estar deshabilitada.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Chooses the tablet or phone top-item detail screen and passes the list position and type.
     */
    public static void openDetailTopItem(int type, int pos) {
        Context c = getInstance().getApplicationContext();
        Intent openDetail;
        if(isTablet) {
            openDetail = new Intent(c, DetailTopItemTabletVC.class);
        } else {
            openDetail = new Intent(c, DetailTopItemVC.class);
        }
        Log.i("position detail", "" + pos);
        openDetail.putExtra("position", pos);
        openDetail.putExtra("type", type);
        openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(openDetail);
    }

    /**
     * Chooses how to open a URL: com.portal at version 4 or higher, else the other wrapper when
     * installed, else the browser. The version must parse as a plain number: "4.1" passes, while
     * "4.1.2" throws and falls back to the browser even when the other wrapper is installed.
     */
    public static void actionWrapper(String urlApp) {
        if (isAppInstalled("com.portal")) {
            try {
                if (Double.parseDouble(getAppVersion("com.portal")) >= 4) {
                    openWrapper(urlApp);
                } else if (isAppInstalled("com.motorola.container40.telcel")) {
                    openWrapperMotorola(urlApp);
                } else {
                    openBrowser(urlApp);
                }
            } catch (Exception e) {
                openBrowser(urlApp);
            }

        } else if (isAppInstalled("com.motorola.container40.telcel")) {
            openWrapperMotorola(urlApp);
        } else {
            openBrowser(urlApp);

        }
    }

    /**
     * Fills a share template whose placeholders are written as <tag>. Types 13, 9 and 8 treat item
     * as Items.Item, and types 0 and 1 as TopItem, with 1 changing the store link. Each tag is
     * replaced in the running template, so every occurrence of the bare word changes, not only the
     * bracketed one. Brackets and leftover urlIcon and albumCover words are removed at the end:
     * "Mira <name>" with name Foo gives "Mira Foo". With no tags or another type, the shared text
     * is empty.
     */
    public static void actionShare(String template, Object item, int type, String tag) {
        Context c = getInstance().getApplicationContext();
        Log.i("itzú template", template);
        String text = template;
        // Non-greedy and DOTALL, so "<a> and <b>" yields a and b, even across line breaks.
        Pattern p = Pattern.compile("\\<(.*?)\\>", Pattern.DOTALL);
        Matcher m = p.matcher(text);
        int cnt = 0;
        String strToShare = "";
        String pathImageToShare = "";
        ArrayList<String> list = new ArrayList<String>();
        while (m.find()) {
            cnt++;
            Log.i("found : ", cnt + " start" + m.start() + " end" + m.end() + " " + m.group(1));
            list.add(m.group(1));
        }
        Log.i("template", "matches size " + list.size() + " matches " + list);
        for (int i = 0; i < list.size(); i++) {
            if (type == 13) {
                Log.i("template item App", "matches size " + list.size() + " matches " + list);
                Items.Item itemToShare = (Items.Item) item;
                strToShare = getAppStringToShare(template, list.get(i), itemToShare, tag);
                Log.i("template getAppStringToShare", "matches size " + list.size() + " matches " + list);
                // The urlIcon tag also writes the icon to a file, whose path is then shared as the
                // image.
                if (list.get(i).equals("urlIcon")) {
                    Log.i("template getAppUriToShare", "matches size " + list.size() + " matches " + list);
                    pathImageToShare = getAppUriToShare(template, list.get(i), itemToShare, c);
                    Log.i("template getAppUriToShare 03", "matches size " + list.size() + " template " + pathImageToShare);
                }
                template = strToShare;
            } else if (type == 9 || type == 8) {
                Items.Item itemToShare = (Items.Item) item;
                strToShare = getAppStringToShare(template, list.get(i), itemToShare, tag);
                if (list.get(i).equals("urlIcon")) {
                    pathImageToShare = getAppUriToShare(template, list.get(i), itemToShare, c);
                }
                template = strToShare;
            } else if (type == 0) {
                TopItem topItemToShare = (TopItem) item;
                Log.i("item ", topItemToShare.getAlbumId() + " " + topItemToShare.getTitle());
                strToShare = getMusicStringToShare(template, list.get(i), topItemToShare, tag, 0);
                if (list.get(i).equals("urlIcon")) {
                    pathImageToShare = getMusicUriToShare(template, list.get(i), topItemToShare, c);
                }
                template = strToShare;
            } else if (type == 1) {
                TopItem topItemToShare = (TopItem) item;
                strToShare = getMusicStringToShare(template, list.get(i), topItemToShare, tag, 1);
                if (list.get(i).equals("urlIcon")) {
                    pathImageToShare = getMusicUriToShare(template, list.get(i), topItemToShare, c);
                }
                template = strToShare;
            }
        }
        strToShare = strToShare.replace(">", "").replace("<", "").replace("urlIcon", "").replace("albumCover", "");
        share(strToShare, pathImageToShare, c);
        Log.i("template to share ", pathImageToShare + "");
    }

    /**
     * With an image path, shares text and image through a chooser using a file URI; the
     * initial-intents list is empty once its one intent has been taken for the chooser. Without a
     * path, shares plain text.
     */
    private static void share(String nameApp, String imagePath, Context c) {
        if (!imagePath.equals("")) {
            Log.i("template strToShare", "nameApp " + nameApp + " &&& imagePath " + imagePath);

            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            Intent targetedShare = new Intent(Intent.ACTION_SEND);

            targetedShare.setType("image/jpg");

            targetedShare.putExtra(Intent.EXTRA_TEXT, nameApp);

            // Image
            Uri myUri = Uri.parse("file://" + imagePath);
            Log.i("template uriFromFile ", myUri + "");
            targetedShare.putExtra(Intent.EXTRA_STREAM, myUri);

            targetedShareIntents.add(targetedShare);

            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Compartir a través de");

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            c.startActivity(chooserIntent);
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, nameApp);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent chooserIntent = Intent.createChooser(shareIntent, "Compartir a través de");
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            c.startActivity(chooserIntent);
        }

    }


    /**
     * Replaces the bare tag word with the matching item field. tagAnd is filled on phones and
     * tagAndTablet on tablets, each blanked on the other device type. screenshot needs at least
     * one screenshot. Unknown tags leave the template unchanged.
     */
    private static String getAppStringToShare(String template, String tag, Items.Item item, String andTag) {
        if (tag.equals("id"))
            template = template.replace(tag, item.id);
        else if (tag.equals("name"))
            template = template.replace(tag, item.name);
        else if (tag.equals("shortDescription"))
            template = template.replace(tag, item.shortDescription);
        else if (tag.equals("urlSite"))
            template = template.replace(tag, item.urlSite);
        else if (tag.equals("version"))
            template = template.replace(tag, item.version);
        else if (tag.equals("developer"))
            template = template.replace(tag, item.developer);
        else if (tag.equals("price"))
            template = template.replace(tag, item.cost);
        else if (tag.equals("fullDescription"))
            template = template.replace(tag, item.fullDescription);
        else if (tag.equals("screenshot")) {
            template = template.replace(tag, item.screenshots.get(0));
        } else if (tag.equals("urlStore"))
            template = template.replace(tag, item.urlApp);
        else if (tag.equals("tagAnd")) {

            if (isTablet) {
                template = template.replace(tag, "");
            } else {
                template = template.replace(tag, andTag);
            }
        } else if (tag.equals("tagAndTablet")) {
            Log.i("template: ", template);
            if (isTablet) {
                template = template.replace(tag, andTag);
            } else {
                template = template.replace(tag, "");
            }
        }
        return template;
    }

    /**
     * Writes the icon file before looking at the tag; for screenshot, the first screenshot URL is
     * returned instead of a file path.
     */
    private static String getAppUriToShare(String template, String tag, Items.Item item, Context c) {
        String dPath = "";
        Log.i("template 01", dPath);
        dPath = getUriImageForShare(tag, c, item.blobIcon, item.name);
        if (tag.equals("urlIcon"))
            dPath = getUriImageForShare(tag, c, item.blobIcon, item.name);
        else if (tag.equals("screenshot")) {
            dPath = item.screenshots.get(0);
        }
        Log.i("template 02", dPath);
        return dPath;
    }

    /**
     * Only urlIcon produces a path, built from the item's poster bytes; other tags give an empty
     * string.
     */
    private static String getMusicUriToShare(String template, String tag, TopItem item, Context c) {
        String dPath = "";
        Log.i("template 01", dPath);
        if (tag.equals("urlIcon")) {
            dPath = getUriImageForShare(tag, c, item.getBitmapBytes(), item.getTitle());
        }
        Log.i("template 02", dPath);
        return dPath;
    }

    /**
     * Re-encodes the bytes as JPEG at quality 100 and writes them to external storage as
     * name_tag.jpg; name Foo and tag urlIcon give Foo_urlIcon.jpg. A name whose file would not sit
     * directly in that directory, such as one containing a slash, is rejected. Any failure,
     * including null bytes, returns an empty string; a failed write is only printed and the path
     * is still returned.
     */
    private static String getUriImageForShare(String tag, Context c, byte[] blob, String name) {
        String data = "";
        try {
            Bitmap bm = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File baseDir = Environment.getExternalStorageDirectory();
            data = baseDir + File.separator + name + "_" + tag + ".jpg";
            File f = new File(data);
            if (!baseDir.getCanonicalFile().equals(f.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid image name: " + name);
            }
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            data = "";
        }
        Log.i("data", data);
        return data;
    }


    /**
     * Fills one tag from a top item; artist and description both use the publisher. For urlStore,
     * tagPos 0 builds an album link from the album id, and other positions use getLinkToShare.
     * tagAnd and tagAndTablet work as in getAppStringToShare.
     */
    private static String getMusicStringToShare(String template, String tag, TopItem item, String andTag, int tagPos) {
        Log.i("share music ", item.getTitle() + " " + item.getAlbumId() + " " + template + " " + tag);
        if (tag.equals("id"))
            template = template.replace(tag, "" + item.getId());
        else if (tag.equals("name"))
            template = template.replace(tag, item.getTitle());
        else if (tag.equals("publisher"))
            template = template.replace(tag, item.getPublisher());
        else if (tag.equals("artist"))
            template = template.replace(tag, item.getPublisher());
        else if (tag.equals("urlStore")) {
            if (tagPos == 0)
                template = template.replace(tag, "http://www.claromusica.com/#artist/artist/album/" + item.getAlbumId());
            else {
                Log.i("share_games ", item.getLinkToShare() + "");
                template = template.replace(tag, item.getLinkToShare());
            }
        } else if (tag.equals("albumName"))
            template = template.replace(tag, item.getAlbumName());
        else if (tag.equals("price"))
            template = template.replace(tag, item.getPrice());
        else if (tag.equals("description"))
            template = template.replace(tag, item.getPublisher());
        else if (tag.equals("tagAnd")) {

            if (isTablet) {
                template = template.replace(tag, "");
            } else {
                template = template.replace(tag, andTag);
            }
        } else if (tag.equals("tagAndTablet")) {
            Log.i("template: ", template);
            if (isTablet) {
                template = template.replace(tag, andTag);
            } else {
                template = template.replace(tag, "");
            }
        }

        return template;
    }


    /**
     * Parses the string form of the SDK level, so "19" gives 19.
     */
    public static int versionSO() {
        String versionAndroid = Build.VERSION.SDK;
        int SO = Integer.parseInt(versionAndroid);
        return SO;
    }

    @SuppressLint("InlinedApi")
    public static boolean hasNFC() {
        boolean hasNFC = getInstance().getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_NFC);
        return hasNFC;
    }

    public static boolean hasTelephone() {
        boolean hasNFC = getInstance().getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);
        return hasNFC;
    }


    /**
     * Handles the unique-user reply: statuses are updated, the attempt counter returns to 1, the
     * running flag is cleared and the retry alarm is cancelled. Other operation ids are ignored.
     */
    @Override
    public void processNetworkResponse(Object response, int operationId) {
        Log.i("App_Delegate ", "onCreate Application App Delegate OPERATION_REGISTER_USER out " + appData.id_user + " "+operationId);
        UserPreferences mPreferences = new UserPreferences(getInstance().getApplicationContext());
        Log.i(TAG_UNIQUE_ID_USER, "server processNetworkResponse" + operationId);


        if (operationId == Server.OPERATION_REGISTER_UNIQUE_USER) {
            Log.d("Test Update", "OPERATION_CREATE_UPDATE_USER");
            UserResponse userResponse = (UserResponse) response;
            updateUniqueIdDates(userResponse);
            int transactionId = 10001;
            int actualAttempt = 1;
            mPreferences.setLastAttemptUniqueId(actualAttempt);
            mPreferences.setisRunningServiceUniqueId(false);
            UniqueId.cancelAlarmUniqueId(getApplicationContext(), transactionId);

            Log.i("CONTENEDOR", "OPERATION_REGISTER_UNIQUE_USER ");
        }

    }


    /**
     * Marks each identifier Sent when the server's date for it equals dateProcess, sets
     * misComplete for registration status "C" and saves the statuses. On the first success for
     * this app version it also uploads push tags, then records the version so isAppWithUpdate()
     * reports no update afterwards. The push alias is set only when none exists yet.
     */
    public void updateUniqueIdDates(UserResponse userResponse) {
        String ESTADO_COMPLETO = "C";
        DatabaseManager.saveIdUser(userResponse.idUsrContenedor);
        if (userResponse.internetInfo.estresmsisdn.equals(userResponse.internetInfo.dateProcess))
            appData.msisdnStatus = AppData.Status.Sent;
        if (userResponse.internetInfo.estresidesim.equals(userResponse.internetInfo.dateProcess))
            appData.imsiStatus = AppData.Status.Sent;
        if (userResponse.internetInfo.estresimei.equals(userResponse.internetInfo.dateProcess))
            appData.imeiStatus = AppData.Status.Sent;
        if (userResponse.internetInfo.estrespushtoken.equals(userResponse.internetInfo.dateProcess))
            appData.tokenStatus = AppData.Status.Sent;

        Log.i("new_user_registry", "msisdn: " + appData.msisdnStatus + " imsi: " + appData.imsiStatus + " imei: " + appData.imeiStatus + " token: " + appData.tokenStatus);
        if (userResponse.estatusRegistro.equals(ESTADO_COMPLETO))
            appData.misComplete = true;
        else appData.misComplete = false;

        DatabaseManager.updateStatusUniqueUser(appData);
        Log.i("App_Delegate ", "onCreate Application App Delegate OPERATION_REGISTER_USER" + userResponse.idUsrContenedor);
        Statistics.addNew(1, 1, 11, 0, 0, 5);

        //UrbandAirShip uses alias to identify api users.
        if (UAirship.shared().getPushManager().getAlias() == null)
            UAirship.shared().getPushManager().setAlias(userResponse.idUsrContenedor);

        // triggers tag updates

        UserPreferences mPreferences = new UserPreferences(getInstance().getApplicationContext());
        PackageInfo pInfo;
        try {

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            if (mPreferences.getCurrentVerionApp("current_verion_app_"+pInfo.versionName , null) == null) {
                regiterUrbanAirshipTags();
            }
            mPreferences.setCurrentVersionApp("current_verion_app_"+pInfo.versionName, pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }


    /**
     * No-op: for its own registration request this class shows no waiting UI, so these callbacks
     * have nothing to do.
     */
    @Override
    public void showWaitingMessageForOperation(int operationId, String message) {
    }


    @Override
    public void showWaitingMessageForOperation(int operationId) {
    }

    @Override
    public void dismissWaitingMessageForOperation(int operationId) {

    }

    @Override
    public void receivedResponseWithMessageForOperation(String message,
                                                        int operationId) {

    }

    /**
     * Retry rule for a failed unique-user request. The running flag is cleared first, so the check
     * below passes, and a retry starts through UniqueId with the last attempt number whenever that
     * number is at most the configured count (default 1). Beyond that count, the counter resets to
     * 1 and the alarm is cancelled. With 3 configured, for example, attempt 2 retries and attempt
     * 4 resets.
     */
    @Override
    public void processErroedResponseForOperation(ServerResponse response, int operationId) {
        Log.i(TAG_UNIQUE_ID_USER, "server " + operationId);
        if (operationId == Server.OPERATION_REGISTER_UNIQUE_USER) {
            UserPreferences mPreferences = AppDelegate.getInstance().getPreferences();
            mPreferences.setisRunningServiceUniqueId(false);
            int default_retries = 1;


            int lastAttemptUniqueId = mPreferences.getLastAttemptUniqueId();
            int configuredAttempts = mPreferences.getConfiguration("InfIdUnico_retries", default_retries);
            Log.i(TAG_UNIQUE_ID_USER, "INTENTOS " + configuredAttempts + " " + lastAttemptUniqueId + " pref " + mPreferences.isRunningServiceUniqueId());
            if (lastAttemptUniqueId <= configuredAttempts) {
                if (!mPreferences.isRunningServiceUniqueId()) {
                    mPreferences.setisRunningServiceUniqueId(true);
                    UniqueId.startUniqueUser(getApplicationContext(), lastAttemptUniqueId, true);
                }
            } else {
                int actualAttempt = 1;
                int transactionId = 10001;
                mPreferences.setLastAttemptUniqueId(actualAttempt);
                mPreferences.setisRunningServiceUniqueId(false);
                UniqueId.cancelAlarmUniqueId(getApplicationContext(), transactionId);
            }
            Log.i("CONTENEDOR", "OPERATION_REGISTER_UNIQUE_USER ERROR " + configuredAttempts);
        }

    }

}
