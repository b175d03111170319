/*
 * Defines the concrete Room database for the library: its fifteen tables, the check made each time
 * the file is opened, and the accessors that hand out one DAO object each. createOpenHelper wraps
 * an anonymous RoomOpenHelper.Delegate around the platform SQLite helper, so creating, opening,
 * migrating and validating the file all come back to the methods of that delegate. The schema is
 * written twice, once as CREATE statements in createAllTables and once as TableInfo objects in
 * onValidateSchema, and both must describe exactly the same columns, keys and indexes. The table
 * list also appears in dropAllTables, createInvalidationTracker and clearAllTables, so adding or
 * renaming a table means editing all five places and the identity hash together. DAO getters share
 * the instance lock and the volatile fields, creating each DAO at most once per database object.
 */
package dorlaza.iu.com.amlibrary.db;

import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.GeoFenceBasicDao;
import unnamed.GeoFenceBasicDao_Impl;
import unnamed.AdEngagementDao;
import unnamed.GeoFenceLocationDao;
import unnamed.AdDisplayOptionDao_Impl;
import unnamed.GeoFenceLocationDao_Impl;
import unnamed.TempAnalyticsDaoImpl;
import unnamed.AnalyticsEventsStore;
import androidx.room.util.TableInfo;
import unnamed.AnalyticsEventsDao;
import unnamed.AdEngagementUsageDao;
import androidx.room.util.DBUtil;
import unnamed.QuestionDataDao;
import unnamed.TempAnalyticsDao;
import unnamed.AdEngagementUsageDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.DeliveryWindowRepository;
import unnamed.AdDaoImpl;
import unnamed.InAppEventDao;
import unnamed.AdDisplayOptionDao;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import unnamed.QuestionDao;
import unnamed.DeliveryWindowDao;
import unnamed.AdAnalyticsDao;
import unnamed.AddressInfoDao;
import unnamed.AdAnalyticsDaoImpl;
import unnamed.AddressInfoDaoImpl;
import unnamed.DownloadInfoDao;
import unnamed.DownloadInfoDao_Impl;
import unnamed.InAppEventDaoImpl;
import unnamed.AdEngagementStore;
import unnamed.EventTrackerStore;
import androidx.room.migration.Migration;
import unnamed.AdDao;
import unnamed.EventTrackerDao;
import unnamed.SurveyDao;
import unnamed.SurveyDao_Impl;

/**
 * Implements the abstract accessors of DorlazaDB; each DAO is constructed with this instance as
 * its only argument, and the base-class fields mCallbacks and mDatabase are read and written by
 * the delegate below.
 */
public final class DorlazaDB_Impl extends DorlazaDB {
  /**
   * Each DAO field starts null and is assigned at most once by its getter inside
   * synchronized(this); volatile makes a DAO written by one thread fully visible to another thread
   * that reads the field on the lock-free fast path.
   */
  public volatile AdDaoImpl _adDao;

  public volatile DownloadInfoDao_Impl _downloadInfoDao;

  public volatile AdAnalyticsDaoImpl _adAnalyticsDao;

  public volatile GeoFenceBasicDao_Impl _geoFenceBasicDao;

  public volatile GeoFenceLocationDao_Impl _geoFenceLocationDao;

  public volatile AddressInfoDaoImpl _addressInfoDao;

  /**
   * Holds the EventTrackerDao that getEventTrackerDao returns under the EventTrackerStore type.
   */
  public volatile EventTrackerDao _eventTrackerDao;

  public volatile TempAnalyticsDaoImpl _tempAnalyticsDao;

  /**
   * Holds the QuestionDao that getQuestionDataDao returns under the QuestionDataDao type.
   */
  public volatile QuestionDao _questionDataDao;

  /**
   * Read and written by getInAppEventDao; it is a different field from _inAppEventDao1, which
   * getDeliveryWindowDao fills.
   */
  public volatile InAppEventDaoImpl _inAppEventDao;

  /**
   * Holds the AdEngagementDao that getAdEngagementDao returns under the AdEngagementStore type.
   */
  public volatile AdEngagementDao _geoFenceDao;

  public volatile AdEngagementUsageDao_Impl _adEngagementUsageDao;

  /**
   * Holds the AdDisplayOptionDao_Impl behind getAdDisplayOptionDao; it is a different field from
   * _adAnalyticsDao, which getAdAnalyticsDao fills.
   */
  public volatile AdDisplayOptionDao_Impl _adAnalyticsDao1;

  /**
   * Holds the AnalyticsEventsDao that getAnalyticEventsDao returns under the AnalyticsEventsStore
   * type.
   */
  public volatile AnalyticsEventsDao _analyticEventsDao;

  /**
   * Holds the DeliveryWindowDao that getDeliveryWindowDao returns under the
   * DeliveryWindowRepository type.
   */
  public volatile DeliveryWindowDao _inAppEventDao1;

  public volatile SurveyDao_Impl _surveyDao;

