package unnamed;

/**
 * DAO of the TempAnalyticEvents table, which exists only while migration 26 to 27 rebuilds
 * AnalyticsEvents; it has no queries of its own.
 */
public interface TempAnalyticsDao {
}
