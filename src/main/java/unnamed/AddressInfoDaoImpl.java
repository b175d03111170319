/*
 * Stores and reads AddressInfo rows in the addressinfo table of a Room database, behind the
 * AddressInfoDao interface. Writes go through three adapter objects built once in the constructor,
 * each run inside its own begin, mark-successful and end transaction, so a thrown error leaves the
 * table as it was. Reads acquire a pooled RoomSQLiteQuery, bind any argument, run it with
 * DBUtil.query, look up every needed column index by name and copy each row field by field into a
 * new AddressInfo. Every read closes its cursor and releases its statement in a finally block. The
 * only shared state is the database handle and the adapters, all final and set once.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dorlaza.iu.com.amlibrary.data.AddressInfo;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state between calls: each method opens and finishes its own cursor or transaction, so
 * calls do not depend on one another's order.
 */
public final class AddressInfoDaoImpl implements AddressInfoDao {
  /**
   * Database handle that every method queries and runs transactions on; the same handle is given
   * to each adapter so their statements run on this database.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT statement for one entity; insertAndReturnId runs it and gives back the row id
   * SQLite reports for the new row.
   */
  public final AddressInfoInsertAdapter __insertionAdapterOfAddressInfo;

  /**
   * Deletes by matching the entity's id alone; every other field of the passed entity is ignored.
   */
  public final AddressInfoDeleteAdapter __deletionAdapterOfAddressInfo;

  /**
   * Rewrites all seventeen columns of the row whose id matches the entity's id.
   */
  public final AddressInfoUpdateAdapter __updateAdapterOfAddressInfo;

