/*
 * Turns server JSON into Ad objects and their nested parts, and decides for each ad whether it can
 * be used on this device. parseAds walks the "ads" array and calls parseAd for each entry. parseAd
 * delegates to createAd, which reads and checks the fields in a fixed order and calls
 * applyDisplayOptions, parseDeliveryWindows, parseFeedback, parseSurvey, parseVasInfo,
 * parseEventTrackers and parseEngagement along the way. Any failure inside createAd reaches
 * parseAd as one AdParseException. parseAd reports it to analytics once per ad id, tells the app
 * no ad is available, and then either rethrows it or returns null. Apart from a log tag the class
 * holds no state; the shared state it touches is the reported-id collection on AdAnalyticsReporter
 * and the IU_DORLAZA shared preferences.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dorlaza.iu.com.amlibrary.cache.StorageCacheFactory;
import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdDisplayOption;
import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.AdEngagement.AdCarouselSlides;
import dorlaza.iu.com.amlibrary.data.AdEngagement.AdInAppContent;
import dorlaza.iu.com.amlibrary.data.AdEngagement.StarsRating;
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.GeoFenceBasic;
import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;
import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.instructions.Instruction;
import dorlaza.iu.com.amlibrary.vas.VasInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON responses received from the server into {@link Ad} objects.
 */

public final class AdParser {
    /**
     * Log tag taken from the runtime class name, used by every Log call in these methods so their
     * output is grouped under the parser's simple class name.
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * Parses the given {@link JSONObject} to create an {@link Ad} object.
     *
     * @param ctx            The context.
     * @param adObject       JSON object representing the ad data.
     * @param shouldRethrown <code>true</code> if the parse exception should be rethrown after it has been reported,
     *                       <code>false</code> otherwise.
     * @return The ad object, or <code>null</code> if the ad could not be used.
     * @throws AdParseException Thrown when parsing fails and <code>shouldRethrown</code> is set.
     */
    public final Ad parseAd(Context ctx, JSONObject adObject, boolean shouldRethrown) throws AdParseException {
        // Only a local default. When createAd fails there is no Ad object to ask, so the catch
        // block below reads the id again from the raw JSON and overwrites this value if the key is
        // present.
        String adId = "0";
        long scheduledEpoch;

        try {
            // createAd does all field checks and rewraps every failure, so any problem with the
            // JSON arrives in the catch below as a single AdParseException whose message already
            // starts with "Error Parsing Ad Data for Ad :" followed by the ad id.
            Ad ad = createAd(ctx, adObject);

            // The install check happens only after a successful parse, so an app-store ad whose
            // JSON is invalid is reported as a parse failure rather than as already installed.
            if (ad.getAdActionType() == Ad.AdActionType.INSTALL_APPSTORE) {
                // actionData1 is passed to AdLifecycleHelper together with the string "0". A
                // non-null result means the advertised package is already present, so the ad has
                // nothing to offer. This path skips the failure reporting and the finish broadcast
                // done in the catch block.
                if (AdLifecycleHelper.checkAppInstalledOrUpgrade(ctx, ad.getActionData1(), "0") != null) {
                    // The advertised app is already installed, so the ad is dropped
                    AppMode.refresh();
                    AdLifecycleHelper.markAdInfeasible(ctx, ad, "Package is already installed");
                    return null;
                }
            }

            return ad;
        } catch (AdParseException e) {

            // The catch block rebuilds an AdAnalytics record straight from the raw JSON, because
            // the failed ad has no parsed object. Each field falls back to a default when its key
            // is absent or unreadable, so a report is always sent however broken the input is.
            String peMsg = e.getMessage();
            AdAnalytics unfeasibleAnalytics = new AdAnalytics();

            //check if adScheduledEpoch exists
            if (adObject.has("adScheduledEpoch")) {
                try {
                    // A present but non-numeric adScheduledEpoch makes getLong throw. The delivery
                    // time is then reported as 0 instead of stopping the report.
                    scheduledEpoch = adObject.getLong("adScheduledEpoch");
                } catch (JSONException ex) {
                    scheduledEpoch = 0;
                }
            } else {
                scheduledEpoch = 0;
            }
            // The delivery time is set in both branches, so the record always carries either the
            // scheduled epoch or 0.
            unfeasibleAnalytics.setAdDeliveryTimeEpoch(scheduledEpoch);

            String campaignId = "0";

            //check if adID exists
            if (adObject.has("adId")) {
                try {
                    adId = adObject.getString("adId");
                    unfeasibleAnalytics.setAdId(adId);
                } catch (JSONException ex) {
                    // A read error for the id is appended to the report message instead of being
                    // thrown, so the original parse failure is still reported. For example,
                    // message "X" becomes "X  -- " followed by the JSON error text.
                    peMsg += "  -- " + ex.getMessage();
                }
            }

            //check if campaign id exists
            if (adObject.has("campaignId")) {
                try {
                    campaignId = adObject.getString("campaignId");
                    // The campaign id is handled like the ad id: it is copied when readable, and a
                    // read error only extends the message.
                    unfeasibleAnalytics.setCampaignId(campaignId);
                } catch (JSONException ex) {
                    peMsg += "  -- " + ex.getMessage();
                }
            }

            // reportedIds lives on AdAnalyticsReporter, not on this parser, so it is shared by
            // every AdParser instance. An ad that fails on every fetch is therefore reported, and
            // causes a refetch, only the first time its id is seen.
            if (!ArrayUtils.contains(AdAnalyticsReporter.reportedIds.toArray(), unfeasibleAnalytics.getAdId())) {
                //report the error only once per ad id
                AdAnalyticsReporter.reportedIds.add(unfeasibleAnalytics.getAdId());
                // The failure is recorded with the combined message and then sent. Both calls use
                // the same analytics record, so the send carries the failure just attached.
                AdAnalyticsReporter.reportFailure(unfeasibleAnalytics, peMsg, ctx);
                AdAnalyticsReporter.send(ctx, unfeasibleAnalytics);

                // A new fetch is requested only together with a first report, so repeated failures
                // of the same id do not each start another fetch.
                AdSdkController.fetchAds(ctx);
            }

            // Runs for every failure, whether reported now or earlier. The app is told no ad is
            // available, and the local FINISH_ACTIVITY broadcast lets any receiver registered for
            // that action close its activity.
            AdHelper.sendAdCheckStatus(ctx, IUApp.AdDisplayState.AD_NOT_AVAILABLE);

            //send broadcast to finish activity
            Intent intent = new Intent("dorlaza.iu.com.amlibrary.FINISH_ACTIVITY");
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);

            // With shouldRethrown false the failure is fully handled here and the method returns
            // null, which is how parseAds uses it. With true the caller gets the same exception as
            // well, after the reporting and broadcast have already happened.
            if (shouldRethrown) {
                throw e;
            }
        }

