package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;

import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * The plain notification of an ad that is not a rich notification (or a CUSTOM rich one outside
 * custom mode): title, text (expanded as big text), the ad's notification image as large icon;
 * a tap opens the ad, dismissing it reports the cancel.
 */
public final class StandardNotificationHandler extends AdNotification {

    public StandardNotificationHandler(Context context, Ad ad) {
        super(context, ad);
    }

    @Override
    public void buildNotification() {
        int icon = ad.isFirstParty() ? DrawableIds.dr_notif_first_party : DrawableIds.dr_notif_default;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "101")
                .setSmallIcon(icon)
                .setContentTitle(ad.getNotificationTitle())
                .setContentText(ad.getNotificationText())
                .setTicker(ad.getNotificationTitle())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setOngoing(!ad.isNotificationCancellable())
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(ad.getNotificationText()))
                .setContentIntent(createContentIntent(false))
                .setDeleteIntent(createCancelIntent());
        applyIconBackground(builder);
        applyTimeout(builder);
        addOptionalActions(builder, ad);
        String imageUrl = ad.getNotificationImageUrl();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            File file = FileCache.getFile(context, ad, imageUrl);
            if (file != null) {
                Bitmap image = SampleSizeCalculator.decodeSampledBitmap(file.getAbsolutePath());
                if (image != null) {
                    builder.setLargeIcon(image);
                }
            } else {
                Log.i("StandardNotification", "Notification image is not cached.");
            }
        }
        notification = builder.build();
    }
}
