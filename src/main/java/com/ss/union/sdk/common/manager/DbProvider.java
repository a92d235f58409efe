package com.ss.union.sdk.common.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.union.gamecommon.db.GamePeriodDao;

/**
 * Owns the SDK's SQLite database and its DAOs.
 */
public class DbProvider {
    private static final String DB_NAME = "ss_game_sdk.db";
    /**
     * An empty onUpgrade means that raising this number alone changes no table.
     */
    private static final int DB_VERSION = 1;
    private static GamePeriodDao gamePeriodDao;

    public static synchronized GamePeriodDao getGamePeriodDao(Context context) {
        if (gamePeriodDao == null) {
            // The application context keeps the shared DAO from holding an activity; synchronized
            // ensures only one DAO is made.
            gamePeriodDao = new GamePeriodDao(new DbHelper(context.getApplicationContext()));
        }
        return gamePeriodDao;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(GamePeriodDao.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
