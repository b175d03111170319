package dorlaza.iu.com.amlibrary.services;

import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.DeviceInfo;
import dorlaza.iu.com.amlibrary.data.DeviceUsage;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import dorlaza.iu.com.amlibrary.diagnostics.DiagnosticCommandHandler;
import dorlaza.iu.com.amlibrary.dto.CallHomeDTO;
import dorlaza.iu.com.amlibrary.instructions.Instruction;
import dorlaza.iu.com.amlibrary.worker.PostOreoWorker;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdAnalyticsReporter;
import unnamed.AdContentDownloader;
import unnamed.AdLifecycleHelper;
import unnamed.AdParseException;
import unnamed.AdParser;
import unnamed.AnalyticsClient;
import unnamed.ApiUrlBuilder;
import unnamed.DeviceInfoCollector;
import unnamed.DiagnosticsReporter;
import unnamed.RegistrationHelper;
import unnamed.WorkScheduler;

/**
 * The SDK's exchanges about ads with the ads server: download the ads (adapi/v4/ads) and their
 * assets, the instructions of a dormant device, the call home with analytics and trackers
 * (device/v3/callHome), tracking URLs, and the ad checks the host app asks for.
 */
public class AdFetchService extends IUIntentService {

    public enum ServiceAction {
        CLEAN_EXPIRED_ADS, DISPLAY_AD, DOWNLOAD_ADS, DOWNLOAD_ADS_DELAY, DOWNLOAD_INSTRUCTIONS, DOWNLOAD_MANAGER_EVENT,
        GET_AD_AVAILABILITY, GET_AD_STATUS, GET_STATUS, POST_DATA, RETRIEVE_AD_CONTENT, RETRIEVE_PENDING_ASSETS, SETUP_TIMER,
        STOP_TIMER, SYNC_TRACKERS
    }

