/*
 * Holds a reusable statement that removes every row from addressinfo; it has no placeholders, so
 * it runs without binding.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllAddressInfoQuery extends SharedSQLiteStatement {
  public DeleteAllAddressInfoQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from addressinfo";
    return _query;
  }
}
