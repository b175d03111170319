/*
 * Writes one DownloadInfo as a new row: createQuery supplies an INSERT that names all thirteen
 * columns, and bind fills the placeholders from the entity's getters in the same order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

public final class DownloadInfoInsertAdapter extends EntityInsertionAdapter {
    public DownloadInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a downloadId of 0 as NULL, which for an integer primary key lets
        // SQLite pick the next id, while a nonzero id is inserted as given. OR ABORT makes a
        // conflicting insert fail with an exception.
        return "INSERT OR ABORT INTO `DownloadInfo` (`downloadId`,`adId`,`downloadUrl`,`filename`,`referenceId`,`status`,`networkType`,`bytesRead`,`lengthOfFile`,`fileType`,`cacheStrategy`,`campaignAdId`,`attempts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        DownloadInfo value = (DownloadInfo) item;
        stmt.bindLong(1, value.getDownloadId());
        // Object-typed fields are checked first and bound with bindNull when absent, so the column
        // receives SQL NULL; primitive fields are bound directly.
        if (value.getAdId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getAdId());
        }
        if (value.getDownloadUrl() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getDownloadUrl());
        }
        if (value.getFilename() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getFilename());
        }
        stmt.bindLong(5, value.getReferenceId());
        stmt.bindLong(6, value.getStatus());
        // networkType and cacheStrategy are stored as strings produced by IUTypeConverters, the
        // inverse of the conversions the DAO queries apply when reading.
        String tmp = IUTypeConverters.DistributionNetworkToString(value.getNetworkType());
        if (tmp == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, tmp);
        }
        stmt.bindLong(8, value.getBytesRead());
        stmt.bindLong(9, value.getLengthOfFile());
        if (value.getFileType() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getFileType());
        }
        // A null result from the converter is stored as SQL NULL, and the read path then hands
        // that null back to the reverse converter.
        String tmp1 = IUTypeConverters.cacheStrategyToString(value.getCacheStrategy());
        if (tmp1 == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, tmp1);
        }
        if (value.getCampaignAdId() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getCampaignAdId());
        }
        // attempts fills slot 13, the last column named in the INSERT, so the thirteen bindings
        // line up one-to-one with the column list.
        stmt.bindLong(13, value.getAttempts());
    }
}
