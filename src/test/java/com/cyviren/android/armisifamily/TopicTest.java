/*
 * Drives the topic and followed-content screens end to end under Robolectric. Each test builds its
 * activities itself and passes the Intent one screen starts into the next through
 * shadowOf(...).getNextStartedActivity(). Data comes from the store behind server(): tests seed it
 * with extra rows before a screen loads, and read it afterwards to check what a post wrote.
 * Screens load asynchronously, so each step waits on an adapter count or a view state before it
 * asserts. The helpers openForum, openTopic and comment chain these steps so several tests start
 * from the same forum and topic.
 */
package com.cyviren.android.armisifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyviren.android.armisifamily.busi.personwatching.MyFocusActivity;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.topic.AddCommentActivity;
import com.cyviren.android.armisifamily.busi.topic.CreateTopicActivity;
import com.cyviren.android.armisifamily.busi.topic.ShareTaskListSelectActivity;
import com.cyviren.android.armisifamily.busi.topic.TopicCertainForumActivity;
import com.cyviren.android.armisifamily.busi.topic.TopicForumsActivity;
import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.busi.topic.TopicImageDetailActivity;
import com.cyviren.android.armisifamily.busi.topic.ViewTopicActivity;
import com.cyviren.android.armisifamily.common.AmsImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Topics (busi/topic) and followed content (busi/personwatching). */
public class TopicTest extends AppTest {

	/**
	 * Reads the text of the view with the given id inside row. It throws ClassCastException if
	 * that view is not a TextView, and NullPointerException if the row has no such id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Asks the adapter for a new view with nothing to recycle, so assertions see the adapter's
	 * current data rather than what the ListView has laid out. Positions include any header row,
	 * so position 0 can be a header.
	 */
	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The forums screen, then forum 1 (育儿心得) from its cell. */
	private static TopicCertainForumActivity openForum() throws Exception {
		// Expects two rows on the forums list, and the first row's first cell must show a topic
		// count of 9. Clicking that cell's image starts an Intent, which is replayed into a new
		// TopicCertainForumActivity.
		TopicForumsActivity forums = Robolectric.buildActivity(TopicForumsActivity.class).setup().get();
		ListView lv = forums.findViewById(R.id.topic_forums_list_view);
		waitFor("the forums", () -> lv.getAdapter().getCount() == 2);
		View first = row(lv, 0).findViewById(R.id.topic_main_forum_item_1st);
		assertEquals("9", text(first, R.id.topic_forums_forum_topic_count));
		first.findViewById(R.id.topic_forums_forum_image).performClick();
		Intent intent = shadowOf(forums).getNextStartedActivity();
		return Robolectric.buildActivity(TopicCertainForumActivity.class, intent).setup().get();
	}

	/** Topic 109 (入园焦虑, two images, shared list 3), the newest of forum 1, opened from the forum. */
	private static ViewTopicActivity openTopic() throws Exception {
		TopicCertainForumActivity forum = openForum();
		ListView lv = forum.findViewById(R.id.topic_certain_forum_list_view);
		// Ten rows is the full first page. Position 1 is the first topic below the header, and the
		// click passes a freshly built row as the clicked view.
		waitFor("the first page", () -> lv.getAdapter().getCount() == 10);
		lv.performItemClick(row(lv, 1), 1, 0);
		Intent intent = shadowOf(forum).getNextStartedActivity();
		return Robolectric.buildActivity(ViewTopicActivity.class, intent).setup().get();
	}

	@Test
	public void forumsShowTheirActiveUsersAndTopicsPageByPage() throws Exception {
		signIn();
		TopicCertainForumActivity forum = openForum();
		ListView lv = forum.findViewById(R.id.topic_certain_forum_list_view);
		// header, 8 topics, footer
		waitFor("the first page", () -> lv.getAdapter().getCount() == 10);
		assertEquals("入园焦虑", text(row(lv, 1), R.id.topic_certain_forum_item_title));
		assertEquals("豆豆妈", text(row(lv, 1), R.id.topic_certain_forum_item_user_name));
		View header = row(lv, 0);
		View most = header.findViewById(R.id.topic_certain_forum_most_active_user_1st);
		waitFor("the active users", () -> most.getVisibility() == View.VISIBLE);
		// Each active-user slot keeps the user's id as a Long tag, hence 1002L rather than 1002.
		// With two active users in the data, the third slot is expected to be INVISIBLE.
		assertEquals(1002L, most.getTag());
		assertEquals(1001L, header.findViewById(R.id.topic_certain_forum_most_active_user_2nd).getTag());
		assertEquals(View.INVISIBLE, header.findViewById(R.id.topic_certain_forum_most_active_user_3rd).getVisibility());

		// The footer refresh is called directly to load the next page. The count goes from 10 to
		// 11, so the second page adds one topic, and it lands at position 9, just above the
		// footer.
		forum.onFooterRefresh(forum.findViewById(R.id.topic_certain_forum_list_view_container));
		waitFor("the second page", () -> lv.getAdapter().getCount() == 11);
		assertEquals("宝宝不爱吃饭怎么办", text(row(lv, 9), R.id.topic_certain_forum_item_title));
	}

