/*
 * Runs the full-screen VAS opt-in flow for one ad. onCreate gets the ad and its analytics either
 * from JSON extras or by loading them by id on a background task, then shows the opt-in dialog.
 * Accepting shows a progress dialog and starts the subscription task, which posts its response to
 * the main-thread handler as message 0; declining goes straight to the finishing task. Background
 * work goes through runOnExecutor, and the fields ad, analytics, transactionId and actionResult
 * are shared between those threads and the dialog callbacks. The finishing task records display
 * time, updates the ad and posts message 2.
 */
package dorlaza.iu.com.amlibrary.vas;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdActionFactory;
import unnamed.AdActionHandler;
import unnamed.AdAnalyticsReporter;
import unnamed.AdLifecycleHelper;
import unnamed.AdParseException;
import unnamed.AnalyticsClient;
import unnamed.AnalyticsEventLogger;
import unnamed.ApiConstants;
import unnamed.LocationPermissionChecker;
import unnamed.R;
import unnamed.ServiceRegistry;
import unnamed.SubscriptionRestClient;
import unnamed.VasMessageHandler;
import unnamed.WorkScheduler;
import unnamed.JsonMapper;

public class VasControllerActivity extends Activity
{
    public static final int INITIAL_STATE = 0;
    public Ad ad;
    public String deviceId;
    public String organization;
    /**
     * The launching intent's action; PERFORM_ACTION_ON_NOTIFICATION stops finishWithResult from
     * setting a result.
     */
    public String intentAction;
    public String adObjectJson;
    public String analyticsObjectJson;
    public AdAnalytics analytics;
    public VasMessageHandler handler;
    public int attemptCount = 0;
    /**
     * Wall-clock time of the latest onResume, the starting point for each display-time interval.
     */
    public long resumeTimeMillis = 0;
    /**
     * Created on the first subscription attempt and reused afterwards, so later attempts and the
     * acknowledgement share one id.
     */
    public String transactionId;
    /**
     * Set by the confirmation click, or to FAILED on decline; the finishing task reads it to keep
     * a PARTIAL install pending.
     */
    public AdActionHandler.AdActionResult actionResult;
    public AlertDialog progressDialog;

    /**
     * Background tasks that runOnExecutor can start; executeTask switches on them.
     */
    public enum Executor2
    {
        VAS_SUBSCRIPTION_EXECUTOR,
        FETCH_AD_INFO_EXECUTOR,
        FINISH_VAS_AD_EXECUTOR,
        SAVE_VAS_INFO_TO_DB_EXECUTOR
    }

