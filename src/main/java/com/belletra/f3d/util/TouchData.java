/*
 * Immutable snapshot of one touch event: the masked action, the raw screen position and the change
 * since the previous snapshot. Snapshots are chained by passing the last TouchData into the next
 * constructor.
 */
package com.belletra.f3d.util;

import android.view.MotionEvent;

/**
 * One touch event with its movement since the previous event, in screen pixels.
 */
public final class TouchData {
    private final int action;
    private final float rawX;
    private final float rawY;
    private final float deltaX;
    private final float deltaY;

    /**
     * @param previous the last event of the same touch, or null; a down event starts with no
     *                 movement
     */
    public TouchData(MotionEvent event, TouchData previous) {
        // Masking drops the pointer index bits, so the comparisons with ACTION_DOWN, ACTION_UP and
        // ACTION_CANCEL match.
        action = event.getActionMasked();
        rawX = event.getRawX();
        rawY = event.getRawY();
        // A down event resets the delta even when a previous snapshot is given, so a new touch
        // does not jump by the gap since the last one. Otherwise a previous rawX of 100 and a
        // current one of 130 give a deltaX of 30.
        if (previous == null || action == MotionEvent.ACTION_DOWN) {
            deltaX = 0;
            deltaY = 0;
        } else {
            deltaX = rawX - previous.rawX;
            deltaY = rawY - previous.rawY;
        }
    }

    public float getDeltaX() {
        return deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }

    public boolean isPointerDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isPointerUp() {
        return action == MotionEvent.ACTION_UP;
    }

    public boolean isCancelled() {
        return action == MotionEvent.ACTION_CANCEL;
    }
}
