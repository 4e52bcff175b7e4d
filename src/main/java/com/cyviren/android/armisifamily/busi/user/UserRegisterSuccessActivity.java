/*
 * Screen shown after registration that collects the pregnancy state and, when a baby has been
 * born, the baby's birthday and gender. Three radio buttons pick the state through
 * onCheckedChanged, which also updates the cached current user and shows the baby fields only for
 * the born state. The birthday field opens a date picker, and two more buttons pick the gender.
 * The custom navigation button sends an UpdateUserAttribute request for the cached user; in the
 * born state it first checks the baby inputs and saves the child through a separate request.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.IdGenerator;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserRegisterSuccessActivity extends ModuleActivity implements CompoundButton.OnCheckedChangeListener {
    RadioButton prepareRadio;
    RadioButton fetationRadio;
    RadioButton haveBabyRadio;
    RelativeLayout detailsTipLayout;
    LinearLayout babyInfoLayout;
    EditText birthdayText;
    /**
     * Set to false when the views are set up. Saving in the born state requires it to be true and
     * the birthday text to be non-empty.
     */
    boolean birthdayPicked;
    RadioButton girlRadio;
    RadioButton boyRadio;
    Date birthDate;
    ChildInfo childInfo;
    /**
     * Holds a ChildInfo.Gender value. It starts as UnKown, and saving in the born state is refused
     * until selectBoy or selectGirl changes it.
     */
    private int gender;
    private TextView bottomTipView;
    View.OnClickListener clickListener = new SuccessClickListener(this);

    /**
     * Gives the girl button its selected drawable and the boy button its normal one, then records
     * the girl gender; selectBoy mirrors this.
     */
    final void selectGirl() {
        boyRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__nanhaiputong, 0, 0);
        girlRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__nvhaixuanze, 0, 0);
        boyRadio.refreshDrawableState();
        girlRadio.refreshDrawableState();
        this.gender = ChildInfo.Gender.Girl.getValue();
    }

    final void selectBoy() {
        boyRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__nanhaixuanze, 0, 0);
        girlRadio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__nvhaiputong, 0, 0);
        boyRadio.refreshDrawableState();
        girlRadio.refreshDrawableState();
        this.gender = ChildInfo.Gender.Boy.getValue();
    }

    @Override
    protected void initThisActivity() {
        prepareRadio = (RadioButton) this.findViewById(R.id.userregister_improve_radiobtn_Prepare);
        fetationRadio = (RadioButton) this.findViewById(R.id.userregister_improve_radiobtn_Fetation);
        haveBabyRadio = (RadioButton) this.findViewById(R.id.userregister_improve_radiobtn_HaveBaby);
        this.bottomTipView = (TextView) this.findViewById(R.id.user_register_success_bottom_layout_tip);
        this.birthdayPicked = false;

        detailsTipLayout = (RelativeLayout) this.findViewById(R.id.user_details_tip_relativeLayout);
        babyInfoLayout = (LinearLayout) this.findViewById(R.id.userinfo_baby_info_detailsLayout);
        prepareRadio.setOnCheckedChangeListener(this);
        fetationRadio.setOnCheckedChangeListener(this);
        haveBabyRadio.setOnCheckedChangeListener(this);

        girlRadio = (RadioButton) this.findViewById(R.id.imgvgirl);
        boyRadio = (RadioButton) this.findViewById(R.id.imgvboy);
        birthdayText = (EditText) this.findViewById(R.id.user_child_birthday);
        // TYPE_NULL keeps the soft keyboard from editing the birthday. The value comes from the
        // date picker, reached through both the focus and click listeners, which share one
        // DateSetListener.
        birthdayText.setInputType(InputType.TYPE_NULL);
        DateSetListener dateListener = new DateSetListener(this);
        birthdayText.setOnFocusChangeListener(new DateFocusListener(this, dateListener));

        birthdayText.setOnClickListener(new DateClickListener(this, dateListener));

        SuccessTabClickListener tabListener = new SuccessTabClickListener(this);
        this.boyRadio.setOnClickListener(tabListener);
        this.girlRadio.setOnClickListener(tabListener);


        // The text is cleared and the gender reset before the click below, so the born-state
        // handler starts from an empty birthday.
        this.birthdayText.setText("");
        this.gender = ChildInfo.Gender.UnKown.getValue();
        // performClick checks the born-state radio and fires onCheckedChanged, which uses the
        // layouts and tip view looked up above. Born is therefore the initial state, with the baby
        // fields visible.
        this.haveBabyRadio.performClick();
    }

    final void showDatePicker(DatePickerDialog.OnDateSetListener dateSetListener) {
        int yearValue;
        int monthValue;
        int dayValue;
        String userBirthday = this.birthdayText.getText().toString();
        String[] userBirthdayValues;
        // Empty text opens the picker on today's date; Calendar fields 1, 2 and 5 are YEAR, MONTH
        // and DAY_OF_MONTH.
        if (userBirthday.length() == 0) {
            Calendar calendar = Calendar.getInstance();
            yearValue = calendar.get(1);
            monthValue = calendar.get(2);
            dayValue = calendar.get(5);
        } else {
            // birthday text is formatted as yyyy-MM-dd
            userBirthdayValues = birthdayText.getText().toString().split("-");
            yearValue = Integer.parseInt(userBirthdayValues[0]);
            // DatePickerDialog months are zero-based, so text yyyy-07-15 opens the picker at month
            // 6, day 15.
            monthValue = Integer.parseInt(userBirthdayValues[1]) - 1;
            dayValue = Integer.parseInt(userBirthdayValues[2]);
        }

        new DatePickerDialog(this, dateSetListener, yearValue, monthValue, dayValue).show();
    }

    @Override
    protected void onNavigationRightCustomItemClicked(View view) {
        UserInfo user = CacheHelper.getCurrentUser(this);
        MessageHeader header = new MessageHeader();
        header.setOpr(2);
        header.setCmd("UpdateUserAttribute");
        // pc names every mapped user field. The data below is taken from the same user after the
        // two setters, so the age slot carries the pregnancy state and the register time is null.
        String pc = user.getAllMappingNames();

        header.setPc(pc);
        user.setAge(this.getPregnancyState());
        user.setRegisterTime((Date) null);

        String data = user.getAllValues();
        header.setData(data);
        // The baby inputs are checked only in the born state. A missing birthday or gender shows a
        // toast and returns before anything is sent.
        if (user.getAge() == UserInfo.PregnancyStatus.BORNED.getValue()) {
            if (birthdayPicked && !birthdayText.getText().toString().equals("")) {
                if (gender == ChildInfo.Gender.UnKown.getValue()) {
                    ToastUtil.showToast(this, "没有选择性别！", 2);
                    return;
                }

                // The child request is created here, before the attribute update below is sent,
                // with the user id passed as the child's timestamp.
                this.saveChild(this, user.getUserId());
            } else {
                ToastUtil.showToast(this, "没有选择宝宝生日！", 2);
                return;
            }
        }

        super.showLoading("正在提交数据!");
        RequestHelper.send(this, header, new RegisterResultCallback(this));
    }

    @Override
    protected void initLayout(ViewGroup contentArea) {
        super.setBackButtonVisibility(false);
        super.setCustomButtonVisibility(true);
        super.setNavigationRightItemTitle(this.getString(R.string.improveRegisterUserSave));
        super.setMenuButtonVisibility(false);
        super.setNavigationTitle(this.getString(R.string.registerSuccess));
        super.setSearchButtonVisibility(false);
        View childView = LayoutInflater.from(this).inflate(R.layout.user_register_success_info, null);
        // initThisActivity runs after the inflated view is added, because its findViewById calls
        // search the activity's view tree.
        contentArea.addView(childView, new LinearLayout.LayoutParams(this.width, height));
        this.initThisActivity();
    }

    /**
     * The empty body means the system back key does not finish this screen; initLayout also hides
     * the back button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking is ignored. Each newly checked button first hides the tip, the baby details
        // and the bottom tip, and only the born state shows them again.
        if (isChecked) {
            detailsTipLayout.setVisibility(View.INVISIBLE);
            babyInfoLayout.setVisibility(View.INVISIBLE);
            bottomTipView.setVisibility(View.GONE);
            UserInfo user = CacheHelper.getCurrentUser(this);
            // Without a cached user, the state is written to a throwaway UserInfo, so only the
            // drawables change.
            if (user == null) {
                user = new UserInfo();
            }

            if (compoundButton.getId() == this.prepareRadio.getId()) {
                this.prepareRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_xuanzhong, 0, 0, 0);
                this.fetationRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
                this.haveBabyRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
                user.setAge(UserInfo.PregnancyStatus.PREPARED_PREGNANT.getValue());
            } else if (compoundButton.getId() == this.fetationRadio.getId()) {
                this.prepareRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
                this.fetationRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_xuanzhong, 0, 0, 0);
                this.haveBabyRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
                user.setAge(UserInfo.PregnancyStatus.PREGNANCY.getValue());
            } else if (compoundButton.getId() == this.haveBabyRadio.getId()) {
                bottomTipView.setVisibility(View.VISIBLE);
                detailsTipLayout.setVisibility(View.VISIBLE);
                babyInfoLayout.setVisibility(View.VISIBLE);
                this.prepareRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
                this.fetationRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
                this.haveBabyRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_xuanzhong, 0, 0, 0);
                user.setAge(UserInfo.PregnancyStatus.BORNED.getValue());
                // The birthday text is parsed into the user's register time and copied into
                // birthDate. Because setup clears the text first, the first call parses an empty
                // string.
                user.setRegisterTime(DateUtil.parseDate(this.birthdayText.getText().toString()));
                this.birthDate = user.getRegisterTime();
            }

        }
    }

    private int getPregnancyState() {
        // Fetation wins over born. With neither checked, including when no button is checked, the
        // result is PREPARED_PREGNANT.
        return this.fetationRadio.isChecked() ? UserInfo.PregnancyStatus.PREGNANCY.getValue() : (this.haveBabyRadio.isChecked() ? UserInfo.PregnancyStatus.BORNED.getValue() : UserInfo.PregnancyStatus.PREPARED_PREGNANT.getValue());
    }

    public String getBirthdayText() {
        return this.birthdayText.getText().toString();
    }

    /**
     * Sends the child record with the current gender and birthday, then mirrors the change in the
     * cached user's bound account list. The timestamp parameter receives the user id from the save
     * handler.
     */
    public void saveChild(Context context, long timestamp) {
        ProfileMessageHandler messageHandler = new ProfileMessageHandler(this, context);
        this.childInfo = new ChildInfo();
        this.childInfo.setGender(this.gender);
        // A time of 00:00:01 is appended so that parseDate gets a full date-time string, e.g.
        // yyyy-07-15 00:00:01.
        this.childInfo.setBirthday(DateUtil.parseDate(this.getBirthdayText() + " 00:00:01"));
        this.childInfo.setTimestamp(timestamp);
        MessageHeader header = new MessageHeader();
        // The command depends on the new ChildInfo's id: AddAppChild when it is 0,
        // UpdateAppChildAttribute otherwise.
        String operationCode = this.childInfo.getChildId() == 0L ? "AddAppChild" : "UpdateAppChildAttribute";
        header.setCmd(operationCode);
        header.setPc(this.childInfo.getFieldKeys());
        header.setData(this.childInfo.toRecordString());
        RequestData requestData = new RequestData(header);
        requestData.setHandler(messageHandler);
        RequestFactory.createRequest(requestData);
        // keep the cached child list of the current user in step with the request just sent
        boolean addChild = header.getCmd().equals("AddAppChild");
        List childList = (CacheHelper.getCurrentUser(this)).getBoundAccounts();
        if (childList != null) {
            if (addChild) {
                // A new child gets an id from IdGenerator and the app session before it is
                // appended to the list.
                long contactId = IdGenerator.generateId(AppSessionHolder.getSession());
                this.childInfo.setChildId(contactId);
                childList.add(this.childInfo);
            } else {
                int childCount = childList.size();

                // For an update, every cached child with the same id takes the new birthday,
                // nickname and gender.
                for (int i = 0; i < childCount; ++i) {
                    ChildInfo child = (ChildInfo) childList.get(i);
                    if (child.getChildId() == this.childInfo.getChildId()) {
                        child.setBirthday(this.childInfo.getBirthday());
                        child.setNickName(this.childInfo.getNickName());
                        child.setGender(this.childInfo.getGender());
                    }
                }
            }
        } else {
            // With no list yet, a new one holding just this child is set on the cached user. In
            // this branch the child keeps the id it was created with, and no id is generated.
            childList = new ArrayList();
            ((List) childList).add(this.childInfo);
            (CacheHelper.getCurrentUser(this)).setBoundAccounts((List) childList);
        }

    }
}
