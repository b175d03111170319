/*
 * Deletes one EventTracker row by its localEventId. bind puts that id into the single placeholder,
 * so every other field of the entity is ignored, and an id that is not stored deletes nothing.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.EventTracker;

import androidx.room.RoomDatabase;

public final class EventTrackerDeleteAdapter extends EntityDeletionOrUpdateAdapter<EventTracker> {
    public EventTrackerDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `EventTracker` WHERE `localEventId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EventTracker value) {
        stmt.bindLong(1, value.getLocalEventId());
    }
}
