/*
 * Callbacks for a fragment's resume, pause, stop and destroy transitions.
 */
package com.ss.union.gamecommon.fragment;

public interface FragmentStateListener {
    void onResumed();

    void onPaused();

    void onStopped();

    void onDestroyed();
}
