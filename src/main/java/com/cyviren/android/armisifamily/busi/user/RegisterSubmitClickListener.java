/*
 * Validates the registration form and, if it passes, sends a Register request built from the
 * account, encoded password, nickname and role code. The checks run in order. On a failure each
 * one hides the loading shown at the start, toasts the reason and returns, so only the first
 * failing rule is reported. Replies go to the activity's register handler and second handler, both
 * set before the request is created.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.PasswordEncoder;
import com.cyviren.android.armisifamily.util.StringUtils;

class RegisterSubmitClickListener implements View.OnClickListener {
	final UserRegisterActivity activity;
	RegisterSubmitClickListener(UserRegisterActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// Loading is shown before validation, so every early return below hides it again.
		activity.showLoading("正在提交注册...");
		//HideSoft
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.nickNameEdit.getWindowToken(), 0);
		String realName=activity.loginNameEdit.getText().toString();
		if(StringUtils.isEmpty(realName)){
			activity.hideLoading();
			ToastUtil.makeText(activity, "请输入用户账号！", 2).show();
			return;
		}
		if(activity.selectedRole==FamilyRole.UnKnown){
			activity.hideLoading();
			ToastUtil.makeText(activity, "家庭角色很重要，请选择您的角色", 2).show();
			return;
		}
		// The account must be a mobile number or an email. Email is tested only when the mobile
		// check fails.
		boolean isMobileNumber=StringUtils.isMobile(realName);
		boolean isEmail=false;
		if(!isMobileNumber){
			isEmail=StringUtils.isEmail(realName);
			if(!isEmail){
				activity.hideLoading();
				ToastUtil.makeText(activity, "用户帐号必须是电子邮箱或手机号码！", 2).show();
				return;
			}
		}
		String password=activity.pwdEdit.getText().toString();
		// The placeholder text put in by the focus listener counts as an empty password.
		if(StringUtils.isEmpty(password)||password.equals(activity.getResources().getString(R.string.defaultRegisterPwd))){
			activity.hideLoading();
			ToastUtil.makeText(activity, "请输入密码！", 2).show();
			return;
		}
		// Length is counted in chars, so a 5-character password fails and a 6-character one
		// passes.
		if(password.length()<6){
			activity.hideLoading();
			ToastUtil.makeText(activity, "密码至少6位！", 2).show();
			return;
		}
		String userNickName=activity.nickNameEdit.getText().toString();
		MessageHeader header= new MessageHeader();
		header.setOpr(0);
		header.setCmd("Register");
		// The pc field lists four user tags; only the first one differs, 5 for mobile and 4 for
		// email, as the login looks them up (UserInfo.accountTypeToTag).
		if(isMobileNumber){
			StringBuilder pc=new StringBuilder();
			pc.append(UserInfo.formatUserTag(5)).append(",").append(UserInfo.formatUserTag(3))
			.append(",").append(UserInfo.formatUserTag(8)).append(",").append(UserInfo.formatUserTag(25));
			header.setPc(pc.toString());
		}else if(isEmail){
			StringBuilder pc=new StringBuilder();
			pc.append(UserInfo.formatUserTag(4)).append(",").append(UserInfo.formatUserTag(3))
			.append(",").append(UserInfo.formatUserTag(8)).append(",").append(UserInfo.formatUserTag(25));
			header.setPc(pc.toString());
		}
		// Fields are joined with commas in the order account, encoded password, nickname, role
		// code.
		StringBuilder data=new StringBuilder();
		data.append(realName).append(",").append(PasswordEncoder.encode(password))
		.append(",").append(userNickName).append(",").append(activity.selectedRole.getCode());
		header.setData(data.toString());
		RequestData requestData=new RequestData(header);
		requestData.setSecondHandler(activity.submitCallback);
		requestData.setHandler(activity.registerCallback);
		// Any creation code other than 2010 is treated as a failure to send: loading is hidden and
		// a network-problem toast is shown.
		if(RequestFactory.createRequest(requestData).getCode()!=2010){
			activity.hideLoading();
			ToastUtil.makeText(v.getContext(), "登录出现异常,当前网络存在问题！", 5).show();
		}
	}
}
