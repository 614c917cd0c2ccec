/*
 * Checks Util's rules over a freshly loaded save and the maps loaded from assets: which maps are
 * open or locked, how finished tasks count cups, which tasks apply, what getPlayState returns and
 * how it moves MAP_ID on, and the gold map's six-hour cooldown. setUp clears and reloads the
 * player, loads the maps and calls Util.updateData, so every test starts alike. The helpers index
 * the loaded map list by 1-based map id and look up the gold map instead of fixing its id.
 */
package com.belletra.jsbc.view2d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belletra.jsbc.view2d.init2d.CarAttributes;
import com.belletra.jsbc.view2d.init2d.CarRecord;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of Util over the player's save and assets/record/map.xml that the map screen, the tools
 * screen and the race rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private PlayerInfo.Info info;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerInfo.clear();
        GameDataManager.loadPlayerInfo(context);
        GameDataManager.loadMaps(context);
        Util.updateData();
        info = PlayerInfo.getInfo();
    }

    /**
     * Raw list of the map's models, read at index mapId - 1.
     */
    private static List models(int mapId) {
        return ((CarRecord) GameDataManager.maps.get(mapId - 1)).getModels();
    }

    private static int lastModel(int mapId) {
        // Model id of the map's last model in load order; a map with no models throws.
        List models = models(mapId);
        return ((CarAttributes) models.get(models.size() - 1)).getModelId();
    }

    /**
     * Returns the matching save's task-state array itself, so tests can write into it; no match
     * fails the test.
     */
    private static int[] taskStates(int mapId, int modelId) {
        for (MapSave save : PlayerInfo.getInfo().map) {
            for (ModelSave model : save.getModelList()) {
                if (save.getMapId() == mapId && model.getModelId() == modelId) {
                    return model.getTaskStates();
                }
            }
        }
        throw new AssertionError("no save for " + mapId + "/" + modelId);
    }

    private static int goldMap() {
        // The lowest map id Util reports as gold; if none is gold, the test fails.
        for (int mapId = 1; mapId <= GameDataManager.maps.size(); mapId++) {
            if (Util.isGoldMap(mapId)) {
                return mapId;
            }
        }
        throw new AssertionError("map.xml has no gold map");
    }

    @Test
    public void mapPurchaseOpensEveryMapAfterTheFirst() {
        int last = GameDataManager.maps.size();
        assertTrue(Util.isMapOpen(1));
        assertTrue(Util.isMapLocked(2));
        assertTrue(Util.isMapLocked(last));

        // Buying map 2 opens the last map as well.
        Util.setMapPurchased(2);

        assertTrue(Util.isMapOpen(2));
        assertFalse(Util.isMapLocked(last));
    }

    @Test
    public void finishedTasksCountTheirPrizeCups() {
        int model = lastModel(1);
        assertEquals(0, Util.getPrizeCupInTheMap(1, model));

        // Index 1 holds task 2's state; with it at 2, the map's and model's prize cups both equal
        // that task's value.
        taskStates(1, model)[1] = 2;

        assertTrue(Util.isTaskFinished(1, model, 2));
        assertFalse(Util.isTaskFinished(1, model, 1));
        assertEquals(Util.getTaskValue(1, model, 2), Util.getPrizeCupInTheMap(1, model));
        assertEquals(Util.getTaskValue(1, model, 2), Util.getMapPrizeCup(1));
        assertTrue(Util.getTaskValue(1, model, 2) <= Util.getTotalPrizeCupInTheMap(1, model));
    }

    @Test
    public void tasksOfTheCurrentModelAndDisabledFinishedOnes() {
        info.MAP_ID = 1;
        info.MAP_ID_INDEX = lastModel(1);
        assertTrue(Util.isTaskMode());
        assertEquals(Util.isTaskMode(), Util.isTaskEnabled());
        assertTrue(Util.getTaskText(1, lastModel(1), 1).length() > 0);
        assertFalse(Util.isTaskDisabled(1, lastModel(1), 1));

        // Setting index 0 to 1 disables task 1.
        taskStates(1, lastModel(1))[0] = 1;
        assertTrue(Util.isTaskDisabled(1, lastModel(1), 1));

        // The gold map has no tasks, so choosing its model turns task mode off.
        int gold = goldMap();
        assertTrue(Util.hasNoTasks(gold));
        info.MAP_ID = gold;
        info.MAP_ID_INDEX = lastModel(gold);
        assertFalse(Util.isTaskMode());
    }

    @Test
    public void playStateMovesToTheNextMapAndReportsWhatBlocksIt() {
        info.MAP_ID = 1;
        info.MAP_ID_INDEX = lastModel(1);
        // From map 1's last model with map 2 locked, the result is -1, yet MAP_ID has already
        // moved to 2.
        assertEquals(-1, Util.getPlayState());
        assertEquals(2, info.MAP_ID);

        Util.setMapPurchased(2);
        // One cup short gives -2 when map 2 needs any cups, and 0 otherwise.
        info.cup = Util.getNeedCup(2) - 1;
        info.MAP_ID = 1;
        info.MAP_ID_INDEX = lastModel(1);
        assertEquals(Util.getNeedCup(2) > 0 ? -2 : 0, Util.getPlayState());

        // With enough cups, the result is 0 and map 2's first model and its type are selected.
        info.cup = 1000;
        info.MAP_ID = 1;
        info.MAP_ID_INDEX = lastModel(1);
        assertEquals(0, Util.getPlayState());
        assertEquals(((CarAttributes) models(2).get(0)).getModelId(), info.MAP_ID_INDEX);
        assertEquals(((CarAttributes) models(2).get(0)).getType(), info.MAP_ID_TYPE);

        // From the last model of the last map the result is 1 and MAP_ID stays put.
        int last = GameDataManager.maps.size();
        info.MAP_ID = last;
        info.MAP_ID_INDEX = lastModel(last);
        assertEquals(1, Util.getPlayState());
        assertEquals(last, info.MAP_ID);
    }

    @Test
    public void goldMapInCooldownNeedsATicketAndStartsWithoutTools() {
        int gold = goldMap();
        int model = lastModel(gold);
        Util.setMapPurchased(2);
        info.cup = 1000;
        // A race on the gold map just now keeps it in cooldown: moving on from the map before it
        // gives -3, and canEnterNextLevel holds for the gold map but not for map 1.
        Util.setMapTime(gold, model, System.currentTimeMillis());
        info.MAP_ID = gold - 1;
        info.MAP_ID_INDEX = lastModel(gold - 1);

        assertEquals(-3, Util.getPlayState());
        assertTrue(Util.canEnterNextLevel(gold));
        assertFalse(Util.canEnterNextLevel(1));
    }

    @Test
    public void goldCountdownEndsAfterSixHours() {
        int gold = goldMap();
        int model = lastModel(gold);
        assertFalse(Util.isGoldCountdown(gold));
        assertEquals(0, Util.getGoldEntryTime(gold, model));

        // One minute into the countdown, the entry and show times both equal its start.
        long start = System.currentTimeMillis() - 60000;
        Util.setMapTime(gold, model, start);
        assertTrue(Util.isGoldCountdown(gold));
        assertEquals(start, Util.getGoldEntryTime(gold, model));
        assertEquals(start, Util.getGoldShowTime(gold, model));

        // Once six hours (6 × 3600 × 1000 = 21600000 ms) have passed, the entry time and the map
        // time both read 0.
        Util.setMapTime(gold, model, System.currentTimeMillis() - 21600000L);
        assertEquals(0, Util.getGoldEntryTime(gold, model));
        assertEquals(0, Util.getMapTime(gold, model));

        // After the gold state is set to 0, the gold map is no longer counting down.
        Util.setMapGoldState(gold, model, 0);
        assertFalse(Util.isGoldCountdown(gold));
    }
}
