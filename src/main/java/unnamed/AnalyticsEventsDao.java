/*
 * Implements the analytics event store on a Room database: it inserts one event, deletes every row
 * or only the rows with one ad id, and reads the rows for one ad id back into AnalyticsEvents
 * objects. Each write first checks that it is not inside a suspending transaction, then runs in
 * its own transaction. That transaction is marked successful only after the statement returns, so
 * a thrown exception ends it without committing. The delete methods borrow a compiled statement
 * from a shared statement holder and hand it back in finally; the read takes a pooled query object
 * and releases it together with its cursor.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsEventsDao implements AnalyticsEventsStore{

    /**
     * Every adapter and shared statement is bound to this database, and every transaction here
     * begins and ends on it.
     */
    public final androidx.room.RoomDatabase database;

    /**
     * Builds and binds the eight-column insert; only insert uses it.
     */
    public final AnalyticsEventsInsertAdapter insertAdapter;

    public final DeleteAllStatement deleteAllStatement;

    public final DeleteByAdIdStatement deleteByAdIdStatement;

    /**
     * The deletion and update adapters are constructed but not kept, while the two shared
     * statements are kept so their compiled SQL is reused across calls.
     */
    public AnalyticsEventsDao(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AnalyticsEventsInsertAdapter(database);
        new AnalyticsEventsDeleteAdapter(database);
        new AnalyticsEventsUpdateAdapter(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.deleteByAdIdStatement = new DeleteByAdIdStatement(database);
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to its holder even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Without this call endTransaction rolls the work back, so the delete is committed
            // only when executeUpdateDelete returned normally.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public final long insert(AnalyticsEvents element) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id; because the SQL is INSERT OR ABORT, a constraint conflict
            // throws here and no id is returned.
            long xtest = this.insertAdapter.insertAndReturnId(element);
            this.database.setTransactionSuccessful();
            // Returning inside try still runs finally, which commits because the transaction was
            // already marked successful.
            return xtest;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByAdId(String adId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByAdIdStatement.acquire();
        // Parameter 1 is the adId placeholder; a null argument is bound as SQL NULL instead of
        // being passed to bindString.
        if (adId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, adId);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAdIdStatement.release(stmt);
        }
    }

    @Override
    public final List<AnalyticsEvents> getByAdId(String adId) {
        // Pooled query with one argument slot, which must be bound before DBUtil.query runs it.
        RoomSQLiteQuery xtest = RoomSQLiteQuery.acquire("SELECT * FROM AnalyticsEvents where adId=?", 1);
        if (adId == null) {
            xtest.bindNull(1);
        } else {
            xtest.bindString(1, adId);
        }
        this.database.assertNotSuspendingTransaction();
        // false asks for the cursor as returned, without copying it; null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.database, xtest, false, null);
        try {
            // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow
            // throws if a column is missing from the result.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "campaignId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "typeAnalyticEvents");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "param1");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "param2");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "param3");
            // Capacity is the row count, so a query with no matching rows returns an empty list,
            // never null.
            ArrayList<AnalyticsEvents> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AnalyticsEvents _item = new AnalyticsEvents();
                // Each text column is checked with isNull first so that SQL NULL becomes a null
                // field on the entity.
                if (cursor.isNull(columnIndexOrThrow)) {
                    _item.setCampaignId(null);
                } else {
                    _item.setCampaignId(cursor.getString(columnIndexOrThrow));
                }
                if (cursor.isNull(columnIndexOrThrow2)) {
                    _item.setAdId(null);
                } else {
                    _item.setAdId(cursor.getString(columnIndexOrThrow2));
                }
                if (cursor.isNull(columnIndexOrThrow3)) {
                    _item.setTypeAnalyticEvents(null);
                } else {
                    _item.setTypeAnalyticEvents(cursor.getString(columnIndexOrThrow3));
                }
                // timestamp is read as a long with no null check, matching the insert adapter,
                // which binds it with bindLong.
                _item.setTimestamp(cursor.getLong(columnIndexOrThrow4));
                if (cursor.isNull(columnIndexOrThrow5)) {
                    _item.setTag(null);
                } else {
                    _item.setTag(cursor.getString(columnIndexOrThrow5));
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    _item.setParam1(null);
                } else {
                    _item.setParam1(cursor.getString(columnIndexOrThrow6));
                }
                if (cursor.isNull(columnIndexOrThrow7)) {
                    _item.setParam2(null);
                } else {
                    _item.setParam2(cursor.getString(columnIndexOrThrow7));
                }
                if (cursor.isNull(columnIndexOrThrow8)) {
                    _item.setParam3(null);
                } else {
                    _item.setParam3(cursor.getString(columnIndexOrThrow8));
                }
                arrayList.add(_item);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query object returns to the pool, on success and on
            // exceptions alike.
            cursor.close();
            xtest.release();
        }
    }

}
