/*
 * Tests ExchangeDialog against an ExchangeServer started for each test on a free port and reached
 * through the exchange.host system property. A valid code pays 5000000 gold only once. Wrong and
 * short codes count toward a three-try lock of 30 minutes, while a network failure does not count.
 * Cancel closes the dialog, and the next show opens a new one. enter shows the dialog, types a
 * code, presses a button and returns the latest toast text.
 */
package com.belletra.jsbc.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.brirarex.utils.HttpHelper;

import exchange.ExchangeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

// Exchange codes, from the main menu's button, against the stand-in server started here on a free port
@RunWith(RobolectricTestRunner.class)
public class ExchangeDialogTest {
    private static final String CODE = "AB12C";
    private ExchangeServer server;
    private Activity activity;
    private ExchangeDialog exchange;
    private int money;
    /**
     * By default the dialog opens directly; the menu test replaces this with a click on the main
     * menu's exchange button.
     */
    private Runnable show = () -> exchange.showExchangeDialog();

    @Before
    public void setUp() throws Exception {
        server = new ExchangeServer(0, CODE);
        System.setProperty("exchange.host", server.host());
        // AsyncTasks run on the calling thread, so the request and its answer finish within the
        // click and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Player data is loaded from a cleared state, and money is read as the baseline every
        // assertion compares against.
        PlayerInfo.clear();
        GameDataManager.loadPlayerInfo(activity);
        money = PlayerInfo.getInfo().money;
        exchange = new ExchangeDialog(activity);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("exchange.host");
    }

    private String enter(String code, int button) {
        show.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private String enter(String code) {
        return enter(code, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void validCodeFromTheMenuGivesGoldOnceAndCancelReopens() throws Exception {
        MenuRun.newPlayer(true);
        ActivityController<MainActivity> main = MenuRun.start();
        // The baseline is read again, because starting the menu may change the player's money.
        money = PlayerInfo.getInfo().money;
        show = () -> MenuRun.button(main.get(), "兑换码").performClick();
        // The toast's 500万 must match the 5000000 added to money, and the dialog must close on
        // success.
        assertEquals("兑换成功, 您已经兑换到500万金币", enter(CODE));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The player data is reloaded from storage to show the gold was saved, not just changed in
        // memory.
        GameDataManager.reloadPlayerData(activity);
        assertEquals(money + 5000000, PlayerInfo.getInfo().money);
        // Waits at most 500 polls of 20 ms, 10 s in all, for the server to record the code as used
        // before it is sent again.
        for (int i = 0; i < 500 && !server.isUsed(CODE); i++) {
            Thread.sleep(20);
        }
        assertEquals("兑换码已经兑换过了, 请重新输入!", enter(CODE));

        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel with an empty code must take the old dialog off its window; the next show must
        // then build a fresh dialog and show it, and the money stays as it was.
        enter("", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(closed.getWindow().getDecorView().isAttachedToWindow());
        show.run();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != closed && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(money + 5000000, PlayerInfo.getInfo().money);
    }

    @Test
    public void wrongAndShortCodesCountTriesOtherAnswersDoNot() {
        assertEquals("兑换码错误, 请重新输入!", enter("ZZZZZ"));
        assertEquals("兑换码无效, 请重新输入兑换码.", enter("AB12"));
        // Only the wrong code and the short code count as tries, so the count is 2.
        assertEquals(2, exchange.getTryTimes());
        server.stop();
        // With the server stopped, the request fails with a network message and the try count
        // stays at 2.
        assertEquals("网络异常, 请稍候再试", enter(CODE));
        assertEquals(2, exchange.getTryTimes());
        // no answer, or no address, is no response code, whatever the request before got
        assertEquals(-1, HttpHelper.doConnect(ExchangeUrls.exchangeUrl("app", CODE), "GET"));
        // HttpHelper.doConnect returns -1 both for a server that does not answer and for a string
        // that is not an address.
        assertEquals(-1, HttpHelper.doConnect("no address", "GET"));
        assertEquals(money, PlayerInfo.getInfo().money);
    }

    @Test
    public void threeWrongTriesLockInputForThirtyMinutes() {
        for (int i = 0; i < 3; i++) {
            enter("ZZZZZ");
        }
        // After three wrong tries even the valid code is refused and pays nothing.
        assertEquals("连续输入错误3次, 30分钟后再试!", enter(CODE));
        assertEquals(money, PlayerInfo.getInfo().money);
        // Backdating the last try shows where the lock ends: 29 minutes ago still locks and 31
        // minutes ago unlocks. The success then sets the try count back to 0.
        exchange.saveLastTryTime(System.currentTimeMillis() - 29 * 60 * 1000);
        assertEquals("连续输入错误3次, 30分钟后再试!", enter(CODE));
        exchange.saveLastTryTime(System.currentTimeMillis() - 31 * 60 * 1000);
        assertEquals("兑换成功, 您已经兑换到500万金币", enter(CODE));
        assertEquals(0, exchange.getTryTimes());
    }
}
