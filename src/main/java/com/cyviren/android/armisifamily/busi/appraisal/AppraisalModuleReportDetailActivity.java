/*
 * Base report detail screen. It reads an EvaluationAnalysis from the evaluationAnalysis extra and
 * fills the shared level image, level text, circular progress and three result texts from it.
 * bindViews lets the subclass bind its own views before those values are set, and initData runs
 * last, after every shared field is filled. The share button requests share info and hands the
 * reply to a ReportShareCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CircleProgressBarPercent;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 测评报告详情基类
 *
 */
public abstract class AppraisalModuleReportDetailActivity extends ModuleActivity{

	protected ImageView levelImage;       //等级图片
	protected TextView levelText;         //测评结果描述
	protected CircleProgressBarPercent progressBar; //测评得分进度条
	protected TextView part1Text;         //结果--测评结果A
	protected TextView part2Text;		  //结果--测评结果B
	protected TextView part3Text;		  //结果--测评结果C
	/**
	 * Maps the level letters A to E to drawable ids.
	 */
	protected Map levelImages;            //各等级的图片分类
	protected EvaluationAnalysis analysis;//得分，图片和描述...

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationRightItemTitle(getString(R.string.appraisal_child_report_nav_share_title));
		setBackButtonVisibility(true);//显示返回按钮
	}

	@Override
	protected void initLayout(ViewGroup moduleContainer) {
		// The extra must be present, because its code becomes the title straight away.
		analysis = (EvaluationAnalysis) getIntent().getSerializableExtra("evaluationAnalysis");
		setNavigationTitle(analysis.getCode());

		View view = LayoutInflater.from(this).inflate(R.layout.appraisal_module_report_detail_layout, moduleContainer,
				false);
		moduleContainer.addView(view);

		levelImage = (ImageView) view.findViewById(R.id.appraisal_report_level_image);
		levelText = (TextView) view.findViewById(R.id.appraisal_report_level3);
		progressBar = (CircleProgressBarPercent) view.findViewById(R.id.appraisal_report_circleProgressbar);

		part1Text = (TextView) view.findViewById(R.id.appraisal_report_part1_text);
		part2Text = (TextView) view.findViewById(R.id.appraisal_report_part2_text);
		part3Text = (TextView) view.findViewById(R.id.appraisal_report_part3_text);
		
		// Called after the shared views are found and before they are filled.
		bindViews(view);
		
		// getSubject has to be one of these five letters, because the lookup result is unboxed to
		// an int resource id.
		levelImages = new HashMap();//初始化级别图片
		levelImages.put("A", R.drawable.etcp_a);
		levelImages.put("B", R.drawable.etcp_b);
		levelImages.put("C", R.drawable.etcp_c);
		levelImages.put("D", R.drawable.etcp_d);
		levelImages.put("E", R.drawable.etcp_e);
		
		//详细信息
        levelImage.setBackgroundResource((Integer)levelImages.get(analysis.getSubject()));
        levelText.setText(analysis.getCategory());//级别描述
        
        // getAnalysis must hold a decimal number as text: "72.5" sets the progress to 72.5f, and
        // an unparsable string throws NumberFormatException.
        float progress = Float.parseFloat(analysis.getAnalysis());
        
        progressBar.setProgress(progress);
        
        part1Text.setText(analysis.getTitle());
        part2Text.setText(analysis.getEvaluation());
        part3Text.setText(analysis.getDescription());
        
        // Runs last, so subclasses see analysis and every shared view already set.
        initData();
	}
	
	/**
	 * 控件绑定
	 */
	protected abstract void bindViews(View view);
	
	@Override
	protected void onNavigationRightCustomItemClicked(View v) {
		
		MessageHeader requestMsg = new MessageHeader();
		requestMsg.setCmd("GetAppShareInfo");//获取分享信息
		// The data is the fixed string 1,4, and the reply goes to a ReportShareCallback holding
		// this activity.
		requestMsg.setData("1,4");
		
		RequestHelper.send(this,requestMsg, new ReportShareCallback(this));
	}
	
	/**
	 * 初始化页面数据--subclass
	 */
	protected abstract void initData();
	
	/**
	 * 分享数据加载完成后的操作，HOOK
	 * @param detail
	 * @param data
	 */
	protected abstract void onShareDataLoaded(String detail, UserInfo data);
}
