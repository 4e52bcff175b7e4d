/*
 * Shows recommendations from one request. initLayout builds the list with an empty
 * RecommendAdapter and sends GetAppShareInfo, whose callback turns a JSONObject answer into a
 * Recommend and appends it. A tap on a row opens its URL with ACTION_VIEW. The callback, getView
 * and onItemClick all share the one adapter.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ListAdapterBase;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.MessageHeader;

import org.json.JSONObject;

/**
 * 应用推荐：列出GetAppShareInfo给出的推荐内容，点击打开其下载地址
 */
public class AppRecommendActivity extends ModuleActivity implements AdapterView.OnItemClickListener {

    private RecommendAdapter adapter;

    @Override
    protected void initLayout(ViewGroup container) {
        setBackButtonVisibility(true);
        setNavigationTitle(getString(R.string.setting_text_app_recommend));
        // With attachToRoot set to true, inflate returns the container itself, so the list is
        // looked up through the container.
        View view = LayoutInflater.from(this).inflate(R.layout.app_recommend_layout, container, true);
        ListView listView = (ListView) view.findViewById(R.id.app_recommend_listview);
        adapter = new RecommendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The request carries data "1,2". Each answer adds at most one row.
        MessageHeader header = new MessageHeader();
        header.setCmd("GetAppShareInfo");
        header.setData("1,2");
        RequestHelper.send(this, header, new ResponseCallback() {
            @Override
            public void process(boolean success, Context context, Object data, float progress, int code,
                    String msg, int status, Packet packet) {
                // A failed request, or an answer that is not a JSONObject, adds nothing and shows
                // no message, leaving the list empty.
                if (success && data instanceof JSONObject) {
                    AppSignInfo info = new AppSignInfo((JSONObject) data);
                    Recommend recommend = new Recommend();
                    // As the app share reads it (AmsShareActivity): the text, then its link.
                    recommend.setContent(info.getAddress());
                    recommend.setUrl(info.getTime());
                    adapter.add(recommend);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = ((Recommend) adapter.getItem(position)).getUrl();
        // Null or empty URLs are ignored. For any other value, startActivity throws
        // ActivityNotFoundException if no installed app handles the URI.
        if (url != null && !"".equals(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    static class RecommendAdapter extends ListAdapterBase {

        RecommendAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list offers one, so both texts are set on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.app_recommend_item_layout, null);
            }
            // The title always shows the app name string; only the content differs between rows.
            Recommend recommend = (Recommend) getItem(position);
            ((TextView) convertView.findViewById(R.id.app_recommend_title)).setText(R.string.app_name);
            ((TextView) convertView.findViewById(R.id.app_recommend_content)).setText(recommend.getContent());
            return convertView;
        }
    }
}
