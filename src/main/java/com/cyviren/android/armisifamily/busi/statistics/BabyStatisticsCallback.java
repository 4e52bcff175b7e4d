/*
 * Fills the family baby statistics screen from a server response. Each element of the JSON array
 * becomes a StatisticsLogItem, and its count1 picks the row it fills: zero selects the mother
 * views, any other value the father views. In both rows count4, count3, count5 and count2 drive
 * the health, emotion, behavior and ability bar, avatar and text, in that order. A later element
 * for the same row overwrites the views an earlier one set.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家庭宝贝情况统计回调与处理
 */
class BabyStatisticsCallback implements ResponseCallback {

	final StatisticsFamilyBabyActivity activity;

	BabyStatisticsCallback(StatisticsFamilyBabyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing on failure or null data. Otherwise data must be a JSONArray, because it is cast
	 * without a check.
	 */
	@Override
	public void process(boolean isSuccess, Context context, Object data,
			float persent, int size, String msg, int occ, Packet packet) {
		if (!isSuccess) {
			return;
		}

		JSONArray array = (JSONArray) data;
		if (array == null) {
			return;
		}
		StatisticsLogItem item;
		for (int i = 0, length = array.length(); i < length; i++) {
			item = new StatisticsLogItem((JSONObject) array.opt(i));

			// A count1 of 0 selects the mother row; every other value, negative ones included,
			// falls through to the father row.
			if (item.getCount1() == 0) {
				// Bar width is fixed at 40 and height is the count times 30, so a count of 3 gives
				// 40 by 90 and a count of 0 gives zero height.
				activity.setViewSize(activity.healthMotherLayout, 40,
						item.getCount4() * 30);
				activity.setViewSize(activity.emotionMotherLayout, 40,
						item.getCount3() * 30);
				activity.setViewSize(activity.behaviorMotherLayout, 40,
						item.getCount5() * 30);
				activity.setViewSize(activity.abilityMotherLayout, 40,
						item.getCount2() * 30);

				activity.healthMotherAvatar.loadImage(item.getLabel(), 40);
				activity.emotionMotherAvatar.loadImage(item.getLabel(), 40);
				activity.behaviorMotherAvatar.loadImage(item.getLabel(), 40);
				activity.abilityMotherAvatar.loadImage(item.getLabel(), 40);

				activity.healthMotherText.setText(item.getCount4() + "个");
				activity.emotionMotherText.setText(item.getCount3() + "个");
				activity.behaviorMotherText.setText(item.getCount5() + "个");
				activity.abilityMotherText.setText(item.getCount2() + "个");
				
				// The avatar margin is set only for a nonzero count; with a zero count the avatar
				// keeps whatever margin it already had.
				if(item.getCount4() != 0){
					activity.setAvatarLeftMargin(activity.healthMotherAvatar);
				}
				if(item.getCount3() != 0){
					activity.setAvatarLeftMargin(activity.emotionMotherAvatar);
				}
				if(item.getCount5() != 0){
					activity.setAvatarLeftMargin(activity.behaviorMotherAvatar);
				}
				if(item.getCount2() != 0){
					activity.setAvatarLeftMargin(activity.abilityMotherAvatar);
				}

			} else {
				// Same mapping as the mother row: count4 is health, count3 emotion, count5
				// behavior and count2 ability.
				activity.setViewSize(activity.healthFatherLayout, 40,
						item.getCount4() * 30);
				activity.setViewSize(activity.emotionFatherLayout, 40,
						item.getCount3() * 30);
				activity.setViewSize(activity.behaviorFatherLayout, 40,
						item.getCount5() * 30);
				activity.setViewSize(activity.abilityFatherLayout, 40,
						item.getCount2() * 30);

				activity.healthFatherAvatar.loadImage(item.getLabel(), 40);
				activity.emotionFatherAvatar.loadImage(item.getLabel(), 40);
				activity.behaviorFatherAvatar.loadImage(item.getLabel(), 40);
				activity.abilityFatherAvatar.loadImage(item.getLabel(), 40);

				activity.healthFatherText.setText(item.getCount4() + "个");
				activity.emotionFatherText.setText(item.getCount3() + "个");
				activity.behaviorFatherText.setText(item.getCount5() + "个");
				activity.abilityFatherText.setText(item.getCount2() + "个");
				
				if(item.getCount4() != 0){
					activity.setAvatarLeftMargin(activity.healthFatherAvatar);
				}
				if(item.getCount3() != 0){
					activity.setAvatarLeftMargin(activity.emotionFatherAvatar);
				}
				if(item.getCount5() != 0){
					activity.setAvatarLeftMargin(activity.behaviorFatherAvatar);
				}
				if(item.getCount2() != 0){
					activity.setAvatarLeftMargin(activity.abilityFatherAvatar);
				}
			}
		}

	}

}
