/*
 * Builds the timing race on top of NormalRace. The constructor copies the base race's cars and
 * waypoints into a timing RaceData, places the speed pads and obstacles, and adds the AiSystem and
 * the speed pad system. Obstacles get effect, buff and move components so weapons can mark them,
 * and useItem aims missiles and the big item at them. Each frame, step caps the player's speed
 * under a limit-speed effect and checkEnd ends the race once elapsed reaches the time limit, while
 * showHud posts the time left.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.play.TrackInfo;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceContext;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.skill.ActiveSkills;
import com.belletra.jsbc.view2d.skill.MissileSkillUtil;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * 计时赛: the race on the track with the track's obstacles on the road (parked cars, cones, nail
 * barricades, traffic driving the waypoints the other way) and its speed pads, against a time
 * limit the HUD counts down: half as long again as the laps take at the car's own speed. When the
 * time is out the player ends last. Missiles and the big item also hit the obstacles.
 */
public class TimingGame extends NormalRace {
	private static final float TRAFFIC_SPEED = 120f;

	/**
	 * Shares the base raceData's car and waypoint references and adds the speed pads; it backs
	 * timingContext, not the base context.
	 */
	private final RaceData timingData = new RaceData();
	private final NormalRaceContext timingContext;
	private final AiSystem aiSystem;
	/**
	 * Time limit in milliseconds, fixed at construction; checkEnd and showHud compare it with
	 * elapsed.
	 */
	private final long timeLimit;

	public TimingGame(RaceScene scene, GameData gameData) {
		super(scene, gameData);
		TrackInfo track = getTrackInfo();
		timingData.playerCar = raceData.playerCar;
		timingData.cars = raceData.cars;
		timingData.wayPoints = raceData.wayPoints;
		timingData.accTriggers = new Object3D[track.accTriggers.length];
		for (int i = 0; i < timingData.accTriggers.length; i++) {
			// Each pad is a plane of scale 30 moved to the track's trigger position and added to
			// the world.
			timingData.accTriggers[i] = place(Primitives.getPlane(30f), track.accTriggers[i]);
		}
		// Built once the pads exist. The speed pad system and every obstacle handler use this
		// context, while the AiSystem gets the base one.
		timingContext = new NormalRaceContext(this, timingData);
		aiSystem = new AiSystem(getContext());
		systems.add(aiSystem);
		systems.add(new TimingAccTriggerCollisionSystem(timingContext));
		// Runs after aiSystem is assigned, because each handler is given the AiSystem and
		// registered with it.
		placeObstacles();

		// Length of the closed waypoint loop: the modulo joins the last point back to the first,
		// so the four corners of a 100 by 100 square give 400.
		float length = 0f;
		SimpleVector[] wp = track.wayPoints;
		for (int i = 0; i < wp.length; i++) {
			length += wp[(i + 1) % wp.length].distance(wp[i]);
		}
		float speed = ((MoveComponent) raceData.playerCar.getComponent(ComponentType.MOVE)).defaultSpeed;
		// The quotient times 1.5 is truncated before the multiplication by 1000. For example, 3
		// laps of 2000 at speed 200 give 30, times 1.5 is 45, so 45000; a result of 45.9 would
		// also give 45000.
		timeLimit = (long) (laps * length / speed * 1.5f) * 1000L;
	}

	/**
	 * Moves the object by at from where it is, adds it to the base context's world and returns it,
	 * so calls can be nested.
	 */
	private Object3D place(Object3D object, SimpleVector at) {
		object.translate(at);
		getContext().getWorld().addObject(object);
		return object;
	}

	/** The track's obstacles, each with what a missile or the big item needs of its target. */
	private void placeObstacles() {
		List<TrackInfo.Obstacle> obstacles = getTrackInfo().obstacles;
		for (int i = 0; i < obstacles.size(); i++) {
			TrackInfo.Obstacle o = obstacles.get(i);
			CollisionHandler handler;
			// Cones, barricades and cars are static planes of scale 8, 15 and 20; any unknown type
			// falls through to the car handler.
			if ("cone".equals(o.type)) {
				handler = new TimingConeHandler(place(Primitives.getPlane(8f), o.position), aiSystem, timingContext);
			} else if ("barricade".equals(o.type)) {
				handler = new TimingBarricadeHandler(place(Primitives.getPlane(15f), o.position), aiSystem, timingContext);
			} else if ("npc".equals(o.type)) {
				// Traffic is a full entity with its own MoveComponent and starts from the waypoint
				// nearest its position.
				handler = new TimingNpcHandler(traffic(i, o.position), aiSystem, timingContext, nearestWayPoint(o.position));
			} else {
				handler = new TimingCarHandler(place(Primitives.getPlane(20f), o.position), aiSystem, timingContext);
			}
			// EffectComponent is where takeHit finds hit marks and BuffComponent is where useItem
			// puts the big item. An entity that already has a MoveComponent, such as traffic,
			// keeps its own.
			Entity entity = handler.getEntity();
			entity.addComponent(new EffectComponent());
			entity.addComponent(new BuffComponent());
			if (entity.getComponent(ComponentType.MOVE) == null) {
				entity.addComponent(new MoveComponent());
			}
			aiSystem.addHandler(handler);
		}
	}

