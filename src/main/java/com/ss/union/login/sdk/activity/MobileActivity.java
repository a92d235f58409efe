/*
 * Hosts a fragment-based flow chosen by intent extras. initViews reads the flow type, which
 * defaults to FLOW_LOGIN, and an optional transparent-background flag, then handleFlow either
 * finishes at once or shows a ScreenRecordFragment. Fragments are swapped into one container by
 * showFragmentWithStack, which animates the swap or pops instead. Back presses go to
 * BackHandlerHelper first, then to the fragment back stack, and the activity finishes through
 * ActivityFinisher once that stack is empty.
 */
package com.ss.union.login.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ss.union.gamecommon.util.BackHandlerHelper;
import com.ss.union.gamecommon.util.ResourcesId;
import com.ss.union.login.sdk.helper.ActivityFinisher;
import com.ss.union.sdk.article.base.activity.BaseActivity;
import com.ss.union.sdk.videoshare.fragment.ScreenRecordFragment;

public class MobileActivity extends BaseActivity {
    public static final String BUNDLE_FLOW_TYPE = "flow_type";
    public static final String KEY_IS_BG_TRANSPARENT = "bg_transparent";
    public static final int FLOW_LOGIN = 2;
    public static final int FLOW_SCREEN_RECORD = 16;
    public static final String TAG = MobileActivity.class.getSimpleName();

    //region life cycle
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "MobileActivity onDestroy: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: ");
    }
    //endregion

    @Override
    public void initViews() {
        super.initViews();
        Log.e(TAG, "init: 执行初始化");
        // Resize mode lets the window shrink when the soft keyboard opens, so inputs in the
        // fragment stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int flowType = getIntent().getIntExtra(BUNDLE_FLOW_TYPE, FLOW_LOGIN);
        boolean isTransparent = getIntent().getBooleanExtra(KEY_IS_BG_TRANSPARENT, false);
        if (isTransparent) {
            // The colour is looked up by resource name at runtime, so it is not taken from a
            // compiled R class.
            getWindow().setBackgroundDrawableResource(ResourcesId.inst().getId("color", "transparent"));
        }
        handleFlow(flowType);
    }

    @Override
    public int getLayoutId() {
        return ResourcesId.inst().getId("layout", "mobile_activity");
    }

    /**
     * Only FLOW_SCREEN_RECORD keeps the activity open; any other value, such as the default 2,
     * returns RESULT_OK and finishes at once.
     */
    private void handleFlow(int flowType) {
        if (flowType != FLOW_SCREEN_RECORD) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showFragment(new ScreenRecordFragment());
        }
    }

    public void showFragment(Fragment fragment) {
        showFragmentWithStack(fragment, false);
    }

    /**
     * When popIfAny is true and the back stack holds at least one entry, the given fragment is not
     * shown at all and the top entry is popped instead.
     */
    public void showFragmentWithStack(Fragment fragment, boolean popIfAny) {
        if (getSupportFragmentManager().getFragments() == null) {
            // This branch swaps without animations; the fragment's simple class name is used as
            // its tag in both branches.
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourcesId.inst().getId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            if (popIfAny && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popFragment();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Arguments are enter, exit, pop-enter and pop-exit animations, so a pop slides in
                // the opposite direction.
                ft.setCustomAnimations(ResourcesId.inst().getId("anim", "slide_in_right"),
                        ResourcesId.inst().getId("anim", "slide_out_left"),
                        ResourcesId.inst().getId("anim", "slide_in_left"),
                        ResourcesId.inst().getId("anim", "slide_out_right"));
                ft.replace(ResourcesId.inst().getId("id", "fragment_container"), fragment, fragment.getClass().getSimpleName());
                // Allowing state loss keeps the commit from throwing after the state is saved, but
                // the swap may then be lost if the activity is restored.
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Fragments get the press first; only when the helper reports it unhandled does the
        // activity act.
        if (!BackHandlerHelper.handleBackPress(this)) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // With nothing to pop, the flow ends as a success, and the finisher may relaunch
                // the app if this was the task's root.
                setResult(RESULT_OK);
                ActivityFinisher.finishWithTransition(this, true, true);
            } else {
                super.onBackPressed();
            }
        }
    }
}
