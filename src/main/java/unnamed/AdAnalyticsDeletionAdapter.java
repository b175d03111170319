/*
 * Turns an AdAnalytics object into a delete by primary key: Room compiles createQuery's SQL, and
 * bind fills its single placeholder with the entity's id.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AdAnalyticsDeletionAdapter extends EntityDeletionOrUpdateAdapter<AdAnalytics> {
  public AdAnalyticsDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `AdAnalytics` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AdAnalytics entity) {
    // Only the id is read, so the entity's other fields may hold anything without affecting which
    // row is deleted.
    stmt.bindLong(1, entity.getId());
  }
}