	@Test
	public void anAnonymousTopicsAvatarOpensNoProfileInARecycledRow() throws Exception {
		signIn();
		// Adds topic 110 to forum 1 with TPC19 set true, while TPC6 and TPC7 still carry the same
		// user id and name as topic 109's author.
		server().getStore().table("topics").add(new JSONObject().put("TPC1", 110).put("TPC2", 1).put("TPC3", "悄悄话")
				.put("TPC5", "2024-05-10 10:00:00").put("TPC6", 1002).put("TPC7", "豆豆妈").put("TPC19", true));
		// The forum opens straight from an Intent carrying forumId 1L, without the forums screen.
		// The first page still totals 10 rows (header, eight topics, footer), so the extra topic
		// pushes another one off the first page.
		TopicCertainForumActivity forum = Robolectric.buildActivity(TopicCertainForumActivity.class,
				new Intent().putExtra("forumId", 1L)).setup().get();
		ListView lv = forum.findViewById(R.id.topic_certain_forum_list_view);
		waitFor("the first page", () -> lv.getAdapter().getCount() == 10);
		// The row of topic 109 (豆豆妈) is reused for the anonymous topic above it.
		View row = lv.getAdapter().getView(1, row(lv, 2), lv);
		// The row built for position 2, which showed a named author, is passed as the view to
		// recycle. The refilled row must show the anonymous label, and its avatar click must start
		// nothing, so nothing from the named row may carry over.
		assertEquals("匿名", text(row, R.id.topic_certain_forum_item_user_name));
		row.findViewById(R.id.topic_certain_forum_item_user_avatar).performClick();
		assertNull(shadowOf(forum).getNextStartedActivity());
	}

	@Test
	public void aTopicShowsItsTextImagesListFavourAndCommentsPageByPage() throws Exception {
		signIn();
		ViewTopicActivity topic = openTopic();
		assertEquals("入园焦虑", ((TextView) topic.findViewById(R.id.view_topic_title)).getText().toString());
		assertEquals("大家有什么好办法吗？", ((TextView) topic.findViewById(R.id.view_topic_content)).getText().toString());
		assertEquals(View.VISIBLE, topic.findViewById(R.id.view_topic_content_area_images_2nd).getVisibility());
		TextView list = topic.findViewById(R.id.view_topic_tasklist);
		// The shared list's title is shown in this TextView, and the test later clicks the same
		// view to open the list.
		assertEquals("学会刷牙", list.getText().toString());

		ListView comments = topic.findViewById(R.id.comment_list_view);
		// header, floors 5 to 2, footer
		waitFor("the first comments", () -> comments.getAdapter().getCount() == 6);
		// Row 1 holds floor 5. Because that comment replies to floor 2, the same row also shows
		// the parent's text.
		assertEquals("第5楼的回复", text(row(comments, 1), R.id.comment_list_view_item_content_comment));
		assertEquals("第2楼的回复", text(row(comments, 1), R.id.comment_list_view_item_parent_comment_content));
		// onFooterRefresh is called with null, which this screen accepts. One more comment takes
		// the count from 6 to 7, and floor 1 sits at position 5, just above the footer.
		topic.onFooterRefresh(null);
		waitFor("the next comments", () -> comments.getAdapter().getCount() == 7);
		assertEquals("1", text(row(comments, 5), R.id.comment_list_view_item_floor_container));

		Store store = server().getStore();
		View favor = topic.findViewById(R.id.view_topic_do_favor_relat);
		TextView count = topic.findViewById(R.id.view_topic_favor_num);
		// The first click selects the favour button, raises the count from 1 to 2 and adds one
		// topicfavors row for topic 109 and user 1001. The second click clears the selection, the
		// count and the row.
		favor.performClick();
		waitFor("the favour", favor::isSelected);
		assertEquals("2", count.getText().toString());
		assertEquals(1, store.find("topicfavors", "TPC1", "109", "USR1", "1001").size());
		favor.performClick();
		// Also waiting for the button to be clickable again makes sure the undo has settled before
		// the count and the store are read.
		waitFor("the favour undone", () -> !favor.isSelected() && favor.isClickable());
		assertEquals("1", count.getText().toString());
		assertEquals(0, store.find("topicfavors", "TPC1", "109").size());

		list.performClick();
		// The next screen may start asynchronously, so peekNextStartedActivity is used for the
		// wait. It leaves the Intent queued for the getNextStartedActivity that follows, which
		// carries the ShareTaskList2 under clicklist with list id 3.
		waitFor("the shared list", () -> shadowOf(topic).peekNextStartedActivity() != null);
		assertEquals(3L, ((ShareTaskList2) shadowOf(topic)
				.getNextStartedActivity().getSerializableExtra("clicklist")).getTaskListId());
	}

