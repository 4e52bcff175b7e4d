/*
 * Shows a user's shared task lists or favourites, with a shared-task-list tab and a topic tab that
 * have separate adapters and pull-to-refresh views. The "type" extra picks shares or favourites,
 * listKind picks the list kind, and together they select one of four paged commands. Every load
 * goes through sendRequest, which takes the offset from the active list's adapter and adds a limit
 * clause of pageSize rows. It then hands the rows to TopicListCallback or ShareListCallback. Both
 * refresh views report to this activity, so header and footer pulls always act on the current
 * listKind.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.topic.TopicCertainForumActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.ResourceUtil;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public class MyShareOrFavouriteActivity extends ModuleActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * User whose lists are shown; it is 0 if the intent lacks "unifiedUserId".
     */
    private long userId;
    /**
     * Holds the MY_SHARES or MY_FAVOURITE value; any other value leaves the title unset and makes
     * load send nothing.
     */
    private int contentType = UserInfoActivity.MyCenterSection.MY_SHARES.getValue();

    PullToRefreshView sharedRefreshView = null;
    PullToRefreshView topicRefreshView = null;

    SharedTaskAdapter adapter = null;
    TopicCertainForumActivity.ForumTopicAdapter topicAdapter = null;
    /**
     * Active list kind; it starts at the shared task lists, matching the first tab being selected
     * in initLayout.
     */
    ListKind listKind = ListKind.SHARED_TASK_LIST;

    /**
     * Rows per request, used as the count in the limit clause.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackButtonVisibility(true);

        Intent intent = getIntent();
        this.pageSize = 10;
        this.contentType = intent.getIntExtra("type", UserInfoActivity.MyCenterSection.MY_SHARES.getValue());
        this.userId = intent.getLongExtra("unifiedUserId", 0);
        if (contentType == UserInfoActivity.MyCenterSection.MY_SHARES.getValue()) {
            String navigationTitle = this.getString(R.string.my_shares_or_favourite_nav_title_my_shares);
            // Titles come from string resources, and for any user other than the signed-in one
            // every "我" becomes "TA".
            if (userId != CacheHelper.getCurrentUserId()) {
                navigationTitle = navigationTitle.replace("我", "TA");
            }
            setNavigationTitle(navigationTitle);
        } else if (contentType == UserInfoActivity.MyCenterSection.MY_FAVOURITE.getValue()) {
            String navigationTitle = this.getString(R.string.my_shares_or_favourite_nav_title_my_favourite);
            if (userId != CacheHelper.getCurrentUserId()) {
                navigationTitle = navigationTitle.replace("我", "TA");
            }
            setNavigationTitle(navigationTitle);
        }

        // The first load uses offset 0, so it reads neither adapter.
        refresh();
    }

    @Override
    protected void initLayout(ViewGroup container) {

        final LayoutInflater layoutInflater = LayoutInflater.from(this);

        // 装载布局
        final View view = layoutInflater.inflate(R.layout.my_shares_or_favourite_layout, container, true);

        // view is container itself because inflate attached the layout to it, so the lookups cover
        // the whole screen.
        initListView(view);

        // tab1
        Button tabBtn1 = (Button) view.findViewById(R.id.person_worker_tabhost_btn1);
        // Tab 1 starts selected, matching the initial SHARED_TASK_LIST kind.
        tabBtn1.setSelected(true);

        View tabBottomLine1 = view.findViewById(R.id.person_worker_tabhost_bottom_line1);

        // tab2
        Button tabBtn2 = (Button) view.findViewById(R.id.person_worker_tabhost_btn2);
        View tabBottomLine2 = view.findViewById(R.id.person_worker_tabhost_bottom_line2);

        // The shared-list tab listener receives both bottom lines and the other tab's button. The
        // same listener also handles taps on the surrounding tab layout.
        SharedTabClickListener tabClickListener1 = new SharedTabClickListener(this, tabBottomLine1, tabBottomLine2,
                tabBtn2);
        tabBtn1.setOnClickListener(tabClickListener1);
        view.findViewById(R.id.person_worker_tabhost_tablayout1).setOnClickListener(tabClickListener1);

        // The topic tab listener gets the first tab's button and both bottom lines, and it also
        // covers its own tab layout.
        TopicTabClickListener tabClickListener2 = new TopicTabClickListener(this, tabBtn1, tabBottomLine1,
                tabBottomLine2);

        tabBtn2.setOnClickListener(tabClickListener2);
        view.findViewById(R.id.person_worker_tabhost_tablayout2).setOnClickListener(tabClickListener2);
    }

    //初始化共享列表
    private void initListView(final View view) {

        // Both lists are wired here. Shared task lists use SharedTaskAdapter, while topics use the
        // forum topic adapter from TopicCertainForumActivity. Each list has its own refresh view,
        // and both send pull events to this activity.
        sharedRefreshView = (PullToRefreshView) view
                .findViewById(R.id.my_shares_or_favourite_list_view_container_shared_task_list);

        ListView listView = (ListView) view.findViewById(R.id.my_shares_or_favourite_list_view_shared_task_list);
        topicRefreshView = (PullToRefreshView) view.findViewById(R.id.my_shares_or_favourite_list_view_container_topic);

        adapter = new SharedTaskAdapter(this);
        listView.setAdapter(adapter);

        sharedRefreshView.setOnHeaderRefreshListener(this);
        sharedRefreshView.setOnFooterRefreshListener(this);

        ShareItemClickListener itemClickListener = new ShareItemClickListener(this);

        listView.setOnItemClickListener(itemClickListener);

        ListView topicListView = (ListView) view.findViewById(R.id.my_shares_or_favourite_list_view_topic);
        topicAdapter = new TopicCertainForumActivity.ForumTopicAdapter(this);
        topicListView.setAdapter(topicAdapter);
        topicRefreshView.setOnHeaderRefreshListener(this);
        topicRefreshView.setOnFooterRefreshListener(this);
        topicListView.setOnItemClickListener(new TopicItemClickListener(this));
    }

    final void refresh() {

        load(true);
    }

    /**
     * Dispatches on contentType; refresh true reloads from row 0, while false appends the next
     * page of the active list.
     */
    private void load(final boolean refresh) {

        if (contentType == UserInfoActivity.MyCenterSection.MY_SHARES.getValue()) {
            loadShared(refresh);
        } else if (contentType == UserInfoActivity.MyCenterSection.MY_FAVOURITE.getValue()) {
            loadFavourite(refresh);
        }
    }

    //加载共享列表
    private void loadShared(boolean refresh) {
        // Shares request: the command follows listKind and the data is the user id as a decimal
        // string.
        MessageHeader header = new MessageHeader();

        header.setOpr(3);
        header.setData(String.valueOf(userId));

        // Either request goes out with whatever where clause sendRequest adds.
        if (listKind == ListKind.SHARED_TASK_LIST) {
            header.setCmd("GetPagedUploadedSharedTaskListsByUserId");
            sendRequest(refresh, header);
        } else if (listKind == ListKind.TOPIC) {
            header.setCmd("GetPagedTopicsByUserId");
            sendRequest(refresh, header);
        }
    }

    //加载我的收藏列表
    private void loadFavourite(boolean refresh) {

        MessageHeader header = new MessageHeader();
        header.setOpr(3);
        header.setData(String.valueOf(userId));

        // Favourites use the same two branches with the favourite commands, so the four
        // combinations map to four distinct commands.
        if (listKind == ListKind.SHARED_TASK_LIST) {
            header.setCmd("GetPagedFavoriteSharedTaskListsByUserId");
            sendRequest(refresh, header);
        } else if (listKind == ListKind.TOPIC) {
            header.setCmd("GetPagedFavoriteTopicsByUserId");
            sendRequest(refresh, header);
        }
    }

    /**
     * The offset is the number of rows the current tab has loaded. For example, 30 rows with
     * pageSize 10 give "limit [30,10]".
     */
    private void sendRequest(boolean refresh, MessageHeader messageHeader) {
        // The active tab decides both which adapter supplies the paging offset and which callback
        // handles the reply, so the two lists page independently.
        boolean topics = listKind == ListKind.TOPIC;
        int startIndex = refresh ? 0 : (topics ? topicAdapter : adapter).getCount();

        messageHeader.setWhere("limit [" + startIndex + "," + pageSize + "]");

        RequestHelper.send(this, messageHeader,
                topics ? new TopicListCallback(this, refresh) : new ShareListCallback(this, refresh));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        refresh();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        load(false);
    }

    /**
     * Which of the two lists is active; it selects the command, the adapter used for the offset
     * and the callback.
     */
    enum ListKind {
        SHARED_TASK_LIST, TOPIC
    }

    /**
     * Adapter of ShareTaskList2 rows for the shared-task-list tab; it is static, so it holds no
     * reference to an activity.
     */
    public static class SharedTaskAdapter extends ListAdapterBase {

        public SharedTaskAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SharedTaskViewHolder viewHolder;
            // The cover image is hidden only when a row is first inflated. Recycled rows all come
            // from this branch, so the image stays hidden on every row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cst_items, null);
                viewHolder = new SharedTaskViewHolder();
                viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.cst_item_img_all);
                //隐藏封面图片
                viewHolder.coverImage.setVisibility(View.INVISIBLE);

                viewHolder.avatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.cst_list_userHeader);

                viewHolder.title = (TextView) convertView.findViewById(R.id.cst_list_txtlistName);
                viewHolder.ownerName = (TextView) convertView.findViewById(R.id.cst_list_txtlistUserName);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.cst_list_txtlisttime);

                viewHolder.favourCountView = (TextView) convertView.findViewById(R.id.cst_list_activedNum);
                // The favourite label prefix is read from resources once per inflated row and kept
                // in the holder.
                viewHolder.favourCountPrefix = context
                        .getString(R.string.my_shares_or_favourite_text_favor_count_prefix);
                viewHolder.downloadCountView = (TextView) convertView.findViewById(R.id.cst_list_downNum);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (SharedTaskViewHolder) convertView.getTag();
            }

            ShareTaskList2 item = (ShareTaskList2) getItem(position);

            viewHolder.avatar.setAvatar(item.getCoverUrl(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60
                    .getSize()), item.getAttributeType(), item.getCheckStatus(), AmsUserAvatarAttribute.AvatarSize.Small);

            viewHolder.title.setText(item.getTitle());

            viewHolder.ownerName.setText(item.getCategory());
            // The favourite count shows as the prefix followed by ResourceUtil's friendly text for
            // the count, in parentheses.
            viewHolder.favourCountView.setText(viewHolder.favourCountPrefix + "("
                    + ResourceUtil.toFriendlyText(item.getFavoriteCount()) + ")");

            viewHolder.timeView.setText(ResourceUtil.formatTime(item.getCreateTime()));

            viewHolder.downloadCountView.setText("下载(" + item.getCommentCount() + ")");

            return convertView;
        }

        /**
         * Cached views of one row plus the favourite label prefix, stored as the row's tag.
         */
        private class SharedTaskViewHolder {
            private AmsUserAvatarAttribute avatar;
            private ImageView coverImage;
            private TextView title;
            private TextView ownerName;
            private String favourCountPrefix;
            private TextView favourCountView;
            private TextView timeView;
            private TextView downloadCountView;
        }
    }
}
