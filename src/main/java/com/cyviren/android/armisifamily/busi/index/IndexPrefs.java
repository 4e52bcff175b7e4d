/*
 * Static helpers that keep the index screen's cached state in the preferences file APP_INDEX_FILE,
 * opened with mode 0, which is Context.MODE_PRIVATE. Every key is a fixed prefix followed by
 * CacheHelper.getCurrentUserId(), so each user has separate entries, and a save and its paired
 * load must use the same prefix. Every save uses commit, which writes synchronously and blocks the
 * caller until the write finishes. Every load falls back to an empty string for text and 0 for
 * numbers when nothing is stored.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyviren.android.armisifamily.common.CacheHelper;

public class IndexPrefs {
	/**
	 * Stores the raw index response text; IndexLoadCallback and IndexDataCallback call this after
	 * a successful fetch.
	 */
	public static void saveIndexData(Context context,String data){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(
				"APP_INDEX_DATA_" + CacheHelper.getCurrentUserId(),data);
		edit.commit();
	}
	
	/**
	 * Returns an empty string when nothing is cached for the current user, so callers must treat
	 * empty as no cache.
	 */
	public static String loadIndexData(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		String data = prefs.getString(
				"APP_INDEX_DATA_" + CacheHelper.getCurrentUserId(), "");
		return data;
	}
	
	/**
	 * Returns the EQ recommendation array text written by saveEqData, or an empty string if there
	 * is none.
	 */
	public static String loadEqData(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		String data = prefs.getString(
				"APP_INDEX_EQ_DATA_" + CacheHelper.getCurrentUserId(), "");
		return data;
	}
	
	/**
	 * Returns the multi recommendation array text written by saveMultiData, or an empty string if
	 * there is none.
	 */
	public static String loadMultiData(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		String data = prefs.getString(
				"APP_INDEX_MULTI_DATA_" + CacheHelper.getCurrentUserId(), "");
		return data;
	}
	
	/**
	 * RecommendCallback calls this with the JSON array text of type 2 responses.
	 */
	public static void saveMultiData(Context context,String data){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(
				"APP_INDEX_MULTI_DATA_" + CacheHelper.getCurrentUserId(),data);
		edit.commit();
	}
	
	/**
	 * RecommendCallback calls this with the JSON array text of type 3 responses.
	 */
	public static void saveEqData(Context context,String data){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(
				"APP_INDEX_EQ_DATA_" + CacheHelper.getCurrentUserId(),data);
		edit.commit();
	}
	
	/**
	 * Reads an int under the MULTIIDTYPE prefix and returns 0 when it is absent.
	 */
	public static int loadMultiIdType(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		int data = prefs.getInt(
				"APP_INDEX_PRE_MULTIIDTYPE_" + CacheHelper.getCurrentUserId(), 0);
		return data;
	}
	
	/**
	 * Reads an int under the EQANLYSISIDTYPE prefix and returns 0 when it is absent.
	 */
	public static int loadEqIdType(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		int data = prefs.getInt(
				"APP_INDEX_PRE_EQANLYSISIDTYPE_" + CacheHelper.getCurrentUserId(), 0);
		return data;
	}
	
	/**
	 * Returns the text written by saveLastLoginTime. Both index callbacks write that text on each
	 * successful fetch, not only at login.
	 */
	public static String loadLastLoginTime(Context context){
		SharedPreferences prefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
		String data = prefs.getString(
				"APP_INDEX_LAST_LOGIN_TIME_" + CacheHelper.getCurrentUserId(), "");
		return data;
	}
	
	/**
	 * Stores whatever text is passed; the callbacks here pass DateUtil.format of the current date,
	 * and the form is not checked.
	 */
	public static void saveLastLoginTime(Context context,String lastLoginTime){
		SharedPreferences appPrefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
		SharedPreferences.Editor edit = appPrefs.edit();
		edit.putString("APP_INDEX_LAST_LOGIN_TIME_" + CacheHelper.getCurrentUserId(), lastLoginTime); 
		edit.commit();

	}
	
	/**
	 * Returns the last EQ dimension saved, or 0 if none. CenterViewCallback saves it each time an
	 * item is made visible.
	 */
	public static int loadEqDimension(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		int data = prefs.getInt(
				"APP_INDEX_EQ_DIMENSION_" + CacheHelper.getCurrentUserId(), 0);
		return data;
	}
	
	/**
	 * Returns the saved multi dimension, or 0 when none has been stored for this user.
	 */
	public static int loadMultiDimension(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		int data = prefs.getInt(
				"APP_INDEX_MULTI_DIMENSION_" + CacheHelper.getCurrentUserId(), 0);
		return data;
	}
	
	/**
	 * Stores the dimension as an int, so it must be read back with loadMultiDimension's getInt and
	 * not as text.
	 */
	public static void saveMultiDimension(Context context,int dimension){
		   SharedPreferences appPrefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
			SharedPreferences.Editor edit = appPrefs.edit();
			edit.putInt("APP_INDEX_MULTI_DIMENSION_" + CacheHelper.getCurrentUserId(), dimension);
			edit.commit();
	}
	
	/**
	 * Receives the tag key of the EQ item just shown; for example, tag 3 stores 3.
	 */
	public static void saveEqDimension(Context context,int dimension){
		   SharedPreferences appPrefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
			SharedPreferences.Editor edit = appPrefs.edit();
			edit.putInt("APP_INDEX_EQ_DIMENSION_" + CacheHelper.getCurrentUserId(), dimension);
			edit.commit();
	}
	
	/**
	 * The value was stored with putLong, so reading this key as another type would throw
	 * ClassCastException; it returns 0 when absent.
	 */
	public static long loadEqRecommendTime(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		long recommendTime = prefs.getLong(
				"APP_INDEX_EQ_RECOMMEND_SHAREDTASKLIST_" + CacheHelper.getCurrentUserId(), 0);
		return recommendTime;
	}
	
	/**
	 * Returns the multi recommend time stored as a long, or 0 when none exists.
	 */
	public static long loadMultiRecommendTime(Context context){
		SharedPreferences prefs = context.getSharedPreferences(
				"APP_INDEX_FILE", 0);
		long recommendTime = prefs.getLong(
				"APP_INDEX_MULTI_RECOMMEND_SHAREDTASKLIST_" + CacheHelper.getCurrentUserId(), 0);
		return recommendTime;
	}
	
	/**
	 * Stores the time as a long under the EQ recommend key that loadEqRecommendTime reads.
	 */
	public static void saveEqRecommendTime(Context context,long time){
		   SharedPreferences appPrefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
			SharedPreferences.Editor edit = appPrefs.edit();
			edit.putLong("APP_INDEX_EQ_RECOMMEND_SHAREDTASKLIST_" + CacheHelper.getCurrentUserId(), time);
			edit.commit();
	}
	
	/**
	 * Stores the time as a long under the multi recommend key that loadMultiRecommendTime reads.
	 */
	public static void saveMultiRecommendTime(Context context,long time){
		   SharedPreferences appPrefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
			SharedPreferences.Editor edit = appPrefs.edit();
			edit.putLong("APP_INDEX_MULTI_RECOMMEND_SHAREDTASKLIST_" + CacheHelper.getCurrentUserId(), time);
			edit.commit();
	}
	/**
	 * Returns the stored shared task list text, or an empty string when there is none.
	 */
	public static String loadRandomSharedTaskList(Context context){
		SharedPreferences prefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
		String sharedTaskList = prefs.getString("APP_INDEX_RANDOM_SHAREDTASKLIST_" + CacheHelper.getCurrentUserId(), "");
		return sharedTaskList;
	}
	
	/**
	 * Stores the text as given, without checking it, under the current user's key.
	 */
	public static void saveRandomSharedTaskList(Context context,String sharedTaskList){
		 SharedPreferences appPrefs = context.getSharedPreferences("APP_INDEX_FILE", 0);
			SharedPreferences.Editor edit = appPrefs.edit();
			edit.putString("APP_INDEX_RANDOM_SHAREDTASKLIST_" + CacheHelper.getCurrentUserId(), sharedTaskList); 
			edit.commit();
	}
}
