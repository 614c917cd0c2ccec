/*
 * Both tests share one helper. It makes a new player, starts the main menu, opens the menu, opens
 * a page by its button label and checks that a known label shows, then goes back. Music must keep
 * playing throughout, and keepMusicPlaying must be false once the menu is back.
 */
package com.belletra.jsbc.view2d.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * About and Help open from the menu and go back to it, the music playing on throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private static void opensAndGoesBack(String button, Class<? extends Activity> screen, String text) {
		MenuRun.newPlayer(true);
		ActivityController<MainActivity> main = MenuRun.start();
		MenuRun.toggleMenu(main);
		ActivityController<? extends Activity> page = MenuRun.open(main, button, screen);
		assertTrue(MenuRun.button(page.get(), text).isShown());
		assertTrue(AudioManager.getInstance().isPlaying());
		assertTrue(MenuRun.back(page, main));
		assertTrue(AudioManager.getInstance().isPlaying());
		assertFalse(GameDataManager.keepMusicPlaying);
	}

	@Test
	public void aboutOpensAndGoesBackWithMusic() {
		opensAndGoesBack("关于", About.class, "版本");
	}

	@Test
	public void helpOpensAndGoesBackWithMusic() {
		opensAndGoesBack("帮助", Help.class, "操作");
	}
}
