/*
 * Reusable statement replacing one ad's notificationId; placeholder 1 is the new value,
 * placeholder 2 the row id.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateNotificationIdQuery extends SharedSQLiteStatement {

   public UpdateNotificationIdQuery(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE ad SET notificationId=? WHERE id=?";
   }
}