	/** On the comment screen the topic opened: text and the first emoji, sent; the result goes back. */
	private static void comment(ViewTopicActivity topic, String words) {
		// The emoji asset loads a second after a screen starts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Peeking keeps the Intent queued, so the next line can still pop it to build
		// AddCommentActivity. The peeked copy is kept so the result can be delivered back as the
		// reply to that exact request.
		Intent asked = shadowOf(topic).peekNextStartedActivity();
		AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class,
				shadowOf(topic).getNextStartedActivity()).setup().get();
		EditText text = add.findViewById(R.id.add_comment_edit_area_topic_content);
		text.setText(words);
		// Putting the cursor at the end makes the emoji go after the words, so "试试绘本" becomes
		// "试试绘本[smile]".
		text.setSelection(words.length());
		add.findViewById(R.id.add_comment_add_face_icon).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup pager = add.findViewById(R.id.vp_contains_emoji);
		// The emoji pager can hold children that are not grids, so the loop looks for the first
		// GridView. It stops at the last child, which is then cast whatever it is.
		int page = 0;
		while (page < pager.getChildCount() - 1 && !(pager.getChildAt(page) instanceof GridView))
			page++;
		((GridView) pager.getChildAt(page)).performItemClick(null, 0, 0);
		add.findViewById(R.id.module_layout_right_custom_item).performClick();
		// Activities built separately are not linked by Robolectric. So once AddCommentActivity is
		// finishing, its result code and Intent are handed to the topic screen by hand, and that
		// is how the new comment reaches the list.
		waitFor("the comment sent", add::isFinishing);
		shadowOf(topic).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	@Test
	public void aCommentAndAReplyToItShowAtTheTopAndStay() throws Exception {
		signIn();
		ViewTopicActivity topic = openTopic();
		ListView comments = topic.findViewById(R.id.comment_list_view);
		waitFor("the comments", () -> comments.getAdapter().getCount() == 6);
		// This button starts AddCommentActivity for a new comment. The reply button on row 1 does
		// the same for a reply whose parent is the comment just added.
		topic.findViewById(R.id.comment_list_view_add_comment).performClick();
		comment(topic, "试试绘本");
		assertEquals("试试绘本[smile]", text(row(comments, 1), R.id.comment_list_view_item_content_comment));
		row(comments, 1).findViewById(R.id.comment_list_view_item_content_add_sub_comment).performClick();
		comment(topic, "同意");

		// Checks both the live screen and a freshly opened one, so the comment and the reply must
		// come back from the server and not only from the local list. The reply is floor 7, after
		// floors 1 to 5 and the new comment's floor 6, and it sits at row 1 with the comment below
		// it.
		for (ViewTopicActivity page : new ViewTopicActivity[] { topic, openTopic() }) {
			ListView lv = page.findViewById(R.id.comment_list_view);
			// At least 6 rows fits both the live screen, which grew by two comments, and a fresh
			// first page.
			waitFor("the comments", () -> lv.getAdapter().getCount() >= 6);
			assertEquals("同意[smile]", text(row(lv, 1), R.id.comment_list_view_item_content_comment));
			assertEquals("试试绘本[smile]", text(row(lv, 1), R.id.comment_list_view_item_parent_comment_content));
			assertEquals("7", text(row(lv, 1), R.id.comment_list_view_item_floor_container));
			assertEquals("试试绘本[smile]", text(row(lv, 2), R.id.comment_list_view_item_content_comment));
		}
	}

