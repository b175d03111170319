/*
 * Shared Room statement with no parameters that removes every row from the AdEngagement table each
 * time it is executed.
 */
package unnamed;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DeleteAllAdEngagementsQuery extends SharedSQLiteStatement {
    public DeleteAllAdEngagementsQuery(RoomDatabase database) {
        super(database);
    }

    @Override // unnamed.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE from AdEngagement";
    }
}
