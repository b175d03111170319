/*
 * Shows a WebView banner strip. It probes an ad server, then loads a local asset HTML page and
 * fills that page's slots with banner HTML fetched per zone. The constructor sets up fields, the
 * WebViewClient, XML attributes and settings, then calls run(), which starts
 * ConnectionInAsyncTask. The probe result sets mIsNavigation and either loads mHtmlUrl or shows a
 * local image and retries later through mHandler. When the page finishes after a good probe,
 * onPageFinished rotates the saved "id=zone" order and starts one BannerDownloaderTask per entry;
 * each task pushes its HTML into the page through a placeBanner JavaScript call. Tapped links go
 * to an installed app, AppDelegate's wrapper or an external viewer, with statistics recorded by
 * zone.
 */
package com.draralor.contenedor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;

/**
 * Implements Runnable so that mHandler can post the view itself. run() restarts the connectivity
 * probe, and onPageFinished removes any pending post before deciding whether to schedule another.
 */
public class BannerView extends WebView implements Runnable {

    private OnOverrideUrlLoading mOnOverrideUrlLoading;
    private String mHtmlUrl;
    private String mLocalBanner;
    private Context mContext;
    /**
     * Slot number handed to each BannerDownloaderTask. onPageFinished resets it to 1 and
     * increments it per map entry, so slots are numbered 1..n in map order.
     */
    private int positio_banner = 1;

    private Handler mHandler;
    private String TAG = "banner_view";
    /**
     * Current banner map as "id=zone" pairs joined by "@", e.g. "1=100@2=101"; saveMap writes it
     * back each time it is used.
     */
    private String banners = "";
    private UserPreferences preferences;
    private boolean isConnectionOk = false;
    /**
     * Counts failed probe results. A reload is rescheduled only while the count is below 2, so at
     * most two retries follow the first failed probe.
     */
    private int numIntents = 0;
    /**
     * True only when the last probe got HTTP 200; onPageFinished fills the banner slots only in
     * that case.
     */
    private boolean mIsNavigation;
    /**
     * One instance serves both the page, which gets it in initSettings, and BannerDownloaderTask,
     * which calls it directly to record failures.
     */
    private JSInterface mInterface = new JSInterface();

    /**
     * When set, receives every intercepted link while connected and replaces the built-in
     * handling, including the zone statistics.
     */
    public interface OnOverrideUrlLoading {
        public void OnLoadingUrl(WebView view, String url);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Order matters: instanceFields sets mContext and the default page before initAttributes reads
     * styled attributes through mContext, so a page named in XML overrides the default. Settings
     * must be in place before run() starts the probe that may load the page.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        preferences = new UserPreferences(context);
        instanceFields(context);
        implementFields();
        initAttributes(attrs);
        initSettings();
        run();
    }

    private void initAttributes(AttributeSet attrs) {

        Log.i("banner_", " mContext " + mContext);
        TypedArray typedAttrArray = mContext.obtainStyledAttributes(attrs, R.styleable.BannerView);

        // Styleable index 0 is the html url, index 1 the local banner
        for (int i = 0; i < typedAttrArray.getIndexCount(); ++i) {
            if (typedAttrArray.getIndex(i) == 0) {
                setHtmlUrl(typedAttrArray.getString(typedAttrArray.getIndex(i)));
            } else if (typedAttrArray.getIndex(i) == 1) {
                setLocalBanner(typedAttrArray.getString(typedAttrArray.getIndex(i)));
            }
        }
        // The TypedArray must be recycled once its values are read.
        typedAttrArray.recycle();
    }

    private void instanceFields(Context context) {
        mContext = context;
        // Handler() binds to the constructing thread's Looper, normally the UI thread, where run()
        // and the reload posts then execute.
        mHandler = new Handler();

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setHtmlUrl("high_banner.html");
        // Transparent background, so the host layout shows through until a page or fallback image
        // appears.
        setBackgroundColor(0x00000000);
    }

