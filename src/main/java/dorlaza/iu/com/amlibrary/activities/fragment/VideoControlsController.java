/*
 * Drives the play/pause and mute buttons of a MediaPlayer and reports each change to two callback
 * interfaces. The constructor finds the container and both buttons in the given view, hides them,
 * and wires their click handlers. It does not set mediaPlayer, so a caller must assign it before
 * resumeVideo, mute or a button tap runs. The muted and playing flags follow the last action taken
 * through this class, and each action swaps the button icon to match. VideoStateListener gets
 * play, pause, resume, mute and unmute events, while TimerListener starts or pauses a timer along
 * with playback.
 */
package dorlaza.iu.com.amlibrary.activities.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import unnamed.ViewIds;
import unnamed.IconResources;

public final class VideoControlsController {

    public MediaPlayer mediaPlayer;
    public View controlContainer;
    public ImageView muteButton;
    public ImageView playButton;

    public boolean muted = false;
    public boolean playing = false;
    public VideoStateListener listener;
    public TimerListener timerListener;

    /**
     * Both listeners are stored and later called without null checks, so they must be non-null.
     * The context is only used here to fetch the audio service.
     */
    public VideoControlsController(final Context context, final View view, VideoStateListener listener, TimerListener timerListener) {

        muteButton = view.findViewById(ViewIds.muteButton);
        playButton = view.findViewById(ViewIds.playButton);
        controlContainer = view.findViewById(ViewIds.controlContainer);
        this.listener = listener;
        this.timerListener = timerListener;

        // All three controls start invisible, and nothing in this class makes them visible again.
        controlContainer.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        muteButton.setVisibility(View.INVISIBLE);

        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setupListeners();
    }


    /**
     * The player is paused only if it exists and is playing, and any player exception is printed
     * and swallowed. The icon, listener, flag and timer updates after the try block still run, so
     * a pause is reported even with a null player.
     */
    public final void pauseVideo() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playButton.setImageResource(IconResources.play);
        listener.onVideoPause();
        playing = false;
        timerListener.pauseTimerOnVideoPlay();
    }

    /**
     * There is no null check here, unlike pauseVideo. The player starts before the icon, listener,
     * flag and timer are updated.
     */
    public final void resumeVideo() {
        mediaPlayer.start();
        playButton.setImageResource(IconResources.pause);
        listener.onVideoResume();
        playing = true;
        timerListener.startTimerOnVideoPlay();
    }

    public final void mute() {
        mediaPlayer.setVolume(0, 0);
        muteButton.setImageResource(IconResources.mute);
        muted = true;
    }

    public final void setupListeners() {

        // Taps on the container are consumed here rather than acted on.
        controlContainer.setOnClickListener(new EmptyClickListener());

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The toggle reads the player's real state, not the playing flag. The play
                    // branch also fires onVideoPlay after the onVideoResume that resumeVideo
                    // sends. Any exception, such as a null player, is logged and the tap is
                    // ignored.
                    if (mediaPlayer.isPlaying()) {
                        pauseVideo();
                    } else {
                        resumeVideo();
                        listener.onVideoPlay();
                    }
                } catch (Exception e) {
                    Log.e(VideoControlsController.class.getSimpleName(), new StringBuilder("Exception occurred ").append(e.getMessage()).toString());
                    return;
                }

            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mute toggles on the muted flag; unmuting restores full volume (1, 1) on both
                // channels.
                if (muted == false) {
                    mute();
                    listener.onVideoMute();
                } else {
                    mediaPlayer.setVolume(1, 1);
                    muteButton.setImageResource(IconResources.muteoff);
                    muted = false;
                    listener.onVideoUnMute();
                }
            }
        });

    }

    public interface VideoStateListener {

        void onVideoPlay();

        void onVideoPause();

        void onVideoResume();

        void onVideoMute();

        void onVideoUnMute();

    }

    public interface TimerListener {
        void startTimerOnVideoPlay();

        void pauseTimerOnVideoPlay();
    }
}
