/*
 * WebViewClient that keeps every navigation inside the same WebView and reports each page's
 * lifecycle as empty messages through the given ContextHandler. The message what is a LoadState
 * value: start when a page starts, finish when it ends, and err on load or SSL errors.
 * AdvertisementHandler maps these codes to showing or hiding the loading indicator.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyviren.android.armisifamily.net.ContextHandler;

public class AdvertisementWebClient extends WebViewClient {

    private ContextHandler handler;

    public AdvertisementWebClient(ContextHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 在webview中加载新的URL
        view.loadUrl(url);
        // Loading the URL into the same view and returning true keeps link clicks inside this
        // WebView.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        handler.sendEmptyMessage(AdvertisementView.LoadState.start.getValue());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        handler.sendEmptyMessage(AdvertisementView.LoadState.finish.getValue());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        handler.sendEmptyMessage(AdvertisementView.LoadState.err.getValue());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base WebViewClient cancels the load on an SSL error. err is then posted so the
        // indicator is hidden.
        super.onReceivedSslError(view, handler, error);
        // this.handler is needed because the SslErrorHandler parameter shadows the field.
        this.handler.sendEmptyMessage(AdvertisementView.LoadState.err.getValue());
    }
}
