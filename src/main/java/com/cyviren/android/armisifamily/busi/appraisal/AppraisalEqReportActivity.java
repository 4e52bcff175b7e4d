/*
 * Shows an eight-dimension emotional-quotient report for one child. initLayout inflates the report
 * layout and fills it from the inherited evaluationAnalysis, which must be non-null by then. It
 * parses that object's conclusion string of "code,percent" entries into eight clickable item views
 * tagged with codes 301–308, and into a RadarView. applyTestResults turns course JSON into
 * courseList entries and strong/weak label text for showSuggestions. onResponse opens the detail
 * page, and onReportLoaded builds the share nickname.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;
import com.cyviren.android.armisifamily.busi.traincourse.TrainingCourseItem;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.MenuManager.TrackingEvent;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.TipsDialog;
import com.cyviren.android.armisifamily.widget.CyvirenRadarItemView;
import com.cyviren.android.armisifamily.widget.RadarView;

import org.json.JSONArray;

/**
 * 情商测评
 * 
 */
public class AppraisalEqReportActivity extends AppraisalChildTestReport {
	/**
	 * Each item view is tagged in initLayout with the dimension code that the conclusion entries
	 * use, and all eight share this activity as click listener.
	 */
	CyvirenRadarItemView problemSolvingItem;// 问题解决的图标
	CyvirenRadarItemView dutyItem;// 责任感的图标
	CyvirenRadarItemView independentItem;// 独立性的图标
	CyvirenRadarItemView selfConfidenceItem;// 自信心的图标
	CyvirenRadarItemView cooperativeItem;// 人际技巧的图标
	CyvirenRadarItemView etiquetteItem;// 礼仪规范的图标
	CyvirenRadarItemView empathyItem;// 同理心的图标
	CyvirenRadarItemView emotionsItem;// 情绪管理的图标
	// 雷达图
	RadarView radarView;

