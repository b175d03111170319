package dorlaza.iu.com.amlibrary.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import dorlaza.iu.com.amlibrary.activities.fragment.VideoPlayerFragment;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import unnamed.AdAnalyticsReporter;

/**
 * An ad's video played full screen, opened by the expand button of VideoPlayerFragment (from
 * AdContainerActivity or InAppVideoActivity, for a result). The video goes on where it was, with
 * its sound and pause state and the ad's skip timer; collapsing, the back key or the end of the
 * video return the position and these states (VideoPlayerFragment.closeExpandedActivity).
 */
public class VideoExpandedViewActivity extends WebContainerActivity implements VideoPlayerFragment.VideoPlayerListener {

    /** How the expanded view was left, kept in the ad's analytics (interaction "expandedViewAction"). */
    public enum ExpandedViewAction {
        COLLPASE(0), AUTO_EXPAND_SCREEN_CLOSE(1), BACK_PRESSED(2);

        private final int value;

        ExpandedViewAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public VideoPlayerFragment videoFragment;
    public Ad ad;
    private CountDownTimer countDownTimer;
    private Runnable startPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        ad = (Ad) getIntent().getSerializableExtra("AdObject");
        analytics = (AdAnalytics) getIntent().getSerializableExtra("AnalyticsObject");
        int elapsed = getIntent().getIntExtra("VideoElapsedTime", 0);
        boolean muted = getIntent().getBooleanExtra("MuteState", false);
        boolean playing = getIntent().getBooleanExtra("PlayState", true);
        isTimerRunning = getIntent().getBooleanExtra("IsTimerRunning", false);
        timerTotal = getIntent().getIntExtra("TimerTotalValue", 0);
        timerRemaining = getIntent().getIntExtra("TimerRemainingValue", 0);
        pausedFromAdContainer = getIntent().getBooleanExtra("PausedFromOnPauseFromAdContainerOnly", false);
        String videoUrl = getIntent().getStringExtra("inAppVideoUrl");
        if (ad == null) {
            finish();
            return;
        }
        timerBehavior = ad.getTimeBehaviour() != null ? ad.getTimeBehaviour() : Ad.AdTimerBehavior.NONE.toString();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        RelativeLayout videoLayout = new RelativeLayout(this);
        FrameLayout fragmentHolder = new FrameLayout(this);
        fragmentHolder.setId(View.generateViewId());
        videoLayout.addView(fragmentHolder, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(videoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView timer = new TextView(this);
        timer.setTextColor(Color.WHITE);
        timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        timer.setBackgroundColor(Color.argb(120, 0, 0, 0));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        timer.setPadding(pad, pad / 2, pad, pad / 2);
        timer.setVisibility(View.GONE);
        root.addView(timer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        timeText = timer;
        timerContainer = timer;
        setContentView(root);

        videoFragment = VideoPlayerFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(fragmentHolder.getId(), videoFragment).commitNow();
        // The fragment's views exist once the activity has started: the player is set up then.
        startPlayer = () -> {
            videoFragment.setAd(ad, analytics);
            videoFragment.setVideoInfo(false, elapsed, muted, playing, analytics, videoLayout, pausedFromAdContainer, false);
            // the opener passes "" when the video is the ad's own (not an in-app message's)
            if (videoUrl != null && !videoUrl.isEmpty()) {
                videoFragment.playVideo(videoUrl, true);
            } else {
                videoFragment.playVideo(ad);
            }
            videoFragment.seekVideoToBuffer(elapsed);
        };

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AdAnalyticsReporter.setExpandedViewAction(analytics, ExpandedViewAction.BACK_PRESSED.getValue());
                videoFragment.closeExpandedActivity(videoFragment.getCurrentVideoDuratiion());
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (startPlayer != null) {
            startPlayer.run();
            startPlayer = null;
        }
    }

    @Override
    public void showTimer() {
        timerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void startTimer(int total, int remaining) {
        cancelTimer();
        timerTotal = total;
        timerRemaining = remaining;
        isTimerRunning = true;
        showTimer();
        timeText.setText(String.valueOf(remaining));
        countDownTimer = new CountDownTimer(remaining * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRemaining = (int) (millisUntilFinished / 1000L);
                timeText.setText(String.valueOf(timerRemaining));
            }

            @Override
            public void onFinish() {
                timerRemaining = 0;
                isTimerRunning = false;
                timerContainer.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public int getMessageResId() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getButtonResId() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onVideoError() {
        videoFragment.closeExpandedActivity(videoFragment.getCurrentVideoDuratiion());
    }

    @Override
    public void onVideoStart() {
        // the video shows as soon as it renders
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }
}
