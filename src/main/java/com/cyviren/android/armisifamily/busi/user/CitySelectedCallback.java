/*
 * Shows the picked city and its second value in the registration-improve activity's location text,
 * joined by a full-width comma, then clears the city picker.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.thirdpart.cities.CityPicker;

class CitySelectedCallback implements CityPicker.CityPickedCallback {
	final UserRegisterImproveActivity activity;
	CitySelectedCallback(UserRegisterImproveActivity a){
		activity=a;
	}	
	@Override
	public void onCityPicked(String city, String cache) {
		activity.locationText.setText(new StringBuilder().append(city)
				.append("，").append(cache).toString());
		activity.cityPicker.clear();
	}
}
