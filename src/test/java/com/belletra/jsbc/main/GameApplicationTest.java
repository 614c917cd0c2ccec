/*
 * Checks GameApplication.onCreate from a blank state. It must write the playerData file, load a
 * player with CAR_ID 0, four cars, the maps and the passive skills, and choose to run the race in
 * a separate process. Robolectric has already called onCreate for this application before the test
 * body runs, so the file and the statics are cleared first and onCreate is called again.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.PassiveSkills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start every process runs before its first activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameApplicationTest {

    @Test
    public void startLoadsPlayerTablesAndSkills() {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        // statics outlive a test: start again from nothing
        app.deleteFile("playerData");
        PlayerInfo.clear();
        GameDataManager.cars = null;
        GameDataManager.maps = null;
        PassiveSkills.missileSpeedUp = null;
        app.onCreate();

        assertTrue(app.getFileStreamPath("playerData").exists());
        assertEquals(0, PlayerInfo.getInfo().CAR_ID);
        // Exactly four cars must be loaded from the tables.
        assertEquals(4, GameDataManager.cars.size());
        assertNotNull(GameDataManager.maps);
        assertNotNull(PassiveSkills.missileSpeedUp);
        // the memory class here is 16, so the race runs in its own process
        assertTrue(Console.getInstance().getRunGameInNewProcess());
    }
}
