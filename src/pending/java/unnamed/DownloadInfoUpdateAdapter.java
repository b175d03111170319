package unnamed;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

/**
 * Supplies the UPDATE below. Positions 1 to 13 set the columns in the listed order, and position
 * 14 is the WHERE key.
 */
public final class DownloadInfoUpdateAdapter extends vf0 {
    public DownloadInfoUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String e() {
        return "UPDATE OR ABORT `DownloadInfo` SET `downloadId` = ?,`adId` = ?,`downloadUrl` = ?,`filename` = ?,`referenceId` = ?,`status` = ?,`networkType` = ?,`bytesRead` = ?,`lengthOfFile` = ?,`fileType` = ?,`cacheStrategy` = ?,`campaignAdId` = ?,`attempts` = ? WHERE `downloadId` = ?";
    }

    @Override
    public final void i(re3 stmt, Object item) {
        DownloadInfo value = (DownloadInfo) item;
        stmt.d0(1, value.getDownloadId());
        if (value.getAdId() == null) {
            stmt.E0(2);
        } else {
            stmt.d0(2, value.getAdId());
        }
        if (value.getDownloadUrl() == null) {
            stmt.E0(3);
        } else {
            stmt.J(3, value.getDownloadUrl());
        }
        if (value.getFilename() == null) {
            stmt.E0(4);
        } else {
            stmt.J(4, value.getFilename());
        }
        stmt.d0(5, value.getReferenceId());
        stmt.d0(6, value.getStatus());
        // Must use the same converter as the insert adapter, so inserted and updated rows store
        // networkType in the same text form.
        String tmp = IUTypeConverters.DistributionNetworkToString(value.getNetworkType());
        if (tmp == null) {
            stmt.E0(7);
        } else {
            stmt.J(7, tmp);
        }
        stmt.d0(8, value.getBytesRead());
        stmt.d0(9, value.getLengthOfFile());
        if (value.getFileType() == null) {
            stmt.E0(10);
        } else {
            stmt.J(10, value.getFileType());
        }
        String tmp1 = IUTypeConverters.cacheStrategyToString(value.getCacheStrategy());
        if (tmp1 == null) {
            stmt.E0(11);
        } else {
            stmt.J(11, tmp1);
        }
        if (value.getCampaignAdId() == null) {
            stmt.E0(12);
        } else {
            stmt.J(12, value.getCampaignAdId());
        }
        stmt.d0(13, value.getAttempts());
        // Position 14 repeats downloadId, so the row is located by the item's id and its
        // downloadId is rewritten to the same value.
        stmt.d0(14, value.getDownloadId());
    }
}
