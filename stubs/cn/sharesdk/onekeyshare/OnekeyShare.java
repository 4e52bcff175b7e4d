// Stands in for the share SDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare). A plain
// stand-in, no network: with a platform set, show() shares at once and reports onComplete to the
// callback (onError for a platform it does not know); without one, it shows a menu of the
// platforms and tells the selected listener which one was picked. The content goes nowhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

public class OnekeyShare {
	private static final int ACTION_SHARE = 9;

	private String platform;
	private PlatformActionListener callback;
	private PlatformSelectedListener selectedListener;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setText(String text) {
	}

	public void setShareType(int shareType) {
	}

	public void setSite(String site) {
	}

	public void setComment(String comment) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setSelectedListener(PlatformSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	public void show(final Context context) {
		if (platform == null) {
			if (selectedListener == null)
				return;
			final String[] names = { SinaWeibo.NAME, QZone.NAME };
			new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectedListener.onSelectedPlatform(ShareSDK.getPlatform(context, names[which]));
				}
			}).show();
			return;
		}
		if (callback == null)
			return;
		Platform p = ShareSDK.getPlatform(context, platform);
		if (p == null)
			callback.onError(null, ACTION_SHARE, new IllegalArgumentException("unknown platform " + platform));
		else
			callback.onComplete(p, ACTION_SHARE, new HashMap<String, Object>());
	}
}
