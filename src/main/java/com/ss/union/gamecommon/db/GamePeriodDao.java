/*
 * Reads and writes play periods in the game_period table through the given SQLiteOpenHelper, whose
 * creation code is expected to run CREATE_TABLE. Each call gets the database from the helper and
 * runs one statement. Because ids come from AUTOINCREMENT, queryLast returns the most recently
 * inserted row. update and delete return the number of rows changed, which is 0 when the id is
 * absent.
 */
package com.ss.union.gamecommon.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.union.gamecommon.db.entity.GamePeriod;

/**
 * SQLite access to the play periods (id, start_time, end_time).
 */
public class GamePeriodDao {
    public static final String TABLE = "game_period";
    /**
     * AUTOINCREMENT never reuses ids of deleted rows, so ordering by id follows insertion order.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, start_time INTEGER, end_time INTEGER)";

    private final SQLiteOpenHelper dbHelper;

    public GamePeriodDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * @return the new row id, or -1 on failure
     */
    public long insert(long startTime, long endTime) {
        return dbHelper.getWritableDatabase().insert(TABLE, null, toValues(startTime, endTime));
    }

    /**
     * @return the latest period, or null when there is none
     */
    public GamePeriod queryLast() {
        // Ordering by id DESC with limit "1" yields only the row with the highest id.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[]{"id", "start_time", "end_time"}, null, null, null, null, "id DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the projection: 0 id, 1 start_time, 2 end_time. The
            // constructor sets endTime to startTime, and the next lines overwrite it.
            GamePeriod period = new GamePeriod(cursor.getLong(1));
            period.id = cursor.getLong(0);
            period.endTime = cursor.getLong(2);
            return period;
        } finally {
            // Closed in finally, so the cursor is released on the null return as well.
            cursor.close();
        }
    }

    public int update(long id, long startTime, long endTime) {
        return dbHelper.getWritableDatabase().update(TABLE, toValues(startTime, endTime),
                "id = ?", new String[]{String.valueOf(id)});
    }

    public int delete(long id) {
        return dbHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * id is left out, so insert gets a fresh id and update keeps the existing one.
     */
    private static ContentValues toValues(long startTime, long endTime) {
        ContentValues values = new ContentValues();
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        return values;
    }
}
