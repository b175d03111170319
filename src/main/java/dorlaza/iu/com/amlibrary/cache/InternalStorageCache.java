/*
 * Puts the cache under the app's private internal files directory.
 */
package dorlaza.iu.com.amlibrary.cache;

import android.content.Context;

import java.io.File;

public final class InternalStorageCache extends BaseStorageCache {

    public InternalStorageCache(Context context, String cachePath) throws StorageAvailabilityError {
        super(context, cachePath);
    }

    @Override
    public final File getBaseDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Always reports storage as available, so only the folder and free-space checks in the base
     * constructor can reject this cache.
     */
    @Override
    public final boolean isStorageAvailable() {
        return true;
    }


}
