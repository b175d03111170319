/*
 * Deletion adapter that identifies an AnalyticsEvents row by five columns: adId, campaignId,
 * typeAnalyticEvents, param1 and tag. createQuery supplies the SQL, and bind fills its five
 * placeholders from one entity in the order the WHERE clause lists them.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

public final class AnalyticsEventsDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public AnalyticsEventsDeleteAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `AnalyticsEvents` WHERE `adId` = ? AND `campaignId` = ? AND `typeAnalyticEvents` = ? AND `param1` = ? AND `tag` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object analyticsEvents) {
        AnalyticsEvents analyticEvents = (AnalyticsEvents) analyticsEvents;
        if (analyticEvents.getAdId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, analyticEvents.getAdId());
        }
        if (analyticEvents.getCampaignId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, analyticEvents.getCampaignId());
        }
        if (analyticEvents.getTypeAnalyticEvents() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, analyticEvents.getTypeAnalyticEvents());
        }
        if (analyticEvents.getParam1() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, analyticEvents.getParam1());
        }
        if (analyticEvents.getTag() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, analyticEvents.getTag());
        }
    }
}
