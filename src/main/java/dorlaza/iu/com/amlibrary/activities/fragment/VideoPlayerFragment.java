/*
 * Plays an ad's video in a VideoView that sits either in an ad container activity or in the
 * expanded full-screen activity, and keeps playback, layout, host timers and analytics in step
 * between the two. A playVideo overload sets the URI. The prepared listener then stores the
 * MediaPlayer, sizes the container from the video's dimensions and starts playback muted. A later
 * rendering-start or buffering-end info event applies the requested mute and play state, shows the
 * views and drives the host countdown. Expanding or collapsing passes position, mute, play and
 * timer state by intent, and playback progress is folded into the shared VideoStats and
 * AdAnalytics on each tracked event.
 */
package dorlaza.iu.com.amlibrary.activities.fragment;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.activities.InAppVideoActivity;
import dorlaza.iu.com.amlibrary.activities.VideoExpandedViewActivity;
import dorlaza.iu.com.amlibrary.activities.WebContainerActivity;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileCache;
import unnamed.ViewIds;
import unnamed.AppMode;
import unnamed.AdAnalyticsReporter;
import unnamed.IconResources;
import unnamed.LayoutIds;
import unnamed.AnalyticsEventLogger;
import unnamed.VideoLayoutHelper;
import unnamed.AdParseException;
import unnamed.StringResourceIds;

/**
 * Acts as the click listener for the expand button and as both controller listeners handed to
 * VideoControlsController in onCreateView. It reads and writes public timer fields on whichever
 * host activity it is cast to, so the host type must match the isFromAdContainer and isInAppVideo
 * flags.
 */
