/*
 * Builds a two-tab page of the current user's favorite shared task lists and executing task lists
 * (courses), each in a pull-to-refresh list paged from the server. The two tab listeners set
 * currentTab, which decides which request a header or footer pull sends. Each request asks for
 * "limit [offset,pageSize]", and its callback appends the page and advances favorOffset or
 * courseOffset. loadData starts on the favorite tab with the loading dialog, which also fires the
 * VIP course queries; the course tab loads its first page only when it is first opened. The
 * listeners and callbacks read and write this page's package-private fields directly.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.ActivityHost;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.BasePage;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

/**
 * Page with two tabs: the user's executing task lists (courses)
 * and the favorite shared task lists.
 */
public class MyFocusView extends BasePage {
    /**
     * Read from CacheHelper in loadData and sent as the data of both list requests. It stays 0
     * until loadData has run.
     */
    private long userId;
    /**
     * Package-private, so the load callbacks can append rows and call notifyDataSetChanged on
     * these adapters.
     */
    CourseTaskListAdapter courseAdapter;
    FavoriteShareListAdapter favorAdapter;

    /**
     * The callbacks reset these containers' header or footer indicators, and the tab listeners
     * swap their visibility.
     */
    PullToRefreshView favorContainer;
    PullToRefreshView courseContainer;
    private ListView favorListView;
    private ListView courseListView;

    Button favorTabButton;
    Button courseTabButton;
    View favorTabLine;
    View courseTabLine;

    /**
     * Row offsets for the next page of each tab. They grow only by pageSize after a non-empty
     * page, and nothing in this class sets them back. A header pull therefore also asks for the
     * next slice and appends it.
     */
    int favorOffset = 0;
    int courseOffset = 0;
    /**
     * loadPage compares this with favorTabValue; any other value routes to the course request.
     */
    int currentTab;
    int favorTabValue = 0;
    int courseTabValue = 1;
    /**
     * Rows per request. With 8, the first three favorite requests ask for "limit [0,8]", "limit
     * [8,8]" and "limit [16,8]".
     */
    int pageSize = 8;

    /**
     * These listeners are built by the field initializers, before createView runs, and createView
     * attaches them.
     */
    private View.OnClickListener courseTabClickListener = new CourseTabClickListener(this);

    private View.OnClickListener favorTabClickListener = new FavoriteTabClickListener(this);

    private AdapterView.OnItemClickListener courseItemClickListener = new CourseItemClickListener(this);

    private AdapterView.OnItemClickListener favorItemClickListener = new FavoriteItemClickListener(this);

    public MyFocusView(Context context, ActivityHost activityHost) {
        super(context, activityHost);
    }

    @Override
    public void createView() {
        pageSize = 8;
        favorTabValue = 0;
        courseTabValue = 1;
        currentTab = favorTabValue;
        rootView = LayoutInflater.from(context).inflate(R.layout.myfocus_main, null);

        favorAdapter = new FavoriteShareListAdapter(context);
        courseAdapter = new CourseTaskListAdapter(context);

        favorContainer = (PullToRefreshView) rootView.findViewById(R.id.myfocus_pullToRefreshView_container_favor);
        courseContainer = (PullToRefreshView) rootView.findViewById(R.id.myfocus_pullToRefreshView_container_course);
        // Both containers call back into onHeaderRefresh and onFooterRefresh below, which pick the
        // request by currentTab rather than by the view passed in.
        courseContainer.setOnFooterRefreshListener(this);
        courseContainer.setOnHeaderRefreshListener(this);
        favorContainer.setOnHeaderRefreshListener(this);
        favorContainer.setOnFooterRefreshListener(this);

        courseListView = (ListView) rootView.findViewById(R.id.myfocus_listview_course);
        favorListView = (ListView) rootView.findViewById(R.id.myfocus_listview_favor);
        courseListView.setOnItemClickListener(courseItemClickListener);
        favorListView.setOnItemClickListener(favorItemClickListener);

        courseListView.setAdapter(courseAdapter);
        favorListView.setAdapter(favorAdapter);

        courseTabButton = (Button) rootView.findViewById(R.id.myfocus_new_tab_course_button);
        courseTabButton.setOnClickListener(courseTabClickListener);
        courseTabLine = (View) rootView.findViewById(R.id.myfocus_new_tab_course_line1);

        favorTabButton = (Button) rootView.findViewById(R.id.myfocus_new_tab_favor_button);
        favorTabButton.setOnClickListener(favorTabClickListener);
        favorTabLine = (View) rootView.findViewById(R.id.myfocus_new_tab_favor_tab_line1);

        // This sets only the underlines and button selection for the favorite tab; the visibility
        // of the two containers is left as the layout declares it.
        courseTabLine.setVisibility(View.GONE);
        favorTabLine.setVisibility(View.VISIBLE);
        courseTabButton.setSelected(false);
        favorTabButton.setSelected(true);
    }