    public AdFetchService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private String adsUrl(String path) {
        return "https://ads-api.example/adapi/v4/" + path + ApiUrlBuilder.getAppParams(context) + ApiUrlBuilder.getDeviceParams(context)
                + ApiUrlBuilder.getSdkParams(context) + "&organization=" + ConfigManager.getOrganization(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        switch (ServiceAction.valueOf(intent.getAction())) {
            case DOWNLOAD_ADS:
            case DOWNLOAD_ADS_DELAY:
                downloadAds(intent.getBooleanExtra("INTERSTITIAL_AD", false));
                break;
            case RETRIEVE_AD_CONTENT: {
                Ad ad = db.getAdDao().getAdById(intent.getLongExtra("REFERENCE_ID", -1));
                if (ad != null) {
                    new AdContentDownloader().downloadAdAssets(context, ad);
                }
                break;
            }
            case DOWNLOAD_MANAGER_EVENT: {
                // a file of the ad finished (or failed): its assets are checked again, then the next file
                Ad ad = db.getAdDao().getAdById(intent.getLongExtra("REFERENCE_ID", -1));
                if (ad != null && ad.getAdStatus() != Ad.AdStatus.FINISHED) {
                    new AdContentDownloader().downloadAdAssets(context, ad);
                }
                AdSdkController.checkDownload(context);
                break;
            }
            case RETRIEVE_PENDING_ASSETS:
                for (Ad ad : db.getAdDao().getAdsByStatus(Ad.AdStatus.PENDING_ASSETS.toString())) {
                    new AdContentDownloader().downloadAdAssets(context, ad);
                }
                break;
            case CLEAN_EXPIRED_ADS:
                for (Ad ad : db.getAdDao().getAllAds()) {
                    if (AdLifecycleHelper.isExpired(ad)) {
                        if (ad.getAdStatus() != Ad.AdStatus.FINISHED) {
                            AdLifecycleHelper.markAdExpired(context, ad);
                        }
                        AdLifecycleHelper.deleteAd(context, ad);
                    }
                }
                break;
            case DOWNLOAD_INSTRUCTIONS:
                downloadInstructions();
                break;
            case POST_DATA:
                callHome();
                break;
            case SYNC_TRACKERS:
                syncTrackers();
                break;
            case DISPLAY_AD:
                AdSdkController.showAdInterstitial(context);
                break;
            case GET_AD_AVAILABILITY: {
                boolean available = !db.getAdDao().getAdsByStatus(Ad.AdStatus.READY.toString()).isEmpty();
                AppStateManager.setInterstitialAdAvailable(context, available);
                AdHelper.sendAdCheckStatus(context, available ? IUApp.AdDisplayState.AD_AVAILABLE : IUApp.AdDisplayState.AD_NOT_AVAILABLE);
                break;
            }
            case GET_AD_STATUS: {
                long reference = intent.getLongExtra("REFERENCE_ID", -1);
                Ad ad = db.getAdDao().getAdById(reference);
                IUApp.AdDisplayState state = ad == null ? IUApp.AdDisplayState.AD_NOT_AVAILABLE
                        : ad.getAdStatus() == Ad.AdStatus.READY ? IUApp.AdDisplayState.AD_AVAILABLE
                        : ad.getAdStatus() == Ad.AdStatus.FINISHED ? IUApp.AdDisplayState.AD_DISPLAY_FINISHED
                        : IUApp.AdDisplayState.PROCESSING;
                AdHelper.sendAdCheckStatusWithReference(context, state, reference);
                break;
            }
            case GET_STATUS:
                new DiagnosticCommandHandler(context).sendReply(intent.getStringExtra("CallingPackage"), DiagnosticsReporter.getStatus(context));
                break;
            case SETUP_TIMER:
                new WorkScheduler().scheduleOreoJobs(context);
                break;
            case STOP_TIMER:
                PostOreoWorker.cancelWork(context, "543219876");
                PostOreoWorker.cancelWork(context, "543215876");
                PostOreoWorker.cancelWork(context, "543219896");
                break;
        }
    }

    /** GETs the ads of the organization, stores the new ones and fetches their assets. */
    private void downloadAds(boolean interstitial) {
        JSONObject answer = getJson(adsUrl("ads"));
        if (answer == null) {
            return;
        }
        AppStateManager.setLastAdSyncTime(context, System.currentTimeMillis());
        AppStateManager.setDownloadFlag(context, false);
        AdParser parser = new AdParser();
        List<Ad> ads = parser.parseAds(context, answer);
        AdLifecycleHelper.saveAds(context, ads, false);
        AdAnalyticsReporter.reportReceived(context, ads);
        if (interstitial) {
            AppStateManager.setInterstitialAdAvailable(context, !ads.isEmpty());
        }
        List<Instruction> instructions = parser.getInstructions(answer);
        if (instructions != null) {
            runInstructions(instructions);
        }
        for (Ad ad : ads) {
            new AdContentDownloader().downloadAdAssets(context, ad);
        }
    }

    /** GETs the instructions of a dormant device and runs them. */
    private void downloadInstructions() {
        JSONObject answer = getJson(adsUrl("instructions"));
        if (answer == null) {
            return;
        }
        AppStateManager.setLastInstructionFetchTime(context, System.currentTimeMillis());
        AppStateManager.setDownloadInstrFlag(context, false);
        List<Instruction> instructions = new AdParser().getInstructions(answer);
        if (instructions != null) {
            runInstructions(instructions);
        }
        new RegistrationHelper().handleRequest(context, RegistrationHelper.RegistrationTrigger.INSTRUCTIONS);
    }

    private void runInstructions(List<Instruction> instructions) {
        for (Instruction instruction : instructions) {
            if (instruction.getCode() == null) {
                continue;
            }
            switch (instruction.getCode()) {
                case RE_REGISTER:
                    AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                    AdSdkController.registerDevice(context);
                    break;
                case SYNC_DATA:
                    AdSdkController.fetchAds(context);
                    break;
                case CANCEL_CAMPAIGN:
                    AdSdkController.removeCampaign(context, instruction.getValue());
                    break;
                case DUMP_DATA:
                    AppStateManager.markDeviceStatusDumpNeeded(context, true);
                    AdSdkController.fetchAds(context);
                    break;
            }
        }
    }

    /**
     * POSTs the call home: the device, its usage, the analytics and tracked events to send. The sent
     * ones are marked synced; an answer telling of waiting ads has them downloaded.
     */
    private void callHome() {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        CallHomeDTO callHome = new CallHomeDTO(AppStateManager.getDeviceId(context));
        DeviceInfoCollector collector = new DeviceInfoCollector();
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            collector.collectDeviceInfo(context, deviceInfo);
            callHome.setDeviceInfo(deviceInfo);
        } catch (AdParseException e) {
            // no organization yet: the call home goes without device info
        }
        DeviceUsage usage = new DeviceUsage();
        collector.collectDeviceUsage(context, usage);
        callHome.setDeviceUsage(usage);
        List<AdAnalytics> analytics = db.getAdAnalyticsDao().getUnsynced();
        callHome.setAnalyticsList(analytics);
        List<EventTracker> trackers = db.getEventTrackerDao().getAllEventTrackers();
        callHome.setTrackerDTOList(trackers);
        List<Survey> surveys = db.getSurveyDao().getByPageState(Survey.PollStatus.POLL_FINISHED.toString());
        for (Survey survey : surveys) {
            survey.setQuestionData(db.getQuestionDataDao().getQuestions(survey.getAdId()));
        }
        callHome.setSurveyList(surveys);
        String url = "https://api-host.example/device/v3/callHome" + ApiUrlBuilder.getExtraParams(context) + ApiUrlBuilder.getTrailingParams(context);
        JSONObject answer = postJson(url, callHome.toString());
        if (answer == null) {
            return;
        }
        for (AdAnalytics item : analytics) {
            item.setToBeSynced(false);
            item.setStatus(AdAnalytics.Status.SYNCHED);
            db.getAdAnalyticsDao().update(item);
        }
        for (EventTracker tracker : trackers) {
            tracker.setToBeSynced(false);
            db.getEventTrackerDao().update(tracker);
        }
        for (Survey survey : surveys) {
            survey.setSurveyPageState(Survey.PollStatus.POLL_SYNCED.toString());
            db.getSurveyDao().update(survey);
        }
        AppStateManager.markDeviceUsageSynchNeeded(context, false);
        AppStateManager.markAnalyticsSynchNeeded(context, false);
        AppStateManager.markDeviceStatusDumpNeeded(context, false);
        AppStateManager.setLastDeviceUsageSynced(context, System.currentTimeMillis());
        if (answer.optBoolean("adsAvailable", false)) {
            AdSdkController.downloadAds(context, false, false);
        }
    }

    /** Calls the tracking URL of each triggered event; the outcome goes with the next call home. */
    private void syncTrackers() {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        for (EventTracker tracker : db.getEventTrackerDao().getPendingTrackers()) {
            boolean tracked = tracker.getEventTrackURL() != null && getJson(tracker.getEventTrackURL()) != null;
            tracker.setTracked(tracked);
            tracker.setErrorReason(tracked ? null : "Tracking URL did not answer");
            tracker.setRetryCount(tracker.getRetryCount() + 1);
            tracker.setLastAttempt(System.currentTimeMillis());
            tracker.setToBeSynced(true);
            db.getEventTrackerDao().update(tracker);
        }
    }
}
