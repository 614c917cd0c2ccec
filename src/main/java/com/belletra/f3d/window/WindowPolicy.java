/*
 * Two yes-or-no answers that a window's layout code can check before moving or resizing the
 * window.
 */
package com.belletra.f3d.window;

/**
 * What a floating window may do when it is laid out again.
 */
public interface WindowPolicy {
    boolean isMovable();

    boolean isResizable();
}
