/*
 * Shows one ad in a window-filling activity and records what the viewer does with it. onCreate
 * reads the ad's display settings from the launching intent, binds views and click listeners, and
 * waits for the ad container's first layout; GlobalLayoutListener then starts the entry animation
 * and loads the ad on a background thread, whose result returns through messageHandler on the main
 * thread to be shown by showAd and onAdShown. Depending on the media type the ad appears as an
 * HTML5 page, a video, a GIF or a cached image, optionally behind a countdown that hides the close
 * and feedback controls. The close button, back key and feedback icons run the exit animation, and
 * onAnimationStart2 and onAction hand the ad to FINISH_AD_EXECUTOR for its final state and
 * analytics. Fields are public and the activity itself is passed to static helpers and listener
 * objects.
 */
package dorlaza.iu.com.amlibrary.activities;

import dorlaza.iu.com.amlibrary.activities.fragment.VideoPlayerFragment;
import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;
import dorlaza.iu.com.amlibrary.cache.StorageCacheFactory;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.Point;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import lib.iu.com.gif.MovieImageView;

import unnamed.AdBitmapHandler;
import unnamed.AdImageHolder;
import unnamed.FileCache;
import unnamed.SampleSizeCalculator;
import unnamed.AdActionFactory;
import unnamed.AdActionHandler;
import unnamed.AdAnalyticsReporter;
import unnamed.AdCallbackHandler;
import unnamed.AdDisplayManager;
import unnamed.AdLifecycleHelper;
import unnamed.AdMessageHandler;
import unnamed.AdParseException;
import unnamed.AdViewModel;
import unnamed.ActivityStyler;
import unnamed.ActivityTracker;
import unnamed.ApiUrlBuilder;
import unnamed.AnalyticsClient;
import unnamed.AnalyticsEventLogger;
import unnamed.AnimationTransitioner;
import unnamed.AppMode;
import unnamed.AlternateNoListener;
import unnamed.AlternateOptOutListener;
import unnamed.AlternateYesListener;
import unnamed.AnimationTouchListener;
import unnamed.BottomLayoutListener;
import unnamed.DismissNegativeListener;
import unnamed.DismissPositiveListener;
import unnamed.ExecutorType;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.LayoutIds;
import unnamed.OptInEventSender;
import unnamed.OptOutClickListener;
import unnamed.OptOutConfirmListener;
import unnamed.OptOutDeclineListener;
import unnamed.StringResourceIds;
import unnamed.UrlUtils;
import unnamed.ViewIds;
import unnamed.WorkScheduler;

public class AdContainerActivity extends WebContainerActivity implements VideoPlayerFragment.VideoPlayerListener, AnimationTransitioner.AnimationListener {

    /**
     * Static, so it is shared by every instance: set true in onResume and false in onPause, and
     * readable without a reference to the activity.
     */
    public static boolean isActive;

    /**
     * Views to design Ad.
     */
    public ImageView adImageView;
    public Button actionButton;
    public RelativeLayout adSetContainer;
    public View closeImage;
    /**
     * Fragment declared in the layout; it plays non-GIF videos, and several methods dereference it
     * without a null check.
     */
    public VideoPlayerFragment videoFragment;
    public ImageView settingsImageView;
    public ImageButton adCloseButton;
    /**
     * onResume pushes this holder off-screen with a negative left margin and onVideoStart returns
     * it to margin 0, so the video only shows once playback has begun.
     */
    public RelativeLayout videoContainer;

    public ProgressBar timerProgressBar;
    /**
     * Non-null only while a countdown is scheduled: startTimer creates one only when this is null
     * and cancelTimer nulls it, so a new countdown needs cancelTimer first.
     */
    public CountDownTimer countDownTimer;
    public ImageView likeImage;
    public ImageView dislikeImage;
    public ImageView gifImage;
    public ImageView gifPlaybackImage;
    public LinearLayout gifLayout;
    public LinearLayout bottomContainer;

    /**
     * Ad Object from detail activity.
     */
    public Ad currentAd;

    /**
     * Ad related data from detail activity.
     */
    public String adId;
    /**
     * Name of an Ad.AdImageType: FULL selects the fullscreen layout and any other value the
     * partial one; an unknown name makes valueOf throw in onCreate.
     */
    public String mediaType;
    /**
     * True only for FULL ads; it decides how the bottom container is measured and is reported
     * through isFullscreen.
     */
    public boolean fullscreenLayout;

    /**
     * Holds whichever of the opt-out dialog, the default settings dialog or the back-key exit
     * dialog was created last; the alternate settings dialog is not stored here.
     */
    public AlertDialog optOutDialog = null;
    /**
     * onCreate sets it true, so showAdViews does nothing in the first onResume; onPause clears it,
     * so later resumes show the ad views again.
     */
    public boolean pendingLayout = false;
    /**
     * Boolean to check if Ad Activity launch is from Notification Bar.
     */
    public boolean notificationLaunch = false;
    /**
     * For a VAS ad, true makes onAnimationStart2 skip recording the close and starting
     * FINISH_AD_EXECUTOR, while the activity still finishes.
     */
    public boolean vasCloseHandled = false;

    /**
     * Replaced by the AD_SOURCE_TYPE extra in onCreate; a null extra compares unequal to FP, so
     * the settings icon stays visible.
     */
    public String adSourceType = "";

    /**
     * When true, onPause skips saving analytics and onAnimationStart2 skips all close bookkeeping.
     */
    public boolean finishedFlag = false;
    public boolean skipAnalyticsSave = false;
    /**
     * Set once the ad starts closing, so onPause stops adding to the view duration that
     * FINISH_AD_EXECUTOR already updates.
     */
    public boolean closingFlag = false;
    public boolean adClosed;

    /**
     * The two show flags pick which feedback icons appear; the action strings decide what a tap on
     * each does (SURVEY or PRIMARY, anything else only logs).
     */
    public boolean showPositiveFeedback;
    public boolean showNegativeFeedback;
    public String positiveFeedbackAction;
    public String negativeFeedbackAction;

    /**
     * Records that onPause stopped a running countdown; it is passed to the video fragment in
     * showVideoAd.
     */
    public boolean pausedFromOnPause = false;
    /**
     * Video position saved when onPause interrupts a running timer; onResume seeks back to it
     * unless the value is 1.
     */
    public int pausedDuration;
    /**
     * Countdown length in seconds from SKIP_TIME_VALUE, or -1 when the extra is absent.
     */
    public int skipTimeValue;

    /**
     * Bound to the main looper, so background work posts results here: what 0 carries a loaded ad,
     * 1 follows finishing, and 3 follows opt-out.
     */
    public AdMessageHandler messageHandler;
    /** Plays the ad's entry and exit animations. */
    public AnimationTransitioner adLoader;
    /**
     * Result of the last call to action; it stays FAILED when no handler exists, and PARTIAL for
     * install, survey or rewards types makes FINISH_AD_EXECUTOR keep the ad stored instead of
     * ending it.
     */
    public AdActionHandler.AdActionResult actionResult;


    /**
     * Set when a GIF view is shown; onAdShown then logs GIF_DISPLAYED.
     */
    public boolean gifDisplayed;
    /**
     * Starts true and is cleared on the first GIF animation start, so the GIF_COMPLETE event is
     * logged at most once per activity even when the viewer replays the GIF.
     */
    public boolean gifStartPending;


    /**
     * Holds the image and video; hidden for HTML5 ads and resized to the partial height when a
     * partial ad's video starts.
     */
    public FrameLayout adAndVideoHolder;
    public FrameLayout html5Container;

    /**
     * Checked for the text HTML5 in showAd, onAdShown and onBackPressed; a missing extra makes
     * contains throw, which inside showAd ends as a logged content error.
     */
    public String html5MediaType;

    /**
     * 250dp in pixels for partial layouts; it stays 0 in the fullscreen layout because only the
     * else branch in onCreate sets it.
     */
    public int partialImageHeight;
    public int screenWidth;

