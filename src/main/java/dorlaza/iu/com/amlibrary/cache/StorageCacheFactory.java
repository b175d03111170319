/*
 * Chooses the storage cache class for a strategy, and builds cache folder paths from an ad;
 * internal storage is the default strategy.
 */
package dorlaza.iu.com.amlibrary.cache;

import dorlaza.iu.com.amlibrary.data.Ad;

import android.content.Context;

public final class StorageCacheFactory {


    public static BaseStorageCache createStorageCache(final Context context, final BaseStorageCache.CacheStrategy cacheStrategy, final String cachePath) throws BaseStorageCache.StorageAvailabilityError {

        switch (cacheStrategy) {
            case EXTERNAL:
                return new ExternalStorageCache(context, cachePath);
            case INTERNAL:
                return new InternalStorageCache(context, cachePath);
        }
        return null;
    }

    public static final BaseStorageCache.CacheStrategy getDefaultStrategy() {
        return BaseStorageCache.CacheStrategy.INTERNAL;
    }

    /**
     * Joins the ad's getAdId and getId with an underscore under .iu, so values 7 and 3 give
     * /.iu/7_3/.
     */
    public static String buildCachePath(Ad ad) {
        final String folderName = ad.getAdId() + "_" + ad.getId();
        return "/.iu/" + folderName + "/";
    }
}
