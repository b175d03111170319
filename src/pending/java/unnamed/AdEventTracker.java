/*
 * Turns ad call, loading, display, media and measurement events into logged AdEvents. Every report
 * method follows the same pattern: it builds a list of EventData2 payloads (error, timing, RTB,
 * media or OMID data). It then asks the EventLogger singleton to create an event from a message,
 * level, type key and the app ID from SdkConfig, and logs it only if creation returned non-null.
 * The tracker keeps the state of one ad call. startAdCall records the start time, request, slot,
 * id, format and debug flag, and trackAdCallResponse measures the elapsed time and then clears the
 * start time, request and slot. Most report methods use their own request and slot arguments and
 * fall back to these stored ones when given null. Media timing is a separate start/consume pair,
 * and resolveAdType classifies a response as RTB, mediation, direct or unknown for most loading
 * reports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdEvent.AdEventLevel;
import unnamed.ErrorCallback.ErrorCallbackReason;
import unnamed.EventLogger.AdSourceType;
import unnamed.MediaInfoEventData.MediaLoadingType;
import unnamed.MediaInfoEventData.MediaPlayerType;
import unnamed.OmidEventData.CreativeType;

public class AdEventTracker implements ErrorCallback, AdLifecycleCallback, MediaEventCallback {

    /**
     * Start of the ad call being timed, or null when none is in flight; trackAdCallResponse
     * returns early while this is null and resets it afterwards, so each start is measured at most
     * once.
     */
    private Date adCallStartTime;
    /**
     * Fixed by the constructor; when true, resolveAdType classes every non-null response as RTB,
     * and RTB auction/bid payloads may be attached to events.
     */
    private boolean rtbEnabled;

    /**
     * RTB reporting off and no preset request, so fallbacks find null until startAdCall runs.
     */
    public AdEventTracker() {
        this(false, null);
    }

    /**
     * Set by startMediaTimer and cleared by stopMediaTimer or by reportMediaInfo after a single
     * use.
     */
    private Date mediaLoadStartTime;
    /**
     * Request and slot of the current call, used as fallbacks when a report method gets null and
     * passed as-is by the configuration, OMID and VAST callbacks; trackAdCallResponse nulls both.
     */
    private AdRequest2 adRequest;
    private AdFormat2 adSlot;
    /**
     * adId and adFormat start empty, are set only by startAdCall, and are read only by
     * reportAdResponseJsonError.
     */
    private String adId = "";
    private String adFormat = "";
    /**
     * Passed unchanged to every logAdEvent call and set only by startAdCall.
     */
    private boolean debugEnabled = false;

    /**
     * Logs the time since startAdCall as response_time, plus response_size unless delayMin is -1.
     * For example, a start at epoch 1000 ms and a response at 1250 ms logs response_time 250. The
     * adType is taken from the caller, not from resolveAdType.
     */
    public void trackAdCallResponse(AdResponse2 response, long delayMin, AdSourceType adType) {
        // Without a recorded start there is nothing to measure; this also ignores a second
        // response after the state below was cleared.
        if (adCallStartTime == null) return;
        Date adCallStopTime = new Date();
        long milliseconds = adCallStopTime.getTime() - adCallStartTime.getTime();

        HashMap<String, Object> metrics = new HashMap<>();
        metrics.put("response_time", milliseconds);
        // -1 means the size is unknown, so the key is left out rather than logged as -1.
        if (delayMin != -1) {
            metrics.put("response_size", delayMin);
        }

        EventData2 eventData = new TimingEventData(metrics);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        // Only the RTB payload depends on rtbEnabled here; the event's source type still comes
        // from the adType argument.
        if (rtbEnabled && response != null) {
            RtbMetadata rtb = response.getRtbMetadata();
            if (rtb != null) {
                EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                eventData2List.add(rtbEventData);
            }

        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad call response", AdEventLevel.INFO,
                "ad_call_response",
                SdkConfig.get().getAppId(), eventData2List);
        // createAdEvent can return null; nothing is logged then, but the call state below is still
        // cleared.
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, response, adType, rtbEnabled, debugEnabled);
        }

        // Ends the call: later fallbacks see a null request and slot until the next startAdCall,
        // and a repeated trackAdCallResponse returns at once.
        adCallStartTime = null;
        adRequest = null;
        adSlot = null;
    }

    /**
     * Must run before trackAdCallResponse for a response to be timed; calling it again overwrites
     * the state of any call still in flight.
     */
    public void startAdCall(AdRequest2 adRequest, AdFormat2 adSlot, String adId, String adFormat, boolean enableLogDebug) {
        adCallStartTime = new Date();
        this.adRequest = adRequest;
        this.adSlot = adSlot;
        this.adId = adId;
        this.adFormat = adFormat;
        this.debugEnabled = enableLogDebug;
    }

    /**
     * e must be non-null because its toString() becomes the error text; the event carries no
     * response and an UNKNOWN source.
     */
    public void reportAdCallError(Exception e, AdRequest2 adRequest, AdFormat2 adSlot) {
        EventData2 eventData = new ErrorEventData(e.toString(), null, null, null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad call error", AdEventLevel.ERROR,
                "ad_call_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            // An explicit argument wins; the stored request from startAdCall or the constructor is
            // used only when the argument is null.
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Same shape as reportAdCallError but logged at WARNING level under the ad_call_timeout type.
     */
    public void reportAdCallTimeout(Exception e, AdRequest2 adRequest, AdFormat2 adSlot) {
        EventData2 eventData = new ErrorEventData(e.toString(), null, null, null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad call timeout", AdEventLevel.WARNING,
                "ad_call_timeout",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Records e's text with the load result's unit id and any media info. It classifies the result
     * with resolveAdType and, for mediation, logs the mediated ad in place of the load result. The
     * request always comes from the stored field; only the slot falls back.
     */
    public void reportAdLoadingError(Exception e, AdFormat2 adSlot, AdLoadResult loadResult, MediaInfoEventData mediaInfoEventData) {
        String unitId = null;
        if (loadResult != null) {
            unitId = loadResult.getAdUnitId();
        }
        EventData2 eventData = new ErrorEventData(e.toString(), unitId, null, null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);
        if (mediaInfoEventData != null) {
            eventData2List.add(mediaInfoEventData);
        }

        MediatedAd logAdResponse = null;
        // Called before the null check below; a null loadResult yields UNKNOWN, so the switch is
        // skipped anyway.
        AdSourceType adType = resolveAdType(loadResult);

        if (loadResult != null) {
            // DIRECT and UNKNOWN add nothing here; only RTB can add a payload and only MEDIATION
            // changes the logged response.
            switch (adType) {
                case RTB:
                    // RTB can also come from an "rtb" key in the result's extras while rtbEnabled
                    // is false; in that case the type is RTB but no RTB payload is attached.
                    if (rtbEnabled) {
                        RtbMetadata rtb = loadResult.getRtbMetadata();
                        if (rtb != null) {
                            EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                            eventData2List.add(rtbEventData);
                        }
                    }
                    break;
                case MEDIATION:
                    logAdResponse = loadResult.getMediatedAd();
                    break;
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad loading error", AdEventLevel.ERROR,
                "ad_loading_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            // Logs the mediated ad when one was found for a mediation result, otherwise the load
            // result itself.
            EventLogger.getInstance().logAdEvent(adEvent, this.adRequest, logAdSlot, logAdResponse == null ? loadResult : logAdResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Same classification as reportAdLoadingError but with no error payload, so a non-RTB success
     * is logged with an empty payload list.
     */
    public void reportAdLoadingSuccess(AdFormat2 adSlot, AdLoadResult loadResult) {

        MediatedAd logAdResponse = null;
        List<EventData2> eventData2List = new ArrayList<>();
        AdSourceType adType = resolveAdType(loadResult);

        if (loadResult != null) {
            switch (adType) {
                case RTB:
                    if (rtbEnabled) {
                        RtbMetadata rtb = loadResult.getRtbMetadata();
                        if (rtb != null) {
                            EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                            eventData2List.add(rtbEventData);
                        }
                    }
                    break;
                case MEDIATION:
                    logAdResponse = loadResult.getMediatedAd();
                    break;
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad loading success", AdEventLevel.INFO,
                "ad_loading_success",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, this.adRequest, logAdSlot, logAdResponse == null ? loadResult : logAdResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * The caller's source type is kept unless rtbEnabled is true and a response exists, in which
     * case it becomes RTB. The error payload also carries the configured ad timeout from
     * SdkConfig.
     */
    public void reportAdLoadingTimeout(Exception e, AdRequest2 adRequest, AdFormat2 adSlot, AdResponse2 adResponse, MediaInfoEventData mediaInfoEventData, AdSourceType adSourceType) {
        AdSourceType adType = adSourceType;
        String unitId = null;
        if (adResponse != null) {
            unitId = adResponse.getAdUnitId();
        }
        EventData2 eventData = new ErrorEventData(e.toString(), unitId, SdkConfig.get().getAdTimeout(), null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);
        if (mediaInfoEventData != null) {
            eventData2List.add(mediaInfoEventData);
        }

        // Checks only rtbEnabled and a non-null response, not resolveAdType, so a response with a
        // mediated ad is still reported as RTB here.
        if (rtbEnabled && adResponse != null) {
            adType = AdSourceType.RTB;
            RtbMetadata rtb = adResponse.getRtbMetadata();
            if (rtb != null) {
                EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                eventData2List.add(rtbEventData);
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad loading timeout", AdEventLevel.WARNING,
                "ad_loading_timeout",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, adResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Logs with no payload list. The mediated ad, when present, replaces the response as the
     * logged object, and the type comes from resolveAdType.
     */
    public void reportAdShown(AdRequest2 adRequest, AdFormat2 adSlot, AdResponse2 adResponse) {
        MediatedAd logAdResponse = null;
        if (adResponse != null) {
            logAdResponse = adResponse.getMediatedAd();
        }

        AdSourceType adType = resolveAdType(adResponse);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad shown", AdEventLevel.INFO,
                "ad_shown",
                SdkConfig.get().getAppId(), null);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, logAdResponse != null ? logAdResponse : adResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * The unit-id slot of the error payload holds the result's markup when it has one, else its
     * tracking id. The request and slot are logged exactly as passed, with no fallback to the
     * stored ones.
     */
    public void reportAutoredirect(AdRequest2 adRequest, AdFormat2 adSlot, AdLoadResult loadResult) {
        String unitId = null;
        if (loadResult != null) {
            if (loadResult.getMarkup() != null) {
                unitId = loadResult.getMarkup();
            } else {
                unitId = loadResult.getTrackingId();
            }
        }
        EventData2 eventData = new ErrorEventData("Autoredirect detected.", unitId, null, null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        MediatedAd logAdResponse = null;
        if (loadResult != null) {
            logAdResponse = loadResult.getMediatedAd();
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Autoredirect detected", AdEventLevel.WARNING,
                "quality_autoredirect_detected",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            // Source is always UNKNOWN here, even when the load result carries a mediated ad.
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, logAdResponse == null ? loadResult : logAdResponse, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * The error payload's unit id comes from the response, or from fakeAdUnitId only when the
     * response is null. The request is always the stored one, and _adType is replaced by RTB when
     * rtbEnabled is true and a response exists.
     */
    public void reportAdResponseInvalidFormat(Exception e, AdFormat2 adSlot, AdResponse2 adResponse, AdSourceType _adType, String fakeAdUnitId) {
        String unitId = null;
        if (adResponse != null) {
            unitId = adResponse.getAdUnitId();
        }

        // Example: with a null response and fakeAdUnitId "X", the payload's unit id is "X"; with a
        // response, fakeAdUnitId is ignored even if the response's own id is null.
        if (adResponse == null) {
            unitId = fakeAdUnitId;
        }

        EventData2 eventData = new ErrorEventData(e.toString(), unitId, null, null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdSourceType adType = _adType;

        if (rtbEnabled && adResponse != null) {
            adType = AdSourceType.RTB;
            RtbMetadata rtb = adResponse.getRtbMetadata();
            if (rtb != null) {
                EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                eventData2List.add(rtbEventData);
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad response invalid format error", AdEventLevel.ERROR,
                "ad_response_invalid_format_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, this.adRequest, logAdSlot, adResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Like reportAdResponseInvalidFormat for the unit id, but it also includes adId and adFormat
     * from startAdCall in the payload. The source is always UNKNOWN, even when an RTB payload is
     * attached.
     */
    public void reportAdResponseJsonError(Exception e, AdRequest2 adRequest, AdFormat2 adSlot, AdResponse2 adResponse, String fakeAdUnitId) {
        String unitId = null;
        if (adResponse != null) {
            unitId = adResponse.getAdUnitId();
        }

        if (adResponse == null) {
            unitId = fakeAdUnitId;
        }

        EventData2 eventData = new ErrorEventData(e.toString(), unitId, null, this.adId, this.adFormat);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        if (rtbEnabled && adResponse != null) {
            RtbMetadata rtb = adResponse.getRtbMetadata();
            if (rtb != null) {
                EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                eventData2List.add(rtbEventData);
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad response JSON parsing error", AdEventLevel.ERROR,
                "ad_response_json_parsing_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, adResponse, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Logs at DEBUG level with the feature name appended to the message; "no data" stands in for
     * the markup only when there is no load result at all.
     */
    public void reportMraidFeatureUsed(String featureName, AdRequest2 adRequest, AdFormat2 adSlot, AdLoadResult loadResult) {
        String markup = "no data";
        if (loadResult != null) {
            markup = loadResult.getMarkup();
        }

        HashMap<String, Object> metrics = new HashMap<>();
        // The markup string travels in a TimingEventData map under ad_markup, not as a time value.
        metrics.put("ad_markup", markup);

        EventData2 eventData = new TimingEventData(metrics);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("MRAID feature used : " + featureName, AdEventLevel.DEBUG,
                "mraid_feature_used",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, loadResult, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Appends the reason after a space, so a reason R gives "Invalid additional parameters R". It
     * shares the remote_configuration_error type with reportMissingSiteId and uses only the stored
     * request and slot.
     */
    @Override
    public void reportInvalidAdditionalParameters(ErrorCallbackReason reason) {
        String errMessage = "Invalid additional parameters";
        if (reason != null) {
            errMessage += " " + reason;
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent(errMessage, AdEventLevel.ERROR,
                "remote_configuration_error",
                SdkConfig.get().getAppId(), null);
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Carries no payload; the stored request and slot give the event its context.
     */
    @Override
    public void reportMissingSiteId() {
        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Wrong / Missing SiteID", AdEventLevel.ERROR,
                "remote_configuration_error",
                SdkConfig.get().getAppId(), null);
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Wraps the partner name, partner version and creative type in one OMID payload logged at
     * DEBUG level.
     */
    @Override
    public void reportOmidInfo(String partnerName, String partnerVersion, CreativeType creativeType) {
        EventData2 eventData = new OmidEventData(partnerName, partnerVersion, creativeType);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Open Measurement ID info", AdEventLevel.DEBUG,
                "omid_info",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * logMessage becomes the event message, while the prefix, VAST XML, both codes and the VPAID
     * map go into the payload.
     */
    @Override
    public void reportVastError(String logMessage, String logMessagePrefix, int vastResponseCode, int errorCode, String vastXML, Map<String, Object> vpaidData) {
        EventData2 eventData = new VastErrorEventData(logMessagePrefix, vastXML, vastResponseCode, errorCode, vpaidData);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent(logMessage, AdEventLevel.ERROR,
                "vast_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Accepts a null exception and falls back to "Error not defined." when there is no message.
     * The OMID payload is built with warning and postUrl in the two positions that reportOmidInfo
     * fills with partner name and version.
     */
    @Override
    public void reportOmApiError(Exception e, String warning, String postUrl, CreativeType creativeType) {

        String message = "Error not defined.";
        if (e != null && e.getMessage() != null) {
            message = e.getMessage();
        }

        // -1 fills the timeout position that reportAdLoadingTimeout fills from SdkConfig.
        EventData2 eventData = new ErrorEventData(message, null, -1, null, null);
        EventData2 omidEventData = new OmidEventData(warning, postUrl, creativeType);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);
        eventData2List.add(omidEventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Open Measurement API Error", AdEventLevel.ERROR,
                "om_api_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, null, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * e must be non-null, but a null message becomes an empty string. The source is always
     * MEDIATION, regardless of resolveAdType or rtbEnabled.
     */
    public void reportAdMediationError(Exception e, AdRequest2 adRequest, AdFormat2 adSlot, AdResponse2 response) {

        String unitId = null;
        if (response != null) {
            unitId = response.getAdUnitId();
        }

        String message = "";
        if (e.getMessage() != null) {
            message = e.getMessage();
        }

        EventData2 eventData = new ErrorEventData(message, unitId, null, null, null);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad mediation error", AdEventLevel.ERROR,
                "ad_mediation_error",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, response, AdSourceType.MEDIATION, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Only the MEDIATION case swaps in the mediated ad, with an empty payload list. When
     * rtbEnabled is true, resolveAdType returns RTB for any non-null response, so the mediation
     * response itself is logged with type RTB.
     */
    public void reportMediationLoadingSuccess(AdFormat2 adSlot, MediationResponse mediationResponse) {
        MediatedAd logAdResponse = null;
        List<EventData2> eventData2List = new ArrayList<>();
        AdSourceType adType = resolveAdType(mediationResponse);

        if (mediationResponse != null) {
            switch (adType) {
                case MEDIATION:
                    logAdResponse = mediationResponse.getMediatedAd();
                    break;
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Ad loading success", AdEventLevel.INFO,
                "ad_loading_success",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, this.adRequest, logAdSlot, logAdResponse == null ? mediationResponse : logAdResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Logged at INFO level with no payload, using the mediated ad in place of the response when
     * there is one.
     */
    public void reportUnsupportedDeeplink(AdRequest2 adRequest, AdFormat2 adSlot, AdResponse2 response) {
        MediatedAd logAdResponse = null;
        if (response != null) {
            logAdResponse = response.getMediatedAd();
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Unsupported deeplink detected", AdEventLevel.INFO,
                "quality_unsupported_deeplink_detected",
                SdkConfig.get().getAppId(), null);
        if (adEvent != null) {
            AdRequest2 logAdRequest = (adRequest == null) ? this.adRequest : adRequest;
            AdFormat2 logAdSlot = (adSlot == null) ? this.adSlot : adSlot;

            EventLogger.getInstance().logAdEvent(adEvent, logAdRequest, logAdSlot, logAdResponse == null ? response : logAdResponse, AdSourceType.UNKNOWN, rtbEnabled, debugEnabled);
        }
    }

    /**
     * rtbEnabled is fixed for the tracker's lifetime, and the preset request serves as a fallback
     * even before startAdCall.
     */
    public AdEventTracker(boolean rtbEnabled, AdRequest2 adRequest) {
        this.rtbEnabled = rtbEnabled;
        this.adRequest = adRequest;
    }


    /**
     * Discards a running media timer so a following reportMediaInfo returns without logging.
     */
    public void stopMediaTimer() {
        mediaLoadStartTime = null;
    }

    /**
     * Must precede reportMediaInfo; calling it again restarts the measurement from now.
     */
    public void startMediaTimer() {
        mediaLoadStartTime = new Date();
    }

    /**
     * Does nothing unless startMediaTimer ran. Otherwise it logs media_loading_time plus
     * vast_loading_time when positive, along with the media details. It uses the stored request
     * and slot directly, with no fallback. Example: a timer started at 5000 ms, a call at 5800 ms
     * and vastLoadingTime 0 log only media_loading_time 800.
     */
    public void reportMediaInfo(AdLoadResult loadResult, MediaLoadingType mediaLoadingType, MediaPlayerType playerType, String mediaUrl, long bufferTime,
                                long quartile1Time, long quartile2Time, long quartile3Time, long vastLoadingTime,
                                List<String> clickTrackers, List<String> errorTrackers) {

        if (mediaLoadStartTime == null) {
            return;
        }

        Date mediaLoadStopTime = new Date();
        long milliseconds = mediaLoadStopTime.getTime() - mediaLoadStartTime.getTime();
        // Cleared before building the event, so each timer start produces at most one media_info
        // event.
        mediaLoadStartTime = null;

        HashMap<String, Object> metrics = new HashMap<>();
        metrics.put("media_loading_time", milliseconds);
        if (vastLoadingTime > 0) {
            metrics.put("vast_loading_time", vastLoadingTime);
        }

        EventData2 eventData = new TimingEventData(metrics);
        EventData2 mediaEventData = new MediaInfoEventData(mediaLoadingType, playerType, mediaUrl, bufferTime,
                quartile1Time, quartile2Time, quartile3Time, clickTrackers, errorTrackers);

        List<EventData2> eventData2List = new ArrayList<>();
        eventData2List.add(eventData);
        eventData2List.add(mediaEventData);

        AdResponse2 logAdResponse = null;
        AdSourceType adType = resolveAdType(loadResult);

        if (loadResult != null) {
            switch (adType) {
                case RTB:
                    if (rtbEnabled) {
                        RtbMetadata rtb = loadResult.getRtbMetadata();
                        if (rtb != null) {
                            EventData2 rtbEventData = new RtbInfoEventData(rtb.getAuctionInfo(), rtb.getBidInfo());
                            eventData2List.add(rtbEventData);
                        }
                    }
                    break;
                case MEDIATION:
                    logAdResponse = loadResult.getMediatedAd();
                    break;
            }
        }

        AdEvent adEvent = EventLogger.getInstance().createAdEvent("Media info", AdEventLevel.INFO,
                "media_info",
                SdkConfig.get().getAppId(), eventData2List);
        if (adEvent != null) {
            EventLogger.getInstance().logAdEvent(adEvent, adRequest, adSlot, logAdResponse == null ? loadResult : logAdResponse, adType, rtbEnabled, debugEnabled);
        }
    }

    /**
     * Checks run in priority order: rtbEnabled with any response gives RTB, then a mediated ad
     * gives MEDIATION, then DIRECT, except that an "rtb" extras entry promotes DIRECT to RTB. A
     * null response gives UNKNOWN. Example: with rtbEnabled false, a response with no mediated ad
     * and extras {"rtb": x} gives RTB; the same response without that key gives DIRECT.
     */
    private AdSourceType resolveAdType(AdResponse2 response) {
        AdSourceType adType = AdSourceType.UNKNOWN;

        // rtbEnabled takes precedence over a mediated ad, so mediation branches in callers are
        // reached only when it is false.
        if (rtbEnabled && response != null) {
            adType = AdSourceType.RTB;
        } else {
            if (response != null && response.getMediatedAd() != null) {
                adType = AdSourceType.MEDIATION;
            } else if (response != null) {
                adType = AdSourceType.DIRECT;
                if (response.getExtras() != null && response.getExtras().get("rtb") != null) {
                    adType = AdSourceType.RTB;
                }
            }
        }

        return adType;
    }
}
