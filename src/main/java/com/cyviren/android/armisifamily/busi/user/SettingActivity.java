/*
 * Builds the settings screen: each tappable row gets a SettingItem tag, and one onClick switch
 * turns a tap into a dialog, a new screen or a server request. The saved upload quality in the
 * private preferences decides which radio button starts checked. The password dialog is built on
 * first use, and its three inputs are kept in fields that changePassword reads, so that method
 * only works once the dialog exists. getCacheBytes and deleteRecursively walk the cacheDir tree,
 * one to size the clear-cache label and one to empty it.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.AppRecommendActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.PasswordEncoder;

import java.io.File;
import java.text.MessageFormat;

/**
 * 设置功能界面
 * */
public class SettingActivity extends ModuleActivity implements OnClickListener {

	/**
	 * Assigned in initLayout with the name FamilyApp.Cfg, so it is null until the layout has been
	 * built.
	 */
	SharedPreferences prefs = null;
	// /****************
	// * variables for modify password
	// ****************
	private EditText oldPwdInput = null;
	/**
	 * Set together with oldPwdInput only when the password dialog is first built; later shows
	 * reuse the same inputs, so text typed before is still there.
	 */
	private EditText newPwdInput = null;
	private EditText confirmPwdInput = null;
	/**
	 * Null until the first MODIFY_PWD tap, then kept and shown again on later taps.
	 */
	AlertDialog pwdDialog = null;
	// /****************
	// * variables for modify password end
	// ****************
	TextView cacheSizeView = null;
	File cacheDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// set before super.onCreate, which builds the layout that reads the cache size
		cacheDir = new File(NetConfig.appName);
		super.onCreate(savedInstanceState);
		// nav menu
		setBackButtonVisibility(true);
		setNavigationTitle(getString(R.string.setting_text_nav_title));
	}

	@Override
	protected void initLayout(ViewGroup container) {
		// With attachToRoot true the returned view is the container itself, so the lookups below
		// search the whole container.
		View content = LayoutInflater.from(this).inflate(R.layout.setting_layout, container, true);
		// modify pwd
		View modifyPwdView = content.findViewById(R.id.setting_textview_modify_pwd);
		modifyPwdView.setTag(SettingItem.MODIFY_PWD);
		modifyPwdView.setOnClickListener(this);
		// cache dir
		cacheSizeView = (TextView) content.findViewById(R.id.setting_textview_clear_cache);
		// If cacheDir is missing or unreadable, listFiles gives null and the size walk throws;
		// catching it keeps the label text from the layout.
		try {
			// Whole mebibytes only: 3,500,000 bytes gives 3,500,000 / 1,048,576 = 3, shown as 3M,
			// and anything under 1 MiB shows 0M.
			cacheSizeView.setText("清除缓存(" + getCacheSize(cacheDir) + "M)");
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheSizeView.setTag(SettingItem.CLEAR_CACHE);
		cacheSizeView.setOnClickListener(this);
		// push msg
		View pushMsgCfgView = content.findViewById(R.id.setting_textview_push_msg_config);
		pushMsgCfgView.setTag(SettingItem.PUSH_MSG_CFG);
		pushMsgCfgView.setOnClickListener(this);
		
		prefs = getSharedPreferences("FamilyApp.Cfg",Context.MODE_PRIVATE);
		// image upload quality
		RadioGroup imgQualityGroup = (RadioGroup) content.findViewById(R.id.setting_rg_image_upload_quality);
		imgQualityGroup.setTag(SettingItem.IMG_UP_QUALITY);
		// The listener is attached before the buttons are checked below, so the initial check also
		// reaches it.
		imgQualityGroup.setOnCheckedChangeListener(new ImageQualityChangeListener(this));
		RadioButton imgqHigh = (RadioButton) content.findViewById(R.id.setting_rb_image_upload_quality_high);
		RadioButton imgqMiddle = (RadioButton) content.findViewById(R.id.setting_rb_image_upload_quality_medium);
		RadioButton imgqLow = (RadioButton) content.findViewById(R.id.setting_rb_image_upload_quality_low);
		// Saved 90 checks high, 75 checks medium, and any other stored value, for example 60,
		// checks low.
		if(prefs.contains("IMG_UP_QUALITY")){
			int imgup_quality = prefs.getInt("IMG_UP_QUALITY", 90);
			if(imgup_quality==90){
				imgqHigh.setChecked(true);
			}else if(imgup_quality==75){
				imgqMiddle.setChecked(true);
			}else{
				imgqLow.setChecked(true);
			}
		}else{
			// With no saved value, high is checked and CacheHelper.maxCacheSize is set to 90; this
			// branch writes nothing to prefs itself.
			imgqHigh.setChecked(true);
			CacheHelper.maxCacheSize =90;
		}
		
		// bind sns
		View bindSNSView = content.findViewById(R.id.setting_textview_bind_sns);
		bindSNSView.setTag(SettingItem.BIND_SNS);
		bindSNSView.setOnClickListener(this);
		// invite friend
		View inviteFriendView = content.findViewById(R.id.setting_textview_invite_friend);
		inviteFriendView.setTag(SettingItem.SHARE_APP_TO_FRIENDS);
		inviteFriendView.setOnClickListener(this);
		// suggestion
		View suggestionView = content.findViewById(R.id.setting_textview_suggestion);
		suggestionView.setTag(SettingItem.SUGGESTION);
		suggestionView.setOnClickListener(this);
		// mark grade
		View markGradeView = content.findViewById(R.id.setting_textview_mark_grade);
		markGradeView.setTag(SettingItem.MARK_GRADE);
		markGradeView.setOnClickListener(this);
		// app recommend
		View appRecommendView = content.findViewById(R.id.setting_textview_app_recommend);
		appRecommendView.setTag(SettingItem.APP_RECOMMEND);
		appRecommendView.setOnClickListener(this);
		// copyright info
		View copyrightView = content.findViewById(R.id.setting_textview_copyright);
		copyrightView.setTag(SettingItem.COPYRIGHT);
		copyrightView.setOnClickListener(this);
		// about info
		View aboutView = content.findViewById(R.id.setting_textview_about);
		aboutView.setTag(SettingItem.ABOUT);
		aboutView.setOnClickListener(this);
		// quit
		View quitView = content.findViewById(R.id.setting_button_quit);
		quitView.setTag(SettingItem.QUIT);
		quitView.setOnClickListener(this);
	}

	private enum SettingItem {
		MODIFY_PWD, CLEAR_CACHE, PUSH_MSG_CFG,IMG_UP_QUALITY, BIND_SNS, SHARE_APP_TO_FRIENDS, SUGGESTION,MARK_GRADE, APP_RECOMMEND, COPYRIGHT, ABOUT, QUIT;
	}

	@Override
	public void onClick(View v) {
		// Views without a SettingItem tag are ignored, so a click from any other view falls out
		// here.
		Object tag = v.getTag();
		if (!(tag instanceof SettingItem)) {
			return;
		}
		SettingItem item = (SettingItem) tag;
		switch (item) {
		case MODIFY_PWD:
			// Building the dialog only once keeps the three input fields pointing at the views
			// that are shown.
			if (pwdDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.modify_pwd_dialog_title);
				View dialogView = LayoutInflater.from(this).inflate(R.layout.modify_pwd_dialog_layout, null);
				oldPwdInput = (EditText) dialogView.findViewById(R.id.modify_pwd_dialog_old_pwd);
				newPwdInput = (EditText) dialogView.findViewById(R.id.modify_pwd_dialog_new_pwd);
				confirmPwdInput = (EditText) dialogView.findViewById(R.id.modify_pwd_dialog_new_pwd_confirm);
				((Button) dialogView.findViewById(R.id.modify_pwd_dialog_confirm_button)).setOnClickListener(new SettingActionClickListener(this));
				((Button) dialogView.findViewById(R.id.modify_pwd_dialog_cancel_button)).setOnClickListener(new DismissDialogClickListener(this));
				builder.setView(dialogView);
				pwdDialog = builder.create();
			}
			pwdDialog.show();
			break;
		case CLEAR_CACHE: {
			// Nothing is deleted here; deletion runs only through ClearCacheListener when the
			// confirm button is pressed.
			Dialog clearCacheConfirmDialog = DialogHelper.createDialog(this, SettingActivity.this.getString(R.string.setting_text_clear_cache),
					SettingActivity.this.getString(R.string.setting_text_clear_cache_hint),
					SettingActivity.this.getString(R.string.setting_text_clear_cache_confirm),
					SettingActivity.this.getString(R.string.setting_text_clear_cache_cancel), new ClearCacheListener(this), null, -1);
			clearCacheConfirmDialog.show();
		}	break;
		case PUSH_MSG_CFG: {
			Intent intent = new Intent(this, PushMsgCfgActivity.class);
			startActivity(intent);
		}	break;
		case BIND_SNS: {
			Intent intent = new Intent(this, BindSNSActivity.class);
			startActivity(intent);
		}	break;
		case SHARE_APP_TO_FRIENDS: {
			MessageHeader header = new MessageHeader();
			// The reply to this request is handled by ChildInfoLoadCallback, not in this class.
			header.setCmd("GetAppShareInfo");
			header.setData("1,2");
			RequestHelper.send(this, header, new ChildInfoLoadCallback(this));
		}break;
		case SUGGESTION: {
			Intent intent = new Intent(this, SuggestionActivity.class);
			startActivity(intent);
		}	break;
		case APP_RECOMMEND: {
			Intent intent = new Intent(this, AppRecommendActivity.class);
			startActivity(intent);
		}	break;
		case COPYRIGHT: {
			Intent intent = new Intent(this, CopyrightActivity.class);
			startActivity(intent);
		}	break;
		case ABOUT: {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		}	break;
		case QUIT:
			// With a current user id of 0 only a toast shows and no logout dialog is built.
			if(CacheHelper.getCurrentUserId()==0){
				ToastUtil.makeText(SettingActivity.this, R.string.setting_text_quit_had_not_login, 3).show();
				return;
			}
			Dialog dialog = DialogHelper.createDialog(this, SettingActivity.this.getString(R.string.setting_text_quit), SettingActivity.this
					.getString(R.string.setting_text_quit_hit), SettingActivity.this.getString(R.string.setting_text_quit_confirm), SettingActivity.this
					.getString(R.string.setting_text_quit_cancel), new LogoutListener(this), null, -1);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs the password dialog to have been built, since it reads the three input fields set
	 * there. An empty old password stops first; then a new password under 6 characters, then a
	 * confirmation mismatch, each shows a toast and sends nothing.
	 */
	final void changePassword() {
		String oldPwd = oldPwdInput.getText().toString();
		if ("".equals(oldPwd)) {
			ToastUtil.makeText(this, R.string.modify_pwd_dialog_old_pwd_input_hint, 3).show();
			return;
		}
		String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		// Length counts raw characters with no trimming, so "abcde" (5) is rejected while six
		// spaces pass this check.
		if (newPwd.length() < 6) {
			ToastUtil.makeText(this, MessageFormat.format(getString(R.string.modify_pwd_dialog_new_pwd_invaild_hint), 6), 3).show();
		} else if (!newPwd.equals(confirmPwd)) {
			ToastUtil.makeText(this, R.string.modify_pwd_dialog_new_pwd_input_hint, 3).show();
		} else {
			MessageHeader header = new MessageHeader();
			header.setOpr(2);
			header.setCmd("UpdatePassword");
			String oldPwd_encrypted = PasswordEncoder.encode(oldPwd);
			String newPwd_encrypted = PasswordEncoder.encode(newPwd);
			// Both passwords are encoded before sending and joined with a comma in old,new order.
			header.setData(oldPwd_encrypted + "," + newPwd_encrypted);
			RequestHelper.send(this, header, new ModifyPwdCallback(this));
		}
	}

	/**
	 * Empties the given directory but leaves the directory itself. Each subdirectory is emptied
	 * before its own delete, because a non-empty directory cannot be deleted. Failures are
	 * silently skipped, so some entries may remain.
	 */
	final void deleteRecursively(File sub) {
		File[] delList = sub.listFiles();
		// listFiles gives null for a plain file or an unreadable path, so such a call does
		// nothing.
		if (delList != null)
			for (File delRItem : delList) {
				if (delRItem.isDirectory()) {
					deleteRecursively(delRItem);
					try {
						delRItem.delete();
					} catch (Exception e) {
					}
				} else {
					if (delRItem.exists()) {
						// On a plain file this recursive call finds no listing and returns at
						// once; only the delete below acts.
						deleteRecursively(delRItem);
						try {
							delRItem.delete();
						} catch (Exception e) {
						}
					}
				}
			}
	}

	/**
	 * Floors bytes to whole mebibytes: 2,097,151 bytes gives 1.
	 */
	public static long getCacheSize(File file) {
		return getCacheBytes(file) / 1048576;
	}

	/**
	 * Sums only the lengths of regular files, descending into every subdirectory. The argument
	 * must be a readable directory, because the loop uses the listFiles result without a null
	 * check.
	 */
	private static long getCacheBytes(File file) {
		long size = 0;
		File flist[] = file.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getCacheBytes(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}
}
