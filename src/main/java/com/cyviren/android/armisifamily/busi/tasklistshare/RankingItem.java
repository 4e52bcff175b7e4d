/*
 * Holds one ranking row (id, name, rank, level, remark, status and count) and maps it to and from
 * AbstractBean's keyed form. getProtoBeanDef lists the seven fields in a fixed order under keys
 * made of the alias "RV" plus a 1-based index. setValuesWithMV reads the same seven fields by
 * index 0..6 of the key array from getMs(). Instances are built straight from a JSONObject through
 * the AbstractBean constructor.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;

public class RankingItem extends AbstractBean
{

    public RankingItem(JSONObject jsonobject)
    {
        super(jsonobject);
    }

    public String getRemark()
    {
        return remark;
    }

    public int getStatus()
    {
        return status;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getRank()
    {
        return rank;
    }

    public String getMAlias()
    {
        return "RV";
    }

    public List getProtoBeanDef()
    {
        List list = (new AbstractBean.WeakList(new ArrayList(7))).getList();
        String s = getMAlias();
        // Builds seven SortableItems with priorities 1..7 and keys "RV1".."RV7". For example, the
        // third item has priority 3, key "RV3" and holds rank, so reordering the switch changes
        // which key each field is stored under.
        for(int i = 0; i < 7; i++)
        {
            SortableItem sortableitem = new SortableItem();
            list.add(sortableitem);
            int j = i + 1;
            sortableitem.priority = j;
            sortableitem.key = (new StringBuilder(String.valueOf(s))).append(j).toString();
            switch(j)
            {
            case 1:
                sortableitem.value = Long.valueOf(id);
                break;

            case 2:
                sortableitem.value = name;
                break;

            case 3:
                sortableitem.value = Integer.valueOf(rank);
                break;

            case 4:
                sortableitem.value = Integer.valueOf(level);
                break;

            case 5:
                sortableitem.value = remark;
                break;

            case 6:
                sortableitem.value = Integer.valueOf(status);
                break;

            case 7:
                sortableitem.value = Integer.valueOf(count);
                break;

            default:
                break;
            }
        }

        return list;
    }

    public String[] usingEscape()
    {
        // Returns a single key, "RV1", which getProtoBeanDef pairs with id.
        return (new String[] {
            (new StringBuilder(String.valueOf(getMAlias()))).append(1).toString()
        });
    }

    public int getCount()
    {
        return count;
    }

    public void setValuesWithMV(AbstractBean.BeanMap beanmap, boolean flag)
    {
        String as[] = getMs();
        id = beanmap.getLong(as[0]);
        // name is read with a null default while remark uses an empty-string default.
        String s = beanmap.getString(as[1], null);
        String s1;
        // With flag false the stored name is passed through decode; with flag true it is used as
        // read.
        if(!flag)
            s1 = decode(s);
        else
            s1 = s;
        name = s1;
        rank = beanmap.getInt(as[2]);
        level = beanmap.getInt(as[3]);
        remark = beanmap.getString(as[4], "");
        status = beanmap.getInt(as[5]);
        count = beanmap.getInt(as[6]);
    }

    private long id;
    private String name;
    private int rank;
    private int level;
    private String remark;
    private int status;
    private int count;
}
