/*
 * Inserts one DeliveryWindow row per bind, writing the entity's five properties to the
 * placeholders in the same order as the column list.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DeliveryWindow;

import androidx.room.RoomDatabase;

public final class DeliveryWindowInsertAdapter extends EntityInsertionAdapter {
  public DeliveryWindowInsertAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 gets its key from the table. OR
    // ABORT makes a constraint conflict fail the statement.
    return "INSERT OR ABORT INTO `DeliveryWindow` (`id`,`adId`,`dayOfWeek`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object entity) {
    DeliveryWindow value = (DeliveryWindow) entity;
    stmt.bindLong(1, value.getId());
    // A null adId is bound as SQL NULL rather than passed to bindString.
    if (value.getAdId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getAdId());
    }
    stmt.bindLong(3, value.getDayOfWeek());
    stmt.bindLong(4, value.getStartTime());
    stmt.bindLong(5, value.getEndTime());
  }
}
