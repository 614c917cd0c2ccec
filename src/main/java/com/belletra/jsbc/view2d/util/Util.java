/*
 * Static helpers for the 2D screens in three groups. Digit helpers turn numbers and millisecond
 * times into one image resource per digit. Lookups scan the loaded map.xml data
 * (GameDataManager.maps of CarRecord, each with CarAttributes modes holding TaskInfo arrays) and
 * the player's saves (PlayerInfo.map of MapSave, each with ModelSave entries), matching by id
 * every time with nothing cached. The rest combine both: earned cups, map locks, the gold-race
 * cooldown and the next level after a race. updateData should run after loading, since
 * setMapPurchased and setMapTime expect the save to exist.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belletra.jsbc.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.constant.DeviceInfo;
import com.belletra.jsbc.view2d.init2d.CarAttributes;
import com.belletra.jsbc.view2d.init2d.CarRecord;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.task.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面工具: 数字图片、地图/模式/任务的存档查询、屏幕类型等。
 * Maps and models are looked up by id: map id = map.xml &lt;map id&gt;, model id = &lt;model id&gt;
 * (PlayerInfo.MAP_ID_INDEX). GameDataManager.maps must be loaded.
 */
public class Util {

    /** 运营商 */
    public static enum Simcard {
        CMCC, CUCC, CTCC
    }

    /** 黄金赛模式的类型 (map.xml &lt;type&gt;) */
    private static final int TYPE_GOLD = 5;

    /** 黄金赛冷却时间: 6小时 */
    private static final long GOLD_COOLDOWN = 21600000L;

    /** 购买"开启全部赛道"后记在这张地图的存档上; 它之后的地图都需要这次购买 */
    private static final int FIRST_LOCKED_MAP = 2;

    /** 数字图片 0..9 */
    private static final int[] NUM = { R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3,
            R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9 };
    /** 红色数字 0..9 (剩余时间) */
    private static final int[] NUM_RED = { R.drawable.num_red_0, R.drawable.num_red_1, R.drawable.num_red_2,
            R.drawable.num_red_3, R.drawable.num_red_4, R.drawable.num_red_5, R.drawable.num_red_6, R.drawable.num_red_7,
            R.drawable.num_red_8, R.drawable.num_red_9 };

    // ------------------------------------------------------------ 数字显示

    private static int digit(int[] set, long d) {
        // Clamps before indexing, so 12 shows as 9 and -3 as 0 rather than failing on the array.
        return set[(int) Math.max(0, Math.min(9, d))];
    }

