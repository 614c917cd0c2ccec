/*
 * Runs the standard race. The constructor precomputes each waypoint segment's unit direction and
 * length, builds the player's car and the optional computer cars as entities, and places them on
 * the grid. Each step drives every car, updates projectiles, counts down item cooldowns, lets
 * computer cars fire, checks for the end, and refreshes the HUD every 200 ms. Progress is laps
 * times track length plus distance along the loop, and it drives ranking, targeting and
 * elimination. finish records the result, checks tasks and posts saving to the UI thread; reset
 * clears the race state and places the cars again.
 */
package com.belletra.jsbc.play.normalrace;


import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.TrackInfo;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.play.projectile.Projectile;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.ChanceRoller;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.util.RaceUi;
import com.belletra.jsbc.view2d.init2d.CarAttributes;
import com.belletra.jsbc.view2d.init2d.CarRecord;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.ActiveSkills;
import com.belletra.jsbc.view2d.skill.CooldownManager;
import com.belletra.jsbc.view2d.skill.MineSkillUtil;
import com.belletra.jsbc.view2d.skill.MissileSkillUtil;
import com.belletra.jsbc.view2d.skill.PassiveSkills;
import com.belletra.jsbc.view2d.skill.SpeedSkill;
import com.belletra.jsbc.view2d.task.TaskInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通赛: the player's car and five computer cars drive the track's waypoint loop. The player
 * steers by tilt or touch and uses the carried items; cars are ranked by how far they got; the
 * player's finish after the last lap ends the race with the result screen.
 */
public class NormalRace extends Race {
	private static final SimpleVector UP = new SimpleVector(0f, 1f, 0f);
	private static final int NPC_COUNT = 5;
	private static final float CAR_SIZE = 20f;

	/** A car on the track. */
	public static class Runner {
		public Entity entity;
		public Model3DComponent model;
		public MoveComponent move;
		/**
		 * The most steering the car can apply: the player's steer input is scaled by it, and NPC
		 * steering is clamped to it.
		 */
		public float steerSpeed;
		/** NPC: its lane, sideways from the middle of the road. */
		public float lane;
		/** Segment (from waypoint seg to the next), share of it driven, laps done. */
		public int seg;
		public float t;
		public int lap;
		/** Sideways from the middle of the road. */
		public float lateral;
		/** Out of the race: finished or eliminated. */
		public boolean out;
		/** NPC: ms until its next missile. */
		public long missileTimer;
	}

	/**
	 * The cars and waypoints shared with other systems; cars[0] is always the player's car.
	 */
	protected final RaceData raceData = new RaceData();
	protected final Runner[] runners;
	protected final List<Projectile> projectiles = new ArrayList<Projectile>();
	protected final int laps;
	protected long elapsed;
	private final SimpleVector[] dirs;
	private final float[] lengths;
	private final float trackLength;
	/**
	 * Remaining cooldown in ms, indexed by item id. Slot 0 is unused and item 5 has none, so only
	 * ids 1..4 are counted down.
	 */
	private final int[] cooldowns = new int[5];
	private final TaskInfo[] tasks;
	/**
	 * Read during construction, so ActiveItems.start must run before a race is built.
	 */
	private final int[] items = ActiveItems.getInstance().getItems();
	/**
	 * For each task, 0 while not met, otherwise its task number 1..3.
	 */
	private final int[] taskStates = new int[3];
	/**
	 * Starts at 0, so the first step refreshes the HUD at once.
	 */
	private long hudTimer;
	private int shownLap;
	/**
	 * The number of cars that have completed all laps; the ranks of cars still racing start after
	 * them.
	 */
	private int finishedCount;

