/*
 * Message bean with 17 fields numbered 1 to 17 from messageId to priority. It moves through four
 * forms: a keyed map read by setValuesWithMV, JSON keys "PMSG1" to "PMSG17" read by
 * parseJSonObjecttoThis, an ordered item list from getProtoBeanDef, and a comma record from
 * toRecordString. getFieldNames lists the keys in that same order. Every form must keep this
 * numbering, or fields land in the wrong slots.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LeaveMessage extends AbstractBean {
	private long messageId;
	private long fromId;
	private String text;
	private long toId;
	private String mediaUrl;
	private Date createTime;
	private Boolean isRead;
	private String title;
	/**消息分类*/
	private int category;
	private String tag;
	private int count;
	private String extra;
	private String thumbUrl;
	private String remark;
	private int messageType;
	private String note;
	private int priority;
	private int status;

	/**
	 * The codes 0, 1 and 2 correspond to the int messageType. The field stores the raw int, so
	 * other values are kept as they come.
	 */
	public enum MessageType {
		LeaveMessageTypeTxt(0),
		LeaveMessageTypeImage(1),
		LeaveMessageTypeVoice(2);

		private int value = 0;

		private MessageType(int i) {
			this.value = i;
		}

		public int getValue() {
			return value;
		}
	}

	/**	PMSG1	*/
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**	PMSG2	*/
	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	/**	PMSG3	*/
	public void setText(String text) {
		this.text = text;
	}

	/**	PMSG4	*/
	public long getToId() {
		return toId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

	/**	消息附加数据*/
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**	缩略图*/
	public String getThumbUrl() {
		return thumbUrl;
	}

	/**	PMSG6	*/
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**	PMSG7	*/
	public void setRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**	消息分类*/
	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	/**	PMSG10	*/
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**	PMSG11	*/
	public int getCount() {
		return count;
	}

	/**	备注*/
	public String getRemark() {
		return remark;
	}

	/**	备注*/
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**	消息类型*/
	public int getMessageType() {
		return messageType;
	}

	/**	状态*/
	public int getStatus() {
		return status;
	}

	/**	消息类型*/
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	@Override
	public void setValuesWithMV(BeanMap jb, boolean proto) {
		// str[k] holds the key for field k + 1, in the same numbering as getProtoBeanDef.
		String[] str = getMs();
		this.messageId = jb.getLong(str[0]);
		this.fromId = jb.getLong(str[1]);
		String text = jb.getString(str[2], null);
		// When proto is true, text and mediaUrl are kept as stored. Otherwise they are decoded. No
		// other string is decoded here.
		this.text = !proto ? decode(text) : text;
		this.toId = jb.getLong(str[3]);
		String url = jb.getString(str[4], null);
		this.mediaUrl = !proto ? decode(url) : url;
		// createTime accepts a Date directly or a String parsed by DateUtil. Anything else,
		// including a missing value, becomes the 1900-01-01 00:00:00 default.
		Object uncert = jb.get(str[5]);
		if (uncert instanceof Date) {
			this.createTime = (Date) uncert;
		} else {
			if (uncert instanceof String) {
				this.createTime = DateUtil.parse(jb.getString(str[5], "1900-01-01 00:00:00"));
			} else {
				this.createTime = DateUtil.parse("1900-01-01 00:00:00");
			}
		}
		this.isRead = jb.getBoolean(str[6]);
		// Missing string fields here default to "" rather than null.
		this.title = jb.getString(str[7], "");
		this.category = jb.getInt(str[8]);
		this.tag = jb.getString(str[9], "");
		this.count = jb.getInt(str[10]);
		this.extra = jb.getString(str[11], "");
		this.thumbUrl = jb.getString(str[12], "");
		this.remark = jb.getString(str[13], "");
		this.messageType = jb.getInt(str[14]);
		this.note = jb.getString(str[15], "");
		this.priority = jb.getInt(str[16]);
	}

	@Override
	public List getProtoBeanDef() {
		List list = new WeakList(new ArrayList(17)).getList();
		String s2 = getMAlias();
		int i = 0; int j = 1;
		// j = i + 1 gives priority and key. For example, j = 6 gives "PMSG6" with createTime.
		// Because the alias is "PMSG", these keys match getMappingName.
		while(i < 17){
			SortableItem sitem = new SortableItem();
			list.add(sitem);
			sitem.priority = j;
			sitem.key = s2 + j;
			switch(j){
			case 1:
				sitem.value = messageId;
				break;
			case 2:
				sitem.value = fromId;
				break;
			case 3:
				sitem.value = text;
				break;
			case 4:
				sitem.value = toId;
				break;
			case 5:
				sitem.value = mediaUrl;
				break;
			case 6:
				sitem.value = createTime;
				break;
			case 7:
				sitem.value = isRead;
				break;
			case 8:
				sitem.value = title;
				break;
			case 9:
				sitem.value = category;
				break;
			case 10:
				sitem.value = tag;
				break;
			case 11:
				sitem.value = count;
				break;
			case 12:
				sitem.value = extra;
				break;
			case 13:
				sitem.value = thumbUrl;
				break;
			case 14:
				sitem.value = remark;
				break;
			case 15:
				sitem.value = messageType;
				break;
			case 16:
				sitem.value = note;
				break;
			case 17:
				sitem.value = priority;
				break;
			}
			i++;
			j++;
		}

		return list;
	}

	@Override
	public String getMAlias() {
		return "PMSG";
	}

	@Override
	public String getMappingName(int num) {
		return "PMSG" + num;
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject jOb) {
		// The opt* calls give 0, "" or false for missing keys. text, mediaUrl, title, extra and
		// thumbUrl are decoded, while tag, remark and note are taken raw.
		this.messageId = jOb.optLong("PMSG1");
		this.fromId = jOb.optLong("PMSG2");
		this.text =AbstractBean.decode(jOb.optString("PMSG3"));
		this.toId = jOb.optLong("PMSG4");
		this.mediaUrl =AbstractBean.decode(jOb.optString("PMSG5"));

		this.createTime =  DateUtil.parse(jOb.optString("PMSG6"));
		this.isRead =  jOb.optBoolean("PMSG7");
		this.title =  AbstractBean.decode(jOb.optString("PMSG8"));
		this.category =  jOb.optInt("PMSG9");
		this.tag =  jOb.optString("PMSG10");
		this.count =  jOb.optInt("PMSG11");
		this.extra =  AbstractBean.decode(jOb.optString("PMSG12"));
		this.thumbUrl =  AbstractBean.decode(jOb.optString("PMSG13"));
		this.remark = jOb.optString("PMSG14");
		this.messageType = jOb.optInt("PMSG15");
		this.note = jOb.optString("PMSG16");
		this.priority = jOb.optInt("PMSG17");
	}

	public String getFieldNames(){
		StringBuilder sb = new StringBuilder();
		// Builds "PMSG1,PMSG2,...,PMSG17". The substring drops the trailing comma.
		for(int i = 1; i <= 17; i++){
			sb.append(this.getMappingName(i).concat(","));
		}
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Writes the 17 values in field order, separated by commas. For example, messageId 5 and
	 * fromId 9 start the record "5,9,". The fields that parseJSonObjecttoThis decodes are encoded
	 * here, and a null encoded value is written as empty. isRead is written as 1 or 0, and the
	 * date is formatted by DateUtil.
	 */
	public String toRecordString() {
		StringBuilder sb =new StringBuilder();
		sb.append(this.messageId).append(",");
		sb.append(this.fromId).append(",");
		String ttext = AbstractBean.encode(text);
		sb.append(ttext==null? "":ttext).append(",");
		sb.append(this.toId).append(",");
		String tmediaUrl = AbstractBean.encode(mediaUrl);
		sb.append(tmediaUrl==null? "":tmediaUrl).append(",");
		sb.append(DateUtil.format(createTime)).append(",");
		sb.append(this.isRead ? 1 : 0).append(",");
		String ttitle = AbstractBean.encode(title);
		sb.append(ttitle==null? "":ttitle).append(",");
		sb.append(category).append(",");
		sb.append(tag==null? "":tag).append(",");
		sb.append(count).append(",");
		String textra = AbstractBean.encode(extra);
		sb.append(textra==null? "":textra).append(",");
		String tthumbUrl = AbstractBean.encode(thumbUrl);
		sb.append(tthumbUrl==null? "":tthumbUrl).append(",");
		// remark, tag and note are written unencoded, which matches the raw read in
		// parseJSonObjecttoThis.
		String tremark = remark;
		sb.append(tremark == null? "":tremark).append(",");
		sb.append(messageType).append(",");
		String tnote = note;
		sb.append(tnote==null? "":tnote).append(",");
		sb.append(priority);
		return sb.toString();
	}
}