    /** 用数字图片显示一个数, 每位一张图, 负数显示为0; 各样式 (style) 共用一组数字图片 */
    public static void showNumber(ViewGroup layout, Context context, long value, int style) {
        // Clearing first keeps a shorter number from leaving old digit images behind.
        layout.removeAllViews();
        // Negative values print as "0"; 305 becomes "305" and yields three images: 3, 0 and 5.
        String text = String.valueOf(Math.max(0, value));
        for (int i = 0; i < text.length(); i++) {
            ImageView image = new ImageView(context);
            // Subtracting '0' turns the character into its digit value 0..9.
            image.setImageResource(digit(NUM, text.charAt(i) - '0'));
            layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public static void showMoney(LinearLayout layout, Context context, int money, int style) {
        showNumber(layout, context, money, style);
    }

    public static void setProgress(ViewGroup layout, Activity activity, int value, int style) {
        showNumber(layout, activity, value, style);
    }

    /**
     * These four getters all resolve to the same plain digit set, clamped to 0..9.
     */
    public static int getDigitDrawable(int d) {
        return digit(NUM, d);
    }

    public static int getNumberDrawable(int d) {
        return digit(NUM, d);
    }

    public static int getTotalDigitDrawable(int d) {
        return digit(NUM, d);
    }

    public static int getTotalNumberDrawable(int d) {
        return digit(NUM, d);
    }

    /** 分:秒:百分秒, 分钟最多显示99 */
    private static void showClock(int[] set, View minTen, View minOne, View secTen, View secOne, View msecTen,
            View msecOne, long millis) {
        // A negative time shows as 00:00:00.
        millis = Math.max(0, millis);
        // Only minutes are capped; seconds and hundredths come from the full time. For 83456 ms
        // this gives 1 min, 83 % 60 = 23 s and 8345 % 100 = 45, shown as 01:23:45. Past 99 minutes
        // the minute digits stay at 99.
        long minutes = Math.min(99, millis / 60000);
        long seconds = millis / 1000 % 60;
        long centis = millis / 10 % 100;
        minTen.setBackgroundResource(digit(set, minutes / 10));
        minOne.setBackgroundResource(digit(set, minutes % 10));
        secTen.setBackgroundResource(digit(set, seconds / 10));
        secOne.setBackgroundResource(digit(set, seconds % 10));
        msecTen.setBackgroundResource(digit(set, centis / 10));
        msecOne.setBackgroundResource(digit(set, centis % 10));
    }

    public static void showTime(View minTen, View minOne, View secTen, View secOne, View msecTen, View msecOne,
            long millis, int style) {
        showClock(NUM, minTen, minOne, secTen, secOne, msecTen, msecOne, millis);
    }

    public static void setTimeDigits(View minTen, View minOne, View secTen, View secOne, View msecTen, View msecOne,
            long millis, int style) {
        showTime(minTen, minOne, secTen, secOne, msecTen, msecOne, millis, style);
    }

    public static void showElapsedTime(View minTen, View minOne, View secTen, View secOne, View msecTen,
            View msecOne, long millis, int style) {
        showTime(minTen, minOne, secTen, secOne, msecTen, msecOne, millis, style);
    }

    /** 红色数字 */
    public static void setRedTimeDigits(View minTen, View minOne, View secTen, View secOne, View msecTen,
            View msecOne, long millis, int style) {
        // Same layout as showTime, but with the red digit set.
        showClock(NUM_RED, minTen, minOne, secTen, secOne, msecTen, msecOne, millis);
    }

    public static void showRemainingTime(View minTen, View minOne, View secTen, View secOne, View msecTen,
            View msecOne, long millis, int style) {
        setRedTimeDigits(minTen, minOne, secTen, secOne, msecTen, msecOne, millis, style);
    }

    /** 黄金赛剩余时间 分:秒 */
    public static void showCountdown(ImageView minTen, ImageView minOne, ImageView secTen, ImageView secOne,
            long millis, int style) {
        // Hundredths are dropped: 125400 ms is 125 s, shown as 02:05.
        long seconds = Math.max(0, millis) / 1000;
        long minutes = Math.min(99, seconds / 60);
        minTen.setBackgroundResource(digit(NUM, minutes / 10));
        minOne.setBackgroundResource(digit(NUM, minutes % 10));
        secTen.setBackgroundResource(digit(NUM, seconds % 60 / 10));
        secOne.setBackgroundResource(digit(NUM, seconds % 10));
    }

    // ------------------------------------------------------------ 设备

    /** 按钮点击动画, 每次新建 */
    public static Animation getClickAnimation(Context context) {
        // A fresh instance on each call keeps views from sharing one running animation.
        return AnimationUtils.loadAnimation(context, R.anim.button_click);
    }

    public static void shockPhone(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService may return null, and the vibrate call is then skipped.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    /** 屏幕类型: 横屏宽度归为 480, 640 或 1040 */
    public static int getScreenType() {
        // Buckets: width 480 gives 480, 800 gives 640, 1023 still gives 640, and 1024 or more
        // gives 1040.
        if (DeviceInfo.screenWidth <= 480) {
            return 480;
        }
        if (DeviceInfo.screenWidth < 1024) {
            return 640;
        }
        return 1040;
    }

    public static int getScreenWidth() {
        // Returns the bucket from getScreenType, not the real pixel width.
        return getScreenType();
    }

    public static boolean fileExists(String name, Context context) {
        // Checks only the app's private files directory that getFileStreamPath resolves to.
        return context.getFileStreamPath(name).exists();
    }

    // ------------------------------------------------------------ 车

    public static boolean isCarUnlocked(int carId) {
        // car holds the ids of unlocked cars, matched by equals.
        return PlayerInfo.getInfo().car.contains(Integer.valueOf(carId));
    }

    public static boolean isCarStrengthened(int carId) {
        return PlayerInfo.getInfo().streng.contains(Integer.valueOf(carId));
    }

    // ------------------------------------------------------------ 地图数据 (map.xml)

    private static CarRecord getMap(int mapId) {
        // Linear scan of the raw list; the first map with the id wins, and null means map.xml has
        // no such map.
        for (Object o : GameDataManager.maps) {
            CarRecord map = (CarRecord) o;
            if (map.getMapId() == mapId) {
                return map;
            }
        }
        return null;
    }

    private static List getModels(int mapId) {
        CarRecord map = getMap(mapId);
        // A fresh empty list instead of null lets callers loop and call isEmpty without checks;
        // adding to it changes no data.
        if (map == null || map.getModels() == null) {
            return new ArrayList();
        }
        return map.getModels();
    }

    private static CarAttributes getModel(int mapId, int modelId) {
        for (Object o : getModels(mapId)) {
            CarAttributes model = (CarAttributes) o;
            if (model.getModelId() == modelId) {
                return model;
            }
        }
        return null;
    }

    /** 第n个任务 (1..3), 没有时为null */
    private static TaskInfo getTask(int mapId, int modelId, int n) {
        CarAttributes model = getModel(mapId, modelId);
        // n is 1-based and must fit the array: with two tasks, n = 3 gives null, as does a missing
        // map or mode.
        if (model == null || model.getTasks() == null || n < 1 || n > model.getTasks().length) {
            return null;
        }
        return model.getTasks()[n - 1];
    }

    public static boolean isGoldMap(int mapId) {
        List models = getModels(mapId);
        // Only the first mode's type decides, and a map with no modes is never a gold map.
        return !models.isEmpty() && ((CarAttributes) models.get(0)).getType() == TYPE_GOLD;
    }

    /** 进入地图需要的奖杯数 */
    public static int getNeedCup(int mapId) {
        CarRecord map = getMap(mapId);
        // An unknown map needs 0 cups.
        return map == null ? 0 : map.getNeedCup();
    }

    public static boolean hasNoTasks(int mapId) {
        // Also true for an unknown map, since it has no modes to check.
        for (Object o : getModels(mapId)) {
            CarAttributes model = (CarAttributes) o;
            for (int n = 1; n <= 3; n++) {
                if (getTask(mapId, model.getModelId(), n) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    public static CharSequence getTaskText(int mapId, int modelId, int n) {
        TaskInfo task = getTask(mapId, modelId, n);
        if (task == null) {
            return "";
        }
        // Falls back to the task name when the description is null; a missing task gives an empty
        // string.
        return task.getDescription() != null ? task.getDescription() : task.getTaskName();
    }

    /** 任务奖励的奖杯数 */
    public static int getTaskNumber(int mapId, int modelId, int n) {
        TaskInfo task = getTask(mapId, modelId, n);
        return task == null ? 0 : task.getPrize();
    }

    public static int getTaskValue(int mapId, int modelId, int n) {
        return getTaskNumber(mapId, modelId, n);
    }

    /** 当前选择的地图模式有任务 */
    public static boolean isTaskMode() {
        PlayerInfo.Info info = PlayerInfo.getInfo();
        for (int n = 1; n <= 3; n++) {
            // Uses the map and mode currently chosen in PlayerInfo; any one of the three slots
            // being present is enough.
            if (getTask(info.MAP_ID, info.MAP_ID_INDEX, n) != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTaskEnabled() {
        return isTaskMode();
    }

    // ------------------------------------------------------------ 存档 (PlayerInfo.map)

    private static MapSave getMapSave(int mapId) {
        // The first save with the id wins; null until updateData has added one for that map.
        for (MapSave save : PlayerInfo.getInfo().map) {
            if (save.getMapId() == mapId) {
                return save;
            }
        }
        return null;
    }

    private static ModelSave getModelSave(int mapId, int modelId) {
        MapSave save = getMapSave(mapId);
        // A missing map save and a missing mode save both give null.
        if (save == null) {
            return null;
        }
        for (ModelSave model : save.getModelList()) {
            if (model.getModelId() == modelId) {
                return model;
            }
        }
        return null;
    }

    /** 为map.xml中每张地图、每个模式补上存档, 已有的不变 */
    public static void updateData() {
        // Only adds what is missing, so running it again keeps existing task states, rankings and
        // times. A new mode gets int[3] of zeros (no task finished), time 0 (no cooldown) and
        // ranking 0.
        for (Object o : GameDataManager.maps) {
            CarRecord map = (CarRecord) o;
            MapSave save = getMapSave(map.getMapId());
            if (save == null) {
                save = new MapSave();
                save.setMapId(map.getMapId());
                save.setModelList(new ArrayList<ModelSave>());
                // Changes the in-memory player info only; nothing here writes it to storage.
                PlayerInfo.getInfo().map.add(save);
            }
            for (Object m : getModels(map.getMapId())) {
                int modelId = ((CarAttributes) m).getModelId();
                if (getModelSave(map.getMapId(), modelId) == null) {
                    ModelSave model = new ModelSave();
                    model.setModelId(modelId);
                    model.setTaskStates(new int[3]);
                    save.getModelList().add(model);
                }
            }
        }
    }

    public static boolean isMapPurchased(int mapId) {
        MapSave save = getMapSave(mapId);
        return save != null && save.isPurchased();
    }

    public static void setMapPurchased(int mapId) {
        // Needs a save for this map id, which updateData creates; getMapSave returns null
        // otherwise.
        getMapSave(mapId).setPurchased(true);
    }

    /** 第一张地图之后的地图要先购买"开启全部赛道" */
    public static boolean isMapLocked(int mapId) {
        // Only FIRST_LOCKED_MAP's save carries the purchase. Until it is bought, ids below 2 stay
        // open and 2 and up are locked; afterwards every map is open.
        return mapId >= FIRST_LOCKED_MAP && !isMapPurchased(FIRST_LOCKED_MAP);
    }

    public static boolean isMapOpen(int mapId) {
        return !isMapLocked(mapId);
    }

    /** 任务状态: 第n个任务完成后 taskStates[n-1] 不为0 */
    public static boolean isTaskFinished(int mapId, int modelId, int n) {
        ModelSave model = getModelSave(mapId, modelId);
        // Any non-zero value counts as done, with slot n - 1 holding task n; a missing save or
        // array means not finished.
        return model != null && model.getTaskStates() != null && n >= 1 && n <= model.getTaskStates().length
                && model.getTaskStates()[n - 1] != 0;
    }

    /** 本局不能再得奖杯的任务: 以前已完成, 或没有这个任务 */
    public static boolean isTaskDisabled(int mapId, int modelId, int n) {
        // With a mode that has two tasks, n = 3 is always disabled, whatever the save says.
        return getTask(mapId, modelId, n) == null || isTaskFinished(mapId, modelId, n);
    }

    /** 模式中已得的奖杯 */
    public static int getPrizeCupInTheMap(int mapId, int modelId) {
        // Example: prizes 1, 2 and 3 with tasks 1 and 3 finished give 4 cups.
        int cup = 0;
        for (int n = 1; n <= 3; n++) {
            if (isTaskFinished(mapId, modelId, n)) {
                cup += getTaskNumber(mapId, modelId, n);
            }
        }
        return cup;
    }

    /** 模式的奖杯总数 (map.xml &lt;cup&gt;) */
    public static int getTotalPrizeCupInTheMap(int mapId, int modelId) {
        CarAttributes model = getModel(mapId, modelId);
        // Read from the mode's cup value, not summed from task prizes, so nothing here ties the
        // two together.
        return model == null ? 0 : model.getCup();
    }

    public static int getMapPrizeCup(int mapId) {
        // Sums earned cups over every mode of the map; an unknown map gives 0.
        int cup = 0;
        for (Object o : getModels(mapId)) {
            cup += getPrizeCupInTheMap(mapId, ((CarAttributes) o).getModelId());
        }
        return cup;
    }

    public static int getMapTotalPrizeCup(int mapId) {
        int cup = 0;
        for (Object o : getModels(mapId)) {
            cup += getTotalPrizeCupInTheMap(mapId, ((CarAttributes) o).getModelId());
        }
        return cup;
    }

    /** 最好名次, 0为没有 */
    public static int getRanking(int mapId, int modelId) {
        ModelSave model = getModelSave(mapId, modelId);
        return model == null ? 0 : model.getRanking();
    }

    // ------------------------------------------------------------ 黄金赛

    /** 黄金赛冷却开始的时间, 没有冷却或6小时已过时为0 */
    public static long getMapTime(int mapId, int modelId) {
        ModelSave model = getModelSave(mapId, modelId);
        // Expiry uses <=: a time stored at T reads as T until T + 6 h and as 0 from then on. A
        // stored 0 also gives 0.
        if (model == null || model.getTime() + GOLD_COOLDOWN <= System.currentTimeMillis()) {
            return 0;
        }
        return model.getTime();
    }

    public static void setMapTime(int mapId, int modelId, long time) {
        // Stores the start time as given; needs the mode's save to exist already.
        getModelSave(mapId, modelId).setTime(time);
    }

    /** 0: 可免费进入, 否则要门票 */
    public static long getGoldEntryTime(int mapId, int modelId) {
        return getMapTime(mapId, modelId);
    }

    /** 0: 显示"可以比赛", 否则显示倒计时 */
    public static long getGoldShowTime(int mapId, int modelId) {
        return getMapTime(mapId, modelId);
    }

    /** 黄金赛地图正在冷却 (看第一个模式) */
    public static boolean isGoldCountdown(int mapId) {
        MapSave save = getMapSave(mapId);
        if (!isGoldMap(mapId) || save == null || save.getModelList().isEmpty()) {
            return false;
        }
        // Reads the raw stored time with no 6-hour expiry, so any non-zero value counts until
        // setMapGoldState clears it.
        return save.getModelList().get(0).getTime() != 0;
    }

    /** 倒计时结束时清零模式的时间 */
    public static void setMapGoldState(int mapId, int modelId, int time) {
        ModelSave model = getModelSave(mapId, modelId);
        // Unlike setMapTime, a missing save is ignored.
        if (model != null) {
            model.setTime(time);
        }
    }

    // ------------------------------------------------------------ 比赛结束后

    /**
     * 比赛后"下一关": 把 PlayerInfo 的地图/模式移到下一个模式 (同地图的下一个, 否则下一张地图的第一个)。
     * 返回 0 可以开始, -1 地图未购买, -2 奖杯不够, -3 黄金赛冷却中, 1 没有下一关 (不移动)。
     */
    public static int getPlayState() {
        // PlayerInfo is moved before the checks, so on -1, -2 or -3 it already points at the
        // blocked mode.
        PlayerInfo.Info info = PlayerInfo.getInfo();
        int mapId = info.MAP_ID;
        List models = getModels(mapId);
        // If the current mode isn't found, indexOf gives -1 and next is 0, the first mode of the
        // same map.
        int next = models.indexOf(getModel(mapId, info.MAP_ID_INDEX)) + 1;
        if (next >= models.size()) {
            // The next map is taken as id + 1. On map 3 with modes a and b, where b is current,
            // next is 2 >= 2, so map 4's first mode is chosen.
            mapId++;
            models = getModels(mapId);
            next = 0;
        }
        // Reached when map id + 1 has no data or no modes; PlayerInfo has not been changed yet.
        if (models.isEmpty()) {
            return 1;
        }
        CarAttributes model = (CarAttributes) models.get(next);
        info.MAP_ID = mapId;
        info.MAP_ID_INDEX = model.getModelId();
        info.MAP_ID_TYPE = model.getType();
        // Checks run in the order lock, cups, cooldown, and the first failure decides the result.
        if (isMapLocked(mapId)) {
            return -1;
        }
        if (info.cup < getNeedCup(mapId)) {
            return -2;
        }
        // The Console flag lets the race start even during a cooldown; otherwise a cooldown under
        // 6 hours old blocks it.
        if (isGoldMap(mapId) && !Console.getInstance().getCanEntryGoldRace()
                && getGoldEntryTime(mapId, model.getModelId()) != 0) {
            return -3;
        }
        return 0;
    }

    /** 黄金赛不选道具, 直接开始 */
    public static boolean canEnterNextLevel(int mapId) {
        // Depends only on the map's type; locks, cups and cooldown are not checked here.
        return isGoldMap(mapId);
    }
}
