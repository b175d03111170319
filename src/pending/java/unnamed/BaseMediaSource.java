package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base class for {@link MediaSource}s that keeps track of the registered {@link
 * SourceInfoListener}s and event listeners.
 */
public abstract class BaseMediaSource implements MediaSource {

  /**
   * Every listener that called prepareSource and has not yet been removed by disableSource, in
   * order of registration. refreshSourceInfo notifies them in this order.
   */
  private final ArrayList<SourceInfoListener> eventListeners = new ArrayList<>(1);
  /**
   * The subset of those listeners that is currently enabled. It is a set, so enabling the same
   * listener twice counts it once.
   */
  private final HashSet<SourceInfoListener> enabledListeners = new HashSet<>(1);
  private final MediaSourceEventListener.MediaSourceEventDispatcher eventDispatcher;
  private final DrmSessionEventListener.EventDispatcher drmEventDispatcher;

  /**
   * Set by the first prepareSource call and cleared only when the last listener is removed. Later
   * prepareSource calls must run on this looper's thread.
   */
  private Looper looper;
  private Timeline timeline;
  private PlaybackInfo playbackInfo;

  public BaseMediaSource() {
    eventDispatcher = new MediaSourceEventListener.MediaSourceEventDispatcher();
    drmEventDispatcher = new DrmSessionEventListener.EventDispatcher();
  }

  /**
   * Starts source preparation. Called when the first listener is added, and at most once until
   * the next call to {@link #releaseSourceInternal()}.
   *
   * @param mediaItemInfo The {@link MediaItemInfo} passed to {@link
   *     #prepareSource(SourceInfoListener, MediaItemInfo, PlaybackInfo)}.
   */
  protected abstract void prepareSourceInternal(MediaItemInfo mediaItemInfo);

  /**
   * Releases the source. Called when the last listener has been removed.
   */
  protected abstract void releaseSourceInternal();

  /**
   * Called when the first {@link SourceInfoListener} is enabled.
   */
  protected void onEnabled() {}

  /**
   * Called when the last enabled {@link SourceInfoListener} is removed.
   */
  protected void onDisabled() {}

  /**
   * Sets the timeline of the media source and notifies all listeners.
   *
   * @param timeline The new timeline of the source.
   */
  protected final void refreshSourceInfo(Timeline timeline) {
    // The timeline is kept so that listeners added later by prepareSource receive it at once.
    this.timeline = timeline;
    for (SourceInfoListener event : eventListeners) {
      event.onSourceInfoRefreshed(this, timeline);
    }
  }

  /**
   * Returns the {@link PlaybackInfo} passed by the most recent call to {@link
   * #prepareSource(SourceInfoListener, MediaItemInfo, PlaybackInfo)}.
   */
  protected final PlaybackInfo getPlaybackInfo() {
    // Throws if the source is not prepared, including after the last listener is removed, because
    // that clears this field.
    return Preconditions.checkStateNotNull(playbackInfo);
  }

  /**
   * Returns whether the source has at least one enabled listener.
   */
  protected final boolean hasEnabledListeners() {
    return !enabledListeners.isEmpty();
  }

