/*
 * Keeps a process-wide volume level and applies it to every session, and ties audio focus and
 * lifecycle calls to the shared AudioEngine. start must run before stop or pause, because both use
 * the observer that start creates from the device factory and current settings. Gaining focus
 * activates the engine and losing it deactivates it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;

public class VolumeManager implements AudioFocusManager.Listener, VolumeListener {
    /**
     * Created on first getInstance call with default factories; calling the constructor directly
     * does not set it.
     */
    private static VolumeManager instance;
    private final DeviceFactory deviceFactory;
    private VolumeObserver observer;
    private final SettingsProvider settingsProvider;
    private SessionManager sessionManager;
    private float volume = 0f;
    /**
     * Creates the session manager on first use and reuses it afterwards.
     */
    private SessionManager getSessionManager(){
        if(sessionManager == null){
            sessionManager = SessionManager.create();
        }
        return sessionManager;
    }

    public static VolumeManager getInstance() {
        if (instance == null) {
            SettingsProvider settingsProvider = new SettingsProvider();
            DeviceFactory deviceFactory = new DeviceFactory();
            instance = new VolumeManager(deviceFactory, settingsProvider);
        }
        return instance;
    }

    public VolumeManager(DeviceFactory deviceFactory, SettingsProvider settingsProvider) {
        this.deviceFactory = deviceFactory;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void setVolume(float value) {
        // The level is stored before sessions are updated, so getVolume reports it even when no
        // session exists; each current session's volume control receives the same value.
        volume = value;
        Iterator iterator = getSessionManager().getSessions().iterator();
        while (iterator.hasNext()) {
            SessionVolumeControl volume = ((Session) iterator.next()).getVolumeControl();
            volume.setVolume(value);
        }

    }

    public void stop() {
        // stop deactivates the engine while pause only pauses playback; both suspend the event bus
        // and forward to the observer.
        EventBus.getDefault().suspend();
        AudioEngine.getInstance().deactivate();
        observer.stop();
    }

    public void pause() {
        AudioEngine.getInstance().pauseAll();
        EventBus.getDefault().suspend();
        observer.pause();
    }

    public void start(Context context) {
        VolumeSettings settings = settingsProvider.get();
        // Each start replaces the observer with a new one tied to a Handler on the calling
        // thread's looper.
        observer = deviceFactory.create(new Handler(), context, settings, this);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            AudioEngine.getInstance().activate();
        } else {
            AudioEngine.getInstance().deactivate();
        }
    }

    public float getVolume() {
        return volume;
    }
}
