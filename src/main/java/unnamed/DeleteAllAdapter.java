/*
 * Supplies the reusable statement that deletes every AdDisplayOption row, run by the DAO's
 * deleteAll.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllAdapter extends SharedSQLiteStatement {
    public DeleteAllAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE from AdDisplayOption";
    }
}
