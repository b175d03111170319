package unnamed;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;

import androidx.room.RoomDatabase;

public final class DownloadInfoDeleteAdapter extends vf0 {
    public DownloadInfoDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String e() {
        return "DELETE FROM `DownloadInfo` WHERE `downloadId` = ?";
    }

    @Override
    public final void i(re3 stmt, Object item) {
        // Only downloadId is supplied; it fills the single placeholder in the WHERE clause.
        stmt.d0(1, ((DownloadInfo) item).getDownloadId());
    }
}
