/*
 * Asks a Surface for a frame rate, logging a warning instead of propagating the error when the
 * surface rejects the call with IllegalStateException.
 */
package unnamed;

import android.util.Log;
import android.view.Surface;

final class SurfaceFrameRateHelper {

   public static void setFrameRateCompat(Surface surface, float frameRate) {
      // A rate of 0 is sent with compatibility 0, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT; any
      // other rate is sent with 1, FRAME_RATE_COMPATIBILITY_FIXED_SOURCE.
      int frameRateCompatibility = 0;
      if (frameRate != 0.0F) {
         frameRateCompatibility = 1;
      }

      try {
         surface.setFrameRate(frameRate, frameRateCompatibility);
      } catch (IllegalStateException e) {
         String message = "Failed to call Surface.setFrameRate";
         Log.w("VideoFrameReleaseHelper", message, e);
      }
   }
}
