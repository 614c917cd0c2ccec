/*
 * Hosts a single race. onCreate shows a loading view, reads the GameData extra, starts the race
 * items and calls the inherited initGame, and the first drawn frame posts InitGameRunnable to
 * build the 2D overlay. Engine messages 3400 to 3407 in handleMessage pause, resume or restart the
 * race, or leave it for another screen. Each exit runs prepareToLeave, beforeSwitchActivity,
 * startActivity and afterSwitchActivity in that order, and the switching flag makes handleMessage
 * ignore everything that arrives after that. The static paused flag is shared with
 * onWindowFocusChanged to wake threads waiting on the StartView class monitor.
 */
package com.belletra.jsbc.main;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.belletra.f3d.app.GameManager;
import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.components.ComponentFactory;
import com.belletra.f3d.config.WindowPolicy;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.TraceLog;
import com.belletra.jsbc.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.config.EngineConfig;
import com.belletra.jsbc.debug.DebugWindowService;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.goldrace.GoldSettings;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.scene.SceneFactory;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.game.StartView;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

public class RaceActivity extends com.belletra.f3d.app.BaseGameActivity {

    /**
     * True from prepareToLeave until the next onCreate; while it is set, handleMessage drops every
     * message, unknown codes included.
     */
    private boolean switching = false;

    /**
     * Set by InitGameRunnable; until then onGamePause and onGameResume do nothing, because no 2D
     * overlay exists yet.
     */
    boolean firstFrameDrawn = false;

    /**
     * Static, so it is shared by every instance in the process. It is set in onPause and cleared
     * by resumeGame, onGameDestroy or a regained window focus after a pause.
     */
    public static boolean paused = false;

    final void show2DView() {
        Log.i("msg", "show2DView");
        // Needs the GameViewManager singleton that InitGameRunnable creates.
        GameViewManager.getInstance().showGameView();
    }

    private void initScene() {
        // The loading view is created and shown before the layout and the race are set up, and
        // InitGameRunnable closes it after the first frame.
        LoadingView.createSingleton(this);
        LoadingView.getInstance().showLoading();
    }

    final void resume2DView() {
        GameViewManager.getInstance().onSetupComplete();
    }

    /**
     * Passes playState, which next calls with -3, -2 or -1, to SelectMap as the state extra.
     */
    private void startMapSelection(int playState) {// 跳转到选择地图页面
        prepareToLeave();
        beforeSwitchActivity();
        Intent intent = new Intent(getApplicationContext(), SelectMap.class);
        intent.putExtra("state", playState);
        startActivity(intent);
        afterSwitchActivity();
    }

    private void startRace(GameData gameData) {
        // The big-gold value is copied into the static GoldSettings before ActiveItems.start, so
        // it is already in place when the race items start.
        GoldSettings.bigGold = gameData.getBigGold();
        TraceLog.log("gold", "gen big gold: " + GoldSettings.bigGold);
        ActiveItems.start(this, gameData);
    }

    private void next() {
        // -3, -2 and -1 all go to map selection with the value as the extra. 0 continues to the
        // next level if MAP_ID allows it and otherwise opens tool selection. Any other value does
        // nothing.
        int playState = Util.getPlayState();
        switch (playState) {
            case -3:
                startMapSelection(playState);
                break;

            case -2:
                startMapSelection(playState);
                break;

            case -1:
                startMapSelection(playState);
                break;

            case 0:
                if (Util.canEnterNextLevel(PlayerInfo.getInfo().MAP_ID)) {
                    enterNextLevel();
                } else {
                    openToolSelect();
                }
                break;

            default:
                break;
        }
    }

    private void release2DView() {
        GameViewManager.getInstance().releaseResources();
    }

