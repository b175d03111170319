package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures for the SDK's screens.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The width left for content: the screen width less 16 dp of margin each side, in pixels. */
    public static float calculateWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.max(0f, metrics.widthPixels - 32 * metrics.density);
    }
}
