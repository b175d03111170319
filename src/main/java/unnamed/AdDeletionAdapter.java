/*
 * Deletes one Ad row by id: createQuery supplies the DELETE and bind fills its single placeholder.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.Ad;
import androidx.room.RoomDatabase;

public final class AdDeletionAdapter extends EntityDeletionOrUpdateAdapter {

   public AdDeletionAdapter(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `Ad` WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object value) {
      // Only the id is read, so any Ad carrying a row's id deletes that row whatever its other
      // fields hold.
      stmt.bindLong(1, ((Ad) value).getId());
   }
}
