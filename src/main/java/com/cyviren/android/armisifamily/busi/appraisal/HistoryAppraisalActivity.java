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
import com.cyviren.android.armisifamily.common.AmsToast;
import com.cyviren.android.armisifamily.common.CurrentUser;
import com.cyviren.android.armisifamily.common.DateUtils;
import com.cyviren.android.armisifamily.common.LoadingDialog;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ResultAdapter;
import com.cyviren.android.armisifamily.net.ApiClient;
import com.cyviren.android.armisifamily.net.OnResultReceivedListener;
import com.cyviren.android.armisifamily.request.ApiRequest;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current user's past reports twelve at a time. Pulling the header reloads and replaces
 * the list; pulling the footer appends the next twelve.
 */
public class HistoryAppraisalActivity extends ModuleActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	LoadingDialog loadingDialog = null;

	/**
	 * Start position of the next page. It advances by 12 only after a full page arrives.
	 */
	int offset = 0;

	PullToRefreshView pullToRefresh = null;

	ResultAdapter adapter = null;

	private ListView listView = null;

	EvaluationItem evaluation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavTitle(getString(R.string.appraisal_history_nav_title));
		setBackButtonVisible(true);
	}

	@Override
	protected void initContent(ViewGroup contentLayout) {

		LayoutInflater inflater = LayoutInflater.from(this);

		View root = inflater.inflate(R.layout.appraisal_history_layout, contentLayout, false);
		contentLayout.addView(root);

		pullToRefresh = (PullToRefreshView) root.findViewById(R.id.history_appraisal_container);

		listView = (ListView) root.findViewById(R.id.history_appraisal_list);
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		pullToRefresh.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
		pullToRefresh.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);

		// Every history request needs the batch and series from this request, so history loads
		// only after it answers.
		loadMaxBatch();
	}

	public void loadMaxBatch() {
		ApiRequest request = new ApiRequest();
		request.setType(2);
		request.setMethod("getEvalutionTestMaxBatcher");
		request.setValues(String.valueOf(CurrentUser.getId()));
		ApiClient.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {
			}

			public void onResponse(String response, String requestInfo) {
				try {
					JSONObject json = new JSONObject(response);
					evaluation = new EvaluationItem(json);
				} catch (Exception localException) {
					// the batch stays unset
				}

				loadHistory(true);
			}
		});
	}

	public void loadHistory(final boolean showDialog) {

		if (showDialog) {
			loadingDialog = LoadingDialog.show(this, "", "正在加载数据");
		}

		TestReport report = new TestReport();

		ApiRequest request = new ApiRequest();
		request.setType(3);
		request.setMethod("getHistoryEvaluationReport");
		// Keys come from TestReport, and values are paired with them by position: field 4 with the
		// user id, field 3 with the batch, field 6 with the series.
		request.setKeys(report.getFieldName(4) + "," + report.getFieldName(3) + "," + report.getFieldName(6));
		request.setValues(CurrentUser.getId() + "," + evaluation.getBatch() + "," + evaluation.getSeries());

		// For example, an offset of 24 gives "limit [24,12]".
		request.setCondition("limit [" + offset + ",12]");

		ApiClient.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {

			}

			public void onResponse(String response, String requestInfo) {

				List retinfos = new ArrayList();
				try {
					JSONArray array = new JSONArray(response);
					for (int i = 0; i < array.length(); i++) {
						retinfos.add(new TestReport(array.getJSONObject(i)));
					}
				} catch (Exception localException) {

					// Reports parsed before the failure stay in retinfos and are still shown.
					AmsToast.makeText(HistoryAppraisalActivity.this, "加载历史结果时遇到异常", 3).show();
				}

				if (retinfos.size() > 0) {
					// A footer load appends; the first load or a header load replaces the items.
					if (!showDialog) {
						adapter.addItems(retinfos);
						pullToRefresh.finishFooterRefresh();
					} else {
						adapter.setItems(retinfos);
					}
					// A full page of 12 means more may follow, so offset moves on and the footer
					// stays enabled. A shorter or empty page ends paging.
					if (retinfos.size() == 12) {
						offset = offset + 12;
						pullToRefresh.enableFooterRefresh();
					} else {
						pullToRefresh.disableFooterRefresh();
					}
				} else {
					pullToRefresh.disableFooterRefresh();
				}
				// Only the call that opened the dialog closes it.
				if (showDialog) {
					loadingDialog.close();
					loadingDialog = null;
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
		loadHistory(true);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Adapter adapter = (Adapter) l.getAdapter();
		final TestReport item = (TestReport) adapter.getItem(position);
		ApiRequest request = new ApiRequest();
		request.setType(2);
		request.setMethod("getCurrentTestReport");
		request.setKeys(item.getFieldName(2));
		request.setValues(String.valueOf(item.getTestId()));
		ApiClient.send(this, request, new OnResultReceivedListener() {

			public void onFault(int resultCode, String requestInfo, String message) {

			}

			public void onResponse(String response, String requestInfo) {

				TestReport current = new TestReport();
				try {
					JSONArray array = new JSONArray(response);
					current = new TestReport(array.getJSONObject(0));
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

	private class HistoryAdapter extends ResultAdapter {

		public HistoryAdapter(Context c) {
			super(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TestReport item = (TestReport) getItem(position);
			View view = null;

			if (convertView == null) {
				view = inflater.inflate(R.layout.appraisal_history_item_layout, null);

				ViewHolder holder = new ViewHolder();
				holder.timeText = (TextView) view.findViewById(R.id.history_appraisal_item_time);
				holder.timeText.setText(DateUtils.format(item.getTestTime(), "yyyy-MM-dd"));
				holder.starLayout = (LinearLayout) view.findViewById(R.id.history_appraisal_item_star);
				holder.starLayout.removeAllViews();
				for (int i = 1; i <= item.getStarCount(); i++) {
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
				holder.timeText.setText(DateUtils.format(item.getTestTime(), "yyyy-MM-dd HH"));
				holder.starLayout.removeAllViews();
				for (int i = 1; i <= item.getStarCount(); i++) {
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
