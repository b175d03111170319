/*
 * Supplies Room with the insert statement for a QuestionData entity and binds the entity's fields
 * to it. QuestionDao passes entities in here and gets back the new row id.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dorlaza.iu.com.amlibrary.data.QuestionData;

import androidx.room.RoomDatabase;

public final class QuestionDataInsertAdapter extends EntityInsertionAdapter {
    public QuestionDataInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns a localId of 0 into NULL, while any other value is stored as given; OR
        // ABORT makes a constraint conflict fail the statement and raise an error.
        return "INSERT OR ABORT INTO `QuestionData` (`localId`,`adId`,`id`,`question`,`answerType`,`answerSubType`,`unit`,`answerOptionsListStr`,`routeOptions`,`routeType`,`defaultTarget`,`selectedAnswers`,`noneOfTheAbove`,`randomize`,`other`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        // entity arrives typed as Object, so passing anything other than a QuestionData throws
        // ClassCastException.
        final QuestionData questionData = (QuestionData) entity;
        // Bind indexes follow the column list in createQuery, from 1 for localId through 15 for
        // other, so adding or moving a column means renumbering both places together.
        supportSQLiteStatement.bindLong(1, questionData.getLocalId());
        supportSQLiteStatement.bindLong(2, questionData.getAdId());
        // A null field is bound as SQL NULL rather than passed to bindString, so it reads back as
        // null through the isNull checks in QuestionDao; every nullable text column below follows
        // this pattern.
        if (questionData.getId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, questionData.getId());
        }
        if (questionData.getQuestion() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, questionData.getQuestion());
        }
        if (questionData.getAnswerType() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, questionData.getAnswerType());
        }
        if (questionData.getAnswerSubType() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, questionData.getAnswerSubType());
        }
        if (questionData.getUnit() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, questionData.getUnit());
        }
        if (questionData.getAnswerOptionsListStr() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, questionData.getAnswerOptionsListStr());
        }
        if (questionData.getRouteOptions() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, questionData.getRouteOptions());
        }
        if (questionData.getRouteType() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, questionData.getRouteType());
        }
        if (questionData.getDefaultTarget() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, questionData.getDefaultTarget());
        }
        if (questionData.getSelectedAnswers() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, questionData.getSelectedAnswers());
        }
        if (questionData.getNoneOfTheAbove() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, questionData.getNoneOfTheAbove());
        }
        // The boolean is stored as 1 or 0, which getQuestions reads back by treating any nonzero
        // value as true.
        supportSQLiteStatement.bindLong(14, questionData.isRandomize() ? 1 : 0);
        if (questionData.getOther() == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, questionData.getOther());
        }
    }
}
