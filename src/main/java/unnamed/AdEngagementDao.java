/*
 * Reads and writes AdEngagement rows through Room. Each query method builds a RoomSQLiteQuery,
 * runs it with DBUtil.query and copies each cursor row into a new AdEngagement. Writes run inside
 * a database transaction, using adapters created once in the constructor. Every method first calls
 * assertNotSuspendingTransaction, and every cursor and pooled query or statement is handed back in
 * a finally block, so an exception while mapping still frees them. Nullable columns become null
 * fields, mustValidate is stored as an integer flag, and adInAppContentList is stored as a string
 * decoded by IUTypeConverters.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class AdEngagementDao implements AdEngagementStore {
    /**
     * Database that every query and transaction runs on; the three adapters below are built
     * against this same instance.
     */
    public final RoomDatabase database;
    /**
     * Holds the INSERT OR ABORT statement used by insert, and is only used inside the transaction
     * opened there.
     */
    public final AdEngagementInsertAdapter insertAdapter;
    /**
     * Shared statement that deletes every row; it is acquired before each use and released
     * afterwards so later calls can reuse it.
     */
    public final DeleteAllAdEngagementsQuery deleteAllAdapter;
    /**
     * Shared statement with one id parameter, acquired and released around each deleteById call.
     */
    public final DeleteAdEngagementByIdQuery deleteByIdAdapter;

    @Override // unnamed.AdEngagementStore
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken from the shared adapter before the transaction starts, and the
        // finally block hands it back even if the delete throws.
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            // Success is marked only after the delete finishes, so an exception skips
            // setTransactionSuccessful and endTransaction rolls the delete back.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the delete succeeded; it commits only if success was marked, and
            // the statement is then returned to its adapter.
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
    }

    /**
     * Creates the adapters once, so every later call reuses the same shared statements and insert
     * adapter.
     */
    public AdEngagementDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new AdEngagementInsertAdapter(database);
        new AdEngagementDeleteAdapter(database);
        this.deleteAllAdapter = new DeleteAllAdEngagementsQuery(database);
        this.deleteByIdAdapter = new DeleteAdEngagementByIdQuery(database);
    }

    /**
     * Returns the first row whose adId matches, or null when none does. With no ORDER BY, SQLite
     * decides which of several matching rows comes first.
     */
    @Override // unnamed.AdEngagementStore
    public final AdEngagement getByAdId(long adId) {
        AdEngagement result;
        // There is one placeholder, bound as a long on the next line; acquire takes a pooled query
        // object that is released in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM adEngagement where adId=?", 1);
        query.bindLong(1, adId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name, so the mapping stays right whatever order SELECT *
            // returns them in; a missing column throws instead of yielding a bad index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startSendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startSending");
            int stopSendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stopSending");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int mustValidateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mustValidate");
            int adIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
            int adInAppContentListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adInAppContentList");
            int idAdEngamementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idAdEngamement");
            int typeElementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeElement");
            int backgroundUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundUrl");
            int backgroundColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
            int themeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeColor");
            int closeButtonPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "closeButtonPosition");
            int htmlUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "htmlUrl");
            // Only the first row is read; an empty result leaves result null.
            if (cursor.moveToFirst()) {
                AdEngagement engagement = new AdEngagement();
                engagement.setId(cursor.getLong(idIndex));
                engagement.setStartSending(cursor.isNull(startSendingIndex) ? null : Double.valueOf(cursor.getDouble(startSendingIndex)));
                engagement.setStopSending(cursor.isNull(stopSendingIndex) ? null : Double.valueOf(cursor.getDouble(stopSendingIndex)));
                engagement.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                // mustValidate is an integer flag: 0 maps to false, any other value such as 1 maps
                // to true, and NULL stays null.
                Integer mustValidate = cursor.isNull(mustValidateIndex) ? null : Integer.valueOf(cursor.getInt(mustValidateIndex));
                engagement.setMustValidate(mustValidate == null ? null : Boolean.valueOf(mustValidate.intValue() != 0));
                engagement.setAdId(cursor.getLong(adIdIndex));
                // The stored string, or null, is passed to the converter, which decides what a
                // null column becomes.
                engagement.setAdInAppContentList(IUTypeConverters.stringToInAppContent(cursor.isNull(adInAppContentListIndex) ? null : cursor.getString(adInAppContentListIndex)));
                engagement.setIdAdEngamement(cursor.isNull(idAdEngamementIndex) ? null : cursor.getString(idAdEngamementIndex));
                engagement.setTypeElement(cursor.getInt(typeElementIndex));
                engagement.setBackgroundUrl(cursor.isNull(backgroundUrlIndex) ? null : cursor.getString(backgroundUrlIndex));
                engagement.setBackgroundColor(cursor.isNull(backgroundColorIndex) ? null : cursor.getString(backgroundColorIndex));
                engagement.setThemeColor(cursor.isNull(themeColorIndex) ? null : cursor.getString(themeColorIndex));
                engagement.setCloseButtonPosition(cursor.isNull(closeButtonPositionIndex) ? null : cursor.getString(closeButtonPositionIndex));
                engagement.setHtmlUrl(cursor.isNull(htmlUrlIndex) ? null : cursor.getString(htmlUrlIndex));
                result = engagement;
            } else {
                result = null;
            }
            return result;
        } finally {
            // The cursor is closed and the query released both on return and on any exception from
            // the mapping above.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every engagement whose stopSending is strictly below time. For time 1000, a row with
     * stopSending 999.5 matches and one with 1000 does not.
     */
    @Override // unnamed.AdEngagementStore
    public final List<AdEngagement> getStoppingAfter(long time) {
        // Rows with a NULL stopSending never match, because comparing NULL with < gives NULL
        // rather than true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM adEngagement as e where e.stopSending<?", 1);
        query.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startSendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startSending");
            int stopSendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stopSending");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int mustValidateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mustValidate");
            int adIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
            int adInAppContentListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adInAppContentList");
            int idAdEngamementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idAdEngamement");
            int typeElementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeElement");
            int backgroundUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundUrl");
            int backgroundColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
            int themeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeColor");
            int closeButtonPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "closeButtonPosition");
            int htmlUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "htmlUrl");
            // Presized to the row count; the result is empty, never null, when no row matches.
            ArrayList<AdEngagement> list = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                AdEngagement engagement = new AdEngagement();
                engagement.setId(cursor.getLong(idIndex));
                engagement.setStartSending(cursor.isNull(startSendingIndex) ? null : Double.valueOf(cursor.getDouble(startSendingIndex)));
                engagement.setStopSending(cursor.isNull(stopSendingIndex) ? null : Double.valueOf(cursor.getDouble(stopSendingIndex)));
                engagement.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                Integer mustValidate = cursor.isNull(mustValidateIndex) ? null : Integer.valueOf(cursor.getInt(mustValidateIndex));
                engagement.setMustValidate(mustValidate == null ? null : Boolean.valueOf(mustValidate.intValue() != 0));
                engagement.setAdId(cursor.getLong(adIdIndex));
                engagement.setAdInAppContentList(IUTypeConverters.stringToInAppContent(cursor.isNull(adInAppContentListIndex) ? null : cursor.getString(adInAppContentListIndex)));
                engagement.setIdAdEngamement(cursor.isNull(idAdEngamementIndex) ? null : cursor.getString(idAdEngamementIndex));
                engagement.setTypeElement(cursor.getInt(typeElementIndex));
                engagement.setBackgroundUrl(cursor.isNull(backgroundUrlIndex) ? null : cursor.getString(backgroundUrlIndex));
                engagement.setBackgroundColor(cursor.isNull(backgroundColorIndex) ? null : cursor.getString(backgroundColorIndex));
                engagement.setThemeColor(cursor.isNull(themeColorIndex) ? null : cursor.getString(themeColorIndex));
                engagement.setCloseButtonPosition(cursor.isNull(closeButtonPositionIndex) ? null : cursor.getString(closeButtonPositionIndex));
                engagement.setHtmlUrl(cursor.isNull(htmlUrlIndex) ? null : cursor.getString(htmlUrlIndex));
                list.add(engagement);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Finds the highest-priority startup engagement for one ad that is live at now, or returns
     * null if there is none.
     */
    @Override // unnamed.AdEngagementStore
    public final AdEngagement getStartupEngagement(double now, long adId) {
        // A row qualifies when its display option has startup=1, startSending <= now <
        // stopSending, and its ad has showNotification=1 and adStatus 'READY'. For now 50, a
        // window from 50 to 60 qualifies but one from 40 to 50 does not. An engagement with
        // several startup display options appears once per option, and ORDER BY priority DESC puts
        // the highest-priority row first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT e.id, e.startSending, e.stopSending, e.name, e.mustValidate, e.adId, e.adInAppContentList, e.idAdEngamement, e.typeElement, e.backgroundUrl, e.backgroundColor, e.themeColor, e.closeButtonPosition, e.htmlUrl FROM AdEngagement  as e INNER JOIN AdDisplayOption as d ON e.id= d.adEngagementId INNER JOIN Ad as a ON e.adId = a.id WHERE d.startup=1 AND e.startSending<=? AND e.stopSending>? AND a.showNotification=1 AND a.adStatus='READY' AND e.adId=? ORDER BY d.priority DESC", 3);
        // now fills both window placeholders, so start and stop are compared with the same
        // instant.
        query.bindDouble(1, now);
        query.bindDouble(2, now);
        query.bindLong(3, adId);
        this.database.assertNotSuspendingTransaction();
        AdEngagement result = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are read by position 0 to 13, matching the explicit SELECT list; reordering
            // that list means renumbering these reads.
            if (cursor.moveToFirst()) {
                AdEngagement engagement = new AdEngagement();
                engagement.setId(cursor.getLong(0));
                engagement.setStartSending(cursor.isNull(1) ? null : Double.valueOf(cursor.getDouble(1)));
                engagement.setStopSending(cursor.isNull(2) ? null : Double.valueOf(cursor.getDouble(2)));
                engagement.setName(cursor.isNull(3) ? null : cursor.getString(3));
                Integer mustValidate = cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4));
                engagement.setMustValidate(mustValidate == null ? null : Boolean.valueOf(mustValidate.intValue() != 0));
                engagement.setAdId(cursor.getLong(5));
                engagement.setAdInAppContentList(IUTypeConverters.stringToInAppContent(cursor.isNull(6) ? null : cursor.getString(6)));
                engagement.setIdAdEngamement(cursor.isNull(7) ? null : cursor.getString(7));
                engagement.setTypeElement(cursor.getInt(8));
                engagement.setBackgroundUrl(cursor.isNull(9) ? null : cursor.getString(9));
                engagement.setBackgroundColor(cursor.isNull(10) ? null : cursor.getString(10));
                engagement.setThemeColor(cursor.isNull(11) ? null : cursor.getString(11));
                engagement.setCloseButtonPosition(cursor.isNull(12) ? null : cursor.getString(12));
                engagement.setHtmlUrl(cursor.isNull(13) ? null : cursor.getString(13));
                result = engagement;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns all engagements live at now that have a startup display option and whose ad is READY
     * with showNotification=0, highest display priority first.
     */
    @Override // unnamed.AdEngagementStore
    public final List<AdEngagement> getNotificationEngagements(double now) {
        // Unlike getStartupEngagement, there is no adId filter and showNotification must be 0. An
        // engagement with several startup display options is returned once per option.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT e.id, e.startSending, e.stopSending, e.name, e.mustValidate, e.adId, e.adInAppContentList, e.idAdEngamement, e.typeElement, e.backgroundUrl, e.backgroundColor, e.themeColor, e.closeButtonPosition, e.htmlUrl FROM AdEngagement as e INNER JOIN Ad as a ON e.adId = a.id INNER JOIN AdDisplayOption as d ON e.id= d.adEngagementId WHERE d.startup=1 AND e.startSending<=? AND e.stopSending>? AND a.showNotification=0 AND a.adStatus='READY' ORDER BY d.priority DESC", 2);
        query.bindDouble(1, now);
        query.bindDouble(2, now);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Gives an empty list, never null, when nothing is live.
            ArrayList<AdEngagement> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AdEngagement engagement = new AdEngagement();
                engagement.setId(cursor.getLong(0));
                engagement.setStartSending(cursor.isNull(1) ? null : Double.valueOf(cursor.getDouble(1)));
                engagement.setStopSending(cursor.isNull(2) ? null : Double.valueOf(cursor.getDouble(2)));
                engagement.setName(cursor.isNull(3) ? null : cursor.getString(3));
                Integer mustValidate = cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4));
                engagement.setMustValidate(mustValidate == null ? null : Boolean.valueOf(mustValidate.intValue() != 0));
                engagement.setAdId(cursor.getLong(5));
                engagement.setAdInAppContentList(IUTypeConverters.stringToInAppContent(cursor.isNull(6) ? null : cursor.getString(6)));
                engagement.setIdAdEngamement(cursor.isNull(7) ? null : cursor.getString(7));
                engagement.setTypeElement(cursor.getInt(8));
                engagement.setBackgroundUrl(cursor.isNull(9) ? null : cursor.getString(9));
                engagement.setBackgroundColor(cursor.isNull(10) ? null : cursor.getString(10));
                engagement.setThemeColor(cursor.isNull(11) ? null : cursor.getString(11));
                engagement.setCloseButtonPosition(cursor.isNull(12) ? null : cursor.getString(12));
                engagement.setHtmlUrl(cursor.isNull(13) ? null : cursor.getString(13));
                list.add(engagement);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts one engagement and returns the row id reported by the insert adapter.
     */
    @Override // unnamed.AdEngagementStore
    public final long insert(AdEngagement adEngagement) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert conflicts, OR ABORT makes it throw; the exception skips
            // setTransactionSuccessful and the finally block rolls the transaction back.
            long id = this.insertAdapter.insertAndReturnId(adEngagement);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row with this id. An id with no row deletes nothing and raises no error, since
     * the affected-row count is ignored.
     */
    @Override // unnamed.AdEngagementStore
    public final void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdAdapter.acquire();
        // The id is bound before the transaction begins, and the statement is released in finally
        // whatever happens.
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdAdapter.release(statement);
        }
    }
}
