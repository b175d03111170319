/*
 * Downloads the media files an ad needs and sets the ad's status from the results.
 * downloadAdAssets drives the flow: it fetches engagement in-app media and survey banners, checks
 * expiry, then runs the screen image, notification, rich notification, video and, for
 * server-installed apps, APK helpers in that order. Each later step runs only while no earlier one
 * reported an error. Every helper first decides whether its asset applies, then returns the status
 * stored in an existing DownloadInfo row of its file type for the ad, and only without such a row
 * asks FileDownloader to start a download. Status 1 counts as done, 2 as error and any other value
 * as still pending; the ad is then saved, its analytics updated when READY, and the controller
 * told the outcome.
 */
package unnamed;


import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;
import dorlaza.iu.com.amlibrary.cache.StorageCacheFactory;
import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.Survey;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

public final class AdContentDownloader {

    // Status codes returned by the download helpers
    private static final int PROCESS_STATUS_COMPLETE = 1;
    /**
     * Any status other than COMPLETE or ERROR, such as one read from an existing DownloadInfo row,
     * is treated by downloadAdAssets as pending and puts the ad in PENDING_ASSETS.
     */
    private static final int PROCESS_STATUS_ERROR = 2;
    /**
     * Failures are counted on the ad: counts 1 and 2 put it back to PENDING_ASSETS, and the third
     * failure (count 3 > 2) calls onAdFailed.
     */
    private static final int MAX_AD_DOWNLOAD_RETRY_COUNT = 2;
    private static final String PREF_SHOW_ADS_INTERSTITIAL = "PREF_SHOW_ADS_INTERSTITIAL";
    /**
     * These codes are stored as the fileType of DownloadInfo rows and passed to
     * FileDownloader.download, and the helpers match on them to find an earlier download of the
     * same asset.
     */
    private static final String FILE_TYPE_FULL_IMAGE = "FSI";
    private static final String FILE_TYPE_PARTIAL_IMAGE = "PSI";
    private static final String FILE_TYPE_NOTIFICATION_IMAGE = "NFI";
    private static final String FILE_TYPE_RICH_NOTIFICATION_IMAGE = "RNI";
    private static final String FILE_TYPE_VIDEO = "VF";
    private static final String FILE_TYPE_SURVEY_WELCOME_IMAGE = "SWI";
    private static final String FILE_TYPE_SURVEY_FINAL_IMAGE = "SFI";
    private static final String FILE_TYPE_AD_IN_APP_IMAGES = "IAMI";
    private static final String FILE_TYPE_APK = "APK";

    /**
     * Joins the ad's cache directory and the given name with a slash; returns null when the cache
     * or its directory is missing, or when building the cache throws, which is logged.
     */
    public static String getAdAssetPath(Context appContext,Ad ad, String name) {
            BaseStorageCache strategy = null;
            String filePath = null;
            try {
                strategy = StorageCacheFactory.createStorageCache(appContext,ad.getCacheStrategy(), StorageCacheFactory.buildCachePath(ad));
                if(strategy != null && strategy.cacheDirectory != null) {
                    filePath = strategy.cacheDirectory.getAbsolutePath() + "/" + name;
                }
            } catch (Exception e) {
                Log.e("b", String.format("Exception occurred while obtaining Cache path %s : %s", name, e.getMessage()));
        }
       return filePath;
    }
    /**
     * Decides whether an ad's screen images and video are skipped. In restricted mode, an
     * engagement ad not shown as a notification and a notification ad that performs no action on
     * notification are not suppressed; every other ad is suppressed unless
     * PREF_SHOW_ADS_INTERSTITIAL is true. Outside restricted mode, the preference decides only for
     * ads not shown on unlock that perform an action on notification.
     */
    public final boolean isAdSuppressed(Context appContext,Ad ad){
        boolean isSuppressed = false;
        if(AppMode.isRestricted(appContext)){
            if(!ad.isShowNotification() && ad.getPurposeType().equalsIgnoreCase("ENGAGEMENT")){
                //This is an engagement Ad not for Notification display
                isSuppressed = false;
            }else{
                if(ad.isShowNotification()) {
                    if(!ad.isPerformActionOnNotification()) {
                        //Notification only ad.. all done
                        isSuppressed = false;
                    } else {
                        // The preference defaults to false when absent, so without an explicit
                        // true the ad is suppressed.
                        SharedPreferences pref = appContext.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                        //Notification ad has ad on unlock
                        isSuppressed = pref.getBoolean(PREF_SHOW_ADS_INTERSTITIAL,false) ? false : true ; //show interstitial ads
                    }
                } else {
                    SharedPreferences pref = appContext.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                    //Ad on unlock but not with Notification display
                    isSuppressed = pref.getBoolean(PREF_SHOW_ADS_INTERSTITIAL,false) ? false : true ; //show interstitial ads
                }
            }
        } else {
            //Ad on Unlock - Do not suppress
            if(ad.isShowAdOnUnlock() || !ad.isPerformActionOnNotification()) {
                isSuppressed = false; //Do not suppress
            }else{
                SharedPreferences pref = appContext.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                //IF notification ad has ad on unlock
                isSuppressed = pref.getBoolean(PREF_SHOW_ADS_INTERSTITIAL,false) ? false : true ; //show interstitial ads
            }
        }
        return isSuppressed;
    }



