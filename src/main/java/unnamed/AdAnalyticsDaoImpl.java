/*
 * Implements the AdAnalytics data-access interface on a Room database. Writes use three entity
 * adapters and two shared delete statements, and each write runs inside its own transaction that
 * commits only if the statement finishes without throwing. Reads bind any arguments to a pooled
 * query and run it through DBUtil.query. They look up all 35 column indexes by name and copy each
 * cursor row into a new AdAnalytics object through its setters, turning integer flags into
 * booleans and status text into a status through IUTypeConverters. Every read closes its cursor
 * and releases its query in a finally block, and the helpers held in fields are built once in the
 * constructor and shared by all calls on this instance.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set once in the constructor, so an instance is ready as soon as it is
 * built. The methods differ only in their SQL and bound arguments; the transaction and cursor
 * handling is repeated per call rather than shared.
 */
public final class AdAnalyticsDaoImpl implements AdAnalyticsDao {
  /**
   * The database every helper and query here runs against. The write methods open, mark and end
   * transactions on it directly, so it has to be the same instance the adapters and shared
   * statements were built with, or the writes would run outside the transactions opened here.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT covering all 35 columns; only insert uses it, reading the new rowid
   * back from it.
   */
  public final AdAnalyticsInsertionAdapter __insertionAdapterOfAdAnalytics;

  /**
   * Deletes by id alone, so only the entity's getId() matters to it; only delete uses it.
   */
  public final AdAnalyticsDeletionAdapter __deletionAdapterOfAdAnalytics;

  /**
   * Rewrites every column of the row whose id matches the entity; only update uses it.
   */
  public final AdAnalyticsUpdateAdapter __updateAdapterOfAdAnalytics;

  /**
   * Shared statement with no placeholders, used by deleteAll; each call acquires it and hands it
   * back so the compiled DELETE can be reused.
   */
  public final AdAnalyticsDeleteAllQuery __preparedStmtOfDeleteAll;

  /**
   * Shared statement with one placeholder, used by deleteByAdId; each call binds position 1 before
   * executing it.
   */
  public final AdAnalyticsDeleteByAdIdQuery __preparedStmtOfDeleteByAdId;