    private void onOptInYes(DialogInterface dialog, int which)
    {
        // Without a network the opt-in dialog stays open and a no-network dialog appears on top,
        // whose OK ends the activity as FAILED.
        if (LocationPermissionChecker.isNetworkAvailable(VasControllerActivity.this))
        {
            dialog.cancel();
            AdAnalyticsReporter.setOptIn(analytics, true);
            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VAS_OPT_IN_YES, "");
            Ad ad = this.ad;
            AlertDialog.Builder progressBuilder = new AlertDialog.Builder(VasControllerActivity.this);
            LayoutInflater inflater = VasControllerActivity.this.getLayoutInflater();
            @SuppressLint({"InflateParams"}) View progressLayout = inflater.inflate(R.layout.custom_progress_bar_dialog, null);
            TextView progressText = progressLayout.findViewById(R.id.indeterminateProgressBarText);
            // Reads the ad's VasInfo, so the ad must already be loaded when the user accepts.
            progressText.setText(ad.getVasInfo().getProcessingText());
            progressBuilder.setView(progressLayout);
            progressDialog = progressBuilder.create();
            progressDialog.show();
            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VAS_OPT_PROGRESS, "");
            // Passes 0 because the subscription task reads the ad from the field, not from the id.
            runOnExecutor(Executor2.VAS_SUBSCRIPTION_EXECUTOR, 0L);
        }
        else
        {
            showNoNetworkDialog();
        }
    }

    /**
     * Runs on a background thread; each branch either saves data or posts a message to the
     * main-thread handler for the UI work.
     */
    private void executeTask(Executor2 task, long adId)
    {
        switch (task)
        {
            case VAS_SUBSCRIPTION_EXECUTOR:
                // Saves the opt-in state before the network call, so it is kept even if the
                // request fails.
                AdAnalyticsReporter.save(this, analytics);
                VasRequestDTO vasRequestDTO = new VasRequestDTO();
                vasRequestDTO.setCampaignId(ad.getCampaignId());
                vasRequestDTO.setSrcPkg(getPackageName());
                if(transactionId == null)
                {
                    transactionId = UUID.randomUUID().toString();
                }
                vasRequestDTO.setTransactionId(transactionId);
                VasResponse response = null;
                try
                {
                    boolean cpidChange = AdSdkController.permissionLaunchPending;
                    // Blocking network call; an AdParseException is reported to analytics and
                    // leaves response null.
                    response = new SubscriptionRestClient().subscribe(vasRequestDTO, VasControllerActivity.this, deviceId, organization, analytics, ad.getId());
                } catch (AdParseException e)
                {
                    e.printStackTrace();
                    AdAnalyticsReporter.reportFailure(analytics, e.getMessage());
                }
                // Message 0 is sent even when response is null, so the handler receives an outcome
                // in every case.
                Message messageSubscriptionResponse = handler.obtainMessage(0, response);
                handler.sendMessage(messageSubscriptionResponse);
                break;

            case FETCH_AD_INFO_EXECUTOR:
                // Loads the stored ad by id, then its analytics; message 1 carries no payload, and
                // both fields are set before it is sent.
                ad = AdLifecycleHelper.loadAd(this, adId);
                if (ad.isVasAd())
                {
                    ad.getVasInfo();
                }
                analytics = AdAnalyticsReporter.getAnalytics(this, adId);
                Message messageNotification = handler.obtainMessage(1, null);
                handler.sendMessage(messageNotification);
                break;

            case SAVE_VAS_INFO_TO_DB_EXECUTOR:
                AdAnalyticsReporter.save(this, analytics);
                break;

            case FINISH_VAS_AD_EXECUTOR:
                ad.setNotificationShown(2);
                // Display time is folded into analytics before any branch below saves them.
                saveDisplayTime();
                // Example: an INSTALL_APPSTORE ad with a PARTIAL result is marked
                // PENDING_APP_INSTALL, updated in the database and its analytics saved; every
                // other pairing goes through onAdDisplayFinished.
                if (ad.getAdActionType() == Ad.AdActionType.INSTALL_APPSTORE || ad.getAdActionType() == Ad.AdActionType.INSTALL_SERVER)
                {
                    if (actionResult == AdActionHandler.AdActionResult.PARTIAL)
                    {
                        ad.setAdStatus(Ad.AdStatus.PENDING_APP_INSTALL);
                        AnalyticsClient.INSTANCE.getDatabase(this).getAdDao().updateAd(ad);
                        AdAnalyticsReporter.save(this, analytics);
                    }
                    else
                    {
                        AdLifecycleHelper.onAdDisplayFinished(this, ad, analytics);
                    }
                }
                else
                {
                    AdLifecycleHelper.onAdDisplayFinished(this, ad, analytics);
                }
                Message messageFinishVasAd = handler.obtainMessage(2, null);
                handler.sendMessage(messageFinishVasAd);
                break;

            default:
                break;
        }
    }

    /**
     * Each call makes its own single-thread executor and shuts it down right after queuing. The
     * queued task still runs, and the thread ends when it is done. Separate calls are not ordered,
     * so two tasks may run at once.
     */
    public final void runOnExecutor(final Executor2 executor, long adId)
    {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> executeTask(executor, adId));
        service.shutdown();
    }

    private void onOptInNo(DialogInterface dialog, int which)
    {
        dialog.cancel();
        AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VAS_OPT_IN_NO, "");
        AdAnalyticsReporter.setOptIn(analytics, false);
        // FAILED makes the finishing task take the onAdDisplayFinished path and never the
        // pending-install one.
        actionResult = AdActionHandler.AdActionResult.FAILED;
        runOnExecutor(Executor2.FINISH_VAS_AD_EXECUTOR, 0);
    }

    private void onNoNetworkOk(DialogInterface dialog, int which)
    {
        dialog.cancel();
        finishWithResult(AdActionHandler.AdActionResult.FAILED);
    }

    /**
     * FAILED maps to RESULT_CANCELED and any other result to RESULT_OK; for a notification-action
     * launch no result is set, and the activity finishes either way.
     */
    public final void finishWithResult(AdActionHandler.AdActionResult result)
    {
        if (intentAction == null || !intentAction.equalsIgnoreCase("PERFORM_ACTION_ON_NOTIFICATION"))
        {
            Intent resultIntent = new Intent();
            setResult(result == AdActionHandler.AdActionResult.FAILED ? RESULT_CANCELED : RESULT_OK, resultIntent);
        }
        finish();
    }

    public final void showOptInDialog(Context context, Ad ad)
    {
        AdAnalytics adAnalyticsReporter = analytics;
        // Marks optInShown true in the VAS details and writes the JSON back to analytics; the save
        // task below persists it.
        JSONObject vasDetailsJson = AdAnalyticsReporter.getVasDetails(adAnalyticsReporter);
        try
        {
            if (vasDetailsJson.has("optInShown"))
            {
                vasDetailsJson.remove("optInShown");
            }
            vasDetailsJson.put("optInShown", true);
            AdAnalyticsReporter.setVasDetails(vasDetailsJson, adAnalyticsReporter);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Persists on a background thread while the dialog is built.
        runOnExecutor(Executor2.SAVE_VAS_INFO_TO_DB_EXECUTOR, 0L);
        String title = ad.getVasInfo().getPreSubscriptionTitle();
        String body = ad.getVasInfo().getPreSubscriptionText();
        String optInText = ad.getVasInfo().getPreSubscriptionPositiveText();
        DialogInterface.OnClickListener yesListener = (dialog, which) -> VasControllerActivity.this.onOptInYes(dialog, which);
        String optOutText = ad.getVasInfo().getPreSubscriptionNegativeText();
        DialogInterface.OnClickListener noListener = (dialog, which) -> VasControllerActivity.this.onOptInNo(dialog, which);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setPositiveButton(optInText, yesListener);
        builder.setNegativeButton(optOutText, noListener);
        // Non-cancellable on both the builder and the dialog, so back and outside taps do nothing;
        // the user must pick a button.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VAS_OPT_IN_DISPLAY, "");
        AdSdkController.triggerEvent(getApplicationContext(), ad.getId(), EventTracker.EVENT.VAS_DOUBLE_OPT.toString());
    }

    /**
     * Takes the subscription outcome and records activationStatus and ackDisplayed in the VAS
     * details. It then picks the message and button label, queues the acknowledgement upload, and
     * shows the result dialog unless the activity is finishing.
     */
    public final void showAcknowledgement(Context context, VasResponse response, boolean activationStatus)
    {
        AdAnalytics adAnalyticsReporter = analytics;
        JSONObject vasDetailsJson = AdAnalyticsReporter.getVasDetails(adAnalyticsReporter);
        try
        {
            if (vasDetailsJson.has("activationStatus"))
            {
                vasDetailsJson.remove("activationStatus");
            }
            vasDetailsJson.put("activationStatus", activationStatus);
            AdAnalyticsReporter.setVasDetails(vasDetailsJson, adAnalyticsReporter);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        Ad ad = this.ad;
        String statusMessage;
        // A null response or a null server message falls back to the ad's default failure text.
        if (response == null || response.getMessage() == null)
        {
            statusMessage = ad.getVasInfo().getDefaultFailureText();
        }
        else
        {
            statusMessage = response.getMessage();
        }
        adAnalyticsReporter = analytics;
        vasDetailsJson = AdAnalyticsReporter.getVasDetails(adAnalyticsReporter);
        try
        {
            if (vasDetailsJson.has("ackDisplayed"))
            {
                vasDetailsJson.remove("ackDisplayed");
            }
            vasDetailsJson.put("ackDisplayed", true);
            AdAnalyticsReporter.setVasDetails(vasDetailsJson,adAnalyticsReporter);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The same action object goes to the click listener, so the button label and the action
        // performed refer to one handler.
        AdActionHandler action = AdActionFactory.create(ad.getAdActionType(), ad.getActionData());
        String actionText;
        // Uses the action's own label only on success with an action present; otherwise the ad's
        // default action text.
        if (response != null && response.getStatus().equalsIgnoreCase("Success") && action != null)
        {
            actionText = action.getActionText(context, ad);
        }
        else
        {
            actionText = ad.getVasInfo().getDefaultActionText();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(statusMessage);
        builder.setPositiveButton(actionText,new ConfirmationClickListener(this,response,action,ad));
        VasAcknowledgementDTO acknowledgementDTO = new VasAcknowledgementDTO();
        acknowledgementDTO.setCampaignId(this.ad.getCampaignId());
        acknowledgementDTO.setAckStatus("SUCCESS");
        acknowledgementDTO.setTxnId(transactionId);
        boolean cpidChange = AdSdkController.permissionLaunchPending;
        Bundle bundle = new Bundle();
        bundle.putString("VAS_ACKNOWLEDGEMENT_INFO", acknowledgementDTO.toString());
        HashMap<String, Class> services = ServiceRegistry.WORKERS;
        // The action name and the VAS_ACKNOWLEDGEMENT_INFO key match what
        // IUVasService.handleIntent reads.
        new WorkScheduler().enqueueWork(this, "VAS_SERVICE", IUVasService.Action.ACKNOWLEDGEMENT.toString(), bundle);
        // context must be an Activity, or the cast throws. If it is finishing, the dialog is
        // skipped, but the acknowledgement is already queued.
        if (!((Activity) context).isFinishing())
        {
            builder.setCancelable(false);
            builder.show();
            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VAS_CONFIRMATION_DISPLAY, "");
            AdSdkController.triggerEvent(getApplicationContext(), ad.getId(), EventTracker.EVENT.VAS_RESULT_DISPLAY.toString());
        }
    }

    /**
     * Non-cancellable dialog whose only button ends the activity with FAILED.
     */
    public final void showNoNetworkDialog()
    {
        String message = getString(R.string.no_network_message);
        Resources resource = getResources();
        String okText = resource.getString(R.string.button_ok);
        DialogInterface.OnClickListener noNetworkListener = (dialog, which) -> onNoNetworkOk(dialog, which);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(okText, noNetworkListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intentAction = getIntent().getAction();
        // Portrait is requested only below Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before any content view is set, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Bound to the main looper so background tasks can hand UI work back to the main thread.
        handler = new VasMessageHandler(this, Looper.getMainLooper());
        if (getIntent().getExtras() != null)
        {
            if (getIntent().getExtras().getString("adObjString") != null)
            {
                adObjectJson = getIntent().getExtras().getString("adObjString");
            }
            if (getIntent().getExtras().getString("analyticsObjString") != null)
            {
                analyticsObjectJson = getIntent().getExtras().getString("analyticsObjString");
            }
            // With both JSON extras, the ad is parsed in place and the opt-in dialog appears at
            // once; otherwise the ad is loaded by id in the background.
            if (adObjectJson != null && analyticsObjectJson != null)
            {
                ad = new JsonMapper().fromJson(adObjectJson, Ad.class);
                analytics = new JsonMapper().fromJson(analyticsObjectJson, AdAnalytics.class);
                if (ad.isVasAd())
                {
                    ad.getVasInfo();
                }
                showOptInDialog(this, ad);
            }
            else
            {
                // A missing ADID reads as 0, which passes the adId > -1 test and starts a fetch
                // for id 0.
                long adId = getIntent().getExtras().getLong("ADID");
                if (adId > -1)
                {
                    runOnExecutor(Executor2.FETCH_AD_INFO_EXECUTOR, adId);
                }
                else
                {
                    finishWithResult(AdActionHandler.AdActionResult.FAILED);
                }
            }
        }
        else
        {
            finishWithResult(AdActionHandler.AdActionResult.FAILED);
        }
        // Set after the dialog or fetch has started; they are read only later, when the
        // subscription task runs after the user accepts.
        deviceId = AppStateManager.getDeviceId(this);
        // An empty string is used when no organization is stored.
        organization = getSharedPreferences("IU_DORLAZA", MODE_PRIVATE).getString("PREF_ORGANIZATION", "");
    }

    /**
     * Example: with 4000 ms already stored, a resume at 10000 and a call at 13000 store
     * AdDisplayTime 7000. The value is written into the analytics object only, not to storage.
     */
    public final void saveDisplayTime()
    {
        long totalDisplayTime;
        long previousTime = AdAnalyticsReporter.getDisplayTime(analytics);
        int p = ApiConstants.mode;
        long newDisplayTime =  (System.currentTimeMillis() - resumeTimeMillis);
        totalDisplayTime = newDisplayTime + previousTime;
        AdAnalytics adAnalyticsReporter = analytics;
        try
        {
            JSONObject additionalAnalytics = AdAnalyticsReporter.getAdditionalAnalytics(adAnalyticsReporter);
            // Refreshes the update timestamp and writes the new JSON back as a string.
            adAnalyticsReporter.setUpdateTimeStamp(System.currentTimeMillis());
            additionalAnalytics.put("AdDisplayTime", totalDisplayTime);
            adAnalyticsReporter.setAdditionalAnalytics(additionalAnalytics.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        p = ApiConstants.mode;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Each pause adds the time since the latest resume.
        saveDisplayTime();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }
}
