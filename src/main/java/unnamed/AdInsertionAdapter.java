/*
 * Writes one Ad as a new row: createQuery gives an INSERT listing 51 columns, and bind fills the
 * 51 placeholders from the Ad's getters in the same order. Nullable strings go in as SQL NULL,
 * booleans as 1 or 0, and enum-like, date and status values pass through IUTypeConverters first,
 * as integers or strings. The SQL text and the bind indices are matched only by position, so
 * adding, removing or reordering a column means changing both together.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;
import androidx.room.RoomDatabase;

public final class AdInsertionAdapter extends EntityInsertionAdapter {

   public AdInsertionAdapter(RoomDatabase __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "INSERT OR ABORT INTO `Ad` (`campaignId`,`id`,`adId`,`adActionType`,`actionData`,`actionData1`,`notificationImageUrl`,`partialScreenImageUrl`,`fullScreenImageUrl`,`mediaType`,`adStatus`,`cacheStrategy`,`videoCache`,`appCache`,`containsVideo`,`videoURL`,`notificationTitle`,`notificationText`,`notificationId`,`appDownloadURL`,`distributionNetwork`,`notificationOptional`,`createdDate`,`partialScreenDownloaded`,`fullScreenDownloaded`,`nofificationDownloaded`,`videoDownloaded`,`appDownloaded`,`rnImageDownloaded`,`assetDownloadCount`,`adScheduledEpoch`,`notificationShown`,`adType`,`adExpiryEpoch`,`showAdOnUnlock`,`showNotification`,`performActionOnNotification`,`imageContentType`,`preloadFlag`,`slotNum`,`totalSlots`,`adBundleId`,`richNotificationType`,`richNotificationDescription`,`richNotificationThemeName`,`richNotificationLargeImageUrl`,`richNotificationActionLabel`,`vasObjectString`,`additionalAdValuesLocal`,`purposeType`,`ap`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object o) {
      // Anything other than an Ad fails this cast with ClassCastException before any index is
      // bound.
      Ad value = (Ad) o;
      // Each nullable string is checked first so that a missing value is stored with bindNull as
      // SQL NULL rather than handed to bindString.
      if(value.getCampaignId() == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, value.getCampaignId());
      }

      // The id is bound even when unset; the query's nullif turns a 0 here into NULL.
      stmt.bindLong(2, value.getId());
      if(value.getAdId() == null) {
         stmt.bindNull(3);
      } else {
         stmt.bindString(3, value.getAdId());
      }

      // Action type is stored as the integer IUTypeConverters returns for it, bound with bindLong
      // and never NULL.
      stmt.bindLong(4, IUTypeConverters.adActionTypeToInt(value.getAdActionType()));
      if(value.getActionData() == null) {
         stmt.bindNull(5);
      } else {
         stmt.bindString(5, value.getActionData());
      }

      if(value.getActionData1() == null) {
         stmt.bindNull(6);
      } else {
         stmt.bindString(6, value.getActionData1());
      }

      if(value.getNotificationImageUrl() == null) {
         stmt.bindNull(7);
      } else {
         stmt.bindString(7, value.getNotificationImageUrl());
      }

      if(value.getPartialScreenImageUrl() == null) {
         stmt.bindNull(8);
      } else {
         stmt.bindString(8, value.getPartialScreenImageUrl());
      }

      if(value.getFullScreenImageUrl() == null) {
         stmt.bindNull(9);
      } else {
         stmt.bindString(9, value.getFullScreenImageUrl());
      }

      // Media type, like action type, goes in as a converted integer.
      stmt.bindLong(10, IUTypeConverters.adMediaTypeToInt(value.getMediaType()));
      String _tmp;
      // _tmp is reused for each converter that yields a String; any of them may return null, in
      // which case the column gets SQL NULL.
      _tmp = IUTypeConverters.adStatusToString(value.getAdStatus());
      if(_tmp == null) {
         stmt.bindNull(11);
      } else {
         stmt.bindString(11, _tmp);
      }

      // Cache strategy is stored as a converted string; a null result keeps the column NULL.
      _tmp = IUTypeConverters.cacheStrategyToString(value.getCacheStrategy());
      if(_tmp == null) {
         stmt.bindNull(12);
      } else {
         stmt.bindString(12, _tmp);
      }

      // SQLite has no boolean type, so these flags are stored as integers: true becomes 1, false
      // 0.
      stmt.bindLong(13, value.isVideoCache()?1L:0L);
      stmt.bindLong(14, value.isAppCache()?1L:0L);
      stmt.bindLong(15, value.isContainsVideo()?1L:0L);
      if(value.getVideoURL() == null) {
         stmt.bindNull(16);
      } else {
         stmt.bindString(16, value.getVideoURL());
      }

      if(value.getNotificationTitle() == null) {
         stmt.bindNull(17);
      } else {
         stmt.bindString(17, value.getNotificationTitle());
      }

      if(value.getNotificationText() == null) {
         stmt.bindNull(18);
      } else {
         stmt.bindString(18, value.getNotificationText());
      }

      stmt.bindLong(19, value.getNotificationId());
      if(value.getAppDownloadURL() == null) {
         stmt.bindNull(20);
      } else {
         stmt.bindString(20, value.getAppDownloadURL());
      }

      _tmp = IUTypeConverters.DistributionNetworkToString(value.getDistributionNetwork());
      if(_tmp == null) {
         stmt.bindNull(21);
      } else {
         stmt.bindString(21, _tmp);
      }

      _tmp = IUTypeConverters.notificationOptionalToString(value.getNotificationOptional());
      if(_tmp == null) {
         stmt.bindNull(22);
      } else {
         stmt.bindString(22, _tmp);
      }

      // The created date is converted to a long through IUTypeConverters and always bound as a
      // number.
      stmt.bindLong(23, IUTypeConverters.DateToLong(value.getCreatedDate()));
      stmt.bindLong(24, value.isPartialScreenDownloaded()?1L:0L);
      stmt.bindLong(25, value.isFullScreenDownloaded()?1L:0L);
      stmt.bindLong(26, value.isNofificationDownloaded()?1L:0L);
      stmt.bindLong(27, value.isVideoDownloaded()?1L:0L);
      stmt.bindLong(28, value.isAppDownloaded()?1L:0L);
      stmt.bindLong(29, value.isRnImageDownloaded()?1L:0L);
      // Numeric fields from here go straight to bindLong with no conversion or null check.
      stmt.bindLong(30, value.getAssetDownloadCount());
      stmt.bindLong(31, value.getAdScheduledEpoch());
      stmt.bindLong(32, value.getNotificationShown());
      stmt.bindLong(33, IUTypeConverters.adTypeToInt(value.getAdType()));
      stmt.bindLong(34, value.getAdExpiryEpoch());
      stmt.bindLong(35, value.isShowAdOnUnlock()?1L:0L);
      stmt.bindLong(36, value.isShowNotification()?1L:0L);
      stmt.bindLong(37, value.isPerformActionOnNotification()?1L:0L);
      stmt.bindLong(38, IUTypeConverters.adImageTypeToInt(value.getImageContentType()));
      stmt.bindLong(39, value.isPreloadFlag()?1L:0L);
      stmt.bindLong(40, value.getSlotNum());
      stmt.bindLong(41, value.getTotalSlots());
      if(value.getAdBundleId() == null) {
         stmt.bindNull(42);
      } else {
         stmt.bindString(42, value.getAdBundleId());
      }

      // Rich notification type is converted to an integer like the other enum-like fields.
      stmt.bindLong(43, IUTypeConverters.adNotificationTypeToInt(value.getRichNotificationType()));
      if(value.getRichNotificationDescription() == null) {
         stmt.bindNull(44);
      } else {
         stmt.bindString(44, value.getRichNotificationDescription());
      }

      if(value.getRichNotificationThemeName() == null) {
         stmt.bindNull(45);
      } else {
         stmt.bindString(45, value.getRichNotificationThemeName());
      }

      if(value.getRichNotificationLargeImageUrl() == null) {
         stmt.bindNull(46);
      } else {
         stmt.bindString(46, value.getRichNotificationLargeImageUrl());
      }

      if(value.getRichNotificationActionLabel() == null) {
         stmt.bindNull(47);
      } else {
         stmt.bindString(47, value.getRichNotificationActionLabel());
      }

      if(value.getVasObjectString() == null) {
         stmt.bindNull(48);
      } else {
         stmt.bindString(48, value.getVasObjectString());
      }

      if(value.getAdditionalAdValuesLocal() == null) {
         stmt.bindNull(49);
      } else {
         stmt.bindString(49, value.getAdditionalAdValuesLocal());
      }

      if(value.getPurposeType() == null) {
         stmt.bindNull(50);
      } else {
         stmt.bindString(50, value.getPurposeType());
      }

      // Index 51 is the last placeholder and pairs with the final `ap` column; every index from 1
      // to 51 is bound exactly once.
      if(value.getAp() == null) {
         stmt.bindNull(51);
      } else {
         stmt.bindString(51, value.getAp());
      }
   }
}
