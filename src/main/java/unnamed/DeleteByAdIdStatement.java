/*
 * Shared statement that deletes the AnalyticsEvents rows with one adId; callers must bind
 * parameter 1 before executing it.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByAdIdStatement extends SharedSQLiteStatement {
    public DeleteByAdIdStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM AnalyticsEvents where adId=?";
    }
}
