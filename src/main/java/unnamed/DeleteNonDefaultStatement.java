/*
 * Supplies a shared Room statement that deletes every deliveryWindow row whose adId is not 'ODW'.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteNonDefaultStatement extends SharedSQLiteStatement {
  public DeleteNonDefaultStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // Under SQL rules a row with a NULL adId does not satisfy != 'ODW', so such rows are kept as
    // well.
    final String _query = "DELETE FROM deliveryWindow WHERE adId!='ODW'";
    return _query;
  }
}
