/*
 * Gives Room access to AdDisplayOption rows: one insert, a delete-all, a delete by adEngagementId,
 * and a lookup by adEngagementId. Each write runs inside a database transaction that is marked
 * successful only after its statement completes, so an exception leaves it unmarked when
 * endTransaction runs. The delete statements come from shared statement holders that are released
 * after each use. The lookup turns the first matching cursor row into an AdDisplayOption, decoding
 * text columns through IUTypeConverters, which the insertion adapter also uses to encode them.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AdDisplayOption;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class AdDisplayOptionDao_Impl implements AdDisplayOptionDao {

    /**
     * Database that all statements and transactions run against; every method first asserts it is
     * not inside a suspending transaction.
     */
    public final RoomDatabase __db;

    /**
     * Reusable holder for the delete-all statement, acquired and released around each deleteAll
     * call.
     */
    public final DeleteAllAdapter deleteAllAdapter;

    /**
     * Reusable holder for the delete-by-engagement statement, whose single placeholder is bound on
     * each call.
     */
    public final DeleteByEngagementAdapter deleteByEngagementAdapter;

    /**
     * Binds an entity's fields into the insert statement and executes it.
     */
    public final InsertionAdapter __insertionAdapterOfAdDisplayOption;

    public AdDisplayOptionDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdDisplayOption = new InsertionAdapter(__db);
        new DeletionAdapter(__db);
        this.deleteAllAdapter = new DeleteAllAdapter(__db);
        this.deleteByEngagementAdapter = new DeleteByEngagementAdapter(__db);
    }

    @Override
    public void insert(final AdDisplayOption adDisplayOption) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdDisplayOption.insert(adDisplayOption);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally after
        // endTransaction, so the holder can hand it out again even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public void deleteByEngagementId(final long adEngagementId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByEngagementAdapter.acquire();
        // The statement has one placeholder, so index 1 receives the engagement id.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, adEngagementId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteByEngagementAdapter.release(_stmt);
        }
    }

    @Override
    public AdDisplayOption getByEngagementId(final long engagementId) {
        final String _sql = "SELECT * FROM AdDisplayOption where adEngagementId=?";
        // The query is acquired with room for one bound argument, matching its single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, engagementId);
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if its column is missing from the result, so a schema without any
            // of these twelve columns fails here rather than returning a partial object.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStartup = CursorUtil.getColumnIndexOrThrow(_cursor, "startup");
            final int _cursorIndexOfInAppEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppEvents");
            final int _cursorIndexOfDaysAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "daysAndTime");
            final int _cursorIndexOfTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "timeout");
            final int _cursorIndexOfDisallowedViews = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowedViews");
            final int _cursorIndexOfDisallowedTags = CursorUtil.getColumnIndexOrThrow(_cursor, "disallowedTags");
            final int _cursorIndexOfPoiIds = CursorUtil.getColumnIndexOrThrow(_cursor, "poiIds");
            final int _cursorIndexOfLimits = CursorUtil.getColumnIndexOrThrow(_cursor, "limits");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfAdEngagementId = CursorUtil.getColumnIndexOrThrow(_cursor, "adEngagementId");
            final AdDisplayOption _result;
            // Only the first matching row is used; with no match the method returns null instead
            // of an empty object.
            if(_cursor.moveToFirst()) {
                _result = new AdDisplayOption();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Boolean _tmpStartup;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfStartup)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfStartup);
                }
                // The stored integer maps back to a Boolean: SQL NULL stays null, 0 gives false,
                // and any other value gives true, so 1 and 2 both read as true.
                _tmpStartup = _tmp == null ? null : _tmp != 0;
                _result.setStartup(_tmpStartup);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfInAppEvents)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfInAppEvents);
                }
                _result.setInAppEvents(IUTypeConverters.stringToInAppEvents(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDaysAndTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDaysAndTime);
                }
                _result.setDaysAndTime(IUTypeConverters.stringToDaysAndTime(_tmp_2));
                final Integer _tmpTimeout;
                if (_cursor.isNull(_cursorIndexOfTimeout)) {
                    _tmpTimeout = null;
                } else {
                    _tmpTimeout = _cursor.getInt(_cursorIndexOfTimeout);
                }
                _result.setTimeout(_tmpTimeout);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDisallowedViews)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfDisallowedViews);
                }
                // Disallowed views, disallowed tags, poiIds and categories are all decoded with
                // the same converter as inAppEvents.
                _result.setDisallowedViews(IUTypeConverters.stringToInAppEvents(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDisallowedTags)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfDisallowedTags);
                }
                _result.setDisallowedTags(IUTypeConverters.stringToInAppEvents(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfPoiIds)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPoiIds);
                }
                _result.setPoiIds(IUTypeConverters.stringToInAppEvents(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfLimits)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfLimits);
                }
                _result.setLimits(IUTypeConverters.stringToLimits(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfCategories);
                }
                _result.setCategories(IUTypeConverters.stringToInAppEvents(_tmp_7));
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority)) {
                    _tmpPriority = null;
                } else {
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                _result.setPriority(_tmpPriority);
                final long _tmpAdEngagementId;
                // Like id, this column is read as a primitive without an isNull check.
                _tmpAdEngagementId = _cursor.getLong(_cursorIndexOfAdEngagementId);
                _result.setAdEngagementId(_tmpAdEngagementId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
