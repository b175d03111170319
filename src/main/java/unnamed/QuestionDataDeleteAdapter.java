/*
 * Supplies Room with the delete statement for a QuestionData entity. It binds only the entity's
 * localId, so the other field values have no effect on which row is removed.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.QuestionData;

import androidx.room.RoomDatabase;

public final class QuestionDataDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public QuestionDataDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `QuestionData` WHERE `localId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        supportSQLiteStatement.bindLong(1, ((QuestionData) entity).getLocalId());
    }
}
