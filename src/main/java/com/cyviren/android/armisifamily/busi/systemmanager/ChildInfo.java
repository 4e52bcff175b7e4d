/*
 * Child profile parsed from JSON keys "ACHL<n>" and written back as a comma-separated record.
 * parseJSonObjecttoThis fills the fields and decodes the text ones. getFieldKeys and
 * toRecordString build parallel lists in which the nickname entry appears only when the nickname
 * is non-empty. Both lists therefore have the same length for the same object, so each key lines
 * up with its value. Gender holds the codes 0, 1 and -1 that the int gender field uses.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import com.cyviren.android.armisifamily.request.JsonParsable;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class ChildInfo implements JsonParsable, Serializable {
	private long childId;
	private String nickName;
	private Date birthday;
	private long timestamp;
	private int mark;
	private String address;
	private int status;
	public enum Gender
    {
        Boy(0),
        Girl(1),
        UnKown(-1); //未知性别

        private int value;
        Gender(int value)
        {
            this.value=value;
        }

        public int getValue()
        {
            return value;
        }
    };


	/**
	 * 性别  0：男  1：女
	 */
	private int gender;
	/**
	 * 头像地址
	 */
	private String photoUrl;
	
	@Override
	public void clear() {

	}

	@Override
	public void parseJSonObjecttoThis(JSONObject jOb) {
		// A null object leaves every field unchanged.
		if(jOb == null) return;
		this.childId = jOb.optLong(getMappingName(1));
		// optString returns "" for a missing key, so the nickname is never null after parsing.
		this.nickName = jOb.optString(getMappingName(2));
		this.nickName = AbstractBean.decode(nickName);
		photoUrl = jOb.optString(getMappingName(3));
		if(photoUrl!=null){
			photoUrl = AbstractBean.decode(photoUrl);
		}
		// The birthday text goes to DateUtil.parse. A missing key passes "".
		String date = jOb.optString(getMappingName(4));
		this.birthday =  DateUtil.parse(date);
		this.gender =  jOb.optInt(getMappingName(5));
		this.address = jOb.optString(getMappingName(12));
		this.address = AbstractBean.decode(this.address);
		this.status = jOb.optInt(getMappingName(13));
	}

	public String getAddress() {
		return address;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * For example, 4 gives "ACHL4".
	 */
	public String getMappingName(int num) {
		return ("ACHL" + num);
	}

	public long getChildId() {
		return childId;
	}

	public void setChildId(long childId) {
		this.childId = childId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 根据服务器格式，需要获取的属性
	 */
	public String getFieldKeys() {
		// A child with a nickname gives "ACHL1,ACHL2,ACHL4,ACHL5,ACHL10,ACHL11". With a null or
		// empty nickname, "ACHL2," is left out.
		StringBuilder sb = new StringBuilder();
		sb.append(getMappingName(1)).append(",");
		if (nickName != null && !nickName.equals("")) {
			sb.append(getMappingName(2)).append(",");
		}
		sb.append(getMappingName(4)).append(",").append(getMappingName(5)).append(",").append(getMappingName(10)).append(",").append(getMappingName(11));
		return sb.toString();
	}

	/**
	 * Values follow the getFieldKeys order. For example, id 7, empty nickname, gender 1 and
	 * timestamp 0 give "7,<birthday>,1,0,<mark>", where the birthday is formatted by DateUtil and
	 * the nickname, when present, is encoded.
	 */
	public String toRecordString() {
		StringBuilder sb =new StringBuilder();
		sb.append(this.childId).append(",");
		if (nickName != null && !nickName.equals("")) {
			sb.append(nickName == null ? null : AbstractBean.encode(nickName)).append(",");
		}
		sb.append(DateUtil.format(birthday)).append(",").append(getGender())
				.append(",").append(getTimestamp()).append(",").append(this.mark);
		return sb.toString();
	}
}
