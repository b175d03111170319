package com.ellero.contenedor.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.RoomAppDataDao;

/**
 * What Room generates for HelperDbRoom (schema version 130): the AppData, Image and
 * PushNotification tables, in the form of DorlazaDB_Impl.
 */
public final class HelperDbRoom_Impl extends HelperDbRoom {
  private volatile AppDataDao _appDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(130) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppData` (`container_id` INTEGER PRIMARY KEY NOT NULL, `msisdn` TEXT NOT NULL, `msisdnStatus` INTEGER NOT NULL, `current_transaction` TEXT NOT NULL, `useragent` TEXT NOT NULL, `token` TEXT NOT NULL, `tokenStatus` INTEGER NOT NULL, `id_user` TEXT NOT NULL, `access_token` TEXT NOT NULL, `imei` TEXT NOT NULL, `imeiStatus` INTEGER NOT NULL, `simid` TEXT NOT NULL, `imsi` TEXT NOT NULL, `imsiStatus` INTEGER NOT NULL, `misComplete` INTEGER NOT NULL, `user_country` TEXT NOT NULL, `ua_gcm_sender` TEXT NOT NULL, `ua_development_app_key` TEXT NOT NULL, `ua_development_app_secret` TEXT NOT NULL, `ua_production_app_key` TEXT NOT NULL, `ua_production_app_secret` TEXT NOT NULL, `userProfile` INTEGER NOT NULL, `dataControl` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `userPreferredLanguage` TEXT NOT NULL, `locale` TEXT NOT NULL, `timeZone` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Image` (`hashUrl` INTEGER PRIMARY KEY NOT NULL, `urlImagen` TEXT NOT NULL, `imgBlob` BLOB NOT NULL, `updateDate` INTEGER NOT NULL, `lastUsedDate` INTEGER NOT NULL, `visible` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PushNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_push` TEXT NOT NULL, `message` TEXT NOT NULL, `date` TEXT NOT NULL, `id_action` INTEGER NOT NULL, `value_action` TEXT NOT NULL, `status` TEXT NOT NULL, `isWrapper` INTEGER NOT NULL, `id_paquete` TEXT NOT NULL, `img_url` TEXT NOT NULL, `imghash` INTEGER NOT NULL, `ptype` TEXT NOT NULL, `show_time` TEXT NOT NULL, `range` INTEGER NOT NULL, `appTracking` TEXT NOT NULL, `receiptTries` INTEGER NOT NULL, `pushType` TEXT NOT NULL, `url_push_icon` TEXT NOT NULL, `local_push_icon` TEXT NOT NULL, `title` TEXT NOT NULL, `format` TEXT NOT NULL, `seen` INTEGER NOT NULL, `newPush` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0af81e5165c661526728765a7719291c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `AppData`");
        db.execSQL("DROP TABLE IF EXISTS `Image`");
        db.execSQL("DROP TABLE IF EXISTS `PushNotification`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAppData = new HashMap<String, TableInfo.Column>(27);
        _columnsAppData.put("container_id", new TableInfo.Column("container_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("msisdnStatus", new TableInfo.Column("msisdnStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("current_transaction", new TableInfo.Column("current_transaction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("useragent", new TableInfo.Column("useragent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("tokenStatus", new TableInfo.Column("tokenStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("id_user", new TableInfo.Column("id_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("access_token", new TableInfo.Column("access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("imei", new TableInfo.Column("imei", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("imeiStatus", new TableInfo.Column("imeiStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("simid", new TableInfo.Column("simid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("imsi", new TableInfo.Column("imsi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("imsiStatus", new TableInfo.Column("imsiStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("misComplete", new TableInfo.Column("misComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("user_country", new TableInfo.Column("user_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("ua_gcm_sender", new TableInfo.Column("ua_gcm_sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("ua_development_app_key", new TableInfo.Column("ua_development_app_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("ua_development_app_secret", new TableInfo.Column("ua_development_app_secret", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("ua_production_app_key", new TableInfo.Column("ua_production_app_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("ua_production_app_secret", new TableInfo.Column("ua_production_app_secret", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("userProfile", new TableInfo.Column("userProfile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("dataControl", new TableInfo.Column("dataControl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("userPreferredLanguage", new TableInfo.Column("userPreferredLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppData.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAppData = new TableInfo("AppData", _columnsAppData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAppData = TableInfo.read(db, "AppData");
        if (!_infoAppData.equals(_existingAppData)) {
          return new RoomOpenHelper.ValidationResult(false, "AppData(com.ellero.contenedor.dataclassmodels.AppDataModel).\n Expected:\n" + _infoAppData + "\n Found:\n" + _existingAppData);
        }
        final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(6);
        _columnsImage.put("hashUrl", new TableInfo.Column("hashUrl", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("urlImagen", new TableInfo.Column("urlImagen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("imgBlob", new TableInfo.Column("imgBlob", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("lastUsedDate", new TableInfo.Column("lastUsedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImage.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoImage = new TableInfo("Image", _columnsImage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingImage = TableInfo.read(db, "Image");
        if (!_infoImage.equals(_existingImage)) {
          return new RoomOpenHelper.ValidationResult(false, "Image(com.ellero.contenedor.dataclassmodels.ImageModel).\n Expected:\n" + _infoImage + "\n Found:\n" + _existingImage);
        }
        final HashMap<String, TableInfo.Column> _columnsPushNotification = new HashMap<String, TableInfo.Column>(23);
        _columnsPushNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("id_push", new TableInfo.Column("id_push", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("id_action", new TableInfo.Column("id_action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("value_action", new TableInfo.Column("value_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("isWrapper", new TableInfo.Column("isWrapper", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("id_paquete", new TableInfo.Column("id_paquete", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("imghash", new TableInfo.Column("imghash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("ptype", new TableInfo.Column("ptype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("show_time", new TableInfo.Column("show_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("range", new TableInfo.Column("range", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("appTracking", new TableInfo.Column("appTracking", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("receiptTries", new TableInfo.Column("receiptTries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("pushType", new TableInfo.Column("pushType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("url_push_icon", new TableInfo.Column("url_push_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("local_push_icon", new TableInfo.Column("local_push_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushNotification.put("newPush", new TableInfo.Column("newPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPushNotification = new TableInfo("PushNotification", _columnsPushNotification, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPushNotification = TableInfo.read(db, "PushNotification");
        if (!_infoPushNotification.equals(_existingPushNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "PushNotification(com.ellero.contenedor.dataclassmodels.PushNotificationModel).\n Expected:\n" + _infoPushNotification + "\n Found:\n" + _existingPushNotification);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0af81e5165c661526728765a7719291c", "0af81e5165c661526728765a7719291c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppData","Image","PushNotification");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppData`");
      _db.execSQL("DELETE FROM `Image`");
      _db.execSQL("DELETE FROM `PushNotification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDataDao.class, RoomAppDataDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public AppDataDao getDao() {
    if (_appDataDao != null) {
      return _appDataDao;
    } else {
      synchronized(this) {
        if(_appDataDao == null) {
          _appDataDao = new RoomAppDataDao(this);
        }
        return _appDataDao;
      }
    }
  }
}