    /**
     * Removes itself after the first layout pass, so the entry animation and the ad load are
     * started once per activity.
     */
    public final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener();

    /**
     * Runs before any ad is known: reads intent extras, inflates the layout that mediaType
     * selects, binds views and listeners, and leaves loading to the first layout pass.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While AdDisplayManager marks a finish in progress, this launch is ended at once. If the
        // tracked top activity is an InAppVideoActivity the flag is left set; otherwise it is
        // cleared and the ad is queued as SHOW_IN_APP_MESSAGE_FROM_NOTIFICATION work. finish()
        // does not return from onCreate, so the rest still runs.
        if (AdDisplayManager.getInstance(this.getApplicationContext()).activityFinishing) {
            if (ActivityTracker.getInstance().topActivity instanceof InAppVideoActivity) {
                this.finish();
            } else {
                AdDisplayManager.getInstance(this.getApplicationContext()).activityFinishing = false;
                this.finish();

                String adIdString = this.getIntent().getStringExtra("ADID");
                // parseLong throws NumberFormatException for a null or non-numeric ADID; "42"
                // becomes 42L for the work bundle.
                long adIdLong = Long.parseLong(adIdString);

                Context context = getApplicationContext();

                Bundle workBundle = new Bundle();
                workBundle.putLong("ADID", adIdLong);

                WorkScheduler workScheduler = new WorkScheduler();
                workScheduler.enqueueWork(context,
                        "AD_PROCESS",
                        AdProcessorService.ProcessorAction.SHOW_IN_APP_MESSAGE_FROM_NOTIFICATION.toString(),
                        workBundle
                );
            }
        }
        // Resets the per-activity GIF and layout state before any lifecycle callback reads it.
        this.pendingLayout = true;
        this.gifDisplayed = false;
        this.gifStartPending = true;

        // Below API 26 the container is forced to portrait; from API 26 on the orientation is not
        // set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // labelRes 0 means the app label is a literal string, so nonLocalizedLabel is used;
        // otherwise the resource is resolved. The same name goes to the task description shown in
        // recents.
        int labelRes = getApplicationInfo().labelRes;
        String appName = labelRes == 0 ? getApplicationInfo().nonLocalizedLabel.toString() : getString(labelRes);
        this.setTitle(appName);

        setTaskDescription(new ActivityManager.TaskDescription(appName));
        // Created before any background work is started, since the load and finish executors post
        // through it.
        messageHandler = new AdMessageHandler(this, Looper.getMainLooper());


        mediaType = this.getIntent().getStringExtra("MEDIA_TYPE");
        html5MediaType = this.getIntent().getStringExtra("PARAM_MEDIA_TYPE_AD_HTML5");
        notificationLaunch = this.getIntent().getBooleanExtra("NOTIFICATION", false);
        // Entry and exit animation names are kept as strings and parsed by adLoader when the entry
        // (first layout) and exit (restoreAnimation) run.
        adUrl = this.getIntent().getStringExtra("ANIMATION_ENTRY");
        adKey = this.getIntent().getStringExtra("ANIMATION_EXIT");
        skipTimeValue = this.getIntent().getIntExtra("SKIP_TIME_VALUE", -1);
        timerBehavior = this.getIntent().getStringExtra("TIME_BEHAVIOUR");
        // An ad sent without a display time behaviour has no timer.
        if (timerBehavior == null) {
            timerBehavior = Ad.AdTimerBehavior.NONE.toString();
        }
        this.getIntent().getBooleanExtra("IS_SURVEY_ENABLED", false);
        this.getIntent().getStringExtra("SURVEY_ID");
        showPositiveFeedback = this.getIntent().getBooleanExtra("SHOW_POSITIVE_FEEDBACK", false);
        showNegativeFeedback = this.getIntent().getBooleanExtra("SHOW_NEGATIVE_FEEDBACK", false);
        positiveFeedbackAction = this.getIntent().getStringExtra("ACTION_FOR_POSITIVE_FEEDBACK");
        negativeFeedbackAction = this.getIntent().getStringExtra("ACTION_FOR_NEGATIVE_FEEDBACK");
        adSourceType = this.getIntent().getStringExtra("AD_SOURCE_TYPE");

        Ad.AdImageType imageType;

        // A null mediaType leaves imageType NONE and inflates no layout here, so the view lookups
        // below depend on content already set.
        if (mediaType != null) {
            imageType = Ad.AdImageType.valueOf(mediaType);
            int layoutId;
            switch (imageType) {
                case FULL:
                    fullscreenLayout = true;
                    layoutId = LayoutIds.fullscreen_ad_container;
                    break;
                default:
                    fullscreenLayout = false;
                    layoutId = LayoutIds.activity_ad_container;
                    break;
            }
            setContentView(layoutId);
        } else {
            imageType = Ad.AdImageType.NONE;
        }

        // Makes the window fill the screen in both directions, which dialog-style themes would
        // otherwise shrink.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        adImageView = findViewById(ViewIds.adImageView);
        ActivityStyler.applyStyle(this);

        actionButton = findViewById(ViewIds.actionButton);

        adSetContainer = findViewById(ViewIds.adSetContainer);
        closeImage = findViewById(ViewIds.closeImage);
        videoFragment =
                (VideoPlayerFragment)
                        this.getSupportFragmentManager().
                                findFragmentById(ViewIds.videoFragment);
        settingsImageView = findViewById(ViewIds.settingsImageView);
        adCloseButton = findViewById(ViewIds.adCloseButton);
        progressContainer = findViewById(ViewIds.progressContainer);
        videoContainer = findViewById(ViewIds.relativeLayoutVideo);
        timerContainer = findViewById(ViewIds.relativeLayoutTimer);
        timerProgressBar = findViewById(ViewIds.circularProgressbar);
        timeText = findViewById(ViewIds.textViewTime);
        gifImage = findViewById(ViewIds.imageViewGif);
        gifPlaybackImage = findViewById(ViewIds.imageViewGifPlayback);
        gifLayout = findViewById(ViewIds.linearLayoutGifView);
        bottomContainer = findViewById(ViewIds.linearLayoutBottomContainer);
        likeImage = findViewById(ViewIds.imageViewLike);
        dislikeImage = findViewById(ViewIds.imageViewDislike);
        adAndVideoHolder = findViewById(ViewIds.adAndVideoHolder);
        html5Container = findViewById(ViewIds.html5Container);
        webView = findViewById(ViewIds.webViewHtml5);

        // The ad is drawn without an action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setupClickListeners();

        // The transitioner animates adSetContainer and reports back to this activity through the
        // AnimationListener callbacks.
        adLoader = new AnimationTransitioner(this, adSetContainer, this, closeImage);
        // Views are not measured yet; the entry animation and loading wait for the first global
        // layout.
        adSetContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // timerBehavior is dereferenced here, so the TIME_BEHAVIOUR extra must be present.
        if (timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
            adLoader.touchListener = new AnimationTouchListener(adLoader);
            adLoader.animatedView.setOnTouchListener(adLoader.touchListener);
        }

        // A short-lived WebView is used only to read the platform's default user agent, which is
        // stored in preferences before the view is destroyed; the HTML5 view later sets its own
        // agent string.
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        AppStateManager.setPrefUserAgent(this, userAgentString);
        webView.destroy();

        // Fullscreen ads measure the bottom container once laid out through BottomLayoutListener;
        // partial ads use the fixed 250dp height.
        if (fullscreenLayout) {
            bottomContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutListener(this));
        } else {
            partialImageHeight = getPartialImageHeight();
        }
        Point point = getScreenSize();
        screenWidth = point.x;

        // Feedback icons start visible only when enabled; showTimer and showAd can hide them again
        // while a countdown runs.
        if (showPositiveFeedback) {
            likeImage.setVisibility(View.VISIBLE);
        } else {
            likeImage.setVisibility(View.GONE);
        }
        if (showNegativeFeedback) {
            dislikeImage.setVisibility(View.VISIBLE);
        } else {
            dislikeImage.setVisibility(View.GONE);
        }

        // Start of the view period, recorded after setup so setup time is included before the ad
        // is even loaded.
        startTime = System.currentTimeMillis();
    }

    /**
     * Needs activity.currentAd set: passes its database id, the invocation source (LIKE or
     * DISLIKE) and its aId to SurveyActivity, then finishes the container so the survey replaces
     * it.
     */
    public static void openSurvey(AdContainerActivity activity, String invocation) {

        Intent surveyIntent = new Intent(activity, SurveyActivity.class);
        surveyIntent.putExtra("ADID", activity.currentAd.getId());
        surveyIntent.putExtra("SURVEY_INVOCATION_FROM", invocation);
        surveyIntent.putExtra("aId", activity.currentAd.getAdId());

        activity.startActivity(surveyIntent);
        activity.finish();
    }

