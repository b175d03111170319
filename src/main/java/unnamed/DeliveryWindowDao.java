/*
 * Reads and writes the deliveryWindow table through a Room database. The write methods reuse an
 * acquired statement or the insertion adapter inside a transaction. That transaction is marked
 * successful only after the statement runs, so an exception leaves it unmarked when endTransaction
 * is called. The read methods bind their parameters into a pooled RoomSQLiteQuery and map each
 * cursor row to a DeliveryWindow by column name. They then close the cursor and release the query
 * in finally. Each method first calls assertNotSuspendingTransaction on the shared database.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.DeliveryWindow;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryWindowDao implements DeliveryWindowRepository {
  /**
   * The one database handed to every adapter and statement built in the constructor, and used for
   * each transaction and query below.
   */
  public final RoomDatabase database;

  /**
   * Inserts DeliveryWindow entities; used only by insertWindows.
   */
  public final DeliveryWindowInsertAdapter insertionAdapter;

  /**
   * Reusable prepared delete keyed on adId; acquired and released around each deleteByAdId call.
   */
  public final DeleteWindowsByAdIdStatement deleteByAdIdStatement;

  /**
   * Reusable prepared delete used by deleteAll.
   */
  public final DeleteNonDefaultStatement deleteNonDefaultStatement;

  public DeliveryWindowDao(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new DeliveryWindowInsertAdapter(__db);
    new DeliveryWindowDeleteAdapter(__db);
    new DeleteAllWindowsStatement(__db);
    this.deleteByAdIdStatement = new DeleteWindowsByAdIdStatement(__db);
    this.deleteNonDefaultStatement = new DeleteNonDefaultStatement(__db);
  }

  /**
   * Despite its name, deleteAll runs DeleteNonDefaultStatement, so rows whose adId is 'ODW', and
   * rows with a NULL adId, survive the call.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it returns for
    // reuse even when the delete throws.
    SupportSQLiteStatement _stmt = deleteNonDefaultStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteNonDefaultStatement.release(_stmt);
    }
  }

  @Override
  public long[] insertWindows(List<DeliveryWindow> deliveryWindows) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long[] _result = insertionAdapter.insertAndReturnIdsArray(deliveryWindows);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DeliveryWindow> getWindowsByDayAndAdId(int dayOfWeek, String adId) {
    // Binding a null adId gives adId=NULL, which SQL never treats as true, so a null adId always
    // yields an empty list.
    final String _sql = "SELECT * FROM deliverywindow WHERE dayOfWeek=? AND adId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 2;
    if (adId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adId);
    }
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfWeek");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // Sized from the cursor's row count so the list does not need to grow while rows are added.
      final List<DeliveryWindow> _result = new ArrayList<DeliveryWindow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeliveryWindow _item;
        _item = new DeliveryWindow();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdId;
        // Checked first so that a SQL NULL becomes a Java null instead of being read through
        // getString.
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _item.setDayOfWeek(_tmpDayOfWeek);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByAdId(String adId) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByAdIdStatement.acquire();
    int _argIndex = 1;
    if (adId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByAdIdStatement.release(_stmt);
    }
  }

  @Override
  public DeliveryWindow getWindow(String adId, int dayOfWeek, int time) {
    final String _sql = "SELECT * FROM deliverywindow WHERE adId=? AND dayOfWeek=? AND startTime <= ? and endTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (adId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 3;
    // The same time value is bound twice because the SQL uses two placeholders for it: one
    // compared with startTime and one with endTime.
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    _statement.bindLong(_argIndex, time);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfWeek");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final DeliveryWindow _result;
      // Only the first row is mapped; the query has no ORDER BY, so when windows overlap, which
      // one comes back is left to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new DeliveryWindow();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _result.setAdId(_tmpAdId);
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _result.setDayOfWeek(_tmpDayOfWeek);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeliveryWindow> getWindowsByAdId(String adId) {
    final String _sql = "SELECT * FROM deliveryWindow WHERE adId=? ORDER BY startTime ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (adId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adId);
    }
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfWeek");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final List<DeliveryWindow> _result = new ArrayList<DeliveryWindow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeliveryWindow _item;
        _item = new DeliveryWindow();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _item.setDayOfWeek(_tmpDayOfWeek);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeliveryWindow getNextWindow(int dayOfWeek, int time) {
    final String _sql = "SELECT * FROM deliverywindow WHERE dayOfWeek=? AND startTime >? ORDER BY startTime LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOfWeek");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final DeliveryWindow _result;
      if (_cursor.moveToFirst()) {
        _result = new DeliveryWindow();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _result.setAdId(_tmpAdId);
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _result.setDayOfWeek(_tmpDayOfWeek);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final int _tmpEndTime;
        _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
