package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimationUtils2 {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final TimeInterpolator overshootInterpolator = new OvershootInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float f, float f2, float f3) {
        return f + ((f2 - f) * f3);
    }

    /**
     * Clamped: f5 at or below f3 gives f, at or above f4 gives f2. E.g. mapRange(0, 10, 2, 4, 3) =
     * 5.
     */
    public static float mapRange(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        if (f5 >= f4) {
            return f2;
        }
        f3 = (f5 - f3) / (f4 - f3);
        return lerp(f, f2, f3);
    }

    public static int lerpInt(int i, int i2, float f) {
        // The scaled difference is rounded, e.g. lerpInt(0, 10, 0.25f) gives 3 because 2.5 rounds
        // up.
        return i + Math.round(f * ((float) (i2 - i)));
    }
}