    /**
     * Builds the opt-out confirmation with OptOutConfirmListener and OptOutDeclineListener, keeps
     * it in optOutDialog and logs OPTOUT_DISPLAY; setCancelable(false) after show means the back
     * key and outside taps do not dismiss it.
     */
    public static void showOptOutDialog(AdContainerActivity activity) {
        Dialog dialog = AppMode.createConfirmDialog(activity,
                activity.getResources().getString(StringResourceIds.opt_out_dialog_title),
                activity.getResources().getString(StringResourceIds.opt_out_dialog_message),
                activity.getResources().getString(StringResourceIds.opt_out_dialog_positive_button),
                new OptOutConfirmListener(activity),
                activity.getResources().getString(StringResourceIds.opt_out_dialog_negative_button),
                new OptOutDeclineListener(activity));
        activity.optOutDialog = (AlertDialog) dialog;
        dialog.show();
        AnalyticsEventLogger.logEvent(activity.analytics, AnalyticsEvents.TypeAnalyticEvents.OPTOUT_DISPLAY, "");
        activity.optOutDialog.setCancelable(false);
    }

    /**
     * Runs on a worker thread started by runOnExecutor and reports to the UI thread only through
     * messageHandler; the UI changes that follow each case happen there.
     */
    private void executeAction(ExecutorType executorType, AdContainerActivity activity, long id, Ad ad) {
        // Ordinals: 0 load ad, 1 finish ad, 2 save analytics, 3 opt-out
        switch (executorType.ordinal()) {
            case 0:
                // When the activity or the loaded ad is null nothing is posted, so showAd is never
                // reached for this launch.
                if (activity != null) {
                    Ad loadedAd = AdLifecycleHelper.loadAd(activity, id);
                    {
                        if (loadedAd != null) {
                            // VAS details are read here, off the main thread, before the ad is
                            // handed to the UI.
                            if (loadedAd.isVasAd()) {
                                loadedAd.getVasInfo();
                            }
                            // Analytics are created before the message is posted, since showAd
                            // dereferences them immediately.
                            activity.analytics = AdAnalyticsReporter.getAnalytics(activity, loadedAd);
                            Message message = messageHandler.obtainMessage(0, loadedAd);
                            messageHandler.sendMessage(message);

                        }
                    }
                }
                break;
            case 1:
                // Marks the ad's notification state and closes the view period before deciding the
                // ad's fate.
                ad.setNotificationShown(2);
                updateViewDuration();

                // A PARTIAL result for install, survey or rewards actions keeps the ad:
                // INSTALL_SERVER or INSTALL_APPSTORE become PENDING_APP_INSTALL, OPEN_SURVEY and
                // PUSH_REWARDS keep their status, and each is written back with analytics sent.
                // SUCCESS, FAILED or any other action type goes through onAdDisplayFinished.
                if ((ad.getAdActionType() == Ad.AdActionType.INSTALL_SERVER ||
                        ad.getAdActionType() == Ad.AdActionType.INSTALL_APPSTORE ||
                        ad.getAdActionType() == Ad.AdActionType.OPEN_SURVEY
                        || ad.getAdActionType() == Ad.AdActionType.PUSH_REWARDS)
                        && actionResult == AdActionHandler.AdActionResult.PARTIAL) {

                    if (ad.getAdActionType() != Ad.AdActionType.OPEN_SURVEY
                            && ad.getAdActionType() != Ad.AdActionType.PUSH_REWARDS) {
                        ad.setAdStatus(Ad.AdStatus.PENDING_APP_INSTALL);
                    }
                    AnalyticsClient.INSTANCE.getDatabase(this).getAdDao().updateAd(ad);
                    AdAnalyticsReporter.send(this, analytics);
                } else {

                    AdLifecycleHelper.onAdDisplayFinished(this, ad, analytics);

                }
                // Posted in both branches, after the ad's state has been saved.
                Message message = messageHandler.obtainMessage(1, null);
                messageHandler.sendMessage(message);
                break;
            case 2:
                AdAnalyticsReporter.send(activity, activity.analytics);
                break;
            case 3:
                // Failures while sending are swallowed so that message 3 is still posted.
                try {
                    AdAnalyticsReporter.send(this, analytics);
                    OptInEventSender.send(this, false, false, "OPT_OUT_DIALOG");

                } catch (Exception e) {
                    // ignored; the message below is still sent
                }
                message = messageHandler.obtainMessage(3, true);
                messageHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * Each call gets its own single-thread executor; shutdown lets the queued task finish and then
     * ends the thread. Separate calls may run at the same time, so a save started in onPause has
     * no ordering with a finish started by a close.
     */
    public final void runOnExecutor(ExecutorType executorType, AdContainerActivity activity, long id, Ad ad) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> executeAction(executorType, activity, id, ad));
        executor.shutdown();
    }

