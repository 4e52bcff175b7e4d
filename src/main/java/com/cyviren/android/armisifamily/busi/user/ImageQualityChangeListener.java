package com.cyviren.android.armisifamily.busi.user;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CacheHelper;

/**
 * Stores the chosen image upload quality.
 */
class ImageQualityChangeListener implements RadioGroup.OnCheckedChangeListener {

	/** The activity. */
	final SettingActivity activity;

	/**
	 * Instantiates a new image quality change listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	ImageQualityChangeListener(SettingActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android
	 * .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than high or medium gives 50. High gives 90 and medium gives 75.
		int quality = 50;
		if (R.id.setting_rb_image_upload_quality_high == checkedId) {
			quality = 90;
		} else if (R.id.setting_rb_image_upload_quality_medium == checkedId) {
			quality = 75;
		}
		// The same number goes into CacheHelper.maxCacheSize and into the "IMG_UP_QUALITY"
		// preference.
		CacheHelper.maxCacheSize = quality;
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("IMG_UP_QUALITY", quality);
		// commit() writes at once, and its result is not checked.
		editor.commit();
	}
}
