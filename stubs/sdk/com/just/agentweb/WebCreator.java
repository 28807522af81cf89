// Stand-in for AgentWeb (com.just.agentweb.WebCreator), which is published on JitPack only.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