    private void implementFields() {
        setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                // Cache mode is chosen again for every resource: network normally, cache first
                // when offline.
                getSettings().setCacheMode(isConnected() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
                Log.i(TAG + "_setWebViewClient", " onLoadResource " + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG + "_setWebViewClient", "onPageStarted ");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i(TAG + "_setWebViewClient", "onReceivedError ");
                view.loadDataWithBaseURL(null, getLocalBanner(), "text/html", "utf-8", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "url: " + url + " mHtmlUrl: " + mHtmlUrl);

                // The banner page itself is never intercepted. Every other URL is handled here and
                // dropped silently when offline. Because true is returned below, the WebView never
                // navigates on its own.
                if (!url.equals(mHtmlUrl)) {
                    if (isConnected()) {
                        if (mOnOverrideUrlLoading != null) {
                            mOnOverrideUrlLoading.OnLoadingUrl(view, url);
                        } else {
                            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                                url = "http://" + url;
                            }

                            try {
                                String url_decoder = "";
                                url_decoder = URLDecoder.decode(url, "UTF-8");
                                Log.i(TAG, " " + url_decoder);
                                // The decoded URL is split on "&" to find the two marker
                                // parameters. Each value is whatever follows the first "=", e.g.
                                // "data-amxopenapp=com.app.id" gives "com.app.id".
                                String[] params_in_url = url_decoder.split("&");

                                boolean exist_open_app = false;
                                boolean exist_use_wrapper = false;
                                String param_open_app = "";
                                String param_use_wrapper = "";

                                for (int i = 0; i < params_in_url.length; i++) {

                                    if (params_in_url[i].contains("data-amxopenapp")) {
                                        exist_open_app = true;
                                        String[] sep_amx = params_in_url[i].split("=");
                                        param_open_app = sep_amx[1].trim();
                                    }

                                    if (params_in_url[i].contains("data-amxusewrapper")) {
                                        exist_use_wrapper = true;
                                        String[] sep_amx = params_in_url[i].split("=");
                                        param_use_wrapper = sep_amx[1].trim();
                                    }
                                }

                                // Decision order: an installed target app is opened, and the link
                                // is still requested in the background. Otherwise
                                // data-amxusewrapper=true sends the link to
                                // AppDelegate.actionWrapper, and every other case opens it with an
                                // ACTION_VIEW intent.
                                if (exist_open_app) {
                                    if (AppDelegate.isAppInstalled(param_open_app)) {
                                        AppDelegate.openAppInstall(param_open_app);
                                        new RequestHttp().execute(url);
                                    } else {
                                        if (exist_use_wrapper) {

                                            if (param_use_wrapper.equals("true")) {
                                                AppDelegate.actionWrapper(url);
                                            } else {
                                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            }
                                        } else {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        }
                                    }

                                } else {
                                    if (exist_use_wrapper) {

                                        if (param_use_wrapper.equals("true")) {
                                            AppDelegate.actionWrapper(url);
                                        } else {
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        }

                                    } else {
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    }
                                }

                            } catch (Exception e) {
                                // If decoding or parsing throws, the link still opens externally.
                                e.printStackTrace();
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }

                            try {
                                // Statistics by the zone id found in the url
                                int position = url.indexOf("zoneid");
                                // Takes three characters after "zoneid" and one separator, e.g.
                                // "...zoneid=104&..." yields "104".
                                String urlZone = url.substring(position + 7, position + 10);
                                int positionZone = Integer.parseInt(urlZone);

                                Log.i(TAG + "webview url to parse ", url + " position " + position + " " + urlZone + " " + positionZone);

                                // Zones 100, 101, 104, 105 and 106 (phone map) and 108 to 112
                                // (tablet map) record the same second argument that JSInterface
                                // uses for slots 1 to 5. Other zones record nothing.
                                switch (positionZone) {
                                    case 100:
                                        Statistics.addNew(14, 15);
                                        break;
                                    case 101:
                                        Statistics.addNew(14, 16);
                                        break;
                                    case 104:
                                        Statistics.addNew(14, 17);
                                        break;
                                    case 105:
                                        Statistics.addNew(14, 18);
                                        break;
                                    case 106:
                                        Statistics.addNew(14, 19);
                                        break;
                                    case 108:
                                        Statistics.addNew(14, 31);
                                        break;
                                    case 109:
                                        Statistics.addNew(14, 32);
                                        break;
                                    case 110:
                                        Statistics.addNew(14, 33);
                                        break;
                                    case 111:
                                        Statistics.addNew(14, 34);
                                        break;
                                    case 112:
                                        Statistics.addNew(14, 35);
                                        break;
                                    default:
                                        break;
                                }


                            } catch (Exception e) {
                                // A URL whose zone cannot be extracted or parsed is counted as the
                                // first phone zone.
                                Statistics.addNew(14, 15);
                            }

                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any pending run() post is dropped first, so at most one reload is queued from
                // here.
                mHandler.removeCallbacks(BannerView.this);
                if (mIsNavigation) {
                    positio_banner = 1;
                    Log.i(TAG + "onPageFinished", "url: " + url);
                    // Tablets and phones follow the same steps with different zone sets. The first
                    // run uses a fixed default map. Later runs use loadMap, which rotates the
                    // saved order so each slot shows another zone each time, e.g.
                    // "1=108@2=109@..." becomes "2=109@...@1=108".
                    if (AppDelegate.isTablet) {
                        if (preferences.getBannerFirstTime()) {
                            banners = "1=108@2=109@3=110@4=111@5=112";
                            Log.i(TAG, "IF banners " + banners);
                        } else {
                            banners = loadMap();
                            Log.i(TAG, "ELSE " + banners);
                        }

                        // The map actually used is saved, so the next rotation starts from it.
                        saveMap(banners);

                        final String[] banners_prefs = banners.split("@");
                        for (int i = 0; i < banners_prefs.length; i++) {
                            String[] value_key_banners = banners_prefs[i].split("=");
                            // Each "id=zone" entry starts a task with the id and the current slot.
                            // For example, "3=110" in third place fetches zone 110 for slot 3 and
                            // reports as banner 3.
                            BannerDownloaderTask downloaderTask = new BannerDownloaderTask(Integer.parseInt(value_key_banners[0]), positio_banner);
                            // Tablet tasks run in parallel on the thread pool. The phone branch
                            // below uses execute(), which queues them on AsyncTask's serial
                            // executor.
                            downloaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.parseInt(value_key_banners[1]));

                            Log.i(TAG, " key y valor" + Integer.parseInt(value_key_banners[0]) + " " + Integer.parseInt(value_key_banners[1]) + " pos " + positio_banner);

                            positio_banner++;

                        }
                        preferences.setBannerFirstTime();
                    } else {
                        if (preferences.getBannerFirstTime()) {
                            banners = "1=100@2=101@3=104@4=105@5=106";
                            Log.i(TAG, "IF banners " + banners);
                        } else {
                            banners = loadMap();
                            Log.i(TAG, "ELSE " + banners);
                        }
                        saveMap(banners);

                        final String[] banners_prefs = banners.split("@");
                        for (int i = 0; i < banners_prefs.length; i++) {
                            String[] value_key_banners = banners_prefs[i].split("=");
                            new BannerDownloaderTask(Integer.parseInt(value_key_banners[0]), positio_banner).execute(Integer.parseInt(value_key_banners[1]));

                            Log.i(TAG, " key y valor" + Integer.parseInt(value_key_banners[0]) + " " + Integer.parseInt(value_key_banners[1]) + " pos " + positio_banner);

                            positio_banner++;

                        }
                        preferences.setBannerFirstTime();
                    }
                } else {
                    // Without a successful probe, the whole check is retried after
                    // TIME_AUTO_RELOAD.
                    mHandler.postDelayed(BannerView.this, Constants.TIME_AUTO_RELOAD);
                }
            }

            // Background GET of the tapped link, issued only after an installed app was opened;
            // its result is only logged.
            class RequestHttp extends AsyncTask<String, String, String> {

                @Override
                protected String doInBackground(String... params) {

                    String result = null;
                    HttpURLConnection httpURLConnection = null;
                    try {
                        URL url = new URL(params[0]);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.setUseCaches(false);
                        httpURLConnection.connect();

                        if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException(httpURLConnection.getErrorStream().toString());
                        }
                        result = httpURLConnection.getInputStream().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    Log.i(TAG + "result ", " * " + result);
                    return result;
                }
            }

        });
    }

    private void saveMap(String inputMap) {

        Log.i(TAG, "saveMap " + preferences + " " + inputMap);
        if (preferences != null) {
            preferences.setOrderBanners(inputMap);
        }
    }

    // Rotates the saved banner order by one position
    private String loadMap() {

        // Worked example: a saved "1=100@2=101@3=104@4=105@5=106" is read at indexes 1, 2, 3 and
        // 4, then wraps to 0. This gives "2=101@3=104@4=105@5=106@1=100". Any exception yields the
        // empty string.
        String order_final_banners = "";
        int position = 0;

        try {
            if (preferences != null) {
                String saveOrderBanners = preferences.getOrderBanners();
                String[] list_order = saveOrderBanners.split("@");

                for (int i = 0; i < list_order.length; i++) {
                    // position runs one ahead of i and wraps to 0 on the last entry.
                    position++;
                    if (position >= list_order.length) {
                        position = 0;
                    }

                    if (i == 0) {
                        order_final_banners = order_final_banners + list_order[position];
                    } else {
                        order_final_banners = order_final_banners + "@" + list_order[position];
                    }
                    Log.i(TAG, " list_order " + list_order[i] + " position " + position + " " + order_final_banners);
                }
                return order_final_banners;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order_final_banners;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        pauseTimers();
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    private void initSettings() {
        // JavaScript and the JSInterface bridge serve the page's placeBanner function and its load
        // notifications. File access lets the asset page and images load.
        getSettings().setAppCacheMaxSize(Constants.CACHE_SIZE);
        getSettings().setAppCachePath(mContext.getCacheDir().getAbsolutePath());
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(mInterface, "JSInterface");
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setCacheMode(isConnected() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        isNavigation();
    }

    public void setOnOverrideUrlLoading(OnOverrideUrlLoading onOverrideUrlLoading) {
        mOnOverrideUrlLoading = onOverrideUrlLoading;
    }

    public void setHtmlUrl(String htmlUrl) {
        mHtmlUrl = "file:///android_asset/www/" + htmlUrl;
    }

    public void setLocalBanner(String localBanner) {
        mLocalBanner = localBanner;
    }

    private boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network yields false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Builds fallback HTML. If mLocalBanner names an image file that exists under assets/img, that
     * image is shown directly. Otherwise mLocalBanner is treated as an asset folder, and one
     * random image from it is shown. A null or empty name, a missing asset or an exception returns
     * an empty page.
     */
    private String getLocalBanner() {
        try {
            if (mLocalBanner != null && !mLocalBanner.isEmpty()) {
                if (checkImage(mLocalBanner)) {
                    // Throws if the image is missing from the assets
                    mContext.getAssets().open("img/" + mLocalBanner).close();
                    return String.format(
                            "<html>\n" +
                                    "<head>\n" +
                                    "    <meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'>\n" +
                                    "    <meta name='HandheldFriendly' content='True'/>\n" +
                                    "    <meta http-equiv='Content-Type' content='text/html; charset=utf-8'>\n" +
                                    "    <title>Local Banner</title>\n" +
                                    "</head>\n" +
                                    "<body style='text-align: center;margin:0px'>\n" +
                                    "<img src='file:///android_asset/img/%s'/>\n" +
                                    "<script>\n" +
                                    "    function tamanhoDinamico() {\n" +
                                    "        cw = screen.width;\n" +
                                    "        var elms = document.getElementsByTagName('img');\n" +
                                    "        for (var i = 0; i < elms.length; i++) {\n" +
                                    "            elms[i].style.width = cw;\n" +
                                    "        }\n" +
                                    "    }\n" +
                                    "    tamanhoDinamico();\n" +
                                    "</script>\n" +
                                    "</body>\n" +
                                    "</html>", mLocalBanner);
                }

                // Draws up to 10 random picks until one has an image extension. A folder with no
                // images ends in the empty page after the tenth miss.
                String[] imagens = mContext.getAssets().list(mLocalBanner);
                if (imagens.length > 0) {
                    String image;
                    int aux = 0;

                    do {

                        aux++;
                        if (aux > 10) return "<html></html>";
                        Random random = new Random();
                        image = imagens[random.nextInt(imagens.length)];
                    } while (!checkImage(image));

                    return String.format(
                            "<html>\n" +
                                    "<head>\n" +
                                    "    <meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'>\n" +
                                    "    <meta name='HandheldFriendly' content='True'/>\n" +
                                    "    <meta http-equiv='Content-Type' content='text/html; charset=utf-8'>\n" +
                                    "    <title>Local Banner</title>\n" +
                                    "</head>\n" +
                                    "<body style='text-align: center;margin:0px'>\n" +
                                    "<img src='file:///android_asset/img/%s'/>\n" +
                                    "<script>\n" +
                                    "    function tamanhoDinamico() {\n" +
                                    "        cw = screen.width;\n" +
                                    "        var elms = document.getElementsByTagName('img');\n" +
                                    "        for (var i = 0; i < elms.length; i++) {\n" +
                                    "            elms[i].style.width = cw;\n" +
                                    "        }\n" +
                                    "    }\n" +
                                    "    tamanhoDinamico();\n" +
                                    "</script>\n" +
                                    "</body>\n" +
                                    "</html>", mLocalBanner + "/" + image);
                }
            }
        } catch (Exception e) {
            Log.d("Contenedor Banner", "Exception, did you put default image in img/ folder?");
        }

        return "<html></html>";
    }

    private boolean checkImage(String image) {
        // Case-insensitive suffix test, so "Banner.PNG" passes and "banner.svg" does not.
        for (String sufix : new String[]{"jpg", "png", "gif", "jpeg"}) {
            if (image.toLowerCase().endsWith(sufix)) {
                return true;
            }
        }

        return false;
    }

    private void isNavigation() {
        // A new task is made per call because an AsyncTask instance cannot be executed twice.
        ConnectionInAsyncTask conn = new ConnectionInAsyncTask();
        conn.execute();
    }

    /**
     * Page script calls these methods under the name JSInterface. Banner ids 1 to 5 map to 15 to
     * 19 on phones and 31 to 35 on tablets. The third argument is 2 for errors and 1 for loads;
     * other ids are ignored.
     */
    class JSInterface {
        @JavascriptInterface
        public void notifyErroedBanner(int bannerId) {
            Log.i(TAG + "Banner", "notifyErroedBanner " + bannerId);
            switch (bannerId) {
                case 1:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 31, 2);
                    else
                        Statistics.addNew(18, 15, 2);
                    break;
                case 2:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 32, 2);
                    else
                        Statistics.addNew(18, 16, 2);
                    break;
                case 3:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 33, 2);
                    else
                        Statistics.addNew(18, 17, 2);
                    break;
                case 4:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 34, 2);
                    else
                        Statistics.addNew(18, 18, 2);
                    break;
                case 5:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 35, 2);
                    else
                        Statistics.addNew(18, 19, 2);
                    break;
            }
        }

        @JavascriptInterface
        public void notifyLoadedBanner(int bannerId) {
            Log.i(TAG + "Banner", "notifyLoadedBanner " + bannerId);
            switch (bannerId) {
                case 1:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 31, 1);
                    else
                        Statistics.addNew(18, 15, 1);
                    break;
                case 2:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 32, 1);
                    else
                        Statistics.addNew(18, 16, 1);
                    break;
                case 3:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 33, 1);
                    else
                        Statistics.addNew(18, 17, 1);
                    break;
                case 4:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 34, 1);
                    else
                        Statistics.addNew(18, 18, 1);
                    break;
                case 5:
                    if (AppDelegate.isTablet)
                        Statistics.addNew(18, 35, 1);
                    else
                        Statistics.addNew(18, 19, 1);
                    break;
            }
        }
    }

    /**
     * Fetches one zone's banner HTML off the UI thread and hands it, or a fallback image tag, to
     * the page's placeBanner function. bannerId identifies the map entry for statistics, and
     * position identifies the slot on the page.
     */
    private class BannerDownloaderTask extends AsyncTask<Integer, Void, String> {

        private int bannerId;
        private int position;
        private boolean erroed;

        public BannerDownloaderTask(int bannerId, int position) {
            this.bannerId = bannerId;
            this.position = position;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Lowest priority keeps downloads from competing with the UI thread.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            HttpURLConnection httpURLConnection = null;
            try {
                InputStream instream = null;
                int bannerZone = params[0];
                String bannerUrl = String.format("http://ads.example/contenedor.php?zone=%d", bannerZone);

                try {
                    URL url = new URL(bannerUrl);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.connect();

                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        instream = httpURLConnection.getInputStream();
                    }
                    if (instream != null) {
                        Log.i("Contenedor_Bannes instream ", " " + instream);
                        BufferedReader br = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                        Log.i("Contenedor_Bannes reader ", " " + br);
                        String data = "";
                        String bannerHtml = "";
                        // Lines are joined without their line breaks.
                        while ((data = br.readLine()) != null) {
                            bannerHtml += data;
                        }
                        Log.i("Contenedor_Bannes bannerHtml", " " + bannerHtml);
                        // An empty body, or one containing src='F' or src="F", counts as no banner
                        // and falls through to the error path.
                        if (bannerHtml.length() > 0 && !bannerHtml.contains("src='F'") && !bannerHtml.contains("src=\"F\"")) {
                            Log.d("BannerView", bannerHtml);
                            return bannerHtml;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (instream != null) {
                        instream.close();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }

            } catch (Exception e) {
                Log.i("Contenedor_Bannes bannerHtml E", " " + e);
                e.printStackTrace();
            }

            // Reached on any non-200 response, rejected body or exception. The failure is recorded
            // directly through mInterface from this background thread.
            erroed = true;
            mInterface.notifyErroedBanner(bannerId);
            Log.i("Contenedor_Bannes mInterface", " " + bannerId + " " + mInterface);

            // The fallback tag points to ../img relative to the www page; "%%" formats to a
            // literal "%", giving width='100%'.
            if (AppDelegate.isTablet)
                return String.format("<img src='../img/%s' width='100%%' />", "img_banner_default_tablet_section.jpg");
            else
                return String.format("<img src='../img/%s' width='100%%' />", mLocalBanner);
        }

        @Override
        protected void onPostExecute(String bannerHtml) {
            // The HTML is escaped into a quoted literal, so its quotes and line breaks cannot end
            // the string inside the javascript: URL.
            String bannerLiteral = toJsStringLiteral(bannerHtml);
            Log.d("BannerView", "javascript:placeBanner(" + bannerId + "," + bannerLiteral + "," + (erroed ? "true" : "false") + ");");
            // Runs on the UI thread, as loadUrl requires. The arguments are slot, HTML, error flag
            // and banner id.
            loadUrl("javascript:placeBanner(" + position + "," + bannerLiteral + "," + (erroed ? "true" : "false") + "," + bannerId + ");");
        }
    }

    // Quotes a value as a JavaScript string literal, escaping every character
    // other than ASCII letters, digits and spaces as \\uXXXX
    private static String toJsStringLiteral(String value) {
        // A null value becomes the text "null".
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    private class ConnectionInAsyncTask extends AsyncTask<Void, Void, Boolean> {

        public ConnectionInAsyncTask() {
            super();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection httpURLConnection = null;
            isConnectionOk = false;
            // The server is probed only when the device reports a network. Success means HTTP 200
            // within a 5-second connect timeout and the TIME_OUT_SOCKET read timeout.
            if (isConnected()) {
                try {
                    URL url = new URL("http://ads.example/check-header.php");
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setReadTimeout(Constants.TIME_OUT_SOCKET);
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.connect();
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
            return false;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                isConnectionOk = true;
            } else {
                isConnectionOk = false;
            }
            // mIsNavigation decides later whether onPageFinished fills the slots or schedules a
            // reload.
            mIsNavigation = isConnectionOk;
            if (!mIsNavigation) {
                try {
                    // On a failed probe, the local image from assets/img becomes the view's
                    // background; a missing file is only logged.
                    InputStream assetStream = mContext.getAssets().open("img/" + mLocalBanner);
                    Drawable bm = Drawable.createFromStream(assetStream, null);
                    assetStream.close();
                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                    // setBackground exists from API 16; older versions use setBackgroundDrawable.
                    if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                        setBackground(bm);
                    } else {
                        setBackgroundDrawable(bm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (numIntents < 2) {
                    mHandler.postDelayed(BannerView.this, Constants.TIME_AUTO_RELOAD);
                }
                numIntents++;
            } else {
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Clears the background so a fallback image from an earlier failed probe no
                    // longer shows.
                    setBackground(null);
                } else {
                    setBackgroundDrawable(null);
                }
                // Loading the page leads to onPageFinished, which starts the banner downloads.
                loadUrl(mHtmlUrl);
            }
        }
    }
}
