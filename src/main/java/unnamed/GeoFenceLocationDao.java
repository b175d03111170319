package unnamed;

import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;

import java.util.List;

/**
 * Queries of the GeoFenceLocation table (DorlazaDB); implemented by GeoFenceLocationDao_Impl.
 */
public interface GeoFenceLocationDao {
    long insert(GeoFenceLocation location);
    void update(GeoFenceLocation location);
    GeoFenceLocation getById(long id);
    List<GeoFenceLocation> getByAdId(long adId);
    List<GeoFenceLocation> getAll();
    int countByAdId(long adId);
    void deleteByAdId(long adId);
}
