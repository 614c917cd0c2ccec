/*
 * Checks the shared AudioManager singleton. The voice switch (disable and enable) decides whether
 * play and resume make sound, and a no-argument play after stop restarts the last loaded track.
 * setUp must give the shadow media player its track info before init. tearDown releases the player
 * and turns sound back on, so the next test starts with music allowed.
 */
package com.belletra.f3d.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belletra.jsbc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The voice setting turns the background music off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {

    private AudioManager music;

    @Before
    public void setUp() {
        // Every data source reports a 60000 ms track, so the shadow player can prepare and play
        // any raw resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioManager.init(RuntimeEnvironment.getApplication());
        music = AudioManager.getInstance();
    }

    @After
    public void tearDown() {
        music.release();
        // Sound is enabled again because the singleton outlives this test, and a disabled state
        // would silence the next one.
        music.enable();
    }

    @Test
    public void voiceOffKeepsMusicSilentUntilVoiceOn() {
        music.play(R.raw.game_2d, true);
        assertTrue(music.isPlaying());

        music.stop();
        // Once disabled, both play and resume must leave the player silent; only enable lets the
        // same play call sound again.
        music.disable();
        music.play(R.raw.game_2d, true);
        music.resume();
        assertFalse(music.isPlaying());

        music.enable();
        music.play(R.raw.game_2d, true);
        assertTrue(music.isPlaying());
    }

    @Test
    public void stoppedMusicPlaysAgainFromTheLastTrack() {
        music.load(R.raw.game_2d, true);
        music.play();
        music.stop();
        assertFalse(music.isPlaying());

        music.play();
        assertTrue(music.isPlaying());
    }
}
