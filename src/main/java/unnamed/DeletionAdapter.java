/*
 * Deletes a single AdDisplayOption by primary key: createQuery gives the statement, and bind fills
 * its one placeholder from the entity's id.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AdDisplayOption;

import androidx.room.RoomDatabase;

public final class DeletionAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return "DELETE FROM `AdDisplayOption` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object adDisplayOption) {
        // The untyped entity is cast, so passing any other type throws ClassCastException; the int
        // id is widened to long for binding.
        supportSQLiteStatement.bindLong(1, (long) ((AdDisplayOption) adDisplayOption).getId());
    }

    public DeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
