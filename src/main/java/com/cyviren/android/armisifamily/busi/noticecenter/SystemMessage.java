/*
 * Bean for one notice-center message, filled from a BeanMap or a JSON object. Keys are the alias
 * SMSG plus a numeric suffix, and the suffixes skip 5, 10, 13 and 15, so the key suffix and the
 * field position differ from the fifth field on. getProtoBeanDef builds the keyed value list in
 * field order. usingEscape names the two keys whose text gets decoded. state is only ever set by
 * code, and rank is read only from JSON.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SystemMessage extends AbstractBean implements Serializable {

	private long messageId;
	
	private String content;//消息提示
	
	private Date createTime;//创建时间
	
	private long senderId;//发送者ID
	
	private int count;//消息类型
	
	private long receiverId;//接受邀请的用户编号
	
	private boolean read;//已读未读？

	private long taskId;//任务编号
	
	private int type;//类型
	
	private String title;//系统通知标题
	
	private String message;//系统通知
	
	private int status;//状态
	
	private int state;//接受1;拒绝-1
	
	private int rank;
	
	@Override
	public void setValuesWithMV(BeanMap ht, boolean isNative) {
		
		// dm supplies the key names by field position, 0 for messageId through 11 for status; rank
		// and state are not read here.
		String[] dm = getMs();
		
		messageId = ht.getLong(dm[0]);
		{
			String content$ =  ht.getString(dm[1], null);
			// Decoding happens only when isNative is false. content and message are the only
			// fields handled this way, matching the keys returned by usingEscape.
			this.content = isNative ? content$ : decode(content$);
		}
		{
			// A Date is kept as is, and a String is parsed. Any other value, including null, falls
			// back to parsing the fixed default timestamp.
			Object obj = ht.get(dm[2]);
			if (obj instanceof Date) {
				this.createTime = (Date)obj;
			} else if (obj instanceof String) {
				this.createTime = DateUtil.parse(ht.getString(dm[2], "1900-01-01 00:00:00"));
			} else {
				this.createTime = DateUtil.parse("1900-01-01 00:00:00");
			}
		}
		senderId = ht.getLong(dm[3]);
		count = ht.getInt(dm[4]);
		receiverId = ht.getLong(dm[5]);
		read = ht.getBoolean(dm[6]);
		taskId = ht.getLong(dm[7]);
		type = ht.getInt(dm[8]);
		title = ht.getString(dm[9], "");
		{
			String message$ =  ht.getString(dm[10], null);
			this.message = isNative ? message$ : decode(message$);
		}
		status = ht.getInt(dm[11]);
	}

	@Override
	public String[] usingEscape() {
		
		// Returns SMSG2 and SMSG14, the keys of content and message.
		String pAlias = getMAlias();
		return new String[] { new StringBuilder().append(pAlias)
				.append(2).toString(), new StringBuilder().append(pAlias)
				.append(14).toString() };
	}

	@Override
	public List getProtoBeanDef() {
		
		// Twelve entries, one per field except state and rank, with priority running from 1 to 12
		// in field order.
		List col = new WeakList(new ArrayList(12)).getList();
		String alias = getMAlias();
		
		for (int i = 0, j = 1; i < 12; i++,j++) {
			SortableItem accessor = new SortableItem();
			col.add(accessor);
			accessor.priority = j;
			// 映射名后缀与字段序号不一致
			int suffix = j;
			
			// From j = 5 on, each case overrides the key suffix. For example, j = 9 sets suffix
			// 11, giving key SMSG11, the same key that parseJSonObjecttoThis reads type from.
			switch(j) {
			case 1:
			//编号
				accessor.value = messageId;
			break;
			 case 2:
				//消息提示
				accessor.value = content;
			break;
			 case 3:
				//创建时间
				accessor.value = createTime;
			break;
			 case 4:
				//发送者ID
				accessor.value = senderId;
			break;
			 case 5:
				 suffix = 6;
				//消息类型
				accessor.value = count;
			break;
			 case 6:
				 suffix = 7;
				//接受邀请的用户编号
				accessor.value = receiverId;
			break;
			 case 7:
				 suffix = 8;
				//已读未读？
				accessor.value = read;
			break;
			 case 8:
				 suffix = 9;
				//任务编号
				accessor.value = taskId;
			break;
			 case 9:
				 suffix = 11;
				 //类型
				accessor.value = type;
			break;
			 case 10:
				 suffix = 12;
				//系统通知标题
				accessor.value = title;
			break;
			 case 11:
				 suffix = 14;
				//系统通知
				accessor.value = message;
			break;
			 case 12:
				 suffix = 16;
				//状态
				accessor.value = status;
			break;	
			}
			
			accessor.key = new StringBuilder().append(alias)
					.append(suffix).toString();
		}
		
		return col;
	}

	@Override
	public String getMAlias() {
		
		
		return "SMSG";
	}

	public String getContent() {
		
		return this.content;
	}

	public Date getCreateTime() {
		
		return this.createTime;
	}

	public int getCount() {
		
		return this.count;
	}

	public long getReceiverId() {
		
		return this.receiverId;
	}

	public boolean isRead() {
		
		return this.read;
	}

	public void setRead(boolean read) {
		
		this.read = read;
	}

	public long getTaskId() {
		
		return this.taskId;
	}

	public int getType() {
		
		return this.type;
	}

	public String getTitle() {
		
		return this.title;
	}

	public String getMessage() {
		
		return this.message;
	}

	public int getStatus() {
		
		return this.status;
	}

	public int getState() {
		
		return this.state;
	}

	public void setState(int state) {
		
		this.state = state;
	}

	public int getRank() {
		
		return this.rank;
	}

	public String getUniqueKey() {
		
		// Joins messageId, receiverId, taskId and senderId with hyphens; for example, 42, 7, 3 and
		// 5 give "42-7-3-5". A zero messageId is first replaced by a generated id and kept, so
		// this getter changes the bean.
		if (messageId == 0) {
			messageId = IdGenerator.generateId(AppSessionHolder.getSession());
		}
		return new StringBuilder().append(messageId).append("-").append(receiverId)
		.append("-").append(taskId).append("-").append(senderId).toString();
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject json) {
		
		// The opt getters return 0 or an empty string for absent keys, so missing fields become
		// defaults instead of throwing.
		messageId = json.optLong(getMappingName(1));
		content = StringUtils.decode(json.optString(getMappingName(2)));
		createTime = DateUtil.parse(json.optString(getMappingName(3)));
		senderId = json.optLong(getMappingName(4));
		count = json.optInt(getMappingName(6));
		receiverId = json.optLong(getMappingName(7));
		// read arrives as an integer, and only 1 counts as true.
		read = json.optInt(getMappingName(8)) == 1 ? true : false;
		taskId = json.optLong(getMappingName(9));
		type = json.optInt(getMappingName(11));
		title = json.optString(getMappingName(12));
		message = StringUtils.decode(json.optString(getMappingName(14)));
		status = json.optInt(getMappingName(16));
		rank = json.optInt(getMappingName(17));
	}

	@Override
	public String getMappingName(int index) {
		
		// Uses the same SMSG prefix as getMAlias; for example, 14 gives SMSG14.
		return new StringBuilder().append("SMSG").append(index).toString();
	}

	@Override
	public JSONObject serializationObjToJSONObject() {
		return null;
	}

}
