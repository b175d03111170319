/*
 * Reads and writes rows of the ad table for the Ad type, running every statement against the one
 * RoomDatabase passed to the constructor. Writes either hand an Ad to an insert, update or delete
 * adapter, or acquire a prepared statement, bind its arguments, execute it inside a transaction
 * and release it in finally. Reads bind a pooled RoomSQLiteQuery, open a cursor with DBUtil.query,
 * copy each column into a new Ad through null checks and IUTypeConverters, then close the cursor
 * and release the query. Each method calls assertNotSuspendingTransaction before using the
 * database, and no state beyond the constructor's fields outlives a call.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each AdDao method its SQL and its row-to-object copying. Every full-row read below repeats
 * the whole column mapping on its own, so a column added to or renamed in the ad table has to be
 * looked up and set in each of those methods, not in one shared place.
 */
public final class AdDaoImpl implements AdDao {
    /**
     * The database that every adapter and prepared statement below is built from. Its
     * beginTransaction, setTransactionSuccessful and endTransaction calls bracket each write, and
     * its assertNotSuspendingTransaction guard is checked by every method before any cursor is
     * opened or statement executed.
     */
    public final RoomDatabase __db;

    /**
     * Used only by insertAd, through insertAndReturnId. The long that call yields is passed
     * straight back to the caller of insertAd once the surrounding transaction has been marked
     * successful.
     */
    public final AdInsertionAdapter __insertionAdapterOfAd;

    /**
     * Used only by updateAd. The whole Ad is handed to its handle call, and that call performs the
     * update; updateAd adds only the transaction around it.
     */
    public final AdUpdateAdapter __updateAdapterOfAd;

    /**
     * Used only by deleteAd, mirroring the update adapter: deleteAd passes the whole Ad to handle
     * and wraps the call in a transaction.
     */
    public final AdDeletionAdapter __deletionAdapterOfAd;

    /**
     * Backs deleteAll. That method binds nothing to the statement before executing it, so the
     * statement's SQL carries no placeholders that need values.
     */
    public final DeleteAllAdsQuery __preparedStmtOfDeleteAllAds;

    /**
     * Holds an UpdateNotificationIdQuery even though the field name speaks of status.
     * updateStatusById acquires it, binds two longs, a constant at position 1 and the caller's id
     * at position 2, and releases it after the transaction ends.
     */
    public final UpdateNotificationIdQuery __preparedStmtOfUpdateStatusById;

    /**
     * Acquired by updateNotificationShown, which binds the caller's flag at position 1 and the row
     * id at position 2 before executing it inside a transaction.
     */
    public final UpdateNotificationShownQuery __preparedStmtOfUpdateNotificationShown;

    /**
     * Acquired by updateCampaignByAdId, which binds adId at position 1 and campaignId at position
     * 2. The statement's placeholders must follow that order, otherwise the two values would land
     * in each other's places.
     */
    public final UpdateAdStatusByBundleIdQuery __preparedStmtOfUpdateAdStatusByBundleId;

