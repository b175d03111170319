package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Implementation of {@link Provider2} which captures the Android AudioManager state.
 */
public final class AudioStateSupplier implements Provider2<AudioState> {
    private final ExecutorRef executor;
    private final Context context;

    /**
     * Creates a state supplier using the given executor and context.
     *
     * @param executor The executor used to call into the Android AudioManager.
     * @param context  An Android context, that will be used to get the AudioManager.
     */
    public AudioStateSupplier(ExecutorRef executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final JsonFuture<AudioState> getAudioState() {
        // AudioManager is queried inside the submitted task, so the snapshot reflects the state
        // when the executor runs it, not when this method is called.
        return executor.submit(() -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int androidMode = audioManager.getMode();
            boolean musicActive = audioManager.isMusicActive();
            boolean speakerphoneOn = audioManager.isSpeakerphoneOn();
            // Volumes are raw stream indices as returned by AudioManager, not fractions.
            int mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int androidRingerMode = audioManager.getRingerMode();
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // Volume and mute settings also come from the app's own AppContext and are read in the
            // same task.
            float appVolumeSetting = AppContext.getInstance().getVolume();
            boolean appMuteSetting = AppContext.getInstance().isMuted();

            return new AudioState(androidMode, musicActive, speakerphoneOn, mediaVolume, androidRingerMode, ringVolume, appVolumeSetting, appMuteSetting);
        });
    }
}
