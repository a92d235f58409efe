/*
 * Base screen for the SDK's activities. onCreate hides the title, makes the window fullscreen,
 * inflates the layout from getLayoutId, stores the SdkAppData singleton, and then calls initViews.
 * initViews finds views by resource name and wires the back button and swipe-to-go-back. onResume
 * compares the night-mode toggle with the stored flag and reapplies the theme when it has changed.
 * Subclasses adjust behaviour by overriding the hook methods: layout, back animation type, swipe
 * flags and window colours.
 */
package com.ss.union.sdk.article.base.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourcesId;
import com.ss.union.gamecommon.util.UIUtils;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.sdk.article.base.SdkAppData;
import com.ss.union.sdk.common.app.AbsActivity;
import com.ss.union.sdk.common.ui.view.SwipeOverlayFrameLayout;

public class BaseActivity extends AbsActivity {

	public static final int BACK_ANIMATION_DEFAULT = 0;
	public static final int BACK_ANIMATION_ACTIVITY = 0;
	public static final int BACK_ANIMATION_VIEW = 1;


	protected View rootView;
	protected View titleBar;
	protected TextView backButton;
	protected TextView rightText;
	protected TextView titleText;
	protected ProgressBar rightProgress;
	protected View nightModeOverlay;
	protected SwipeOverlayFrameLayout swipeOverlay;


	/**
	 * Decides how applyTheme works: 1 skips theming, 2 only shows or hides the night overlay, and
	 * initViews forces any other value to 0, which recolours everything.
	 */
	protected int backAnimationMode;
	protected int styleRes;

	protected SdkAppData themeConfig;
	private boolean pendingFlag = false;
	/**
	 * 是否夜间模式
	 * true：开启夜间模式
	 * false：关闭夜间模式
	 */
	protected boolean nightMode = false;

