/*
 * Holds one user's profile and converts it between three forms: a JSON object, a BeanMap node, and
 * the list of numbered SortableItems that getProtoBeanDef builds. Each field has a slot number
 * from 1 to 41, and getProtoBeanDef keys slot n as the alias "USR" followed by n. No form stores
 * slot 35. parseJSonObjecttoThis, setValuesWithMV and getProtoBeanDef must agree on each field's
 * number, so a new field needs the same slot in all three. Nested enums turn stored integers into
 * SNS platforms, pregnancy states and user attributes.
 */
package com.cyviren.android.armisifamily.busi.user;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

public class UserInfo extends AbstractBean {

	/**
	 * BoundAccountsCallback matches these against JSON keys: QZONE is 1 and SINA_WEIBO is 2, which
	 * is not their declaration order, so compare with getValue and not ordinal().
	 */
	public enum SnsPlatform {
		SELF(0), SINA_WEIBO(2), QZONE(1);

		private int value;

		SnsPlatform(int i) {
			this.value = i;
		}

		public int getValue() {
			return value;
		}
	}

	public enum PregnancyStatus {
		PREPARED_PREGNANT(0), // 备孕中
	    PREGNANCY(1), // 怀孕中
	    BORNED(2); // 宝宝出生
		
		private int value;
		
		PregnancyStatus(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}

		/**
		 * 状态 
		 * 
		 * @param pregnancyStatus
		 *            怀孕状态
		 * @param birthday
		 *            出生日期
		 */
		public static String describeStatus(int pregnancyStatus,
				Date birthday) {
			String result;
			if (pregnancyStatus == UserInfo.PregnancyStatus.PREPARED_PREGNANT.getValue()) {
				result = "备孕中";
			} else if (pregnancyStatus == UserInfo.PregnancyStatus.PREGNANCY.getValue()) {
				result = "怀孕中";
			} else {
				// Reached for 2 (BORNED) and for any other number, such as 7, so the formatted
				// birthday is shown instead of a state label.
				result = ResourceUtil.formatDate(birthday);
			}
			return result;
		}
	}
	/**
	 * 用户属性
	 */
	public enum UserAttribute {
		UserAttributeNormal(0), UserAttributeExpertPrivte(1), UserAttributeExpertOrganization(
				2), UserAttributeStarFAndM(3), UserAttributeAndUserViper(
				4);

		private int value;

		UserAttribute(int i) {
			this.value = i;
		}

		public int getValue() {
			return value;
		}
		
		/**
		 * Numbers outside 0 to 4, such as 5 or -1, fall back to UserAttributeNormal instead of
		 * failing.
		 */
		public static final UserAttribute fromValue(int flag) {
			UserAttribute us;
			switch (flag) {
			case 0:
				us = UserAttribute.UserAttributeNormal;
				break;
			case 1:
				us = UserAttribute.UserAttributeExpertPrivte;
				break;
			case 2:
				us = UserAttribute.UserAttributeExpertOrganization;
				break;
			case 3:
				us = UserAttribute.UserAttributeStarFAndM;
				break;
			case 4:
				us = UserAttribute.UserAttributeAndUserViper;
				break;
			default:
				us = UserAttribute.UserAttributeNormal;
				break;
			}

			return us;

		}
	};

	/**
	 * Turns an account type into a toUserTag tag; for example, EMAIL gives "USR4". All three
	 * constants have a case, so the empty starting value is never returned. A null argument throws
	 * at the switch.
	 */
	public static String accountTypeToTag(AccountType at) {
		String ret = "";

		switch (at) {
		case THIRDACCOUNT:
			ret = UserInfo.toUserTag(2);
			break;
		case EMAIL:
			ret = UserInfo.toUserTag(4);
			break;
		case PHONENUM:
			ret = UserInfo.toUserTag(5);
			break;
		}

		return ret;

	}

	// 账号类型
	public enum AccountType {
		THIRDACCOUNT, EMAIL, PHONENUM
	};

	/**
	 * <pre>用户昵称</pre>
	 */
	private String nickname;


