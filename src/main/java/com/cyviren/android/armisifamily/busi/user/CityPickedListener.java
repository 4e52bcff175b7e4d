/*
 * Shows the picked province and city in the activity's location text, then clears the picker.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.thirdpart.cities.CityPicker;

/**
 * 城市选择回调接口
 */
class CityPickedListener implements CityPicker.CityPickedCallback {
    final UserDetailsInfoSimpleActivity activity;

    CityPickedListener(UserDetailsInfoSimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(String province, String city) {
        // The two parts are joined by a full-width comma, so 广东 and 深圳 display as 广东，深圳.
        activity.locationText
                .setText(province + "，" + city);
        // 清理城市选择弹窗
        activity.cityPicker.clear();
    }
}
