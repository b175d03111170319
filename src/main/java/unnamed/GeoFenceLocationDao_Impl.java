package unnamed;

import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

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

public final class GeoFenceLocationDao_Impl implements GeoFenceLocationDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<GeoFenceLocation> __insertionAdapterOfGeoFenceLocation;
    public final EntityDeletionOrUpdateAdapter<GeoFenceLocation> __updateAdapterOfGeoFenceLocation;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAdId;

    public GeoFenceLocationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGeoFenceLocation = new EntityInsertionAdapter<GeoFenceLocation>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `GeoFenceLocation` (`id`,`geoFenceId`,`adId`,`geoFenceTag`,`latitude`,`longitude`,`status`,`notificationShown`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeoFenceLocation value) {
                bindLocation(stmt, value);
            }
        };
        this.__updateAdapterOfGeoFenceLocation = new EntityDeletionOrUpdateAdapter<GeoFenceLocation>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `GeoFenceLocation` SET `id` = ?,`geoFenceId` = ?,`adId` = ?,`geoFenceTag` = ?,`latitude` = ?,`longitude` = ?,`status` = ?,`notificationShown` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeoFenceLocation value) {
                bindLocation(stmt, value);
                stmt.bindLong(9, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByAdId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM GeoFenceLocation WHERE adId = ?";
            }
        };
    }

    private static void bindLocation(SupportSQLiteStatement stmt, GeoFenceLocation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGeoFenceId());
        stmt.bindLong(3, value.getAdId());
        if (value.getGeoFenceTag() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getGeoFenceTag());
        }
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
        final String _tmp = IUTypeConverters.geofenceStatusToString(value.getStatus());
        if (_tmp == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getNotificationShown());
    }

    @Override
    public long insert(final GeoFenceLocation location) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfGeoFenceLocation.insertAndReturnId(location);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final GeoFenceLocation location) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfGeoFenceLocation.handle(location);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public GeoFenceLocation getById(final long id) {
        final List<GeoFenceLocation> _result = query("SELECT * FROM GeoFenceLocation WHERE id = ?", id);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<GeoFenceLocation> getByAdId(final long adId) {
        return query("SELECT * FROM GeoFenceLocation WHERE adId = ?", adId);
    }

    @Override
    public List<GeoFenceLocation> getAll() {
        return query("SELECT * FROM GeoFenceLocation", null);
    }

    @Override
    public int countByAdId(final long adId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM GeoFenceLocation WHERE adId = ?", 1);
        _statement.bindLong(1, adId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByAdId(final long adId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAdId.acquire();
        _stmt.bindLong(1, adId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByAdId.release(_stmt);
        }
    }

    /** Rows of a query with at most one long parameter. */
    private List<GeoFenceLocation> query(String sql, Long argument) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, argument == null ? 0 : 1);
        if (argument != null) {
            _statement.bindLong(1, argument);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<GeoFenceLocation> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GeoFenceLocation _item = new GeoFenceLocation();
                _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
                _item.setGeoFenceId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "geoFenceId")));
                _item.setAdId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "adId")));
                _item.setGeoFenceTag(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "geoFenceTag")));
                _item.setLatitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")));
                _item.setLongitude(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")));
                _item.setStatus(IUTypeConverters.stringToGeofenceStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))));
                _item.setNotificationShown(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown")));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
