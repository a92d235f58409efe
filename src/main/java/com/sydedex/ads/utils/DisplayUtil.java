/*
 * Screen measurement helpers: unit conversion, screen size and aspect ratio, status-bar and
 * navigation-bar heights, detection of tall "full screen" displays, and the y position of a bottom
 * banner. getScreenMetrics and getBannerPoint both combine isAllScreenDevice, isNavigationBarExist
 * and getNavigationHeight. isAllScreenDevice keeps its answer in static volatile fields after its
 * first call, so later calls return that answer whatever context they pass.
 */
package com.sydedex.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 手机屏幕相关工具
 */
public class DisplayUtil {
    private static final String TAG = "wxx";

    /**
     * Set by the first isAllScreenDevice call; the aspect-ratio result is then kept for the life
     * of the process.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * Resource entry name looked for among the decor view's children to spot the navigation-bar
     * background view.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Unit codes taken by applyDimension; their values match the platform's TypedValue
     * COMPLEX_UNIT constants.
     */
    public static final int COMPLEX_UNIT_PX = 0;
    public static final int COMPLEX_UNIT_DIP = 1;
    public static final int COMPLEX_UNIT_SP = 2;
    public static final int COMPLEX_UNIT_PT = 3;
    public static final int COMPLEX_UNIT_IN = 4;
    public static final int COMPLEX_UNIT_MM = 5;

    //将dp转为px
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds non-negative values to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5, giving 28; negative results truncate toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    //将px转为dp
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example 100 px at density 2.75 gives 36.36, plus 0.5, truncated to 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * An unknown unit code falls through the switch and yields 0.
     */
    public static float applyDimension(Context context, int unit, float value) {
        float result = 0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch (unit) {
            case COMPLEX_UNIT_PX:
                result = value;
                break;
            case COMPLEX_UNIT_DIP:
                result = value * metrics.density;
                break;
            case COMPLEX_UNIT_SP:
                result = value * metrics.scaledDensity;
                break;
            case COMPLEX_UNIT_PT:
                // A point is 1/72 inch, so 72 pt at an xdpi of 440 gives 440 px; the mm case below
                // uses 25.4 mm per inch the same way.
                result = value * metrics.xdpi * (1.0f / 72);
                break;
            case COMPLEX_UNIT_IN:
                result = value * metrics.xdpi;
                break;
            case COMPLEX_UNIT_MM:
                result = value * metrics.xdpi * (1.0f / 25.4f);
                break;
        }
        return result;
    }

    /**
     * 获得屏幕相关的辅助类
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics(); // a copy: getRealMetrics must not change the resources' metrics
        dm.setTo(context.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //Android 4.2+时可以获取真实的dm
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                display.getRealMetrics(dm);
            }
        }
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // context must be an Activity here; on a tall screen that has a navigation-bar view, the
        // bar is subtracted, e.g. a real height of 2340 with a 126 px bar gives 2214.
        if (isNavigationBarExist((Activity) context) && isAllScreenDevice(context)) { //是全面屏就是用真实高度
            h_screen = dm.heightPixels - getNavigationHeight(context);
        }

        Log.i(TAG, "Screen Width = " + w_screen + " Height = " + h_screen + " densityDpi = " + dm.densityDpi);
        return new Point(w_screen, h_screen);
    }

    /**
     * 动态获取屏幕的比例
     */
    public static float getScreenRate(Context context) {
        Point size = getScreenMetrics(context);
        float height = size.y;
        float width = size.x;
        // Height over width in the current orientation, e.g. 2214 / 1080 ≈ 2.05 in portrait; in
        // landscape the ratio is below 1.
        return (height / width);
    }


    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the framework's status_bar_height dimension, returning -1 when the resource is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : -1;
    }

    /**
     * Returns the top of the window's visible display frame, or -1 when context is not an
     * Activity.
     */
    public static int getStatusBar(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Rect rect = new Rect();
            View decorView = activity.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
            return rect.top;
        } else {
            return -1;
        }
    }

    // 获取 虚拟按键的高度
    public static int getNavigationHeight(Context context) {
        int result = 0;
        if (context == null) {
            return result;
        }
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断是否存在NavigationBar
     */
    public static boolean isNavigationBarExist(Activity activity) {

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView != null) {
            for (int i = 0; i < decorView.getChildCount(); i++) {
                decorView.getChildAt(i).getContext().getPackageName();
                // Children with id -1 (no id) are skipped before the id is turned into a resource
                // entry name.
                if (decorView.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(decorView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 判断是否为全面屏
     */
    public static boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before the check, so on versions before Lollipop the cached answer stays
        // false.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return mIsAllScreenDevice;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            //getRealSize包含导航栏区域，而getSize和getMetrics不包含导航栏区域
            display.getRealSize(point);
            // Taking the shorter side as width makes the ratio independent of orientation: 1080 by
            // 2340 gives about 2.17, so the result is true, while 1080 by 1920 gives about 1.78,
            // so it is false.
            float screenWidth = (point.x < point.y) ? point.x : point.y;
            float screenHeight = (point.x > point.y) ? point.x : point.y;
            float aspectRatio = screenHeight / screenWidth;
            if (aspectRatio >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }


    /**
     * 判断手机是否有navBar
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // False when the framework's config_showNavigationBar resource is missing.
        return resourceId > 0 && res.getBoolean(resourceId);
    }

    /**
     * 是否显示导航栏正在显示
     */
    public static boolean isNavigationBarShow(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // getSize leaves out the area taken by system bars and getRealSize includes it, so a
            // difference in height means a bottom bar is taking space; only the heights are
            // compared.
            return realSize.y != size.y;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // On older versions, having neither a permanent menu key nor a back key is taken to
            // mean on-screen buttons.
            return !hasMenuKey && !hasBackKey;
        }
    }

    /**
     * Returns the y coordinate at which a banner of bannerHeight sits at the bottom of height,
     * e.g. a non-full-screen height of 1920 with a 150 px banner gives 1770.
     */
    public static int getBannerPoint(Activity activity, int height, int bannerHeight) {
        if (DisplayUtil.isAllScreenDevice(activity)) { //动态获取是不是全面屏
            if (DisplayUtil.isNavigationBarExist(activity)) { //是否存在虚拟按键高度
                // For the three manufacturer strings listed the bar height is added (2214 + 126 -
                // 150 = 2190); other devices subtract it (2214 - 126 - 150 = 1938).
                if ("samsung".equals(android.os.Build.MANUFACTURER) || "Xiaomi".equals(android.os.Build.MANUFACTURER) || "vivo".equals(android.os.Build.MANUFACTURER)) { //是否是三星、小米或vivo品牌的手机
                    Logger.v("samsung fullScreen getBannerPoint");
                    return height + DisplayUtil.getNavigationHeight(activity) - bannerHeight;
                } else {
                    Logger.v("fullScreen virtualKey getBannerPoint");
                    return height - DisplayUtil.getNavigationHeight(activity) - bannerHeight;
                }
            } else {
                //手势
                Logger.v("fullScreen gesture getBannerPoint");
                return height - DisplayUtil.getNavigationHeight(activity) - bannerHeight;
            }
        } else {
            Logger.v("not fullScreen getBannerPoint");
            return height - bannerHeight;
        }
    }
}
