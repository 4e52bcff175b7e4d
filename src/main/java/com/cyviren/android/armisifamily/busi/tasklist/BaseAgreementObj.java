package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * AbstractBean for beans that read themselves in parseJSonObjecttoThis and write their keyed
 * values through getMappingMap. Those that keep a proto definition override the three methods
 * below.
 */
public abstract class BaseAgreementObj extends AbstractBean {

    private static final long serialVersionUID = 0;

    public BaseAgreementObj() {
        super();
    }

    public BaseAgreementObj(JSONObject object) {
        super(object);
    }

    public BaseAgreementObj(AbstractBean.BeanMap map, boolean needSorted) {
        super(map, needSorted);
    }

    public abstract Map getMappingMap();

    @Override
    public List<SortableItem> getProtoBeanDef() {
        return new ArrayList<SortableItem>();
    }

    @Override
    public void setValuesWithMV(AbstractBean.BeanMap map, boolean needSorted) {
    }

    @Override
    public String getMAlias() {
        return "";
    }
}