	/**
	 * <pre>用户头像地址</pre>
	 */
	private String avatarUrl;

	/**
	 * <pre>签名</pre>
	 */
	private String signature;

	/**
	 * <pre>封面地址</pre>
	 */
	private String coverUrl;

	/**
	 * <pre>积分</pre>
	 */
	public long points;

	/**
	 * <pre>真实姓名	</pre>
	 */
	private String realName;

	

	/**
	 * <pre>家庭住址	</pre>
	 */
	private String address;

	/**
	 * <pre>爱好</pre>
	 */
	private String hobby;

	/**
	 * <pre>年龄</pre>
	 */
	private int age;

	/**
	 * <pre>职业</pre>
	 */
	private String occupation;

	/**
	 * <pre>毕业院校</pre>
	 */
	private String school;

	/**
	 * <pre>身高</pre>
	 */
	private int height;

	/**
	 * <pre>体重</pre>
	 */
	private int weight;

	/**
	 * <pre>出生日期	1900-01-01</pre>
	 */
	private Date birthday;

	/**
	 * <pre>所在地	</pre>
	 */
	private String location;

	/**
	 * <pre>从事工作</pre>
	 */
	private String industry;

	/**
	 * <pre>收藏数</pre>
	 */
	private int favoriteCount;

	/**
	 * <pre>好友数</pre>
	 */
	private int fansCount;

	/**
	 * <pre>关注数</pre>
	 */
	private int followCount;

	/**
	 * <pre>达人等级</pre>
	 */
	private float rating;

	/**
	 * <pre>℃量值</pre>
	 */
	private float scoreValue;

	/**
	 * <pre>简介</pre>
	 */
	private String bio;

	/**
	 * <pre>创建时间</pre>
	 */
	private Date createTime;

	/**
	 * <pre>等级</pre>
	 */
	private int level;

	/**
	 * <pre>经验值</pre>
	 */
	private int experience;

	/**
	 * <pre>省</pre>
	 */
	private String provinceCode;

	/**
	 * <pre>市</pre>
	 */
	private String cityCode;

	/**
	 * <pre>国家 县</pre>
	 */
	private String countryCode;

	/**
	 * <pre>兴趣</pre>
	 */
	private String interests;

	/**
	 * <pre>用户属性 0普通用户 1私人专家 2机构专家 3人气明星 4VIP用户</pre>
	 */
	private int attributeType;

	/**
	 * <pre>婚姻状况</pre>
	 */
	private int marriageStatus;

	/**
	 * <pre>生育孩子数量</pre>
	 */
	private int childrenCount;

	/**
	 * <pre>备注</pre>
	 */
	private String remark;

	/**
	 * Slot 38; both readers pass it through StringUtils.decode.
	 */
	private String bindAccountId;

	/**
	 * Must hold ChildInfo objects, because setBoundAccounts and getDefaultAccountName cast the
	 * first element. It has no slot, so none of the three forms stores it.
	 */
	private List boundAccounts;

	/**
	 * <pre>用户属性 0普通用户 1私人专家 2机构专家 3人气明星 4VIP用户</pre>
	 */
	private int userAttribute;

	/**
	 * <pre>注册时间</pre>
	 */
	private Date registerTime;
	
	/**
	 * @return the dueDate
	 */
	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * @param dueDate the dueDate to set
	 */
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * Slot 41; both readers change it only when the incoming text is non-empty, so a missing value
	 * keeps the earlier date.
	 */
	private Date dueDate;
	
	/**
	 * 粉丝，关注
	 */
	private List followers;

	/**
	 * @return the followers
	 */
	public List getFollowers() {
		return followers;
	}

	/**
	 * @param followers the followers to set
	 */
	public void setFollowers(List followers) {
		this.followers = followers;
	}

	/**
	 * <pre>用户Id</pre>
	 */
	private long userId;
	
	/**
	 * 怀孕状态
	 * 0 备孕中  1 怀孕中
	 */
	private int pregnancyStatus;
	
	
	
	/**
	 * @return the pregnancyStatus
	 */
	public int getPregnancyStatus() {
		return pregnancyStatus;
	}