	public NormalRace(RaceScene scene, GameData gameData) {
		super(scene, gameData);
		TrackInfo track = getTrackInfo();
		SimpleVector[] wp = track.wayPoints;
		raceData.wayPoints = wp;
		dirs = new SimpleVector[wp.length];
		lengths = new float[wp.length];
		// Segment i runs from waypoint i to waypoint i+1, wrapping to 0 at the end, so the loop is
		// closed. Each direction is normalised and each length is added into trackLength.
		float total = 0f;
		for (int i = 0; i < wp.length; i++) {
			dirs[i] = wp[(i + 1) % wp.length].calcSub(wp[i]);
			lengths[i] = dirs[i].length();
			dirs[i].scalarMul(1f / lengths[i]);
			total += lengths[i];
		}
		trackLength = total;
		// A Console setting can force every race to one lap.
		laps = Console.getInstance().getAllRaceSetTo1Circle() ? 1 : track.laps;

		// Only the player's car when NPCs are disabled; otherwise the player plus five computer
		// cars.
		runners = new Runner[Console.getInstance().getEnableNpc() ? NPC_COUNT + 1 : 1];
		raceData.cars = new Entity[runners.length];
		for (int i = 0; i < runners.length; i++) {
			Runner r = new Runner();
			r.entity = Entity.create(i == 0 ? "player" : "npc" + i, getContext());
			r.entity.setPlayer(i == 0);
			r.model = new Model3DComponent();
			r.model.setModel(Primitives.getPlane(CAR_SIZE));
			r.move = new MoveComponent();
			if (i == 0) {
				r.steerSpeed = fitPlayerCar(r.move);
			} else {
				// NPC i drives at 240 + 12·(i-1): npc1 at 240, npc5 at 288. Its speed range goes
				// up to twice that.
				r.move.defaultSpeed = 240f + 12f * (i - 1);
				r.move.setRange(0f, 2f * r.move.defaultSpeed, 0.1f);
				r.steerSpeed = 120f;
				// Lanes cycle with i % 3: i=1 takes the middle, i=2 a quarter road width to the
				// right, and i=3 a quarter to the left.
				r.lane = ((i % 3) - 1) * track.roadWidth / 4f;
			}
			BuffComponent buff = new BuffComponent();
			// Only the player's buffs get the play context.
			buff.setPlayContext(i == 0 ? getPlayContext() : null);
			r.entity.addComponent(r.model);
			r.entity.addComponent(r.move);
			r.entity.addComponent(buff);
			r.entity.addComponent(new EffectComponent());
			r.entity.addComponent(new ComCollision());
			scene.addObject(r.model.getObject());
			raceData.cars[i] = r.entity;
			runners[i] = r;
		}
		// The player must stay at index 0, because ranking, elimination, finishing and NPC logic
		// all compare against runners[0].
		raceData.playerCar = runners[0].entity;
		getPlayer().entity = runners[0].entity;
		tasks = findTasks(gameData.getMapId(), gameData.getModelId());
		placeOnGrid();

		startDriving(runners[0].model.getModel());
	}

	/** The model's tasks from map.xml, by index 1..3 at [0..2]; null where there is none. */
	private static TaskInfo[] findTasks(int mapId, int modelId) {
		// Scans the maps for the matching id, then that map's models; the first model with the
		// right id and a non-null task list wins. At most three tasks are copied, and fewer leave
		// trailing nulls.
		for (Object m : GameDataManager.maps) {
			if (((CarRecord) m).getMapId() == mapId) {
				for (Object o : ((CarRecord) m).getModels()) {
					CarAttributes model = (CarAttributes) o;
					if (model.getModelId() == modelId && model.getTasks() != null) {
						TaskInfo[] tasks = new TaskInfo[3];
						System.arraycopy(model.getTasks(), 0, tasks, 0, Math.min(3, model.getTasks().length));
						return tasks;
					}
				}
			}
		}
		return new TaskInfo[3];
	}

