/*
 * Shows an in-app ad engagement, read from JSON intent extras, as a popup or full-screen layout
 * holding an image, a video or a GIF, plus text blocks and buttons built from the engagement's
 * content list. onCreate picks the layout from the ad's image content type, fills in text and
 * buttons, and then starts analytics preparation on a background thread, which posts the ad to a
 * main-thread handler. The static loadAd starts view tracking and then either hands the video to
 * VideoPlayerFragment or shows a cached GIF. Every close path (back, the X button, the exit
 * dialog, an action click) runs through finishInteraction, which reports analytics and plays the
 * exit animation; that animation's callback finishes the activity. An optional countdown timer
 * hides the close button until it runs out.
 */
package dorlaza.iu.com.amlibrary.activities;

import dorlaza.iu.com.amlibrary.activities.fragment.VideoPlayerFragment;
import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;
import dorlaza.iu.com.amlibrary.cache.StorageCacheFactory;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executors;

import lib.iu.com.gif.MovieImageView;

import unnamed.JsonMapper;
import unnamed.AdActionHandler;
import unnamed.AdAnalyticsReporter;
import unnamed.AdLifecycleHelper;
import unnamed.AdDisplayManager;
import unnamed.AdViewTracker;
import unnamed.AdActionFactory;
import unnamed.AnalyticsEventLogger;
import unnamed.AnimationTransitioner;
import unnamed.AppMode;
import unnamed.InAppContentElement;
import unnamed.DrawableLoader;
import unnamed.EngagementRepository;
import unnamed.IconResources;
import unnamed.LayoutIds;
import unnamed.MainThreadHandler;
import unnamed.StringResourceIds;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import unnamed.AdParseException;
import unnamed.ViewIds;

