/*
 * Rewrites one existing DownloadInfo row: createQuery sets all thirteen columns, and bind fills
 * slots 1 to 13 from the entity plus slot 14 for the WHERE key.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

public final class DownloadInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public DownloadInfoUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict throw and abort the statement. Because downloadId
        // appears in both SET and WHERE with the same value, the row keeps its key.
        return "UPDATE OR ABORT `DownloadInfo` SET `downloadId` = ?,`adId` = ?,`downloadUrl` = ?,`filename` = ?,`referenceId` = ?,`status` = ?,`networkType` = ?,`bytesRead` = ?,`lengthOfFile` = ?,`fileType` = ?,`cacheStrategy` = ?,`campaignAdId` = ?,`attempts` = ? WHERE `downloadId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        DownloadInfo value = (DownloadInfo) item;
        // Slot 1 writes downloadId back to the same value that slot 14 matches on, so the key is
        // rewritten unchanged.
        stmt.bindLong(1, value.getDownloadId());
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
        // Converted strings are written exactly as insert writes them, so updated rows read back
        // through the same converters.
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
        stmt.bindLong(13, value.getAttempts());
        // Slot 14 is the WHERE key; an entity whose downloadId matches no row updates nothing.
        stmt.bindLong(14, value.getDownloadId());
    }
}
