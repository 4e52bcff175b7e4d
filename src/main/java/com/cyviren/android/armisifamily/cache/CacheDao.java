/*
 * Stores Serializable values in the CacheModel SQLite table, keyed by cache name and key, with
 * dates written as text through DateUtil. It is a process-wide singleton whose init must run
 * before any other call, because every query goes through the CacheDatabase it creates. Writes run
 * in a transaction committed only when a row is affected, and exceptions are printed rather than
 * thrown. Reads rebuild CacheItem objects through fillEntry, which depends on the table's column
 * order.
 */
package com.cyviren.android.armisifamily.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.SerializeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据操作
 */
public class CacheDao {
	/**
	 * Null until init runs; every data method dereferences it.
	 */
	private CacheDatabase dbHolder = null;

	private CacheDao() {
	}

	private static CacheDao instance;

	public final void init(Context context) {
		dbHolder = new CacheDatabase(context);
	}

	/**
	 * Created lazily on the first call.
	 */
	public static final CacheDao getInstance() {
		if (instance == null)
			instance = new CacheDao();
		return instance;
	}

	/**
	 * 插入数据
	 * 
	 * @param item
	 */
	public void insert(CacheItem item) {
		SQLiteDatabase dbCon = dbHolder.getWritableDb();
		try {
			dbCon.beginTransaction();
			ContentValues values = new ContentValues();
			// cacheName is stored exactly as given, while listByCacheName and deleteByCacheName
			// look for "<name>_<timestamp>", so items meant for them must carry that form.
			values.put("cacheName", item.getCacheName());
			values.put("k", item.getKey());
			values.put("v", SerializeUtil.serialize(item.getValue()));
			values.put("expireDate", DateUtil.format(item.getExpireDate()));
			// version is always written as 1, whatever the item holds.
			values.put("version", 1);
			values.put("updateTime", DateUtil.format(item.getUpdateTime()));
			values.put("dataTag", item.getDataTag());
			values.put("orderDate", DateUtil.format(item.getOrderDate()));
			values.put("extraInfo", item.getExtraInfo());
			// insert returns -1 on failure, such as an existing (cacheName, k) pair, so the
			// transaction then ends unmarked and nothing is stored.
			long result = dbCon.insert("CacheModel", null, values);
			if (result > 0)
				dbCon.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbCon.endTransaction();
		}
	}

	/**
	 * 删除
	 * 
	 * @param key
	 * @param typeName
	 */
	public void deleteEntry(String key, String typeName) {
		SQLiteDatabase dbCon = dbHolder.getWritableDb();
		try {
			dbCon.beginTransaction();
			// Both cacheName and key must match; with no match nothing is committed.
			int result = dbCon.delete("CacheModel",
					"cacheName=? and k=?", new String[] { typeName, key });
			if (result > 0)
				dbCon.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// endTransaction can itself throw here, and that error is ignored.
				dbCon.endTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param k
	 * @param valueTo
	 */
	public void updateValue(String k, java.io.Serializable valueTo) {
		// Matches rows by key alone, so the same key under several cache names has all its values
		// replaced. Serialization runs before beginTransaction; if it throws, the endTransaction
		// in finally has no open transaction and its exception is swallowed.
		SQLiteDatabase dbCon = dbHolder.getWritableDb();
		try {
			byte[] byteValue = SerializeUtil.serialize(valueTo);
			ContentValues values = new ContentValues();
			values.put("v", byteValue);
			dbCon.beginTransaction();
			int result = dbCon.update("CacheModel", values, "k=?",
					new String[] { k });
			if (result > 0)
				dbCon.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				dbCon.endTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 通过key查询
	 * 
	 * @param key
	 */
	public CacheItem queryByKey(String key) {
		// Never returns null: with no row the item is empty and enabled stays false; when several
		// rows share the key, only the first is read.
		SQLiteDatabase dbCon = dbHolder.getReadableDb();
		String sql = "select * from CacheModel where k=? ";
		Cursor cursor = dbCon.rawQuery(sql, new String[] { key });
		int size = cursor.getCount();
		CacheItem c = new CacheItem();
		if (size != 0) {
			cursor.moveToNext();
			// enabled records whether the blob and dates were read without an exception.
			if (!fillEntry(c, cursor)) {
				c.setEnabled(false);
			} else {
				c.setEnabled(true);
			}
		}
		cursor.close();
		return c;
	}

	/**
	 * 按分类查询得到列表数据
	 * 
	 * @param cacheName
	 *            分类
	 * @param timestamp
	 */
	public List listByCacheName(String cacheName, long timestamp) {
		// Looks for cacheName + "_" + timestamp, so "msg" and 42 match rows stored under "msg_42",
		// ordered by the updateTime text, highest first. Returns null rather than an empty list
		// when nothing matches; items whose fill fails are still added, partly filled.
		SQLiteDatabase dbCon = dbHolder.getReadableDb();
		String sql = "select * from CacheModel where cacheName=? order by updateTime desc";
		Cursor cursor = dbCon.rawQuery(sql, new String[] { cacheName + "_"
				+ String.valueOf(timestamp) });
		int size = cursor.getCount();
		List list = null;
		if (size != 0) {
			list = new ArrayList(size);
			cursor.moveToNext();
			while (!cursor.isAfterLast()) {
				CacheItem c = new CacheItem();
				fillEntry(c, cursor);
				list.add(c);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 按分类删除缓存
	 * @param cacheName
	 * @param timestamp
	 */
	public boolean deleteByCacheName(String cacheName, long timestamp) {
		// Uses the same "name_timestamp" form without a transaction and returns true only when at
		// least one row was removed.
		SQLiteDatabase dbCon = dbHolder.getReadableDb();
		String sql = "delete from CacheModel where cacheName=? ";
		SQLiteStatement statement = dbCon.compileStatement(sql);
		statement.bindString(1, cacheName + "_" + String.valueOf(timestamp));
		int count = statement.executeUpdateDelete();
		if(count>0) {
			return true;
		}
		return false;
	}

	/**
	 * 填充数据
	 * 
	 * @param item
	 * @param cursor
	 */
	private boolean fillEntry(CacheItem item, Cursor cursor) {
		// Column indexes follow the CREATE TABLE order, from 1 k and 2 v up to 8 extraInfo; column
		// 0, cacheName, is not copied. key is set before the try, so it stays filled even when
		// deserialization or date parsing fails.
		item.setKey(cursor.getString(1));
		byte[] blob = cursor.getBlob(2);
		try {
			item.setValue((Serializable) SerializeUtil
					.deserialize(blob));
			item.setExpireDate(DateUtil.parse(cursor.getString(3)));
			item.setVersion(cursor.getInt(4));
			item.setUpdateTime(DateUtil.parse(cursor.getString(5)));
			item.setDataTag(cursor.getString(6));
			item.setOrderDate(DateUtil.parse(cursor.getString(7)));
			item.setExtraInfo(cursor.getString(8));
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

}