    private void enterNextLevel() {
        DebugLog
                .log("进入下一关：" + PlayerInfo.getInfo().MAP_ID + "/" + PlayerInfo.getInfo().MAP_ID_INDEX);
        prepareToLeave();
        beforeSwitchActivity();
        // Starts a fresh race through GameControl with newly created GameData instead of an intent
        // built here; prepareToLeave has already finished this activity.
        GameControl.startGame(this, GameData.create());
        afterSwitchActivity();
    }

    private void pauseGame() {
        // Pauses only the 3D game controller and the audio; callers decide whether to show the
        // pause menu.
        getEngine().getContext().getGameController().pause();
        AudioManager.getInstance().pause();
    }

    private void prepareToLeave() {
        // Set first, so any messages that arrive while leaving are ignored by handleMessage.
        switching = true;
        AudioManager.getInstance().play(R.raw.game_2d, true);
        // Reads the current race items, so this must run before releaseAll releases ActiveItems in
        // onGameDestroy.
        TasksAndTools.recordToolUseTimes(ActiveItems.getCurrent().getToolIds());
        GameDataManager.savePlayerInfo(this);
        // Resets the race reporting flag for the next race.
        ReportSession.raceReported = false;
        // finish only schedules the end of the activity, so the callers can still start the next
        // activity from this instance afterwards.
        finish();
    }

    private void releaseAll() {
        DebugLog.log("release all!");
        // The controller listener is detached before the 2D view and the race items are released.
        getEngine().getContext().getGameController().setListener(null);
        DebugLog.log("destroy 2d view!");
        release2DView();
        ActiveItems.release();
    }

    private void notifyRaceThread() {
        // notifyAll must be called while holding the StartView.class monitor, or it throws
        // IllegalMonitorStateException; it wakes every thread waiting on that monitor.
        synchronized (StartView.class) {
            DebugLog.log("notify RaceActivity");
            StartView.class.notifyAll();
        }
    }

    private void resumeGame() {
        AudioManager.getInstance().resume();
        DebugLog.log("resume game 1");
        getEngine().getContext().getGameController().resume();
        notifyRaceThread();
        // paused is cleared after the wake-up, so a later focus return in onWindowFocusChanged
        // does not notify again.
        paused = false;
    }

    private void openCarStreng() {
        DebugLog.log("return to enchance car");
        prepareToLeave();
        beforeSwitchActivity();
        Intent intent = new Intent(getApplicationContext(), CarStreng.class);
        // CarStreng receives the car as the int extra index.
        intent.putExtra("index", PlayerInfo.getInfo().CAR_ID);
        startActivity(intent);
        afterSwitchActivity();
    }


    private void openToolsEnhance() {
        DebugLog.log("return to enchance skill");
        prepareToLeave();
        beforeSwitchActivity();
        Intent intent = new Intent(getApplicationContext(), ToolsEnhance.class);
        // ToolsEnhance receives the boolean extra instruction set to true.
        intent.putExtra("instruction",true);
        startActivity(intent);
        afterSwitchActivity();
    }

    private void openSelectCar() {
        DebugLog.log("return to select car");
        // prepareToLeave saves player info before the remap below, so the stored CAR_ID keeps the
        // old value and only the in-memory value changes.
        prepareToLeave();
        // Remap CAR_ID before opening SelectCar
        switch (PlayerInfo.getInfo().CAR_ID) {
            case 0:
                PlayerInfo.getInfo().CAR_ID = 2;
                break;
            case 1:
                PlayerInfo.getInfo().CAR_ID = 3;
                break;
            case 2:
                PlayerInfo.getInfo().CAR_ID = 1;
                break;
        }
        // After the remap, 0 becomes 2, 1 becomes 3, 2 becomes 1, and any other id is kept; for
        // example CAR_ID 1 reaches SelectCar as the string "3".
        beforeSwitchActivity();
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        intent.putExtra("from", "" + PlayerInfo.getInfo().CAR_ID);
        DebugLog.log("from 1 " + PlayerInfo.getInfo().CAR_ID);
        startActivity(intent);
        afterSwitchActivity();
    }

