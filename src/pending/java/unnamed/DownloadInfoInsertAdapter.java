package unnamed;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

/**
 * Supplies the INSERT below for DownloadInfo rows. Positions 1 to 13 follow the column list in
 * that statement, from downloadId to attempts.
 */
public final class DownloadInfoInsertAdapter extends wf0 {
    public DownloadInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String e() {
        // nullif(?, 0) sends NULL instead of 0 for downloadId: an item with id 0 is not stored
        // with 0 literally, while id 42 is stored as 42. OR ABORT makes a constraint conflict fail
        // the statement.
        return "INSERT OR ABORT INTO `DownloadInfo` (`downloadId`,`adId`,`downloadUrl`,`filename`,`referenceId`,`status`,`networkType`,`bytesRead`,`lengthOfFile`,`fileType`,`cacheStrategy`,`campaignAdId`,`attempts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // This stored text is what reads convert back, and what getByNetworkTypeAndStatus compares
        // against the caller's string and 'BOTH'.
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
    }
}