    /**
     * Marks the ad's content error on a worker thread so callers on the UI thread are not blocked;
     * a null context skips it.
     */
    public final void logAdError(Context context, Ad ad, AdAnalytics analyticsData, String errorMessage) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            if (context != null) {
                AdLifecycleHelper.markAdContentError(context, ad, analyticsData, errorMessage);
            }
        });
        executorService.shutdown();
    }

    /**
     * Manages timer display and it's close logic.
     *
     * @param i        timer time limit in seconds.
     * @param justShow seconds left to count down.
     */
    public final void startTimer(int i, int justShow) {
        // Shared with the base class: timerTotal holds the limit and timerRemaining the seconds
        // left, both read elsewhere.
        timerTotal = i;
        timerRemaining = justShow;
        timerProgressBar.setMax(i);
        timerProgressBar.setProgress(justShow);
        // A second call while a countdown exists only resets the bar and fields; the old timer
        // keeps its schedule.
        if (countDownTimer == null) {
            // justShow seconds become milliseconds, ticking every second; zero or negative
            // (skipTimeValue defaults to -1) makes CountDownTimer call onFinish straight away.
            countDownTimer = new CountDownTimer(justShow * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4,999 ms left shows 4 and the bar is set to
                    // 4.
                    long seconds = millisUntilFinished / 1000L;
                    int jMillis = (int) seconds;
                    timerProgressBar.setProgress(jMillis);
                    timeText.setText(String.valueOf(seconds));
                    timerRemaining = jMillis;
                    // Each tick marks the timer running, which onPause and onBackPressed use to
                    // choose pausing and the exit dialog.
                    isTimerRunning = true;
                    AdAnalyticsReporter.recordTimerState(false, analytics);
                }

                @Override
                public void onFinish() {
                    // At zero the close button, action button and enabled feedback icons come back
                    // and the timer is recorded as completed.
                    timerRemaining = 0;
                    isTimerRunning = false;
                    showAdViewsAfterTimer();
                    AdAnalyticsReporter.recordTimerState(true, analytics);
                }
            }.start();
        }
    }


    public final void loadHtml5Ad(Ad ad) {
        // Progress stays visible until the WebViewClient reports the page finished or failed.
        progressContainer.setVisibility(View.VISIBLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height1 = displaymetrics.heightPixels;
        int width1 = displaymetrics.widthPixels;
        String url2 = ad.getActionData1();

        // Only FULL ads get the screen size and device parameters, joined with & when the URL
        // already has a query and ? otherwise: page?id=7 on a 1080x1920 screen becomes
        // page?id=7&width=1080&height=1920 plus device parameters.
        if (ad.getImageContentType().equals(Ad.AdImageType.FULL)) {
            if (url2.contains("?")) {
                url2 = url2 + "&width=" + width1 + "&height=" + height1 + ApiUrlBuilder.getDeviceParams(AdContainerActivity.this);
            } else {
                url2 = url2 + "?width=" + width1 + "&height=" + height1 + ApiUrlBuilder.getDeviceParams(AdContainerActivity.this);
            }
        }

        final String html5Url = url2;

        webView.setScrollbarFadingEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript, overview mode and wide viewport let the page lay itself out to the screen;
        // zoom controls are off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUserAgentString("AndroidWebView");

        // Loading starts before the client below is attached.
        webView.loadUrl(html5Url);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation back to the ad's own URL is reloaded with the device parameters
                // added.
                if (url.equalsIgnoreCase(ad.getActionData1())) {
                    view.loadUrl(new StringBuilder(url)
                            .append(ApiUrlBuilder.getDeviceParams(AdContainerActivity.this)).toString());
                    return true;
                }

                // Open-app links carry the package after id= up to the next &: a URL with
                // id=pkg.name&action=openapp passes pkg.name to the OPEN_APP handler when it is an
                // AdCallbackHandler. Without id= the method returns false and the WebView loads
                // it.
                if (!url.equalsIgnoreCase(ad.getActionData1()) && url.contains("&action=openapp")) {
                    String[] packageName = url.split("id=");

                    if (packageName == null || packageName.length < 2) {
                        return false;
                    }

                    String[] pack = packageName[1].split("&");

                    if (pack == null) {
                        return false;
                    }

                    AdActionHandler handler = AdActionFactory.create(Ad.AdActionType.OPEN_APP, pack[0]);
                    if (handler != null && handler instanceof AdCallbackHandler) {

                        AdCallbackHandler adCallbackHandler = (AdCallbackHandler) handler;
                        adCallbackHandler.handleOpenApp(AdContainerActivity.this, ad, analytics, pack[0]);
                    }
                } else if (URLUtil.isValidUrl(url)) {
                    // Ordinary valid URLs stay inside the WebView; Play Store URLs leave in a new
                    // task and the container finishes unless the ad is preloaded.
                    if (!url.contains("play.google.com")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        if (!ad.isPreloadFlag())
                            finish();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error hides the spinner and reports the failure; the page is not retried.
                progressContainer.setVisibility(View.GONE);
                AdAnalyticsReporter.reportFailure(analytics, "WebView Error while loading", AdContainerActivity.this);
            }
        };

        webView.setWebViewClient(webViewClient);
    }

    /**
     * Decodes the GIF file as a Movie and adds it to the GIF layout.
     *
     * @param ad   - Ad object to track associated AdImageType
     * @param file - cached GIF file
     */
    public final void showGifMovie(Ad ad, File file) {

        // Used below API 28 where ImageDecoder is unavailable; the decoded Movie is drawn by
        // MovieImageView.
        ViewGroup.LayoutParams innerParams;
        try {
            LinearLayout container = gifLayout;
            MovieImageView movieImageView = new MovieImageView(this);
            innerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An unreadable file is only printed, leaving movie null while the view is still
            // added.
            try (InputStream inputStream = new FileInputStream(file)) {
                movieImageView.movie = Movie.decodeStream(inputStream);


            } catch (IOException e) {
                e.printStackTrace();
            }

            // FULL fills the parent, PARTIAL uses the 250dp height, and other types keep
            // wrap_content.
            switch (ad.getImageContentType()) {
                case FULL:
                    innerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    innerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    movieImageView.setLayoutParams(innerParams);
                    break;
                case PARTIAL:
                    innerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    innerParams.height = getPartialImageHeight();
                    movieImageView.setLayoutParams(innerParams);
                    break;
                default:
                    break;
            }

            container.addView(movieImageView);
            container.setVisibility(View.VISIBLE);
            // Set only after the view is added; any exception leaves it false, so GIF_DISPLAYED is
            // not logged.
            gifDisplayed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads & Sets GifDrawable to the ImageView.
     *
     * @param imageView - ImageView to show GifImage
     * @param file      - cached GIF file
     */

    public final void showGifDrawable(ImageView imageView, File file) {
        // Swaps the static image for the GIF view before decoding, so a decode failure leaves an
        // empty GIF view.
        adImageView.setVisibility(View.GONE);
        gifImage.setVisibility(View.VISIBLE);
        gifDisplayed = true;

        try {
            ImageDecoder.Source source = ImageDecoder.createSource(file);
            Drawable drawable = ImageDecoder.decodeDrawable(source);
            imageView.setImageDrawable(drawable);

            // Repeat count 0 plays the GIF once; only an animated drawable gets callbacks and is
            // started, a still image just stays on screen.
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).setRepeatCount(0);
                ((AnimatedImageDrawable) drawable).registerAnimationCallback(new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        // When playback ends, the replay button is shown.
                        Toast.makeText(AdContainerActivity.this, "Gif Playback finished", Toast.LENGTH_SHORT).show();
                        gifPlaybackImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                        // gifStartPending makes this log GIF_COMPLETE on the first start only;
                        // replays leave it false.
                        if (gifStartPending) {
                            gifStartPending = false;
                            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.GIF_COMPLETE, "");
                        }
                    }
                });
                ((AnimatedImageDrawable) drawable).start();
            }

            // Replay hides the button and decodes the same file again through this method, which
            // attaches a fresh callback and listener.
            gifPlaybackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifPlaybackImage.setVisibility(View.GONE);
                    showGifDrawable(imageView, file);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // <Ad> Following code snippet is used to show Ad views.
    @Override
    public void onResume() {
        // Marks the container active and restarts the resume clock; each resume re-hides the video
        // until onVideoStart.
        super.onResume();
        isActive = true;

        resumeTime = System.currentTimeMillis();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                videoContainer.getLayoutParams();
        // Two screen widths left places the video fully off-screen: a 1080 px wide screen gives
        // -2160.
        params.leftMargin = -2 * getScreenSize().x;
        videoContainer.setLayoutParams(params);


        try {
            showAdViews();
            if (currentAd != null) {
                // refresh video seek  and play the video
                if (currentAd.isContainsVideo() && !UrlUtils.isGifAd(currentAd)) {
                    boolean playpause = videoFragment.getPlayPauseState();
                    if (!playpause) {
                        if (pausedDuration != 1)
                            videoFragment.seekVideoToBuffer(pausedDuration);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Skipped on the first resume (pendingLayout) and before the ad arrives; non-GIF videos show
     * the image and spinner as a placeholder until onVideoStart hides them.
     */
    public final void showAdViews() {
        try {
            if (!pendingLayout && currentAd != null) {
                if (currentAd.isContainsVideo()) {
                    if (UrlUtils.isGifAd(currentAd)) {
                    } else {
                        adImageView.setVisibility(View.VISIBLE);
                        progressContainer.setVisibility(View.VISIBLE);
                    }
                }
                adSetContainer.setVisibility(View.VISIBLE);
                pendingLayout = false;
            }
        } catch (AdParseException exception) {
            logAdError(this, currentAd, analytics, exception.getMessage());
        }
    }

    /**
     * Only when the activity comes back with no ad in memory: the ad and analytics parked in
     * AppStateManager are restored and shown, rebuilding analytics if none were parked. Without a
     * parked ad the activity finishes; an existing currentAd leaves this doing nothing.
     */
    @Override
    public final void onRestart() {
        super.onRestart();

        if (currentAd == null) {
            currentAd = AppStateManager.getAdOnDeck(this);
            analytics = AppStateManager.getAnalyticsOnDeck(this);

            if (currentAd != null) {
                adId = String.valueOf(currentAd.getId());
                if (currentAd != null) {
                    if (analytics == null)
                        analytics = AdAnalyticsReporter.getAnalytics(this, currentAd);
                    if (currentAd.isVasAd()) {
                        currentAd.getVasInfo();
                    }
                    showAd(currentAd);
                    onAdShown(currentAd);
                    return;
                }
            }
            finish();
        }
    }

    /**
     * Called once the ad's views are filled; it sets the call-to-action text for native ads,
     * records the impression and saves analytics off the main thread.
     */
    public void onAdShown(Ad ad) {
        // HTML5 ads have no native button, so binding and the action text apply only to other
        // types; the button keeps its layout text when no handler matches.
        if (!html5MediaType.contains("HTML5")) {
            AdViewModel model = new AdViewModel();
            model.ad = this.currentAd;
            model.bind(this);

            Ad currentAd = this.currentAd;
            AdActionHandler actionHandler =
                    AdActionFactory.create(currentAd.getAdActionType(),
                            currentAd.getActionData());
            if (actionHandler != null) {
                String text = actionHandler.getActionText(this, currentAd);
                actionButton.setText(text);
            }
        }

        // Non-GIF videos keep the spinner until playback starts.
        if (ad.isContainsVideo()) {
            try {
                if (UrlUtils.isGifAd(ad)) {
                } else {
                    progressContainer.setVisibility(View.VISIBLE);
                }
            } catch (AdParseException exception) {
                logAdError(this, ad, analytics, exception.getMessage());
            }
        }
        AdAnalyticsReporter.recordAdShown(analytics);
        if (gifDisplayed)
            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.GIF_DISPLAYED, "");
        // A launch from the notification bar removes that notification once the ad is on screen.
        if (notificationLaunch) {
            AdSdkController.cancelNotification(this, ad);
        }
        // Case 2 ignores the id and ad, so 0 and null are passed.
        runOnExecutor(ExecutorType.SAVE_ANALYTICS_EXECUTOR, this, 0, null);
    }
    // </Ad>

    // <Ad> Following code snippet is used to control video pause.
    @Override
    public final void onPause() {
        // Clearing pendingLayout lets the next onResume show the ad views again.
        isActive = false;
        pendingLayout = false;
        try {
            if (this.currentAd != null) {
                if (this.currentAd.isContainsVideo()) {
                    // With no countdown the fragment handles its own pause; with one running, the
                    // timer is cancelled and the video position kept in pausedDuration for
                    // onResume.
                    if (!isTimerRunning) {
                        if (!UrlUtils.isGifAd(currentAd)) {
                            this.videoFragment.onActivityPause();
                        }
                    } else if (isTimerRunning) {
                        try {
                            cancelTimer();
                            pausedFromOnPause = true;
                            if (!UrlUtils.isGifAd(currentAd)) {
                                videoFragment.pauseVideo();
                                pausedDuration = videoFragment.getCurrentVideoDuratiion();
                            }
                        } catch (AdParseException exception) {
                            logAdError(this, currentAd, analytics, exception.getMessage());
                        }
                    }
                }

                // View time is added only while the ad is not closing, since FINISH_AD_EXECUTOR
                // adds its own; analytics are then saved unless saving is suppressed or the ad is
                // finished.
                if (!closingFlag) {
                    updateViewDuration();
                }
                if (!skipAnalyticsSave) {
                    if (!finishedFlag) {
                        runOnExecutor(ExecutorType.SAVE_ANALYTICS_EXECUTOR, this, 0, null);
                    }
                }

            }


        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Zero animations remove the window transition when the container leaves the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }
    // </Ad>

    // <Ad> Following code snippet is related to video.
    @Override
    public final void onVideoStart() {
        // Partial ads shrink the holder to MATCH_PARENT by 250dp so the video matches the image
        // area.
        if (currentAd.getImageContentType() == Ad.AdImageType.PARTIAL) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, getPartialImageHeight());
            adAndVideoHolder.setLayoutParams(params);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                videoContainer.getLayoutParams();
        // Undoes onResume's off-screen margin; INVISIBLE on the spinner and image keeps their
        // space so the layout does not jump.
        params.leftMargin = 0;
        videoContainer.setLayoutParams(params);
        progressContainer.setVisibility(View.INVISIBLE);
        adImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onVideoError() {
        // On failure the static image takes the video's place and, for non-GIF ads, the fragment
        // hides its video.
        try {
            progressContainer.setVisibility(View.INVISIBLE);
            adImageView.setVisibility(View.VISIBLE);
            if (!UrlUtils.isGifAd(currentAd)) {
                videoFragment.hideVideo();
            }
        } catch (AdParseException exception) {
            logAdError(this, currentAd, analytics, exception.getMessage());
        }
    }

    @Override
    public final void onLoadStateChanged(int state) {
        // Every load state change, whatever its value, makes the ad set visible.
        adSetContainer.setVisibility(View.VISIBLE);
    }

    public final void restoreAnimation() {
        // INVISIBLE is the state onAnimationEnd2 sets before playback, so a playing video is
        // hidden before the exit animation runs with the type parsed from adKey.
        if (this.currentAd.isContainsVideo() &&
                this.videoContainer.getVisibility() == View.INVISIBLE) {
            hideVideo2();
        }
        adLoader.exit(adLoader.parseExitType(adKey));
    }

    public final int getPartialImageHeight() {
        // 250dp in pixels: density 2.75 gives 687 after truncating 687.5.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (250 * metrics.density);
    }

    @Override
    public final void onFinishLoading() {
        finish();

    }

    @Override
    public final void onAnimationEnd2() {

        // The callback may come off the main thread, so view and player work is posted to the UI
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (currentAd != null && currentAd.isContainsVideo()) {
                        if (!UrlUtils.isGifAd(currentAd)) {
                            // Made INVISIBLE rather than GONE so restoreAnimation can tell a
                            // started video apart.
                            videoContainer.setVisibility(View.INVISIBLE);
                            videoFragment.playVideo(currentAd);
                        }
                    }
                } catch (AdParseException exception) {
                    logAdError(AdContainerActivity.this, currentAd, analytics, exception.getMessage());
                }
            }
        });
    }

    @Override
    public final void onAnimationStart2() {

        // Close bookkeeping runs unless the ad is finished or is a VAS ad whose close is already
        // handled: a non-VAS ad always qualifies whatever vasCloseHandled holds. It records an
        // UNKNOWN close, tracks watched seconds for non-GIF videos and hands the ad to
        // FINISH_AD_EXECUTOR.
        if (!finishedFlag && (!currentAd.isVasAd() || !vasCloseHandled)) {
            AdAnalyticsReporter.recordClose(analytics, AdAnalytics.closeMethod.UNKNOWN);
            if (currentAd.isContainsVideo()) {
                try {
                    if (!UrlUtils.isGifAd(currentAd)) {
                        videoFragment.trackVideoSeconds();
                        videoFragment.setContainerClosed(true);
                    }
                } catch (AdParseException exception) {
                    logAdError(this, currentAd, analytics, exception.getMessage());
                }
            }
            // These flags make the later onPause skip adding view time.
            closingFlag = true;
            adClosed = true;

            runOnExecutor(ExecutorType.FINISH_AD_EXECUTOR, AdContainerActivity.this, 0, currentAd);
        }
        // The activity finishes in every case, after any non-GIF video is hidden, while the finish
        // executor may still be running.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (currentAd.isContainsVideo()) {
                    try {
                        if (!UrlUtils.isGifAd(currentAd)) {
                            hideVideo2();
                        }
                    } catch (AdParseException exception) {
                        logAdError(AdContainerActivity.this, currentAd, analytics, exception.getMessage());
                    }
                }
                AdContainerActivity.this.finish();
            }
        });
    }

    // <Ad> Following code snippet is related to handling user action.
    public void onAction(View v) {
        // The CTA event is sent before the handler runs; ACTION_COMPLETE follows only when the
        // handler returns SUCCESS. With no handler the result stays FAILED.
        try {
            if (currentAd != null) {
                AdSdkController.triggerEvent(
                        getApplicationContext(),
                        currentAd.getId(),
                        EventTracker.EVENT.CTA.toString()
                );
                AdActionHandler handler = AdActionFactory.create(currentAd.getAdActionType(),
                        currentAd.getActionData());
                actionResult = AdActionHandler.AdActionResult.FAILED;
                if (handler != null) {
                    actionResult = handler.perform(this, currentAd, analytics);
                    if (actionResult.name().equals(AdActionHandler.AdActionResult.SUCCESS.name())) {
                        AdSdkController.triggerEvent(
                                getApplicationContext(),
                                currentAd.getId(),
                                EventTracker.EVENT.ACTION_COMPLETE.toString());
                    }
                }
                // The click is recorded whatever the handler returned, so analytics must be set or
                // the catch below logs the failure.
                boolean cleanOut = true;
                analytics.setClicked(cleanOut);
                if (currentAd.isContainsVideo()) {
                    try {
                        if (!UrlUtils.isGifAd(currentAd)) {
                            if (this.videoFragment != null) {
                                this.videoFragment.pauseVideo();
                            }
                        }
                    } catch (AdParseException exception) {
                        logAdError(this, currentAd, analytics, exception.getMessage());
                    }
                }
                // The ad's notification is removed and the ad handed to FINISH_AD_EXECUTOR, which
                // reads actionResult to decide whether to keep it.
                AdSdkController.cancelNotification(this, currentAd);
                closingFlag = true;
                adClosed = true;
                runOnExecutor(ExecutorType.FINISH_AD_EXECUTOR, AdContainerActivity.this, 0, currentAd);
            } else {
                // A null ad is only logged; nothing else happens.
                Log.w("AdContainerActivity", "Ad object is null");
            }
        } catch (Exception ex) {
            Log.e("AdContainerActivity", "Error in onAction method.", ex);
        }
    }
    // </Ad>

    // <UI> Show and remove timer.

    public final void showTimer() {
        // The close and feedback controls stay hidden until showAdViewsAfterTimer restores them.
        timerContainer.setVisibility(View.VISIBLE);
        adCloseButton.setVisibility(View.GONE);
        likeImage.setVisibility(View.GONE);
        dislikeImage.setVisibility(View.GONE);
    }

    public final void showAdViewsAfterTimer() {
        // Re-enables the action button that showAd disables for timed video ads; the feedback
        // icons return only when enabled by their show flags.
        actionButton.setEnabled(true);
        timerProgressBar.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.VISIBLE);
        if (showPositiveFeedback) {
            likeImage.setVisibility(View.VISIBLE);
        }
        if (showNegativeFeedback) {
            dislikeImage.setVisibility(View.VISIBLE);
        }
    }

    /** The video failed: the skip timer goes away and the ad can be closed. */
    public final void hideTimer() {
        // Cancelling first stops later onTick calls from setting isTimerRunning back to true.
        cancelTimer();
        isTimerRunning = false;
        timerContainer.setVisibility(View.GONE);
        showAdViewsAfterTimer();
    }

    public final void cancelTimer() {
        // Does nothing when no countdown exists, so repeated calls are harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // </UI>
    public final void pauseVideo2() {
        // GIF ads have no player to pause; a missing fragment is skipped.
        if (currentAd.isContainsVideo()) {
            try {
                if (!UrlUtils.isGifAd(currentAd)) {
                    if (videoFragment != null) {
                        videoFragment.pauseVideo();
                    }
                }
            } catch (AdParseException exception) {
                logAdError(this, currentAd, analytics, exception.getMessage());
            }
        }
    }

    public final void hideVideo2() {
        // Hides the fragment's container and video view and the holder; videoFragment must not be
        // null.
        videoFragment.videoFragmentContainer.setVisibility(View.GONE);
        videoFragment.videoView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * Settings flags are read from the "IU_DORLAZA" preferences, and direct opt-out wins over the
     * alternate dialog. Only the default dialog is stored in optOutDialog and made non-cancelable.
     * analytics must be set before any of these clicks.
     */
    public void setupClickListeners() {
        // The call to action and the like or dislike PRIMARY option share onAction.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(v);
            }
        });
        settingsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every settings tap marks the press and logs SETTINGS_CLICK before choosing a
                // dialog.
                AdAnalytics analyticsObject = analytics;
                analyticsObject.setSettingsPressed(true);
                AnalyticsEventLogger.logEvent(analyticsObject, AnalyticsEvents.TypeAnalyticEvents.SETTINGS_CLICK, "");

                if (getSharedPreferences("IU_DORLAZA", 0)
                        .getBoolean("PREF_DIRECT_OPT_OUT", false)) {
                    showOptOutDialog(AdContainerActivity.this);
                } else if (getSharedPreferences("IU_DORLAZA", 0)
                        .getBoolean("PREF_USE_ALTERNATE_SETTINGS_DIALOG", false)) {
                    // The custom layout's yes, no and opt-out texts each get a listener holding
                    // the dialog; this dialog is not kept in optOutDialog, so onBackPressed and
                    // other users of that field do not see it.
                    AdContainerActivity activity = AdContainerActivity.this;
                    androidx.appcompat.app.AlertDialog.Builder builder =
                            new androidx.appcompat.app.AlertDialog.Builder(activity);
                    // Get the layout inflater
                    LayoutInflater inflater = activity.getLayoutInflater();

                    View dialogLayout = inflater.inflate(LayoutIds.custom_ad_dismiss_dialog, null);
                    builder.setView(dialogLayout);
                    TextView yes = dialogLayout.findViewById(ViewIds.textViewYes);
                    TextView no = dialogLayout.findViewById(ViewIds.textViewNo);
                    TextView optOut = dialogLayout.findViewById(ViewIds.textViewOptOut);
                    androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                    yes.setOnClickListener(new AlternateYesListener(activity, alertDialog));
                    no.setOnClickListener(new AlternateNoListener(activity, alertDialog));
                    optOut.setOnClickListener(new AlternateOptOutListener(activity, alertDialog));
                    alertDialog.show();
                    /*Analytics*/
                    AnalyticsEventLogger.logEvent(activity.analytics, AnalyticsEvents.TypeAnalyticEvents.SETTINGS_DISPLAY, "");
                } else {
                    // The default dialog offers dismiss, keep and opt-out through
                    // DismissPositiveListener, DismissNegativeListener and OptOutClickListener,
                    // and like the opt-out dialog it becomes non-cancelable right after show.
                    AdContainerActivity activity = AdContainerActivity.this;
                    String title = activity.getResources()
                            .getString(StringResourceIds.ad_dismiss_dialog_title);
                    String message = activity.getResources()
                            .getString(StringResourceIds.ad_dismiss_dialog_message);
                    String positive = activity.getResources()
                            .getString(StringResourceIds.ad_dismiss_positive_button);
                    DialogInterface.OnClickListener positiveListener =
                            new DismissPositiveListener(activity);
                    String negative = activity.getResources()
                            .getString(StringResourceIds.ad_dismiss_negative_button);
                    DialogInterface.OnClickListener negativeListener = new DismissNegativeListener(activity);
                    String neutral = activity.getResources().getString(StringResourceIds.ad_dismiss_neutral_button);
                    DialogInterface.OnClickListener neutralListener = new OptOutClickListener(activity);
                    AlertDialog.Builder alertDialogObject = new AlertDialog.Builder(activity);
                    alertDialogObject.setTitle(title);
                    alertDialogObject.setMessage(message);
                    alertDialogObject.setPositiveButton(positive, positiveListener);
                    alertDialogObject.setNegativeButton(negative, negativeListener);
                    alertDialogObject.setNeutralButton(neutral, neutralListener);
                    activity.optOutDialog = alertDialogObject.create();
                    activity.optOutDialog.show();
                    AnalyticsEventLogger.logEvent(activity.analytics, AnalyticsEvents.TypeAnalyticEvents.SETTINGS_DISPLAY, "");
                    activity.optOutDialog.setCancelable(false);
                }
            }
        });
        // Pauses playback and records an X close before the exit animation, so the later UNKNOWN
        // close in onAnimationStart2 follows it.
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseVideo2();
                AdAnalyticsReporter.recordClose(analytics, AdAnalytics.closeMethod.X);
                restoreAnimation();
            }
        });

        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a configured action. Otherwise the feedback event is
                // sent, the close method set to LIKE and both logs written; SURVEY opens the
                // survey, PRIMARY performs the call to action, any other value only logs.
                if (positiveFeedbackAction != null) {
                    AdSdkController.triggerEvent(
                            getApplicationContext(),
                            currentAd.getId(),
                            EventTracker.EVENT.FEEDBACK_EVENT.toString()
                    );
                    AdAnalytics analyticsObject = analytics;
                    AdAnalytics.closeMethod value = AdAnalytics.closeMethod.LIKE;
                    analyticsObject.setCloseMethod(value.toString());
                    AnalyticsEventLogger.logEvent(analyticsObject, AnalyticsEvents.TypeAnalyticEvents.FEEDBACK_POSITIVE, "");
                    AnalyticsEventLogger.logEvent(analyticsObject, AnalyticsEvents.TypeAnalyticEvents.CONTAINER_CLOSE, value.toString());
                    if (positiveFeedbackAction.equalsIgnoreCase(Ad.AdOpenFeedback.SURVEY.toString())) {
                        openSurvey(AdContainerActivity.this, Survey.StartSTA.LIKE.toString());

                    } else if (positiveFeedbackAction.equalsIgnoreCase(Ad.AdOpenFeedback.PRIMARY.toString())) {
                        onAction(view);
                    }
                }

            }
        });

        dislikeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the like icon with DISLIKE as close method and survey source.
                if (negativeFeedbackAction != null) {
                    AdSdkController.triggerEvent(
                            getApplicationContext(),
                            currentAd.getId(),
                            EventTracker.EVENT.FEEDBACK_EVENT.toString()
                    );
                    AdAnalytics analyticsObject = analytics;
                    AdAnalytics.closeMethod value = AdAnalytics.closeMethod.DISLIKE;
                    analyticsObject.setCloseMethod(value.toString());
                    AnalyticsEventLogger.logEvent(analyticsObject, AnalyticsEvents.TypeAnalyticEvents.FEEDBACK_NEGATIVE, "");
                    AnalyticsEventLogger.logEvent(analyticsObject, AnalyticsEvents.TypeAnalyticEvents.CONTAINER_CLOSE, value.toString());
                    if (negativeFeedbackAction.equalsIgnoreCase(Ad.AdOpenFeedback.SURVEY.toString())) {
                        openSurvey(AdContainerActivity.this, Survey.StartSTA.DISLIKE.toString());
                    } else if (negativeFeedbackAction.equalsIgnoreCase(Ad.AdOpenFeedback.PRIMARY.toString())) {
                        onAction(view);
                    }
                }
            }
        });
    }

    /**
     * GIF ads are shown from the local cache under the file name of the video URL; other videos go
     * to the fragment. Storage errors are printed and parse errors logged.
     */
    public final void showVideoAd(Ad ad, AdAnalytics analytics) {

        try {
            if (UrlUtils.isGifAd(ad)) {
                BaseStorageCache cache = StorageCacheFactory.createStorageCache(this, ad.getCacheStrategy(),
                        StorageCacheFactory.buildCachePath(ad));

                String cacheKey = UrlUtils.getFileName(ad.getVideoURL());
                if (cacheKey != null) {
                    File cachedFile = (cache != null) ? cache.getCachedFile(cacheKey) : null;

                    // A cached GIF gets the timer (unless NONE) and replaces the video:
                    // ImageDecoder from API 28, Movie below.
                    if (cachedFile != null) {
                        // Show timer just before showing the Gif
                        // (only if timer behaviour is not 'None')
                        if (!timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
                            showTimer();
                            startTimer(skipTimeValue, skipTimeValue);
                        }
                        hideVideo2();
                        //Show Gif view.
                        if (Build.VERSION.SDK_INT >= 28) {

                            ImageView gifImageView = fitImageView(ad, gifImage);
                            adImageView.setVisibility(View.GONE);
                            gifImage.setVisibility(View.VISIBLE);
                            if (progressContainer.getVisibility() == View.VISIBLE)
                                progressContainer.setVisibility(View.GONE);
                            showGifDrawable(gifImageView, cachedFile);
                        } else {

                            gifLayout.setVisibility(View.VISIBLE);
                            adImageView.setVisibility(View.GONE);
                            gifPlaybackImage.setVisibility(View.GONE);
                            showGifMovie(ad, cachedFile);
                        }
                    } else if (Build.VERSION.SDK_INT < 26
                            && !timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
                        // show timer
                        showTimer();
                        startTimer(skipTimeValue, skipTimeValue);
                    }
                }
            } else {
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
                // The fragment receives the ad and analytics first, then starts from position 0
                // with pausedFromOnPause passed through.
                videoFragment.setAd(ad, analytics);
                videoFragment.setVideoInfo(true, 0, true, true, analytics, videoContainer, pausedFromOnPause, true);
            }
        } catch (BaseStorageCache.StorageAvailabilityError e) {
            e.printStackTrace();
        } catch (AdParseException exception) {
            logAdError(this, ad, analytics, exception.getMessage());
        }
    }

    /**
     * Needs this.analytics set before the call, as the load message and onRestart both do; every
     * failure inside ends as a logged content error.
     */
    public final void showAd(Ad ad) {

        try {

            currentAd = ad;
            this.analytics.setAdDeliveryTimeEpoch(ad.getAdScheduledEpoch());

            // First-party ads (FP) hide the settings icon.
            if (Ad.SourceType.FP.toString().equalsIgnoreCase(adSourceType)) {
                settingsImageView.setVisibility(View.GONE);
            } else {
                settingsImageView.setVisibility(View.VISIBLE);
            }

            // HTML5 ads hide the native holder, spinner, bottom bar and timer and load in the
            // WebView, with no countdown.
            if (html5MediaType.contains("HTML5")) {
                html5Container.setVisibility(View.VISIBLE);
                adAndVideoHolder.setVisibility(View.GONE);

                progressContainer.setVisibility(View.GONE);
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.GONE);
                }

                timerContainer.setVisibility(View.GONE);
                loadHtml5Ad(ad);
            } else {
                html5Container.setVisibility(View.GONE);
                boolean videoAvailable = false;
                // A parse failure here treats the ad as having no video.
                try {
                    videoAvailable = currentAd.isContainsVideo() || UrlUtils.isGifAd(ad);
                } catch (AdParseException e) {
                    // treated as an ad without video
                }
                boolean loadVideo = videoAvailable;
                if (loadVideo) {
                    // Timed video ads hide close and feedback and disable the action button until
                    // the timer ends; showVideoAd starts the countdown only for cached GIFs.
                    if (!timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
                        adCloseButton.setVisibility(View.GONE);
                        likeImage.setVisibility(View.GONE);
                        dislikeImage.setVisibility(View.GONE);
                        actionButton.setEnabled(false);
                    }
                    this.timerRemaining = skipTimeValue;
                    showVideoAd(ad, analytics);
                } else {
                    // Image ads start the countdown themselves and hide the video before the image
                    // loads in the background.
                    if (!timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
                        showTimer();
                        startTimer(skipTimeValue, skipTimeValue);
                    }
                    hideVideo2();
                    loadAdImage(ad);
                }
            }

            AdAnalytics analyticsData = this.analytics;
            try {
                JSONObject additionalAnalytics = AdAnalyticsReporter.getAdditionalAnalytics(analyticsData);
                analyticsData.setUpdateTimeStamp(System.currentTimeMillis());
                // VideoLoadDelayTime starts at -1 and the update time is set before the JSON is
                // written back.
                additionalAnalytics.put("VideoLoadDelayTime", -1L);
                analyticsData.setAdditionalAnalytics(additionalAnalytics.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both triggers use the application context so they do not hold this activity.
            AdSdkController.triggerLocationPick(
                    getApplicationContext(),
                    ad.getAdId()
            );
            AdSdkController.triggerEvent(
                    getApplicationContext(),
                    ad.getId(),
                    EventTracker.EVENT.AD_CONTAINER.toString()
            );
        } catch (Exception e) {
            logAdError(this, ad, analytics, e.getMessage());
        }
    }

    /**
     * Shows the ad's image (full or partial screen, from the cache): decoded off the main thread,
     * then scaled to the image view and shown by AdBitmapHandler. A missing image ends the ad as
     * a content error.
     */
    public final void loadAdImage(final Ad ad) {
        // PARTIAL ads use the partial image URL, every other type the fullscreen one; a null or
        // empty URL returns without marking an error.
        final String url = ad.getImageContentType() == Ad.AdImageType.PARTIAL ? ad.getPartialScreenImageUrl() : ad.getFullScreenImageUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        final AdBitmapHandler bitmapHandler = new AdBitmapHandler(new AdImageHolder(ad), Looper.getMainLooper(), this);
        final Context context = getApplicationContext();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            File file = FileCache.getFile(context, ad, url);
            // A missing file and a failed decode both mark the ad with a content error.
            Bitmap bitmap = file == null ? null : SampleSizeCalculator.decodeBitmap(file.getAbsolutePath());
            if (bitmap != null) {
                // What code 1 hands the bitmap to the main-thread handler, which scales and shows
                // it.
                bitmapHandler.obtainMessage(1, bitmap).sendToTarget();
            } else {
                AdLifecycleHelper.markAdContentError(context, ad, analytics, "Ad image missing");
            }
        });
        executor.shutdown();
    }

    public final ImageView fitImageView(Ad ad, ImageView gifImageView) {
        ViewGroup.LayoutParams layoutParams = gifImageView.getLayoutParams();
        // FULL fills the parent and PARTIAL uses the 250dp height; other types return the view
        // unchanged.
        switch (ad.getImageContentType()) {
            case FULL:
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case PARTIAL:
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = getPartialImageHeight();
                break;
            default:
                return gifImageView;
        }
        gifImageView.setLayoutParams(layoutParams);
        return gifImageView;
    }

    /**
     * HTML5 ads step back through the page history and exit only when none is left.
     */
    @Override
    public final void onBackPressed() {

        if (html5MediaType.contains("HTML5")) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } else if (!timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
            if (isTimerRunning) {
                optOutDialog = (AlertDialog) AppMode.createConfirmDialog(this,
                        getResources().getString(StringResourceIds.ad_container_exit_dialog_title),
                        getResources().getString(StringResourceIds.ad_container_exit_message),
                        getResources().getString(StringResourceIds.ad_container_exit_positive_button),
                        new ExitConfirmListener(this),
                        getResources().getString(StringResourceIds.ad_container_exit_negative_button),
                        new ExitCancelListener());
                optOutDialog.show();
                optOutDialog.setCancelable(false);
                return;
            }
            if (currentAd.isContainsVideo()) {
                try {
                    if (!UrlUtils.isGifAd(currentAd) && videoFragment.getCurrentVideoDuratiion() <= 0) {
                        return;
                    }
                } catch (AdParseException exception) {
                    logAdError(this, currentAd, analytics, exception.getMessage());
                }
            }
        }
        // Non-HTML5 ads without a timer, and HTML5 pages with no history, exit at once.
        exitAd();
    }

    /**
     * Full display size in pixels, read by onCreate for screenWidth and by onResume for the
     * off-screen offset.
     */
    public final Point getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public final void exitAd() {
        // Called for every media type, so videoFragment must exist; the close is recorded as
        // UNKNOWN before the exit animation.
        videoFragment.onVideoPause();
        AdAnalyticsReporter.recordClose(analytics, AdAnalytics.closeMethod.UNKNOWN);
        restoreAnimation();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the expanded player: the inline fragment container is hidden, and on
        // VIDEO_REQUEST_CODE its position, mute, play state, analytics and timer state are
        // restored.
        if (requestCode == VideoPlayerFragment.EXPANDED_ACTIVITY_REQUEST_CODE) {

            if (videoFragment != null && videoFragment.videoFragmentContainer != null) {
                videoFragment.videoFragmentContainer.setVisibility(View.INVISIBLE);
            }
            if (resultCode == VideoPlayerFragment.VIDEO_REQUEST_CODE) {
                int duration = data.getIntExtra("CurrentDuration", -1);
                boolean muteState = data.getBooleanExtra("MuteState", false);
                boolean playState = data.getBooleanExtra("PlayState", false);
                // Analytics are replaced by the object the player returns, as it kept recording
                // while expanded.
                this.analytics = (AdAnalytics) data.getSerializableExtra("AnalyticsObject");
                boolean pausedFromOnPause = data.getBooleanExtra("PausedFromOnPauseFromAdContainerOnly", false);
                this.videoFragment.setVideoInfo(true, duration, muteState, playState, analytics, videoContainer, pausedFromOnPause, false);

                isTimerRunning = data.getBooleanExtra("IsTimerRunning", false);
                skipTimeValue = data.getIntExtra("TimerTotalValue", -1);
                timerRemaining = data.getIntExtra("TimerRemainingValue", -1);
                // A still-running countdown keeps the timer view hidden; a finished one sets
                // timerRemaining to 0 and brings back the close controls if they are still hidden.
                if (isTimerRunning) {
                    timerContainer.setVisibility(View.GONE);
                } else {
                    timerRemaining = 0;
                    if (adCloseButton.getVisibility() == View.GONE) {
                        showAdViewsAfterTimer();
                    }
                }
                // As in onResume, a position of 1 skips the seek.
                if (duration != 1) {
                    this.videoFragment.seekVideoToBuffer(duration);
                }

                AdAnalyticsReporter.recordVideoResult(analytics);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears AdDisplayManager's suppressed flag through the tracked activity's application
        // context.
        AdDisplayManager.getInstance(ActivityTracker.getInstance().activityContext.getApplicationContext()).suppressed = false;
        super.onDestroy();
    }

    /**
     * Returns the image view's current height in pixels, 0 before layout.
     */
    @Override
    public final int getTitleResId() {
        return adImageView.getHeight();
    }

    /**
     * Returns partialImageHeight, 0 for fullscreen ads.
     */
    @Override
    public final int getMessageResId() {
        return partialImageHeight;
    }

    /**
     * Returns the screen width measured in onCreate.
     */
    @Override
    public final int getButtonResId() {
        return screenWidth;
    }

    /**
     * Returns the main ad image view.
     */
    @Override
    public final ImageView getCloseImage() {
        return adImageView;
    }

    @Override
    public final boolean isFullscreen() {
        return fullscreenLayout;
    }

    /**
     * Runs once, after adSetContainer has sizes: starts the entry animation, then reads ADID and
     * starts the background load.
     */
    private final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            adSetContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            adLoader.enter(adLoader.parseEntryType(adUrl));

            adId = getIntent().getStringExtra("ADID");
            // A missing ADID ends the activity; a non-numeric one makes parseLong throw.
            if (adId == null) {
                AdContainerActivity.this.finish();
                return;
            }
            long id = Long.parseLong(adId);

            runOnExecutor(ExecutorType.LOAD_ADS_EXECUTOR, AdContainerActivity.this, id, null);
        }
    }

}
