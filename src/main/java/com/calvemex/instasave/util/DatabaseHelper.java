/*
 * Creates the INSTAG database holding a single bookmark table of autoincrement id, uid and JSON
 * text columns.
 */
package com.calvemex.instasave.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME_ALL = "INSTAG";
	/**
	 * Raising this version makes onUpgrade drop instag_bookmart and recreate it empty, discarding
	 * every stored bookmark.
	 */
	private static final int DATABASE_VERSION = 2;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME_ALL, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			String sql = "create table instag_bookmart (_id integer primary key autoincrement,uid text not null,json text not null" + ");";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "instag_bookmart");
		onCreate(db);
	}

}
