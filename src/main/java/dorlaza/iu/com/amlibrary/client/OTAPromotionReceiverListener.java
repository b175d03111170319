package dorlaza.iu.com.amlibrary.client;

import dorlaza.iu.com.amlibrary.data.OtaPromotion;

/**
 * Told of each ad the SDK shows as a notification, as an OtaPromotion.
 */
public interface OTAPromotionReceiverListener {
    void onOTAPromotionReceived(OtaPromotion otaPromotion);
}
