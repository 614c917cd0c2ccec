/*
 * Tests WindowController on a 200x100 panel placed at (20, 20) in an 800x480 landscape activity. A
 * drag moves the window by the finger's delta and keeps it on screen. A released or disabled touch
 * moves nothing. When the policy allows neither moving nor resizing, a layout request keeps the
 * old place and size but still fires its callback. Each touch is wrapped in a TouchData that links
 * back to the previous one, and the tests read the result from the view's own layout params.
 */
package com.belletra.f3d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belletra.f3d.display.DisplayInfo;
import com.belletra.f3d.window.WindowPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class WindowControllerTest {
    private Activity activity;
    private View view;
    private WindowManager.LayoutParams params;
    private TouchData last;

    @Before
    public void setUp() {
        // The panel needs the activity window's token before it can be added. Idling the main
        // looper lets the add and the first layout finish before any test reads the params.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayInfo.init(activity);
        view = new View(activity);
        params = new WindowManager.LayoutParams(200, 100, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, 0);
        params.token = activity.getWindow().getDecorView().getWindowToken();
        params.x = 20;
        params.y = 20;
        activity.getWindowManager().addView(view, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a controller whose WindowPolicy answers with the two fixed flags given here.
     */
    private WindowController controller(final boolean movable, final boolean resizable) {
        return new WindowController(view, activity, new WindowPolicy() {
            @Override
            public boolean isMovable() {
                return movable;
            }

            @Override
            public boolean isResizable() {
                return resizable;
            }
        });
    }

    private void touch(WindowController controller, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // Each TouchData is chained to the one before it, and the deltas the assertions expect
        // depend on this chain, which runs on across the whole test.
        last = new TouchData(event, last);
        controller.onTouch(last);
    }

    private WindowManager.LayoutParams current() {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void dragMovesWindowAndKeepsItOnScreen() {
        WindowController controller = controller(true, true);
        controller.setEnabled(true);
        touch(controller, MotionEvent.ACTION_DOWN, 100, 100);
        touch(controller, MotionEvent.ACTION_MOVE, 130, 110);
        // The move from (100, 100) to (130, 110) adds 30 and 10 to the start (20, 20), giving 50
        // and 30.
        assertEquals(50, current().x);
        assertEquals(30, current().y);
        // The move to (0, 0) is a delta of -130 and -110, which pushes both coordinates below
        // zero; they are held at 0.
        touch(controller, MotionEvent.ACTION_MOVE, 0, 0);
        assertEquals(0, current().x);
        assertEquals(0, current().y);
        // A delta of +2000 pushes x past the right edge, and x stops at 800 - 200 = 600, so the
        // 200-wide panel stays fully on screen.
        touch(controller, MotionEvent.ACTION_MOVE, 2000, 50);
        assertEquals(800 - 200, current().x);
        touch(controller, MotionEvent.ACTION_MOVE, 2000, 2000);
        // A further +1950 in y likewise stops at 480 - 100 = 380.
        assertEquals(480 - 100, current().y);
    }

    @Test
    public void releasedOrDisabledTouchDoesNotDrag() {
        WindowController controller = controller(true, true);
        controller.setEnabled(true);
        touch(controller, MotionEvent.ACTION_DOWN, 100, 100);
        // UP ends the drag, so the MOVE that follows has no effect. After setEnabled(false), even
        // a new DOWN and MOVE pair is ignored, and the window stays at (20, 20).
        touch(controller, MotionEvent.ACTION_UP, 150, 150);
        touch(controller, MotionEvent.ACTION_MOVE, 200, 200);
        controller.setEnabled(false);
        touch(controller, MotionEvent.ACTION_DOWN, 100, 100);
        touch(controller, MotionEvent.ACTION_MOVE, 150, 150);
        assertEquals(20, current().x);
        assertEquals(20, current().y);
    }

    @Test
    public void fixedWindowKeepsPlaceAndSizeWhenLaidOut() {
        WindowController controller = controller(false, false);
        // A one-element array lets the anonymous listener record the call, because it cannot
        // assign a local variable.
        final boolean[] applied = new boolean[1];
        WindowManager.LayoutParams request = new WindowManager.LayoutParams();
        // The request starts as a copy of the panel's params and then asks for a new x and a new
        // size.
        request.copyFrom(params);
        request.x = 300;
        request.width = 400;
        request.height = 300;
        controller.updateLayoutWithCallback(request, new WindowListener() {
            @Override
            public void onLayoutApplied() {
                applied[0] = true;
            }
        });
        // The callback must have fired once the looper is idled, while x, width and height keep
        // their old values of 20, 200 and 100.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(applied[0]);
        assertEquals(20, current().x);
        assertEquals(200, current().width);
        assertEquals(100, current().height);
    }
}
