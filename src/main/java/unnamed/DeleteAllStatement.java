/*
 * Shared statement that removes every AnalyticsEvents row; it takes no arguments, so one compiled
 * copy serves every call.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AnalyticsEvents";
    }
}
