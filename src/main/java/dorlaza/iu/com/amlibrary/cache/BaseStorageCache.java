/*
 * Sets up a cache folder under a base directory chosen by a subclass, and looks up files in it.
 * The constructor runs four checks in order: the subclass storage check, folder creation, a folder
 * validity check and a free-space check. Any failed check throws StorageAvailabilityError, so an
 * object that was built has passed all four.
 */
package dorlaza.iu.com.amlibrary.cache;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import unnamed.UrlUtils;

public abstract class BaseStorageCache {
    /**
     * This is 50 MiB (52,428,800 bytes); the constructor fails when the cache folder's file system
     * has fewer free bytes than this.
     */
    private static final long REQUIRED_STORAGE = 50 * 1024 * 1024;
    public Context context;
    public File cacheDirectory;

    public BaseStorageCache(final Context context, final String cachePath) throws StorageAvailabilityError {
        // Set before isStorageAvailable runs, because a subclass check can read this field.
        this.context = context;

        if (!isStorageAvailable()) {
            throw new StorageAvailabilityError("Storage permissions Not Available");
        }
        File baseDirectory = getBaseDirectory(context);
        cacheDirectory = new File(baseDirectory.getAbsolutePath() + "/" + cachePath);
        createDirectory(cacheDirectory);

        if (!UrlUtils.isValidDirectory(cacheDirectory)) {
            throw new StorageAvailabilityError("Cache Directory not valid");
        }

        StatFs stat = new StatFs(cacheDirectory.getAbsolutePath());
        if (stat.getAvailableBytes() < REQUIRED_STORAGE) {
            throw new StorageAvailabilityError("Low Storage available");
        }
    }

    /**
     * Returns null when the name does not exist or names a folder instead of a regular file.
     */
    public final File getCachedFile(String fileName) {
        File file = new File(cacheDirectory.getAbsolutePath() + "/" + fileName);

        if (file.exists() && file.isFile()) {
            return file;
        }
        return null;
    }

    public abstract File getBaseDirectory(Context context);

    /**
     * mkdir makes only one level, so the .iu folder under the base directory is made first; for a
     * cache path /.iu/7_3/ this makes base/.iu and then base/.iu/7_3. When .iu and the target
     * already exist, nothing is made.
     */
    public final void createDirectory(File directory) {
        File baseDirectory = getBaseDirectory(context);
        File parentDirectory = new File(baseDirectory + "/.iu/");
        if (!parentDirectory.exists()) {
            parentDirectory.mkdir();
        } else if (directory.exists()) {
            return;
        }
        directory.mkdir();
    }

    public abstract boolean isStorageAvailable();

    public enum CacheStrategy {
            EXTERNAL,
            INTERNAL
    }

    public class StorageAvailabilityError extends Exception {
        public StorageAvailabilityError(String message) {
            super(message);
        }
    }

}
