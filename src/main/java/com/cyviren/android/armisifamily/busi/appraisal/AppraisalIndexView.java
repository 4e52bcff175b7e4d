/*
 * Inflates the appraisal entry page and resizes its images to fit their sections. The top and
 * middle images take the height of the middle section, and the bottom image takes the height of
 * the bottom section. Each of the three images gets a listener that starts one test flow.
 * sendMessage announces this page through a Messenger, and getTitle fills the title from resources
 * when needed.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ActivityHost;
import com.cyviren.android.armisifamily.common.BasePage;

public class AppraisalIndexView extends BasePage {

	public AppraisalIndexView(Context context, ActivityHost host) {
		super(context, host);
	}

	@Override
	public void createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.appraisal_index_layout, null, false);
		
		View topImageView = rootView.findViewById(R.id.appraisal_index_top_image);
		View midView = rootView.findViewById(R.id.appraisal_index_mid);
		View midImageView = rootView.findViewById(R.id.appraisal_index_mid_image);
		View bottomView = rootView.findViewById(R.id.appraisal_index_bottom);
		View bottomImageView = rootView.findViewById(R.id.appraisal_index_bottom_image);

		// UNSPECIFIED with size 0 lets a section measure to its content's natural height without
		// any parent limits. The view is not attached yet, so no real parent size exists.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		
		//中间图片拉伸
		midView.measure(w, h);
		int midHeight =midView.getMeasuredHeight();
		ViewGroup.LayoutParams params = midImageView.getLayoutParams();
		// The middle image and the top image both get the middle section's measured height, so the
		// two images match that section's content.
		params .height = midHeight;
		midImageView.setLayoutParams(params );
		ViewGroup.LayoutParams params2 = topImageView.getLayoutParams();
		params2 .height = midHeight;
		topImageView.setLayoutParams(params2 );
		
		//底部图片拉伸
		bottomView.measure(w, h);
		int bottomHeight = bottomView.getMeasuredHeight();
		ViewGroup.LayoutParams params3 = bottomImageView.getLayoutParams();
		params3 .height = bottomHeight;
		bottomImageView.setLayoutParams(params3 );
		
		// Top image leads to the multi-intelligence flow, middle to EQ and bottom to the parent
		// test. Each listener keeps this page so it can reach its context later.
		topImageView.setOnClickListener(new MultIntelligenceClickListener(this));
		midImageView.setOnClickListener(new EqClickListener(this));
		bottomImageView.setOnClickListener(new ParentClickListener(this));
	}

	@Override
	public void sendMessage(Messenger sender, Messenger receiver) {
		Message msg = null;
		try {
			// Message code 101 carries this page's id in arg1 and names receiver as replyTo so the
			// other side can answer. A RemoteException is only printed.
			msg = Message.obtain(null, 101);
			msg.replyTo = receiver;
			msg.arg1 = pageId;
			sender.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getTitle() {
		// The title is loaded from the string resource only when it is null or empty. After that
		// the superclass getter returns it.
		if( title == null || title.equals("") ){
			title = context.getResources().getString(R.string.appraisal_index_nav_title);
		}
		return super.getTitle();
	}
}
