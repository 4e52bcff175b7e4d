/*
 * Model of a shared task list that loads either from server JSON keyed TLSL plus a field number or
 * from a BeanMap. It describes itself to the AbstractBean base as 17 ordered key/value items. The
 * JSON path reads more fields than the map and item paths, which both cover only fields 1 to 17 in
 * the same order. Text fields are decoded on load, and date parsing falls back to a default time
 * when it fails.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

/**
 * Most fields have only getters; visibility and rank also have setters, and updateFavoriteCount
 * changes favoriteCount locally.
 */
public class ShareTaskList2 extends AbstractBean {
    private long taskListId;
    private String title;
    private Date createTime;
    private Date updateTime;
	private Date lastCommentTime;
    private long userId;
    private long sequence;
    private int commentCount;
    private int viewCount;
    private int favoriteCount;
    private int downloadCount;
    private int shareCount;
    private int fileCount;
    private String category;
    private String description;
    private String remark;
	private String coverUrl;
	private int attributeType;
    private int status;
	private int sortOrder;
	private int checkStatus;
	private int rank;
	private int visibility;
	private int topFlag;
	private String imageUrl;
	private String authorName;

	public int getVisibility() {
		return visibility;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	/**
	 * Attribute categories with fixed integer codes 0 to 3; getValue returns the code.
	 */
	public enum ShareListAttributeType{
		ShareListAttributeTypeAll(0),
		ShareListAttributeTypeExport(1),
		ShareListAttributeTypeFAM(2),
		ShareListAttributeTypeOverseasExport(3),
		;

		int value ;

		ShareListAttributeType(int inValue){
			this.value = inValue;
		}

		public int getValue(){
			return value;
		}
	}
    /**
     * 默认构造函数
     */
    public ShareTaskList2() {
    }

    /**
     * 从JSON对象构造
     */
    public ShareTaskList2(JSONObject jsonObject) {
        super(jsonObject);
    }

    public long getTaskListId() {
        return taskListId;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
		return userId;
	}

	public String getDescription() {
		return description;
	}

	public String getRemark() {
		return remark;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public
    void setRank(int rank){
		this.rank = rank ;
	}

	public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getCategory() {
        return category;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getViewCount() {
        return viewCount;
    }

	public int getFavoriteCount() {
		return favoriteCount;
	}

	/**
	 * Adjusts the cached count by exactly one in either direction, with no lower bound at zero.
	 */
	public void updateFavoriteCount(boolean isAdd){
		if (isAdd){
			favoriteCount++;
		}else{
			favoriteCount--;
		}
	}

    public int getCommentCount(){
        return shareCount;
    }


	public String getCoverUrl() {
		return coverUrl;
	}

	public int getAttributeType(){
		return this.attributeType;
	}

	public int getSortOrder(){
		return this.sortOrder;
	}

	public String getAuthorName(){
		return authorName;
	}

    @Override
    public void parseJSonObjecttoThis(JSONObject object) {
        // A missing key leaves 0 for numbers and an empty string for text, since optLong, optInt
        // and optString return those defaults.
        taskListId = object.optLong(getMappingName(1));
        title = object.optString(getMappingName(2));
        // title, category, description and imageUrl go through StringUtils.decode; remark and
        // coverUrl are stored as received.
        title = StringUtils.decode(title);
        // All three dates share one try block: a throw from any of them resets createTime and
        // updateTime to now, even one that already parsed, and lastCommentTime keeps its previous
        // value.
        try {
            createTime = DateUtil.parse(object.optString(getMappingName(3)));
            updateTime = DateUtil.parse(object.optString(getMappingName(4)));
			lastCommentTime = DateUtil.parse(object.optString(getMappingName(20)));
        } catch (Exception e) {
            createTime = new Date();
            updateTime = new Date();
        }
        userId = object.optLong(getMappingName(5));
        sequence = object.optLong(getMappingName(6));
        commentCount = object.optInt(getMappingName(7));
        viewCount = object.optInt(getMappingName(8));
        favoriteCount = object.optInt(getMappingName(9));
        downloadCount = object.optInt(getMappingName(10));
        shareCount = object.optInt(getMappingName(11));
        fileCount = object.optInt(getMappingName(12));
        category = object.optString(getMappingName(13));
        category = StringUtils.decode(category);
        description = object.optString(getMappingName(14));
        description = StringUtils.decode(description);
        remark = object.optString(getMappingName(15));
        coverUrl = object.optString(getMappingName(16));
		// A missing key 17 defaults to FamilyRole.OTHER's code rather than 0.
		attributeType = object.optInt(getMappingName(17), FamilyRole.OTHER.getCode());
        status = object.optInt(getMappingName(21));
		sortOrder = object.optInt(getMappingName(19));
		checkStatus = object.optInt(getMappingName(23));
		authorName = object.optString(getMappingName(24));
		topFlag = object.optInt(getMappingName(25));
		visibility = object.optInt(getMappingName(26));
		imageUrl = object.optString(getMappingName(27));
		imageUrl = StringUtils.decode(imageUrl);
    }

    @Override
    public String getMappingName(int i) {
        return "TLSL" + i;
    }

    @Override
    public JSONObject serializationObjToJSONObject() {
        return null;
    }

	public int getCheckStatus() {
		return checkStatus;
	}

    @Override
    public String[] usingEscape() {
        String key = getMAlias();
        return new String[]{key + 2, key + 13, key + 14};
    }

    @Override
    public void setValuesWithMV(BeanMap mv, boolean isRemote) {
        String[] keys = getMs();
        taskListId = mv.getLong(keys[0]) ;
        title = mv.getString(keys[1], null) ;
        // Only local data is decoded here; remote values are kept as given.
        if (!isRemote) {
            title = decode(title);
        }
        String key2 = keys[2];
        // A date may arrive as a Date or a String; anything else, including null, becomes the
        // fixed fallback 1900-01-01 00:00:00.
        Object createTimeObject = mv.get(key2);
        if (createTimeObject instanceof Date) {
            createTime = (Date) createTimeObject ;
        } else if (createTimeObject instanceof String) {
            createTime = DateUtil.parse(mv.getString(key2, "1900-01-01 00:00:00")) ;
        } else {
            createTime = DateUtil.parse("1900-01-01 00:00:00") ;
        }
        String key3 = keys[3];
        Object updateTimeObject = mv.get(key3);
        if (updateTimeObject instanceof Date) {
            updateTime = (Date) updateTimeObject ;
        } else if (updateTimeObject instanceof String) {
            updateTime = DateUtil.parse(mv.getString(key3, "1900-01-01 00:00:00")) ;
        } else {
            updateTime = DateUtil.parse("1900-01-01 00:00:00") ;
        }
        userId = mv.getLong(keys[4]) ;
        sequence = mv.getLong(keys[5]) ;
        commentCount = mv.getInt(keys[6]);
        viewCount = mv.getInt(keys[7]);
        favoriteCount = mv.getInt(keys[8]);
        downloadCount = mv.getInt(keys[9]);
        shareCount = mv.getInt(keys[10]);
        fileCount = mv.getInt(keys[11]);
        category = mv.getString(keys[12], null);
        if (!isRemote) {
            category = decode(category);
        }
        description = mv.getString(keys[13], null);
        if (!isRemote) {
            description = decode(description);
        }
        remark = mv.getString(keys[14], null);
        coverUrl = mv.getString(keys[15], null);
        // Fields from number 18 upward, such as last comment time, status, visibility and image
        // URL, are left unchanged by this path.
        attributeType = mv.getInt(keys[16]) ;
    }

    @Override
    public List getProtoBeanDef() {
        int pCount = 17;
        List result = new WeakList(new ArrayList(pCount)).getList();
        String key = getMAlias();
        // i runs from 0 to 16 while order runs from 1 to 17, so each case from 1 to 17 is reached
        // exactly once.
        for(int i = 0, order = 1; i < pCount; i++, order++) {
            SortableItem pValue = new SortableItem();
            result.add(pValue);
            pValue.priority = order;
            pValue.key = key + order;
            switch(order) {
            case 1: {
                pValue.value = this.taskListId;
            	break;
            }
            case 2: {
                pValue.value = this.title;
                break;
            }
            case 3: {
                pValue.value = this.createTime;
                break;
            }
            case 4: {
                pValue.value = this.updateTime;
                break;
            }
            case 5: {
                pValue.value = this.userId;
                break;
            }
            case 6: {
                pValue.value = this.sequence;
                break;
            }
            case 7: {
                pValue.value = this.commentCount;
                break;
            }
            case 8: {
                pValue.value = this.viewCount;
                break;
            }
            case 9: {
                pValue.value = this.favoriteCount;
                break;
            }
            case 10: {
                pValue.value = this.downloadCount;
                break;
            }
            case 11: {
                pValue.value = this.shareCount;
                break;
            }
            case 12: {
                pValue.value = this.fileCount;
                break;
            }
            case 13: {
                pValue.value = this.category;
                break;
            }
            case 14: {
                pValue.value = this.description;
                break;
            }
            case 15: {
                pValue.value = this.remark;
                break;
            }
            case 16: {
                pValue.value = this.coverUrl;
                break;
            }
            case 17: {
                pValue.value = this.attributeType;
                break;
            }
		    default: {
			    break;
		    }
            }
        }
        return result ;
    }

    @Override
    public String getMAlias() {
        return "TLSL";
    }


}