  @Override
  public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(eventListener);
    eventDispatcher.addEventListener(handler, eventListener);
  }

  @Override
  public final void removeEventListener(MediaSourceEventListener eventListener) {
    eventDispatcher.removeEventListener(eventListener);
  }

  @Override
  public final void addDrmEventListener(Handler handler, DrmSessionEventListener drmEventListener) {
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(drmEventListener);
    drmEventDispatcher.addEventListener(handler, drmEventListener);
  }

  @Override
  public final void removeDrmEventListener(DrmSessionEventListener eventListener) {
    drmEventDispatcher.removeEventListener(eventListener);
  }

  @Override
  public final void prepareSource(
      SourceInfoListener listener,
      MediaItemInfo mediaItemInfo,
      PlaybackInfo playbackInfo) {
    Looper looper = Looper.myLooper();
    // A source may be used from one looper thread only. A call from a different thread than the
    // first fails.
    Preconditions.checkArgument(this.looper == null || this.looper == looper);
    this.playbackInfo = playbackInfo;
    Timeline timeline = this.timeline;
    eventListeners.add(listener);
    // For the first listener, this records the looper, enables the listener directly and starts
    // preparation. onEnabled is not called on this path.
    if (this.looper == null) {
      this.looper = looper;
      enabledListeners.add(listener);
      prepareSourceInternal(mediaItemInfo);
    } else if (timeline != null) {
      enableSource(listener);
      listener.onSourceInfoRefreshed(this, timeline);
    }
  }

  @Override
  public final void releaseSource(SourceInfoListener listener) {
    // onDisabled fires only on the change from at least one enabled listener to none. Releasing an
    // unknown or already released listener does nothing.
    boolean wasDisabled = enabledListeners.isEmpty();
    enabledListeners.remove(listener);
    if (!wasDisabled && enabledListeners.isEmpty()) {
      onDisabled();
    }
  }

  @Override
  public final void disableSource(SourceInfoListener listener) {
    // Removing the last listener clears all state, so the next prepareSource starts a fresh
    // preparation on any looper. onDisabled is not called on this path.
    eventListeners.remove(listener);
    if (eventListeners.isEmpty()) {
      looper = null;
      timeline = null;
      playbackInfo = null;
      enabledListeners.clear();
      releaseSourceInternal();
    } else {
      releaseSource(listener);
    }
  }

  @Override
  public final void enableSource(SourceInfoListener listener) {
    // Valid only while prepared, that is, between the first prepareSource and the removal of the
    // last listener.
    Preconditions.checkNotNull(looper);
    boolean wasDisabled = enabledListeners.isEmpty();
    enabledListeners.add(listener);
    // onEnabled fires only when the first listener becomes enabled, not once per listener.
    if (wasDisabled) {
      onEnabled();
    }
  }

  // Internal methods

  /**
   * Creates an event dispatcher for window index 0 and the specified period.
   *
   * @param mediaPeriodId The specified period.
   * @param mediaTimeOffsetMs The offset of media times passed with this event, in milliseconds.
   * @return The event dispatcher.
   */
  protected final MediaSourceEventListener.MediaSourceEventDispatcher createEventDispatcherForPeriod(
      MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
    Preconditions.checkNotNull(mediaPeriodId);
    return eventDispatcher.withParameters(0, mediaPeriodId, mediaTimeOffsetMs);
  }

  /**
   * Creates a DRM event dispatcher for the specified window index and period.
   *
   * @param windowIndex The window index.
   * @param mediaPeriodId The period.
   * @return The DRM event dispatcher.
   */
  protected final DrmSessionEventListener.EventDispatcher createDrmEventDispatcher(int windowIndex,
      MediaPeriodId mediaPeriodId) {
    return drmEventDispatcher.withParameters(windowIndex, mediaPeriodId);
  }

  /**
   * Creates a DRM event dispatcher for window index 0 and the specified period.
   *
   * @return The DRM event dispatcher.
   */
  protected final DrmSessionEventListener.EventDispatcher createDefaultDrmEventDispatcher(MediaPeriodId mediaPeriodId) {
    return drmEventDispatcher.withParameters(0, mediaPeriodId);
  }

  /**
   * Creates an event dispatcher for the specified window index, period and media time offset.
   */
  protected final MediaSourceEventListener.MediaSourceEventDispatcher createEventDispatcher(int windowIndex,
      MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
    return eventDispatcher.withParameters(windowIndex, mediaPeriodId, mediaTimeOffsetMs);
  }

  /**
   * Creates an event dispatcher for window index 0 and the specified period, without a media time
   * offset.
   */
  protected final MediaSourceEventListener.MediaSourceEventDispatcher createDefaultEventDispatcher(MediaPeriodId mediaPeriodId) {
    return eventDispatcher.withParameters(0, mediaPeriodId, 0);
  }
}
