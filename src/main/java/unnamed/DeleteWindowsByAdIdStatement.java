package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteWindowsByAdIdStatement extends SharedSQLiteStatement {
  public DeleteWindowsByAdIdStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // A null argument deletes nothing, because adId=NULL is never true.
    final String _query = "DELETE FROM deliveryWindow where adId=?";
    return _query;
  }
}
