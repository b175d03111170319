package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;

/**
 * Performs one kind of ad action (AdActionType). PARTIAL means the action was started and ends
 * outside the SDK, for example an app install.
 */
public interface AdActionHandler {

    enum AdActionResult {
        SUCCESS, PARTIAL, FAILED
    }

    boolean isSupported(Ad.AdActionType actionType);

    /** The action can be performed on this device. */
    boolean isAvailable(Context context, Ad ad);

    /** The label of the action button: the ad's action text, else button_ok. */
    default String getActionText(Context context, Ad ad) {
        return ad.getAdActionText() != null ? ad.getAdActionText() : context.getString(R.string.button_ok);
    }

    AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics);
}
