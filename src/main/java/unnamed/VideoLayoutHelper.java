package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Sizes an ad video's container to the video's aspect ratio within the space the screen gives
 * it: the full width, at most maxHeight high (when known), centred.
 */
public final class VideoLayoutHelper {

    private VideoLayoutHelper() {
    }

    /**
     * @param maxWidth    width available, in pixels (0: the screen width)
     * @param maxHeight   height available, in pixels (0: no limit)
     * @param videoHeight the video's height, in pixels
     * @param videoWidth  the video's width, in pixels
     */
    public static void applyVideoLayout(Context context, ViewGroup.MarginLayoutParams params, int maxWidth, int maxHeight,
                                        int videoHeight, int videoWidth) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = maxWidth > 0 ? maxWidth : context.getResources().getDisplayMetrics().widthPixels;
        int height = (int) ((long) width * videoHeight / videoWidth);
        if (maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        params.width = width;
        params.height = height;
        int side = Math.max(0, ((maxWidth > 0 ? maxWidth : context.getResources().getDisplayMetrics().widthPixels) - width) / 2);
        params.leftMargin = side;
        params.rightMargin = side;
    }
}