    /**
     * Builds every adapter and every kept prepared statement once from the same database, so the
     * write methods reuse these objects on each call instead of constructing new ones, and all of
     * them share the transactions begun on __db.
     */
    public AdDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAd = new AdInsertionAdapter(__db);
        this.__updateAdapterOfAd = new AdUpdateAdapter(__db);
        this.__deletionAdapterOfAd = new AdDeletionAdapter(__db);
        this.__preparedStmtOfDeleteAllAds = new DeleteAllAdsQuery(__db);
        // created without being kept
        new DeleteExpiredAdsQuery(__db);
        // This is the instance updateStatusById later acquires, binds and releases; the field's
        // name and the class it holds come from different words, so search by class when tracing
        // it.
        this.__preparedStmtOfUpdateStatusById = new UpdateNotificationIdQuery(__db);
        // created without being kept
        new UpdateAdStatusQuery(__db);
        this.__preparedStmtOfUpdateNotificationShown = new UpdateNotificationShownQuery(__db);
        // The last statement kept in a field. updateCampaignByAdId is its only user in this class,
        // returning the row count its execution reports.
        this.__preparedStmtOfUpdateAdStatusByBundleId = new UpdateAdStatusByBundleIdQuery(__db);
    }

    /**
     * Inserts one Ad in its own transaction and returns the id the insertion adapter reports. If
     * the adapter throws, the success mark is never set, so endTransaction in finally rolls the
     * insert back and the exception reaches the caller unchanged.
     */
    @Override
    public long insertAd(final Ad ad) {
        // The guard runs before beginTransaction, so a call made from a thread that carries a
        // suspending-transaction context fails at once, without opening a transaction that would
        // then need closing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Capturing the id in a local lets the method mark the transaction successful before
            // returning. Java evaluates the return value first and still runs the finally block,
            // so endTransaction commits before the caller receives the id.
            final long _result = __insertionAdapterOfAd.insertAndReturnId(ad);
            // Without this mark endTransaction would roll the insert back, and the caller would
            // hold an id for a row that was never committed to the table.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and failure alike, so no path out of this method leaves the
            // transaction open on the connection for later, unrelated statements to join.
            __db.endTransaction();
        }
    }

    /**
     * Writes one Ad through the update adapter inside a transaction. The method returns nothing,
     * so whether any row matched the Ad is not reported back to the caller; a call for an Ad with
     * no stored row completes silently.
     */
    @Override
    public void updateAd(final Ad ad) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An exception thrown from handle skips the success mark on the next line, so
            // endTransaction rolls back whatever part of the update had run and the exception
            // propagates to the caller.
            __updateAdapterOfAd.handle(ad);
            __db.setTransactionSuccessful();
        } finally {
            // Commits only when the success mark was set earlier in the try block; on any
            // exception the change is discarded here.
            __db.endTransaction();
        }
    }

    /**
     * Removes the row the deletion adapter matches for this Ad, wrapped in the same begin, mark
     * and end sequence as updateAd, and likewise returns no count of deleted rows.
     */
    @Override
    public void deleteAd(final Ad ad) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Any failure inside handle leaves the transaction unmarked, so endTransaction in
            // finally discards the delete and the table keeps its row.
            __deletionAdapterOfAd.handle(ad);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes through the shared DeleteAllAdsQuery statement. The statement is acquired before the
     * transaction opens and released only after it ends, so it is never handed back while the work
     * it did is still uncommitted.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAds.acquire();
        // The transaction starts after acquire, so an exception thrown while acquiring the
        // statement never leaves a transaction open behind it.
        __db.beginTransaction();
        try {
            // The row count executeUpdateDelete returns is thrown away; callers cannot learn how
            // many ads were removed, and an already empty table gives the same outcome as a full
            // one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release sits in finally after endTransaction, so the statement is returned whether
            // the delete succeeded or threw, and it is the same object that was acquired above.
            __preparedStmtOfDeleteAllAds.release(_stmt);
        }
    }

    /**
     * Sets a fixed value on the row with the given id through the statement held in
     * __preparedStmtOfUpdateStatusById. For id 42 the arguments bound are 2 and then 42, and the
     * method returns nothing, so the caller is not told how many rows changed.
     */
    @Override
    public void updateStatusById(final long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusById.acquire();
        // the first parameter is always bound to the fixed value 2
        _stmt.bindLong(1, 2);
        // The id fills the second placeholder. Swapping the two binds would put 2 where the id
        // belongs and the id where the constant belongs, so the order here must follow the
        // statement's SQL.
        _stmt.bindLong(2, id);
        // Binding happens before the transaction begins; only the execution and the success mark
        // sit inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releases the same statement object acquired above, after endTransaction and even if
            // execution threw, so it is always handed back exactly once per call.
            __preparedStmtOfUpdateStatusById.release(_stmt);
        }
    }

    /**
     * Runs the statement held in __preparedStmtOfUpdateAdStatusByBundleId with adId first and
     * campaignId second, and returns the number of rows executeUpdateDelete reports changed. A
     * result of 0 means no row was updated; 3 means three rows were.
     */
    @Override
    public int updateCampaignByAdId(final String campaignId, final String adId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAdStatusByBundleId.acquire();
        // A null adId is bound as SQL NULL rather than skipped, which keeps both placeholders
        // filled. If the SQL compares that placeholder with =, NULL never equals anything, so the
        // update touches no row and the method returns 0.
        if (adId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, adId);
        }
        _stmt.bindString(2, campaignId);
        // The transaction begins only after both arguments are bound, so binding problems surface
        // before any transaction exists.
        __db.beginTransaction();
        try {
            // The count is taken inside the transaction; it reaches the caller only after finally
            // has committed and released the statement.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction, the same order every statement-based write in this
            // class uses.
            __preparedStmtOfUpdateAdStatusByBundleId.release(_stmt);
        }
    }

    /**
     * Stores shownFlag on the row with the given id. bindLong widens the int flag, so shownFlag 1
     * and id 7 bind as 1 and 7. No count is returned, so an id with no stored row goes unnoticed
     * by the caller.
     */
    @Override
    public void updateNotificationShown(final int shownFlag, final long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotificationShown.acquire();
        // Position 1 takes the flag and position 2 the id; this order must agree with the
        // placeholders in UpdateNotificationShownQuery's SQL.
        _stmt.bindLong(1, shownFlag);
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
            // Executed inside the transaction so the write becomes permanent only through
            // endTransaction in finally, after the success mark below.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNotificationShown.release(_stmt);
        }
    }

    /**
     * Returns adExpiryEpoch for one id as an int. When no row has that id, moveToFirst is false
     * and 0 is returned; a stored NULL also reads as 0 through getInt, so a result of 0 cannot
     * tell a missing row from an empty value.
     */
    @Override
    public int getAdExpiryEpoch(final long id) {
        // Selects a single column, so the result is read by position rather than by a name lookup.
        final String _sql = "SELECT adExpiryEpoch FROM ad WHERE id=?";
        // acquire takes the placeholder count, 1 here, and hands back a query object from Room's
        // pool; it must be released once the cursor is done, which finally does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind positions start at 1, following SQLite's numbering, so _argIndex begins at 1, not
        // 0.
        _statement.bindLong(_argIndex, id);
        // Checked after binding but before DBUtil.query touches the database; binding only fills
        // the pooled query object.
        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal, so the cursor reads from the database until finally closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // moveToFirst answers whether any row came back; only that first row is read, even if
            // several rows shared the id.
            if (_cursor.moveToFirst()) {
                // Column 0 is the single selected column, so no name lookup is needed.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Closes the cursor first, then returns the query to Room's pool; both happen whether
            // the method returned a value or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the row for one id into a new Ad, or returns null when no row has that id. Only the
     * first row of the result is read, so duplicate ids, if any existed, would be ignored after
     * the first.
     */
    @Override
    public Ad getAdById(final long id) {
        // Selects every column, so each column name looked up below must exist in the table, or
        // getColumnIndexOrThrow fails before any row is read.
        final String _sql = "SELECT * FROM ad where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is a primitive long, so there is no null case to bind; it goes straight into
        // position 1.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // The cursor sits before the first row until moveToFirst is called after the index
        // lookups.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is resolved once by name before any row is read.
            // getColumnIndexOrThrow throws if a name is absent from the result, so a renamed
            // column fails loudly here instead of feeding a wrong value to a setter.
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            // The lookup uses the exact spelling nofificationDownloaded, which must match the
            // table's column name letter for letter because the match is by name.
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            // Last lookup. Every index above feeds exactly one setter below, so adding a column
            // means adding both a lookup here and a setter in the mapping.
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            final Ad _result;
            // An empty result skips the whole mapping and yields null, not an Ad with default
            // field values.
            if (_cursor.moveToFirst()) {
                // Built with the no-argument constructor and then filled field by field through
                // setters, in the same order as the lookups above.
                _result = new Ad();
                final String _tmpCampaignId;
                // Text columns are checked with isNull so that SQL NULL becomes Java null; every
                // nullable string below follows this same pattern.
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _result.setCampaignId(_tmpCampaignId);
                final long _tmpId;
                // id is read without an isNull check; a NULL in that column would arrive as 0
                // through getLong.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _result.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                // Stored as an integer and mapped by IUTypeConverters.adActionTypeFromInt. A NULL
                // column reaches the converter as 0, because Cursor.getInt returns 0 for NULL, so
                // the converter decides what 0 means.
                _result.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _result.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _result.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _result.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _result.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _result.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                // mediaType follows the same int-to-type route through adMediaTypeFromInt; what
                // each stored number maps to is decided inside IUTypeConverters, not here.
                _result.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // adStatus is stored as text and can be NULL, so StringToAdStatus may receive
                // null; how that converter treats null decides the status set on the Ad.
                _result.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                // cacheStrategy is also converted from text. Because of the null check above, the
                // converter, not this method, chooses what a missing strategy becomes.
                _result.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfVideoCache);
                // Flags are stored as integers: 0 gives false and any other value gives true.
                // Stored 1 and stored 2 both read as true, and NULL, which getInt reads as 0,
                // gives false.
                _result.setVideoCache(_tmp_4 != 0);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfAppCache);
                _result.setAppCache(_tmp_5 != 0);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfContainsVideo);
                _result.setContainsVideo(_tmp_6 != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _result.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _result.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _result.setNotificationText(_tmpNotificationText);
                // notificationId is copied as a plain int; a NULL column gives 0 rather than being
                // skipped.
                _result.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _result.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                // distributionNetwork, like adStatus, is stored as text and converted, so a NULL
                // column passes null to StringToDistributionNetwork.
                _result.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                // notificationOptional is rebuilt from its stored string through
                // stringToNotificationOptional, null for a NULL column.
                _result.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                // createdDate is stored as a long and turned into a date by longToDate. A NULL
                // column arrives as 0 rather than null, so the converter always receives a number
                // from this path.
                _result.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                // The download flags that follow use the same non-zero-is-true rule, read inline
                // without a temporary variable.
                _result.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _result.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _result.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _result.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _result.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _result.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                // assetDownloadCount is read as a plain int with no conversion and no bounds
                // applied.
                _result.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                // adScheduledEpoch is read with getLong, keeping its full 64-bit value.
                _result.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                // notificationShown is kept as the stored int; countShownNonGeofenceAds and
                // getAdsByStatusAndShownCount filter on this same column.
                _result.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                // adType goes through adTypeFromInt. countShownNonGeofenceAds compares this same
                // column with a numeric literal, so the numbers stored here and that query have to
                // agree.
                _result.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _result.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _result.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _result.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _result.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                // imageContentType is another integer-coded field, converted through
                // adImageTypeFromInt.
                _result.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _result.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                // slotNum and the totalSlots value after it are copied as plain ints, NULL giving
                // 0 for either.
                _result.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _result.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _result.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                // richNotificationType is stored as an int and converted with
                // adNotificationTypeFromInt, NULL reaching it as 0.
                _result.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _result.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _result.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _result.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _result.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                // vasObjectString is kept as the raw stored string; any parsing of its contents
                // happens outside this method.
                _result.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                // additionalAdValuesLocal is copied as text; getAdditionalAdValues reads this same
                // column on its own for a single id.
                _result.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _result.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                // ap is the last column mapped; its value is copied unchanged, null for NULL.
                _result.setAp(_tmpAp);
            } else {
                // Reached only when the query returned no row for this id.
                _result = null;
            }
            return _result;
        } finally {
            // Runs after the return value is computed, so the Ad reaches the caller with its
            // cursor already closed and its query already released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows where notificationShown equals "1" and adType differs from GEOFENCE, stored as
     * its ordinal 1. Both values are literals inside the SQL, so a change to how either column is
     * stored must be made in this string as well.
     */
    @Override
    public int countShownNonGeofenceAds() {
        final String _sql = "SELECT count(*) FROM ad where notificationShown=\"1\" AND adType != 1";
        // No placeholders, so the pooled query is acquired with a count of 0 and nothing is bound
        // before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) without GROUP BY always yields one row, so the 0 fallback covers only a
            // cursor that reports none at all.
            if (_cursor.moveToFirst()) {
                // The count sits in column 0 of that single row; an empty table gives 0 there.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every ad whose showNotification column equals 1, each row copied into a new Ad, in
     * the order SQLite returns them. No match yields an empty list, never null.
     */
    @Override
    public List<Ad> getNotifiableAds() {
        // Only rows holding exactly 1 are selected, although the mapping treats any non-zero
        // showNotification as true; a row holding 2 would read as true elsewhere but is left out
        // here.
        final String _sql = "SELECT * FROM ad where showNotification=1";
        // Zero placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Lookups run once per call rather than once per row, so the loop below only reads by
            // index.
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity is set from the cursor's row count, so adding every row never makes the
            // list grow and copy its backing array.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            // moveToNext starts before the first row: the first call lands on row 0 and the loop
            // stops after the last. With no rows the body never runs and the empty list is
            // returned.
            while (_cursor.moveToNext()) {
                final Ad _item;
                // A new Ad per row, so no two entries in the list share an object and changing one
                // cannot affect another.
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                // Same conversion as the single-row read: the stored int goes through
                // adActionTypeFromInt, NULL arriving as 0.
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // The status text is converted per row; rows here can carry any status, since only
                // showNotification filters them.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                // videoCache and the two flags after it are non-zero-is-true: stored 0 gives
                // false, stored 1 gives true.
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                // notificationId comes back as an int; a NULL column yields 0 rather than being
                // skipped.
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                // createdDate is converted per row; a NULL stored date reaches longToDate as 0.
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                // notificationShown is copied as the stored int with no conversion.
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                // adType is converted per row with adTypeFromInt.
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                // Every row here was selected by showNotification=1, so this setter always
                // receives true in this method.
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                // preloadFlag is copied as a boolean; getPreloadAds filters on this same column.
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                // richNotificationType goes through adNotificationTypeFromInt like the other
                // integer-coded types.
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                // ap closes the per-row mapping; after it every field of the Ad has been set.
                _item.setAp(_tmpAp);
                // Added only once every field is set, so a converter that throws leaves the partly
                // built Ad out of the list, and the exception leaves the method after finally
                // closes the cursor.
                _result.add(_item);
            }
            // May be empty, but the list itself is never null.
            return _result;
        } finally {
            // Runs on both the normal return and an exception, so neither the cursor nor the
            // pooled query is left open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the ads with a given adStatus text that also have showNotification equal to 1. A
     * null adStatus binds NULL, and adStatus = NULL is never true in SQL, so that call returns an
     * empty list rather than the ads whose status is missing.
     */
    @Override
    public List<Ad> getNotifiableAdsByStatus(final String adStatus) {
        // Two conditions joined by AND; only the status is a parameter, and the notification
        // condition is fixed in the SQL text.
        final String _sql = "SELECT * FROM ad where adStatus=? AND showNotification=1";
        // 1 is the number of ? placeholders in the SQL; it must change together with the SQL if
        // another parameter is added.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL explicitly keeps position 1 filled, since every placeholder needs a value
        // before the query runs.
        if (adStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adStatus);
        }
        // The guard runs after binding, which only fills the pooled object, and before the cursor
        // is opened on the database.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes for the full row, resolved once before the loop, exactly as in
            // getNotifiableAds.
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Sized from the row count; for a status shared by many ads this avoids repeated
            // growth of the list.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            // Each pass builds one Ad from the current row and appends it at the end of the body.
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // Every row here matched the argument, so the status converted from this column is
                // the caller's adStatus read back as text.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                // Selected only where showNotification is 1, so this setter always receives true
                // in this method.
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // The Ad joins the list only after its last field is set.
                _result.add(_item);
            }
            // Returned in SQLite's order; the query has no ORDER BY, so callers needing a specific
            // order must sort.
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released after the cursor closes, on every path out of the try
            // block.
            _statement.release();
        }
    }

    /**
     * Returns every ad with preloadFlag equal to 1, mapped in full. No status or notification
     * condition applies, and no match gives an empty list.
     */
    @Override
    public List<Ad> getPreloadAds() {
        // The filter is fixed in the SQL text, so there is nothing to bind.
        final String _sql = "SELECT * FROM ad where preloadFlag=1";
        // 0 placeholders match the SQL; the pooled query is still released in finally like every
        // other read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Same cursor options as the other reads: no in-memory copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity comes from the cursor's count of preload-flagged rows.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            // Iterates all matching rows once each; the cursor moves forward only.
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                // id needs no null check because it is read as a primitive long, NULL giving 0.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // adStatus may be NULL here as for any other ad; the converter receives null in
                // that case.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                // containsVideo reads true for any non-zero stored value.
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                // notificationId is copied even though this query does not filter on
                // notifications.
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                // Stored date as a long, converted by longToDate; a NULL column reaches the
                // converter as 0.
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                // adScheduledEpoch is copied as a long with no conversion.
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                // Every row here matched preloadFlag=1, so this flag is always set to true in this
                // method.
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                // adBundleId can be null; getCampaignIdsByBundleId and getAdIdsByBundleId select
                // by this same column.
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // Appended after mapping completes for the row.
                _result.add(_item);
            }
            // List order is whatever SQLite yields; callers that need an order must sort it
            // themselves.
            return _result;
        } finally {
            // Cleanup runs whether the loop finished or a column read threw partway through.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row of the ad table as Ads, unfiltered and unordered, so the whole table is
     * held in memory at once as separate objects.
     */
    @Override
    public List<Ad> getAllAds() {
        // No WHERE and no ORDER BY, so every row is returned and row order is left to SQLite.
        final String _sql = "SELECT * FROM ad";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor stays backed by the database while the loop reads it, since no in-memory copy
        // was requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity equals the table's row count at query time; a table of 500 rows gives a
            // list of 500 separate Ads.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            // The loop visits each row exactly once, from first to last.
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                // id is never null here because a primitive long is read; a NULL column would give
                // 0.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // adStatus text is converted per row; any status, including NULL, appears in this
                // list.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                // The cacheStrategy converter receives null when the column is NULL.
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                // containsVideo uses the non-zero-is-true rule, like the other flags.
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                // notificationId is kept as an int for every row, whether or not that ad shows a
                // notification.
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                // notificationOptional goes through stringToNotificationOptional, with null for a
                // NULL column.
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                // longToDate receives 0 for a NULL createdDate.
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                // notificationShown is copied as its stored int.
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                // adType conversion; the number stored in this column is what
                // countShownNonGeofenceAds compares against its literal.
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                // performActionOnNotification reads true for any non-zero value.
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                // adNotificationTypeFromInt maps the stored int for richNotificationType.
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                // Final column of the row; the Ad is complete after this setter.
                _item.setAp(_tmpAp);
                // The finished Ad is appended with no deduplication, so two rows holding identical
                // data yield two entries.
                _result.add(_item);
            }
            // Empty for an empty table, never null.
            return _result;
        } finally {
            // Closing and releasing run even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all ads whose campaignId equals the argument. A null campaignId binds NULL and
     * matches nothing, since NULL = NULL is not true in SQL, so ads without a campaign cannot be
     * fetched this way.
     */
    @Override
    public List<Ad> getAdsByCampaignId(final String campaignId) {
        // campaignId is compared with =, so the match is exact, with no wildcard or case folding
        // beyond SQLite's default.
        final String _sql = "SELECT * FROM ad where campaignId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The null branch keeps the single placeholder bound, as the query requires before it
        // runs.
        if (campaignId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, campaignId);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs only after the guard has checked the suspending-transaction state.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Sized from the number of ads in that campaign.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                // Every row matched the argument, so the campaignId set here equals the one passed
                // in.
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // adStatus is converted per row; ads in one campaign can carry different statuses.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                // createdDate conversion, with NULL arriving as 0.
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                // notificationShown is copied as stored.
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // Each campaign row becomes one entry; two rows sharing an adId give two entries.
                _result.add(_item);
            }
            // Empty when the campaign has no ads.
            return _result;
        } finally {
            _cursor.close();
            // Pooled query returned last, after the cursor is closed.
            _statement.release();
        }
    }

    /**
     * Returns all ads whose adStatus text equals the argument, regardless of notification or
     * preload flags. A null adStatus yields an empty list, because NULL never equals NULL in SQL.
     */
    @Override
    public List<Ad> getAdsByStatus(final String adStatus) {
        // Unlike getNotifiableAdsByStatus there is no showNotification condition, so ads that show
        // no notification are included.
        final String _sql = "SELECT * FROM ad where adStatus=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // NULL is bound explicitly so the placeholder is filled even for a null argument.
        if (adStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adStatus);
        }
        __db.assertNotSuspendingTransaction();
        // Opens the cursor over all columns of the matching rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity from the matching row count.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // The converted status always corresponds to the argument, since rows were
                // selected by it.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                // adScheduledEpoch is copied as a long for every status.
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // Each matching row adds one Ad to the list.
                _result.add(_item);
            }
            // Empty when no ad has that status.
            return _result;
        } finally {
            // Closes the cursor on every exit path, then the query is released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns actionData from the first row whose adId matches. Both a missing row and a NULL
     * stored value give null, so the caller cannot tell them apart; if several rows share the
     * adId, only the first one SQLite returns is used.
     */
    @Override
    public String getActionDataByAdId(final String adId) {
        // Only the single column is selected, so it is read by position 0 without a lookup.
        final String _sql = "SELECT actionData FROM ad WHERE adId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null adId binds NULL, which matches no row, so the method then returns null.
        if (adId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adId);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor holds the actionData values of the matching rows only.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // NULL in the column maps to Java null before getString is reached.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                // No matching row also gives null.
                _result = null;
            }
            // Returned after finally has closed the cursor and released the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns ads with a given adStatus whose notificationShown equals shownCount and whose
     * showNotification is 1. For shownCount 2 the second placeholder receives 2, so only rows
     * whose notificationShown holds 2 come back; a null adStatus matches nothing.
     */
    @Override
    public List<Ad> getAdsByStatusAndShownCount(final String adStatus, final int shownCount) {
        // Placeholders are filled in order: adStatus first, shownCount second; the
        // showNotification condition is fixed in the text.
        final String _sql = "SELECT * FROM ad where adStatus=? AND notificationShown=? AND showNotification=1";
        // 2 matches the two ? in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null status binds NULL, and the first condition can then never be true.
        if (adStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adStatus);
        }
        // The index is set to 2 rather than incremented, tying each bind to its ? position in the
        // SQL.
        _argIndex = 2;
        // shownCount is an int widened to long by bindLong.
        _statement.bindLong(_argIndex, shownCount);
        __db.assertNotSuspendingTransaction();
        // Runs the three-condition query; the cursor covers all columns of the matching rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity from the filtered row count.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // The status read back equals the argument for every row returned.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                // Every row here matched notificationShown against shownCount, so this setter
                // receives that same number.
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                // showNotification is 1 for every selected row, so true is always set here.
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // Appended once fully mapped.
                _result.add(_item);
            }
            // Empty when no ad meets all three conditions.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the campaignId of every row with the given adBundleId, one element per row in
     * SQLite's order. NULL campaign ids appear as null elements and repeated ids are kept, so the
     * list can contain duplicates.
     */
    @Override
    public List<String> getCampaignIdsByBundleId(final String adBundleId) {
        // Selects a single column, read by position 0 in the loop.
        final String _sql = "SELECT campaignId FROM ad where adBundleId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null adBundleId binds NULL and yields an empty list.
        if (adBundleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adBundleId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Capacity matches the number of rows in the bundle.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            // One element per row, including rows whose campaignId is NULL.
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL campaignId becomes a null element rather than being dropped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                // Added even when null, so the list length always equals the row count.
                _result.add(_item);
            }
            // Never null; empty when no row has that bundle id.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same shape as getCampaignIdsByBundleId but returns adId: one element per row with that
     * adBundleId, nulls and duplicates kept, empty for a null or unmatched bundle id.
     */
    @Override
    public List<String> getAdIdsByBundleId(final String adBundleId) {
        // adId is the only column selected.
        final String _sql = "SELECT adId FROM ad where adBundleId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (adBundleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adBundleId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            // Walks every matching row once.
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                // Null entries are kept so positions line up one-to-one with rows.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows that match both adId and campaignId. If either argument is null that condition
     * can never be true, so the count is 0; a result above 1 means the pair occurs in more than
     * one row.
     */
    @Override
    public int countByAdIdAndCampaignId(final String adId, final String campaignId) {
        // Both conditions must hold; count(*) counts matching rows, not distinct values.
        final String _sql = "SELECT count(*) FROM ad where adId=? AND campaignId=?";
        // Two placeholders, bound in the order they appear: adId, then campaignId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Null arguments are bound as NULL to keep both positions filled.
        if (adId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adId);
        }
        // Second position, for campaignId.
        _argIndex = 2;
        if (campaignId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, campaignId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) returns one row even when nothing matches, holding 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // Only reached if the cursor reports no row at all.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the first row whose adId equals the argument into a new Ad, or returns null when none
     * matches. If adIds repeat across rows, which one comes first is left to SQLite.
     */
    @Override
    public Ad getAdByAdId(final String adId) {
        // Selects every column so the full mapping below applies.
        final String _sql = "SELECT * FROM ad where adId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, adId);
        __db.assertNotSuspendingTransaction();
        // Opens the cursor only after the guard check.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Full set of column lookups, repeated here because each read method resolves its own
            // indexes.
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            final Ad _result;
            // Only the first row is mapped; further rows with the same adId are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _result.setCampaignId(_tmpCampaignId);
                // The primitive id is read inline.
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _result.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _result.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _result.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _result.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _result.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _result.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _result.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _result.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // adStatus text becomes a status through StringToAdStatus, null passing through
                // for a NULL column.
                _result.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _result.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _result.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _result.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _result.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _result.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _result.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _result.setNotificationText(_tmpNotificationText);
                _result.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _result.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _result.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _result.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                // createdDate from its long form; NULL reads as 0.
                _result.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _result.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _result.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _result.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _result.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _result.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _result.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _result.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _result.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                // notificationShown kept as the stored int.
                _result.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _result.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _result.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _result.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _result.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _result.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _result.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _result.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _result.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _result.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _result.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _result.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _result.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _result.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _result.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _result.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _result.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _result.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _result.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _result.setAp(_tmpAp);
            } else {
                // No row had that adId.
                _result = null;
            }
            // Returned after the cursor is closed and the query released.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns ads whose actionData column equals appDownloadUrl and whose adStatus equals
     * adStatus. The parameter is compared with actionData, not with the appDownloadURL column; a
     * null in either argument gives an empty list.
     */
    @Override
    public List<Ad> getAdsByActionDataAndStatus(final String appDownloadUrl, final String adStatus) {
        // actionData is matched exactly with =, so a value differing by even one character does
        // not match.
        final String _sql = "SELECT * FROM ad where actionData=? AND adStatus=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Null binds NULL, which can never equal actionData.
        if (appDownloadUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appDownloadUrl);
        }
        // Second position, for the status.
        _argIndex = 2;
        // A null status binds NULL, making the second condition false for every row.
        if (adStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adStatus);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity from the rows matching both conditions.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                // actionData read back equals the appDownloadUrl argument for every row returned.
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // Status read back matches the adStatus argument.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                // appDownloadURL is a separate column, copied here but not used by this query's
                // filter.
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // One Ad per matching row.
                _result.add(_item);
            }
            // Empty when no ad has that actionData and status together.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns ads whose actionData1 column equals appId and whose adStatus equals adStatus. The
     * appId argument is matched against actionData1; a null argument binds NULL and matches
     * nothing.
     */
    @Override
    public List<Ad> getAdsByActionData1AndStatus(final String appId, final String adStatus) {
        // Both columns are compared exactly with =.
        final String _sql = "SELECT * FROM ad where actionData1=? AND adStatus=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The null branch keeps position 1 bound.
        if (appId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appId);
        }
        // Status goes to position 2.
        _argIndex = 2;
        if (adStatus == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adStatus);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
            final int _cursorIndexOfAdActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "adActionType");
            final int _cursorIndexOfActionData = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData");
            final int _cursorIndexOfActionData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "actionData1");
            final int _cursorIndexOfNotificationImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationImageUrl");
            final int _cursorIndexOfPartialScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenImageUrl");
            final int _cursorIndexOfFullScreenImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenImageUrl");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfAdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adStatus");
            final int _cursorIndexOfCacheStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheStrategy");
            final int _cursorIndexOfVideoCache = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCache");
            final int _cursorIndexOfAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "appCache");
            final int _cursorIndexOfContainsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "containsVideo");
            final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
            final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
            final int _cursorIndexOfNotificationText = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationText");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfAppDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloadURL");
            final int _cursorIndexOfDistributionNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "distributionNetwork");
            final int _cursorIndexOfNotificationOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOptional");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
            final int _cursorIndexOfPartialScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "partialScreenDownloaded");
            final int _cursorIndexOfFullScreenDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fullScreenDownloaded");
            final int _cursorIndexOfNofificationDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "nofificationDownloaded");
            final int _cursorIndexOfVideoDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloaded");
            final int _cursorIndexOfAppDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "appDownloaded");
            final int _cursorIndexOfRnImageDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "rnImageDownloaded");
            final int _cursorIndexOfAssetDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "assetDownloadCount");
            final int _cursorIndexOfAdScheduledEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adScheduledEpoch");
            final int _cursorIndexOfNotificationShown = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationShown");
            final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
            final int _cursorIndexOfAdExpiryEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "adExpiryEpoch");
            final int _cursorIndexOfShowAdOnUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdOnUnlock");
            final int _cursorIndexOfShowNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "showNotification");
            final int _cursorIndexOfPerformActionOnNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "performActionOnNotification");
            final int _cursorIndexOfImageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageContentType");
            final int _cursorIndexOfPreloadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "preloadFlag");
            final int _cursorIndexOfSlotNum = CursorUtil.getColumnIndexOrThrow(_cursor, "slotNum");
            final int _cursorIndexOfTotalSlots = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSlots");
            final int _cursorIndexOfAdBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "adBundleId");
            final int _cursorIndexOfRichNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationType");
            final int _cursorIndexOfRichNotificationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationDescription");
            final int _cursorIndexOfRichNotificationThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationThemeName");
            final int _cursorIndexOfRichNotificationLargeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationLargeImageUrl");
            final int _cursorIndexOfRichNotificationActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "richNotificationActionLabel");
            final int _cursorIndexOfVasObjectString = CursorUtil.getColumnIndexOrThrow(_cursor, "vasObjectString");
            final int _cursorIndexOfAdditionalAdValuesLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalAdValuesLocal");
            final int _cursorIndexOfPurposeType = CursorUtil.getColumnIndexOrThrow(_cursor, "purposeType");
            final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
            // Capacity from the filtered row count.
            final List<Ad> _result = new ArrayList<Ad>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Ad _item;
                _item = new Ad();
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                _item.setCampaignId(_tmpCampaignId);
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpAdId;
                if (_cursor.isNull(_cursorIndexOfAdId)) {
                    _tmpAdId = null;
                } else {
                    _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                }
                _item.setAdId(_tmpAdId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdActionType);
                _item.setAdActionType(IUTypeConverters.adActionTypeFromInt(_tmp));
                final String _tmpActionData;
                if (_cursor.isNull(_cursorIndexOfActionData)) {
                    _tmpActionData = null;
                } else {
                    _tmpActionData = _cursor.getString(_cursorIndexOfActionData);
                }
                _item.setActionData(_tmpActionData);
                final String _tmpActionData1;
                if (_cursor.isNull(_cursorIndexOfActionData1)) {
                    _tmpActionData1 = null;
                } else {
                    _tmpActionData1 = _cursor.getString(_cursorIndexOfActionData1);
                }
                // actionData1 read back equals the appId argument for every row here.
                _item.setActionData1(_tmpActionData1);
                final String _tmpNotificationImageUrl;
                if (_cursor.isNull(_cursorIndexOfNotificationImageUrl)) {
                    _tmpNotificationImageUrl = null;
                } else {
                    _tmpNotificationImageUrl = _cursor.getString(_cursorIndexOfNotificationImageUrl);
                }
                _item.setNotificationImageUrl(_tmpNotificationImageUrl);
                final String _tmpPartialScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfPartialScreenImageUrl)) {
                    _tmpPartialScreenImageUrl = null;
                } else {
                    _tmpPartialScreenImageUrl = _cursor.getString(_cursorIndexOfPartialScreenImageUrl);
                }
                _item.setPartialScreenImageUrl(_tmpPartialScreenImageUrl);
                final String _tmpFullScreenImageUrl;
                if (_cursor.isNull(_cursorIndexOfFullScreenImageUrl)) {
                    _tmpFullScreenImageUrl = null;
                } else {
                    _tmpFullScreenImageUrl = _cursor.getString(_cursorIndexOfFullScreenImageUrl);
                }
                _item.setFullScreenImageUrl(_tmpFullScreenImageUrl);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
                _item.setMediaType(IUTypeConverters.adMediaTypeFromInt(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAdStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAdStatus);
                }
                // Converted status equals the adStatus argument.
                _item.setAdStatus(IUTypeConverters.StringToAdStatus(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCacheStrategy)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCacheStrategy);
                }
                _item.setCacheStrategy(IUTypeConverters.StringTocacheStrategy(_tmp_3));
                _item.setVideoCache(_cursor.getInt(_cursorIndexOfVideoCache) != 0);
                _item.setAppCache(_cursor.getInt(_cursorIndexOfAppCache) != 0);
                _item.setContainsVideo(_cursor.getInt(_cursorIndexOfContainsVideo) != 0);
                final String _tmpVideoURL;
                if (_cursor.isNull(_cursorIndexOfVideoURL)) {
                    _tmpVideoURL = null;
                } else {
                    _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
                }
                _item.setVideoURL(_tmpVideoURL);
                final String _tmpNotificationTitle;
                if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
                    _tmpNotificationTitle = null;
                } else {
                    _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
                }
                _item.setNotificationTitle(_tmpNotificationTitle);
                final String _tmpNotificationText;
                if (_cursor.isNull(_cursorIndexOfNotificationText)) {
                    _tmpNotificationText = null;
                } else {
                    _tmpNotificationText = _cursor.getString(_cursorIndexOfNotificationText);
                }
                _item.setNotificationText(_tmpNotificationText);
                _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                final String _tmpAppDownloadURL;
                if (_cursor.isNull(_cursorIndexOfAppDownloadURL)) {
                    _tmpAppDownloadURL = null;
                } else {
                    _tmpAppDownloadURL = _cursor.getString(_cursorIndexOfAppDownloadURL);
                }
                _item.setAppDownloadURL(_tmpAppDownloadURL);
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDistributionNetwork)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfDistributionNetwork);
                }
                _item.setDistributionNetwork(IUTypeConverters.StringToDistributionNetwork(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfNotificationOptional)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfNotificationOptional);
                }
                _item.setNotificationOptional(IUTypeConverters.stringToNotificationOptional(_tmp_8));
                final long _tmp_9;
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedDate);
                _item.setCreatedDate(IUTypeConverters.longToDate(_tmp_9));
                _item.setPartialScreenDownloaded(_cursor.getInt(_cursorIndexOfPartialScreenDownloaded) != 0);
                _item.setFullScreenDownloaded(_cursor.getInt(_cursorIndexOfFullScreenDownloaded) != 0);
                _item.setNofificationDownloaded(_cursor.getInt(_cursorIndexOfNofificationDownloaded) != 0);
                _item.setVideoDownloaded(_cursor.getInt(_cursorIndexOfVideoDownloaded) != 0);
                _item.setAppDownloaded(_cursor.getInt(_cursorIndexOfAppDownloaded) != 0);
                _item.setRnImageDownloaded(_cursor.getInt(_cursorIndexOfRnImageDownloaded) != 0);
                _item.setAssetDownloadCount(_cursor.getInt(_cursorIndexOfAssetDownloadCount));
                _item.setAdScheduledEpoch(_cursor.getLong(_cursorIndexOfAdScheduledEpoch));
                _item.setNotificationShown(_cursor.getInt(_cursorIndexOfNotificationShown));
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfAdType);
                _item.setAdType(IUTypeConverters.adTypeFromInt(_tmp_16));
                _item.setAdExpiryEpoch(_cursor.getLong(_cursorIndexOfAdExpiryEpoch));
                _item.setShowAdOnUnlock(_cursor.getInt(_cursorIndexOfShowAdOnUnlock) != 0);
                _item.setShowNotification(_cursor.getInt(_cursorIndexOfShowNotification) != 0);
                _item.setPerformActionOnNotification(_cursor.getInt(_cursorIndexOfPerformActionOnNotification) != 0);
                final int _tmp_20;
                _tmp_20 = _cursor.getInt(_cursorIndexOfImageContentType);
                _item.setImageContentType(IUTypeConverters.adImageTypeFromInt(_tmp_20));
                _item.setPreloadFlag(_cursor.getInt(_cursorIndexOfPreloadFlag) != 0);
                _item.setSlotNum(_cursor.getInt(_cursorIndexOfSlotNum));
                _item.setTotalSlots(_cursor.getInt(_cursorIndexOfTotalSlots));
                final String _tmpAdBundleId;
                if (_cursor.isNull(_cursorIndexOfAdBundleId)) {
                    _tmpAdBundleId = null;
                } else {
                    _tmpAdBundleId = _cursor.getString(_cursorIndexOfAdBundleId);
                }
                _item.setAdBundleId(_tmpAdBundleId);
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfRichNotificationType);
                _item.setRichNotificationType(IUTypeConverters.adNotificationTypeFromInt(_tmp_22));
                final String _tmpRichNotificationDescription;
                if (_cursor.isNull(_cursorIndexOfRichNotificationDescription)) {
                    _tmpRichNotificationDescription = null;
                } else {
                    _tmpRichNotificationDescription = _cursor.getString(_cursorIndexOfRichNotificationDescription);
                }
                _item.setRichNotificationDescription(_tmpRichNotificationDescription);
                final String _tmpRichNotificationThemeName;
                if (_cursor.isNull(_cursorIndexOfRichNotificationThemeName)) {
                    _tmpRichNotificationThemeName = null;
                } else {
                    _tmpRichNotificationThemeName = _cursor.getString(_cursorIndexOfRichNotificationThemeName);
                }
                _item.setRichNotificationThemeName(_tmpRichNotificationThemeName);
                final String _tmpRichNotificationLargeImageUrl;
                if (_cursor.isNull(_cursorIndexOfRichNotificationLargeImageUrl)) {
                    _tmpRichNotificationLargeImageUrl = null;
                } else {
                    _tmpRichNotificationLargeImageUrl = _cursor.getString(_cursorIndexOfRichNotificationLargeImageUrl);
                }
                _item.setRichNotificationLargeImageUrl(_tmpRichNotificationLargeImageUrl);
                final String _tmpRichNotificationActionLabel;
                if (_cursor.isNull(_cursorIndexOfRichNotificationActionLabel)) {
                    _tmpRichNotificationActionLabel = null;
                } else {
                    _tmpRichNotificationActionLabel = _cursor.getString(_cursorIndexOfRichNotificationActionLabel);
                }
                _item.setRichNotificationActionLabel(_tmpRichNotificationActionLabel);
                final String _tmpVasObjectString;
                if (_cursor.isNull(_cursorIndexOfVasObjectString)) {
                    _tmpVasObjectString = null;
                } else {
                    _tmpVasObjectString = _cursor.getString(_cursorIndexOfVasObjectString);
                }
                _item.setVasObjectString(_tmpVasObjectString);
                final String _tmpAdditionalAdValuesLocal;
                if (_cursor.isNull(_cursorIndexOfAdditionalAdValuesLocal)) {
                    _tmpAdditionalAdValuesLocal = null;
                } else {
                    _tmpAdditionalAdValuesLocal = _cursor.getString(_cursorIndexOfAdditionalAdValuesLocal);
                }
                _item.setAdditionalAdValuesLocal(_tmpAdditionalAdValuesLocal);
                final String _tmpPurposeType;
                if (_cursor.isNull(_cursorIndexOfPurposeType)) {
                    _tmpPurposeType = null;
                } else {
                    _tmpPurposeType = _cursor.getString(_cursorIndexOfPurposeType);
                }
                _item.setPurposeType(_tmpPurposeType);
                final String _tmpAp;
                if (_cursor.isNull(_cursorIndexOfAp)) {
                    _tmpAp = null;
                } else {
                    _tmpAp = _cursor.getString(_cursorIndexOfAp);
                }
                _item.setAp(_tmpAp);
                // The mapped Ad is appended.
                _result.add(_item);
            }
            // Returned in SQLite's order, possibly empty.
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released after the cursor is closed.
            _statement.release();
        }
    }

    /**
     * Returns the additionalAdValuesLocal text for one id. Null comes back both when no row has
     * that id and when the column is NULL, so callers cannot tell the two apart.
     */
    @Override
    public String getAdditionalAdValues(final long id) {
        // Reads just this one column rather than the whole row that getAdById maps.
        final String _sql = "SELECT additionalAdValuesLocal FROM ad WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The long id is bound at position 1.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // moveToFirst is false when the id is absent.
            if (_cursor.moveToFirst()) {
                // A NULL column is returned as null without calling getString.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                // A missing row also gives null.
                _result = null;
            }
            // Returned after finally has run.
            return _result;
        } finally {
            // Closes the cursor and then releases the pooled query on every path.
            _cursor.close();
            _statement.release();
        }
    }
}
