package unnamed;

import dorlaza.iu.com.amlibrary.db.DorlazaDB;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the SDK's database: DorlazaDB in the file "DorlazaDB", built once with every migration
 * from version 8 on.
 */
public final class AnalyticsClient {

    public static final AnalyticsClient INSTANCE = new AnalyticsClient();

    private volatile DorlazaDB database;

    public DorlazaDB getDatabase(Context context) {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = Room.databaseBuilder(context.getApplicationContext(), DorlazaDB.class, "DorlazaDB")
                            .addMigrations(DorlazaDB.MIGRATION_8_9, DorlazaDB.MIGRATION_9_10, DorlazaDB.MIGRATION_10_11,
                                    DorlazaDB.MIGRATION_11_12, DorlazaDB.MIGRATION_12_13, DorlazaDB.MIGRATION_13_14,
                                    DorlazaDB.MIGRATION_14_15, DorlazaDB.MIGRATION_15_16, DorlazaDB.MIGRATION_16_17,
                                    DorlazaDB.MIGRATION_17_18, DorlazaDB.MIGRATION_18_19, DorlazaDB.MIGRATION_19_20,
                                    DorlazaDB.MIGRATION_20_21, DorlazaDB.MIGRATION_21_22, DorlazaDB.MIGRATION_22_23,
                                    DorlazaDB.MIGRATION_23_24, DorlazaDB.MIGRATION_24_25, DorlazaDB.MIGRATION_25_26,
                                    DorlazaDB.MIGRATION_26_27)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return database;
    }

    /** Closes the database; the next getDatabase opens it again (a new application, a test). */
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
