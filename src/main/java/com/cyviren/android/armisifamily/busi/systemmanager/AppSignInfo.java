/*
 * Bean of seven fields: type, status, content, time, address, remark and reason. setValuesWithMV
 * fills it from a keyed map using the getMs keys. getProtoBeanDef emits the fields back in the
 * same order under the keys "ASI1" to "ASI7". Content, address, remark and reason are passed
 * through decode when read, while type, status and time are stored as given. Only the five string
 * fields have getters, so type and status leave the bean only through getProtoBeanDef.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppSignInfo extends AbstractBean {

    private int type;
    private int status;
    private String content;
    private String time;
    private String address;
    private String remark;
    private String reason;

    public AppSignInfo(JSONObject jonb) {
        super(jonb);
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() { return address;}

    public String getRemark() { return remark;}

    public String getReason() { return reason;}

    @Override
    public void setValuesWithMV(BeanMap jb, boolean proto) {
        String[] str = getMs();
        type = jb.getInt(str[0]);
        status = jb.getInt(str[1]);
        // When a key is null the field is skipped and stays null. Otherwise the map's string,
        // which may be null, is decoded.
        if (str[2] != null) content = decode(jb.getString(str[2], null));
        time = jb.getString(str[3], null);
        if (str[4] != null) address = decode(jb.getString(str[4], null));
        if (str[5] != null) remark = decode(jb.getString(str[5], null));
        if (str[6] != null) reason = decode(jb.getString(str[6], null));
    }

    @Override
    public List getProtoBeanDef() {
        List list = new WeakList(new ArrayList(7)).getList();
        String s2 = getMAlias();
        int i = 0; int j = 1;
        // j runs from 1 to 7, and field j is read from str[j - 1]. For example, j = 5 gives key
        // "ASI5", priority 5 and value address. Values are emitted as held, which means after
        // decoding.
        while(i < 7){
            SortableItem sitem = new SortableItem();
            list.add(sitem);
            sitem.priority = j;
            sitem.key = s2 + j;
            switch(j){
                case 1:
                    sitem.value = type;
                    break;
                case 2:
                    sitem.value = status;
                    break;
                case 3:
                    sitem.value = content;
                    break;
                case 4:
                    sitem.value = time;
                    break;
                case 5:
                    sitem.value = address;
                    break;
                case 6:
                    sitem.value = remark;
                    break;
                case 7:
                    sitem.value = reason;
                    break;
            }
            i++;
            j++;
        }

        return list;
    }

    @Override
    public String getMAlias() {
        return "ASI";
    }
}
