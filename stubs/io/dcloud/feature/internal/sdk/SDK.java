// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.feature.internal.sdk;

public class SDK {
    public enum IntegratedMode { WEBVIEW }
}
