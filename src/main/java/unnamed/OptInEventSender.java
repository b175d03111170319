package unnamed;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;

/**
 * Records the user's choice about ads (opt in 1, opt out 0; or the in-app messages' opt-in) with
 * where it was made, and has it sent to the ads server (REGISTER SYNC_OPT_IN).
 */
public final class OptInEventSender {

    private OptInEventSender() {
    }

    public static void send(Context context, boolean optIn, boolean engagement, String source) {
        if (engagement) {
            AppStateManager.setEngagementOptInStatus(context, optIn);
        } else {
            AppStateManager.setOptOutUserStateInt(context, optIn ? 1 : 0);
        }
        if (!optIn) {
            AppStateManager.setOptOutEventsList(context, source);
        }
        AppStateManager.setSyncOptInNeeded(context, true);
        AdSdkController.syncOptIn(context);
    }

    /** Sends the stored choice again, as the server asked (RE_REGISTER). */
    public static void send(Context context) {
        AppStateManager.setSyncOptInNeeded(context, true);
        AdSdkController.syncOptIn(context);
    }
}