	@Test
	public void postATopicWithAPictureAnEmojiAndASharedList() throws Exception {
		signIn();
		TopicCertainForumActivity forum = openForum();
		// The emoji asset loads a second after a screen starts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		forum.findViewById(R.id.topic_certain_forum_chuangjian).performClick();
		CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class,
				shadowOf(forum).getNextStartedActivity()).setup().get();
		View post = create.findViewById(R.id.module_layout_right_custom_item);
		// Validation runs in order: an empty title is refused first, then an empty content, each
		// with its own toast.
		post.performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		EditText title = create.findViewById(R.id.create_topic_edit_area_topic_title);
		EditText content = create.findViewById(R.id.create_topic_edit_area_topic_content);
		title.setText("第一次发帖");
		post.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		content.setText("大家好");
		// Selection 3 is the end of the three-character content, so the emoji goes after the text.
		content.setSelection(3);

		create.findViewById(R.id.create_topic_add_face_icon).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup pager = create.findViewById(R.id.vp_contains_emoji);
		int page = 0;
		// Unlike the loop in comment, this one has no bound, so the pager must hold a GridView.
		while (!(pager.getChildAt(page) instanceof GridView))
			page++;
		((GridView) pager.getChildAt(page)).performItemClick(null, 0, 0);
		assertEquals("大家好[smile]", content.getText().toString());

		// Picking a shared list is a round trip. The Intent sent to ShareTaskListSelectActivity is
		// kept, row 0 is clicked, and the picker's result code and Intent are replayed into the
		// create screen. The button text must then start with the chosen title.
		create.findViewById(R.id.create_topic_add_tasklist).performClick();
		Intent pick = shadowOf(create).getNextStartedActivity();
		ShareTaskListSelectActivity select = Robolectric.buildActivity(ShareTaskListSelectActivity.class, pick).setup().get();
		ListView lists = select.findViewById(R.id.sharetasklist_select_list_view);
		waitFor("the shared lists", () -> lists.getAdapter().getCount() > 1);
		lists.performItemClick(row(lists, 0), 0, 0);
		ShareTaskList2 chosen = (ShareTaskList2) shadowOf(select).getResultIntent().getSerializableExtra("ShareTaskList");
		shadowOf(create).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertTrue(((TextView) create.findViewById(R.id.create_topic_add_tasklist)).getText().toString().startsWith(chosen.getTitle()));

