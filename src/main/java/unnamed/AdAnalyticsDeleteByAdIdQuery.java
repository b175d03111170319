/*
 * Supplies the SQL for a reusable Room statement that deletes rows by adId; the caller binds the
 * one placeholder at position 1 before each run.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AdAnalyticsDeleteByAdIdQuery extends SharedSQLiteStatement {
  public AdAnalyticsDeleteByAdIdQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM AdAnalytics WHERE adId=?";
    return _query;
  }
}
