package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Makes the large icon of an image notification: the picture scaled into a width x height icon,
 * cut round or with rounded corners, over a background colour.
 */
public final class IconBitmapUtils {

    private IconBitmapUtils() {
    }

    /**
     * @param circle          cut the icon round (else rounded corners)
     * @param defaultIcon     the picture is the app's default icon: it is drawn smaller, centred
     * @param keepTransparent leave the background transparent instead of backgroundColor
     */
    public static Bitmap createIcon(Bitmap source, int width, int height, boolean circle, Context context,
                                    boolean defaultIcon, boolean keepTransparent, int backgroundColor) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF bounds = new RectF(0, 0, width, height);
        Rect target = defaultIcon
                ? new Rect(width / 6, height / 6, width - width / 6, height - height / 6)
                : new Rect(0, 0, width, height);
        if (keepTransparent) {
            if (source != null) {
                canvas.drawBitmap(source, null, target, paint);
            }
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        paint.setColor(keepTransparent ? 0xFF000000 : backgroundColor);
        if (circle) {
            canvas.drawOval(bounds, paint);
        } else {
            float radius = Math.min(width, height) / 8f;
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        if (source == null || keepTransparent) {
            return output;
        }
        paint.setXfermode(new PorterDuffXfermode(keepTransparent ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, null, target, paint);
        return output;
    }
}
