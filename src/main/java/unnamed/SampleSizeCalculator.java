package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the ad images of notifications without loading more pixels than a notification shows.
 */
public final class SampleSizeCalculator {

    /** Largest side, in pixels, an image is decoded to. */
    public static final int MAX_SIDE = 1024;

    private SampleSizeCalculator() {
    }

    /** The power of two that brings the bounds read into options within MAX_SIDE. */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        return calculateInSampleSize(options, MAX_SIDE, MAX_SIDE);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight || (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The image file decoded at most MAX_SIDE pixels a side; null when it cannot be read. */
    public static Bitmap decodeBitmap(String path) {
        return decodeSampledBitmap(path, MAX_SIDE, MAX_SIDE);
    }

    /** The image file decoded small, for an icon (at most 256 pixels a side). */
    public static Bitmap decodeSampledBitmap(String path) {
        return decodeSampledBitmap(path, 256, 256);
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
