/*
 * Runs the settings screen from the main menu and checks that voice, vibration and control mode
 * take effect at once, survive a reload of the player data, and are marked again when the screen
 * reopens. MenuRun creates a new player, starts MainActivity and opens the screen by its menu
 * label. The effects pool is read out of SoundManager's private pool field, so the test can check
 * which sounds played.
 */
package com.belletra.jsbc.view2d.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Voice, vibration and control mode chosen in the settings, saved and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

	@Test
	public void choicesActSaveAndShowAgain() {
		MenuRun.newPlayer(true);
		ActivityController<MainActivity> main = MenuRun.start();
		ShadowSoundPool effects = shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(), "pool"));
		MenuRun.toggleMenu(main);
		ActivityController<Set> screen = MenuRun.open(main, "设置", Set.class);
		Set set = screen.get();
		set.findViewById(R.id.set_voice_off_text).performClick();
		assertFalse(AudioManager.getInstance().isPlaying());
		// Turning vibration on vibrates for 1000 ms once the looper has run.
		set.findViewById(R.id.set_vib_on_text).performClick();
		MenuRun.idle();
		assertEquals(1000, shadowOf((Vibrator) set.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		set.findViewById(R.id.set_poter_text).performClick();
		MenuRun.back(screen, main);
		assertFalse(AudioManager.getInstance().isPlaying());
		// After the reload, the choices appear as voice off, vibration on and OperationMode 0.
		GameDataManager.reloadPlayerData(set);
		assertFalse(PlayerInfo.getInfo().isVoiceEnable);
		assertTrue(PlayerInfo.getInfo().isVibEnable);
		assertEquals(0, PlayerInfo.getInfo().OperationMode);
		// Played effects are cleared before reopening, so the check below proves that opening the
		// screen plays no button sound.
		effects.clearPlayed();
		set = MenuRun.open(main, "设置", Set.class).get();
		assertFalse(effects.wasResourcePlayed(R.raw.btn_voice));
		// Only the states chosen earlier are shown; the touch-mode state stays hidden.
		for (int shown : new int[] { R.id.set_voice_off_state, R.id.set_vib_on_state, R.id.set_poter_state }) {
			assertTrue(set.findViewById(shown).isShown());
		}
		assertFalse(set.findViewById(R.id.set_touch_state).isShown());
		// Turning voice back on restarts the music.
		set.findViewById(R.id.set_voice_on_text).performClick();
		assertTrue(AudioManager.getInstance().isPlaying());
	}
}
