/*
 * Decides whether an ad engagement may be shown now and, if so, launches the in-app video screen
 * with the engagement and its ad serialized as JSON. tryShow is the main path: it checks the
 * on-screen state, the day-and-hour window and six delivery limits, then createAnalytics loads the
 * ad and its analytics row before the activity starts. The limit checks read a per-scope "limits"
 * table and all write the shared lastLimit, so they are synchronized on the instance. The
 * SdkPreferenceState "showing" flag is set before launch and cleared in closeInAppVideo, and it
 * keeps a second video from opening. Install results and delivery bookkeeping run on short-lived
 * background threads.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.activities.InAppVideoActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Responsable del control, validación y despliegue del Ad Engagement
 */
public final class AdDisplayManager {

    public final Context context;
    public static AdDisplayManager instance;

    public AdDisplayManager(Context context) {
        this.context = context;
    }

    /**
     * @param context la instancia del contexto para las dependencias staticas
     * @return la instancia de singleton
     */
    public synchronized static AdDisplayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdDisplayManager(context);
        }
        return instance;
    }

    /**
     * When true, tryShow stops before creating analytics or launching the video.
     */
    public boolean suppressed = false;
    /** An ad screen shown from the background takes over; in-app messages wait. */
    public boolean backgroundSuppressed = false;
    public boolean activityFinishing = false;
    /**
     * Set by onEvent; it selects the analytics path in createAnalytics and which session time
     * checkStartupTimeout reads.
     */
    public boolean fromEvent = false;
    /**
     * Written by tryShow and cleared just before the video activity starts.
     */
    public Activity currentActivity;
    /**
     * The Ad loaded by createAnalytics for the engagement being shown, not the AdEngagement
     * parameter that tryShow also names ad.
     */
    public Ad ad;
    /**
     * Analytics row of the current display; null when createAnalytics could not produce one.
     */
    public AdAnalytics analytics;
    /**
     * Limit read by the most recent check method, or -1 when a category check found no categories;
     * checkDeliveryLimits reads it right after each check.
     */
    public int lastLimit;

    /**
     * Runs on a background thread through dispatchInstallResult. Only a PARTIAL result for an
     * install or survey action is persisted: install actions move the ad to PENDING_APP_INSTALL, a
     * survey keeps its status, and in both cases the ad and the current analytics are saved.
     */
    private void onInstallPartial(AdActionHandler.AdActionResult aar) {
        if ((ad.getAdActionType() == Ad.AdActionType.INSTALL_SERVER || ad.getAdActionType() == Ad.AdActionType.INSTALL_APPSTORE || ad.getAdActionType() == Ad.AdActionType.OPEN_SURVEY) && aar == AdActionHandler.AdActionResult.PARTIAL) {
            if (ad.getAdActionType() != Ad.AdActionType.OPEN_SURVEY) {
                ad.setAdStatus(Ad.AdStatus.PENDING_APP_INSTALL);
            }
            AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().updateAd(ad);
            AdAnalyticsReporter.save(context, analytics);
        }
    }

    /**
     * Runs the same six checks as tryShow, in reverse order, and folds them into one flag. Each
     * step is true when its own check fails; when the check passes, the previous result carries
     * through only if that check's limit is -1 or lower, and otherwise the step is false. A true
     * result reports "Delivery limit reached", while false marks the engagement delivered and
     * saves the analytics. It is synchronized because lastLimit is written by each check and read
     * right after it.
     */
    private synchronized void checkDeliveryLimits(AdEngagement ae) {
        String sessionUUID = AppStateManager.getUUIdCurrentSession(context);
        boolean canShow;
        boolean isInLimits;

        lastLimit = -1;

        // get message history delivery
        isInLimits = !checkMessageCount(ae, sessionUUID);

        // get count history
        isInLimits = !checkCategoryCount(ae, sessionUUID) || (lastLimit <= -1 && isInLimits);

        // get count history delivery
        isInLimits = !checkGlobalCount(ae, sessionUUID) || (lastLimit <= -1 && isInLimits);

        // get delivery times by message
        isInLimits = !checkMessageTime(ae) || (lastLimit <= -1 && isInLimits);

        // get delivery times by category
        isInLimits = !checkCategoryTime(ae) || (lastLimit <= -1 && isInLimits);

        // get delivery times by global
        canShow = !checkGlobalTime(ae) || (lastLimit <= -1 && isInLimits);

        if (canShow) {
            AdAnalyticsReporter.reportFailure(analytics, "Delivery limit reached", context);
        } else {
            // Only the first category is recorded; a null or empty list passes null.
            AdAnalyticsReporter.markDelivered(context, analytics, ae.getId(), ae.getDisplayWhen().getCategories() != null && !ae.getDisplayWhen().getCategories().isEmpty() ? ae.getDisplayWhen().getCategories().get(0) : null);
            AdAnalyticsReporter.save(context, analytics);
        }
    }

    /**
     * Map keys are Calendar.DAY_OF_WEEK values (Sunday is 1), and each period holds a start and an
     * end "HH:mm" string. A null or empty map, or an empty period list for today, allows display,
     * but a non-empty map with no entry for today forbids it. Only whole hours are compared, and
     * now must lie strictly between them: for ["09:30", "17:00"], 12:10 gives 9 < 12 < 17 and
     * passes, while 09:45 gives hour 9 and fails. Malformed times throw ParseException.
     */
    public static boolean isInDisplayWindow(Map<Integer, ArrayList<ArrayList<String>>> map) throws ParseException {
        boolean isTimeOk = false;
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        if (map != null && map.size() > 0) {
            ArrayList<ArrayList<String>> list = map.get(today);
            if (list != null) {

                // get hour now
                Calendar calendarNow = Calendar.getInstance();
                int now = calendarNow.get(Calendar.HOUR_OF_DAY);
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");

                if (list.size() > 0) {
                    for (ArrayList<String> period : list) {
                        // get starting hour from format HH:mm
                        Date date = df.parse(period.get(0));
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTime(date);
                        int start = calendar1.get(Calendar.HOUR_OF_DAY);

                        // An end of "00:00" means midnight at the close of the day, so it is read
                        // as 23:59:59, giving end hour 23 instead of 0.
                        date = period.get(1).equals("00:00") ? new SimpleDateFormat("HH:mm:ss").parse("23:59:59") : df.parse(period.get(1));
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTime(date);
                        int end = calendar2.get(Calendar.HOUR_OF_DAY);

                        if (now > start && now < end) {
                            isTimeOk = true;
                            break;
                        }
                    }
                } else {
                    // no periods configured for today
                    isTimeOk = true;
                }
            }
        } else {
            isTimeOk = true;
        }

        return isTimeOk;
    }

    /**
     * Clears the showing flag before anything else, so the flag is reset even if finishing fails.
     * The video screen is finished only when it is the tracker's previous activity.
     */
    public final void closeInAppVideo() {
        try {
            SdkPreferenceState.getInstance(context).showing = false;
            if ((ActivityTracker.getInstance().previousActivity != null) && (ActivityTracker.getInstance().previousActivity.getLocalClassName().contains("InAppVideoActivity"))) {
                ActivityTracker.getInstance().previousActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the ad by id and chooses its analytics row. For an event-triggered engagement with at
     * least one recorded delivery, a new row is inserted and sent, with the ad id suffixed by the
     * count minus one (3 deliveries give "_2"), and an ad with id -1 gets no row. Otherwise the
     * existing row for the ad id is fetched. If there is still no row, the ad is marked infeasible
     * and closeInAppVideo runs.
     */
    public final void createAnalytics(long adEngagement, long adIdFromEngagement) {
        ad = AdLifecycleHelper.loadAd(context, adIdFromEngagement);

        // get the delivery count from database
        EngagementRepository db = EngagementRepository.getInstance(context);
        AnalyticsClient injector = AnalyticsClient.INSTANCE;
        int deliveryCount = injector.getDatabase(db.context).getAdEngagementUsageDao().countAnalytics(adEngagement);
        if (fromEvent && deliveryCount > 0 && ad != null) {
            if (ad.getId() == -1L) {
                analytics = null;
            } else {
                analytics = new AdAnalytics();
                analytics.setAdId(ad.getAdId() + "_" + (deliveryCount - 1));
                analytics.setAid(ad.getId());
                analytics.setCampaignId(ad.getCampaignId());
                analytics.setAdDeliveryTimeEpoch(ad.getAdScheduledEpoch());
                analytics.setUpdateTimeStamp(System.currentTimeMillis());
                analytics.setId(injector.getDatabase(context).getAdAnalyticsDao().insert(analytics));
                AdAnalyticsReporter.send(context, analytics);
            }
        } else {
            analytics = AdAnalyticsReporter.getAnalytics(context, adIdFromEngagement);
        }

        if (analytics == null) {
            AdLifecycleHelper.markAdInfeasible(context, ad, "Ad is either duplicate or failed to insert");
            closeInAppVideo();
        }
    }

    /**
     * The parameter ad is the engagement, while this.ad is the Ad that createAnalytics fills.
     * Display passes three gates in turn: nothing showing and a portrait foreground activity; then
     * a session, the display window and all six limits; then a foreground screen that is not an ad
     * container or survey, with display not suppressed. An exception inside any gate counts as a
     * no.
     */
    public final void tryShow(final AdEngagement ad) {
        boolean canShow = false;
        boolean isInLimits = false;

        try {
            // onEvent passes a null engagement only while a video is showing, so this gate fails
            // and the null is never dereferenced.
            if (!SdkPreferenceState.getInstance(context).showing && getCurrentActivity() != null) {
                // double check the orientation
                if (getCurrentActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    canShow = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsEventLogger.logEvent(instance.analytics, AnalyticsEvents.TypeAnalyticEvents.ERROR, e.getMessage());
        }

        if (canShow) {
            try {
                String sessionUUID = AppStateManager.getUUIdCurrentSession(context);

                // get delivery days and times for engagement
                if (sessionUUID != null && isInDisplayWindow(ad.getDisplayWhen().getDaysAndTime())) {
                    // get the gps ids for engagement
                    ad.getDisplayWhen().getPoiIds();

                    // get message updates delivery
                    isInLimits = checkGlobalTime(ad) && checkCategoryTime(ad) && checkMessageTime(ad);

                    // get message history delivery
                    isInLimits = isInLimits && checkGlobalCount(ad, sessionUUID) && checkCategoryCount(ad, sessionUUID) && checkMessageCount(ad, sessionUUID);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsEventLogger.logEvent(instance.analytics, AnalyticsEvents.TypeAnalyticEvents.ERROR, e.getMessage());
                isInLimits = false;
            }

            if (isInLimits) {
                try {
                    Context c = instance.context;
                    currentActivity = getCurrentActivity();
                    if (currentActivity != null) {
                        String activeActivityName = currentActivity.getLocalClassName();
                        boolean internetOrSurvey = activeActivityName.contains("AdContainerActivity") || activeActivityName.contains("SurveyActivity");
                        if (!internetOrSurvey && !suppressed) {
                            // create analytics
                            createAnalytics(ad.getId(), ad.getAdId());

                            // The showing flag is read again because it may have changed since the
                            // first gate; the startup timeout can still cancel the display after
                            // analytics were created.
                            if (this.ad != null && checkStartupTimeout(ad) && !SdkPreferenceState.getInstance(c).showing) {
                                // we are ready to display
                                SdkPreferenceState.getInstance(c).showing = true;
                                Intent intent = new Intent(c, InAppVideoActivity.class);
                                // Needed because the stored context may not be an Activity, and
                                // starting an activity from a non-Activity context requires a new
                                // task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                JsonMapper serializer = new JsonMapper();
                                String engagementData = serializer.toJson(ad);
                                String adData = serializer.toJson(this.ad);

                                intent.putExtra("EXTRA_ADENGAGEMENT", engagementData);
                                intent.putExtra("EXTRA_AD", adData);

                                // remove reference to the current activity
                                getInstance(c).currentActivity = null;

                                c.startActivity(intent);
                            }
                            // If the video did not launch, currentActivity keeps the activity
                            // found above; the reset below runs only when this branch is skipped.
                            return;
                        }
                    }
                    // Reached when there is no foreground activity, when it is an ad container or
                    // survey screen, or when display is suppressed.
                    currentActivity = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For startup engagements, false when no session time is recorded or more than timeout seconds
     * have passed since it. For the others, false when more than timeout seconds have passed since
     * the last custom event.
     */
    public final boolean checkStartupTimeout(final AdEngagement ae){
        final long now = Calendar.getInstance().getTime().getTime();
        // Read for both branches but used only for non-startup engagements.
        final long start = SdkPreferenceState.getInstance(context).lastCustomEventTime;
        if (ae.getDisplayWhen().getStartup()){
            Long session = fromEvent ? SdkPreferenceState.getInstance(context).eventSessionTime : SdkPreferenceState.getInstance(context).sessionTime;
            // The timeout is in seconds: 30 gives 30000 ms, so a session that started 31 s ago
            // fails.
            Long timeout = ae.getDisplayWhen().getTimeout().intValue() * 1000L;
            new StringBuilder().append("Now: ").append(now).append("\n").append("Session Time: ").append(session).append("\n").append("Timeout: ").append(timeout);
            if(session == null || (now - session) > timeout){
                AnalyticsEventLogger.logEvent(instance.analytics, AnalyticsEvents.TypeAnalyticEvents.ERROR, "timeout");
                return false;
            }
        } else if((now-start) > ae.getDisplayWhen().getTimeout().intValue()*1000){
            AnalyticsEventLogger.logEvent(instance.analytics, AnalyticsEvents.TypeAnalyticEvents.ERROR, "timeout");
            return false;
        }
        return true;
    }

    /**
     * Cleans expired engagements first, then marks the display as event-driven and offers the
     * engagement matched to the event to tryShow. Exceptions are printed and swallowed.
     */
    public final void onEvent(final String event) {
        try {
            cleanExpiredEngagements();
            fromEvent = true;
            AdEngagement ae = EngagementRepository.getInstance(context).getEngagementForEvent(event);
            if (ae != null || SdkPreferenceState.getInstance(context).showing) {
                tryShow(ae);
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the engagement table with the current time in milliseconds and marks the ad of each
     * returned engagement expired; an empty result does nothing.
     */
    public final void cleanExpiredEngagements() {
        // removes the ads of all expired engagements
        EngagementRepository db = EngagementRepository.getInstance(context);
        ArrayList<AdEngagement> engagements = (ArrayList<AdEngagement>) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementDao().getStoppingAfter(Calendar.getInstance().getTime().getTime());
        for (AdEngagement ad : engagements) {
            AdLifecycleHelper.markAdExpired(db.context, AdLifecycleHelper.loadAd(db.context, ad.getAdId()));
        }
    }

    /**
     * Each "limits" entry is a list read by position: index 0 is a count allowed within a time
     * window, index 1 that window in seconds, and index 2 a count allowed per session, with -1 at
     * index 0 or 2 disabling the check. This check compares the session's deliveries with "global"
     * index 2: with a limit of 5, 4 earlier deliveries pass and 5 block.
     */
    public final synchronized boolean checkGlobalCount(final AdEngagement ad, final String sessionUUID) {
        boolean isInLimits;
        final int limit = ad.getDisplayWhen().getLimits().get("global").get(2);
        lastLimit = limit;
        final EngagementRepository db = EngagementRepository.getInstance(context);
        final int totalDeliveries = (int) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().countGlobalDeliveries(sessionUUID);
        isInLimits = totalDeliveries < limit || limit == -1;
        return isInLimits;
    }

    /**
     * Counts global delivery rows against a cutoff of now minus the index 1 seconds and compares
     * the total with index 0; a window of 3600 puts the cutoff one hour back. Expired usage rows
     * are deleted before counting, so this check also prunes the table.
     */
    public final synchronized boolean checkGlobalTime(final AdEngagement ad) {
        boolean isInLimits;
        final int limit = ad.getDisplayWhen().getLimits().get("global").get(0);
        lastLimit = limit;
        final int limitSecondsOfLastUpdate = ad.getDisplayWhen().getLimits().get("global").get(1);
        final EngagementRepository db = EngagementRepository.getInstance(context);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, -limitSecondsOfLastUpdate);
        AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().deleteExpired();
        final long to = c.getTime().getTime();
        final int totalRecords = (int) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().getGlobalDeliveryRows(to);
        isInLimits = totalRecords < limit || limit == -1;
        return isInLimits;
    }

    /**
     * Works like the global count but counts only this engagement's deliveries in the session,
     * against "message" index 2.
     */
    public final synchronized boolean checkMessageCount(final AdEngagement ad, final String sessionUUID) {
        boolean isInLimits;
        final int limit = ad.getDisplayWhen().getLimits().get("message").get(2);
        lastLimit = limit;
        final EngagementRepository db = EngagementRepository.getInstance(context);
        final long engagementId = ad.getId();
        final int totalReceipts = (int) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().countEngagementDeliveries(engagementId, sessionUUID);
        isInLimits = totalReceipts < limit || limit == -1;
        return isInLimits;
    }

    /**
     * Window check on this engagement's own rows, using "message" indexes 0 and 1; unlike the
     * global window check, it deletes nothing.
     */
    public final synchronized boolean checkMessageTime(final AdEngagement ad) {
        boolean isInLimits;
        final int limit = ad.getDisplayWhen().getLimits().get("message").get(0);
        lastLimit = limit;
        final int limitSecondsOfLastUpdate = ad.getDisplayWhen().getLimits().get("message").get(1);
        final long engagementId = ad.getId();
        final EngagementRepository db = EngagementRepository.getInstance(context);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, -limitSecondsOfLastUpdate);
        final long to = c.getTime().getTime();
        final int totalRecords = (int) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().getEngagementDeliveryRows(engagementId, to);
        isInLimits = totalRecords < limit || limit == -1;
        return isInLimits;
    }

    /**
     * Uses only the first category. With no categories the check passes and sets lastLimit to -1,
     * so checkDeliveryLimits carries the previous result through.
     */
    public final synchronized boolean checkCategoryCount(final AdEngagement ad, final String sessionUUID) {
        boolean isInLimits;
        final ArrayList<String> categories = ad.getDisplayWhen().getCategories();
        if (categories == null || categories.size() == 0) {
            lastLimit = -1;
            return true;
        }
        final int limit = ad.getDisplayWhen().getLimits().get("category").get(2);
        lastLimit = limit;
        final EngagementRepository db = EngagementRepository.getInstance(context);
        final int totalDeliveries = (int) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().countCategoryDeliveries(categories.get(0), sessionUUID);
        isInLimits = totalDeliveries < limit || limit == -1;
        return isInLimits;
    }

    /**
     * Window check for the first category, using "category" indexes 0 and 1; the same
     * empty-category rule applies.
     */
    public final synchronized boolean checkCategoryTime(final AdEngagement ad) {
        boolean isInLimits;
        final ArrayList<String> categories = ad.getDisplayWhen().getCategories();
        if (categories == null || categories.size() == 0) {
            lastLimit = -1;
            return true;
        }
        final int limit = ad.getDisplayWhen().getLimits().get("category").get(0);
        lastLimit = limit;
        final int secondsToCheck = ad.getDisplayWhen().getLimits().get("category").get(1);
        final EngagementRepository db = EngagementRepository.getInstance(context);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, -secondsToCheck);
        final long to = c.getTime().getTime();
        final int totalRecords = (int) AnalyticsClient.INSTANCE.getDatabase(db.context).getAdEngagementUsageDao().getCategoryDeliveryRows(categories.get(0), to);
        isInLimits = totalRecords < limit || limit == -1;
        return isInLimits;
    }

    /**
     * When the video screen itself is in front, the activity beneath it is returned instead, and
     * that can be null.
     */
    public final Activity getCurrentActivity() {
        Activity activity = ActivityTracker.getInstance().currentActivity;
        if (activity instanceof InAppVideoActivity) {
            activity = ActivityTracker.getInstance().previousActivity != null ? ActivityTracker.getInstance().previousActivity : null;
        }
        return activity;
    }

    /**
     * Each call makes its own single-thread executor; shutdown lets the submitted task finish
     * before the thread ends, so separate calls can overlap.
     */
    public final void dispatchInstallResult(final AdActionHandler.AdActionResult result) {
        final ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(() -> onInstallPartial(result));
        exec.shutdown();
    }

    /**
     * Uses the same pattern for checkDeliveryLimits, whose synchronized body keeps overlapping
     * runs from interleaving on lastLimit.
     */
    public final void dispatchDeliveryCheck(AdEngagement ad) {
        final ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(() -> checkDeliveryLimits(ad));
        exec.shutdown();
    }

}
