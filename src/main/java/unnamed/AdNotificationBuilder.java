/*
 * Builds the Android Notification for an ad and stores it in the inherited notification field,
 * choosing one of three layouts from the ad's rich notification type. The text and image cases use
 * the platform Notification.Builder with a big-text or big-picture style. The custom case fills
 * two RemoteViews layouts and hands them to a NotificationCompat.Builder. Every case takes its
 * icon background, delete intent, content intent, optional actions and timeout from helpers
 * inherited from AdNotification. Images are read through FileCache, and when a cached file is
 * missing the case logs it and builds the notification without that image.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;

import android.app.Notification;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * buildNotification must run before the inherited notification field holds a result. A rich
 * notification type with no matching case leaves that field unchanged.
 */
public final class AdNotificationBuilder extends AdNotification {

    public AdNotificationBuilder(Context context, Ad ad) {
        super(context, ad);
    }

    @Override
    public final void buildNotification()
    {

        // Each case reuses this for whichever cached image it is loading at the time; null means
        // the cache has no file for that URL.
        File file = null;
        Notification.Builder mBuilder;

        switch(ad.getRichNotificationType())
        {
            case STANDARD_TEXT:
                int icon = DrawableIds.dr_notif_default;
                // From API 26 the builder is created with channel id "101". Older releases have no
                // notification channels, so they use the context-only constructor.
                mBuilder = (Build.VERSION.SDK_INT >= 26) ?
                        new Notification.Builder(context, "101"): new Notification.Builder(this.context) ;

                // First-party ads swap the default small icon for the first-party drawable.
                icon = (ad.isFirstParty()) ? DrawableIds.dr_notif_first_party : icon;


                applyIconBackground(mBuilder);


                String actionText = ad.getRichNotificationActionLabel();

                // For VAS ads the pre-subscription text replaces the label even when that text is
                // empty, and an empty text then suppresses the action button below.
                if(ad.isVasAd())
                {
                    actionText = ad.getVasInfo().getPreSubscriptionActionText();
                }

                // Ongoing is the inverse of the ad's cancellable flag, so a non-cancellable ad
                // cannot be swiped away. The later setWhen call replaces the earlier value, so the
                // shown time is the build time.
                mBuilder.setSmallIcon(icon)
                        .setTicker(ad.getNotificationTitle())
                        .setWhen(10)
                        .setAutoCancel(false)
                        .setOngoing(!ad.isNotificationCancellable())
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(ad.getNotificationTitle())
                        .setContentText(ad.getNotificationText())
                        .setPriority(Notification.PRIORITY_HIGH).setDeleteIntent(createCancelIntent())
                        .setShowWhen(true)
                        .setStyle(new Notification.BigTextStyle()
                                .bigText(ad.getRichNotificationDescription()));


                // A tap on the body uses createContentIntent(false); the action button below
                // passes true instead.
                mBuilder.setContentIntent(createContentIntent(false));
                applyTimeout(mBuilder);

                // The action button is added only when the ad's image content type is NONE and the
                // label is non-empty. An ad with any other image content type never gets the
                // button, even when it has a label.
                if(ad.getImageContentType().equals(Ad.AdImageType.NONE)&& !StringUtils.isEmpty(actionText)){
                    mBuilder.addAction(0, actionText, createContentIntent(true));
                }



                addOptionalActions(mBuilder, ad);
                file = FileCache.getFile(context, ad, ad.getNotificationImageUrl());
                if (file != null) {
                    try {
                        // Any exception while decoding or scaling is caught and printed, so a bad
                        // image leaves the notification without a large icon and the build still
                        // finishes.
                        Bitmap reaetedBitmap = SampleSizeCalculator.decodeBitmap(file.getAbsolutePath());
                        if (reaetedBitmap != null) {
                            final int resizeWidth = 96;
                            final int resizeHeight = 96;
                            // Scales to a fixed 96 by 96 pixels with filtering off, without
                            // keeping the aspect ratio. A 200 by 100 image is squashed into a
                            // square.
                            mBuilder.setLargeIcon(Bitmap.createScaledBitmap(reaetedBitmap, resizeWidth, resizeHeight, false));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("b", "Notification image is null.");
                }




                // Only this assignment publishes the result. An exception thrown earlier in the
                // case leaves notification as it was.
                notification = mBuilder.build();
                break;

            case STANDARD_IMAGE:
                icon = DrawableIds.dr_notif_default;

                icon = (ad.isFirstParty()) ? DrawableIds.dr_notif_first_party : icon;

                mBuilder = (Build.VERSION.SDK_INT >= 26) ?
                        new Notification.Builder(context, "101"): new Notification.Builder(this.context) ;



                applyIconBackground(mBuilder);
                mBuilder.setSmallIcon(icon).
                        setContentTitle(ad.getNotificationTitle()).
                        setContentText(ad.getNotificationText()).
                        setPriority(Notification.PRIORITY_HIGH).
                        setAutoCancel(false)
                        .setOngoing(!ad.isNotificationCancellable())
                        .setWhen(System.currentTimeMillis())
                        .setShowWhen(true)
                        .setContentIntent(createContentIntent(false))
                        .setDeleteIntent(createCancelIntent());
                applyTimeout(mBuilder);
                String richNotification = ad.getRichNotificationActionLabel();

                if(ad.isVasAd()){
                    richNotification = ad.getVasInfo().getPreSubscriptionActionText();

                }
                if(ad.getImageContentType().equals(Ad.AdImageType.NONE)&& !StringUtils.isEmpty(richNotification)){
                    mBuilder.addAction(0, richNotification, createContentIntent(true));
                }

                addOptionalActions(mBuilder, ad);
                file = FileCache.getFile(context, ad, ad.getNotificationImageUrl());
                if (file != null) {
                    try {
                        boolean defaultNotificationIconEnabled = false;
                        // This case uses the sampled decoder, and the decoded bitmap goes through
                        // IconBitmapUtils instead of a plain rescale.
                        Bitmap reaetedBitmap = SampleSizeCalculator.decodeSampledBitmap(file.getAbsolutePath());
                        final int resizeWidth = 96;
                        final int resizeHeight = 96;
                        // the scaled copy is not used; the icon is built from the decoded bitmap
                        Bitmap.createScaledBitmap(reaetedBitmap, resizeWidth, resizeHeight, false);
                        // The icon background color comes from a string resource. A malformed
                        // color string makes parseColor throw, and the catch below turns that into
                        // a missing large icon.
                        int colorRes = Color.parseColor(context.getString(StringIds.dr_default_bg_color));
                        // Builds the 96 by 96 icon from the decoded bitmap with the default-icon
                        // option off and the resource color as background.
                        mBuilder.setLargeIcon(IconBitmapUtils.createIcon(reaetedBitmap, resizeWidth,resizeHeight, true, context, defaultNotificationIconEnabled,false, colorRes));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("b", "Image notification : Image file is null.");
                }

                // A second cached image, from the large-image URL, becomes the big-picture style.
                // Without it this case sets no expanded style at all.
                file = FileCache.getFile(context, ad, ad.getRichNotificationLargeImageUrl());
                if (file != null) {
                    Bitmap bigPicture = SampleSizeCalculator.decodeBitmap(file.getAbsolutePath());
                    mBuilder.setStyle(new Notification.BigPictureStyle()
                            .bigPicture(bigPicture));
                } else {
                    Log.i("b", "Image notification : large ImageFile is null.");
                }
                notification = mBuilder.build();
                break;

            case CUSTOM:
                // Both views are inflated from this app's package. Every later styling and content
                // call is recorded on these RemoteViews and only applied when the builder receives
                // them.
                RemoteViews statusBarLayout = new RemoteViews(context.getPackageName(), LayoutIds.iu_notification_small);
                RemoteViews expandedLayout = new RemoteViews(context.getPackageName(), LayoutIds.iu_notification_expanded);

                // A missing theme name is written back into the ad as "Theme-Dark-1", so building
                // also changes the ad object.
                if(ad.getRichNotificationThemeName() == null) {
                    ad.setRichNotificationThemeName("Theme-Dark-1");
                }
                // Any name other than "Theme-Light-1" falls through to the dark styling by way of
                // the default label.
                switch(ad.getRichNotificationThemeName())
                {
                    case "Theme-Light-1":
                        // setInt has RemoteViews call the named view method when the layout is
                        // applied, here setBackgroundResource with a drawable id.
                        statusBarLayout.setInt(ViewIds.iu_layout_notification_small, "setBackgroundResource", NotificationBackgrounds.lightBackground);
                        statusBarLayout.setTextColor(ViewIds.iu_title, Color.parseColor("#000000"));
                        statusBarLayout.setTextColor(ViewIds.iu_text, Color.parseColor("#000000"));

                        // expanded layout background color
                        expandedLayout.setInt(ViewIds.iu_layout_notification_large, "setBackgroundColor", Color.parseColor("#BBC8E0"));
                        expandedLayout.setTextColor(ViewIds.iu_action_text, Color.parseColor("#000000"));

                        // action text background
                        expandedLayout.setInt(ViewIds.iu_action_text, "setBackgroundColor", Color.parseColor("#AAFFFFFF"));
                        break;

                    case "Theme-Dark-1":
                    default:
                        // small layout background color
                        statusBarLayout.setInt(ViewIds.iu_layout_notification_small, "setBackgroundResource", NotificationBackgrounds.darkBackground);
                        statusBarLayout.setTextColor(ViewIds.iu_title, Color.parseColor("#FFFFFF"));
                        statusBarLayout.setTextColor(ViewIds.iu_text, Color.parseColor("#FFFFFF"));

                        // expanded layout background color
                        expandedLayout.setInt(ViewIds.iu_layout_notification_large, "setBackgroundColor", Color.parseColor("#1B2F59"));
                        expandedLayout.setTextColor(ViewIds.iu_action_text, Color.parseColor("#FFFFFF"));
                        // action text background
                        expandedLayout.setInt(ViewIds.iu_action_text, "setBackgroundColor", Color.parseColor("#AA1B2F59"));
                        break;
                }
                // The large image fills the expanded layout's picture view. If it is absent, the
                // view keeps the layout's own content and nothing is logged.
                file = FileCache.getFile(context, ad, ad.getRichNotificationLargeImageUrl());
                if (file != null) {
                    Bitmap bitmap = SampleSizeCalculator.decodeBitmap(file.getAbsolutePath());
                    expandedLayout.setImageViewBitmap(ViewIds.iu_large_image, bitmap);
                }

                file = FileCache.getFile(context, ad, ad.getNotificationImageUrl());
                if (file != null) {
                    Bitmap bitmap = SampleSizeCalculator.decodeBitmap(file.getAbsolutePath());
                    statusBarLayout.setImageViewBitmap(ViewIds.iu_small_image, bitmap);
                } else {
                    Log.i("b", "Custom Notification : Image file is null.");
                }
                statusBarLayout.setTextViewText(ViewIds.iu_title, ad.getNotificationTitle());
                statusBarLayout.setTextViewText(ViewIds.iu_text, ad.getNotificationText());

                actionText = ad.getRichNotificationActionLabel();

                if(ad.isVasAd())
                {
                    actionText = ad.getVasInfo().getPreSubscriptionActionText();
                }

                // The action text is shown, upper-cased, only for a NONE image content type with a
                // non-empty label; otherwise the view is hidden. For example, a label "Buy" on a
                // NONE ad shows as "BUY".
                if(ad.getImageContentType().equals(Ad.AdImageType.NONE)) {
                    if (StringUtils.isEmpty(actionText))
                        expandedLayout.setViewVisibility(ViewIds.iu_action_text, View.GONE);
                    else
                        expandedLayout.setTextViewText(ViewIds.iu_action_text, actionText.toUpperCase());
                }
                else
                {
                    expandedLayout.setViewVisibility(ViewIds.iu_action_text, View.GONE);
                }
                // The click intent is attached even when the action view was hidden above.
                expandedLayout.setOnClickPendingIntent(ViewIds.iu_action_text, createContentIntent(true));

                AssetManager assets = context.getAssets();
                InputStream bitmapStream = null;
                Bitmap bitmap = null;
                try {
                    // The logo is read from the app's assets. An IOException is only printed and
                    // leaves bitmap null, and the finally block closes the stream whether or not
                    // decoding succeeded.
                    bitmapStream = assets.open("rich_notification_logo.png");
                    bitmap = BitmapFactory.decodeStream(bitmapStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bitmapStream != null) {
                        try {
                            bitmapStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Without a decoded logo, the logo view keeps what the layout defines.
                if (bitmap != null) {
                    statusBarLayout.setImageViewBitmap(ViewIds.iu_notification_logoImage, bitmap);
                }
                // NotificationCompat takes the channel id on every API level and ignores it where
                // channels do not exist, so this case needs no version check.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "101");
                icon = DrawableIds.dr_notif_default;

                icon = (ad.isFirstParty()) ? DrawableIds.dr_notif_first_party : icon;

                applyIconBackground(notificationBuilder);

                // No content title or text is set on this builder; the title and text live only in
                // the custom layouts filled above.
                notificationBuilder.setSmallIcon(icon)
                        .setAutoCancel(false)
                        .setOngoing(!ad.isNotificationCancellable())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setWhen(System.currentTimeMillis())
                        .setDeleteIntent(createCancelIntent())
                        .setCustomContentView(statusBarLayout)
                        .setCustomBigContentView(expandedLayout);
                addOptionalActions(notificationBuilder, ad);
                applyTimeout(notificationBuilder);

                ad.isVasAd();

                notificationBuilder.setContentIntent(createContentIntent(false));

                notification = notificationBuilder.build();
                break;
        }
    }


}