		// The add-picture button opens a popup, and its gallery entry starts an Intent whose
		// EXTRA_OUTPUT Uri names a file. The test writes an 8x8 JPEG there and reports RESULT_OK
		// with no data, after which the label reports one picture added.
		create.findViewById(R.id.create_topic_add_pic_item_add).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.take_pic_or_album_from_gallary).performClick();
		Intent crop = shadowOf(create).getNextStartedActivity();
		File picture = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals("已添加1张图片", ((TextView) create.findViewById(R.id.create_topic_add_pic_already_append_pic_count)).getText().toString());

		post.performClick();
		waitFor("the post", create::isFinishing);
		assertTrue(ShadowToast.showedToast("发表成功"));
		// The stored topic keeps the content with the emoji code in TPC4 and the chosen list id in
		// TPC11. TPC14 holds a key for which server().getFile returns a non-empty upload.
		List<JSONObject> posted = server().getStore().find("topics", "TPC3", "第一次发帖");
		assertEquals(1, posted.size());
		JSONObject topic = posted.get(0);
		assertEquals("大家好[smile]", topic.getString("TPC4"));
		assertEquals(chosen.getTaskListId(), topic.getLong("TPC11"));
		assertTrue(server().getFile(topic.getString("TPC14")).length > 0);
		// The upload reports "finished" more than once; after a later request's reply, one post was sent.
		ListView forums = Robolectric.buildActivity(TopicForumsActivity.class).setup().get().findViewById(R.id.topic_forums_list_view);
		// The forums list serves only to make a later request. Its reply marks a point by which
		// any repeated CreateTopic request would also have been answered.
		waitFor("a later reply", () -> forums.getAdapter().getCount() == 2);
		assertEquals(1, server().repliesTo("CreateTopic").size());
	}

	@Test
	public void aTopicWithASharedListWhoseTitleHasACommaIsPostedAndShowsIt() throws Exception {
		signIn();
		TopicCertainForumActivity forum = openForum();
		forum.findViewById(R.id.topic_certain_forum_chuangjian).performClick();
		CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class,
				shadowOf(forum).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.create_topic_edit_area_topic_title)).setText("早睡");
		((EditText) create.findViewById(R.id.create_topic_edit_area_topic_content)).setText("大家好");
		create.findViewById(R.id.create_topic_add_tasklist).performClick();
		Intent pick = shadowOf(create).getNextStartedActivity();
		// The picker screen is skipped. A ShareTaskList2 with id 3 and a title containing a comma
		// is delivered directly, with result code 3, under the same ShareTaskList extra the picker
		// uses.
		ShareTaskList2 list = new ShareTaskList2(new JSONObject().put("TLSL1", 3).put("TLSL2", "早睡,早起").put("TLSL5", 1001));
		shadowOf(create).receiveResult(pick, 3, new Intent().putExtra("ShareTaskList", list));
		create.findViewById(R.id.module_layout_right_custom_item).performClick();
		waitFor("the post", create::isFinishing);
		// The stored row is parsed back into a Topic and shown in a ViewTopicActivity opened from
		// a topic extra. The check therefore covers both how the post stored the list and how the
		// view reads it back: the whole title, comma included, must appear.
		Topic posted = new Topic();
		posted.parseJSonObjecttoThis(server().getStore().find("topics", "TPC3", "早睡").get(0));
		ViewTopicActivity topic = Robolectric.buildActivity(ViewTopicActivity.class,
				new Intent().putExtra("topic", posted)).setup().get();
		assertEquals("早睡,早起", ((TextView) topic.findViewById(R.id.view_topic_tasklist)).getText().toString());
	}

	@Test
	public void aTopicImageOpensFullScreenAndSwipesToTheNext() throws Exception {
		// There is no signIn here, so the image viewer is exercised without a signed-in user.
		server();
		ViewTopicActivity topic = openTopic();
		topic.findViewById(R.id.view_topic_content_area_images_1st).performClick();
		TopicImageDetailActivity detail = Robolectric.buildActivity(TopicImageDetailActivity.class,
				shadowOf(topic).getNextStartedActivity()).setup().get();
		ViewFlipper flipper = detail.findViewById(R.id.topic_image_detail_viewFlipper);
		assertEquals("topic_a.jpg", ((AmsImageView) flipper.getCurrentView()).getOriginalUrl());
		// A fling from x 300 to x 100 with x velocity -1000 is a leftward swipe. It moves the
		// flipper from the first image to the second.
		detail.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0), -1000, 0);
		assertEquals("topic_b.jpg", ((AmsImageView) flipper.getCurrentView()).getOriginalUrl());
	}

	@Test
	public void followedUsersListsAndTopics() throws Exception {
		signIn();
		Store store = server().getStore();
		// Seeds a follow row linking users 1001 and 1002, a shared list 11 owned by 1002, and one
		// task in that list. The lists adapter is then expected to report 2 rows, with this list
		// at row 0.
		store.table("follows").add(new JSONObject().put("FLW3", 1001).put("FLW2", 1002));
		store.table("sharedlists").add(new JSONObject().put("TLSL1", 11).put("TLSL2", "早睡早起")
				.put("TLSL3", "2024-03-01 09:00:00").put("TLSL5", 1002).put("TLSL24", "豆豆妈"));
		store.table("sharedtasks").add(new JSONObject().put("TLST1", 99).put("TLST2", 11).put("TLST3", "九点上床"));
		MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
		ListView lists = focus.findViewById(R.id.myfocus_listview_tasklist);
		waitFor("the followed lists", () -> lists.getAdapter().getCount() == 2);
		View list = row(lists, 0);
		assertEquals("早睡早起", text(list, R.id.myfocus_sharedtasklist_titleName));
		ViewGroup tasks = list.findViewById(R.id.myfocus_sharedtasklist_horizontalLayout);
		// A list row shows its tasks as children of a horizontal layout, and child 0 is the task
		// just seeded.
		assertEquals("九点上床", text(tasks.getChildAt(0), R.id.shareTask_detial_text_small));

		// The second tab button switches to the followed-topics list. It starts at 6 rows and
		// grows to 8 after a footer refresh, and row 5 then shows an anonymous author name.
		focus.findViewById(R.id.person_worker_tabhost_btn2).performClick();
		ListView topics = focus.findViewById(R.id.myfocus_listview_topic);
		waitFor("the followed topics", () -> topics.getAdapter().getCount() == 6);
		assertEquals("入园焦虑", text(row(topics, 0), R.id.myfocus_topic_titleName));
		focus.onFooterRefresh(null);
		waitFor("more followed topics", () -> topics.getAdapter().getCount() == 8);
		assertEquals("匿名", text(row(topics, 5), R.id.myfocus_topic_userName));
	}
}
