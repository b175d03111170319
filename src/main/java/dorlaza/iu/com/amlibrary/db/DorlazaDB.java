/*
 * Room database that hands out one data-access object per group of tables through abstract getters
 * and upgrades an existing on-device schema through static Migration constants, one version at a
 * time from 8 up to 27. Each migration passes its start and end version to super, and Room chains
 * the registered ones. A device at version 18 therefore runs 18→19, 19→20 and so on through 26→27
 * in order, each step seeing the tables left by the steps before it. Room checks the resulting
 * tables against the entity definitions, so the column names, types and nullability written here
 * must agree with them.
 */
package dorlaza.iu.com.amlibrary.db;

import android.database.SQLException;

import androidx.room.RoomDatabase;

import unnamed.AddressInfoDao;
import unnamed.AdAnalyticsDao;
import unnamed.AdDao;
import unnamed.AdDisplayOptionDao;
import unnamed.AdEngagementStore;
import unnamed.AdEngagementUsageDao;
import unnamed.AnalyticsEventsStore;
import unnamed.DeliveryWindowRepository;
import unnamed.DownloadInfoDao;
import unnamed.EventTrackerStore;
import unnamed.GeoFenceBasicDao;
import unnamed.GeoFenceLocationDao;
import unnamed.InAppEventDao;
import androidx.room.migration.Migration;
import unnamed.QuestionDataDao;
import androidx.sqlite.db.SupportSQLiteDatabase;
import unnamed.SurveyDao;
import unnamed.TempAnalyticsDao;

public abstract class DorlazaDB extends RoomDatabase {

    /**
     * The getters take no arguments; being abstract, they are supplied by a concrete subclass, and
     * the tables each returned object works on are defined in those types.
     */
    public abstract AdDao getAdDao();

    public abstract AdAnalyticsDao getAdAnalyticsDao();

    public abstract GeoFenceBasicDao getGeoFenceBasicDao();

    public abstract AddressInfoDao getAddressInfoDao();

    public abstract DownloadInfoDao getDownloadInfoDao();

    public abstract EventTrackerStore getEventTrackerDao();

    public abstract InAppEventDao getInAppEventDao();

    public abstract AnalyticsEventsStore getAnalyticEventsDao();

    public abstract GeoFenceLocationDao getGeoFenceLocationDao();

    public abstract QuestionDataDao getQuestionDataDao();

    public abstract AdEngagementStore getAdEngagementDao();

    public abstract AdDisplayOptionDao getAdDisplayOptionDao();

    public abstract AdEngagementUsageDao getAdEngagementUsageDao();

    public abstract DeliveryWindowRepository getDeliveryWindowDao();

    public abstract TempAnalyticsDao getTempAnalyticsDao();

    public abstract SurveyDao getSurveyDao();

    /**
     * Each constant wraps a private nested class that has no fields, so one shared instance can be
     * passed to every database build without carrying state between upgrades.
     */
    public static final Migration MIGRATION_8_9 = new Migration8To9();