	private Entity traffic(int index, SimpleVector at) {
		// Named by the obstacle's index in the track list, so names stay distinct within one
		// track.
		Entity npc = Entity.create("traffic" + index, getContext());
		Model3DComponent model = new Model3DComponent();
		model.setModel(place(Primitives.getPlane(20f), at));
		model.getModel().setCollisionMode(1);
		MoveComponent move = new MoveComponent();
		move.defaultSpeed = TRAFFIC_SPEED;
		move.setSpeed(TRAFFIC_SPEED);
		// The range runs from 0 to twice the traffic speed, 240.
		move.setRange(0f, 2f * TRAFFIC_SPEED, 0.1f);
		npc.addComponent(model);
		npc.addComponent(move);
		return npc;
	}

	private int nearestWayPoint(SimpleVector at) {
		// Linear scan: the strict less-than keeps the lower index on a tie, and an empty waypoint
		// array returns 0.
		SimpleVector[] wp = timingData.wayPoints;
		int nearest = 0;
		for (int i = 1; i < wp.length; i++) {
			if (wp[i].distance(at) < wp[nearest].distance(at)) {
				nearest = i;
			}
		}
		return nearest;
	}

	/** The obstacles in front of the player within range, nearest first. */
	private List<Entity> obstaclesAhead(float range) {
		// The car's centre and Z axis define what counts as ahead; the candidates come from the
		// AiSystem's targets.
		Object3D car = ((Model3DComponent) raceData.playerCar.getComponent(ComponentType.MODEL3D)).getModel();
		SimpleVector at = car.getTransformedCenter();
		SimpleVector forward = car.getZAxis();
		List<Entity> ahead = new ArrayList<Entity>();
		for (Entity e : aiSystem.getTargets()) {
			SimpleVector d = ((ModelComponent) e.getComponent(ComponentType.MODEL3D)).getPosition().calcSub(at);
			// A target is kept when it is nearer than range and its dot product with the car's
			// forward axis is positive, so targets beside or behind the car are left out.
			if (d.length() < range && d.x * forward.x + d.y * forward.y + d.z * forward.z > 0f) {
				// Insertion sort by distance: k stops at the first kept target that is at least as
				// far, so a new target goes before equal ones. For example, with targets kept at
				// 50 and 120, a target at 80 lands at index 1.
				int k = 0;
				while (k < ahead.size() && ((ModelComponent) ahead.get(k).getComponent(ComponentType.MODEL3D))
						.getPosition().distance(at) < d.length()) {
					k++;
				}
				ahead.add(k, e);
			}
		}
		return ahead;
	}

	/** A missile without a target goes for the nearest obstacle ahead; the big item hits them all. */
	@Override
	protected void useItem(int itemId, Entity target) {
		// The range is the missile range when positive, else 2400. The list is built for every
		// item, though only items 1 and 5 use it.
		List<Entity> ahead = obstaclesAhead(MissileSkillUtil.getRange() > 0 ? MissileSkillUtil.getRange() : 2400f);
		// A missile that already has a target keeps it; with nothing ahead, it reaches the base
		// useItem still without a target.
		if (itemId == 1 && target == null && !ahead.isEmpty()) {
			target = ahead.get(0);
		} else if (itemId == 5) {
			// Each obstacle ahead gets a BIGITEM buff lasting the big skill's start time; its
			// BuffComponent was added in placeObstacles.
			for (Entity e : ahead) {
				((BuffComponent) e.getComponent(ComponentType.BUFF)).addBuff(BuffType.BIGITEM,
						ActiveSkills.bigSkill.getStartTime());
			}
		}
		// The base call runs for every item, with the target possibly replaced.
		super.useItem(itemId, target);
	}

	/** While a nail barricade's LIMITSPEED runs the car is held at half its own speed. */
	@Override
	protected void step(long dt) {
		MoveComponent move = runners[0].move;
		// Only runner 0 is checked. The cap comes before super.step, so this frame already moves
		// at it: a default of 200 caps at 100, while a current speed of 80 stays 80.
		if (((EffectComponent) runners[0].entity.getComponent(ComponentType.EFFECT)).limitSpeedEffect) {
			move.setSpeed(Math.min(move.speed, move.defaultSpeed / 2f));
		}
		super.step(dt);
	}

	@Override
	protected void checkEnd(long dt) {
		super.checkEnd(dt);
		// The state check stops finish from running again when the base checkEnd has already ended
		// the race; finish(runners.length) places the player last.
		if (elapsed >= timeLimit && getState() == State.RUNNING) {
			finish(runners.length);
		}
	}

	/** The time left instead of the time driven. */
	@Override
	protected void showHud(final int ranking, final int speed) {
		// Clamped at zero so the HUD never shows negative time: a limit of 45000 with elapsed
		// 46000 shows 0.
		final long left = Math.max(0L, timeLimit - elapsed);
		// The values are captured as finals and applied later on SharedState.handler; nothing is
		// set when ActiveItems has no instance.
		SharedState.handler.post(new Runnable() {
			@Override
			public void run() {
				if (ActiveItems.getInstance() != null) {
					GameViewManager gvm = GameViewManager.getInstance();
					gvm.setRanking(ranking);
					gvm.setRemainingTime(left);
					gvm.setSpeed(speed);
				}
			}
		});
	}

	@Override
	protected void reset() {
		super.reset();
		// Obstacles are placed again after the base reset.
		placeObstacles();
	}
}
