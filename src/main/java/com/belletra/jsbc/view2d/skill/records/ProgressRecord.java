/*
 * Mutable holder for a level, a count, a duration and a start time, all starting at zero. Level,
 * count and start time have getters; duration can only be set.
 */
package com.belletra.jsbc.view2d.skill.records;

public class ProgressRecord {

    private int level;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

}
