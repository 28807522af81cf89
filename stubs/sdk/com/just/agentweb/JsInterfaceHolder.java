// Stand-in for AgentWeb (com.just.agentweb.JsInterfaceHolder), which is published on JitPack only.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
