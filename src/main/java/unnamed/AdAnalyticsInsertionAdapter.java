/*
 * Maps one AdAnalytics object onto a 35-placeholder INSERT. Room compiles the text from
 * createQuery, and for each insert bind fills placeholders 1 to 35 in the order of the column
 * list. Booleans become 1 or 0, absent strings become SQL NULL, the float is widened to a double,
 * and the status goes through the shared type converter. The DAO's insert method drives it through
 * insertAndReturnId inside a transaction.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AdAnalyticsInsertionAdapter extends EntityInsertionAdapter<AdAnalytics> {
  public AdAnalyticsInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  /**
   * OR ABORT makes a constraint conflict, such as a duplicate id, fail this statement with an
   * exception instead of replacing or skipping the row. nullif(?, 0) sends an id of 0 as NULL, so
   * an entity still holding the default 0 gets its key from the table, while any other id,
   * negatives included, is inserted as given.
   */
  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `AdAnalytics` (`id`,`aid`,`adId`,`campaignId`,`displayed`,`clicked`,`dismissed`,`videoWatched`,`appInstalled`,`videoPercentage`,`apkDownloadErrorOccurred`,`apkDownloadErrorReason`,`adErrorOccurred`,`adErrorReason`,`actionComplete`,`displayTimeEpoch`,`adDeliveryTimeEpoch`,`closeMethod`,`dragged`,`settingsPressed`,`optoutRequested`,`notificationAction`,`geofenceTag`,`geofenceExited`,`actionTime`,`adDownloaded`,`adContentDownloaded`,`adNotificationShown`,`adContainerShown`,`adIntermediate`,`toBeSynced`,`updateTimeStamp`,`adContentError`,`additionalAnalytics`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AdAnalytics entity) {
    // Positions must stay in step with the column list in createQuery; adding or moving a column
    // means renumbering every later bind, or values land in the wrong columns.
    stmt.bindLong(1, entity.getId());
    stmt.bindLong(2, entity.getAid());
    // bindString does not accept null, so each nullable text column gets its own bindNull branch.
    if (entity.getAdId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getAdId());
    }
    if (entity.getCampaignId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getCampaignId());
    }
    final int _tmp;
    // Flags are written as exactly 1 or 0, which is what the DAO's nonzero test and getUnsynced's
    // toBeSynced=1 filter expect; true becomes 1, false becomes 0.
    _tmp = entity.isDisplayed() ? 1 : 0;
    stmt.bindLong(5, _tmp);
    final int _tmp_1;
    _tmp_1 = entity.isClicked() ? 1 : 0;
    stmt.bindLong(6, _tmp_1);
    final int _tmp_2;
    _tmp_2 = entity.isDismissed() ? 1 : 0;
    stmt.bindLong(7, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isVideoWatched() ? 1 : 0;
    stmt.bindLong(8, _tmp_3);
    final int _tmp_4;
    _tmp_4 = entity.isAppInstalled() ? 1 : 0;
    stmt.bindLong(9, _tmp_4);
    // bindDouble widens the float without loss, so reading it back with getFloat returns the same
    // value, e.g. 0.75f stays 0.75f.
    stmt.bindDouble(10, entity.getVideoPercentage());
    final int _tmp_5;
    _tmp_5 = entity.isApkDownloadErrorOccurred() ? 1 : 0;
    stmt.bindLong(11, _tmp_5);
    if (entity.getApkDownloadErrorReason() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, entity.getApkDownloadErrorReason());
    }
    final int _tmp_6;
    _tmp_6 = entity.isAdErrorOccurred() ? 1 : 0;
    stmt.bindLong(13, _tmp_6);
    if (entity.getAdErrorReason() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, entity.getAdErrorReason());
    }
    final int _tmp_7;
    _tmp_7 = entity.isActionComplete() ? 1 : 0;
    stmt.bindLong(15, _tmp_7);
    // Time values are bound as raw longs with no conversion.
    stmt.bindLong(16, entity.getDisplayTimeEpoch());
    stmt.bindLong(17, entity.getAdDeliveryTimeEpoch());
    if (entity.getCloseMethod() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, entity.getCloseMethod());
    }
    final int _tmp_8;
    _tmp_8 = entity.isDragged() ? 1 : 0;
    stmt.bindLong(19, _tmp_8);
    final int _tmp_9;
    _tmp_9 = entity.isSettingsPressed() ? 1 : 0;
    stmt.bindLong(20, _tmp_9);
    final int _tmp_10;
    _tmp_10 = entity.isOptoutRequested() ? 1 : 0;
    stmt.bindLong(21, _tmp_10);
    final int _tmp_11;
    _tmp_11 = entity.isNotificationAction() ? 1 : 0;
    stmt.bindLong(22, _tmp_11);
    if (entity.getGeofenceTag() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, entity.getGeofenceTag());
    }
    final int _tmp_12;
    _tmp_12 = entity.isGeofenceExited() ? 1 : 0;
    stmt.bindLong(24, _tmp_12);
    stmt.bindLong(25, entity.getActionTime());
    final int _tmp_13;
    _tmp_13 = entity.isAdDownloaded() ? 1 : 0;
    stmt.bindLong(26, _tmp_13);
    final int _tmp_14;
    _tmp_14 = entity.isAdContentDownloaded() ? 1 : 0;
    stmt.bindLong(27, _tmp_14);
    final int _tmp_15;
    _tmp_15 = entity.isAdNotificationShown() ? 1 : 0;
    stmt.bindLong(28, _tmp_15);
    final int _tmp_16;
    _tmp_16 = entity.isAdContainerShown() ? 1 : 0;
    stmt.bindLong(29, _tmp_16);
    final int _tmp_17;
    _tmp_17 = entity.isAdIntermediate() ? 1 : 0;
    stmt.bindLong(30, _tmp_17);
    final int _tmp_18;
    _tmp_18 = entity.isToBeSynced() ? 1 : 0;
    stmt.bindLong(31, _tmp_18);
    stmt.bindLong(32, entity.getUpdateTimeStamp());
    final int _tmp_19;
    _tmp_19 = entity.isAdContentError() ? 1 : 0;
    stmt.bindLong(33, _tmp_19);
    if (entity.getAdditionalAnalytics() == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, entity.getAdditionalAnalytics());
    }
    final String _tmp_20;
    // The status is converted to text before the null check, so the test applies to the
    // converter's output rather than to the status object itself.
    _tmp_20 = IUTypeConverters.analyticsStatusToString(entity.getStatus());
    if (_tmp_20 == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindString(35, _tmp_20);
    }
  }
}
