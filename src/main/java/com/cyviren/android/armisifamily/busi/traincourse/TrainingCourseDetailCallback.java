/*
 * Handles the getTrainingCourseById response for TrainingCourseDetailActivity. On success with
 * data it parses a TrainingCourseDetail and writes its text lines, up to five images and the
 * recommendation links into the activity's views. On failure or null data it shows a toast and
 * closes the screen half a second later through BackPressRunnable. Images and links get click
 * listeners that open ImageDetailsActivity or AdvertisementView with the URL stored in the view's
 * tag.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class TrainingCourseDetailCallback implements ResponseCallback {
	final TrainingCourseDetailActivity activity;

	TrainingCourseDetailCallback(TrainingCourseDetailActivity act) {
		this.activity = act;
	}

	@Override
	public void process(boolean isSuccessful, Context context, Object data,
			float version, int resultCode, String message, int totalCount, Packet responsePacket) {
		if (isSuccessful) {
			if (data == null) {
				ToastUtil.makeText(context, "没有数据", Toast.LENGTH_LONG).show();
				// The back action is posted 500 ms later on a Handler bound to the current
				// thread's Looper, so the toast is shown first.
				Handler handler = new Handler();
				handler.postDelayed(new BackPressRunnable(this), 500);
				return;
			}
			TrainingCourseDetail bean = new TrainingCourseDetail();
			// data is cast to JSONObject; any other type throws ClassCastException.
			JSONObject jsonObject = (JSONObject) data;
			bean.parseJSonObjecttoThis(jsonObject);
			activity.firstLineText.setText(bean.getFirstLine());
			activity.secondLineText.setText(bean.getSecondLine());
			activity.thirdLineText.setText(bean.getThirdLine());
			String strUri = bean.getImageUrls();
			// An empty image list hides the whole image row.
			if(StringUtils.isEmpty(strUri)){
				activity.imagesView.setVisibility(View.GONE);
			}else{
				// URLs beyond the five image views are ignored, e.g. seven URLs fill all five
				// slots, while two fill only slots 0 and 1 and the rest keep their layout state.
				String[] items = strUri.split(",");
				int con = items.length;
				if (con > activity.imageViews.length)
					con = activity.imageViews.length;
				for(int index = 0; index < con; index++){
					// The tag carries the URL to ImageClickListener.
					activity.imageViews[index].setTag(items[index]);
					activity.imageViews[index].displayImage(items[index], ImageSize.ImageSizeEnum.SourceImage);
					activity.imageViews[index].setVisibility(View.VISIBLE);
					activity.imageViews[index].setOnClickListener(new ImageClickListener(this));
				}
				activity.imagesView.setVisibility(View.VISIBLE);
			}			
			activity.fourthLineText.setText(bean.getFourthLine());
			activity.fifthLineText.setText(bean.getFifthLine());
			// The count is shown as a plain decimal number.
			activity.sixthLineText.setText(String.valueOf(bean.getCount()));
			List list = bean.getRecommendations();
			if(list != null && list.size() > 0){					
				for (Iterator unselectedItemsE = list.iterator(); unselectedItemsE.hasNext();) {
					TrainingCourseInfo infoBean = (TrainingCourseInfo) unselectedItemsE.next();
					TextView textView = new TextView(activity);
					textView.setLinksClickable(true);
					textView.setTextSize(activity.textSize);
					textView.setGravity(Gravity.LEFT);
					textView.setTextColor(activity.getResources().getColor(R.color.blue));
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					String strImageUrl = infoBean.getSummary();
					if(!strImageUrl.startsWith("http://") && !strImageUrl.startsWith("https://")){
						strImageUrl = "http://" + strImageUrl;
					}
					textView.setText(infoBean.getTitle());
					textView.setTag(strImageUrl);
					// The underline marks the text as a link.
					textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					textView.setClickable(true);
					// The item's timestamp is passed as the action id for the opened page.
					long targetId = infoBean.getTimestamp();	
					textView.setOnClickListener(new CourseLinkClickListener(this,targetId));
					// Level 1 goes to the preparation section and level 2 to the recommendation
					// section; a link with any other level is built but added nowhere, and each
					// container becomes visible only once it gets a link.
					if(infoBean.getLevel() == 1){
						activity.preparationContainer.addView(textView);
						activity.preparationContainer.setVisibility(View.VISIBLE);
					}else if(infoBean.getLevel() == 2){
						activity.recommendContainer.addView(textView);
						activity.recommendContainer.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// A failed request is handled the same way as empty data.
			ToastUtil.makeText(context, "没有数据", Toast.LENGTH_LONG).show();
			Handler handler = new Handler();
			handler.postDelayed(new BackPressRunnable(this), 500);
		}

	}

}