    /**
     * Returns COMPLETE without downloading when the ad is not FULL or FULL_TRN, has no valid full
     * screen URL, is suppressed or is already marked downloaded, so the caller just marks the
     * asset done. Otherwise the first FSI row for this ad supplies the status, and only with no
     * such row does a new download start.
     */
    public final int downloadFullScreenImage(Context appContext,Ad ad ,FileDownloader adContentDownloader){
        boolean fullScreenImageDownloadable = false;
        fullScreenImageDownloadable = (ad.getImageContentType() == Ad.AdImageType.FULL || ad.getImageContentType() == Ad.AdImageType.FULL_TRN) && URLUtil.isValidUrl(ad.getFullScreenImageUrl());
        if(!fullScreenImageDownloadable) {
            return PROCESS_STATUS_COMPLETE; //Not downloadable
        }
        boolean isBlackListedImage = isAdSuppressed(appContext,ad);
        if(isBlackListedImage) {
            return PROCESS_STATUS_COMPLETE;
        }
        boolean isExistingCache = ad.isFullScreenDownloaded();
        if(isExistingCache) {
            return PROCESS_STATUS_COMPLETE;
        } else {
            DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
            List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
            if(downloadDaoList != null && downloadDaoList.size() > 0) {
                for(DownloadInfo downloadDaoItem : downloadDaoList) {
                    if(downloadDaoItem.getFileType().equals(FILE_TYPE_FULL_IMAGE)){
                        return downloadDaoItem.getStatus();
                    }
                }
            }
            // An empty URL is passed here, unlike the survey and in-app helpers, which pass the
            // asset URL.
            return adContentDownloader.download(appContext,ad,FILE_TYPE_FULL_IMAGE,"");
        }
    }

