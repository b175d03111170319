/*
 * Deletes one AddressInfo row by primary key for the dao's delete: createQuery gives the statement
 * with one placeholder, and bind fills it with the entity's id, ignoring every other field.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AddressInfo;

import androidx.room.RoomDatabase;

public final class AddressInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public AddressInfoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `AddressInfo` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object value) {
    statement.bindLong(1, ((AddressInfo) value).getId());
  }
}
