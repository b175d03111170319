package unnamed;

import androidx.room.RoomDatabase;

/**
 * Removes rows with the given serverAdId; a NULL argument matches none.
 */
public final class DeleteAddressInfoByServerAdIdQuery extends d53 {
  public DeleteAddressInfoByServerAdIdQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String e() {
    final String _query = "DELETE FROM addressinfo where serverAdId=?";
    return _query;
  }
}
