// Stand-in for AgentWeb (com.just.agentweb.AgentWeb), which is published on JitPack only.
// Builds a framework android.webkit.WebView (or takes the one of an IWebLayout) into the given
// parent, with a top progress indicator and an optional main-frame error view, and hands loading,
// key, lifecycle, settings and JavaScript calls on to that WebView.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK,
        /** JavaScript objects must expose @JavascriptInterface methods; risky built-in bridges are removed. */
        STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout parentLayout;
    private final WebView webView;
    private final ProgressBar indicator;
    private final SecurityType securityType;
    private View errorView;
    private boolean mainFrameError;

    private final WebCreator webCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public FrameLayout getWebParentLayout() {
            return parentLayout;
        }
    };

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(String url) {
            if (url != null && url.length() > 0) {
                hideErrorView();
                webView.loadUrl(url);
            }
        }

        @Override
        public void reload() {
            hideErrorView();
            webView.reload();
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        @Override
        public void onDestroy() {
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    };

    private final IAgentWebSettings<WebSettings> agentWebSettings = new IAgentWebSettings<WebSettings>() {
        @Override
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    };

    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append("(");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(",");
                    }
                    js.append(isJson(params[i]) ? params[i] : JSONObject.quote(params[i]));
                }
            }
            js.append(")");
            callJs(js.toString());
        }

        @Override
        public void callJs(final String js) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    };

    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                throw new IllegalArgumentException(object + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }
    };

    private AgentWeb(CommonBuilder b) {
        activity = b.activity;
        securityType = b.securityType;

        parentLayout = new FrameLayout(activity);
        View content;
        if (b.webLayout != null) {
            ViewGroup layout = b.webLayout.getLayout();
            WebView custom = b.webLayout.getWebView();
            if (custom == null) {
                custom = new WebView(activity);
                layout.addView(custom, new ViewGroup.LayoutParams(-1, -1));
            }
            webView = custom;
            content = layout;
        } else {
            webView = new WebView(activity);
            content = webView;
        }
        parentLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));

        if (b.errorLayoutRes != 0) {
            errorView = LayoutInflater.from(activity).inflate(b.errorLayoutRes, parentLayout, false);
            errorView.setVisibility(View.GONE);
            View clickView = b.errorClickViewId == -1 ? errorView : errorView.findViewById(b.errorClickViewId);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlLoader.reload();
                    }
                });
            }
            parentLayout.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        }

        if (b.useIndicator) {
            // This stub shows a plain horizontal ProgressBar that jumps to each reported value and
            // hides at 100, unlike AgentWeb, whose own indicator view animates the bar and fades
            // it out when loading ends.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
            indicator.setVisibility(View.GONE);
            int height = Math.max(1, Math.round(b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density));
            parentLayout.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        b.parent.addView(parentLayout, b.layoutParams == null ? new ViewGroup.LayoutParams(-1, -1) : b.layoutParams);

        // Only these five settings are applied in this stub, while AgentWeb's default settings
        // object also sets others, such as a cache mode chosen by network state.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (securityType == SecurityType.STRICT_CHECK) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebViewClient(new DefaultWebClient(activity, b.webViewClient, b.openOtherPageWays,
                b.interceptUnknownUrl, new DefaultWebClient.ErrorListener() {
            @Override
            public void onMainFrameError() {
                mainFrameError = true;
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished() {
                if (!mainFrameError) {
                    hideErrorView();
                }
            }
        }));
        webView.setWebChromeClient(new IndicatorChromeClient(b.webChromeClient));
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public IAgentWebSettings<WebSettings> getAgentWebSettings() {
        return agentWebSettings;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    /** Back goes back in the page history first; true when the key was used here. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void go(String url) {
        urlLoader.loadUrl(url);
    }

    private void hideErrorView() {
        mainFrameError = false;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private static boolean isJson(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim();
        try {
            if (t.startsWith("{")) {
                new JSONObject(t);
                return true;
            }
            if (t.startsWith("[")) {
                new JSONArray(t);
                return true;
            }
        } catch (Exception ignored) {
            // Not JSON: passed as a string.
        }
        return false;
    }

    private static boolean hasJavascriptInterface(Object object) {
        if (object == null) {
            return false;
        }
        for (Method m : object.getClass().getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    /** Drives the progress indicator and passes every call on to the app's WebChromeClient. */
    private final class IndicatorChromeClient extends WebChromeClient {
        private final WebChromeClient delegate;

        IndicatorChromeClient(WebChromeClient delegate) {
            this.delegate = delegate == null ? new WebChromeClient() : delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            delegate.onPermissionRequest(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return delegate.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            delegate.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            if (parent == null) {
                throw new NullPointerException("parent can not be null");
            }
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.layoutParams = layoutParams;
            return new IndicatorBuilder(b);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** A progress line of the given colour and height (dp) along the top edge. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.useIndicator = true;
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }

        public CommonBuilder closeIndicator() {
            builder.useIndicator = false;
            return builder;
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private int errorLayoutRes;
        private int errorClickViewId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private IWebLayout<?, ?> webLayout;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** clickViewId -1 makes the whole error view reload the page when tapped. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayoutRes = layoutRes;
            errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type == null ? SecurityType.DEFAULT_CHECK : type;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout<?, ?> layout) {
            webLayout = layout;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