    /**
     * userId is read after super.loadData and before the request. The favorite list is fetched
     * with the loading dialog only while its adapter is empty, so showing the page again keeps the
     * existing rows.
     */
    @Override
    public void loadData(boolean isFirstShow) {
        // Set before super.loadData so the load callbacks skip the "no more data" toast for the
        // first empty page.
        reloadFlag = true;
        super.loadData(isFirstShow);
        userId = CacheHelper.getCurrentUserId();
        if (favorAdapter.getCount() <= 0) loadFavoriteShares(true, true);
    }

    /**
     * This answers over the given Messenger with message code 101 and does not touch the lists.
     */
    @Override
    public void sendMessage(Messenger clent, Messenger sender) {
        try {
            // The reply carries pageId and the sender as replyTo; a RemoteException is only
            // logged.
            Message reMsg = Message.obtain(null, 101);
            reMsg.replyTo = sender;
            reMsg.arg1 = pageId;
            clent.send(reMsg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header and footer pulls both skip the loading dialog, so neither sends the VIP course
     * queries. They differ only in which indicator the callback resets afterwards.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadPage(false, true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadPage(false, false);
    }

    /**
     * Dispatches on the current tab; isHeaderRefresh travels into the callback so that it can
     * reset the matching indicator.
     */
    private void loadPage(boolean isShowLoading, boolean isHeaderRefresh) {
        if (currentTab == favorTabValue)
            loadFavoriteShares(isShowLoading, isHeaderRefresh);
        else
            loadExecutingTasks(isShowLoading, isHeaderRefresh);
    }

    @Override
    public String getTitle() {
        // The title defaults to a string resource when it is null or empty, and the base class
        // then returns it.
        if (title == null || title.equals(""))
            title = context.getResources().getString(R.string.menuTextName2);
        return super.getTitle();
    }

    /**
     * Sends the paged request for executing task lists of userId. isProcess only shows the loading
     * dialog; unlike the favorite load, it adds no other request.
     */
    final void loadExecutingTasks(boolean isProcess, boolean isHeaderRefresh) {
        if (isProcess)
            host.showLoading("正在加载....");

        MessageHeader msgSend = new MessageHeader();
        msgSend.setOpr(3);
        msgSend.setData(String.valueOf(userId));
        msgSend.setCmd("GetPagedExecutingTaskListWithDefaultImageUrlByUserId");
        // With courseOffset 8 and pageSize 8, the clause is "limit [8,8]".
        msgSend.setWhere("limit [" + courseOffset + "," + pageSize + "]");
        RequestHelper.send(context, msgSend, new CourseTaskLoadCallback(this, isHeaderRefresh));
    }

    final void loadFavoriteShares(boolean isProcess, boolean isHeaderRefresh) {
        // VIP course queries are sent only together with the loading dialog, that is from loadData,
        // not on pulls or tab clicks.
        if (isProcess) {
            host.showLoading("正在加载....");
            loadVipCourses();
        }

        MessageHeader msgSend = new MessageHeader();
        msgSend.setOpr(3);
        msgSend.setData(String.valueOf(userId));
        msgSend.setCmd("GetPagedFavoriteSharedTaskListsByUserId");
        msgSend.setWhere("limit [" + favorOffset + "," + pageSize + "]");
        RequestHelper.send(context, msgSend, new FavoriteShareListLoadCallback(this, isHeaderRefresh));
    }
    /**
     * Sends the VIP course query twice, for the multiple intelligence and EQ test types. This
     * happens only for a cached user whose attribute equals the user-and-VIP value and whose
     * pregnancy status is positive; both responses go to no-op callbacks.
     */
    private void loadVipCourses() {
        UserInfo cuser = CacheHelper.getCurrentUser(context);
        if (cuser == null) return;
        if( cuser.getUserAttribute() != UserInfo.UserAttribute.UserAttributeAndUserViper.getValue()
                || cuser.getPregnancyStatus() <= 0) return;
        MessageHeader msgSend = new MessageHeader();
        msgSend.setCmd("searchUserVipCourseInfo");
        // The data is "type,pregnancyStatus,bindAccountId". The same MessageHeader is sent twice,
        // with only its data replaced before the second send.
        msgSend.setData(AppraisalRouter.TestType.MULTINTELLIGENCE.getValue() + "," + cuser.getPregnancyStatus() + "," + cuser.getBindAccountId());
        RequestHelper.send(context, msgSend, new VipCourseNoopCallback(this));
        msgSend.setData(AppraisalRouter.TestType.EQ.getValue() + "," + cuser.getPregnancyStatus() + "," + cuser.getBindAccountId());
        RequestHelper.send(context, msgSend, new EqCourseNoopCallback(this));
    }

    /**
     * Binds ShareTaskList2 rows into the shared item layout and reuses recycled views through
     * ItemViewHolder. Each bind stores the share on the holder, which FavoriteItemClickListener
     * reads from the row tag.
     */
    class FavoriteShareListAdapter extends ListAdapterBase {

        public FavoriteShareListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareTaskList2 listItem = (ShareTaskList2) getItem(position);
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(MyFocusView.this.context).inflate(R.layout.myfocus_main_item_new, null);
                holder.taskImage = (AmsImageView) convertView.findViewById(R.id.myfocus_main_item_new_taskImage);
                holder.userAvatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.myfocus_main_item_new_userAvatar);
                holder.labelNamesView = (TextView) convertView.findViewById(R.id.myfocus_main_item_new_txtlabelNames);
                holder.subjectView = (TextView) convertView.findViewById(R.id.myfocus_main_item_new_txttaskSubject);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // The share is set on every bind, so a recycled row never keeps the share of the row
            // it showed before.
            holder.shareItem = listItem;
            // The share's remark is shown as the task image and its cover URL as the avatar; the
            // description and title fill the label and subject lines.
            holder.taskImage.displayImage(listItem.getRemark(), ImageSize.ImageSizeEnum.Width_60x60);
            holder.userAvatar.setAvatar(listItem.getCoverUrl(),
                    ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
                    listItem.getAttributeType(),
                    listItem.getCheckStatus(),
                    AmsUserAvatarAttribute.AvatarSize.Small);
            holder.labelNamesView.setText(listItem.getDescription());
            holder.subjectView.setText(listItem.getTitle());
            return convertView;
        }
    }

    /**
     * Binds TaskList rows into the same item layout and holder. The course click listener reads
     * rows by position, so shareItem is not set here.
     */
    class CourseTaskListAdapter extends ListAdapterBase {

        public CourseTaskListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskList listItem = (TaskList) getItem(position);
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(MyFocusView.this.context).inflate(R.layout.myfocus_main_item_new, null);
                holder.taskImage = (AmsImageView) convertView.findViewById(R.id.myfocus_main_item_new_taskImage);
                holder.userAvatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.myfocus_main_item_new_userAvatar);
                holder.labelNamesView = (TextView) convertView.findViewById(R.id.myfocus_main_item_new_txtlabelNames);
                holder.subjectView = (TextView) convertView.findViewById(R.id.myfocus_main_item_new_txttaskSubject);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Sources 3 and 4 get fixed drawables instead of a downloaded image; any other source
            // loads the default image URL at 60x60.
            if (listItem.getSource() == 3)
                holder.taskImage.setImageResource(R.drawable.trainingcourse);
            else if (listItem.getSource() == 4)
                holder.taskImage.setImageResource(R.drawable.wdsc_vipfengmian);
            else
                holder.taskImage.displayImage(listItem.getDefaultImageUrl(), ImageSize.ImageSizeEnum.Width_60x60);

            // The avatar always passes the normal user attribute rather than a value from the row.
            holder.userAvatar.setAvatar(listItem.getCreatorAvatar(),
                    ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()),
                    listItem.getCreatorFamilyRole(),
                    UserInfo.UserAttribute.UserAttributeNormal.getValue(),
                    AmsUserAvatarAttribute.AvatarSize.Small);
            holder.labelNamesView.setText(listItem.getLabelNames());
            holder.subjectView.setText(listItem.getSubject());
            return convertView;
        }
    }

    /**
     * Caches a row's child views in the view tag, so getView skips findViewById on recycled rows.
     * The private constructor is still reachable from both nested adapters because they share the
     * enclosing class.
     */
    static class ItemViewHolder {
        public AmsImageView taskImage;
        public AmsUserAvatarAttribute userAvatar;
        public TextView subjectView;
        public TextView labelNamesView;
        public ShareTaskList2 shareItem;

        private ItemViewHolder() {}
    }

}
