/*
 * Reusable statement deleting ads below the bound value: binding 100 removes adExpiryEpoch 99 but
 * keeps 100.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteExpiredAdsQuery extends SharedSQLiteStatement {

   public DeleteExpiredAdsQuery(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM ad WHERE adExpiryEpoch <?";
   }
}
