/*
 * Stores, reads, changes and deletes QuestionData rows in a Room database on behalf of the
 * QuestionDataDao interface. Each write first asserts that it is not inside a suspending
 * transaction. It then runs a separate adapter or shared statement inside its own transaction,
 * which commits only if the statement returns normally. getQuestions runs a pooled query keyed by
 * adId and copies each cursor row, column by column, into a new QuestionData. Every adapter and
 * statement is built once in the constructor around the same RoomDatabase and reused on every
 * call.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.QuestionData;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class QuestionDao implements QuestionDataDao {
    public final RoomDatabase database;
    public final QuestionDataInsertAdapter insertAdapter;
    public final QuestionDataUpdateAdapter updateAdapter;
    public final QuestionDataDeleteAllStatement deleteAllStatement;
    public final QuestionDataDeleteByAdIdStatement deleteByAdIdStatement;

    /**
     * Builds every helper against the same database, so the DAO's transactions and the helpers'
     * statements share one connection pool.
     */
    public QuestionDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new QuestionDataInsertAdapter(__db);
        new QuestionDataDeleteAdapter(__db);
        this.updateAdapter = new QuestionDataUpdateAdapter(__db);
        this.deleteAllStatement = new QuestionDataDeleteAllStatement(__db);
        this.deleteByAdIdStatement = new QuestionDataDeleteByAdIdStatement(__db);
    }

    @Override
    public final long insert(final QuestionData questionData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // If insertAndReturnId throws, for example when INSERT OR ABORT hits a constraint, the
        // success flag is never set and endTransaction rolls the insert back.
        try {
            final long rowId = this.insertAdapter.insertAndReturnId(questionData);
            // The flag has to be set before returning, because the finally block runs
            // endTransaction after the return value is computed, and only a flagged transaction
            // commits.
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void update(final QuestionData questionData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Matches the row by the entity's localId; when no row has that localId, nothing
            // changes and no error is raised.
            this.updateAdapter.handle(questionData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<QuestionData> getQuestions(final long adId) {
        // The second argument declares one bind slot, which matches the single placeholder that
        // bindLong fills at index 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM QuestionData where adId=?", 1);
        query.bindLong(1, adId);
        this.database.assertNotSuspendingTransaction();
        // The false argument skips copying the cursor into memory, so the cursor must stay open
        // until every row has been read and must be closed in the finally block.
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name rather than by position, so they may appear in any
            // order, but a missing column throws before any row is read.
            final int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
            final int adIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int questionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "question");
            final int answerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answerType");
            final int answerSubTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answerSubType");
            final int unitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
            final int answerOptionsListStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answerOptionsListStr");
            final int routeOptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "routeOptions");
            final int routeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "routeType");
            final int defaultTargetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultTarget");
            final int selectedAnswersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedAnswers");
            final int noneOfTheAboveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "noneOfTheAbove");
            final int randomizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "randomize");
            final int otherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "other");
            // Presized to the row count; a query that matches nothing returns an empty list, never
            // null.
            final ArrayList<QuestionData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final QuestionData questionData = new QuestionData();
                questionData.setLocalId(cursor.getInt(localIdIndex));
                questionData.setAdId(cursor.getLong(adIdIndex));
                String id;
                // Checking isNull first keeps an SQL NULL as a Java null instead of whatever
                // getString would produce; every nullable text column below repeats this pattern.
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }
                questionData.setId(id);
                String question;
                if (cursor.isNull(questionIndex)) {
                    question = null;
                } else {
                    question = cursor.getString(questionIndex);
                }
                questionData.setQuestion(question);
                String answerType;
                if (cursor.isNull(answerTypeIndex)) {
                    answerType = null;
                } else {
                    answerType = cursor.getString(answerTypeIndex);
                }
                questionData.setAnswerType(answerType);
                String answerSubType;
                if (cursor.isNull(answerSubTypeIndex)) {
                    answerSubType = null;
                } else {
                    answerSubType = cursor.getString(answerSubTypeIndex);
                }
                questionData.setAnswerSubType(answerSubType);
                String unit;
                if (cursor.isNull(unitIndex)) {
                    unit = null;
                } else {
                    unit = cursor.getString(unitIndex);
                }
                questionData.setUnit(unit);
                String answerOptionsListStr;
                if (cursor.isNull(answerOptionsListStrIndex)) {
                    answerOptionsListStr = null;
                } else {
                    answerOptionsListStr = cursor.getString(answerOptionsListStrIndex);
                }
                questionData.setAnswerOptionsListStr(answerOptionsListStr);
                String routeOptions;
                if (cursor.isNull(routeOptionsIndex)) {
                    routeOptions = null;
                } else {
                    routeOptions = cursor.getString(routeOptionsIndex);
                }
                questionData.setRouteOptions(routeOptions);
                String routeType;
                if (cursor.isNull(routeTypeIndex)) {
                    routeType = null;
                } else {
                    routeType = cursor.getString(routeTypeIndex);
                }
                questionData.setRouteType(routeType);
                String defaultTarget;
                if (cursor.isNull(defaultTargetIndex)) {
                    defaultTarget = null;
                } else {
                    defaultTarget = cursor.getString(defaultTargetIndex);
                }
                questionData.setDefaultTarget(defaultTarget);
                String selectedAnswers;
                if (cursor.isNull(selectedAnswersIndex)) {
                    selectedAnswers = null;
                } else {
                    selectedAnswers = cursor.getString(selectedAnswersIndex);
                }
                questionData.setSelectedAnswers(selectedAnswers);
                String noneOfTheAbove;
                if (cursor.isNull(noneOfTheAboveIndex)) {
                    noneOfTheAbove = null;
                } else {
                    noneOfTheAbove = cursor.getString(noneOfTheAboveIndex);
                }
                questionData.setNoneOfTheAbove(noneOfTheAbove);
                // The flag is stored as an integer, so any nonzero value reads as true; for
                // example, 1 gives true and 0 gives false, matching the 1 or 0 that the insert and
                // update adapters write.
                final boolean randomize = cursor.getInt(randomizeIndex) != 0;
                questionData.setRandomize(randomize);
                String other;
                if (cursor.isNull(otherIndex)) {
                    other = null;
                } else {
                    other = cursor.getString(otherIndex);
                }
                questionData.setOther(other);
                list.add(questionData);
            }
            return list;
        } finally {
            // Closing the cursor and releasing the query back to Room's pool happens even when
            // column lookup throws, so neither is leaked.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and is released only
        // after it ends, so no other caller reuses it while it is running.
        final SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The query has no WHERE clause, so every row is removed regardless of adId.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public final void deleteByAdId(final long adId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.deleteByAdIdStatement.acquire();
        // Binds the only placeholder in the statement; the binding is renewed on every call
        // because the statement object is shared and reused.
        statement.bindLong(1, adId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAdIdStatement.release(statement);
        }
    }
}
