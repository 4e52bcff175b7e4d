package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.ShMyTaskListViewHolder;
import com.cyviren.android.armisifamily.busi.tasklist.ShShareTaskListViewHolder;
import com.cyviren.android.armisifamily.busi.tasklist.ShTaskViewHolder;
import com.cyviren.android.armisifamily.busi.tasklist.ShUserViewHolder;
import com.cyviren.android.armisifamily.busi.tasklist.Task;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.List;

/**
 * The search tabs' loaders, as in busi.tasklist's ShModule: each tab asks its command for the
 * keyword (encoded) 8 rows at a time and shows the rows with the search screens' row holders.
 */
class SearchLoaders {

	abstract class Loader {
		private final String cmd;
		private final Class type;
		private final Class holderClass;
		private final int layoutId;
		/** Offset of the next page. */
		int from = 0;

		Loader(String cmd, Class type, Class holderClass, int layoutId) {
			this.cmd = cmd;
			this.type = type;
			this.holderClass = holderClass;
			this.layoutId = layoutId;
		}

		/**
		 * showBanner marks a new search (with a loading dialog), isScroll false a pull from the
		 * top; both start again from the first page. Otherwise the next page is appended.
		 */
		void load(final MySearchActivity activity, final boolean isScroll,
				final PullToRefreshView container, final ListAdapterBase adapter, ListView list,
				String keyword, final boolean showBanner) {
			final boolean reset = showBanner || !isScroll;
			if (reset) {
				from = 0;
			}
			final LoadingDialog dialog = showBanner ? LoadingDialog.create(activity, "", "正在加载..") : null;
			if (dialog != null) {
				dialog.show();
			}
			MessageHeader mh = new MessageHeader();
			mh.setOpr(3);
			mh.setCmd(cmd);
			mh.setData(AbstractBean.encode(keyword));
			mh.setWhere("limit [" + from + ",8]");
			RequestHelper.send(activity, mh, new ResponseCallback() {
				@Override
				public void process(boolean success, Context context, Object data, float progress,
						int errorCode, String message, int code, Packet packet) {
					if (dialog != null) {
						dialog.cancel();
					} else if (isScroll) {
						container.resetFooterView();
					} else {
						container.resetHeaderView();
					}
					if (!success) {
						ToastUtil.makeText(activity, "数据异常，请稍后再试", 3).show();
						return;
					}
					List rows = data == null ? null : packet.parseListFromData(type);
					if (reset) {
						adapter.clear();
					}
					if (rows != null && rows.size() > 0) {
						from += 8;
						adapter.addAll(rows);
						activity.keywordLayout.setVisibility(View.GONE);
						container.setVisibility(View.VISIBLE);
					} else {
						ToastUtil.makeText(activity, reset ? "没有数据" : "没有更多数据", 3).show();
					}
				}
			});
		}

		/**
		 * Builds each row's holder as busi.tasklist's ViewHolderAdapter does: once per inflated
		 * row, bound again on every use.
		 */
		class Adapter extends ListAdapterBase {
			Adapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				BaseViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(layoutId, null);
					try {
						holder = (BaseViewHolder) holderClass.getConstructor(Context.class, List.class)
								.newInstance(context, items);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
					holder.initViewHoler(position, convertView);
					convertView.setTag(holder);
				} else {
					holder = (BaseViewHolder) convertView.getTag();
				}
				holder.setViewHolerValues(position, convertView);
				return convertView;
			}
		}
	}

	/** Topics; the keyword cloud of type 0 stands in for an empty keyword. */
	class TopicLoader extends Loader {
		TopicLoader() {
			super("FindPagedTopic", Topic.class, TopicSearchViewHolder.class, R.layout.search_topic_item);
		}
	}

	/** Shared task lists; the keyword cloud of type 1 stands in for an empty keyword. */
	class StlLoader extends Loader {
		StlLoader() {
			super("FindPagedSharedTaskList", ShareTaskList2.class, ShShareTaskListViewHolder.class, R.layout.cst_items);
		}
	}

	/** The user's own task lists. */
	class TlLoader extends Loader {
		TlLoader() {
			super("SearchTaskList", TaskList.class, ShMyTaskListViewHolder.class, R.layout.cst_my_items);
		}
	}

	class TaskLoader extends Loader {
		TaskLoader() {
			super("SearchTask", Task.class, ShTaskViewHolder.class, R.layout.search_task_item);
		}
	}

	class UserLoader extends Loader {
		UserLoader() {
			super("FindUserWithNickName", UserInfo.class, ShUserViewHolder.class, R.layout.search_user_item);
		}
	}
}
