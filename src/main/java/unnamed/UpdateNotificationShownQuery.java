/*
 * Reusable statement setting notificationShown for one ad; placeholder 1 is the value, placeholder
 * 2 the row id.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateNotificationShownQuery extends SharedSQLiteStatement {

   public UpdateNotificationShownQuery(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE ad SET notificationShown=? WHERE id=?";
   }
}
