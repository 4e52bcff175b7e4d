/*
 * Base for beans mapped to and from JSON through an ordered list of SortableItem entries that each
 * subclass builds in getProtoBeanDef; each entry holds a priority, a key and the current field
 * value. Reading goes from JSON to a BeanMap and then into fields: getMVWithJson collects the
 * value of every key, and the subclass's setValuesWithMV copies them into its fields. Writing goes
 * the other way: getMs and getVs look entries up by priority and join keys or formatted values
 * into one delimited string. Every lookup calls getProtoBeanDef again, so it reads the fields as
 * they are at the time of the call.
 */
package com.cyviren.android.armisifamily.common;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.cyviren.android.armisifamily.request.JsonParsable;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

import org.json.JSONObject;

/**
 * 对象属性抽象类，用于各对象的属性标识,所有需要进行序列化的JSON数据的类建议继承此类
 * 
 */
public abstract class AbstractBean implements JsonParsable, Serializable {

	public AbstractBean() {

	}

	/**
	 * 从json对象中读取属性值并赋给本对象
	 * 
	 * @param object
	 */
	public AbstractBean(JSONObject object) {
		// getProtoBeanDef is reached here from the superclass constructor, before any subclass
		// field initializers have run; at this point only its keys are read.
		BeanMap map = getMVWithJson(object);
		setValuesWithMV(map, false);
	}

	/**
	 * needSorted is handed unchanged to the subclass's setValuesWithMV.
	 */
	public AbstractBean(BeanMap map, boolean needSorted) {
		setValuesWithMV(map, needSorted);
	}

	public static final String TAG = "AbstractBean";

	/**
	 * 获取按优先级排序后的属性定义
	 * 
	 * @return
	 */
	public Collection defineProtoBean() {
		List<SortableItem> items = getProtoBeanDef();
		// Sorts the list that getProtoBeanDef returned in place, in SortableItem's natural order,
		// and returns that same list.
		Collections.sort(items);
		return items;
	}

	/**
	 * 从json对象中取出所需的所有key的值
	 * 
	 * @param json
	 */
	public BeanMap getMVWithJson(JSONObject json) {
		BeanMap map = null;
		// Keys come from getMs, so they are in sorted order; a null key array yields a null map
		// rather than an empty one.
		String[] mKeys = getMs();
		if (mKeys != null) {
			int length = mKeys.length;
			map = new BeanMap(length);
			for (String mKey : mKeys) {
				// opt gives null for a key missing from json and JSONObject.NULL for an explicit
				// JSON null; both are stored as they are.
				Object value = json.opt(mKey);
				map.put(mKey, value);
			}
		}
		return map;
	}

	public BeanMap getValuesWithM2V() {
		// Unlike getMs, this keeps getProtoBeanDef's own order with no sort; a duplicate key keeps
		// the later value.
		List<SortableItem> datas = getProtoBeanDef();
		BeanMap map = null;
		if (datas != null) {
			int len = datas.size();
			map = new BeanMap(len);
			for (SortableItem item : datas) {
				map.put(item.key, item.value);
			}
		}
		return map;
	}

	/**
	 * 获取需要转义的String属性名
	 * 
	 * @return null 表示全部不需要转义
	 */
	public String[] usingEscape() {
		return null;
	}

	/**
	 * 获取某一优先级的属性和属性值
	 * 
	 * @param priority
	 * @return
	 */
	public SortableItem getMV(int priority) {
		SortableItem mv = null;
		// The first entry with a matching priority wins; the result is null when none matches.
		for (SortableItem item : getProtoBeanDef()) {
			if (item.priority == priority) {
				mv = item;
				break;
			}
		}
		return mv;
	}

