package dorlaza.iu.com.amlibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import unnamed.AdAnalyticsReporter;

/**
 * What the SDK's ad screens share (AdContainerActivity, InAppVideoActivity,
 * VideoExpandedViewActivity): the ad's analytics, the HTML5 web view and its progress view, the
 * entry / exit animation names, the viewing times, and the skip timer that VideoPlayerFragment
 * drives on whichever screen hosts it.
 */
public abstract class WebContainerActivity extends AppCompatActivity {

    /** The analytics of the ad shown. */
    public AdAnalytics analytics;
    /** The web view of an HTML5 ad and the progress shown while it loads. */
    public WebView webView;
    public View progressContainer;

    /** Entry (ANIMATION_ENTRY) and exit (ANIMATION_EXIT) animation names of the ad. */
    public String adUrl;
    public String adKey;

    /** When the screen was created, last resumed, and when its content started loading (ms). */
    public long startTime;
    public long resumeTime;
    public long loadStartTime;

    /** The skip timer: its view and text, length and seconds left, state. */
    public View timerContainer;
    public TextView timeText;
    public int timerTotal;
    public int timerRemaining = -1;
    public boolean isTimerRunning;
    /** The video was paused because the screen was paused, not by the user. */
    public boolean pausedFromAdContainer;
    /** Ad.AdTimerBehavior name (TIME_BEHAVIOUR). */
    public String timerBehavior = Ad.AdTimerBehavior.NONE.toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStartTime = System.currentTimeMillis();
    }

    /** Shows the timer in place of the close controls. */
    public abstract void showTimer();

    /** Counts down remaining of total seconds. */
    public abstract void startTimer(int total, int remaining);

    /** Stops the count down, keeping the seconds left. */
    public abstract void cancelTimer();

    public void stopTimer() {
        cancelTimer();
    }

    /** Height available to the video message (partial ads), in pixels. */
    public int getMessageResId() {
        return 0;
    }

    /** Width available to the video, in pixels. */
    public int getButtonResId() {
        return 0;
    }

    public boolean isFullscreen() {
        return true;
    }

    /** The ad's image is shown, at this width in pixels (the content is ready). */
    public void onLoadStateChanged(int state) {
    }

    /** Height of the ad's image view, in pixels. */
    public int getTitleResId() {
        return 0;
    }

    /** The view that holds the ad's image. */
    public ImageView getCloseImage() {
        return null;
    }

    /** Adds the time since the last resume to the ad's view duration (additional analytics "ViewDuration", ms). */
    public void updateViewDuration() {
        if (analytics == null || resumeTime <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        try {
            JSONObject additional = AdAnalyticsReporter.getAdditionalAnalytics(analytics);
            additional.put("ViewDuration", additional.optLong("ViewDuration", 0) + (now - resumeTime));
            analytics.setAdditionalAnalytics(additional.toString());
            analytics.setUpdateTimeStamp(now);
        } catch (JSONException e) {
            // the duration is left as it was
        }
        resumeTime = now;
    }
}
