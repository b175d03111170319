/*
 * Rewrites one EventTracker row from an entity. createQuery sets all thirteen columns and matches
 * the row by localEventId, and bind fills all fourteen placeholders from the entity.
 * EventTrackerDao.update runs the statement inside a transaction.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.EventTracker;

import androidx.room.RoomDatabase;

public final class EventTrackerUpdateAdapter extends EntityDeletionOrUpdateAdapter<EventTracker> {
    public EventTrackerUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The key column is also in the SET list, so it is rewritten alongside the other columns.
        // OR ABORT fails the statement on a constraint violation.
        return "UPDATE OR ABORT `EventTracker` SET `localEventId` = ?,`adLocalId` = ?,`adId` = ?,`campaignId` = ?,`eventName` = ?,`eventTrackURL` = ?,`eventTriggered` = ?,`tracked` = ?,`timeStamp` = ?,`retryCount` = ?,`errorReason` = ?,`toBeSynced` = ?,`lastAttempt` = ? WHERE `localEventId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EventTracker value) {
        // Positions 1 to 13 follow the SET list, and position 14 is the key in the WHERE clause.
        stmt.bindLong(1, value.getLocalEventId());
        stmt.bindLong(2, value.getAdLocalId());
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
        // Uses the same 1/0 encoding as the insert adapter, so read filters such as toBeSynced = 1
        // keep matching after an update.
        _tmp_2 = value.isToBeSynced() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getLastAttempt());
        // Binds the same localEventId as position 1, so the matched row keeps its key. An entity
        // whose id is not stored updates nothing.
        stmt.bindLong(14, value.getLocalEventId());
    }
}
