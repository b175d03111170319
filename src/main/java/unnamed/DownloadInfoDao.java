package unnamed;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import java.util.List;

/**
 * Queries of the DownloadInfo table (DorlazaDB); implemented by DownloadInfoDao_Impl.
 */
public interface DownloadInfoDao {
    long insert(DownloadInfo downloadInfo);
    void delete(DownloadInfo downloadInfo);
    void update(DownloadInfo downloadInfo);
    void deleteAll();
    void deleteByAdId(long adId);
    List<DownloadInfo> getByAdId(long adID);
    List<DownloadInfo> getByAdIdAndFilename(long adId, String fileName);
    List<DownloadInfo> getAll();
    List<DownloadInfo> getByAdIdList(long adID);
    List<DownloadInfo> getByNetworkTypeAndStatus(String networkType);
}
