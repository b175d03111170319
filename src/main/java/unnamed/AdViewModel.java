package unnamed;

import android.view.View;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * Fills AdContainerActivity's controls from the ad: the action button only for an ad with an
 * action, the settings (dismiss / opt-out) button unless the ad is first party.
 */
public final class AdViewModel {

    public Ad ad;

    public void bind(AdContainerActivity activity) {
        if (ad == null) {
            return;
        }
        if (activity.actionButton != null) {
            boolean hasAction = ad.getAdActionType() != null && ad.getAdActionType() != Ad.AdActionType.DISPLAY_ONLY_AD;
            activity.actionButton.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        }
        if (activity.settingsImageView != null) {
            activity.settingsImageView.setVisibility(ad.isFirstParty() ? View.GONE : View.VISIBLE);
        }
    }
}
