/*
 * Reusable statement removing every row from the ad table; it has no placeholders to bind.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllAdsQuery extends SharedSQLiteStatement {

   public DeleteAllAdsQuery(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE from ad";
   }
}
