package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dorlaza.iu.com.amlibrary.config.AdSdkController;

/**
 * After a Firebase Remote Config fetch: activates the values and stores whether this device's
 * organization shows interstitial ads (key "InterstitialAds", PREF_SHOW_ADS_INTERSTITIAL). A
 * failed fetch keeps the active values.
 */
public final class RemoteConfigFetchCallback implements OnCompleteListener<Void> {

    private final Context context;
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchCallback(Context context, FirebaseRemoteConfig remoteConfig) {
        this.context = context;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            remoteConfig.activate();
        }
        PreferenceWriter.putBoolean(context, "PREF_SHOW_ADS_INTERSTITIAL",
                AdSdkController.isInterstitialEnabledForOrg(context, remoteConfig));
    }
}
