// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.common.DHInterface;

public interface IFeature {
    void init(AbsMgr mgr, String featureName);

    String execute(IWebview webview, String action, String[] args);

    void dispose(String appid);
}
