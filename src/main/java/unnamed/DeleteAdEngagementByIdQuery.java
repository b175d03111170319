/*
 * Shared Room statement that deletes the AdEngagement row whose id equals its one parameter; the
 * lowercase table name still matches because SQLite identifiers are case-insensitive.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAdEngagementByIdQuery extends SharedSQLiteStatement {
    public DeleteAdEngagementByIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override // unnamed.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM adengagement where id=?";
    }
}
