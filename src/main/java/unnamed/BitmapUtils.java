package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Scales an ad image to the width of its view, keeping its aspect ratio, no higher than
 * maxHeight (when above 0).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * @param filter          smooth the scaled pixels
     * @param containsVideo   the ad also has a video (the image is its poster)
     * @param engagementVideo a partial in-app video: the image is centred on backgroundColor at
     *                        the full width
     * @param backgroundColor colour behind a centred image (-1: transparent)
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int maxHeight, boolean filter, Context context,
                                     boolean containsVideo, boolean engagementVideo, int backgroundColor) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0 || width <= 0) {
            return source;
        }
        int targetWidth = width;
        int targetHeight = (int) ((long) width * source.getHeight() / source.getWidth());
        if (maxHeight > 0 && targetHeight > maxHeight) {
            targetHeight = maxHeight;
            targetWidth = (int) ((long) maxHeight * source.getWidth() / source.getHeight());
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, targetWidth), Math.max(1, targetHeight), filter || containsVideo);
        if (!engagementVideo || targetWidth >= width) {
            return scaled;
        }
        Bitmap framed = Bitmap.createBitmap(width, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        if (backgroundColor != -1) {
            canvas.drawColor(backgroundColor);
        }
        canvas.drawBitmap(scaled, (width - targetWidth) / 2f, 0f, null);
        return framed;
    }
}
