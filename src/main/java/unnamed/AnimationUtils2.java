/*
 * Holds shared interpolator instances and small interpolation helpers for animation code. The
 * interpolators are created once, when the class loads, and reused. mapRange turns an input value
 * into a fraction of its input range and hands that fraction to lerp.
 */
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

    /**
     * The fraction is not clamped, so values outside 0..1 extrapolate: lerp(0, 10, 1.5) gives 15.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + ((end - start) * fraction);
    }

    /**
     * Clamped: value at or below inStart gives outStart, at or above inEnd gives outEnd. E.g.
     * mapRange(0, 10, 2, 4, 3) = 5.
     */
    public static float mapRange(float outStart, float outEnd, float inStart, float inEnd, float value) {
        if (value <= inStart) {
            return outStart;
        }
        if (value >= inEnd) {
            return outEnd;
        }
        // Reached only when inStart < value < inEnd, so the divisor is always positive.
        return lerp(outStart, outEnd, (value - inStart) / (inEnd - inStart));
    }

    /**
     * The offset is rounded, not truncated: lerpInt(0, 3, 0.5) is 0 + round(1.5) = 2.
     */
    public static int lerpInt(int start, int end, float fraction) {
        return start + Math.round(fraction * ((float) (end - start)));
    }
}
