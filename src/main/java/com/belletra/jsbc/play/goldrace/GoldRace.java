/*
 * Runs the gold race. The constructor builds the player entity with its components, then the
 * scene, timer, collision system and gold region; it registers the systems in order and resets
 * before driving starts. Each step applies steering, updates and moves the car, holds it inside
 * the road, and lays the gold region out further ahead once the car is past it. Items arrive
 * through onEvent only while running. doubleCount is static, so all instances share it; the
 * constructor and reset zero it.
 */
package com.belletra.jsbc.play.goldrace;


import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.play.f.shop.DurationConfig;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.util.RaceUi;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;

/**
 * 金币赛: the car drives a straight road that never ends (ModelSwapper) for 40 s (RaceTimer); gold
 * lies in a region ahead of the car that is laid out again ahead once the car is through it. Items
 * 7 to 10 give time, attract gold, speed up or double the prize. When the time is up
 * GoldRaceController offers extra time (message 4100 gives it back), the prize and the double.
 */
public class GoldRace extends Race implements RaceCallback {
	/** Doubles bought in this race: the prize is the gold taken times doubleCount + 1. */
	public static int doubleCount;

	private static final float CAR_SIZE = 20f;
	private static final float SEGMENT_LENGTH = 1500f;
	private static final float REGION_LENGTH = 1500f;
	/** How far ahead of the car a gold region starts. */
	private static final float REGION_AHEAD = 300f;
	/** Chance in percent (see GoldRegion.setSpawnChance) of a gold bar in a region. */
	private static final int BAR_CHANCE = 30;

	private final GoldScene scene;
	private final Model3DComponent model;
	private final MoveComponent move;
	private final BuffComponent buff;
	private final RaceTimer timer;
	private final GoldCollisionSystem collision;
	private final GoldRegion region;
	private final float steerSpeed;

	public GoldRace(RaceScene raceScene, GameData gameData) {
		super(raceScene, gameData);
		doubleCount = 0;
		Entity player = Entity.create("player", getContext());
		player.setPlayer(true);
		model = new Model3DComponent();
		model.setModel(Primitives.getPlane(CAR_SIZE));
		move = new MoveComponent();
		steerSpeed = fitPlayerCar(move);
		buff = new BuffComponent();
		buff.setPlayContext(getPlayContext());
		player.addComponent(model);
		player.addComponent(move);
		player.addComponent(buff);
		player.addComponent(new EffectComponent());
		// PrizeComponent has to be on the player before GoldCollisionSystem is built, since that
		// constructor reads it.
		player.addComponent(new PrizeComponent());
		raceScene.addObject(model.getObject());
		getPlayer().entity = player;

		scene = new GoldScene(player, SEGMENT_LENGTH);
		timer = new RaceTimer(getContext());
		collision = new GoldCollisionSystem(getContext(), player);
		region = new GoldRegion(getContext(), collision, getTrackInfo().roadWidth, REGION_LENGTH);
		region.setSpawnChance(BAR_CHANCE);
		region.setGoldValue(GoldSettings.bigGold);
		// setRegion copies the region's items into the collision system, so it runs after the
		// region is configured.
		collision.setRegion(region);
		systems.add(timer);
		systems.add(collision);
		systems.add(new PrizeWatcher(this, timer));
		systems.add(new ModelSwapper(this));
		systems.add(new GoldRaceController(this, timer, this));
		// reset lays out the first gold region at REGION_AHEAD before driving starts.
		reset();

		startDriving(model.getModel());
	}

	public GoldScene getScene() {
		return scene;
	}

	/** 4100: extra time was bought; the timer gives the time of item 7 back. */
	@Override
	public void onMessage(int id, Object params) {
		if (id == 4100) {
			// Other ids are ignored.
			timer.reduceTime(duration(7));
		}
	}

	private static long duration(int itemId) {
		// The config for the item id has to be a DurationConfig, or the cast throws.
		return ((DurationConfig) ConfigManager.getInstance().getConfig(itemId)).duration;
	}

	@Override
	protected void onStart() {
		super.onStart();
		RaceUi.onRaceStarted(0);
	}

	@Override
	protected void step(long dt) {
		// Steering is set first, so both the entity update and the move step use this frame's
		// value.
		move.steering = steer * steerSpeed;
		scene.player.update(dt);
		move.step(dt);
		Object3D car = model.getModel();
		// The road edge for the car's centre is half the road width minus CAR_SIZE. A width of 200
		// gives 80, so x 95 is moved by 80 - 95 = -15 and x -90 by +10.
		float edge = getTrackInfo().roadWidth / 2f - CAR_SIZE;
		float x = car.getTransformedCenter().x;
		if (Math.abs(x) > edge) {
			car.translate(Math.signum(x) * edge - x, 0f, 0f);
		}
		float z = car.getTransformedCenter().z;
		// Once the car passes the region's end, the next region starts REGION_AHEAD past the car:
		// an offset of 300 and car z 1810 put it at 2110.
		if (z > region.getOffset().z + REGION_LENGTH) {
			spawnRegion(z + REGION_AHEAD);
		}
	}

	/** Lays the gold region out again from z on. */
	private void spawnRegion(float z) {
		region.reset();
		// Shifts the region by the gap between z and its current offset z.
		region.translate(0f, 0f, z - region.getOffset().z);
		region.spawnAll();
	}

	/** Items 7 more time, 8 attract, 9 nitrogen, 10 double. */
	private void useItem(int itemId) {
		switch (itemId) {
		case 7:
			timer.reduceTime(duration(7));
			break;
		case 8:
			collision.attract(duration(8));
			break;
		case 9:
			SoundManager.getInstance().play(R.raw.speed_up);
			buff.addBuff(BuffType.SPEED, duration(9));
			break;
		case 10:
			// Repeated uses add up: two doubles make the prize three times the gold taken.
			doubleCount++;
			break;
		}
	}

	@Override
	public void onEvent(int id, Object[] params) {
		super.onEvent(id, params);
		// Items are ignored unless the race is running; params[0] has to be an Integer.
		if (id == GameControl.EVENT_USE_ITEM && getState() == State.RUNNING) {
			useItem(((Integer) params[0]).intValue());
		}
	}

	/** The car back at the start, no double, the gold laid out anew. */
	@Override
	protected void reset() {
		doubleCount = 0;
		steer = 0f;
		// clear stops running buffs, such as a SPEED boost from item 9.
		buff.clear();
		model.getModel().clearTranslation();
		move.setMovable(true);
		move.setSpeed(move.defaultSpeed);
		// The target speed goes back to default while the current speed starts from zero.
		move.setCurrentSpeed(0f);
		move.steering = 0f;
		move.slowdown = 0f;
		spawnRegion(REGION_AHEAD);
	}

	@Override
	public void destroy() {
		// The region leaves the world before the base destroy.
		region.removeFromWorld();
		super.destroy();
	}
}
