/*
 * Profile completion screen shown after registration, where the user picks an avatar, a signature,
 * a location, a parenting stage and child rows, then saves. Saving starts in submitProfile:
 * without network only a toast appears; with a changed avatar the image upload is submitted first
 * with RegisterImproveCallback as listener; otherwise uploadUserAttributes runs directly.
 * uploadUserAttributes writes the form values into the cached UserInfo and sends them as an
 * UpdateUserAttribute request with saveCallback and uploadCallback. Unless the request type is
 * 1009, it then stores the user and saves each visible child row. goToCommunityList opens the
 * community list and finishes this screen.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.thirdpart.cities.CityPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料
 *
 */
public class UserRegisterImproveActivity extends ModuleActivity {

    TextView signatureText;
    TextView locationText;
    private AmsImageView avatarView;
    private ContextHandler saveCallback;
    private ContextHandler uploadCallback;
    CityPicker cityPicker;

    RadioButton preparedRadio;
    RadioButton pregnantRadio;
    RadioButton bornedRadio;

    ViewGroup babyInfoContainer;
    /**
     * Filled by initLayout with exactly six ChildInfoView rows, and null before initLayout runs.
     */
    private List babyViews = null;

    private CompoundButton.OnCheckedChangeListener statusChangeListener = new StageCheckedChangeListener(this);

