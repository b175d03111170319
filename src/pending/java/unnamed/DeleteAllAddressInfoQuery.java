package unnamed;

import androidx.room.RoomDatabase;

/**
 * Removes every row of the table; the statement takes no arguments.
 */
public final class DeleteAllAddressInfoQuery extends d53 {
  public DeleteAllAddressInfoQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    final String _query = "DELETE from addressinfo";
    return _query;
  }
}
