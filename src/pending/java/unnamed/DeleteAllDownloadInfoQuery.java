package unnamed;

import androidx.room.RoomDatabase;

/**
 * Holds the statement that empties DownloadInfo; deleteAll runs it.
 */
public final class DeleteAllDownloadInfoQuery extends d53 {
    public DeleteAllDownloadInfoQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String e() {
        String query = "DELETE from DownloadInfo";
        return query;
    }
}
