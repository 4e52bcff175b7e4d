/*
 * Carries one emoji's key, timestamp, display name, sort order and three path strings as plain
 * mutable properties. Each has one getter and one setter that pass the value straight through with
 * no checks.
 */
package com.cyviren.android.armisifamily.emoji;

public class EmojiInfo
{
  private String key;
  /**
   * Kept as a long; like sortOrder it reads as 0 until set, while any string field left unset
   * reads as null.
   */
  private long timestamp;
  private String name;
  private int sortOrder;
  private String localPath;
  private String fullPath;
  private String thumbnailPath;

  public String getName()
  {
    return this.name;
  }
  public void setName(String paramString) {
    this.name = paramString;
  }
  public int getSortOrder() {
    return this.sortOrder;
  }
  public void setSortOrder(int paramInt) {
    this.sortOrder = paramInt;
  }
  public String getLocalPath() {
    return this.localPath;
  }
  public void setLocalPath(String paramString) {
    this.localPath = paramString;
  }
  public String getThumbnailPath() {
    return this.thumbnailPath;
  }
  public void setThumbnailPath(String paramString) {
    this.thumbnailPath = paramString;
  }
  public void setFullPath(String paramString) {
    this.fullPath = paramString;
  }
  public String getFullPath() {
    return this.fullPath;
  }
  public String getKey() {
    return this.key;
  }
  public void setKey(String paramString) {
    this.key = paramString;
  }
  public long getTimestamp() {
    return this.timestamp;
  }
  public void setTimestamp(long paramLong) {
    this.timestamp = paramLong;
  }
}
