package unnamed;

import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;
import dorlaza.iu.com.amlibrary.cache.StorageCacheFactory;
import dorlaza.iu.com.amlibrary.data.Ad;

import android.content.Context;

import java.io.File;

/**
 * The downloaded copy of an ad's asset: the file named after the URL in the ad's cache folder.
 */
public final class FileCache {

    private FileCache() {
    }

    /** The file, or null when it was not downloaded. */
    public static File getFile(Context context, Ad ad, String url) {
        try {
            BaseStorageCache cache = StorageCacheFactory.createStorageCache(context,
                    ad.getCacheStrategy() != null ? ad.getCacheStrategy() : StorageCacheFactory.getDefaultStrategy(),
                    StorageCacheFactory.buildCachePath(ad));
            return cache == null ? null : cache.getCachedFile(UrlUtils.getFileName(url));
        } catch (Exception e) {
            return null;
        }
    }
}
