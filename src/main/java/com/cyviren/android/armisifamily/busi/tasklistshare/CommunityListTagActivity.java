/*
 * Shows a screen where the user picks up to five tags from grouped label lists, and returns the
 * picked labels to the caller as a ShareTaskList under the "tags" extra. Labels come from a
 * GetUserAllSNSLabels request. renderLabels groups them by decoded description, adding a title and
 * a RelativeLayout for each new group, and places each label as a button using a hand-built flow
 * layout driven by one FlowState per list. Clicking a label calls addSelectedTag, which checks the
 * cap and duplicates and then rebuilds the selected list from selectedTags. When the intent's
 * "addTag" flag is set, custom-group labels become deletable items kept in userTagItems, and
 * adding or deleting them sends requests to the server.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.AppSessionHolder;
import com.cyviren.android.armisifamily.util.IdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommunityListTagActivity extends ModuleActivity {

	/**
	 * Both maps are keyed by the decoded group name: one holds each group's RelativeLayout, the
	 * other its FlowState, so a group seen again reuses its list and keeps flowing from the same
	 * row position.
	 */
	private Map groupLayouts, groupStates;
	/**
	 * Read from the intent's "addTag" boolean in initLayout; it decides whether custom-group
	 * labels become deletable items or plain buttons.
	 */
	private boolean isAddTagFromIntent;
	private Button addTagButton;
	EditText newTagInput;
	List userTagItems;
	List selectedTags;
	/**
	 * Intrinsic width of a label button with only its background and no text, measured once on the
	 * first addLabelButton call; 0 means not yet measured.
	 */
	private int tagButtonWidth;
	/**
	 * Paint of the hidden focus TextView, used to measure label text before the button is laid
	 * out.
	 */
	private TextPaint tagTextPaint;
	private View addNewTagContainer;
	private boolean addTagMode;
	/**
	 * Flow state for selectedTagsList; refreshSelectedTags rebuilds it from scratch on every call.
	 */
	private FlowState selectedTagsState;
	FlowState userTagsState;
	RelativeLayout userTagsList;
	private RelativeLayout selectedTagsList;
	/**
	 * Row limit for the flow layouts; it is copied into each FlowState when that state is built,
	 * so a later change does not reach states already made.
	 */
	int maxRowWidth; // 页面最大的宽度
	boolean addTagFlagA = false;
	boolean addTagFlagB = false;
	private LinearLayout groupContainer;
	TextView hiddenFocusView;
	boolean addingTag;
	private boolean labelsPreloaded;
	private View.OnKeyListener keyListener = new TagInputKeyListener(this);

	{
		maxRowWidth = 0;
		tagButtonWidth = 0;
	}

	@Override
	public void clear() {
		super.clear();
		// renderLabels reads these maps, so it must not run after clear.
		this.groupLayouts = null;
		this.groupStates = null;
	}

	private void loadUserLabels() {
		// Asks for all of the user's labels. The handler gets this activity both as context and as
		// owner.
		MessageHeader requestHeader = new MessageHeader();
		requestHeader.setOpr(3);
		requestHeader.setCmd("GetUserAllSNSLabels");
		RequestData requestData = new RequestData(requestHeader);
		TagListResponseHandler resHandler = new TagListResponseHandler(this,
				this);
		requestData.setHandler(resHandler);
		RequestFactory.createRequest(requestData);
	}

	/**
	 * Needs groupContainer to hold at least two children, because each new group's title and list
	 * are inserted just before its last two children.
	 */
	final void renderLabels(List labels) {
		// A null or empty result shows a failure toast and leaves every list unchanged.
		if (labels == null || labels.size() < 1) {
			ToastUtil.makeText(this, "获取标签数据失败", 5).show();
			return;
		}

		int listSize = labels.size();
		TaskListLabel curLabel = null;
		RelativeLayout curList = null;
		FlowState curState = null;
		for (int i = 0; i < listSize; i++) {
			curLabel = (TaskListLabel) labels.get(i);
			String groupName = AbstractBean.decode(curLabel.getDescription());
			// Labels in the custom group go to userTagsList with userTagsState, never to a
			// per-group list.
			if (groupName.equals("自定义标签")) {
				curList = userTagsList;
				curState = userTagsState;
				// In add-tag mode a custom label becomes a deletable item; without that mode it
				// falls through to addLabelButton below like any other label.
				if (isAddTagFromIntent) {
					addUserTagItem(curLabel);
				}
			} else {
				if (groupLayouts.containsKey(groupName)) {
					curList = (RelativeLayout) groupLayouts.get(groupName);
					curState = (FlowState) this.groupStates.get(groupName);
				} else {
					RelativeLayout titleLayout = (RelativeLayout) LayoutInflater
							.from(this).inflate(R.layout.cst_tag_fenlei_title,
									null);
					TextView titleText = (TextView) titleLayout
							.findViewById(R.id.cst_tag_fenlei_title_text);
					titleText.setText(groupName);
					RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					titleParams.height =100;
					titleParams.setMargins(15, 5, 5, 5);

					// With c children, the title goes in at c-2 and the list at c-1 after the
					// title has shifted the rest, so the list sits right after its title and the
					// last two original children stay last.
					int children = this.groupContainer.getChildCount();
					this.groupContainer.addView(titleLayout, children - 2,
							titleParams);

					curList = (RelativeLayout) LayoutInflater.from(
							CommunityListTagActivity.this).inflate(
							R.layout.cst_tag_fenleilayout, null);
					this.groupContainer.addView(curList, children - 1);
					groupLayouts.put(groupName, curList);
					curList.getViewTreeObserver().addOnPreDrawListener(
							new TagListPreDrawListener(this, curList));
					// The group's FlowState copies maxRowWidth as it is at this moment.
					curState = new FlowState(maxRowWidth);
					groupStates.put(groupName, curState);
				}
				// This branch and the check below are exclusive, so each non-custom label gets
				// exactly one button in either mode.
				if (isAddTagFromIntent) {
					addLabelButton(curLabel, curList, curState);
				}
			}
			if (!isAddTagFromIntent) {
				addLabelButton(curLabel, curList, curState);
			}
		}

	}

	private void addLabelButton(TaskListLabel curLabel, RelativeLayout curList,
			FlowState curState) {
		TaskListLabel label = curLabel;
		Button button = new Button(this);
		button.setOnClickListener(new LabelClickListener(label));
		button.setBackgroundResource(R.drawable.zxqd_biaoqiandi);
		// The first button is measured with no text, so tagButtonWidth is the padding and
		// background width added to every later item's text width.
		if (tagButtonWidth == 0) {
			int horizontalSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int verticalSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			button.measure(horizontalSpec, verticalSpec);
			tagButtonWidth = button.getMeasuredWidth();
		}
		String tagText = curLabel.getLabelName();
		if ((tagText = AbstractBean.decode(tagText)) == null
				|| tagText.equals("")) {
			tagText = "text为空";
		}
		int buttonId = (int) label.getLabelId();
		// A negative label id is turned into a positive view id offset by the list's current size;
		// for example, id -3 in a list with 2 children gives 5. The id must be unique in curList
		// because the RIGHT_OF and BELOW rules below refer to it.
		buttonId = buttonId >= 0 ? buttonId : -buttonId + curList.getChildCount();
		button.setId(buttonId);

		int textWidth = (int) tagTextPaint.measureText(tagText);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(8, 0, 8, 15);
		// Worked example: text 40 px and tagButtonWidth 30 give 40 + 10 + 30 + 6 = 86.
		int itemWidth = ((textWidth + 10) + tagButtonWidth + 6);
		// The first button in a list anchors the row at the top left and starts the row width
		// fresh.
		if (curList.getChildCount() == 0) {
			curState.lineWidth = itemWidth;
			curState.lastId = button.getId();
			curState.rowStartId = button.getId();
			curState.lastItemWidth = itemWidth;
		} else {
			// Wrapping compares against the state's own maxWidth, while the stretch below uses the
			// current maxRowWidth.
			if ((curState.lineWidth + itemWidth) >= curState.maxWidth) {
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				buttonParams.addRule(RelativeLayout.BELOW, curState.rowStartId);
				Button lastButton = (Button) curList
						.getChildAt(curList.getChildCount() - 1);
				RelativeLayout.LayoutParams lastButtonParams = (RelativeLayout.LayoutParams) lastButton
						.getLayoutParams();
				// Before wrapping, the last button of the full row is widened to take up the
				// leftover space. For example, with maxRowWidth 480, lineWidth 430 and
				// lastItemWidth 86, it becomes 86 + (480 - 430 - 5) = 131.
				int lastButtonFinalWidth = curState.lastItemWidth;
				if (maxRowWidth != 0) {
					lastButtonFinalWidth += (maxRowWidth - curState.lineWidth - 5);
				}
				lastButtonParams.width = lastButtonFinalWidth;
				if (lastButtonParams != null) {
					lastButton.setLayoutParams(lastButtonParams);
				}
				curState.lineWidth = itemWidth;
				curState.rowStartId = button.getId();
				curState.lastId = button.getId();
				curState.lastItemWidth = itemWidth;
			} else {
				// A button that fits sits to the right of the previous one, top-aligned with it.
				buttonParams.addRule(RelativeLayout.ALIGN_TOP, curState.lastId);
				buttonParams.addRule(RelativeLayout.RIGHT_OF, curState.lastId);
				curState.lineWidth += itemWidth;
				curState.lastId = button.getId();
				curState.lastItemWidth = itemWidth;
			}
		}

		curList.addView(button, buttonParams);
		button.setText(tagText);
	}

	/**
	 * Builds a deletable custom-tag item, adds its holder to userTagItems, then rebuilds the whole
	 * custom list.
	 */
	void addUserTagItem(TaskListLabel userTagLabel) {
		// 自定义tag:
		View userLabel = LayoutInflater.from(this).inflate(
				R.layout.cst_tag_item2, null);
		Button labelButton = (Button) userLabel
				.findViewById(R.id.cst_tags_item_btn_tagSelected2);
		Button deleteTag = (Button) userLabel
				.findViewById(R.id.cst_tags_item_btn_tagDelete2);
		labelButton.setText(AbstractBean.decode(userTagLabel.getLabelName()));
		userLabel.setId((int) userTagLabel.getLabelId());
		labelButton
				.setOnClickListener(new LabelClickListener(userTagLabel));
		int horizontalSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int verticalSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		labelButton.measure(horizontalSpec, verticalSpec);
		int tagWidth = labelButton.getMeasuredWidth();
		deleteTag.measure(horizontalSpec, verticalSpec);
		int deleteTagWidth = deleteTag.getMeasuredWidth();
		// Stored width is the label width plus half the delete button plus 10, using integer
		// division; for example, 120 + 31/2 + 10 = 145.
		SelectedTagHolder holder = new SelectedTagHolder(userLabel, labelButton,
				deleteTag, (tagWidth + deleteTagWidth / 2 + 10),
				userTagLabel);
		this.userTagItems.add(holder);
		// The delete button carries the label id as a Long, and its listener gets the holder so it
		// can remove this exact item.
		deleteTag.setTag(Long.valueOf(userTagLabel.getLabelId()));
		deleteTag.setOnClickListener(new TagItemDeleteListener(
				CommunityListTagActivity.this, holder));
		refreshUserTags();
	}
	
	/**
	 * Adds a label to the selection unless five are already chosen; suppressTip hides the limit
	 * toast, as when preloading from the intent.
	 */
	public void addSelectedTag(TaskListLabel label, boolean suppressTip) {
		if (selectedTags.size() >= 5) {
			if (!suppressTip) {
				Toast toast = ToastUtil.makeText(this, "只能选择5个", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 50);
				toast.show();
			}
			return;
		}
		View tagItem = LayoutInflater.from(this).inflate(
				R.layout.cst_tag_item, null);
		Button tagLabel = (Button) tagItem
				.findViewById(R.id.cst_tags_item_btn_tagSelected);
		Button deleteTag = (Button) tagItem
				.findViewById(R.id.cst_tags_item_btn_tagDelete);
		tagLabel.setText(AbstractBean.decode(label.getLabelName()));
		tagItem.setId((int) label.getLabelId());
		int horizontalSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int verticalSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tagLabel.measure(horizontalSpec, verticalSpec);
		int tagWidth = tagLabel.getMeasuredWidth();
		deleteTag.measure(horizontalSpec, verticalSpec);
		int deleteTagWidth = deleteTag.getMeasuredWidth();
		// Width for the flow layout is the label button plus the full delete button, unlike the
		// custom items, which count only half the delete button.
		PendingTag pendingTag = new PendingTag(tagItem, tagWidth
				+ deleteTagWidth, label);
		// A duplicate is dropped after its view was inflated, so nothing is added and no listener
		// is attached.
		if (this.containsTag(pendingTag)) {
			System.out.println("已存在");
			return;
		}
		selectedTags.add(pendingTag);
		deleteTag.setOnClickListener(new LabelDeleteListener(
				CommunityListTagActivity.this, pendingTag));
		refreshSelectedTags();
	}
	
	private boolean containsTag(PendingTag tag) {
		TaskListLabel label = tag.getLabel();
		boolean result = false;
		Iterator iter = this.selectedTags.iterator();
		while (iter.hasNext()) {
			PendingTag item = (PendingTag) iter.next();
			// Duplicates are matched by label id. A different TaskListLabel instance with the
			// same id counts as already selected.
			if (item.getLabel().getLabelId() == label.getLabelId()) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Clears the selected list and re-lays out every PendingTag in list order, so removing one
	 * only needs a change to selectedTags followed by this call.
	 */
	final void refreshSelectedTags() {
		selectedTagsList.removeAllViews();
		Iterator iter = this.selectedTags.iterator();
		PendingTag tag;
		while (iter.hasNext()) {
			tag = (PendingTag) iter.next();
			if (tag == null) {
				continue;
			}
			View view = tag.getView();
			TaskListLabel curLabel = tag.getLabel();
			int tagWidth = tag.getWidth();
			int tagId = (int) curLabel.getLabelId();
			view.setId(tagId);
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(5, 0, 5, 8);
			if (selectedTagsList.getChildCount() == 0) {
				selectedTagsList.addView(tag.getView(), buttonParams);
				selectedTagsState.lastId = view.getId();
				selectedTagsState.rowStartId = view.getId();
				selectedTagsState.lineWidth = tagWidth;
			} else {
				// Wraps against the current maxRowWidth instead of the state's maxWidth; when it
				// is 0, every tag after the first starts its own row.
				if ((selectedTagsState.lineWidth + tagWidth) >= maxRowWidth) {
					selectedTagsState.lineWidth = tagWidth;
					buttonParams.addRule(RelativeLayout.BELOW,
							selectedTagsState.rowStartId);
					buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					selectedTagsState.rowStartId = view.getId();
					selectedTagsState.lastId = view.getId();
					selectedTagsList.addView(view, buttonParams);
				} else {
					selectedTagsState.lineWidth += tagWidth;
					buttonParams.addRule(RelativeLayout.RIGHT_OF,
							selectedTagsState.lastId);
					buttonParams.addRule(RelativeLayout.ALIGN_TOP,
							selectedTagsState.lastId);
					selectedTagsState.lastId = view.getId();
					selectedTagsList.addView(view, buttonParams);
				}
			}
		}
	}
	
	/**
	 * Clears and re-lays out every custom item from userTagItems in order, using
	 * userTagsState.maxWidth as the row limit.
	 */
	final void refreshUserTags() {
		userTagsList.removeAllViews();
		SelectedTagHolder holder;
		Iterator iter = userTagItems.iterator();
		while (iter.hasNext()) {
			holder = (SelectedTagHolder) iter.next();
			if (holder == null) {
				continue;
			}
			View view = holder.getView();
			int tagWidth = holder.getWidth();
			// The view id is the label id plus the holder's position in the list; for example,
			// label 7 at index 2 gets id 9.
			int tagId = (int) holder.getLabel().getLabelId()
					+ userTagItems.indexOf(holder);
			view.setId(tagId);
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(4, 0, 4, 8);
			int targetId = view.getId();
			if (userTagsList.getChildCount() == 0) {
				userTagsList.addView(holder.getView(), buttonParams);
				userTagsState.lastId = targetId;
				userTagsState.rowStartId = targetId;
				userTagsState.lineWidth = tagWidth;
			} else {
				if ((userTagsState.lineWidth + tagWidth) >= userTagsState.maxWidth) {
					userTagsState.lineWidth = tagWidth;
					buttonParams.addRule(RelativeLayout.BELOW,
							userTagsState.rowStartId);
					buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					userTagsState.rowStartId = targetId;
					userTagsState.lastId = targetId;
					userTagsList.addView(view, buttonParams);
				} else {
					userTagsState.lineWidth += tagWidth;
					buttonParams.addRule(RelativeLayout.RIGHT_OF,
							userTagsState.lastId);
					buttonParams.addRule(RelativeLayout.ALIGN_TOP,
							userTagsState.lastId);
					userTagsState.lastId = targetId;
					userTagsList.addView(view, buttonParams);
				}
			}
		}
	}
	
	/**
	 * Shows the delete buttons of all custom items; getButton returns the delete button.
	 */
	public void showUserTags() {
		SelectedTagHolder holder;
		Iterator iter = this.userTagItems.iterator();
		while (iter.hasNext()) {
			holder = (SelectedTagHolder) iter.next();
			if (holder != null) {
				holder.getButton().setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void hideUserTags() {
		SelectedTagHolder holder;
		Iterator iter = this.userTagItems.iterator();
		while (iter.hasNext()) {
			holder = (SelectedTagHolder) iter.next();
			if (holder != null) {
				// INVISIBLE keeps the button's space, so the widths stored for the flow layout
				// stay valid while the buttons are hidden.
				holder.getButton().setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Holds a custom-tag item: its root view, the width used by refreshUserTags, its delete button
	 * and its label.
	 */
	class SelectedTagHolder {
		private int width;
		private View view;
		private Button deleteButton;
		private TaskListLabel label;
		
		public SelectedTagHolder(View view, Button button, Button deleteButton,
				int width, TaskListLabel label) {
			this.view = view;
			this.deleteButton = deleteButton;
			this.width = width;
			this.label = label;
		}
		
		public View getView() {
			return this.view;
		}
		
		public int getWidth() {
			return this.width;
		}
		
		public TaskListLabel getLabel() {
			return this.label;
		}
		
		public Button getButton() {
			return this.deleteButton;
		}
	}
	
	/**
	 * Holds one selected tag: its inflated view, its flow width and its label; the label id is
	 * what containsTag compares.
	 */
	class PendingTag {
		private int width;
		private View view;
		private TaskListLabel label;
		
		public PendingTag(View view, int width, TaskListLabel label) {
			this.view = view;
			this.width = width;
			this.label = label;
		}
		
		public View getView() {
			return this.view;
		}
		
		public int getWidth() {
			return this.width;
		}
		
		public TaskListLabel getLabel() {
			return this.label;
		}
	}

	/**
	 * Builds a new custom label with an encoded name and an id from IdGenerator for the current
	 * session, ready for addUserLabel.
	 */
	TaskListLabel createLabel(String labelName) {
		TaskListLabel label = new TaskListLabel();
		label.setLabelName(AbstractBean.encode(labelName));
		label.setLabelId(IdGenerator.generateId(AppSessionHolder.getSession()));
		return label;
	}

	@Override
	protected void initLayout(ViewGroup container) {

		// Every container, map and FlowState that renderLabels and the add methods use is created
		// before the label request is started at the end.
		this.setBackButtonVisibility(true);
		this.setNavigationRightItemTitle(getString(R.string.editCommunityOK));
		this.setNavigationTitle(getString(R.string.editCommunityTag));
		View tagListView = LayoutInflater.from(this).inflate(R.layout.cst_tag,
				container, false);
		container.addView(tagListView);
		this.groupLayouts = new HashMap();
		this.groupStates = new HashMap();

		this.groupContainer = (LinearLayout) tagListView
				.findViewById(R.id.cst_tag_parent_layout);
		this.hiddenFocusView = (TextView) tagListView
				.findViewById(R.id.cst_tag_hidden_focus);
		this.tagTextPaint = hiddenFocusView.getPaint();
		this.userTagItems = new ArrayList();

		this.newTagInput = (EditText) tagListView
				.findViewById(R.id.cst_tag_txtAddNewtag);
		this.newTagInput.setOnKeyListener(keyListener);
		this.userTagsList = (RelativeLayout) tagListView
				.findViewById(R.id.cst_tag_userdefinetagsList);
		this.selectedTags = new LinkedList();
		// Both states are built here, so they copy maxRowWidth as it stands at this point, which
		// the instance initializer leaves at 0.
		this.selectedTagsState = new FlowState(maxRowWidth);
		this.selectedTagsList = (RelativeLayout) tagListView
				.findViewById(R.id.cst_tag_selectlist);
		// The pre-draw listener on the custom list gets the activity, which lets it read and
		// update the activity's width fields.
		this.userTagsList.getViewTreeObserver().addOnPreDrawListener(
				new MeasureWidthListener(this));
		this.userTagsState = new FlowState(maxRowWidth);

		addNewTagContainer = findViewById(R.id.cst_tag_addNewDefinetags);
		Intent intent = getIntent();
		Bundle intentBundle = intent.getExtras();
		// The extras bundle is read without a check, so the launching intent is expected to carry
		// one.
		isAddTagFromIntent = intentBundle.getBoolean("addTag");
		this.addTagMode = isAddTagFromIntent;
		addTagButton = (Button) tagListView
				.findViewById(R.id.cst_tag_btn_adddefinetag);
		// Only add-tag mode shows the new-tag input area and its button; the toggle listener is
		// attached in either mode.
		if (addTagMode == true) {
			addNewTagContainer.setVisibility(View.VISIBLE);
			addTagButton.setVisibility(View.VISIBLE);
		}
		addTagButton.setOnClickListener(new ToggleStateListener(this));
		this.loadUserLabels();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on the first focus gain while the intent carries "labels". The 5-tag cap and
		// containsTag decide what is actually added.
		if (getIntent().hasExtra("labels")) {
			// labelsPreloaded makes the preload run once, even though window focus can be gained
			// many times.
			if (hasFocus && !labelsPreloaded) {
				labelsPreloaded = true;
				ShareTaskList tags = (ShareTaskList) getIntent()
						.getSerializableExtra("labels");
				// The extra is cast to ShareTaskList; a null item list adds nothing.
				List items = tags.getItems();
				if (items != null) {
					Iterator iter = items.iterator();
					while (iter.hasNext()) {
						this.addSelectedTag((TaskListLabel) iter.next(),
								true);
					}
				}
			}
		}
	}

	@Override
	protected void onNavigationRightCustomItemClicked(View sender) {
		Intent publishIntent = new Intent();
		ArrayList tags = new ArrayList();
		Iterator iter = this.selectedTags.iterator();
		PendingTag curTag;
		while (iter.hasNext()) {
			curTag = (PendingTag) iter.next();
			if (curTag == null) {
				continue;
			}
			tags.add(curTag.getLabel());
		}
		ShareTaskList list = new ShareTaskList();
		list.setItems(tags);
		publishIntent.putExtra("tags", list);
		this.setResult(RESULT_OK, publishIntent);
		this.finish();
	}

	/**
	 * Sends the label id as the request data; DeleteLabelResultCallback handles the reply.
	 */
	void deleteUserLabel(long labelId) {
		MessageHeader requestHeader = new MessageHeader();
		requestHeader.setCmd("DeleteUserCustomLabelWithId");
		requestHeader.setPc("TLLB6");
		requestHeader.setData(String.valueOf(labelId));
		RequestHelper.send(this, requestHeader,
				new DeleteLabelResultCallback(this));
	}

	/**
	 * The request data is the label name as stored, which createLabel has already encoded,
	 * followed by a comma and the id; LabelUpdateCallback gets the label for the reply.
	 */
	final void addUserLabel(TaskListLabel label) {
		MessageHeader requestHeader = new MessageHeader();
		requestHeader.setCmd("AddCustomLabel");
		requestHeader.setPc("TLLB1,TLLB6");
		requestHeader.setData(label.getLabelName() + "," + label.getLabelId());
		RequestHelper.send(this, requestHeader, new LabelUpdateCallback(
				this, label));
	}
	
	private class LabelClickListener implements View.OnClickListener {
		private TaskListLabel label;
		
		public LabelClickListener(TaskListLabel label) {
			this.label = label;
		}

		@Override
		public void onClick(View sender) {
			TaskListLabel tmpLabel = label;
			addSelectedTag(tmpLabel, false);
		}
	}
	
	/**
	 * Tracks one flow list: rowStartId is the anchor for the next row's BELOW rule, lastId is the
	 * anchor for RIGHT_OF, and lastItemWidth is the width the last button gets stretched from when
	 * a row wraps.
	 */
	public static class FlowState {
		public int rowStartId;
		public int lastId;
		public int lineWidth; // 当前行的已有宽度
		public int maxWidth;
		public int lastItemWidth;

		public FlowState(int maxWidth) {
			this.maxWidth = maxWidth;
		}
	}
	
}
