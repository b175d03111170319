/*
 * Runs a mediation waterfall: each ad response in the given order is turned into an adapter by
 * reflection on its placement id, checked against the kind of ad view, and asked for an ad on the
 * handler from ThreadUtils.getMainHandler() while the calling thread waits on a per-attempt result
 * object. The first attempt whose result reports status 2 gets an AdPresenter attached to its
 * response and is returned; later responses are not tried. Every failure is stored in the errors
 * map under the response's mediation reference and most are sent to the AdEventTracker. Each
 * adapter that was actually asked for an ad adds one entry to a MediationReport, and the report is
 * logged once the loop ends. The selectedAd and errors fields are reset at the start of each load,
 * so getErrors reflects only the latest call. If the calling thread is the one that handler runs
 * on, the posted request cannot run until the wait ends.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASInterstitialManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the main entry point for loading Mediation Ads.
 */
public class MediationAdManager {

    // mediation related attributes
    private SASAdView adView;
    private Context context;
    /**
     * Reset to null at the start of each load and set only when an adapter reports status 2, so it
     * holds the winner of the latest call or null.
     */
    private AdResponseData selectedAd = null;
    /**
     * Null until the first loadMediationAd call; after that it maps a mediation reference to one
     * error text or several joined with "|".
     */
    private HashMap<String, String> errors = null;
    /**
     * Package-private and created lazily by getErrorReporter, so a tracker assigned before loading
     * is used instead of a new one.
     */
    AdEventTracker errorReporter = null;

    /**
     * Builds the MediationAdManager linked to the passed SASAdView instance.
     *
     * @param adView : the SASAdView initiating the Mediation load request.
     */
    public MediationAdManager(Context context, SASAdView adView) {
        this.context = context;
        this.adView = adView;
    }

    private AdEventTracker getErrorReporter() {
        if (errorReporter == null) {
            errorReporter = new AdEventTracker();
        }
        return errorReporter;
    }

