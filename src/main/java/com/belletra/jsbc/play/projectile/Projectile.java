/*
 * Base of things cars set off, with static factories that build them. fireMissiles, layMine and
 * speedUp create the subclass, give it the play context and start it with onCollide. Missiles and
 * mines go into the race's list, which the race updates each step until isFinished. The speedUp
 * projectile is started but added to no list. clear removes the models still shown and empties the
 * list.
 */
package com.belletra.jsbc.play.projectile;

import java.util.List;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.play.PlayContext;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Something a car sets off: onCollide(launcher, target) starts it, update runs it each frame until
 * isFinished.
 */
public abstract class Projectile {
	/**
	 * A counter shared by all projectiles, so names get increasing suffixes such as name#0 and
	 * name#1.
	 */
	private static int created;

	private final GameContext sceneContext;
	private PlayContext playContext;
	protected Entity projectileEntity;
	protected Entity hitEntity;
	protected Entity owner;

	protected Projectile(GameContext context) {
		this.sceneContext = context;
	}

	/** A unique entity name made from the given one. */
	protected String uniqueName(String name) {
		return name + "#" + (created++);
	}

	public void setPlayContext(PlayContext playContext) {
		this.playContext = playContext;
	}

	/** The race statistics, or null. */
	public PlayContext getPlayContext() {
		return playContext;
	}

	public GameContext getSceneContext() {
		return sceneContext;
	}

	/** The model is within its width of the point. */
	public boolean checkHit(ModelComponent model, SimpleVector point) {
		// A hit means the centre distance is below the model's width; with width 20, a distance of
		// 19 hits and 20 does not.
		return model.getPosition().distance(point) < model.getWidth();
	}

	/** One frame; dt in ms. */
	public void update(long dt) {
	}

	public abstract boolean isFinished();

	/** Started by owner (the launcher), aimed at hitEntity (may be null). */
	public void onCollide(Entity owner, Entity hitEntity) {
		this.owner = owner;
		this.hitEntity = hitEntity;
	}

	/** Fires count missiles (count from the skills) from owner at target, or straight ahead when null. */
	public static void fireMissiles(GameContext context, PlayContext playContext, Entity owner, Entity target,
			int count, List<Projectile> into) {
		ModelComponent from = (ModelComponent) owner.getComponent(ComponentType.MODEL3D);
		for (int i = 0; i < count; i++) {
			Missile missile = new Missile(context);
			missile.setPlayContext(playContext);
			missile.onCollide(owner, target);
			Object3D obj = missile.model.getObject().getObject3D();
			// Each missile copies the launcher's heading.
			obj.setRotationMatrix(heading(from.getObject().getObject3D()));
			// A single missile keeps its own start position; several are spread around the
			// launcher by Missile.applyOffset.
			if (count > 1) {
				missile.model.getObject().setTranslation(
						Missile.applyOffset(count, i, obj.getTransformedCenter(), from));
			}
			into.add(missile);
		}
	}

	/** Lays a mine where owner is; it goes off under the first other car of cars. */
	public static void layMine(GameContext context, PlayContext playContext, Entity owner, Entity[] cars,
			List<Projectile> into) {
		Mine mine = new Mine(context, cars);
		mine.setPlayContext(playContext);
		mine.onCollide(owner, null);
		into.add(mine);
	}

	/** Speeds the car up (SPEED buff). */
	public static void speedUp(GameContext context, PlayContext playContext, Entity car) {
		SpeedMissile speed = new SpeedMissile(context);
		speed.setPlayContext(playContext);
		speed.onCollide(car, car);
	}

	/** Takes the projectiles still flying or lying off the road. */
	public static void clear(List<Projectile> projectiles) {
		for (Projectile p : projectiles) {
			// Only unfinished missiles still have a model to remove; mines are Missiles too, so
			// they are covered.
			if (p instanceof Missile && !p.isFinished()) {
				((Missile) p).removeModel();
			}
		}
		projectiles.clear();
	}

	/** The rotation of obj, rebuilt from its x and z axes. */
	private static Matrix heading(Object3D obj) {
		SimpleVector x = obj.getXAxis();
		SimpleVector z = obj.getZAxis();
		// y is z cross x, so x, y and z form a right-handed basis written as the matrix columns;
		// for example, x=(1,0,0) and z=(0,0,1) give y=(0,1,0).
		SimpleVector y = new SimpleVector(z.y * x.z - z.z * x.y, z.z * x.x - z.x * x.z, z.x * x.y - z.y * x.x);
		SimpleVector[] axes = { x, y, z };
		Matrix m = new Matrix();
		for (int col = 0; col < 3; col++) {
			m.set(0, col, axes[col].x);
			m.set(1, col, axes[col].y);
			m.set(2, col, axes[col].z);
		}
		return m;
	}
}