	/** Two columns on the first segment, the player last. */
	private void placeOnGrid() {
		// A quarter of the road width, so the two columns sit halfway between the middle and each
		// edge.
		float half = getTrackInfo().roadWidth / 4f;
		for (int i = 0; i < runners.length; i++) {
			Runner r = runners[i];
			r.seg = 0;
			r.lap = 0;
			r.t = 0f;
			r.out = false;
			// Even indexes go left and odd indexes go right.
			r.lateral = i % 2 == 0 ? -half : half;
			// The first NPC missile comes after 15000 to 24999 ms.
			r.missileTimer = 15000 + ChanceRoller.getInstance().random.nextInt(10000);
			// Rows are 60 apart, starting 20 along segment 0: i=0,1 at 20, i=2,3 at 80, i=4,5 at
			// 140. The smallest distance is furthest back, which is where the player sits.
			float along = 20f + 60f * (i / 2);
			SimpleVector p = pointAt(0, along, r.lateral);
			Object3D obj = r.model.getModel();
			obj.clearTranslation();
			obj.translate(p);
			obj.setVisibility(true);
			r.model.lookAt(dirs[0], UP);
			r.move.setMovable(true);
			r.move.setSpeed(r.move.defaultSpeed);
			// Speed, steering and slowdown are reset and current speed is set to 0, so a restarted
			// race starts from rest.
			r.move.setCurrentSpeed(0f);
			r.move.steering = 0f;
			r.move.slowdown = 0f;
			((BuffComponent) r.entity.getComponent(ComponentType.BUFF)).clear();
			EffectComponent effect = (EffectComponent) r.entity.getComponent(ComponentType.EFFECT);
			effect.showHitEffect = false;
			effect.showPerfectEffect = false;
		}
	}

	/** The point along ahead of waypoint seg, lateral to its right. */
	private SimpleVector pointAt(int seg, float along, float lateral) {
		SimpleVector d = dirs[seg];
		SimpleVector w = getTrackInfo().wayPoints[seg];
		// The right of direction d is (d.z, -d.x) on the ground, and the height comes from the
		// waypoint; for example, d=(1,0,0), along 20 and lateral 5 give w + (20, 0, -5).
		return new SimpleVector(w.x + d.x * along + d.z * lateral, w.y, w.z + d.z * along - d.x * lateral);
	}

	/** How far the car got: laps and distance along the loop. */
	protected float progress(Runner r) {
		// For example, with lengths {100, 200, 300}, lap 1, seg 2 and t 0.5: 600 + 150 + 100 + 200
		// = 1050.
		float done = r.lap * trackLength + r.t * lengths[r.seg];
		for (int i = 0; i < r.seg; i++) {
			done += lengths[i];
		}
		return done;
	}

	/** Place of the runner among those still racing, after the finished ones. */
	protected int rankOf(Runner r) {
		// A player who is out keeps the place that finish recorded.
		if (r.out && r == runners[0] && getPlayContext().stats.ranking > 0) {
			return getPlayContext().stats.ranking;
		}
		// Out cars never count as ahead; for example, 2 finished and 1 racing car further along
		// give rank 4.
		int rank = finishedCount + 1;
		float p = progress(r);
		for (Runner o : runners) {
			if (o != r && !o.out && progress(o) > p) {
				rank++;
			}
		}
		return rank;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cooldowns for ids 1..4 start full from the skill values at race start.
		for (int i = 1; i < cooldowns.length; i++) {
			cooldowns[i] = cooldownOf(i);
		}
		shownLap = 1;
		RaceUi.onRaceStarted(laps);
		RaceUi.showLap(1);
	}

