// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.view.View;

public interface IWebview {
    Activity getActivity();

    View obtainWebview();

    void evalJS(String js);
}
