package unnamed;

import dorlaza.iu.com.amlibrary.data.InAppEventDB;
import java.util.List;

/**
 * Queries of the InAppEventDB table (DorlazaDB); implemented by InAppEventDaoImpl.
 */
public interface InAppEventDao {
    void deleteAll();
    void deleteOlderThan(long time);
    List<InAppEventDB> getUnsynced();
    InAppEventDB getByEventName(String name);
    List<InAppEventDB> getAll();
    void updateAppInstallMetaData(String metadata);
    void insert(InAppEventDB event);
    void update(InAppEventDB event);
}
