package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import java.util.List;

/**
 * Queries of the Ad table (DorlazaDB); implemented by AdDaoImpl.
 */
public interface AdDao {
    long insertAd(Ad ad);
    void updateAd(Ad ad);
    void deleteAd(Ad ad);
    void deleteAll();
    void updateStatusById(long id);
    int updateCampaignByAdId(String campaignId, String adId);
    void updateNotificationShown(int shownFlag, long id);
    int getAdExpiryEpoch(long id);
    Ad getAdById(long id);
    int countShownNonGeofenceAds();
    List<Ad> getNotifiableAds();
    List<Ad> getNotifiableAdsByStatus(String adStatus);
    List<Ad> getPreloadAds();
    List<Ad> getAllAds();
    List<Ad> getAdsByCampaignId(String campaignId);
    List<Ad> getAdsByStatus(String adStatus);
    String getActionDataByAdId(String adId);
    List<Ad> getAdsByStatusAndShownCount(String adStatus, int shownCount);
    List<String> getCampaignIdsByBundleId(String adBundleId);
    List<String> getAdIdsByBundleId(String adBundleId);
    int countByAdIdAndCampaignId(String adId, String campaignId);
    Ad getAdByAdId(String adId);
    List<Ad> getAdsByActionDataAndStatus(String appDownloadUrl, String adStatus);
    List<Ad> getAdsByActionData1AndStatus(String appId, String adStatus);
    String getAdditionalAdValues(long id);
}
