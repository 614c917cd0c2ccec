/*
 * A game scene that hosts one race. initWorld loads textures, a billboard model and sounds,
 * creates the race from the currently active item, then builds the sky from the race's track
 * scenery. Rendering, updates, touch input and events are forwarded to the race when it exists.
 * The background is drawn by the shared Sky, using the world and frame buffer cached at
 * construction. Pause, resume and destroy pass through to the race, and releasing resources
 * disposes the Sky singleton so the next scene creates a fresh one.
 */
package com.belletra.jsbc.scene;

import android.opengl.ETC1Util;
import android.view.MotionEvent;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceFactory;
import com.belletra.jsbc.play.item.ActiveItems;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 * 比赛场景
 *
 */
public final class RaceScene extends Scene {
    private Sky sky;
    private Race race;

    /** 游戏世界 */
    private World world;
    /** 帧缓冲 */
    private FrameBuffer buffer;

    public RaceScene(int sceneId, GameContext context) {
        super(sceneId, context);
        // Cached because renderBackground receives no world or buffer arguments.
        this.world = context.getWorld();
        this.buffer = context.getFrameBuffer();

        setActive(false); // 默认scene不激活
    }

    @Override
    public void render(World world, FrameBuffer buffer, long curTimeInMs) {
        // Before initWorld has created the race, or after destroy, nothing is drawn.
        if (race != null) {
            race.render(world, buffer, curTimeInMs);
        }
    }

    @Override
    protected void update(World world, FrameBuffer buffer, long curTimeInMs) {
        if (race != null) {
            race.update(curTimeInMs);
        }
    }

    @Override
    protected void prepareWorld(World world) {
        // nothing
    }

    @Override
    protected void setupLight(World world) {
        world.setAmbientLight(240, 230, 240);
    }

    @Override
    protected void initWorld(World world) {
        DebugLog.log("etc1 supported: " + ETC1Util.isETC1Supported());
        // initSky must follow initRace because it reads the sky name from the race's track info;
        // buildAllObjects runs last so every object added by the steps above gets built.
        loadResources();
        initRace();
        initSky();
        world.buildAllObjects();
        DebugLog.log("finish init world!");
    }

    /** 加载游戏资源文件 */
    private void loadResources() {
        // LoadingView must already exist; the values 3 and 5 put the bar at 30 and 50.
        LoadingView.getInstance().setProgress(3);
        // 加载预加载资源列表
        Res.preloader.load(getPreloadPath());

        // Registers 8x8 solid-colour textures under fixed names, each colour with alpha 100.
        Texture blackTexture = new Texture(8, 8, new RGBColor(0, 0, 0, 100));
        TextureManager.getInstance().addTexture("black", blackTexture);
        Texture defenseTexture = new Texture(8, 8, new RGBColor(2, 213, 238, 100));
        TextureManager.getInstance().addTexture("defense", defenseTexture);
        Texture missileTexture = new Texture(8, 8, new RGBColor(255, 36, 0, 100));
        TextureManager.getInstance().addTexture("missiletexture", missileTexture);
        Texture bigItemTexture = new Texture(8, 8, new RGBColor(88, 14, 123, 100));
        TextureManager.getInstance().addTexture("bigitem", bigItemTexture);

        LoadingView.getInstance().setProgress(5);

        // A 10-unit plane stored as the model "baozha".
        Object3D explosionBillboard = Primitives.getPlane(10.0F);
        Res.models.add("baozha", explosionBillboard);

        // only load when first enter
        if (!SoundManager.getInstance().isLoaded(R.raw.one)) {
            SoundManager.getInstance().load(R.raw.one); // count down
            SoundManager.getInstance().load(R.raw.two);
            SoundManager.getInstance().load(R.raw.three);
            SoundManager.getInstance().load(R.raw.go);
            SoundManager.getInstance().load(R.raw.win);
            SoundManager.getInstance().load(R.raw.lost);
            SoundManager.getInstance().load(R.raw.motor);
            SoundManager.getInstance().load(R.raw.speed_up);
            SoundManager.getInstance().load(R.raw.eat_big_gold);
            SoundManager.getInstance().load(R.raw.eat_small_gold);
            SoundManager.getInstance().load(R.raw.last_group);
            SoundManager.getInstance().load(R.raw.collision);
            SoundManager.getInstance().load(R.raw.missible);
            SoundManager.getInstance().load(R.raw.mine);
            SoundManager.getInstance().load(R.raw.minehitted);
            SoundManager.getInstance().load(R.raw.item_big);
            SoundManager.getInstance().load(R.raw.item_defense);
            SoundManager.getInstance().load(R.raw.item_get_prize);
            SoundManager.getInstance().load(R.raw.task_successful);
            SoundManager.getInstance().load(R.raw.finish_ranking_anim_voice);
            SoundManager.getInstance().load(R.raw.finish_prize_anim_voice);
            SoundManager.getInstance().load(R.raw.finish_star_anim_voice);
            SoundManager.getInstance().load(R.raw.finish_task_anim);
            SoundManager.getInstance().load(R.raw.collision_nail_voice);
            SoundManager.getInstance().load(R.raw.collision_barrier_voice);
        }
    }

    /** 预加载资源列表文件路径 */
    private String getPreloadPath() {
        return "preload/preload.xml";
    }

    /** 初始化天空 */
    private void initSky() {
        // Because createSingleton keeps an existing Sky, a new track's sky name only takes effect
        // once releaseResources has disposed the previous one.
        Sky.createSingleton(race.getTrackInfo().scenery.skyName, SkyType.SKY_BOX);
        sky = Sky.getInstance();
    }

    /** 初始化比赛 */
    private void initRace() {
        race = RaceFactory.create(this, ActiveItems.getInstance().getCurrent());
    }

    @Override
    public void destroy() {
        if (race != null) {
            // The race is destroyed and cleared before the base class tears down, so later render
            // or update calls skip it.
            race.destroy();
            race = null;
        }

        super.destroy();
    }

    @Override
    public void resume() {
        // Order mirrors pause: the base scene resumes before the race, and the race pauses before
        // the base scene. race is used without a null check here, so these must only be called
        // while a race exists.
        super.resume();
        race.resume();
    }

    @Override
    public void pause() {
        race.pause();
        super.pause();
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // Disposing nulls the Sky singleton, so Sky.getInstance throws until initSky runs again.
        Sky.getInstance().dispose();
    }

    @Override
    protected boolean onTouchEvent(MotionEvent event, World world, FrameBuffer buffer) {
        // 比赛分发UI事件
        return race != null ? race.onTouchEvent(event) : false;
    }

    @Override
    public void onEvent(int id, Object[] params, World world, FrameBuffer buffer) {
        // The base scene handles the event first, then the race sees it.
        super.onEvent(id, params, world, buffer);

        if (race != null) {
            race.onEvent(id, params);
        }
    }

    @Override
    public void renderBackground() {
        sky.render(world, buffer);
    }
}
