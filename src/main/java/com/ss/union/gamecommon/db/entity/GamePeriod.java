package com.ss.union.gamecommon.db.entity;

/**
 * One play period: a row of the game_period table.
 */
public class GamePeriod {
    public long id;
    public long startTime;
    public long endTime;

    public GamePeriod(long startTime) {
        this.startTime = startTime;
        this.endTime = startTime;
    }
}
