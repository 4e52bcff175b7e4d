/*
 * Shows the EQ introduction picture with a back button and a start button, each handled by a
 * listener that is given this activity; the test batch from the intent is kept in testBatch.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.BaseViewActivity;

import java.io.Serializable;

public class AppraisalEqIntroActivity extends BaseViewActivity{

	protected AppraisalSubject testBatch;

    /**
	 * 从外部获取测试批次对象
	 */
	protected void loadTestBatch() {
		// Tolerates a missing bundle or entry, in which case testBatch stays null.
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			final Serializable object = bundle.getSerializable("TEST_BATCH");
			if (object != null) {
				this.testBatch = (AppraisalSubject) object;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 设置当前Activity显示的内容
		setContentView(R.layout.appraisal_multintelligence_intro_layout);
		// 配置视图上组件
		setupViews();
	
	}
	
	/**
	 * Loads the batch first, so testBatch is already set when the back and start listeners are
	 * created.
	 */
	protected void setupViews() {

		// 获取上一页传递过来的测试批次对象
		this.loadTestBatch();

		// 简介图片
		ImageView imageView = (ImageView) findViewById(R.id.intro_appraisal_img);
		imageView.setBackgroundResource(R.drawable.etcp_qingshangjianjie);
		// 返回
		ImageButton back = (ImageButton) this.findViewById(R.id.intro_appraisal_back);
		back.setOnClickListener(new AppraisalEqIntroBackListener(this));
		//开始测试
		ImageButton gobutton = (ImageButton) findViewById(R.id.intro_appraisal_go);
		gobutton.setOnClickListener(new AppraisalEqIntroNextListener(this));
	}
}
