/*
 * Tests the TextDrawer singleton. The first create binds it to a FrameBuffer, and later creates
 * are ignored until reset. draw records each text with its position on that buffer, and
 * getInstance before any create throws. DisplayInfo must be initialised first, and tearDown resets
 * the drawer so the static instance does not leak into the other test.
 */
package com.belletra.f3d.util;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import com.belletra.f3d.display.DisplayInfo;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDrawerTest {

    @After
    public void tearDown() {
        TextDrawer.reset();
    }

    @Test
    public void drawsOnTheFirstBufferUntilReset() {
        DisplayInfo.init(RuntimeEnvironment.getApplication());
        FrameBuffer first = new FrameBuffer(800, 480);
        TextDrawer.create(first);
        // This second create must be ignored, so the text drawn next lands on the first 800x480
        // buffer.
        TextDrawer.create(new FrameBuffer(400, 240));
        TextDrawer.getInstance().draw("金币", 10, 20, Gravity.LEFT | Gravity.TOP, new RGBColor(255, 0, 0));
        assertEquals("金币", first.getTexts().get(0).name);
        assertEquals(10, first.getTexts().get(0).x);
        assertEquals(20, first.getTexts().get(0).y);

        // Only after reset does a new create bind the drawer to a new buffer, which then holds
        // exactly one text.
        TextDrawer.reset();
        FrameBuffer second = new FrameBuffer(400, 240);
        TextDrawer.create(second);
        TextDrawer.getInstance().draw("1", 0, 0, Gravity.LEFT | Gravity.TOP, new RGBColor(0, 0, 0));
        assertEquals(1, second.getTexts().size());
    }

    @Test(expected = RuntimeException.class)
    public void getInstanceBeforeCreateThrows() {
        TextDrawer.getInstance();
    }
}