	/**
	 * @param pregnancyStatus the pregnancyStatus to set
	 */
	public void setPregnancyStatus(int pregnancyStatus) {
		this.pregnancyStatus = pregnancyStatus;
	}

	public UserInfo() {

	}

	public UserInfo(JSONObject json) {
		super(json);
	}

	/**
	 * Joins the mapping names of slots 1 to 34 with commas, in the same range and order as
	 * getAllValues. Slots 36 to 41 are left out.
	 */
	public String getAllMappingNames() {
		StringBuilder names = new StringBuilder();

		for (int i = 1; i < 35; i++) {
			names.append(getMappingName(i));
			names.append(",");
		}

		// The loop runs 34 times and each pass ends with a comma, so removing the last character
		// drops only that trailing comma.
		String ret = names.substring(0, names.length() - 1);

		return ret;
	}

	/**
	 * Builds the key numbers 1 to 34 and has getVs join their values with commas, which lines up
	 * with getAllMappingNames. If the result starts with a separator, that one comma is removed.
	 */
	public String getAllValues() {
		int[] keys = new int[34];
		int len = keys.length;
		for (int i = 1; i <= len; i++) {
			keys[i - 1] = i;
		}
		String values = getVs(",", true, keys);

		if (values.startsWith(",")) {
			values = values.substring(1);
		}

		return values;
	}

	@Override
	public List getProtoBeanDef() {
		// Capacity 41 matches the loop below: one SortableItem per slot from 1 to 41, added to the
		// list before its fields are filled.
		AbstractBean.WeakList list = new WeakList(new ArrayList(41));
		List l = list.getList();

		String mAlias = getMAlias();
		SortableItem si;

		// j is the slot number, always i + 1. Slot 35 has no case, so its item gets a priority and
		// key here but no value.
		for (int i = 0, j = 1; i < 41; i++, j++) {

			si = new SortableItem();
			l.add(si);
			si.priority = j;
			si.key = mAlias + j;

			switch (j) {
			case 1:
				si.value = userId;
				break;
			case 2:
				si.value = nickname;
				break;
			case 3:
				si.value = avatarUrl;
				break;
			case 4:
				si.value = signature;
				break;
			case 5:
				si.value = coverUrl;
				break;
			case 6:
				si.value = points;
				break;
			case 7:
				si.value = realName;
				break;
			case 8:
				si.value = address;
				break;
			case 9:
				si.value = hobby;
				break;
			case 10:
				si.value = age;
				break;
			case 11:
				si.value = occupation;
				break;
			case 12:
				si.value = school;
				break;
			case 13:
				si.value = height;
				break;
			case 14:
				si.value = weight;
				break;
			case 15:
				si.value = birthday;
				break;
			case 16:
				si.value = location;
				break;
			case 17:
				si.value = industry;
				break;
			case 18:
				si.value = favoriteCount;
				break;
			case 19:
				si.value = fansCount;
				break;
			case 20:
				si.value = followCount;
				break;
			case 21:
				si.value = rating;
				break;
			case 22:
				si.value = scoreValue;
				break;
			case 23:
				si.value = bio;
				break;
			case 24:
				si.value = createTime;
				break;
			case 25:
				si.value = level;
				break;
			case 26:
				si.value = experience;
				break;
			case 27:
				si.value = provinceCode;
				break;
			case 28:
				si.value = cityCode;
				break;
			case 29:
				si.value = countryCode;
				break;
			case 30:
				si.value = interests;
				break;
			case 31:
				si.value = attributeType;
				break;
			case 32:
				si.value = marriageStatus;
				break;
			case 33:
				si.value = childrenCount;
				break;
			case 34:
				si.value = remark;
				break;
			case 36:
				si.value = userAttribute;
				break;
			case 37:
				si.value = registerTime;
				break;
			case 38:
				si.value = bindAccountId;
				break;
			case 39:
				si.value = pregnancyStatus;
				break;
			case 40:
				si.value = defaultAccountName;
				break;
			case 41:
				si.value = dueDate;
				break;
			}

		}

		return l;

	}

