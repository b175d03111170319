package dorlaza.iu.com.amlibrary.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;

/**
 * The wait before an interstitial ad the host app asked for (IUApp.showInterstitialAd): a
 * spinner over a dimmed screen while the SDK picks the ad and opens its screen
 * (SHOW_AD_INTERSTITIAL). It closes when the ad's screen covers it, or after TIMEOUT_MILLIS, when
 * the host app hears no ad was available.
 */
public class InterstitialAdProgressActivity extends Activity {

    static final long TIMEOUT_MILLIS = 10_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        if (!isFinishing()) {
            AdHelper.sendAdCheckStatus(getApplicationContext(), IUApp.AdDisplayState.AD_NOT_AVAILABLE);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.argb(160, 0, 0, 0));
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        AdSdkController.showAdInterstitial(getApplicationContext());
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // the ad's screen is in front: the wait is over
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }
}