	protected void initViews() {
		backAnimationMode = getBackAnimationType();
		// A type other than 1 or 2 falls back to 0, so a subclass that returns 5 gets the full
		// recolouring path in applyTheme.
		if (backAnimationMode != BACK_ANIMATION_VIEW && backAnimationMode != 2) {
			backAnimationMode = BACK_ANIMATION_DEFAULT;
		}
		// Views are found by resource name through ResourcesId, and a view missing from the layout
		// stays null, so later code null-checks each one.
		rootView = findViewById(ResourcesId.inst().getId("id", "root_view"));
		titleBar = findViewById(ResourcesId.inst().getId("id", "title_bar"));
		nightModeOverlay = findViewById(ResourcesId.inst().getId("id", "night_mode_overlay"));
		// Title bar children are searched only inside titleBar, so a layout without a title bar
		// leaves all four null, and setTitle then does nothing.
		if (titleBar != null) {
			backButton = titleBar.findViewById(ResourcesId.inst().getId("id", "back"));
			rightText = titleBar.findViewById(ResourcesId.inst().getId("id", "right_text"));
			titleText = titleBar.findViewById(ResourcesId.inst().getId("id", "title"));
			rightProgress = titleBar.findViewById(ResourcesId.inst().getId("id", "right_progress"));
		}
		if (backButton != null) {
			backButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackClicked();
				}
			});
		}

		// The swipe listener is attached only when the found view really is a
		// SwipeOverlayFrameLayout.
		View overlay = findViewById(ResourcesId.inst().getId("id", "swipe_overlay"));
		if (overlay instanceof SwipeOverlayFrameLayout) {
			swipeOverlay = ((SwipeOverlayFrameLayout) overlay);
		}
		// isSwipeBackEnabled is checked again on each swipe, so an override that changes its
		// answer later still takes effect.
		if (isSwipeBackEnabled() && swipeOverlay != null) {
			swipeOverlay.setOnSwipeListener(new SwipeOverlayFrameLayout.OnSwipeListener() {

				@Override
				public boolean onSwipeLeft() {
					// With isSwipeForward true, the default, a left swipe goes back and a right
					// swipe is ignored. Each callback returns whether it triggered back
					// navigation.
					if (isSwipeBackEnabled() && isSwipeForward()) {
						onBackPressed();
						return true;
					}

					return false;
				}

				@Override
				public boolean onSwipeRight() {
					if (isSwipeBackEnabled() && !isSwipeForward()) {
						onBackPressed();
						return true;
					}

					return false;
				}
			});
		}
	}

	protected int getLayoutId() {
		return ResourcesId.inst().getId("layout", "fragment_activity");
	}


	protected int getBackAnimationType() {
		return BACK_ANIMATION_DEFAULT;
	}

	protected int getStyleResId() {
		return 0;
	}

	/**
	 * Return colour resource ids that applyTheme sets as the root view background for day and
	 * night.
	 */
	protected int getWindowBgColor(){
		return ResourcesId.inst().getId("color","default_window_bg");
	}

	protected int getWindowBgColorNight(){
		return ResourcesId.inst().getId("color","default_window_bg_night");
	}

	protected void requestWindowFeatures() {
		requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
	}

	protected boolean isSwipeBackEnabled() {
		return true;
	}

	protected boolean isSwipeForward() {
		return true;
	}

	/**
	 * Hook for the title bar back button, which behaves like the system back key by default.
	 */
	protected void onBackClicked() {
		onBackPressed();
	}

	protected void refreshNightMode() {
		// Only a change in the toggle triggers applyTheme. Because nightMode starts false, a first
		// resume in day mode applies nothing, while a first resume in night mode recolours once.
		boolean nextMode = themeConfig.isNightModeToggled();
		if (nightMode != nextMode) {
			nightMode = nextMode;
			applyTheme();
		}
	}

	protected void applyTheme() {
		if (backAnimationMode == BACK_ANIMATION_VIEW) {
			return;
		}

		// Mode 2 themes only through the overlay view and leaves the other views unchanged.
		if (backAnimationMode == 2) {
			if (nightModeOverlay == null) {
				return;
			}
			if (nightMode) {
				nightModeOverlay.setVisibility(View.VISIBLE);
			} else {
				nightModeOverlay.setVisibility(View.GONE);
			}
			return;
		}
		Resources res = getResources();
		final boolean nightMode = this.nightMode;
		// On the full path each resource is picked by name, using the night variant when nightMode
		// is true, for example bg_titlebar_night instead of bg_titlebar.
		int windowBg = nightMode ? getWindowBgColorNight() : getWindowBgColor();
		int titleBarBg = ResourcesId.inst().getId("drawable", nightMode ? "bg_titlebar_night" : "bg_titlebar");
		int titleTextColor = ResourcesId.inst().getId("color", nightMode ? "title_text_color_night" : "title_text_color");
		int bgCommon = ResourcesId.inst().getId("drawable", nightMode ? "btn_common_night" : "btn_common");
		int iconBack = ResourcesId.inst().getId("drawable", nightMode ? "btn_back_night" : "btn_back");
		ColorStateList btnTextColor = res.getColorStateList(nightMode ? ResourcesId.inst().getId("color", "btn_common_text_night") : ResourcesId.inst().getId("color", "btn_common_text"));
		if (rootView != null) {
			rootView.setBackgroundResource(windowBg);
		}
		if (titleText != null) {
			titleText.setTextColor(res.getColor(titleTextColor));
		}
		if (titleBar != null) {
			titleBar.setBackgroundResource(titleBarBg);
		}
		if (backButton != null) {
			// The back button background is replaced only when isPreloadEnabled is true and its
			// left icon only when isCacheEnabled is true, while its text colour is always set.
			if (themeConfig.isPreloadEnabled()) {
				UIUtils.setViewBackgroundWithPadding(backButton, bgCommon);
			}
			backButton.setTextColor(btnTextColor);
			if (themeConfig.isCacheEnabled()) {
				backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				backButton.setCompoundDrawablesWithIntrinsicBounds(iconBack, 0, 0, 0);
			}
		}

		if (rightText != null) {
			UIUtils.setViewBackgroundWithPadding(rightText, bgCommon);
			rightText.setTextColor(btnTextColor);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		styleRes = getStyleResId();

		super.onCreate(savedInstanceState);
		Log.e(MobileActivity.TAG, "onCreate: ");
		// Window features must be requested before setContentView, which is why both feature
		// requests and the hook come before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeatures();
		setContentView(getLayoutId());
		// themeConfig is set before initViews and before onResume runs, and refreshNightMode
		// depends on it being non-null.
		themeConfig = SdkAppData.getInstance();
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Night mode is checked again on every resume, so a toggle changed while this screen was
		// hidden is picked up on return.
		refreshNightMode();
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

}