	@Override
	protected void step(long dt) {
		elapsed += dt;
		Runner player = runners[0];
		// steer, the input kept by the base race, is scaled by the player's steering speed; NPCs
		// set their own steering in drive.
		player.move.steering = steer * player.steerSpeed;
		for (int i = 0; i < runners.length; i++) {
			drive(runners[i], dt);
		}
		// Iterates backwards, so removing a finished projectile does not skip the next one.
		for (int i = projectiles.size() - 1; i >= 0; i--) {
			Projectile p = projectiles.get(i);
			p.update(dt);
			if (p.isFinished()) {
				projectiles.remove(i);
			}
		}
		for (int i = 1; i < cooldowns.length; i++) {
			// Clamped at zero; only a zero cooldown lets useItem start a full one again.
			cooldowns[i] = (int) Math.max(0, cooldowns[i] - dt);
		}
		for (int i = 1; i < runners.length; i++) {
			npcItems(runners[i], dt);
		}
		// Runs after movement, so end checks see this step's positions.
		checkEnd(dt);
		hudTimer -= dt;
		// The HUD updates only while running, and every 200 ms rather than every frame.
		if (hudTimer <= 0 && getState() == State.RUNNING) {
			hudTimer = 200;
			showHud(rankOf(player), (int) player.move.getCurrentSpeed());
			// The lap shown is laps done + 1, capped at laps, so crossing the final line never
			// shows laps + 1.
			int lap = Math.min(laps, player.lap + 1);
			if (lap != shownLap) {
				shownLap = lap;
				RaceUi.showLap(lap);
			}
			for (int id : items) {
				// Item 5 has no cooldown to show; ids 1..4 index cooldowns directly.
				if (id < 5) {
					RaceUi.showCooldown(id, cooldowns[id]);
				}
			}
		}
	}

	/** Moves the car along its segment: buffs and speed, heading, steering, road edges, waypoints. */
	private void drive(Runner r, long dt) {
		r.entity.update(dt);
		// The heading follows the segment direction, not the car's actual motion.
		r.model.lookAt(dirs[r.seg], UP);
		if (r != runners[0]) {
			// An NPC steers toward its lane in proportion to the gap (gain 2), clamped to
			// ±steerSpeed; being 30 off its lane with steerSpeed 120 gives 60.
			r.move.steering = Math.max(-r.steerSpeed, Math.min(r.steerSpeed, (r.lane - r.lateral) * 2f));
		}
		r.move.step(dt);
		Object3D obj = r.model.getModel();
		SimpleVector w = getTrackInfo().wayPoints[r.seg];
		SimpleVector rel = obj.getTransformedCenter().calcSub(w);
		SimpleVector d = dirs[r.seg];
		// Projects the offset from the segment start onto the direction (x and z only) for t, and
		// onto its right-hand normal for lateral; for example, length 100 and 50 along give t 0.5.
		r.t = (rel.x * d.x + rel.z * d.z) / lengths[r.seg];
		r.lateral = rel.x * d.z - rel.z * d.x;
		// The edge keeps the car's centre CAR_SIZE inside the road edge; a car beyond it is pushed
		// back along the normal.
		float edge = getTrackInfo().roadWidth / 2f - CAR_SIZE;
		float clamped = Math.max(-edge, Math.min(edge, r.lateral));
		if (clamped != r.lateral) {
			obj.translate(new SimpleVector(d.z * (clamped - r.lateral), 0f, -d.x * (clamped - r.lateral)));
			r.lateral = clamped;
		}
		// At most one segment is advanced per step. Moving from the last segment to 0 counts a lap
		// and calls onLap.
		if (r.t >= 1f) {
			r.seg = (r.seg + 1) % dirs.length;
			r.t = 0f;
			if (r.seg == 0) {
				r.lap++;
				onLap(r);
			}
		}
	}

	/** Position, race time and speed to the HUD. */
	protected void showHud(int ranking, int speed) {
		RaceUi.update(ranking, elapsed, speed);
	}

	/** A car passed the start line. */
	protected void onLap(Runner r) {
		// Only the first crossing at or beyond the final lap counts. The player's place is the
		// number of cars finished so far, including the player.
		if (r.lap >= laps && !r.out) {
			r.out = true;
			finishedCount++;
			if (r == runners[0]) {
				finish(finishedCount);
			}
		}
	}

	/** Ends the race for other reasons (eliminate). */
	protected void checkEnd(long dt) {
	}