  /**
   * Builds every adapter from the same database handle passed in; no query runs here, so
   * construction does not touch the table.
   */
  public AddressInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddressInfo = new AddressInfoInsertAdapter(__db);
    this.__deletionAdapterOfAddressInfo = new AddressInfoDeleteAdapter(__db);
    this.__updateAdapterOfAddressInfo = new AddressInfoUpdateAdapter(__db);
    // Shared statements are built but not kept
    new DeleteAllAddressInfoQuery(__db);
    new DeleteAddressInfoByServerAdIdQuery(__db);
  }

  /**
   * Inserts one row and returns its id. The adapter turns an entity id of 0 into NULL so the table
   * assigns the key, while any other id is stored as given; because the statement uses OR ABORT,
   * an id that already exists makes the insert throw and the transaction roll back.
   */
  @Override
  public long insert(final AddressInfo addressInfo) {
    // Throws before any work if called from inside a suspending transaction, since a blocking
    // transaction here could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before marking success so it can be returned after the commit in the
      // finally block.
      long _result = __insertionAdapterOfAddressInfo.insertAndReturnId(addressInfo);
      // Marking success is what lets endTransaction commit; if insertAndReturnId throws, this line
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open on this
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the entity's id. A missing row is not an error; the delete
   * simply affects no rows and the transaction still commits.
   */
  @Override
  public void delete(final AddressInfo addressInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the DELETE and runs it once.
      __deletionAdapterOfAddressInfo.handle(addressInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row that has the entity's id, with the id set to its own value.
   * When no row has that id nothing changes; a constraint conflict throws under OR ABORT and the
   * transaction rolls back.
   */
  @Override
  public void update(final AddressInfo addressInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all eighteen placeholders from the entity and runs the UPDATE once.
      __updateAdapterOfAddressInfo.handle(addressInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the largest sampleCollectionTime, or null when the table is empty. When
   * several rows share the newest time, SQLite returns one of them in no defined order.
   */
  @Override
  public AddressInfo getLatest() {
    final String _sql = "SELECT * FROM addressinfo ORDER BY sampleCollectionTime DESC LIMIT 1";
    // Acquires a pooled query with no bind arguments; it must be released after use, which the
    // finally block does on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as the writes: a blocking read is refused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copy, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any row is read; getColumnIndexOrThrow
      // throws if the table lacks one of these columns, so a renamed column fails here rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfMainArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainArea");
      final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "subLocality");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      final int _cursorIndexOfSampleCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleCollectionTime");
      final int _cursorIndexOfServerAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAdId");
      // Declared final and assigned in exactly one branch below, either a filled entity or null.
      final AddressInfo _result;
      // moveToFirst is false on an empty result, which leads to the null return; LIMIT 1 means at
      // most one row is ever read.
      if (_cursor.moveToFirst()) {
        // A fresh entity is filled by setters, so every field not set below keeps the default
        // AddressInfo gives it.
        _result = new AddressInfo();
        final long _tmpId;
        // The id and the coordinate columns are read straight into primitives with no null check,
        // unlike the text columns further down.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _result.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _result.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _result.setAltitude(_tmpAltitude);
        final boolean _tmpMockedLocation;
        final int _tmp;
        // mockedLocation is stored as an integer; any nonzero value reads back as true, so 1 gives
        // true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfMockedLocation);
        _tmpMockedLocation = _tmp != 0;
        _result.setMockedLocation(_tmpMockedLocation);
        final String _tmp_1;
        // status is read as nullable text; a SQL NULL is handed to the converter as a Java null
        // instead of being read with getString.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // IUTypeConverters turns the stored text back into the status value AddressInfo holds; the
        // insert and update adapters apply the reverse conversion, so both sides must agree on the
        // text form.
        _result.setStatus(IUTypeConverters.StringToLocationStatus(_tmp_1));
        final String _tmpCountryName;
        // Each text column may hold NULL, so it is tested with isNull first and a NULL cell
        // becomes a Java null on the entity.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        _result.setPostalCode(_tmpPostalCode);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        _result.setLocality(_tmpLocality);
        final String _tmpMainArea;
        if (_cursor.isNull(_cursorIndexOfMainArea)) {
          _tmpMainArea = null;
        } else {
          _tmpMainArea = _cursor.getString(_cursorIndexOfMainArea);
        }
        _result.setMainArea(_tmpMainArea);
        final String _tmpSubLocality;
        if (_cursor.isNull(_cursorIndexOfSubLocality)) {
          _tmpSubLocality = null;
        } else {
          _tmpSubLocality = _cursor.getString(_cursorIndexOfSubLocality);
        }
        _result.setSubLocality(_tmpSubLocality);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        _result.setFeatureName(_tmpFeatureName);
        final long _tmpSampleCollectionTime;
        // The sample time is read as a long, the same type the insert adapter binds it with.
        _tmpSampleCollectionTime = _cursor.getLong(_cursorIndexOfSampleCollectionTime);
        _result.setSampleCollectionTime(_tmpSampleCollectionTime);
        final String _tmpServerAdId;
        // serverAdId is the last column copied; it is also the key getByServerAdId searches on.
        if (_cursor.isNull(_cursorIndexOfServerAdId)) {
          _tmpServerAdId = null;
        } else {
          _tmpServerAdId = _cursor.getString(_cursorIndexOfServerAdId);
        }
        _result.setServerAdId(_tmpServerAdId);
      } else {
        // An empty table is reported as null rather than an exception, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor frees its rows and releasing hands the query object back to Room's
      // pool; both run even if a read above throws, and the order keeps the cursor from outliving
      // its statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose serverAdId equals the argument, or null when none matches. Without
   * an ORDER BY, if several rows share a serverAdId, which of them comes first is not defined.
   */
  @Override
  public AddressInfo getByServerAdId(final String serverAdId) {
    final String _sql = "SELECT * FROM addressinfo where serverAdId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, matching the single placeholder in the query.
    int _argIndex = 1;
    // A null argument is bound as SQL NULL; since NULL = NULL is not true in SQL, a null
    // serverAdId matches no row and the method returns null.
    if (serverAdId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverAdId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the bound query with no copy and no cancellation signal, like every other read here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved by name on this cursor, so the mapping below does not depend on the table's
      // column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfMainArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainArea");
      final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "subLocality");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      final int _cursorIndexOfSampleCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleCollectionTime");
      final int _cursorIndexOfServerAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAdId");
      final AddressInfo _result;
      // Only the first matching row is mapped; any further matches stay unread in the cursor.
      if (_cursor.moveToFirst()) {
        _result = new AddressInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _result.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _result.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _result.setAltitude(_tmpAltitude);
        final boolean _tmpMockedLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMockedLocation);
        // Nonzero stored values read as true, the same rule as in getLatest.
        _tmpMockedLocation = _tmp != 0;
        _result.setMockedLocation(_tmpMockedLocation);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The converter receives null when the status cell was NULL.
        _result.setStatus(IUTypeConverters.StringToLocationStatus(_tmp_1));
        final String _tmpCountryName;
        // Text columns get the same NULL to null handling as in getLatest.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _result.setCountryName(_tmpCountryName);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        _result.setPostalCode(_tmpPostalCode);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        _result.setLocality(_tmpLocality);
        final String _tmpMainArea;
        if (_cursor.isNull(_cursorIndexOfMainArea)) {
          _tmpMainArea = null;
        } else {
          _tmpMainArea = _cursor.getString(_cursorIndexOfMainArea);
        }
        _result.setMainArea(_tmpMainArea);
        final String _tmpSubLocality;
        if (_cursor.isNull(_cursorIndexOfSubLocality)) {
          _tmpSubLocality = null;
        } else {
          _tmpSubLocality = _cursor.getString(_cursorIndexOfSubLocality);
        }
        _result.setSubLocality(_tmpSubLocality);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        _result.setFeatureName(_tmpFeatureName);
        final long _tmpSampleCollectionTime;
        // Read without a null check, like the other numeric columns.
        _tmpSampleCollectionTime = _cursor.getLong(_cursorIndexOfSampleCollectionTime);
        _result.setSampleCollectionTime(_tmpSampleCollectionTime);
        final String _tmpServerAdId;
        if (_cursor.isNull(_cursorIndexOfServerAdId)) {
          _tmpServerAdId = null;
        } else {
          _tmpServerAdId = _cursor.getString(_cursorIndexOfServerAdId);
        }
        _result.setServerAdId(_tmpServerAdId);
      } else {
        // No matching row gives null, never an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with no ORDER BY, so the order is whatever SQLite yields; an empty table
   * gives an empty list, never null.
   */
  @Override
  public List<AddressInfo> getAll() {
    final String _sql = "SELECT * FROM addressinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once and reused for every row in the loop below, not per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfMainArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainArea");
      final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "subLocality");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      final int _cursorIndexOfSampleCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleCollectionTime");
      final int _cursorIndexOfServerAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAdId");
      // Sized from getCount so the list does not grow while filling; five rows give an initial
      // capacity of five.
      final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the body
      // never runs on an empty result.
      while (_cursor.moveToNext()) {
        final AddressInfo _item;
        // A new entity per row, so the returned items share no objects with each other.
        _item = new AddressInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _item.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _item.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final boolean _tmpMockedLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMockedLocation);
        // Nonzero stored values become true, matching the 1 or 0 the adapters write.
        _tmpMockedLocation = _tmp != 0;
        _item.setMockedLocation(_tmpMockedLocation);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status text goes through the same converter as in the single-row reads.
        _item.setStatus(IUTypeConverters.StringToLocationStatus(_tmp_1));
        final String _tmpCountryName;
        // Each text column maps a NULL cell to a Java null.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        _item.setPostalCode(_tmpPostalCode);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        _item.setLocality(_tmpLocality);
        final String _tmpMainArea;
        if (_cursor.isNull(_cursorIndexOfMainArea)) {
          _tmpMainArea = null;
        } else {
          _tmpMainArea = _cursor.getString(_cursorIndexOfMainArea);
        }
        _item.setMainArea(_tmpMainArea);
        final String _tmpSubLocality;
        if (_cursor.isNull(_cursorIndexOfSubLocality)) {
          _tmpSubLocality = null;
        } else {
          _tmpSubLocality = _cursor.getString(_cursorIndexOfSubLocality);
        }
        _item.setSubLocality(_tmpSubLocality);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        _item.setFeatureName(_tmpFeatureName);
        final long _tmpSampleCollectionTime;
        // Read as a long with no null check, like the id and coordinates.
        _tmpSampleCollectionTime = _cursor.getLong(_cursorIndexOfSampleCollectionTime);
        _item.setSampleCollectionTime(_tmpSampleCollectionTime);
        final String _tmpServerAdId;
        if (_cursor.isNull(_cursorIndexOfServerAdId)) {
          _tmpServerAdId = null;
        } else {
          _tmpServerAdId = _cursor.getString(_cursorIndexOfServerAdId);
        }
        _item.setServerAdId(_tmpServerAdId);
        // Rows are appended in cursor order, so the list keeps whatever order SQLite returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws, so a partly built list never leaks the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows using count(*). That query yields exactly one row, so the 0 branch
   * only covers a cursor that has no row at all.
   */
  @Override
  public int count2() {
    final String _sql = "SELECT count(*) FROM addressinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The count is the only column, read from index 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest sampleCollectionTime in the table, or 0 when the table is empty, so a
   * result of 0 also stands for an empty table.
   */
  @Override
  public long getLatestSampleTime() {
    // Selects only the time column, so no entity is built; the order and limit match getLatest.
    final String _sql = "SELECT sampleCollectionTime FROM addressinfo ORDER BY sampleCollectionTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // The single selected column sits at index 0.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row ordered by sampleCollectionTime from oldest to newest; times 300, 100 and
   * 200 come back as 100, 200, 300. Rows with equal times have no defined order among themselves.
   */
  @Override
  public List<AddressInfo> getAllAscending() {
    final String _sql = "SELECT * FROM addressinfo ORDER BY sampleCollectionTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop, as in getAll.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfMainArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainArea");
      final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "subLocality");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      final int _cursorIndexOfSampleCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleCollectionTime");
      final int _cursorIndexOfServerAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAdId");
      // Capacity comes from the row count, so an empty table gives an empty list.
      final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
      // Each row is visited once in ascending time order, and the list keeps that order.
      while (_cursor.moveToNext()) {
        final AddressInfo _item;
        _item = new AddressInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _item.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _item.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final boolean _tmpMockedLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMockedLocation);
        // Any nonzero stored value reads as true.
        _tmpMockedLocation = _tmp != 0;
        _item.setMockedLocation(_tmpMockedLocation);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // Converts stored status text back with the shared converter.
        _item.setStatus(IUTypeConverters.StringToLocationStatus(_tmp_1));
        final String _tmpCountryName;
        // NULL text cells become Java nulls here as in the other reads.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        _item.setPostalCode(_tmpPostalCode);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        _item.setLocality(_tmpLocality);
        final String _tmpMainArea;
        if (_cursor.isNull(_cursorIndexOfMainArea)) {
          _tmpMainArea = null;
        } else {
          _tmpMainArea = _cursor.getString(_cursorIndexOfMainArea);
        }
        _item.setMainArea(_tmpMainArea);
        final String _tmpSubLocality;
        if (_cursor.isNull(_cursorIndexOfSubLocality)) {
          _tmpSubLocality = null;
        } else {
          _tmpSubLocality = _cursor.getString(_cursorIndexOfSubLocality);
        }
        _item.setSubLocality(_tmpSubLocality);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        _item.setFeatureName(_tmpFeatureName);
        final long _tmpSampleCollectionTime;
        // The sort key itself is copied onto each entity, so callers can check the order.
        _tmpSampleCollectionTime = _cursor.getLong(_cursorIndexOfSampleCollectionTime);
        _item.setSampleCollectionTime(_tmpSampleCollectionTime);
        final String _tmpServerAdId;
        if (_cursor.isNull(_cursorIndexOfServerAdId)) {
          _tmpServerAdId = null;
        } else {
          _tmpServerAdId = _cursor.getString(_cursorIndexOfServerAdId);
        }
        _item.setServerAdId(_tmpServerAdId);
        // Appending in cursor order is what preserves the ascending sort.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed on every path, as in the other reads.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose sampleCollectionTime is strictly below threeDaysAgo; with a cutoff of 1000
   * a row at 999 is returned but one at 1000 is not. The query has no ORDER BY, so the list order
   * is not defined, and no match gives an empty list.
   */
  @Override
  public List<AddressInfo> getOlderThan(final long threeDaysAgo) {
    final String _sql = "SELECT * FROM addressinfo WHERE sampleCollectionTime <?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long, so the comparison is numeric against the stored time.
    _statement.bindLong(_argIndex, threeDaysAgo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once for the whole result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfMainArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainArea");
      final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "subLocality");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      final int _cursorIndexOfSampleCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleCollectionTime");
      final int _cursorIndexOfServerAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAdId");
      // An initial capacity of zero when nothing is older than the cutoff.
      final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
      // Visits each matching row once; the loop body never runs when no row is older than the
      // cutoff.
      while (_cursor.moveToNext()) {
        final AddressInfo _item;
        _item = new AddressInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _item.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _item.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final boolean _tmpMockedLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMockedLocation);
        // Nonzero stored values read as true.
        _tmpMockedLocation = _tmp != 0;
        _item.setMockedLocation(_tmpMockedLocation);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // Stored status text is converted back, NULL included.
        _item.setStatus(IUTypeConverters.StringToLocationStatus(_tmp_1));
        final String _tmpCountryName;
        // Text columns keep SQL NULL as Java null.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        _item.setPostalCode(_tmpPostalCode);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        _item.setLocality(_tmpLocality);
        final String _tmpMainArea;
        if (_cursor.isNull(_cursorIndexOfMainArea)) {
          _tmpMainArea = null;
        } else {
          _tmpMainArea = _cursor.getString(_cursorIndexOfMainArea);
        }
        _item.setMainArea(_tmpMainArea);
        final String _tmpSubLocality;
        if (_cursor.isNull(_cursorIndexOfSubLocality)) {
          _tmpSubLocality = null;
        } else {
          _tmpSubLocality = _cursor.getString(_cursorIndexOfSubLocality);
        }
        _item.setSubLocality(_tmpSubLocality);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        _item.setFeatureName(_tmpFeatureName);
        final long _tmpSampleCollectionTime;
        // The same value the WHERE clause compared against the cutoff.
        _tmpSampleCollectionTime = _cursor.getLong(_cursorIndexOfSampleCollectionTime);
        _item.setSampleCollectionTime(_tmpSampleCollectionTime);
        final String _tmpServerAdId;
        if (_cursor.isNull(_cursorIndexOfServerAdId)) {
          _tmpServerAdId = null;
        } else {
          _tmpServerAdId = _cursor.getString(_cursorIndexOfServerAdId);
        }
        _item.setServerAdId(_tmpServerAdId);
        // Each matching row becomes its own entity in the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released even if building an item throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose status text equals the argument exactly. The argument is bound as given,
   * without going through IUTypeConverters, so it must match the stored text form that the
   * adapters write. A null argument matches no row, and an unmatched value gives an empty list.
   */
  @Override
  public List<AddressInfo> getByStatus(final String status) {
    final String _sql = "SELECT * FROM addressinfo where status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status is bound as SQL NULL, which equals nothing in the WHERE clause, so the list
    // comes back empty.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMockedLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "mockedLocation");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
      final int _cursorIndexOfMainArea = CursorUtil.getColumnIndexOrThrow(_cursor, "mainArea");
      final int _cursorIndexOfSubLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "subLocality");
      final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndexOrThrow(_cursor, "featureName");
      final int _cursorIndexOfSampleCollectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleCollectionTime");
      final int _cursorIndexOfServerAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverAdId");
      // Capacity matches the number of matching rows.
      final List<AddressInfo> _result = new ArrayList<AddressInfo>(_cursor.getCount());
      // Each matching row is read once; no match means the loop never runs.
      while (_cursor.moveToNext()) {
        final AddressInfo _item;
        _item = new AddressInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _item.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _item.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final boolean _tmpMockedLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMockedLocation);
        // Nonzero stored values read as true.
        _tmpMockedLocation = _tmp != 0;
        _item.setMockedLocation(_tmpMockedLocation);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status of each returned row is the converted form of the same text the argument
        // matched.
        _item.setStatus(IUTypeConverters.StringToLocationStatus(_tmp_1));
        final String _tmpCountryName;
        // NULL text cells become Java nulls.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _item.setCountryCode(_tmpCountryCode);
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        _item.setPostalCode(_tmpPostalCode);
        final String _tmpLocality;
        if (_cursor.isNull(_cursorIndexOfLocality)) {
          _tmpLocality = null;
        } else {
          _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
        }
        _item.setLocality(_tmpLocality);
        final String _tmpMainArea;
        if (_cursor.isNull(_cursorIndexOfMainArea)) {
          _tmpMainArea = null;
        } else {
          _tmpMainArea = _cursor.getString(_cursorIndexOfMainArea);
        }
        _item.setMainArea(_tmpMainArea);
        final String _tmpSubLocality;
        if (_cursor.isNull(_cursorIndexOfSubLocality)) {
          _tmpSubLocality = null;
        } else {
          _tmpSubLocality = _cursor.getString(_cursorIndexOfSubLocality);
        }
        _item.setSubLocality(_tmpSubLocality);
        final String _tmpFeatureName;
        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
          _tmpFeatureName = null;
        } else {
          _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
        }
        _item.setFeatureName(_tmpFeatureName);
        final long _tmpSampleCollectionTime;
        // Read as a long with no null check.
        _tmpSampleCollectionTime = _cursor.getLong(_cursorIndexOfSampleCollectionTime);
        _item.setSampleCollectionTime(_tmpSampleCollectionTime);
        final String _tmpServerAdId;
        if (_cursor.isNull(_cursorIndexOfServerAdId)) {
          _tmpServerAdId = null;
        } else {
          _tmpServerAdId = _cursor.getString(_cursorIndexOfServerAdId);
        }
        _item.setServerAdId(_tmpServerAdId);
        // Rows go into the list in cursor order, which has no ORDER BY behind it.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed on every path, as in the other reads.
      _cursor.close();
      _statement.release();
    }
  }
}
