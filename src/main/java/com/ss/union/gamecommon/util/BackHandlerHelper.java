/*
 * Routes a back press through the activity's fragment tree. Visible fragments are visited from the
 * most recently added down. For each one, its child fragments are asked first, then the fragment
 * itself if it implements FragmentBackHandler. The first true stops the walk; false means no
 * fragment took the press.
 */
package com.ss.union.gamecommon.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 将返回键分发给实现了 {@link FragmentBackHandler} 的可见子Fragment。
 */
public class BackHandlerHelper {

    public interface FragmentBackHandler {
        /**
         * @return true 表示已处理返回键
         */
        boolean onBackPressed();
    }

    /**
     * @return true 表示某个Fragment已处理返回键
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        // 后添加的Fragment在上层，优先处理
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Null entries, detached fragments and hidden fragments are skipped, so a hidden
            // fragment and all its children never receive the press.
            if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            // Recursing before asking the fragment itself lets the innermost visible handler win
            // over its parents.
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