    private static class Migration8To9 extends Migration {
        public Migration8To9() {
            super(8, 9);
        }
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite lets ADD COLUMN declare NOT NULL only when a non-null DEFAULT is given, so
            // the DEFAULT 0 is what lets existing Ad rows take the column; each of them starts at
            // 0.
            database.execSQL("ALTER TABLE Ad ADD COLUMN notificationShown INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static final Migration MIGRATION_9_10 = new Migration9To10();

    private static class Migration9To10 extends Migration {
        public Migration9To10() {
            super(9, 10);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // adType has a default but no NOT NULL, so it stays nullable while existing rows still
            // get 0; adExpiryEpoch is NOT NULL and therefore needs its DEFAULT.
            db.execSQL("ALTER TABLE Ad ADD COLUMN adType INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN adExpiryEpoch INTEGER NOT NULL DEFAULT 0");//used for adexpiry
            // Analytics rows already stored get an empty-string tag rather than NULL, and
            // geofenceExited starts at 0 for them.
            db.execSQL("ALTER TABLE AdAnalytics ADD COLUMN geofenceTag TEXT DEFAULT ''");//GeoFence tag
            db.execSQL("ALTER TABLE AdAnalytics ADD COLUMN geofenceExited INTEGER  NOT NULL DEFAULT 0");
            // The NOT NULL columns here have no DEFAULT, so every insert must supply multiDisplay,
            // radius and adId; plain CREATE TABLE fails if a table of this name already exists.
            db.execSQL(
                    "CREATE TABLE `GeoFenceBasic` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`multiDisplay` INTEGER NOT NULL, " +
                            "`radius` INTEGER NOT NULL, " +
                            "`adId` INTEGER NOT NULL" +
                            ")");
            // GeoFenceLocation holds both geoFenceId and adId as plain integers with no foreign
            // keys, so SQLite does not keep them in step with GeoFenceBasic or Ad.
            db.execSQL(
                    "CREATE TABLE `GeoFenceLocation` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`geoFenceId` INTEGER NOT NULL, " +
                            "`adId` INTEGER NOT NULL, " +
                            "`geoFenceTag` TEXT, " +
                            "`latitude` REAL NOT NULL, " +
                            "`longitude` REAL NOT NULL, " +
                            "`status` TEXT, " +
                            "`notificationShown` INTEGER NOT NULL " +
                            ")");
        }
    }

    public static final Migration MIGRATION_10_11 = new Migration10To11();

    private static class Migration10To11 extends Migration {
        public Migration10To11() {
            super(10, 11);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // These columns go onto the table definition, but the rows that would receive the
            // defaults are deleted a few statements later, so only ads stored after the upgrade
            // carry real values.
            db.execSQL("ALTER TABLE Ad ADD COLUMN imageContentType INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN showAdOnUnlock INTEGER NOT NULL  DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN showNotification INTEGER NOT NULL  DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN performActionOnNotification INTEGER NOT NULL DEFAULT 0");
            //Clean up the Ad table
            db.execSQL("DELETE FROM Ad");
            // After the Ad table has been emptied, analytics rows still at status INITIAL are
            // closed out. For example, a row with status 'INITIAL' becomes status 'READY' with
            // adErrorOccurred = 1 and adErrorReason 'DB Upgraded', and rows in any other status
            // are left as they are. adErrorOccurred and adErrorReason must already exist at
            // version 10 for this UPDATE to run.
            db.execSQL("UPDATE AdAnalytics SET adErrorOccurred = 1, adErrorReason = 'DB Upgraded', status = 'READY' WHERE status = 'INITIAL'");
        }

    }

    public static final Migration MIGRATION_11_12 = new Migration11To12();

    private static class Migration11To12 extends Migration {
        public Migration11To12() {
            super(11, 12);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Text columns in this step default to '' and integer ones to 0, so Ad rows that
            // already exist read empty values, not NULL.
            db.execSQL("ALTER TABLE Ad ADD COLUMN actionData1 TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Ad ADD COLUMN slotNum INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN preloadFlag INTEGER NOT NULL  DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN totalSlots INTEGER NOT NULL  DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN adBundleId TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE AdAnalytics ADD COLUMN actionTime INTEGER NOT NULL DEFAULT 0");//used to keep track of last action's time

        }

    }

    public static final Migration MIGRATION_12_13 = new Migration12To13();

    private static class Migration12To13 extends Migration {
        public Migration12To13() {
            super(12, 13);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Only richNotificationType is INTEGER; none of the five columns is NOT NULL, so NULL
            // can still be written later, while existing rows get 0 or ''.
            db.execSQL("ALTER TABLE Ad ADD COLUMN richNotificationType INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE Ad ADD COLUMN richNotificationDescription TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Ad ADD COLUMN richNotificationThemeName TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Ad ADD COLUMN richNotificationLargeImageUrl TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE Ad ADD COLUMN richNotificationActionLabel TEXT DEFAULT ''");

        }

    }

    public static final Migration MIGRATION_13_14 = new Migration13To14();

    private static class Migration13To14 extends Migration {
        public Migration13To14() {
            super(13, 14);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Created from scratch here; sampleCollectionTime is the only column with a DEFAULT,
            // and the table gains more columns in 18→19 and 24→25.
            database.execSQL(
                    "CREATE TABLE `AddressInfo` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`latitude` REAL NOT NULL, " +
                            "`longitude` REAL NOT NULL, " +
                            "`status` TEXT, " +
                            "`sampleCollectionTime` INTEGER NOT NULL DEFAULT 0, " +
                            "`countryName` TEXT, " +
                            "`countryCode` TEXT, " +
                            "`mainArea` TEXT, " +
                            "`locality` TEXT, " +
                            "`subLocality` TEXT, " +
                            "`featureName` TEXT, " +
                            "`postalCode` TEXT " +
                            ")");
        }
    }

    public static final Migration MIGRATION_14_15 = new Migration14To15();

    private static class Migration14To15 extends Migration {
        public Migration14To15() {
            super(14, 15);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //When Ad is downloaded on the device
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN adDownloaded INTEGER  NOT NULL DEFAULT 0");
            //Ad figures out that content is downloaed on the device
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN adContentDownloaded INTEGER  NOT NULL DEFAULT 0");
            //Ad shows the notification on the device
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN adNotificationShown INTEGER  NOT NULL DEFAULT 0");
            //When the Ad container shown correctly
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN adContainerShown INTEGER  NOT NULL DEFAULT 0");
            //when Ad becomes intermediate ad
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN adIntermediate INTEGER  NOT NULL DEFAULT 0");
            //if ad is ready to be sent to server
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN toBeSynced INTEGER  NOT NULL DEFAULT 0");
            //maintain updated time stamp
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN updateTimeStamp INTEGER  NOT NULL DEFAULT 0");
            //error content
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN adContentError INTEGER  NOT NULL DEFAULT 0");
            // Unlike the columns above it, additionalAnalytics has neither a DEFAULT nor NOT NULL,
            // so existing analytics rows hold NULL there.
            database.execSQL("ALTER TABLE AdAnalytics ADD COLUMN additionalAnalytics TEXT");
        }
    }

    public static final Migration MIGRATION_15_16 = new Migration15To16();

    private static class Migration15To16 extends Migration {
        public Migration15To16() {
            super(15, 16);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Nullable TEXT with a '' default, so ads already stored read an empty string.
            db.execSQL("ALTER TABLE Ad ADD COLUMN vasObjectString TEXT DEFAULT ''");
        }
    }

    public static final Migration MIGRATION_16_17 = new Migration16To17();

    private static class Migration16To17 extends Migration {
        public Migration16To17() {
            super(16, 17);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Same pattern as the step before: nullable TEXT, with '' filled in for rows already
            // present.
            db.execSQL("ALTER TABLE Ad ADD COLUMN additionalAdValuesLocal TEXT DEFAULT ''");
        }
    }

    public static final Migration MIGRATION_17_18 = new Migration17To18();

    private static class Migration17To18 extends Migration {
        public Migration17To18() {
            super(17, 18);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every DownloadInfo column added here is NOT NULL, so each carries a DEFAULT;
            // existing downloads start with networkType, bytesRead, lengthOfFile and attempts at 0
            // and the text fields empty.
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN networkType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN bytesRead INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN lengthOfFile INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN fileType TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN cacheStrategy TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN campaignAdId TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE DownloadInfo ADD COLUMN attempts INTEGER NOT NULL DEFAULT 0");
            // Every stored ad starts with rnImageDownloaded at 0.
            database.execSQL("ALTER TABLE Ad ADD COLUMN rnImageDownloaded INTEGER NOT NULL DEFAULT 0");

        }
    }

    public static final Migration MIGRATION_18_19 = new Migration18To19();

    private static class Migration18To19 extends Migration {
        public Migration18To19() {
            super(18, 19);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // An android.database.SQLException from the ALTER, such as when the column is already
            // present, is caught, so this step returns normally and the upgrade carries on; if the
            // ALTER fails, AddressInfo is left as it was.
            try {
                database.execSQL("ALTER TABLE AddressInfo ADD COLUMN serverAdId TEXT DEFAULT ''");
            } catch (SQLException exception) {
                new StringBuilder("Migration failed ").append(exception.getMessage());
            }
        }
    }

    public static final Migration MIGRATION_19_20 = new Migration19To20();

    private static class Migration19To20 extends Migration {
        public Migration19To20() {
            super(19, 20);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // EventTracker holds an integer adLocalId alongside text adId and campaignId, with no
            // foreign keys; its flags, counters and times default to 0, and its text columns are
            // nullable.
            database.execSQL("CREATE TABLE `EventTracker` (" + "`localEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + "`adLocalId` INTEGER NOT NULL, " + "`eventName` TEXT, " + "`eventTrackURL` TEXT, " + "`eventTriggered` INTEGER  NOT NULL DEFAULT 0, " + "`tracked` INTEGER  NOT NULL DEFAULT 0, " + "`timeStamp` INTEGER NOT NULL DEFAULT 0, " + "`retryCount` INTEGER NOT NULL DEFAULT 0, " + "`errorReason` TEXT, " + "`adId` TEXT, " + "`campaignId` TEXT, " + "`toBeSynced` INTEGER  NOT NULL DEFAULT 0, " + "`lastAttempt` INTEGER  NOT NULL DEFAULT 0 " + ")");
        }
    }

    public static final Migration MIGRATION_20_21 = new Migration20To21();

    private static class Migration20To21 extends Migration {
        public Migration20To21() {
            super(20, 21);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Each column here matches a scalar field of Survey with the same name; the question
            // list is not stored in this table.
            database.execSQL("CREATE TABLE `Survey` (" +
                    "`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`adId` INTEGER NOT NULL DEFAULT 0, " +
                    "`id` TEXT, " +
                    "`title` TEXT, " +
                    "`description` TEXT, " +
                    "`bgImageUrl` TEXT, " +
                    "`startTime` INTEGER NOT NULL DEFAULT 0, " +
                    "`submissionTime` INTEGER NOT NULL DEFAULT 0, " +
                    "`surveyPageState` TEXT, " +
                    "`additionalDetails` TEXT, " +
                    "`rewardsDetails` TEXT, " +
                    "`termsAndConditions` TEXT, " +
                    "`closeMethod` TEXT, " +
                    "`startCTA` TEXT " +
                    ")");

            // QuestionData carries the same adId column as Survey, with answer options and
            // selected answers kept in text columns rather than in child tables.
            database.execSQL("CREATE TABLE `QuestionData` (" +
                    "`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`adId` INTEGER NOT NULL DEFAULT 0, " +
                    "`id` TEXT, " +
                    "`question` TEXT, " +
                    "`answerType` TEXT, " +
                    "`answerSubType` TEXT, " +
                    "`answerOptionsListStr` TEXT, " +
                    "`selectedAnswers` TEXT, " +
                    "`unit` TEXT " +
                    ")");
        }
    }

    public static final Migration MIGRATION_21_22 = new Migration21To22();

    private static class Migration21To22 extends Migration {
        public Migration21To22() {
            super(21, 22);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // timestamp is a nullable INTEGER with no default here; 26→27 later copies these rows
            // into a keyed table and drops this one.
            database.execSQL("CREATE TABLE `AnalyticEvents` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`campaignId` TEXT," +
                    "`adId` TEXT," +
                    "typeAnalyticEvents TEXT," +
                    "`timestamp` INTEGER," +
                    "`tag` TEXT," +
                    "`param1` TEXT," +
                    "`param2` TEXT," +
                    "`param3` TEXT)");

            // The event time is kept twice, as text and as eventTimeStampMillis with default 0;
            // isSyncedWithServer also starts at 0.
            database.execSQL("CREATE TABLE `InAppEventDB` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`eventName` TEXT, " +
                    "`eventTimeStamp` TEXT, " +
                    "`eventTimeStampMillis` INTEGER NOT NULL DEFAULT 0," +
                    "`activeLocation` TEXT, " +
                    "`lastLocation` TEXT, " +
                    "`metaData` TEXT, " +
                    "`partnerTag` TEXT, " +
                    "`isSyncedWithServer` INTEGER  NOT NULL DEFAULT 0 " +
                    ")");

            // idPk is the primary key, while id is an ordinary nullable INTEGER, so several rows
            // may share the same id.
            database.execSQL("CREATE TABLE `AdEngagement` ("
                    + "`idPk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`id` INTEGER,"
                    + "`startSending` REAL,"
                    + "`stopSending` REAL,"
                    + "`name` TEXT,"
                    + "`typeElement` INTEGER,"
                    + "`mustValidate` INTEGER,"
                    + "`backgroundUrl` TEXT, "
                    + "`backgroundColor` TEXT, "
                    + "`themeColor` TEXT, "
                    + "`closeButtonPosition` TEXT, "
                    + "`htmlUrl` TEXT, "
                    + "`adId` INTEGER  "
                    + ")");

            // idAdEngagement is a plain integer with no foreign key, so SQLite does not check it
            // against AdEngagement.
            database.execSQL("CREATE TABLE `AdEngagementUsage` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`dateView` REAL,"
                    + "`category` TEXT,"
                    + "`sessionId` TEXT,"
                    + "`idAdEngagement` INTEGER "
                    + ")");

            // List-like settings such as inAppEvents, limits and categories are stored as TEXT,
            // and every column except the key is nullable.
            database.execSQL("CREATE TABLE `AdDisplayOption` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`startup` INTEGER,"
                    + "`inAppEvents` TEXT,"
                    + "`dayAndTime` TEXT,"
                    + "`timeout` INTEGER,"
                    + "`disallowedViews` TEXT,"
                    + "`disallowedTags` TEXT,"
                    + "`limits` TEXT,"
                    + "`poiIds` TEXT,"
                    + "`categories` TEXT,"
                    + "`priority` INTEGER,"
                    + "`idAdEngagement` INTEGER "
                    + ")");


            // Both new Ad columns are nullable with no DEFAULT, so existing ads get NULL.
            database.execSQL("ALTER TABLE Ad ADD COLUMN notificationOptional TEXT");
            database.execSQL("ALTER TABLE Ad ADD COLUMN purposeType TEXT");
        }
    }

    public static final Migration MIGRATION_22_23 = new Migration22To23();

    private static class Migration22To23 extends Migration {
        public Migration22To23() {
            super(22, 23);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only enableConditionalPath and maxLevel are NOT NULL, so only they need a DEFAULT,
            // and existing surveys read 0 for both; the other eight columns are NULL for older
            // rows.
            database.execSQL("ALTER TABLE Survey ADD COLUMN firstQuestion TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN enableConditionalPath INTEGER  NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Survey ADD COLUMN maxLevel INTEGER  NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Survey ADD COLUMN welcomeTitle TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN welcomeBannerUrl TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN startButton TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN finalTitle TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN finalDescription TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN finalBannerUrl TEXT");
            database.execSQL("ALTER TABLE Survey ADD COLUMN finalButton TEXT");


            // All six QuestionData additions are nullable TEXT, so questions stored before this
            // step have NULL routing and option settings.
            database.execSQL("ALTER TABLE QuestionData ADD COLUMN routeOptions TEXT");
            database.execSQL("ALTER TABLE QuestionData ADD COLUMN routeType TEXT");
            database.execSQL("ALTER TABLE QuestionData ADD COLUMN defaultTarget TEXT");
            database.execSQL("ALTER TABLE QuestionData ADD COLUMN other TEXT");
            database.execSQL("ALTER TABLE QuestionData ADD COLUMN randomize TEXT");
            database.execSQL("ALTER TABLE QuestionData ADD COLUMN noneOfTheAbove TEXT");
        }
    }

    public static final Migration MIGRATION_23_24 = new Migration23To24();

    private static class Migration23To24 extends Migration {
        public Migration23To24() {
            super(23, 24);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // adId has no DEFAULT, so every insert must supply it, while dayOfWeek, startTime and
            // endTime may be NULL.
            database.execSQL("CREATE TABLE `DeliveryWindow` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`adId` TEXT NOT NULL, " + // String field, marked as non-null
                    "`dayOfWeek` INTEGER, " +
                    "`startTime` INTEGER, " +
                    "`endTime` INTEGER" +
                    ")");

        }
    }

    public static final Migration MIGRATION_24_25 = new Migration24To25();

    private static class Migration24To25 extends Migration {
        public Migration24To25() {
            super(24, 25);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The three REAL columns and mockedLocation default to 0, so location samples already
            // stored read 0.0 accuracy and altitude rather than NULL.
            database.execSQL("ALTER TABLE AddressInfo ADD COLUMN horizontalAccuracy REAL DEFAULT 0.0");
            database.execSQL("ALTER TABLE AddressInfo ADD COLUMN verticalAccuracy REAL DEFAULT 0.0");
            database.execSQL("ALTER TABLE AddressInfo ADD COLUMN altitude REAL DEFAULT 0.0");
            database.execSQL("ALTER TABLE AddressInfo ADD COLUMN mockedLocation INTEGER DEFAULT 0");

        }
    }

    public static final Migration MIGRATION_25_26 = new Migration25To26();

    private static class Migration25To26 extends Migration {
        public Migration25To26() {
            super(25, 26);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Existing Ad rows get NULL in the new column, as it has no DEFAULT.
            db.execSQL("ALTER TABLE Ad ADD COLUMN ap TEXT");

        }

    }

    public static final Migration MIGRATION_26_27 = new Migration26To27();

    private static class Migration26To27 extends Migration {
        public Migration26To27() {
            super(26, 27);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The rebuilt table makes adId, campaignId, typeAnalyticEvents, param1 and tag one
            // composite primary key, makes every column but param2 and param3 NOT NULL, and has no
            // autoincrement id column.
            db.execSQL("CREATE TABLE TempAnalyticEvents (" +
                    "campaignId TEXT NOT NULL, " +
                    "adId TEXT NOT NULL, " +
                    "typeAnalyticEvents TEXT NOT NULL, " +
                    "timestamp INTEGER NOT NULL, " +
                    "tag TEXT NOT NULL, " +
                    "param1 TEXT NOT NULL, " +
                    "param2 TEXT, " +
                    "param3 TEXT, " +
                    "PRIMARY KEY (adId, campaignId, typeAnalyticEvents, param1, tag)" +
                    ")");

            // INSERT OR IGNORE skips any row that would break the new primary key or a NOT NULL
            // rule instead of failing the whole statement. Example: two old rows with equal adId,
            // campaignId, typeAnalyticEvents, param1 and tag but different timestamps collapse to
            // whichever one the SELECT yields first, and a row with a NULL tag or timestamp is not
            // copied at all.
            db.execSQL("INSERT or IGNORE INTO TempAnalyticEvents (campaignId, adId, typeAnalyticEvents, timestamp, tag, param1, param2, param3) " +
                    "SELECT campaignId, adId, typeAnalyticEvents, timestamp, tag, param1, param2, param3 " +
                    "FROM AnalyticEvents");

            // The drop runs only after the copy has finished; dropping first would leave nothing
            // to copy.
            db.execSQL("DROP TABLE AnalyticEvents");


            // The rebuilt table is renamed to AnalyticsEvents, so later statements against
            // AnalyticsEvents hit the keyed version.
            db.execSQL("ALTER TABLE TempAnalyticEvents RENAME TO AnalyticsEvents");

        }

    }

}
