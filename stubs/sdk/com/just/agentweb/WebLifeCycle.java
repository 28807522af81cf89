// Stand-in for AgentWeb (com.just.agentweb.WebLifeCycle), which is published on JitPack only.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
