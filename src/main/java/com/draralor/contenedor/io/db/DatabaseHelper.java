package com.draralor.contenedor.io.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.appprocedures.AddDefaultFavoritesProcedure;

import java.io.IOException;
import java.io.InputStream;

/**
 * Clase para la gestión de la base de datos
 */
public class DatabaseHelper extends MultiThreadSQLiteOpenHelper {
	/**
	 * The constructor is public and overwrites this, so getInstance() returns whichever helper was
	 * built most recently.
	 */
	private static DatabaseHelper helperInstance;

	public static final String favoritosTable = "Favoritos"; //tabla de favoritos
	public static final String itemTable = "Item"; //tabla de items(aplicaciones)
	public static final String screenshotsTable = "Screenshots"; //tabla de screens
	public static final String blobScreenshotsTable = "BlobScreenshots"; //tabla de fotos de screens
	public static final String juegosTable = "games_tops"; //tabla de juegos
	public static final String musicaTable = "music_tops"; //tabla de música
	public static final String categoriesTable = "Categories"; //tabla de categorías
	public static final String bannerTable = "Banner"; //tabla de banner
	public static final String requirementsTable = "Requirements"; //tabla de características
	public static final String miTelcelTable = "MiTelcel"; //tabla de mi telcel
	public static final String share = "Share"; //tabla de share
	public static final String transactionsTable = "Transactions"; //tabla de transacciones
	public static final String statisticsTable = "Statistics"; //tabla de estadisticas
	public static final String statisticsTableTopItem = "StatisticsTopItem"; //tabla de estadísticas de juegos en el top
	public static final String visibleDetailItems = "VisibleDetailItems"; //tabla de items visible
	public static final String pushNotification = "PushNotification";//tabla de registro de push
	public static final String appDataTable = "AppData";//tablas de datos de aplicación
	public static final String widgetItemTable = "WidgetItem"; // tabla de Widget Item
	public static final String feedListTable = "FeedList"; // tabla de Widget Feed
	public static final String imagesTable = "Image"; // tabla de imagenes
	public static final String widgetMosaicTable = "WidgetMosaic"; //tabla para el mosaico
	public static final String statisticsWidget = "StatisticsWidget";
	public static final String statisticsPushTable = "StatisticsPush";

	private static final String dbName = "applications.db"; // Nombre de la base de datos

	private Context mContext;

	/**
	 * Constructor base
	 * @param context Contexto desde donde se ejecutan las operaciones sobre la base de datos
	 */
	public DatabaseHelper(Context context) {
		// Schema version 110. Raising it needs a matching "oldVersion < N" step in onUpgrade. A
		// fresh install only runs the create_database script, so the script must already hold the
		// new schema.
		super(context, dbName, null, 110);
		helperInstance = this;
		mContext = context;
	}

	/**
	 * Método que nos devuelve una instancia al helper de la base de datos (patrón singleton).
	 * @return Instancia al helper
	 */
	public synchronized static DatabaseHelper getInstance() {
		// Built from the application context so the singleton does not hold on to an activity.
		if(helperInstance == null) {
			helperInstance = new DatabaseHelper(AppDelegate.getInstance().getApplicationContext());
		}
		return helperInstance;
	}

