/*
 * Activity that shows one user's profile (nickname, avatar, location, signature, parent role,
 * pregnancy stage and child entries) and lets the logged-in user edit and save their own. onCreate
 * reads the intent extras and settles readOnly, then binds the views, sets clickability and fills
 * the child slots, in that order. Saving goes through saveInfo, which either uploads a changed
 * avatar first or calls submitUpdate directly. submitUpdate validates the fields, sends an
 * UpdateUserAttribute request, then writes the edits into the cached current user. onBackPressed
 * compares the screen against that cached user and offers to save before leaving.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.busi.user.UserInfo.PregnancyStatus;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.MenuManager.TrackingEvent;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.TipsDialog;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.thirdpart.cities.CityPicker;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsInfoSimpleActivity extends ModuleActivity {
	/**
	 * True when the shown user's id differs from the current user's id, or when reading the extras
	 * throws; it gates clickability, the save item and whether babyViews exists.
	 */
	boolean readOnly;
	private boolean fromUserInfo;
	private int userType;
	private UserInfo userInfo;
	/**
	 * Holds ChildInfoView objects in layout order; created only when the profile is editable, so
	 * it stays null in read-only mode.
	 */
	private List babyViews;

	private EditText nicknameEdit;
	private Button btnLocation, btnSignature, btnDad, btnMom;

	TextView locationText, signatureText;
	RadioButton prepareRadio, fetationRadio, haveBabyRadio;
	ViewGroup babyTopLayout;
	CityPicker cityPicker;

	private AmsImageView avatarView;
	private ContextHandler uploadCallback, updateCallback;
	private LinearLayout titleLayout;
	/**
	 * One listener instance shared by all three pregnancy-stage radio buttons.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new ProfileStageListener(this);
	CityPicker.CityPickedCallback cityListener = new CityPickedListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// A missing extras bundle, or a missing isFromUserInfo flag (unboxing null), throws
			// here and lands in the catch, which forces read-only mode even for the user's own
			// profile.
			userInfo = (UserInfo) this.getIntent().getExtras().get("userInfo");
			fromUserInfo = (Boolean) this.getIntent().getExtras().get("isFromUserInfo");
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
			readOnly = userInfo.getUserId() != CacheHelper.getCurrentUserId();
			if (!readOnly)
				babyViews = new ArrayList(6);
		} catch (final Exception ex) {
			readOnly = true;
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
		}

		super.onCreate(savedInstanceState);
		// Must run before setFieldsClickable and fillBabyViews, which use the views and the child
		// list it fills.
		initThisActivity();
		cityPicker = new CityPicker();
		setFieldsClickable();
		fillBabyViews();
	}

	@SuppressWarnings("unchecked")
	protected void initThisActivity() {
		babyTopLayout = (ViewGroup) this.findViewById(R.id.user_babyInfo_top_relativeLayout);
		titleLayout = (LinearLayout) this.findViewById(R.id.reg_imp_zhuangtaibiaoti_linearLat);
		initCallbacks();
		// The six child slots are wrapped only for an editable profile.
		if (!readOnly) {
			View v = this.findViewById(R.id.userregister_improve_AddBaby_view1);
			babyViews.add(new ChildInfoView(v, this));
			v = this.findViewById(R.id.userregister_improve_AddBaby_view2);
			babyViews.add(new ChildInfoView(v, this));
			v = this.findViewById(R.id.userregister_improve_AddBaby_view3);
			babyViews.add(new ChildInfoView(v, this));
			v = this.findViewById(R.id.userregister_improve_AddBaby_view4);
			babyViews.add(new ChildInfoView(v, this));
			v = this.findViewById(R.id.userregister_improve_AddBaby_view5);
			babyViews.add(new ChildInfoView(v, this));
			v = this.findViewById(R.id.userregister_improve_AddBaby_view6);
			babyViews.add(new ChildInfoView(v, this));
		}
		nicknameEdit = (EditText) findViewById(R.id.detail_nicheng);
		btnLocation = (Button) this.findViewById(R.id.userregister_improve_btn_location);
		locationText = (TextView) this.findViewById(R.id.userregister_improve_textView_location);
		btnSignature = (Button) this.findViewById(R.id.userregister_improve_btn_signature);
		btnDad = (Button) this.findViewById(R.id.detail_imgvFather);
		btnMom = (Button) this.findViewById(R.id.detail_imgvMom);
		prepareRadio = (RadioButton) findViewById(R.id.userregister_improve_radiobtn_Prepare);
		fetationRadio = (RadioButton) findViewById(R.id.userregister_improve_radiobtn_Fetation);
		haveBabyRadio = (RadioButton) findViewById(R.id.userregister_improve_radiobtn_HaveBaby);

		avatarView = (AmsImageView) findViewById(R.id.detail_info_avatar);
		// The value from getHobby is loaded as the avatar image at the 180x180 size.
		avatarView.displayImage(userInfo.getHobby(), ImageSize.ImageSizeEnum.Width_180x180);
		// Independent of readOnly: without the isFromUserInfo flag, the nickname is locked and the
		// location and signature buttons are hidden.
		if (!fromUserInfo) {
			nicknameEdit.setEnabled(false);
			nicknameEdit.setFocusable(false);
			nicknameEdit.setFocusableInTouchMode(false);
			btnLocation.setVisibility(View.INVISIBLE);
			btnSignature.setVisibility(View.INVISIBLE);
		}
		// Listeners are bound before the radios are set below, so the initial setChecked calls
		// also reach checkedListener.
		bindListeners();

		nicknameEdit.setText(userInfo.getAddress());

		// Only the FATHER code highlights the dad drawable; any other level value highlights mom.
		userType = userInfo.getLevel();
		if (userType == FamilyRole.FATHER.getCode()) {
			btnDad.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl_babaxuanze, 0, 0);
			btnMom.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__mamazhengchang, 0, 0);
		} else {
			btnDad.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl_babazhengchang, 0, 0);
			btnMom.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__mamaxuanze, 0, 0);
		}

		// If getAge matches none of the three stages, the radios keep their layout defaults.
		int age = userInfo.getAge();
		if (age == PregnancyStatus.PREPARED_PREGNANT.getValue()) {
			prepareRadio.setChecked(true);
			fetationRadio.setChecked(false);
			haveBabyRadio.setChecked(false);
		} else if (age == PregnancyStatus.PREGNANCY.getValue()) {
			prepareRadio.setChecked(false);
			fetationRadio.setChecked(true);
			haveBabyRadio.setChecked(false);
		} else if (age == PregnancyStatus.BORNED.getValue()) {
			prepareRadio.setChecked(false);
			fetationRadio.setChecked(false);
			haveBabyRadio.setChecked(true);
		}
		signatureText = (TextView) findViewById(R.id.userregister_improve_textView_signature);
		signatureText.setText(userInfo.getOccupation());
		// An empty or null location is shown as a single space; submitUpdate maps that space back
		// to null, and onBackPressed's length > 1 check ignores it.
		String location = userInfo.getLocation();
		if (location != null && !location.equals(""))
			locationText.setText(location);
		else
			locationText.setText(" ");
	}

	@Override
	protected void dealCropPicture(String filePaht, String url) {
		// Shows the cropped local file with its URL in the avatar view, so the next save sees a
		// new original URL and uploads it.
		super.dealCropPicture(filePaht, url);
		avatarView.loadImage(url, filePaht, ImageSize.ImageSizeEnum.Width_180x180, 1);
	}

	/**
	 * Returns early when there are no children or in read-only mode (babyViews null); at most five
	 * children are filled, e.g. seven children fill slots 0 to 4.
	 */
	private void fillBabyViews() {
		List children = userInfo.getBoundAccounts();
		if (children == null || children.size() < 1 || babyViews == null)
			return;

		int size = children.size();
		for (int i = 0; i < size; i++) {
			if (i >= 5)
				break;

			ChildInfoView cv = (ChildInfoView) babyViews.get(i);
			cv.setRootVisibility(View.VISIBLE);
			cv.setChild((ChildInfo) children.get(i));
		}
	}

	public void bindListeners() {
		btnSignature.setOnClickListener(new SignatureClickListener(this));
		avatarView.setOnClickListener(new PickPictureClickListener2(this));
		btnLocation.setOnClickListener(new AreaPickerClickListener(this));
		prepareRadio.setOnCheckedChangeListener(checkedListener);
		fetationRadio.setOnCheckedChangeListener(checkedListener);
		haveBabyRadio.setOnCheckedChangeListener(checkedListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 10001:
			String result = intent.getExtras().getString("userEditSignature");
			signatureText.setText(result);
			// The cached user's occupation is updated at once, so a signature change alone no
			// longer triggers the save prompt in onBackPressed.
			CacheHelper.getCurrentUser(this).setOccupation(result);
			break;
		}
	}

	protected void initLayout(ViewGroup root) {
		this.setMenuButtonVisibility(false);
		this.setBackButtonVisibility(true);
		root.addView(LayoutInflater.from(this).inflate(R.layout.user_detailinfo_improve_layout, null));
		// The save item exists only for an editable profile.
		if (!readOnly)
			this.setNavigationRightItemTitle("保存");
	}

	protected void onNavigationRightCustomItemClicked(View clickedView) {
		if (!readOnly)
			saveInfo(clickedView.getContext());
	}

	/**
	 * Stops with a toast when there is no network; otherwise shows a loading message that the
	 * paths below must hide.
	 */
	private void saveInfo(Context context) {
		if (!RequestFactory.isNetworkAvailable(this)) {
			ToastUtil.makeText(this, "网络不给力哟！", 3).show();
			return;
		}
		boolean uploading = false;
		String path = avatarView.getOriginalUrl();
		// The avatar counts as changed when its original URL is non-null and differs from the
		// cached user's getHobby value.
		if (path != null && !path.equals(CacheHelper.getCurrentUser(this).getHobby()))
			uploading = true;

		if (uploading) {
			this.showLoading("正在上传头像文件...");
			// The callback is attached before the upload is submitted so it is in place when the
			// upload finishes.
			avatarView.setListener(new UserDetailsCallback(this));
			avatarView.submitRequest();
		} else {
			this.showLoading("正在提交数据...");
			this.submitUpdate();
		}
	}

	public void onBackPressed() {
		// IF (1) user(myself) is login (2) the input info are changed => SHOW
		// DIALOG
		boolean showDialog = false;
		// Repeats the readOnly test against the current id; other users' profiles close without a
		// prompt.
		if (userInfo != null && userInfo.getUserId() == CacheHelper.getCurrentUserId()) {
			// Child entries are checked only in the BORNED stage; the first visible slot that
			// reports a change is enough.
			if (getPregnancyStage() == PregnancyStatus.BORNED.getValue() && babyViews != null) {
				for (int i = 0, size = babyViews.size(); i < size; i++) {
					ChildInfoView cv = (ChildInfoView) babyViews.get(i);
					if (cv.getRootVisibility() == View.VISIBLE) {
						if (!cv.isUnchanged())
							showDialog = true;
						if (showDialog)
							break;
					}
				}
			}
			// Fields are compared with the cached current user. A null cached value counts as
			// changed only past a threshold: e.g. a null location against the one-space
			// placeholder (length 1) is unchanged, and so is a one-character signature.
			if (!showDialog && CacheHelper.isLoggedIn()) {
				// Ask to save if any field was changed
				if ((CacheHelper.getCurrentUser(this).getLocation() == null && locationText.getText().length() > 1)
						|| (CacheHelper.getCurrentUser(this).getLocation() != null && !CacheHelper.getCurrentUser(this)
								.getLocation().equals(locationText.getText().toString()))
						|| (CacheHelper.getCurrentUser(this).getAddress() == null && !nicknameEdit.getText().toString()
								.equals(""))
						|| (CacheHelper.getCurrentUser(this).getAddress() != null && !CacheHelper.getCurrentUser(this)
								.getAddress().equals(nicknameEdit.getText().toString()))
						|| (CacheHelper.getCurrentUser(this).getOccupation() == null && signatureText.getText()
								.length() > 1)
						|| (CacheHelper.getCurrentUser(this).getOccupation() != null && !CacheHelper
								.getCurrentUser(this).getOccupation().equals(signatureText.getText().toString())))
					showDialog = true;
			}
			if (showDialog) {
				// The two listeners receive the yes and no buttons respectively.
				Dialog dialog = DialogHelper.createDialog(this, "提示", getResources()
						.getString(R.string.userinfo_back_save_tip), "是", "否", new SubmitConfirmListener(this),
						new DialogDismissListener(this), -1);
				dialog.show();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	final void discardChanges() {
		// Skips the change check in onBackPressed and closes as the base class would.
		super.onBackPressed();
	}

	/**
	 * Submit the data of user's profile, this method will be invoked in two
	 * case: 1. user filled the profile information and want to upload the
	 * profile without a avatar 2. user's avatar is upload the successfully.
	 */
	final void submitUpdate() {
		UserInfo user = CacheHelper.getCurrentUser(this);
		MessageHeader header = new MessageHeader();
		// Names come from getAllMappingNames and values from getAllValues of the same user object,
		// set after the edits below.
		header.setOpr(2);
		header.setCmd("UpdateUserAttribute");
		header.setPc(user.getAllMappingNames());
		String nickname = nicknameEdit.getText().toString();
		String signature = signatureText.getText().toString();
		String location = locationText.getText().toString();
		String hobby = avatarView.getOriginalUrl();

		// The nickname must be 1 to 24 characters; every early return hides the loading message
		// that saveInfo showed.
		if (nickname == null || "".equals(nickname) || nickname.length() < 1) {
			hideLoading();
			ToastUtil.showToast(this, "昵称至少1个字符!", 3);
			return;
		} else if (nickname.length() > 24) {
			hideLoading();
			ToastUtil.showToast(this, "昵称超过限制长度!", 3);
			return;
		}

		// "未知", empty text and the single-space placeholder are all stored as no location.
		if (!location.equals("未知") && !location.equals("") && !location.equals(" ")) {
		} else {
			location = null;
		}

		// Visible child slots are validated only in the BORNED stage; the first invalid one aborts
		// the whole save.
		if (getPregnancyStage() == PregnancyStatus.BORNED.getValue()) {
			boolean valid = true;
			for (int i = 0, size = babyViews.size(); i < size; i++) {
				ChildInfoView cv = (ChildInfoView) babyViews.get(i);
				if (cv.getRootVisibility() == View.VISIBLE) {
					valid = cv.validateInput();
					if (!valid)
						break;
				}
			}
			if (!valid) {
				hideLoading();
				return;
			}
		}
		// The stage from the radios is stored with setAge, matching how initThisActivity reads it
		// back with getAge.
		user.setAge(getPregnancyStage());
		user.setHobby(hobby);
		user.setAddress(nickname);
		user.setLocation(location);
		user.setOccupation(signature);
		header.setData(user.getAllValues());
		RequestData rd = new RequestData(header);
		// uploadCallback is the main handler and updateCallback the second handler for this
		// request.
		rd.setHandler(uploadCallback);
		rd.setSecondHandler(updateCallback);
		// 1009 signals that no network connection is available
		if (RequestFactory.createRequest(rd).getType() == 1009) {
			ToastUtil.showToast(getApplicationContext(), "网络没有连接上！", 5);
			hideLoading();
			return;
		}
		// The cache is updated as soon as the request is created, before any response; then every
		// visible child slot is saved under the user's id, whatever the stage.
		CacheHelper.setCurrentUser(user, this);
		for (int i = 0, size = babyViews.size(); i < size; i++) {
			ChildInfoView cv = (ChildInfoView) babyViews.get(i);
			if (cv.getRootVisibility() == View.VISIBLE)
				cv.saveChild(this, user.getUserId());
		}
	}

	private void initCallbacks() {
		// Both handlers are created once, when the views are set up, and reused by every
		// submitUpdate call.
		uploadCallback = new UserDetailsUpdateHandler(this, this);
		updateCallback = new UpdateFailHandler(this, this);
	}

	private void setFieldsClickable() {
		btnSignature.setClickable(!readOnly);
		btnLocation.setClickable(!readOnly);
		nicknameEdit.setClickable(!readOnly);
		locationText.setClickable(!readOnly);
		signatureText.setClickable(!readOnly);
		btnMom.setClickable(!readOnly);
		btnDad.setClickable(!readOnly);
		prepareRadio.setClickable(!readOnly);
		fetationRadio.setClickable(!readOnly);
		haveBabyRadio.setClickable(!readOnly);
		avatarView.setClickable(!readOnly);
		// In read-only mode the add-child row is removed from the layout.
		if (readOnly)
			this.findViewById(R.id.userregister_improve_AddBaby).setVisibility(View.GONE);
	}

	void showBabies(int i) {
		// Only i <= 0 rearranges slots; any positive i just shows the tip toast. Example i = 0:
		// slot 0 is visible without a delete control, slots 1 to 5 are gone, and the add row's
		// listener receives 1, so the next add shows the tip.
		if (i <= 0) {
			for (int j = 0, size = babyViews.size(); j < size; j++) {
				if (j == 0) {
					((ChildInfoView) babyViews.get(j)).setDeleteVisibility(View.GONE);
				}
				else {
					((ChildInfoView) babyViews.get(j)).setDeleteVisibility(View.VISIBLE);
				}
				if (j <= i) {
					((ChildInfoView) babyViews.get(j)).setRootVisibility(View.VISIBLE);
				}
				else {
					((ChildInfoView) babyViews.get(j)).setRootVisibility(View.GONE);
				}
			}
			((TextView) this.findViewById(R.id.userregister_improve_AddBaby)).setOnClickListener(new ProfileRowClickListener(this, (i + 1)));
		} else {
			ToastUtil.makeText(this, getString(R.string.userdetailInfo_baby_Add_String_tip), 2).show();
		}
	}

	private int getPregnancyStage() {
		// Before the radios are bound, the stage defaults to PREGNANCY.
		if (null == fetationRadio || null == haveBabyRadio) {
			return PregnancyStatus.PREGNANCY.getValue();
		}
		// The fetation radio wins, then have-baby; with neither checked the stage is
		// PREPARED_PREGNANT, even if no radio is checked at all.
		return fetationRadio.isChecked() == true ? PregnancyStatus.PREGNANCY.getValue()
				: (haveBabyRadio.isChecked() == true ? PregnancyStatus.BORNED.getValue()
						: PregnancyStatus.PREPARED_PREGNANT.getValue());
	}

	@Override
	public void initOperationTips() {
		// The tip appears only for the isFromUserInfo flow and only while no access record exists
		// for the event.
		if (fromUserInfo  && CacheHelper.hasNoAccessRecord(TrackingEvent.User_Register_Choose_Parent, this)) {
			int[] location = new int[2];
			titleLayout.getLocationInWindow(location);
			// Negates the title's window y and adds 10, e.g. a title at y = 200 gives offsetY =
			// -190.
			int offsetY = 0 - location[1] + 10;

			TipsDialog.create(this, R.drawable.ts_xuanzebaobaoxinxi, new int[][]{
					new int[]{0, offsetY, 0, 0}
			}, new int[][]{
					new int[]{14, 0}
			}, TrackingEvent.User_Register_Choose_Parent, null).show();
		}
	}

}
