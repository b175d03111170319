/*
 * Puts the cache under the app's external files directory, and allows it only when the read and
 * write external-storage permissions are both granted.
 */
package dorlaza.iu.com.amlibrary.cache;

import android.Manifest;
import android.content.Context;

import java.io.File;

import unnamed.AppMode;

public final class ExternalStorageCache extends BaseStorageCache {

    public ExternalStorageCache(Context context, String cachePath) throws StorageAvailabilityError {
        super(context, cachePath);
    }

    @Override
    public final File getBaseDirectory(final Context context) {
        return context.getExternalFilesDir(null);
    }


    /**
     * If either permission is missing, the base constructor throws.
     */
    @Override
    public final boolean isStorageAvailable() {
        return AppMode.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && AppMode.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
