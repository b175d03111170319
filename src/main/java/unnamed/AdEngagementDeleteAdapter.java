/*
 * Room deletion adapter that removes one AdEngagement row by matching its id column.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AdEngagement;

import androidx.room.RoomDatabase;

public final class AdEngagementDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public AdEngagementDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // unnamed.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // Only the id is bound, so the object's other field values have no effect on which row is
        // deleted.
        statement.bindLong(1, ((AdEngagement) o).getId());
    }

    @Override // unnamed.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `AdEngagement` WHERE `id` = ?";
    }
}
