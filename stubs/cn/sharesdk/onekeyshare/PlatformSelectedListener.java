// Stands in for the share SDK's one-key-share PlatformSelectedListener (cn.sharesdk.onekeyshare):
// told which platform the user picked in the share menu.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface PlatformSelectedListener {
	void onSelectedPlatform(Platform platform);
}
