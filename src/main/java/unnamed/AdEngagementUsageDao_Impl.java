package unnamed;

import dorlaza.iu.com.amlibrary.data.AdEngagementUsage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AdEngagementUsageDao_Impl implements AdEngagementUsageDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<AdEngagementUsage> __insertionAdapterOfAdEngagementUsage;
    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public AdEngagementUsageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdEngagementUsage = new EntityInsertionAdapter<AdEngagementUsage>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `AdEngagementUsage` (`id`,`dateView`,`category`,`sessionId`,`idAdEngagement`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdEngagementUsage value) {
                stmt.bindLong(1, value.getId());
                stmt.bindDouble(2, value.getDateView());
                if (value.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSessionId());
                }
                stmt.bindLong(5, value.getIdAdEngagement());
            }
        };
        // A delivery whose engagement is no longer stored (expired and removed) counts no more.
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AdEngagementUsage WHERE idAdEngagement NOT IN (SELECT id FROM AdEngagement)";
            }
        };
    }

    @Override
    public long insert(final AdEngagementUsage usage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfAdEngagementUsage.insertAndReturnId(usage);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countAnalytics(final long adEngagementId) {
        return (int) count("SELECT COUNT(*) FROM AdEngagementUsage WHERE idAdEngagement = ?", adEngagementId);
    }

    @Override
    public long countGlobalDeliveries(final String sessionId) {
        return count("SELECT COUNT(*) FROM AdEngagementUsage WHERE sessionId = ?", sessionId);
    }

    @Override
    public long countEngagementDeliveries(final long adEngagementId, final String sessionId) {
        return count("SELECT COUNT(*) FROM AdEngagementUsage WHERE idAdEngagement = ? AND sessionId = ?", adEngagementId, sessionId);
    }

    @Override
    public long countCategoryDeliveries(final String category, final String sessionId) {
        return count("SELECT COUNT(*) FROM AdEngagementUsage WHERE category = ? AND sessionId = ?", category, sessionId);
    }

    @Override
    public long getGlobalDeliveryRows(final long from) {
        return count("SELECT COUNT(*) FROM AdEngagementUsage WHERE dateView >= ?", from);
    }

    @Override
    public long getEngagementDeliveryRows(final long adEngagementId, final long from) {
        return count("SELECT COUNT(*) FROM AdEngagementUsage WHERE idAdEngagement = ? AND dateView >= ?", adEngagementId, from);
    }

    @Override
    public long getCategoryDeliveryRows(final String category, final long from) {
        return count("SELECT COUNT(*) FROM AdEngagementUsage WHERE category = ? AND dateView >= ?", category, from);
    }

    @Override
    public void deleteExpired() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    /** The single number a COUNT query answers; a null text argument is bound as NULL. */
    private long count(String sql, Object... arguments) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arguments.length);
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] == null) {
                _statement.bindNull(i + 1);
            } else if (arguments[i] instanceof String) {
                _statement.bindString(i + 1, (String) arguments[i]);
            } else {
                _statement.bindLong(i + 1, ((Number) arguments[i]).longValue());
            }
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
