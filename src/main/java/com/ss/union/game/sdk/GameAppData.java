/*
 * Adds one integer switch for play-time recording to the login SDK's app data. The switch is saved
 * with the base fields, reloaded with a default of 1, and replaced by a server setting when a
 * different non-negative value arrives. Any value above zero means recording is on.
 */
package com.ss.union.game.sdk;

import android.content.SharedPreferences;

import com.ss.union.login.sdk.AppData;
import com.ss.union.sdk.common.SdkContext;

import org.json.JSONObject;

public class GameAppData extends AppData {

    private int gamePlayRecorder = 1;

    GameAppData(SdkContext sdkContext) {
        super(sdkContext);
        initData(sdkContext.getContext());
    }

    public static GameAppData getInstance() {
        if (instance instanceof GameAppData) {
            return (GameAppData) instance;
        }
        throw new IllegalStateException("AppData not init or invalid");
    }

    @Override
    protected void saveData(SharedPreferences.Editor editor) {
        super.saveData(editor);
        editor.putInt("open_game_play_recorder", gamePlayRecorder);
    }

    @Override
    protected void loadData(SharedPreferences sharedPref) {
        super.loadData(sharedPref);
        gamePlayRecorder = sharedPref.getInt("open_game_play_recorder", 1);
    }

    @Override
    protected boolean updateSettings(JSONObject jsonObject) {
        boolean dirty = super.updateSettings(jsonObject);
        int newValue = getIntValue(jsonObject, "open_game_play_recorder");
        // Negative values are ignored. For example, holding 1 and receiving 0 turns recording off
        // and marks the data dirty, while receiving 1 again leaves dirty as the base class
        // returned it.
        if (newValue >= 0 && newValue != gamePlayRecorder) {
            gamePlayRecorder = newValue;
            dirty = true;
        }
        return dirty;
    }


    boolean isPlayRecorderOpen() {
        return gamePlayRecorder > 0;
    }
}
