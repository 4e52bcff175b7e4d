/*
 * Opens the FamilyApp.db database through CacheDbHelper and keeps one writable and one readable
 * handle that CacheDao shares.
 */
package com.cyviren.android.armisifamily.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 缓存数据表
 */
public class CacheDatabase {
	private CacheDbHelper dbHelper = null;

	private SQLiteDatabase writableDb = null;

	private SQLiteDatabase readableDb = null;

	public CacheDatabase(Context context) {
		if (dbHelper != null) {
			System.out.println("数据库关闭");
			dbHelper.close();
		}

		dbHelper = new CacheDbHelper(context);

		// 创建表格
		writableDb = dbHelper.getWritableDatabase();
		// The writable handle is opened first, which runs CacheDbHelper.onCreate on first use, so
		// the table exists before this one opens.
		readableDb = dbHelper.getReadableDatabase();
	}

	public SQLiteDatabase getWritableDb() {
		return writableDb;
	}

	public SQLiteDatabase getReadableDb() {
		return readableDb;
	}
}