    /**
     * Same flow as downloadFullScreenImage, for PARTIAL ads only, matching rows of type PSI.
     */
    public final int downloadPartialScreenImage(Context appContext,Ad ad ,FileDownloader adContentDownloader){
        boolean partialScreenImageDownloadable = false;
        partialScreenImageDownloadable = ad.getImageContentType() == Ad.AdImageType.PARTIAL && URLUtil.isValidUrl(ad.getPartialScreenImageUrl());
        if(!partialScreenImageDownloadable) {
            return PROCESS_STATUS_COMPLETE; //Not downloadable
        }
        boolean isBlackListedImage = isAdSuppressed(appContext,ad);
        if(isBlackListedImage) {
            return PROCESS_STATUS_COMPLETE;
        }
        boolean isExistingCache = ad.isPartialScreenDownloaded();
        if(isExistingCache) {
            return PROCESS_STATUS_COMPLETE;
        } else {
            DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
            List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
            if(downloadDaoList != null && downloadDaoList.size() > 0) {
                for(DownloadInfo downloadDaoItem : downloadDaoList) {
                    if(downloadDaoItem.getFileType().equals(FILE_TYPE_PARTIAL_IMAGE)){
                        return downloadDaoItem.getStatus();
                    }
                }
            }
            return adContentDownloader.download(appContext,ad,FILE_TYPE_PARTIAL_IMAGE,"");
        }
    }
    /**
     * Applies only when the ad shows a notification with a valid image URL; unlike the screen
     * image helpers it checks neither suppression nor a downloaded flag, so each call consults the
     * NFI rows or starts a download.
     */
    public final int downloadNotificationImage(Context appContext,Ad ad ,FileDownloader adContentDownloader){
        boolean notificationImageDownloadable = false;
        notificationImageDownloadable = ad.isShowNotification() && URLUtil.isValidUrl(ad.getNotificationImageUrl());
        if(!notificationImageDownloadable) {
            return PROCESS_STATUS_COMPLETE; //Not downloadable
        }

        if(ad.getNotificationImageUrl() != null) {
            DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
            List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
            if(downloadDaoList != null && downloadDaoList.size() > 0) {
                for(DownloadInfo downloadDaoItem : downloadDaoList) {
                    if(downloadDaoItem.getFileType().equals(FILE_TYPE_NOTIFICATION_IMAGE)){
                        return downloadDaoItem.getStatus();
                    }
                }
            }
            return adContentDownloader.download(appContext,ad,FILE_TYPE_NOTIFICATION_IMAGE,"");
        } else {
            return PROCESS_STATUS_ERROR;
        }
    }

    /**
     * Returns COMPLETE without downloading for ads that are not rich notifications, whose type is
     * STANDARD_TEXT, whose large image URL is invalid, or whose type is CUSTOM on a platform
     * without custom notification support. Otherwise the RNI row status or a new download is
     * returned.
     */
    public final int downloadRichNotificationImage(Context appContext,Ad ad ,FileDownloader adContentDownloader){
        boolean richNotificationImageDownloadable = false;
        richNotificationImageDownloadable = ad.isRichNotification() && !ad.getRichNotificationType().equals(Ad.AdRichNotificationType.STANDARD_TEXT);
        richNotificationImageDownloadable = richNotificationImageDownloadable && URLUtil.isValidUrl(ad.getRichNotificationLargeImageUrl());
        if(!richNotificationImageDownloadable) {
            return PROCESS_STATUS_COMPLETE; //Not downloadable
        }
        if(!AppMode.supportsCustomNotification() && ad.getRichNotificationType() == Ad.AdRichNotificationType.CUSTOM){
            return PROCESS_STATUS_COMPLETE; //Not downloadable
        }
        DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
        List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
        if(downloadDaoList != null && downloadDaoList.size() > 0) {
            for(DownloadInfo downloadDaoItem : downloadDaoList) {
                if(downloadDaoItem.getFileType().equals(FILE_TYPE_RICH_NOTIFICATION_IMAGE)){
                    return downloadDaoItem.getStatus();
                }
            }
        }
        return adContentDownloader.download(appContext,ad,FILE_TYPE_RICH_NOTIFICATION_IMAGE,"");

    }





