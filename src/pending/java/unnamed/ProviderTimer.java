/*
 * Tracks viewability pixels over time. The constructor creates a PixelTracker for each
 * ViewabilityPixel among getPixels, reset starts a Timer that ticks every 250 ms, and setProvider
 * supplies the exposure source each tick polls. Because reset clears the provider, setProvider
 * must follow reset for ticks to do anything. On a tick, the elapsed time since the previous tick
 * is added to every tracker whose threshold is met, and the other trackers are reset. Trackers
 * that reach their required time get firePixel and are removed. stop cancels the timer, and a
 * later reset starts a new one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ProviderTimer extends PixelReporter {

   private static final String TAG;
   private ExposureProvider provider;
   private long lastUpdateMillis;
   private ArrayList<PixelTracker> trackers = new ArrayList<>();
   private Timer timer;

   static {
      TAG = "py2";
   }

   public ProviderTimer(PixelConfig config, Map<String, String> params) {
      super(config, params);
      this.initTrackers();
   }

   private synchronized void initTrackers() {
      for (Pixel pixel : this.getPixels()) {
         if (pixel instanceof ViewabilityPixel) {
            ViewabilityPixel viewablePixel = (ViewabilityPixel)pixel;
            this.trackers.add(new PixelTracker(viewablePixel));
         }
      }

   }

   /**
    * Runs on the Timer's background thread; synchronized keeps it from overlapping initTrackers on
    * the tracker list.
    */
   private synchronized void updateTrackers(boolean isVisible, double exposurePercentage) {
      if (!isVisible) {
         // Invisible content counts as zero exposure, so every tracker with a positive minimum is
         // reset on this tick.
         exposurePercentage = 0.0D;
      }

      if (this.trackers.size() > 0) {
         // Measured once per tick and shared by all trackers; when the list is empty,
         // lastUpdateMillis is not advanced.
         long elapsedMillis = this.computeElapsedMillis();
         ArrayList<PixelTracker> processedTrackers = new ArrayList<>();

         for (PixelTracker pixelTracker : this.trackers) {
            if (this.tryFireTracker(pixelTracker, exposurePercentage, elapsedMillis)) {
               processedTrackers.add(pixelTracker);
            }
         }

         // Fired trackers are collected first and removed after the loop, because removing inside
         // the for-each would throw ConcurrentModificationException; removeAll matches them
         // through PixelTracker.equals.
         this.trackers.removeAll(processedTrackers);
      }

   }

   private void startTimer() {
      // Guards against a second Timer when reset is called while one is already running.
      if (this.timer == null) {
         this.timer = new Timer();
         this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
               ProviderTimer.this.onTimerTick();
            }
         }, 0L, 250L);
      }

   }

   private void stopTimer() {
      Timer timer = this.timer;
      if (timer != null) {
         timer.cancel();
         // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
         // startTimer creates a fresh one.
         this.timer = null;
      }

   }

   private void onTimerTick() {
      ExposureProvider provider = this.provider;
      if (provider != null) {
         this.updateTrackers(provider.isVisible(), provider.getExposurePercentage());
      }

   }

   private boolean tryFireTracker(PixelTracker tracker, double exposurePercentage, long elapsedMillis) {
      // elapsedMillis is -1 on the first tick after reset, so that tick never counts time and
      // resets the tracker instead.
      if (exposurePercentage >= tracker.getViewabilityRatio() && elapsedMillis >= 0L) {
         tracker.addElapsed(elapsedMillis);
         if (tracker.isComplete()) {
            Logger.getInstance().log(TAG, "Viewability criteria reached for pixel '" + tracker.getPixelName() + "' after " + tracker.getElapsedMillis() + " ms");
            Map<String, String> defaultParams = this.getDefaultParams(tracker.getPixel());
            Map<String, String> viewableParams = this.getViewableParams(tracker.getPixel());
            this.firePixel(tracker.getPixel(), defaultParams, viewableParams);
            return true;
         } else {
            return false;
         }
      } else {
         // Any failing tick restarts the count, so the required time must be met without a break.
         // Example: with 1000 ms required, four qualifying 250 ms ticks fire the pixel, but one
         // low tick in between sets it back to 0.
         tracker.reset();
         return false;
      }
   }

   public void reset() {
      this.provider = null;
      // -1 marks that there is no previous tick, which makes the next computeElapsedMillis return
      // -1.
      this.lastUpdateMillis = -1L;
      this.startTimer();
   }

   /**
    * Returns the gap since the previous call and records the current time. Example: previous 1000,
    * now 1250 gives 250; after a reset it gives -1.
    */
   protected long computeElapsedMillis() {
      long currentTime = System.currentTimeMillis();
      long elapsed = this.lastUpdateMillis != -1L ? currentTime - this.lastUpdateMillis : -1L;
      this.lastUpdateMillis = currentTime;
      return elapsed;
   }

   public void stop() {
      this.stopTimer();
   }
   public void setProvider(ExposureProvider provider) {
      this.provider = provider;
   }

   public Map<String, String> getViewableParams(ViewabilityPixel pixel) {
      throw null;
   }

   public Map<String, String> getDefaultParams(ViewabilityPixel pixel) {
      HashMap<String, String> params = new HashMap<>();

      return params;
   }

   /**
    * Accumulates qualifying time for one pixel. Equality and hash are based only on a random id,
    * so two trackers for the same pixel stay distinct.
    */
   protected class PixelTracker {
      private long elapsedMillis;
      private ViewabilityPixel pixel;

      /**
       * Two trackers compare equal only if Random produced the same 64-bit value for both.
       */
      private long trackerId = (new Random()).nextLong();

      public PixelTracker(ViewabilityPixel pixel) {
         this.pixel = pixel;
         this.reset();
      }

      @Override
      public boolean equals(Object obj) {
         return this == obj ? true : (!(obj instanceof PixelTracker) ? false : this.trackerId == ((PixelTracker)obj).trackerId);
      }

      public double getViewabilityRatio() {
         return this.pixel.getMinExposurePercentage();
      }

      public long getElapsedMillis() {
         return this.elapsedMillis;
      }

      public long getRequiredMillis() {
         return this.pixel.getRequiredMillis();
      }

      public ViewabilityPixel getPixel() {
         return this.pixel;
      }

      public String getPixelName() {
         return this.pixel.getName();
      }

      public void addElapsed(long millis) {
         this.elapsedMillis += millis;
      }

      /**
       * True once the accumulated time reaches the pixel's required time.
       */
      public boolean isComplete() {
         return this.elapsedMillis >= this.getRequiredMillis();
      }

      public void reset() {
         this.elapsedMillis = 0L;
      }

      @Override
      public int hashCode() {
         long id = this.trackerId;
         // Folds the high and low 32 bits of the id together, the same formula Long.hashCode uses,
         // which keeps it consistent with equals.
         return (int)(id ^ id >>> 32);
      }
   }
}
