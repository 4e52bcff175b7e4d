/*
 * Lets the current user join VIP with an invite code or, for an existing VIP, shows the membership
 * expiry date and requests VIP course info. initLayout chooses between the join form and the
 * expiry panel. Only a user whose attribute equals UserAttributeAndUserViper and who has a due
 * date sees the panel, which showVipInfo fills. joinVip sends the entered code together with the
 * user's attribute and leaves the reply to VipCodeResponseCallback. Both panels come from one
 * inflated layout, and showJoinState toggles between them.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * VIP会员加入界面
 */
public class PersonVipUserActivity extends ModuleActivity {

    private View joinLayout;
    private View timesLayout;
    EditText vipCodeInput;
    private Button joinButton;

    private TextView yearText;
    private TextView monthText;
    private TextView dayText;
    private TextView nickNameText;
    private AmsUserAvatarAttribute vipAvatarView;
    private View.OnClickListener joinClickListener = new VipCodeSubmitListener(this);
    private View.OnClickListener vipAvatarClickListener = new VipUserInfoClickListener(this);

    @Override
    protected void initLayout(ViewGroup layout) {

        this.setBackButtonVisibility(true);

        LayoutInflater inflater = LayoutInflater.from(this);
        layout.addView(inflater.inflate(R.layout.person_join_vip_layout, null));

        joinLayout = findViewById(R.id.person_join_vip_Join_layout);
        timesLayout = findViewById(R.id.person_join_vip_Times_layout);

        vipCodeInput = (EditText) findViewById(R.id.person_join_vip_Join_VIPCode_input);

        joinButton = (Button) findViewById(R.id.person_join_vip_Join_VIP_button);
        joinButton.setOnClickListener(joinClickListener);


        yearText = (TextView) findViewById(R.id.person_join_vip_Times_Vip_last_time_year);
        monthText = (TextView) findViewById(R.id.person_join_vip_Times_Vip_last_time_months);
        dayText = (TextView) findViewById(R.id.person_join_vip_Times_Vip_last_time_date);

        nickNameText = (TextView) findViewById(R.id.person_join_vip_Times_Vip_NickName);
        vipAvatarView = (AmsUserAvatarAttribute) findViewById(R.id.person_join_vip_Times_Vip_Avatar);
        vipAvatarView.setOnClickListener(vipAvatarClickListener);
        final UserInfo user = CacheHelper.getCurrentUser(this);
        // A user with the VIP attribute but no due date still sees the join form.
        if (user.getUserAttribute() == UserInfo.UserAttribute.UserAttributeAndUserViper.getValue()) {
            if (user.getDueDate() == null) {
                this.showJoinState(false);
            } else {
                this.showJoinState(true);
                this.showVipInfo();
            }
        } else {
            this.showJoinState(false);
        }

        setNavigationTitle(getResources().getString(R.string.personMorebuttonname7));
    }


    /**
     * The data is "code,userAttribute"; for example, code X1 with attribute 2 gives "X1,2".
     */
    void joinVip(String vipCode) {

        MessageHeader header = new MessageHeader();
        header.setCmd("joinVipUserByInviteCode");

        UserInfo user = CacheHelper.getCurrentUser(this);
        header.setData(vipCode + "," + user.getUserAttribute());
        RequestHelper.send(this, header, new VipCodeResponseCallback(this));

    }

    /**
     * After each call exactly one of the two panels is visible.
     */
    void showJoinState(boolean isJoined) {
        if (isJoined) {
            joinLayout.setVisibility(View.GONE);
            timesLayout.setVisibility(View.VISIBLE);
        } else {
            joinLayout.setVisibility(View.VISIBLE);
            timesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the caller, whether or not a code was accepted, and finishes
        // without calling super.
        setResult(RESULT_OK);
        this.finish();
    }

    final void showVipInfo() {

        UserInfo user = CacheHelper.getCurrentUser(this);
        Date dueDate = user.getDueDate();
        if (dueDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dueDate);
            // Calendar months are zero-based, so MONTH is shifted by one: a due date in March
            // shows the year, 3, and the day of the month.
            dayText.setText("" + cal.get(Calendar.DAY_OF_MONTH));
            yearText.setText("" + cal.get(Calendar.YEAR));
            monthText.setText("" + (cal.get(Calendar.MONTH) + 1));
            cal.clear();
        }
        nickNameText.setText(user.getAddress());
        vipAvatarView.setAvatar(user.getHobby(), (int) getResources().getDimension(R.dimen.dimen_160),
                user.getLevel(), user.getUserAttribute(), AmsUserAvatarAttribute.AvatarSize.Middle);
        // One loading indicator covers both requests, and only the second, EQ, request has
        // HideLoadingCallback as its callback.
        showLoading("正在获取Vip课程，请稍候");
        MessageHeader header = new MessageHeader();
        header.setCmd("searchUserVipCourseInfo");

        header.setData(AppraisalRouter.TestType.MULTINTELLIGENCE.getValue() + ","
                + user.getPregnancyStatus() + ","
                + user.getBindAccountId());
        RequestHelper.send(this, header, new VipCourseCallback(this));

        // The same header object is reused and only its data changes, from the
        // multiple-intelligence test type to EQ. Each request's data is
        // "type,pregnancyStatus,bindAccountId".
        header.setData(AppraisalRouter.TestType.EQ.getValue() + ","
                + user.getPregnancyStatus() + ","
                + user.getBindAccountId());
        RequestHelper.send(this, header, new HideLoadingCallback(this));

    }

}
