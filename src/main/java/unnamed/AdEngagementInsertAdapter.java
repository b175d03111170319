/*
 * Room insertion adapter that writes an AdEngagement into all 14 columns; createQuery supplies the
 * SQL and bind fills its placeholders in the same column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

public final class AdEngagementInsertAdapter extends EntityInsertionAdapter {
    public AdEngagementInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // unnamed.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL and keeps any other id. OR ABORT makes a
        // constraint conflict fail the insert instead of replacing the existing row.
        return "INSERT OR ABORT INTO `AdEngagement` (`id`,`startSending`,`stopSending`,`name`,`mustValidate`,`adId`,`adInAppContentList`,`idAdEngamement`,`typeElement`,`backgroundUrl`,`backgroundColor`,`themeColor`,`closeButtonPosition`,`htmlUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // unnamed.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object o) {
        AdEngagement engagement = (AdEngagement) o;
        // Placeholder numbers 1 to 14 follow the column list in createQuery, so adding a column
        // means shifting every later index.
        statement.bindLong(1, engagement.getId());
        if (engagement.getStartSending() == null) {
            statement.bindNull(2);
        } else {
            statement.bindDouble(2, engagement.getStartSending());
        }
        if (engagement.getStopSending() == null) {
            statement.bindNull(3);
        } else {
            statement.bindDouble(3, engagement.getStopSending());
        }
        if (engagement.getName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, engagement.getName());
        }
        // Converts the Boolean to an integer flag: true binds 1, false binds 0 and null binds
        // NULL, matching how the DAO reads mustValidate back.
        Integer mustValidate = engagement.getMustValidate() == null ? null : Integer.valueOf(engagement.getMustValidate().booleanValue() ? 1 : 0);
        if (mustValidate == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, mustValidate.intValue());
        }
        statement.bindLong(6, engagement.getAdId());
        // The shared converter serializes the content list; a null result is written as SQL NULL.
        String inAppContentToString = IUTypeConverters.inAppContentToString(engagement.getAdInAppContentList());
        if (inAppContentToString == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, inAppContentToString);
        }
        if (engagement.getIdAdEngamement() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, engagement.getIdAdEngamement());
        }
        // typeElement is bound directly with no null check, like id and adId.
        statement.bindLong(9, engagement.getTypeElement());
        if (engagement.getBackgroundUrl() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, engagement.getBackgroundUrl());
        }
        if (engagement.getBackgroundColor() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, engagement.getBackgroundColor());
        }
        if (engagement.getThemeColor() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, engagement.getThemeColor());
        }
        if (engagement.getCloseButtonPosition() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, engagement.getCloseButtonPosition());
        }
        if (engagement.getHtmlUrl() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, engagement.getHtmlUrl());
        }
    }
}
