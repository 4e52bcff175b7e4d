/*
 * Entry screen of the test module. The navigation's custom button opens HistoryAppraisalActivity
 * and the enter button opens IntroAppraisalActivity. Eight text views at the bottom show a tester
 * count fetched from the server, one digit per view.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.net.OnResultReceivedListener;
import com.cyviren.android.armisifamily.request.MessageHeader;

public class FamilyAppraisalEnterActivity extends ModuleActivity {

	TextView[] testerNums = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle(getString(R.string.appraisal_enter_nav_title));
		// btnCustom comes from ModuleActivity and is made visible here, with its title set before
		// the history listener is attached.
		setCustomButtonVisibility(true);
		setNavigationRightItemTitle("历史测评");
		btnCustom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FamilyAppraisalEnterActivity.this, HistoryAppraisalActivity.class));
			}
		});
	}

	@Override
	protected void initLayout(ViewGroup contentLayout) {

		LayoutInflater inflater = LayoutInflater.from(this);

		View root = inflater.inflate(R.layout.appraisal_enter_layout, contentLayout, false);
		contentLayout.addView(root);

		ImageButton enterButton = (ImageButton) root.findViewById(R.id.appraisal_enter_button);

		enterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				intent = new Intent(FamilyAppraisalEnterActivity.this, IntroAppraisalActivity.class);
				startActivity(intent);
			}
		});

		ImageView topImage = (ImageView) root.findViewById(R.id.appraisal_enter_img_top);
		topImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Runs after root is inflated, because initTesterNum looks up its digit views inside root.
		initTesterNum(root);
	}

	/**
	 * Collects the eight digit views in display order before sending the request, because the
	 * callback writes into them by index. The request carries only the command and no data.
	 */
	public void initTesterNum(View root) {
		testerNums = new TextView[8];
		testerNums[0] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num1);
		testerNums[1] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num2);
		testerNums[2] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num3);
		testerNums[3] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num4);
		testerNums[4] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num5);
		testerNums[5] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num6);
		testerNums[6] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num7);
		testerNums[7] = (TextView) root.findViewById(R.id.appraisal_enter_bottom_num8);

		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("getTesterNum");
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {

			}

			public void onResponse(String response, String requestInfo) {
				try {
					int result = Integer.parseInt(response);
					// one digit per text view, padded with leading zeros
					String testerNumStr = String.format("%08d", result);
					for (int i = 0; i < testerNums.length; i++) {
						testerNums[i].setText(testerNumStr.substring(i, i + 1));
					}
				} catch (Exception e) {
					// the digits keep their layout defaults
				}
			}
		});
	}

}
