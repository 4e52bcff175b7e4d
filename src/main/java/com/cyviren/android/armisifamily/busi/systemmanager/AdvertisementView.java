/*
 * Activity that shows an advertisement page in a WebView and reports that the user opened it.
 * initLayout reads the intent extras, sets up the navigation bar and inflates the layout. It
 * attaches an AdvertisementWebClient wired to an AdvertisementHandler that points back at this
 * activity, so page start, finish and errors toggle the loading indicator. It then loads the given
 * URL and sends an "AppCoverUserAction" request. The back key walks the WebView history before
 * leaving, and the WebView is destroyed with the activity. LoadState supplies the message codes
 * that the web client and the handler share.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.net.ContextHandler;

/**
 * 广告显示页面，通过广告内容提供的URL访问。
 */
public class AdvertisementView extends ModuleActivity {
    private WebView webView;
    /**
     * Created during field initialisation with this activity as both view and context, so it
     * already exists when initLayout hands it to the web client.
     */
    private final ContextHandler handler = new AdvertisementHandler(this, this);
    private long userActionRelationId = 0;
    private int userActionType = (int) 0;

    @Override
    protected void initLayout(ViewGroup parent) {
        // When the caller does not ask for a back button, the menu button is shown instead.
        boolean needBack = getIntent().getBooleanExtra("needBack", false);

        if (needBack) {
            setBackButtonVisibility(true);
        } else {
            setMenuButtonVisibility(true);//显示menu按钮
            setDoBackFinished(true);
        }

        // 修改title
        String mTitle = getIntent().getStringExtra("activitytitle");
        // A missing or empty title extra falls back to the default title text.
        if (mTitle == null || "".equals(mTitle))
            mTitle = "第三方合作";

        setNavigationTitle(mTitle);
        // Inflated without a root and then added to the parent explicitly.
        View contentView = LayoutInflater.from(this).inflate(R.layout.advertisement_show_layout, null);
        parent.addView(contentView);

        this.webView = (WebView) contentView.findViewById(R.id.advertisement_web);
        webView.setWebViewClient(new AdvertisementWebClient(handler));
        WebSettings settings = webView.getSettings();
        if (settings != null) {

            //支持JS
            settings.setJavaScriptEnabled(true);

            settings.setSupportZoom(true); // 支持缩放

            // 不需要支持多窗口
            settings.setSupportMultipleWindows(false);
        }

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        webView.requestFocus();

        // Sends the user-action report with the data "<deviceVersionTag>,<type>,<relationId>". For
        // example, tag T, type 2 and id 15 give "T,2,15". The callback is null, so no response is
        // handled here.
        MessageHeader msgheader = new MessageHeader();
        msgheader.setCmd("AppCoverUserAction");
        // A missing extra defaults to 0. The int value is widened into the long field.
        userActionRelationId = getIntent().getIntExtra("UserActionRelationID", 0);
        userActionType = getIntent().getIntExtra("userActionType", 0);
        msgheader.setData(CacheHelper.getDeviceVersionTag() + "," + userActionType + "," + userActionRelationId);
        RequestHelper.send(this, msgheader, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.loadUrl("w1w.c.com.cn");
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * The values 0, 1 and 2 are the what codes that AdvertisementWebClient sends and
     * AdvertisementHandler switches on. Changing a value changes which branch runs.
     */
    public enum LoadState {
        start(0),
        finish(1),
        err(2);

        private int value = 0;

        private LoadState(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes back one page and consumes the event.
        // Otherwise the activity's default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }

        return super.onKeyDown(keyCode, event);
    }
}