	@Override
	public String[] usingEscape() {
		// Lists the keys of slots 7, 8, 11, 12, 16, 17, 23, 27 and 30. These are the text fields
		// that parseJSonObjecttoThis decodes, apart from bindAccountId and defaultAccountName.
		String mAlias = getMAlias();

		String[] escares = new String[] { mAlias + 7, mAlias + 8, mAlias + 11,
				mAlias + 12, mAlias + 16, mAlias + 17, mAlias + 23,
				mAlias + 27, mAlias + 30, };

		return escares;
	}

	/**
	 * The ms index for each field is its slot number minus one: ms[0] is userId (slot 1) and
	 * ms[35] is userAttribute (slot 36). fromDb decides whether most free-text fields are decoded.
	 */
	@Override
	public void setValuesWithMV(BeanMap node, boolean fromDb) {

		// 原值设置
		String[] ms = getMs();

		userId = node.getLong(ms[0]);
		nickname = node.getString(ms[1], "");
		avatarUrl = node.getString(ms[2], "");
		signature = node.getString(ms[3], "");
		coverUrl = node.getString(ms[4], "");
		points = node.getLong(ms[5]);
		realName = node.getString(ms[6], null);
		// A value with fromDb true is kept as stored; any other value goes through decode. The
		// same rule covers address, occupation, school, location, industry, bio and interests.
		realName = fromDb ? realName : decode(realName);
		address = node.getString(ms[7], null);
		address = fromDb ? address : decode(address);

		hobby = node.getString(ms[8], "");
		age = node.getInt(ms[9]);
		occupation = node.getString(ms[10], null);
		occupation = fromDb ? occupation : decode(occupation);
		school = node.getString(ms[11], null);
		school = fromDb ? school : decode(school);
		height = node.getInt(ms[12]);
		weight = node.getInt(ms[13]);
		// A Date is used as it is, and a String is parsed, with an empty string replaced by
		// 1900-01-01 00:00:00. A missing value or any other type falls back to that same date.
		Object o = node.get(ms[14]);
		if (o instanceof Date) {
			birthday = (Date) o;
		} else if (o instanceof String) {

			if (o == null || "".equals(o)) {
				o = "1900-01-01 00:00:00";
			}
			birthday = DateUtil.parseDate(o.toString());
		} else {
			birthday = DateUtil.parseDate("1900-01-01 00:00:00");
		}
		location = node.getString(ms[15], null);
		location = fromDb ? location : decode(location);
		industry = node.getString(ms[16], null);
		industry = fromDb ? industry : decode(industry);
		favoriteCount = node.getInt(ms[17]);
		fansCount = node.getInt(ms[18]);
		followCount = node.getInt(ms[19]);
		rating = node.getFloat(ms[20]);
		scoreValue = node.getFloat(ms[21]);
		bio = node.getString(ms[22], null);
		bio = fromDb ? bio : decode(bio);

		String tmp = ms[23];
		o = node.get(tmp);
		if (o instanceof Date) {
			createTime = (Date) o;
		} else if (o instanceof String) {
			// createTime follows birthday's Date, String or fallback pattern, but without the
			// explicit empty-string check.
			createTime = DateUtil.parseDate(node.getString(tmp,
					"1900-01-01 00:00:00"));
		} else {
			createTime = DateUtil.parseDate("1900-01-01 00:00:00");
		}

		level = node.getInt(ms[24]);
		experience = node.getInt(ms[25]);
		provinceCode = node.getString(ms[26], "");
		cityCode = node.getString(ms[27], "");
		countryCode = node.getString(ms[28], "");
		interests = node.getString(ms[29], null);
		interests = fromDb ? interests : decode(interests);
		attributeType = node.getInt(ms[30]);
		marriageStatus = node.getInt(ms[31]);
		childrenCount = node.getInt(ms[32]);
		remark = node.getString(ms[33], "");

		// ms[34], which is slot 35, is skipped, in step with getProtoBeanDef.
		userAttribute = node.getInt(ms[35]);

		registerTime = DateUtil.parseDate(node.getString(ms[36], null));

		// Unlike the fields above, bindAccountId and defaultAccountName go through
		// StringUtils.decode even when fromDb is true.
		bindAccountId = StringUtils.decode(node.getString(ms[37], null));
		pregnancyStatus = node.getInt(ms[38]);
		defaultAccountName = StringUtils.decode(node.getString(ms[39], null));
		
		String d_Value = node.getString(ms[40], null);
		
		// dueDate is assigned only for non-empty text, so a missing value keeps whatever date the
		// object already held.
		if (d_Value != null && !d_Value.equals("")) {
				dueDate  = DateUtil.parseDate(d_Value);
		}

	}

