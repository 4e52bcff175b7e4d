/*
 * Holds one cache row in memory, the key, the deserialized value and its dates and tags, as
 * CacheDao writes and reads it. The value has to be Serializable because CacheDao stores it as a
 * serialized blob.
 */
package com.cyviren.android.armisifamily.cache;

import java.io.Serializable;
import java.util.Date;

/**
 * 缓存项，key/value
 */
public class CacheItem {
	/**
	 * key
	 */
	private String key;

	/**
	 * value
	 */
	private Serializable value;
	
	/**
	 * 过期
	 */
	private Date expireDate;
	
	/**
	 * 版本
	 */
	private int version;
	
	/**
	 * updateTime
	 */
	private Date updateTime;
	/**
	 * 分类标签
	 */
	private String dataTag;
	
	/**
	 * 排序字段
	 */
	private Date orderDate;
	
	/**
	 * 额外信息
	 */
	private String extraInfo;

	/**
	 * 缓存分类名
	 */
	private String cacheName;
	
	/**
	 * 是否启用
	 */
	private boolean enabled;
	
	/**
	 * Set by CacheDao.queryByKey to show whether a row was found and read fully; a fresh item
	 * holds false.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Serializable getValue() {
		return value;
	}

	public void setValue(Serializable value) {
		this.value = value;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * updateTime sets the row order in CacheDao.listByCacheName.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getDataTag() {
		return dataTag;
	}

	public void setDataTag(String dataTag) {
		this.dataTag = dataTag;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getCacheName() {
		return cacheName;
	}

	/**
	 * cacheName is written to the table on insert but not filled back when rows are read, so
	 * queried items carry a null cacheName.
	 */
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
}
