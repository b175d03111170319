/*
 * Supplies the DELETE that removes every DownloadInfo row whose adId equals the one bound value;
 * the compiled statement is reused across acquire and release.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteDownloadInfoByAdIdQuery extends SharedSQLiteStatement {
    public DeleteDownloadInfoByAdIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        String query = "DELETE FROM DownloadInfo WHERE adId=?";
        return query;
    }
}
