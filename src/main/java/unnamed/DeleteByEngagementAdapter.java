/*
 * Supplies the reusable statement that deletes AdDisplayOption rows whose adEngagementId matches
 * its one placeholder, which the DAO binds before running it.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteByEngagementAdapter extends SharedSQLiteStatement {
    public DeleteByEngagementAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM AdDisplayOption where adEngagementId=?";
    }
}
