package com.draralor.contenedor.io.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An SQLiteOpenHelper shared by the UI and the worker threads: the database is opened once, in
 * write-ahead-log mode so that readers on other threads are not blocked by a writer, and handed
 * to every caller; it is never closed by a caller.
 */
public abstract class MultiThreadSQLiteOpenHelper extends SQLiteOpenHelper {

	public MultiThreadSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		setWriteAheadLoggingEnabled(true);
	}
}