	@Override
	protected void initLayout(ViewGroup lyContent) {
		setNavigationTitle(getString(R.string.appraisal_report_nav_report_title));
		setNavigationMinTitle(getString(R.string.appraisal_report_eq_nav_report_title));

		// Inflating with lyContent as parent but attachToRoot false gives the root lyContent's
		// layout params; the explicit addView then attaches it once.
		View eqFragment = LayoutInflater.from(this).inflate(R.layout.appraisal_child_eq_report_layout, lyContent, false);
		lyContent.addView(eqFragment);

		// 绑定基础资源
		this.bindViews(eqFragment);

		TextView appChildRepSex = (TextView) eqFragment.findViewById(R.id.app_child_rep_tv_name);
		TextView appChildRepAge = (TextView) eqFragment.findViewById(R.id.app_child_rep_tv_age);
		TextView appChildRepSummary = (TextView) eqFragment.findViewById(R.id.app_child_rep_summary);
		ImageView child_sex_img = (ImageView) eqFragment.findViewById(R.id.app_child_rep_sex);

		// 设置小孩姓名相关的资料
		if (evaluationAnalysis.getRank() == 1) {
			child_sex_img.setImageResource(R.drawable.etcp_nv);
		} else if (evaluationAnalysis.getRank() == 0) {
			child_sex_img.setImageResource(R.drawable.etcp_nan);
		}
		child_sex_img.refreshDrawableState();
		// The view held in appChildRepSex is the name view (app_child_rep_tv_name) and gets
		// getReference(); the age view gets getRemark().
		appChildRepAge.setText(evaluationAnalysis.getRemark());
		appChildRepSex.setText(evaluationAnalysis.getReference());

		appChildRepSummary.setText(evaluationAnalysis.getTitle());

		// 设置情商中八项的图标
		problemSolvingItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.problemsolving_304);
		// The tag codes here are the same codes the switch below matches, so a tapped view can be
		// tied back to its conclusion entry.
		problemSolvingItem.setTag(304);
		problemSolvingItem.setOnClickListener(this);
		dutyItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.duty_303);
		dutyItem.setTag(303);
		dutyItem.setOnClickListener(this);
		independentItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.independent_302);
		independentItem.setTag(302);
		independentItem.setOnClickListener(this);
		selfConfidenceItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.selfconfidence_301);
		selfConfidenceItem.setTag(301);
		selfConfidenceItem.setOnClickListener(this);
		cooperativeItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.cooperative_307);
		cooperativeItem.setTag(307);
		cooperativeItem.setOnClickListener(this);
		etiquetteItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.etiquette_308);
		etiquetteItem.setTag(308);
		etiquetteItem.setOnClickListener(this);
		empathyItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.empathy_306);
		empathyItem.setTag(306);
		empathyItem.setOnClickListener(this);
		emotionsItem = (CyvirenRadarItemView) eqFragment.findViewById(R.id.emotions_305);
		emotionsItem.setTag(305);
		emotionsItem.setOnClickListener(this);

		// 初始化八边形
		radarView = (RadarView) eqFragment.findViewById(R.id.app_child_eq_radar_bg);
		// 图标上的百分比
		float selfConfidenceItemValue = 0;
		// All scores start at 0, so any dimension absent from the conclusion is plotted as 0 and
		// its item view keeps the layout's background and value.
		float independentItemValue = 0;
		float dutyItemValue = 0;
		float problemSolvingItemValue = 0;
		float emotionsItemValue = 0;
		float empathyItemValue = 0;
		float cooperativeItemValue = 0;
		float etiquetteItemValue = 0;

		String content = evaluationAnalysis.getConclusion();
		// A null or empty conclusion skips parsing entirely and leaves all eight scores at 0.
		if (content != null && content.length() > 0) {
			// Example: "301,85%;302,60%" splits into "301,85%" and "302,60%"; the first gives
			// columns 301, scoreStr "85" and value 85.0. An entry without a comma throws
			// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
			String[] items = content.split(";");
			String[] score = null;
			String scoreStr = "";
			int columns = 0;
			for (int i = 0; i < items.length; i++) {
				score = items[i].split(",");
				// score[0]为编号 score[1]为百分比
				columns = Integer.parseInt(score[0]);
				// The percent sign is stripped so that parseFloat accepts the text and the item
				// view shows the bare number.
				scoreStr = score[1].replace("%", "");
				float value = Float.parseFloat(scoreStr);

				// Each known code sets its item's text, switches it to that dimension's drawable
				// and records the score. Unknown codes are ignored, and a repeated code overwrites
				// the earlier one.
				switch (columns) {
				// 自信心
				case 301:
					selfConfidenceItem.setValue(scoreStr);
					selfConfidenceItem.setBackgroundResource(R.drawable.etcp_zixinxinanniu);
					selfConfidenceItem.refreshDrawableState();
					selfConfidenceItemValue = value;
					break;
				// 独立性
				case 302:
					independentItem.setValue(scoreStr);
					independentItem.setBackgroundResource(R.drawable.etcp_dulixinganniu);
					independentItem.refreshDrawableState();
					independentItemValue = value;
					break;
				// 责任感
				case 303:
					dutyItem.setValue(scoreStr);
					dutyItem.setBackgroundResource(R.drawable.etcp_zerengananniu);
					dutyItem.refreshDrawableState();
					dutyItemValue = value;
					break;
				// 问题解决
				case 304:
					problemSolvingItem.setValue(scoreStr);
					problemSolvingItem.setBackgroundResource(R.drawable.etcp_wentijiejueanniu);
					problemSolvingItem.refreshDrawableState();
					problemSolvingItemValue = value;
					break;
				// 情绪管理
				case 305:
					emotionsItem.setValue(scoreStr);
					emotionsItem.setBackgroundResource(R.drawable.etcp_qingxuguanlianniu);
					emotionsItem.refreshDrawableState();
					emotionsItemValue = value;
					break;
				// 同理心
				case 306:
					empathyItem.setValue(scoreStr);
					empathyItem.setBackgroundResource(R.drawable.etcp_tonglixinanniu);
					empathyItem.refreshDrawableState();
					empathyItemValue = value;
					break;
				// 人际技巧
				case 307:
					cooperativeItem.setValue(scoreStr);
					cooperativeItem.setBackgroundResource(R.drawable.etcp_renjijiqiaoanniu);
					cooperativeItem.refreshDrawableState();
					cooperativeItemValue = value;
					break;
				// 礼仪规范
				case 308:
					etiquetteItem.setValue(scoreStr);
					etiquetteItem.setBackgroundResource(R.drawable.etcp_liyiguifananniu);
					etiquetteItem.refreshDrawableState();
					etiquetteItemValue = value;
					break;
				default:
					break;
				}
			}
		}
		// 设置雷达图上的得分值
		radarView.setValues(new float[] { independentItemValue, empathyItemValue, problemSolvingItemValue, emotionsItemValue,
				selfConfidenceItemValue, cooperativeItemValue, dutyItemValue, etiquetteItemValue });

		// 设置雷达图上的文字
		String[] comparisons = new String[] { getString(R.string.text_302), getString(R.string.text_306), getString(R.string.text_304),
				getString(R.string.text_305), getString(R.string.text_301), getString(R.string.text_307), getString(R.string.text_303),
				getString(R.string.text_308) };
		// Values and labels share one order (302, 306, 304, 305, 301, 307, 303, 308), so index i
		// of both arrays is the same dimension; reordering one array without the other mislabels
		// the chart.
		radarView.setLabels(comparisons);

		int color = Color.rgb(232, 199, 254);
		radarView.setFillColor(color);
		radarView.setStrokeColor(color);
		// The count of 8 matches both array lengths, and init() is called only after every setter.
		radarView.setDimensionCount(8);
		radarView.init();
	}

	@Override
	protected void onResponse(boolean hasFailed, Object notice, Packet req) {
		// The local variable shadows the inherited evaluationAnalysis, so the field shown on this
		// page stays unchanged.
		EvaluationAnalysis evaluationAnalysis = (EvaluationAnalysis) req.parseObject(EvaluationAnalysis.class);
		// OK 前往通用详情页面
		Intent to = new Intent(this, AppraisalRouter.activityFor(RouteKey.EQ_REPORTER_TO_DETAIL));
		// The detail page reads the parsed analysis and the current testReport under these two
		// keys.
		to.putExtra("evaluationAnalysis", evaluationAnalysis);
		to.putExtra("testReport", testReport);
		startActivity(to);
	}

	@Override
	public void initOperationTips() {
		// The tip only appears while CacheHelper reports no access record for the Appraisal_EQ
		// event.
		if (CacheHelper.hasNoAccessRecord(TrackingEvent.Appraisal_EQ, this)) {
			int[] location = new int[2];
			problemSolvingItem.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			// The rectangle is built from the problem-solving item's screen position. For example,
			// an item at (120, 400) gives {-120, 370, 0, 0}.
			int[] xx1 = new int[] { 0 - x, y - 30, 0, 0 };
			TipsDialog tips = TipsDialog.create(this, R.drawable.etcp_anniutishi, new int[][] { xx1 }, new int[][] {}, TrackingEvent.Appraisal_EQ, null);
			tips.show();
		}
	}

	/**
	 * @param bgUrl
	 * @param userInfo
	 *            需要更新的UserInfo信息
	 */
	@Override
	protected void onReportLoaded(String bgUrl, UserInfo userInfo) {

		// Every "XXX" in bgUrl is replaced with the test name, and the result is stored as the
		// nickname before the share menu opens.
		userInfo.setNickname(bgUrl.replace("XXX", "儿童情商测评"));
		OneKeyShareLauncher.showShareMenu(this, userInfo);
	}

	@Override
	protected void showSuggestions(String content, String content1, String title) {
		// Null or empty text hides both views of the strong row. Otherwise the text is shown with
		// the given title; the weak row's left label is never changed here.
		if (content == null || "".equals(content)) {
			upLeftText.setVisibility(View.GONE);
			upText.setVisibility(View.GONE);

		} else {
			upText.setText(content);
			upLeftText.setVisibility(View.VISIBLE);
			upText.setVisibility(View.VISIBLE);
			upLeftText.setText(title);
		}
		if (content1 == null || "".equals(content1)) {
			unLeftText.setVisibility(View.GONE);
			unText.setVisibility(View.GONE);
		} else {
			unText.setText(content1);
			unLeftText.setVisibility(View.VISIBLE);
			unText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTestResults(JSONArray json) {
		String up = "";
		String up1 = "";
		String down = "";
		// Every item is added to courseList. Kind 4 labels go to up, kind 3 labels to up1 and kind
		// 1 labels to down, each followed by a comma; other kinds only land in courseList.
		for (int i = 0; i < json.length(); i++) {
			TrainingCourseItem item = new TrainingCourseItem();
			item.parseJSonObjecttoThis(json.optJSONObject(i));
			courseList.add(item);

			if (item.getKind() == 4 || item.getKind() == 3) {
				if (item.getKind() == 4) {
					up += labelMap.get(item.getLabelIndex()) + ",";
				} else {
					up1 += labelMap.get(item.getLabelIndex()) + ",";
				}
			} else if (item.getKind() == 1) {
				down += labelMap.get(item.getLabelIndex()) + ",";
			}
		}

		String title = "";
		// Kind-4 labels take priority under "优秀指标：". Without them, kind-3 labels are used under
		// "潜在优秀指标：". If neither exists, up stays empty and showSuggestions hides the row. Example:
		// A (kind 3) and B (kind 1) give "A,需持续巩固和发展" under the potential title, plus
		// "B,需要提高,重点关注".
		if (up.length() == 0) {
			if (up1.length() != 0) {
				up = up1;
				title = "潜在优秀指标：";
			} else {
				title = "优秀指标：";
			}
		} else {
			title = "优秀指标：";
		}

		if (up.length() != 0) {
			up += "需持续巩固和发展";
		}
		if (down.length() != 0) {
			down += "需要提高,重点关注";
		}
		showSuggestions(up, down, title);
	}

	@Override
	protected String getReportTitle() {
		// The title is the same fixed string for every EQ report.
		return "重点关注,持续巩固";
	}
}
