// Stand-in for AgentWeb (com.just.agentweb.JsAccessEntrace), which is published on JitPack only.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Calls the page's JavaScript function with the given arguments (strings, or JSON as is). */
    void quickCallJs(String method, String... params);

    void callJs(String js);
}
