package unnamed;

import android.content.Context;

/** Starts the SDK components once. */
public class SdkInitializer {

  private boolean initialized;

  /** Validate context. */
  private void validateContext(Context context) {
    Validation.requireNonNull(context, "Application Context cannot be null");
  }

  /** Start the Sdk components if not yet started. */
  void initialize(Context context) {
    validateContext(context);

    // Start Sdk if it is not initialized.
    if (!isInitialized()) {
      // The flag is set before any component starts, so a repeat call does nothing. If a start
      // step throws, the flag stays true and nothing is retried.
      setInitialized(true);

      // Start sdk components
      VolumeManager.getInstance().start(context);
      ServiceComponents.getInstance().initialize(context);
      CollectorInitializer.initialize(context);
      AnalyticsInitializer.start(context);
      LoggerInitializer.start(context);
      PreferenceInitializer.getInstance().initialize(context);
      PrefsManager.getInstance().start(context);
    }
  }

  // region: Getter and setter
  void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  boolean isInitialized() {
    return initialized;
  }
  // endregion

  /** Reset validation and release the preference manager. */
  void shutdown() {
    // initialized stays true here, so a later initialize call starts nothing.
    Validation.reset();

    PrefsManager.getInstance().release();
  }
}
