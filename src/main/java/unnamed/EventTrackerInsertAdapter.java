/*
 * Writes one EventTracker as a new row. createQuery supplies the INSERT with thirteen
 * placeholders, and bind fills them from the entity in column order. Room's insertion adapter runs
 * the statement, and EventTrackerDao.insert wraps it in a transaction.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.EventTracker;

import androidx.room.RoomDatabase;

public final class EventTrackerInsertAdapter extends EntityInsertionAdapter<EventTracker> {
    public EventTrackerInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns a localEventId of 0 into NULL, so 0 becomes NULL and 42 stays 42. OR
        // ABORT makes a constraint violation fail the statement.
        return "INSERT OR ABORT INTO `EventTracker` (`localEventId`,`adLocalId`,`adId`,`campaignId`,`eventName`,`eventTrackURL`,`eventTriggered`,`tracked`,`timeStamp`,`retryCount`,`errorReason`,`toBeSynced`,`lastAttempt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EventTracker value) {
        // Positions 1 to 13 follow the column list in createQuery, so reordering one without the
        // other writes values into the wrong columns.
        stmt.bindLong(1, value.getLocalEventId());
        stmt.bindLong(2, value.getAdLocalId());
        // Nullable strings bind SQL NULL explicitly when the entity field is null.
        if (value.getAdId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getAdId());
        }
        if (value.getCampaignId() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getCampaignId());
        }
        if (value.getEventName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getEventName());
        }
        if (value.getEventTrackURL() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getEventTrackURL());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, the same values the DAO's read queries filter on.
        _tmp = value.isEventTriggered() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isTracked() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getTimeStamp());
        stmt.bindLong(10, value.getRetryCount());
        if (value.getErrorReason() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getErrorReason());
        }
        final int _tmp_2;
        _tmp_2 = value.isToBeSynced() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getLastAttempt());
    }
}
