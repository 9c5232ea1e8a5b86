// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
    enum SysEventType { onCreateOptionMenu, onActivityResult, onKeyUp, onKeyDown, onKeyLongPress }
}
