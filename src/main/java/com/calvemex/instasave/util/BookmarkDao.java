/*
 * Stores bookmarked user records as JSON text keyed by uid in the instag_bookmart table and reads
 * them back as ToUserInfo objects. Each method opens the shared connection through
 * DatabaseManager.isDatabaseWritable, works on DatabaseManager.database and closes it in finally,
 * so no connection stays open between calls. Errors inside the queries are printed rather than
 * thrown.
 */
package com.calvemex.instasave.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.calvemex.instasave.model.ToUserInfo;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao {
	private String insertSql = "";
	private String selectByUidSql = "";
	private String deleteSql = "";
	private String selectAllSql = "";

	public BookmarkDao() {
		// Newest bookmarks come first because rows are ordered by descending autoincrement _id.
		selectAllSql = "select  *  from instag_bookmart order by _id desc";
		selectByUidSql = "select  *  from instag_bookmart where uid=? order by _id desc";
		insertSql = "insert into instag_bookmart(uid,json) values(?,?)";
		deleteSql = "delete from instag_bookmart where  uid = ?";
	}

	public List<ToUserInfo> getAll() {
		List<ToUserInfo> list = new ArrayList<ToUserInfo>();

		Cursor cursor = null;
		try {
			DatabaseManager.isDatabaseWritable();
			cursor = DatabaseManager.database.rawQuery(selectAllSql, null);
			while (cursor != null && cursor.moveToNext()) {
				String json = cursor.getString(cursor.getColumnIndex("json"));
				// JSON that does not parse yields null from JsonUtil and that row is skipped; an
				// exception mid-loop returns the items read so far.
				ToUserInfo bookmartInfo = JsonUtil.fromJson(json, ToUserInfo.class);
				if (bookmartInfo != null) {
					list.add(bookmartInfo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			DatabaseManager.closeDatabase();
		}
		return list;
	}

	public void insert(String uid, String data) {
		// A null or empty uid or data is ignored without touching the database; the class lock
		// keeps concurrent inserts from interleaving their transactions.
		if (TextUtils.isEmpty(uid) == false && TextUtils.isEmpty(data) == false) {
			synchronized (BookmarkDao.class) {
				DatabaseManager.isDatabaseWritable();
				DatabaseManager.database.beginTransaction();
				try {
					DatabaseManager.database.execSQL(insertSql, new String[] { uid, data });
					// The row is committed only if this line is reached; endTransaction in finally
					// rolls it back otherwise.
					DatabaseManager.database.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					DatabaseManager.database.endTransaction();
					DatabaseManager.closeDatabase();
				}
			}

		}
	}

	public boolean exists(String uid) {

		Cursor cursor = null;
		try {
			DatabaseManager.isDatabaseWritable();
			cursor = DatabaseManager.database.rawQuery(selectByUidSql, new String[] { uid });
			// True as soon as one row for the uid holds parseable JSON; no rows, only unparseable
			// rows, or an error give false.
			while (cursor != null && cursor.moveToNext()) {
				String json = cursor.getString(cursor.getColumnIndex("json"));
				ToUserInfo bookmartInfo = JsonUtil.fromJson(json, ToUserInfo.class);
				if (bookmartInfo != null) {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			DatabaseManager.closeDatabase();
		}
		return false;
	}

	public void delete(String uid) {
		try {
			DatabaseManager.isDatabaseWritable();
			DatabaseManager.database.beginTransaction();
			// Removes every row with this uid, including duplicates, since insert never checks for
			// an existing row.
			DatabaseManager.database.execSQL(deleteSql, new String[] { uid });
			DatabaseManager.database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.database.endTransaction();
			DatabaseManager.closeDatabase();
		}
	}
}
