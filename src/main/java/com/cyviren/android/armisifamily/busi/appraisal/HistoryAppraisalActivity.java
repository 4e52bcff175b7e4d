/*
 * Lists the user's past test reports twelve at a time in a pull-to-refresh list. Layout setup
 * fetches the latest batch and then loads the first page. A header pull reloads from offset 0 and
 * replaces the rows, and a footer pull appends the next page. Tapping a row fetches that test's
 * report and opens ResultAppraisalActivity with both the row and the fetched report.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.net.OnResultReceivedListener;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HistoryAppraisalActivity extends ModuleActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	LoadingDialog loadingDialog = null;

	/**
	 * Row index that the next page request starts from; a header refresh resets it, and a full
	 * page of 12 moves it forward by 12.
	 */
	int offset = 0;

	PullToRefreshView pullToRefresh = null;

	ListAdapterBase adapter = null;

	private ListView listView = null;

	/**
	 * Read by loadHistory to fill the filter values; it must be assigned before the first load.
	 */
	AppraisalSubject evaluation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationTitle(getString(R.string.appraisal_history_nav_title));
		setBackButtonVisibility(true);
	}

	@Override
	protected void initLayout(ViewGroup contentLayout) {

		LayoutInflater inflater = LayoutInflater.from(this);

		View root = inflater.inflate(R.layout.appraisal_history_layout, contentLayout, false);
		contentLayout.addView(root);

		pullToRefresh = (PullToRefreshView) root.findViewById(R.id.history_appraisal_container);

		listView = (ListView) root.findViewById(R.id.history_appraisal_list);
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// This activity handles both pulls; the footer listener is later removed or set again by
		// loadHistory, depending on how many rows a page returns.
		pullToRefresh.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
		pullToRefresh.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);

		loadMaxBatch();
	}

	public void loadMaxBatch() {
		MessageHeader request = new MessageHeader();
		request.setOpr(2);
		request.setCmd("getEvalutionTestMaxBatcher");
		request.setData(String.valueOf(CacheHelper.getCurrentUserId()));
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
			}

			public void onResponse(String response, String requestInfo) {
				try {
					// evaluation is assigned before parsing, so it is non-null when loadHistory
					// runs even after a bad reply, and loadHistory is called whatever the reply
					// was.
					evaluation = new AppraisalSubject();
					JSONObject json = new JSONObject(response);
					evaluation.parseJSonObjecttoThis(json);
				} catch (Exception localException) {
					// the batch stays unset
				}

				loadHistory(true);
			}
		});
	}

	/**
	 * showDialog true means a full reload, from setup or a header pull, with a loading dialog and
	 * the rows replaced; false means a footer pull that appends a page.
	 */
	public void loadHistory(final boolean showDialog) {

		if (showDialog) {
			loadingDialog = LoadingDialog.create(this, "", "正在加载数据");
			loadingDialog.show();
		}

		AppraisalTestRecord report = new AppraisalTestRecord();

		MessageHeader request = new MessageHeader();
		request.setOpr(3);
		request.setCmd("getHistoryEvaluationReport");
		// Keys come from AppraisalTestRecord, and values are paired with them by position: field 4 with the
		// user id, field 3 with the batch, field 6 with the series.
		request.setPc(report.getMappingName(4) + "," + report.getMappingName(3) + "," + report.getMappingName(6));
		request.setData(CacheHelper.getCurrentUserId() + "," + evaluation.getTimeLimit() + "," + evaluation.getDifficulty());

		// Asks for at most 12 rows from offset, so offset 24 gives "limit [24,12]".
		request.setWhere("limit [" + offset + ",12]");

		RequestHelper.send(this, request, new OnResultReceivedListener() {

			// Resets whichever refresh view started this request, matched by showDialog.
			public void onFault(int resultCode, String requestInfo, String message) {
				if (showDialog) {
					loadingDialog.dismiss();
					loadingDialog = null;
					pullToRefresh.resetHeaderView();
				} else {
					pullToRefresh.resetFooterView();
				}
			}

			public void onResponse(String response, String requestInfo) {

				List retinfos = new ArrayList();
				// A parse failure part way through keeps the records read so far and also shows a
				// toast.
				try {
					JSONArray array = new JSONArray(response);
					for (int i = 0; i < array.length(); i++) {
						AppraisalTestRecord record = new AppraisalTestRecord();
						record.parseJSonObjecttoThis(array.getJSONObject(i));
						retinfos.add(record);
					}
				} catch (Exception localException) {

					ToastUtil.makeText(HistoryAppraisalActivity.this, "加载历史结果时遇到异常", 3).show();
				}

				if (retinfos.size() > 0) {
					if (!showDialog) {
						adapter.addAll(retinfos);
						pullToRefresh.resetFooterView();
					} else {
						adapter.clear();
						adapter.addAll(retinfos);
					}
					// A full page of 12 may mean more rows exist, so the offset advances and
					// footer paging stays on. A shorter page turns footer paging off until a later
					// load returns a full page. With 30 rows the pages are 12, 12 and 6.
					if (retinfos.size() == 12) {
						offset = offset + 12;
						pullToRefresh.setOnFooterRefreshListener(HistoryAppraisalActivity.this);
					} else {
						pullToRefresh.setOnFooterRefreshListener(null);
					}
				} else {
					pullToRefresh.setOnFooterRefreshListener(null);
					if (!showDialog) {
						pullToRefresh.resetFooterView();
					}
				}
				// The dialog and the header are reset only after the reply has been handled, so
				// the list changes before the spinner goes away.
				if (showDialog) {
					loadingDialog.dismiss();
					loadingDialog = null;
					pullToRefresh.resetHeaderView();
				}
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadHistory(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		offset = 0;
		loadHistory(true);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The row's start time is the lookup value, and record field name 2 is its key.
		Adapter adapter = (Adapter) l.getAdapter();
		final AppraisalTestRecord item = (AppraisalTestRecord) adapter.getItem(position);
		MessageHeader request = new MessageHeader();
		request.setOpr(2);
		request.setCmd("getCurrentTestReport");
		request.setPc(item.getMappingName(2));
		request.setData(String.valueOf(item.getStartTime()));
		RequestHelper.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {

			}

			public void onResponse(String response, String requestInfo) {

				AppraisalTestRecord current = new AppraisalTestRecord();
				try {
					JSONArray array = new JSONArray(response);
					// Only the first element of the reply array is read; on any failure the empty
					// record created above is passed on instead.
					current.parseJSonObjecttoThis(array.getJSONObject(0));
				} catch (Exception localException) {
					// an empty report is shown instead
				}

				Intent intent = new Intent(HistoryAppraisalActivity.this, ResultAppraisalActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("historyTestReport", item);
				bundle.putSerializable("currentTestReport", current);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Each row shows the test date as yyyy-MM-dd and one star image per pass level, so level 3
	 * gives three stars and 0 or less gives none.
	 */
	private class HistoryAdapter extends ListAdapterBase {

		public HistoryAdapter(Context c) {
			super(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AppraisalTestRecord item = (AppraisalTestRecord) getItem(position);
			View view = null;

			// A new row is inflated and its holder is stored as the tag; a reused row takes the
			// holder back and clears the old stars first, so stars from its previous item do not
			// remain.
			if (convertView == null) {
				view = inflater.inflate(R.layout.appraisal_history_item_layout, null);

				ViewHolder holder = new ViewHolder();
				holder.timeText = (TextView) view.findViewById(R.id.history_appraisal_item_time);
				holder.timeText.setText(DateUtil.format(item.getTestDate(), "yyyy-MM-dd"));
				holder.starLayout = (LinearLayout) view.findViewById(R.id.history_appraisal_item_star);
				holder.starLayout.removeAllViews();
				for (int i = 1; i <= item.getPassLevel(); i++) {
					ImageView star = new ImageView(context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					star.setLayoutParams(params);
					star.setBackgroundResource(R.drawable.xingxing);
					star.setContentDescription(null);
					holder.starLayout.addView(star);
				}

				view.setTag(holder);
			} else {
				view = convertView;
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.timeText.setText(DateUtil.format(item.getTestDate(), "yyyy-MM-dd"));
				holder.starLayout.removeAllViews();
				for (int i = 1; i <= item.getPassLevel(); i++) {
					ImageView star = new ImageView(context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					star.setLayoutParams(params);
					star.setBackgroundResource(R.drawable.xingxing);
					star.setContentDescription(null);
					holder.starLayout.addView(star);
				}
			}

			return view;
		}

		private class ViewHolder {
			private TextView timeText;
			private LinearLayout starLayout;
		}

	}
}
