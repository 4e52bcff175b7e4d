/*
 * Builds the multiple-intelligence report screen. initLayout fills the header from the inherited
 * evaluationAnalysis and picks a six- or eight-axis radar layout from the number of entries in the
 * conclusion string. It then binds one clickable item per intelligence, tagged with its numeric
 * id, and copies each entry's percentage into that item and into the radar chart.
 * initOperationTips later reads the item fields set there to place a one-time tip. The remaining
 * overrides fill hooks of the parent report class: opening the detail screen, sharing, showing the
 * suggestion rows and giving the fixed title.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.TipsDialog;
import com.cyviren.android.armisifamily.widget.CyvirenRadarItemView;
import com.cyviren.android.armisifamily.widget.RadarView;

import java.io.Serializable;

public class AppraisalMultIntelligenceReportActivity extends
		AppraisalChildTestReport {

	/**
	 * Radar chart taken from whichever radar layout initLayout inflates; it stays null when the
	 * conclusion string is null or empty.
	 */
	RadarView radarView;
	/**
	 * Items stay null until initLayout inflates a radar layout; the six-axis layout leaves
	 * naturalItem, mathItem and visualItem null, and the eight-axis layout leaves
	 * interpersonalItem null, which is why initOperationTips checks for null.
	 */
	CyvirenRadarItemView musicItem = null;
	CyvirenRadarItemView bodyItem = null;
	CyvirenRadarItemView naturalItem = null;
	CyvirenRadarItemView mathItem = null;
	CyvirenRadarItemView relationItem = null;
	CyvirenRadarItemView visualItem = null;
	CyvirenRadarItemView selfItem = null;
	CyvirenRadarItemView languageItem = null;
	CyvirenRadarItemView interpersonalItem = null;

	@Override
	protected void initLayout(ViewGroup vg) {
		setNavigationTitle(getString(R.string.appraisal_report_nav_report_title));
		setNavigationMinTitle(getString(R.string.appraisal_report_multinter_nav_report_title_min));

		LayoutInflater inflater = LayoutInflater.from(this);

		View convertView = inflater.inflate(
				R.layout.appraisal_child_multintelligence_report_layout, vg,
				false);
		vg.addView(convertView);

		TextView name = (TextView) convertView
				.findViewById(R.id.app_child_rep_tv_name);
		TextView info = (TextView) convertView
				.findViewById(R.id.app_child_rep_tv_age);
		TextView title = (TextView) convertView
				.findViewById(R.id.app_child_rep_summary);

		RelativeLayout innerRL = (RelativeLayout) convertView
				.findViewById(R.id.app_child_report_radar_layout);

		// The conclusion holds ';'-separated "id,percent" pairs, for example "201,80%;205,65%";
		// its entry count decides which radar layout is used below.
		String conlusionStr = evaluationAnalysis.getConclusion();
		info.setText(evaluationAnalysis.getRemark());

		name.setText(evaluationAnalysis.getReference());
		title.setText(evaluationAnalysis.getTitle());
		ImageView sex = (ImageView) convertView
				.findViewById(R.id.app_child_rep_sex);

		// Rank picks the gender icon: 1 and 0 each have an icon, and any other value leaves the
		// image as the layout set it.
		if (evaluationAnalysis.getRank() == 1) {
			sex.setImageResource(R.drawable.etcp_nv);
		} else if (evaluationAnalysis.getRank() == 0) {
			sex.setImageResource(R.drawable.etcp_nan);
		}

		// Hands the inflated report view to the inherited bindViews hook before the radar part is
		// added.
		this.bindViews(convertView);
		sex.refreshDrawableState();

		if (conlusionStr != null && conlusionStr.length() > 0) {
			String[] conlusionArray = conlusionStr.split(";");
			if (conlusionArray != null) {
				View v = null;
				// Exactly eight entries select the eight-axis layout with the natural, math and
				// visual items; exactly six select the six-axis layout with the interpersonal
				// item. The five items bound after this branch exist in both layouts.
				if (conlusionArray.length == 8) {
					v = inflater
							.inflate(
									R.layout.appraisal_child_multinter_report_radar_8_layout,
									vg, false);

					naturalItem = (CyvirenRadarItemView) v
							.findViewById(R.id.naturalobservation_208);
					// Each tag equals the id used in the conclusion string, so a click delivered
					// to this activity carries the same id as the matching conclusion entry.
					naturalItem.setTag(208);
					naturalItem.setOnClickListener(this);

					mathItem = (CyvirenRadarItemView) v
							.findViewById(R.id.mathematics_207);
					mathItem.setTag(207);
					mathItem.setOnClickListener(this);

					visualItem = (CyvirenRadarItemView) v
							.findViewById(R.id.visualspace_209);
					visualItem.setTag(209);
					visualItem.setOnClickListener(this);

				} else if (conlusionArray.length == 6) {
					v = inflater
							.inflate(
									R.layout.appraisal_child_multinter_report_radar_6_layout,
									vg, false);

					interpersonalItem = (CyvirenRadarItemView) v
							.findViewById(R.id.renzhilijie_202);
					interpersonalItem.setTag(202);
					interpersonalItem.setOnClickListener(this);
				}
				musicItem = (CyvirenRadarItemView) v
						.findViewById(R.id.music_206);
				musicItem.setTag(206);
				musicItem.setOnClickListener(this);
				bodyItem = (CyvirenRadarItemView) v.findViewById(R.id.body_205);
				bodyItem.setTag(205);
				bodyItem.setOnClickListener(this);

				relationItem = (CyvirenRadarItemView) v
						.findViewById(R.id.relationship_204);
				relationItem.setTag(204);
				relationItem.setOnClickListener(this);
				selfItem = (CyvirenRadarItemView) v
						.findViewById(R.id.selfcentered_203);
				selfItem.setTag(203);
				selfItem.setOnClickListener(this);
				languageItem = (CyvirenRadarItemView) v
						.findViewById(R.id.language_201);
				languageItem.setTag(201);
				languageItem.setOnClickListener(this);

				radarView = (RadarView) v
						.findViewById(R.id.app_child_multinter_radar_bg);

				// The chosen radar layout is placed inside the report's radar container.
				innerRL.addView(v);
			}

			// Every value starts at 0, so an intelligence missing from the conclusion is drawn at
			// zero on the radar.
			float spacialityValue = 0;
			float logicthinkingValue = 0;
			float observationValue = 0;
			float musicRhythmValue = 0;
			float bodyKinestheticValue = 0;
			float verbalLinguisticValue = 0;
			float interpersonalValue = 0;
			float selfcentredValue = 0;
			float interactivedValue = 0;

			String[] conlusions = null;
			// The entry "201,80%" splits into id 201 and "80%"; removing '%' gives "80", which is
			// shown as text on the item, and 80.0f, which is kept for the radar. A non-numeric id
			// or percent throws NumberFormatException.
			for (int i = 0; i < conlusionArray.length; i++) {
				conlusions = conlusionArray[i].split(",");
				int id = Integer.parseInt(conlusions[0]);
				String value = conlusions[1];
				value = value.replace("%", "");
				float floatValue = Float.parseFloat(value);

				// Each known id sets its item's value text and background and records the float
				// for the radar; ids outside 201 to 209 are ignored.
				switch (id) {
				case 201:
					languageItem.setValue(value);
					languageItem.setBackgroundResource(R.drawable.etcp_yanyuyuyan);
					languageItem.refreshDrawableState();
					verbalLinguisticValue = floatValue;
					break;
				case 202:
					interpersonalItem.setValue(value);
					interpersonalItem.setBackgroundResource(R.drawable.etcp_renzhilijie);
					interpersonalItem.refreshDrawableState();
					interpersonalValue = floatValue;
					break;
				case 203:
					selfItem.setValue(value);
					selfItem.setBackgroundResource(R.drawable.etcp_ziwoneixing);
					selfItem.refreshDrawableState();
					selfcentredValue = floatValue;
					break;
				case 204:
					relationItem.setValue(value);
					relationItem.setBackgroundResource(R.drawable.etcp_renjijiaowang);
					relationItem.refreshDrawableState();
					interactivedValue = floatValue;
					break;
				case 205:
					bodyItem.setValue(value);
					bodyItem.setBackgroundResource(R.drawable.etcp_shentiyundong);
					bodyItem.refreshDrawableState();
					bodyKinestheticValue = floatValue;
					break;
				case 206:
					musicItem.setValue(value);
					musicItem.setBackgroundResource(R.drawable.etcp_jiezouyinyue);
					musicItem.refreshDrawableState();
					musicRhythmValue = floatValue;
					break;
				case 207:
					mathItem.setValue(value);
					mathItem.setBackgroundResource(R.drawable.etcp_shuxueluojianniu);
					mathItem.refreshDrawableState();
					logicthinkingValue = floatValue;
					break;
				case 208:
					naturalItem.setValue(value);
					naturalItem.setBackgroundResource(R.drawable.etcp_ziranguanchaanniu);
					naturalItem.refreshDrawableState();
					observationValue = floatValue;
					break;
				case 209:
					visualItem.setValue(value);
					visualItem.setBackgroundResource(R.drawable.etcp_shijuekongjiananniu);
					visualItem.refreshDrawableState();
					spacialityValue = floatValue;
					break;
				default:
					break;
				}
			}

			int dim = 0;
			float[] dateArrayVal = null;
			String[] showText = null;
			// More than six entries means eight axes, otherwise six. The values array and the
			// labels array must list the ids in the same order, because index i of one labels
			// index i of the other.
			if (conlusionArray.length > 6) {
				dim = 8;
				dateArrayVal = new float[] { observationValue,
						bodyKinestheticValue, musicRhythmValue,
						verbalLinguisticValue, selfcentredValue,
						spacialityValue, interactivedValue, logicthinkingValue };
				showText = new String[] {
						getString(R.string.text_208),
						getString(R.string.text_205),
						getString(R.string.text_206),
						getString(R.string.text_201),
						getString(R.string.text_203),
						getString(R.string.text_209),
						getString(R.string.text_204),
						getString(R.string.text_207) };

			} else {
				dim = 6;
				dateArrayVal = new float[] { bodyKinestheticValue,
						musicRhythmValue, verbalLinguisticValue,
						selfcentredValue, interactivedValue,
						interpersonalValue };
				showText = new String[] { getString(R.string.text_205),
						getString(R.string.text_206),
						getString(R.string.text_201),
						getString(R.string.text_203),
						getString(R.string.text_204),
						getString(R.string.text_202) };

			}
			// The same color is used for both the fill and the outline.
			int colorValue = Color.rgb(142, 243, 255);

			radarView.setFillColor(colorValue);
			radarView.setStrokeColor(colorValue);

			// init is called last, after the dimension count, values and labels have all been set.
			radarView.setDimensionCount(dim);
			radarView.setValues(dateArrayVal);
			radarView.setLabels(showText);
			radarView.init();
		}
	}

	/**
	 * Opens the detail screen for this report, passing the analysis parsed from the response
	 * packet together with the current testReport.
	 */
	@Override
	protected void onResponse(boolean error, Object errorMsg, Packet packet) {

		Intent intent = new Intent(AppraisalMultIntelligenceReportActivity.this, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.MULTINTELLIGENCE_REPORTER_TO_DETAIL));
		EvaluationAnalysis evaluationAnalysis = (EvaluationAnalysis) packet
				.parseObject(EvaluationAnalysis.class);
		intent.putExtra("evaluationAnalysis", (Serializable) evaluationAnalysis);
		intent.putExtra("testReport", testReport);
		startActivity(intent);
	}

	@Override
	public void initOperationTips() {
		// The tip shows only when there is no access record for this tracking event and at least
		// one of the music or body items was bound; the music item is preferred as the anchor.
		if (CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.Appraisal_MultIntelligence,
				this) && (musicItem != null || bodyItem != null)) {
			int[] screenLocation = new int[2];
			int width = 0;
			int height = 0;
			if (musicItem != null) {
				musicItem.getLocationOnScreen(screenLocation);
				width = screenLocation[0];
				height = screenLocation[1];

			} else if (bodyItem != null) {
				bodyItem.getLocationOnScreen(screenLocation);
				width = screenLocation[0];
				height = screenLocation[1];

			}
			// The tip offset comes from the anchor's screen position: an item at (100, 400) gives
			// {-100, 370, 0, 0}.
			int[][] topTips = new int[][] { { 0 - width, height - 30, 0, 0 } };

			TipsDialog tipDialog = TipsDialog.create(this,
					R.drawable.etcp_anniutishi, topTips, new int[][] {},
					MenuManager.TrackingEvent.Appraisal_MultIntelligence, null);

			tipDialog.show();
		}

	}

	@Override
	protected void onReportLoaded(String reportData, UserInfo userInfo) {

		// Replaces the "XXX" placeholder in the share text with the test name, stores the text as
		// the user's nickname and opens the share menu with that user info.
		reportData = reportData.replace(
				"XXX",
				"儿童多元智能测评");

		userInfo.setNickname(reportData);

		OneKeyShareLauncher.showShareMenu(this, userInfo);
	
	}

	@Override
	protected void showSuggestions(String upString, String unString,
			String upLeftString) {
		// Each suggestion row is shown only when its text is non-null and non-empty; otherwise its
		// label and text are hidden with GONE so they take no space. Only the upper row's label
		// text is set here, while the lower label keeps its layout text.
		if (upString != null && !"".equals(upString)) {
			upText.setText(upString);
			upLeftText.setVisibility(View.VISIBLE);
			upText.setVisibility(View.VISIBLE);
			upLeftText.setText(upLeftString);
		} else {
			upLeftText.setVisibility(View.GONE);
			upText.setVisibility(View.GONE);
		}
		if (unString != null && !"".equals(unString)) {
			unText.setText(unString);
			unLeftText.setVisibility(View.VISIBLE);
			unText.setVisibility(View.VISIBLE);
		} else {
			unLeftText.setVisibility(View.GONE);
			unText.setVisibility(View.GONE);
		}
	}

	/**
	 * Fixed title for this report type.
	 */
	@Override
	protected String getReportTitle() {
	    return "优先发展,重点关注";
	}
}
