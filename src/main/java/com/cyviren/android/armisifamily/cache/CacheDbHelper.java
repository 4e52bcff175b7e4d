/*
 * Defines the single CacheModel table used by CacheDao, at schema version 1 in FamilyApp.db.
 */
package com.cyviren.android.armisifamily.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {
	public CacheDbHelper(Context context) {
		super(context, "FamilyApp.db", null, 1);
	}

	/**
	 * With version 1 and an empty body, an existing database keeps the table it was first created
	 * with.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase pDb, int poldv, int pnewV) {
	}

	// 如果数据库不存在则创建数据库表格
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key (cacheName, k) makes a second insert of the same pair fail, and
		// CacheDao.fillEntry reads the columns by their position in this list.
		db.execSQL("create table CacheModel (cacheName varchar(124) not null,"
				+ "k varchar(124) not null,"
				+ "v blob NOT NULL,"
				+ "expireDate datetime NOT NULL,"
				+ "version INTEGER null,"
				+ "updateTime datetime NOT NULL,"
				+ "dataTag varchar(124) not null,"
				+ "orderDate datetime null," 
				+ "extraInfo text null, primary key (cacheName,k))");
	}
}