    /**
     * Logs the Mediation infos.
     *
     * @param jsonObj : mediation infos
     */
    private void logMediationInfo(JSONObject jsonObj) {
        // toString(1) pretty-prints with one-space indentation; a JSONException is only printed,
        // so a logging failure never changes the load result.
        try {
            SdkLogger2.getInstance().info("Smart - Mediation Infos :" + jsonObj.toString(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the mediation ads one after another and returns the first one that loaded an ad, or null.
     *
     * @param mediationAdDataList : the mediation ads to try, in order.
     * @param timeout             : the maximum call timeout.
     */
    public AdResponseData loadMediationAd(AdResponseData[] mediationAdDataList,
                                          long timeout,
                                          long callTime,
                                          long receivedTime,
                                          int callType,
                                          AdFormat2 currentFormatType,
                                          AdRequest2 currentAdRequest) {
        selectedAd = null;
        errors = new HashMap<>();
        // One absolute deadline is shared by all attempts: with timeout 5000 at time 1000 the
        // deadline is 6000, and if the first adapter uses 3200 ms the second one gets 1800.
        long timeoutDate = System.currentTimeMillis() + timeout;
        // Created once and reused by every attempt, so each key keeps the value written by the
        // latest attempt that set it.
        HashMap<String, Object> extraParameters = new HashMap<>();
        if (adView != null) {
            // Sizes are stored as strings by concatenating with an empty string.
            extraParameters.put("adViewHeight", adView.getHeight() + "");
            extraParameters.put("adViewWidth", adView.getWidth() + "");
        }
        ArrayList<MediationReport.Entry> data = new ArrayList<>();
        for (int i = 0; i < mediationAdDataList.length; i++) {
            // Clamped to zero so that once the deadline has passed, later adapters are still
            // created and posted but the wait is skipped.
            long splitTimeout = Math.max(0, timeoutDate - System.currentTimeMillis());
            long remainingTime = splitTimeout;
            // for all Network Adapters but the last one, splitTimeout is a share (currently all) of the remaining time
            // for the last Network Adapter, splitTimeout is all the remaining time
            if (i < mediationAdDataList.length - 1) {
                // With the factor 1.0 a non-last adapter may also consume the whole remainder,
                // e.g. 1800 ms left gives splitTimeout 1800.
                splitTimeout = (long) ((1.0f) * remainingTime);
            }
            AdResponseData selectedAdResponseData = mediationAdDataList[i];
            if (adView != null) {
                AdLoadResult currentAdLoadResult = adView.getCurrentAdElement();
                if (currentAdLoadResult != null) {
                    // Every response tried gets the content of the view's current ad element, when
                    // there is one.
                    selectedAdResponseData.setMessage(currentAdLoadResult.getAdContent());
                }
            }
            // retrieves adapter parameters
            HashMap<String, String> headers;
            if (selectedAdResponseData.getHeaders() != null) {
                headers = selectedAdResponseData.getHeaders();
            } else {
                // An empty map lets the header lookups below return null instead of failing on a
                // missing header set.
                headers = new HashMap<>();
            }
            // The placement id is used as the fully qualified adapter class name passed to
            // Class.forName.
            String adapterClassName = selectedAdResponseData.getPlacementId();
            String mediationRef = selectedAdResponseData.getAdUnitId();
            if (mediationRef == null || mediationRef.length() == 0) {
                // A null or empty ad unit id falls back to the class name, so errors are still
                // keyed by something.
                mediationRef = adapterClassName;
            }
            AdFormat2 expectedFormatType = selectedAdResponseData.getStatus();
            // A format mismatch skips the response before any adapter is created, so it adds an
            // error and a report to the tracker but no MediationReport entry.
            if (expectedFormatType != currentFormatType) {
                String msg = "The format type for the " + selectedAdResponseData.getAdUnitId() + " mediation Ad is " + expectedFormatType + " whereas " +
                        currentFormatType + " is expected by the placement";
                errors.put(mediationRef, msg);
                getErrorReporter().reportAdResponseInvalidFormat(new Exception(msg), currentFormatType, selectedAdResponseData, DatadogLogger.AdSourceType.MEDIATION, null);
                continue;
            }
            String customString = headers.get("placementInfo");
            // retrieves GDPR consent info
            extraParameters.put("gdprapplies", headers.get("gdprapplies"));
            extraParameters.put("gdprconsent", headers.get("gdprconsent"));
            SdkLogger2.getInstance().log("SASMediationAdManager", "splitTimeout for mediation SDK Adapter " + adapterClassName + ":" + splitTimeout + " remaining time:" + remainingTime);
            MediationAdapter adapter = null;
            if (currentAdRequest != null) {
                // Only set when a request is given; otherwise the key keeps any earlier value or
                // stays absent.
                extraParameters.put("mediationExtraParameters", currentAdRequest.getExtraParameters());
            }
            try {
                Class<?> adapterClass = Class.forName(adapterClassName);
                // The adapter needs a public no-argument constructor; a missing class, a failing
                // constructor or a class that is not a MediationAdapter all land in the catch
                // below.
                adapter = (MediationAdapter) adapterClass.getConstructor().newInstance();
            } catch (Exception e) {
                SdkLogger2.getInstance().log("SASMediationAdManager", adapterClassName + " class can not be instantiated");
                errors.put(mediationRef, e.toString());
                getErrorReporter().reportAdMediationError(new Exception(e.toString()), currentAdRequest, currentFormatType, selectedAdResponseData);

            }
            // A null adapter ends the attempt silently apart from the recorded error, again
            // without a report entry.
            if (adapter != null) {
                final MediationResult request;

                // The view kind decides which result class is created and which adapter interface
                // is required; a mismatch records an error and moves to the next response.
                if (adView instanceof SASBannerView) {
                    if (adapter instanceof MediationBannerAdapter) {
                        request = new BannerResult() {
                        };
                    } else {
                        String errormsg = adapterClassName + " class is not an instance of SASMediationBannerAdapter";
                        SdkLogger2.getInstance().log("SASMediationAdManager", errormsg);
                        errors.put(mediationRef, errormsg);
                        getErrorReporter().reportAdMediationError(new Exception(errormsg), currentAdRequest, currentFormatType, selectedAdResponseData);
                        continue;
                    }
                } else if (adView instanceof SASInterstitialManager.InterstitialView) {

                    // For interstitial views the view's expected format selects the required
                    // interface, while the runnable below picks the call from the response's
                    // format.
                    if (AdFormat2.REWARDED_VIDEO == adView.getExpectedFormatType()) {
                        if (adapter instanceof MediationRewardedVideoAdapter) {
                            request = new RewardedResult() {
                            };
                        } else {
                            String errormsg = adapterClassName + " class is not an instance of SASMediationRewardedVideoAdapter";
                            SdkLogger2.getInstance().log("SASMediationAdManager", errormsg);
                            errors.put(mediationRef, errormsg);
                            getErrorReporter().reportAdMediationError(new Exception(errormsg), currentAdRequest, currentFormatType, selectedAdResponseData);
                            continue;
                        }
                    } else if (adapter instanceof MediationInterstitialAdapter) {
                        request = new InterstitialResult() {
                        };
                    } else {
                        String errormsg = adapterClassName + " class is not an instance of SASMediationInterstitialAdapter";
                        SdkLogger2.getInstance().log("SASMediationAdManager", errormsg);
                        errors.put(mediationRef, errormsg);
                        getErrorReporter().reportAdMediationError(new Exception(errormsg), currentAdRequest, currentFormatType, selectedAdResponseData);
                        continue;

                    }
                } else {
                    if (adapter instanceof MediationNativeAdAdapter) {
                        request = new NativeResult() {
                        };
                    } else {
                        String errormsg = adapterClassName + " class is not an instance of SASMediationNativeAdAdapter";
                        SdkLogger2.getInstance().log("SASMediationAdManager", errormsg);
                        errors.put(mediationRef, errormsg);
                        getErrorReporter().reportAdMediationError(new Exception(errormsg), currentAdRequest, currentFormatType, selectedAdResponseData);
                        continue;
                    }
                }
                // request status: 2 ad loaded, 1 no ad, 0 error, -1 timeout
                int status;
                // Becomes "timeout", "noad" or "ad" depending on the outcome and is written into
                // this attempt's report entry; it stays "error" for status 0.
                String networkError = "error";
                // Start time of this attempt, used for the duration in the report entry.
                long min = System.currentTimeMillis();
                // Final copies are needed so the anonymous Runnable can capture them.
                final MediationAdapter target = adapter;
                final HashMap<String, Object> params = extraParameters;
                final Context appliContext = context;
                final String param = customString;
                if (param == null) {
                    // A missing placementInfo header reaches the adapter as an empty string rather
                    // than null.
                    customString = "";
                }
                final String message = customString;
                // request.wait needs this monitor, and since wait releases it while waiting, code
                // on other threads that synchronizes on request can run during the wait.
                synchronized (request) {
                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // target has already been instantiated in a synchronous way and will be non null if we get here.
                            if (adView instanceof SASBannerView) {
                                ((MediationBannerAdapter) target).requestBannerAd(appliContext, message, params, (BannerResult) request);
                            } else if (adView instanceof SASInterstitialManager.InterstitialView) {

                                // The response's format was already checked equal to
                                // currentFormatType, so this picks the interstitial call only for
                                // INTERSTITIAL responses.
                                if (selectedAdResponseData.getStatus() == AdFormat2.INTERSTITIAL) {
                                    ((MediationInterstitialAdapter) target).requestInterstitialAd(appliContext, message, params, (InterstitialResult) request);
                                } else {
                                    ((MediationRewardedVideoAdapter) target).requestRewardedAd(appliContext, message, params, (RewardedResult) request);

                                }
                            } else {
                                ((MediationNativeAdAdapter) target).requestNativeAd(appliContext, message, params, (NativeResult) request);

                            }
                        }
                    });
                    // Object.wait(0) would wait with no limit, so a zero budget skips waiting and
                    // reads whatever status the result already has.
                    if (splitTimeout > 0) {
                        try {
                            request.wait(splitTimeout);
                        } catch (InterruptedException e) {
                            // The interrupt is only printed, the interrupt flag is cleared by the
                            // exception, and the status is read as it stands.
                            e.printStackTrace();
                        }
                    }
                    status = request.getStatus();
                    // Status -1 means no answer arrived within splitTimeout.
                    if (status == -1) {
                        networkError = "timeout";
                    }

                }
                if (status == 2) {
                    selectedAd = selectedAdResponseData;

                    AdPresenter sasAdPresenter;

                    if (adView instanceof SASBannerView) {
                        // updates selectedAdResponseData to display banner size
                        int bannerWidth = ((BannerResult) request).getWidth();
                        int bannerHeight = ((BannerResult) request).getHeight();
                        // Only a size with both dimensions non-negative is copied, e.g. 320x50
                        // gives setErrorCode(320) and setLatency(50).
                        if (bannerWidth > -1 && bannerHeight > -1) {
                            selectedAdResponseData.setErrorCode(bannerWidth);
                            selectedAdResponseData.setLatency(bannerHeight);

                        }

                        // Banners always leave the MRAID state as "default", whatever state the
                        // adapter set.
                        adView.getMRAIDController().setState("default");


                         // The presenter simply hands out the adapter's banner view and has no
                         // attributes.
                         sasAdPresenter = new AdPresenter() {
                            @Override
                            public View getView() {
                                return ((BannerResult) request).getView();
                            }

                            @Override
                            public AdAttributes getAttributes() {
                                return null;
                            }

                            @Override
                            public void bind(Callback callback) throws AdException {
                                super.bind(callback);

                            }
                        };
                    } else if (adView instanceof SASInterstitialManager.InterstitialView) {

                        // leaves the MRAID loading state if the adapter has not done it yet
                        if ("loading".equals(adView.getMRAIDController().getState())) {
                            adView.getMRAIDController().setState("default");
                            adView.getMRAIDController().setExpandUseCustomCloseProperty(true);
                        }
                        // Interstitial responses get a presenter that shows the interstitial on
                        // bind; every other format here is treated as rewarded video.
                        if (selectedAdResponseData.getStatus() == AdFormat2.INTERSTITIAL) {

                            sasAdPresenter = new AdPresenter() {

                                @Override
                                public void bind(Callback callback) throws AdException {
                                    super.bind(callback);
                                    try {
                                        ((MediationInterstitialAdapter) target).showInterstitial();
                                    } catch (Exception e) {
                                        // Any adapter exception is wrapped; the "" prefix turns a
                                        // null message into the text "null".
                                        throw new AdException("" + e.getMessage(), e);
                                    }
                                }

                                @Override
                                public View getView() {
                                    return null;
                                }

                                @Override
                                public AdAttributes getAttributes() {
                                    return null;
                                }
                            };
                        } else {

                            // Same pattern as the interstitial presenter, but binding shows the
                            // rewarded ad.
                            sasAdPresenter = new AdPresenter() {

                                @Override
                                public void bind(Callback callback) throws AdException {
                                    super.bind(callback);
                                    try {
                                        ((MediationRewardedVideoAdapter) target).showRewardedAd();
                                    } catch (Exception e) {
                                        throw new AdException("" + e.getMessage(), e);
                                    }
                                }

                                @Override
                                public View getView() {
                                    return null;
                                }

                                @Override
                                public AdAttributes getAttributes() {
                                    return null;
                                }
                            };


                        }
                    } else {

                            // For native ads, asking for attributes triggers rendering on the
                            // result object and still returns null.
                            sasAdPresenter = new AdPresenter() {
                                @Override
                                public View getView() {
                                    return null;
                                }

                                @Override
                                public AdAttributes getAttributes() {
                                    ((NativeResult) request).render();
                                    return null;
                                }

                                @Override
                                public void bind(Callback callback) throws AdException {
                                    super.bind(callback);
                                }
                            };
                    }

                    // The presenter travels with the returned response, which is how the caller
                    // reaches the loaded ad.
                    selectedAdResponseData.setAdSourceInfo(sasAdPresenter);
                    networkError = "ad";
                } else {
                    String errorMessage;
                    // Status 1 (no ad) is recorded but not reported to the tracker; status 0 is
                    // reported as a mediation error.
                    if (status == 1 || status == 0) {
                        errorMessage = request.getError();
                        if (status == 1) {
                            networkError = "noad";
                        } else {
                            getErrorReporter().reportAdMediationError(new Exception(errorMessage), currentAdRequest, currentFormatType, selectedAdResponseData);
                        }
                    } else {
                        // Any other status, including -1, is treated as a timeout, e.g. "... did
                        // not respond in 1800 ms".
                        errorMessage = "the mediation adapter " + adapterClassName + " Ad network did not respond in " + splitTimeout + " ms";
                        getErrorReporter().reportAdLoadingTimeout(new Exception(errorMessage), currentAdRequest, currentFormatType, selectedAdResponseData, null, DatadogLogger.AdSourceType.MEDIATION);
                    }
                    // When several responses share a mediation reference, messages accumulate,
                    // e.g. an earlier format error and this one become "first|second".
                    String oldError = errors.get(mediationRef);
                    if (oldError != null) {
                        oldError = oldError + "|" + errorMessage;
                        errorMessage = oldError;
                    }
                    errors.put(mediationRef, errorMessage);
                }
                long max = System.currentTimeMillis();
                long diff = max - min;
                // Entries record response code, elapsed milliseconds, outcome and the 1-based
                // position of the response in the list.
                MediationReport.Entry entry = new MediationReport.Entry(selectedAdResponseData.getResponseCode(), diff, networkError, i + 1, selectedAdResponseData.getAdUnitId());
                data.add(entry);

                // break once an ad has been found
                if (status == 2) {
                    // Stops the waterfall so lower-priority responses are never requested once one
                    // succeeds.
                    break;
                }
            }

        }
        // A report is only built when at least one adapter was actually asked for an ad.
        if (data.size() > 0) {
            JSONObject jsonObj = MediationReport.build(callTime, receivedTime, data, 3078, callType);
            logMediationInfo(jsonObj);
        }
        SdkLogger2.getInstance().log("SASMediationAdManager", "Mediation SDK errors " + errors);


        // Null when every response failed, was skipped or the list was empty.
        return selectedAd;
    }

    /**
     * Returns the map filled by the latest load itself, not a copy, or null before any load.
     */
    public HashMap<String, String> getErrors() {
        return errors;
    }
}
