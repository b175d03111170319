package dorlaza.iu.com.amlibrary.services;

import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;
import dorlaza.iu.com.amlibrary.cache.StorageCacheFactory;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.receivers.DownloadManagerReceiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.AnalyticsClient;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okhttp3.OkHttpClient;
import unnamed.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;
import unnamed.LocationPermissionChecker;
import unnamed.ReferenceHolder;

/**
 * Worker that downloads one queued asset at a time for the current network type.
 * ReferenceHolder.referenceId holds the row currently being downloaded.
 */
public class DownloadService extends IUIntentService {

    public enum DownloadAction {
        START_DOWNLOAD, CHECK_DOWNLOAD
    }

    public DownloadService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }


        // valueOf throws IllegalArgumentException for any name outside DownloadAction.
        // START_DOWNLOAD has no case and does nothing.
        switch (DownloadAction.valueOf(action)) {

            case CHECK_DOWNLOAD:
                // Stays NONE if the connection is neither mobile nor Wi-Fi. The query below then
                // uses that name.
                String networkType = Ad.DistributionNetwork.NONE.name();
                if (!LocationPermissionChecker.isNetworkAvailable(context)) {
                    break;
                }
                LocationPermissionChecker.ConnectionType availableNetworkInfo = LocationPermissionChecker.getConnectionType(context);
                if (availableNetworkInfo.equals(LocationPermissionChecker.ConnectionType.NONE)) {
                    break;
                }

                if (availableNetworkInfo.equals(LocationPermissionChecker.ConnectionType.TYPE_MOBILE)) {
                    networkType = Ad.DistributionNetwork.CELLULAR.name();
                } else if (availableNetworkInfo.equals(LocationPermissionChecker.ConnectionType.TYPE_WIFI)) {
                    networkType = Ad.DistributionNetwork.WIFI.name();
                }
                // The string literal is interned, so every block locking "REFERENCE_ID" in the
                // process shares one monitor. This is a quick exit if a download is already
                // running; the check is repeated below before the slot is claimed.
                synchronized ("REFERENCE_ID") {
                    ReferenceHolder referenceHolder = ReferenceHolder.instance;
                    if (referenceHolder.referenceId != null) return;
                }
                List<DownloadInfo> downloadInfoList = AnalyticsClient.INSTANCE.getDatabase(context).getDownloadInfoDao().getByNetworkTypeAndStatus(networkType);
                DownloadInfo currentDownloadInfo = null;

                if (downloadInfoList != null && downloadInfoList.size() > 0) {
                     // Only the first matching row is handled per run.
                     currentDownloadInfo = downloadInfoList.get(0);
                    try {
                        synchronized ("REFERENCE_ID") {
                            ReferenceHolder referenceHolder = ReferenceHolder.instance;
                            if (referenceHolder.referenceId != null) {
                                return;
                            }
                            // Claims the slot and downloads while still holding the lock, so other
                            // callers block until the download ends.
                            referenceHolder.referenceId = currentDownloadInfo;
                            downloadToCache(currentDownloadInfo);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Both failure types take the same attempt-counting path.
                        handleFailedDownload(currentDownloadInfo);
                    } catch (BaseStorageCache.StorageAvailabilityError e) {
                        e.printStackTrace();
                        handleFailedDownload(currentDownloadInfo);
                    }
                }
                break;
        }
    }

    /**
     * Frees the download slot and counts one failed attempt. Only the step from 2 to 3 attempts
     * sets status 2 and sends ACTION_ERROR, because the check is ==. A later step such as 3 to 4
     * sends nothing.
     */
    public final void handleFailedDownload(DownloadInfo currentDownloadInfo) {
        synchronized ("REFERENCE_ID") {
            ReferenceHolder referenceHolder = ReferenceHolder.instance;
            if (referenceHolder.referenceId != null) {
                referenceHolder.referenceId = null;
            }
        }
        currentDownloadInfo.setAttempts(currentDownloadInfo.getAttempts() + 1);
        if (currentDownloadInfo.getAttempts() == 3) {
            currentDownloadInfo.setStatus(2);
            Intent broadcastIntent = new Intent(context, DownloadManagerReceiver.class);
            broadcastIntent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, currentDownloadInfo.getAdId());
            broadcastIntent.setAction("ACTION_ERROR");
            broadcastIntent.putExtra("MEDIA_TYPE", currentDownloadInfo.getFileType());
            broadcastIntent.putExtra("ERROR_MSG", "Download Failed");
            context.sendBroadcast(broadcastIntent);
        }
        AnalyticsClient.INSTANCE.getDatabase(context).getDownloadInfoDao().update(currentDownloadInfo);
    }

    /**
     * Streams the file into the cache directory, then frees the slot and marks the row done. A
     * null row returns without doing anything.
     */
    public final void downloadToCache(DownloadInfo currentDownloadInfo)
            throws BaseStorageCache.StorageAvailabilityError, IOException {
        if (currentDownloadInfo != null) {
            String url = currentDownloadInfo.getDownloadUrl();
            BaseStorageCache.CacheStrategy cacheStrategy = currentDownloadInfo.getCacheStrategy();
            // For example, campaign 12 and ad 34 give the path "/.iu/12_34/".
            String directory = currentDownloadInfo.getCampaignAdId() + "_" + currentDownloadInfo.getAdId();
            BaseStorageCache storageCache = StorageCacheFactory.createStorageCache(context, cacheStrategy, "/.iu/" + directory + "/");
            if (storageCache != null && storageCache.cacheDirectory != null
                    && currentDownloadInfo.getFilename() != null) {
                String fileName = currentDownloadInfo.getFilename();
                File file = new File(storageCache.cacheDirectory, fileName);
                OkHttpClient httpClient = HttpClientProvider.getClient(context);
                Response response = null;
                try {
                    Request request = new Request.Builder().url(url).build();
                    response = httpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    body.contentLength();
                    BufferedSource source = body.source();
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        Buffer sinkBuffer = sink.buffer();
                        // Reads up to 8192 bytes per call until -1 marks the end of the body. Emitting
                        // complete segments on each pass keeps the buffer from growing to the whole
                        // file.
                        while (source.read(sinkBuffer, 8192) != -1L) {
                            sink.emitCompleteSegments();
                        }
                        sink.flush();
                    } finally {
                        sink.close();
                    }
                    source.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a missing body, becomes a plain IOException, which
                    // the caller counts as a failed attempt.
                    throw new IOException();
                } finally {
                    // The response is closed on both success and failure.
                    if (response != null)
                        response.close();
                }

                // The slot is freed only after the file is fully written.
                synchronized ("REFERENCE_ID") {
                    ReferenceHolder referenceHolder = ReferenceHolder.instance;
                    if (referenceHolder.referenceId != null) {
                        referenceHolder.referenceId = null;
                    }
                }
                // The row is saved before the broadcast goes out.
                currentDownloadInfo.setStatus(1);
                AnalyticsClient.INSTANCE.getDatabase(context).getDownloadInfoDao().update(currentDownloadInfo);
                Intent broadcastIntent = new Intent(context, DownloadManagerReceiver.class);
                broadcastIntent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, currentDownloadInfo.getAdId());
                broadcastIntent.setAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                broadcastIntent.putExtra("MEDIA_TYPE", currentDownloadInfo.getFileType());
                context.sendBroadcast(broadcastIntent);
            } else {
                // Also thrown when the factory gives no cache or the row has no file name. The
                // caller treats this as a failed attempt.
                throw new IOException("Storage Path or file not found");
            }
        }
    }
}
