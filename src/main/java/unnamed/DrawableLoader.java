package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A drawable resource as a new, separately changeable copy (callers tint it); null when the
 * resource does not exist. Used by the ads SDK and the current program.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    public static Drawable load(Context context, int drawableId) {
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(context, drawableId);
        } catch (RuntimeException e) {
            return null;
        }
        return drawable == null ? null : drawable.mutate();
    }
}