@SuppressWarnings("Convert2Lambda")
public class VideoPlayerFragment extends Fragment implements VideoControlsController.VideoStateListener,
        View.OnClickListener, VideoControlsController.TimerListener
{
	/**
	 * Request code used when the ad container launches VideoExpandedViewActivity for a result.
	 */
	public static int EXPANDED_ACTIVITY_REQUEST_CODE = 1;
	private static final String TAG = "VideoPlayerFragment";

	/**
	 * Passed to setResult as the result code, not as a request code, when the expanded activity
	 * closes.
	 */
	public static int VIDEO_REQUEST_CODE = 1000;
	private Ad ad;
	public MediaPlayer mediaPlayer;
	public VideoControlsController videoPlayerController;
	public boolean isFromAdContainer;
	/**
	 * Position in milliseconds to seek to when the expanded view first renders; it is cleared
	 * after that seek so later buffering-end events do not seek again.
	 */
	public int streamedTime;
	public boolean isMuted;
	public boolean isPlaying;
	public RelativeLayout rlVideoView, relativeLayoutVideo;
	public View videoFragmentContainer;
	public VideoView videoView;
	/**
	 * Copied from the ad container and forwarded to the expanded activity, where it decides
	 * whether a paused video still starts the timer.
	 */
	public boolean pausedFromOnPauseFromAdContainerOnly;
	public LinearLayout controlContainer;
	private ImageView expand;
	/**
	 * Set by the expand button and by setExpanded; while true, onActivityPause skips logging
	 * VIDEO_PAUSED.
	 */
	private boolean isExpanded = false;
	private VideoPlayerListener mListener;
	/**
	 * True when the video is treated as at most 250dp tall; getRecalulatedWidthForExpandedVideo
	 * picks its formula from it.
	 */
	private boolean flagHeight250;
	/**
	 * Pixel size reported by the MediaPlayer in onPrepared; both stay 0 until then.
	 */
	private int videoActualwidth, videoActualheight;
	private boolean isFirstPlay;
	private AdAnalytics analytics;
	private boolean isInAppVideo = false;
	private String inAppVideoUrl = "";
	private boolean isContainerClosed = false;
	/**
	 * Holds the creation timestamp from onCreateView until the first render, when it is replaced
	 * by the elapsed milliseconds.
	 */
	private long loadDelay = 0L;
	/**
	 * Moves to COMPLETED or FAILED from the player listeners; no method here sets it back to
	 * INITIALIZED.
	 */
	private VideoStatus videoStatus = VideoStatus.INITIALIZED;
	public VideoStats stats = new VideoStats();

	public VideoPlayerFragment()
	{
	}

	/**
	 * Folds stats.percentage into the analytics record, keeping the analytics value when it is
	 * already higher. For example, stored 80 and current 40 keeps 80, while stored 30 and current
	 * 40 stores 40. A non-positive current value (and a NaN, which fails both comparisons) resets
	 * both to 0 unless the stored value is higher.
	 */
	private void setVideoAnalytics()
	{
		if(analytics.getVideoPercentage() > (float) stats.percentage)
		{
			analytics.setVideoPercentage(analytics.getVideoPercentage());
		}
		else
		{
			if(stats.percentage > 0)
			{
				analytics.setVideoPercentage((float) stats.percentage);
			}
			else
			{
				stats.percentage = 0;
				analytics.setVideoPercentage(0f);
			}
		}
	}

	public boolean getMuteState()
	{
		return this.videoPlayerController.muted;
	}

	public boolean getPlayPauseState()
	{
		return this.videoPlayerController.playing;
	}

	/**
	 * Only the expand button is handled. In the ad container it records the expand interaction,
	 * snapshots the host timer and launches the expanded activity. Inside the expanded activity
	 * the same button collapses, returning state through closeExpandedActivity.
	 */
	public void onClick(View view)
	{
		if(view.getId() == ViewIds.expand)
		{
			if(isFromAdContainer)
			{
				AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VIDEO_EXPANDED, "");
				JSONObject interactionJson = AdAnalyticsReporter.getInteractionJson(analytics);
				try
				{
					// Marks the interaction JSON with expandPressed true and refreshes the update
					// timestamp before saving it back through the reporter.
					if(interactionJson.has("expandPressed"))
					{
						interactionJson.remove("expandPressed");
					}
					interactionJson.put("expandPressed", true);
					analytics.setUpdateTimeStamp(System.currentTimeMillis());
					AdAnalyticsReporter.saveInteractionJson(interactionJson, analytics);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				boolean isTimeRuning = false;
				int timerTotal = 0;
				int timerRemaining = 0;
				// Timer state comes from InAppVideoActivity or AdContainerActivity depending on
				// isInAppVideo; any other host fails the cast.
				if(isInAppVideo)
				{
					isTimeRuning = ((InAppVideoActivity) getActivity()).isTimerRunning;
					timerTotal = ((InAppVideoActivity) getActivity()).timerTotal;
					timerRemaining = ((InAppVideoActivity) getActivity()).timerRemaining;
				}
				else
				{
					isTimeRuning = ((AdContainerActivity) getActivity()).isTimerRunning;
					timerTotal = ((AdContainerActivity) getActivity()).timerTotal;
					timerRemaining = ((AdContainerActivity) getActivity()).timerRemaining;
				}

				Intent intent = new Intent(getActivity(), VideoExpandedViewActivity.class);
				intent.putExtra("AdObject", this.ad);
				intent.putExtra("adId", this.ad.getId());
				intent.putExtra("AnalyticsObject", this.analytics);
				intent.putExtra("VideoElapsedTime", getCurrentVideoDuratiion());
				intent.putExtra("MuteState", getMuteState());
				intent.putExtra("PlayState", getPlayPauseState());
				intent.putExtra("IsTimerRunning", isTimeRuning);
				intent.putExtra("TimerTotalValue", timerTotal);
				intent.putExtra("TimerRemainingValue", timerRemaining);
				intent.putExtra("PausedFromOnPauseFromAdContainerOnly", pausedFromOnPauseFromAdContainerOnly);
				intent.putExtra("inAppVideoUrl",this.inAppVideoUrl);
				// The host timer is cancelled before the expanded activity starts, and its total
				// and remaining values travel in the intent.
				if(isInAppVideo)
				{
					((InAppVideoActivity) getActivity()).cancelTimer();
				}
				else
				{
					((AdContainerActivity) getActivity()).cancelTimer();
				}
				getActivity().startActivityForResult(intent, EXPANDED_ACTIVITY_REQUEST_CODE);
			}
			else
			{
				trackVideoExpanded();
				AdAnalyticsReporter.setExpandedViewAction(this.analytics, VideoExpandedViewActivity.ExpandedViewAction.COLLPASE.getValue());
				closeExpandedActivity(getCurrentVideoDuratiion());
			}
			// Set on both branches, so pause tracking in onActivityPause is skipped from here on.
			isExpanded = true;
		}
	}

	/**
	 * Streams from the ad's URL unless the ad is cached, in which case the local file's URI is
	 * used. When the cache returns no file, nothing is set and no playback begins. Setting the URI
	 * only prepares the view; playback starts in the prepared listener.
	 */
	public void playVideo(Ad ad)
	{
		String mUrl = null;
		if(!ad.isVideoCache())
		{
			mUrl = ad.getVideoURL();
		}
		else
		{
			File localVideo = FileCache.getFile(getActivity(), ad, ad.getVideoURL());
			if(localVideo != null)
			{
				mUrl = Uri.fromFile(localVideo).toString();
			}
		}
		if(mUrl != null)
		{
			Uri videoUri = Uri.parse(mUrl);
			if(this.videoView != null)
			{
				if(this.relativeLayoutVideo != null)
				{
					this.relativeLayoutVideo.setVisibility(View.VISIBLE);
				}

				if(AppMode.requiresZOrderOnTop())
				{
					videoView.setZOrderOnTop(true);
				}
				this.videoView.setVisibility(View.VISIBLE);
				this.videoView.setVideoURI(videoUri);
			}
		}

	}

	/**
	 * Restarts the host countdown with its saved total and remaining values, but only if the host
	 * flags it as running. In the expanded view the host must be VideoExpandedViewActivity; from
	 * the ad container only WebContainerActivity hosts are handled.
	 */
	public void startTimerOnVideoPlay()
	{
		if(!this.isFromAdContainer)
		{
			if(((VideoExpandedViewActivity) getActivity()).isTimerRunning)
			{
				((VideoExpandedViewActivity) getActivity())
						.startTimer(((VideoExpandedViewActivity) getActivity()).timerTotal,
								((VideoExpandedViewActivity) getActivity()).timerRemaining);
			}
		}
		else
		{
			if(getActivity() instanceof WebContainerActivity)
			{
				WebContainerActivity host = (WebContainerActivity) getActivity();
				if(host.isTimerRunning)
					host.startTimer(host.timerTotal, host.timerRemaining);
			}
		}
	}

	/**
	 * Refreshes duration and position from the player, then derives a percentage; for example,
	 * position 15000 ms of duration 60000 ms gives 25.0. Once completion pins the percentage at
	 * 100, it is not recomputed. If reading the player throws, the catch logs VIDEO_LOAD_ERROR
	 * with the exception message instead of the requested event, and the watched flag is left as
	 * it was.
	 */
	public void trackVideo(AnalyticsEvents.TypeAnalyticEvents eventType, String message)
	{
		try
		{
			if(this.mediaPlayer != null)
			{
				stats.duration = mediaPlayer.getDuration();
				stats.position = mediaPlayer.getCurrentPosition();
			}
			if(stats.percentage != 100)
			{
				stats.percentage = (stats.position / stats.duration) * 100;
			}
			if(analytics != null)
			{
				setVideoAnalytics();
				analytics.setVideoWatched(true);
				AnalyticsEventLogger.logEvent(analytics, eventType, message);
			}
		}
		catch(Exception e)
		{
			if(analytics != null)
			{
				setVideoAnalytics();
				AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VIDEO_LOAD_ERROR, e.getMessage());
				if(!analytics.isVideoWatched())
				{
					analytics.setVideoWatched(false);
				}
				else
				{
					analytics.setVideoWatched(true);
				}
			}
		}
	}

	/**
	 * Same stats update as trackVideo but logs no event; used before collapsing the expanded view.
	 */
	public void trackVideoExpanded()
	{
		try
		{
			if(this.mediaPlayer != null)
			{
				stats.duration = mediaPlayer.getDuration();
				stats.position = mediaPlayer.getCurrentPosition();
			}
			if(stats.percentage != 100)
			{
				stats.percentage = (stats.position / stats.duration) * 100;
			}
			if(analytics != null)
			{
				setVideoAnalytics();
				analytics.setVideoWatched(true);
			}
		}
		catch(Exception e)
		{
			if(analytics != null)
			{
				setVideoAnalytics();
				if(!analytics.isVideoWatched())
				{
					analytics.setVideoWatched(false);
				}
				else
				{
					analytics.setVideoWatched(true);
				}
			}
		}
	}

	/**
	 * Resets only the play button and playing flag; videoStatus and stats are left untouched.
	 */
	public void videoCompleted()
	{
		this.videoPlayerController.playButton.setImageResource(IconResources.play);
		this.videoPlayerController.playing = false;
	}

	/**
	 * Truncates toward zero, e.g. 250dp at density 2.75 gives 687.5 and so 687 pixels.
	 */
	private int dpToPixel(Context context, int dp)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}

	private int getDeviceHeight()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		return height;
	}

	private int getDeviceWidth()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		return width;
	}

	/**
	 * Scales the video width to the device height. For a 1920x1080 video on a 1000px-tall screen
	 * the first branch gives 1920*1000/1080, about 1777. When the screen is taller than the video
	 * is wide, ratio times width reduces to the device height itself. With flagHeight250 set, a
	 * 400x200 video on a 1000px screen becomes 2000 wide.
	 */
	private double getRecalulatedWidthForExpandedVideo()
	{
		double ratio = 0;

		if(!flagHeight250)
		{
			if(getDeviceHeight() <= videoActualwidth)
			{
				return (double) videoActualwidth * getDeviceHeight() / videoActualheight;
			}
			else
				ratio = (getDeviceHeight() / (double) videoActualwidth);
			return ratio * videoActualwidth;
		}
		ratio = getDeviceHeight() / (double) videoActualheight;

		return ratio * videoActualwidth;
	}

	public static VideoPlayerFragment newInstance()
	{
		VideoPlayerFragment fragment = new VideoPlayerFragment();
		return fragment;
	}

	/**
	 * The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT. Three bands: video at least screen
	 * height fills the container; video between 250dp and screen height fills the width, wrapping
	 * a square video or fixing the VideoView at its height otherwise; anything smaller gets a
	 * fixed 250dp container and sets flagHeight250. For example, at density 3 with a 2000px
	 * screen, a 1080px video falls in the middle band.
	 */
	private void setVideoFragmentHeight(int videoHeight)
	{
		if(videoHeight >= getDeviceHeight())
		{
			this.videoFragmentContainer.getLayoutParams().width = -1;
			this.videoFragmentContainer.getLayoutParams().height = -1;
			this.flagHeight250 = false;
		}
		else if((videoHeight > dpToPixel(getActivity(), 250)) && (videoHeight < getDeviceHeight()))
		{
			this.flagHeight250 = false;
			if(this.videoActualwidth == this.videoActualheight)
			{
				this.videoFragmentContainer.getLayoutParams().width = -1;
				this.videoFragmentContainer.getLayoutParams().height = -2;
				this.videoView.getLayoutParams().width = -1;
				this.videoView.getLayoutParams().height = -2;
			}
			else
			{
				this.videoFragmentContainer.getLayoutParams().width = -1;
				this.videoFragmentContainer.getLayoutParams().height = -1;
				this.videoView.getLayoutParams().width = -1;
				this.videoView.getLayoutParams().height = videoHeight;
			}
		}
		else
		{
			this.videoFragmentContainer.getLayoutParams().width = -1;
			this.videoFragmentContainer.getLayoutParams().height = dpToPixel(getActivity(), 250);
			this.flagHeight250 = true;
		}

		// Layout changes to existing params only take effect after requestLayout, so both views
		// are re-laid out and redrawn.
		this.videoView.requestFocus();
		this.videoView.requestLayout();
		this.videoView.invalidate();
		this.videoFragmentContainer.requestFocus();
		this.videoFragmentContainer.requestLayout();
		this.videoFragmentContainer.invalidate();

		Log.e("Video View Height :", this.videoFragmentContainer.getLayoutParams().height + "");
		Log.e("Video View Width :", this.videoFragmentContainer.getLayoutParams().width + "");
	}

	/**
	 * A video at least as wide as the screen fills the width; a narrower one gets the recalculated
	 * width, which depends on flagHeight250 being set first. Height always matches the parent.
	 */
	private void setVideoFragmentWidthExpandView(int videoWidth)
	{

		if(videoWidth >= getDeviceWidth())
		{
			this.videoFragmentContainer.getLayoutParams().width = -1;
		}
		else
			this.videoFragmentContainer.getLayoutParams().width = (int) getRecalulatedWidthForExpandedVideo();

		this.videoFragmentContainer.getLayoutParams().height = -1;
		this.videoFragmentContainer.requestLayout();
	}

	/**
	 * Re-applies the z-order rule on every pause, turning it off where AppMode does not require
	 * it.
	 */
	private void setzOrderOnTop()
	{
		if(AppMode.requiresZOrderOnTop())
		{
			this.videoView.setZOrderOnTop(true);
		}
		else
		{
			this.videoView.setZOrderOnTop(false);
		}
	}

	/**
	 * Only valid when the host is VideoExpandedViewActivity, since timer and pause state are read
	 * from it. The position, mute, play, analytics and timer snapshot go back to the launching
	 * activity, the expanded timer is stopped, and the activity finishes. isFirstPlay is sent as
	 * false.
	 */
	public void closeExpandedActivity(int currentVideoDuration)
	{
		Intent intent = new Intent();
		intent.putExtra("adId", this.ad.getId());
		intent.putExtra("CurrentDuration", currentVideoDuration);
		intent.putExtra("MuteState", getMuteState());
		intent.putExtra("PlayState", getPlayPauseState());
		intent.putExtra("AnalyticsObject", this.analytics);
		intent.putExtra("IsTimerRunning", ((VideoExpandedViewActivity) getActivity()).isTimerRunning);
		intent.putExtra("TimerTotalValue", ((VideoExpandedViewActivity) getActivity()).timerTotal);
		intent.putExtra("TimerRemainingValue", ((VideoExpandedViewActivity) getActivity()).timerRemaining);
		intent.putExtra("PausedFromOnPauseFromAdContainerOnly",
				((VideoExpandedViewActivity) getActivity()).pausedFromAdContainer);
		intent.putExtra("isFirstPlay", false);
		getActivity().setResult(VIDEO_REQUEST_CODE, intent);
		((VideoExpandedViewActivity) getActivity()).stopTimer();
		getActivity().finish();
	}

	/**
	 * Returns the playback position in milliseconds, 1 once the video has completed, or 0 when
	 * there is no view yet.
	 */
	public int getCurrentVideoDuratiion()
	{

		return this.videoView != null
				? (this.videoStatus == VideoStatus.COMPLETED ? 1 : this.videoView.getCurrentPosition()) : 0;
	}

	public void hideVideo()
	{
	}

	/**
	 * Logs a pause unless the container was closed or the view expanded, then stops playback and
	 * releases the player. Any exception here is printed and ignored.
	 */
	public void onActivityPause()
	{
		if(this.videoView != null)
		{
			try
			{
				if(!isContainerClosed && !isExpanded)
					trackVideo(AnalyticsEvents.TypeAnalyticEvents.VIDEO_PAUSED, "");
				this.videoView.stopPlayback();

				if(AppMode.requiresZOrderOnTop())
				{
					this.videoView.setZOrderOnTop(true);
				}
				if(mediaPlayer != null)
					mediaPlayer.release();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void onActivityResume()
	{
		hideVideo();
	}

	/**
	 * The host must implement VideoPlayerListener; otherwise attaching throws.
	 */
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if(context instanceof VideoPlayerListener)
		{
			mListener = (VideoPlayerListener) context;
		}
		else
		{
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * The container starts invisible and is shown only when the first frame renders. The
	 * controller receives this fragment for both listener roles, and loadDelay starts counting
	 * from here.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(LayoutIds.fragment_video_player, container, false);

		this.videoFragmentContainer = view.findViewById(ViewIds.videoFragmentContainer);
		this.videoFragmentContainer.setClipToOutline(true);
		this.videoFragmentContainer.setVisibility(View.INVISIBLE);
		this.videoView = ((VideoView) view.findViewById(ViewIds.videoView));
		this.rlVideoView = ((RelativeLayout) view.findViewById(ViewIds.rlVideoView));
		this.videoPlayerController = new VideoControlsController(getActivity(), view, this, this);
		this.expand = ((ImageView) view.findViewById(ViewIds.expand));
		this.expand.setOnClickListener(this);
		setupVideoViewListeners();
		this.videoFragmentContainer.setClipToOutline(true);
		this.loadDelay = System.currentTimeMillis();
		this.controlContainer = ((LinearLayout) view.findViewById(ViewIds.controlContainer));
		return view;
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Drops the listener, so player callbacks after detach would have no host to notify.
	 */
	public void onDetach()
	{
		super.onDetach();
		this.mListener = null;
	}

	public void onPause()
	{
		super.onPause();
		setzOrderOnTop();
	}

	public void onResume()
	{
		super.onResume();
	}

	public void onVideoMute()
	{
		trackVideo(AnalyticsEvents.TypeAnalyticEvents.VOLUME_MUTE, "");
	}

	public void onVideoPause()
	{
		this.isPlaying = false;
		trackVideo(AnalyticsEvents.TypeAnalyticEvents.VIDEO_PAUSED, "");
	}

	public void onVideoPlay()
	{
		trackVideo(AnalyticsEvents.TypeAnalyticEvents.VIDEO_PLAY, "");
	}

	public void onVideoResume()
	{
		this.isPlaying = true;
	}

	public void onVideoUnMute()
	{
		trackVideo(AnalyticsEvents.TypeAnalyticEvents.VOLUME_UNMUTE, "");
	}

	public void pauseTimerOnVideoPlay()
	{
		if(!this.isFromAdContainer)
		{
			if(((VideoExpandedViewActivity) getActivity()).isTimerRunning)
			{
				((VideoExpandedViewActivity) getActivity()).stopTimer();
			}
		}
		else
		{
			if(getActivity() instanceof WebContainerActivity)
			{
				WebContainerActivity host = (WebContainerActivity) getActivity();
				if(host.isTimerRunning)
					host.cancelTimer();
			}
		}
	}

	public void pauseVideo()
	{
		this.videoPlayerController.pauseVideo();
	}

	public void playVideo()
	{
		this.videoPlayerController.resumeVideo();
	}

	/**
	 * Same display steps as playVideo(Ad) but for a direct URL. It remembers the URL for the
	 * expanded activity and records whether the host is an in-app video activity, which later
	 * decides which host class is cast.
	 */
	public void playVideo(String videoUrl, boolean isInApp)
	{

		if(videoUrl != null)
		{
			Uri videoUri = Uri.parse(videoUrl);
			this.inAppVideoUrl = videoUrl;
			if(this.videoView != null)
			{
				if(this.relativeLayoutVideo != null)
				{
					this.relativeLayoutVideo.setVisibility(View.VISIBLE);
				}
				if(AppMode.requiresZOrderOnTop())
				{
					videoView.setZOrderOnTop(true);
				}
				this.videoView.setVisibility(View.VISIBLE);
				this.videoView.setVideoURI(videoUri);
				this.isInAppVideo = isInApp;
			}
		}
	}

	/**
	 * Positions of 0 or less are ignored; the value is passed to seekTo as milliseconds.
	 */
	public void seekVideoToBuffer(int seconds)
	{
		if((this.videoView != null) && (seconds > 0))
		{
			this.videoView.seekTo(seconds);
		}
	}

	public void setAd(Ad ad, AdAnalytics analytics)
	{
		this.ad = ad;
		this.analytics = analytics;
	}

	public void setContainerClosed(boolean isContainerClosed)
	{
		this.isContainerClosed = isContainerClosed;
	}

	public void setExpanded(boolean isExpanded)
	{
		this.isExpanded = isExpanded;
	}

	/**
	 * Dereferences the expand button and container, so it must run after onCreateView. The expand
	 * icon shows full-screen inside the ad container and exit-full-screen in the expanded view,
	 * tinted with semi-transparent white.
	 */
	public void setVideoInfo(boolean isFromAdContainer, int streamedTime, boolean isMuted, boolean isPlaying,
	                         AdAnalytics analytics, RelativeLayout relativeLayoutVideo,
	                         boolean pausedFromOnPauseFromAdContainerOnly, boolean isFirstPlay)
	{
		this.isFromAdContainer = isFromAdContainer;
		this.streamedTime = streamedTime;
		this.isMuted = isMuted;
		this.isPlaying = isPlaying;
		this.analytics = analytics;
		this.relativeLayoutVideo = relativeLayoutVideo;
		this.pausedFromOnPauseFromAdContainerOnly = pausedFromOnPauseFromAdContainerOnly;
		this.isFirstPlay = isFirstPlay;
		if(this.isFromAdContainer)
		{
			this.expand.setImageResource(IconResources.fullscrren);
		}
		else
		{
			this.videoFragmentContainer.setVisibility(View.INVISIBLE);
			this.expand.setImageResource(IconResources.exit_full_screen);
		}
		this.expand.setColorFilter(Color.argb(170, 255, 255, 255));
	}

	/**
	 * Installs the prepared, completion and error listeners. Nothing plays before onPrepared calls
	 * start.
	 */
	public void setupVideoViewListeners()
	{
		if(this.videoView != null)
		{
			this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				public void onPrepared(MediaPlayer mp)
				{
					// Both host types are handled through the shared WebContainerActivity type for
					// the margin and fullscreen queries.
					WebContainerActivity activity = null;

					if(getActivity() instanceof InAppVideoActivity)
					{
						activity = (InAppVideoActivity) getActivity();
					}
					else if(getActivity() instanceof AdContainerActivity)
					{
						activity = (AdContainerActivity) getActivity();
					}
					if(activity != null)
					{
						int messageMargin = activity.getMessageResId();
						int visibilityMargin = activity.getButtonResId();
						if(activity.isFullscreen())
						{
							// In fullscreen the video layout's params may belong to a
							// RelativeLayout or a FrameLayout parent; outside fullscreen they are
							// assumed to be FrameLayout params.
							ViewGroup.MarginLayoutParams params = relativeLayoutVideo.getLayoutParams() instanceof RelativeLayout.LayoutParams
									? (RelativeLayout.LayoutParams) relativeLayoutVideo.getLayoutParams()
									: (FrameLayout.LayoutParams) relativeLayoutVideo.getLayoutParams();
							VideoLayoutHelper.applyVideoLayout(getContext(), params, visibilityMargin, messageMargin, mp.getVideoHeight(),
									mp.getVideoWidth());
							relativeLayoutVideo.setLayoutParams(params);
						}
						else
						{
							FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) relativeLayoutVideo
									.getLayoutParams();
							VideoLayoutHelper.applyVideoLayout(getContext(), p, visibilityMargin, messageMargin, mp.getVideoHeight(),
									mp.getVideoWidth());
							relativeLayoutVideo.setLayoutParams(p);
						}
					}
					VideoPlayerFragment.this.mediaPlayer = mp;
					VideoPlayerFragment.this.videoActualwidth = mp.getVideoWidth();
					VideoPlayerFragment.this.videoActualheight = mp.getVideoHeight();

					// FULL ads size by height in the container and by width in the expanded view,
					// where flagHeight250 is decided first because the width formula reads it.
					// PARTIAL ads always use the 250dp rule and resize only when expanded.
					if((VideoPlayerFragment.this.ad != null) && VideoPlayerFragment.this.ad.getImageContentType()
							.equals(Ad.AdImageType.FULL))
					{
						if(VideoPlayerFragment.this.isFromAdContainer)
						{
							VideoPlayerFragment.this.setVideoFragmentHeight(VideoPlayerFragment.this.videoActualheight);
						}
						else
						{
							if(VideoPlayerFragment.this.videoActualheight <= VideoPlayerFragment.this
									.dpToPixel(VideoPlayerFragment.this.getActivity(), 250))
							{
								VideoPlayerFragment.this.flagHeight250 = true;
							}
							else
							{
								VideoPlayerFragment.this.flagHeight250 = false;
							}
							VideoPlayerFragment.this
									.setVideoFragmentWidthExpandView(VideoPlayerFragment.this.videoActualwidth);
						}
					}
					else if((VideoPlayerFragment.this.ad != null) && VideoPlayerFragment.this.ad
							.getImageContentType().equals(Ad.AdImageType.PARTIAL))
					{
						VideoPlayerFragment.this.flagHeight250 = true;
						if(!VideoPlayerFragment.this.isFromAdContainer)
						{
							VideoPlayerFragment.this
									.setVideoFragmentWidthExpandView(VideoPlayerFragment.this.videoActualwidth);
						}
					}
					// Monetization ads get a 30dp right and 15dp bottom margin on the control bar.
					if((VideoPlayerFragment.this.ad != null) && VideoPlayerFragment.this.ad.getPurposeType()
							.equalsIgnoreCase("MONETIZATION"))
					{
						((FrameLayout.LayoutParams) VideoPlayerFragment.this.controlContainer
								.getLayoutParams()).setMargins(0, 0,
								VideoPlayerFragment.this.dpToPixel(VideoPlayerFragment.this.getActivity(), 30),
								VideoPlayerFragment.this.dpToPixel(VideoPlayerFragment.this.getActivity(), 15));
					}
					VideoPlayerFragment.this.videoPlayerController.mediaPlayer = mp;
					mp.setOnInfoListener(new MediaPlayer.OnInfoListener()
					{
						public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
						{
							// 3: rendering started, 702: buffering ended
							if((what == 3) || (what == 702))
							{
								expand.setVisibility(View.VISIBLE);
								if(AppMode.requiresZOrderOnTop())
								{
									videoView.setZOrderOnTop(false);
								}
								relativeLayoutVideo.setVisibility(View.VISIBLE);
								videoPlayerController.controlContainer.setVisibility(View.VISIBLE);
								videoPlayerController.playButton.setVisibility(View.VISIBLE);
								videoPlayerController.muteButton.setVisibility(View.VISIBLE);
								videoPlayerController.playButton.setImageResource(IconResources.pause);
								if(isMuted)
								{
									videoPlayerController.mute();
								}
								else
								{
									videoPlayerController.mediaPlayer.setVolume(1.0F, 1.0F);
									videoPlayerController.muteButton.setImageResource(IconResources.muteoff);
									videoPlayerController.muted = false;
								}
								if(isPlaying)
								{
									videoPlayerController.resumeVideo();
								}
								else
								{
									videoPlayerController.pauseVideo();
								}
								FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) rlVideoView.getLayoutParams();
								p.setMargins(0, 0, 0, 0);
								rlVideoView.setLayoutParams(p);
								mListener.onVideoStart();
								videoFragmentContainer.setVisibility(View.VISIBLE);
								videoView.setVisibility(View.VISIBLE);
								videoView.setBackgroundColor(0);
								if(analytics != null)
								{
									analytics.setVideoWatched(true);
									if(isFirstPlay)
									{
										// Turns the creation timestamp into elapsed time and logs
										// it in seconds, e.g. 2300 ms is logged as 2.3.
										loadDelay = System.currentTimeMillis() - loadDelay;
										AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VIDEO_LOAD_DELAY,
												String.valueOf(loadDelay / 1000.0F));
										AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VIDEO_PLAY_START, "");
										isFirstPlay = false;
									}
								}
								if(!isFromAdContainer)
								{
									seekVideoToBuffer(streamedTime);
									streamedTime = 0;
									VideoExpandedViewActivity activity = (VideoExpandedViewActivity) getActivity();

									if(activity.isTimerRunning && (activity.timerRemaining > 0))
									{
										activity.timerContainer.setVisibility(View.VISIBLE);
										// When paused and not paused from the ad container, the
										// timer is started and stopped at once, leaving the
										// remaining value displayed without counting down.
										if((!getPlayPauseState()) && (!activity.pausedFromAdContainer))
										{
											activity.startTimer(activity.timerTotal, activity.timerRemaining);
											activity.timeText.setText(
													"" + ((VideoExpandedViewActivity) getActivity()).timerRemaining);
											activity.stopTimer();
										}
										else
										{
											activity.startTimer(activity.timerTotal, activity.timerRemaining);

											if(activity.pausedFromAdContainer)
											{
												activity.pausedFromAdContainer = false;
											}
										}
									}
								}
								else
								{
									if(isInAppVideo)
									{
										InAppVideoActivity activity = (InAppVideoActivity) getActivity();
										if(videoPlayerController.muted)
										{
											Toast.makeText(getActivity(), StringResourceIds.video_mute,
													Toast.LENGTH_SHORT).show();
										}
										if(activity.timerRemaining > 0)
										{
											activity.showTimer();
											if(getPlayPauseState())
											{
												activity.startTimer(activity.timerTotal, activity.timerRemaining);
											}
										}
									}
									else
									{
										AdContainerActivity activity = (AdContainerActivity) getActivity();
										long loadDelayTime = 0L;
										try
										{
											JSONObject additionalAnalytics = AdAnalyticsReporter.getAdditionalAnalytics(analytics);
											if(additionalAnalytics.has("VideoLoadDelayTime"))
											{
												loadDelayTime = additionalAnalytics.getLong("VideoLoadDelayTime");
											}
											analytics.setAdditionalAnalytics(additionalAnalytics.toString());
										}
										catch(JSONException e)
										{
											e.printStackTrace();
										}
										// A stored value of -1 is replaced with the time since the
										// host's loadStartTime; any other stored value is kept.
										if(loadDelayTime == -1)
										{
											long measuredDelay = System.currentTimeMillis() - activity.loadStartTime;
											try
											{
												JSONObject additionalAnalytics = AdAnalyticsReporter.getAdditionalAnalytics(analytics);
												analytics.setUpdateTimeStamp(System.currentTimeMillis());
												additionalAnalytics.put("VideoLoadDelayTime", measuredDelay);
												analytics.setAdditionalAnalytics(additionalAnalytics.toString());
											}
											catch(JSONException e)
											{
												e.printStackTrace();
											}
										}
										if(videoPlayerController.muted)
										{
											Toast.makeText(getActivity(), StringResourceIds.video_mute,
													Toast.LENGTH_SHORT).show();
										}
										if(!activity.timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.NONE.toString()))
										{
											if(activity.timerBehavior.equalsIgnoreCase(Ad.AdTimerBehavior.SHOW_FULL.toString()))
											{
												// For show-full timers, a negative remaining value
												// is replaced by the video length in whole seconds,
												// e.g. 45500 ms gives 45; a zero-length video leaves
												// the timer as it was.
												if(activity.timerRemaining < 0)
												{
													int videoDuration = VideoPlayerFragment.this.mediaPlayer.getDuration() / 1000;
													if(videoDuration > 0)
													{
														activity.timerTotal = videoDuration;
														activity.timerRemaining = videoDuration;
													}
												}
											}
											if(activity.timerRemaining > 0)
											{
												activity.showTimer();
												if(getPlayPauseState())
												{
													activity.startTimer(activity.timerTotal, activity.timerRemaining);
													if(activity.pausedFromAdContainer)
													{
														activity.pausedFromAdContainer = false;
													}
												}
												else
												{
													if(activity.pausedFromAdContainer)
													{
														activity.startTimer(activity.timerTotal, activity.timerRemaining);
														activity.timeText.setText("" + activity.timerRemaining);
														activity.cancelTimer();
													}
												}
											}
										}
									}
								}
							}
							return true;
						}
					});
					// Starts muted regardless of isMuted; the requested mute state is applied by
					// the info listener once rendering begins.
					VideoPlayerFragment.this.videoPlayerController.mute();
					VideoPlayerFragment.this.mediaPlayer.start();
				}
			});
			this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// A failed video is never counted as completed. Otherwise the percentage is
					// pinned at 100, and in the expanded view the activity closes itself with
					// position 0 and the auto-close action recorded.
					if(videoStatus != VideoStatus.FAILED)
					{
						stats.percentage = 100.00;
						videoStatus = VideoStatus.COMPLETED;
						videoPlayerController.playButton.setImageResource(IconResources.play);
						videoPlayerController.playing = false;
						if(!isFromAdContainer)
						{
							AdAnalyticsReporter.setExpandedViewAction(analytics,
									VideoExpandedViewActivity.ExpandedViewAction.AUTO_EXPAND_SCREEN_CLOSE.getValue());
							pauseVideo();
							closeExpandedActivity(0);
						}
					}
				}
			});
			this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					videoView.setVisibility(View.VISIBLE);
					VideoPlayerFragment.this.videoStatus = VideoStatus.FAILED;
					VideoPlayerFragment.this.stats.percentage = 0;
					String errorMsg =
							"Error occurred while playing video what=" + what + " extra=" + extra;
					VideoPlayerFragment.this.trackVideo(AnalyticsEvents.TypeAnalyticEvents.VIDEO_LOAD_ERROR, errorMsg);
					VideoPlayerFragment.this.videoPlayerController.playButton.setImageResource(IconResources.play);
					VideoPlayerFragment.this.videoPlayerController.muteButton.setImageResource(IconResources.muteoff);
					VideoPlayerFragment.this.videoPlayerController.muted = false;
					VideoPlayerFragment.this.mListener.onVideoError();
					Log.e(VideoPlayerFragment.TAG, errorMsg);
					try
					{
						if(getActivity() instanceof InAppVideoActivity)
						{
							((InAppVideoActivity) getActivity()).hideTimer();
						}
						else if(getActivity() instanceof AdContainerActivity)
						{
							((AdContainerActivity) getActivity()).hideTimer();
						}
						else
						{
							throw new AdParseException(TAG + " - invalid activity");
						}
						AdAnalyticsReporter.reportFailure(analytics, "Video could not be played");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					return true;
				}
			});
		}
	}

	/**
	 * Integer division reports whole seconds, e.g. 12999 ms is logged as 12.
	 */
	public void trackVideoSeconds()
	{
		AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.VIDEO_SECONDS,
				String.valueOf(this.videoView.getCurrentPosition() / 1000));
	}

	public enum VideoStatus
	{
		INITIALIZED, FAILED, COMPLETED
	}

	/**
	 * Duration and position are milliseconds from the player; percentage is derived from them and
	 * stays at 100 after completion.
	 */
	public final class VideoStats
	{
		public double duration = 0.0D;
		public double position = 0.0D;
		public double percentage = 0.0D;

		public VideoStats()
		{
		}
	}

	/**
	 * Contract the host activity must implement: onVideoStart fires on each rendering-start or
	 * buffering-end event, and onVideoError fires on player errors.
	 */
	public interface VideoPlayerListener
	{
		void onVideoError();

		void onVideoStart();
	}
}