public class InAppVideoActivity extends WebContainerActivity
implements VideoPlayerFragment.VideoPlayerListener, AnimationTransitioner.AnimationListener {

    public ImageView adImage;
    public RelativeLayout adContainer;
    public View progressContainer;
    public RelativeLayout videoLayout;
    public FrameLayout adAndVideoHolder;
    public LinearLayout textContainer;
    public LinearLayout buttonContainer;
    public View closeImage;
    public TextView titleText;
    public TextView descriptionText;
    public Button engagementButton;

    public VideoPlayerFragment videoPlayerFragment;
    public AnimationTransitioner viewHelper;

    public RelativeLayout timerLayout;
    public ProgressBar timerProgress;
    public CountDownTimer countDownTimer;
    public ImageButton adCloseButton;

    public AdEngagement adEngagement;
    public Ad ad;
    /**
     * URL of the VIDEO content item, filled in by the content loop in onCreate; if several VIDEO
     * items exist, the last one wins. playVideo2 passes it to the player.
     */
    public String videoUrl = "";

    /**
     * Assigned on a background thread in prepareAnalytics from AdDisplayManager, and replaced by
     * the object returned from the expanded player in onActivityResult; until prepareAnalytics has
     * run, it is whatever the field held before.
     */
    public AdAnalytics analytics2;
    public HashMap<String, Object> analyticsParams;

    public ImageView gifImage;
    public ImageView gifPlaybackButton;
    public LinearLayout gifView;
    public RelativeLayout containerLayout;
    /**
     * Set to true by loadAd once the ad is known to be a GIF; rearrangeViews uses it to anchor the
     * text block below the GIF view instead of the video view.
     */
    public boolean isGif;
    public boolean isFullImage;
    /**
     * Starts true in onCreate and is cleared on the first GIF animation start, so GIF_COMPLETE is
     * logged at most once even when the GIF is replayed.
     */
    public boolean gifCompletePending;
    public int sideMargin;
    /**
     * Grows by 15dp in pixels for each button added outside the transparent layout;
     * adLayoutListener subtracts it together with the button container height.
     */
    public int contentHeight;
    /**
     * Grows by 45dp in pixels per button in addButton; adLayoutListener waits for a value above
     * zero before it starts preparation for a full video layout.
     */
    public int buttonsHeight;
    /**
     * Screen height left for the media after text, buttons and the close button; for popups it is
     * fixed at getGifHeight(). It is exposed through getTitleResId.
     */
    public int availableHeight;
    /**
     * Starts as SUCCESS, so a plain close reports success; onAction overwrites it with the action
     * handler's result, and finishInteraction branches on it.
     */
    public AdActionHandler.AdActionResult actionResult;
    /**
     * Maps each button's id to its deep link; addButton is the only writer shown.
     */
    public HashMap<String, String> buttonDeepLinks;
    /**
     * Lets only the first button added get a top margin as well as a bottom margin.
     */
    public boolean isFirstButton;
    public int videoAvailableHeight;
    /**
     * Full screen width for FULL layouts and 85% of it otherwise; exposed through getButtonResId.
     */
    public int contentWidth;
    public boolean isTransparent;
    public MainThreadHandler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent inAppVideoIntent = getIntent();
        // Both ad and engagement arrive as JSON strings in the intent extras; without the
        // engagement extra the activity closes at once.
        if (inAppVideoIntent != null && inAppVideoIntent.hasExtra("EXTRA_ADENGAGEMENT")) {
            JsonMapper parseAd = new JsonMapper();
            adEngagement = parseAd.fromJson(inAppVideoIntent.getExtras().getString("EXTRA_ADENGAGEMENT"), AdEngagement.class);
            ad = parseAd.fromJson(inAppVideoIntent.getExtras().getString("EXTRA_AD"), Ad.class);
        } else {
            finish();
            return;
        }

        // A JSON string that maps to null for either object also closes the activity, so every
        // later use of ad and adEngagement can assume both are set.
        if (adEngagement == null || ad == null) {
            finish();
            return;
        }

        analyticsParams = new HashMap<>();
        isGif = false;
        gifCompletePending = true;
        sideMargin = dpToPx(30, getApplicationContext());
        buttonsHeight = 0;
        contentHeight = 0;
        actionResult = AdActionHandler.AdActionResult.SUCCESS;
        buttonDeepLinks = new HashMap<>();
        isFirstButton = true;
        isTransparent = false;
        // Messages posted from the background preparation thread are delivered on the main looper
        // through this handler.
        handler = new MainThreadHandler(this, Looper.getMainLooper());

        Point screenSize = getScreenSize();

        // The content type picks the layout. FULL uses the whole screen width and a video or image
        // layout. FULL_TRN and the default popup both use 85% of the width; for example, a 1080 px
        // wide screen gives a container 918 px wide.
        switch (ad.getImageContentType()) {
            case FULL:
                isFullImage = true;
                contentWidth = screenSize.x;
                setContentView(ad.isContainsVideo() ? LayoutIds.activity_in_app_full_video : LayoutIds.activity_in_app_full_image);
                break;
            case FULL_TRN:
                isTransparent = true;
                isFullImage = true;
                setContentView(LayoutIds.activity_in_app_full_image_trn);
                containerLayout = findViewById(ViewIds.relativeLayoutContainerVG);
                contentWidth = (int) (screenSize.x * 0.85);
                FrameLayout.LayoutParams paramsTrn = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                paramsTrn.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsTrn.width = contentWidth;
                containerLayout.setLayoutParams(paramsTrn);
                break;
            default:
                isFullImage = false;
                setContentView(LayoutIds.activity_in_app_video);
                adContainer = findViewById(ViewIds.adSetContainer);
                contentWidth = (int) (screenSize.x * 0.85);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The engagement type places the popup: TOP aligns it to the top, BOTTOM aligns it
                // to the bottom with a 10dp gap, and any other value centres it vertically.
                if (adEngagement.getTypeElement() == AdEngagement.AdEngagementType.TOP.getType()) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (adEngagement.getTypeElement() == AdEngagement.AdEngagementType.BOTTOM.getType()) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0, 0, 0, dpToPx(10, getApplicationContext()));
                } else {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adContainer.setLayoutParams(params);
        }
        // The window is stretched to fill the screen so that the container placement rules above
        // take effect against the full display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        adImage = findViewById(ViewIds.adImageView);
        if (!isFullImage) {
            adImage.setClipToOutline(true);
        }
        // Looked up again after the switch because only the default branch assigned it; the full
        // layouts get it here.
        adContainer = findViewById(ViewIds.adSetContainer);
        closeImage = findViewById(ViewIds.closeImage);
        videoPlayerFragment = (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(ViewIds.videoFragment);
        adCloseButton = findViewById(ViewIds.adCloseButton);
        progressContainer = findViewById(ViewIds.progressContainer);
        videoLayout = findViewById(ViewIds.relativeLayoutVideo);
        // Clipping to the outline makes the video follow the rounded shape of its background.
        videoLayout.setClipToOutline(true);
        adAndVideoHolder = findViewById(ViewIds.adAndVideoHolder);
        textContainer = findViewById(ViewIds.linearLayoutTextContainer);
        buttonContainer = findViewById(ViewIds.linearLayoutButtonContainer);
        timerLayout = findViewById(ViewIds.relativeLayoutTimer);
        timerProgress = findViewById(ViewIds.circularProgressbar);
        timeText = findViewById(ViewIds.textViewTime);
        titleText = findViewById(ViewIds.textVideoTitle);
        descriptionText = findViewById(ViewIds.textVideoDescription);
        gifImage = findViewById(ViewIds.imageViewGif);
        gifPlaybackButton = findViewById(ViewIds.imageViewGifPlayback);
        gifView = findViewById(ViewIds.linearLayoutGifView);
        containerLayout = findViewById(ViewIds.relativeLayoutContainerVG);

        setupClickListeners();

        String bgColor = (adEngagement != null)
                ? adEngagement.getBackgroundColor()
                : this.getString(StringResourceIds.dr_default_bg_color);
        textContainer.setVisibility(View.GONE);
        adContainer.setBackgroundColor(Color.parseColor(bgColor));
        if (!isFullImage) {
            // Popups swap the flat colour for the rounded popup shape, tinted with the same
            // engagement colour.
            GradientDrawable background = (GradientDrawable) DrawableLoader.load(this.getApplicationContext(), IconResources.fs_popup_bg);
            Objects.requireNonNull(background).setColor(Color.parseColor(bgColor));
            adContainer.setBackground(background);
        }
        for (AdEngagement.AdInAppContent adInAppContent : adEngagement.getAdInAppContentList()) {
            String typeElement = adInAppContent.getTypeElement();
            // typeElement must name a ContentType constant after upper-casing. An item with any
            // other value is skipped.
            if (StringUtils.isValid(typeElement)) {
                InAppContentElement.Type contentType;
                try {
                    contentType = InAppContentElement.Type.valueOf(typeElement.toUpperCase());
                } catch (IllegalArgumentException e) {
                    continue;
                }
                switch (contentType) {
                    case VIDEO:
                        videoUrl = adInAppContent.getUrl();
                        break;
                    case TEXT:
                        textContainer.setVisibility(View.VISIBLE);
                        String text = adInAppContent.getTextElement();
                        String textStyle = adInAppContent.getStyle();
                        String font = adInAppContent.getFont();
                        int size = adInAppContent.getSize();
                        String color = adInAppContent.getColor();
                        String align = adInAppContent.getAlignment();
                        int gravity;
                        int textAlignment = View.TEXT_ALIGNMENT_TEXT_START;
                        // The "start" and "end" substrings are tested before the exact left and
                        // right words, so "text_end" maps to END. Any unmatched value, including
                        // an empty string, centres the text.
                        if (align.contains("start")) {
                            gravity = Gravity.START;
                            textAlignment = View.TEXT_ALIGNMENT_TEXT_START;
                        } else if (align.contains("end")) {
                            gravity = Gravity.END;
                            textAlignment = View.TEXT_ALIGNMENT_TEXT_END;
                        } else if (align.equalsIgnoreCase("left")) {
                            gravity = Gravity.START;
                            textAlignment = View.TEXT_ALIGNMENT_TEXT_START;
                        } else if (align.equalsIgnoreCase("right")) {
                            gravity = Gravity.END;
                            textAlignment = View.TEXT_ALIGNMENT_TEXT_END;
                        } else {
                            gravity = Gravity.CENTER;
                            textAlignment = View.TEXT_ALIGNMENT_CENTER;
                        }
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
                        View title;
                        // The first TEXT item fills the title view and each later one fills the
                        // description view, so a third TEXT item overwrites the second.
                        if (titleText.getText().toString().isEmpty()) {
                            titleText.setGravity(gravity | Gravity.CENTER_VERTICAL);
                            titleText.setLayoutParams(layoutParams);
                            titleText.setText(text);
                            titleText.setTextColor(Color.parseColor(color));
                            applyTextStyle(titleText, font, textStyle);
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                            titleText.setTextAlignment(textAlignment);
                            title = titleText;
                        } else {
                            descriptionText.setGravity(gravity | Gravity.CENTER_VERTICAL);;
                            descriptionText.setLayoutParams(layoutParams);
                            descriptionText.setText(text);
                            descriptionText.setTextColor(Color.parseColor(color));
                            applyTextStyle(descriptionText, font, textStyle);
                            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                            descriptionText.setTextAlignment(textAlignment);
                            title = descriptionText;
                        }
                        title.setVisibility(View.VISIBLE);
                        break;
                    case BUTTON:
                        addButton(adInAppContent);
                        break;
                    default:
                        break;
                }
            } else {
                // The loop stops at the first item whose type fails StringUtils.isValid, so items
                // after it are never read.
                break;
            }
        }

        // Popups start background preparation straight away; full layouts wait for
        // adLayoutListener so that the heights it measures are known first.
        if (!isFullImage) {
            prepareInBackground(this);
        }

        // With no buttons, a text block gets 10dp of bottom padding, while an image-only popup
        // gets the background that rounds all corners.
        if (buttonContainer.getChildCount() == 0) {
            if (textContainer.getVisibility() == View.VISIBLE) {
                adContainer.setPadding(0, 0, 0, dpToPx(10, getApplicationContext()));
            } else {
                adImage.setBackgroundResource(IconResources.dr_popup_video_eng_bg_full);
            }
        }

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setCloseListener();
        viewHelper = new AnimationTransitioner(this, adContainer, this, closeImage);

        // layoutListener runs the entry animation after the first layout pass; full layouts also
        // watch the button container to measure heights before preparation starts.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (isFullImage) {
            buttonContainer.getViewTreeObserver().addOnGlobalLayoutListener(adLayoutListener);
        } else {
            availableHeight = getGifHeight();
            videoAvailableHeight = getGifHeight();
        }

        // A short-lived WebView is created only to read the device's default user agent string,
        // which is stored in preferences before the view is destroyed.
        final WebView webView = new WebView(this);

        AppStateManager.setPrefUserAgent(this, webView.getSettings().getUserAgentString());
        webView.destroy();
    }

    /**
     * Makes the image clickable when the first content item is an image with a deep link; its id
     * becomes the view tag that onAction reports as button_id. For FULL_TRN it also hides the text
     * block and shows the button container only when the second item is a button.
     */
    public final void setupClickListeners() {
        if (ad.getImageContentType().equals(Ad.AdImageType.FULL_TRN)) {
            if (adEngagement == null) {
                return;
            }
            textContainer.setVisibility(View.GONE);
            if (adEngagement.getAdInAppContentList() != null && adEngagement.getAdInAppContentList().size() > 0) {
                if (adEngagement.getAdInAppContentList().size() > 1 && adEngagement.getAdInAppContentList().get(1) != null && adEngagement.getAdInAppContentList().get(1).getTypeElement().equalsIgnoreCase("button")) {
                    buttonContainer.setVisibility(View.VISIBLE);
                } else {
                    buttonContainer.setVisibility(View.GONE);
                }
                if (adEngagement.getAdInAppContentList().get(0).getTypeElement().equalsIgnoreCase("image") && !StringUtils.isEmpty(adEngagement.getAdInAppContentList().get(0).getDeepLink())) {
                    adImage.setTag(adEngagement.getAdInAppContentList().get(0).getId());
                    adImage.setOnClickListener(this::onAction);
                }
            }
        } else {
            if (adEngagement.getAdInAppContentList() != null && adEngagement.getAdInAppContentList().size() > 0) {
                if (adEngagement.getAdInAppContentList().get(0).getTypeElement().equalsIgnoreCase("image") && !StringUtils.isEmpty(adEngagement.getAdInAppContentList().get(0).getDeepLink())) {
                    adImage.setTag(adEngagement.getAdInAppContentList().get(0).getId());
                    adImage.setOnClickListener(this::onAction);
                }
            }
        }
    }

    /**
     * Removes itself before starting the entry animation, so the animation plays only once
     * although layout passes repeat.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            viewHelper.playEntryAnimation(viewHelper.parseEntryType("RANDOM"));
        }
    };

    public final ViewTreeObserver.OnGlobalLayoutListener adLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // With video, this listener stays registered and runs again on later layout passes
            // until one of four things holds: button heights are known, there are no buttons, the
            // engagement has exactly two content items, or the ad is display-only. Only then does
            // it detach and start preparation.
            if (ad.isContainsVideo()) {
                // Worked example: with a 2000 px screen, a 300 px button container, contentHeight
                // 30 and a 100 px close button, availableHeight is 2000 - 330 - 100 = 1570.
                int screenHeight = getScreenSize().y;
                int buttonYPosition = buttonContainer.getHeight();
                availableHeight = screenHeight - (buttonYPosition + contentHeight) - adCloseButton.getHeight();
                videoAvailableHeight = getScreenSize().y - textContainer.getHeight() - buttonContainer.getHeight() - adCloseButton.getHeight();
                if ((buttonsHeight > 0 || buttonContainer.getChildCount() == 0 || ((ad.getAdEngagement() != null && ad.getAdEngagement().getAdInAppContentList().size() == 2) || ad.getAdActionType() == Ad.AdActionType.DISPLAY_ONLY_AD))) {
                    buttonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    prepareInBackground(InAppVideoActivity.this);
                } else {
                    // Heights are not final yet; the listener stays attached and runs again on the
                    // next layout pass.
                    return;
                }
            } else {
                int screenHeight = getScreenSize().y;
                int textsHeight = textContainer.getHeight();
                int buttonYPosition = buttonContainer.getHeight();
                // Without video, the text height is subtracted instead of the close button: 2000 -
                // 200 - (300 + 30) = 1470 for a 200 px text block.
                availableHeight = screenHeight - textsHeight - (buttonYPosition + contentHeight);
                buttonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                prepareInBackground(InAppVideoActivity.this);
            }
        }
    };

    /**
     * Hides the spinner and the still image, moves the text and buttons below the video, and
     * resets the -2× screen-width left margin that onResume applied, which brings the video layout
     * back on screen.
     */
    @Override
    public final void onVideoStart() {
        progressContainer.setVisibility(View.GONE);
        adImage.setVisibility(View.GONE);
        rearrangeViews(true);
        if (isFullImage) {
            RelativeLayout.LayoutParams adAndVideoParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            adAndVideoParams.leftMargin = 0;
            videoLayout.setLayoutParams(adAndVideoParams);
        } else {
            FrameLayout.LayoutParams adAndVideoParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
            adAndVideoParams.leftMargin = 0;
            videoLayout.setLayoutParams(adAndVideoParams);
        }
        if (textContainer != null) {
            textContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by back and by the exit dialog: it pauses playback, records the close as BACK and then
     * runs the shared close sequence.
     */
    public final void onVideoPaused() {
        videoPlayerFragment.onVideoPause();

        // Report Analytics
        AdAnalyticsReporter.recordClose(analytics2, AdAnalytics.closeMethod.BACK);
        finishInteraction();
    }

    /**
     * Falls back to the still image; the video views are hidden only for non-GIF ads, since GIFs
     * are drawn outside the video fragment.
     */
    @Override
    public final void onVideoError() {
        try {
            progressContainer.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);

            if(!UrlUtils.isGifAd(ad))
                videoPlayerFragment.hideVideo();
        } catch (AdParseException e) {
            reportError(this, ad, analytics2, e.getMessage());
        }
    }

    /**
     * Plays only real videos, never GIFs. The layout is made invisible before play starts, and
     * finishInteraction uses that INVISIBLE state to hide the video views on close.
     */
    private void playVideo2() {
        try {
            if (ad != null && !UrlUtils.isGifAd(ad) && ad.isContainsVideo()) {
                videoLayout.setVisibility(View.INVISIBLE);
                videoPlayerFragment.playVideo(videoUrl, true);
            }
        } catch (AdParseException e) {
            reportError(this, ad, analytics2, e.getMessage());
        }
    }

    /**
     * Makes the container visible; in the transparent layout a positive value becomes the pixel
     * width of the most recently added button, which gets a 50dp height.
     */
    @Override
    public final void onLoadStateChanged(int videoUrlState) {
        adContainer.setVisibility(View.VISIBLE);
        if (ad.getImageContentType().equals(Ad.AdImageType.FULL_TRN)) {
            if (videoUrlState > 0 && engagementButton != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoUrlState, dpToPx(50, this));
                engagementButton.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void onAnimationStart2() {
            // This runs when the exit animation has played. It hides the video views for non-GIF
            // ads and finishes.
            runOnUiThread(this::closeAd);
    }

    @Override
    public final void onAnimationEnd2() {
        // Playback is started through AnimationTransitioner's end callback, so the video begins
        // only after the animation finishes.
        playVideoOnUiThread();
    }

    public final void playVideoOnUiThread() {
            runOnUiThread(this::playVideo2);
    }

    @Override
    public final void onFinishLoading() {
        finish();
    }

    /**
     * When the ad has a timer behaviour, a running timer shows the exit dialog instead of closing.
     * A non-GIF video whose reported duration is zero or less ignores the back press. Every other
     * case closes with a BACK close record.
     */
    @Override
    public final void onBackPressed() {
        if (!ad.getTimeBehaviour().equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
            if (isTimerRunning) {
                showExitDialog();
                return;
            } else if (ad.isContainsVideo()) {
                try {
                    if(!UrlUtils.isGifAd(ad)) {
                        if (videoPlayerFragment.getCurrentVideoDuratiion() <= 0)
                            return;
                    }
                } catch (AdParseException e) {
                    reportError(this, ad, analytics2, e.getMessage());
                }
            }
        }

        onVideoPaused();
    }

    /**
     * The positive button cancels the timer and closes the ad; the negative button only dismisses
     * the dialog. Cancel-on-outside is turned off after show().
     */
    public final void showExitDialog() {
        final Dialog alertDialog = AppMode.createConfirmDialog(InAppVideoActivity.this,
                getResources().getString(StringResourceIds.ad_container_exit_dialog_title),
                getResources().getString(StringResourceIds.ad_container_exit_message), getResources().getString(StringResourceIds.ad_container_exit_positive_button),
                (dialog, which) -> {
                    onExitConfirmed(dialog ,which);
                }
                ,getResources().getString(StringResourceIds.ad_container_exit_negative_button),
                (dialog, which) -> {
                    dialog.cancel();
                }
        );

        alertDialog.show();
        alertDialog.setCancelable(false);
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        cancelTimer();
        onVideoPaused();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the expanded player, the popup arrangement and the still image come back
        // and the fragment container is hidden until playback resumes.
        if (requestCode == VideoPlayerFragment.EXPANDED_ACTIVITY_REQUEST_CODE) {
            // hide the media view
            if (videoPlayerFragment != null && videoPlayerFragment.videoFragmentContainer != null) {
                adImage.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.VISIBLE);
                rearrangeViews(false);
                if (AppMode.requiresZOrderOnTop()) {
                    videoPlayerFragment.videoView.setZOrderOnTop(true);
                }
                videoPlayerFragment.videoFragmentContainer.setVisibility(View.INVISIBLE);
            }
            // Restores the player state the expanded activity reports (position, mute, play,
            // analytics) and its timer values; a missing extra falls back to -1 or false.
            if (resultCode == VideoPlayerFragment.VIDEO_REQUEST_CODE) {
                int currentPosition = data.getIntExtra("CurrentDuration", -1);
                boolean muteState = data.getBooleanExtra("MuteState", false);
                boolean playState = data.getBooleanExtra("PlayState", false);
                analytics2 = (AdAnalytics) data.getSerializableExtra("AnalyticsObject");
                boolean onPause = data.getBooleanExtra("PausedFromOnPauseFromAdContainerOnly", false);

                videoPlayerFragment.setVideoInfo(true, currentPosition, muteState, playState, analytics2, videoLayout, onPause, false);
                isTimerRunning = data.getBooleanExtra("IsTimerRunning", false);
                timerTotal = data.getIntExtra("TimerTotalValue", -1);
                timerRemaining = data.getIntExtra("TimerRemainingValue", -1);
                // A running timer keeps the close button hidden, but only its layout is hidden
                // here; otherwise remaining time is zeroed and the close button is restored if it
                // is still hidden.
                if (isTimerRunning) {
                    timerLayout.setVisibility(View.GONE);
                } else {
                    timerRemaining = 0;
                    if (adCloseButton.getVisibility() == View.GONE) {
                        hideTimer();
                    }
                }
                if (currentPosition != 1) {
                    videoPlayerFragment.seekVideoToBuffer(currentPosition);
                }

                // Reports that the expanded view was closed, using the analytics object that came
                // back with the result.
                AdAnalyticsReporter.setExpandedViewAction(analytics2, 0);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Keep the video layout off screen until playback starts
        if (isFullImage) {
            try {
                if (!UrlUtils.isGifAd(this.ad)) {
                    RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
                    // Example: on a 1080 px wide screen the left margin becomes -2160, which puts
                    // the layout fully off screen; GIF ads in full layouts skip this because they
                    // do not use the video layout.
                    videoParams.leftMargin = getScreenSize().x * -2;
                    videoLayout.setLayoutParams(videoParams);
                }
            } catch (AdParseException e) {
                e.printStackTrace();
            }
        } else {
            FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
            videoParams.leftMargin = getScreenSize().x * -2;
            videoLayout.setLayoutParams(videoParams);
        }
        if (ad != null) {
            try {
                // A non-GIF video that is not playing is moved back to its start, so resuming
                // after a pause does not continue mid-stream.
                if (!UrlUtils.isGifAd(ad) && !videoPlayerFragment.getPlayPauseState()) {
                    videoPlayerFragment.seekVideoToBuffer(0);
                }
            } catch (AdParseException e) {
                reportError(this, ad, analytics2, e.getMessage());
            }
        }
    }

    /**
     * Static, and works on the given activity's fields. It starts view tracking (skipped for HTML5
     * media), shows the spinner for real videos, and records that the ad was shown. It then
     * branches: a GIF is decoded from the storage cache, a video is handed to VideoPlayerFragment,
     * and any other ad hides the video views.
     */
    public static void loadAd(final InAppVideoActivity nativesideloading, Ad ads) {
        if (ads != null) {
            if (!ads.getMediaType().toString().contains("HTML5")) {
                AdViewTracker adTracker = new AdViewTracker();
                adTracker.ad = nativesideloading.ad;
                adTracker.track(nativesideloading);
            }
            try {
                if (ads.isContainsVideo() && !UrlUtils.isGifAd(ads))
                    nativesideloading.progressContainer
                            .setVisibility(View.VISIBLE);
            } catch (AdParseException e) {
                nativesideloading.reportError(nativesideloading, ads, nativesideloading.analytics2, e.getMessage());
            }

            AdAnalyticsReporter.recordAdShown(nativesideloading.analytics2);

            if (nativesideloading.isGif)
                AnalyticsEventLogger.logEvent(nativesideloading.analytics2, AnalyticsEvents.TypeAnalyticEvents.GIF_DISPLAYED, "");

            // True for videos and GIFs alike; a parse failure is only logged and leaves it false,
            // so the ad is treated as having no video.
            boolean containsVideo = false;
            try {
                containsVideo = ads.isContainsVideo() || UrlUtils.isGifAd(ads);
            } catch (AdParseException e) {
                Log.e("InAppVideo", e.getMessage());
            }
            if (containsVideo) {
                try {
                    if (UrlUtils.isGifAd(nativesideloading.ad)) {
                        nativesideloading.isGif = true;
                        nativesideloading.adjustVideoLayout();
                        nativesideloading.rearrangeViews(true);
                        BaseStorageCache.CacheStrategy cacheStrategy = nativesideloading.ad.getCacheStrategy();
                        // The cache location comes from the ad's cache strategy and level, and the
                        // file is keyed by the file name taken from the video URL.
                        String cacheLevel = StorageCacheFactory.buildCachePath(nativesideloading.ad);
                        // Get the cache
                        BaseStorageCache cache = StorageCacheFactory.createStorageCache(nativesideloading, cacheStrategy, cacheLevel);
                        String key = UrlUtils.getFileName(nativesideloading.ad.getVideoURL());
                        File gifFile = null;
                        if (cache != null) {
                            gifFile = cache.getCachedFile(key);
                        }
                        // A cached GIF starts the timer (unless the behaviour is NONE), hides the
                        // video views and is drawn with ImageDecoder on Android P and later, or as
                        // a Movie on earlier versions.
                        if (gifFile != null) {
                            if (!nativesideloading.ad.getTimeBehaviour().equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
                                nativesideloading.showTimer();
                                // The countdown starts from timerTotal, with both the ring maximum
                                // and the starting value set to it.
                                nativesideloading.startTimer(nativesideloading.timerTotal, nativesideloading.timerTotal);
                            }
                            nativesideloading.hideVideoViews();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                ImageView gifHolder = nativesideloading.sizeGifView(nativesideloading.gifImage);
                                nativesideloading.adImage.setVisibility(View.GONE);
                                nativesideloading.gifImage.setVisibility(View.VISIBLE);
                                if (nativesideloading.progressContainer.getVisibility() == View.VISIBLE) {
                                    nativesideloading.progressContainer.setVisibility(View.GONE);
                                }
                                nativesideloading.displayGif(gifHolder, gifFile);
                            } else {
                                nativesideloading.gifView.setVisibility(View.VISIBLE);
                                nativesideloading.adImage.setVisibility(View.GONE);
                                nativesideloading.gifPlaybackButton.setVisibility(View.GONE);
                                nativesideloading.displayMovieGif(gifFile);
                            }
                        } else {
                            // With no cached file, nothing is drawn, and the timer starts only
                            // below Android O when a timer behaviour is set.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                                    !nativesideloading.ad.getTimeBehaviour().equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString())) {
                                nativesideloading.showTimer();
                                nativesideloading.startTimer(nativesideloading.timerTotal, nativesideloading.timerTotal);
                            }
                        }
                    } else {
                        // Hands the ad and analytics to the player, starting at position 0 with
                        // the mute and play flags set to true.
                        nativesideloading.videoPlayerFragment.setAd(nativesideloading.ad, nativesideloading.analytics2);
                        nativesideloading.videoPlayerFragment.setVideoInfo(true, 0, true, true, nativesideloading.analytics2, nativesideloading.videoLayout, false, true);
                    }
                } catch (BaseStorageCache.StorageAvailabilityError e) {
                    e.printStackTrace();
                } catch (AdParseException e) {
                    nativesideloading.reportError(nativesideloading, nativesideloading.ad, nativesideloading.analytics2, e.getMessage());
                }
            } else {
                nativesideloading.hideVideoViews();
            }
        }
    }

    /**
     * Shared close sequence. It records watched video seconds for non-GIF ads, then reports the
     * outcome: on success, saves the analytics directly unless the manager says the display came
     * from an event, in which case the manager runs a delivery check. A failed action is passed to
     * the manager as an install result.
     */
    public final void finishInteraction() {
        try {
            if (!UrlUtils.isGifAd(ad))
                videoPlayerFragment.trackVideoSeconds();
        } catch (AdParseException e) {
            reportError(this, ad, analytics2, e.getMessage());
        }

        if (actionResult.name().equals(AdActionHandler.AdActionResult.SUCCESS.name())) {
            if (!AdDisplayManager.getInstance(getApplicationContext()).fromEvent) {
                AdAnalyticsReporter.reportSuccess(analytics2);
                AdAnalyticsReporter.save(getApplicationContext(), analytics2);
            } else {
                AdDisplayManager.getInstance(getApplicationContext()).analytics = analytics2;
                AdDisplayManager.getInstance(getApplicationContext()).dispatchDeliveryCheck(adEngagement);
            }
        } else {
            AdDisplayManager.getInstance(getApplicationContext()).analytics = analytics2;
            AdDisplayManager.getInstance(getApplicationContext()).dispatchInstallResult(actionResult);
        }

        // A video layout still INVISIBLE never reached playback, so its views are hidden before
        // the exit animation runs.
        if (videoLayout.getVisibility() == View.INVISIBLE) {
            hideVideoViews();
        }

        // When the exit animation has played, its callback (onAnimationStart2) runs closeAd, which
        // finishes the activity.
        viewHelper.playExitAnimation(viewHelper.parseExitType("RANDOM"));
    }

    /**
     * Runs for a button or a clickable image. It pauses a non-GIF video and logs IN_APP_BUTTON
     * with the view's tag as button_id, the button text (or "image") as button_name, and the
     * engagement id. It marks the ad clicked, runs the action handler for the ad's action type,
     * and then closes.
     */
    public void onAction(View view) {
        if (ad.isContainsVideo()) {
            try {
                if (!UrlUtils.isGifAd(ad))
                    if (videoPlayerFragment != null)
                        videoPlayerFragment.pauseVideo();
            } catch (AdParseException e) {
                reportError(this, ad, analytics2, e.getMessage());
            }
        }

        // Requires a tag on the view; addButton and setupClickListeners set the content item's id
        // before attaching this listener.
        analyticsParams.put("button_id", view.getTag().toString());
        if (view instanceof Button)
            analyticsParams.put("button_name", ((Button) view).getText());
        else
            analyticsParams.put("button_name", "image");
        analyticsParams.put("message_id", adEngagement.getIdAdEngamement());

        AnalyticsEventLogger.logEvent(analytics2, AnalyticsEvents.TypeAnalyticEvents.IN_APP_BUTTON, analyticsParams.toString());

        analytics2.setClicked(true);

        AdActionHandler handler = AdActionFactory.create(ad.getAdActionType(), ad.getActionData());
        // FAILED is set first so that an action type with no handler is reported as a failure; a
        // SUCCESS from the handler also fires the ACTION_COMPLETE event.
        actionResult = AdActionHandler.AdActionResult.FAILED;
        if (handler != null) {
            actionResult = handler.perform(this, ad, analytics2);
            if (actionResult.name().equals(AdActionHandler.AdActionResult.SUCCESS.name())) {
                AdSdkController.triggerEvent(getApplicationContext(), ad.getId(), EventTracker.EVENT.ACTION_COMPLETE.toString());
            }
        }

        finishInteraction();
    }

    public final void setCloseListener() {
            adCloseButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Same pause step as onAction, but records the close as X before running the shared close
     * sequence.
     */
    private void onCloseClicked(View view) {
        if (ad.isContainsVideo()) {
            try {
                if (!UrlUtils.isGifAd(ad))
                    if (videoPlayerFragment != null)
                        videoPlayerFragment.pauseVideo();
            } catch (AdParseException e) {
                reportError(this, ad, analytics2, e.getMessage());
            }
        }

        AdAnalyticsReporter.recordClose(analytics2, AdAnalytics.closeMethod.X);
        finishInteraction();
    }

    /**
     * Runs after the exit animation: hides the video views for non-GIF ads, then finishes; a parse
     * failure reports an error and leaves the activity open.
     */
    private void closeAd() {
        try {
            if (!UrlUtils.isGifAd(ad))
                hideVideoViews();
            finish();
        } catch (AdParseException e) {
            reportError(this, ad, analytics2, e.getMessage());
        }
    }

    /**
     * The close button stays hidden while the timer shows; hideTimer brings it back.
     */
    public final void showTimer() {
        timerLayout.setVisibility(View.VISIBLE);
        adCloseButton.setVisibility(View.GONE);
    }

    /**
     * Creates a timer only when none exists, so a second call while one is running only resets the
     * ring. Ticks come every second; onTick turns milliseconds into whole seconds by integer
     * division, so 4999 ms shows 4. isTimerRunning becomes true only from the first tick.
     */
    public final void startTimer(int totalValue, int remainingValue) {
        timerProgress.setMax(totalValue);
        timerProgress.setProgress(remainingValue);

        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(remainingValue * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    millisUntilFinished /= 1000;
                    final int currentTime = (int) millisUntilFinished;
                    timerProgress.setProgress(currentTime);
                    timeText.setText(String.valueOf(millisUntilFinished));
                    timerRemaining = currentTime;
                    isTimerRunning = true;
                }

                @Override
                public void onFinish() {
                    timerRemaining = 0;
                    isTimerRunning = false;
                    hideTimer();
                }
            }.start();
        }
    }

    /**
     * Clearing the reference lets a later startTimer create a fresh countdown.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Hides the ring and the seconds label and shows the close button; the timer layout itself
     * keeps its visibility.
     */
    public final void hideTimer() {
        timerProgress.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the fragment container, video surface, video layout and spinner; it assumes the
     * fragment and its views exist.
     */
    public final void hideVideoViews() {
        videoPlayerFragment.videoFragmentContainer.setVisibility(View.GONE);
        videoPlayerFragment.videoView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Creates a new single-thread executor on each call, so prepareAnalytics always runs off the
     * main thread.
     */
    public final void prepareInBackground(final InAppVideoActivity videoActivity) {
        Executors.newSingleThreadExecutor().execute(() -> prepareAnalytics(videoActivity));
    }

    /**
     * Runs on a background thread. It takes the analytics object from AdDisplayManager, saves the
     * engagement under the current session id when that id is non-empty, and posts the ad as
     * message 0 to the main-thread handler. Exceptions while saving are printed and do not stop
     * the message.
     */
    private void prepareAnalytics(final InAppVideoActivity inAppVideoActivity) {
            if (inAppVideoActivity != null && ad != null) {
                if (ad.isVasAd()) {
                    // Initialize VAS specific info
                    ad.getVasInfo();

                }
                // Initialize Analytics
                inAppVideoActivity.analytics2 = AdDisplayManager.getInstance(inAppVideoActivity.getApplicationContext()).analytics;

                AdEngagement engagements = adEngagement;
                Context context = getApplicationContext();
                try {
                    IUApp.getCallbacks();
                    String sessionId = AppStateManager.getUUIdCurrentSession(context);
                    if (sessionId != null && !sessionId.equals("")) {
                        EngagementRepository.getInstance(context).saveEngagement(engagements, sessionId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg = handler.obtainMessage(0, ad);
                handler.sendMessage(msg);
            }
    }

    /**
     * Builds one 45dp-high button from a content item and appends it to the button container.
     * Example: three buttons outside the transparent layout add 135dp to buttonsHeight and 45dp (3
     * × 15) to contentHeight. The first button gets 15dp above and below, and later ones only
     * below.
     */
    public final void addButton(final AdEngagement.AdInAppContent adInAppContent) {
        final String personalId = adInAppContent.getId();
        final String text = adInAppContent.getTextElement();
        final String textColor = adInAppContent.getColor();
        final String bgColor = adInAppContent.getBgColor();
        final String link = adInAppContent.getDeepLink();
        final float corners = (float) adInAppContent.getRadius();
        final String style = adInAppContent.getStyle();
        final String font = adInAppContent.getFont();
        final int size = adInAppContent.getSize();
        final String align = adInAppContent.getAlignment();

        buttonDeepLinks.put(personalId, link);

        buttonsHeight = buttonsHeight + dpToPx(45, getApplicationContext());

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(45, getApplicationContext()));
        if (!isTransparent) {
            int topMargin = dpToPx(15, this);
            if (isFirstButton) {
                isFirstButton = false;
                layoutParams.setMargins(sideMargin, topMargin, sideMargin, topMargin);
            } else {
                layoutParams.setMargins(sideMargin, 0, sideMargin, topMargin);
            }
            contentHeight = contentHeight + topMargin;
        } else {
            layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        }
        Button button = new Button(getApplicationContext());
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // Starts from the default colour resource; a background colour that is missing or fails to
        // parse keeps that default.
        int backgroundColor = Color.parseColor(this.getString(StringResourceIds.dr_default_engagement_button_color));
        if (StringUtils.isValid(bgColor)) {
            try {
                backgroundColor = Color.parseColor(bgColor);
            } catch (Exception ignored) {
            }
        }
        // A fully transparent background drops the shadow, so no outline is drawn around an
        // invisible button.
        if(backgroundColor == Color.parseColor("#00000000")) {
            button.setElevation(0f);
        }
        gd.setColor(backgroundColor);
        gd.setCornerRadius(corners);
        button.setText(text);
        // Padding is in raw pixels; start and end alignment then replace it with padding on one
        // side only.
        button.setPadding(30, 0, 30, 0);

        int align_id;
        if (align.contains("start")) {
            align_id = View.TEXT_ALIGNMENT_TEXT_START;
            button.setPadding(30, 0, 0, 0);
        } else if (align.contains("end")) {
            align_id = View.TEXT_ALIGNMENT_TEXT_END;
            button.setPadding(0, 0, 30, 0);
        } else if (align.equalsIgnoreCase("left")) {
            align_id = View.TEXT_ALIGNMENT_TEXT_START;
            button.setPadding(30, 0, 0, 0);
        } else if (align.equalsIgnoreCase("right")) {
            align_id = View.TEXT_ALIGNMENT_TEXT_END;
            button.setPadding(0, 0, 30, 0);
        } else {
            align_id = View.TEXT_ALIGNMENT_CENTER;
        }

        button.setTextAlignment(align_id);
        int id_textColor = Color.WHITE;
        if (StringUtils.isValid(textColor)) {
            try {
                id_textColor = Color.parseColor(textColor);
            } catch (Exception ignored) {
            }
        }
        button.setTextColor(id_textColor);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        button.setBackground(gd);
        // Only the most recently added button stays in this field; onLoadStateChanged resizes that
        // one.
        engagementButton = button;
        applyTextStyle(button, font, style);
        engagementButton.setLayoutParams(layoutParams);
        engagementButton.setVisibility(View.VISIBLE);
        engagementButton.setTag(personalId);
        engagementButton.setOnClickListener(this::onAction);
        buttonContainer.addView(engagementButton);
    }

    /**
     * Sets the view to full width and the fixed 250dp GIF height, and returns the same view for
     * chaining.
     */
    public final ImageView sizeGifView(ImageView gifViewToSize) {
        ViewGroup.LayoutParams layoutParams = gifViewToSize.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = getGifHeight();
        gifViewToSize.setLayoutParams(layoutParams);

        return gifViewToSize;
    }

    /**
     * Requires Android P for ImageDecoder. An animated drawable is played with a repeat count of
     * 0, so it runs once; its end shows the replay button, and its first start logs GIF_COMPLETE
     * once. Any decode failure is printed, and the text and buttons stay as they were.
     */
    public final void displayGif(ImageView gifViewToDraw, File gif) {
        adImage.setVisibility(View.GONE);
        gifImage.setVisibility(View.VISIBLE);

        try {
            ImageDecoder.Source source = ImageDecoder.createSource(gif);
            Drawable drawable = ImageDecoder.decodeDrawable(source);
            gifViewToDraw.setImageDrawable(drawable);
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).setRepeatCount(0);
                ((AnimatedImageDrawable) drawable).registerAnimationCallback(new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        Toast.makeText(InAppVideoActivity.this, "Gif Playback finished", Toast.LENGTH_SHORT).show();
                        gifPlaybackButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                        if (gifCompletePending) {
                            gifCompletePending = false;
                            AnalyticsEventLogger.logEvent(analytics2, AnalyticsEvents.TypeAnalyticEvents.GIF_COMPLETE, "");
                        }
                    }
                });
                ((AnimatedImageDrawable) drawable).start();
            }
            gifPlaybackButton.setOnClickListener(view -> replayGif(gifViewToDraw, gif, view));
            if (textContainer != null) {
                textContainer.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the replay button and decodes the file again through displayGif.
     */
    private void replayGif (ImageView gifViewToDraw, File gif, View view) {
        gifPlaybackButton.setVisibility(View.GONE);
        displayGif(gifViewToDraw, gif);
    }

    /**
     * Fallback for versions before Android P: the GIF is decoded into a Movie and shown in a
     * MovieImageView of full width and the GIF height. A read failure leaves the movie unset, but
     * the view is still added.
     */
    public final void displayMovieGif(File gif) {
        try {
            MovieImageView movieImageView = new MovieImageView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            try (InputStream input = new FileInputStream(gif)) {
                Movie movie = android.graphics.Movie.decodeStream(input);
                movieImageView.movie = movie;
            } catch (IOException e) {
                e.printStackTrace();
            }

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getGifHeight();
            movieImageView.setLayoutParams(layoutParams);

            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressContainer.setVisibility(View.GONE);
            }

            gifView.addView(movieImageView);
            gifView.setVisibility(View.VISIBLE);

            if (textContainer != null) {
                textContainer.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the default display size, which covers the app window and can exclude system bars.
     */
    public final Point getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * Drops centring of the media holder; full layouts stretch it to screen height and anchor the
     * text below the GIF view, while popups anchor the text below the holder.
     */
    public final void adjustVideoLayout() {
        RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) adAndVideoHolder.getLayoutParams();
        videoContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        if (isFullImage)
            videoContainerParams.height = getScreenSize().y;
        adAndVideoHolder.setLayoutParams(videoContainerParams);

        if (textContainer != null) {
            RelativeLayout.LayoutParams textContainerParams = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
            textContainerParams.addRule(RelativeLayout.BELOW, isFullImage ? ViewIds.relativeLayoutGif : ViewIds.adAndVideoHolder);
            textContainer.setLayoutParams(textContainerParams);
        }
    }

    /**
     * Maps style words to a Typeface style, checking bold-and-italic together first. A font name
     * without ".ttf" gets it appended ("roboto" becomes "roboto.ttf") and is loaded from assets.
     * If loading fails, or no font is given, the view keeps its current typeface with the chosen
     * style.
     */
    public final void applyTextStyle(View view, String font, String style) {
        int resFontStyle = Typeface.NORMAL;
        if (style.contains("bold") && style.contains("italic")) {
            resFontStyle = Typeface.BOLD_ITALIC;
        } else if (style.contains("bold")) {
            resFontStyle = Typeface.BOLD;
        } else if (style.contains("italic")) {
            resFontStyle = Typeface.ITALIC;
        } else if (style.contains("bold|italic")) {
            resFontStyle = Typeface.BOLD_ITALIC;
        }

        if (StringUtils.isValid(font)) {
            try {
                if (!font.contains(".ttf"))
                    font = font + ".ttf";
                Typeface customTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), font);
                if (view instanceof Button) {
                    ((Button) view).setTypeface(customTypeface, resFontStyle);
                } else if (view instanceof TextView) {
                    ((TextView) view).setTypeface(customTypeface, resFontStyle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (view instanceof TextView)
                    ((TextView) view).setTypeface(((TextView) view).getTypeface(), resFontStyle);
            }

        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(((TextView) view).getTypeface(), resFontStyle);
        }
    }

    /**
     * Fixed 250dp in pixels; at density 2.75 that is 687 after truncation.
     */
    public final int getGifHeight() {
        Resources resources = getResources();
        float scale = resources.getDisplayMetrics().density;
        return (int) (250 * scale);
    }

    /**
     * Only applies to full layouts. True moves text and buttons into containerLayout, with the
     * text below the GIF or video and the buttons below the text. False moves them back into
     * adContainer, with the buttons at the bottom and the text above them. Each view is removed
     * from both parents first, because addView throws when a child already has a parent.
     */
    public final void rearrangeViews(boolean fullscreen) {
        if (buttonContainer != null && textContainer != null) {
            if (isFullImage) {
                RelativeLayout.LayoutParams buttonParams;
                RelativeLayout.LayoutParams textParams;
                if (fullscreen) {
                    adContainer.removeView(buttonContainer);
                    containerLayout.removeView(buttonContainer);
                    containerLayout.addView(buttonContainer);
                    buttonParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
                    buttonParams.addRule(RelativeLayout.BELOW, ViewIds.linearLayoutTextContainer);
                    buttonParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buttonContainer.setLayoutParams(buttonParams);

                    adContainer.removeView(textContainer);
                    containerLayout.removeView(textContainer);
                    containerLayout.addView(textContainer);
                    textParams = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
                    textParams.addRule(RelativeLayout.BELOW, isGif ? ViewIds.relativeLayoutGif : ViewIds.relativeLayoutVideo);
                    textParams.removeRule(RelativeLayout.ABOVE);
                } else {
                    containerLayout.removeView(buttonContainer);
                    adContainer.removeView(buttonContainer);
                    adContainer.addView(buttonContainer);
                    buttonParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
                    buttonParams.removeRule(RelativeLayout.BELOW);
                    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buttonContainer.setLayoutParams(buttonParams);

                    containerLayout.removeView(textContainer);
                    adContainer.removeView(textContainer);
                    adContainer.addView(textContainer);
                    textParams = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
                    textParams.removeRule(RelativeLayout.BELOW);
                    textParams.addRule(RelativeLayout.ABOVE, ViewIds.linearLayoutButtonContainer);
                }
                textContainer.setLayoutParams(textParams);
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 30dp at density 2.0 gives 60.5, which truncates to 60.
     */
    public final int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Reports the content error on a fresh background thread and does nothing when the context is
     * null.
     */
    public final void reportError(Context context, Ad ad, AdAnalytics analytics2, String errorMessage) {
        Executors.newSingleThreadExecutor().execute(() -> {
            if (context != null)
                AdLifecycleHelper.markAdContentError(context, ad, analytics2, errorMessage);
        });
    }

    @Override
    public final ImageView getCloseImage() {
        return adImage;
    }

    @Override
    public final int getTitleResId() {
        return availableHeight;
    }

    @Override
    public final boolean isFullscreen() {
        return isFullImage;
    }

    @Override
    public final int getMessageResId() {
        return videoAvailableHeight;
    }

    @Override
    public final int getButtonResId() {
        return contentWidth;
    }

}
