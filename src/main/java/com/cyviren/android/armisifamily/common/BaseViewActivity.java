/*
 * Base Android activity that the app's screens extend to share lifecycle wiring. On create and
 * start it checks the network: it starts the network server when none runs, and otherwise
 * initializes the notice center. It also registers itself with MenuManager in onStart and leaves
 * that stack again in onStop. On a root screen, back needs a second press before finishedAll
 * closes the parent chain and logs out. A photo flow shares tmpPicturePath and tmpPictureName
 * between createPhotoFileName, the crop or gallery intent from startScaleImage and
 * onActivityResult, which passes the finished file to dealCropPicture.
 */
package com.cyviren.android.armisifamily.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenter;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.emoji.EmojiManager;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.HandlerHolder;
import com.cyviren.android.armisifamily.net.NetConfig;
import com.cyviren.android.armisifamily.net.NetServerStarter;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.ScreenMetrics;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewActivity extends Activity implements
		Clearable, HandlerHolder {

	protected BaseIntent baseIntent;
	/**
	 * Back presses counted on a root screen since the last onResume; reaching 2 exits the app.
	 */
	private int clickBackCount;
	protected LinearLayout.LayoutParams contentViewLayoutParams;

	/**
	 * When true, back does not simply finish this screen but takes the menu-close or
	 * press-twice-to-exit branch of onBackPressed.
	 */
	protected boolean doBackFinished = false;

	protected LoadingDialog loadingDialog;
	protected Intent menuIntent;

	public volatile boolean hasNetIn;

	protected int width;
	public int height;

	/**
	 * Set by doBindService so that doUnbindService unbinds only a connection that was bound, and
	 * only once.
	 */
	private boolean mIsBound;
	private ServiceConnection serviceConntection;
	Messenger mMessenger;
	private Handler receiveServiceHandler;

	/**
	 * When true, back always resets the shared connection manager and finishes, taking precedence
	 * over doBackFinished.
	 */
	private boolean needFinished;
	/**
	 * Set in finish() so callers can tell through getBaseViewHasFinished that this screen is
	 * already going away.
	 */
	private boolean viewHasFinished;

	/**
	 * Marks that the side menu is showing; the next back press scrolls to the content and clears
	 * the flag instead of counting toward exit.
	 */
	protected boolean clickMenuButton = false;

	/**
	 * Recomputes metrics only when the cached values are unset (defaultCount <= 0) or this
	 * activity has no width yet. It resets MenuManager for this activity, fills DisplayMetrics
	 * from the default display and passes them to ScreenMetrics, then copies width and height back
	 * from CacheHelper.
	 */
	protected void initActivityViewConfig() {
		if (CacheHelper.defaultCount <= 0 || width <= 0) {
			final DisplayMetrics cf = new DisplayMetrics();
			MenuManager.resetInstance(this);
			getWindowManager().getDefaultDisplay().getMetrics(cf);
			ScreenMetrics.init(this, cf);
			width = CacheHelper.defaultCount;
			height = CacheHelper.defaultOffset;
		}
	}

	/**
	 * Its own setup runs before super.onCreate: it drops a stale dialog and the previous screen's
	 * resources, checks the network, lets the subclass restore state, then sizes the view.
	 * requestWindowFeature must run before any content is set, so subclasses have to call this
	 * before setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		doBackFinished = false;
		width = CacheHelper.defaultCount;
		height = CacheHelper.defaultOffset;
		clearPreResource();
		judeNet();
		loadActivityData(savedInstanceState);
		initActivityViewConfig();
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void initThisActivity() {

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The subclass hook writes into the same bundle before the framework saves view state.
		saveActivityData(outState);
		super.onSaveInstanceState(outState);
	}

	protected void saveActivityData(Bundle outState) {
	}

	protected void loadActivityData(Bundle savedInstanceState) {
	}

	/**
	 * Each call builds a new handler and Messenger for replies from the service. The
	 * ServiceConnection is created only once and then reused, so a later unbindService gets the
	 * same object that was passed to bindService.
	 */
	protected void connectAmsService() {
		receiveServiceHandler = new ActivityHandler(this);
		mMessenger = new Messenger(this.receiveServiceHandler);
		if (serviceConntection == null) {
			this.serviceConntection = new MessengerServiceConnection(this);
		}
	}

	protected void serviceConnectedDoSomething(Messenger service,
			Messenger messenger) {
	}

	protected void doBindService() {
		// Runs first because bindService needs serviceConntection to be non-null; BIND_AUTO_CREATE
		// starts the service if it is not running.
		connectAmsService();
		bindService(new Intent(this, CyvirenMessageTestService.class), serviceConntection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	protected void doUnbindService() {
		if (mIsBound) {
			// Detach our existing connection.
			unbindService(serviceConntection);
			mIsBound = false;
		}
	}

	public boolean isNeedFinished() {
		return needFinished;
	}

	public void setNeedFinished(boolean needFinished) {
		this.needFinished = needFinished;
	}

	public boolean isDoBackFinished() {
		return doBackFinished;
	}

	public void setDoBackFinished(boolean doBackFinished) {
		this.doBackFinished = doBackFinished;
        // Also makes this activity MenuManager's current one.
        MenuManager.getInstance(this).setCurrentActivity(this);
	}

	/**
	 * There are three paths. needFinished resets the shared connection manager and finishes.
	 * doBackFinished either closes the open menu or counts presses: the first shows a toast asking
	 * for one more press to exit, and the second calls finishedAll. Otherwise the default back
	 * behaviour runs and the picture popup is dismissed.
	 */
	@Override
	public void onBackPressed() {
		final boolean needFinished = this.needFinished;

		if (needFinished) {

			// The connection manager may not exist when no network was available at start, hence
			// the null check.
			if (NetConfig.connectionManager != null) {
				NetConfig.connectionManager.reset();
			}

			super.onBackPressed();

			if (this.popTakePicOrAlbum != null) {
				popTakePicOrAlbum = null;
			}
			finish();
		} else {
			if (this.doBackFinished) {
                if (this.clickMenuButton) {
                    scrollToContent();
                    this.clickMenuButton = !this.clickMenuButton;
                } else {
                    clickBackCount ++;
                    if (clickBackCount >= 2) {
                        finishedAll();
                    } else {
                        ToastUtil.makeText(this,
                                "再按一次退出应用", 3).show();
                    }
                }
            } else {
				super.onBackPressed();
				if (this.popTakePicOrAlbum != null) {
					this.popTakePicOrAlbum.dismiss();
					this.popTakePicOrAlbum = null;
				}
			}
		}
	}

	protected void scrollToMenu() {

	}

	protected void scrollToContent() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		// Frees the dialog and leaves MenuManager's stack. If the stack is then empty, the loading
		// dialog is hidden and the shared connection manager is asked to connect.
		super.onStop();
		clear();
		final MenuManager menuManager = MenuManager.getInstance(this);
		menuManager.removeActivity(this);
		final boolean isStackEmpty = menuManager.isStackEmpty();
		if (isStackEmpty) {
			hideLoading();
			if (NetConfig.connectionManager != null) {
				NetConfig.connectionManager.connect();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reset here so both back presses must fall within one visible period; leaving and
		// returning starts the count over.
		clickBackCount = 0;
	}

	/**
	 * Shows the loading dialog with the given text.
	 */
	public void showLoading(String text) {
		// The dialog is created on first use and reused afterwards; each call only updates its
		// text and shows it again.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this, "", text);
		}
		loadingDialog.setMessage(text);
		loadingDialog.show();
	}

	/**
	 * Hides the loading dialog.
	 */
	public void hideLoading() {
		// cancel keeps the instance for reuse by showLoading, unlike clear(), which dismisses it
		// and drops it.
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	protected boolean hasInitMenu() {
		return false;
	}

	@Override
	protected void onStart() {
		// If emoji data is not loaded yet, loading is deferred by 1000 ms on this thread's looper.
		// The activity joins MenuManager's stack here and is removed again in onStop.
		super.onStart();
		final EmojiManager em = EmojiManager.getInstance();
		if (!em.isLoaded()) {
			new Handler().postDelayed(new EmojiLoadRunnable(this), 1000);
		}
		hasInitMenu();
		judeNet();
		MenuManager.getInstance(this).addActivity(this);
	}

	/**
	 * Starts the network server only if no connection manager exists and a network is available.
	 * Without a network it returns before the notice center is initialized; with an existing
	 * manager it goes straight to NoticeCenter.ensureInitialized.
	 */
	private final void judeNet() {
		if (NetConfig.connectionManager == null) {
			if (RequestFactory.isNetworkAvailable(this)) {
				NetServerStarter.start(this, this);
			} else {
				return;
			}
		}
		NoticeCenter.getInstance().ensureInitialized(this);
	}

	@Override
	public void clear() {
		if (loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	/**
	 * When the launching intent is an enabled BaseIntent, the Clearable it carries is cleared
	 * here, during onCreate. For any other intent baseIntent is set to null, so no earlier value
	 * remains.
	 */
	protected void clearPreResource() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		final Intent intent = getIntent();
		if (intent instanceof BaseIntent) {
			this.baseIntent = (BaseIntent) intent;
		} else {
			this.baseIntent = null;
		}
		if (this.baseIntent != null && this.baseIntent.isEnabled()) {
			final Clearable recyclable = this.baseIntent.getRecyclable();
			if (recyclable != null) {
				recyclable.clear();
			}
		}
	}

	public void releaseResource() {
		clear();
	}

	@Override
	protected void onDestroy() {
		// The activity is removed from MenuManager before super.onDestroy; then the dialog is
		// released and the service unbound if it was bound.
		MenuManager.getInstance(this).removeFinishedActivity(this);
		super.onDestroy();
		releaseResource();

		doUnbindService();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseResource();
	}

	/**
	 * Expects msg.obj to be a HandlerHolder.NetStatus. The notice center is released first.
	 * localnetLess shows a toast saying the local network is off, and any other status attempts a
	 * login from cached credentials. Any exception, including a wrong obj type, is logged and
	 * swallowed.
	 */
	public void notfiyNetConnect(Message msg) {
		try {
			NoticeCenter.getInstance().release(this);
			final HandlerHolder.NetStatus ns = (HandlerHolder.NetStatus) msg.obj;
			if (ns == HandlerHolder.NetStatus.localnetLess) {
				ToastUtil.makeText(this, "本地网络没有开启",
						2).show();
			} else {
				tryToCacheLogin();
			}
		} catch (final Exception e) {
			Log.e("notfiyNetConnect", "fail", e);
		}
	}

	/**
	 * Returned from getHandler, the HandlerHolder method through which network code reaches this
	 * activity.
	 */
	private final ContextHandler netConnectHandle = new NetHandlerActivity(this,
			this);

	@Override
	public Handler getHandler() {
		return this.netConnectHandle;
	}

	Messenger mService = null;

	protected void turnToBusiActivity() {
		// Opens the main menu screen and finishes this one, so this screen is not left beneath it.
		startActivity(new Intent(this, AmsMenuActivity.class));
		finish();
	}

	protected void turnToBusiActivity(MenuManager.MenuModule menuType) {
		final Intent intent = new Intent(this, AmsMenuActivity.class);
		// The menu type code is stored under the extra key given by MenuManager.getFromMenuType().
		intent.putExtra(MenuManager.getInstance(this).getFromMenuType(),
				menuType.getCode());
		startActivity(intent);
		finish();
	}

	/**
	 * Sends a Login request (opr 3) only when the cached account is valid. For the app's own
	 * accounts, data is "mobile,password" when the cached email is empty and "email,password"
	 * otherwise, and pc names the matching account-type tag plus the self tag. For other
	 * platforms, data is "userName,nickName,type", with the nickname encoded, or "" when encoding
	 * yields null. The reply goes to UserInfoCallback.
	 */
	private final void tryToCacheLogin() {
		final CacheHelper.CachedUser cu = CacheHelper.loadCachedUser(this);
		if (cu.isValidAccount()) {
			final MessageHeader head = new MessageHeader();
			head.setCmd("Login");
			head.setOpr(3);
			final int type = cu.getAccountType();
			final String tt = "";
			if (type == UserInfo.SnsPlatform.SELF.getValue()) {
				final String email = cu.getEmail();
				final String at;
				if (email.isEmpty()) {
					at = UserInfo.accountTypeToTag(UserInfo.AccountType.PHONENUM);
					head.setData(cu.getMobile() + "," + cu.getPassword());
				} else {
					at = UserInfo.accountTypeToTag(UserInfo.AccountType.EMAIL);
					head.setData(email + "," + cu.getPassword());
				}
				head.setPc(at + "," + UserInfo.getSelfTag());
			} else {
				String nickName = AbstractBean.encode(cu.getNickName());
				nickName = (nickName == null ? tt : nickName);
				head.setPc(UserInfo.toUserTag(2)
						+ ","
						+ UserInfo.toUserTag(8)
						+ ","
						+ UserInfo.toUserTag(26));
				head.setData(cu.getUserName()
						+ "," + nickName
						+ "," + type);
			}
			RequestHelper.send(this, head, new UserInfoCallback(this));
		}
	}

	public int getWindowsWidth() {
		return this.width;
	}

	public int getWindowsHeight() {
		return this.height;
	}

	public final long getLoginUserID() {
		return CacheHelper.getCurrentUserId();
	}

	protected PopupWindow popTakePicOrAlbum = null;

	public void hideChoosedPicture() {
		// Dismisses and drops the popup so that the next pickPicture builds a fresh one.
		if (popTakePicOrAlbum != null) {
			popTakePicOrAlbum.dismiss();
			popTakePicOrAlbum = null;
		}
	}

	public void pickPicture() {
		// Builds the picker popup only when none exists; an existing one is left as it is.
		if (popTakePicOrAlbum == null) {
			initPickPictureView();
		}
	}

	@Override
	public void finish() {
		viewHasFinished = true;
		super.finish();
	}

	public boolean getBaseViewHasFinished() {
		return viewHasFinished;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Code 10004 with OK crops the image at tmpPicturePath and asks for the result under
		// 10005; code 10005 with OK checks the output file. A non-OK result in either case calls
		// thirdIntentOnStop to undo the MenuManager registration made by startScaleImage. Other
		// codes go straight to super.
		Uri uri;
		switch (requestCode) {
		case 10004:
			if (resultCode != Activity.RESULT_OK) {
				thirdIntentOnStop();
			} else {
				uri = Uri.fromFile(new File(this.tmpPicturePath));
				startScaleImage(uri, requestCode, 10005);
			}
			break;

		case 10005:
			if (resultCode != Activity.RESULT_OK) {
				thirdIntentOnStop();
			} else {
				String croppedPicPath = this.tmpPicturePath;
				final String croppedPicName = this.tmpPictureName;
				File file = new File(this.tmpPicturePath);
				try {
					// Reading one character detects an empty file. createPhotoFileName creates the
					// file empty, so -1 means nothing was written into it.
					final FileReader fr = new FileReader(file);
					final int firstChar;
					try {
						firstChar = fr.read();
					} finally {
						fr.close();
					}
					if (firstChar == -1) {
                        Toast toast = ToastUtil.makeText(this,
                                "图片处理失败，请选择本地相册",
                                3);
                        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
					} else {
						// Turns the full path into its directory: "app/123.jpg" with name
						// "123.jpg" becomes "app/", then "app" after the last character, the
						// separator, is dropped.
						if (croppedPicPath.contains(croppedPicName)) {
							croppedPicPath = croppedPicPath.replace(croppedPicName, "");
							croppedPicPath = croppedPicPath.substring(0, croppedPicPath.length() - 1);
						}
						dealCropPicture(croppedPicName, croppedPicPath);
					}

				} catch (final IOException ioex) {
					ioex.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Returns 1 when the image fits within the requested size, otherwise the smaller of the
	 * rounded height and width ratios. For example, a 2000-high, 1000-wide image against 500x500
	 * gives ratios 4 and 2, so the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;

	}

	/**
	 * Reads the file at path res twice. The first pass with inJustDecodeBounds only fills outWidth
	 * and outHeight; the second decodes pixels at the computed sample size. The flag has to be
	 * cleared first, or the second pass returns no bitmap.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String res,
			int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(res, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(res, options);
	}

	public void showLogoutDialog(String msg) {
		try {
			// The OK button is handled by FinishOnClickListener; failures while building or
			// showing the dialog are logged, not thrown.
			final AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle(null);
			build.setMessage(msg);
			build.setPositiveButton("确定",
					new FinishOnClickListener(BaseViewActivity.this));
			build.create().show();
		} catch (final Exception e) {
			Log.e("ssLogout eerr:", "", e);
		}
	}

	protected void dealCropPicture(String picName, String picPath) {
		// By default this only undoes the MenuManager registration; subclasses override it to use
		// the cropped file, passed as name and directory.
		thirdIntentOnStop();
	}

	protected void thirdIntentOnStop() {
		// Removes this activity from MenuManager's stack, balancing the addActivity in
		// startScaleImage once the external picture flow ends.
		final MenuManager menuManager = MenuManager.getInstance(this);
		menuManager.removeActivity(this);
	}

	protected void startScaleImage(Uri uri, int requestCode,
			int finishRequestCode) {
		// Registers this activity with MenuManager before handing over to another app. Request
		// code 10003 builds an image pick through ACTION_GET_CONTENT, and any other code crops the
		// image at uri. Both ask for a 1:1 crop of 320x320 pixels, written as JPEG to uri instead
		// of being returned in the intent, and the result arrives under finishRequestCode.
		final MenuManager menuManager = MenuManager.getInstance(this);
		menuManager.addActivity(this);
		Intent intent = null;
		if (requestCode == 10003) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
		}
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, finishRequestCode);
	}

	/**
	 * Finishes all parent activities and this one, then logs out.
	 */
    final void finishedAll() {
        // Collects the parent chain nearest first, then finishes it from the outermost parent
        // inward. With a direct parent B inside A, the list is [B, A] and A finishes first. Then
        // this activity finishes, MenuManager logs out and the connection manager is asked to
        // connect.
        Activity activity = getParent();
        List<Activity> parents = new ArrayList<Activity>();
        if (activity != null) {
            parents.add(activity);
        }
        while (activity != null) {
            activity = activity.getParent();
            if (activity != null) {
                parents.add(activity);
            }
        }
        for (int i = parents.size() - 1; i >= 0; i--) {
            parents.get(i).finish();
        }
        parents.clear();
        finish();
        MenuManager.getInstance(this).logout();
        if (NetConfig.connectionManager != null) {
            NetConfig.connectionManager.connect();
        }
    }

	private void initPickPictureView() {
		// Builds a focusable popup as wide as the display and as tall as the
		// take_pic_or_album_height dimension. Its three buttons take a photo, pick from the album
		// or dismiss, and touches on the view go to PopupTouchListener.
		final View popView = LayoutInflater.from(this).inflate(
				R.layout.take_pic_or_album, null);
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = (int) getResources().getDimension(
				R.dimen.take_pic_or_album_height);
		popTakePicOrAlbum = new PopupWindow(popView, width, height, true);
		final Button takePhotoBtn = (Button) popView
				.findViewById(R.id.take_pic_or_album_tack_picture);
		final Button pickFromGallary = (Button) popView
				.findViewById(R.id.take_pic_or_album_from_gallary);
		final Button cancel = (Button) popView.findViewById(R.id.take_pic_or_album_cancel);
		popView.setOnTouchListener(new PopupTouchListener(this, popView));
		takePhotoBtn.setOnClickListener(new TakePhotoClickListener(this));
		pickFromGallary.setOnClickListener(new PickAlbumClickListener(this));
		cancel.setOnClickListener(new PopupDismissListener(this));
		popTakePicOrAlbum.setAnimationStyle(R.style.take_pic_or_album_animation);
	}

	/**
	 * Name and full path of the working image file; createPhotoFileName sets them and
	 * onActivityResult reads them after the external app returns.
	 */
	protected String tmpPictureName;
	protected String tmpPicturePath;

	/**
	 * The file name comes from the thread id. tmpPictureName is set whether or not the file is
	 * newly created here.
	 */
	final void createPhotoFileName() {
		// The path is NetConfig.appName, the platform separator, then the session value followed
		// by ".jpg". An existing file is reused, and if creation fails the error is only printed
		// while the path stays set.
		final String fileName = AppSessionHolder.getSession() + ".jpg";
		tmpPicturePath = NetConfig.appName + File.separator + fileName;
		final File file = new File(tmpPicturePath);
		tmpPictureName = fileName;

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * click button on popupwindow, it used to chose a picture from
     * local photos directory
     * 
     */
    public final void selectLocalPic() {
        // Prepares the working file first because startScaleImage passes its uri as the crop
        // output. 10003 selects the gallery-pick intent, and 10005 routes the result into the
        // cropped-file check.
        createPhotoFileName();
        final Uri uri = Uri.fromFile(new File(tmpPicturePath));
        startScaleImage(uri, 10003, 10005);
    }
    
}
