package unnamed;

import dorlaza.iu.com.amlibrary.data.GeoFenceBasic;

/**
 * Queries of the GeoFenceBasic table (DorlazaDB); implemented by GeoFenceBasicDao_Impl.
 */
public interface GeoFenceBasicDao {
    long insert(GeoFenceBasic geoFenceBasic);
    GeoFenceBasic getByAdId(long adId);
    void deleteByAdId(long adId);
}