    /**
     * An AdParseException escaping the inner steps yields ERROR, while one from reading the file
     * name only means the video is not treated as a GIF.
     */
    public final int downloadVideo(Context appContext,Ad ad ,FileDownloader adContentDownloader){
        boolean videoDownloadable = false;
        try{
            // Any image content type other than NONE qualifies, provided the video URL is valid.
            videoDownloadable = ad.getImageContentType() != Ad.AdImageType.NONE && URLUtil.isValidUrl(ad.getVideoURL());
            if(!videoDownloadable) {
                return PROCESS_STATUS_COMPLETE; //Not downloadable
            }
            boolean isBlackListedImage = isAdSuppressed(appContext,ad);
            if(isBlackListedImage) {
                return PROCESS_STATUS_COMPLETE;
            }

            boolean isUnSupportedGif = false;
            try{
                String videoName =  UrlUtils.getFileName(ad.getVideoURL());
                // A .gif file is skipped with COMPLETE only when GIFs are unsupported; for
                // example, a URL ending in clip.gif on such a platform is never downloaded.
                if(videoName != null  && videoName.endsWith(".gif")){
                    isUnSupportedGif = !AppMode.supportsGif();
                }
            }catch (AdParseException e){
                isUnSupportedGif = false;
            }

            if(isUnSupportedGif){
                return PROCESS_STATUS_COMPLETE; //Not downloadable
            }
            // Video that is neither cached nor a GIF ad is streamed, so nothing is fetched here
            // and COMPLETE lets the ad proceed.
            boolean isStreamingVideo = !ad.isVideoCache() && !UrlUtils.isGifAd(ad);
            if(isStreamingVideo ) {
                Log.i("b", String.format("Ad is streaming video -%s", ad.getAdId()));
                return PROCESS_STATUS_COMPLETE;
            } else {
                DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
                List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
                if(downloadDaoList != null && downloadDaoList.size() > 0) {
                    for(DownloadInfo downloadDaoItem : downloadDaoList) {
                        if(downloadDaoItem.getFileType().equals(FILE_TYPE_VIDEO)){
                            return  downloadDaoItem.getStatus();
                        }
                    }
                }
                return adContentDownloader.download(appContext,ad,FILE_TYPE_VIDEO,"");
            }
        }catch(AdParseException ae){
            return  PROCESS_STATUS_ERROR;
        }
    }

    /**
     * type selects the welcome (SWI) or final (SFI) banner URL; any other type leaves the URL
     * empty and returns ERROR. Rows are looked up by ad id and file name, then matched on type, so
     * the two banners are tracked separately; any exception returns ERROR.
     */
    public final int downloadSurveyBanner(Context appContext,Ad ad, Survey survey, String type, FileDownloader adContentDownloader) {
        String bannerImageurl = "";
        if(type.equals(FILE_TYPE_SURVEY_WELCOME_IMAGE)){
            bannerImageurl = survey.getWelcomeBannerUrl(); //Welcome Banner
        }else if(type.equals(FILE_TYPE_SURVEY_FINAL_IMAGE)){
            bannerImageurl = survey.getFinalBannerUrl();
        }
        try {
            // The file name is read before the empty check, and an exception from it is caught
            // below as ERROR.
            String name =  UrlUtils.getFileName(bannerImageurl);
            if(bannerImageurl == null || bannerImageurl.isEmpty() ) {
                return PROCESS_STATUS_ERROR;
            }
            DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
            List<DownloadInfo> downloadDaoList = downloadDao.getByAdIdAndFilename(ad.getId(), name);
            if (downloadDaoList != null && downloadDaoList.size() > 0) {
                for (DownloadInfo downloadDaoItem : downloadDaoList) {
                    if (downloadDaoItem.getFileType().equals(type)) {
                        return downloadDaoItem.getStatus();
                    }
                }
            }
            return adContentDownloader.download(appContext, ad, type, bannerImageurl);
        }catch(Exception e){
            return PROCESS_STATUS_ERROR;
        }
    }


