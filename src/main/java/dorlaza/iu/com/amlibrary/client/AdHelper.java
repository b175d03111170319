/*
 * Converts a library Ad into an OtaPromotion with an attached OtaNotification and hands it to each
 * listener in AdSdkController.cachedAds, and sends ad-check status intents within the app's own
 * process. broadcastPromotion fills the promotion in a fixed order: id, action URL and numeric
 * action type, optional category and action id from the ad's JSON advanced properties, millisecond
 * timestamps, and then the notification. The three static action-type lists drive the numeric
 * mapping. The send methods share one action string and status extra, and each adds at most one
 * other extra.
 */
package dorlaza.iu.com.amlibrary.client;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.OtaNotification;
import dorlaza.iu.com.amlibrary.data.OtaPromotion;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AdHelper {

    /**
     * Types grouped under promotion action type 1. CALL_PHONE is included, so a phone ad maps to 1
     * while its URL also gets the tel: prefix.
     */
    public static List<Ad.AdActionType> displayActionTypes = Arrays.asList(Ad.AdActionType.DISPLAY, Ad.AdActionType.INSTALL_APPSTORE,
            Ad.AdActionType.DISPLAY_ONLY_AD, Ad.AdActionType.CALL_PHONE);
    /**
     * The lists are checked in order: display, deep link, then open app. A type placed in more
     * than one list takes the first match, and a type in none maps to 0.
     */
    public static List<Ad.AdActionType> deepLinkActionTypes = Arrays.asList(Ad.AdActionType.DEEP_LINK);
    public static List<Ad.AdActionType> openAppActionTypes = Arrays.asList(Ad.AdActionType.OPEN_APP);

    /**
     * Runs synchronously: each listener is called on the caller's thread, one after another, with
     * the same promotion object.
     */
    public static void broadcastPromotion(Ad ad) {
        // Example: a CALL_PHONE ad with action data 123 gets action URL tel:123 and action type 1.
        // A DEEP_LINK ad keeps its raw data and gets type 2.
        OtaPromotion promotion = new OtaPromotion();

        // The promotion Id is the ad Id
        promotion.setId(ad.getAdId());

        // Set the action url the of Ad
        promotion.setActionUrl((ad.getAdActionType() == Ad.AdActionType.CALL_PHONE) ?
                "tel:" + ad.getActionData() :
                ad.getActionData());

        // Map library ad action types to SDK promotion action types
        promotion.setActionType(displayActionTypes.contains(ad.getAdActionType()) ? 1 :
                deepLinkActionTypes.contains(ad.getAdActionType()) ? 2 :
                        openAppActionTypes.contains(ad.getAdActionType()) ? 3 :
                                0);


        try {
            // Advanced properties are optional. When getAp() is null, category and action id stay
            // unset.
            if (ad.getAp() != null) {
                // A malformed string throws JSONException here and jumps to the catch, so neither
                // field is set, but the rest of the promotion is still built.
                final JSONObject advancedPropertiesJson = new JSONObject(ad.getAp());

                // Category of the promotion, if present
                if (advancedPropertiesJson.has("category") &&
                        !TextUtils.isEmpty(advancedPropertiesJson.getString("category"))) {
                    // Set only when the key exists and its string value is non-empty, so an empty
                    // category leaves the promotion's default.
                    promotion.setCategory(advancedPropertiesJson.getString("category"));
                }

                // Action id of the promotion, if present
                if (advancedPropertiesJson.has("actionId") &&
                        !TextUtils.isEmpty(advancedPropertiesJson.getString("actionId"))) {
                    // If reading actionId throws after category was set, the category stays on the
                    // promotion.
                    promotion.setActionId(advancedPropertiesJson.getString("actionId"));
                }
            }
        } catch (JSONException e) {
            // The error is only printed. Nothing is rethrown, and the method continues to the
            // timestamps.
            e.printStackTrace();
        }

        // Timestamps for when the promotion was created, started, and to be finished at.
        // The library returns timestamps in seconds, while the SDK uses milliseconds.
        promotion.setCreatedAt(ad.getAdScheduledEpoch() * 1000L);
        // Both createdAt and startedAt come from the scheduled epoch, so they are equal; for
        // example, 1500 s becomes 1500000 ms for both. The long literal keeps the multiplication
        // in long arithmetic.
        promotion.setStartedAt(ad.getAdScheduledEpoch() * 1000L);
        promotion.setFinalizedAt(ad.getAdExpiryEpoch() * 1000L);

        OtaNotification promotionNotification = new OtaNotification();

        // Set Notification Title
        promotionNotification.setContentTitle(ad.getNotificationTitle());

        // The rich description is used only when the media type is RICH_NOTIFICATION and the rich
        // type is STANDARD_TEXT. Because && short-circuits, the equals call runs only for rich
        // notifications. Every other ad uses the plain notification text.
        promotionNotification.setContentText(ad.getMediaType() == Ad.AdMediaType.RICH_NOTIFICATION &&
                ad.getRichNotificationType().equals(Ad.AdRichNotificationType.STANDARD_TEXT)
                ? ad.getRichNotificationDescription() : ad.getNotificationText());

        // Set notification icon
        promotionNotification.setIcon(ad.getNotificationImageUrl());

        // Set notification big image
        promotionNotification.setBigImage(ad.getRichNotificationLargeImageUrl());

        // Set an OTAPromotion notification object
        promotion.setOtaNotification(promotionNotification);

        // Broadcast the promotion object to all listeners
        for (OTAPromotionReceiverListener promotionReceiverListener : AdSdkController.cachedAds) {
            // Each entry of AdSdkController.cachedAds is treated as an
            // OTAPromotionReceiverListener. An exception thrown by one stops delivery to the ones
            // after it.
            promotionReceiverListener.onOTAPromotionReceived(promotion);
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process for
     * com.iu.response.adcheck get the intent. The status travels as the enum's toString text under
     * ADCHECK_STATUS.
     */
    public static void sendAdCheckStatus(Context context, IUApp.AdDisplayState adDisplayState) {
        Intent intent = new Intent("com.iu.response.adcheck");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ADCHECK_STATUS", adDisplayState.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same intent as sendAdCheckStatus, plus a long ADCHECK_REFERENCE extra carrying the caller's
     * reference value.
     */
    public static void sendAdCheckStatusWithReference(Context context, IUApp.AdDisplayState adDisplayState, long adCheckReference) {
        Intent intent = new Intent("com.iu.response.adcheck");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ADCHECK_STATUS", adDisplayState.toString());
        intent.putExtra("ADCHECK_REFERENCE", adCheckReference);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same intent, plus the message as a String under ADCHECK_MSG.
     */
    public static void sendAdCheckStatusWithMessage(Context context, IUApp.AdDisplayState adDisplayState, String message) {
        Intent intent = new Intent("com.iu.response.adcheck");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ADCHECK_STATUS", adDisplayState.toString());
        intent.putExtra("ADCHECK_MSG", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Adds a boolean under ACTION_PERFORMED. Unlike the other keys this one has no ADCHECK_
     * prefix, so receivers must read it by that exact name.
     */
    public static void sendAdCheckActionPerformed(Context context, IUApp.AdDisplayState adDisplayState, boolean isActionPerformed) {
        Intent intent = new Intent("com.iu.response.adcheck");
        intent.setPackage(context.getPackageName());
        intent.putExtra("ADCHECK_STATUS", adDisplayState.toString());
        intent.putExtra("ACTION_PERFORMED", isActionPerformed);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
