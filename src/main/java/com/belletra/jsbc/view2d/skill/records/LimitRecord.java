/*
 * Mutable holder for a level, a start time and an end time, all starting at zero. Only the level
 * and the end time can be read back.
 */
package com.belletra.jsbc.view2d.skill.records;

public class LimitRecord {

    private int level;
    private long startTime;
    private long endTime;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
