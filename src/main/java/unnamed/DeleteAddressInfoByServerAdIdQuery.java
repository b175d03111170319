/*
 * Holds a reusable DELETE that removes every addressinfo row whose serverAdId equals the bound
 * value; the placeholder must be bound before each run.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAddressInfoByServerAdIdQuery extends SharedSQLiteStatement {
  public DeleteAddressInfoByServerAdIdQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM addressinfo where serverAdId=?";
    return _query;
  }
}
