/*
 * Lists the signed-in user's private message conversations eight at a time and opens a
 * conversation screen when a row is tapped. initLayout builds the list and issues the first load.
 * The header pull reloads from offset 0 and the footer pull appends the next eight, with
 * PrivateMsgListCallback receiving the refresh flag. Each row shows an avatar, a name, an unread
 * count capped at 99, the send time and the message text with emoji rendered.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.LeaveMessage;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.emoji.EmojiManager;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

public class MyPrivateMsgActivity extends ModuleActivity implements AdapterView.OnItemClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private View contentView = null;

    PullToRefreshView refreshView = null;
    PrivateMsgAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout(ViewGroup container) {

        setBackButtonVisibility(true);
        setNavigationTitle("我的私信");

        // 装载界面
        contentView = LayoutInflater.from(this).inflate(R.layout.myprivatemsg, container, false);
        container.addView(contentView);

        // 刷新容器
        refreshView = (PullToRefreshView) contentView.findViewById(R.id.myprivatemsg_container);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // 获取列表，设置适配器
        ListView listView = (ListView) contentView.findViewById(R.id.myprivatemsg_listview);
        listView.setOnItemClickListener(this);

        adapter = new PrivateMsgAdapter(this);
        listView.setAdapter(adapter);

        // The first page loads here, after the adapter exists, because loadMessages reads and
        // clears it.
        loadMessages(true);
    }

    private void loadMessages(final boolean refresh) {

        int startIndex = 0;

        // On refresh, or when nothing is loaded yet, the adapter is cleared before the request
        // goes out and paging restarts at 0. Otherwise the offset is the loaded row count; for
        // example, 16 rows gives "limit [16,8]".
        if (refresh || adapter.isEmpty()) {
            adapter.clear();
        } else {
            startIndex += adapter.getCount();
        }

        MessageHeader header = new MessageHeader();
        // Only the command and the paging clause are set; the request carries no user id or data.
        header.setCmd("GetPagedUserPrivateMessage");
        header.setWhere("limit [" + startIndex + ",8]");

        RequestHelper.send(this, header, new PrivateMsgListCallback(this, refresh));
    }

    @Override
    public void onItemClick(AdapterView adapterView, View itemView, int position, long id) {

        LeaveMessage msg = (LeaveMessage) ((Adapter) adapterView.getAdapter()).getItem(position);

        Intent intent = new Intent(this, PrivateMessageActivity.class);
        // The intent carries the other participant: the sender when someone else wrote the
        // message, the recipient when the current user did. With current user 5, a message from 5
        // to 9 opens with senderId 9.
        if (msg.getFromId() != CacheHelper.getCurrentUserId())// 不是自己
        {
            intent.putExtra("senderId", msg.getFromId());
        } else {
            intent.putExtra("senderId", msg.getToId());
        }
        intent.putExtra("titleString", "发私信");
        startActivity(intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        loadMessages(false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        loadMessages(true);
    }

    /**
     * Static adapter of LeaveMessage rows. getView only builds and caches views on first use, and
     * bindView fills them on every call.
     */
    public static class PrivateMsgAdapter extends ListAdapterBase {

        public PrivateMsgAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myprivatemsg_item, parent, false);
                PrivateMsgViewHolder viewHolder = new PrivateMsgViewHolder();
                viewHolder.avatar = (AmsUserAvatarAttribute) convertView.findViewById(R.id.myprivatemsg_user_avatar);
                // The tag set from this item is overwritten in bindView, which runs for new and
                // recycled rows alike.
                final LeaveMessage item = (LeaveMessage) this.getItem(position);
                viewHolder.avatar.setTag(item.getFromId());//记录点击用户的ID
                // Each inflated row gets its own listener built with this adapter; a recycled row
                // keeps it.
                viewHolder.avatar.setOnClickListener(new PrivateMsgClickListener(this));
                viewHolder.nickName = (TextView) convertView.findViewById(R.id.myprivatemsg_user_nickname);
                viewHolder.unreadCount = (TextView) convertView.findViewById(R.id.myprivatemsg_user_nickname_msg_num);
                viewHolder.sendTime = (TextView) convertView.findViewById(R.id.myprivatemsg_sendtime);
                viewHolder.content = (TextView) convertView.findViewById(R.id.myprivatemsg_content);
                convertView.setTag(viewHolder);
            }

            bindView(position, convertView);
            return convertView;
        }

        private void bindView(int position, View view) {

            LeaveMessage item = (LeaveMessage) getItem(position);

            PrivateMsgViewHolder viewHolder = (PrivateMsgViewHolder) view.getTag();

            // 复用的行也要记录当前用户的ID
            viewHolder.avatar.setTag(item.getFromId());

            viewHolder.avatar.setAvatar(item.getRemark(), ImageSize.ImageSizeEnum
                    .getCachedSize(ImageSize.ImageSizeEnum.Width_60x60.getSize()), item.getMessageType(), item.getStatus(),
                    AmsUserAvatarAttribute.AvatarSize.Middle);

            // The displayed name depends on direction: getThumbUrl when the current user sent the
            // message, getExtra otherwise.
            String name = item.getFromId() == CacheHelper.getCurrentUserId() ? item.getThumbUrl() : item.getExtra();
            viewHolder.nickName.setText(name);

            // Counts above 99 collapse to " [99+]": a count of 150 shows " [99+]" and 7 shows "
            // [7]", with the leading space separating it from the name.
            if (item.getCount() > 99) {
                viewHolder.unreadCount.setText(" [99+]");
            } else {
                viewHolder.unreadCount.setText(" [" + item.getCount() + "]");
            }

            viewHolder.sendTime.setText(DateUtil.format(item.getCreateTime(), "MM-dd HH:mm"));

            String message = item.getTitle();
            // A null title becomes an empty string, so toSpannable always receives a string.
            if (null == message) {
                message = "";
            }
            viewHolder.content.setText(EmojiManager.getInstance().toSpannable(viewHolder.content.getContext(), message));
        }

        /**
         * Cached views of one row, stored as that row's tag.
         */
        private static class PrivateMsgViewHolder {

            private AmsUserAvatarAttribute avatar;

            // 昵称
            private TextView nickName;
            // 未读条数
            private TextView unreadCount;

            // 发送时间
            private TextView sendTime;

            // 发送内容
            private TextView content;
        }
    }
}
