/*
 * Keeps one static database connection for the package, opened lazily and closed explicitly.
 */
package com.calvemex.instasave.util;

import android.database.sqlite.SQLiteDatabase;

import com.calvemex.instasave.WYApplication;

public class DatabaseManager {

	static SQLiteDatabase database;

	private static synchronized void openDatabase() {
		if(database == null || database.isOpen() == false) {
			DatabaseHelper helper = new DatabaseHelper(WYApplication.getInstance());
			database = helper.getWritableDatabase();
		}
	}

	static void closeDatabase() {
		if(database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Reopens the connection when it is null or closed, then reports false if it is read-only,
	 * otherwise whether it is open.
	 */
	static boolean isDatabaseWritable() {
		
		if(database == null || database.isOpen() == false) {
			openDatabase();
		}
	
		if(database.isReadOnly()) {
			return false;
		}
	
		return database.isOpen();
	}

}
