/*
 * Supplies the SQL for a reusable Room statement that empties the AdAnalytics table; deleteAll
 * acquires, executes and releases it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AdAnalyticsDeleteAllQuery extends SharedSQLiteStatement {
  public AdAnalyticsDeleteAllQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM AdAnalytics";
    return _query;
  }
}
