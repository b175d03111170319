/*
 * Reusable statement setting one ad's adStatus; placeholder 1 takes the status, placeholder 2 the
 * row id.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateAdStatusQuery extends SharedSQLiteStatement {

   public UpdateAdStatusQuery(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE ad SET adStatus=? WHERE id=?";
   }
}
