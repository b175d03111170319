package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;

import android.net.Uri;
import android.webkit.URLUtil;

import java.io.File;

/**
 * URL and file checks of the ads SDK. A downloaded asset is kept in the ad's cache folder under
 * the last path segment of its URL.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    public static boolean isInvalid(String url) {
        return url == null || !URLUtil.isValidUrl(url);
    }

    public static boolean isValidDirectory(File directory) {
        return directory != null && directory.exists() && directory.isDirectory();
    }

    /** The file name an asset at url is stored under. */
    public static String getFileName(String url) throws AdParseException {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            throw new AdParseException("No file name in URL " + url);
        }
        return name;
    }

    /**
     * The ad's video is a GIF animation (its URL path ends in .gif).
     *
     * @throws AdParseException when the ad's video URL has no path
     */
    public static boolean isGifAd(Ad ad) throws AdParseException {
        if (ad == null || ad.getVideoURL() == null || ad.getVideoURL().isEmpty()) {
            return false;
        }
        String path = Uri.parse(ad.getVideoURL()).getPath();
        if (path == null) {
            throw new AdParseException("Invalid video URL: " + ad.getVideoURL());
        }
        return path.toLowerCase().endsWith(".gif");
    }
}