	/**
	 * Metodo que crea las distintas tablas de la aplicación.
	 */
	public void onCreate(SQLiteDatabase db) {

		Log.d("onCreateDB"," "+db);
		String[] statements;
		InputStream in_s = null;
		try{
			in_s = mContext.getResources().openRawResource(R.raw.create_database);
			byte[] b = new byte[in_s.available()];
			in_s.read(b);

			// Statements are split on every ';', so the script cannot contain a semicolon inside a
			// string literal or a trigger body.
			statements = new String(b).split(";");

			for(String sql: statements){

				String finalSql = sql.trim();
				// Skips whitespace-only pieces, such as the one after the final ';'.
				if (finalSql.length() > 0) {

					// Restores the terminator that split removed.
					finalSql = finalSql + ";";
					db.execSQL(finalSql);
					Log.d("DB_HELPER", "Created Table");
				}
			}
			// Runs after the script, and only if no statement before it threw.
			AddDefaultFavoritesProcedure.run(db);
		}
		catch(Exception e){
			e.printStackTrace();
			Log.e("DB_HELPER_ERROR", "Coudln't create db from file");
			throw new RuntimeException(e);
		}
		finally {
			if (in_s != null) {
				try {
					in_s.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Método que ejecuta la actualizacion de la base de datos.
	 * @param db Objeto referente a la base de datos
	 * @param oldVersion Números de versión antigua
	 * @param newVersion Números de versión nueva
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("onUpgrade",db + " " + oldVersion + " " + newVersion);

		// Databases older than 98 lose all data: the listed tables are dropped and onCreate
		// rebuilds everything from the script.
		if (oldVersion < 98){ // Borra todas las tablas y se crean de nuevo

			db.execSQL("DROP TABLE IF EXISTS "+itemTable);
			db.execSQL("DROP TABLE IF EXISTS "+requirementsTable);
			db.execSQL("DROP TABLE IF EXISTS "+screenshotsTable);
			db.execSQL("DROP TABLE IF EXISTS "+blobScreenshotsTable);
			db.execSQL("DROP TABLE IF EXISTS "+categoriesTable);
			db.execSQL("DROP TABLE IF EXISTS "+favoritosTable);
			db.execSQL("DROP TABLE IF EXISTS "+bannerTable);
			db.execSQL("DROP TABLE IF EXISTS "+musicaTable);
			db.execSQL("DROP TABLE IF EXISTS "+juegosTable);
			db.execSQL("DROP TABLE IF EXISTS "+miTelcelTable);
			db.execSQL("DROP TABLE IF EXISTS "+share);
			db.execSQL("DROP TABLE IF EXISTS "+appDataTable);
			db.execSQL("DROP TABLE IF EXISTS "+transactionsTable);
			db.execSQL("DROP TABLE IF EXISTS "+statisticsTable);
			db.execSQL("DROP TABLE IF EXISTS "+visibleDetailItems);
			db.execSQL("DROP TABLE IF EXISTS "+pushNotification);
			db.execSQL("DROP TABLE IF EXISTS "+feedListTable);
			db.execSQL("DROP TABLE IF EXISTS "+imagesTable);
			db.execSQL("DROP TABLE IF EXISTS "+widgetItemTable);
			db.execSQL("DROP TABLE IF EXISTS "+widgetMosaicTable);
			db.execSQL("DROP TABLE IF EXISTS "+statisticsPushTable);

			onCreate(db);

		} else {
			if (oldVersion < 99){
				Log.d("onUpgrade 99"," "+oldVersion+" new "+newVersion);
				db.execSQL("ALTER TABLE " + pushNotification + " ADD COLUMN id_push TEXT");
				db.execSQL("ALTER TABLE " + pushNotification + " ADD COLUMN status TEXT");
			}
			if (oldVersion < 100){
				Log.d("onUpgrade 100"," "+oldVersion+" new "+newVersion);
				db.execSQL("ALTER TABLE " + pushNotification + " ADD COLUMN isWrapper INTEGER");
			}
			if (oldVersion < 102){
				Log.d("onUpgrade 102"," "+oldVersion+" new "+newVersion);
				// Removes the rows of the catalog tables without changing their structure.
				// Favorites, push and app data are kept.
				db.execSQL("DELETE FROM "+itemTable);
				db.execSQL("DELETE FROM "+requirementsTable);
				db.execSQL("DELETE FROM "+screenshotsTable);
				db.execSQL("DELETE FROM "+blobScreenshotsTable);
				db.execSQL("DELETE FROM "+categoriesTable);
				db.execSQL("DELETE FROM "+visibleDetailItems);
			}
			if (oldVersion < 104){
				Log.d("onUpgrade 104"," "+oldVersion+" new "+newVersion);
				// Drops favorites that have no packageName.
				db.execSQL("DELETE FROM "+favoritosTable + " WHERE packageName IS NULL");
			}

			// Creates the widget, feed, image and widget statistics tables, and adds
			// previousUrlIcon to Item.
			if (oldVersion < 105) {
				db.execSQL("CREATE TABLE " +
						widgetMosaicTable + "(" +
						"posId" + " INTEGER PRIMARY KEY, " +
						"feedId" + " INTEGER, " +
						"coordx" + " INTEGER, " +
						"coordy" + " INTEGER, " +
						"sizeWidth" + " INTEGER, " +
						"sizeHeight" + " INTEGER, " +
						"updateFreq" + " INTEGER, " +
						"currentPosition" + " INTEGER, " +
						"dateUpdate" + " DATE, " +
	                    "countElements" + " INTEGER)");
				db.execSQL("CREATE TABLE " +
						widgetItemTable + "(" +
						"id" + " INTEGER PRIMARY KEY, " +
						"idItem" + " INTEGER, " +
						"elementId" + " TEXT, " +
						"urlIcon" + " TEXT, " +
						"urlBuy" + " TEXT, " +
						"urlSite" + " TEXT, " +
						"description" + " TEXT, " +
						"elementType" + " TEXT, " +
						"priceLegend" + " TEXT, " +
						"price" + " DOUBLE, " +
						"widgetSection" + " INTEGER, " +
						"wrapper" + " INTEGER, " +
						"urlBanner" + " TEXT, " +
						"albumName" + " TEXT, " +
						"artistName" + " TEXT, " +
						"urlPlay" + " TEXT, " +
						"isDefault" + " INTEGER)");
				db.execSQL("CREATE TABLE " +
						feedListTable + "(" +
						"id" + " INTEGER PRIMARY KEY, " +
						"feedId" + " TEXT, " +
						"idItemWidget" + " TEXT, " +
						"positionItem" + " INTEGER )");
				// hashUrl is the rowid alias, so two URLs with the same hash cannot both be
				// stored.
				db.execSQL("CREATE TABLE " +
						imagesTable + "(" +
						"hashUrl" + " INTEGER PRIMARY KEY NOT NULL, " +
						"urlImagen" + " TEXT, " +
						"imgBlob" + " BLOB, " +
						"updateDate" + " LONG, " +
						"lastUsedDate" + " LONG, " +
						"visible" + " INTEGER)");
				db.execSQL("ALTER TABLE " + itemTable + " ADD COLUMN previousUrlIcon TEXT");
				db.execSQL("CREATE TABLE " +
						statisticsWidget + "(" +
						"id" + " INTEGER PRIMARY KEY, " +
						"date" + " LONG, " +
						"action" + " TEXT, " +
						"id_item" + " TEXT, " +
						"nameItem" + " TEXT, "+
						"buy_direct" + " INTEGER, " +
						"active" + " INTEGER)");
			}

			if (oldVersion < 106){
				// Gives upgraded databases the same default favorites that onCreate inserts on a
				// fresh install.
				AddDefaultFavoritesProcedure.run(db);
			}

			if(oldVersion < 107){

				// record_id is declared LONG PRIMARY KEY, not INTEGER PRIMARY KEY. SQLite
				// therefore does not make it a rowid alias, and every insert must supply it.
				db.execSQL("CREATE TABLE " + statisticsPushTable + "(" +
						"record_id" + " LONG PRIMARY KEY NOT NULL, " +
						"transaction_id" + " TEXT, " +
						"push_id" + " TEXT, " +
						"app_id" + " TEXT, " +
						"action_id" + " INTEGER, " +
						"date" + " TEXT, " +
						"last_attempt" + " INTEGER, " +
						"attempt_limit" + " INTEGER)");
			}
			if (oldVersion<108){
				db.execSQL("ALTER TABLE " + appDataTable + " ADD COLUMN imei TEXT");
				db.execSQL("ALTER TABLE " + appDataTable + " ADD COLUMN simid TEXT");
			}

			if(oldVersion<109){
				db.execSQL("ALTER TABLE "+ appDataTable + " ADD COLUMN msisdnStatus INTEGER");
				db.execSQL("ALTER TABLE "+ appDataTable + " ADD COLUMN tokenStatus INTEGER");
				db.execSQL("ALTER TABLE "+ appDataTable + " ADD COLUMN imeiStatus INTEGER");
				db.execSQL("ALTER TABLE "+ appDataTable + " ADD COLUMN imsi TEXT");
				db.execSQL("ALTER TABLE "+ appDataTable + " ADD COLUMN imsiStatus INTEGER");
				db.execSQL("ALTER TABLE "+ appDataTable + " ADD COLUMN misComplete INTEGER");
			}
			// Se agregaron nuevas colunmas
			if(oldVersion<110){
				db.execSQL("ALTER TABLE "+ pushNotification + " ADD COLUMN id_paquete TEXT");
				db.execSQL("ALTER TABLE "+ pushNotification + " ADD COLUMN img_url TEXT");
				db.execSQL("ALTER TABLE "+ pushNotification + " ADD COLUMN imghash INTEGER");
				db.execSQL("ALTER TABLE "+ pushNotification + " ADD COLUMN ptype TEXT");
				db.execSQL("ALTER TABLE "+ pushNotification + " ADD COLUMN show_time TEXT");
				db.execSQL("ALTER TABLE "+ pushNotification + " ADD COLUMN range INTEGER");
			}
		}

	}

	/**
	 * Runs one statement with no bound arguments against the writable database.
	 */
	public void executeSQL(String sql) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
	}

	/**
	 * Returns the new row id, or -1 if the insert failed.
	 */
	public long insertRecord(String table, String nullColumnHack, ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		long id = db.insert(table, nullColumnHack, values);
		return id;
	}

	/**
	 * Returns the number of rows changed.
	 */
	public int updateRecord(String table, ContentValues values, String whereClause, String... whereArgs) {
		Log.i("UPDATE","UPDATE");
		SQLiteDatabase db = this.getWritableDatabase();
		int count = db.update(table, values, whereClause, whereArgs);
		return count;
	}

	public int deleteRecord(String table, String whereClause, String... whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		int count = db.delete(table, whereClause, whereArgs);
		return count;
	}

	/**
	 * Método que ejecuta una query en la base de datos.
	 * @param query Query a ser ejecutada
	 * @param args Argumentos para complementar el query a ejecutar
	 * @return Resultado del query
	 */
	public Cursor executeQuery(String query, String... args) {
		// The caller owns the returned cursor and must close it.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(query, args);
		return cur;
	}

	/**
	 * Método para verificar si existe un elemento
	 * en la base de datos
	 * @param column Nombre de la columna de la cual comparar
	 * @param value Valor de la columna a comparar
	 * @param table Nombre de la tabla
	 * @return Verdadero si existe, falso en el otro caso
	 */
	public boolean hasRecord(String column, String value, String table) {
		// table and column are pasted into the SQL text. Only value is bound as a parameter.
		String strQuery = "select * from " + table + " where " + column + " = ?";

		Cursor cursor = executeQuery(strQuery, value);

		// True as soon as one matching row exists.
		try {
			if (cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Calls must be paired on the same thread: begin, optionally setTransactionSuccessful, then
	 * end. end commits only if setTransactionSuccessful ran; otherwise it rolls back.
	 */
	public synchronized void beginTransaction() {
		this.getWritableDatabase().beginTransaction();
	}

	public synchronized void setTransactionSuccessful() {
		this.getWritableDatabase().setTransactionSuccessful();
		Log.i("sucess", "transaction");
	}

	public synchronized void endTransaction() {
		this.getWritableDatabase().endTransaction();
		Log.i("error", "transaction");
	}

}
