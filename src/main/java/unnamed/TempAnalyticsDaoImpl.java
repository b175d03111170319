package unnamed;

import androidx.room.RoomDatabase;

public final class TempAnalyticsDaoImpl implements TempAnalyticsDao {
    public final RoomDatabase __db;

    public TempAnalyticsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
