// Stand-in for AgentWeb (com.just.agentweb.PreAgentWeb), which is published on JitPack only.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        ready = true;
        return this;
    }

    public AgentWeb go(String url) {
        if (!ready) {
            ready();
        }
        agentWeb.go(url);
        return agentWeb;
    }
}
