/*
 * Deletes a single DeliveryWindow row identified by its id; bind writes the entity's id into the
 * one placeholder of the DELETE.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DeliveryWindow;

import androidx.room.RoomDatabase;

public final class DeliveryWindowDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public DeliveryWindowDeleteAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `DeliveryWindow` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object entity) {
    // The entity must be a DeliveryWindow, otherwise the cast throws ClassCastException.
    stmt.bindLong(1, ((DeliveryWindow) entity).getId());
  }
}
