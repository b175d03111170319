package unnamed;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.DownloadInfo;

import android.content.Context;

/**
 * Queues an asset of an ad for the download service: a DownloadInfo row (status 0, pending) named
 * after its URL, then a CHECK_DOWNLOAD run. The row's status becomes 1 when the file is in the
 * ad's cache folder and 2 when it could not be downloaded.
 */
public final class FileDownloader {
    private static final int STATUS_PENDING = 0;
    private static final int STATUS_ERROR = 2;

    private final Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    /** Queues the asset of fileType (url "" takes the ad's URL for that type); the status of the row. */
    public int download(Context appContext, Ad ad, String fileType, String url) {
        String downloadUrl = url != null && !url.isEmpty() ? url : urlOf(ad, fileType);
        DownloadInfo info = new DownloadInfo();
        info.setAdId(ad.getId());
        info.setCampaignAdId(ad.getAdId());
        info.setDownloadUrl(downloadUrl);
        info.setFileType(fileType);
        info.setNetworkType(ad.getDistributionNetwork() != null ? ad.getDistributionNetwork() : Ad.DistributionNetwork.WIFI);
        info.setCacheStrategy(ad.getCacheStrategy());
        try {
            info.setFilename(UrlUtils.getFileName(downloadUrl));
        } catch (AdParseException e) {
            return STATUS_ERROR;
        }
        info.setStatus(STATUS_PENDING);
        AnalyticsClient.INSTANCE.getDatabase(appContext).getDownloadInfoDao().insert(info);
        AdSdkController.checkDownload(context);
        return STATUS_PENDING;
    }

    private static String urlOf(Ad ad, String fileType) {
        switch (fileType) {
            case "FSI":
                return ad.getFullScreenImageUrl();
            case "PSI":
                return ad.getPartialScreenImageUrl();
            case "NFI":
                return ad.getNotificationImageUrl();
            case "RNI":
                return ad.getRichNotificationLargeImageUrl();
            case "VF":
                return ad.getVideoURL();
            case "APK":
                return ad.getAppDownloadURL();
            default:
                return null;
        }
    }
}
