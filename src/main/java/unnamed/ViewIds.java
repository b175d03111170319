package unnamed;

/**
 * The view ids of the ad screens and notifications of the in-app ads SDK, as R.id ids.
 */
public final class ViewIds {
    public static final int actionBack = R.id.actionBack;
    public static final int actionButton = R.id.actionButton;
    public static final int adAndVideoHolder = R.id.adAndVideoHolder;
    public static final int adCloseButton = R.id.adCloseButton;
    public static final int adImageView = R.id.adImageView;
    public static final int adSetContainer = R.id.adSetContainer;
    public static final int chAcceptTermAndCondition = R.id.chAcceptTermAndCondition;
    public static final int circularProgressbar = R.id.circularProgressbar;
    public static final int closeImage = R.id.closeImage;
    public static final int controlContainer = R.id.controlContainer;
    public static final int expand = R.id.expand;
    public static final int frame_container = R.id.frame_container;
    public static final int headerImage = R.id.headerImage;
    public static final int html5Container = R.id.html5Container;
    public static final int imageViewClose = R.id.imageViewClose;
    public static final int imageViewDislike = R.id.imageViewDislike;
    public static final int imageViewGif = R.id.imageViewGif;
    public static final int imageViewGifPlayback = R.id.imageViewGifPlayback;
    public static final int imageViewLike = R.id.imageViewLike;
    public static final int iu_action_text = R.id.iu_action_text;
    public static final int iu_large_image = R.id.iu_large_image;
    public static final int iu_layout_notification_large = R.id.iu_layout_notification_large;
    public static final int iu_layout_notification_small = R.id.iu_layout_notification_small;
    public static final int iu_notification_logoImage = R.id.iu_notification_logoImage;
    public static final int iu_small_image = R.id.iu_small_image;
    public static final int iu_text = R.id.iu_text;
    public static final int iu_title = R.id.iu_title;
    public static final int linearLayoutBottomContainer = R.id.linearLayoutBottomContainer;
    public static final int linearLayoutButtonContainer = R.id.linearLayoutButtonContainer;
    public static final int linearLayoutGifView = R.id.linearLayoutGifView;
    public static final int linearLayoutTermsAndCondition = R.id.linearLayoutTermsAndCondition;
    public static final int linearLayoutTextContainer = R.id.linearLayoutTextContainer;
    public static final int muteButton = R.id.muteButton;
    public static final int playButton = R.id.playButton;
    public static final int progressBar = R.id.progressBar;
    public static final int progressContainer = R.id.progressContainer;
    public static final int relativeLayoutContainerVG = R.id.relativeLayoutContainerVG;
    public static final int relativeLayoutGif = R.id.relativeLayoutGif;
    public static final int relativeLayoutTimer = R.id.relativeLayoutTimer;
    public static final int relativeLayoutVideo = R.id.relativeLayoutVideo;
    public static final int rlVideoView = R.id.rlVideoView;
    public static final int scrollViewActivitySurvey = R.id.scrollViewActivitySurvey;
    public static final int settingsImageView = R.id.settingsImageView;
    public static final int surveyProgressIndicator = R.id.surveyProgressIndicator;
    public static final int textDescription = R.id.textDescription;
    public static final int textTermsAndConditions = R.id.textTermsAndConditions;
    public static final int textTitle = R.id.textTitle;
    public static final int textVideoDescription = R.id.textVideoDescription;
    public static final int textVideoTitle = R.id.textVideoTitle;
    public static final int textViewNo = R.id.textViewNo;
    public static final int textViewNoData = R.id.textViewNoData;
    public static final int textViewOptOut = R.id.textViewOptOut;
    public static final int textViewSubmit = R.id.textViewSubmit;
    public static final int textViewTime = R.id.textViewTime;
    public static final int textViewYes = R.id.textViewYes;
    public static final int videoFragment = R.id.videoFragment;
    public static final int videoFragmentContainer = R.id.videoFragmentContainer;
    public static final int videoView = R.id.videoView;
    public static final int webViewHtml5 = R.id.webViewHtml5;

    private ViewIds() {
    }
}
