/*
 * Binds one Topic from the adapter's list to a search result row. initViewHoler runs once per
 * inflated row to find the four text views. setViewHolerValues runs on every bind to fill them for
 * the given position and to attach a click handler that opens ViewTopicActivity with the topic as
 * the "topic" extra.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.busi.topic.ViewTopicActivity;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.List;

/**
 * A found topic: title, author (hidden for anonymous topics), time and comment count; a tap opens
 * the topic.
 */
public class TopicSearchViewHolder extends BaseViewHolder {
	private TextView title;
	private TextView userName;
	private TextView createTime;
	private TextView commentCount;

	/**
	 * SearchLoaders' adapter creates this holder by reflection with exactly this (Context, List)
	 * constructor and passes its own item list. As a result, position indexes the rows currently
	 * shown.
	 */
	public TopicSearchViewHolder(Context context, List list) {
		super(context, list);
	}

	@Override
	public void initViewHoler(int position, View convertView) {
		title = (TextView) convertView.findViewById(R.id.topic_certain_forum_item_title);
		userName = (TextView) convertView.findViewById(R.id.topic_certain_forum_item_user_name);
		createTime = (TextView) convertView.findViewById(R.id.topic_certain_forum_item_create_time);
		commentCount = (TextView) convertView.findViewById(R.id.topic_certain_forum_item_comment_count);
	}

	@Override
	public void setViewHolerValues(int position, View convertView) {
		// The topic is read anew on each bind, since a recycled row view may now show a different
		// position.
		final Topic topic = (Topic) list.get(position);
		title.setText(StringUtils.decode(topic.getTitle()));
		// Anonymous topics show a fixed label in place of the author's name.
		userName.setText(topic.isAnonymous() ? "匿名" : topic.getUserName());
		createTime.setText(ResourceUtil.formatTime(topic.getCreateTime()));
		commentCount.setText(ResourceUtil.toFriendlyText(topic.getCommentCount()));
		// A new listener replaces the old one on every bind, so a recycled row opens the topic it
		// shows now rather than the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ViewTopicActivity.class);
				intent.putExtra("topic", topic);
				context.startActivity(intent);
			}
		});
	}
}
