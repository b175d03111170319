/*
 * Reusable statement setting adStatus on every ad with a given bundle id; bind status first, then
 * adBundleId.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class UpdateAdStatusByBundleIdQuery extends SharedSQLiteStatement {

   public UpdateAdStatusByBundleIdQuery(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "Update ad SET adStatus=? WHERE adBundleId=?";
   }
}
