/*
 * Defines a reusable shared SQL statement that deletes the QuestionData rows whose adId equals its
 * single bound parameter.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class QuestionDataDeleteByAdIdStatement extends SharedSQLiteStatement {
    public QuestionDataDeleteByAdIdStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM QuestionData where adId=?";
    }
}
