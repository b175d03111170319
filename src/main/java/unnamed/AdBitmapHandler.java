/*
 * Receives a decoded bitmap on the given looper's thread, shows it in the activity's close image
 * view, then rescales it and reports the scaled width back to the activity. The target height
 * depends on the ad's image content type and on whether it contains video.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.activities.WebContainerActivity;
import dorlaza.iu.com.amlibrary.data.Ad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;

public final class AdBitmapHandler extends Handler {

    public final WebContainerActivity activity;

    public final AdImageHolder holder;

    public AdBitmapHandler(AdImageHolder holder, Looper looper, WebContainerActivity webContainerActivity) {
        super(looper);

        this.holder = holder;
        this.activity = webContainerActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only messages with what == 1 and a non-null obj are handled; obj must be a Bitmap or the
        // cast throws ClassCastException.
        if (message != null && message.obj != null && message.what == 1) {
            final Bitmap bitmap = (Bitmap) message.obj;
            // The unscaled bitmap is shown first and is replaced at the end by the scaled copy,
            // whose target width is the view's width.
            activity.getCloseImage().setImageBitmap(bitmap);
            // For PARTIAL images the limit is the view's current height; for any other type the
            // activity's getTitleResId() value is used as the height.
            final int heightToLimit = this.holder.ad.getImageContentType() == Ad.AdImageType.PARTIAL ? activity.getCloseImage().getHeight() : activity.getTitleResId();
            final boolean equalsIgnoreCase = "ENGAGEMENT".equalsIgnoreCase(this.holder.ad.getPurposeType());
            int logLevel = ApiConstants.logLevel;
            final int width = activity.getCloseImage().getWidth();
            int heightToLimit2 = heightToLimit;
            // Video ads with partial images override the limit with 250 dp in pixels; on a display
            // density of 2.0 that is 500 px.
            if (this.holder.ad.isContainsVideo() && this.holder.ad.getImageContentType() == Ad.AdImageType.PARTIAL) {
                heightToLimit2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0F, activity.getResources().getDisplayMetrics());
            }

            boolean engagementVideo = false;
            // engagementVideo is true only when all three hold: the ad has video, its purpose is
            // ENGAGEMENT in any letter case, and its image is PARTIAL.
            if (this.holder.ad.isContainsVideo() && "ENGAGEMENT".equalsIgnoreCase(this.holder.ad.getPurposeType()) && this.holder.ad.getImageContentType() == Ad.AdImageType.PARTIAL) {
                engagementVideo = true;
            }

            final Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, width, heightToLimit2, false, activity, this.holder.ad.isContainsVideo(), engagementVideo, -1);
            activity.getCloseImage().setImageBitmap(scaleBitmap);
            // The activity is told the scaled width only after the scaled bitmap is set.
            activity.onLoadStateChanged(scaleBitmap.getWidth());
        }
    }
}
