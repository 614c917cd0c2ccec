/*
 * Drives an entity's model each frame in two steps. update brings the current speed towards a
 * target built from speed, slowdown and the min/max range, and step moves the model by that speed
 * along its own z axis and by steering along its x axis. move runs both in that order, while
 * moveTowards runs update and then heads for a point. The model is looked up through the entity's
 * ModelComponent on every call, and only the player's step triggers the world's collision check.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.context.GameContext;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Moves the entity's model. Speeds are in units per second, times in milliseconds. The current speed
 * follows the target speed: it drops at once and rises by the acceleration; a target below the default
 * speed climbs back to it the same way.
 */
public class MoveComponent extends Component {
	/** target speed */
	public float speed;
	/** the speed the target returns to, e.g. after a hit */
	public float defaultSpeed;
	/** the speed this entity hands on to what it runs into; set to the current speed at each update */
	public float pushSpeed;
	/** sideways speed, along the model's x axis */
	public float steering;
	/** milliseconds of slow-down left */
	public float slowdown;
	/** share of the speed lost while slowed down */
	public float slowdownRate;

	private float currentSpeed;
	private float minSpeed;
	private float maxSpeed = Float.MAX_VALUE;
	/** speed gained per millisecond */
	private float acceleration = 0.1f;
	private boolean movable = true;

	public MoveComponent() {
		super(ComponentType.MOVE);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setCurrentSpeed(float currentSpeed) {
		this.currentSpeed = currentSpeed;
	}

	public float getCurrentSpeed() {
		return currentSpeed;
	}

	/** While not movable the entity stands still. */
	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	/** The current speed stays within min and max; acceleration is speed gained per millisecond. */
	public void setRange(float min, float max, float acceleration) {
		minSpeed = min;
		maxSpeed = max;
		this.acceleration = acceleration;
	}

	/** Brings the current speed towards the target. */
	@Override
	public void update(long dt) {
		// A held entity loses all its speed, so when it is movable again it starts from zero.
		if (!movable) {
			currentSpeed = 0f;
			pushSpeed = 0f;
			return;
		}
		// With acceleration 0.1 and dt 16 the gain is 1.6, so a target speed of 100 under a
		// default of 150 becomes 101.6. With slowdown 500 and slowdownRate 0.5 the target then
		// becomes 50.8, and 484 ms of slowdown remain.
		float gain = acceleration * dt;
		if (speed < defaultSpeed) {
			speed = Math.min(defaultSpeed, speed + gain);
		}
		float target = speed;
		if (slowdown > 0f) {
			target *= 1f - slowdownRate;
			slowdown = Math.max(0f, slowdown - dt);
		}
		target = Math.max(minSpeed, Math.min(maxSpeed, target));
		// A drop takes effect at once, so a current speed of 80 against a target of 50.8 becomes
		// 50.8 this frame. A rise is capped at the gain per frame.
		currentSpeed = currentSpeed > target ? target : Math.min(target, currentSpeed + gain);
		pushSpeed = currentSpeed;
	}

	/**
	 * Moves the model forward (its z axis) by the current speed and sideways by the steering. The
	 * player's model then sets off the listeners of what it touches.
	 */
	public void step(long dt) {
		Object3D model = getModel();
		if (!movable || model == null) {
			return;
		}
		SimpleVector forward = model.getZAxis();
		// Speeds are per second and dt is in ms, hence the 0.001: 50.8 units/s over 16 ms moves
		// the model about 0.81 units.
		forward.scalarMul(currentSpeed * dt * 0.001f);
		model.translate(forward);
		SimpleVector side = model.getXAxis();
		side.scalarMul(steering * dt * 0.001f);
		model.translate(side);
		GameContext context = getEntity().getContext();
		if (getEntity().isPlayer() && context != null && context.getWorld() != null) {
			context.getWorld().checkCollision(model, model.getRadius());
		}
	}

	public void move(long dt) {
		update(dt);
		step(dt);
	}

	/** Moves the model straight towards the target point by the current speed, not past it. */
	public void moveTowards(SimpleVector target, long dt) {
		update(dt);
		Object3D model = getModel();
		if (!movable || model == null) {
			return;
		}
		SimpleVector way = target.calcSub(model.getTransformedCenter());
		float distance = way.length();
		if (distance > 0f) {
			// The fraction never exceeds 1, so the model stops on the target instead of passing
			// it. A distance of 10 with 4 units of travel scales the vector by 0.4. The distance
			// check avoids dividing by zero when the model is already there.
			way.scalarMul(Math.min(1f, currentSpeed * dt * 0.001f / distance));
			model.translate(way);
		}
	}

	private Object3D getModel() {
		// An entity without a model component gives null here, and step and moveTowards then do
		// nothing.
		ModelComponent model = (ModelComponent) getEntity().getComponent(ComponentType.MODEL3D);
		return model == null ? null : model.getObject().getObject3D();
	}
}
