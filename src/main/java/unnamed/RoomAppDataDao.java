/*
 * Stores and reads three tables of a Room SQLite database: cached images in Image, received
 * notifications in PushNotification, and settings in AppData. The constructor builds insertion,
 * deletion and update adapters per entity, plus one SharedSQLiteStatement per fixed write, all
 * bound to the one RoomDatabase. Each data method borrows one of these or a pooled
 * RoomSQLiteQuery, binds any arguments in placeholder order, runs it and gives it back. Blocking
 * writes open their own transaction on the caller's thread, while blocking reads query directly.
 * Methods taking a Continuation hand the same work to CoroutinesRoom.execute, which runs it on a
 * Room dispatcher and resumes the caller with the result.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellero.contenedor.dataclassmodels.AppDataModel;
import com.ellero.contenedor.dataclassmodels.ConvertsDB;
import com.ellero.contenedor.dataclassmodels.ImageModel;
import com.ellero.contenedor.dataclassmodels.PushNotificationModel;
import com.ellero.contenedor.persistence.AppDataDao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AppDataDao over a single RoomDatabase. The adapters and shared statements are built
 * once against the database passed to the constructor and stay tied to it for the life of the
 * instance.
 */
public final class RoomAppDataDao implements AppDataDao {
  /**
   * Database that every statement, adapter and query here runs against. Its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write, so a write that throws
   * is rolled back.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole ImageModel with INSERT OR REPLACE; insertImage is its only caller.
   */
  private final EntityInsertionAdapter<ImageModel> __insertionAdapterOfImageModel;

  /**
   * Inserts notifications and can return their row id; insertPush is its only caller.
   */
  private final EntityInsertionAdapter<PushNotificationModel> __insertionAdapterOfPushNotificationModel;

  /**
   * Writes a complete AppData row for insertAppData. Every other AppData write goes through one of
   * the shared UPDATE statements below.
   */
  private final EntityInsertionAdapter<AppDataModel> __insertionAdapterOfAppDataModel;

  /**
   * Deletes notifications by their id alone; the other fields of the models passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PushNotificationModel> __deletionAdapterOfPushNotificationModel;

  /**
   * Rewrites every column of a notification matched by id. Both updatePushNotification and
   * updatePushNotifications use it.
   */
  private final EntityDeletionOrUpdateAdapter<PushNotificationModel> __updateAdapterOfPushNotificationModel;

  /**
   * Each SharedSQLiteStatement below holds one fixed SQL text. acquire hands out a cached compiled
   * statement when no other caller holds it, and compiles a fresh one when it is busy. release
   * frees the cached one again, so each use pairs acquire with release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImagesBefore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateImageLastUsed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImageByHash;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPush;

  private final SharedSQLiteStatement __preparedStmtOfDeletePushByIdPush;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePushStatus;

  /**
   * Twelve-parameter UPDATE used by updateAppData. The bind order in that method must follow the
   * column order in this statement's SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAppData;

  /**
   * From here on, each statement changes a single AppData column in every row and backs one setter
   * method.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetToken;

  private final SharedSQLiteStatement __preparedStmtOfSetUseragent;

  private final SharedSQLiteStatement __preparedStmtOfSetContainerId;

  private final SharedSQLiteStatement __preparedStmtOfSetUserCountry;

  private final SharedSQLiteStatement __preparedStmtOfSetMsisdn;

  private final SharedSQLiteStatement __preparedStmtOfSetImsi;

  private final SharedSQLiteStatement __preparedStmtOfSetImsiStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetImei;

  private final SharedSQLiteStatement __preparedStmtOfSetImeiStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetDataControl;

  private final SharedSQLiteStatement __preparedStmtOfSetAccessToken;

  private final SharedSQLiteStatement __preparedStmtOfSetUserProfile;

  private final SharedSQLiteStatement __preparedStmtOfSetIdUser;

  private final SharedSQLiteStatement __preparedStmtOfSetMsisdnStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetTokenStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetMisComplete;

  /**
   * Turns ImageModel's text imgBlob into bytes for the blob column and back again. The same
   * instance serves the insertion adapter and both image readers.
   */
  private final ConvertsDB converter = new ConvertsDB();

