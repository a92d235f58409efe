/*
 * Holds a screen width and height in pixels, both 0 until screenSize or judge fills them in.
 */
package com.sydedex.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class PhoneScreenSizeUtil {

    private int width = 0;
    private int height = 0;

    public int getWidth(){
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 获取手机的宽高包含虚拟按键
     */
    public void screenSize(Context context){
        if (context == null){
            Logger.e("screenSize failed. sContext: " + context);
            return;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        width = point.x;
        height = point.y;
    }

    /**
     * 获取手机的宽高除去虚拟按键
     */
    public void judge(Activity activity) {

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        boolean hasMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        int mFullScreenSizeWidth = hasMode ? windowManager.getDefaultDisplay().getMode().getPhysicalWidth() : 0;
        int mFullScreenSizeHeight = hasMode ? windowManager.getDefaultDisplay().getMode().getPhysicalHeight() : 0;
        Point mDisplaySize = new Point();
        windowManager.getDefaultDisplay().getSize(mDisplaySize);

        Logger.d("mFullScreenSizeWidth: " + mFullScreenSizeWidth + " , mFullScreenSizeHeight: " + mFullScreenSizeHeight + " , mDisplaySize.x: " + mDisplaySize.x + " , mDisplaySize.y: " + mDisplaySize.y);

        if (mDisplaySize.x == mFullScreenSizeWidth && mDisplaySize.y == mFullScreenSizeHeight) {
            width = mFullScreenSizeWidth;
            height = mFullScreenSizeHeight;
        } else {
            width = mDisplaySize.x;
            height = mDisplaySize.y;
        }
    }

}
