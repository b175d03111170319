/*
 * Holds a reusable statement that deletes every row of the EventTracker table, taking no arguments
 * and applying no filter.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class EventTrackerDeleteAllQuery extends SharedSQLiteStatement {
    public EventTrackerDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE from EventTracker";
        return query;
    }
}
