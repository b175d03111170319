package dorlaza.iu.com.amlibrary.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import unnamed.SdkPreferenceState;

/**
 * An empty, see-through screen the SDK opens first when it shows an ad while none of the app's
 * screens is up (AdSdkController.showAd): from it the ad's screen starts as from a foreground
 * activity. It takes the ad left in SdkPreferenceState (pendingIntent, pendingAd,
 * pendingScheduled), starts it and closes.
 */
public class DRComplianceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkPreferenceState state = SdkPreferenceState.getInstance(this);
        Intent intent;
        Ad ad;
        boolean scheduled;
        synchronized (state) {
            intent = state.pendingIntent;
            ad = state.pendingAd;
            scheduled = state.pendingScheduled;
            state.pendingIntent = null;
            state.pendingAd = null;
        }
        if (intent != null && ad != null) {
            AdSdkController.populateAdIntentAndStart(this, intent, ad, scheduled);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
