package unnamed;

import dorlaza.iu.com.amlibrary.data.GeoFenceBasic;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GeoFenceBasicDao_Impl implements GeoFenceBasicDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<GeoFenceBasic> __insertionAdapterOfGeoFenceBasic;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAdId;

    public GeoFenceBasicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGeoFenceBasic = new EntityInsertionAdapter<GeoFenceBasic>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `GeoFenceBasic` (`id`,`multiDisplay`,`radius`,`adId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeoFenceBasic value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.isMultiDisplay() ? 1 : 0);
                stmt.bindLong(3, value.getRadius());
                stmt.bindLong(4, value.getAdId());
            }
        };
        this.__preparedStmtOfDeleteByAdId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM GeoFenceBasic WHERE adId = ?";
            }
        };
    }

    @Override
    public long insert(final GeoFenceBasic geoFenceBasic) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfGeoFenceBasic.insertAndReturnId(geoFenceBasic);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public GeoFenceBasic getByAdId(final long adId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GeoFenceBasic WHERE adId = ? LIMIT 1", 1);
        _statement.bindLong(1, adId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            GeoFenceBasic _result = null;
            if (_cursor.moveToFirst()) {
                _result = new GeoFenceBasic();
                _result.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
                _result.setMultiDisplay(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "multiDisplay")) != 0);
                _result.setRadius(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "radius")));
                _result.setAdId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "adId")));
            }
            return _result;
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
}
