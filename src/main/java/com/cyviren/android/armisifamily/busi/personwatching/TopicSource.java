/*
 * Adapter source for the topic tab: TopicListCallback fills topics, and LayoutAdapter calls
 * bindView to fill each row from the Topic at that position.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.common.adapter.LayoutAdapter;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the topic tab: the followed topics. Anonymous topics show no name.
 */
class TopicSource implements LayoutAdapter.Source {
	final MyFocusActivity activity;
	final List<Topic> topics = new ArrayList<Topic>();

	TopicSource(MyFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public void bindView(int position, View view) {
		// Every field is set on every bind, so a reused row shows nothing of its previous topic.
		Topic topic = topics.get(position);
		((TextView) view.findViewById(R.id.myfocus_topic_titleName)).setText(StringUtils.decode(topic.getTitle()));
		((TextView) view.findViewById(R.id.myfocus_topic_userName))
				.setText(topic.isAnonymous() ? "匿名" : topic.getUserName());
		((TextView) view.findViewById(R.id.myfocus_topic_createTime))
				.setText(ResourceUtil.formatTime(topic.getCreateTime()));
		((TextView) view.findViewById(R.id.myfocus_topic_commentMum))
				.setText(ResourceUtil.toFriendlyText(topic.getCommentCount()));
		// INVISIBLE rather than GONE keeps the row layout the same whether or not the topic has
		// images.
		view.findViewById(R.id.myfocus_topic_imageMark)
				.setVisibility(StringUtils.isEmpty(topic.getImages()) ? View.INVISIBLE : View.VISIBLE);
	}
}
