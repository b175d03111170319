/*
 * Keeps the InAppEventDB table of a Room database: it inserts, updates and reads event rows and
 * removes them in bulk. The constructor builds every write statement once. Each write method
 * checks that no suspending transaction is open, opens a transaction, runs its statement, marks
 * the transaction successful and then ends it in a finally block. Shared statements are acquired
 * before each run and released afterwards. Read methods bind their arguments into a pooled
 * RoomSQLiteQuery, map each cursor row column by column into a new InAppEventDB, and close the
 * cursor and release the query in finally.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.InAppEventDB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class InAppEventDaoImpl implements InAppEventDao {
   /**
    * Every statement, query and transaction below runs against this database, so all methods share
    * its connection and transaction state.
    */
   public final RoomDatabase database;

   /**
    * Used by insert. It compiles the INSERT text once and binds each entity through bind below.
    */
   public final EntityInsertionAdapter insertAdapter;

   public final EntityDeletionOrUpdateAdapter deleteAdapter;

   /**
    * Used only by update, whose row match is the entity's id.
    */
   private final EntityDeletionOrUpdateAdapter updateAdapter;

   /**
    * A SharedSQLiteStatement hands out one compiled statement through acquire and expects it back
    * through release. Each method below keeps that pairing in a finally block.
    */
   public final SharedSQLiteStatement deleteAllStatement;

   public final SharedSQLiteStatement deleteSyncedStatement;

   /**
    * Backs updateAppInstallMetaData. Its two placeholders are the new metadata and the event name
    * to match.
    */
   public final SharedSQLiteStatement updateMetaDataStatement;

   /**
    * Backs deleteOlderThan. Its single placeholder is a cutoff in milliseconds.
    */
   public final SharedSQLiteStatement deleteOlderStatement;

   public InAppEventDaoImpl(
       final RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<InAppEventDB>(database) {
        @Override
        public String createQuery() {
          // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid to a new
          // entity. For example, an entity with id 0 gets the next free id, while one with id 7 is
          // stored as 7. OR ABORT makes a constraint failure abort the statement, and that
          // exception reaches insert.
          return "INSERT OR ABORT INTO `InAppEventDB` (`id`,`eventName`,`eventTimeStamp`,`eventTimeStampMillis`,`sessionId`,`lastLocation`,`metaData`,`isSyncedWithServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, InAppEventDB entity) {
          // Bind indexes 1 to 8 must follow the column order in the INSERT text. Swapping two
          // binds would store values in the wrong columns without any error.
          stmt.bindLong(1, entity.getId());
          // Each nullable String field is bound as SQL NULL when it is null, so the read methods
          // get null back through their isNull checks.
          if (entity.getEventName() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, entity.getEventName());
          }
          if (entity.getEventTimeStamp() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, entity.getEventTimeStamp());
          }
          stmt.bindLong(4, entity.getEventTimeStampMillis());
          if (entity.getSessionId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, entity.getSessionId());
          }
          if (entity.getLastLocation() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, entity.getLastLocation());
          }
          if (entity.getMetaData() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, entity.getMetaData());
          }
          // The boolean is stored as the integer 1 or 0. deleteSynced matches on 1 and getUnsynced
          // binds 0, so any other encoding would break both.
          final int _tmp = entity.isSyncedWithServer() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<InAppEventDB>(database) {
        @Override
        public String createQuery() {
          return "DELETE FROM `InAppEventDB` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, InAppEventDB entity) {
          stmt.bindLong(1, entity.getId());
        }
      };
      // Matches rows by id and rewrites every column of the entity.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<InAppEventDB>(database) {
        @Override
        public String createQuery() {
          // The statement has nine placeholders. The first eight rewrite the columns, and the
          // ninth is the WHERE id, so the row's id is written back to its own value.
          return "UPDATE OR ABORT `InAppEventDB` SET `id` = ?,`eventName` = ?,`eventTimeStamp` = ?,`eventTimeStampMillis` = ?,`sessionId` = ?,`lastLocation` = ?,`metaData` = ?,`isSyncedWithServer` = ? WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, InAppEventDB entity) {
          stmt.bindLong(1, entity.getId());
          if (entity.getEventName() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, entity.getEventName());
          }
          if (entity.getEventTimeStamp() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, entity.getEventTimeStamp());
          }
          stmt.bindLong(4, entity.getEventTimeStampMillis());
          if (entity.getSessionId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, entity.getSessionId());
          }
          if (entity.getLastLocation() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, entity.getLastLocation());
          }
          if (entity.getMetaData() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, entity.getMetaData());
          }
          final int _tmp = entity.isSyncedWithServer() ? 1 : 0;
          stmt.bindLong(8, _tmp);
          // Index 9 repeats the id for the WHERE clause. If no row has that id, nothing changes
          // and no error is raised.
          stmt.bindLong(9, entity.getId());
        }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          // No WHERE clause, so every row is removed whatever its sync state.
          final String _query = "DELETE FROM InAppEventDB";
          return _query;
        }
      };
      this.deleteSyncedStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          // Only rows flagged as synced (1) are deleted. Unsynced rows stay, so they can still be
          // read through getUnsynced.
          final String _query = "DELETE FROM InAppEventDB WHERE isSyncedWithServer=1";
          return _query;
        }
      };
      this.updateMetaDataStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          // The new metadata is written to every row whose eventName matches, not just to one of
          // them.
          final String _query = "UPDATE InAppEventDB SET metaData=? WHERE eventName=?";
          return _query;
        }
      };
      this.deleteOlderStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          // The comparison is strict. With a cutoff of 1000, a row at 999 is deleted and a row at
          // 1000 is kept.
          final String _query = "DELETE FROM InAppEventDB WHERE eventTimeStampMillis < ?";
          return _query;
        }
      };
   }

  @Override
  public void deleteAll() {
    // Fails fast if the calling thread is inside a suspending transaction, because this blocking
    // call cannot take part in it.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();

    this.database.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
      // back.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The statement is released only after the transaction ends, so the next caller can acquire
      // it again.
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(final long time) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
    // The cutoff is bound before the transaction opens. Only bindings on this acquired statement
    // affect the run.
    _stmt.bindLong(1, time);

    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteOlderStatement.release(_stmt);
    }
  }

  @Override
  public List<InAppEventDB> getUnsynced() {
    final String _sql = "SELECT * FROM InAppEventDB WHERE isSyncedWithServer=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // 0 is the false value written by the insert and update adapters, so only rows never marked as
    // synced are returned.
    final int _tmp = 0;
    _statement.bindLong(_argIndex, _tmp);

    this.database.assertNotSuspendingTransaction();
    // The cursor is opened directly on the query, with no copy and no cancellation signal. It must
    // be closed in the finally block below.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // rather than returning partial rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfEventTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeStamp");
      final int _cursorIndexOfEventTimeStampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeStampMillis");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocation");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfIsSyncedWithServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncedWithServer");
      // The list is sized from the row count. If no rows match, an empty list is returned, never
      // null.
      final List<InAppEventDB> _result = new ArrayList<InAppEventDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InAppEventDB _item;
        _item = new InAppEventDB();
        final int _tmpId;
        // The id is read as an int, although the adapters bind it as a long.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEventName;
        // Each nullable text column is checked with isNull first, so an SQL NULL comes back as a
        // Java null instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _item.setEventName(_tmpEventName);
        final String _tmpEventTimeStamp;
        if (_cursor.isNull(_cursorIndexOfEventTimeStamp)) {
          _tmpEventTimeStamp = null;
        } else {
          _tmpEventTimeStamp = _cursor.getString(_cursorIndexOfEventTimeStamp);
        }
        _item.setEventTimeStamp(_tmpEventTimeStamp);
        final long _tmpEventTimeStampMillis;
        _tmpEventTimeStampMillis = _cursor.getLong(_cursorIndexOfEventTimeStampMillis);
        _item.setEventTimeStampMillis(_tmpEventTimeStampMillis);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLastLocation;
        if (_cursor.isNull(_cursorIndexOfLastLocation)) {
          _tmpLastLocation = null;
        } else {
          _tmpLastLocation = _cursor.getString(_cursorIndexOfLastLocation);
        }
        _item.setLastLocation(_tmpLastLocation);
        final String _tmpMetaData;
        if (_cursor.isNull(_cursorIndexOfMetaData)) {
          _tmpMetaData = null;
        } else {
          _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        }
        _item.setMetaData(_tmpMetaData);
        final boolean _tmpIsSyncedWithServer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSyncedWithServer);
        // Any nonzero stored value reads as true, so 1 maps to synced and 0 to not synced.
        _tmpIsSyncedWithServer = _tmp_1 != 0;
        _item.setSyncedWithServer(_tmpIsSyncedWithServer);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception. The cursor is closed and the query goes back to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InAppEventDB getByEventName(final String name) {
    final String _sql = "SELECT * FROM InAppEventDB WHERE eventName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL. Because eventName = NULL never holds in SQL, that call
    // returns null even if rows with a NULL eventName exist.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfEventTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeStamp");
      final int _cursorIndexOfEventTimeStampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeStampMillis");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocation");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfIsSyncedWithServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncedWithServer");
      final InAppEventDB _result;
      // Only the first matching row is mapped, and any others with the same name are ignored. When
      // nothing matches, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new InAppEventDB();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _result.setEventName(_tmpEventName);
        final String _tmpEventTimeStamp;
        if (_cursor.isNull(_cursorIndexOfEventTimeStamp)) {
          _tmpEventTimeStamp = null;
        } else {
          _tmpEventTimeStamp = _cursor.getString(_cursorIndexOfEventTimeStamp);
        }
        _result.setEventTimeStamp(_tmpEventTimeStamp);
        final long _tmpEventTimeStampMillis;
        _tmpEventTimeStampMillis = _cursor.getLong(_cursorIndexOfEventTimeStampMillis);
        _result.setEventTimeStampMillis(_tmpEventTimeStampMillis);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final String _tmpLastLocation;
        if (_cursor.isNull(_cursorIndexOfLastLocation)) {
          _tmpLastLocation = null;
        } else {
          _tmpLastLocation = _cursor.getString(_cursorIndexOfLastLocation);
        }
        _result.setLastLocation(_tmpLastLocation);
        final String _tmpMetaData;
        if (_cursor.isNull(_cursorIndexOfMetaData)) {
          _tmpMetaData = null;
        } else {
          _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        }
        _result.setMetaData(_tmpMetaData);
        final boolean _tmpIsSyncedWithServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSyncedWithServer);
        _tmpIsSyncedWithServer = _tmp != 0;
        _result.setSyncedWithServer(_tmpIsSyncedWithServer);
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
  public List<InAppEventDB> getAll() {
    final String _sql = "SELECT * FROM InAppEventDB";
    // The query takes no arguments, so the pooled query is acquired with 0 placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfEventTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeStamp");
      final int _cursorIndexOfEventTimeStampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeStampMillis");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocation");
      final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
      final int _cursorIndexOfIsSyncedWithServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncedWithServer");
      // Returns every row with no ordering clause, so the list order is whatever SQLite yields.
      final List<InAppEventDB> _result = new ArrayList<InAppEventDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InAppEventDB _item;
        _item = new InAppEventDB();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _item.setEventName(_tmpEventName);
        final String _tmpEventTimeStamp;
        if (_cursor.isNull(_cursorIndexOfEventTimeStamp)) {
          _tmpEventTimeStamp = null;
        } else {
          _tmpEventTimeStamp = _cursor.getString(_cursorIndexOfEventTimeStamp);
        }
        _item.setEventTimeStamp(_tmpEventTimeStamp);
        final long _tmpEventTimeStampMillis;
        _tmpEventTimeStampMillis = _cursor.getLong(_cursorIndexOfEventTimeStampMillis);
        _item.setEventTimeStampMillis(_tmpEventTimeStampMillis);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        final String _tmpLastLocation;
        if (_cursor.isNull(_cursorIndexOfLastLocation)) {
          _tmpLastLocation = null;
        } else {
          _tmpLastLocation = _cursor.getString(_cursorIndexOfLastLocation);
        }
        _item.setLastLocation(_tmpLastLocation);
        final String _tmpMetaData;
        if (_cursor.isNull(_cursorIndexOfMetaData)) {
          _tmpMetaData = null;
        } else {
          _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        }
        _item.setMetaData(_tmpMetaData);
        final boolean _tmpIsSyncedWithServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSyncedWithServer);
        _tmpIsSyncedWithServer = _tmp != 0;
        _item.setSyncedWithServer(_tmpIsSyncedWithServer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAppInstallMetaData(final String metadata) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateMetaDataStatement.acquire();
    int _argIndex = 1;
    // A null metadata clears the column to NULL on the matched rows.
    if (metadata == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, metadata);
    }
    _argIndex = 2;
    // The event name is fixed to the literal "drAppInstall", so only rows with exactly that
    // eventName are updated.
    _stmt.bindString(_argIndex, "drAppInstall");

    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateMetaDataStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final InAppEventDB event) {

    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Binds the entity through the adapter and executes the INSERT. An abort throws before
      // setTransactionSuccessful, so the transaction rolls back.
      this.insertAdapter.insert(event);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(InAppEventDB event) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Matches the row by the entity's id and overwrites all its columns. An entity whose id is
      // in no row leaves the table unchanged.
      this.updateAdapter.handle(event);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
