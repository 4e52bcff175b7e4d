/*
 * Bean for a third-party user record holding id, name, age, e-mail, mobile and birthday, exchanged
 * through the AbstractBean mapping. getProtoBeanDef turns the fields into keyed items, and
 * setValuesWithMV fills them back from a received map. Keys are the alias A3rd plus a number, and
 * usingEscape marks the e-mail and mobile keys.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThirdPartyUserBean extends AbstractBean {
    private long userId;
    private String name;
    private int age;
    private String email;
    private String mobile;
    private Date birthday;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Override
    public String[] usingEscape() {
        String alias = this.getMAlias();
        // These are keys A3rd5 and A3rd6, which getProtoBeanDef gives to priorities 4 and 5, the
        // e-mail and mobile fields.
        return new String[]{alias + "5", alias + "6"};
    }

    @Override
    public void setValuesWithMV(AbstractBean.BeanMap map, boolean notTransmitted) {
        // Index i of getMs is read into the i-th field, in the order id, name, age, e-mail,
        // mobile, birthday.
        String[] ms = this.getMs();
        this.userId = map.getLong(ms[0]);
        this.name = map.getString(ms[1], "");
        this.age = map.getInt(ms[2]);
        // email and mobile are stored encoded unless the values were not transmitted
        String e = map.getString(ms[3], (String) null);
        this.email = notTransmitted ? e : decode(e);
        String m = map.getString(ms[4], (String) null);
        this.mobile = notTransmitted ? m : decode(m);
        // A Date is used as it is and a string is parsed. Anything else, including a missing
        // entry, falls back to the same fixed default date used for the string case.
        String b = ms[5];
        Object bpro = map.get(b);
        if (bpro instanceof Date) {
            this.birthday = (Date) bpro;
        } else if (bpro instanceof String) {
            this.birthday = DateUtil.parseDate(map.getString(b, "1900-01-01 00:00:00"));
        } else {
            this.birthday = DateUtil.parseDate("1900-01-01 00:00:00");
        }

    }

    @Override
    public List getProtoBeanDef() {
        int pSize = 6;
        ArrayList temp = new ArrayList(pSize);
        AbstractBean.WeakList wl = new AbstractBean.WeakList(temp);
        List l = wl.getList();
        String alias = this.getMAlias();
        int priority = 1;

        for (int i = 0; i < pSize; ++i) {
            SortableItem item = new SortableItem();
            l.add(item);
            item.priority = priority;
            // Each key is the alias plus priority + 1, so priority 1 (userId) gets A3rd2 and
            // priority 6 (birthday) gets A3rd7.
            item.key = alias + (priority + 1);
            // Priority runs from 1 to 6 alongside i, so the default branch is never taken.
            switch (priority) {
                case 1:
                    item.value = this.userId;
                    break;
                case 2:
                    item.value = this.name;
                    break;
                case 3:
                    item.value = this.age;
                    break;
                case 4:
                    item.value = this.email;
                    break;
                case 5:
                    item.value = this.mobile;
                    break;
                case 6:
                    item.value = this.birthday;
                    break;
                default:
                    break;
            }

            ++priority;
        }

        return l;
    }

    @Override
    public String getMAlias() {
        return "A3rd";
    }
}
