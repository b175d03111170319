/*
 * Seeds the Favoritos table with a fixed list of default favorites, one row per insertFavorites
 * call, in the listed order. Each row stores either a package name or an item id. When a package
 * name is given, only the packageName column is filled and the id passed with it is not written.
 */
package com.draralor.contenedor.io.db.appprocedures;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class AddDefaultFavoritesProcedure {
	
	public static void run(SQLiteDatabase db) {
		// One try covers every insert, so an exception from any call stops the remaining inserts
		// and is only printed.
		try {
			insertFavorites(db, "com.ellero.wire", "1");
			insertFavorites(db, null, "2");
			insertFavorites(db, "br.com.claro.app", "427");
			insertFavorites(db, null, "182");
			insertFavorites(db, null, "235");
			insertFavorites(db, null, "29");
			insertFavorites(db, null, "116");
			insertFavorites(db, null, "147");
			insertFavorites(db, null, "47");
			insertFavorites(db, null, "171");
			insertFavorites(db, "com.claroecuador.miclaro", "84");
			insertFavorites(db, null, "83");
			insertFavorites(db, "com.claro.pe.miclaro", "158");
			insertFavorites(db, null, "156");
			insertFavorites(db, null, "41");
			insertFavorites(db, null, "40");
			insertFavorites(db, null, "72");
			insertFavorites(db, "com.claro.pr.MiClaro", "240");
			insertFavorites(db, null, "115");
			insertFavorites(db, "com.claro.miclaro", "242");
			insertFavorites(db, null, "91");
			insertFavorites(db, "com.claro.miclaro", "245");
			insertFavorites(db, null, "113");
			insertFavorites(db, "com.claro.miclaro", "248");
			insertFavorites(db, null, "114");
			insertFavorites(db, null, "102");
			insertFavorites(db, "com.claro.miclaro", "58");
			insertFavorites(db, null, "57");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private static void insertFavorites(SQLiteDatabase db, String packageName, String idItem) {
		ContentValues cv = new ContentValues();
		// If both arguments were null the values would be empty; no call in run passes both as
		// null.
		if (packageName != null) {
			cv.put("packageName", packageName);
		} else if(idItem != null) {
			cv.put("id_item", idItem);
		}
		db.insert("Favoritos", null, cv);
	}
}
