// Stand-in for AgentWeb (com.just.agentweb.IAgentWebSettings), which is published on JitPack only.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings<T extends WebSettings> {
    T getWebSettings();
}
