/*
 * Supplies the SQL for a reusable Room statement that deletes every row whose status text equals
 * the value bound at position 1.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AdAnalyticsDeleteByStatusQuery extends SharedSQLiteStatement {
  public AdAnalyticsDeleteByStatusQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM AdAnalytics WHERE status=?";
    return _query;
  }
}
