package com.wogame.base;

import android.app.Activity;

/**
 * 游戏宿主 Activity 的基类（引擎本身不在本工程中）
 */
public class BaseAppActivity extends Activity {
}
