/*
 * Forum bean filled only from a server map. setValuesWithMV reads six values by position from the
 * getMs keys, and getProtoBeanDef lists the same six fields in the same order.
 */
package com.cyviren.android.armisifamily.busi.topic;

import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;

/**
 * Forum (topic type) bean whose JSON keys are "TPT" plus a field number (TPT1 to TPT6).
 */
public class Forum extends AbstractBean {
	private long id;
	private String name;
	private String image;
	private int topicCount;
	private boolean anonymous;
	private boolean full;

	public Forum() {
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject json) {
		// JSON goes through getMVWithJson into setValuesWithMV with isRemote false, which this
		// class ignores.
		setValuesWithMV(getMVWithJson(json), false);
	}

	public long getId() { return id; }
	public String getName() { return name; }
	public String getImage() { return image; }
	public int getTopicCount() { return topicCount; }
	public boolean isAnonymous() { return anonymous; }
	public boolean isFull() { return full; }

	@Override
	public String getMappingName(int i) {
		// Index 3 maps to "TPT3".
		return getMAlias() + i;
	}

	@Override
	public String getMAlias() {
		return "TPT";
	}

	@Override
	public List getProtoBeanDef() {
		return protoBeanDef(id, name, image, topicCount, anonymous, full);
	}

	@Override
	public void setValuesWithMV(BeanMap mv, boolean isRemote) {
		// Positions 0 to 5 follow getProtoBeanDef's order, so a field added or moved must change
		// in both places.
		String[] k = getMs();
		id = mv.getLong(k[0]);
		name = mv.getString(k[1], null);
		image = mv.getString(k[2], null);
		topicCount = mv.getInt(k[3]);
		anonymous = mv.getBoolean(k[4]);
		full = mv.getBoolean(k[5]);
	}
}
