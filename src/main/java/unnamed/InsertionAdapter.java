/*
 * Builds and fills the insert statement for one AdDisplayOption, binding its twelve fields to the
 * twelve placeholders in column order. Nullable fields become SQL NULL, and the Boolean becomes 1
 * or 0. List, schedule and limit fields are encoded as strings by IUTypeConverters, mirroring how
 * the DAO decodes them on read. A conflicting row aborts the insert.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.AdDisplayOption;
import dorlaza.iu.com.amlibrary.data.IUTypeConverters;

import androidx.room.RoomDatabase;

public final class InsertionAdapter extends EntityInsertionAdapter {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new key: id 0 inserts with a
        // generated id, while id 7 inserts as 7. OR ABORT makes an insert with an existing id
        // fail.
        return "INSERT OR ABORT INTO `AdDisplayOption` (`id`,`startup`,`inAppEvents`,`daysAndTime`,`timeout`,`disallowedViews`,`disallowedTags`,`poiIds`,`limits`,`categories`,`priority`,`adEngagementId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object adDisplayOption) {
        AdDisplayOption adDisplayOption2 = (AdDisplayOption) adDisplayOption;
        // Index 1 is the id that feeds nullif, so an entity whose id is 0 gets a generated key.
        supportSQLiteStatement.bindLong(1, (long) adDisplayOption2.getId());
        Boolean startup = adDisplayOption2.getStartup();
        // Startup maps null to NULL, true to 1 and false to 0, the inverse of the DAO's read
        // mapping.
        Integer num = null;
        if (startup == null) {
            num = null;
        } else {
            num = Integer.valueOf(startup.booleanValue() ? 1 : 0);
        }
        if (num == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindLong(2, (long) num.intValue());
        }

        // When the converter returns null the column is bound as NULL; each string column below
        // follows the same pattern.
        String inAppEvents = IUTypeConverters.inAppEventsToString(adDisplayOption2.getInAppEvents());
        if (inAppEvents == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, inAppEvents);
        }

        String daysAndTime = IUTypeConverters.daysAndTimeToString(adDisplayOption2.getDaysAndTime());
        if (daysAndTime == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, daysAndTime);
        }
        if (adDisplayOption2.getTimeout() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) adDisplayOption2.getTimeout().intValue());
        }
        final String disallowedViews;
        // Disallowed views, disallowed tags, poiIds and categories share the inAppEvents
        // converter, matching stringToInAppEvents on read.
        disallowedViews = IUTypeConverters.inAppEventsToString(adDisplayOption2.getDisallowedViews());
        if (disallowedViews == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, disallowedViews);
        }
        final String disallowedTags = IUTypeConverters.inAppEventsToString(adDisplayOption2.getDisallowedTags());
        if (disallowedTags == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, disallowedTags);
        }
        final String poiIds = IUTypeConverters.inAppEventsToString(adDisplayOption2.getPoiIds());
        if (poiIds == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, poiIds);
        }
        final String limits = IUTypeConverters.limitsToString(adDisplayOption2.getLimits());
        if (limits == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, limits);
        }
        final String categories = IUTypeConverters.inAppEventsToString(adDisplayOption2.getCategories());
            if (categories == null) {
                supportSQLiteStatement.bindNull(10);
            } else {
                supportSQLiteStatement.bindString(10, categories);
            }


        if(adDisplayOption2.getPriority() == null){
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindLong(11, (long) adDisplayOption2.getPriority().intValue());
        }
        // adEngagementId is a primitive long, so it is always bound and has no NULL case.
        supportSQLiteStatement.bindLong(12, adDisplayOption2.getAdEngagementId());
    }
}
