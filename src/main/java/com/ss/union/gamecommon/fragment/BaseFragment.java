/*
 * Fragment base that keeps lifecycle flags for subclasses and forwards pause, resume, stop and
 * destroy events to registered FragmentStateListener objects. resumed is true from onResume until
 * onStop. viewReady is true from onViewCreated until onDestroyView or onDestroy. destroyed becomes
 * true in onDestroy. Null entries met while iterating listeners are skipped.
 */
package com.ss.union.gamecommon.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.union.gamecommon.util.WeakContainer;

public abstract class BaseFragment extends Fragment {
    private WeakContainer<FragmentStateListener> listeners = new WeakContainer<>();
    // 检查Fragment状态相关字段
    protected boolean resumed;
    protected boolean viewReady;
    protected boolean destroyed;

    public void addStateListener(FragmentStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three flags are reset on each creation, so a recreated instance starts from a known
        // state.
        resumed = false;
        viewReady = false;
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewReady = false;
        destroyed = true;
        if (!listeners.isEmpty()) {
            for (FragmentStateListener l : listeners) {
                if (l != null) {
                    l.onDestroyed();
                }
            }
            // Listeners are cleared only after onDestroyed has been delivered, so none of them
            // receives events from this fragment afterwards.
            listeners.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!listeners.isEmpty()) {
            for (FragmentStateListener l : listeners) {
                if (l != null) {
                    l.onPaused();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!listeners.isEmpty()) {
            for (FragmentStateListener l : listeners) {
                if (l != null) {
                    l.onResumed();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is skipped, and the flag is written before super saves the rest of the
        // state.
        if (outState != null) {
            // BUG 19917 的解决方法
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // resumed is cleared in onStop, not onPause, so it stays true while the fragment is paused
        // but not yet stopped.
        resumed = false;
        if (!listeners.isEmpty()) {
            for (FragmentStateListener l : listeners) {
                if (l != null) {
                    l.onStopped();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }
}
