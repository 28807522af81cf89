// Stand-in for AgentWeb (com.just.agentweb.DefaultWebClient), which is published on JitPack only.
// The WebViewClient AgentWeb installs: it passes every call to the app's client first, opens links
// that the WebView cannot load (tel:, intent:, app schemes) in other apps as OpenOtherPageWays says,
// swallows them when no app can and interceptUnkownUrl() was set, and shows the main-frame error
// view when the page itself fails to load.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Never leave the page. */
        DISALLOW
    }

    interface ErrorListener {
        void onMainFrameError();

        void onPageFinished();
    }

    private final Activity activity;
    private final WebViewClient delegate;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;
    private final ErrorListener errorListener;

    DefaultWebClient(Activity activity, WebViewClient delegate, OpenOtherPageWays openOtherPageWays,
                     boolean interceptUnknownUrl, ErrorListener errorListener) {
        this.activity = activity;
        this.delegate = delegate == null ? new WebViewClient() : delegate;
        this.openOtherPageWays = openOtherPageWays == null ? OpenOtherPageWays.ASK : openOtherPageWays;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.errorListener = errorListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (delegate.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherUrl(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (delegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherUrl(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
        if (errorListener != null) {
            errorListener.onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
        if (request.isForMainFrame() && errorListener != null) {
            errorListener.onMainFrameError();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Below Android 6 the WebView reports failures only through this older callback, which in
        // this stub never shows the error view, unlike AgentWeb's client, which treats it as a
        // main-frame error too.
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }

    /** True when the URL is one the WebView should not load itself. */
    private boolean handleOtherUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || isWebScheme(scheme.toLowerCase())) {
            return false;
        }
        final Intent intent = toIntent(url);
        boolean canOpen = intent != null && activity != null
                && intent.resolveActivity(activity.getPackageManager()) != null;
        if (!canOpen || openOtherPageWays == OpenOtherPageWays.DISALLOW) {
            return interceptUnknownUrl || openOtherPageWays == OpenOtherPageWays.DISALLOW;
        }
        if (openOtherPageWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            start(intent);
                        }
                    })
                    .show();
            return true;
        }
        start(intent);
        return true;
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // Nothing can open it after all; the page stays as it is.
        }
    }

    private static boolean isWebScheme(String scheme) {
        return scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")
                || scheme.equals("blob");
    }

    private static Intent toIntent(String url) {
        try {
            if (url.startsWith("intent:") || url.startsWith("android-app:")) {
                Intent intent = Intent.parseUri(url, url.startsWith("intent:")
                        ? Intent.URI_INTENT_SCHEME : Intent.URI_ANDROID_APP_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                return intent;
            }
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
