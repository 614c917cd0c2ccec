/*
 * Drives an NPC car around the race's waypoints and turns contact into a knock-away animation. The
 * constructor puts the NPC's own 3D and move components on a new entity under the AI root,
 * together with an NpcHitBehavior, and listens on the model. update steers toward the current
 * waypoint, moves the NPC and steps to the previous waypoint index once it is close. A collision
 * or knockBackNpc replaces this handler in the AiSystem with a FlyingObjectHandler over the model
 * list. A collision also slows the player when no shield is active.
 */
package com.belletra.jsbc.play.TimingRace;

import android.util.Log;

import com.belletra.f3d.debug.TraceLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRaceContext;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

public class TimingNpcHandler extends CollisionHandler implements CollisionListener {

	private static final long serialVersionUID = 1L;

	private int currWayPoint = 0;
	private boolean mNeedTurn = true;

	private Model3DComponent mCom3D;
	private MoveComponent mComMove;
	private List models;
	private boolean mIsDead = false;

	private PlayContext mRaceContext;
	private Entity mThisEntity;

	private AiSystem mAiSystem;
	private RaceData mRaceData;
	private Entity mNpc;
	private Entity mPlayer;

	SimpleVector[] wayPoints;

	/**
	 * 初始化一个npc
	 */
	public TimingNpcHandler(Entity entity, AiSystem aiSystem, NormalRaceContext raceContext, int firstWayPoint) {
		this.mNpc = entity;
		this.mPlayer = raceContext.getRaceData().playerCar;
		mRaceContext = raceContext.getPlayContext();
		mAiSystem = aiSystem;
		mRaceData = (RaceData) raceContext.getRaceData();
		wayPoints = mRaceData.wayPoints;
		// firstWayPoint must index into a non-empty wayPoints, because update reads
		// wayPoints[currWayPoint] directly.
		currWayPoint = firstWayPoint;

		mCom3D = (Model3DComponent) mNpc.getComponent(ComponentType.MODEL3D);
		mComMove = (MoveComponent) mNpc.getComponent(ComponentType.MOVE);

		models = new ArrayList();
		models.add(mCom3D.getModel());
		addCollisionListener();

		mThisEntity = Entity.create(mNpc.getName(), mAiSystem.getRoot());
		// The same component instances are added, so this entity and the NPC entity share model
		// and movement state.
		mThisEntity.addComponent(mCom3D);
		mThisEntity.addComponent(mComMove);
		mThisEntity.addComponent(new NpcHitBehavior(this));
	}

	private void removeCollisionListener() {
		mCom3D.getModel().removeCollisionListener(this);
	}

	private void addCollisionListener() {
		mCom3D.getModel().addCollisionListener(this);
	}

	@Override
	public void collision(CollisionEvent collision) {
		if (!mIsDead) {
			EffectComponent effect = (EffectComponent) mPlayer.getComponent(ComponentType.EFFECT);

			TraceLog.debug("devlog","npc collision " + (effect != null && effect.shieldActive));
			mRaceContext.stats.carHitCount++;
			Log.i("car", "碰撞了车辆   次数=" + mRaceContext.stats.carHitCount);

			// Both branches count carHitCount. The shielded branch launches the NPC along the
			// player's Z axis at the player's push speed and leaves the player's speed as it is.
			if (effect != null && effect.shieldActive) {
				Object3D mesh = ((Model3DComponent) mPlayer.getComponent(ComponentType.MODEL3D)).getModel();
				MoveComponent moveComponent = (MoveComponent) mPlayer.getComponent(ComponentType.MOVE);
				FlyingParams flyingParams = new FlyingParams();
				flyingParams.axis = mesh.getXAxis();
				flyingParams.velocity = mesh.getZAxis();
				flyingParams.velocity.scalarMul(moveComponent.pushSpeed);
				flyingParams.lift = 250f;
				flyingParams.spinSpeed = (float) (3f * Math.PI);

				mAiSystem.removeHandler(this);
				CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
				mAiSystem.addHandler(handler);
			}else{
				Object3D mesh = ((Model3DComponent) mPlayer.getComponent(ComponentType.MODEL3D)).getModel();
				MoveComponent moveComponent = (MoveComponent) mPlayer.getComponent(ComponentType.MOVE);
				// Without a shield, the player's push speed becomes -0.5 times its steering. The
				// NPC is sent at -120 along the player's Z axis with less lift and spin than in
				// the shielded case.
				moveComponent.pushSpeed = -moveComponent.steering * 0.5F;

				FlyingParams flyingParams = new FlyingParams();
				flyingParams.axis = mesh.getXAxis();
				flyingParams.velocity = mesh.getZAxis();
				flyingParams.velocity.scalarMul(-120f);
				flyingParams.lift = 150f;
				flyingParams.spinSpeed = (float) (2f * Math.PI);

				mAiSystem.removeHandler(this);
				CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
				mAiSystem.addHandler(handler);
			}
		}
	}

	@Override
	public boolean update(long time) {

		SimpleVector position = mCom3D.getPosition();
		// A copy, so the shared waypoint keeps its height.
		SimpleVector vTo = new SimpleVector(wayPoints[currWayPoint]);
		// Using the NPC's own height keeps the target vector flat, so distance and facing ignore
		// waypoint height.
		vTo.y = position.y;
		vTo = vTo.calcSub(position);

		// Push speed is set back to the cruise speed every frame, replacing any value written in
		// between.
		mComMove.pushSpeed = mComMove.speed;

		// The heading is set only on the first update and right after each waypoint switch, not
		// every frame.
		if (mNeedTurn) {
			mCom3D.lookAt(vTo, new SimpleVector(0, 1, 0));
			mNeedTurn = false;
		}

		// distance covered in this frame
		float turnLength = mComMove.speed * time * 0.001f;

		mComMove.move(time);

		// switch waypoints once the target is within two frames of travel
		if (turnLength * 2f > vTo.length()) {
			// For example, speed 20 at 16 ms covers 0.32 per frame, so the switch happens once the
			// waypoint is nearer than 0.64, measured before this frame's move.
			mNeedTurn = true;

			// set next target
			if (currWayPoint > 0) {
				// Waypoints are walked in descending index order, and after index 0 the walk wraps
				// to the last one.
				currWayPoint--;
			} else {
				currWayPoint = wayPoints.length - 1;
			}
		}

		return false;
	}

	@Override
	public List getModels() {
		return models;
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void markDead() {
		// Removing the listener stops further collision events, and collision and knockBackNpc
		// also check the flag.
		mIsDead = true;
		removeCollisionListener();
	}

	@Override
	public Entity getEntity() {
		return mThisEntity;
	}

	public void knockBackNpc() {
		TraceLog.debug("devlog","gotHit " + mIsDead);
		if (!mIsDead) {
			mRaceContext.stats.hitCarCount++;
			Log.i("hidcar", "击中了车辆====" + mRaceContext.stats.hitCarCount);

			FlyingParams flyingParams = new FlyingParams();
			flyingParams.axis = new SimpleVector(1f, 0, 0);
			flyingParams.velocity = new SimpleVector(0, 0, 0);
			// Scaling the zero vector leaves it zero, so only spin and y lift move the NPC.
			flyingParams.velocity.scalarMul(100f);
			flyingParams.lift = 350f;
			flyingParams.spinSpeed = (float) (2f * Math.PI);

			mAiSystem.removeHandler(this);
			CollisionHandler handler = new FlyingObjectHandler(models, flyingParams);
			mAiSystem.addHandler(handler);
		}
	}
}