    CityPicker.CityPickedCallback cityListener = new CitySelectedCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.improveRegisterUserInfo));

        this.saveCallback = new ImproveSubmitHandler(this, this);
        this.uploadCallback = new ImproveUpdateFailureHandler(this, this);

        cityPicker = new CityPicker();
        preparedRadio = (RadioButton) this.findViewById(R.id.userregister_improve_radiobtn_Prepare);
        pregnantRadio = (RadioButton) this.findViewById(R.id.userregister_improve_radiobtn_Fetation);
        bornedRadio = (RadioButton) this.findViewById(R.id.userregister_improve_radiobtn_HaveBaby);

        // All stages start unchecked, so getStatusCode falls back to PREPARED_PREGNANT until one
        // is picked.
        preparedRadio.setChecked(false);
        pregnantRadio.setChecked(false);
        bornedRadio.setChecked(false);

        this.preparedRadio.setOnCheckedChangeListener(statusChangeListener);
        this.pregnantRadio.setOnCheckedChangeListener(statusChangeListener);
        this.bornedRadio.setOnCheckedChangeListener(statusChangeListener);
        babyInfoContainer = (ViewGroup) this.findViewById(R.id.user_babyInfo_top_relativeLayout);
    }

    final void goToCommunityList() {
        Intent intent = new Intent(this, CommunityListMainActivity.class);
        startActivity(intent);
        // Finishing after starting the list keeps this form off the back stack, so back does not
        // return here.
        this.finish();
    }

    /**
     * 进行初步的布局
     */
    @Override
    protected void initLayout(ViewGroup rootView) {
        // 初始化宝宝列表
        babyViews = new ArrayList(6);

        LayoutInflater inflater = LayoutInflater.from(this);
        View improveView = inflater.inflate(R.layout.user_register_improveinfo, null);
        rootView.addView(improveView);

        setBackButtonVisibility(true);
        setCustomButtonVisibility(true);
        btnCustom.setText(R.string.improveRegisterUserSave);
        // The custom navigation button acts as the save action.
        btnCustom.setOnClickListener(new ImproveSaveClickListener(this));

        // One listener instance serves both the avatar caption and the avatar image.
        View.OnClickListener pickPictureClickListener = new ImprovePickPictureListener(this);
        TextView avatarDescription = (TextView) improveView
                .findViewById(R.id.user_register_improve_textView_userAvatar);
        avatarDescription.setOnClickListener(pickPictureClickListener);

        avatarView = (AmsImageView) improveView
                .findViewById(R.id.user_register_improve_imageView_userAvatar);
        avatarView.setOnClickListener(pickPictureClickListener);

        Button btnSign = (Button) improveView.findViewById(R.id.userregister_improve_btn_signature);
        Button btnLocation = (Button) improveView.findViewById(R.id.userregister_improve_btn_location);

        btnSign.setOnClickListener(new SignatureEditClickListener(this));
        btnLocation.setOnClickListener(new PopupShowClickListener(this));

        signatureText = (TextView) improveView.findViewById(R.id.userregister_improve_textView_signature);
        locationText = (TextView) improveView.findViewById(R.id.userregister_improve_textView_location);

        // 宝宝信息添加处View
        View ll1 = findViewById(R.id.userregister_improve_AddBaby_view1);
        // Rows are added in layout order one to six, so index 0 is the first baby row;
        // showBabyViews and uploadUserAttributes both rely on this order.
        babyViews.add(new ChildInfoView(ll1, this));

        View ll2 = findViewById(R.id.userregister_improve_AddBaby_view2);
        babyViews.add(new ChildInfoView(ll2, this));

        View ll3 = findViewById(R.id.userregister_improve_AddBaby_view3);
        babyViews.add(new ChildInfoView(ll3, this));

        View ll4 = findViewById(R.id.userregister_improve_AddBaby_view4);
        babyViews.add(new ChildInfoView(ll4, this));

        View ll5 = findViewById(R.id.userregister_improve_AddBaby_view5);
        babyViews.add(new ChildInfoView(ll5, this));

        View ll6 = findViewById(R.id.userregister_improve_AddBaby_view6);
        babyViews.add(new ChildInfoView(ll6, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled: 10001 copies the edited signature from the returned
        // extras, and 10002 clears the location text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    Bundle bundle = data.getExtras();
                    signatureText.setText(bundle.getString("userEditSignature"));
                    break;
                case 10002:
                    locationText.setText("");
                    break;
            }
        }
    }

    @Override
    protected void dealCropPicture(String imageunifiedPath, String clipImagePath) {
        // The cropped image is only shown locally here; submitProfile later decides whether to
        // upload it by comparing getOriginalUrl with the cached avatar URL.
        avatarView.loadImage(clipImagePath, imageunifiedPath, ImageSize.ImageSizeEnum.Width_180x180, 1);
    }

    final void showBabyViews(int MAX_COUNT) {
        // A non-positive argument lays out the rows, while a positive one only shows the add-baby
        // tip toast.
        if (MAX_COUNT <= 0) {
            int max = babyViews.size();
            for (int i = 0; i < max; i++) {
                // Row 0 never gets a delete control, and every later row does.
                if (i == 0) {
                    ((ChildInfoView) babyViews.get(i)).setDeleteVisibility(View.GONE);
                } else {
                    ((ChildInfoView) babyViews.get(i)).setDeleteVisibility(View.VISIBLE);
                }
                // Rows with an index up to MAX_COUNT are visible, so MAX_COUNT 0 shows row 0 only
                // and hides rows 1 to 5.
                if (i <= MAX_COUNT) {
                    ((ChildInfoView) babyViews.get(i)).setRootVisibility(View.VISIBLE);
                } else {
                    ((ChildInfoView) babyViews.get(i)).setRootVisibility(View.GONE);
                }
            }

            TextView babyTip = (TextView) findViewById(R.id.userregister_improve_AddBaby);
            // The tip's click listener receives MAX_COUNT + 1, which is 1 for MAX_COUNT 0.
            babyTip.setOnClickListener(new ImproveItemClickListener(this, MAX_COUNT + 1));

        } else {
            String tip = this.getString(R.string.userdetailInfo_baby_Add_String_tip);
            ToastUtil.makeText(this, tip, 2).show();
        }
    }

    final void submitProfile() {
        if (!RequestFactory.isNetworkAvailable(this)) {
            ToastUtil.makeText(this, "网络不给力哟！", 3).show();
        } else {

            String currentAvatarOriginalUrl = avatarView.getOriginalUrl();
            // The avatar counts as changed when the view has a non-null original URL that differs
            // from the cached user's getHobby value; a null URL counts as unchanged.
            boolean isChanged = currentAvatarOriginalUrl != null
                    && !currentAvatarOriginalUrl.equals(CacheHelper.getCurrentUser(this).getHobby());

            if (isChanged) {
                showLoading("正在上传头像文件!");
                avatarView.setListener(new RegisterImproveCallback(this));
                // The listener is set before submitRequest so the upload result reaches
                // RegisterImproveCallback.
                avatarView.submitRequest();// 请求头像上传
            } else {
                showLoading("正在提交数据!");
                uploadUserAttributes();
            }
        }
    }

    final void uploadUserAttributes() {
        UserInfo cu = CacheHelper.getCurrentUser(this);

        MessageHeader header = new MessageHeader();
        header.setOpr(2);
        header.setCmd("UpdateUserAttribute");
        // The field-name list is taken from the cached user before the setters below run.
        header.setPc(cu.getAllMappingNames());

        String signature = signatureText.getText().toString();
        String location = locationText.getText().toString();
        String avatarPath = avatarView.getOriginalUrl();
        // The placeholder "未知" and empty text are both sent as null.
        if (location.equals("未知") || location.equals("")) {
            location = null;
        }
        // The setters change the cached user object before getAllValues is read, so the request
        // carries the new stage, avatar path, location and signature.
        cu.setAge(this.getStatusCode());
        cu.setHobby(avatarPath);
        cu.setLocation(location);
        cu.setOccupation(signature);

        header.setData(cu.getAllValues());
        RequestData requestData = new RequestData(header);
        requestData.setHandler(this.saveCallback);
        requestData.setSecondHandler(this.uploadCallback);
        // A 1009 request type shows a not-connected toast and hides the loading indicator; the
        // user is then not stored again and no child row is saved.
        if (RequestFactory.createRequest(requestData).getType() == 1009) {
            ToastUtil.showToast(getApplicationContext(), "网络没有连接上！", 5);
            hideLoading();
            return;
        }
        // Reached only when the request type is not 1009.
        CacheHelper.setCurrentUser(cu, this);
        int babyCount = babyViews.size();
        for (int i = 0; i < babyCount; i++) {
            ChildInfoView cv = (ChildInfoView) babyViews.get(i);
            // Rows hidden by showBabyViews are skipped, and each visible row is saved under this
            // user's id.
            if (cv.getRootVisibility() == View.VISIBLE) {
                cv.saveChild(this, cu.getUserId());
            }
        }
    }

    /**
     * Pregnant is checked first, then born; with neither checked, whether prepared is checked or
     * nothing is, PREPARED_PREGNANT is returned.
     */
    private int getStatusCode() {
        if (this.pregnantRadio.isChecked()) {
            return UserInfo.PregnancyStatus.PREGNANCY.getValue();
        } else if (this.bornedRadio.isChecked()) {
            return UserInfo.PregnancyStatus.BORNED.getValue();
        } else {
            return UserInfo.PregnancyStatus.PREPARED_PREGNANT.getValue();
        }
    }
}