	/**
	 * Runs the base parser first, then reads each slot through getMappingName(n) with the org.json
	 * opt getters. A missing key gives 0 or an empty string, and for optDouble without a fallback
	 * it gives NaN, so none of these reads throws.
	 */
	@Override
	public void parseJSonObjecttoThis(JSONObject json) {

		super.parseJSonObjecttoThis(json);

		userId = json.optLong(getMappingName(1));
		nickname = json.optString(getMappingName(2));
		avatarUrl = json.optString(getMappingName(3));
		signature = json.optString(getMappingName(4));
		coverUrl = json.optString(getMappingName(5));
		points = json.optLong(getMappingName(6));
		realName = StringUtils.decode(json.optString(getMappingName(7)));
		address = StringUtils.decode(json.optString(getMappingName(8)));
		hobby = json.optString(getMappingName(9));
		age = json.optInt(getMappingName(10));
		occupation = StringUtils.decode(json.optString(getMappingName(11)));
		school = StringUtils.decode(json.optString(getMappingName(12)));
		height = json.optInt(getMappingName(13));
		weight = json.optInt(getMappingName(14));
		// If parsing the birthday throws, the field falls back to 1900-01-01 00:00:00.
		try {
			birthday = DateUtil.parseDate(json.optString(getMappingName(15)));
		} catch (Exception e) {
			birthday = DateUtil.parseDate("1900-01-01 00:00:00");
		}

		location = StringUtils.decode(json.optString(getMappingName(16)));
		industry = StringUtils.decode(json.optString(getMappingName(17)));
		favoriteCount = json.optInt(getMappingName(18));
		fansCount = json.optInt(getMappingName(19));
		followCount = json.optInt(getMappingName(20));
		// Read as a double, so a fractional rating such as 4.5 is kept. A missing rating becomes 0.
		rating = (float) json.optDouble(getMappingName(21), 0);
		// With no fallback argument, a missing scoreValue becomes NaN, while a missing rating
		// becomes 0.
		scoreValue = (float) json.optDouble(getMappingName(22));
		bio = StringUtils.decode(json.optString(getMappingName(23)));

		// One try covers four fields. If any statement throws, only createTime is reset to the
		// fallback, and the fields after the failing statement keep their earlier values.
		try {
			createTime = DateUtil.parseDate(json.optString(getMappingName(24)));

			registerTime = DateUtil
					.parseDate(json.optString(getMappingName(37)));

			bindAccountId = StringUtils.decode(json
					.optString(getMappingName(38)));
			
			defaultAccountName = StringUtils.decode(json
					.optString(getMappingName(40)));

		} catch (Exception e) {
			createTime = DateUtil.parseDate("1900-01-01 00:00:00");
		}

		level = json.optInt(getMappingName(25));
		experience = json.optInt(getMappingName(26));
		// provinceCode is decoded here, but cityCode and countryCode are stored as received.
		provinceCode = StringUtils.decode(json
				.optString(getMappingName(27)));
		cityCode = json.optString(getMappingName(28));
		countryCode = json.optString(getMappingName(29));
		interests = StringUtils.decode(json.optString(getMappingName(30)));
		attributeType = json.optInt(getMappingName(31));
		marriageStatus = json.optInt(getMappingName(32));
		childrenCount = json.optInt(getMappingName(33));
		remark = json.optString(getMappingName(34));

		// Slot 35 is skipped here as well.
		userAttribute = json.optInt(getMappingName(36));
		
		pregnancyStatus = json.optInt(getMappingName(39));
		
		//预产期
		String d_Value = json.optString(getMappingName(41), null);
		// Empty or missing due-date text leaves the field unchanged, the same as in
		// setValuesWithMV.
		if (d_Value != null && !d_Value.equals("")) {
				dueDate  = DateUtil.parseDate(d_Value);
		}
	}

