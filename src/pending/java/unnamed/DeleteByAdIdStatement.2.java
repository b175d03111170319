package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteByAdIdStatement extends SharedSQLiteStatement {
  public DeleteByAdIdStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // A null argument deletes nothing, because adId=NULL is never true.
    final String _query = "DELETE FROM deliveryWindow where adId=?";
    return _query;
  }
}
