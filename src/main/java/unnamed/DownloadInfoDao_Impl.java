/*
 * Reads and writes DownloadInfo rows through Room, with every statement and adapter bound to one
 * RoomDatabase. Single-entity insert, update and delete go through the three adapter classes, each
 * inside its own transaction. The two bulk deletes acquire a shared prepared statement, bind any
 * argument, run it in a transaction, then release it. The four query methods bind arguments into a
 * pooled RoomSQLiteQuery and open a cursor without a transaction. They look up the thirteen column
 * indexes by name and copy each row into a new DownloadInfo, turning the stored networkType and
 * cacheStrategy strings back into their types through IUTypeConverters.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfoDao_Impl implements DownloadInfoDao {
  /**
   * The database that every adapter and statement here is bound to; it provides the transactions
   * for writes and the cursors for reads.
   */
  public final RoomDatabase __db;

  /**
   * Binds all thirteen columns of a DownloadInfo and returns the new row id; only insert uses it.
   */
  public final DownloadInfoInsertAdapter __insertionAdapterOfDownloadInfo;

  /**
   * Deletes the row whose downloadId matches the given entity; only delete uses it.
   */
  public final DownloadInfoDeleteAdapter __deletionAdapterOfDownloadInfo;

  /**
   * Rewrites every column of the row whose downloadId matches the entity; only update uses it.
   */
  public final DownloadInfoUpdateAdapter __updateAdapterOfDownloadInfo;

  /**
   * Shared compiled statement for the whole-table delete; each acquire must be paired with a
   * release so the next caller can reuse it.
   */
  public final DeleteAllDownloadInfoQuery __preparedStmtOfDeleteAll;

  /**
   * Shared compiled statement for the delete by adId; its one positional parameter is rebound on
   * every call.
   */
  public final DeleteDownloadInfoByAdIdQuery __preparedStmtOfDeleteByAdId;

  /**
   * Builds each adapter and shared statement once against the same database, so their SQL is
   * prepared for the life of this object rather than per call.
   */
  public DownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new DownloadInfoInsertAdapter(__db);
    this.__deletionAdapterOfDownloadInfo = new DownloadInfoDeleteAdapter(__db);
    this.__updateAdapterOfDownloadInfo = new DownloadInfoUpdateAdapter(__db);
    this.__preparedStmtOfDeleteAll = new DeleteAllDownloadInfoQuery(__db);
    this.__preparedStmtOfDeleteByAdId = new DeleteDownloadInfoByAdIdQuery(__db);
  }

  /**
   * Inserts one entity and returns the row id that the insertion adapter reports. If the adapter
   * throws, for example on an OR ABORT conflict, setTransactionSuccessful is skipped and
   * endTransaction rolls the insert back, so no partial row remains.
   */
  @Override
  public long insert(final DownloadInfo downloadInfo) {
    // Throws if this blocking call is made from inside a suspending transaction's coroutine
    // context, and it does so before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadInfo.insertAndReturnId(downloadInfo);
      // Must run before endTransaction in the finally block, which commits only if success was
      // marked; the id reaches the caller only after that commit.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose downloadId equals the entity's; no other field of the entity is
   * consulted. A missing row is not an error, because the DELETE simply matches nothing.
   */
  @Override
  public void delete(final DownloadInfo downloadInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity into the adapter's statement and executes it; the affected-row
      // count it returns is not passed on.
      __deletionAdapterOfDownloadInfo.handle(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the row matched by the entity's downloadId inside one transaction.
   * If no row has that id, the UPDATE matches nothing and the table is unchanged.
   */
  @Override
  public void update(final DownloadInfo downloadInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The entity's downloadId selects the row and is also written back, so update cannot move a
      // row to a different key.
      __updateAdapterOfDownloadInfo.handle(downloadInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the DownloadInfo table. The shared statement is acquired before the transaction and
   * released in the finally block after endTransaction, so it is returned even when the delete
   * throws.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when no other caller holds it; otherwise it
    // builds a fresh one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but it is dropped; callers learn
      // nothing about how many rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row whose adId equals the argument; for example, adId 42 removes all rows stored
   * under 42. Rows with a NULL adId never match, because NULL = 42 is not true in SQL.
   */
  @Override
  public void deleteByAdId(final long adId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAdId.acquire();
    // Bind indexes start at 1 and match the single ? in the DELETE statement.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, adId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement stays in use until
      // the delete is committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteByAdId.release(_stmt);
    }
  }

  /**
   * Returns every row whose adId equals adID, in the order SQLite yields them, as newly built
   * DownloadInfo objects. No match gives an empty list, never null. The read runs outside any
   * explicit transaction.
   */
  @Override
  public List<DownloadInfo> getByAdId(final long adID) {
    final String _sql = "SELECT * FROM DownloadInfo where adId=?";
    // Takes a pooled query object sized for one argument; it must be released in the finally block
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adID);
    __db.assertNotSuspendingTransaction();
    // The query runs without copying the cursor and with no cancellation signal, so the cursor
    // reads from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name once per call rather than per row; a missing column
      // throws here, before any entity is built.
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfBytesRead = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesRead");
      final int _cursorIndexOfLengthOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthOfFile");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
      final int _cursorIndexOfCampaignAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignAdId");
      final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
      // Presizing from getCount avoids regrowth while copying; five matching rows start the list
      // with capacity five.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        // adId is read into a boxed Long, so a NULL column stays null instead of becoming a
        // number.
        final Long _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        }
        String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        // referenceId, status, bytesRead, lengthOfFile and attempts are read as primitives with no
        // null check, unlike the object-typed columns.
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // networkType is held here as its raw stored string and converted only when the entity is
        // filled.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final long _tmpBytesRead;
        _tmpBytesRead = _cursor.getLong(_cursorIndexOfBytesRead);
        final long _tmpLengthOfFile;
        _tmpLengthOfFile = _cursor.getLong(_cursorIndexOfLengthOfFile);
        String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCacheStrategy);
        }
        String _tmpCampaignAdId;
        if (_cursor.isNull(_cursorIndexOfCampaignAdId)) {
          _tmpCampaignAdId = null;
        } else {
          _tmpCampaignAdId = _cursor.getString(_cursorIndexOfCampaignAdId);
        }
        // The entity is built with its no-argument constructor and filled through setters, one
        // setter per column.
        _item = new DownloadInfo();
        _item.setDownloadId(_tmpDownloadId);
        _item.setAdId(_tmpAdId);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setFilename(_tmpFilename);
        _item.setReferenceId(_tmpReferenceId);
        _item.setStatus(_tmpStatus);
        // IUTypeConverters turns the stored string, which may be null, back into the network type;
        // the insert and update adapters write it with the inverse converter.
        _item.setNetworkType(IUTypeConverters.StringToDistributionNetwork(_tmp));
        _item.setBytesRead(_tmpBytesRead);
        _item.setLengthOfFile(_tmpLengthOfFile);
        _item.setFileType(_tmpFileType);
        // cacheStrategy goes through the reverse of the converter that the write adapters use, so
        // it reads back in the same form it was stored in.
        _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_1));
        _item.setCampaignAdId(_tmpCampaignAdId);
        final int _tmpAttempts;
        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
        _item.setAttempts(_tmpAttempts);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or converter
      // throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows that match both adId and filename. A null fileName is bound as NULL, making
   * the clause filename=NULL, which SQL never treats as true, so a null argument always yields an
   * empty list.
   */
  @Override
  public List<DownloadInfo> getByAdIdAndFilename(final long adId, final String fileName) {
    final String _sql = "SELECT * FROM DownloadInfo where adId=? and filename=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Two placeholders are bound in the order they appear in the SQL: index 1 takes adId and index
    // 2 takes the file name.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside a transaction, like the other reads, so it sees whatever has been
    // committed when it runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfBytesRead = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesRead");
      final int _cursorIndexOfLengthOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthOfFile");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
      final int _cursorIndexOfCampaignAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignAdId");
      final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
      // An empty cursor skips the loop and returns an empty list with capacity zero.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        final Long _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        }
        String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final long _tmpBytesRead;
        _tmpBytesRead = _cursor.getLong(_cursorIndexOfBytesRead);
        final long _tmpLengthOfFile;
        _tmpLengthOfFile = _cursor.getLong(_cursorIndexOfLengthOfFile);
        String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCacheStrategy);
        }
        String _tmpCampaignAdId;
        if (_cursor.isNull(_cursorIndexOfCampaignAdId)) {
          _tmpCampaignAdId = null;
        } else {
          _tmpCampaignAdId = _cursor.getString(_cursorIndexOfCampaignAdId);
        }
        _item = new DownloadInfo();
        _item.setDownloadId(_tmpDownloadId);
        _item.setAdId(_tmpAdId);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setFilename(_tmpFilename);
        _item.setReferenceId(_tmpReferenceId);
        _item.setStatus(_tmpStatus);
        // The same string-to-type conversion as in the other queries, so rows read here match rows
        // read by getAll.
        _item.setNetworkType(IUTypeConverters.StringToDistributionNetwork(_tmp));
        _item.setBytesRead(_tmpBytesRead);
        _item.setLengthOfFile(_tmpLengthOfFile);
        _item.setFileType(_tmpFileType);
        _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_1));
        _item.setCampaignAdId(_tmpCampaignAdId);
        final int _tmpAttempts;
        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
        _item.setAttempts(_tmpAttempts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the whole table. No arguments are bound, so the pooled query is acquired with zero bind
   * slots, and an empty table yields an empty list.
   */
  @Override
  public List<DownloadInfo> getAll() {
    final String _sql = "SELECT * FROM DownloadInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfBytesRead = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesRead");
      final int _cursorIndexOfLengthOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthOfFile");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
      final int _cursorIndexOfCampaignAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignAdId");
      final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
      // Every row in the table becomes one entity here, so memory use grows with the table size.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        final Long _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        }
        String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final long _tmpBytesRead;
        _tmpBytesRead = _cursor.getLong(_cursorIndexOfBytesRead);
        final long _tmpLengthOfFile;
        _tmpLengthOfFile = _cursor.getLong(_cursorIndexOfLengthOfFile);
        String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCacheStrategy);
        }
        String _tmpCampaignAdId;
        if (_cursor.isNull(_cursorIndexOfCampaignAdId)) {
          _tmpCampaignAdId = null;
        } else {
          _tmpCampaignAdId = _cursor.getString(_cursorIndexOfCampaignAdId);
        }
        _item = new DownloadInfo();
        _item.setDownloadId(_tmpDownloadId);
        _item.setAdId(_tmpAdId);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setFilename(_tmpFilename);
        _item.setReferenceId(_tmpReferenceId);
        _item.setStatus(_tmpStatus);
        _item.setNetworkType(IUTypeConverters.StringToDistributionNetwork(_tmp));
        _item.setBytesRead(_tmpBytesRead);
        _item.setLengthOfFile(_tmpLengthOfFile);
        _item.setFileType(_tmpFileType);
        _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_1));
        // campaignAdId is read as a nullable string; the check above keeps NULL as null rather
        // than an empty value.
        _item.setCampaignAdId(_tmpCampaignAdId);
        final int _tmpAttempts;
        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
        _item.setAttempts(_tmpAttempts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL and row mapping as getByAdId, so for a given adID both return lists with
   * equal contents, each made of separate new objects.
   */
  @Override
  public List<DownloadInfo> getByAdIdList(final long adID) {
    final String _sql = "SELECT * FROM DownloadInfo where adId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only bind is index 1 for adID; no null branch is needed because the parameter is a
    // primitive long.
    _statement.bindLong(_argIndex, adID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfBytesRead = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesRead");
      final int _cursorIndexOfLengthOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthOfFile");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
      final int _cursorIndexOfCampaignAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignAdId");
      final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        final Long _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        }
        String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final long _tmpBytesRead;
        _tmpBytesRead = _cursor.getLong(_cursorIndexOfBytesRead);
        final long _tmpLengthOfFile;
        _tmpLengthOfFile = _cursor.getLong(_cursorIndexOfLengthOfFile);
        String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCacheStrategy);
        }
        String _tmpCampaignAdId;
        if (_cursor.isNull(_cursorIndexOfCampaignAdId)) {
          _tmpCampaignAdId = null;
        } else {
          _tmpCampaignAdId = _cursor.getString(_cursorIndexOfCampaignAdId);
        }
        _item = new DownloadInfo();
        _item.setDownloadId(_tmpDownloadId);
        _item.setAdId(_tmpAdId);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setFilename(_tmpFilename);
        _item.setReferenceId(_tmpReferenceId);
        _item.setStatus(_tmpStatus);
        _item.setNetworkType(IUTypeConverters.StringToDistributionNetwork(_tmp));
        _item.setBytesRead(_tmpBytesRead);
        _item.setLengthOfFile(_tmpLengthOfFile);
        _item.setFileType(_tmpFileType);
        _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_1));
        _item.setCampaignAdId(_tmpCampaignAdId);
        final int _tmpAttempts;
        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
        _item.setAttempts(_tmpAttempts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose networkType equals the argument or is the literal 'BOTH', and whose status
   * is 3 or 0. For argument A, a row with networkType 'BOTH' and status 0 matches, while a row
   * with networkType A and status 1 does not.
   */
  @Override
  public List<DownloadInfo> getByNetworkTypeAndStatus(final String networkType) {
    // The comparison is on stored text, so the argument must be in the same string form that
    // DistributionNetworkToString writes on insert and update.
    final String _sql = "SELECT * FROM DownloadInfo where (networkType=? OR networkType='BOTH') AND (status=3 OR status=0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null argument, networkType=NULL is never true, so only the 'BOTH' rows with status 3
    // or 0 can match.
    if (networkType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, networkType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfBytesRead = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesRead");
      final int _cursorIndexOfLengthOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthOfFile");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
      final int _cursorIndexOfCampaignAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignAdId");
      final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadInfo _item;
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        final Long _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getLong(_cursorIndexOfAdId);
        }
        String _tmpDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _tmpDownloadUrl = null;
        } else {
          _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final long _tmpBytesRead;
        _tmpBytesRead = _cursor.getLong(_cursorIndexOfBytesRead);
        final long _tmpLengthOfFile;
        _tmpLengthOfFile = _cursor.getLong(_cursorIndexOfLengthOfFile);
        String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCacheStrategy);
        }
        String _tmpCampaignAdId;
        if (_cursor.isNull(_cursorIndexOfCampaignAdId)) {
          _tmpCampaignAdId = null;
        } else {
          _tmpCampaignAdId = _cursor.getString(_cursorIndexOfCampaignAdId);
        }
        _item = new DownloadInfo();
        _item.setDownloadId(_tmpDownloadId);
        _item.setAdId(_tmpAdId);
        _item.setDownloadUrl(_tmpDownloadUrl);
        _item.setFilename(_tmpFilename);
        _item.setReferenceId(_tmpReferenceId);
        _item.setStatus(_tmpStatus);
        // Rows come back with the network type converted from text, including the 'BOTH' rows that
        // matched the literal in the WHERE clause.
        _item.setNetworkType(IUTypeConverters.StringToDistributionNetwork(_tmp));
        _item.setBytesRead(_tmpBytesRead);
        _item.setLengthOfFile(_tmpLengthOfFile);
        _item.setFileType(_tmpFileType);
        _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_1));
        _item.setCampaignAdId(_tmpCampaignAdId);
        final int _tmpAttempts;
        _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
        _item.setAttempts(_tmpAttempts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
