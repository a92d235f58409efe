package com.wogame.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏宿主 Activity 的基类（引擎本身不在本工程中）
 */
public class BaseAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
