/*
 * Names the SQL text "DELETE from deliveryWindow" as a shared Room statement, which clears every
 * row of that table when executed.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllWindowsStatement extends SharedSQLiteStatement {
  public DeleteAllWindowsStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from deliveryWindow";
    return _query;
  }
}
