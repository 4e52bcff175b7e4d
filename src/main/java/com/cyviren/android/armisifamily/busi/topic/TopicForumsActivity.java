/*
 * Lists every forum type as rows of two forum cells, each ForumRow holding the two Forum objects
 * shown side by side. onCreate reads the intent's viewType, which picks the title and whether the
 * menu button shows. initLayout sets up ForumListAdapter and sends one GetAllTopicType request,
 * whose reply goes to ForumTypeCallback. In NORMAL mode tapping a forum opens
 * TopicCertainForumActivity. In FOR_SELECTE_FORUM mode the chosen forum is returned as the
 * activity result and the screen finishes, and a forum flagged full shows a toast instead in
 * either mode.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.ImageNames;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.io.Serializable;

public class TopicForumsActivity extends ModuleActivity implements
		PullToRefreshView.OnHeaderRefreshListener {
	ForumListAdapter adapter = null;
	/**
	 * Read in onCreate and copied into each ForumClickListener when its cell is created.
	 */
	private int viewType = ForumViewType.NORMAL.getValue();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stays empty when viewType matches neither enum value.
		String title = "";

		Intent intent = this.getIntent();
		setBackButtonVisibility(true);
		setCustomButtonVisibility(false);

		// A missing extra means NORMAL.
		viewType = (int) intent.getIntExtra("viewType", ForumViewType.NORMAL
				.getValue());
		if (viewType == ForumViewType.NORMAL.getValue()) {
			title = this.getResources().getString(R.string.topic_forums_nav_title);
			setMenuButtonVisibility(true);
		} else if (viewType == ForumViewType.FOR_SELECTE_FORUM.getValue()) {
			title = this.getResources().getString(R.string.create_topic_nav_title_select_topic_forum);
			setMenuButtonVisibility(false);
		}

		this.setNavigationTitle(title);

	}

	@Override
	protected void initLayout(ViewGroup area) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// With attachToRoot true, inflate returns area itself, and the list is then found inside
		// area.
		View contentView = inflater.inflate(R.layout.topic_forums_layout,
				area, true);

		ListView listView = (ListView) contentView
				.findViewById(R.id.topic_forums_list_view);

		adapter = new ForumListAdapter(this);
		listView.setAdapter(adapter);

		// load first page forums
		this.loadForumsPage();
	}

	/**
	 * Reloads the whole forum list, the same as the first load.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.loadForumsPage();
	}

	/**
	 * load forums first page.
	 */
	private void loadForumsPage() {

		// Always shows the loading state; the full list comes in one request, with no paging.
		this.requestForumTypes(true);
	}

	/**
	 * Request version "1.1" is set with setV; the visible flag goes to ForumTypeCallback with the
	 * activity.
	 */
	private void requestForumTypes(boolean visible) {
		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("GetAllTopicType");
		request.setV("1.1");

		ForumTypeCallback callback = new ForumTypeCallback(this, visible);
		RequestHelper.send(this, request, callback);
	}

	/**
	 * Inner, non-static class, so its click listener can call setResult and finish on the
	 * activity.
	 */
	class ForumListAdapter extends ListAdapterBase {

		public ForumListAdapter(Context context) {
			super(context);
		}

		/**
		 * Each row holds two cells. A new row builds both cell holders and their listeners once;
		 * recycled rows reuse them, and their listener fields are overwritten below on every bind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ForumCellViews firstViews = null;
			ForumCellViews secondViews = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.topic_forums_cell,
						parent, false);

				ForumRowViews rowViews = new ForumRowViews();
				convertView.setTag(rowViews);

				// init first cell views
				firstViews = new ForumCellViews();
				rowViews.firstCell = firstViews;
				View itemView = convertView
						.findViewById(R.id.topic_main_forum_item_1st);
				firstViews.itemView = itemView;
				firstViews.forumImageButton = (ImageButton) itemView
						.findViewById(R.id.topic_forums_forum_image);
				firstViews.topicCountText = (TextView) itemView
						.findViewById(R.id.topic_forums_forum_topic_count);
				// Each cell owns one listener for its life, so its viewType is the one in effect
				// when the row was first inflated.
				firstViews.clickListener = new ForumClickListener(viewType);

				// init second cell views
				secondViews = new ForumCellViews();
				rowViews.secondCell = secondViews;
				itemView = convertView
						.findViewById(R.id.topic_main_forum_item_2nd);
				secondViews.itemView = itemView;
				secondViews.forumImageButton = (ImageButton) itemView
						.findViewById(R.id.topic_forums_forum_image);
				secondViews.topicCountText = (TextView) itemView
						.findViewById(R.id.topic_forums_forum_topic_count);
				secondViews.clickListener = new ForumClickListener(viewType);

			} else {
				ForumRowViews rowViews = (ForumRowViews) convertView.getTag();
				firstViews = rowViews.firstCell;
				secondViews = rowViews.secondCell;
			}

			// fill data
			ForumRow row = (ForumRow) this.getItem(position);
			// forums[0] is used without a null check, so every row needs a first forum; forums[1]
			// may be null, which hides the second cell.
			Forum[] forums = row.getForums();

			// fill first forum's data
			Forum first = forums[0];
			String forumName = first.getName();
			firstViews.topicCountText.setText(first.getTopicCount() + "");
			// Listener fields are rewritten on each bind so a recycled cell opens the forum it now
			// shows.
			firstViews.clickListener.forumId = first.getId();
			firstViews.clickListener.forumName = forumName;
			firstViews.clickListener.isAnonymous = first.isAnonymous();
			firstViews.clickListener.isFull=first.isFull();

			String forumImageName = null;
			int imageIdentifier = 0;

			Resources res = context.getResources();
			// The server image name is turned into a drawable name and looked up; getIdentifier
			// gives 0 when none exists.
			forumImageName = ImageNames.toDrawableName(first.getImage());
			imageIdentifier = res.getIdentifier(context.getPackageName()
					+ ":drawable/" + forumImageName, null, null);
			// When no drawable is found, this call sets neither the background nor the click
			// listener.
			if (imageIdentifier > 0) {
				firstViews.forumImageButton
						.setBackgroundResource(imageIdentifier);
				firstViews.clickListener.forumImageName = forumImageName;
				firstViews.forumImageButton.setOnClickListener(firstViews.clickListener);
			}

			// fill second forum
			Forum second = forums[1];
			View itemView = secondViews.itemView;
			if (second != null) {
				itemView.setVisibility(View.VISIBLE);
				forumName = second.getName();
				secondViews.topicCountText.setText(second.getTopicCount() + "");
				secondViews.clickListener.forumId = second.getId();
				secondViews.clickListener.forumName = forumName;
				secondViews.clickListener.isAnonymous = second.isAnonymous();
				secondViews.clickListener.isFull=second.isFull();

				forumImageName = null;
				imageIdentifier = 0;
				res = context.getResources();
				forumImageName = ImageNames.toDrawableName(second.getImage());
				// For a forum whose name contains "话唠瓶", the drawable name is cut to its first 16
				// characters before lookup. A 20-character name keeps characters 0 to 15, and one
				// shorter than 16 throws StringIndexOutOfBoundsException.
				forumImageName = forumName != null && forumName.contains("话唠瓶")?forumImageName.substring(0, 16):forumImageName;
				imageIdentifier = res.getIdentifier(context.getPackageName()
						+ ":drawable/" + forumImageName, null, null);
				if (imageIdentifier > 0) {
					secondViews.forumImageButton
							.setBackgroundResource(imageIdentifier);
					secondViews.clickListener.forumImageName = forumImageName;
					secondViews.forumImageButton
							.setOnClickListener(secondViews.clickListener);
				}

			} else {
				// hide second cell
				itemView.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		/**
		 * One instance per cell; the adapter rewrites its public fields on every bind before any
		 * click can read them.
		 */
		private class ForumClickListener implements View.OnClickListener {

			public long forumId;

			public String forumName;
			public String forumImageName;
			public boolean isAnonymous;
			private int viewType;
			private boolean isFull;

			public ForumClickListener(int viewType) {
				super();
				this.viewType = viewType;
			}

			@Override
			public void onClick(View button) {
				Context ctx = button.getContext();
				// The full check comes first, so a full forum shows the toast in both view types.
				if(isFull){
					Toast ts = Toast.makeText(TopicForumsActivity.this, "话唠不累，瓶子累了，要歇会。", 3);
					ts.show();
				}
				else if (viewType == ForumViewType.NORMAL.getValue()) {
					// isEssence is not passed, so the forum screen opens with its essence flag
					// false.
					Intent intent = new Intent();
					intent.putExtra("forumId", forumId);
					intent.putExtra("forumName", forumName);
					intent.putExtra("forumImageName", forumImageName);
					intent.putExtra("isAnonymous", isAnonymous);
					intent.setClass(ctx, TopicCertainForumActivity.class);
					ctx.startActivity(intent);
				} else if (viewType == ForumViewType.FOR_SELECTE_FORUM
						.getValue()) {
					// Selection mode returns the same four extras to the caller as a RESULT_OK
					// result and closes this screen.
					Intent intent = new Intent(ctx, CreateTopicActivity.class);
					intent.putExtra("forumId", forumId);
					intent.putExtra("forumName", forumName);
					intent.putExtra("forumImageName", forumImageName);
					intent.putExtra("isAnonymous", isAnonymous);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}

		/**
		 * One cell's views plus its long-lived click listener.
		 */
		private class ForumCellViews {
			private View itemView;
			private ImageButton forumImageButton;
			private TextView topicCountText;

			private ForumClickListener clickListener = null;
		}

		/**
		 * Tag object of a row view, holding both cell holders.
		 */
		private class ForumRowViews {
			private ForumCellViews firstCell;
			private ForumCellViews secondCell;
		}

	}

	/**
	 * forum view type enumeration
	 */
	public static enum ForumViewType {
		/**
		 * These ints are what the "viewType" intent extra carries.
		 */
		NORMAL(0), FOR_SELECTE_FORUM(1);

		private int value;

		ForumViewType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	
	/**
	 * forum row, holds the two forums shown in one cell of ForumListAdapter
	 */
	public class ForumRow implements Serializable {
		/**
		 * getView reads only indexes 0 and 1; index 0 must be non-null.
		 */
		Forum[] forums;

		public Forum[] getForums() {
			return forums;
		}

		public void setForums(Forum[] forums) {
			this.forums = forums;
		}

	}

}