	/** The first car ahead of r within the missile range, or null. */
	private Entity targetAhead(Runner r) {
		float p = progress(r);
		// Falls back to 2400 when the skill range is not positive.
		float range = MissileSkillUtil.getRange() > 0 ? MissileSkillUtil.getRange() : 2400f;
		Runner best = null;
		for (Runner o : runners) {
			float ahead = progress(o) - p;
			// Among the cars ahead within range, the one with the least progress, the nearest,
			// wins.
			if (o != r && !o.out && ahead > 0f && ahead < range && (best == null || progress(o) < progress(best))) {
				best = o;
			}
		}
		return best == null ? null : best.entity;
	}

	/** Computer cars fire a missile now and then at the car ahead. */
	private void npcItems(Runner r, long dt) {
		r.missileTimer -= dt;
		if (r.missileTimer <= 0 && !r.out) {
			// The timer restarts whether or not a target is found, so a missed chance waits a full
			// interval. Out NPCs keep counting down but never fire.
			r.missileTimer = 15000 + ChanceRoller.getInstance().random.nextInt(10000);
			Entity target = targetAhead(r);
			if (target != null) {
				Projectile.fireMissiles(getContext(), getPlayContext(), r.entity, target, 1, projectiles);
			}
		}
	}

	/** Cooldown of an item from the skills, in ms. */
	public static int cooldownOf(int itemId) {
		switch (itemId) {
		case 1:
			return (int) PassiveSkills.missileCd.getCooldown();
		case 2:
			return MineSkillUtil.getMineCooldown();
		case 3:
			return SpeedSkill.getCooldown();
		default:
			// Every id other than 1..3 gets the defense cooldown; onStart only asks for ids 1..4.
			return CooldownManager.getDefenseCutCooldown();
		}
	}

	/** The player uses an item; a full cooldown starts again. */
	protected void useItem(int itemId, Entity target) {
		Runner player = runners[0];
		switch (itemId) {
		case 1:
			SoundManager.getInstance().play(R.raw.missible);
			Projectile.fireMissiles(getContext(), getPlayContext(), player.entity,
					target != null ? target : targetAhead(player), PassiveSkills.missileNumWait.getCount(), projectiles);
			break;
		case 2:
			SoundManager.getInstance().play(R.raw.mine);
			Projectile.layMine(getContext(), getPlayContext(), player.entity, raceData.cars, projectiles);
			break;
		case 3:
			SoundManager.getInstance().play(R.raw.speed_up);
			Projectile.speedUp(getContext(), getPlayContext(), player.entity);
			break;
		case 4:
			SoundManager.getInstance().play(R.raw.item_defense);
			((BuffComponent) player.entity.getComponent(ComponentType.BUFF)).addBuff(BuffType.DEFENSE,
					CooldownManager.getDefenseOverTime());
			break;
		case 5:
			SoundManager.getInstance().play(R.raw.item_big);
			// Puts BIGITEM on every computer car still racing, never on the player.
			for (int i = 1; i < runners.length; i++) {
				if (!runners[i].out) {
					((BuffComponent) runners[i].entity.getComponent(ComponentType.BUFF)).addBuff(BuffType.BIGITEM,
							ActiveSkills.bigSkill.getStartTime());
				}
			}
			break;
		default:
			// Unknown ids return before any counting or task checks.
			return;
		}
		// A cooldown restarts only if it has run out; using an item mid-cooldown leaves the timer
		// running.
		if (itemId < 5 && cooldowns[itemId] == 0) {
			cooldowns[itemId] = cooldownOf(itemId);
		}
		PlayContext.Stats stats = getPlayContext().stats;
		// Slot 0 holds the total; the other slots count by item id, which item tasks read by
		// subtype.
		stats.itemUseCount[itemId]++;
		stats.itemUseCount[0]++;
		checkTasks(false);
	}

