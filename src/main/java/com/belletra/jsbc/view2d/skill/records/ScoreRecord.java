/*
 * Same layout as the counter record: a settable count, duration and start time, where only count
 * and start time can be read back.
 */
package com.belletra.jsbc.view2d.skill.records;

public class ScoreRecord {

    private int count;
    private long duration;
    private long startTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
