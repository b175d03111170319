/*
 * Stores and reads EventTracker rows in a Room database. Each write method opens a transaction on
 * the shared database, hands the entity to one of three statement adapters built over that same
 * database in the constructor, and commits only if the adapter returns without throwing. Each read
 * method acquires a pooled query, binds its arguments, runs it, and copies every cursor row column
 * by column into a new EventTracker. The cursor is closed and the query released in a finally
 * block. List reads return an empty list when nothing matches, and the two single-row reads return
 * null.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dorlaza.iu.com.amlibrary.data.EventTracker;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class EventTrackerDao implements EventTrackerStore {
    /**
     * Shared by every method: writes open their transactions on it, and reads pass it to
     * DBUtil.query.
     */
    public final RoomDatabase database;

    /**
     * Holds the INSERT statement and rebinds it for each entity; only insert uses it.
     */
    public final EventTrackerInsertAdapter insertionAdapter;

    /**
     * Deletes by the entity's localEventId; only delete uses it.
     */
    public final EventTrackerDeleteAdapter deletionAdapter;

    /**
     * Rewrites every column of the row whose localEventId matches; only update uses it.
     */
    public final EventTrackerUpdateAdapter updateAdapter;

    /**
     * All three adapters are built over the same database passed here, so the statements they run
     * belong to the transactions that insert, delete and update open on this.database.
     */
    public EventTrackerDao(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EventTrackerInsertAdapter(__db);
        this.deletionAdapter = new EventTrackerDeleteAdapter(__db);
        this.updateAdapter = new EventTrackerUpdateAdapter(__db);
        new EventTrackerDeleteAllQuery(__db);
    }

    /**
     * Inserts one row and returns the id that insertAndReturnId reports. If the statement throws,
     * for example because OR ABORT hits a constraint, the exception propagates and nothing is
     * committed.
     */
    @Override
    public long insert(final EventTracker eventTracker) {
        // This is Room's check that refuses a blocking call while a suspending transaction is open
        // on this database.
        this.database.assertNotSuspendingTransaction();
        long _result;
        // The transaction begins before the adapter runs, so the write and its commit form one
        // unit.
        this.database.beginTransaction();
        try {
            // The adapter binds the entity into its INSERT, where nullif(?, 0) turns a
            // localEventId of 0 into NULL while an id such as 42 is written as 42.
            _result = this.insertionAdapter.insertAndReturnId(eventTracker);
            // Success is marked only after the adapter returns. If it throws, this line is skipped
            // and endTransaction rolls the insert back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is never left open on this
            // thread when the method exits.
            this.database.endTransaction();
        }
        // Returned only after the transaction has ended, so the id belongs to a committed row.
        return _result;
    }

    /**
     * Deletes the row whose localEventId equals the entity's, and no other field is consulted. If
     * no row matches, the DELETE changes nothing and the method still returns normally, because
     * the count handle reports is not used.
     */
    @Override
    public void delete(final EventTracker eventTracker) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity's key and runs the DELETE from EventTrackerDeleteAdapter.
            this.deletionAdapter.handle(eventTracker);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites all thirteen columns of the row matched by localEventId with whatever the entity
     * currently holds, including nulls. A localEventId with no stored row is a silent no-op, as in
     * delete.
     */
    @Override
    public void update(final EventTracker eventTracker) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The commit follows only if the UPDATE OR ABORT ran without a constraint failure.
            this.updateAdapter.handle(eventTracker);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row flagged toBeSynced. The query has no ORDER BY, so the list order is
     * whatever SQLite yields.
     */
    @Override
    public List<EventTracker> getAllEventTrackers() {
        final String _sql = "SELECT * FROM EventTracker WHERE toBeSynced = 1";
        // Takes a pooled query object sized for zero arguments; it must be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop, so the per-row reads do
            // not depend on the column order of SELECT *. A missing column throws here rather than
            // filling a wrong field.
            final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
            final int _cursorIndexOfAdLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "adLocalId");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfEventTrackURL = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTrackURL");
            final int _cursorIndexOfEventTriggered = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTriggered");
            final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
            final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
            // getCount presizes the list to the number of matched rows; for example, 3 rows give
            // capacity 3.
            final List<EventTracker> _result = new ArrayList<EventTracker>(_cursor.getCount());
            // The cursor starts before the first row, so an empty result skips the loop and
            // returns an empty list.
            while (_cursor.moveToNext()) {
                final EventTracker _item;
                _item = new EventTracker();
                final long _tmpLocalEventId;
                _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
                _item.setLocalEventId(_tmpLocalEventId);
                final long _tmpAdLocalId;
                _tmpAdLocalId = _cursor.getLong(_cursorIndexOfAdLocalId);
                _item.setAdLocalId(_tmpAdLocalId);
                final String _tmpAdId;
                // Text columns go through isNull, so a stored NULL stays null on the entity.
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _item.setEventName(_tmpEventName);
                final String _tmpEventTrackURL;
                if (_cursor.isNull(_cursorIndexOfEventTrackURL)) {
                    _tmpEventTrackURL = null;
                } else {
                    _tmpEventTrackURL = _cursor.getString(_cursorIndexOfEventTrackURL);
                }
                _item.setEventTrackURL(_tmpEventTrackURL);
                final boolean _tmpEventTriggered;
                final int _tmp;
                // Booleans are stored as integers and any non-zero value reads as true: 1 gives
                // true, 0 gives false, and 2 would give true.
                _tmp = _cursor.getInt(_cursorIndexOfEventTriggered);
                _tmpEventTriggered = _tmp != 0;
                _item.setEventTriggered(_tmpEventTriggered);
                final boolean _tmpTracked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _tmpTracked = _tmp_1 != 0;
                _item.setTracked(_tmpTracked);
                final long _tmpTimeStamp;
                // timeStamp, retryCount and lastAttempt are read as 64-bit integers with no null
                // check, unlike the text columns.
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpRetryCount;
                _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount);
                _item.setRetryCount(_tmpRetryCount);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                _item.setErrorReason(_tmpErrorReason);
                final boolean _tmpToBeSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfToBeSynced);
                _tmpToBeSynced = _tmp_2 != 0;
                _item.setToBeSynced(_tmpToBeSynced);
                final long _tmpLastAttempt;
                _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
                _item.setLastAttempt(_tmpLastAttempt);
                // Each row yields a fresh EventTracker, so no object is shared between list
                // entries.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement happen even if a column lookup
            // throws, which returns the query object to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every event row for one ad, whatever its triggered, tracked or sync flags are.
     */
    @Override
    public List<EventTracker> getEventTrackersByAdId(final long adId) {
        // The ad's local id (adLocalId): the adId column holds the server's text id.
        final String _sql = "SELECT * FROM EventTracker where adLocalId=?";
        // With one placeholder, the pooled query is acquired for one argument, and bind positions
        // start at 1, not 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A long cannot be null, so unlike the string lookups there is no null branch.
        _statement.bindLong(_argIndex, adId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
            final int _cursorIndexOfAdLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "adLocalId");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfEventTrackURL = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTrackURL");
            final int _cursorIndexOfEventTriggered = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTriggered");
            final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
            final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
            // Rows map exactly as in getAllEventTrackers. A column added to or removed from
            // EventTracker must be handled in every read method here.
            final List<EventTracker> _result = new ArrayList<EventTracker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventTracker _item;
                _item = new EventTracker();
                final long _tmpLocalEventId;
                _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
                _item.setLocalEventId(_tmpLocalEventId);
                final long _tmpAdLocalId;
                _tmpAdLocalId = _cursor.getLong(_cursorIndexOfAdLocalId);
                _item.setAdLocalId(_tmpAdLocalId);
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _item.setEventName(_tmpEventName);
                final String _tmpEventTrackURL;
                if (_cursor.isNull(_cursorIndexOfEventTrackURL)) {
                    _tmpEventTrackURL = null;
                } else {
                    _tmpEventTrackURL = _cursor.getString(_cursorIndexOfEventTrackURL);
                }
                _item.setEventTrackURL(_tmpEventTrackURL);
                final boolean _tmpEventTriggered;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEventTriggered);
                _tmpEventTriggered = _tmp != 0;
                _item.setEventTriggered(_tmpEventTriggered);
                final boolean _tmpTracked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _tmpTracked = _tmp_1 != 0;
                _item.setTracked(_tmpTracked);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpRetryCount;
                _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount);
                _item.setRetryCount(_tmpRetryCount);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                _item.setErrorReason(_tmpErrorReason);
                final boolean _tmpToBeSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfToBeSynced);
                _tmpToBeSynced = _tmp_2 != 0;
                _item.setToBeSynced(_tmpToBeSynced);
                final long _tmpLastAttempt;
                _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
                _item.setLastAttempt(_tmpLastAttempt);
                _result.add(_item);
            }
            // An ad with no events yields an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every event row whose campaignId text equals the argument, with no filter on the event
     * flags.
     */
    @Override
    public List<EventTracker> getEventTrackersByCampaignId(final String campaignId) {
        final String _sql = "SELECT * FROM EventTracker where campaignId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, campaignId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
            final int _cursorIndexOfAdLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "adLocalId");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfEventTrackURL = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTrackURL");
            final int _cursorIndexOfEventTriggered = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTriggered");
            final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
            final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
            // An unknown campaign id gives an empty list.
            final List<EventTracker> _result = new ArrayList<EventTracker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventTracker _item;
                _item = new EventTracker();
                final long _tmpLocalEventId;
                _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
                _item.setLocalEventId(_tmpLocalEventId);
                final long _tmpAdLocalId;
                _tmpAdLocalId = _cursor.getLong(_cursorIndexOfAdLocalId);
                _item.setAdLocalId(_tmpAdLocalId);
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _item.setEventName(_tmpEventName);
                final String _tmpEventTrackURL;
                if (_cursor.isNull(_cursorIndexOfEventTrackURL)) {
                    _tmpEventTrackURL = null;
                } else {
                    _tmpEventTrackURL = _cursor.getString(_cursorIndexOfEventTrackURL);
                }
                _item.setEventTrackURL(_tmpEventTrackURL);
                final boolean _tmpEventTriggered;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEventTriggered);
                _tmpEventTriggered = _tmp != 0;
                _item.setEventTriggered(_tmpEventTriggered);
                final boolean _tmpTracked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _tmpTracked = _tmp_1 != 0;
                _item.setTracked(_tmpTracked);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpRetryCount;
                _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount);
                _item.setRetryCount(_tmpRetryCount);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                _item.setErrorReason(_tmpErrorReason);
                final boolean _tmpToBeSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfToBeSynced);
                _tmpToBeSynced = _tmp_2 != 0;
                _item.setToBeSynced(_tmpToBeSynced);
                final long _tmpLastAttempt;
                _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
                _item.setLastAttempt(_tmpLastAttempt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose adId text equals the argument, or null when none matches.
     */
    @Override
    public EventTracker getEventTrackerByAdId(final String adId) {
        final String _sql = "SELECT * FROM EventTracker where adId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. Because adId = NULL is never true in SQLite, a null adId
        // always yields null from this method.
        if (adId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are resolved even when no row matched, so a table lacking any of these
            // columns throws here instead of returning null.
            final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
            final int _cursorIndexOfAdLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "adLocalId");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfEventTrackURL = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTrackURL");
            final int _cursorIndexOfEventTriggered = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTriggered");
            final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
            final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
            final EventTracker _result;
            // moveToFirst reads only the first match, and further rows with the same adId are
            // ignored. With no ORDER BY, SQLite decides which row comes first.
            if (_cursor.moveToFirst()) {
                _result = new EventTracker();
                final long _tmpLocalEventId;
                _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
                _result.setLocalEventId(_tmpLocalEventId);
                final long _tmpAdLocalId;
                _tmpAdLocalId = _cursor.getLong(_cursorIndexOfAdLocalId);
                _result.setAdLocalId(_tmpAdLocalId);
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _result.setAdId(_tmpAdId);
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _result.setCampaignId(_tmpCampaignId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _result.setEventName(_tmpEventName);
                final String _tmpEventTrackURL;
                if (_cursor.isNull(_cursorIndexOfEventTrackURL)) {
                    _tmpEventTrackURL = null;
                } else {
                    _tmpEventTrackURL = _cursor.getString(_cursorIndexOfEventTrackURL);
                }
                _result.setEventTrackURL(_tmpEventTrackURL);
                final boolean _tmpEventTriggered;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEventTriggered);
                _tmpEventTriggered = _tmp != 0;
                _result.setEventTriggered(_tmpEventTriggered);
                final boolean _tmpTracked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _tmpTracked = _tmp_1 != 0;
                _result.setTracked(_tmpTracked);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result.setTimeStamp(_tmpTimeStamp);
                final long _tmpRetryCount;
                _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount);
                _result.setRetryCount(_tmpRetryCount);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                _result.setErrorReason(_tmpErrorReason);
                final boolean _tmpToBeSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfToBeSynced);
                _tmpToBeSynced = _tmp_2 != 0;
                _result.setToBeSynced(_tmpToBeSynced);
                final long _tmpLastAttempt;
                _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
                _result.setLastAttempt(_tmpLastAttempt);
            } else {
                // No row was found, so callers must handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows that were triggered but neither tracked nor flagged toBeSynced, which is
     * disjoint from what getAllEventTrackers returns. For example, flags (triggered 1, tracked 0,
     * toBeSynced 0) match, while (1, 1, 0) and (1, 0, 1) do not.
     */
    @Override
    public List<EventTracker> getPendingTrackers() {
        // The flags are compared with literal 1 and 0, matching the 1/0 integers the insert and
        // update adapters write for booleans.
        final String _sql = "SELECT * FROM EventTracker WHERE eventTriggered = 1 AND tracked = 0 AND toBeSynced = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
            final int _cursorIndexOfAdLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "adLocalId");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfEventTrackURL = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTrackURL");
            final int _cursorIndexOfEventTriggered = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTriggered");
            final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
            final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
            // An empty table, or one with no pending rows, gives an empty list.
            final List<EventTracker> _result = new ArrayList<EventTracker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventTracker _item;
                _item = new EventTracker();
                final long _tmpLocalEventId;
                _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
                _item.setLocalEventId(_tmpLocalEventId);
                final long _tmpAdLocalId;
                _tmpAdLocalId = _cursor.getLong(_cursorIndexOfAdLocalId);
                _item.setAdLocalId(_tmpAdLocalId);
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _item.setEventName(_tmpEventName);
                final String _tmpEventTrackURL;
                if (_cursor.isNull(_cursorIndexOfEventTrackURL)) {
                    _tmpEventTrackURL = null;
                } else {
                    _tmpEventTrackURL = _cursor.getString(_cursorIndexOfEventTrackURL);
                }
                _item.setEventTrackURL(_tmpEventTrackURL);
                final boolean _tmpEventTriggered;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEventTriggered);
                _tmpEventTriggered = _tmp != 0;
                _item.setEventTriggered(_tmpEventTriggered);
                final boolean _tmpTracked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _tmpTracked = _tmp_1 != 0;
                _item.setTracked(_tmpTracked);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpRetryCount;
                _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount);
                _item.setRetryCount(_tmpRetryCount);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                _item.setErrorReason(_tmpErrorReason);
                final boolean _tmpToBeSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfToBeSynced);
                _tmpToBeSynced = _tmp_2 != 0;
                _item.setToBeSynced(_tmpToBeSynced);
                final long _tmpLastAttempt;
                _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
                _item.setLastAttempt(_tmpLastAttempt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one event by ad local id and event name together, and returns the first match or
     * null.
     */
    @Override
    public EventTracker getEventTrackerByAdLocalIdAndEventName(final long adLocalId,
                                                               final String eventName) {
        final String _sql = "SELECT * FROM EventTracker where adLocalId=? AND eventName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Arguments are bound by placeholder position, adLocalId to 1 and eventName to 2, so the
        // order must follow the ? marks in the SQL.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, adLocalId);
        _argIndex = 2;
        // As in getEventTrackerByAdId, a null eventName is compared with NULL and matches no row,
        // so the result is null.
        if (eventName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventName);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfLocalEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "localEventId");
            final int _cursorIndexOfAdLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "adLocalId");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
            final int _cursorIndexOfEventTrackURL = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTrackURL");
            final int _cursorIndexOfEventTriggered = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTriggered");
            final int _cursorIndexOfTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "tracked");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
            final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
            final int _cursorIndexOfLastAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempt");
            final EventTracker _result;
            // If the same pair is stored more than once, only the first row SQLite returns is
            // mapped.
            if (_cursor.moveToFirst()) {
                _result = new EventTracker();
                final long _tmpLocalEventId;
                _tmpLocalEventId = _cursor.getLong(_cursorIndexOfLocalEventId);
                _result.setLocalEventId(_tmpLocalEventId);
                final long _tmpAdLocalId;
                _tmpAdLocalId = _cursor.getLong(_cursorIndexOfAdLocalId);
                _result.setAdLocalId(_tmpAdLocalId);
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _result.setAdId(_tmpAdId);
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _result.setCampaignId(_tmpCampaignId);
                final String _tmpEventName;
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _tmpEventName = null;
                } else {
                    _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                }
                _result.setEventName(_tmpEventName);
                final String _tmpEventTrackURL;
                if (_cursor.isNull(_cursorIndexOfEventTrackURL)) {
                    _tmpEventTrackURL = null;
                } else {
                    _tmpEventTrackURL = _cursor.getString(_cursorIndexOfEventTrackURL);
                }
                _result.setEventTrackURL(_tmpEventTrackURL);
                final boolean _tmpEventTriggered;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEventTriggered);
                _tmpEventTriggered = _tmp != 0;
                _result.setEventTriggered(_tmpEventTriggered);
                final boolean _tmpTracked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfTracked);
                _tmpTracked = _tmp_1 != 0;
                _result.setTracked(_tmpTracked);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result.setTimeStamp(_tmpTimeStamp);
                final long _tmpRetryCount;
                _tmpRetryCount = _cursor.getLong(_cursorIndexOfRetryCount);
                _result.setRetryCount(_tmpRetryCount);
                final String _tmpErrorReason;
                if (_cursor.isNull(_cursorIndexOfErrorReason)) {
                    _tmpErrorReason = null;
                } else {
                    _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
                }
                _result.setErrorReason(_tmpErrorReason);
                final boolean _tmpToBeSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfToBeSynced);
                _tmpToBeSynced = _tmp_2 != 0;
                _result.setToBeSynced(_tmpToBeSynced);
                final long _tmpLastAttempt;
                _tmpLastAttempt = _cursor.getLong(_cursorIndexOfLastAttempt);
                _result.setLastAttempt(_tmpLastAttempt);
            } else {
                _result = null;
            }
            // The result is null when no row has both values.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
