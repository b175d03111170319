/*
 * Supplies the SQL that empties the DownloadInfo table; the compiled statement is reused each time
 * a caller acquires and releases it.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllDownloadInfoQuery extends SharedSQLiteStatement {
    public DeleteAllDownloadInfoQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        String query = "DELETE from DownloadInfo";
        return query;
    }
}
