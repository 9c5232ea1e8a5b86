/*
 * Paired notices for an SDK screen being shown and dismissed.
 */
package com.talvirio.gamesdk.inter;

public interface IUIDismListener {
    void onShowUi();

    void onDismissUi();
}