  /**
   * Builds every adapter and shared statement up front from the given database. None compiles its
   * SQL yet, because the Room base classes call createQuery only when a statement is first
   * acquired.
   */
  public RoomAppDataDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageModel = new EntityInsertionAdapter<ImageModel>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders are filled by position in bind: 1 hashUrl, 2 urlImagen, 3 imgBlob, 4
        // updateDate, 5 lastUsedDate, 6 visible. An image whose key conflicts with a stored row
        // replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `Image` (`hashUrl`,`urlImagen`,`imgBlob`,`updateDate`,`lastUsedDate`,`visible`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageModel value) {
        // Primitive fields are bound directly with no null check; only reference-typed fields get
        // the bindNull branch.
        stmt.bindLong(1, value.getHashUrl());
        if (value.getUrlImagen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlImagen());
        }
        // The converter runs before binding. If it yields null the column is set to NULL;
        // otherwise the returned bytes are stored as a blob.
        final byte[] _tmp = converter.stringToByteArray(value.getImgBlob());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp);
        }
        stmt.bindLong(4, value.getUpdateDate());
        stmt.bindLong(5, value.getLastUsedDate());
        stmt.bindLong(6, value.getVisible());
      }
    };
    // Notification insert adapter. Its 23 bind positions follow the query's column list one for
    // one.
    this.__insertionAdapterOfPushNotificationModel = new EntityInsertionAdapter<PushNotificationModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a model still carrying id 0 is stored
        // without a caller-chosen key and SQLite supplies one. A nonzero id is written as given,
        // and OR REPLACE overwrites any row it conflicts with.
        return "INSERT OR REPLACE INTO `PushNotification` (`id`,`id_push`,`message`,`date`,`id_action`,`value_action`,`status`,`isWrapper`,`id_paquete`,`img_url`,`imghash`,`ptype`,`show_time`,`range`,`appTracking`,`receiptTries`,`pushType`,`url_push_icon`,`local_push_icon`,`title`,`format`,`seen`,`newPush`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotificationModel value) {
        // The id is bound as a plain long here. The rule that 0 becomes NULL lives in the SQL, not
        // in this code.
        stmt.bindLong(1, value.getId());
        if (value.getId_push() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId_push());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        stmt.bindLong(5, value.getId_action());
        if (value.getValue_action() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue_action());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        // Position 8 fills the isWrapper column from getWrapper. The column and getter names
        // differ, so keep this pairing when renaming either one.
        stmt.bindLong(8, value.getWrapper());
        if (value.getId_paquete() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId_paquete());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImg_url());
        }
        stmt.bindLong(11, value.getImghash());
        if (value.getPtype() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPtype());
        }
        if (value.getShow_time() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShow_time());
        }
        stmt.bindLong(14, value.getRange());
        if (value.getAppTracking() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppTracking());
        }
        stmt.bindLong(16, value.getReceiptTries());
        if (value.getPushType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPushType());
        }
        if (value.getUrl_push_icon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUrl_push_icon());
        }
        if (value.getLocal_push_icon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLocal_push_icon());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFormat());
        }
        stmt.bindLong(22, value.getSeen());
        stmt.bindLong(23, value.getNewPush());
      }
    };
    // AppData insert adapter, binding 27 positions in the column order of its query.
    this.__insertionAdapterOfAppDataModel = new EntityInsertionAdapter<AppDataModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a conflicting row is deleted and this one is written in full. Any field
        // left null in the model therefore becomes NULL in the table rather than keeping the old
        // value.
        return "INSERT OR REPLACE INTO `AppData` (`container_id`,`msisdn`,`msisdnStatus`,`current_transaction`,`useragent`,`token`,`tokenStatus`,`id_user`,`access_token`,`imei`,`imeiStatus`,`simid`,`imsi`,`imsiStatus`,`misComplete`,`user_country`,`ua_gcm_sender`,`ua_development_app_key`,`ua_development_app_secret`,`ua_production_app_key`,`ua_production_app_secret`,`userProfile`,`dataControl`,`countryCode`,`userPreferredLanguage`,`locale`,`timeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDataModel value) {
        // The numeric fields (container_id, msisdnStatus, tokenStatus, imeiStatus, imsiStatus,
        // misComplete, userProfile) are primitives and always go through bindLong. The rest are
        // strings that may be bound as NULL.
        stmt.bindLong(1, value.getContainer_id());
        if (value.getMsisdn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMsisdn());
        }
        stmt.bindLong(3, value.getMsisdnStatus());
        if (value.getCurrent_transaction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrent_transaction());
        }
        if (value.getUseragent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUseragent());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        stmt.bindLong(7, value.getTokenStatus());
        if (value.getId_user() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId_user());
        }
        if (value.getAccess_token() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccess_token());
        }
        if (value.getImei() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImei());
        }
        stmt.bindLong(11, value.getImeiStatus());
        if (value.getSimid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSimid());
        }
        if (value.getImsi() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImsi());
        }
        stmt.bindLong(14, value.getImsiStatus());
        stmt.bindLong(15, value.getMisComplete());
        if (value.getUser_country() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUser_country());
        }
        if (value.getUa_gcm_sender() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUa_gcm_sender());
        }
        if (value.getUa_development_app_key() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUa_development_app_key());
        }
        if (value.getUa_development_app_secret() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUa_development_app_secret());
        }
        if (value.getUa_production_app_key() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUa_production_app_key());
        }
        if (value.getUa_production_app_secret() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUa_production_app_secret());
        }
        stmt.bindLong(22, value.getUserProfile());
        if (value.getDataControl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDataControl());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCountryCode());
        }
        if (value.getUserPreferredLanguage() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUserPreferredLanguage());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLocale());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTimeZone());
        }
      }
    };
    this.__deletionAdapterOfPushNotificationModel = new EntityDeletionOrUpdateAdapter<PushNotificationModel>(__db) {
      @Override
      public String createQuery() {
        // Delete keyed on id only. A model whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `PushNotification` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotificationModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPushNotificationModel = new EntityDeletionOrUpdateAdapter<PushNotificationModel>(__db) {
      @Override
      public String createQuery() {
        // On a constraint failure, UPDATE OR ABORT stops the statement and undoes its change, and
        // the surrounding transaction then fails too. Position 24 feeds the WHERE clause.
        return "UPDATE OR ABORT `PushNotification` SET `id` = ?,`id_push` = ?,`message` = ?,`date` = ?,`id_action` = ?,`value_action` = ?,`status` = ?,`isWrapper` = ?,`id_paquete` = ?,`img_url` = ?,`imghash` = ?,`ptype` = ?,`show_time` = ?,`range` = ?,`appTracking` = ?,`receiptTries` = ?,`pushType` = ?,`url_push_icon` = ?,`local_push_icon` = ?,`title` = ?,`format` = ?,`seen` = ?,`newPush` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushNotificationModel value) {
        // id is bound twice with the same value: at 1 for SET and at 24 for WHERE. The row
        // therefore keeps its key, and rows are found by id, never by id_push.
        stmt.bindLong(1, value.getId());
        if (value.getId_push() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId_push());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        stmt.bindLong(5, value.getId_action());
        if (value.getValue_action() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue_action());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        stmt.bindLong(8, value.getWrapper());
        if (value.getId_paquete() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId_paquete());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImg_url());
        }
        stmt.bindLong(11, value.getImghash());
        if (value.getPtype() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPtype());
        }
        if (value.getShow_time() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShow_time());
        }
        stmt.bindLong(14, value.getRange());
        if (value.getAppTracking() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppTracking());
        }
        stmt.bindLong(16, value.getReceiptTries());
        if (value.getPushType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPushType());
        }
        if (value.getUrl_push_icon() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUrl_push_icon());
        }
        if (value.getLocal_push_icon() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLocal_push_icon());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFormat());
        }
        stmt.bindLong(22, value.getSeen());
        stmt.bindLong(23, value.getNewPush());
        // Same value as position 1. Changing one without the other would either give the row a new
        // key or update a different row.
        stmt.bindLong(24, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Image";
      }
    };
    this.__preparedStmtOfDeleteImagesBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strictly less-than. With timestamp 1000, a row last used at 999 is
        // removed and a row at 1000 stays.
        return "DELETE FROM Image WHERE lastUsedDate < ?";
      }
    };
    this.__preparedStmtOfUpdateImageLastUsed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Timestamp binds at 1 and the hash at 2. A hash with no matching row changes nothing.
        return "UPDATE Image SET lastUsedDate= ? WHERE hashUrl = ?";
      }
    };
    this.__preparedStmtOfDeleteImageByHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Image WHERE hashUrl = ?";
      }
    };
    this.__preparedStmtOfDeleteAllPush = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties PushNotification; deleteAllPush is its only user.
        return "DELETE FROM PushNotification";
      }
    };
    this.__preparedStmtOfDeletePushByIdPush = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on id_push, not on the id key, so all rows sharing an id_push are deleted
        // together. Both deletePushByIdPush variants share this statement.
        return "DELETE FROM PushNotification WHERE id_push = ?";
      }
    };
    this.__preparedStmtOfUpdatePushStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Position 1 is the new status and position 2 the id_push filter, the reverse of
        // updatePushStatus's parameter order.
        return "UPDATE PushNotification SET status = ? where id_push=?";
      }
    };
    this.__preparedStmtOfUpdateAppData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every AppData row receives these twelve values.
        return "UPDATE AppData SET user_country=?, container_id = ?, access_token= ?, countryCode =?, userPreferredLanguage =?, locale=?, timeZone=?, ua_gcm_sender =?,ua_development_app_key=?,ua_development_app_secret=?,ua_production_app_key=?,ua_production_app_secret=?";
      }
    };
    this.__preparedStmtOfSetToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // APPDATA and AppData name the same table, because SQLite matches table names regardless
        // of case. Like the setters after it, this UPDATE has no WHERE clause and writes every
        // row. With an empty table it changes nothing and raises no error.
        return "UPDATE APPDATA SET token=?";
      }
    };
    this.__preparedStmtOfSetUseragent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET useragent=?";
      }
    };
    this.__preparedStmtOfSetContainerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET container_id=?";
      }
    };
    this.__preparedStmtOfSetUserCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET user_country=?";
      }
    };
    this.__preparedStmtOfSetMsisdn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET msisdn =?";
      }
    };
    this.__preparedStmtOfSetImsi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET imsi =?";
      }
    };
    this.__preparedStmtOfSetImsiStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET imsiStatus =?";
      }
    };
    this.__preparedStmtOfSetImei = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET imei =?";
      }
    };
    this.__preparedStmtOfSetImeiStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET imeiStatus =?";
      }
    };
    this.__preparedStmtOfSetDataControl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET dataControl =?";
      }
    };
    this.__preparedStmtOfSetAccessToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET access_token=?";
      }
    };
    this.__preparedStmtOfSetUserProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET userProfile=?";
      }
    };
    this.__preparedStmtOfSetIdUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET id_user=?";
      }
    };
    this.__preparedStmtOfSetMsisdnStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET msisdnStatus=?";
      }
    };
    this.__preparedStmtOfSetTokenStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET tokenStatus=?";
      }
    };
    this.__preparedStmtOfSetMisComplete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE APPDATA SET misComplete=?";
      }
    };
  }

  /**
   * Blocking insert on the caller's thread, wrapped in its own transaction so that a failing
   * insert leaves the table as it was.
   */
  @Override
  public void insertImage(final ImageModel image) {
    // Room throws here if the calling thread carries a suspending Room transaction context without
    // being inside that transaction. This keeps a blocking write from silently running outside
    // that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert borrows the adapter's statement, fills it through bind above, executes it and
      // releases it.
      __insertionAdapterOfImageModel.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw. If setTransactionSuccessful was not reached,
      // endTransaction rolls the work back.
      __db.endTransaction();
    }
  }

  /**
   * Suspending cache purge. Passing true makes CoroutinesRoom.execute run the callable on Room's
   * transaction dispatcher; the callable opens its own transaction there and resumes the caller
   * with Unit.
   */
  @Override
  public Object deleteImagesBefore(final long timestamp, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound inside the callable, so this happens on the
        // dispatcher thread just before use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImagesBefore.acquire();
        _stmt.bindLong(1, timestamp);
        __db.beginTransaction();
        try {
          // Deletes every image whose lastUsedDate is below the timestamp. The count of removed
          // rows is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction returns the cached statement even when the delete
          // threw.
          __preparedStmtOfDeleteImagesBefore.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking update of one image's lastUsedDate. An image touched with 2000 and then purged with a
   * cutoff of 1500 survives, because 2000 is not below 1500.
   */
  @Override
  public void updateImageLastUsed(final long timestamp, final int hashUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImageLastUsed.acquire();
    _stmt.bindLong(1, timestamp);
    // The int hash widens to long without loss, and position 2 is the WHERE filter.
    _stmt.bindLong(2, hashUrl);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateImageLastUsed.release(_stmt);
    }
  }

  /**
   * Suspending lookup of one image by hash, resuming with null when no row matches. The query is
   * acquired and bound on the caller's thread. It then runs through CoroutinesRoom.execute with
   * false, which uses Room's query dispatcher and no transaction.
   */
  @Override
  public Object getImageByHash(final int hashUrl, final Continuation<? super ImageModel> continuation) {
    final String _sql = "SELECT * FROM Image WHERE hashUrl = ?";
    // Pooled query object sized for one argument. It goes back to the pool in the finally block
    // inside the callable, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, hashUrl);
    // A fresh CancellationSignal is created for each call and handed to CoroutinesRoom.execute
    // together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ImageModel>() {
      @Override
      public ImageModel call() throws Exception {
        // With false, DBUtil returns the cursor as it is rather than a copy, so it has to be
        // closed here, which the finally block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the column order of SELECT * does not matter. A
          // missing column throws before any row is read.
          final int _cursorIndexOfHashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashUrl");
          final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagen");
          final int _cursorIndexOfImgBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "imgBlob");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfLastUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedDate");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final ImageModel _result;
          // Only the first row is mapped. If several rows matched, the result would be whichever
          // the cursor yields first.
          if(_cursor.moveToFirst()) {
            final int _tmpHashUrl;
            _tmpHashUrl = _cursor.getInt(_cursorIndexOfHashUrl);
            final String _tmpUrlImagen;
            if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
              _tmpUrlImagen = null;
            } else {
              _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
            }
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfImgBlob)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfImgBlob);
            }
            final String _tmpImgBlob;
            // byteArrayToString is called even when the blob column was NULL, so the converter's
            // handling of null decides what imgBlob holds.
            _tmpImgBlob = converter.byteArrayToString(_tmp);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final long _tmpLastUsedDate;
            _tmpLastUsedDate = _cursor.getLong(_cursorIndexOfLastUsedDate);
            final int _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            // Constructor arguments go in the same order the insert adapter binds them. Swapping
            // two of the long or int arguments would still compile but would mix up the stored
            // values.
            _result = new ImageModel(_tmpHashUrl,_tmpUrlImagen,_tmpImgBlob,_tmpUpdateDate,_tmpLastUsedDate,_tmpVisible);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking read of every image row on the caller's thread, with no transaction. An empty table
   * yields a zero-length array, never null.
   */
  @Override
  public ImageModel[] getAllImages() {
    final String _sql = "SELECT * FROM Image";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check runs after the query object is acquired but before anything touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHashUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hashUrl");
      final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagen");
      final int _cursorIndexOfImgBlob = CursorUtil.getColumnIndexOrThrow(_cursor, "imgBlob");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfLastUsedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsedDate");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      // The array is sized from getCount before iterating, and moveToNext visits each row once
      // from the start, so every slot is filled. With 3 rows, slots 0, 1 and 2 receive them in
      // cursor order.
      final ImageModel[] _result = new ImageModel[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final ImageModel _item;
        final int _tmpHashUrl;
        _tmpHashUrl = _cursor.getInt(_cursorIndexOfHashUrl);
        final String _tmpUrlImagen;
        if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
          _tmpUrlImagen = null;
        } else {
          _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
        }
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfImgBlob)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfImgBlob);
        }
        final String _tmpImgBlob;
        _tmpImgBlob = converter.byteArrayToString(_tmp);
        final long _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        final long _tmpLastUsedDate;
        _tmpLastUsedDate = _cursor.getLong(_cursorIndexOfLastUsedDate);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item = new ImageModel(_tmpHashUrl,_tmpUrlImagen,_tmpImgBlob,_tmpUpdateDate,_tmpLastUsedDate,_tmpVisible);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending insert that resumes with the new row id. For a model whose id is 0, this is the key
   * SQLite chose. The model object itself is not updated here; callers must copy the id back if
   * they need it.
   */
  @Override
  public Object insertPush(final PushNotificationModel push, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId binds through the push insertion adapter and returns the rowid of
          // the inserted row.
          final Long _result = __insertionAdapterOfPushNotificationModel.insertAndReturnId(push);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending batch delete by id. The whole list runs in one transaction, so a failure partway
   * through leaves every row in place.
   */
  @Override
  public Object deletePushNotifications(final List<PushNotificationModel> pushes,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per element. An empty list deletes nothing, and
          // elements whose id matches no row are skipped without error.
          __deletionAdapterOfPushNotificationModel.handleMultiple(pushes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending full-row update of one notification matched by id. It resumes with the number of
   * rows changed, which is 0 when no row has that id.
   */
  @Override
  public Object updatePushNotification(final PushNotificationModel push,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle returns the rows affected by a single UPDATE. Since _total starts at 0, the
          // result equals that count.
          _total += __updateAdapterOfPushNotificationModel.handle(push);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Batch form of the same update, run in one transaction and resuming with the summed count. For
   * three pushes of which two exist, the result is 2.
   */
  @Override
  public Object updatePushNotifications(final List<PushNotificationModel> pushes,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple adds up the per-element counts. If any element hits an OR ABORT
          // failure, it throws, the transaction rolls back, and no count is returned.
          _total += __updateAdapterOfPushNotificationModel.handleMultiple(pushes);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking removal of every notification with one statement. The row count from
   * executeUpdateDelete is dropped.
   */
  @Override
  public void deleteAllPush() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPush.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPush.release(_stmt);
    }
  }

  /**
   * Suspending lookup of one notification by image URL, resuming with the first match or with
   * null.
   */
  @Override
  public Object getPushByImgUrl(final String imgUrl,
      final Continuation<? super PushNotificationModel> continuation) {
    final String _sql = "SELECT * FROM PushNotification WHERE img_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null imgUrl binds NULL, and img_url = NULL is never true in SQL. A null argument therefore
    // always resumes with null, even when rows have a NULL img_url.
    if (imgUrl == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, imgUrl);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PushNotificationModel>() {
      @Override
      public PushNotificationModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All twenty-three columns are resolved by name once, before the row is read, so each
          // read below is a lookup by index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdPush = CursorUtil.getColumnIndexOrThrow(_cursor, "id_push");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIdAction = CursorUtil.getColumnIndexOrThrow(_cursor, "id_action");
          final int _cursorIndexOfValueAction = CursorUtil.getColumnIndexOrThrow(_cursor, "value_action");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWrapper = CursorUtil.getColumnIndexOrThrow(_cursor, "isWrapper");
          final int _cursorIndexOfIdPaquete = CursorUtil.getColumnIndexOrThrow(_cursor, "id_paquete");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
          final int _cursorIndexOfImghash = CursorUtil.getColumnIndexOrThrow(_cursor, "imghash");
          final int _cursorIndexOfPtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ptype");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
          final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
          final int _cursorIndexOfAppTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "appTracking");
          final int _cursorIndexOfReceiptTries = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTries");
          final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
          final int _cursorIndexOfUrlPushIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "url_push_icon");
          final int _cursorIndexOfLocalPushIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "local_push_icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfNewPush = CursorUtil.getColumnIndexOrThrow(_cursor, "newPush");
          final PushNotificationModel _result;
          // Unlike ImageModel, the notification is built empty and filled through setters. The
          // columns read here must be kept in step with the insert and update adapters by hand.
          if(_cursor.moveToFirst()) {
            _result = new PushNotificationModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpId_push;
            // String columns go through isNull and map SQL NULL to null explicitly. Int columns
            // such as id_action skip that check.
            if (_cursor.isNull(_cursorIndexOfIdPush)) {
              _tmpId_push = null;
            } else {
              _tmpId_push = _cursor.getString(_cursorIndexOfIdPush);
            }
            _result.setId_push(_tmpId_push);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _result.setMessage(_tmpMessage);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _result.setDate(_tmpDate);
            final int _tmpId_action;
            _tmpId_action = _cursor.getInt(_cursorIndexOfIdAction);
            _result.setId_action(_tmpId_action);
            final String _tmpValue_action;
            if (_cursor.isNull(_cursorIndexOfValueAction)) {
              _tmpValue_action = null;
            } else {
              _tmpValue_action = _cursor.getString(_cursorIndexOfValueAction);
            }
            _result.setValue_action(_tmpValue_action);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final int _tmpIsWrapper;
            _tmpIsWrapper = _cursor.getInt(_cursorIndexOfWrapper);
            _result.setWrapper(_tmpIsWrapper);
            final String _tmpId_paquete;
            if (_cursor.isNull(_cursorIndexOfIdPaquete)) {
              _tmpId_paquete = null;
            } else {
              _tmpId_paquete = _cursor.getString(_cursorIndexOfIdPaquete);
            }
            _result.setId_paquete(_tmpId_paquete);
            final String _tmpImg_url;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImg_url = null;
            } else {
              _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
            }
            _result.setImg_url(_tmpImg_url);
            final int _tmpImghash;
            _tmpImghash = _cursor.getInt(_cursorIndexOfImghash);
            _result.setImghash(_tmpImghash);
            final String _tmpPtype;
            if (_cursor.isNull(_cursorIndexOfPtype)) {
              _tmpPtype = null;
            } else {
              _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            }
            _result.setPtype(_tmpPtype);
            final String _tmpShow_time;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShow_time = null;
            } else {
              _tmpShow_time = _cursor.getString(_cursorIndexOfShowTime);
            }
            _result.setShow_time(_tmpShow_time);
            final int _tmpRange;
            _tmpRange = _cursor.getInt(_cursorIndexOfRange);
            _result.setRange(_tmpRange);
            final String _tmpAppTracking;
            if (_cursor.isNull(_cursorIndexOfAppTracking)) {
              _tmpAppTracking = null;
            } else {
              _tmpAppTracking = _cursor.getString(_cursorIndexOfAppTracking);
            }
            _result.setAppTracking(_tmpAppTracking);
            final int _tmpReceiptTries;
            _tmpReceiptTries = _cursor.getInt(_cursorIndexOfReceiptTries);
            _result.setReceiptTries(_tmpReceiptTries);
            final String _tmpPushType;
            if (_cursor.isNull(_cursorIndexOfPushType)) {
              _tmpPushType = null;
            } else {
              _tmpPushType = _cursor.getString(_cursorIndexOfPushType);
            }
            _result.setPushType(_tmpPushType);
            final String _tmpUrl_push_icon;
            if (_cursor.isNull(_cursorIndexOfUrlPushIcon)) {
              _tmpUrl_push_icon = null;
            } else {
              _tmpUrl_push_icon = _cursor.getString(_cursorIndexOfUrlPushIcon);
            }
            _result.setUrl_push_icon(_tmpUrl_push_icon);
            final String _tmpLocal_push_icon;
            if (_cursor.isNull(_cursorIndexOfLocalPushIcon)) {
              _tmpLocal_push_icon = null;
            } else {
              _tmpLocal_push_icon = _cursor.getString(_cursorIndexOfLocalPushIcon);
            }
            _result.setLocal_push_icon(_tmpLocal_push_icon);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            _result.setFormat(_tmpFormat);
            final int _tmpSeen;
            _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
            _result.setSeen(_tmpSeen);
            final int _tmpNewPush;
            _tmpNewPush = _cursor.getInt(_cursorIndexOfNewPush);
            _result.setNewPush(_tmpNewPush);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same mapping as getPushByImgUrl, but filtered on id_push. A null idPush matches nothing and
   * resumes with null. If several rows share the id_push, only the first the cursor yields is
   * returned.
   */
  @Override
  public Object getPushByIdPush(final String idPush,
      final Continuation<? super PushNotificationModel> continuation) {
    final String _sql = "SELECT * FROM PushNotification WHERE id_push = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (idPush == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, idPush);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PushNotificationModel>() {
      @Override
      public PushNotificationModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdPush = CursorUtil.getColumnIndexOrThrow(_cursor, "id_push");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIdAction = CursorUtil.getColumnIndexOrThrow(_cursor, "id_action");
          final int _cursorIndexOfValueAction = CursorUtil.getColumnIndexOrThrow(_cursor, "value_action");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWrapper = CursorUtil.getColumnIndexOrThrow(_cursor, "isWrapper");
          final int _cursorIndexOfIdPaquete = CursorUtil.getColumnIndexOrThrow(_cursor, "id_paquete");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
          final int _cursorIndexOfImghash = CursorUtil.getColumnIndexOrThrow(_cursor, "imghash");
          final int _cursorIndexOfPtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ptype");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
          final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
          final int _cursorIndexOfAppTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "appTracking");
          final int _cursorIndexOfReceiptTries = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTries");
          final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
          final int _cursorIndexOfUrlPushIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "url_push_icon");
          final int _cursorIndexOfLocalPushIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "local_push_icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfNewPush = CursorUtil.getColumnIndexOrThrow(_cursor, "newPush");
          final PushNotificationModel _result;
          // Field order here mirrors getPushByImgUrl exactly. A column added to the entity has to
          // be added to all three notification readers: this one, getPushByImgUrl and getAllPush.
          if(_cursor.moveToFirst()) {
            _result = new PushNotificationModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpId_push;
            if (_cursor.isNull(_cursorIndexOfIdPush)) {
              _tmpId_push = null;
            } else {
              _tmpId_push = _cursor.getString(_cursorIndexOfIdPush);
            }
            _result.setId_push(_tmpId_push);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _result.setMessage(_tmpMessage);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _result.setDate(_tmpDate);
            final int _tmpId_action;
            _tmpId_action = _cursor.getInt(_cursorIndexOfIdAction);
            _result.setId_action(_tmpId_action);
            final String _tmpValue_action;
            if (_cursor.isNull(_cursorIndexOfValueAction)) {
              _tmpValue_action = null;
            } else {
              _tmpValue_action = _cursor.getString(_cursorIndexOfValueAction);
            }
            _result.setValue_action(_tmpValue_action);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final int _tmpIsWrapper;
            _tmpIsWrapper = _cursor.getInt(_cursorIndexOfWrapper);
            _result.setWrapper(_tmpIsWrapper);
            final String _tmpId_paquete;
            if (_cursor.isNull(_cursorIndexOfIdPaquete)) {
              _tmpId_paquete = null;
            } else {
              _tmpId_paquete = _cursor.getString(_cursorIndexOfIdPaquete);
            }
            _result.setId_paquete(_tmpId_paquete);
            final String _tmpImg_url;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImg_url = null;
            } else {
              _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
            }
            _result.setImg_url(_tmpImg_url);
            final int _tmpImghash;
            _tmpImghash = _cursor.getInt(_cursorIndexOfImghash);
            _result.setImghash(_tmpImghash);
            final String _tmpPtype;
            if (_cursor.isNull(_cursorIndexOfPtype)) {
              _tmpPtype = null;
            } else {
              _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            }
            _result.setPtype(_tmpPtype);
            final String _tmpShow_time;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShow_time = null;
            } else {
              _tmpShow_time = _cursor.getString(_cursorIndexOfShowTime);
            }
            _result.setShow_time(_tmpShow_time);
            final int _tmpRange;
            _tmpRange = _cursor.getInt(_cursorIndexOfRange);
            _result.setRange(_tmpRange);
            final String _tmpAppTracking;
            if (_cursor.isNull(_cursorIndexOfAppTracking)) {
              _tmpAppTracking = null;
            } else {
              _tmpAppTracking = _cursor.getString(_cursorIndexOfAppTracking);
            }
            _result.setAppTracking(_tmpAppTracking);
            final int _tmpReceiptTries;
            _tmpReceiptTries = _cursor.getInt(_cursorIndexOfReceiptTries);
            _result.setReceiptTries(_tmpReceiptTries);
            final String _tmpPushType;
            if (_cursor.isNull(_cursorIndexOfPushType)) {
              _tmpPushType = null;
            } else {
              _tmpPushType = _cursor.getString(_cursorIndexOfPushType);
            }
            _result.setPushType(_tmpPushType);
            final String _tmpUrl_push_icon;
            if (_cursor.isNull(_cursorIndexOfUrlPushIcon)) {
              _tmpUrl_push_icon = null;
            } else {
              _tmpUrl_push_icon = _cursor.getString(_cursorIndexOfUrlPushIcon);
            }
            _result.setUrl_push_icon(_tmpUrl_push_icon);
            final String _tmpLocal_push_icon;
            if (_cursor.isNull(_cursorIndexOfLocalPushIcon)) {
              _tmpLocal_push_icon = null;
            } else {
              _tmpLocal_push_icon = _cursor.getString(_cursorIndexOfLocalPushIcon);
            }
            _result.setLocal_push_icon(_tmpLocal_push_icon);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            _result.setFormat(_tmpFormat);
            final int _tmpSeen;
            _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
            _result.setSeen(_tmpSeen);
            final int _tmpNewPush;
            _tmpNewPush = _cursor.getInt(_cursorIndexOfNewPush);
            _result.setNewPush(_tmpNewPush);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending read of the whole PushNotification table, resuming with an array in cursor order.
   * An empty table gives a zero-length array.
   */
  @Override
  public Object getAllPush(final Continuation<? super PushNotificationModel[]> continuation) {
    final String _sql = "SELECT * FROM PushNotification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PushNotificationModel[]>() {
      @Override
      public PushNotificationModel[] call() throws Exception {
        // The cursor is opened inside the callable, so the query itself runs on the dispatcher
        // thread, not the caller's.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdPush = CursorUtil.getColumnIndexOrThrow(_cursor, "id_push");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIdAction = CursorUtil.getColumnIndexOrThrow(_cursor, "id_action");
          final int _cursorIndexOfValueAction = CursorUtil.getColumnIndexOrThrow(_cursor, "value_action");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWrapper = CursorUtil.getColumnIndexOrThrow(_cursor, "isWrapper");
          final int _cursorIndexOfIdPaquete = CursorUtil.getColumnIndexOrThrow(_cursor, "id_paquete");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
          final int _cursorIndexOfImghash = CursorUtil.getColumnIndexOrThrow(_cursor, "imghash");
          final int _cursorIndexOfPtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ptype");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
          final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "range");
          final int _cursorIndexOfAppTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "appTracking");
          final int _cursorIndexOfReceiptTries = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptTries");
          final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
          final int _cursorIndexOfUrlPushIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "url_push_icon");
          final int _cursorIndexOfLocalPushIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "local_push_icon");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfNewPush = CursorUtil.getColumnIndexOrThrow(_cursor, "newPush");
          // Because the array is sized from getCount and filled with moveToNext, _index ends equal
          // to the row count. With 0 rows the loop body never runs.
          final PushNotificationModel[] _result = new PushNotificationModel[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final PushNotificationModel _item;
            _item = new PushNotificationModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpId_push;
            if (_cursor.isNull(_cursorIndexOfIdPush)) {
              _tmpId_push = null;
            } else {
              _tmpId_push = _cursor.getString(_cursorIndexOfIdPush);
            }
            _item.setId_push(_tmpId_push);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _item.setMessage(_tmpMessage);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final int _tmpId_action;
            _tmpId_action = _cursor.getInt(_cursorIndexOfIdAction);
            _item.setId_action(_tmpId_action);
            final String _tmpValue_action;
            if (_cursor.isNull(_cursorIndexOfValueAction)) {
              _tmpValue_action = null;
            } else {
              _tmpValue_action = _cursor.getString(_cursorIndexOfValueAction);
            }
            _item.setValue_action(_tmpValue_action);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final int _tmpIsWrapper;
            _tmpIsWrapper = _cursor.getInt(_cursorIndexOfWrapper);
            _item.setWrapper(_tmpIsWrapper);
            final String _tmpId_paquete;
            if (_cursor.isNull(_cursorIndexOfIdPaquete)) {
              _tmpId_paquete = null;
            } else {
              _tmpId_paquete = _cursor.getString(_cursorIndexOfIdPaquete);
            }
            _item.setId_paquete(_tmpId_paquete);
            final String _tmpImg_url;
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
              _tmpImg_url = null;
            } else {
              _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
            }
            _item.setImg_url(_tmpImg_url);
            final int _tmpImghash;
            _tmpImghash = _cursor.getInt(_cursorIndexOfImghash);
            _item.setImghash(_tmpImghash);
            final String _tmpPtype;
            if (_cursor.isNull(_cursorIndexOfPtype)) {
              _tmpPtype = null;
            } else {
              _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            }
            _item.setPtype(_tmpPtype);
            final String _tmpShow_time;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShow_time = null;
            } else {
              _tmpShow_time = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShow_time(_tmpShow_time);
            final int _tmpRange;
            _tmpRange = _cursor.getInt(_cursorIndexOfRange);
            _item.setRange(_tmpRange);
            final String _tmpAppTracking;
            if (_cursor.isNull(_cursorIndexOfAppTracking)) {
              _tmpAppTracking = null;
            } else {
              _tmpAppTracking = _cursor.getString(_cursorIndexOfAppTracking);
            }
            _item.setAppTracking(_tmpAppTracking);
            final int _tmpReceiptTries;
            _tmpReceiptTries = _cursor.getInt(_cursorIndexOfReceiptTries);
            _item.setReceiptTries(_tmpReceiptTries);
            final String _tmpPushType;
            if (_cursor.isNull(_cursorIndexOfPushType)) {
              _tmpPushType = null;
            } else {
              _tmpPushType = _cursor.getString(_cursorIndexOfPushType);
            }
            _item.setPushType(_tmpPushType);
            final String _tmpUrl_push_icon;
            if (_cursor.isNull(_cursorIndexOfUrlPushIcon)) {
              _tmpUrl_push_icon = null;
            } else {
              _tmpUrl_push_icon = _cursor.getString(_cursorIndexOfUrlPushIcon);
            }
            _item.setUrl_push_icon(_tmpUrl_push_icon);
            final String _tmpLocal_push_icon;
            if (_cursor.isNull(_cursorIndexOfLocalPushIcon)) {
              _tmpLocal_push_icon = null;
            } else {
              _tmpLocal_push_icon = _cursor.getString(_cursorIndexOfLocalPushIcon);
            }
            _item.setLocal_push_icon(_tmpLocal_push_icon);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            _item.setFormat(_tmpFormat);
            final int _tmpSeen;
            _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
            _item.setSeen(_tmpSeen);
            final int _tmpNewPush;
            _tmpNewPush = _cursor.getInt(_cursorIndexOfNewPush);
            _item.setNewPush(_tmpNewPush);
            // Each built model goes into the next slot. _index advances only after the store, so
            // slots fill in the order 0, 1, 2 and so on.
            _result[_index] = _item;
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking delete of every notification carrying this id_push. A null idPush binds NULL and
   * deletes nothing, because id_push = NULL never matches.
   */
  @Override
  public void deletePushByIdPush(final String idPush) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePushByIdPush.acquire();
    if (idPush == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, idPush);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePushByIdPush.release(_stmt);
    }
  }

  /**
   * Suspending twin of deletePushByIdPush that shares its statement. The blocking version runs on
   * the caller's thread; this one runs on Room's transaction dispatcher.
   */
  @Override
  public Object deletePushByIdPushSuspend(final String idPush, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable. If the blocking variant holds the cached statement at that
        // moment, acquire compiles a separate one rather than waiting.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePushByIdPush.acquire();
        if (idPush == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, idPush);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePushByIdPush.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending status change for every notification with this id_push. A null status stores NULL,
   * and a null idPush changes nothing. The changed-row count is dropped, so callers cannot tell
   * whether any row matched.
   */
  @Override
  public Object updatePushStatus(final String idPush, final String status,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePushStatus.acquire();
        // Binding follows the SQL, not the parameter list: status goes first and idPush second.
        if (status == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, status);
        }
        if (idPush == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, idPush);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePushStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking update of twelve AppData columns at once in every row. Columns not listed, such as
   * token, msisdn and the status columns, keep their values. With an empty table nothing is
   * written, so these values are only stored once a row exists, for example after insertAppData.
   */
  @Override
  public void updateAppData(final String user_country, final int container_id,
      final String access_token, final String countryCode, final String userPreferredLanguage,
      final String locale, final String timeZone, final String ua_gcm_sender,
      final String ua_development_app_key, final String ua_development_app_secret,
      final String ua_production_app_key, final String ua_production_app_secret) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppData.acquire();
    if (user_country == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, user_country);
    }
    // container_id is a primitive int and is always written as a number. The string parameters may
    // be null, in which case they clear their column.
    _stmt.bindLong(2, container_id);
    if (access_token == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, access_token);
    }
    if (countryCode == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, countryCode);
    }
    if (userPreferredLanguage == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, userPreferredLanguage);
    }
    if (locale == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, locale);
    }
    if (timeZone == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, timeZone);
    }
    if (ua_gcm_sender == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, ua_gcm_sender);
    }
    if (ua_development_app_key == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindString(9, ua_development_app_key);
    }
    if (ua_development_app_secret == null) {
      _stmt.bindNull(10);
    } else {
      _stmt.bindString(10, ua_development_app_secret);
    }
    if (ua_production_app_key == null) {
      _stmt.bindNull(11);
    } else {
      _stmt.bindString(11, ua_production_app_key);
    }
    if (ua_production_app_secret == null) {
      _stmt.bindNull(12);
    } else {
      _stmt.bindString(12, ua_production_app_secret);
    }
    // All twelve values are written together or not at all, because they go through one statement
    // inside one transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAppData.release(_stmt);
    }
  }

  /**
   * Blocking write of token to every AppData row; null clears it. Each setter from here on follows
   * the same sequence with its own shared statement: acquire, bind, transaction, release.
   */
  @Override
  public void setToken(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetToken.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetToken.release(_stmt);
    }
  }

  /**
   * Writes useragent to every AppData row; a null argument stores NULL.
   */
  @Override
  public void setUseragent(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUseragent.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUseragent.release(_stmt);
    }
  }

  /**
   * Takes a boxed Integer so callers can store NULL. This differs from updateAppData, whose int
   * container_id is always a number.
   */
  @Override
  public void setContainerId(final Integer value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetContainerId.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      // intValue unboxes only after the null check, so a null argument cannot throw here.
      _stmt.bindLong(1, value.intValue());
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetContainerId.release(_stmt);
    }
  }

  /**
   * Writes only user_country. updateAppData also sets this column, so whichever of the two runs
   * last determines the stored value.
   */
  @Override
  public void setUserCountry(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUserCountry.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUserCountry.release(_stmt);
    }
  }

  /**
   * Sets msisdn alone. Its status column is written separately through setMsisdnStatus, so the two
   * can disagree until both have been called.
   */
  @Override
  public void setMsisdn(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMsisdn.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetMsisdn.release(_stmt);
    }
  }

  /**
   * Stores imsi in every AppData row; null clears it.
   */
  @Override
  public void setImsi(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetImsi.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetImsi.release(_stmt);
    }
  }

  /**
   * Nullable Integer, like setContainerId. Null binds NULL; any other value is unboxed and bound
   * as a long.
   */
  @Override
  public void setImsiStatus(final Integer value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetImsiStatus.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, value.intValue());
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetImsiStatus.release(_stmt);
    }
  }

  /**
   * Writes imei as text. The paired status column is written through setImeiStatus.
   */
  @Override
  public void setImei(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetImei.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetImei.release(_stmt);
    }
  }

  /**
   * Nullable counterpart for imeiStatus. A value of 0 is written as 0, which is distinct from
   * null, which writes NULL.
   */
  @Override
  public void setImeiStatus(final Integer value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetImeiStatus.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, value.intValue());
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetImeiStatus.release(_stmt);
    }
  }

  /**
   * Stores dataControl text in every row, exactly as given, with no parsing.
   */
  @Override
  public void setDataControl(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDataControl.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDataControl.release(_stmt);
    }
  }

  /**
   * Updates access_token alone. updateAppData also writes this column, so the later of the two
   * calls determines the stored value.
   */
  @Override
  public void setAccessToken(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAccessToken.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAccessToken.release(_stmt);
    }
  }

  /**
   * Takes a primitive int, so userProfile cannot be cleared to NULL through this method; there is
   * no null branch.
   */
  @Override
  public void setUserProfile(final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUserProfile.acquire();
    _stmt.bindLong(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUserProfile.release(_stmt);
    }
  }

  /**
   * Writes id_user to every AppData row; null clears it.
   */
  @Override
  public void setIdUser(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetIdUser.acquire();
    if (value == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, value);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetIdUser.release(_stmt);
    }
  }

  /**
   * Int-only status write. Unlike the imsi and imei status setters, it cannot store NULL.
   */
  @Override
  public void setMsisdnStatus(final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMsisdnStatus.acquire();
    _stmt.bindLong(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetMsisdnStatus.release(_stmt);
    }
  }

  /**
   * Same int-only pattern, applied to tokenStatus.
   */
  @Override
  public void setTokenStatus(final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTokenStatus.acquire();
    _stmt.bindLong(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTokenStatus.release(_stmt);
    }
  }

  /**
   * Writes misComplete to every row. As with the other int setters, the value is bound without a
   * range check, so any int is stored.
   */
  @Override
  public void setMisComplete(final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMisComplete.acquire();
    _stmt.bindLong(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetMisComplete.release(_stmt);
    }
  }

  /**
   * Blocking read of the AppData table that maps only its first row and returns null when the
   * table is empty. The setters above write all rows, so as long as the table holds one row, what
   * they write is what this returns.
   */
  @Override
  public AppDataModel getAppData() {
    // There is no WHERE or ORDER BY clause. With more than one row, which row comes first is left
    // to SQLite.
    final String _sql = "SELECT * FROM AppData ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfMsisdn = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
      final int _cursorIndexOfMsisdnStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msisdnStatus");
      final int _cursorIndexOfCurrentTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "current_transaction");
      final int _cursorIndexOfUseragent = CursorUtil.getColumnIndexOrThrow(_cursor, "useragent");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfTokenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenStatus");
      final int _cursorIndexOfIdUser = CursorUtil.getColumnIndexOrThrow(_cursor, "id_user");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfImeiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "imeiStatus");
      final int _cursorIndexOfSimid = CursorUtil.getColumnIndexOrThrow(_cursor, "simid");
      final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
      final int _cursorIndexOfImsiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "imsiStatus");
      final int _cursorIndexOfMisComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "misComplete");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
      final int _cursorIndexOfUaGcmSender = CursorUtil.getColumnIndexOrThrow(_cursor, "ua_gcm_sender");
      final int _cursorIndexOfUaDevelopmentAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ua_development_app_key");
      final int _cursorIndexOfUaDevelopmentAppSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "ua_development_app_secret");
      final int _cursorIndexOfUaProductionAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "ua_production_app_key");
      final int _cursorIndexOfUaProductionAppSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "ua_production_app_secret");
      final int _cursorIndexOfUserProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "userProfile");
      final int _cursorIndexOfDataControl = CursorUtil.getColumnIndexOrThrow(_cursor, "dataControl");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfUserPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "userPreferredLanguage");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final AppDataModel _result;
      // Fields are filled by setters in the entity's column order. Int columns have no null check;
      // string columns map NULL to null.
      if(_cursor.moveToFirst()) {
        _result = new AppDataModel();
        final int _tmpContainer_id;
        _tmpContainer_id = _cursor.getInt(_cursorIndexOfContainerId);
        _result.setContainer_id(_tmpContainer_id);
        final String _tmpMsisdn;
        if (_cursor.isNull(_cursorIndexOfMsisdn)) {
          _tmpMsisdn = null;
        } else {
          _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
        }
        _result.setMsisdn(_tmpMsisdn);
        final int _tmpMsisdnStatus;
        _tmpMsisdnStatus = _cursor.getInt(_cursorIndexOfMsisdnStatus);
        _result.setMsisdnStatus(_tmpMsisdnStatus);
        final String _tmpCurrent_transaction;
        if (_cursor.isNull(_cursorIndexOfCurrentTransaction)) {
          _tmpCurrent_transaction = null;
        } else {
          _tmpCurrent_transaction = _cursor.getString(_cursorIndexOfCurrentTransaction);
        }
        _result.setCurrent_transaction(_tmpCurrent_transaction);
        final String _tmpUseragent;
        if (_cursor.isNull(_cursorIndexOfUseragent)) {
          _tmpUseragent = null;
        } else {
          _tmpUseragent = _cursor.getString(_cursorIndexOfUseragent);
        }
        _result.setUseragent(_tmpUseragent);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final int _tmpTokenStatus;
        _tmpTokenStatus = _cursor.getInt(_cursorIndexOfTokenStatus);
        _result.setTokenStatus(_tmpTokenStatus);
        final String _tmpId_user;
        if (_cursor.isNull(_cursorIndexOfIdUser)) {
          _tmpId_user = null;
        } else {
          _tmpId_user = _cursor.getString(_cursorIndexOfIdUser);
        }
        _result.setId_user(_tmpId_user);
        final String _tmpAccess_token;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccess_token = null;
        } else {
          _tmpAccess_token = _cursor.getString(_cursorIndexOfAccessToken);
        }
        _result.setAccess_token(_tmpAccess_token);
        final String _tmpImei;
        if (_cursor.isNull(_cursorIndexOfImei)) {
          _tmpImei = null;
        } else {
          _tmpImei = _cursor.getString(_cursorIndexOfImei);
        }
        _result.setImei(_tmpImei);
        final int _tmpImeiStatus;
        _tmpImeiStatus = _cursor.getInt(_cursorIndexOfImeiStatus);
        _result.setImeiStatus(_tmpImeiStatus);
        final String _tmpSimid;
        if (_cursor.isNull(_cursorIndexOfSimid)) {
          _tmpSimid = null;
        } else {
          _tmpSimid = _cursor.getString(_cursorIndexOfSimid);
        }
        _result.setSimid(_tmpSimid);
        final String _tmpImsi;
        if (_cursor.isNull(_cursorIndexOfImsi)) {
          _tmpImsi = null;
        } else {
          _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
        }
        _result.setImsi(_tmpImsi);
        final int _tmpImsiStatus;
        _tmpImsiStatus = _cursor.getInt(_cursorIndexOfImsiStatus);
        _result.setImsiStatus(_tmpImsiStatus);
        final int _tmpMisComplete;
        _tmpMisComplete = _cursor.getInt(_cursorIndexOfMisComplete);
        _result.setMisComplete(_tmpMisComplete);
        final String _tmpUser_country;
        if (_cursor.isNull(_cursorIndexOfUserCountry)) {
          _tmpUser_country = null;
        } else {
          _tmpUser_country = _cursor.getString(_cursorIndexOfUserCountry);
        }
        _result.setUser_country(_tmpUser_country);
        final String _tmpUa_gcm_sender;
        if (_cursor.isNull(_cursorIndexOfUaGcmSender)) {
          _tmpUa_gcm_sender = null;
        } else {
          _tmpUa_gcm_sender = _cursor.getString(_cursorIndexOfUaGcmSender);
        }
        _result.setUa_gcm_sender(_tmpUa_gcm_sender);
        final String _tmpUa_development_app_key;
        if (_cursor.isNull(_cursorIndexOfUaDevelopmentAppKey)) {
          _tmpUa_development_app_key = null;
        } else {
          _tmpUa_development_app_key = _cursor.getString(_cursorIndexOfUaDevelopmentAppKey);
        }
        _result.setUa_development_app_key(_tmpUa_development_app_key);
        final String _tmpUa_development_app_secret;
        if (_cursor.isNull(_cursorIndexOfUaDevelopmentAppSecret)) {
          _tmpUa_development_app_secret = null;
        } else {
          _tmpUa_development_app_secret = _cursor.getString(_cursorIndexOfUaDevelopmentAppSecret);
        }
        _result.setUa_development_app_secret(_tmpUa_development_app_secret);
        final String _tmpUa_production_app_key;
        if (_cursor.isNull(_cursorIndexOfUaProductionAppKey)) {
          _tmpUa_production_app_key = null;
        } else {
          _tmpUa_production_app_key = _cursor.getString(_cursorIndexOfUaProductionAppKey);
        }
        _result.setUa_production_app_key(_tmpUa_production_app_key);
        final String _tmpUa_production_app_secret;
        if (_cursor.isNull(_cursorIndexOfUaProductionAppSecret)) {
          _tmpUa_production_app_secret = null;
        } else {
          _tmpUa_production_app_secret = _cursor.getString(_cursorIndexOfUaProductionAppSecret);
        }
        _result.setUa_production_app_secret(_tmpUa_production_app_secret);
        final int _tmpUserProfile;
        _tmpUserProfile = _cursor.getInt(_cursorIndexOfUserProfile);
        _result.setUserProfile(_tmpUserProfile);
        final String _tmpDataControl;
        if (_cursor.isNull(_cursorIndexOfDataControl)) {
          _tmpDataControl = null;
        } else {
          _tmpDataControl = _cursor.getString(_cursorIndexOfDataControl);
        }
        _result.setDataControl(_tmpDataControl);
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        _result.setCountryCode(_tmpCountryCode);
        final String _tmpUserPreferredLanguage;
        if (_cursor.isNull(_cursorIndexOfUserPreferredLanguage)) {
          _tmpUserPreferredLanguage = null;
        } else {
          _tmpUserPreferredLanguage = _cursor.getString(_cursorIndexOfUserPreferredLanguage);
        }
        _result.setUserPreferredLanguage(_tmpUserPreferredLanguage);
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        }
        _result.setLocale(_tmpLocale);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking full-row write of AppData through the insertion adapter, in a transaction on the
   * caller's thread. Because the adapter uses OR REPLACE, calling it again with a conflicting key
   * replaces the whole row. That includes values set earlier through the single-column setters.
   */
  @Override
  public void insertAppData(final AppDataModel data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds all 27 fields of data in one statement. Unlike insertPush, no row id is
      // passed back to the caller.
      __insertionAdapterOfAppDataModel.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list, naming no converter classes for the database to supply. This DAO calls
   * ConvertsDB through its own converter field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