    private void openSelectMap() {// 跳转到选择地图页面
        DebugLog.log("return to seclect map");
        prepareToLeave();
        beforeSwitchActivity();
        // Unlike startMapSelection, this passes no state extra.
        startActivity(new Intent(getApplicationContext(), SelectMap.class));
        afterSwitchActivity();
    }

    private void openToolSelect() {// 进入选择游戏道具页面
        DebugLog.log("return to select tool");
        prepareToLeave();
        beforeSwitchActivity();
        Intent intent = new Intent(getApplicationContext(), TasksAndTools.class);
        // Sends the car id as the string extra from, as openSelectCar does, but without remapping
        // it.
        intent.putExtra("from", "" + PlayerInfo.getInfo().CAR_ID);
        DebugLog.log("from 1 " + PlayerInfo.getInfo().CAR_ID);
        startActivity(intent);
        afterSwitchActivity();
    }

    @Override
    public void onDrawFirstFrame() {
        DebugLog.log("on draw first frame");
        // The 2D setup is posted to the engine handler instead of running here, so it runs later
        // on that handler's thread.
        getEngine().getHandler().post(new InitGameRunnable(this));
        if (Console.getInstance().getEnablePerformanceDebugWindow()) {
            // The profiling windows read the world and the controller from static fields, so these
            // are set, and the world is checked for null, before the windows start.
            PerformanceProfilingWindow.world = getEngine().getContext().getWorld();
            Checks.checkNotNull(PerformanceProfilingWindow.world);
            PerformanceProfilingWindow.gameController = getEngine().getContext().getGameController();
            DebugWindowService.startWindow(getApplicationContext(), PerformanceProfilingWindow.class);
            DebugWindowService.startWindow(getApplicationContext(), MemProfilingWindow.class);
        }
    }

    // ////////////////////////////////////////////////////////
    //
    // Callbacks
    //
    // ////////////////////////////////////////////////////////
    @Override
    protected void addGLSurfaceView(GLSurfaceView glSurfaceView) {
        // Requires the match_activity layout, which onCreate sets before it calls initGame.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.view_3d);
        layout.addView(glSurfaceView);
    }