	/**
	 * 取得所有的m的值
	 * 
	 * @return
	 */
	public String[] getMs() {
		// Keys come out in sorted order, the same order getMVs returns the entries in.
		Collection mvs = defineProtoBean();
		String[] ms = null;
		if (mvs != null) {
			ms = new String[mvs.size()];
			Iterator iterator = mvs.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				SortableItem item = (SortableItem) iterator.next();
				ms[i] = item.key;
				i++;
			}
		}
		return ms;
	}

	public SortableItem[] getMVs() {
		Collection mvs = defineProtoBean();
		SortableItem[] maps = null;
		if (mvs != null) {
			maps = (SortableItem[]) mvs.toArray(new SortableItem[mvs.size()]);
		}
		return maps;
	}

	/**
	 * 根据优先级获取属性的名
	 * 
	 * @param priority
	 * @return
	 */
	public String getM(int priority) {
		String result = null;
		// Null when getProtoBeanDef returns null or when no entry has this priority.
		List<SortableItem> priorities = getProtoBeanDef();
		if (priorities != null) {
			result = getM(priority, priorities);
		}
		return result;
	}

	/**
	 * 根据优先级获取属性的值
	 * 
	 * @param priority
	 * @return
	 */
	public Object getV(int priority) {
		Object result = null;
		List<SortableItem> priorities = getProtoBeanDef();
		if (priorities != null) {
			result = getV(priority, priorities);
		}
		return result;
	}

	private String getM(int priority, List<SortableItem> datas) {
		String result = null;
		for (SortableItem item : datas) {
			if (item.priority == priority) {
				result = item.key;
				break;
			}
		}
		return result;
	}

	private Object getV(int priority, List<SortableItem> datas) {
		Object result = null;
		for (SortableItem item : datas) {
			if (item.priority == priority) {
				result = item.value;
				break;
			}
		}
		return result;
	}

	/**
	 * Joins the keys for the given priorities in argument order and returns null when none are
	 * given. Example with protoBeanDef numbering and separator ",": priorities 2 and 1 build
	 * "USR2,USR1,", then the last character is removed, giving "USR2,USR1". An unmatched priority
	 * adds the text "null".
	 */
	public String getMs(final String separator, final int... priority) {
		String stringRepre = null;
		if (priority != null && priority.length != 0) {
			int length = priority.length;
			List<SortableItem> datas = getProtoBeanDef();
			StringBuffer sb = new StringBuffer(length * 3);
			for (int i = 0; i < length; i++) {
				String key = getM(priority[i], datas);
				sb.append(key + separator);

			}
			sb.deleteCharAt(sb.length() - 1);
			stringRepre = sb.toString();
		}
		return stringRepre;
	}

	/**
	 * Formats each value by its type: a Date through DateUtil.format, a String whose key is listed
	 * by usingEscape through encode when needEscape is set, a Boolean as "1" or "0", null as an
	 * empty string and anything else by toString. Example with "|": values true, null and 5 give
	 * "1||5".
	 */
	public String getVs(final String separator, final boolean needEscape,
			final int... priority) {
		String stringRepre = null;
		if (priority != null && priority.length != 0) {
			int length = priority.length;
			StringBuffer sb = new StringBuffer(length * 8);
			// Null when usingEscape returns null, which turns escaping off for every key.
			Set<String> filter = convert(usingEscape());
			List<SortableItem> datas = getProtoBeanDef();
			for (int i = 0; i < length; i++) {
				String key = getM(priority[i], datas);
				Object value = getV(priority[i], datas);
				String result = null;
				if (value != null) {
					if (value instanceof Date) {
						result = DateUtil.format((Date) value);
					} else if (value instanceof String && needEscape
							&& filter != null && filter.contains(key)) {
						result = AbstractBean.encode(value.toString());
					} else if (value instanceof Boolean
							|| value.getClass() == boolean.class) {
						boolean temp = ((Boolean) value).booleanValue();
						result = temp ? "1" : "0";
					} else {
						result = value.toString();
					}
				} else {
					result = "";
				}
				sb.append(result + separator);
			}
			sb.deleteCharAt(sb.length() - 1);
			stringRepre = sb.toString();
		}
		return stringRepre;
	}

	/**
	 * Null in gives null out; duplicate names collapse into one set entry.
	 */
	private Set<String> convert(String[] usingEscape) {
		Set<String> set = null;
		if (usingEscape != null) {
			int length = usingEscape.length;
			set = new HashSet<String>(length);
			for (String string : usingEscape) {
				set.add(string);
			}
		}
		return set;
	}

	/**
	 * 依次获得列表
	 * 
	 * @return
	 */
	public abstract List<SortableItem> getProtoBeanDef();

	/**
	 * 映射json值到类里面
	 * 
	 * @param map
	 */
	public abstract void setValuesWithMV(BeanMap map, boolean needSorted);

	@Override
	public void parseJSonObjecttoThis(JSONObject jsonObject) {

	}

	/**
	 * Default key scheme: id 3 becomes "USR3"; protoBeanDef uses it for each entry.
	 */
	public String getMappingName(int id) {
		return "USR" + id;
	}

	public JSONObject serializationObjToJSONObject() {
		return null;
	}

	@Override
	public void clear() {

	}

	public abstract String getMAlias();

	/**
	 * getProtoBeanDef for beans whose fields are numbered in order: value i is keyed by
	 * getMappingName(i + 1).
	 */
	protected List<SortableItem> protoBeanDef(Object... values) {
		// The new list is wrapped in a WeakList and taken back at once; if the referent were
		// already cleared, an empty list with the same capacity is used instead.
		List<SortableItem> result = new WeakList(new ArrayList(values.length)).getList();
		// Priorities start at 1, so protoBeanDef(name, age) gives the entries (1, USR1, name) and
		// (2, USR2, age).
		for (int i = 0; i < values.length; i++) {
			SortableItem item = new SortableItem();
			item.priority = i + 1;
			item.key = getMappingName(i + 1);
			item.value = values[i];
			result.add(item);
		}
		return result;
	}

	/**
	 * encode passes null through, while decode below turns null into an empty string.
	 */
	public static String encode(String raw) {
		return raw == null ? null : StringUtils.encode(raw);
	}

	public static String decode(String zipped) {
		return zipped == null ? "" : StringUtils.decode(zipped);
	}

	private static final long serialVersionUID = 0x0l;

	/**
	 * Raw HashMap from key to JSON value, with typed getters that return 0, false or the given
	 * default when the key is missing or null instead of throwing.
	 */
	public static class BeanMap extends HashMap {

		public BeanMap() {
			super();
		}

		public BeanMap(int size) {
			super(size);
		}

		/**
		 * Only Integer values are read; a Long, a Double or a numeric String under the key yields
		 * 0.
		 */
		public int getInt(String key) {
			int result = 0;
			Object value = get(key);
			if (value != null && (value.getClass() == int.class || value instanceof Integer)) {
				result = Integer.valueOf(value.toString()).intValue();
			}
			return result;
		}

		/**
		 * A Boolean is read directly. Any other non-null value is parsed as an int from its text
		 * and counts as true when above 0, so 2 gives true and 0 gives false, while text such as
		 * "yes" makes Integer.valueOf throw NumberFormatException.
		 */
		public boolean getBoolean(String key) {
			boolean result = false;
			Object value = get(key);
			if (value != null && (value.getClass() == boolean.class || value instanceof Boolean)) {
				result = Boolean.valueOf(value.toString()).booleanValue();
			}
			else if (value != null) {
				result = Integer.valueOf(value.toString()).intValue() > 0;
			}
			return result;
		}

		/**
		 * Any Number is accepted and parsed again from its text: Integer 7 gives 7L, but a Double
		 * such as 7.0 prints as "7.0" and Long.valueOf then throws NumberFormatException.
		 */
		public long getLong(String key) {
			long result = 0;
			Object value = get(key);
			if (value != null && (value.getClass() == long.class || value instanceof Number)) {
				result = Long.valueOf(value.toString()).longValue();
			}
			return result;
		}

		/**
		 * Any Number is parsed again from its text, so Integer 3 gives 3.0f; a String value yields
		 * 0.
		 */
		public float getFloat(String key) {
			float result = 0;
			Object value = get(key);
			if (value != null && (value.getClass() == float.class || value instanceof Number)) {
				result = Float.valueOf(value.toString()).floatValue();
			}
			return result;
		}

		/**
		 * A stored JSONObject.NULL is not null, so it returns the text "null" rather than
		 * defaultValue.
		 */
		public String getString(String key, String defaultValue) {
			Object value = get(key);
			return value != null ? value.toString() : defaultValue;
		}
	}

	/**
	 * Holds a list only weakly and records its size at construction, so getList can fall back to a
	 * new empty ArrayList with that capacity once the referent has been collected.
	 */
	public static class WeakList extends WeakReference {

		private int size;

		public WeakList(List referent) {
			super(referent);
			size = referent.size();
		}

		public List getList() {
			List result = (List) get();
			if (result == null) {
				result = new ArrayList(size);
			}
			return result;
		}
	}
	
}
