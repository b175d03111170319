package unnamed;

import dorlaza.iu.com.amlibrary.data.AddressInfo;
import java.util.List;

/**
 * Queries of the AddressInfo table (DorlazaDB); implemented by AddressInfoDaoImpl.
 */
public interface AddressInfoDao {
    long insert(AddressInfo addressInfo);
    void delete(AddressInfo addressInfo);
    void update(AddressInfo addressInfo);
    AddressInfo getLatest();
    AddressInfo getByServerAdId(String serverAdId);
    List<AddressInfo> getAll();
    int count2();
    long getLatestSampleTime();
    List<AddressInfo> getAllAscending();
    List<AddressInfo> getOlderThan(long threeDaysAgo);
    List<AddressInfo> getByStatus(String status);
}