	/**
	 * Marks tasks met: item tasks at once, ranking and time tasks at the finish. A task met during
	 * the race is shown at once.
	 */
	private void checkTasks(boolean finished) {
		PlayContext.Stats stats = getPlayContext().stats;
		for (int n = 1; n <= 3; n++) {
			TaskInfo task = tasks[n - 1];
			// Tasks already met keep their state, and missing tasks are skipped.
			if (task == null || taskStates[n - 1] != 0) {
				continue;
			}
			boolean done;
			switch (task.getTaskType()) {
			case 1:
				// A ranking task needs a place no worse than param; param 3 is met by places 1 to
				// 3.
				done = finished && stats.ranking <= task.getParam();
				break;
			case 2:
				// The param is in seconds and raceTime in ms: param 90 needs at most 90000 ms.
				done = finished && stats.raceTime <= task.getParam() * 1000L;
				break;
			default:
				// Other types count uses of the subtype item; subtype 1 with param 5 needs five
				// missiles.
				done = stats.itemUseCount[task.getSubtype()] >= task.getParam();
				break;
			}
			if (done) {
				// Stores the task number, the same value SaveResultTask writes into the save.
				taskStates[n - 1] = n;
				if (!finished) {
					RaceUi.showTaskDone(n, task.getDescription());
				}
			}
		}
	}

	/** The player is through: result, tasks, saving, result screen. */
	protected void finish(int ranking) {
		// Leaving RUNNING stops the HUD refresh in step and the handling of item events.
		setState(State.FINISH);
		PlayContext.Stats stats = getPlayContext().stats;
		stats.ranking = ranking;
		stats.raceTime = elapsed;
		checkTasks(true);
		// Places 1 to 3 play the win sound.
		SoundManager.getInstance().play(ranking <= 3 ? R.raw.win : R.raw.lost);
		// Copies of taskStates are passed on, so reset zeroing the array cannot change what is
		// saved or shown.
		RaceUi.post(new SaveResultTask(getGameData(), ranking, taskStates.clone(), tasks));
		RaceUi.onRaceFinished(ranking, elapsed, taskStates.clone());
	}

	/** Saves cups for newly done tasks and the best ranking; on the UI thread. */
	private static class SaveResultTask implements Runnable {
		private final GameData data;
		private final int ranking;
		private final int[] taskStates;
		private final TaskInfo[] tasks;

		SaveResultTask(GameData data, int ranking, int[] taskStates, TaskInfo[] tasks) {
			this.data = data;
			this.ranking = ranking;
			this.taskStates = taskStates;
			this.tasks = tasks;
		}

		@Override
		public void run() {
			Util.updateData();
			PlayerInfo.Info info = PlayerInfo.getInfo();
			for (MapSave map : info.map) {
				for (ModelSave model : map.getModelList()) {
					if (map.getMapId() == data.getMapId() && model.getModelId() == data.getModelId()) {
						for (int n = 1; n <= 3; n++) {
							// Only tasks newly met give cups; a task already marked in the save is
							// not paid again.
							if (taskStates[n - 1] != 0 && model.getTaskStates()[n - 1] == 0) {
								model.getTaskStates()[n - 1] = n;
								info.cup += tasks[n - 1].getPrize();
							}
						}
						// A saved ranking of 0 means none yet, and a lower number is better.
						if (model.getRanking() == 0 || ranking < model.getRanking()) {
							model.setRanking(ranking);
						}
					}
				}
			}
			// Saving takes its activity from ActiveItems, so that slot must still hold a started
			// race.
			GameDataManager.savePlayerInfo(ActiveItems.getActivity());
		}
	}

	@Override
	public void onEvent(int id, Object[] params) {
		super.onEvent(id, params);
		// Item events are ignored unless running; params[0] is the item id and params[1] an
		// optional target.
		if (id == GameControl.EVENT_USE_ITEM && getState() == State.RUNNING) {
			useItem(((Integer) params[0]).intValue(), (Entity) params[1]);
		}
	}

	@Override
	protected void reset() {
		// Removes leftover projectiles, zeroes time, counters and task states so tasks can be met
		// again, then puts the cars back on the grid.
		Projectile.clear(projectiles);
		elapsed = 0;
		hudTimer = 0;
		finishedCount = 0;
		steer = 0f;
		for (int i = 0; i < taskStates.length; i++) {
			taskStates[i] = 0;
		}
		placeOnGrid();
	}

}
