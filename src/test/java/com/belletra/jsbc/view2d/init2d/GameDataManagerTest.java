/*
 * Loads the car and map tables from assets and round-trips the player through the save file
 * playerData. setUp deletes that file and clears PlayerInfo, so every test starts with no save.
 */
package com.belletra.jsbc.view2d.init2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belletra.jsbc.view2d.task.TaskInfo;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The game tables in assets/record and the player's save file.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this, the save written by an earlier test would be loaded.
        context.deleteFile("playerData");
        PlayerInfo.clear();
    }

    @Test
    public void carsAndMapsLoadFromAssets() {
        GameDataManager.loadCars(context);
        GameDataManager.loadMaps(context);

        // Exactly four cars, with IDs 0 to 3 in list order.
        assertEquals(4, GameDataManager.cars.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i, GameDataManager.cars.get(i).getId());
        }
        Set<Integer> types = new HashSet<Integer>();
        for (int i = 0; i < GameDataManager.maps.size(); i++) {
            CarRecord map = (CarRecord) GameDataManager.maps.get(i);
            // Maps are numbered from 1 in list order.
            assertEquals(i + 1, map.getMapId());
            for (Object o : map.getModels()) {
                CarAttributes model = (CarAttributes) o;
                types.add(model.getType());
                // Models of type 5 are left out of the task check. Every other model has three
                // tasks that point back to its own map and model.
                if (model.getType() != 5) {
                    TaskInfo[] tasks = model.getTasks();
                    assertEquals(3, tasks.length);
                    for (TaskInfo task : tasks) {
                        assertEquals(map.getMapId(), task.getMapId());
                        assertEquals(model.getModelId(), task.getModelId());
                    }
                }
            }
        }
        // The model types found are exactly 1, 2, 3 and 5.
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 5)), types);
    }

    @Test
    public void savedPlayerIsReadBack() {
        GameDataManager.loadPlayerInfo(context);
        PlayerInfo.Info info = PlayerInfo.getInfo();
        // With no save file, the defaults include the new-player gift.
        assertTrue(info.mNewPlayerGift);
        info.money = 4321;
        info.mNewPlayerGift = false;
        info.map.get(0).getModelList().get(0).setTime(777L);
        GameDataManager.savePlayerInfo(context);

        // The values come back from the file, and are read from a fresh getInfo() because the old
        // reference may be stale.
        GameDataManager.reloadPlayerData(context);

        info = PlayerInfo.getInfo();
        assertEquals(4321, info.money);
        assertFalse(info.mNewPlayerGift);
        assertEquals(777L, info.map.get(0).getModelList().get(0).getTime());
    }

    @Test
    public void unreadableSaveFallsBackToDefaults() throws Exception {
        // A file that cannot be parsed as a save.
        FileOutputStream out = context.openFileOutput("playerData", Context.MODE_PRIVATE);
        out.write("not a save".getBytes("UTF-8"));
        out.close();

        GameDataManager.loadPlayerInfo(context);

        // Car 0 is owned in the default player.
        assertTrue(PlayerInfo.getInfo().car.contains(0));
        // the defaults were written over the bad file
        assertTrue(GameDataManager.readPlayerData(context, null).mNewPlayerGift);
    }
}