  /**
   * Every helper receives the same database, so all writes from this instance share its connection
   * and transaction state. Nothing is executed against the database while constructing.
   */
  public AdAnalyticsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdAnalytics = new AdAnalyticsInsertionAdapter(__db);
    this.__deletionAdapterOfAdAnalytics = new AdAnalyticsDeletionAdapter(__db);
    this.__updateAdapterOfAdAnalytics = new AdAnalyticsUpdateAdapter(__db);
    this.__preparedStmtOfDeleteAll = new AdAnalyticsDeleteAllQuery(__db);
    this.__preparedStmtOfDeleteByAdId = new AdAnalyticsDeleteByAdIdQuery(__db);
    // the delete-by-status statement is built but never kept or used
    new AdAnalyticsDeleteByStatusQuery(__db);
  }

  /**
   * Inserts one row and returns the SQLite rowid of the new row. Because the adapter uses INSERT
   * OR ABORT, a constraint conflict such as an id that already exists throws instead of replacing
   * the old row. The exception skips setTransactionSuccessful, so endTransaction rolls the insert
   * back and the exception reaches the caller. An entity with id 0 is sent as NULL through the
   * adapter's nullif, so the table assigns the key: a fresh object with id 0 gets a new id back,
   * while an object with id 7 is stored as 7, or fails if 7 is taken.
   */
  @Override
  public long insert(AdAnalytics adAnalytics) {
    // Room's check that throws if this blocking call is made from a coroutine context that
    // inherited a suspending transaction. It comes first so the misuse is reported before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Starting the transaction before the adapter call means a failed insert leaves nothing
    // behind. If the caller already holds a transaction on this database, this one nests inside
    // it, and the outer transaction decides the final commit.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds every field of the entity into the shared INSERT, executes it and
      // returns the rowid. The value is kept in a local so it can be returned after the
      // transaction is marked successful.
      long _result = __insertionAdapterOfAdAnalytics.insertAndReturnId(adAnalytics);
      // Reached only when the insert did not throw, so only a completed insert is ever marked for
      // commit.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both normal return and exception. Without the success mark it rolls back. Leaving
      // it out would keep the connection inside an open transaction for every later call.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals adAnalytics.getId(); every other field of the object is
   * ignored, so even an out-of-date copy deletes the current row with that id. If no row has that
   * id, nothing changes and no error is raised. The number of rows removed is not reported to the
   * caller.
   */
  @Override
  public void delete(AdAnalytics adAnalytics) {
    // Same guard as in insert: it must run before beginTransaction so a misuse fails without
    // leaving a transaction open.
    __db.assertNotSuspendingTransaction();
    // Opening a transaction for a single-row delete gives the same all-or-nothing rule as the
    // other writes and lets the delete join a transaction the caller already holds.
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the adapter's DELETE ... WHERE id = ? and executes it;
      // the affected-row count it returns is discarded here, so a delete that matched nothing
      // looks the same as one that matched.
      __deletionAdapterOfAdAnalytics.handle(adAnalytics);
      // Marked only after the delete returned, so an exception from the statement leaves the
      // transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction so the connection is not left inside it, whether the delete
      // succeeded or threw.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all 35 columns of the row whose id matches the entity's id with the entity's
   * current values. Fields the caller left at their defaults are written too, so passing a partly
   * filled object erases stored values such as error reasons or the geofence tag. If no row has
   * that id, zero rows change and nothing signals it. Under UPDATE OR ABORT a constraint violation
   * throws, which skips the success mark and rolls the transaction back.
   */
  @Override
  public void update(AdAnalytics adAnalytics) {
    // Same coroutine-transaction guard as the other writes, placed before the transaction begins.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the whole-row rewrite atomic: either all 35 columns take the new
    // values or, on failure, none do.
    __db.beginTransaction();
    try {
      // handle binds the entity's id both as the new value of id and as the WHERE argument, so
      // this call can never move a row to a different key. The affected-row count it returns is
      // ignored.
      __updateAdapterOfAdAnalytics.handle(adAnalytics);
      // Only a statement that completed without throwing is marked for commit.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case; without the success mark this rolls the update back.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row from the AdAnalytics table with one DELETE inside a transaction. An empty
   * table is not an error; the statement simply deletes nothing.
   */
  @Override
  public void deleteAll() {
    // Guard against calling this blocking method from a context holding a suspending transaction;
    // checked before the shared statement is taken.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and handed back only after
    // endTransaction. That way it is not released for reuse while this call may still be executing
    // it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The transaction begins after acquiring, so a failure inside acquire leaves no transaction to
    // end.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed; the count is dropped, so callers
      // cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      // Reached only when the delete did not throw, so the commit covers a completed statement
      // only.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before releasing the statement, keeping the statement reserved until
      // its work is committed or rolled back.
      __db.endTransaction();
      // Hands the statement back so the next acquire can reuse the compiled DELETE. It sits in
      // finally so that an exception from the delete does not leave the statement marked as in
      // use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row whose adId equals the argument exactly. Several rows can match, because
   * nothing in this code makes adId unique; each is removed in one statement. A null argument is
   * bound as SQL NULL, and adId=NULL is never true in SQL, so null deletes nothing at all. It does
   * not delete the rows whose adId is null.
   */
  @Override
  public void deleteByAdId(String adId) {
    // Same guard as the other writes; it runs before the shared statement is taken or bound.
    __db.assertNotSuspendingTransaction();
    // The acquired statement is shared with later calls, so the binding below is done on every
    // call for the current adId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAdId.acquire();
    // SQLite numbers placeholders from 1, and this DELETE has only one.
    int _argIndex = 1;
    // bindString does not accept null, so a null adId needs its own bindNull branch. Both branches
    // fill position 1, so the statement never runs with the argument unset.
    if (adId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adId);
    }
    // Binding is done before the transaction begins; only the execute and the success mark are
    // inside it.
    __db.beginTransaction();
    try {
      // The count of deleted rows, which may be 0 or several, is discarded.
      _stmt.executeUpdateDelete();
      // Marked only when the delete completed, so an exception rolls back every row it touched.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, then the statement is handed back, matching the order in
      // deleteAll.
      __db.endTransaction();
      // Returning the statement in finally keeps it reusable even when the delete throws.
      __preparedStmtOfDeleteByAdId.release(_stmt);
    }
  }

  /**
   * Reads every row of the table into a new list. The SQL has no ORDER BY, so the list follows
   * whatever order SQLite returns and callers must not rely on it. An empty table gives an empty
   * list, never null. Each row becomes a fresh AdAnalytics filled through its setters, so changing
   * the returned objects does not touch the database until they are passed to update.
   */
  @Override
  public List<AdAnalytics> getAll() {
    // The query has no WHERE clause, so every row of the table is copied into memory at once.
    final String _sql = "SELECT * FROM adAnalytics";
    // Takes a pooled query object sized for 0 arguments. It goes back to the pool through
    // release() in finally, and the object must not be used after that point.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs before the query executes, so a misuse fails without opening a cursor.
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the SELECT on the database. false asks for the cursor as returned, without
    // copying it first, and null passes no cancellation signal, so the call cannot be cancelled
    // midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop, not for every row.
      // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent from
      // the result, and the finally block still closes the cursor. These 35 names must stay in
      // step with the columns written by the insertion and update adapters.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // getCount() pre-sizes the list to the number of rows, so adding never has to grow it; for
      // an empty table the capacity is 0 and the loop below never runs.
      final List<AdAnalytics> _result = new ArrayList<AdAnalytics>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row 0, and the
      // loop stops once it returns false after the last row.
      while (_cursor.moveToNext()) {
        final AdAnalytics _item;
        // A new object per row means no two list entries share state; the setters below fill every
        // mapped column, so nothing is left at the object's own defaults except as the stored
        // values dictate.
        _item = new AdAnalytics();
        final long _tmpId;
        // id and aid are read as plain longs with no null check; on the platform's cursor a NULL
        // in such a column reads as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _item.setAid(_tmpAid);
        final String _tmpAdId;
        // Text columns test isNull first so a SQL NULL becomes a Java null instead of depending on
        // getString's handling of NULL. The same check guards campaignId, both error reasons,
        // closeMethod, geofenceTag, additionalAnalytics and status.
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Flags are stored as integers and any nonzero value reads as true: 1 gives true, 0 gives
        // false, and a stored 2 would also give true. The adapters write only 1 or 0, so values
        // they wrote round-trip unchanged.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _item.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _item.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _item.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _item.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // videoPercentage was written with bindDouble from a float. Reading it back with getFloat
        // narrows it to the same float, so a stored 0.75f returns exactly 0.75f.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _item.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _item.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _item.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _item.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _item.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _item.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // The epoch and time columns are copied as raw longs. Nothing here converts or checks
        // their units, so they come back exactly as the writer stored them.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _item.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _item.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _item.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _item.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _item.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _item.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _item.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _item.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _item.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _item.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _item.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _item.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _item.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _item.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        // toBeSynced is read with the same nonzero test as the other flags, so the value seen here
        // agrees with getUnsynced's toBeSynced=1 filter whenever the stored value is 0 or 1.
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _item.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        // updateTimeStamp is copied as stored; this method neither sets nor refreshes it on read.
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _item.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _item.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        // additionalAnalytics is kept as the raw stored text; any structure inside it is left for
        // the caller to parse.
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _item.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // status is stored as text and turned back into a status by the shared converter, the
        // inverse of analyticsStatusToString used by the adapters. A NULL column hands null to the
        // converter.
        _item.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
        // Rows are appended in cursor order, so the list order is exactly the order SQLite
        // produced.
        _result.add(_item);
      }
      // Returned only after every row has been mapped. If any read in the loop throws, the partly
      // filled list is discarded and the exception propagates after finally has run.
      return _result;
    } finally {
      // Closing the cursor frees its buffered rows; it happens whether the method returns normally
      // or throws.
      _cursor.close();
      // Returns the pooled query object for reuse. It comes after close so the cursor is gone
      // before its query can be handed to another caller.
      _statement.release();
    }
  }

  /**
   * Returns the first row whose adId equals the argument exactly, or null when none match. When
   * several rows share the adId only one is returned, and because the SQL has no ORDER BY, which
   * one is not fixed. A null argument binds SQL NULL, adId=NULL is never true, so null always
   * gives a null result even if rows with a null adId exist.
   */
  @Override
  public AdAnalytics getByAdId(String adId) {
    // Exact equality, unlike getByAdIdLike: wildcard characters in the argument are compared
    // literally here.
    final String _sql = "SELECT * FROM adAnalytics WHERE adId=?";
    // The pooled query is sized for one argument to match the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholder positions start at 1.
    int _argIndex = 1;
    // bindString does not accept null, hence the separate bindNull branch; either way position 1
    // is bound before the query runs.
    if (adId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adId);
    }
    // The guard runs only after binding, but still before any database access.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT without copying the cursor and with no cancellation signal, as in getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before the single row is read; a missing column throws
      // before any object is built, and finally still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final AdAnalytics _result;
      // moveToFirst returns false for an empty cursor, and that is the only way to the null
      // result. Rows after the first, if any, are never read.
      if (_cursor.moveToFirst()) {
        // The object is created only when a row exists, so a miss costs no allocation.
        _result = new AdAnalytics();
        final long _tmpId;
        // The row's own id is copied, so the returned object can later be passed to update or
        // delete to act on this same row.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _result.setAid(_tmpAid);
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Flags are read as integers and any nonzero value becomes true; 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _result.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _result.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _result.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _result.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _result.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // The float written through bindDouble is narrowed back with getFloat, giving the same
        // float value the insert stored.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _result.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _result.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _result.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _result.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _result.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _result.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // Time columns are copied as raw longs, with no null branch and no unit conversion.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _result.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _result.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _result.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _result.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _result.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _result.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _result.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _result.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _result.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _result.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _result.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _result.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _result.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _result.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _result.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _result.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _result.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _result.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _result.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // The stored status text goes back through the shared converter; a NULL column passes null
        // to it.
        _result.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
      } else {
        // The null result for a miss is assigned explicitly so the final local is set on both
        // paths.
        _result = null;
      }
      // Either a fully mapped object or null; there is no partly filled result.
      return _result;
    } finally {
      // The cursor is closed in every case, including when column lookup or mapping throws.
      _cursor.close();
      // The pooled query goes back to the pool after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns every row whose toBeSynced column holds exactly 1, in no fixed order. The table is
   * written AdAnalytics here and adAnalytics in the other reads, and SQLite treats both as the
   * same table since identifiers ignore case. The adapters write only 1 or 0 for this flag, so for
   * rows they saved this returns exactly the rows the mapping reports as toBeSynced true. A stored
   * 2 would map to true but fail the equality test here. An empty result gives an empty list.
   */
  @Override
  public List<AdAnalytics> getUnsynced() {
    // The flag value is fixed in the SQL itself, so nothing needs binding.
    final String _sql = "SELECT * FROM AdAnalytics WHERE toBeSynced=1";
    // The pooled query is sized for 0 arguments to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs, as in the other reads.
    __db.assertNotSuspendingTransaction();
    // Runs the filtered SELECT; the filtering happens in SQLite, not in the loop below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before reading any row; every read must resolve all 35
      // names even though only one column was used in the filter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized from the cursor's row count; for no unsynced rows the loop never runs and an
      // empty list is returned.
      final List<AdAnalytics> _result = new ArrayList<AdAnalytics>(_cursor.getCount());
      // Walks the filtered rows from the first to the last.
      while (_cursor.moveToNext()) {
        final AdAnalytics _item;
        _item = new AdAnalytics();
        final long _tmpId;
        // The row id is copied so the caller can update the same row afterwards, for example to
        // clear toBeSynced by passing the object to update.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _item.setAid(_tmpAid);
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Nonzero integers read as true, 0 as false.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _item.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _item.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _item.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _item.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // getFloat returns the same float that was written as a double.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _item.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _item.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _item.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _item.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _item.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _item.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _item.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _item.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _item.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _item.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _item.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _item.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        // notificationAction is a flag like the others and follows the same nonzero rule.
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _item.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _item.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _item.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _item.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _item.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _item.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _item.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _item.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        // Every row returned here reads toBeSynced as true, since the filter already required the
        // stored value to be 1.
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _item.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _item.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _item.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _item.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // Status text is converted back by the shared converter; a NULL status passes null in.
        _item.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
        // Rows are appended in cursor order.
        _result.add(_item);
      }
      // The list is returned only after the loop finishes; an exception midway discards it.
      return _result;
    } finally {
      // Closed in every case, so an exception during mapping does not leave the cursor open.
      _cursor.close();
      // Returned to the pool once the cursor is gone.
      _statement.release();
    }
  }

  /**
   * Returns every row whose status column equals the given text; the aid column plays no part in
   * the query. The argument is compared with the stored text, so it has to match the form
   * analyticsStatusToString writes, including case. A null argument matches nothing, because
   * status=NULL is never true, and gives an empty list.
   */
  @Override
  public List<AdAnalytics> getByAidAndStatus(final String status) {
    // Plain equality on the stored text; no conversion from a status value is applied to the
    // argument.
    final String _sql = "SELECT * FROM adAnalytics WHERE status=?";
    // Sized for the single status placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument gets bindNull since bindString does not accept null; the query then returns
    // no rows.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // The guard is checked after binding but before any database work.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT with the status bound; rows are filtered in SQLite.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 35 indexes are resolved before the loop; a missing column throws
      // IllegalArgumentException and finally still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the number of matching rows.
      final List<AdAnalytics> _result = new ArrayList<AdAnalytics>(_cursor.getCount());
      // One new AdAnalytics per matching row, in cursor order.
      while (_cursor.moveToNext()) {
        final AdAnalytics _item;
        _item = new AdAnalytics();
        final long _tmpId;
        // The row id is copied so the object can later target this exact row in update or delete.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _item.setAid(_tmpAid);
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Any nonzero stored integer reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _item.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _item.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _item.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _item.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // The stored float comes back unchanged through getFloat.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _item.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _item.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _item.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _item.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _item.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _item.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // Epoch and time values are copied as raw longs.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _item.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _item.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _item.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _item.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _item.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _item.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _item.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _item.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _item.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _item.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _item.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _item.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _item.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _item.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        // toBeSynced follows the same nonzero rule as every flag.
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _item.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _item.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _item.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _item.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // status goes back through the converter; for every row returned here the stored text
        // equals the argument, so the converter sees the same text each time.
        _item.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
        // Appended in cursor order.
        _result.add(_item);
      }
      // Returned only once all rows are mapped.
      return _result;
    } finally {
      // Always closed, whether mapping succeeded or threw.
      _cursor.close();
      // The pooled query is released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns every row whose adId matches the argument as a SQL LIKE pattern, with wildcards
   * supplied by the caller. For example "abc%" matches "abc1" and "abcdef", while "abc" with no
   * wildcard matches only "abc". SQLite's LIKE ignores ASCII case by default, so "ABC" would match
   * as well. An underscore in the argument matches any single character rather than itself. A null
   * pattern matches nothing and gives an empty list.
   */
  @Override
  public List<AdAnalytics> getByAdIdLike(String adId) {
    // Only the % and _ wildcards apply, since no ESCAPE clause is given.
    final String _sql = "SELECT * FROM adAnalytics WHERE adId like ?";
    // Sized for the single pattern placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString does not accept null, so a null pattern is bound as SQL NULL, and adId LIKE NULL
    // is never true.
    if (adId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adId);
    }
    // Guard checked before the query runs.
    __db.assertNotSuspendingTransaction();
    // The LIKE filter runs in SQLite; a pattern beginning with % may scan every row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name before reading rows; a missing column throws and finally
      // still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the number of matching rows; no match gives an empty list.
      final List<AdAnalytics> _result = new ArrayList<AdAnalytics>(_cursor.getCount());
      // Rows are mapped in the order SQLite returned them; with no ORDER BY that order is not
      // fixed.
      while (_cursor.moveToNext()) {
        final AdAnalytics _item;
        _item = new AdAnalytics();
        final long _tmpId;
        // The row id is copied so each result can later be updated or deleted individually.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _item.setAid(_tmpAid);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          // The adId returned is the stored value, not the pattern, so callers can see which id
          // actually matched.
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Nonzero stored integers read as true, 0 as false.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _item.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _item.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _item.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _item.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // The float round-trips unchanged through bindDouble on write and getFloat here.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _item.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _item.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _item.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _item.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _item.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _item.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // Time values are raw longs, copied without conversion.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _item.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _item.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _item.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _item.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _item.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _item.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _item.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _item.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _item.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _item.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _item.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _item.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _item.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _item.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _item.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _item.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _item.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _item.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // status text is turned back into a status by the shared converter.
        _item.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
        // Appended in cursor order.
        _result.add(_item);
      }
      // Returned only after the whole cursor has been read.
      return _result;
    } finally {
      // Always closed, even when the loop throws.
      _cursor.close();
      // Released to the pool after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns the first row matching both the numeric aid and the exact geofenceTag, or null. Both
   * conditions must hold. A null tag never matches, since geofenceTag=NULL is never true, so rows
   * saved with no tag cannot be found through this method. When several rows match, which one is
   * returned is not fixed, as the SQL has no ORDER BY.
   */
  @Override
  public AdAnalytics getByAidAndGeofenceTag(final long aid, final String geofenceTag) {
    final String _sql = "SELECT * FROM adAnalytics WHERE aid=? AND geofenceTag=?";
    // Sized for two placeholders, aid then geofenceTag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // aid is a primitive long and can never be null, so it always goes through bindLong.
    _statement.bindLong(_argIndex, aid);
    // The second placeholder is numbered 2; positions must follow the order of the ? marks in the
    // SQL.
    _argIndex = 2;
    // bindString does not accept null, so a null tag is bound as SQL NULL and the query returns
    // nothing.
    if (geofenceTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, geofenceTag);
    }
    // Guard checked after both arguments are bound, before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs the two-condition SELECT; the filtering is done by SQLite.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before the single row is read; a missing column throws
      // before any object is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final AdAnalytics _result;
      // An empty cursor is the only path to the null result; rows after the first are never read.
      if (_cursor.moveToFirst()) {
        // Created only when a row exists, so a miss allocates nothing.
        _result = new AdAnalytics();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id is copied so this row can be updated later, for instance to set geofenceExited.
        _result.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _result.setAid(_tmpAid);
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Any nonzero stored integer reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _result.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _result.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _result.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _result.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _result.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // getFloat gives back the same float the adapters stored.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _result.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _result.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _result.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _result.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _result.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _result.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _result.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _result.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _result.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _result.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _result.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _result.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _result.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          // The tag read here equals the argument, since the WHERE clause required it.
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _result.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        // geofenceExited uses the same nonzero rule as the other flags.
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _result.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _result.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _result.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _result.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _result.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _result.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _result.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _result.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _result.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _result.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _result.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status text is converted back by the shared converter; NULL passes null in.
        _result.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
      } else {
        // Explicit null for no match, so the final local is assigned on both paths.
        _result = null;
      }
      // Either a fully mapped object or null.
      return _result;
    } finally {
      // Closed in every case, including when mapping throws.
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns the first row whose aid equals the argument, or null when none match. getByAid returns
   * every such row; this method reads only the first, and with several rows for one aid which one
   * comes back is not fixed because the SQL has no ORDER BY.
   */
  @Override
  public AdAnalytics getOneByAid(final long aid) {
    // Same filter as getByAid; only the way the result is read differs.
    final String _sql = "SELECT * FROM adAnalytics WHERE aid=?";
    // Sized for the single aid placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // aid is a primitive long, so there is no null branch.
    _statement.bindLong(_argIndex, aid);
    // Guard checked before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT; all matching rows are available in the cursor, but only the first is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once; a missing column throws and finally still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final AdAnalytics _result;
      // moveToFirst is false only for an empty cursor, which gives the null result.
      if (_cursor.moveToFirst()) {
        // Built only when at least one row matches.
        _result = new AdAnalytics();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The row id is copied so this exact row can be updated or deleted later.
        _result.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _result.setAid(_tmpAid);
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Any nonzero integer reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _result.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _result.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _result.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _result.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _result.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // The float returns unchanged.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _result.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _result.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _result.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _result.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _result.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _result.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // Time values are copied as raw longs.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _result.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _result.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _result.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _result.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _result.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _result.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _result.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _result.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _result.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _result.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _result.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _result.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _result.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _result.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _result.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _result.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _result.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _result.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _result.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // Stored status text goes back through the shared converter.
        _result.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
      } else {
        // Null result for no matching aid.
        _result = null;
      }
      // Either the mapped first row or null.
      return _result;
    } finally {
      // The cursor is closed on every path.
      _cursor.close();
      // The pooled query is released after the cursor.
      _statement.release();
    }
  }

  /**
   * Returns every row whose campaignId matches the fixed pattern bound below, in no fixed order.
   * The list is raw-typed but holds only AdAnalytics objects created by the loop, so callers can
   * cast each element to AdAnalytics. No match gives an empty list.
   */
  @Override
  public List getJourneyAnalytics() {
    // The pattern is passed as an argument rather than written into the SQL text.
    final String _sql = "SELECT * FROM adAnalytics WHERE campaignId like ?";
    // Sized for the single pattern placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In a LIKE pattern % matches any run of characters and _ matches exactly one, so at least one
    // character must come before "journey". For example "spring_journey" and "xjourney" match,
    // while "journey" alone does not. Matching ignores ASCII case, so "aJOURNEY" matches too, and
    // a NULL campaignId never matches.
    _statement.bindString(_argIndex, "%_journey");
    // Guard checked before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs the pattern match in SQLite; the leading % means every row's campaignId is examined.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name before the loop; a missing column throws and finally still
      // cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the number of matching rows.
      final List _result = new ArrayList(_cursor.getCount());
      // Each matching row becomes a new AdAnalytics in cursor order.
      while (_cursor.moveToNext()) {
        final AdAnalytics _item;
        _item = new AdAnalytics();
        final long _tmpId;
        // The row id is copied so each result can be written back with update.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _item.setAid(_tmpAid);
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
          // The stored campaignId is returned as is, so callers see the full value that matched
          // the pattern.
          _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
        }
        _item.setCampaignId(_tmpCampaignId);
        final boolean _tmpDisplayed;
        final int _tmp;
        // Nonzero stored integers read as true.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _item.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _item.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _item.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _item.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // The float comes back as written.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _item.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _item.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _item.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _item.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _item.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _item.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // Time values are copied as raw longs.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _item.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _item.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _item.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _item.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _item.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _item.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _item.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _item.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _item.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _item.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _item.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _item.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _item.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _item.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _item.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _item.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _item.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _item.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status text is converted back by the shared converter.
        _item.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
        // Appended in cursor order.
        _result.add(_item);
      }
      // Returned after every row is mapped; an exception midway discards the list.
      return _result;
    } finally {
      // Always closed.
      _cursor.close();
      // Released after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns every row whose aid equals the argument, possibly none, in which case the list is
   * empty. getOneByAid uses the same filter but keeps only the first row.
   */
  @Override
  public List<AdAnalytics> getByAid(final long aid) {
    // The trailing space in the SQL has no effect on the query.
    final String _sql = "SELECT * FROM adAnalytics WHERE aid=? ";
    // Sized for the single aid placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // aid is a primitive long and is always bound with bindLong.
    _statement.bindLong(_argIndex, aid);
    // Guard checked before the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT; rows come back in no fixed order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once; a missing column throws and the cursor is still closed
      // by finally.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
      final int _cursorIndexOfDismissed = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissed");
      final int _cursorIndexOfVideoWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatched");
      final int _cursorIndexOfAppInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalled");
      final int _cursorIndexOfVideoPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPercentage");
      final int _cursorIndexOfApkDownloadErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorOccurred");
      final int _cursorIndexOfApkDownloadErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDownloadErrorReason");
      final int _cursorIndexOfAdErrorOccurred = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorOccurred");
      final int _cursorIndexOfAdErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "adErrorReason");
      final int _cursorIndexOfActionComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "actionComplete");
      final int _cursorIndexOfDisplayTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTimeEpoch");
      final int _cursorIndexOfAdDeliveryTimeEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adDeliveryTimeEpoch");
      final int _cursorIndexOfCloseMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod");
      final int _cursorIndexOfDragged = CursorUtil.getColumnIndexOrThrow(_cursor, "dragged");
      final int _cursorIndexOfSettingsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsPressed");
      final int _cursorIndexOfOptoutRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutRequested");
      final int _cursorIndexOfNotificationAction = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationAction");
      final int _cursorIndexOfGeofenceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTag");
      final int _cursorIndexOfGeofenceExited = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceExited");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfAdDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adDownloaded");
      final int _cursorIndexOfAdContentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentDownloaded");
      final int _cursorIndexOfAdNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adNotificationShown");
      final int _cursorIndexOfAdContainerShown = CursorUtil.getColumnIndexOrThrow(_cursor, "adContainerShown");
      final int _cursorIndexOfAdIntermediate = CursorUtil.getColumnIndexOrThrow(_cursor, "adIntermediate");
      final int _cursorIndexOfToBeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "toBeSynced");
      final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
      final int _cursorIndexOfAdContentError = CursorUtil.getColumnIndexOrThrow(_cursor, "adContentError");
      final int _cursorIndexOfAdditionalAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAnalytics");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Pre-sized to the number of rows with this aid.
      final List<AdAnalytics> _result = new ArrayList<AdAnalytics>(_cursor.getCount());
      // Maps every matching row, so several rows with one aid all appear in the list.
      while (_cursor.moveToNext()) {
        final AdAnalytics _item;
        _item = new AdAnalytics();
        final long _tmpId;
        // The row id is copied, which distinguishes rows that share the same aid.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        _item.setAid(_tmpAid);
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
        final boolean _tmpDisplayed;
        final int _tmp;
        // Any nonzero integer reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp != 0;
        _item.setDisplayed(_tmpDisplayed);
        final boolean _tmpClicked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClicked);
        _tmpClicked = _tmp_1 != 0;
        _item.setClicked(_tmpClicked);
        final boolean _tmpDismissed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDismissed);
        _tmpDismissed = _tmp_2 != 0;
        _item.setDismissed(_tmpDismissed);
        final boolean _tmpVideoWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVideoWatched);
        _tmpVideoWatched = _tmp_3 != 0;
        _item.setVideoWatched(_tmpVideoWatched);
        final boolean _tmpAppInstalled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAppInstalled);
        _tmpAppInstalled = _tmp_4 != 0;
        _item.setAppInstalled(_tmpAppInstalled);
        final float _tmpVideoPercentage;
        // The float returns unchanged.
        _tmpVideoPercentage = _cursor.getFloat(_cursorIndexOfVideoPercentage);
        _item.setVideoPercentage(_tmpVideoPercentage);
        final boolean _tmpApkDownloadErrorOccurred;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfApkDownloadErrorOccurred);
        _tmpApkDownloadErrorOccurred = _tmp_5 != 0;
        _item.setApkDownloadErrorOccurred(_tmpApkDownloadErrorOccurred);
        final String _tmpApkDownloadErrorReason;
        if (_cursor.isNull(_cursorIndexOfApkDownloadErrorReason)) {
          _tmpApkDownloadErrorReason = null;
        } else {
          _tmpApkDownloadErrorReason = _cursor.getString(_cursorIndexOfApkDownloadErrorReason);
        }
        _item.setApkDownloadErrorReason(_tmpApkDownloadErrorReason);
        final boolean _tmpAdErrorOccurred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAdErrorOccurred);
        _tmpAdErrorOccurred = _tmp_6 != 0;
        _item.setAdErrorOccurred(_tmpAdErrorOccurred);
        final String _tmpAdErrorReason;
        if (_cursor.isNull(_cursorIndexOfAdErrorReason)) {
          _tmpAdErrorReason = null;
        } else {
          _tmpAdErrorReason = _cursor.getString(_cursorIndexOfAdErrorReason);
        }
        _item.setAdErrorReason(_tmpAdErrorReason);
        final boolean _tmpActionComplete;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActionComplete);
        _tmpActionComplete = _tmp_7 != 0;
        _item.setActionComplete(_tmpActionComplete);
        final long _tmpDisplayTimeEpoch;
        // Time values are copied as raw longs.
        _tmpDisplayTimeEpoch = _cursor.getLong(_cursorIndexOfDisplayTimeEpoch);
        _item.setDisplayTimeEpoch(_tmpDisplayTimeEpoch);
        final long _tmpAdDeliveryTimeEpoch;
        _tmpAdDeliveryTimeEpoch = _cursor.getLong(_cursorIndexOfAdDeliveryTimeEpoch);
        _item.setAdDeliveryTimeEpoch(_tmpAdDeliveryTimeEpoch);
        final String _tmpCloseMethod;
        if (_cursor.isNull(_cursorIndexOfCloseMethod)) {
          _tmpCloseMethod = null;
        } else {
          _tmpCloseMethod = _cursor.getString(_cursorIndexOfCloseMethod);
        }
        _item.setCloseMethod(_tmpCloseMethod);
        final boolean _tmpDragged;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDragged);
        _tmpDragged = _tmp_8 != 0;
        _item.setDragged(_tmpDragged);
        final boolean _tmpSettingsPressed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSettingsPressed);
        _tmpSettingsPressed = _tmp_9 != 0;
        _item.setSettingsPressed(_tmpSettingsPressed);
        final boolean _tmpOptoutRequested;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfOptoutRequested);
        _tmpOptoutRequested = _tmp_10 != 0;
        _item.setOptoutRequested(_tmpOptoutRequested);
        final boolean _tmpNotificationAction;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfNotificationAction);
        _tmpNotificationAction = _tmp_11 != 0;
        _item.setNotificationAction(_tmpNotificationAction);
        final String _tmpGeofenceTag;
        if (_cursor.isNull(_cursorIndexOfGeofenceTag)) {
          _tmpGeofenceTag = null;
        } else {
          _tmpGeofenceTag = _cursor.getString(_cursorIndexOfGeofenceTag);
        }
        _item.setGeofenceTag(_tmpGeofenceTag);
        final boolean _tmpGeofenceExited;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfGeofenceExited);
        _tmpGeofenceExited = _tmp_12 != 0;
        _item.setGeofenceExited(_tmpGeofenceExited);
        final long _tmpActionTime;
        _tmpActionTime = _cursor.getLong(_cursorIndexOfActionTime);
        _item.setActionTime(_tmpActionTime);
        final boolean _tmpAdDownloaded;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdDownloaded);
        _tmpAdDownloaded = _tmp_13 != 0;
        _item.setAdDownloaded(_tmpAdDownloaded);
        final boolean _tmpAdContentDownloaded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAdContentDownloaded);
        _tmpAdContentDownloaded = _tmp_14 != 0;
        _item.setAdContentDownloaded(_tmpAdContentDownloaded);
        final boolean _tmpAdNotificationShown;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfAdNotificationShown);
        _tmpAdNotificationShown = _tmp_15 != 0;
        _item.setAdNotificationShown(_tmpAdNotificationShown);
        final boolean _tmpAdContainerShown;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfAdContainerShown);
        _tmpAdContainerShown = _tmp_16 != 0;
        _item.setAdContainerShown(_tmpAdContainerShown);
        final boolean _tmpAdIntermediate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfAdIntermediate);
        _tmpAdIntermediate = _tmp_17 != 0;
        _item.setAdIntermediate(_tmpAdIntermediate);
        final boolean _tmpToBeSynced;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfToBeSynced);
        _tmpToBeSynced = _tmp_18 != 0;
        _item.setToBeSynced(_tmpToBeSynced);
        final long _tmpUpdateTimeStamp;
        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
        _item.setUpdateTimeStamp(_tmpUpdateTimeStamp);
        final boolean _tmpAdContentError;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfAdContentError);
        _tmpAdContentError = _tmp_19 != 0;
        _item.setAdContentError(_tmpAdContentError);
        final String _tmpAdditionalAnalytics;
        if (_cursor.isNull(_cursorIndexOfAdditionalAnalytics)) {
          _tmpAdditionalAnalytics = null;
        } else {
          _tmpAdditionalAnalytics = _cursor.getString(_cursorIndexOfAdditionalAnalytics);
        }
        _item.setAdditionalAnalytics(_tmpAdditionalAnalytics);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        // Status text goes back through the shared converter.
        _item.setStatus(IUTypeConverters.stringToAnalyticsStatus(_tmpStatus));
        // Appended in cursor order.
        _result.add(_item);
      }
      // Returned after the whole cursor has been read.
      return _result;
    } finally {
      // Closed on every path.
      _cursor.close();
      // The pooled query is released after the cursor is closed.
      _statement.release();
    }
  }
}
