/*
 * Deletes one DownloadInfo row keyed by downloadId; Room's handle call binds the entity's id into
 * the single placeholder and executes the DELETE.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;

import androidx.room.RoomDatabase;

public final class DownloadInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public DownloadInfoDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `DownloadInfo` WHERE `downloadId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        // Only downloadId is bound. The cast requires the item to be a DownloadInfo, or a
        // ClassCastException is thrown.
        stmt.bindLong(1, ((DownloadInfo) item).getDownloadId());
    }
}
