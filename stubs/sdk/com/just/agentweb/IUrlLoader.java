// Stand-in for AgentWeb (com.just.agentweb.IUrlLoader), which is published on JitPack only.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);

    void reload();
}
