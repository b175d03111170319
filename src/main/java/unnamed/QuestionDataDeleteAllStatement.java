/*
 * Defines a reusable shared SQL statement, with no parameters, that removes every row from the
 * QuestionData table.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class QuestionDataDeleteAllStatement extends SharedSQLiteStatement {
    public QuestionDataDeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE from QuestionData";
    }
}
