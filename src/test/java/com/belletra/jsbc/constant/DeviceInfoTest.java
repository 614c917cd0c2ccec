/*
 * Tests DeviceInfo.init. A portrait 480x800 screen must be stored as 800 wide and 480 high, and
 * the subscriber id must choose the Simcard carrier. setUp clears the static initialized flag by
 * reflection so that init does its work again in every test.
 */
package com.belletra.jsbc.constant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belletra.jsbc.view2d.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this reset, a value stored by an earlier test could be checked instead of the
        // one under test.
        ReflectionHelpers.setStaticField(DeviceInfo.class, "initialized", false);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void portraitScreenIsStoredAsLandscape() {
        DeviceInfo.init(app);
        assertEquals(800, DeviceInfo.screenWidth);
        assertEquals(480, DeviceInfo.screenHeight);
    }

    @Test
    public void imsiPrefixSelectsTheCarrier() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber id is set on the shadow TelephonyManager before init, because init reads
        // the carrier from it.
        shadowOf(tm).setSubscriberId("460030123456789");
        DeviceInfo.init(app);
        assertEquals(Util.Simcard.CTCC, DeviceInfo.simcard);
    }
}
