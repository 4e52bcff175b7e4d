/*
 * Shows a parent-test report built from the EvaluationAnalysis and AppraisalTestRecord passed as
 * intent extras. It fills the text fields, draws one star per grade point and shows the user's
 * status, then requests the question types. ReportViews holds nine label and value TextView pairs,
 * and getLabelViews finds the pair for a type name. loadTrainTaskList sends a second request whose
 * reply goes to BackClickListener.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.UserInfo.PregnancyStatus;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.DateUtil;

/**
 * 全品测评家长测试报告页面
 *
 */
public class AppraisalParentReportActivity extends ModuleActivity {

	/**
	 * Comes from the testReport intent extra and supplies the date, progress, score and mapping
	 * keys for both requests.
	 */
	AppraisalTestRecord testReport = null;
	RelativeLayout reportLayout = null;
	EvaluationAnalysis evaluationAnalysis = null;

	ReportViews reportViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle(getString(R.string.appraisal_report_nav_report_title));
		setNavigationMinTitle(getString(R.string.appraisal_parent_report_nav_title));
		setBackButtonVisibility(true);

		setNavigationRightItemTitle(getString(R.string.appraisal_report_nav_share_title));
	}

	@Override
	protected void initLayout(ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View v = layoutInflater.inflate(R.layout.appraisal_parent_report_layout, parent, false);
		parent.addView(v);

		// Both extras are read without checks and used at once below, so the launching screen must
		// supply evaluationAnalysis and testReport.
		evaluationAnalysis = (EvaluationAnalysis)getIntent().getSerializableExtra("evaluationAnalysis");
		testReport = (AppraisalTestRecord)getIntent().getSerializableExtra("testReport");
		String activityName = (String)getIntent().getSerializableExtra("activityName");

		// Only when launched from the in-progress test screen does back get
		// ReportEnterClickListener. Otherwise btnBack keeps whatever listener it already has.
		if( activityName != null && activityName.equals("doingAppraisalActivity")){
			btnBack.setOnClickListener(new ReportEnterClickListener(this));
		}

		btnCustom.setOnClickListener(new NavTitleClickListener(this)); 

		String time = DateUtil.format(testReport.getTestDate(),"yyyy-MM-dd");

		TextView name = (TextView)v.findViewById(R.id.appraisal_report_name_value);
		name.setText(CacheHelper.getCurrentUser(this).getAddress());
		TextView testTime = (TextView)v.findViewById(R.id.appraisal_report_time_value);
		testTime.setText(time);

		TextView testType = (TextView)v.findViewById(R.id.appraisal_report_testType);
		testType.setText(evaluationAnalysis.getCode());
		TextView line6Text = (TextView)v.findViewById(R.id.appraisal_report_line6_text);
		line6Text.setText(evaluationAnalysis.getTitle());

		TextView line7Text = (TextView)v.findViewById(R.id.appraisal_report_line7_text);
		line7Text.setText(evaluationAnalysis.getSuggestion());
		TextView line7Kwds = (TextView)v.findViewById(R.id.appraisal_report_line7_kwds);
		line7Kwds.setText(evaluationAnalysis.getSummary());

		TextView line8Text = (TextView)v.findViewById(R.id.appraisal_report_line8_text);
		line8Text.setText(evaluationAnalysis.getEvaluation());
		TextView line8Kwds = (TextView)v.findViewById(R.id.appraisal_report_line8_kwds);
		line8Kwds.setText(evaluationAnalysis.getAdvice());

		TextView line9Text = (TextView)v.findViewById(R.id.appraisal_report_line9_text);
		line9Text.setText(evaluationAnalysis.getDescription());

		//下载
		ImageButton downloadButton = (ImageButton)v.findViewById(R.id.appraisal_report_download);
		downloadButton.setOnClickListener(new MenuClickListener(this));

		//等级
		LinearLayout xingxing = (LinearLayout)v.findViewById(R.id.appraisal_report_xingxing);
		// One star image is added per grade unit, e.g. grade 3 adds three stars and a grade of 0
		// or less adds none. The 1-pixel left margin spaces the stars apart.
		for(int i=0; i<evaluationAnalysis.getGrade(); i++ ){
			ImageView imageView = new ImageView(this);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(1, 0, 0, 0);
			imageView.setLayoutParams(param);
			imageView.setBackgroundResource(R.drawable.pingcebaogaoxingxingda);
			imageView.setContentDescription(null);
			xingxing.addView(imageView);
		}

		//孕期情况
		TextView beiyun = (TextView)v.findViewById(R.id.appraisal_report_beiyun);
		// The three status values are compared in turn. For any other value the TextView keeps its
		// text from the layout.
		if( CacheHelper.getCurrentUser(this).getAge() == PregnancyStatus.BORNED.getValue() ){
			beiyun.setText("已出生");
		}else if( CacheHelper.getCurrentUser(this).getAge() == PregnancyStatus.PREGNANCY.getValue() ){
			beiyun.setText("怀孕中");
		}else if( CacheHelper.getCurrentUser(this).getAge() == PregnancyStatus.PREPARED_PREGNANT.getValue() ){
			beiyun.setText("备孕中");
		}

		// reportLayout must be set before ReportViews is created, because that class's field
		// initializers look up views inside it. loadQuestionsType is started only after both
		// exist.
		reportLayout = (RelativeLayout)v.findViewById(R.id.appraisal_report_line4);

		reportViews = new ReportViews();
		loadQuestionsType();
	}

	/**
	 * Non-static inner class whose field initializers run at construction and read the enclosing
	 * activity's reportLayout. Building it while reportLayout is null would throw a
	 * NullPointerException.
	 */
	public class ReportViews{
		TextView fangyangLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_fangyang);
		TextView fangyangValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_fangyang_val);
		TextView mingzhuLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_mingzhu);
		TextView mingzhuValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_mingzhu_val);
		TextView xiandingLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_xianding);
		TextView xiandingValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_xianding_val);
		TextView zhuanzhiLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_zhuanzhi);
		TextView zhuanzhiValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_zhuanzhi_val);
		TextView jieshouLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_jieshou);
		TextView jieshouValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_jieshou_val);
		TextView fushiLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_fushi);
		TextView fushiValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_fushi_val);
		TextView chongaiLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_chongai);
		TextView chongaiValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_chongai_val);
		TextView quanweiLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_quanwei);
		TextView quanweiValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_quanwei_val);
		TextView fudaoLabel = (TextView)reportLayout.findViewById(R.id.appraisal_report_fudao);
		TextView fudaoValue = (TextView)reportLayout.findViewById(R.id.appraisal_report_fudao_val);
	}

	/**
	 * Returns the label and value views for the first keyword found in name, checked in the listed
	 * order. Null, empty or unmatched names give null. Matching uses contains, so a name holding
	 * two keywords resolves to the earlier branch.
	 */
	public TextView[] getLabelViews(String name){
		if( name == null || "".equals(name) ){
			return null;
		}

		// A new array is built on each call, so callers may keep or change it freely. Index 0 is
		// the label and index 1 is the value.
		TextView[] textViews = new TextView[2];

		if( name.contains("放养") ){
			textViews[0] = reportViews.fangyangLabel;
			textViews[1] = reportViews.fangyangValue;
		}else if( name.contains("民主") ){
			textViews[0] = reportViews.mingzhuLabel;
			textViews[1] = reportViews.mingzhuValue;
		}else if( name.contains("限定") ){
			textViews[0] = reportViews.xiandingLabel;
			textViews[1] = reportViews.xiandingValue;
		}else if( name.contains("专制") ){
			textViews[0] = reportViews.zhuanzhiLabel;
			textViews[1] = reportViews.zhuanzhiValue;
		}else if( name.contains("接受") ){
			textViews[0] = reportViews.jieshouLabel;
			textViews[1] = reportViews.jieshouValue;
		}else if( name.contains("忽视") ){
			textViews[0] = reportViews.fushiLabel;
			textViews[1] = reportViews.fushiValue;
		}else if( name.contains("宠爱") ){
			textViews[0] = reportViews.chongaiLabel;
			textViews[1] = reportViews.chongaiValue;
		}else if( name.contains("威权") ){
			textViews[0] = reportViews.quanweiLabel;
			textViews[1] = reportViews.quanweiValue;
		}else if( name.contains("辅导") ){
			textViews[0] = reportViews.fudaoLabel;
			textViews[1] = reportViews.fudaoValue;
		}else{
			return null;
		}

		return textViews;
	}

	/**
	 * Data is the report's progress written as a decimal string. SearchClickListener handles the
	 * reply.
	 */
	public void loadQuestionsType(){
		MessageHeader mh = new MessageHeader();
		mh.setOpr(3);
		mh.setCmd("getQuestionsType");
		mh.setPc("ETQT2");
		mh.setData(new StringBuilder().append(testReport.getProgress()).toString());

		RequestHelper.send(this, mh, new SearchClickListener(this));
	}

	/**
	 * Pc lists four testReport mapping keys (indices 4, 3, 6 and 9). Data lists user id, progress,
	 * score and name2. Both are four-item comma lists built in this fixed order.
	 */
	public void loadTrainTaskList(){
		MessageHeader mh = new MessageHeader();
		mh.setOpr(3);
		mh.setCmd("gainTrainTaskList");
		mh.setPc(testReport.getMappingName(4)+
				","+testReport.getMappingName(3)+
				","+testReport.getMappingName(6)+
				","+testReport.getMappingName(9));

		// Values are joined with commas without escaping, so a value that itself contains a comma
		// adds an extra item to the list.
		mh.setData(new StringBuilder().append(CacheHelper.getCurrentUserId()).append(",").
				append(testReport.getProgress()).append(",").
				append(testReport.getScore()).append(",").
				append(testReport.getName2()).toString());

		RequestHelper.send(this, mh, new BackClickListener(this));
	}
}
