package unnamed;

import java.util.ArrayList;
import java.util.List;

import dorlaza.iu.com.amlibrary.data.Survey;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SurveyDao_Impl implements SurveyDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Survey> __insertionAdapterOfSurvey;
    public final EntityDeletionOrUpdateAdapter<Survey> __updateAdapterOfSurvey;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAdId;

    public SurveyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSurvey = new EntityInsertionAdapter<Survey>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Survey` (`localId`,`adId`,`id`,`title`,`description`,`bgImageUrl`,`startTime`,`submissionTime`,`surveyPageState`,`additionalDetails`,`rewardsDetails`,`closeMethod`,`startCTA`,`termsAndConditions`,`enableConditionalPath`,`firstQuestion`,`maxLevel`,`welcomeTitle`,`startButton`,`welcomeBannerUrl`,`finalTitle`,`finalDescription`,`finalBannerUrl`,`finalButton`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Survey value) {
                bindSurvey(stmt, value);
            }
        };
        this.__updateAdapterOfSurvey = new EntityDeletionOrUpdateAdapter<Survey>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Survey` SET `localId` = ?,`adId` = ?,`id` = ?,`title` = ?,`description` = ?,`bgImageUrl` = ?,`startTime` = ?,`submissionTime` = ?,`surveyPageState` = ?,`additionalDetails` = ?,`rewardsDetails` = ?,`closeMethod` = ?,`startCTA` = ?,`termsAndConditions` = ?,`enableConditionalPath` = ?,`firstQuestion` = ?,`maxLevel` = ?,`welcomeTitle` = ?,`startButton` = ?,`welcomeBannerUrl` = ?,`finalTitle` = ?,`finalDescription` = ?,`finalBannerUrl` = ?,`finalButton` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Survey value) {
                bindSurvey(stmt, value);
                stmt.bindLong(25, value.getLocalId());
            }
        };
        this.__preparedStmtOfDeleteByAdId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Survey WHERE adId = ?";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private static void bindSurvey(SupportSQLiteStatement stmt, Survey value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getAdId());
        bindText(stmt, 3, value.getId());
        bindText(stmt, 4, value.getTitle());
        bindText(stmt, 5, value.getDescription());
        bindText(stmt, 6, value.getBgImageUrl());
        stmt.bindLong(7, value.getStartTime());
        stmt.bindLong(8, value.getSubmissionTime());
        bindText(stmt, 9, value.getSurveyPageState());
        bindText(stmt, 10, value.getAdditionalDetails());
        bindText(stmt, 11, value.getRewardsDetails());
        bindText(stmt, 12, value.getCloseMethod());
        bindText(stmt, 13, value.getStartCTA());
        bindText(stmt, 14, value.getTermsAndConditions());
        stmt.bindLong(15, value.isEnableConditionalPath() ? 1 : 0);
        bindText(stmt, 16, value.getFirstQuestion());
        stmt.bindLong(17, value.getMaxLevel());
        bindText(stmt, 18, value.getWelcomeTitle());
        bindText(stmt, 19, value.getStartButton());
        bindText(stmt, 20, value.getWelcomeBannerUrl());
        bindText(stmt, 21, value.getFinalTitle());
        bindText(stmt, 22, value.getFinalDescription());
        bindText(stmt, 23, value.getFinalBannerUrl());
        bindText(stmt, 24, value.getFinalButton());
    }

    @Override
    public long insert(final Survey survey) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfSurvey.insertAndReturnId(survey);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Survey survey) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSurvey.handle(survey);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    private static Survey readSurvey(Cursor _cursor) {
        Survey _result = new Survey();
        _result.setLocalId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "localId")));
        _result.setAdId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "adId")));
        _result.setId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
        _result.setTitle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")));
        _result.setDescription(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")));
        _result.setBgImageUrl(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bgImageUrl")));
        _result.setStartTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "startTime")));
        _result.setSubmissionTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "submissionTime")));
        _result.setSurveyPageState(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "surveyPageState")));
        _result.setAdditionalDetails(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "additionalDetails")));
        _result.setRewardsDetails(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "rewardsDetails")));
        _result.setCloseMethod(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "closeMethod")));
        _result.setStartCTA(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "startCTA")));
        _result.setTermsAndConditions(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditions")));
        _result.setEnableConditionalPath(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enableConditionalPath")) != 0);
        _result.setFirstQuestion(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "firstQuestion")));
        _result.setMaxLevel(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "maxLevel")));
        _result.setWelcomeTitle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeTitle")));
        _result.setStartButton(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "startButton")));
        _result.setWelcomeBannerUrl(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeBannerUrl")));
        _result.setFinalTitle(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "finalTitle")));
        _result.setFinalDescription(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "finalDescription")));
        _result.setFinalBannerUrl(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "finalBannerUrl")));
        _result.setFinalButton(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "finalButton")));
        return _result;
    }

    @Override
    public Survey getByAdId(final long adId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Survey WHERE adId = ? LIMIT 1", 1);
        _statement.bindLong(1, adId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            Survey _result = null;
            if (_cursor.moveToFirst()) {
                _result = readSurvey(_cursor);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Survey> getByPageState(final String state) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Survey WHERE surveyPageState = ?", 1);
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Survey> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readSurvey(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByAdId(final long adId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAdId.acquire();
        _stmt.bindLong(1, adId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByAdId.release(_stmt);
        }
    }
}
