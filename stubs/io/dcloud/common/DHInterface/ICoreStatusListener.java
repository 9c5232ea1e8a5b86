// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.common.DHInterface;

public interface ICoreStatusListener {
    // 内核就绪
    void onCoreReady(IWebview webview);
}
