// Stand-in for AgentWeb (com.just.agentweb.IWebLayout), which is published on JitPack only.
// A custom layout that holds the WebView; getWebView may return null, and AgentWeb then creates one
// and adds it to the layout.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    V getLayout();

    T getWebView();
}
