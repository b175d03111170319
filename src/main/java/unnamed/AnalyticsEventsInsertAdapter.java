/*
 * Insert adapter that writes every AnalyticsEvents field into one new row. createQuery returns an
 * eight-column INSERT OR ABORT, so a row that breaks a table constraint aborts the statement with
 * an exception. bind copies one entity's fields onto the eight placeholders, and the DAO's insert
 * reads back the new row id.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

public final class AnalyticsEventsInsertAdapter extends EntityInsertionAdapter {
    public AnalyticsEventsInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `AnalyticsEvents` (`campaignId`,`adId`,`typeAnalyticEvents`,`timestamp`,`tag`,`param1`,`param2`,`param3`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object analyticsEvents) {
        AnalyticsEvents analyticEvents = (AnalyticsEvents) analyticsEvents;
        if (analyticEvents.getCampaignId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, analyticEvents.getCampaignId());
        }
        if (analyticEvents.getAdId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, analyticEvents.getAdId());
        }
        if (analyticEvents.getTypeAnalyticEvents() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, analyticEvents.getTypeAnalyticEvents());
        }
        // timestamp is the only field bound with bindLong, and it has no null branch.
        supportSQLiteStatement.bindLong(4, analyticEvents.getTimestamp());
        if (analyticEvents.getTag() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, analyticEvents.getTag());
        }
        if (analyticEvents.getParam1() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, analyticEvents.getParam1());
        }
        if (analyticEvents.getParam2() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, analyticEvents.getParam2());
        }
        if (analyticEvents.getParam3() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, analyticEvents.getParam3());
        }
    }
}
