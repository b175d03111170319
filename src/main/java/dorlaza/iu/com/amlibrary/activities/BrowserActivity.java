package dorlaza.iu.com.amlibrary.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import unnamed.AdAnalyticsReporter;
import unnamed.AdLifecycleHelper;

/**
 * The page of a push-rewards ad (PushRewardsAdHandler; ADID extra): its action link in a web
 * view. The page closes itself through the JavaScript bridge {@code IURewards.close()} (close
 * method PUSH_REWARDS_OK); leaving with the back key closes with PUSH_REWARDS_BACK. Either way
 * the ad is finished.
 */
public class BrowserActivity extends AppCompatActivity {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private WebView webView;
    private Ad ad;
    private AdAnalytics analytics;
    private boolean closed;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "IURewards");
        setContentView(webView);
        long adId;
        try {
            adId = Long.parseLong(getIntent().getStringExtra("ADID"));
        } catch (RuntimeException e) {
            finish();
            return;
        }
        final Context context = getApplicationContext();
        executor.execute(() -> {
            Ad loaded = AdLifecycleHelper.loadAd(context, adId);
            AdAnalytics loadedAnalytics = loaded == null ? null : AdAnalyticsReporter.getAnalytics(context, loaded);
            runOnUiThread(() -> {
                ad = loaded;
                analytics = loadedAnalytics;
                if (ad == null || ad.getActionData() == null) {
                    finish();
                } else if (!isFinishing()) {
                    webView.loadUrl(ad.getActionData());
                }
            });
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    close(AdAnalytics.closeMethod.PUSH_REWARDS_BACK);
                }
            }
        });
    }

    void close(AdAnalytics.closeMethod closeMethod) {
        if (closed) {
            return;
        }
        closed = true;
        final Context context = getApplicationContext();
        final Ad finishedAd = ad;
        final AdAnalytics finishedAnalytics = analytics;
        AdAnalyticsReporter.recordClose(finishedAnalytics, closeMethod);
        executor.execute(() -> AdLifecycleHelper.onAdDisplayFinished(context, finishedAd, finishedAnalytics));
        finish();
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** What the rewards page may call. */
    final class Bridge {
        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> BrowserActivity.this.close(AdAnalytics.closeMethod.PUSH_REWARDS_OK));
        }
    }
}