    @Override
    protected void handleMessage(Message message) {
        // Once switching is set, no message is handled, not even an unknown code that would
        // otherwise throw.
        if (!switching) {
            switch (message.what) {
                case 3400:
                    DebugLog.log("pause game 1");
                    pauseGame();
                    // An arg1 of 1 asks for the pause menu; any other value pauses without showing
                    // it.
                    if (message.arg1 == 1) {
                        GameViewManager.getInstance().showPauseMenu();
                        DebugLog.log("show pause game menu");
                    }
                    break;
                case 3401:
                    // Audio is resumed here and then again inside resumeGame.
                    AudioManager.getInstance().resume();
                    resumeGame();
                    break;
                case 3402: {
                    ReportSession.raceReported = false;
                    DebugLog.log("restart game 1");
                    resumeGame();
                    // A notify on Race.class must itself hold this monitor. Holding it before
                    // sending the restart means the reply cannot arrive before this thread is
                    // waiting.
                    synchronized (Race.class) {
                        GameManager.getGame("CAR").sendMessage(3402, null);
                        while (true) {
                            try {
                                // Blocks this thread until another thread notifies Race.class; an
                                // interrupt is logged and the wait is repeated.
                                Race.class.wait();
                                break;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs only after the wait has ended, so the 2D overlay is reset and resumed
                    // after the restart message has been answered.
                    GameViewManager.getInstance().resetGame();
                    resume2DView();
                }
                break;
                case 3403:
                    openSelectMap();
                    break;
                case 3404:
                    openCarStreng();
                    break;
                case 3405:
                    openSelectCar();
                    break;
                case 3406:
                    // The game is resumed first, and then next chooses where to go from the play
                    // state.
                    resumeGame();
                    next();
                    break;
                case 3407:
                    openToolsEnhance();
                    break;
                default:
                    // Any code outside 3400 to 3407 throws, as long as switching is false.
                    throw new RuntimeException("undefined msg: " + message.what);
            }
        }
    }

    @Override
    protected WindowPolicy createWindowPolicy() {
        return new EngineConfig();
    }

    @Override
    protected String getGameName() {
        // The same name is the key handleMessage passes to GameManager.getGame to send the restart
        // message.
        return "CAR";
    }

    @Override
    protected ComponentFactory createComponentFactory() {
        return new SceneFactory();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onGameDestroy() {
        // Runs the shared destroy hook and then releases the controller listener, the 2D view and
        // the race items. It also stops the debug windows that onDrawFirstFrame started.
        ActivityLifecycleHelper.onActivityDestroy(this);
        releaseAll();
        // Cleared so the static flag does not carry over into the next race in this process.
        paused = false;
        if (Console.getInstance().getEnablePerformanceDebugWindow()) {
            DebugWindowService.stopWindow(getApplicationContext(), PerformanceProfilingWindow.class);
            DebugWindowService.stopWindow(getApplicationContext(), MemProfilingWindow.class);
        }
    }

    @Override
    protected void onGamePause() {
        DebugLog.log("on game pause");
        // Skips the pause when the controller is already paused, so the pause menu is not shown
        // twice. It also skips it before the first frame, when the overlay does not exist yet.
        if (getEngine().getContext().getGameController().getState() != GameState.PAUSE && firstFrameDrawn) {
            TraceLog.log("gold", "pause 3d game ");
            pauseGame();
            GameViewManager.getInstance().showPauseMenu();
        }
    }

    @Override
    protected void onGameResume() {
        if (firstFrameDrawn) {
            // restore is called only once the first frame has been drawn and the 2D overlay is
            // ready.
            getEngine().getContext().getGameController().restore();
        }
    }

    // ////////////////////////////////////////////////////////
    //
    // User Actions
    //
    // ////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        // Back presses are ignored during the race
    }

    // ////////////////////////////////////////////////////////
    //
    // Activity Life Cycle
    //
    // ////////////////////////////////////////////////////////
    protected void afterSwitchActivity() {
        // Called right after startActivity in every exit path; RaceActivityWithNewProcess
        // overrides it.
        DebugLog.log("after switching to other activity");
    }

    protected void beforeSwitchActivity() {
        // Called after prepareToLeave and before startActivity in every exit path; the subclass
        // overrides it.
        DebugLog.log("before switching to other activity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; the result is not passed to super.
        Log.d("RaceActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // RaceActivity does not extend BaseActivity, so it calls the lifecycle helper itself.
        super.onCreate(savedInstanceState);
        ActivityLifecycleHelper.onActivityCreate(this);
        initScene();
        // Reset so that handleMessage acts for this race; only prepareToLeave ever sets it to
        // true.
        switching = false;
        setContentView(R.layout.match_activity);
        // The launching intent must carry a GameData parcelable under gameData; without it,
        // startRace fails at getBigGold.
        GameData gameData = getIntent().getParcelableExtra("gameData");
        startRace(gameData);
        // initGame runs after the race items have started and the layout has been set, so the GL
        // surface can be added to view_3d.
        initGame();
        Log.d("RaceActivity", "Creating IAB helper.");
        Log.d("RaceActivity", "Starting setup.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.onActivityDestroy(this);
        Log.d("RaceActivity", "onDestroy------>");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause, so onWindowFocusChanged can recognise a focus return that
        // follows an activity pause.
        paused = true;
        ActivityLifecycleHelper.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleHelper.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.onActivityStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TraceLog.log("view2d", "onWindowFocusChanged: " + hasFocus);
        // Only a focus return after onPause wakes the StartView waiters, and clearing paused keeps
        // later focus changes from notifying again.
        if (paused && hasFocus) {
            TraceLog.log("view2d", "onWindowFocusChanged: from activity pause");
            notifyRaceThread();
            paused = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