        return null;
    }

    /**
     * Parses the given {@link JSONArray} to create a list of {@link Instruction} objects.
     *
     * @param instructArray JSON array representing the instruction data.
     * @return ArrayList of the instruction objects parsed before any error.
     */
    public final ArrayList<Instruction> parseInstructions(JSONArray instructArray) {

        // Each array element is turned back into text and mapped through JsonMapper into an
        // Instruction. The single try around the loop means the first bad element ends parsing:
        // the list keeps the instructions before it and drops it and all after it. For example, a
        // failure at index 2 of 5 returns 2 items.
        ArrayList<Instruction> instruction = new ArrayList<>();

        try {

            for (int i = 0; i < instructArray.length(); i++) {
                JSONObject instruct = instructArray.getJSONObject(i);

                instruction.add(new JsonMapper()
                        .fromJson(instruct.toString(), Instruction.class));
            }

        } catch (Exception ex) {
            // The exception is only logged. Callers never see it and cannot tell a shortened list
            // from a complete one.
            Log.e(tag, "Error parsing Instruction JSON:");
        }

        return instruction;
    }

    /**
     * Applies the display options for the ad.
     *
     * @param ctx    The context.
     * @param ad     The ad object.
     * @param adJson JSON object representing the ad data.
     * @throws AdParseException Thrown when the display option is not applicable.
     */
    public final void applyDisplayOptions(Context ctx, Ad ad, JSONObject adJson) throws AdParseException {

        // Must run after the media type is set on the ad, because the notification, action and
        // image defaults below all branch on ad.getMediaType(). createAd then relies on the
        // notification flag and image type set here to decide which URLs it requires.
        try {
            //check if ad display on notification unlock is supported
            if (adJson.has("showAdOnUnlock")) {
                ad.setShowAdOnUnlock(adJson.getBoolean("showAdOnUnlock"));

            } else {
                // Fall back to the stored preference
                SharedPreferences settings = ctx.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                // The stored preference is used only when the JSON has no value. A missing
                // preference counts as false.
                boolean isAdDisplayOnUnlockEnabled = settings.getBoolean("PREF_SHOW_ADS_UNLOCK", false);
                ad.setShowAdOnUnlock(isAdDisplayOnUnlockEnabled);
            }

            // Restricted mode overrides both the JSON value and the preference, so no ad is set to
            // show on unlock in that mode.
            if (AppMode.isRestricted(ctx)) {
                ad.setShowAdOnUnlock(false);
            }

            //check if notification is supported in ad object
            if (adJson.has("showNotification")) {
                ad.setShowNotification(adJson.getBoolean("showNotification"));
            } else {
                // Without an explicit flag notifications default to on, except for
                // PARTIAL_SCREEN_ONLY, FULL_SCREEN_ONLY and SILENT. createAd uses the result to
                // decide whether notification text and title are mandatory or are cleared.
                ad.setShowNotification(true);

                if (ad.getMediaType() == Ad.AdMediaType.PARTIAL_SCREEN_ONLY
                        || ad.getMediaType() == Ad.AdMediaType.FULL_SCREEN_ONLY
                        || ad.getMediaType() == Ad.AdMediaType.SILENT) {
                    ad.setShowNotification(false);
                }
            }
            // notification perform action
            if (adJson.has("performActionOnNotification")) {
                // Order of precedence: an explicit JSON value wins; otherwise NOTIFICATION media
                // forces true; otherwise the result is the inverse of PREF_SHOW_ADS_NOTIFICATION.
                // With the preference absent (false) the result is true, and with it set to true
                // the result is false.
                boolean notific = adJson.getBoolean("performActionOnNotification");
                ad.setPerformActionOnNotification(notific);
            } else if (ad.getMediaType() == Ad.AdMediaType.NOTIFICATION) {
                ad.setPerformActionOnNotification(true);
            } else {
                boolean perform = !ctx.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                        .getBoolean("PREF_SHOW_ADS_NOTIFICATION", false);
                ad.setPerformActionOnNotification(perform);
            }


            // Image ContentType
            Ad.AdImageType imgType = Ad.AdImageType.NONE;
            if (adJson.has("imageContentType")) {
                // An explicit imageContentType must match an AdImageType constant name exactly,
                // including case. An unknown name is not replaced by a default.
                imgType = Ad.AdImageType.valueOf(adJson.getString("imageContentType"));
            } else {
                // Derive the image type from the media type
                switch (ad.getMediaType()) {
                    // Only the partial and full screen media types imply an image type. Every
                    // other media type reaches the default branch and keeps NONE, which later
                    // means no screen image URL is required.
                    case PARTIAL_SCREEN_ONLY:
                    case PARTIAL_SCREEN:
                        imgType = Ad.AdImageType.PARTIAL;
                        break;
                    case FULL_SCREEN:
                    case FULL_SCREEN_ONLY:
                        imgType = Ad.AdImageType.FULL;
                        break;
                    default:
                        break;
                }
            }
            // The image type is stored in every case, NONE included. createAd reads it to decide
            // which screen image URLs to check and may later raise FULL to FULL_TRN.
            ad.setImageContentType(imgType);

        } catch (JSONException e) {
            // Malformed JSON values become a generic AdParseException. createAd adds the ad id to
            // the message when it rewraps it.
            throw new AdParseException("Error parsing JSON");
        } catch (NumberFormatException e) {
            throw new AdParseException("Ad Object - AD Media type is invalid");
        }
    }

    /**
     * Validates the action data against the ad action type.
     *
     * @param ad          Ad object.
     * @param actionData  Action Data String.
     * @return            <code>true</code> if the actionData is valid for the action type, <code>false</code> otherwise.
     */
    public final boolean validateActionData(Ad ad, String actionData) {
        // Empty action data is accepted only for DISPLAY_ONLY_AD. Every other action type needs a
        // value before its format check runs.
        if (StringUtils.isNullOrEmpty(actionData) && ad.getAdActionType() != Ad.AdActionType.DISPLAY_ONLY_AD) {
            Log.e(tag, "Ad Object - ActionData is null");
            return false;
        }
        // Action types without a case here, DISPLAY_ONLY_AD among them, pass with any value.
        // INSTALL_APPSTORE accepts either a valid URL or a package name, whereas OPEN_APP accepts
        // only a package name and DISPLAY only a URL.
        switch (ad.getAdActionType()) {
            case DISPLAY:
                if (!URLUtil.isValidUrl(actionData)) {
                    Log.e(tag, "Ad Object - URL expected for Action Data");
                    return false;
                }
                break;
            case OPEN_APP:
                if (!StringUtils.isPackageName(actionData)) {
                    Log.e(tag, "Ad Object - Package Name expected for Action Data");
                    return false;
                }
                break;
            case INSTALL_APPSTORE:
                if (!(URLUtil.isValidUrl(actionData) || StringUtils.isPackageName(actionData))) {
                    Log.e(tag, "Ad Object - App store URL expected");
                    return false;
                }
                break;
            case CALL_PHONE:
                if (!StringUtils.isPhoneNumber(actionData)) {
                    Log.e(tag, "Ad Object - Phone Number expected for Action Data");
                    return false;
                }
        }
        return true;
    }

    /**
     * Parses the json object and creates a AdEngagement instance.
     *
     * @param engagementObject engagement Object.
     * @return adEngagement {@link AdEngagement} instance.
     */
    public final AdEngagement parseEngagement(JSONObject engagementObject) throws AdParseException {
        // Fields read with plain getters (start_sending, stop_sending, type, must_validate,
        // background_url, background_color, theme_color, close_button_position, display_when with
        // its startup, timeout, limits and priority, and in_app_content) are required: a missing
        // key throws and the whole engagement is rejected. Fields read behind has() fall back to
        // empty strings, 0 or false.
        try {
            AdEngagement adEngagement = new AdEngagement();

            // The id is checked first, so an engagement without an id fails with this specific
            // message. The outer catch then adds its prefix to the message.
            if ((!engagementObject.has("id")) || (StringUtils.isNullOrEmpty(engagementObject.getString("id")))) {
                throw new AdParseException("Engagement object - field ID is null");
            } else {
                adEngagement.setIdAdEngamement(engagementObject.getString("id"));
            }

            // Both sending bounds are required numbers. Only stop_sending is checked here;
            // start_sending is stored without any comparison.
            adEngagement.setStartSending(engagementObject.getDouble("start_sending"));
            adEngagement.setStopSending(engagementObject.getDouble("stop_sending"));

            // The current time is taken in milliseconds and compared with stop_sending as read,
            // with no unit conversion. An engagement whose stop_sending is below that value is
            // refused as expired.
            Calendar cal = Calendar.getInstance(); // creates calendar
            cal.setTime(new Date()); // sets calendar time/date
            long iaTime = cal.getTime().getTime();

            if (iaTime > adEngagement.getStopSending()) {
                throw new AdParseException("AdEngagement expired.");
            }

            // The type string is upper-cased before the enum lookup, so "video" and "VIDEO" both
            // match. The stored value is the enum's getType(), not the raw string, and an unknown
            // type rejects the engagement.
            adEngagement.setTypeElement(AdEngagement.AdEngagementType.valueOf(engagementObject.getString("type").toUpperCase())
                    .getType());
            adEngagement.setMustValidate(engagementObject.getBoolean("must_validate"));
            adEngagement.setBackgroundUrl(engagementObject.getString("background_url"));
            adEngagement.setBackgroundColor(engagementObject.getString("background_color"));
            adEngagement.setThemeColor(engagementObject.getString("theme_color"));
            adEngagement.setCloseButtonPosition(engagementObject.getString("close_button_position"));
            // html_url is optional and stored as an empty string when absent, so later code never
            // sees null for it from this parser.
            adEngagement.setHtmlUrl(engagementObject.has("html_url") ?
                    engagementObject.getString("html_url") : "");

            // Get the displayWhen Object
            JSONObject displayWhen = engagementObject.getJSONObject("display_when");
            AdDisplayOption adDisplayOption = new AdDisplayOption();

            adDisplayOption.setStartup(displayWhen.getBoolean("startup"));
            // in_app_events is left null when absent, whereas days_and_time, disallowed_views,
            // disallowed_tags, poi_ids and categories always go through a converter, with an empty
            // string when absent.
            adDisplayOption.setInAppEvents(displayWhen.has("in_app_events") ?
                    IUTypeConverters.stringToInAppEvents(displayWhen.getString("in_app_events")) : null);
            adDisplayOption.setDaysAndTime(IUTypeConverters.stringToDaysAndTime(displayWhen.has("days_and_time") ?
                    displayWhen.getString("days_and_time") : ""));
            adDisplayOption.setTimeout(displayWhen.getInt("timeout"));
            adDisplayOption.setDisallowedViews(IUTypeConverters.stringToInAppEvents(displayWhen.has("disallowed_views") ?
                    displayWhen.getString("disallowed_views") : ""));
            adDisplayOption.setDisallowedTags(IUTypeConverters.stringToInAppEvents(displayWhen.has("disallowed_tags") ?
                    displayWhen.getString("disallowed_tags") : ""));
            adDisplayOption.setPoiIds(IUTypeConverters.stringToInAppEvents(displayWhen.has("poi_ids") ?
                    displayWhen.getString("poi_ids") : ""));
            // limits has no fallback: a missing key throws and rejects the engagement, unlike the
            // neighbouring list fields.
            adDisplayOption.setLimits(IUTypeConverters.stringToLimits(displayWhen.getString("limits")));
            adDisplayOption.setCategories(IUTypeConverters.stringToInAppEvents(displayWhen.has("categories") ?
                    displayWhen.getString("categories") : ""));
            adDisplayOption.setPriority(displayWhen.getInt("priority"));
            // The display options are attached before the content array is parsed. If the content
            // then fails, the whole engagement is still discarded by the throw.
            adEngagement.setDisplayWhen(adDisplayOption);

            // Getting the in_app_content array and creating an AdInAppContent
            JSONArray inAppContentArray = engagementObject.getJSONArray("in_app_content");
            // Each in_app_content element becomes one AdInAppContent, in array order. The order
            // matters because the FULL_TRN rule in createAd looks at the element at index 1.
            ArrayList<AdInAppContent> inAppContentList = new ArrayList<>();

            for (int i = 0; i < inAppContentArray.length(); i++) {
                JSONObject inAppContentObject = inAppContentArray.getJSONObject(i);

                AdInAppContent adInAppContent = new AdInAppContent();

                // An element without a non-empty type fails the whole engagement; it is not just
                // skipped.
                if ((!inAppContentObject.has("type")) || (StringUtils.isNullOrEmpty(inAppContentObject.getString("type")))) {
                    throw new AdParseException("InAppContent object -element type is null");
                } else {
                    adInAppContent.setTypeElement(inAppContentObject.getString("type"));
                }

                // Every other element field is optional, with empty strings, 0 or false as
                // defaults, so a minimal element needs only its type.
                adInAppContent.setId(inAppContentObject.has("id") ? inAppContentObject
                        .getString("id") : "");
                adInAppContent.setTextElement(inAppContentObject.has("text") ? inAppContentObject
                        .getString("text") : "");
                adInAppContent.setUrl(inAppContentObject.has("url") ? inAppContentObject
                        .getString("url") : "");
                adInAppContent.setOriginalUrl(inAppContentObject.has("original_url") ?
                        inAppContentObject.getString("original_url") : "");
                adInAppContent.setDeepLink(inAppContentObject.has("deeplink") ? inAppContentObject
                        .getString("deeplink") : "");
                adInAppContent.setPartnerTag(inAppContentObject.has("partnerTag") ? inAppContentObject
                        .getString("partnerTag") : "");
                adInAppContent.setActions(IUTypeConverters.stringToInAppEvents(inAppContentObject.has("actions") ?
                        inAppContentObject.getString("actions") : ""));
                adInAppContent.setClickable(inAppContentObject.has("clickable") &&
                        inAppContentObject.getBoolean("clickable"));
                adInAppContent.setStyle(inAppContentObject.has("style") ? inAppContentObject
                        .getString("style") : "");
                // size defaults to 0 here but to 1 for carousel slides below.
                adInAppContent.setSize(inAppContentObject.has("size") ? inAppContentObject
                        .getInt("size") : 0);
                adInAppContent.setAlignment(inAppContentObject.has("alignment") ? inAppContentObject
                        .getString("alignment") : "");
                adInAppContent.setColor(inAppContentObject.has("color") ? inAppContentObject
                        .getString("color") : "");
                adInAppContent.setRadius(inAppContentObject.has("radius") ?
                        inAppContentObject.getDouble("radius") : 0);
                adInAppContent.setBgColor(inAppContentObject.has("bgColor") ?
                        inAppContentObject.getString("bgColor") : "");
                adInAppContent.setNumRatings(inAppContentObject.has("numStars") ? inAppContentObject
                        .getInt("numStars") : 0);
                adInAppContent.setSendRating(inAppContentObject.has("send_rating") &&
                        inAppContentObject.getBoolean("send_rating"));
                adInAppContent.setFont(inAppContentObject.has("font") ? inAppContentObject
                        .getString("font") : "");
                adInAppContent.setScale(inAppContentObject.has("scale") ? inAppContentObject
                        .getString("scale") : "");

                // Media elements are recognised by comparing the upper-cased type with the
                // InAppContentElement.Type values. VIDEO and IMAGE elements must carry a non-empty
                // URL that UrlUtils accepts; both failures give the same message.
                if (adInAppContent.getTypeElement().toUpperCase().equals(InAppContentElement.Type.VIDEO.getValue())) {
                    if (StringUtils.isNullOrEmpty(adInAppContent.getUrl())) {
                        throw new AdParseException("Engagement Object - Valid media URL for Video is required");
                    } else if (UrlUtils.isInvalid(adInAppContent.getUrl())) {
                        throw new AdParseException("Engagement Object - Valid media URL for Video is required");
                    }
                }

                if (adInAppContent.getTypeElement().toUpperCase().equals(InAppContentElement.Type.IMAGE.getValue())) {
                    if (StringUtils.isNullOrEmpty(adInAppContent.getUrl())) {
                        throw new AdParseException("Engagement Object - Valid media URL for image is required");
                    } else if (UrlUtils.isInvalid(adInAppContent.getUrl())) {
                        throw new AdParseException("Engagement Object - Valid media URL for image is required");
                    }
                }

                // Carousel slides
                if (inAppContentObject.has("slides")) {
                    // slides is a two-dimensional array: an outer array of rows, each an array of
                    // slide objects, kept as nested lists of the same shape. For example,
                    // [[a,b],[c]] gives two inner lists of sizes 2 and 1.
                    JSONArray twoDSlides = inAppContentObject.getJSONArray("slides");
                    ArrayList<ArrayList<AdCarouselSlides>> adCarouselSlidesList = new ArrayList<>();

                    for (int k = 0; k < twoDSlides.length(); k++) {
                        JSONArray oneDSlides = twoDSlides.getJSONArray(k);
                        ArrayList<AdCarouselSlides> adCarouselSlides1D = new ArrayList<>();

                        for (int j = 0; j < oneDSlides.length(); j++) {
                            AdCarouselSlides adCarouselSlides = new AdCarouselSlides();

                            JSONObject inAppCarouselContentObject = oneDSlides.getJSONObject(j);

                            adCarouselSlides.setId(inAppCarouselContentObject.has("id") ?
                                    inAppCarouselContentObject.getString("id") : "");

                            // Like its parent element, each slide needs a non-empty type, or the
                            // whole engagement is rejected.
                            if ((!inAppCarouselContentObject.has("type")) ||
                                    (StringUtils.isNullOrEmpty(inAppCarouselContentObject.getString("type")))) {
                                throw new AdParseException("Slide object -element type is null");
                            } else {
                                adCarouselSlides.setTypeElement(inAppCarouselContentObject.getString("type"));
                            }
                            adCarouselSlides.setTextElement(inAppCarouselContentObject.has("text") ?
                                    inAppCarouselContentObject.getString("text") : "");
                            adCarouselSlides.setUrl(inAppCarouselContentObject.has("url") ?
                                    inAppCarouselContentObject.getString("url") : "");

                            adCarouselSlides.setOriginalUrl(inAppCarouselContentObject.has("original_url") ?
                                    inAppCarouselContentObject.getString("original_url") : "");
                            adCarouselSlides.setDeepLink(inAppCarouselContentObject.has("deeplink") ?
                                    inAppCarouselContentObject.getString("deeplink") : "");
                            adCarouselSlides.setPartnerTag(inAppCarouselContentObject.has("partnerTag") ?
                                    inAppCarouselContentObject.getString("partnerTag") : "");
                            adCarouselSlides.setActions(IUTypeConverters.stringToInAppEvents(inAppCarouselContentObject.has("actions") ?
                                    inAppCarouselContentObject.getString("actions") : ""));
                            adCarouselSlides.setClickable(inAppCarouselContentObject.has("clickable") &&
                                    inAppCarouselContentObject.getBoolean("clickable"));
                            adCarouselSlides.setStyle(inAppCarouselContentObject.has("style") ?
                                    inAppCarouselContentObject.getString("style") : "");
                            adCarouselSlides.setSize(inAppCarouselContentObject.has("size") ?
                                    inAppCarouselContentObject.getInt("size") : 1);
                            adCarouselSlides.setColor(inAppCarouselContentObject.has("color") ?
                                    inAppCarouselContentObject.getString("color") : "");
                            adCarouselSlides.setAlignment(inAppCarouselContentObject.has("alignment") ?
                                    inAppCarouselContentObject.getString("alignment") : "");
                            adCarouselSlides.setFont(inAppCarouselContentObject.has("font") ?
                                    inAppCarouselContentObject.getString("font") : "");
                            adCarouselSlides.setScale(inAppCarouselContentObject.has("scale") ?
                                    inAppCarouselContentObject.getString("scale") : "");

                            // Slides keep their position within their row and rows keep their
                            // outer position, so index pairs in the JSON map one to one onto the
                            // nested lists.
                            adCarouselSlides1D.add(adCarouselSlides);
                        }
                        adCarouselSlidesList.add(adCarouselSlides1D);
                    }
                    // The slide list is set only when the key is present. Elements without slides
                    // keep whatever AdInAppContent holds by default.
                    adInAppContent.setAdCarouselSlides(adCarouselSlidesList);
                }

                // If it has stars object
                if (inAppContentObject.has("stars")) {
                    // Star entries carry only id, partnerTag, actions and deeplink. Each field is
                    // optional and defaults to empty, and the list is set only when a stars key
                    // exists.
                    JSONArray stars = inAppContentObject.getJSONArray("stars");
                    ArrayList<StarsRating> starsRatings = new ArrayList<>();

                    for (int k = 0; k < stars.length(); k++) {
                        JSONObject star = stars.getJSONObject(k);
                        StarsRating starsRating = new StarsRating();

                        starsRating.setId(star.has("id") ? star
                                .getString("id") : "");
                        starsRating.setPartnerTag(star.has("partnerTag") ? star
                                .getString("partnerTag") : "");
                        starsRating.setActions(IUTypeConverters.stringToInAppEvents(star.has("actions") ?
                                star.getString("actions") : ""));
                        starsRating.setDeeplink(star.has("deeplink") ? star
                                .getString("deeplink") : "");

                        starsRatings.add(starsRating);
                    }
                    adInAppContent.setStarsRatings(starsRatings);
                }
                // An element is added only after all its checks and nested lists succeed, so a
                // partly built element never ends up in the list.
                inAppContentList.add(adInAppContent);
            }
            adEngagement.setAdInAppContentList(inAppContentList);
            return adEngagement;
        } catch (Exception e) {
            // Every failure is rewrapped with this prefix, including this method's own
            // AdParseExceptions and missing-key JSONExceptions. Messages therefore read, for
            // example, "Error Parsing Ad Data for AdEngagement :AdEngagement expired.", and
            // createAd adds its own prefix on top.
            throw new AdParseException(new StringBuilder("Error Parsing Ad Data for AdEngagement :").append(e.getMessage()).toString());
        }
    }

    /**
     * The questions of a survey: id, question, answerType (Survey.AnswerTypes), answerSubType,
     * unit, answerOptions (a list of labels), routeOptions / routeType / defaultTarget (the
     * conditional path), noneOfTheAbove and other (objects with a "label"), randomize.
     */
    public final List<QuestionData> parseQuestions(JSONArray questions) throws JSONException {
        // A lenient parser: the opt accessors give defaults instead of throwing, so only an array
        // element that is not an object throws a JSONException, which ends parsing of the whole
        // array.
        List<QuestionData> list = new ArrayList<>();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject item = questions.getJSONObject(i);
            QuestionData question = new QuestionData();
            // A missing id falls back to the 1-based position, so a third question without an id
            // gets "3".
            question.setId(item.optString("id", String.valueOf(i + 1)));
            question.setQuestion(item.optString("question", ""));
            // answerType defaults to the text form of RADIOBUTTON when the key is absent.
            question.setAnswerType(item.optString("answerType", Survey.AnswerTypes.RADIOBUTTON.toString()));
            // isNull is true both for a missing key and for an explicit JSON null. Either case
            // stores null rather than the text "null" that optString would give for a JSON null.
            question.setAnswerSubType(item.isNull("answerSubType") ? null : item.optString("answerSubType", null));
            question.setUnit(item.isNull("unit") ? null : item.optString("unit", null));
            JSONArray options = item.optJSONArray("answerOptions");
            // answerOptions is kept as its JSON text, not as a list. It is null when the key is
            // absent or the value is not an array.
            question.setAnswerOptionsListStr(options != null ? options.toString() : null);
            Object routes = item.opt("routeOptions");
            // routeOptions may be any JSON value and is stored in its text form. Both a missing
            // key and JSON null give null.
            question.setRouteOptions(routes == null || routes == JSONObject.NULL ? null : routes.toString());
            question.setRouteType(item.isNull("routeType") ? null : item.optString("routeType", null));
            question.setDefaultTarget(item.isNull("defaultTarget") ? null : item.optString("defaultTarget", null));
            Object none = item.opt("noneOfTheAbove");
            // noneOfTheAbove and other are kept only when they are objects. A string or boolean
            // value is dropped to null.
            question.setNoneOfTheAbove(none instanceof JSONObject ? none.toString() : null);
            Object other = item.opt("other");
            question.setOther(other instanceof JSONObject ? other.toString() : null);
            // randomize defaults to false, which also covers a value that cannot be read as a
            // boolean.
            question.setRandomize(item.optBoolean("randomize", false));
            list.add(question);
        }
        return list;
    }

    /**
     * Parses the json object and creates a Survey instance.
     *
     * @param surveyObject Survey Object.
     * @return survey {@link Survey} instance.
     */
    public final Survey parseSurvey(JSONObject surveyObject) throws AdParseException {
        Survey survey = new Survey();
        // A null input returns an empty Survey instead of throwing. Each field is copied only when
        // its key is present, so absent fields keep Survey's own defaults.
        if (surveyObject != null) {
            try {
                if (surveyObject.has("id")) {
                    survey.setSurveyId(surveyObject.getString("id"));
                }
                if (surveyObject.has("title")) {
                    survey.setSurveyTitle(surveyObject.getString("title"));
                }
                if (surveyObject.has("description")) {
                    survey.setSurveyDescription(surveyObject.getString("description"));
                }
                if (surveyObject.has("bgImageUrl")) {
                    survey.setBgImageUrl(surveyObject.getString("bgImageUrl"));
                }
                // termsAndConditions and maxLevel also skip an explicit JSON null. This avoids
                // storing the text "null" and avoids getInt failing on a null value.
                if (surveyObject.has("termsAndConditions") && !surveyObject.isNull("termsAndConditions")) {
                    survey.setTermsAndConditions(surveyObject.getString("termsAndConditions"));
                }
                if (surveyObject.has("enableConditionalPath")) {
                    survey.setEnableConditionalPath(surveyObject.getBoolean("enableConditionalPath"));
                }
                // An empty firstQuestion is ignored, so the Survey keeps its default starting
                // question.
                if (surveyObject.has("firstQuestion") && !StringUtils.isNullOrEmpty(surveyObject.getString("firstQuestion"))) {
                    survey.setFirstQuestion(surveyObject.getString("firstQuestion"));
                }
                if (surveyObject.has("maxLevel") && !surveyObject.isNull("maxLevel")) {
                    survey.setMaxLevel(surveyObject.getInt("maxLevel"));
                }
                if (surveyObject.has("welcomeTitle")) {
                    survey.setWelcomeTitle(surveyObject.getString("welcomeTitle"));
                }
                if (surveyObject.has("startButton")) {
                    survey.setStartButton(surveyObject.getString("startButton"));
                }
                if (surveyObject.has("welcomeBannerUrl")) {
                    survey.setWelcomeBannerUrl(surveyObject.getString("welcomeBannerUrl"));
                }
                if (surveyObject.has("finalTitle")) {
                    survey.setFinalTitle(surveyObject.getString("finalTitle"));
                }
                if (surveyObject.has("finalDescription")) {
                    survey.setFinalDescription(surveyObject.getString("finalDescription"));
                }
                if (surveyObject.has("finalBannerUrl")) {
                    survey.setFinalBannerUrl(surveyObject.getString("finalBannerUrl"));
                }
                if (surveyObject.has("finalButton")) {
                    survey.setFinalButton(surveyObject.getString("finalButton"));
                }
                if (surveyObject.has("questions") && !surveyObject.isNull("questions")) {
                    // Questions go through the lenient parseQuestions. An entry that is not an
                    // object throws there and fails the whole survey.
                    survey.setQuestionData(parseQuestions(surveyObject.getJSONArray("questions")));
                }
            } catch (Exception e) {
                // Any failure, such as a non-boolean enableConditionalPath, is rewrapped with a
                // survey prefix. createAd then rejects the whole ad with that message.
                throw new AdParseException(new StringBuilder("Error Parsing Survey Data for Survey : - ").append(e.getMessage()).toString());
            }
        }
        return survey;
    }

    /**
     * Parses a JSON response to create an array of Ad objects.
     *
     * @param ctx      The context.
     * @param response JSON object of the response received from the server.
     * @return A list of Ad objects.
     */
    public final List<Ad> parseAds(Context ctx, JSONObject response) {
        // Ads that fail or are dropped come back from parseAd as null, because shouldRethrown is
        // false, and are left out, so one bad entry does not affect the others. A response without
        // an "ads" array, or an unexpected runtime error, ends parsing and returns whatever was
        // collected so far.
        List<Ad> ads = new ArrayList<>();

        try {

            JSONArray jsonAds = response.getJSONArray("ads");
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject adObject = jsonAds.getJSONObject(i);
                try {
                    // Each call has already done its own failure reporting, so a null result here
                    // needs no further handling.
                    Ad ad = this.parseAd(ctx, adObject, false);
                    if (ad != null) {
                        ads.add(ad);
                    }
                } catch (AdParseException pe) {
                    continue;
                }
            }
        } catch (Exception e) {
            Log.e(tag, "Error parsing JSON");
        }

        return ads;
    }

    public final List<Instruction> getInstructions(JSONObject jsonObject) {
        // Returns null when there is no "instructions" key or its value is not an array. It
        // returns an empty or shortened list when entries fail inside parseInstructions, so null
        // and empty mean different things to callers.
        List<Instruction> instructions = null;
        try {
            if (jsonObject.has("instructions")) {
                JSONArray jInstruction = jsonObject.getJSONArray("instructions");

                instructions = parseInstructions(jInstruction);
            }
        } catch (Exception ex) {
            Log.e(tag, "Error parsing Instruction JSON:");
        }
        return instructions;
    }

    /**
     * Parses CDW and populates them to the Ad instance.
     *
     * @param ad          Ad instance.
     * @param adObject    JSON object representing the ad data.
     * @throws AdParseException Thrown when error occurs while parsing.
     */
    public final void parseDeliveryWindows(Ad ad, JSONObject adObject) throws AdParseException {
        try {

            // The list is always set on the ad, even when CDW or DW is absent, so a successfully
            // parsed ad ends with an empty list rather than none.
            ArrayList<DeliveryWindow> deliveryWindows = new ArrayList<>();
            //check if CDW exists
            if (adObject.has("CDW") && !StringUtils.isNullOrEmpty(adObject.getString("CDW"))) {
                // CDW must be an object holding a DW array. getString on an object returns its
                // JSON text, so the emptiness check only catches an empty-string value; a
                // non-empty string there makes getJSONObject throw and rejects the ad.
                JSONObject deliveryWindowObj = adObject.getJSONObject("CDW");
                if (deliveryWindowObj.has("DW") && !StringUtils.isNullOrEmpty(deliveryWindowObj.getString("DW"))) {
                    JSONArray deliveryWindowArray = deliveryWindowObj.getJSONArray("DW");
                    // Each DW entry is a positional array [dayOfWeek, startTime, endTime]. For
                    // example, [3, 10, 20] becomes a window with day 3, start 10 and end 20, tied
                    // to the ad through its id. Extra positions are ignored, and fewer than three
                    // throws.
                    for (int i = 0; i < deliveryWindowArray.length(); i++) {
                        DeliveryWindow deliveryWindow = new DeliveryWindow();
                        deliveryWindow.setAdId(String.valueOf(ad.getId()));
                        deliveryWindow.setDayOfWeek(deliveryWindowArray.getJSONArray(i).getInt(0));
                        deliveryWindow.setStartTime(deliveryWindowArray.getJSONArray(i).getInt(1));
                        deliveryWindow.setEndTime(deliveryWindowArray.getJSONArray(i).getInt(2));
                        deliveryWindows.add(deliveryWindow);
                    }
                }
            }
            ad.setDeliveryWindows(deliveryWindows);
        } catch (JSONException e) {
            // Structural errors become an AdParseException, which createAd rewraps with the ad id.
            throw new AdParseException("Error parsing JSON");
        }
    }

    public final void parseFeedback(JSONObject adObject, Ad ad) {

        // Optional feedback settings. Any JSONException stops the method quietly: fields read
        // before the bad one stay set, later ones are skipped, and the ad is not rejected.
        try {
            if (adObject.has("survey") && adObject.get("survey") != null
                    && !StringUtils.isNullOrEmpty(adObject.get("survey").toString())) {
                JSONObject surveyObject = adObject.getJSONObject("survey");
                // Only the survey id is taken here; createAd parses the full survey later. A
                // survey value that is not an object throws and ends this method before the
                // feedback flags are read.
                ad.setSurveyId(surveyObject.getString("id"));
            }

            if (adObject.has("showPositiveFeedback")) {
                ad.setShowPositiveFeedback(adObject.getBoolean("showPositiveFeedback"));
            }

            if (adObject.has("showNegativeFeedback")) {
                ad.setShowNegativeFeedback(adObject.getBoolean("showNegativeFeedback"));
            }

            // Action strings are copied only when non-empty, so an empty value leaves the ad's
            // existing value unchanged.
            if (adObject.has("actionForPositiveFeedback") &&
                    !StringUtils.isNullOrEmpty(adObject.get("actionForPositiveFeedback").toString())) {
                ad.setActionForPositiveFeedback(adObject.getString("actionForPositiveFeedback"));
            }

            if (adObject.has("actionForNegativeFeedback") &&
                    !StringUtils.isNullOrEmpty(adObject.get("actionForNegativeFeedback").toString())) {
                ad.setActionForNegativeFeedback(adObject.getString("actionForNegativeFeedback"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Creates and returns an Ad instance for a JSON object.
     *
     * @param ctx      The context.
     * @param adObject JSON object representing the ad data.
     * @return An Ad object.
     * @throws AdParseException Exception thrown when ad object param is missing.
     */
    public final Ad createAd(Context ctx, JSONObject adObject) throws AdParseException {
        // Starts empty, so a failure before the id is read gives a message such as "Error Parsing
        // Ad Data for Ad :- Ad infeasible - Organization is not available in the ad object".
        String adId = "";

        Ad ad = new Ad();
        // Status and creation date are set before any field is read, so every ad this method
        // returns carries them.
        ad.setAdStatus(Ad.AdStatus.INITIAL);
        ad.setCreatedDate(new Date());

        try {
            String organization = null;

            //check if organization exists
            if (adObject.has("organization") && !adObject.isNull("organization")) {
                // Ads are accepted only for the organization configured for this app. Any other
                // value, or a missing or null organization, is rejected before any other field is
                // read.
                organization = adObject.getString("organization");

                if (ConfigManager.getOrganization(ctx).equals(organization)) {

                    String actionData;

                    //check if adID exists
                    adId = adObject.getString("adId");
                    // These keys are read with getString, so each one is required even for media
                    // types that later ignore it. For example, an HTML5 ad still needs actionData,
                    // partialScreenImageUrl and fullScreenImageUrl keys to be present.
                    String campaignId = adObject.getString("campaignId");
                    String adActionType = adObject.getString("adActionType");
                    String mediaType = adObject.getString("mediaType");
                    actionData = adObject.getString("actionData");

                    // ap is optional and stored only when present and not JSON null.
                    if (!adObject.isNull("ap")) {
                        String ap = adObject.getString("ap");
                        Log.e(tag, "AP: " + ap);
                        ad.setAp(ap);
                    }

                    // The notification image is the only one of these raw reads that tolerates a
                    // missing or null key; it becomes null and is checked later only if
                    // notifications are on.
                    String notificationImageUrl = (adObject.isNull("notificationImageUrl") ? null : adObject.getString("notificationImageUrl"));
                    String iaImageUrl = adObject.getString("partialScreenImageUrl");
                    String fullImageUrl = adObject.getString("fullScreenImageUrl");
                    String notificationTitle = adObject.getString("notificationTitle");
                    String notificationText = adObject.getString("notificationText");
                    String adType = adObject.getString("adType");
                    String purposeType = adObject.getString("purposeType");

                    // An ENGAGEMENT purpose, matched without regard to case, needs the user's
                    // engagement opt-in. Without it the ad is refused, and the opt-in status is
                    // put in the message.
                    if (purposeType.equalsIgnoreCase("ENGAGEMENT") && !AppStateManager.getEngagementOptInStatus(ctx)) {
                        throw new AdParseException("Ad Object - Opt-in from engagement = "
                                + AppStateManager.getEngagementOptInStatus(ctx));
                    }
                    if (!adObject.isNull("notificationOptional")) {
                        // Optional notification buttons. Each entry is kept only when it has a
                        // non-empty label and a ctaLink that is an HTTP URL or a deep link; bad
                        // entries are skipped, not fatal.
                        final JSONObject jsonObject = adObject.getJSONObject("notificationOptional");
                        if (!jsonObject.isNull("buttons")) {
                            Object obj = jsonObject.get("buttons");

                            // A buttons value that is not an array is ignored without error.
                            if (obj instanceof JSONArray) {
                                final ArrayList<Ad.NotificationOptionalItem> optionalButtonList = new ArrayList<>();

                                final JSONArray jsonArray = jsonObject.getJSONArray("buttons");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String label = null;
                                    String ctaLink = null;

                                    JSONObject optionalObj = jsonArray.getJSONObject(i);
                                    if (!optionalObj.isNull("label")) {
                                        label = optionalObj.getString("label");
                                    }

                                    if (!optionalObj.isNull("ctaLink")) {
                                        ctaLink = optionalObj.getString("ctaLink");
                                    }

                                    if (!StringUtils.isNullOrEmpty(label) && !StringUtils.isNullOrEmpty(ctaLink) &&
                                            (StringUtils.isHttpUrl(ctaLink) || StringUtils.isDeepLink(ctaLink))) {
                                        Ad.NotificationOptionalItem item = new Ad.NotificationOptionalItem(label, ctaLink);
                                        optionalButtonList.add(item);
                                    }
                                }

                                // The list is set only when at least one button passed, so an ad
                                // with only invalid buttons keeps the Ad default.
                                if (!optionalButtonList.isEmpty()) {
                                    ad.setOptionalButtonList(optionalButtonList);
                                }
                            }
                        }
                    }

                    //check if adScheduledEpoch exists
                    long scheduledEpoch = 0;
                    // The scheduled time is kept in a local variable and stored only near the end,
                    // after most other checks have passed.
                    if (adObject.has("adScheduledEpoch")) {
                        scheduledEpoch = adObject.getLong("adScheduledEpoch");
                    }

                    //check if adExpiryEpoch exists
                    if (adObject.has("adExpiryEpoch")) {
                        ad.setAdExpiryEpoch(adObject.getLong("adExpiryEpoch"));
                    }

                    //check if actionData1 exists
                    if (adObject.has("actionData1")) {
                        ad.setActionData1(adObject.getString("actionData1"));
                    }

                    // The emptiness checks run after all the raw reads. A missing key has already
                    // failed inside getString, and an empty value fails here with a specific
                    // message.
                    if (StringUtils.isNullOrEmpty(adId)) {
                        throw new AdParseException("Ad Object - AD ID is null");
                    } else {
                        ad.setAdId(adId);
                    }

                    if (StringUtils.isNullOrEmpty(campaignId)) {
                        throw new AdParseException("Invalid Ad Object - Campaign ID is null");
                    } else {
                        ad.setCampaignId(campaignId);
                    }

                    if (StringUtils.isNullOrEmpty(adActionType)) {
                        throw new AdParseException("Ad Object - AD action type is null");
                    } else {
                        try {
                            ad.setAdActionType(Ad.AdActionType.valueOf(adActionType));
                        } catch (NumberFormatException e) {
                            throw new AdParseException("Ad Object - AD action type is invalid");
                        }
                    }

                    if (StringUtils.isNullOrEmpty(mediaType)) {
                        throw new AdParseException("Ad Object - Media type is null");
                    } else {
                        try {
                            ad.setMediaType(Ad.AdMediaType.valueOf(mediaType));
                            // SILENT ads are refused on SDK builds, and this happens before
                            // display options are worked out.
                            if ((ad.getMediaType() == Ad.AdMediaType.SILENT) && ConfigManager.isSdkBuild(ctx)) {
                                throw new AdParseException("Ad not feasible - SILENT ad for SDK build");
                            }
                        } catch (NumberFormatException e) {
                            throw new AdParseException("Ad Object - AD Media type is invalid");
                        }
                    }

                    // Validating the actionData as HTML5 does not require action data.
                    if (!ad.getMediaType().name().contains("HTML5")) {
                        if (!validateActionData(ad, actionData)) {
                            throw new AdParseException("Ad Object - Invalid Action data");
                        } else {
                            ad.setActionData(actionData);
                        }
                    }

                    // Display options must be applied after the media type is set and before the
                    // notification and image checks below, which read isShowNotification and
                    // getImageContentType.
                    applyDisplayOptions(ctx, ad, adObject);

                    //check if CDW exists
                    parseDeliveryWindows(ad, adObject);

                    if (ad.isShowNotification()) { //if notification is supported.
                        //notification image
                        if (!StringUtils.isNullOrEmpty(notificationImageUrl) && !StringUtils.isHttpUrl(notificationImageUrl)) {
                            throw new AdParseException("Ad Object - Notification URL is not valid");
                        } else {
                            // When notifications are on, title and text are mandatory, and the
                            // image URL is optional but must be an HTTP URL when given.
                            ad.setNotificationImageUrl(notificationImageUrl);
                        }

                        //text notification
                        if (!StringUtils.isNullOrEmpty(notificationText)) {
                            ad.setNotificationText(notificationText);
                        } else {
                            throw new AdParseException("Notification text not found");

                        }

                        //notification title
                        if (!StringUtils.isNullOrEmpty(notificationTitle)) {
                            ad.setNotificationTitle(notificationTitle);
                        } else {
                            throw new AdParseException("Notification title not found");
                        }
                    } else {
                        // With notifications off, all three values are cleared, even though their
                        // keys were required and read above.
                        ad.setNotificationImageUrl(null);
                        ad.setNotificationText(null);
                        ad.setNotificationTitle(null);
                    }

                    if (ad.getImageContentType() == Ad.AdImageType.PARTIAL &&
                            ad.getMediaType() != Ad.AdMediaType.HTML5_PARTIAL_SCREEN) {
                        // The partial-screen image URL is required only for PARTIAL image content
                        // on media other than HTML5_PARTIAL_SCREEN; otherwise it is cleared to
                        // null.
                        if (UrlUtils.isInvalid(iaImageUrl)) {
                            throw new AdParseException("Ad Object - Valid Partial Screen media URL is required");
                        } else {
                            ad.setPartialScreenImageUrl(iaImageUrl);
                        }
                    } else {
                        ad.setPartialScreenImageUrl(null);
                    }

                    // Disabling for FULL_SCREEN_HTML5
                    if ((ad.getImageContentType() == Ad.AdImageType.FULL ||
                            ad.getImageContentType() == Ad.AdImageType.FULL_TRN) &&
                            ad.getMediaType() != Ad.AdMediaType.HTML5_FULL_SCREEN) {
                        //full screen image
                        if (UrlUtils.isInvalid(fullImageUrl)) {
                            // The same rule applies to full-screen images: FULL or FULL_TRN
                            // content on media other than HTML5_FULL_SCREEN needs a URL that
                            // UrlUtils accepts.
                            throw new AdParseException("Ad Object - Valid Full Screen media URL is required");
                        } else {
                            ad.setFullScreenImageUrl(fullImageUrl);
                        }
                    } else {
                        ad.setFullScreenImageUrl(null);
                    }

                    // Every ad gets the default storage cache strategy; nothing in the JSON
                    // changes it.
                    ad.setCacheStrategy(StorageCacheFactory.getDefaultStrategy());

                    // check if video exists and validate
                    if (adObject.has("containsVideo")) {
                        // When containsVideo is present, videoURL and videoCache become required
                        // keys.
                        boolean containsVideo = adObject.getBoolean("containsVideo");
                        String video = adObject.getString("videoURL");

                        // containsVideo matters only for silent ads: with it true the video is
                        // dropped. In every other case a non-empty videoURL must pass UrlUtils,
                        // and it is stored with containsVideo set to true.
                        if (containsVideo && AdLifecycleHelper.isSilentAd(ad)) {
                            video = null;
                        }

                        if (!StringUtils.isNullOrEmpty(video)) {
                            if (UrlUtils.isInvalid(video)) {
                                throw new AdParseException("Invalid Video URL");
                            } else {
                                ad.setVideoURL(video);
                                ad.setContainsVideo(true);
                            }
                        }

                        // videoCache is stored whether or not a video URL was kept.
                        ad.setVideoCache(adObject.getBoolean("videoCache"));
                    }

                    if (ad.getAdActionType() == Ad.AdActionType.INSTALL_SERVER) {

                        // Server-side installs need appDownloadURL and appCache. The URL must pass
                        // UrlUtils, or the ad is rejected.
                        String appDownloadURL = adObject.getString("appDownloadURL");
                        if (UrlUtils.isInvalid(appDownloadURL)) {
                            throw new AdParseException("Invalid App URL");
                        } else {
                            ad.setAppDownloadURL(appDownloadURL);
                        }
                        ad.setAppCache(adObject.getBoolean("appCache"));
                    }

                    // The scheduled epoch is stored only now, after the URL and video checks; it
                    // is 0 when the key was absent.
                    ad.setAdScheduledEpoch(scheduledEpoch);

                    Ad.DistributionNetwork network = Ad.DistributionNetwork.WIFI;
                    if (adObject.has("distributionNetwork")) {
                        // The distribution network defaults to WIFI. A value that is present must
                        // be an exact DistributionNetwork name, or the ad is rejected.
                        network = Ad.DistributionNetwork.valueOf(adObject.getString("distributionNetwork"));
                    }

                    ad.setDistributionNetwork(network);

                    // An unknown or empty adType never rejects the ad; it falls back to NORMAL.
                    // The action and media types, by contrast, must be valid.
                    if (!StringUtils.isNullOrEmpty(adType)) {
                        try {
                            ad.setAdType(Ad.AdType.valueOf(adType));
                        } catch (IllegalArgumentException e) {
                            ad.setAdType(Ad.AdType.NORMAL);
                        }
                    } else {
                        ad.setAdType(Ad.AdType.NORMAL);
                    }

                    if (!ad.isShowNotification()) {
                        ad.setNotificationShown(2); //2 means hidden
                    } else {
                        ad.setNotificationShown(0); //show Notification
                    }

                    if (adObject.has("entryAnimation")) {
                        ad.setEntryAnimation(adObject.getString("entryAnimation"));
                    }
                    if (adObject.has("exitAnimation")) {
                        ad.setExitAnimation(adObject.getString("exitAnimation"));
                    }
                    if (adObject.has("adDisplayTimeBehaviour")) {
                        ad.setTimeBehaviour(adObject.getString("adDisplayTimeBehaviour"));
                    }
                    if (adObject.has("minimumAdDisplayTime")) { //secs to display
                        // The skip time is stored before the packed values below are built, which
                        // copy it as SKIP_TIME_VALUE.
                        ad.setSkipTime(adObject.getInt("minimumAdDisplayTime"));
                    }
                    if (adObject.has("surveyEnabled")) {
                        ad.setSurveyEnabled(adObject.getBoolean("surveyEnabled"));
                    }
                    // Feedback is parsed before the packed values are built, because they copy the
                    // survey id and the feedback flags it sets.
                    parseFeedback(adObject, ad);

                    if (adObject.has("adSourceType")) {
                        ad.setAdSourceType(adObject.getString("adSourceType"));
                    }

                    if (adObject.has("isDeliveryTimeExceptionCampaign")) {
                        ad.setDeliveryTimeExceptionCampaign(adObject.getBoolean("isDeliveryTimeExceptionCampaign"));
                    }

                    // The notification counts as cancellable by default when the key is absent.
                    boolean notificationCancellable = true;
                    if (adObject.has("notificationCancellable")) {
                        notificationCancellable = adObject.getBoolean("notificationCancellable");
                    }
                    ad.setNotificationCancellable(notificationCancellable);
                    try {
                        JSONObject J_additionalAdValues = null;

                        // Display settings are also packed into a JSON string on the ad, merged
                        // into any local values already there.
                        if ((ad.getAdditionalAdValuesLocal() == null) ||
                                (ad.getAdditionalAdValuesLocal().length() == 0)) {
                            J_additionalAdValues = new JSONObject();
                        } else {
                            J_additionalAdValues = new JSONObject(ad.getAdditionalAdValuesLocal());
                        }

                        // Empty or missing animations are recorded as "RANDOM". For example,
                        // entryAnimation "" gives ANIMATION_ENTRY "RANDOM", while the ad's own
                        // field stays empty.
                        J_additionalAdValues.put("ANIMATION_ENTRY",
                                ((ad.getEntryAnimation() == null) ||
                                        (ad.getEntryAnimation().length() <= 0))
                                        ? "RANDOM" : ad.getEntryAnimation());
                        J_additionalAdValues.put("ANIMATION_EXIT",
                                ((ad.getExitAnimation() == null) ||
                                        (ad.getExitAnimation().length() <= 0))
                                        ? "RANDOM" : ad.getExitAnimation());
                        J_additionalAdValues.put("TIME_BEHAVIOUR", ad.getTimeBehaviour());
                        J_additionalAdValues.put("SKIP_TIME_VALUE", ad.getSkipTime());

                        if (adObject.has("adActionText")) {
                            ad.setAdActionText(adObject.getString("adActionText"));
                            // adActionText is copied to the ad and packed only when present, so
                            // the key is absent from the packed JSON otherwise.
                            J_additionalAdValues.put("AD_ACTION_TEXT", ad.getAdActionText());
                        }

                        J_additionalAdValues.put("IS_SURVEY_ENABLED", ad.isSurveyEnabled());
                        // In org.json, put with a null value removes the key, so a null survey id,
                        // feedback action or source type leaves that entry out of the packed JSON.
                        J_additionalAdValues.put("SURVEY_ID", ad.getSurveyId());
                        J_additionalAdValues.put("SHOW_POSITIVE_FEEDBACK", ad.isShowPositiveFeedback());
                        J_additionalAdValues.put("SHOW_NEGATIVE_FEEDBACK", ad.isShowNegativeFeedback());
                        J_additionalAdValues.put("ACTION_FOR_POSITIVE_FEEDBACK", ad.getActionForPositiveFeedback());
                        J_additionalAdValues.put("ACTION_FOR_NEGATIVE_FEEDBACK", ad.getActionForNegativeFeedback());
                        J_additionalAdValues.put("AD_SOURCE_TYPE", ad.getAdSourceType());
                        J_additionalAdValues.put("DELIVERY_TIME_EXCEPTION_CAMPAIGN", ad.isDeliveryTimeExceptionCampaign());
                        J_additionalAdValues.put("NOTIFICATION_CANCELLABLE", notificationCancellable);
                        ad.setAdditionalAdValuesLocal(J_additionalAdValues.toString());
                    } catch (JSONException e) {
                        // A JSONException here is only printed. The packed string stays as it was,
                        // and the ad is still accepted.
                        e.printStackTrace();
                    }

                    // Runs after parseFeedback, which already copied the survey id. Here the full
                    // survey is parsed, and a survey error rejects the ad.
                    if (adObject.has("survey") && !StringUtils.isNullOrEmpty(adObject.get("survey").toString())) {
                        JSONObject surveyObject = adObject.getJSONObject("survey");
                        ad.setSurvey(parseSurvey(surveyObject));
                    }

                    //check geofence exists...
                    if (adObject.has("geoFence")) {
                        // A geoFence requires multiDisplay and radius. Each location requires
                        // longitude, latitude and geoFenceTag; the coordinates are narrowed to
                        // float, and each location starts as INITIAL and is linked to the ad id.
                        GeoFenceBasic geofence = new GeoFenceBasic();
                        JSONObject jsonGeofence = adObject.getJSONObject("geoFence");
                        geofence.setMultiDisplay(jsonGeofence.getBoolean("multiDisplay"));
                        geofence.setRadius(jsonGeofence.getInt("radius"));
                        geofence.setAdId(ad.getId());
                        //pick locations
                        if (jsonGeofence.has("locations")) {
                            JSONArray jsonLocations = jsonGeofence.getJSONArray("locations");
                            ArrayList<GeoFenceLocation> geoList = new ArrayList<>();
                            for (int i = 0; i < jsonLocations.length(); i++) {
                                GeoFenceLocation g = new GeoFenceLocation();
                                JSONObject coord = jsonLocations.getJSONObject(i);
                                g.setStatus(GeoFenceLocation.GeofenceStatus.INITIAL); //default
                                g.setLongitude((float) coord.getDouble("longitude"));
                                g.setLatitude((float) coord.getDouble("latitude"));
                                g.setGeoFenceTag(coord.getString("geoFenceTag"));
                                g.setAdId(ad.getId());
                                geoList.add(g);
                            }
                            // Locations are set only when the key exists. A fence without
                            // locations still gets attached to the ad.
                            geofence.setLocations(geoList);
                        }
                        ad.setGeoFence(geofence);
                    }

                    //check if adBundleId exists
                    if (adObject.has("adBundleId")) {
                        ad.setAdBundleId(adObject.getString("adBundleId"));
                    }

                    //check if totalSlots exists
                    if (adObject.has("totalSlots")) {
                        // Slot and bundle fields are optional, and each one present must have the
                        // right JSON type or the ad is rejected.
                        ad.setTotalSlots(adObject.getInt("totalSlots"));
                    }

                    //check if slotNum exists
                    if (adObject.has("slotNum")) {
                        ad.setSlotNum(adObject.getInt("slotNum"));
                    }

                    //check if preloadFlag exists
                    if (adObject.has("preloadFlag")) {
                        ad.setPreloadFlag(adObject.getBoolean("preloadFlag"));
                    }

                    // Rich-notification fields are read only for RICH_NOTIFICATION media. Each key
                    // is optional, but the type is read first because the description, theme and
                    // image rules below depend on it.
                    if (ad.getMediaType() == Ad.AdMediaType.RICH_NOTIFICATION) {
                        //check if richNotificationType is valid type
                        if (adObject.has("richNotificationType")) {
                            String richNotificationType = adObject.getString("richNotificationType");
                            if (StringUtils.isNullOrEmpty(richNotificationType)) {
                                throw new AdParseException("Ad Object - AD action type is null");
                            } else {
                                try {
                                    ad.setRichNotificationType(Ad.AdRichNotificationType.valueOf(richNotificationType));
                                } catch (NumberFormatException e) {
                                    throw new AdParseException("Ad Object - AD Rich Notification type is invalid");
                                }
                            }
                        }

                        //check if richNotificationDescription is valid type
                        if (adObject.has("richNotificationDescription")) {
                            String richNotificationDescription = adObject.getString("richNotificationDescription");
                            if (StringUtils.isNullOrEmpty(richNotificationDescription)) {
                                // An empty description is fatal only for STANDARD_TEXT. Other
                                // types store the empty value.
                                if (ad.getRichNotificationType() == Ad.AdRichNotificationType.STANDARD_TEXT) {
                                    throw new AdParseException("Notification Description not found");
                                }
                            }
                            ad.setRichNotificationDescription(richNotificationDescription);
                        }

                        if (adObject.has("richNotificationThemeName")) {
                            String richNotificationThemeName = adObject.getString("richNotificationThemeName");
                            if (StringUtils.isNullOrEmpty(richNotificationThemeName)) {
                                // CUSTOM notifications without a theme name get "Theme-Dark-1".
                                // Other types keep the empty name.
                                if (ad.getRichNotificationType() == Ad.AdRichNotificationType.CUSTOM) {
                                    richNotificationThemeName = "Theme-Dark-1";
                                }
                            }

                            ad.setRichNotificationThemeName(richNotificationThemeName);
                        }

                        if (adObject.has("richNotificationLargeImageUrl")) {
                            String largeImageURL = adObject.getString("richNotificationLargeImageUrl");
                            if (UrlUtils.isInvalid(largeImageURL)) {
                                // An invalid large image URL is tolerated only for STANDARD_TEXT,
                                // and in that case the invalid value is still stored.
                                if (ad.getRichNotificationType() == Ad.AdRichNotificationType.STANDARD_TEXT) {
                                    // a standard text notification does not need the image
                                } else {
                                    throw new AdParseException("Ad Object - Notification URL is not valid");
                                }
                            }
                            ad.setRichNotificationLargeImageUrl(largeImageURL);
                        }

                        if (adObject.has("richNotificationActionLabel")) {
                            String richNotificationActionLabel = adObject.getString("richNotificationActionLabel");
                            // An empty action label is ignored rather than stored.
                            if (!StringUtils.isNullOrEmpty(richNotificationActionLabel)) {
                                ad.setRichNotificationActionLabel(richNotificationActionLabel);
                            }
                        }
                    }

                    //check if vasInfo exists
                    if (adObject.has("vasInfo") && !StringUtils.isNullOrEmpty(adObject.get("vasInfo").toString())) {
                        JSONObject vasInfoJsonObj = adObject.getJSONObject("vasInfo");
                        parseVasInfo(ad, vasInfoJsonObj);
                    }
                    // Custom trackers never reject the ad, because parseEventTrackers swallows its
                    // own JSON errors.
                    if (adObject.has("customAdTracker")) {
                        parseEventTrackers(ad, adObject);
                    }


                    // Non-HTML5 ads need a handler for their action type and data that reports
                    // itself available on this device. A null handler or an unavailable one makes
                    // the ad infeasible.
                    if (ad.getMediaType() != Ad.AdMediaType.HTML5_PARTIAL_SCREEN &&
                            ad.getMediaType() != Ad.AdMediaType.HTML5_FULL_SCREEN) {
                        // Action plugin support - Feasibility check
                        AdActionHandler plugin = AdActionFactory.create(ad.getAdActionType(), ad.getActionData());
                        if (plugin == null || !plugin.isAvailable(ctx, ad)) {

                            throw new AdParseException("Ad Action infeasible.");
                        }
                    }

                    if (ad.getAdType() != null) {
                        // The expiry from adExpiryEpoch is compared in seconds with the current
                        // time. An expiry 100 seconds before now fails, while an expiry equal to
                        // now passes, since the test is strictly less than.
                        long currentEpochLong = System.currentTimeMillis() / 1000;
                        if (ad.getAdExpiryEpoch() < currentEpochLong) {
                            throw new AdParseException("Ad expired.");
                        }
                    }

                    // Check if this is a valid engagement ad
                    if (StringUtils.isNullOrEmpty(purposeType)) {
                        // purposeType was already required as a key and used for the opt-in test.
                        // This check only rejects an empty value.
                        throw new AdParseException("Invalid Ad Object - purpose type  is null");
                    } else {
                        ad.setPurposeType(purposeType);
                    }

                    // If this ad has engagement
                    if (adObject.has("engagement")
                            && !StringUtils.isNullOrEmpty(adObject.getString("engagement"))) {

                        // On a non-SDK build an engagement ad needs notifications enabled;
                        // otherwise it is refused before the engagement is parsed.
                        if (!ConfigManager.isSdkBuild(ctx) && !ad.isShowNotification()) {
                            throw new AdParseException("In App Ad infeasible - Notification not available");
                        }

                        JSONObject engagementObject = adObject.getJSONObject("engagement");
                        // parseEngagement errors, such as expiry or a missing required field,
                        // propagate and reject the whole ad.
                        AdEngagement adEngagement = parseEngagement(engagementObject);
                        ad.setAdEngagement(adEngagement);
                    }

                    //If ad has engagement then make is FULL_TRN ad.
                    if (ad.hasAdEngagement() && ad.getImageContentType() == Ad.AdImageType.FULL &&
                            ad.getAdEngagement().getAdInAppContentList() != null &&
                            ad.getAdEngagement().getAdInAppContentList().size() <= 2 &&
                            (ad.getAdEngagement().getAdInAppContentList().size() != 2 ||
                                    ad.getAdEngagement().getAdInAppContentList().get(1).getTypeElement()
                                            .equalsIgnoreCase("button"))) {
                        // A FULL image ad with an engagement switches to FULL_TRN when its content
                        // list is empty, has one element, or has exactly two with the second of
                        // type button (any case). For example, [image, button] switches, while
                        // [image, text] and any list of three or more stay FULL. This runs after
                        // the full-screen URL check, which treats FULL and FULL_TRN alike.
                        ad.setImageContentType(Ad.AdImageType.FULL_TRN);
                    }

                    // In restricted mode an ad without notification, interstitial support or engagement is
                    // infeasible. Ads with MediaType.SILENT are exempt as they don't show any notification.
                    if (AppMode.isRestricted(ctx) && !ad.isShowNotification() &&
                            !ad.getMediaType().equals(Ad.AdMediaType.SILENT) &&
                            !ConfigManager.shouldShowInterstitialAds(ctx) && ad.getAdEngagement() == null) {

                        // Restricted mode is checked last, after engagement parsing, because the
                        // engagement's presence is one of the conditions that lets the ad through.
                        throw new AdParseException("Ad infeasible - Notification not available");
                    }
                    return ad;
                } else {
                    // A different organization is refused with its own message, separate from a
                    // missing organization.
                    throw new AdParseException("Ad infeasible - Is not the same organization");
                }
            } else {
                throw new AdParseException("Ad infeasible - Organization is not available in the ad object");
            }
        } catch (Exception e) {
            // Every failure in this method is rewrapped here with the ad id, including its own
            // AdParseExceptions, those from the helper methods, JSONExceptions and unknown enum
            // names. An example message is "Error Parsing Ad Data for Ad :42- Ad expired.".
            throw new AdParseException("Error Parsing Ad Data for Ad :" + adId + "- " + e.getMessage());
        }
    }

    public final void parseEventTrackers(Ad ad, JSONObject adObject) {
        JSONObject tracker;
        // Tracker errors never propagate. A JSONException leaves the ad's tracker list untouched,
        // because the list is assigned only after everything has parsed.
        try {
            tracker = adObject.getJSONObject("customAdTracker");
            if (tracker == null) return;
            JSONObject customTracker = adObject.getJSONObject("customAdTracker");
            ArrayList<EventTracker> eventListToTrack = new ArrayList<>();

            boolean isCommonURL = false;
            if (customTracker.has("commonURL")) {
                isCommonURL = customTracker.getBoolean("commonURL");
            }

            // With commonURL true, one template is expanded per event by replacing every
            // {{event}}. For example, template "base/{{event}}/hit" with eventList ["click"] gives
            // one tracker named click with URL "base/click/hit". Without a url template no
            // trackers are made, even if events are listed.
            if (isCommonURL) {
                String urlTemplate = null;
                String actualUrl = null;
                String eventKeyword = "{{event}}";
                if (customTracker.has("url")) {
                    urlTemplate = customTracker.getString("url");
                }

                if (customTracker.has("eventList")) {
                    JSONArray tmpEventList = customTracker.getJSONArray("eventList");
                    if (tmpEventList.length() > 0) {
                        for (int i = 0; i < tmpEventList.length(); i++) {
                            if (urlTemplate != null) {
                                actualUrl = urlTemplate.replace(eventKeyword, tmpEventList.getString(i));
                                EventTracker eventTracker = new EventTracker();
                                eventTracker.setEventName(tmpEventList.getString(i));
                                eventTracker.setEventTrackURL(actualUrl);
                                eventListToTrack.add(eventTracker);
                            }

                        }
                    }
                }
            } else {
                if (customTracker.has("eventListURL")) {
                    // Otherwise eventListURL maps each event name straight to its tracking URL. A
                    // value that cannot be read as a string throws and discards all trackers.
                    JSONObject tmpTrack = customTracker.getJSONObject("eventListURL");

                    Iterator<String> iKeys = tmpTrack.keys();
                    while (iKeys.hasNext()) {
                        String key = iKeys.next();
                        String value = tmpTrack.getString(key);

                        EventTracker eventTracker = new EventTracker();
                        eventTracker.setEventName(key);
                        eventTracker.setEventTrackURL(value);

                        eventListToTrack.add(eventTracker);
                    }
                }
            }
            // The list is set even when empty, for example when commonURL is true but no url was
            // given.
            ad.setEventListToTrack(eventListToTrack);
        } catch (JSONException e) {
            //do nothing
        }
    }

    /*
     * Parses and validates the VAS info and stores it on the ad, both as object and as JSON string.
     */
    public final void parseVasInfo(Ad ad, JSONObject vasInfoJsonObj) throws AdParseException {
        // The JSON is mapped into VasInfo first, then seven texts are checked in a fixed order.
        // The first missing one throws with its name, and the ad is left unchanged because VasInfo
        // is attached only after all checks pass.
        JsonMapper jsonSerializer = new JsonMapper();

        VasInfo vasInfo = jsonSerializer.fromJson(vasInfoJsonObj.toString(), VasInfo.class);

        if (vasInfo.getDefaultActionText() == null) {
            throw new AdParseException("Missing Vas Default Action Text");
        }

        if (vasInfo.getDefaultFailureText() == null) {
            throw new AdParseException("Missing Vas Default Failure Text");
        }

        if (vasInfo.getPreSubscriptionNegativeText() == null) {
            throw new AdParseException("Missing Vas PreSubscription Negative Text");
        }

        if (vasInfo.getPreSubscriptionPositiveText() == null) {
            throw new AdParseException("Missing Vas PreSubscription Positive Text");
        }

        if (vasInfo.getPreSubscriptionText() == null) {
            throw new AdParseException("Missing Vas PreSubscription Text");
        }

        if (vasInfo.getProcessingText() == null) {
            throw new AdParseException("Missing Vas Processing Text");
        }

        if (vasInfo.getPreSubscriptionActionText() == null) {
            throw new AdParseException("Missing Vas Subscription Action Text");
        }

        ad.setVasInfo(vasInfo);
        // The stored string is serialised again from the mapped object, not copied from the input
        // JSON.
        ad.setVasObjectString(jsonSerializer.toJson(vasInfo));
    }
}
