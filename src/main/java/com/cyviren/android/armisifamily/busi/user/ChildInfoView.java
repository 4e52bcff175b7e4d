/*
 * Binds one child entry's views (birthday, name, gender buttons, delete icon) and tracks the
 * edited values for that child. setChild loads a child and locks its gender and birthday when it
 * already has an id, and the listeners made in initViews call back into selectBoy, selectGirl and
 * deleteChild. saveChild sends an add or update request only when something changed, then mirrors
 * the edit into the cached current user's children list. deleteChild removes the child from that
 * list and sends a delete request.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.Clearable;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝信息视图辅助类
 */
public class ChildInfoView implements Clearable {

    /**
     * initViews runs right away, so rootView must already contain every id it looks up, or the
     * next call on a missing view throws.
     */
    public ChildInfoView(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件及监听
     */
    private void initViews() {
        birthdayEdit = (EditText) rootView
                .findViewById(R.id.user_child_birthday);
        // Removing the key listener stops typing into the birthday field, so the date picker
        // dialog is the way to fill it.
        birthdayEdit.setKeyListener(null);
        nameEdit = (EditText) rootView.findViewById(R.id.user_child_name);
        OnDateSetListener dateSetListener = new ChildBirthdaySetListener(this);
        birthdayEdit.setOnClickListener(new BirthdayClickListener(this,
                dateSetListener));
        deleteButton = (ImageView) rootView
                .findViewById(R.id.userinfo_baby_imgView_del);
        deleteButton.setOnClickListener(new DeleteChildClickListener(this));
        girlRadio = (RadioButton) rootView.findViewById(R.id.imgvgirl);
        boyRadio = (RadioButton) rootView.findViewById(R.id.imgvboy);
        OnClickListener genderListener = new GenderSelectListener(this);
        // One listener serves both buttons and tells them apart by comparing the clicked view with
        // girlRadio.
        boyRadio.setOnClickListener(genderListener);
        girlRadio.setOnClickListener(genderListener);
    }

    /**
     * 返回输入框内的生日字符串
     * 
     * @return 生日字符串，如2012-5-1
     */
    public String getBirthday() {
        return birthdayEdit.getText().toString();
    }

    /**
     * 返回输入的宝宝名字
     * 
     * @return 宝宝名字字符串
     */
    public String getName() {
        return nameEdit.getText().toString();
    }

    /**
     * 清除引用，执行释放工作
     */
    @Override
    public void clear() {
        deleteButton = null;
        rootView = null;
    }

    /**
     * 设置根可见性，GONE可以折叠，显示可使用VISIBLE
     */
    public void setRootVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    /**
     * 返回根可见性
     * 
     * @return 返回可见性
     */
    public int getRootVisibility() {
        return rootView.getVisibility();
    }

    /**
     * 设置删除按钮可见性
     */
    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    /**
     * 设置当前编辑的宝宝信息
     */
    public void setChild(ChildInfo child) {
        this.child = child;
        // The birthday is shown as yyyy-MM-dd, the form that isUnchanged and saveChild compare
        // against and that saveChild parses back.
        birthdayEdit.setText(DateUtil.format(child.getBirthday(), "yyyy-MM-dd"));
        nameEdit.setText(child.getNickName());
        // Any gender value other than Boy's selects girl, and that call also sets the gender
        // field.
        if (ChildInfo.Gender.Boy.getValue() == child.getGender()) {
            selectBoy();
        } else {
            selectGirl();
        }
        // A nonzero id marks a saved child, for which saveChild sends an update. So gender and
        // birthday are locked while the name stays editable.
        if (child.getChildId() != 0) {
            boyRadio.setClickable(false);
            girlRadio.setClickable(false);
            birthdayEdit.setClickable(false);
            birthdayEdit.clearFocus();
            birthdayEdit.setEnabled(false);
        }
    }

    /**
     * 选中女孩子
     */
    final void selectGirl() {
        // The drawables only show the choice; the gender field set below is what isUnchanged and
        // saveChild read.
        boyRadio.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.dl__nanhaiputong, 0, 0);
        girlRadio.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.dl__nvhaixuanze, 0, 0);
        gender = ChildInfo.Gender.Girl.getValue();
    }

    /**
     * 选中男孩子
     */
    final void selectBoy() {
        boyRadio.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.dl__nanhaixuanze, 0, 0);
        girlRadio.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.dl__nvhaiputong, 0, 0);
        gender = ChildInfo.Gender.Boy.getValue();
    }

    /**
     * 删除宝宝
     */
    final void deleteChild() {
        // The view is hidden for every child, but only a child with a nonzero id is removed from
        // the cache and from the server.
        rootView.setVisibility(View.GONE);
        if (child != null && child.getChildId() != 0) {
            // 修改缓存
            UserInfo user = CacheHelper.getCurrentUser(context);
            List<ChildInfo> children = user.getBoundAccounts();
            if (children != null) {
                // Walks backwards so that removing an entry does not shift the next index to
                // check; every entry with the matching id is removed.
                for (int i = children.size() - 1; i >= 0; i--) {
                    if (children.get(i).getChildId() == child.getChildId()) {
                        children.remove(i);
                    }
                }
            }
            // 发送删除请求
            MessageHeader header = new MessageHeader();
            header.setOpr(1);
            header.setCmd("DeleteAppChild");
            header.setPc("ACHL1");
            // The id is sent as its decimal string, so id 42 becomes "42". No handler is set, so
            // the reply is not processed here.
            header.setData("" + child.getChildId());
            RequestData data = new RequestData(header);
            RequestFactory.createRequest(data);
        }
    }

    /**
     * 未做修改
     */
    public boolean isUnchanged() {
        // With no child set, nothing counts as edited, so a blank entry reports unchanged even if
        // its fields were typed into.
        if (child == null) {
            return true;
        }
        // All three must match: the gender field, the birthday text against the stored date in
        // yyyy-MM-dd, and the name text against the stored nickname.
        boolean bothEqual = child.getGender() == gender
                && getBirthday().equals(
                        DateUtil.format(child.getBirthday(), "yyyy-MM-dd"))
                && child.getNickName().equals(getName());
        return bothEqual;
    }

    /**
     * 输入格式是否正确
     * 
     * @return 是否输填入完整 生日、姓名
     */
    public boolean validateInput() {
        String birthday = getBirthday();
        if (birthday == null || birthday.equals("")) {
            ToastUtil.showToast(rootView.getContext(), "生日没有输入或格式不正确",
                    2);
            return false;
        }

        String name = getName();
        if (name == null || name.equals("")) {
            ToastUtil.showToast(rootView.getContext(), "宝宝名字没有输入",
                    2);
            return false;
        }

        return true;
    }

    /**
     * 保存数据
     */
    public void saveChild(Context context, long userId) {
        SaveChildCallback handlerCallback = new SaveChildCallback(this, context,
                context);
        // Without a child, a fresh ChildInfo is created. An existing child whose values all match
        // the view returns early, sending no request and leaving the cache as it is.
        if (child == null) {
            child = new ChildInfo();
        } else {
            boolean bothEqual = child.getGender() == gender
                    && getBirthday().equals(
                            DateUtil.format(child.getBirthday(), "yyyy-MM-dd"))
                    && child.getNickName().equals(getName());
            if (bothEqual) {
                return;
            }
        }
        child.setGender(gender);
        // The time is pinned to 00:00:01, so 2012-05-01 becomes "2012-05-01 00:00:01" before
        // parsing.
        child.setBirthday(DateUtil.parse(getBirthday() + " 00:00:01"));
        child.setNickName(getName());
        child.setTimestamp(userId);
        MessageHeader header = new MessageHeader();
        // Id 0 picks AddAppChild and any other id picks UpdateAppChildAttribute. The record string
        // is built now, before a new child gets its local id.
        header.setCmd(child.getChildId() == 0 ? "AddAppChild"
                : "UpdateAppChildAttribute");
        header.setPc(child.getFieldKeys());
        header.setData(child.toRecordString());
        RequestData requestData = new RequestData(header);
        requestData.setHandler(handlerCallback);
        // The request is created before the cache is touched, so the cached list reflects the edit
        // whatever the server later answers.
        RequestFactory.createRequest(requestData);
        // 更新内存中bean
        boolean value = header.getCmd().equals("AddAppChild");
        UserInfo user = CacheHelper.getCurrentUser(this.context);
        List<ChildInfo> children = user.getBoundAccounts();
        if (children != null) {
            if (value) {
                // A new child gets an id generated from the session and is appended, so a later
                // save of it takes the update path.
                long id = IdGenerator.generateId(AppSessionHolder.getSession());
                child.setChildId(id);
                children.add(child);
            } else {
                // For an update, each cached entry with the same id gets birthday, name and gender
                // copied from the edited child.
                int size = children.size();
                ChildInfo c = null;
                for (int i = 0; i < size; i++) {
                    c = children.get(i);
                    if (c.getChildId() == child.getChildId()) {
                        c.setBirthday(child.getBirthday());
                        c.setNickName(child.getNickName());
                        c.setGender(child.getGender());
                    }
                }
            }
        } else {
            // 初始化宝宝列表
            children = new ArrayList<ChildInfo>();
            // With no cached list, a new list holding just this child is installed, and a new
            // child gets a generated id as on the other path.
            if (value) {
                child.setChildId(IdGenerator.generateId(AppSessionHolder.getSession()));
            }
            children.add(child);
            CacheHelper.getCurrentUser(this.context).setBoundAccounts(children);
        }
    }

    EditText birthdayEdit;

    /**
     * Package-private because GenderSelectListener compares the clicked view against it.
     */
    RadioButton girlRadio;

    private View rootView;
    private EditText nameEdit;
    private RadioButton boyRadio;
    private ImageView deleteButton;
    private ChildInfo child;
    /**
     * Holds the ChildInfo.Gender value of the current selection; it stays at the int default until
     * selectBoy or selectGirl runs.
     */
    private int gender;
    private Context context;
}
