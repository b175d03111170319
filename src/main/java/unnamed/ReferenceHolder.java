package unnamed;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;

/**
 * The asset download now running (DownloadService downloads one file at a time); callers lock
 * "REFERENCE_ID" while reading or changing it.
 */
public final class ReferenceHolder {
    public static final ReferenceHolder instance = new ReferenceHolder();

    public DownloadInfo referenceId;

    private ReferenceHolder() {
    }
}
