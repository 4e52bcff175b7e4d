/*
 * Shows a paged list of either the users a given user follows or that user's fans, chosen by the
 * "type" intent extra, for the id in "unifiedUserId". onCreate reads both extras, sets the title
 * and loads the first page. Pulling the header reloads from offset 0, and pulling the footer asks
 * for the next 10 rows after those already in the adapter. Both lists go through one request path
 * that differs only in the command name, and FollowListCallback receives the refresh flag with the
 * response. Each row offers a follow or unfollow button that sends its own request for that row's
 * user, except on the row of the signed-in user.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public class MyFollowOrFansActivity extends ModuleActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Id whose follows or fans are listed; it is 0 when the intent carries no "unifiedUserId"
     * extra.
     */
    private long userId;
    /**
     * Selects which list loads and is compared against the MY_FOLLOW and MY_FANS values; any other
     * value leaves the title unset and makes load send nothing.
     */
    private int tabType = UserInfoActivity.MyCenterSection.MY_FOLLOW.getValue();

    PullToRefreshView refreshView = null;
    FollowOrFansAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.tabType = intent.getIntExtra("type", UserInfoActivity.MyCenterSection.MY_FOLLOW.getValue());
        this.userId = intent.getLongExtra("unifiedUserId", 0);

        // The title depends on whose list this is: "我的关注" for the signed-in user, "TA的关注" for
        // anyone else.
        if (tabType == UserInfoActivity.MyCenterSection.MY_FOLLOW.getValue()) {
            setNavigationTitle((userId == CacheHelper.getCurrentUserId() ? "我的关注" : "TA的关注"));
        } else if (tabType == UserInfoActivity.MyCenterSection.MY_FANS.getValue()) {
            // The fans title comes from a string resource, and every "我" in it becomes "TA" when
            // viewing another user.
            String navigationTitle = this.getString(R.string.my_follow_or_fans_nav_title_fans);
            if (userId != CacheHelper.getCurrentUserId()) {
                navigationTitle = navigationTitle.replace("我", "TA");
            }
            setNavigationTitle(navigationTitle);
        }
        setBackButtonVisibility(true);
        // A refresh uses offset 0 and never evaluates adapter.getCount(), so this first load does
        // not touch the adapter.
        refresh();
    }

    @Override
    protected void initLayout(ViewGroup container) {

        final LayoutInflater layoutInflater = LayoutInflater.from(this);

        // With attachToRoot true, inflate adds the layout to container and returns container, so
        // the lookups below search the whole container.
        final View view = layoutInflater.inflate(R.layout.my_follow_or_fans_layout, container, true);

        refreshView = (PullToRefreshView) view.findViewById(R.id.my_follow_or_fans_list_view_container);
        // The activity handles both ends of the pull view: the header means reload and the footer
        // means the next page.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        ListView listView = (ListView) refreshView.findViewById(R.id.my_follow_or_fans_list_view);

        adapter = new FollowOrFansAdapter(this);
        listView.setAdapter(adapter);
    }

    final private void refresh() {

        load(true);
    }

    /**
     * Dispatches on tabType; refresh true restarts at row 0, while false appends after the rows
     * already shown.
     */
    private void load(final boolean refresh) {
        if (tabType == UserInfoActivity.MyCenterSection.MY_FOLLOW.getValue()) {
            loadFollows(refresh);
        } else if (tabType == UserInfoActivity.MyCenterSection.MY_FANS.getValue()) {
            loadFans(refresh);
        }
    }

    private void loadFollows(boolean refresh) {
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setOpr(3);
        messageHeader.setCmd("GetUserFollowByMe");
        messageHeader.setData(String.valueOf(this.userId));

        // When paging, the offset is the current row count; for example, after 20 rows a footer
        // pull sends "limit [20,10]", while a refresh always sends "limit [0,10]".
        int startIndex = refresh ? 0 : adapter.getCount();
        String where = "limit [" + startIndex + "," + 10 + "]";
        messageHeader.setWhere(where);

        sendRequest(refresh, messageHeader);
    }

    /**
     * Builds the same request as loadFollows apart from the command, so paging behaves the same
     * way.
     */
    private void loadFans(boolean refresh) {
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setOpr(3);
        messageHeader.setCmd("GetMyFans");
        messageHeader.setData(String.valueOf(this.userId));

        int startIndex = refresh ? 0 : adapter.getCount();
        String where = "limit [" + startIndex + "," + 10 + "]";
        messageHeader.setWhere(where);

        sendRequest(refresh, messageHeader);
    }

    private void sendRequest(boolean refresh, MessageHeader messageHeader) {
        // The refresh flag travels with the callback so the response handler knows whether this
        // was a first page or a following page.
        RequestHelper.send(this, messageHeader, new FollowListCallback(this, refresh));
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
     * Adapter for either list, where every row is a FollowInfo; one shared ProfileClickListener
     * handles taps on any row.
     */
    class FollowOrFansAdapter extends ListAdapterBase {

        /**
         * Created once per adapter and given the adapter itself; it is installed on each newly
         * inflated row.
         */
        private View.OnClickListener clickListener = new ProfileClickListener(this);

        public FollowOrFansAdapter(Context context) {

            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            FollowOrFansViewHolder viewHolder;
            // New rows are built and their views cached in a holder stored as the tag. Recycled
            // rows reuse that holder and keep the click listener set when they were inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_follow_or_fans_list_view_item, null);
                viewHolder = new FollowOrFansViewHolder();

                viewHolder.followButton = (Button) convertView.findViewById(R.id.my_follow_fans_button_follow);
                viewHolder.unfollowButton = (Button) convertView.findViewById(R.id.my_follow_fans_button_unfollow);

                viewHolder.avatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.my_follow_or_fans_imgv_user_avatar);

                viewHolder.nickName = (TextView) convertView.findViewById(R.id.my_follow_or_fans_textview_user_nick_name);
                viewHolder.signature = (TextView) convertView.findViewById(R.id.my_follow_fans_textview_user_signature);

                convertView.setTag(viewHolder);
                convertView.setOnClickListener(this.clickListener);

            } else {
                viewHolder = (FollowOrFansViewHolder) convertView.getTag();
            }

            FollowInfo item = (FollowInfo) this.getItem(position);

            viewHolder.avatar.setAvatar(item.getSortKey(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), item
                    .getStatus(), item.getLevel(), AmsUserAvatarAttribute.AvatarSize.Middle);
            viewHolder.nickName.setText(item.getAvatar());
            viewHolder.signature.setText(item.getSignature());

            viewHolder.userId = item.getFriendId(); // 用于点击查看people

            // 判断是否是自己
            if (item.getFriendId() == CacheHelper.getCurrentUserId()) {
                // Both buttons become INVISIBLE rather than GONE, so the row keeps its layout
                // while hiding the follow controls on the user's own entry.
                viewHolder.followButton.setVisibility(View.INVISIBLE);
                viewHolder.unfollowButton.setVisibility(View.INVISIBLE);

            } else {
                // 根据行为标记显示关注取消按钮
                boolean isMutual = item.isMutual();
                // Exactly one button is visible here: follow when the relation is not mutual,
                // unfollow when it is.
                viewHolder.followButton.setVisibility(isMutual ? View.INVISIBLE : View.VISIBLE);
                viewHolder.unfollowButton.setVisibility(isMutual ? View.VISIBLE : View.INVISIBLE);
            }

            // 关注
            long userIdOfFollow = item.getFriendId();
            // Fresh listeners are made on every bind because each captures this row's friend id; a
            // recycled row would otherwise send requests for the user it showed before.
            viewHolder.followButton.setOnClickListener(new FollowClickListener(userIdOfFollow, viewHolder.followButton,
                            viewHolder.unfollowButton));
            // 取消关注
            viewHolder.unfollowButton.setOnClickListener(new UnfollowClickListener(userIdOfFollow, viewHolder.followButton,
                            viewHolder.unfollowButton));

            return convertView;
        }

        /**
         * Caches the views of one row plus the friend id that the profile click uses.
         */
        class FollowOrFansViewHolder {

            private Button followButton;
            private Button unfollowButton;

            private AmsUserAvatarAttribute avatar;

            private TextView nickName;
            private TextView signature;

            long userId;

            private FollowOrFansViewHolder() {}
        }

        /**
         * Sends a Follow request for one user and holds the row's two buttons so the response
         * callback can reach them.
         */
        class FollowClickListener implements View.OnClickListener {

            private long userId;
            Button followButton;
            Button unfollowButton;

            public FollowClickListener(long userId, Button followButton, Button unfollowButton) {
                this.userId = userId;
                this.followButton = followButton;
                this.unfollowButton = unfollowButton;
            }

            @Override
            public void onClick(View view) {
                // 服务器请求
                MessageHeader messageHeader = new MessageHeader();
                messageHeader.setOpr(3);
                messageHeader.setCmd("Follow");
                // The data is the signed-in user id and the target id joined by a comma; for
                // example, user 5 following user 9 sends "5,9".
                messageHeader.setData(CacheHelper.getCurrentUserId() + "," + this.userId);
                messageHeader.setPc("FLW3,FLW2");

                // The listener itself is handed to HolderStateOffCallback, giving it the user id
                // and both buttons of the row.
                RequestHelper.send(MyFollowOrFansActivity.this, messageHeader, new HolderStateOffCallback(this));
            }
        }

        /**
         * Mirror of FollowClickListener that sends Unfollow with the same data format and hands
         * itself to HolderStateOnCallback.
         */
        class UnfollowClickListener implements View.OnClickListener {

            private long userId;
            Button followButton;
            Button unfollowButton;

            public UnfollowClickListener(long userId, Button followButton, Button unfollowButton) {
                this.userId = userId;
                this.followButton = followButton;
                this.unfollowButton = unfollowButton;
            }

            @Override
            public void onClick(View view) {
                // 服务器请求
                MessageHeader messageHeader = new MessageHeader();
                messageHeader.setOpr(3);
                messageHeader.setCmd("Unfollow");
                messageHeader.setData(CacheHelper.getCurrentUserId() + "," + this.userId);
                messageHeader.setPc("FLW3,FLW2");
                RequestHelper.send(MyFollowOrFansActivity.this, messageHeader, new HolderStateOnCallback(this));
            }
        }
    }
}