    /**
     * Like downloadSurveyBanner but for a single engagement media URL tracked as IAMI rows per
     * file name, so each in-app image of one ad gets its own download record.
     */
    public final int downloadInAppMedia(Context appContext,Ad ad, String bannerImageurl, FileDownloader adContentDownloader){
        try {
            String name =  UrlUtils.getFileName(bannerImageurl);
            if(bannerImageurl == null || bannerImageurl.isEmpty() ) {
                return PROCESS_STATUS_ERROR;
            }
            DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
            List<DownloadInfo> downloadDaoList = downloadDao.getByAdIdAndFilename(ad.getId(), name);
            if (downloadDaoList != null && downloadDaoList.size() > 0) {
                for (DownloadInfo downloadDaoItem : downloadDaoList) {
                    if (downloadDaoItem.getFileType().equals(FILE_TYPE_AD_IN_APP_IMAGES)) {
                        return downloadDaoItem.getStatus();
                    }
                }
            }
            return adContentDownloader.download(appContext, ad, FILE_TYPE_AD_IN_APP_IMAGES, bannerImageurl);
        }catch(Exception e){
            return PROCESS_STATUS_ERROR;
        }

    }
    /**
     * Uses one FileDownloader for every asset of the ad. Results of the engagement media and
     * survey banner downloads are ignored; only the later screen, notification, video and APK
     * steps change the ad's status.
     */
    public final void downloadAdAssets(Context appContext, Ad ad){
        FileDownloader adContentDownloader = new FileDownloader(appContext);
        // The engagement data is loaded from the database onto the ad before the purpose check, so
        // an ENGAGEMENT ad whose loaded engagement is null skips in-app media.
        ad.setAdEngagement(AnalyticsClient.INSTANCE.getDatabase(appContext).getAdEngagementDao().getByAdId(ad.getId()));
        if(ad.getPurposeType().equalsIgnoreCase("ENGAGEMENT") && ad.getAdEngagement() != null) {
            contentLoop:
            for (AdEngagement.AdInAppContent content : ad.getAdEngagement().getAdInAppContentList()) {
                // The element type is upper-cased before comparison, so lower-case types in the
                // stored content still match.
                if (InAppContentElement.Type.IMAGE.getValue().equals(content.getTypeElement().toUpperCase())) {
                    downloadInAppMedia(appContext, ad, content.getUrl(), adContentDownloader);
                } else if (InAppContentElement.Type.VIDEO.getValue().equals(content.getTypeElement().toUpperCase())) {
                    String videoUrl = content.getUrl();
                    try {
                        // Streaming is decided from the ad, not the element. If a VF row already
                        // exists for the ad, the loop moves to the next content element without a
                        // download, and a parse failure is ignored the same way.
                        boolean isStreamingVideo = !ad.isVideoCache() && !UrlUtils.isGifAd(ad);
                        if (isStreamingVideo ) {
                            //Stream video.. No need to download
                            continue;
                        }
                        DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
                        List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
                        if (downloadDaoList != null && downloadDaoList.size() > 0) {
                            for (DownloadInfo downloadDaoItem : downloadDaoList) {
                                if (downloadDaoItem.getFileType().equals(FILE_TYPE_VIDEO)) {
                                    int status = downloadDaoItem.getStatus();
                                    // Already tracked, no new download
                                    continue contentLoop;
                                }
                            }
                        }
                        adContentDownloader.download(appContext, ad, FILE_TYPE_VIDEO, "");
                    } catch (AdParseException ae) {

                    }
                } else if (InAppContentElement.Type.CAROUSEL.getValue().equals(content.getTypeElement().toUpperCase())) {
                    // Carousels hold lists of slide lists, and only IMAGE slides are downloaded,
                    // each through downloadInAppMedia.
                    List<ArrayList<AdEngagement.AdCarouselSlides>> carouselSlides = content.getAdCarouselSlides();
                    for (List<AdEngagement.AdCarouselSlides> slides : carouselSlides) {
                        for (AdEngagement.AdCarouselSlides slide : slides) {
                            if (InAppContentElement.Type.IMAGE.getValue().equals(slide.getTypeElement().toUpperCase())) {
                                downloadInAppMedia(appContext, ad, slide.getUrl(), adContentDownloader);
                            }
                        }
                    }
                }
            }

            // A non-empty engagement background is fetched like any other in-app image.
            if(ad.getAdEngagement().getBackgroundUrl()!= null && !ad.getAdEngagement().getBackgroundUrl().isEmpty()){
                downloadInAppMedia(appContext, ad, ad.getAdEngagement().getBackgroundUrl(), adContentDownloader);
            }

        }

        // Survey banners are requested whenever a survey row exists for the ad, whatever its
        // purpose type.
        Survey survey = AnalyticsClient.INSTANCE.getDatabase(appContext).getSurveyDao().getByAdId(ad.getId());
        if(survey != null) {
            downloadSurveyBanner(appContext, ad, survey, FILE_TYPE_SURVEY_WELCOME_IMAGE, adContentDownloader);
            downloadSurveyBanner(appContext, ad, survey, FILE_TYPE_SURVEY_FINAL_IMAGE, adContentDownloader);
        }

        // Expiry is in seconds and scaled to milliseconds before comparing with the clock; an
        // expiry of 5 becomes 5000 ms, long past, so the ad is marked expired and nothing below
        // runs.
        if(ad.getAdExpiryEpoch() * 1000L <= System.currentTimeMillis()){
            AdLifecycleHelper.markAdExpired(appContext, ad);
            return;
        }
        // stop marks a step still pending and onAdError a failed step; stop alone lets later steps
        // continue, while onAdError skips them.
        boolean stop = false;
        boolean onAdError = false;
        // Set only when the APK download throws, sending the ad down the infeasible path instead
        // of the retry count.
        boolean isAppBeingDownloaded = false;
        String errorMessage = null;

                try{
                    // Without a usable cache directory the method returns before any status change
                    // is saved.
                    BaseStorageCache strategy = StorageCacheFactory.createStorageCache(appContext,ad.getCacheStrategy(), StorageCacheFactory.buildCachePath(ad));
                    if(strategy == null || strategy.cacheDirectory == null) {
                        return;
                    }
                    // Only the screen image types have a step here; other content types go
                    // straight to the notification image.
                    switch (ad.getImageContentType()){
                        case FULL:
                        case FULL_TRN:
                            int imageStatus = downloadFullScreenImage(appContext,ad,adContentDownloader);
                            if(imageStatus == PROCESS_STATUS_COMPLETE) {
                                ad.setFullScreenDownloaded(true);
                            } else if(imageStatus == PROCESS_STATUS_ERROR) {
                                onAdError = true;
                                ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                                errorMessage =  String.format("Invalid Ad %s - cannot download full screen -%s",ad.getAdId(),ad.getFullScreenImageUrl());
                                Log.e("b",errorMessage);
                            } else {
                                // A status that is neither done nor error leaves the ad
                                // PENDING_ASSETS instead of failing it.
                                stop = true;
                                ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                            }
                            break;
                        case PARTIAL:
                            imageStatus = downloadPartialScreenImage(appContext,ad,adContentDownloader);
                            if(imageStatus == PROCESS_STATUS_COMPLETE) {
                                ad.setPartialScreenDownloaded(true);
                            } else if(imageStatus == PROCESS_STATUS_ERROR) {
                                onAdError = true;
                                ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                                errorMessage =  String.format("Invalid Ad %s - cannot download partial screen -%s",ad.getAdId(),ad.getPartialScreenImageUrl());
                                Log.e("b",errorMessage);
                            }else{ // on status failure.. we may want to re-download
                                stop = true;
                                ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                            }
                            break;
                    }
                    // Runs only while no earlier step has failed, even when an earlier one is
                    // still pending.
                    if(!onAdError) {
                        int notificationImageStatus = downloadNotificationImage(appContext,ad,adContentDownloader);
                        if(notificationImageStatus == PROCESS_STATUS_COMPLETE) {
                            ad.setNofificationDownloaded(true);
                        } else   if(notificationImageStatus == PROCESS_STATUS_ERROR) {
                            onAdError = true;
                            ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                            errorMessage =  String.format("Invalid Ad %s - cannot download notification image -%s",ad.getAdId(),ad.getNotificationImageUrl());
                            Log.e("b",errorMessage);
                        } else {
                            stop = true;
                            ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                        }
                    }
                    if(!onAdError) {
                        int richNotificationImageStatus = downloadRichNotificationImage(appContext,ad,adContentDownloader);
                        if(richNotificationImageStatus == PROCESS_STATUS_COMPLETE) {
                            ad.setRnImageDownloaded(true);
                        } else   if(richNotificationImageStatus == PROCESS_STATUS_ERROR) {
                            onAdError = true;
                            ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                            errorMessage =  String.format("Invalid Ad %s - cannot download notification image -%s",ad.getAdId(),ad.getRichNotificationLargeImageUrl());
                            Log.e("b",errorMessage);
                        } else {
                            stop = true;
                            ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                        }
                    }

                    if(!onAdError) {
                        int videoStatus = downloadVideo(appContext,ad,adContentDownloader);
                        if(videoStatus == PROCESS_STATUS_COMPLETE) {
                            ad.setVideoDownloaded(true);
                        } else   if(videoStatus == PROCESS_STATUS_ERROR) {
                            onAdError = true;
                            ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                            errorMessage =  String.format("Invalid Ad %s - cannot download Video -%s",ad.getAdId(),ad.getVideoURL());
                            Log.e("b",errorMessage);
                        } else {
                            stop = true;
                            ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                        }
                    }
                    // Applies only to INSTALL_SERVER ads that cache the app; while an app download
                    // is already in progress the method returns without saving anything.
                    if(!onAdError && ad.getAdActionType() == Ad.AdActionType.INSTALL_SERVER && ad.isAppCache()) {
                        //App is being downloaded
                        if(AdLifecycleHelper.isAppDownloadInProgress(appContext, ad)){
                            //We need to wait..
                            return;
                        }
                        // Set before the download and kept on success unless the final check
                        // promotes the ad to READY.
                        ad.setAdStatus(Ad.AdStatus.PENDING_APP_ASSETS);

                          try{
                              int videoStatus = downloadApp(appContext, ad, adContentDownloader);
                              if (videoStatus == PROCESS_STATUS_COMPLETE) {
                                  ad.setAppDownloaded(true);
                              } else if (videoStatus == PROCESS_STATUS_ERROR) {

                                  onAdError = true;
                                  ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                                  errorMessage = String.format("Invalid Ad %s - cannot download Video -%s", ad.getAdId(), ad.getFullScreenImageUrl());
                                  Log.e("b", errorMessage);
                              } else {
                                  stop = true;
                                  ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                              }
                          } catch (Exception e) {
                              isAppBeingDownloaded = true; // we identify infeasible state on error and delete the ad without app assets
                              onAdError = true;
                              ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                              errorMessage = "Exception occurred while trying to download App "+e.getMessage();
                              Log.e("b",errorMessage);
                          }
                    }
                    //Checking Again (After execution of all components above)
                    if((onAdError == false  && ad.getAdStatus() == Ad.AdStatus.PENDING_ASSETS && ad.getAdStatus() == Ad.AdStatus.PENDING_APP_ASSETS) || (stop == false  && onAdError ==false)) {
                        // Reached when no step failed and none stayed pending; notificationShown
                        // becomes 2 for ads without a notification and 0 otherwise.
                        ad.setAdStatus(Ad.AdStatus.READY);
                        if(!ad.isShowNotification()) {
                            ad.setNotificationShown(2);
                        }else{
                            ad.setNotificationShown(0);
                        }
                        // A survey-enabled ad also has its stored survey moved to POLL_READY.
                        if(ad.isSurveyEnabled()){
                            Survey surveyDetails = AnalyticsClient.INSTANCE.getDatabase(appContext).getSurveyDao().getByAdId(ad.getId());
                            surveyDetails.setSurveyPageState(Survey.PollStatus.POLL_READY.toString());
                            AnalyticsClient.INSTANCE.getDatabase(appContext).getSurveyDao().update(surveyDetails);
                        }
                    }

                }catch(Exception e){
                    // Any exception from the steps marks the ad ASSETS_ERROR, which feeds the
                    // retry count below.
                    errorMessage = new StringBuilder("Exception occurred while downloading Ad Content ").append(ad.getAdId()).append(" ").append(e.getMessage()).toString();
                    Log.e("b",errorMessage);
                    ad.setAdStatus(Ad.AdStatus.ASSETS_ERROR);
                }

        // Errors count toward the retry limit unless they came from the APK download throwing,
        // which takes the infeasible branch instead.
        if(ad.getAdStatus() == Ad.AdStatus.ASSETS_ERROR && !isAppBeingDownloaded) {
            int downloadCount = ad.getAssetDownloadCount() + 1;
            ad.setAssetDownloadCount(downloadCount);
            if(downloadCount > MAX_AD_DOWNLOAD_RETRY_COUNT) {
                String msg = errorMessage;
                if(msg == null) {
                    msg = "Max Attempts reached. Content could not be downloaded.";
                }
                AdLifecycleHelper.onAdFailed(appContext,ad,msg );
                return;
            } else {
               ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
            }
        } else if(ad.getAdStatus() == Ad.AdStatus.ASSETS_ERROR  && isAppBeingDownloaded){
            //IF it is Install app scenario and app cannot be downloaded, we should
            //chuck this Ad off
            new StringBuilder("AR-537 -> Mark Ad as Infeasible : Ad : ")
                    .append(ad.getAdId())
                    .append("  Message : ").append(errorMessage);
            // The ad is finished, a failure analytics record is saved when one can be built, and
            // the ad is marked infeasible, stored, and reported to the controller as finished.
            ad.setAdStatus(Ad.AdStatus.FINISHED);
            AdAnalytics adAnalytics = AdAnalyticsReporter.createFailureAnalytics(appContext,ad,errorMessage);
            if(adAnalytics != null){
                AdAnalyticsReporter.save(appContext,adAnalytics);
            }
            AdLifecycleHelper.markAdInfeasible(appContext, ad, null);
            AnalyticsClient.INSTANCE.getDatabase(appContext).getAdDao().updateAd(ad);
            AdSdkController.onAdFinished(appContext);
            return;
        }

        boolean error = false;
        try {
            // The ad is saved in every case that reaches here, including pending and retried
            // states.
            AnalyticsClient.INSTANCE.getDatabase(appContext).getAdDao().updateAd(ad);
            if(ad.getAdStatus() == Ad.AdStatus.READY){
                ArrayList<String> trackedEvents = AdAnalyticsReporter.pendingIds;
                int analyticsLevel = ApiConstants.logLevel;
                // A READY ad flags its analytics record as content downloaded and stamps it with
                // the current time.
                AdAnalytics adAnalytics = AdAnalyticsReporter.getAnalytics(appContext,ad);
                if(adAnalytics != null) {
                    adAnalytics.setUpdateTimeStamp(System.currentTimeMillis());
                    adAnalytics.setAdContentDownloaded(true);
                }
                if(adAnalytics != null) {
                    AdAnalyticsReporter.save(appContext,adAnalytics);
                }

            }
        }catch (Exception e){
            error = true;
            Log.e("b",  String.format("Exception occurred while saving Ad to DB %s",  ad.getAdId()));
        }

        // The reported state depends only on whether saving threw, so a pending ad still reports
        // AD_AVAILABLE.
        AdHelper.sendAdCheckStatus(appContext, !error ? IUApp.AdDisplayState.AD_AVAILABLE:IUApp.AdDisplayState.AD_NOT_AVAILABLE);
        if(!error) {
            // The controller is not called after a save failure, nor for statuses other than READY
            // and the two pending ones.
            if (ad.getAdStatus() == Ad.AdStatus.READY) {
                AdSdkController.onAdReady(appContext);
            } else if (ad.getAdStatus() == Ad.AdStatus.PENDING_APP_ASSETS || ad.getAdStatus() == Ad.AdStatus.PENDING_ASSETS) {
                AdSdkController.onAdPending(appContext);
            }
        }
    }

    /**
     * Returns the status of an existing APK row for the ad, else starts the APK download;
     * exceptions reach the caller, which treats them as making the ad infeasible.
     */
    public final int downloadApp(Context appContext, Ad ad, FileDownloader adContentDownloader){
        DownloadInfoDao downloadDao = AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao();
        List<DownloadInfo> downloadDaoList = downloadDao.getByAdId(ad.getId());
        if (downloadDaoList != null && downloadDaoList.size() > 0) {
            for (DownloadInfo downloadDaoItem : downloadDaoList) {
                if (downloadDaoItem.getFileType().equals(FILE_TYPE_APK)) {
                    return downloadDaoItem.getStatus();
                }
            }
        }
        return adContentDownloader.download(appContext, ad, FILE_TYPE_APK,"");
    }


}