  /**
   * Called by the base class to obtain the SQLite helper; the returned helper reports create, open
   * and migration events through the RoomOpenHelper built here, which forwards them to the
   * delegate methods.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 27 is passed as the delegate's version; of the two strings after the delegate, the first is
    // the identity hash and must equal the literal createAllTables stores in room_master_table,
    // otherwise RoomOpenHelper sees stored and expected hashes disagree when the file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
      // Runs on a fresh database file; every CREATE uses IF NOT EXISTS, so running it over tables
      // that already exist leaves them and their rows as they are instead of failing.
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        // Ad keys rows by the autoincrement id, while adId is a required TEXT value with only a
        // non-unique index, so two rows may share an adId. Each NOT NULL here must match a notNull
        // true entry in onValidateSchema, or the next open fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ad` (`campaignId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` TEXT NOT NULL, `adActionType` INTEGER, `actionData` TEXT, `actionData1` TEXT, `notificationImageUrl` TEXT, `partialScreenImageUrl` TEXT, `fullScreenImageUrl` TEXT, `mediaType` INTEGER, `adStatus` TEXT, `cacheStrategy` TEXT, `videoCache` INTEGER NOT NULL, `appCache` INTEGER NOT NULL, `containsVideo` INTEGER NOT NULL, `videoURL` TEXT, `notificationTitle` TEXT, `notificationText` TEXT, `notificationId` INTEGER NOT NULL, `appDownloadURL` TEXT, `distributionNetwork` TEXT, `notificationOptional` TEXT, `createdDate` INTEGER, `partialScreenDownloaded` INTEGER NOT NULL, `fullScreenDownloaded` INTEGER NOT NULL, `nofificationDownloaded` INTEGER NOT NULL, `videoDownloaded` INTEGER NOT NULL, `appDownloaded` INTEGER NOT NULL, `rnImageDownloaded` INTEGER NOT NULL, `assetDownloadCount` INTEGER NOT NULL, `adScheduledEpoch` INTEGER NOT NULL, `notificationShown` INTEGER NOT NULL, `adType` INTEGER, `adExpiryEpoch` INTEGER NOT NULL, `showAdOnUnlock` INTEGER NOT NULL, `showNotification` INTEGER NOT NULL, `performActionOnNotification` INTEGER NOT NULL, `imageContentType` INTEGER, `preloadFlag` INTEGER NOT NULL, `slotNum` INTEGER NOT NULL, `totalSlots` INTEGER NOT NULL, `adBundleId` TEXT, `richNotificationType` INTEGER, `richNotificationDescription` TEXT, `richNotificationThemeName` TEXT, `richNotificationLargeImageUrl` TEXT, `richNotificationActionLabel` TEXT, `vasObjectString` TEXT, `additionalAdValuesLocal` TEXT, `purposeType` TEXT, `ap` TEXT)");
        // Both Ad indexes are plain CREATE INDEX, not UNIQUE; onValidateSchema expects these exact
        // names, columns and unique false, so renaming or reshaping one here needs the same change
        // there.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Ad_adId` ON `Ad` (`adId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Ad_adStatus` ON `Ad` (`adStatus`)");
        // DownloadInfo stores adId as a nullable INTEGER and status as a required INTEGER, unlike
        // the TEXT adId and adStatus of Ad; it has no index, so lookups by anything but downloadId
        // scan the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadInfo` (`downloadId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` INTEGER, `downloadUrl` TEXT, `filename` TEXT, `referenceId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `networkType` TEXT, `bytesRead` INTEGER NOT NULL, `lengthOfFile` INTEGER NOT NULL, `fileType` TEXT, `cacheStrategy` TEXT, `campaignAdId` TEXT, `attempts` INTEGER NOT NULL)");
        // AdAnalytics has its own autoincrement id plus a required INTEGER aid and a nullable TEXT
        // adId; videoPercentage is its only REAL column and must stay REAL NOT NULL to match
        // validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdAnalytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `aid` INTEGER NOT NULL, `adId` TEXT, `campaignId` TEXT, `displayed` INTEGER NOT NULL, `clicked` INTEGER NOT NULL, `dismissed` INTEGER NOT NULL, `videoWatched` INTEGER NOT NULL, `appInstalled` INTEGER NOT NULL, `videoPercentage` REAL NOT NULL, `apkDownloadErrorOccurred` INTEGER NOT NULL, `apkDownloadErrorReason` TEXT, `adErrorOccurred` INTEGER NOT NULL, `adErrorReason` TEXT, `actionComplete` INTEGER NOT NULL, `displayTimeEpoch` INTEGER NOT NULL, `adDeliveryTimeEpoch` INTEGER NOT NULL, `closeMethod` TEXT, `dragged` INTEGER NOT NULL, `settingsPressed` INTEGER NOT NULL, `optoutRequested` INTEGER NOT NULL, `notificationAction` INTEGER NOT NULL, `geofenceTag` TEXT, `geofenceExited` INTEGER NOT NULL, `actionTime` INTEGER NOT NULL, `adDownloaded` INTEGER NOT NULL, `adContentDownloaded` INTEGER NOT NULL, `adNotificationShown` INTEGER NOT NULL, `adContainerShown` INTEGER NOT NULL, `adIntermediate` INTEGER NOT NULL, `toBeSynced` INTEGER NOT NULL, `updateTimeStamp` INTEGER NOT NULL, `adContentError` INTEGER NOT NULL, `additionalAnalytics` TEXT, `status` TEXT)");
        // Both AdAnalytics indexes are non-unique, so several analytics rows may share one adId or
        // one status value.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AdAnalytics_adId` ON `AdAnalytics` (`adId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AdAnalytics_status` ON `AdAnalytics` (`status`)");
        // Every GeoFenceBasic column is NOT NULL with no default, so an insert that leaves
        // multiDisplay, radius or adId out fails; id is filled by AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GeoFenceBasic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `multiDisplay` INTEGER NOT NULL, `radius` INTEGER NOT NULL, `adId` INTEGER NOT NULL)");
        // geoFenceId and adId are plain integers with no FOREIGN KEY clause, so deleting a
        // GeoFenceBasic row leaves its GeoFenceLocation rows in place unless DAO code removes
        // them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GeoFenceLocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geoFenceId` INTEGER NOT NULL, `adId` INTEGER NOT NULL, `geoFenceTag` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `status` TEXT, `notificationShown` INTEGER NOT NULL)");
        // The five REAL coordinate and accuracy columns, mockedLocation and sampleCollectionTime
        // are NOT NULL; the address text fields and serverAdId may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AddressInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL, `altitude` REAL NOT NULL, `mockedLocation` INTEGER NOT NULL, `status` TEXT, `countryName` TEXT, `countryCode` TEXT, `postalCode` TEXT, `locality` TEXT, `mainArea` TEXT, `subLocality` TEXT, `featureName` TEXT, `sampleCollectionTime` INTEGER NOT NULL, `serverAdId` TEXT)");
        // EventTracker keys rows by localEventId rather than id; retryCount, lastAttempt, tracked
        // and toBeSynced are required integers, while adId and campaignId are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventTracker` (`localEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adLocalId` INTEGER NOT NULL, `adId` TEXT, `campaignId` TEXT, `eventName` TEXT, `eventTrackURL` TEXT, `eventTriggered` INTEGER NOT NULL, `tracked` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `errorReason` TEXT, `toBeSynced` INTEGER NOT NULL, `lastAttempt` INTEGER NOT NULL)");
        // Survey keys rows by localId, and id is a separate nullable TEXT column that is not
        // unique or indexed; adId here is a required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Survey` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` INTEGER NOT NULL, `id` TEXT, `title` TEXT, `description` TEXT, `bgImageUrl` TEXT, `startTime` INTEGER NOT NULL, `submissionTime` INTEGER NOT NULL, `surveyPageState` TEXT, `additionalDetails` TEXT, `rewardsDetails` TEXT, `closeMethod` TEXT, `startCTA` TEXT, `termsAndConditions` TEXT, `enableConditionalPath` INTEGER NOT NULL, `firstQuestion` TEXT, `maxLevel` INTEGER NOT NULL, `welcomeTitle` TEXT, `startButton` TEXT, `welcomeBannerUrl` TEXT, `finalTitle` TEXT, `finalDescription` TEXT, `finalBannerUrl` TEXT, `finalButton` TEXT)");
        // QuestionData follows the Survey layout of localId key, required INTEGER adId and
        // nullable TEXT id; besides those keys, randomize is its only NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `QuestionData` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` INTEGER NOT NULL, `id` TEXT, `question` TEXT, `answerType` TEXT, `answerSubType` TEXT, `unit` TEXT, `answerOptionsListStr` TEXT, `routeOptions` TEXT, `routeType` TEXT, `defaultTarget` TEXT, `selectedAnswers` TEXT, `noneOfTheAbove` TEXT, `randomize` INTEGER NOT NULL, `other` TEXT)");
        // Only id, adId and typeElement are NOT NULL in AdEngagement; startSending and stopSending
        // are nullable REAL, and the column name idAdEngamement must be spelled the same way in
        // validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdEngagement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startSending` REAL, `stopSending` REAL, `name` TEXT, `mustValidate` INTEGER, `adId` INTEGER NOT NULL, `adInAppContentList` TEXT, `idAdEngamement` TEXT, `typeElement` INTEGER NOT NULL, `backgroundUrl` TEXT, `backgroundColor` TEXT, `themeColor` TEXT, `closeButtonPosition` TEXT, `htmlUrl` TEXT)");
        // idAdEngagement is a required INTEGER with no FOREIGN KEY, so usage rows stay when the
        // AdEngagement row they name is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdEngagementUsage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateView` REAL NOT NULL, `category` TEXT, `sessionId` TEXT, `idAdEngagement` INTEGER NOT NULL)");
        // Apart from id, adEngagementId is the only NOT NULL column; startup, timeout and priority
        // are nullable INTEGERs and the rest nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdDisplayOption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startup` INTEGER, `inAppEvents` TEXT, `daysAndTime` TEXT, `timeout` INTEGER, `disallowedViews` TEXT, `disallowedTags` TEXT, `poiIds` TEXT, `limits` TEXT, `categories` TEXT, `priority` INTEGER, `adEngagementId` INTEGER NOT NULL)");
        // The event time is kept twice: eventTimeStamp as nullable TEXT and eventTimeStampMillis
        // as a required INTEGER; isSyncedWithServer is a required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InAppEventDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventName` TEXT, `eventTimeStamp` TEXT, `eventTimeStampMillis` INTEGER NOT NULL, `sessionId` TEXT, `lastLocation` TEXT, `metaData` TEXT, `isSyncedWithServer` INTEGER NOT NULL)");
        // AnalyticsEvents has no surrogate key: the five columns in PRIMARY KEY form the row
        // identity, so a second insert with the same adId, campaignId, typeAnalyticEvents, param1
        // and tag conflicts with the first and the DAO's conflict handling decides the outcome.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEvents` (`campaignId` TEXT NOT NULL, `adId` TEXT NOT NULL, `typeAnalyticEvents` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `tag` TEXT NOT NULL, `param1` TEXT NOT NULL, `param2` TEXT, `param3` TEXT, PRIMARY KEY(`adId`, `campaignId`, `typeAnalyticEvents`, `param1`, `tag`))");
        // DeliveryWindow stores adId as nullable TEXT; dayOfWeek, startTime and endTime are
        // required INTEGERs with no range check in the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeliveryWindow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adId` TEXT, `dayOfWeek` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
        // room_master_table is created here but is left out of dropAllTables, clearAllTables and
        // createInvalidationTracker.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row however often this runs; the
        // hash literal must stay identical to the identity hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df01a9ad688c0da4739301f77c3e40f7')");
      }

      // Drops every table that createAllTables makes except room_master_table, then tells each
      // registered callback that its data was destroyed.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase db) {
        // No table declares a foreign key, so these drops can run in any order without a
        // constraint failure.
        db.execSQL("DROP TABLE IF EXISTS `Ad`");
        db.execSQL("DROP TABLE IF EXISTS `DownloadInfo`");
        db.execSQL("DROP TABLE IF EXISTS `AdAnalytics`");
        db.execSQL("DROP TABLE IF EXISTS `GeoFenceBasic`");
        db.execSQL("DROP TABLE IF EXISTS `GeoFenceLocation`");
        db.execSQL("DROP TABLE IF EXISTS `AddressInfo`");
        db.execSQL("DROP TABLE IF EXISTS `EventTracker`");
        db.execSQL("DROP TABLE IF EXISTS `Survey`");
        db.execSQL("DROP TABLE IF EXISTS `QuestionData`");
        db.execSQL("DROP TABLE IF EXISTS `AdEngagement`");
        db.execSQL("DROP TABLE IF EXISTS `AdEngagementUsage`");
        db.execSQL("DROP TABLE IF EXISTS `AdDisplayOption`");
        db.execSQL("DROP TABLE IF EXISTS `InAppEventDB`");
        db.execSQL("DROP TABLE IF EXISTS `AnalyticsEvents`");
        db.execSQL("DROP TABLE IF EXISTS `DeliveryWindow`");
        // mCallbacks comes from the base class and is null when no callbacks were registered; the
        // loop reads the size once and calls each callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a freshly created file; it only forwards the event, so
      // callbacks see tables that already exist.
      @Override
      public final void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker starts and before any callback runs, so code reached
        // from those steps sees the opened database.
        mDatabase = db;
        // The invalidation tracker is set up before the callbacks so that changes a callback makes
        // on open are tracked like any other write.
        internalInitInvalidationTracker(db);
        // Same null-guarded, in-order forwarding as onCreate and dropAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration runs, so a migration can alter tables
        // without those triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no shadow tables or views are registered in createInvalidationTracker, so
      // nothing is rebuilt after a migration.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // For each table in turn, builds the expected TableInfo, reads the live table's definition
      // from the database, and compares the two; it returns false at the first mismatch with a
      // message naming the table, the entity class, and both descriptions, and true only after all
      // fifteen match.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, notNull, primary key position, default value
        // and a trailing 1 used for every column; position 0 means not part of the key. The map
        // size 51 equals the Ad column count.
        final HashMap<String, TableInfo.Column> _columnsAd = new HashMap<String, TableInfo.Column>(51);
        // campaignId is TEXT with notNull false, matching the bare TEXT declaration in
        // createAllTables; a column declared NOT NULL there must have true in this third argument.
        _columnsAd.put("campaignId", new TableInfo.Column("campaignId", "TEXT", false, 0, null, 1));
        // Primary key position 1 with notNull true matches the single-column INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL declaration.
        _columnsAd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAd.put("adId", new TableInfo.Column("adId", "TEXT", true, 0, null, 1));
        _columnsAd.put("adActionType", new TableInfo.Column("adActionType", "INTEGER", false, 0, null, 1));
        _columnsAd.put("actionData", new TableInfo.Column("actionData", "TEXT", false, 0, null, 1));
        _columnsAd.put("actionData1", new TableInfo.Column("actionData1", "TEXT", false, 0, null, 1));
        _columnsAd.put("notificationImageUrl", new TableInfo.Column("notificationImageUrl", "TEXT", false, 0, null, 1));
        _columnsAd.put("partialScreenImageUrl", new TableInfo.Column("partialScreenImageUrl", "TEXT", false, 0, null, 1));
        _columnsAd.put("fullScreenImageUrl", new TableInfo.Column("fullScreenImageUrl", "TEXT", false, 0, null, 1));
        _columnsAd.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", false, 0, null, 1));
        _columnsAd.put("adStatus", new TableInfo.Column("adStatus", "TEXT", false, 0, null, 1));
        _columnsAd.put("cacheStrategy", new TableInfo.Column("cacheStrategy", "TEXT", false, 0, null, 1));
        _columnsAd.put("videoCache", new TableInfo.Column("videoCache", "INTEGER", true, 0, null, 1));
        _columnsAd.put("appCache", new TableInfo.Column("appCache", "INTEGER", true, 0, null, 1));
        _columnsAd.put("containsVideo", new TableInfo.Column("containsVideo", "INTEGER", true, 0, null, 1));
        _columnsAd.put("videoURL", new TableInfo.Column("videoURL", "TEXT", false, 0, null, 1));
        _columnsAd.put("notificationTitle", new TableInfo.Column("notificationTitle", "TEXT", false, 0, null, 1));
        _columnsAd.put("notificationText", new TableInfo.Column("notificationText", "TEXT", false, 0, null, 1));
        _columnsAd.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, 1));
        _columnsAd.put("appDownloadURL", new TableInfo.Column("appDownloadURL", "TEXT", false, 0, null, 1));
        _columnsAd.put("distributionNetwork", new TableInfo.Column("distributionNetwork", "TEXT", false, 0, null, 1));
        _columnsAd.put("notificationOptional", new TableInfo.Column("notificationOptional", "TEXT", false, 0, null, 1));
        _columnsAd.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, 1));
        _columnsAd.put("partialScreenDownloaded", new TableInfo.Column("partialScreenDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAd.put("fullScreenDownloaded", new TableInfo.Column("fullScreenDownloaded", "INTEGER", true, 0, null, 1));
        // The name is compared exactly, so its spelling here and in the CREATE statement must be
        // changed together or not at all.
        _columnsAd.put("nofificationDownloaded", new TableInfo.Column("nofificationDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAd.put("videoDownloaded", new TableInfo.Column("videoDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAd.put("appDownloaded", new TableInfo.Column("appDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAd.put("rnImageDownloaded", new TableInfo.Column("rnImageDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAd.put("assetDownloadCount", new TableInfo.Column("assetDownloadCount", "INTEGER", true, 0, null, 1));
        _columnsAd.put("adScheduledEpoch", new TableInfo.Column("adScheduledEpoch", "INTEGER", true, 0, null, 1));
        _columnsAd.put("notificationShown", new TableInfo.Column("notificationShown", "INTEGER", true, 0, null, 1));
        _columnsAd.put("adType", new TableInfo.Column("adType", "INTEGER", false, 0, null, 1));
        _columnsAd.put("adExpiryEpoch", new TableInfo.Column("adExpiryEpoch", "INTEGER", true, 0, null, 1));
        _columnsAd.put("showAdOnUnlock", new TableInfo.Column("showAdOnUnlock", "INTEGER", true, 0, null, 1));
        _columnsAd.put("showNotification", new TableInfo.Column("showNotification", "INTEGER", true, 0, null, 1));
        _columnsAd.put("performActionOnNotification", new TableInfo.Column("performActionOnNotification", "INTEGER", true, 0, null, 1));
        _columnsAd.put("imageContentType", new TableInfo.Column("imageContentType", "INTEGER", false, 0, null, 1));
        _columnsAd.put("preloadFlag", new TableInfo.Column("preloadFlag", "INTEGER", true, 0, null, 1));
        _columnsAd.put("slotNum", new TableInfo.Column("slotNum", "INTEGER", true, 0, null, 1));
        _columnsAd.put("totalSlots", new TableInfo.Column("totalSlots", "INTEGER", true, 0, null, 1));
        _columnsAd.put("adBundleId", new TableInfo.Column("adBundleId", "TEXT", false, 0, null, 1));
        _columnsAd.put("richNotificationType", new TableInfo.Column("richNotificationType", "INTEGER", false, 0, null, 1));
        _columnsAd.put("richNotificationDescription", new TableInfo.Column("richNotificationDescription", "TEXT", false, 0, null, 1));
        _columnsAd.put("richNotificationThemeName", new TableInfo.Column("richNotificationThemeName", "TEXT", false, 0, null, 1));
        _columnsAd.put("richNotificationLargeImageUrl", new TableInfo.Column("richNotificationLargeImageUrl", "TEXT", false, 0, null, 1));
        _columnsAd.put("richNotificationActionLabel", new TableInfo.Column("richNotificationActionLabel", "TEXT", false, 0, null, 1));
        _columnsAd.put("vasObjectString", new TableInfo.Column("vasObjectString", "TEXT", false, 0, null, 1));
        _columnsAd.put("additionalAdValuesLocal", new TableInfo.Column("additionalAdValuesLocal", "TEXT", false, 0, null, 1));
        _columnsAd.put("purposeType", new TableInfo.Column("purposeType", "TEXT", false, 0, null, 1));
        _columnsAd.put("ap", new TableInfo.Column("ap", "TEXT", false, 0, null, 1));
        // Empty because Ad declares no FOREIGN KEY; adding one in createAllTables needs a matching
        // entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAd = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique, column list and sort orders; false and ASC match a
        // plain CREATE INDEX with no UNIQUE or DESC keyword.
        _indicesAd.add(new TableInfo.Index("index_Ad_adId", false, Arrays.asList("adId"), Arrays.asList("ASC")));
        _indicesAd.add(new TableInfo.Index("index_Ad_adStatus", false, Arrays.asList("adStatus"), Arrays.asList("ASC")));
        final TableInfo _infoAd = new TableInfo("Ad", _columnsAd, _foreignKeysAd, _indicesAd);
        // TableInfo.read inspects the table actually present in the file, so this captures
        // whatever an older install or a failed migration left behind.
        final TableInfo _existingAd = TableInfo.read(db, "Ad");
        if (! _infoAd.equals(_existingAd)) {
          // Returning here stops validation, so only the first mismatching table is reported and
          // later tables are not checked until this one matches.
          return new RoomOpenHelper.ValidationResult(false, "Ad(dorlaza.iu.com.amlibrary.data.Ad).\n"
                  + " Expected:\n" + _infoAd + "\n"
                  + " Found:\n" + _existingAd);
        }
        // Thirteen DownloadInfo columns, all without indexes or foreign keys; downloadId holds
        // primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsDownloadInfo.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1, null, 1));
        _columnsDownloadInfo.put("adId", new TableInfo.Column("adId", "INTEGER", false, 0, null, 1));
        _columnsDownloadInfo.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("referenceId", new TableInfo.Column("referenceId", "INTEGER", true, 0, null, 1));
        // status is INTEGER and notNull here, matching INTEGER NOT NULL in createAllTables rather
        // than the TEXT status of other tables.
        _columnsDownloadInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsDownloadInfo.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("bytesRead", new TableInfo.Column("bytesRead", "INTEGER", true, 0, null, 1));
        _columnsDownloadInfo.put("lengthOfFile", new TableInfo.Column("lengthOfFile", "INTEGER", true, 0, null, 1));
        _columnsDownloadInfo.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("cacheStrategy", new TableInfo.Column("cacheStrategy", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("campaignAdId", new TableInfo.Column("campaignAdId", "TEXT", false, 0, null, 1));
        _columnsDownloadInfo.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadInfo = new TableInfo("DownloadInfo", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        final TableInfo _existingDownloadInfo = TableInfo.read(db, "DownloadInfo");
        if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadInfo(dorlaza.iu.com.amlibrary.data.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadInfo + "\n"
                  + " Found:\n" + _existingDownloadInfo);
        }
        // Thirty-five AdAnalytics columns plus two non-unique indexes, matching createAllTables
        // one to one.
        final HashMap<String, TableInfo.Column> _columnsAdAnalytics = new HashMap<String, TableInfo.Column>(35);
        _columnsAdAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // aid is a required INTEGER, separate from the nullable TEXT adId on the next line.
        _columnsAdAnalytics.put("aid", new TableInfo.Column("aid", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("campaignId", new TableInfo.Column("campaignId", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("displayed", new TableInfo.Column("displayed", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("clicked", new TableInfo.Column("clicked", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("dismissed", new TableInfo.Column("dismissed", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("videoWatched", new TableInfo.Column("videoWatched", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("appInstalled", new TableInfo.Column("appInstalled", "INTEGER", true, 0, null, 1));
        // The one REAL column of AdAnalytics; its type must read REAL here and in the CREATE
        // statement.
        _columnsAdAnalytics.put("videoPercentage", new TableInfo.Column("videoPercentage", "REAL", true, 0, null, 1));
        _columnsAdAnalytics.put("apkDownloadErrorOccurred", new TableInfo.Column("apkDownloadErrorOccurred", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("apkDownloadErrorReason", new TableInfo.Column("apkDownloadErrorReason", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("adErrorOccurred", new TableInfo.Column("adErrorOccurred", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adErrorReason", new TableInfo.Column("adErrorReason", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("actionComplete", new TableInfo.Column("actionComplete", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("displayTimeEpoch", new TableInfo.Column("displayTimeEpoch", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adDeliveryTimeEpoch", new TableInfo.Column("adDeliveryTimeEpoch", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("closeMethod", new TableInfo.Column("closeMethod", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("dragged", new TableInfo.Column("dragged", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("settingsPressed", new TableInfo.Column("settingsPressed", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("optoutRequested", new TableInfo.Column("optoutRequested", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("notificationAction", new TableInfo.Column("notificationAction", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("geofenceTag", new TableInfo.Column("geofenceTag", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("geofenceExited", new TableInfo.Column("geofenceExited", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("actionTime", new TableInfo.Column("actionTime", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adDownloaded", new TableInfo.Column("adDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adContentDownloaded", new TableInfo.Column("adContentDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adNotificationShown", new TableInfo.Column("adNotificationShown", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adContainerShown", new TableInfo.Column("adContainerShown", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adIntermediate", new TableInfo.Column("adIntermediate", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("toBeSynced", new TableInfo.Column("toBeSynced", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("updateTimeStamp", new TableInfo.Column("updateTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("adContentError", new TableInfo.Column("adContentError", "INTEGER", true, 0, null, 1));
        _columnsAdAnalytics.put("additionalAnalytics", new TableInfo.Column("additionalAnalytics", "TEXT", false, 0, null, 1));
        _columnsAdAnalytics.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 2 matches the two indexes added below; TableInfo compares these against the
        // indexes found on the live table.
        final HashSet<TableInfo.Index> _indicesAdAnalytics = new HashSet<TableInfo.Index>(2);
        _indicesAdAnalytics.add(new TableInfo.Index("index_AdAnalytics_adId", false, Arrays.asList("adId"), Arrays.asList("ASC")));
        _indicesAdAnalytics.add(new TableInfo.Index("index_AdAnalytics_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        final TableInfo _infoAdAnalytics = new TableInfo("AdAnalytics", _columnsAdAnalytics, _foreignKeysAdAnalytics, _indicesAdAnalytics);
        final TableInfo _existingAdAnalytics = TableInfo.read(db, "AdAnalytics");
        if (! _infoAdAnalytics.equals(_existingAdAnalytics)) {
          return new RoomOpenHelper.ValidationResult(false, "AdAnalytics(dorlaza.iu.com.amlibrary.data.AdAnalytics).\n"
                  + " Expected:\n" + _infoAdAnalytics + "\n"
                  + " Found:\n" + _existingAdAnalytics);
        }
        // Four GeoFenceBasic columns, each notNull true, mirroring the all-NOT NULL CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsGeoFenceBasic = new HashMap<String, TableInfo.Column>(4);
        _columnsGeoFenceBasic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGeoFenceBasic.put("multiDisplay", new TableInfo.Column("multiDisplay", "INTEGER", true, 0, null, 1));
        _columnsGeoFenceBasic.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        _columnsGeoFenceBasic.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeoFenceBasic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeoFenceBasic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeoFenceBasic = new TableInfo("GeoFenceBasic", _columnsGeoFenceBasic, _foreignKeysGeoFenceBasic, _indicesGeoFenceBasic);
        final TableInfo _existingGeoFenceBasic = TableInfo.read(db, "GeoFenceBasic");
        if (! _infoGeoFenceBasic.equals(_existingGeoFenceBasic)) {
          return new RoomOpenHelper.ValidationResult(false, "GeoFenceBasic(dorlaza.iu.com.amlibrary.data.GeoFenceBasic).\n"
                  + " Expected:\n" + _infoGeoFenceBasic + "\n"
                  + " Found:\n" + _existingGeoFenceBasic);
        }
        // Eight GeoFenceLocation columns; the foreign key set stays empty because geoFenceId is
        // declared without a REFERENCES clause.
        final HashMap<String, TableInfo.Column> _columnsGeoFenceLocation = new HashMap<String, TableInfo.Column>(8);
        _columnsGeoFenceLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGeoFenceLocation.put("geoFenceId", new TableInfo.Column("geoFenceId", "INTEGER", true, 0, null, 1));
        _columnsGeoFenceLocation.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0, null, 1));
        _columnsGeoFenceLocation.put("geoFenceTag", new TableInfo.Column("geoFenceTag", "TEXT", false, 0, null, 1));
        _columnsGeoFenceLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsGeoFenceLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsGeoFenceLocation.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsGeoFenceLocation.put("notificationShown", new TableInfo.Column("notificationShown", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeoFenceLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeoFenceLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeoFenceLocation = new TableInfo("GeoFenceLocation", _columnsGeoFenceLocation, _foreignKeysGeoFenceLocation, _indicesGeoFenceLocation);
        final TableInfo _existingGeoFenceLocation = TableInfo.read(db, "GeoFenceLocation");
        if (! _infoGeoFenceLocation.equals(_existingGeoFenceLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "GeoFenceLocation(dorlaza.iu.com.amlibrary.data.GeoFenceLocation).\n"
                  + " Expected:\n" + _infoGeoFenceLocation + "\n"
                  + " Found:\n" + _existingGeoFenceLocation);
        }
        // Seventeen AddressInfo columns; the REAL accuracy and coordinate fields are notNull true,
        // the address text fields false.
        final HashMap<String, TableInfo.Column> _columnsAddressInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsAddressInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAddressInfo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsAddressInfo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsAddressInfo.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, 1));
        _columnsAddressInfo.put("verticalAccuracy", new TableInfo.Column("verticalAccuracy", "REAL", true, 0, null, 1));
        _columnsAddressInfo.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsAddressInfo.put("mockedLocation", new TableInfo.Column("mockedLocation", "INTEGER", true, 0, null, 1));
        _columnsAddressInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("mainArea", new TableInfo.Column("mainArea", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("subLocality", new TableInfo.Column("subLocality", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("featureName", new TableInfo.Column("featureName", "TEXT", false, 0, null, 1));
        _columnsAddressInfo.put("sampleCollectionTime", new TableInfo.Column("sampleCollectionTime", "INTEGER", true, 0, null, 1));
        _columnsAddressInfo.put("serverAdId", new TableInfo.Column("serverAdId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressInfo = new TableInfo("AddressInfo", _columnsAddressInfo, _foreignKeysAddressInfo, _indicesAddressInfo);
        final TableInfo _existingAddressInfo = TableInfo.read(db, "AddressInfo");
        if (! _infoAddressInfo.equals(_existingAddressInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AddressInfo(dorlaza.iu.com.amlibrary.data.AddressInfo).\n"
                  + " Expected:\n" + _infoAddressInfo + "\n"
                  + " Found:\n" + _existingAddressInfo);
        }
        // Thirteen EventTracker columns with localEventId as the key column instead of id.
        final HashMap<String, TableInfo.Column> _columnsEventTracker = new HashMap<String, TableInfo.Column>(13);
        // Position 1 marks localEventId as the table's only key column.
        _columnsEventTracker.put("localEventId", new TableInfo.Column("localEventId", "INTEGER", true, 1, null, 1));
        _columnsEventTracker.put("adLocalId", new TableInfo.Column("adLocalId", "INTEGER", true, 0, null, 1));
        _columnsEventTracker.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, 1));
        _columnsEventTracker.put("campaignId", new TableInfo.Column("campaignId", "TEXT", false, 0, null, 1));
        _columnsEventTracker.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
        _columnsEventTracker.put("eventTrackURL", new TableInfo.Column("eventTrackURL", "TEXT", false, 0, null, 1));
        _columnsEventTracker.put("eventTriggered", new TableInfo.Column("eventTriggered", "INTEGER", true, 0, null, 1));
        _columnsEventTracker.put("tracked", new TableInfo.Column("tracked", "INTEGER", true, 0, null, 1));
        _columnsEventTracker.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsEventTracker.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        _columnsEventTracker.put("errorReason", new TableInfo.Column("errorReason", "TEXT", false, 0, null, 1));
        _columnsEventTracker.put("toBeSynced", new TableInfo.Column("toBeSynced", "INTEGER", true, 0, null, 1));
        _columnsEventTracker.put("lastAttempt", new TableInfo.Column("lastAttempt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTracker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTracker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTracker = new TableInfo("EventTracker", _columnsEventTracker, _foreignKeysEventTracker, _indicesEventTracker);
        final TableInfo _existingEventTracker = TableInfo.read(db, "EventTracker");
        if (! _infoEventTracker.equals(_existingEventTracker)) {
          return new RoomOpenHelper.ValidationResult(false, "EventTracker(dorlaza.iu.com.amlibrary.data.EventTracker).\n"
                  + " Expected:\n" + _infoEventTracker + "\n"
                  + " Found:\n" + _existingEventTracker);
        }
        // Twenty-four Survey columns; localId is the key and id is an ordinary nullable TEXT
        // column.
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(24);
        _columnsSurvey.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        _columnsSurvey.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0, null, 1));
        // Position 0 and notNull false: id is neither part of the key nor required, so many
        // surveys may share or lack it.
        _columnsSurvey.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("bgImageUrl", new TableInfo.Column("bgImageUrl", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("submissionTime", new TableInfo.Column("submissionTime", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("surveyPageState", new TableInfo.Column("surveyPageState", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("additionalDetails", new TableInfo.Column("additionalDetails", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("rewardsDetails", new TableInfo.Column("rewardsDetails", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("closeMethod", new TableInfo.Column("closeMethod", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("startCTA", new TableInfo.Column("startCTA", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("termsAndConditions", new TableInfo.Column("termsAndConditions", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("enableConditionalPath", new TableInfo.Column("enableConditionalPath", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("firstQuestion", new TableInfo.Column("firstQuestion", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("maxLevel", new TableInfo.Column("maxLevel", "INTEGER", true, 0, null, 1));
        _columnsSurvey.put("welcomeTitle", new TableInfo.Column("welcomeTitle", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("startButton", new TableInfo.Column("startButton", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("welcomeBannerUrl", new TableInfo.Column("welcomeBannerUrl", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("finalTitle", new TableInfo.Column("finalTitle", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("finalDescription", new TableInfo.Column("finalDescription", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("finalBannerUrl", new TableInfo.Column("finalBannerUrl", "TEXT", false, 0, null, 1));
        _columnsSurvey.put("finalButton", new TableInfo.Column("finalButton", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurvey = new TableInfo("Survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableInfo _existingSurvey = TableInfo.read(db, "Survey");
        if (! _infoSurvey.equals(_existingSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, "Survey(dorlaza.iu.com.amlibrary.data.Survey).\n"
                  + " Expected:\n" + _infoSurvey + "\n"
                  + " Found:\n" + _existingSurvey);
        }
        // Fifteen QuestionData columns with the same localId, adId and id layout as Survey.
        final HashMap<String, TableInfo.Column> _columnsQuestionData = new HashMap<String, TableInfo.Column>(15);
        _columnsQuestionData.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        _columnsQuestionData.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0, null, 1));
        _columnsQuestionData.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("answerType", new TableInfo.Column("answerType", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("answerSubType", new TableInfo.Column("answerSubType", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("answerOptionsListStr", new TableInfo.Column("answerOptionsListStr", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("routeOptions", new TableInfo.Column("routeOptions", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("routeType", new TableInfo.Column("routeType", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("defaultTarget", new TableInfo.Column("defaultTarget", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("selectedAnswers", new TableInfo.Column("selectedAnswers", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("noneOfTheAbove", new TableInfo.Column("noneOfTheAbove", "TEXT", false, 0, null, 1));
        _columnsQuestionData.put("randomize", new TableInfo.Column("randomize", "INTEGER", true, 0, null, 1));
        _columnsQuestionData.put("other", new TableInfo.Column("other", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionData = new TableInfo("QuestionData", _columnsQuestionData, _foreignKeysQuestionData, _indicesQuestionData);
        final TableInfo _existingQuestionData = TableInfo.read(db, "QuestionData");
        if (! _infoQuestionData.equals(_existingQuestionData)) {
          return new RoomOpenHelper.ValidationResult(false, "QuestionData(dorlaza.iu.com.amlibrary.data.QuestionData).\n"
                  + " Expected:\n" + _infoQuestionData + "\n"
                  + " Found:\n" + _existingQuestionData);
        }
        // Fourteen AdEngagement columns; three are required, the rest nullable.
        final HashMap<String, TableInfo.Column> _columnsAdEngagement = new HashMap<String, TableInfo.Column>(14);
        _columnsAdEngagement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // startSending and stopSending are nullable REAL, matching the bare REAL declarations.
        _columnsAdEngagement.put("startSending", new TableInfo.Column("startSending", "REAL", false, 0, null, 1));
        _columnsAdEngagement.put("stopSending", new TableInfo.Column("stopSending", "REAL", false, 0, null, 1));
        _columnsAdEngagement.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("mustValidate", new TableInfo.Column("mustValidate", "INTEGER", false, 0, null, 1));
        _columnsAdEngagement.put("adId", new TableInfo.Column("adId", "INTEGER", true, 0, null, 1));
        _columnsAdEngagement.put("adInAppContentList", new TableInfo.Column("adInAppContentList", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("idAdEngamement", new TableInfo.Column("idAdEngamement", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("typeElement", new TableInfo.Column("typeElement", "INTEGER", true, 0, null, 1));
        _columnsAdEngagement.put("backgroundUrl", new TableInfo.Column("backgroundUrl", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("themeColor", new TableInfo.Column("themeColor", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("closeButtonPosition", new TableInfo.Column("closeButtonPosition", "TEXT", false, 0, null, 1));
        _columnsAdEngagement.put("htmlUrl", new TableInfo.Column("htmlUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdEngagement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdEngagement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdEngagement = new TableInfo("AdEngagement", _columnsAdEngagement, _foreignKeysAdEngagement, _indicesAdEngagement);
        final TableInfo _existingAdEngagement = TableInfo.read(db, "AdEngagement");
        if (! _infoAdEngagement.equals(_existingAdEngagement)) {
          return new RoomOpenHelper.ValidationResult(false, "AdEngagement(dorlaza.iu.com.amlibrary.data.AdEngagement).\n"
                  + " Expected:\n" + _infoAdEngagement + "\n"
                  + " Found:\n" + _existingAdEngagement);
        }
        // Five AdEngagementUsage columns; dateView is a required REAL and idAdEngagement a
        // required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsAdEngagementUsage = new HashMap<String, TableInfo.Column>(5);
        _columnsAdEngagementUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAdEngagementUsage.put("dateView", new TableInfo.Column("dateView", "REAL", true, 0, null, 1));
        _columnsAdEngagementUsage.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsAdEngagementUsage.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
        _columnsAdEngagementUsage.put("idAdEngagement", new TableInfo.Column("idAdEngagement", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdEngagementUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdEngagementUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdEngagementUsage = new TableInfo("AdEngagementUsage", _columnsAdEngagementUsage, _foreignKeysAdEngagementUsage, _indicesAdEngagementUsage);
        final TableInfo _existingAdEngagementUsage = TableInfo.read(db, "AdEngagementUsage");
        if (! _infoAdEngagementUsage.equals(_existingAdEngagementUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "AdEngagementUsage(dorlaza.iu.com.amlibrary.data.AdEngagementUsage).\n"
                  + " Expected:\n" + _infoAdEngagementUsage + "\n"
                  + " Found:\n" + _existingAdEngagementUsage);
        }
        // Twelve AdDisplayOption columns; adEngagementId is the only required one besides id.
        final HashMap<String, TableInfo.Column> _columnsAdDisplayOption = new HashMap<String, TableInfo.Column>(12);
        _columnsAdDisplayOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAdDisplayOption.put("startup", new TableInfo.Column("startup", "INTEGER", false, 0, null, 1));
        _columnsAdDisplayOption.put("inAppEvents", new TableInfo.Column("inAppEvents", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("daysAndTime", new TableInfo.Column("daysAndTime", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("timeout", new TableInfo.Column("timeout", "INTEGER", false, 0, null, 1));
        _columnsAdDisplayOption.put("disallowedViews", new TableInfo.Column("disallowedViews", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("disallowedTags", new TableInfo.Column("disallowedTags", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("poiIds", new TableInfo.Column("poiIds", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("limits", new TableInfo.Column("limits", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
        _columnsAdDisplayOption.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
        _columnsAdDisplayOption.put("adEngagementId", new TableInfo.Column("adEngagementId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdDisplayOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdDisplayOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdDisplayOption = new TableInfo("AdDisplayOption", _columnsAdDisplayOption, _foreignKeysAdDisplayOption, _indicesAdDisplayOption);
        final TableInfo _existingAdDisplayOption = TableInfo.read(db, "AdDisplayOption");
        if (! _infoAdDisplayOption.equals(_existingAdDisplayOption)) {
          return new RoomOpenHelper.ValidationResult(false, "AdDisplayOption(dorlaza.iu.com.amlibrary.data.AdDisplayOption).\n"
                  + " Expected:\n" + _infoAdDisplayOption + "\n"
                  + " Found:\n" + _existingAdDisplayOption);
        }
        // Eight InAppEventDB columns; the millisecond timestamp is required while the text
        // timestamp may be null.
        final HashMap<String, TableInfo.Column> _columnsInAppEventDB = new HashMap<String, TableInfo.Column>(8);
        _columnsInAppEventDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInAppEventDB.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
        _columnsInAppEventDB.put("eventTimeStamp", new TableInfo.Column("eventTimeStamp", "TEXT", false, 0, null, 1));
        _columnsInAppEventDB.put("eventTimeStampMillis", new TableInfo.Column("eventTimeStampMillis", "INTEGER", true, 0, null, 1));
        _columnsInAppEventDB.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
        _columnsInAppEventDB.put("lastLocation", new TableInfo.Column("lastLocation", "TEXT", false, 0, null, 1));
        _columnsInAppEventDB.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
        _columnsInAppEventDB.put("isSyncedWithServer", new TableInfo.Column("isSyncedWithServer", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInAppEventDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInAppEventDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppEventDB = new TableInfo("InAppEventDB", _columnsInAppEventDB, _foreignKeysInAppEventDB, _indicesInAppEventDB);
        final TableInfo _existingInAppEventDB = TableInfo.read(db, "InAppEventDB");
        if (! _infoInAppEventDB.equals(_existingInAppEventDB)) {
          return new RoomOpenHelper.ValidationResult(false, "InAppEventDB(dorlaza.iu.com.amlibrary.data.InAppEventDB).\n"
                  + " Expected:\n" + _infoInAppEventDB + "\n"
                  + " Found:\n" + _existingInAppEventDB);
        }
        // Eight AnalyticsEvents columns; five carry non-zero key positions that must match the
        // order in PRIMARY KEY(...), not the order of the puts.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEvents = new HashMap<String, TableInfo.Column>(8);
        // Example: PRIMARY KEY(adId, campaignId, typeAnalyticEvents, param1, tag) gives adId 1,
        // campaignId 2, typeAnalyticEvents 3, param1 4 and tag 5, so campaignId carries 2 even
        // though it is put first into this map.
        _columnsAnalyticsEvents.put("campaignId", new TableInfo.Column("campaignId", "TEXT", true, 2, null, 1));
        _columnsAnalyticsEvents.put("adId", new TableInfo.Column("adId", "TEXT", true, 1, null, 1));
        _columnsAnalyticsEvents.put("typeAnalyticEvents", new TableInfo.Column("typeAnalyticEvents", "TEXT", true, 3, null, 1));
        // timestamp is required but has position 0, so rows differing only in timestamp still
        // collide on the key.
        _columnsAnalyticsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsEvents.put("tag", new TableInfo.Column("tag", "TEXT", true, 5, null, 1));
        _columnsAnalyticsEvents.put("param1", new TableInfo.Column("param1", "TEXT", true, 4, null, 1));
        // param2 and param3 are outside the key and nullable, unlike param1, which is key position
        // 4 and notNull true.
        _columnsAnalyticsEvents.put("param2", new TableInfo.Column("param2", "TEXT", false, 0, null, 1));
        _columnsAnalyticsEvents.put("param3", new TableInfo.Column("param3", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEvents = new TableInfo("AnalyticsEvents", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
        final TableInfo _existingAnalyticsEvents = TableInfo.read(db, "AnalyticsEvents");
        if (! _infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalyticsEvents(dorlaza.iu.com.amlibrary.data.AnalyticsEvents).\n"
                  + " Expected:\n" + _infoAnalyticsEvents + "\n"
                  + " Found:\n" + _existingAnalyticsEvents);
        }
        // Five DeliveryWindow columns; the expected adId is nullable TEXT, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsDeliveryWindow = new HashMap<String, TableInfo.Column>(5);
        _columnsDeliveryWindow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDeliveryWindow.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, 1));
        _columnsDeliveryWindow.put("dayOfWeek", new TableInfo.Column("dayOfWeek", "INTEGER", true, 0, null, 1));
        _columnsDeliveryWindow.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsDeliveryWindow.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeliveryWindow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeliveryWindow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeliveryWindow = new TableInfo("DeliveryWindow", _columnsDeliveryWindow, _foreignKeysDeliveryWindow, _indicesDeliveryWindow);
        final TableInfo _existingDeliveryWindow = TableInfo.read(db, "DeliveryWindow");
        if (! _infoDeliveryWindow.equals(_existingDeliveryWindow)) {
          return new RoomOpenHelper.ValidationResult(false, "DeliveryWindow(dorlaza.iu.com.amlibrary.data.DeliveryWindow).\n"
                  + " Expected:\n" + _infoDeliveryWindow + "\n"
                  + " Found:\n" + _existingDeliveryWindow);
        }
        // Reached only after all fifteen tables compared equal; the null message marks a passing
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "df01a9ad688c0da4739301f77c3e40f7", "029f379bdaf35a8bfd94afc8f605d1a9");
    // The platform helper gets the context and database name from the configuration, with the
    // RoomOpenHelper as its callback; a null name in SupportSQLiteOpenHelper means an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration supplies the helper factory, so the SQLite implementation is chosen by
    // whoever built the configuration, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the tracker that watches the listed tables for changes and notifies observers of those
   * tables.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views whose base
    // tables need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table left off this list would never trigger observers, so every table in createAllTables
    // appears here; room_master_table is not listed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Ad","DownloadInfo","AdAnalytics","GeoFenceBasic","GeoFenceLocation","AddressInfo","EventTracker","Survey","QuestionData","AdEngagement","AdEngagementUsage","AdDisplayOption","InAppEventDB","AnalyticsEvents","DeliveryWindow");
  }

  /**
   * Deletes every row from every table in one transaction, then shrinks the file; the schema and
   * room_master_table stay in place.
   */
  @Override
  public final void clearAllTables() {
    // Guards against running this bulk delete on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base-class transaction makes the fifteen deletes one unit: if any fails,
      // setTransactionSuccessful is skipped and endTransaction rolls them all back.
      super.beginTransaction();
      // No foreign keys exist, so the order of deletes does not matter; DELETE does not reset
      // AUTOINCREMENT counters, so new rows continue numbering after the largest id ever used.
      _db.execSQL("DELETE FROM `Ad`");
      _db.execSQL("DELETE FROM `DownloadInfo`");
      _db.execSQL("DELETE FROM `AdAnalytics`");
      _db.execSQL("DELETE FROM `GeoFenceBasic`");
      _db.execSQL("DELETE FROM `GeoFenceLocation`");
      _db.execSQL("DELETE FROM `AddressInfo`");
      _db.execSQL("DELETE FROM `EventTracker`");
      _db.execSQL("DELETE FROM `Survey`");
      _db.execSQL("DELETE FROM `QuestionData`");
      _db.execSQL("DELETE FROM `AdEngagement`");
      _db.execSQL("DELETE FROM `AdEngagementUsage`");
      _db.execSQL("DELETE FROM `AdDisplayOption`");
      _db.execSQL("DELETE FROM `InAppEventDB`");
      _db.execSQL("DELETE FROM `AnalyticsEvents`");
      _db.execSQL("DELETE FROM `DeliveryWindow`");
      // Marks the deletes for commit; any exception thrown above skips this line and the finally
      // block rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure so the transaction is always closed, committing only when
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // Flush the WAL, then compact the file unless an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the check avoids an error when an outer
      // transaction is open; the space freed by the deletes is then reclaimed later.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: a non-null field is returned without locking; otherwise the lock on
   * this instance is taken and the field rechecked. Example: two threads both see null, the first
   * inside creates the DAO, the second finds it set and returns the same object.
   */
  @Override
  public final AdDao getAdDao() {
    if (_adDao != null) {
      return _adDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO getter uses, so first
      // calls to different getters run one at a time.
      synchronized(this) {
        if(_adDao == null) {
          _adDao = new AdDaoImpl(this);
        }
        return _adDao;
      }
    }
  }

  /**
   * Same lazy pattern, creating the AdDisplayOptionDao_Impl once and caching it in
   * _adAnalyticsDao1.
   */
  @Override
  public final AdDisplayOptionDao getAdDisplayOptionDao() {
    if (_adAnalyticsDao1 != null) {
      return _adAnalyticsDao1;
    } else {
      synchronized(this) {
        if(_adAnalyticsDao1 == null) {
          _adAnalyticsDao1 = new AdDisplayOptionDao_Impl(this);
        }
        return _adAnalyticsDao1;
      }
    }
  }

  /**
   * Same lazy pattern; the cached AdEngagementDao in _geoFenceDao is returned through the
   * AdEngagementStore type.
   */
  @Override
  public final AdEngagementStore getAdEngagementDao() {
    if (_geoFenceDao != null) {
      return _geoFenceDao;
    } else {
      synchronized(this) {
        if(_geoFenceDao == null) {
          _geoFenceDao = new AdEngagementDao(this);
        }
        return _geoFenceDao;
      }
    }
  }

  /**
   * Same lazy pattern for the engagement usage DAO, cached in _adEngagementUsageDao.
   */
  @Override
  public final AdEngagementUsageDao getAdEngagementUsageDao() {
    if (_adEngagementUsageDao != null) {
      return _adEngagementUsageDao;
    } else {
      synchronized(this) {
        if(_adEngagementUsageDao == null) {
          _adEngagementUsageDao = new AdEngagementUsageDao_Impl(this);
        }
        return _adEngagementUsageDao;
      }
    }
  }

  /**
   * Maps each DAO type to an empty list, declaring that none of the sixteen DAOs needs a type
   * converter supplied through the builder. The keys are the types the getters return, such as
   * EventTrackerStore and DeliveryWindowRepository.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdDao.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(AdAnalyticsDao.class, Collections.emptyList());
    _typeConvertersMap.put(GeoFenceBasicDao.class, Collections.emptyList());
    _typeConvertersMap.put(GeoFenceLocationDao.class, Collections.emptyList());
    _typeConvertersMap.put(AddressInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(EventTrackerStore.class, Collections.emptyList());
    _typeConvertersMap.put(TempAnalyticsDao.class, Collections.emptyList());
    _typeConvertersMap.put(QuestionDataDao.class, Collections.emptyList());
    _typeConvertersMap.put(InAppEventDao.class, Collections.emptyList());
    _typeConvertersMap.put(AdEngagementStore.class, Collections.emptyList());
    _typeConvertersMap.put(AdEngagementUsageDao.class, Collections.emptyList());
    _typeConvertersMap.put(AdDisplayOptionDao.class, Collections.emptyList());
    _typeConvertersMap.put(AnalyticsEventsStore.class, Collections.emptyList());
    _typeConvertersMap.put(DeliveryWindowRepository.class, Collections.emptyList());
    _typeConvertersMap.put(SurveyDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are required, so the builder needs none registered for this database.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list whatever spec map is passed, so Room adds no auto migrations for this
   * database.
   */
  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Same lazy pattern for the download info DAO, cached in _downloadInfoDao.
   */
  @Override
  public final DownloadInfoDao getDownloadInfoDao() {
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }

  /**
   * Same lazy pattern for the geofence basic DAO, cached in _geoFenceBasicDao.
   */
  @Override
  public final GeoFenceBasicDao getGeoFenceBasicDao() {
    if (_geoFenceBasicDao != null) {
      return _geoFenceBasicDao;
    } else {
      synchronized(this) {
        if(_geoFenceBasicDao == null) {
          _geoFenceBasicDao = new GeoFenceBasicDao_Impl(this);
        }
        return _geoFenceBasicDao;
      }
    }
  }

  /**
   * Same lazy pattern for the geofence location DAO, cached in _geoFenceLocationDao.
   */
  @Override
  public final GeoFenceLocationDao getGeoFenceLocationDao() {
    if (_geoFenceLocationDao != null) {
      return _geoFenceLocationDao;
    } else {
      synchronized(this) {
        if(_geoFenceLocationDao == null) {
          _geoFenceLocationDao = new GeoFenceLocationDao_Impl(this);
        }
        return _geoFenceLocationDao;
      }
    }
  }

  /**
   * Same lazy pattern for the address DAO, cached in _addressInfoDao.
   */
  @Override
  public final AddressInfoDao getAddressInfoDao() {
    if (_addressInfoDao != null) {
      return _addressInfoDao;
    } else {
      synchronized(this) {
        if(_addressInfoDao == null) {
          _addressInfoDao = new AddressInfoDaoImpl(this);
        }
        return _addressInfoDao;
      }
    }
  }

  /**
   * Same lazy pattern; _adAnalyticsDao is distinct from _adAnalyticsDao1, so this returns the
   * AdAnalyticsDaoImpl and never the display option DAO.
   */
  @Override
  public final AdAnalyticsDao getAdAnalyticsDao() {
    if (_adAnalyticsDao != null) {
      return _adAnalyticsDao;
    } else {
      synchronized(this) {
        if(_adAnalyticsDao == null) {
          _adAnalyticsDao = new AdAnalyticsDaoImpl(this);
        }
        return _adAnalyticsDao;
      }
    }
  }

  /**
   * Same lazy pattern, creating an EventTrackerDao and returning it as an EventTrackerStore.
   */
  @Override
  public final EventTrackerStore getEventTrackerDao() {
    if (_eventTrackerDao != null) {
      return _eventTrackerDao;
    } else {
      synchronized(this) {
        if(_eventTrackerDao == null) {
          _eventTrackerDao = new EventTrackerDao(this);
        }
        return _eventTrackerDao;
      }
    }
  }

  /**
   * Same lazy pattern, creating a QuestionDao and returning it as a QuestionDataDao.
   */
  @Override
  public final QuestionDataDao getQuestionDataDao() {
    if (_questionDataDao != null) {
      return _questionDataDao;
    } else {
      synchronized(this) {
        if(_questionDataDao == null) {
          _questionDataDao = new QuestionDao(this);
        }
        return _questionDataDao;
      }
    }
  }

  /**
   * Same lazy pattern for the TempAnalyticsDaoImpl, cached in _tempAnalyticsDao.
   */
  @Override
  public final TempAnalyticsDao getTempAnalyticsDao() {
    if (_tempAnalyticsDao != null) {
      return _tempAnalyticsDao;
    } else {
      synchronized(this) {
        if(_tempAnalyticsDao == null) {
          _tempAnalyticsDao = new TempAnalyticsDaoImpl(this);
        }
        return _tempAnalyticsDao;
      }
    }
  }

  /**
   * Same lazy pattern for the in-app event DAO, cached in _inAppEventDao.
   */
  @Override
  public final InAppEventDao getInAppEventDao() {
    if (_inAppEventDao != null) {
      return _inAppEventDao;
    } else {
      synchronized(this) {
        if(_inAppEventDao == null) {
          _inAppEventDao = new InAppEventDaoImpl(this);
        }
        return _inAppEventDao;
      }
    }
  }

  /**
   * Same lazy pattern, creating an AnalyticsEventsDao and returning it as an AnalyticsEventsStore.
   */
  @Override
  public final AnalyticsEventsStore getAnalyticEventsDao() {
    if (_analyticEventsDao != null) {
      return _analyticEventsDao;
    } else {
      synchronized(this) {
        if(_analyticEventsDao == null) {
          _analyticEventsDao = new AnalyticsEventsDao(this);
        }
        return _analyticEventsDao;
      }
    }
  }

  /**
   * Same lazy pattern; the DeliveryWindowDao is cached in _inAppEventDao1, not in _inAppEventDao.
   */
  @Override
  public final DeliveryWindowRepository getDeliveryWindowDao() {
    if (_inAppEventDao1 != null) {
      return _inAppEventDao1;
    } else {
      synchronized(this) {
        if(_inAppEventDao1 == null) {
          _inAppEventDao1 = new DeliveryWindowDao(this);
        }
        return _inAppEventDao1;
      }
    }
  }

  /**
   * Same lazy pattern for the survey DAO, cached in _surveyDao.
   */
  @Override
  public final SurveyDao getSurveyDao() {
    if (_surveyDao != null) {
      return _surveyDao;
    } else {
      synchronized(this) {
        if(_surveyDao == null) {
          _surveyDao = new SurveyDao_Impl(this);
        }
        return _surveyDao;
      }
    }
  }
}