	/**
	 * Gives the same string as toUserTag(3) and formatUserTag(3); both of those just append their
	 * number to "USR".
	 */
	public static String getSelfTag() {
		return "USR3";
	}

	public static String formatUserTag(int ek) {
		String ret = "USR" + ek;

		return ret;
	}

	@Override
	public String getMAlias() {
		return "USR";
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public String getRealName() {
		return realName;
	}

	/**
	 * Never returns null: an address that is unset or cleared reads as an empty string.
	 */
	public String getAddress() {
		return address == null ? "" : address;
	}


	public void setAddress(String address) {
		this.address = address;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getSchool() {
		return school;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * Returns 未知 for a null or empty location. Otherwise it returns the text after the first
	 * full-width comma, as long as that comma is not the first character; for example, "A，B" gives
	 * "B". A location with no such comma, or one starting with it, is returned whole.
	 */
	public String getCity() {
		String ret;
		if (location == null || location.equals(""))
			ret = "未知";
		else {
			int pos = location.indexOf("，");
			if (pos > 0)
				ret = location.substring(pos + 1);
			else
				ret = location;
		}
		return ret;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExperience() {
		return experience;
	}

	public int getChildrenCount() {
		return childrenCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getUserAttribute() {
		return userAttribute;
	}

	public void setUserAttribute(int userAttribute) {
		this.userAttribute = userAttribute;
	}

	public List getBoundAccounts() {
		return boundAccounts;
	}

	/**
	 * Also copies the first account's nickname into defaultAccountName, but only when it isn't
	 * null. A null or empty list leaves the earlier name in place.
	 */
	public void setBoundAccounts(List boundAccounts) {
		this.boundAccounts = boundAccounts;
		if (this.boundAccounts != null && this.boundAccounts.size() >= 1) {
			String nickName = ((ChildInfo) this.boundAccounts.get(0)).getNickName();
			if (nickName != null) {
				defaultAccountName = nickName;
			}
		}
	}

	/**
	 * Returns the stored name if there is one; otherwise it fills the name from the first bound
	 * account's nickname and caches it. It returns null when there is neither a stored name nor a
	 * bound account.
	 */
	public String getDefaultAccountName() {
		String accountName = null;
		if (defaultAccountName != null) {
			accountName = defaultAccountName;
		} else {
			if (boundAccounts != null && boundAccounts.size() >= 1) {
				defaultAccountName = ((ChildInfo)boundAccounts.get(0)).getNickName();
				accountName = defaultAccountName;
			}
		}
		
		return accountName;
	}
	/**
	 * Slot 40; filled from storage, from JSON, or from the first bound account's nickname.
	 */
	private String defaultAccountName;

	public String getBindAccountId() {
		return bindAccountId;
	}

	public void setBindAccountId(String bindAccountId) {
		this.bindAccountId = bindAccountId;
	}

	public Date getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public static final String toUserTag(int i) {
		return "USR" + i;
	}

	/**
	 * Resets only the text and date references listed here. Numeric fields, registerTime, dueDate,
	 * bindAccountId, defaultAccountName and followers keep their values. The bound list is emptied
	 * before the reference is dropped, so any other holder of that same list also sees it empty.
	 */
	@Override
	public void clear() {
		super.clear();

		nickname = null;

		interests = null;
		industry = null;
		bio = null;
		countryCode = null;
		hobby = null;
		remark = null;
		birthday = null;
		createTime = null;
		signature = null;
		coverUrl = null;
		school = null;
		location = null;
		provinceCode = null;
		occupation = null;
		realName = null;
		avatarUrl = null;
		address = null;
		cityCode = null;
		if (boundAccounts != null) {
			boundAccounts.clear();
			boundAccounts = null;
		}
	}
}
