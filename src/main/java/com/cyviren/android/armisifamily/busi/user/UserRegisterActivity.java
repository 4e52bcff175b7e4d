/*
 * Registration screen: initLayout inflates the form, reads the edit fields and the done button,
 * then calls initThisActivity, which binds the role buttons and listeners and builds the two
 * response handlers. The listener fields are created with the activity, so they already exist when
 * bindViews attaches them. On success, onRegisterSuccess replaces the cached user and opens the
 * success screen for a result. When that screen returns RESULT_OK under the menu request code,
 * this activity also finishes with RESULT_OK.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.util.TipsDialog;

import java.util.List;

public class UserRegisterActivity extends ModuleActivity {

    private Button registerDoneButton;

    Button momButton;
    Button fatherButton;

    EditText loginNameEdit;
    EditText pwdEdit;
    EditText nickNameEdit;

    private final int maxCount = 5;

    FamilyRole selectedRole;

    ContextHandler registerCallback;
    ContextHandler submitCallback;

    private View.OnClickListener registerClickListener = new RegisterSubmitClickListener(this);

    private View.OnClickListener roleClickListener = new RoleSelectClickListener(this);

    private View.OnFocusChangeListener focusListener = new RegisterFieldFocusListener(this);

    public UserRegisterActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initThisActivity() {
        super.initThisActivity();
        bindViews();

        setupCallbacks();
    }

    private void setupCallbacks() {
        this.loginNameEdit.setVerticalScrollBarEnabled(true);
        this.registerCallback = new RegisterResponseHandler(this, this);
        this.submitCallback = new RegisterFailureHandler(this, this);
    }

    private void bindViews() {
        this.fatherButton = (Button) findViewById(R.id.imgvFather);
        // Each role button is tagged with its FamilyRole code, and both share roleClickListener.
        fatherButton.setTag(FamilyRole.FATHER.getCode());
        this.momButton = (Button) findViewById(R.id.imgvMom);
        momButton.setTag(FamilyRole.MOTHER.getCode());
        // registerDoneButton must already be assigned, which initLayout does before calling
        // initThisActivity; running bindViews earlier would throw on the null button.
        this.registerDoneButton.setOnClickListener(registerClickListener);

        this.fatherButton.setOnClickListener(roleClickListener);
        this.momButton.setOnClickListener(roleClickListener);

        setRoleIcons();

        loginNameEdit.setOnFocusChangeListener(focusListener);
        nickNameEdit.setOnFocusChangeListener(focusListener);
        pwdEdit.setOnFocusChangeListener(focusListener);
    }

    /**
     * Resets both role buttons to their unselected icons and grey text and sets selectedRole to
     * UnKnown, so the form starts with no role chosen.
     */
    private void setRoleIcons() {
        this.fatherButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl_babazhengchang, 0, 0);
        this.momButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__mamazhengchang, 0, 0);
        this.momButton.setTextColor(0xff939393);
        this.fatherButton.setTextColor(0xff939393);
        selectedRole = FamilyRole.UnKnown;
    }

    final void onRegisterSuccess(UserInfo userInfo) {

        hideLoading();
        // 清除之前缓存用户的绑定账户
        if (CacheHelper.isLoggedIn()) {
            List list = CacheHelper.getCurrentUser(this).getBoundAccounts();
            if (list != null) {
                list.clear();
            }
            CacheHelper.getCurrentUser(this).setBoundAccounts((List) null);
        }
        CacheHelper.setCurrentUser(userInfo, this);

        Intent registerSuccsssIntent = new Intent(this, UserRegisterSuccessActivity.class);
        // The menu code serves as request code, and onActivityResult compares against the same
        // value.
        startActivityForResult(registerSuccsssIntent, MenuManager.getInstance((Context) this).getMenuCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MenuManager.getInstance((Context) this).getMenuCode() && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    protected void initLayout(ViewGroup o) {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and then added by hand, and the findViewById calls below rely
        // on it being attached.
        View initView = inflater.inflate(R.layout.user_register_layout, null);
        o.addView(initView);

        setBackButtonVisibility(true);
        setMenuButtonVisibility(false);
        setSearchButtonVisibility(false);
        setNavigationTitle(getString(R.string.register));

        o.setFocusable(true);

        this.loginNameEdit = (EditText) findViewById(R.id.txtLoginName);
        this.pwdEdit = (EditText) findViewById(R.id.txtPwd);
        this.nickNameEdit = (EditText) findViewById(R.id.txt_reg_NickName);

        registerDoneButton = (Button) findViewById(R.id.userregister_btn_registerDone);
        registerDoneButton.setClickable(true);

        // Runs last, after the edit fields and done button are assigned, because bindViews and
        // setupCallbacks use them.
        initThisActivity();

    }

    @Override
    public void initOperationTips() {
        MenuManager.TrackingEvent trackingType = MenuManager.TrackingEvent.User_Register_Choose_Role;
        // The tip is shown only while no access record exists for this tracking event.
        if (CacheHelper.hasNoAccessRecord(trackingType, this)) {
            int[] xy = new int[2];
            this.fatherButton.getLocationInWindow(xy);
            // The offset comes from the father button's window position and half its height: a
            // button at y 400 with height 100 gives 0 - 400 + 50 = -350.
            int dy = 0 - xy[1] + this.fatherButton.getHeight() / 2;
            TipsDialog.create(this, R.drawable.ts_xuanzebama,
                    new int[][]{{0, dy, 0, 0}},
                    new int[][]{{14, 0}},
                    trackingType,
                    null).show();
        }
    }
}
